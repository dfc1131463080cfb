/*
 * Gson maps the JSON key "object", a Kotlin keyword, onto orcObj, wrapping one OrcInfoObject.
 */
package com.brinotia.MTS.core

import com.google.gson.annotations.SerializedName

data class OcrInfoResult (
    @SerializedName("object")
    val orcObj: OrcInfoObject
)
