/*
 * Adds to ResponseData the list of rights history or status rows in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_RIR_GetHistoryOrStatusResponse extends ResponseData {
    public ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO> result;
}
