/*
 * Minimal result: a success flag plus a non-null list of error messages.
 */
package com.brinotia.MTS.core

data class SimplestResponse(
    val success: Boolean,
    val errorMessages: List<String>
)
