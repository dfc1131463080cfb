/*
 * Holds one cash transaction row for an account: dates, symbol, volume, up and down movements,
 * amounts, balances, blocked amounts and price.
 */
package com.brinotia.android.mts.dto.trading;

public class CM_CAH_CashTransDTO {
    public String dueDate;
    public String accountNo;
    public String transDate;
    public String symbol;
    public String remark;
    public int volume;
    public long up;
    public long down;
    public long amount;
    public long balance;
    public long cashBalance;
    public int blockedAmt;
    public double marginBlockedAmt;
    /**
     * A float keeps about seven significant digits, so 12345678.9 reads back as 12345679.
     */
    public float price;
}
