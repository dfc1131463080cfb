/*
 * Handles a bus event on the UI thread. Only key 29 has an effect, refreshing the fragment's
 * active adapter, and every other key is ignored.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

class StreamingEventRunnable(
    private val listener: StreamingEventConsumer,
    private val event: RxBusMessageEvent
) :
    Runnable {
    override fun run() {
        when (event.key) {
            29 -> {
                listener.fragment.notifyDataForAdapter()
            }
        }
    }
}
