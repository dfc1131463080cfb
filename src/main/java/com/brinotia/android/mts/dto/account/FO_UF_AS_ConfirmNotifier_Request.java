/*
 * Request confirming one notifier, identified by account number and numeric notifierId.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_AS_ConfirmNotifier_Request extends RequestParam {
    public String accountNo;
    public long   notifierId;
}
