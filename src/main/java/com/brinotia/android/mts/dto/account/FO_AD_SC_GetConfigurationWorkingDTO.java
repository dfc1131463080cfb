package com.brinotia.android.mts.dto.account;

/**
 * One working-day entry: id, day string, a working flag and a row count.
 */
public class FO_AD_SC_GetConfigurationWorkingDTO {
    public int workingID;
    public String workingDay;
    public boolean isWork;
    public int rowCount;
}
