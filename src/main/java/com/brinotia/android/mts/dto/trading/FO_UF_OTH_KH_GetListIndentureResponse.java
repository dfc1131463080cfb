/*
 * Adds to ResponseData the page of indenture entries in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_OTH_KH_GetListIndentureResponse extends ResponseData {
    public ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> result;
}
