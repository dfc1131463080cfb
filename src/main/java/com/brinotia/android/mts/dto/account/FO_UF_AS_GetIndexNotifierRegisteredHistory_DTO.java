/*
 * Holds one triggered-notifier history entry: trigger date and time, symbol, market, account,
 * condition type and value, status codes and matched value. Several ids and codes are doubles
 * here, while FO_UF_AS_GetNotifierDTO declares the same names as long.
 */
package com.brinotia.android.mts.dto.account;

public class FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO {
    public long id;
    public double triggerId;
    public String triggerTime;
    public String triggerDate;
    public String market;
    public String symbol;
    public String triggerDateTime;
    public String accountNo;
    public String customerId;
    public long type;

    public String conditionType;
    public double conditionValue;
    public double notifyStatus;
    public double confirmStatus;

    public double notifyType;
    public double ccToOwner;
    public String notifyAction;
    public double alertRegId;
    public double matchedValue;
    public String actionName;
}
