/*
 * Response wrapper whose result lists the OHLCV bars.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_MI_GetOHLCVRespone extends ResponseData {
    public ArrayList<FO_UF_MI_GetOHLCVDTO> result;
}
