/*
 * Asks for the saving types available to one account number.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_OTH_SAV_GetSavingTypeRequest extends RequestParam {
    public String accountNo;
}
