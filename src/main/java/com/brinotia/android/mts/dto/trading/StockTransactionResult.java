/*
 * Stock position summary for one stock type. It holds the current category counts as longs, a
 * double balance, matching open-prefixed fields, and its detail lines as a List of
 * StockTransactionDetail.
 */
package com.brinotia.android.mts.dto.trading;

import java.util.List;

public class StockTransactionResult {
	public String accountNo;
	public String stockType;
	public String stockName;
	public double balance;
	public long sellableStocks;
	public long registerStocks;
	public long pledgeStocks;
	public long restrictedStocks;
	public long rightStocks;
	public long waitToSend;
	public long waitToReceive;
	// Opening balances
	public long openSellableStocks;
	public long openRegisterStocks;
	public long openPledgeStocks;
	public long openRestrictedStocks;
	public long openRightStocks;
	public long openWaitToSend;
	public long openWaitToReceive;
	public List<StockTransactionDetail> detail;
}
