/*
 * Response wrapper whose result lists remaining room entries with their symbols.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_CM_PM_GetRemainRoomResponse extends ResponseData {
    public ArrayList<FO_CM_PM_GetRemainRoomDTO> result;
}
