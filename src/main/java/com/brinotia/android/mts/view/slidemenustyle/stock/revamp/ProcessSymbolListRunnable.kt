package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import com.brinotia.android.mts.data.StockDataManager

/**
 * Hands the list to StockDataManager on whatever thread runs this runnable.
 */
class ProcessSymbolListRunnable(private val copyOfRes: java.util.ArrayList<*>?) :
    Runnable {
    override fun run() {
        StockDataManager.getInstance().processSymbolListDynamic(copyOfRes)
    }
}
