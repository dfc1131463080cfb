/*
 * Holds contact phone, email, SMS and default-account strings, plus an int isDefault.
 */
package com.brinotia.android.mts.dto.account;

public class TF_AM_AI_Get_ContactInfoDTO {
    public String contactPhone;
    public String contactEmail;
    public String defaultAcc    ;
    public String contactSMS    ;
    public int isDefault;
}
