/*
 * Holds the argument key under which VerifyOtpFragment stores and reads its ekID.
 */
@file:JvmName("VerifyOtpFragmentKt")

package com.brinotia.MTS.core

internal const val ARG_EK_ID = "ek_id"
