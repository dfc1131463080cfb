/*
 * Serializable holder with no instance fields, only one mutable static flag, isExit.
 */
package com.brinotia.android.mts.utils;

import java.io.Serializable;

public class MTSResultData implements Serializable {

    public static boolean isExit = false;

    private static final long serialVersionUID = 1L;
}
