/*
 * Like SimplestResponse, but errorMessages may be null and a PostCreateSummary is added.
 */
package com.brinotia.MTS.core

data class SubmitResponse(
    val success: Boolean,
    val errorMessages: List<String>?,
    val postCreateSummary: PostCreateSummary

)
