/*
 * Reloads the fragment's watch list when run. It uses the default options current at run time, not
 * the options of the request that failed.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import com.brinotia.android.mts.data.MarketDataManager

import io.reactivex.functions.Action

class RetryWatchListAction(private val callback: WatchListDataCallback) :
    Action {
    override fun run() {
        callback.fragment.loadWatchListData(MarketDataManager.getInstance().defaultWatchListOptions)
    }
}
