package com.brinotia.android.mts;

import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsDto;

/**
 * Callback for market info screens. refresh is called to reload, and onTransactionLog delivers
 * transaction log data.
 */
public interface MTSMarketInfoRefreshListener {
	void refresh();

	/**
	 *
	 * @param dto Dữ liệu của Log
	 */
	void onTransactionLog(TF_MI_GetMarketTransactionsDto dto);
}
