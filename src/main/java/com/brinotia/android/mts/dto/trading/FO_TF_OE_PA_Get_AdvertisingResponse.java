/*
 * Response whose result is an ArrayList of FO_TF_OE_PA_Get_AdvertisingDTO rows.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_TF_OE_PA_Get_AdvertisingResponse extends ResponseData {
    public ArrayList<FO_TF_OE_PA_Get_AdvertisingDTO> result;
}
