/*
 * Request to create a notification setting for an account; no id is sent, unlike the update
 * request.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_AM_NS_NewNotifySetting_Request extends RequestParam {
    public long notifyType;
    public long ccToOwner;
    public long notifyAction;
    public String accountNo;
}
