/*
 * Formats numbers for display in the app language's locale. prettyNumber shortens large values
 * with a unit suffix and delegates the actual formatting to getStringFromNumber.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import android.content.Context

import com.brinotia.android.mts.utils.AppConfig

import java.text.NumberFormat
import java.util.Locale

import vn.brinotia.bvsc.mts.R

import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

object NumberUtil {
    fun getStringFromNumber(input: Number, numberFloatDigits: Int = 0): String {
        // A language id of 1 selects Vietnamese separators; every other id uses English ones.
        val locale: Locale = if (AppConfig.getInstance().resolveLangId() == 1) {
            Locale("vi", "VN")
        } else {
            Locale("en", "EN")
        }
        val nf: NumberFormat = NumberFormat.getInstance(locale)

        // With 0 digits the formatter keeps its default fraction limit.
        if (numberFloatDigits > 0) {
            nf.maximumFractionDigits = numberFloatDigits
        }
        return nf.format(input)
    }

    fun prettyNumber(number: Number, numberFloatDigits: Int = 2, context: Context? = null): String {
        val units = context?.resources?.getStringArray(R.array.number_units) ?: arrayOf(' ', 'K', 'M', 'B')
        // Example: 1,234,567 gives d=6 and i=2, which prints "1.23 M" in English. Exponents beyond
        // the last unit stay at that unit, so 10^13 prints as 10,000 B.
        val d = floor(log10(number.toDouble())).toInt()
        val pow10 = d / 3
        return if (d >= 3) {
            val i = if (pow10 >= units.size) {
                units.size - 1
            } else {
                pow10
            }
            getStringFromNumber(number.toDouble() / 10.0.pow(i * 3), numberFloatDigits) + " " + units[i]
        } else {
            getStringFromNumber(number, numberFloatDigits)
        }
    }
}
