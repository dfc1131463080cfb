/*
 * Forwards each event-bus message to the UI thread wrapped in a StreamingEventRunnable; nothing is
 * posted while the fragment has no activity.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import io.reactivex.functions.Consumer

class StreamingEventConsumer(val fragment: PriceBoardNewFragment) :
    Consumer<RxBusMessageEvent> {
    override fun accept(t: RxBusMessageEvent?) {
        fragment.activity?.runOnUiThread(StreamingEventRunnable(this, t!!))
    }

}
