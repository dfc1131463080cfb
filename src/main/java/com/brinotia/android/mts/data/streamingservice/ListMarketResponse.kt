/*
 * Holds a mutable list of strings; each instance defaults to its own new empty list.
 */
package com.brinotia.android.mts.data.streamingservice

import java.util.ArrayList

data class ListMarketResponse(
    var result: ArrayList<String> = arrayListOf()
)
