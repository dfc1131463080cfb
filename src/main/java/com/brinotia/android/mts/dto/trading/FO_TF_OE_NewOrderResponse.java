/*
 * Response whose result carries an FO_TF_OE_NewOrderDto on top of ResponseData.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_TF_OE_NewOrderResponse  extends ResponseData {
    public FO_TF_OE_NewOrderDto result;
}
