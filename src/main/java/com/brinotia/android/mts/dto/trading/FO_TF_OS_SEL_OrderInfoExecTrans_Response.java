package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

/**
 * Response whose result is an ArrayList of FO_TF_OS_SEL_OrderInfoExecTrans_DTO rows.
 */
public class FO_TF_OS_SEL_OrderInfoExecTrans_Response  extends ResponseData
{
	 public ArrayList<FO_TF_OS_SEL_OrderInfoExecTrans_DTO> result;
}
