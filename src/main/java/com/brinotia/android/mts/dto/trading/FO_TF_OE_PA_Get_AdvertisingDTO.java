/*
 * One row of the advertising list in FO_TF_OE_PA_Get_AdvertisingResponse.result. Dates and times
 * are strings, while price, volume, lotNumber and the status codes are numbers. id is an int, the
 * same type as the id field of the cancel and get advertising requests.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_OE_PA_Get_AdvertisingDTO {
    public long cancelStatus;
    public String cancelledRejReason;
    public String cancelledTime;
    public String confirmCode;
    public String confirmCodeDate;
    public String contactInfo;
    public String createBy;
    public String createDate;
    public String dealTime;
    public int id;
    public long lotNumber;
    public String market;
    public String modifiedBy;
    public String modifiedDate;
    public String ordRejReason;
    public String orderSource;
    public int orderStatus;
    public long price;
    public long priceType;
    public String secPartner;
    public String side;
    public String signDate;
    public long status;
    public String symbol;
    public String traderId;
    public String transTime;
    public long volume;
}
