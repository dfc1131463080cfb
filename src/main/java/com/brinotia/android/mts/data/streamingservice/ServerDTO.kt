/*
 * Data class carrying one immutable serverName string, which has a default value.
 */
package com.brinotia.android.mts.data.streamingservice

data class ServerDTO(
    val serverName: String = ""
)
