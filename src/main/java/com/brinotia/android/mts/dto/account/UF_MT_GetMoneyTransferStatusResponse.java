/*
 * Response holding one list of transfer status records in result, plus an int isNext paging field.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class UF_MT_GetMoneyTransferStatusResponse extends ResponseData {
	public int isNext;
	public ArrayList<UF_MT_GetMoneyTransferStatusDto> result;
}
