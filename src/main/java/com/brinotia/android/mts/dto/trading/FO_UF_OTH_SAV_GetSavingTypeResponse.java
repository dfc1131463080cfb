/*
 * Adds to ResponseData the list of saving type options in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_OTH_SAV_GetSavingTypeResponse extends ResponseData {
    public ArrayList<FO_UF_OTH_SAV_GetSavingTypeDTO> result;
}
