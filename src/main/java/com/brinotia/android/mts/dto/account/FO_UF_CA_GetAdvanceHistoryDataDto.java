/*
 * One row of advance history: ids, dates and times as strings, status and type codes as ints, and
 * gross, net, tax and fee amounts as doubles.
 */
package com.brinotia.android.mts.dto.account;

public class FO_UF_CA_GetAdvanceHistoryDataDto {

    public int rowNumber;

    public  int rowCount;
    public  String editTime;
    public  String getAdvanceDate;
    public  int advanceStatus;
    /**
     * isNext is a String in each row, while the history response declares its own isNext as an
     * int.
     */
    public String isNext;
    public  String reason;
    public  int tradeType;
    public double cashAmount;
    public String customerId;
    public String accountNo;
    public String advanceDate;
    public String contractNo;
    public String tradeDate;
    public  String approveId;
    public String  approveTime;
    public String numberOfDay;
    public String dueDate;
    public double grossAdvance;
    public double nETAdvance;
    public String userID;
    public double tAX;
    public double advanceFEE;
    public String advanceTime;
    public int advanceID;


}
