/*
 * Response whose result is a list, so one lookup can return many matches.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_MT_GetCustomerLookupResponse extends ResponseData {
    public ArrayList<FO_UF_MT_GetCustomerLookupDTO> result;
}
