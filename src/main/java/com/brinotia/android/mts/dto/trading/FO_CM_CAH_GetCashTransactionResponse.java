/*
 * Holds one page of cash transaction rows, plus isNext, which is an int flag rather than a
 * boolean.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_CM_CAH_GetCashTransactionResponse extends ResponseData {
    public ArrayList<CM_CAH_CashTransDTO> result;             //Giá trị trả về
    public int isNext;
}
