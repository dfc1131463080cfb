/*
 * Response holding a list of history rows and an int isNext, explicitly initialised to 0.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_CA_GetAdvanceHistoryResponse extends ResponseData {
    public    ArrayList<FO_UF_CA_GetAdvanceHistoryDataDto> result;
    public    int isNext = 0;
}
