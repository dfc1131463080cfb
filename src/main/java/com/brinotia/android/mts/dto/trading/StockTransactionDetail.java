/*
 * One stock movement line in which up, down and balance are longs. The per-category stock figures
 * and price are floats, which hold whole numbers exactly only up to 16,777,216.
 */
package com.brinotia.android.mts.dto.trading;

public class StockTransactionDetail {
	public String transDate;
	public String accountNo;
	public String refType;
	public String stockType;
	public String symbol;
	public String remark;
	public long up;
	public long down;
	public long balance;
	public float sellableStocks;
	public float registerStocks;
	public float pledgeStocks;
	public float restrictedStocks;
	public float rightStocks;
	public float waitToSend;
	public float waitToReceive;
	public String transType1;
	public String transType2;
	public float price;
	public String dueDate;
	public String custType;
	public String stockType2;
	public String stockTransNo;
}
