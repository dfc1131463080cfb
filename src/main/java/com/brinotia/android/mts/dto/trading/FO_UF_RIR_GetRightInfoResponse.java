/*
 * Adds to ResponseData the page of rights entries in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_RIR_GetRightInfoResponse extends ResponseData {
    public ArrayList<FO_UF_RIR_GetRightInfoDTO> result;
}
