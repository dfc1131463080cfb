/*
 * Wraps one trade-date string, with equality and copy generated by data class.
 */
package com.brinotia.android.mts.data.streamingservice

data class GetIndexesResult(val tradeDate: String)
