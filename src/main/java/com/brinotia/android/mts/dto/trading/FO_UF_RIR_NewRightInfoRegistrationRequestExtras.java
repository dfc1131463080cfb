/*
 * Serializable bundle of a selected rights entry, the list of entries and a customer name;
 * selectedDto has package access only.
 */
package com.brinotia.android.mts.dto.trading;

import java.io.Serializable;
import java.util.ArrayList;

public class FO_UF_RIR_NewRightInfoRegistrationRequestExtras implements Serializable {

    FO_UF_RIR_GetRightInfoDTO selectedDto;
    public ArrayList<FO_UF_RIR_GetRightInfoDTO> dataDto;
    public String CustomerName;
}
