/*
 * Carries a trade location's place name, place code and account prefix.
 */
package com.brinotia.MTS.core

data class TradeLocationResponse(val placeName : String, val placeCode: String, val accountPrefix: String)
