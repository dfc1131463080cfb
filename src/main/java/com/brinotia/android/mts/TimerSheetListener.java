/*
 * Callback interface whose single run method takes no arguments and returns nothing.
 */
package com.brinotia.android.mts;

public interface TimerSheetListener {
    void run();
}
