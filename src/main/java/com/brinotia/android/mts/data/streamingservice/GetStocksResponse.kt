/*
 * Pairs a return code string with an ArrayList of TF_MI_DynamicStockDataDto records.
 */
package com.brinotia.android.mts.data.streamingservice

import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto

import java.util.ArrayList

data class GetStocksResponse(val retCode: String,
                             val result: ArrayList<TF_MI_DynamicStockDataDto>)
