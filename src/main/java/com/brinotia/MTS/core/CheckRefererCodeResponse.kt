/*
 * Holds a referer code check result; serviceCenterCode is non-null even when success is false.
 */
package com.brinotia.MTS.core

data class CheckRefererCodeResponse(
    val success:Boolean,
    val errorMessages:List<String>,
    val serviceCenterCode:String
)
