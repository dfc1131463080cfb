/*
 * Paged query for one account's notification settings, carrying pageSize, pageNumber and a
 * notifyAction code.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_AM_NS_GetNotifySetting_Request extends RequestParam {
    public long pageSize;
    public long pageNumber;
    public String accountNo;
    public long notifyAction;
}
