/*
 * Response whose result is an ArrayList of fund registration records.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_TF_OE_FUND_Get_Register_ListResponse extends ResponseData {
    public ArrayList<FO_TF_OE_FUND_Get_Register_ListDTO> result;
}
