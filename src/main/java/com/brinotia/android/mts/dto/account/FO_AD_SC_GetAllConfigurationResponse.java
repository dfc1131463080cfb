package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

/**
 * Response whose result is a list of configuration entries, built on the shared response base.
 */
public class FO_AD_SC_GetAllConfigurationResponse extends ResponseData {
    public ArrayList<FO_AD_SC_GetAllConfigurationDTO> result;
}
