/*
 * Plain holder for a return code, success flag, next and row count values, and a market info list.
 */
package com.brinotia.android.mts.dto.market;

import java.util.ArrayList;

public class TF_MI_MarketInfoResult {

    public String retCode;
    public Boolean isSuccess;
    public int isNext;
    public int rowCount;
    public ArrayList<TF_MI_MarketInfo> result;
}
