/*
 * Logs each Throwable it receives as an error under the PriceBoard tag, using the throwable's
 * string form.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import android.util.Log

import io.reactivex.functions.Consumer

object ChangeVisibleItemErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e("PriceBoard", t.toString())
    }
}
