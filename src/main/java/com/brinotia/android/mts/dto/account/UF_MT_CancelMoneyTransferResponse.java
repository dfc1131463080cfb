/*
 * Response wrapper whose result field holds one cancel-transfer DTO.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class UF_MT_CancelMoneyTransferResponse extends ResponseData {
	public UF_MT_CancelMoneyTransferDTO result;
}
