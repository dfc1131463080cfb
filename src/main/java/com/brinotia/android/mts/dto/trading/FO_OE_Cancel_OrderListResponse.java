/*
 * Response that lists one cancel outcome per order in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_OE_Cancel_OrderListResponse extends ResponseData {

    public ArrayList<FO_OE_Cancel_OrderListDTO> result;
}
