/*
 * Response with the realized gain and loss rows in result. Unlike the transaction responses, it
 * has no isNext field.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_CM_RGRL_GetRealizeGainLossResponse extends ResponseData{
    public ArrayList<FO_CM_RGRL_GetRealizeGainLossDTO> result;             //Giá trị trả về
}
