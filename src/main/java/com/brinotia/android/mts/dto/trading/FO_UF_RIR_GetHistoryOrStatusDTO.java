/*
 * One row of the rights registration history or status list: symbol, account, price, volume, rates
 * and many dates as text, and numeric status and type codes held as double.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_RIR_GetHistoryOrStatusDTO {
    public String accountNo;
    public String symbol;
    public double price;
    public String customerId;
    public String rightTime;
    public String editTime;
    public double amount;
    public String newShareCode;
    public double volume;
    public double payRate;
    public String expireDate;
    public String rightRate;
    public String source;
    public String rightDate;
    public String ownRate;
    public String closeDate;
    public double compUnitNew;
    public double realAmount;
    public String approveId;
    public String receiverAccount;
    public String registerDate;
    public double compUnitConfirm;
    public double status;
    public double rightQtty;
    public String transferToDate;
    public String confirmDate;
    public String reason;
    public String userId;
    public String txtStatus;
    public double compAmt;
    public String txtType;
    public double xtype;
    public String approveTime;
    public String contractNo;
    public double id;
    /**
     * New starts with a capital so it is a legal Java identifier, since new is a reserved word;
     * old sits beside it in lower case.
     */
    public double isNew;
    public double New;
    public double old;
}
