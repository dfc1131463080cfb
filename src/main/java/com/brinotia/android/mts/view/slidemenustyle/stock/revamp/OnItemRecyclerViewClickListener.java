/*
 * Callback for taps and long presses on items, each receiving a view id.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp;

public interface OnItemRecyclerViewClickListener {
    void onItemClicked(int viewId);

    void onItemLongClicked(int viewId);
}
