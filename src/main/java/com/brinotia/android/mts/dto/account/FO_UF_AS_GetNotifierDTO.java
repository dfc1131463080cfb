/*
 * Holds one notifier record: owner, account, symbol and market, trigger date and time, condition
 * type and value, status codes, matched value and notify settings, with ids and codes declared as
 * long.
 */
package com.brinotia.android.mts.dto.account;

public class FO_UF_AS_GetNotifierDTO {
    public long id;
    public String customerId;
    public String accountNo;
    public String symbol;
    public String market;
    public String actionName;
    public long type;
    public String triggerDate;
    public String triggerTime;
    public long notifyStatus;
    public long triggerId;
    public String triggerDateTime;
    public String conditionType;
    public double conditionValue;
    public long confirmStatus;
    public double matchedValue;
    public long alertRegId;
    public long ccToOwner;
    public long notifyType;
    public String notifyAction;
}
