/*
 * Response holding one list of transfer history records in result, plus an int isNext paging
 * field.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class UF_MT_GetMoneyTransferHistoryResponse extends ResponseData {
	public int isNext;
	public ArrayList<UF_MT_GetMoneyTransferHistoryInfoDTO> result;
}
