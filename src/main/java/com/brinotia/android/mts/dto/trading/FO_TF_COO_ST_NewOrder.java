/*
 * Stop-order placement payload with paging counters, a success flag, a code and an int result.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_COO_ST_NewOrder {

    public int rowCount;
    public int isNext;
    public boolean isSuccess;
    public String retCode;
    public int result;

}
