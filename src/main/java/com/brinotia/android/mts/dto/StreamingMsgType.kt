/*
 * A source-only string annotation that limits annotated String values to the twelve constants
 * below, so lint can flag any other literal. The constant names are the values themselves.
 */
package com.brinotia.android.mts.dto

import androidx.annotation.StringDef

@StringDef(
    StreamingMsgType.TP,
    StreamingMsgType.DI,
    StreamingMsgType.GI,
    StreamingMsgType.LS,
    StreamingMsgType.MI,
    StreamingMsgType.MS,
    StreamingMsgType.SI,
    StreamingMsgType.NONE,
    StreamingMsgType.CC,
    StreamingMsgType.PD,
    StreamingMsgType.PO,
    StreamingMsgType.TR
)
/**
 * SOURCE retention means the check exists only at compile and lint time; nothing is kept at
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class StreamingMsgType {
    companion object {
        /**
         * NONE is the only constant here whose value is not a two-letter code.
         */
        const val NONE = "NONE"
        const val TP = "TP"
        const val DI = "DI"
        const val GI = "GI"
        const val LS = "LS"
        const val MI = "MI"
        const val MS = "MS"
        const val SI = "SI"
        const val CC = "CC"
        const val PD = "PD"
        const val PO = "PO"
        const val TR = "TR"
    }
}
