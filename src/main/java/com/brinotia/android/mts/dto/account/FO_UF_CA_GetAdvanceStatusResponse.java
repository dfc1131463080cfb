/*
 * Response holding a list of status rows plus an int isNext, 0 unless set.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_CA_GetAdvanceStatusResponse extends ResponseData {
    public    ArrayList<FO_UF_CA_GetAdvanceStatusDTO> result;
    public    int isNext;
}
