/*
 * Change-order response; its result reuses the new-order DTO from the trading package.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderDto;

public class FO_TF_COO_NO_ChangeOrderResponse extends ResponseData {
    public FO_TF_OE_NewOrderDto result;
}
