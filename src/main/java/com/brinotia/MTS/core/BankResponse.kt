package com.brinotia.MTS.core

/**
 * Bank response API
 */
data class BankResponse(val bankName: String, val logoUrl: String,var bankCode:String,val accountName:String)
