/*
 * Holds a citizen card check result: success flag, error messages and a nullable
 * ManualInstruction.
 */
package com.brinotia.MTS.core

data class CheckCitizenCardResponse(
    val success:Boolean,
    val errorMessages:List<String>,
    val manualInstruction:ManualInstruction?
)
