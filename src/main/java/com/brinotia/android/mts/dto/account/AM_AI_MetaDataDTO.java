/*
 * Four string fields for the device ID, user agent, IP address and coordinates, with no behaviour.
 */
package com.brinotia.android.mts.dto.account;

public class AM_AI_MetaDataDTO {
    public String DeviceID;
    public String UserAgent;
    public String IpAddress;
    public String LatLong;
}
