/*
 * Request to change an existing notification setting: the same fields as the create request plus
 * the id that selects which setting.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_AM_NS_UpdateNotifySetting_Request extends RequestParam {
    public long id;
    public long notifyType;
    public long ccToOwner;
    public long notifyAction;
    public String accountNo;
}
