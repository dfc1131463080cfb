/*
 * One row of order-confirmation history, carrying totalRows and totalPages beside rowID. Every
 * numeric field, including ids and status codes, is a double. confirmBy alone starts as an empty
 * string instead of null.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_OC_Get_OrderConfirmationHistoryDTO {

    public double totalRows;
    public double totalPages;
    public double rowID;
    public String transDate;
    public String transTime;
    public double status;
    /**
     * Ids such as orderConfirmationID and fisOrderID are doubles, so printing 12345 shows 12345.0
     * unless it is cast to long first. A double holds whole numbers exactly only up to 2^53.
     */
    public double orderConfirmationID;
    public double orderInfoID;
    public double fisOrderID;
    public String confirmDate;
    public String confirmTime;
    public String brokerName;
    public String coreId;
    public String rootOrderNo;
    public String refOrderNo;
    public String channel;
    public double cancelStatus;
    public String confirmBy="";
    public double ordRejReason;
    public double cancelledRejReason;
    public double execTransType;
    public String accountNo;
    public String customerID;
    public String secSymbol;
    public String market;
    public String contractNo;
    public String side;
    public double price;
    public String conPrice;
    public double volume;
    public double executedVol;
    public double executedPrice;
    public double cancelVolume;
    public double cancelledVolume;
    public double orderStatus;
    public double sourceID;
    public double parentID;
    public double totalSigned;
}
