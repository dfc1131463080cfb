/*
 * Applies a top-ranking choice from the wheel. The wheel index selects a TopHolder from the
 * fragment's topItems, and a copy of the default watch-list options gets that holder's key as
 * fieldSort and its sortOrder as orderByType. The list is then reloaded with those options and the
 * holder becomes currentTopIndex. When no default options exist, nothing happens.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import com.brinotia.android.mts.data.MarketDataManager

class DelayedTopItemRunnable(
    private val listener: WheelChangedListener,
    private val newValue: Int
) :
    Runnable {
    override fun run() {
        val selectedItem =
            listener.fragment.topItems[newValue] as PriceBoardNewFragment.TopHolder
        // change top
        MarketDataManager.getInstance().defaultWatchListOptions?.copy()?.run {
            fieldSort = selectedItem.key
            orderByType = selectedItem.sortOrder
            listener.fragment.loadWatchListData(this)
            listener.fragment.currentTopIndex = selectedItem
        }
    }
}
