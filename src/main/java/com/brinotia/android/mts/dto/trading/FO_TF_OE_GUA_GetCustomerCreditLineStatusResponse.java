/*
 * Response whose result is an ArrayList of credit line status entries.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_TF_OE_GUA_GetCustomerCreditLineStatusResponse extends ResponseData {
    public ArrayList<FO_TF_OE_GUA_GetCustomerCreditLineStatusDTO> result;
}
