/*
 * Callback run when the shared back button is clicked.
 */
package com.brinotia.android.mts.view;

public interface OnBackButtonListener {
    void clicked();
}
