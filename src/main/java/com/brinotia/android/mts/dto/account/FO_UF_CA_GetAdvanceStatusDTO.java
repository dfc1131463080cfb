/*
 * One row of advance status with the same field names as the history row: ids and dates as
 * strings, codes as ints, amounts as doubles.
 */
package com.brinotia.android.mts.dto.account;

public class FO_UF_CA_GetAdvanceStatusDTO {

    public int rowNumber;

    public  int rowCount;
    public  String editTime;
    public  String getAdvanceDate;
    public  int advanceStatus;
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
    /**
     * numberOfDay is an int here but a String in the history row class, so the two row types do
     * not match field for field.
     */
    public int numberOfDay;
    public String dueDate;
    public double grossAdvance;
    public double nETAdvance;
    public String userID;
    public double tAX;
    public double advanceFEE;
    public String advanceTime;
    public int advanceID;


}
