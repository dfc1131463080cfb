/*
 * Broker credit figures as longs: allocated, used and remaining limit, and the same three for T0
 * credit amount.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_OE_GUA_GetCreditBrokerInfoDTO {
    public String userName;
    public String fullName;
    public long allocateLimit;
    public long usedLimit;
    public long remainLimit;
    public long allocatedCreditAmountT0;
    public long usedCreditAmountT0;
    public long remainCreditAmountT0;
}
