/*
 * Response carrying a list of market transaction DTOs in its result field.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class TF_MI_GetMarketTransactionsResponse extends ResponseData {

	public ArrayList<TF_MI_GetMarketTransactionsDto> result;
}
