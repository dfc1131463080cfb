/*
 * Holds one login session record from the session-info response: its ids, login time, device and
 * network details, a canKickout code and a reported location.
 */
package com.brinotia.android.mts.dto.account;

public class FO_AM_LI_GetSessionInfoDTO {
    public String sessionId;
    public String macAddress;
    public String deviceId;
    public String loginTime;
    public int canKickout;
    public String ip;
    public String userAgent;
    public String customerId;
    public String lat;
    public String lng;
    public String address;
}
