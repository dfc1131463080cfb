package com.brinotia.android.mts.dto.account;

/**
 * One login history record: session id, IP, user agent, channel, login and logout times, and MAC
 * address, all as strings.
 */
public class FO_AM_AI_GetLoginHistoryDTO {
    public String authSessionId;
    public String ipAddress;
    public String userAgent;
    public String channel;
    public String loginTime;
    public String logoutTime;
    public String macAddress;
}
