/*
 * Response whose result lists session records, one FO_AM_LI_GetSessionInfoDTO per entry.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_AM_LI_GetSessionInfoResponse extends ResponseData {
    public ArrayList<FO_AM_LI_GetSessionInfoDTO> result;
}
