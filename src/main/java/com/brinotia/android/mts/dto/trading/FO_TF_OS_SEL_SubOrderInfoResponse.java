package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

/**
 * Its rows are FO_TF_OS_Get_OrderInfoDTO, the same row type as the order-info list.
 */
public class FO_TF_OS_SEL_SubOrderInfoResponse extends ResponseData
{
	 public ArrayList<FO_TF_OS_Get_OrderInfoDTO> result;
}
