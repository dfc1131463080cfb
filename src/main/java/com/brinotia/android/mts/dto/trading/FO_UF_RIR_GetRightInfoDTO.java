/*
 * One rights entry for an account: share codes, prices, quantities, ratios, a schedule of dates as
 * text, confirm and status codes, and cancelable and registerable flags.
 */
package com.brinotia.android.mts.dto.trading;

import java.io.Serializable;

/**
 * Serializable is needed because FO_UF_RIR_NewRightInfoRegistrationRequestExtras holds these in a
 * serializable list; without it, serializing that holder fails with NotSerializableException.
 */
public class FO_UF_RIR_GetRightInfoDTO implements Serializable {
    public String camasId;
    public String accountNo;
    public String symbol;
    public String newShareCode;
    public String nShareCode;
    public double price;
    public long basicPrice;
    public double payRate;
    public double volume;
    public long totalQtty;
    public long rightQtty;
    public String ownRate;
    public int xType;
    public String dueDate;
    public String rightDate;
    public String payDate;
    public String remark;
    public String rightInforId;
    public int confirmFlag;
    public String stockType;
    public String stockTypeDesc;
    public String beginDate;
    public String expireDate;
    public String transferFromDate;
    public String transferToDate;
    public String closeDate;
    public String confirmDate;
    public String id;
    public int status;//(0 new register, 1 confirm)
    public double realAmt;
    public double amount;
    public long compUnitNew;
    /**
     * New is capitalized because new is a Java keyword.
     */
    public double New;
    public double old;
    public double priceTotal;
    public double oldRatio;
    public double nRatio;
    public double compUnitConfirm;
    public double compAmt;
    public long stockQuantityUserWanToBuy;
    public String depositToDate;
    public String depositFromDate;

    public boolean cancelable;
    public boolean registerable;
}
