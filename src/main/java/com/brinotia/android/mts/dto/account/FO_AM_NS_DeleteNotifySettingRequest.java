/*
 * Request naming one notification setting to delete, by its numeric id and account number.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_AM_NS_DeleteNotifySettingRequest extends RequestParam {
    public long id;
    public String accountNo;
}
