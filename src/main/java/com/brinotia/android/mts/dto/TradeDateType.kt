/*
 * A source-only string annotation that limits annotated String values to five one-letter codes,
 * one per named market plus ALL.
 */
package com.brinotia.android.mts.dto

import androidx.annotation.StringDef

@StringDef(
    TradeDateType.FOS,
    TradeDateType.HNX,
    TradeDateType.HSX,
    TradeDateType.UPCOM,
    TradeDateType.ALL
)
@Retention(AnnotationRetention.SOURCE)
annotation class TradeDateType {
    companion object {
        const val FOS = "F"
        const val HNX = "N"
        const val HSX = "O"
        const val UPCOM = "U"
        const val ALL = "A"
    }
}
