/*
 * Adds to ResponseData the list of margin account rows in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_QRY_VMR_0001Response extends ResponseData {
    public ArrayList<FO_UF_QRY_VMR_0001DTO> result;
}
