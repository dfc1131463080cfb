/*
 * Average-price payload with paging counters, a success flag, a code and a double result. It does
 * not extend ResponseData.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_COO_ST_GetAvgPrice {

    public int rowCount;
    public int isNext;
    public boolean isSuccess;
    public String retCode;
    public double result;

}
