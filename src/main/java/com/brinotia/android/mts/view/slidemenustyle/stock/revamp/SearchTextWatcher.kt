/*
 * Debounces search input. Every edit cancels the fragment's pending timer, and each finished edit
 * starts a new Timer that runs SearchTimerTask after 300 ms, so only a pause in typing runs the
 * search.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import android.text.Editable
import android.text.TextWatcher

import java.util.Timer

class SearchTextWatcher(val fragment: PriceBoardNewFragment) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.timer?.cancel()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        fragment.timer = Timer()
        fragment.timer?.schedule(SearchTimerTask(this), 300)
    }
}
