/*
 * Holds a single non-null string, temp, as a data class.
 */
package com.brinotia.android.mts.data.streamingservice

data class IndexGetTransLogsResult (
    val temp: String)
