/*
 * Holds mutable query fields for transaction-log requests; numeric fields default to 0, and the
 * string fields are lateinit.
 */
package com.brinotia.android.mts.data.streamingservice

class GetTransLogs {

    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionId: String

    var pageSize: Long = 0

    var fromSequence: Long = 0

    var toSequence: Long = 0

    var minTotalQtty: Long = 0

    var maxTotalQtty: Long = 0

    lateinit var stockSymbol: String

    lateinit var customerId: String

}
