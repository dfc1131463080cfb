/*
 * Pairs a return-code string with a single ServerDTO result value.
 */
package com.brinotia.android.mts.data.streamingservice

data class GetServerNameResponse(val retCode: String, val result: ServerDTO)
