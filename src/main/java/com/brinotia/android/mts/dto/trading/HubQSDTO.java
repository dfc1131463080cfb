/*
 * Holds two public String fields, AppID and AppSecret.
 */
package com.brinotia.android.mts.dto.trading;

public class HubQSDTO {
    public String AppID;
    public String AppSecret;
}
