/*
 * MD5-hashes a string's UTF-8 bytes into 32 lowercase hex digits, padding so leading zero bytes
 * are kept.
 */
@file:JvmName("VerifyRegisterInfomationFragmentKt")

package com.brinotia.MTS.core

import java.math.BigInteger
import java.security.MessageDigest

fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    val digest = md.digest(toByteArray())
    return BigInteger(1, digest).toString(16).padStart(32, '0')
}
