/*
 * Holds one security position of an account from the stock trading balance list: symbol and type,
 * quantities, prices, invest and profit values, and margin figures. toString turns a fixed
 * sequence of these fields into text, one value per line.
 */
package com.brinotia.android.mts.dto.account;

public class FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCDDTO {
    public String accountNo;
    public String symbol;
    public int secType;
    public double total;
    public double totalVolume;
    public int dividendShare;
    public String dividendRemark;
    public String dividendType;
    public double available;
    public double marketPrice;
    /**
     * Java names are case-sensitive, so these wTR_ and wTS_ fields and the lowercase wtr_ and wts_
     * fields below are separate fields that hold separate values.
     */
    public int wTR_T0;
    public int wTR_T1;
    public int wTR_T2;
    public int wTR_T3;
    public int wTS_T0;
    public int wTS_T1;
    public int wTS_T2;
    public int wTS_T3;
    public int wtr_T0;
    public int wtr_T1;
    public int wtr_T2;
    public int wts_T0;
    public int wts_T1;
    public double averagePrice;
    public double startPrice;
    public double investValue;
    public double currentInvestValue;
    public double tempProfit;
    public double percentProfit;
    public double settlementPendingQtty;
    public int blocked;
    public int pledgeShare;
    public int limitTransfer;
    public int right;
    public double totalInAccount;
    public int canSell;
    public int marginRatio;
    public double marginValue;
    public int pledgePrice;
    public int limitTransferPrice;
    public int rightPrice;
    public double total4GainLoss;

    /**
     * Appends each listed field followed by a newline, so the text always ends with a newline. A
     * null String prints as null, and doubles use Java's default form, so a total of 1500 prints
     * as 1500.0. The lowercase wtr_ and wts_ fields, settlementPendingQtty and blocked are not
     * appended.
     */
    @Override
    public String toString() {
        String str = "";
        str += accountNo + "\n";
        str += symbol + "\n";
        str += secType + "\n";
        str += total + "\n";
        str += totalVolume + "\n";
        str += dividendShare + "\n";
        str += dividendRemark + "\n";
        str += dividendType + "\n";
        str += available + "\n";
        str += marketPrice + "\n";
        str += wTR_T0 + "\n";
        str += wTR_T1 + "\n";
        str += wTR_T2 + "\n";
        str += wTR_T3 + "\n";
        str += wTS_T1 + "\n";
        str += wTS_T0 + "\n";
        str += wTS_T2 + "\n";
        str += wTS_T3 + "\n";
        str += averagePrice + "\n";
        str += startPrice + "\n";
        str += investValue + "\n";
        str += currentInvestValue + "\n";
        str += tempProfit + "\n";
        str += percentProfit + "\n";
        str += pledgeShare + "\n";
        str += limitTransfer + "\n";
        str += right + "\n";
        str += totalInAccount + "\n";
        str += canSell + "\n";
        str += marginRatio + "\n";
        str += marginValue + "\n";
        str += pledgePrice + "\n";
        str += limitTransferPrice + "\n";
        str += rightPrice + "\n";
        str += total4GainLoss + "\n";
        return str;
    }
}
