/*
 * Describes one enrollment type's support; only isChecked is mutable, and changing it alters
 * equals and hashCode.
 */
package com.brinotia.MTS.core

data class CheckEnrollmentTypesResponse(
    val enrollmentTypeId:String,
    val enrollmentTypeName:String,
    val supported:Boolean,
    val manualInstruction: ManualInstruction,
    var isChecked: Boolean
)
