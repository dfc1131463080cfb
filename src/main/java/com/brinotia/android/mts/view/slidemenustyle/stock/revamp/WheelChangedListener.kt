/*
 * Delays applying a top-ranking wheel selection by 500 ms; DelayedTopItemRunnable then reloads the
 * list sorted by the chosen ranking.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import kankan.wheel.widget.OnWheelChangedListener
import kankan.wheel.widget.WheelView

class WheelChangedListener(val fragment: PriceBoardNewFragment) :
    OnWheelChangedListener {
    override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
        // debounce: only the last selection within 500 ms triggers a reload
        fragment.mHandler?.run {
            // This clears every pending message and callback on the fragment's handler, including
            // queued dialogs and symbol changes, not only earlier wheel runnables.
            removeCallbacksAndMessages(null)
            postDelayed(DelayedTopItemRunnable(this@WheelChangedListener, newValue), 500)
        }
    }
}
