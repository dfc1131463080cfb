package com.brinotia.MTS.core

/**
 * Bundle keys for fragment arguments; both are file-private.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
