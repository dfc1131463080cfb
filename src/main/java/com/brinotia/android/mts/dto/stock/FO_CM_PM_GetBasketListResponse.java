/*
 * Response wrapper whose result lists the account's baskets as favorite items.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_CM_PM_GetBasketListResponse extends ResponseData {
    public ArrayList<FO_CM_PM_GetBasketListDTO> result;
}
