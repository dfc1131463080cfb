/*
 * Declares no fields of its own beyond those of ResponseData.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class TF_COO_NO_CancelOrderResponse extends ResponseData {
}
