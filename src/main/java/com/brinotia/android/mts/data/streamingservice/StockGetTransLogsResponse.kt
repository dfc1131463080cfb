/*
 * Pairs a return code string with an ArrayList of FO_TF_SQ_StockIntradayDTO records; both
 * references are read-only.
 */
package com.brinotia.android.mts.data.streamingservice

import com.brinotia.android.mts.dto.stock.FO_TF_SQ_StockIntradayDTO

import java.util.ArrayList

data class StockGetTransLogsResponse(val retCode: String,
                                     val result: ArrayList<FO_TF_SQ_StockIntradayDTO>)
