/*
 * Declares no fields of its own, so it carries just what ResponseData defines.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_TF_OE_PA_Cancel_AdvertisingResponse extends ResponseData {
}
