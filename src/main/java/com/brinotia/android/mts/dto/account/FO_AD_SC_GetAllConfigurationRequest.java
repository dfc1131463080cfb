package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Configuration listing request: a name plus page index and page size on top of RequestParam.
 */
public class FO_AD_SC_GetAllConfigurationRequest extends RequestParam {
    public String name;
    public int pageindex;
    public int pagesize;
}
