package com.brinotia.android.mts.dto.account;

/**
 * Balances held as long whole amounts, so fractional currency cannot be stored in them.
 */
public class UF_MT_GetMoneyTransferBalanceDTO {
	/**
	 * Customers can withdraw stocks
	 */
	public long aVLADVANCE;
	/**
	 * Account the balances belong to, as returned by the server.
	 */
	public String accountNo;
	/**
	 * Cash balance, kept apart from the withdrawable and transferable amounts below.
	 */
	public long cashBalance;
	/**
	 * Maximum amount can transfer in the day
	 */
	public long moneyPPTransfer;
	/**
	 * Customers can withdraw cash
	 */
	public long moneyTransfer;
}
