/*
 * Adds to ResponseData the list of room figure rows in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_QRY_GetRoomMarginResponse extends ResponseData {
    public ArrayList<FO_UF_QRY_GetRoomMarginDTO> result;
}
