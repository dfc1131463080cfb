/*
 * Carries the same seven fields as the new index notifier request plus notifierId, making eight,
 * every one a string.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_AS_UpdateIndexNotifier_Request extends RequestParam {
    public  String notifierId;
    public  String accountNo;
    public String market;
    public String maxIndex;
    public String maxVolume;
    public String minIndex;
    public  String effectiveFromDate;
    public  String effectiveToDate;
}
