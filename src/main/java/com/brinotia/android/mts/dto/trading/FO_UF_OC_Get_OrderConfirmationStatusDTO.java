/*
 * Holds one row of the order confirmation status list, with order identifiers, volumes, prices and
 * status codes as public fields and no behavior.
 */
package com.brinotia.android.mts.dto.trading;

import java.io.Serializable;

public class FO_UF_OC_Get_OrderConfirmationStatusDTO implements Serializable {
    /**
     * Identifiers and codes are held as double; whole numbers up to 2^53 stay exact, so an ID of
     * 12345 reads back as 12345.0.
     */
    public double rowID;
    public String channel;
    public double sourceID;
    public double volume;
    public String contractNo;
    public double execTransType;
    public String customerID;
    public String coreId;
    public double price;
    public String refOrderNo;
    public String rootOrderNo;
    public double cancelledRejReason;
    public double parentID;
    public String accountNo;
    public double totalSigned;
    public double orderInfoID;
    public double cancelStatus;
    public double fisOrderID;
    public double ordRejReason;
    public double orderConfirmationID;
    public double cancelledVolume;
    public double orderStatus;
    public String market;
    public double cancelVolume;
    public double executedVol;
    public double executedPrice;
    public String secSymbol;
    public String transDate;
    public String side;
    /**
     * totalPages and totalRows sit on every row rather than on the response, so paging totals
     * travel with each element.
     */
    public double totalPages;
    public double totalRows;
    public String conPrice;
    public boolean isChecked;
    public double status;
}
