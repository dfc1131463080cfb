package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

/**
 * Response whose result is a list of account-info change records.
 */
public class FO_AM_CAI_ChangeAccountInfoHistoryResponse extends ResponseData {
    public ArrayList<FO_AM_CAI_ChangeAccountInfoHistoryDTO> result;
}
