package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

/**
 * Response whose result is a list of bank account records.
 */
public class FO_AM_GetBankAccountResponse extends ResponseData {
    public ArrayList<FO_AM_GetBankAccountDto> result;
}
