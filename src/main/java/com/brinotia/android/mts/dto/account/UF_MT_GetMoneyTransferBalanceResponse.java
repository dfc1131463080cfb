/*
 * Response wrapper whose result field holds one transfer-balance DTO.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class UF_MT_GetMoneyTransferBalanceResponse extends ResponseData {
	public UF_MT_GetMoneyTransferBalanceDTO result;
}
