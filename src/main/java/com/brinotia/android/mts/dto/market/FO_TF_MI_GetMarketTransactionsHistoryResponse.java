/*
 * Response whose result holds the market transaction history as a list of transaction DTOs.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_TF_MI_GetMarketTransactionsHistoryResponse extends ResponseData {

	public ArrayList<TF_MI_GetMarketTransactionsDto> result;
}
