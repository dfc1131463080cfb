package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

/**
 * Declares no fields of its own, so it carries just what ResponseData defines.
 */
public class FO_TF_OE_PT_Cancel_PutThroughOrderResponse extends ResponseData {
}
