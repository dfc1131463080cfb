/*
 * Response extending ResponseData whose result is a list of TF_CM_PM_GetPurchasePowerDTO rows
 * rather than a single object.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class TF_CM_PM_GetPurchasePowerResponse extends ResponseData {
    public ArrayList<TF_CM_PM_GetPurchasePowerDTO> result;

}
