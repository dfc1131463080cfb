/*
 * Shared singleton click handler that opens a WatchListFragment constructed with false. The
 * fragment's back button is enabled, and the main activity's content is switched with true passed
 * to switchContent.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import android.view.View

import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity
import com.brinotia.android.mts.view.slidemenustyle.stock.WatchListFragment

object WatchListClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val watchListFragment = WatchListFragment(false)
        watchListFragment.setUsingBackButton(true)
        MTSMainActivity.switchContent(watchListFragment, true)
    }
}
