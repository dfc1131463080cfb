/*
 * Callback interface with one no-argument method, notifyNewsData, returning nothing.
 */
package com.brinotia.android.mts.data;

public interface BreakingNewsListener {
    void notifyNewsData();
}
