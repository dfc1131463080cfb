/*
 * Bulk cancel by referenced order ids. It takes account and id String lists, a pin and a metaData
 * String.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.util.ArrayList;

public class FO_TF_COO_NO_CancelOrderListRequest  extends RequestParam {
    public ArrayList<String> accountNoList;
    public String pin;
    public ArrayList<String> refOrderIdList;
    public String metaData;
}
