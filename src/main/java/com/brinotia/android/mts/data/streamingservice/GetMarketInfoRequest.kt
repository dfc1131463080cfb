/*
 * Mirrors GetListMarketRequest's defaulted mutable fields and adds indexList, which gets a fresh
 * ArrayList per default-built instance, though copy() shares that list.
 */
package com.brinotia.android.mts.data.streamingservice

import java.util.ArrayList

data class GetMarketInfoRequest(var marketCode : String = "", var indexList : ArrayList<String> =  ArrayList(), var sessionId : String = "",
                                var customerId : String ="", var authenTransactionId : String ="",
                                var metadata: String ="", var targetCustomerId : String ="",
                                var cAData : String ="", var authType : Int = 0
)
