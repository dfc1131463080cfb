package com.brinotia.android.mts.dto.account;

/**
 * One holiday entry: numeric id, holiday string, description and a repeat flag.
 */
public class FO_AD_SC_GetConfigurationHolidayDTO {
    public int holidayID;
    public String holiday;
    public String description;
    public boolean repeat;
}
