/*
 * Response whose result is an ArrayList of per-account credit line info records.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse extends ResponseData {
    public ArrayList<FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO> result;
}
