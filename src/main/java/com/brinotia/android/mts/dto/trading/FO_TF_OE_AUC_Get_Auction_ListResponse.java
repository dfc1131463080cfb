/*
 * Response whose result is an ArrayList of auction list entries.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_TF_OE_AUC_Get_Auction_ListResponse extends ResponseData {
    public ArrayList<FO_TF_OE_AUC_Get_Auction_ListDTO> result;
}
