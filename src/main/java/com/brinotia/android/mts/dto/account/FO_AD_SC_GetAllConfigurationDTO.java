package com.brinotia.android.mts.dto.account;

/**
 * One configuration entry: name, value and description, plus row count and a next-page flag.
 */
public class FO_AD_SC_GetAllConfigurationDTO {
    public String confName;
    public String confValue;
    public int rowCount;
    public boolean isNext;
    public String description;
}
