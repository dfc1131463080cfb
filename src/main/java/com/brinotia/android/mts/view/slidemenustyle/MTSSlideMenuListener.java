/*
 * Callback told a slide menu's old and new state as ints.
 */
package com.brinotia.android.mts.view.slidemenustyle;

public interface MTSSlideMenuListener {
    void onStateChange(int oldState, int currentState);
}
