package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

/**
 * Response whose result is an ArrayList of FO_UF_AS_GetNotificationDTO rows.
 */
public class FO_UF_AS_GetNotificationResponse extends ResponseData {
    public ArrayList<FO_UF_AS_GetNotificationDTO> result;
}
