package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

/**
 * Response whose result is a list of login history records, on the shared base.
 */
public class FO_AM_AI_GetLoginHistoryResponse extends ResponseData {
    public ArrayList<FO_AM_AI_GetLoginHistoryDTO> result;
}
