/*
 * Pairs a return code string with an ArrayList of IndexGetTransLogsResult entries.
 */
package com.brinotia.android.mts.data.streamingservice

import java.util.ArrayList

data class IndexGetTransLogsResponse(
    val retCode: String,
    val result: ArrayList<IndexGetTransLogsResult>
)
