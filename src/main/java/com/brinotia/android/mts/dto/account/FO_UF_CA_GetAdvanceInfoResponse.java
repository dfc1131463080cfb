/*
 * Response whose result is a list of FO_UF_CA_GetAdvanceInfoDTO entries.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_CA_GetAdvanceInfoResponse extends ResponseData {
    public ArrayList<FO_UF_CA_GetAdvanceInfoDTO> result;
}
