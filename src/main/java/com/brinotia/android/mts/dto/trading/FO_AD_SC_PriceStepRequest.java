/*
 * Request for the price-step ranges, filtered by a market String.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_AD_SC_PriceStepRequest  extends RequestParam {
	public String market;
}
