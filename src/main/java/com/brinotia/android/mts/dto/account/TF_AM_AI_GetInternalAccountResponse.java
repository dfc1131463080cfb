/*
 * Response extending ResponseData whose result is a list of TF_AM_AI_GetInternalAccountDTO rows.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class TF_AM_AI_GetInternalAccountResponse extends ResponseData {
    public ArrayList<TF_AM_AI_GetInternalAccountDTO> result;
}
