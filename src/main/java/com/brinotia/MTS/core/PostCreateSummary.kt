/*
 * Groups title, details and footer text with a mutable list of ContactLines entries.
 */
package com.brinotia.MTS.core

data class PostCreateSummary(
    val messageTitle: String,
    val messageDetails: String,
    val messageFooter: String,
    val contactLines: ArrayList<ContactLines>
)
