/*
 * Wraps the order confirmation status reply, adding to ResponseData a list of status rows in
 * result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_OC_Get_OrderConfirmationStatusResponse extends ResponseData {
    public ArrayList<FO_UF_OC_Get_OrderConfirmationStatusDTO> result;
}
