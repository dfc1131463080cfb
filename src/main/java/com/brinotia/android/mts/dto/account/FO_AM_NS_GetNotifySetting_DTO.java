/*
 * Holds one notification-setting record from the get-setting response, keyed by id and account,
 * with notifyAction carried both as a long and as a String.
 */
package com.brinotia.android.mts.dto.account;

public class FO_AM_NS_GetNotifySetting_DTO {
    public long id;
    public String accountNo;
    public String customerId;
    public long notifyType;
    public long ccToOwner;
    public long getNotifyAction;
    public String notifyAction;
}
