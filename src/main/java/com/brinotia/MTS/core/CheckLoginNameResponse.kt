/*
 * Holds a login name check result: success flag, error messages and suggested names.
 */
package com.brinotia.MTS.core

data class CheckLoginNameResponse(
    val success:Boolean,
    val errorMessages:List<String>,
    val suggestedNames:List<String>
)
