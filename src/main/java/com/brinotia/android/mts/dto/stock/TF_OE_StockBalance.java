/*
 * Stock balance record holding sellable volume, pledge share, total quantity, sub-account and
 * can-buy and can-sell text.
 */
package com.brinotia.android.mts.dto.stock;

public class TF_OE_StockBalance {

    public long volCanSell;
    public double eXT;
    public double pledgeShare;

    public int currentStockVolume;
    public int sharesIssuedQtty;
    public long totalQtty;
    public String stockCanBuy;
    public String stockCanSell;
    public String subAccount;

}
