package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

/**
 * Response whose result is an ArrayList of FO_TF_OE_PT_Get_PutThroughOrderDTO rows.
 */
public class FO_TF_OE_PT_Get_PutThroughOrderResponse extends ResponseData {
    public ArrayList<FO_TF_OE_PT_Get_PutThroughOrderDTO> result;
}
