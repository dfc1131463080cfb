/*
 * Callbacks for a slide menu that opens and closes.
 */
package com.brinotia.android.mts.view;

public interface OnSlideMenuListener {
    public void onSlideMenuOpen();

    public void onSlideMenuClosed();
}
