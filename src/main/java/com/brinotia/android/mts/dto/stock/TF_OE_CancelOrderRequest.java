/*
 * Cancel-order request naming the order by id and account, with metaData and orderPin strings.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

public class TF_OE_CancelOrderRequest extends RequestParam{

    public String id;
    public String metaData;
    public String orderPin;
    public String accountNo;
}
