/*
 * Logs a fixed debug line under the PriceBoard tag each time a Unit success signal arrives.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import android.util.Log

import io.reactivex.functions.Consumer

object ChangeVisibleItemSuccessConsumer : Consumer<Unit> {
    override fun accept(t: Unit) {
        Log.d("PriceBoard", ": change visible item success")
    }
}
