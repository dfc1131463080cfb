/*
 * Carries the order confirmation history reply, adding to ResponseData a list of history entries
 * in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_OC_Get_OrderConfirmationHistoryResponse extends ResponseData {
    public ArrayList<FO_UF_OC_Get_OrderConfirmationHistoryDTO> result;
}
