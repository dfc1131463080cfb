/*
 * Response that lists the detail rows for the requested order in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_TF_COO_Get_OrderInfoDetailResponse extends ResponseData {
    public ArrayList<FO_TF_COO_Get_OrderInfoDetail> result;
}
