/*
 * Response that lists per-order cancel outcomes with String codes and messages.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_TF_COO_NO_CancelOrderListResponse extends ResponseData {

    public ArrayList<FO_TF_COO_NO_CancelOrderListDTO> result;
}
