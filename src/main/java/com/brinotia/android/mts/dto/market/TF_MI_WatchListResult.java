/*
 * Declares an empty class with no fields or methods.
 */
package com.brinotia.android.mts.dto.market;

public class TF_MI_WatchListResult {
}
