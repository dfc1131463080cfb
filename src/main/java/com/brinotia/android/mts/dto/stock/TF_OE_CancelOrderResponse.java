/*
 * Cancel-order response whose result reuses the new-order DTO from the trading package.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderDto;

public class TF_OE_CancelOrderResponse extends ResponseData{
    public FO_TF_OE_NewOrderDto result;
}
