/*
 * Carries a success flag with an id, contact details, referral, care, service-center and
 * verification text.
 */
package com.brinotia.MTS.core

data class NewKycResponse(
    val success: Boolean,
    val ekId: String,
    val phoneNumber: String,
    val email: String,
    val refererCode: String,
    val preferredCareBy: String,
    val serviceCenter: String,
    val verificationMessage: String
)
