/*
 * Mutable holder for one stock transaction-log entry, with its price, volume, value and daily
 * bounds; every field has a default, so it can be created empty and filled in later.
 */
package com.brinotia.android.mts.data.streamingservice

/**
 * The sequence field defaults to -1, while every other numeric field defaults to 0.
 */
data class StockGetTransLogsResult(

    var tranType: Int = 0,
    var stockSymbol: String = "",
    var tradeDate: String = "",
    var price: Double = 0.0,
    var vol: Long = 0,
    var `val` : Double = 0.0,
    var accumulatedVol: Long = 0,
    var accumulatedVal: Long = 0,
    var highest: Double = 0.0,
    var lowest: Double = 0.0,
    var time: String = "",
    var marketName: String = "",
    var ceilingPrice: Double = 0.0,
    var floorPrice: Double = 0.0,
    var refPrice: Double = 0.0,
    var iD: String = "",
    var sequence: Long = -1,
    var close: Double = 0.0,
    var high: Double = 0.0,
    var low: Double = 0.0,
    var open: Double = 0.0
)
