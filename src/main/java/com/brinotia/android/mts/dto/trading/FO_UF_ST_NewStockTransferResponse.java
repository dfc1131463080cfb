/*
 * Response whose result is a ContractNoDto added to ResponseData.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_ST_NewStockTransferResponse extends ResponseData {
	public ContractNoDto result;
}
