/*
 * Runs the search on the Timer's background thread. It reads the trimmed search text and replaces
 * the fragment's listSymbol with MarketDataManager's matches for the current scope. The search
 * adapter is then refreshed on the UI thread. Any exception, such as requireView throwing once the
 * view is gone, is swallowed.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import android.widget.EditText

import com.brinotia.MTS.core.R
import com.brinotia.android.mts.data.MarketDataManager

import java.util.TimerTask

class SearchTimerTask(private val watcher: SearchTextWatcher) : TimerTask() {
    override fun run() {
        try {
            val edtSearch = watcher.fragment.requireView().findViewById<EditText>(R.id.edt_search_price_board)
            val query = edtSearch.text.toString().trim()
            watcher.fragment.listSymbol =
                MarketDataManager.getInstance().getDefaultWatchListData(query, watcher.fragment.isSearchAllSymbol)
            watcher.fragment.activity?.runOnUiThread(object : Runnable {
                override fun run() {
                    watcher.fragment.searchStockAdapter?.refreshList(watcher.fragment.listSymbol)
                }
            })
        } catch (e: java.lang.Exception) {
        }
    }
}
