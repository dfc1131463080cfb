/*
 * Pairs a return-code string with a mutable ArrayList of TF_MI_MarketInfo entries.
 */
package com.brinotia.android.mts.data.streamingservice

import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo

import java.util.ArrayList

data class GetIndexesResponse(val retCode: String, val result: ArrayList<TF_MI_MarketInfo>)
