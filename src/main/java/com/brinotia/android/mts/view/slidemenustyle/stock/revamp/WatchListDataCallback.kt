/*
 * API callback for the favourite order-by watch-list request. On success, while the fragment is
 * still added, it connects streaming, caches the symbols under the options' unikey and posts
 * SYMBOL_CHANGE. A response with an error shows its errorString in a dialog. A failure retries
 * through RetryWatchListAction with growing delays and shows a dialog once the retries run out.
 * Both outcomes do nothing if the fragment is no longer added.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import com.brinotia.android.mts.APICallBack
import com.brinotia.android.mts.data.MarketDataManager
import com.brinotia.android.mts.dto.market.TF_SQ_FavoriteSymbolResponse
import com.brinotia.android.mts.dto.market.TF_SQ_WatchListOptions

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import vn.brinotia.bvsc.mts.R

class WatchListDataCallback(val fragment: PriceBoardNewFragment,
                            private val opts: TF_SQ_WatchListOptions) :
    APICallBack<TF_SQ_FavoriteSymbolResponse> {
    override fun onSuccess(t: TF_SQ_FavoriteSymbolResponse?) {
        if (!fragment.isAdded) {
            return
        }
        fragment.hideLoadingIndicator()
        // connectDynamicData needs the response first, so streaming is set up before the cache and
        // the SYMBOL_CHANGE refresh that reads it.
        val response = t as TF_SQ_FavoriteSymbolResponse
        if (response.hasError()) {
            fragment.mHandler.sendMessage(
                fragment.buildMessage(
                    fragment.MSG_DIALOG,
                    fragment.getString(R.string.dialog_title_error),
                    response.errorString,
                    fragment.getString(R.string.ok
                    )))
        } else {
            fragment.connectDynamicData(opts, response)
            MarketDataManager.getInstance().putStockToFavorite(opts.unikey, response.listAsString)
            fragment.mHandler.sendEmptyMessage(fragment.SYMBOL_CHANGE)
        }
    }

    override fun onFailed(t: Throwable) {
        if (!fragment.isAdded) {
            return
        }
        // The counter lives on the fragment and is shared with snapshot retries; onPause and every
        // successful snapshot response reset it. From 0, failures one to three retry after 1, 2
        // and 3 seconds, and the fourth failure shows the ECI063 dialog.
        fragment.timesRetry++
        if (fragment.timesRetry > 3) {
            fragment.mHandler.sendMessage(
                fragment.buildMessage(
                    fragment.MSG_DIALOG,
                    fragment.getString(R.string.dialog_title_error),
                    fragment.getString(R.string.ECI063),
                    fragment.getString(R.string.ok)
                ))
        } else {
            // retry after timesRetry seconds
            Completable.timer((fragment.timesRetry).toLong(), TimeUnit.SECONDS, Schedulers.io())
                .subscribe(RetryWatchListAction(this))
        }
    }
}
