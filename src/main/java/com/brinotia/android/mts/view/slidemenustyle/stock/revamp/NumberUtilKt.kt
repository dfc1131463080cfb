/*
 * Extension functions format a Double, Long or BigDecimal with a new NumberFormat for the given
 * locale, applying its grouping and decimal separators.
 */
@file:JvmName("NumberUtilKt")

package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

fun Double.toStringByLocale(locale: Locale): String = NumberFormat.getInstance(locale).format(this)

fun Long.toStringByLocale(locale: Locale): String = NumberFormat.getInstance(locale).format(this)

fun BigDecimal.toStringByLocale(locale: Locale): String = NumberFormat.getInstance(locale).format(this)
