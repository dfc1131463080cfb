/*
 * Adds to ResponseData the list of margin detail rows in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_QRY_VMR_9000Response extends ResponseData {
    public ArrayList<FO_UF_QRY_VMR_9000DTO> result;
}
