package com.brinotia.android.mts.dto.trading;

/**
 * Notification row of five strings: type, customerId, accountNo, value and desc.
 */
public class FO_UF_AS_GetNotificationDTO {
   public String type;
   public String customerId;
   public String accountNo;
   public String value;
   public String desc;
}
