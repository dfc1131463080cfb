/*
 * Result holder with one String field, partnerCode.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_ST_SubmitStockTransferDTO {
	public String partnerCode;
}
