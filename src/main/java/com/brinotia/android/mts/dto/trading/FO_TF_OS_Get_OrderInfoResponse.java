package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

/**
 * Response whose result is an ArrayList of FO_TF_OS_Get_OrderInfoDTO rows.
 */
public class FO_TF_OS_Get_OrderInfoResponse extends ResponseData{
		public ArrayList<FO_TF_OS_Get_OrderInfoDTO> result;
}
