/*
 * Logon request extending RequestParam, carrying the login ID and password plus device, network,
 * location, authentication type, language, OTP type and channel details.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class TF_AM_AI_LogonRequest extends RequestParam {
	public String  loginId         ;
	public String  password        ;
    public String  macAddress      ;
    public String  userAgent       ;
    public String  ipAddress       ;
    public int authType            ;
    public int languageId          ;
    public String  authenticateId  ;
    public String  location_lat_lon;
    public String  deviceID        ;
    public String  otpType         ;
    /**
     * Boxed, so unlike a primitive boolean it stays null when not set.
     */
    public Boolean generateSession;
    public String sourceIP;
    public String detail;
    public String usingChannel;
}
