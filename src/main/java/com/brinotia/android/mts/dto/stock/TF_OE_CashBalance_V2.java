/*
 * Second layout of the cash balance record: buyCredit and eER become double, currentStockVolume
 * and sharesIssuedQtty widen from int to long, and the stockCanBuy and stockCanSell strings are
 * absent.
 */
package com.brinotia.android.mts.dto.stock;

public class TF_OE_CashBalance_V2 {

    public int eXT;
    public double buyCredit;
    public double creditLimit;
    public double total;
    public double withDrawable;
    public double overDue;
    public double marginRatio;
    public long currentStockVolume;
    public double avaiVolume;
    public double creditLineRatio;
    public int isCheckCash;
    public double eER;
    public int mrgCode;
    public long sharesIssuedQtty;
    public long maxQuatity;
}
