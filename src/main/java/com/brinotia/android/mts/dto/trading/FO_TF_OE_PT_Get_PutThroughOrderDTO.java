/*
 * One put-through order row as listed in FO_TF_OE_PT_Get_PutThroughOrderResponse.result. It keeps
 * separate buy and sell account, customer and symbol fields beside the shared symbol, market,
 * price and volume.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_OE_PT_Get_PutThroughOrderDTO {
    /**
     * advertisementID is an int, the same type as the id of FO_TF_OE_PA_Get_AdvertisingDTO.
     */
    public int advertisementID;
    public String agentFloor;
    public String buyAccountNo;
    public String buyCustomerNo;
    public String buySecSymbol;
    public int cancelStatus;
    public String cancelledRejReason;
    public String cancelledTime;
    public String confirmCode;
    public String confirmCodeDate;
    public String createBy;
    public String createDate;
    public String description;
    public int firm_type;
    public String homologos_TVLK;
    public String homologous_CustomerId;
    public int id;
    public String market;
    public String matchedTime;
    public String messageType;
    public String modifiedBy;
    public String modifiedDate;
    public int mortgageVolume;
    public String ordRejReason;
    public String orderSource;
    public int orderStatus;
    /**
     * price, volume and mortgageVolume are ints here, but FO_TF_OE_PT_New_PutThroughOrderRequest
     * sends them as longs, so moving a value from the request to this row needs a narrowing cast.
     */
    public int price;
    public String sellAccountNo;
    public String sellCustomerNo;
    public String sellSecSymbol;
    public String signDate;
    public int status;
    public String symbol;
    public String traderID;
    public int tradingType;
    public int tradingVolume;
    public String transTime;
    public int volume;
}
