/*
 * Response whose result lists notification settings, one FO_AM_NS_GetNotifySetting_DTO per entry.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_AM_NS_GetNotifySetting_Response extends ResponseData{
    public ArrayList<FO_AM_NS_GetNotifySetting_DTO> result;
}
