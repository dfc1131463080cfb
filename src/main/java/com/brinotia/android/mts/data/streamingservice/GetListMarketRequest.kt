/*
 * Holds request fields that are all mutable with defaults, strings starting empty and authType at
 * 0, so callers can build first and fill later.
 */
package com.brinotia.android.mts.data.streamingservice

data class GetListMarketRequest(var marketCode : String = "", var sessionId : String = "",
                                var customerId : String ="", var authenTransactionId : String ="",
                                var metadata: String ="", var targetCustomerId : String ="",
                                var cAData : String ="", var authType : Int = 0
)
