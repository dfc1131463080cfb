/*
 * Callback for when a loading indicator is hidden.
 */
package com.brinotia.android.mts.view;

public interface OnHideLoadingListener {
    void onHideLoading();

}
