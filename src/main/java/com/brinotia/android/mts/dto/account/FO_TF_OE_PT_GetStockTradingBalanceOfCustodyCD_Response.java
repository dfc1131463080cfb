/*
 * Response listing position records, one FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCDDTO per
 * security, plus an int isNext value returned alongside the list.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Response extends ResponseData {
    public ArrayList<FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCDDTO> result;
    public int isNext;
}
