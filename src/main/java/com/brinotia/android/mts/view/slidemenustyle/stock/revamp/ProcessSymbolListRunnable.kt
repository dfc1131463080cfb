/*
 * Hands a list of rescaled snapshot records to StockDataManager for processing when run;
 * onResponseGetStock posts it with a 700 ms delay.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import com.brinotia.android.mts.data.StockDataManager
import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto

class ProcessSymbolListRunnable(private val copyOfRes: java.util.ArrayList<TF_MI_DynamicStockDataDto>?) :
    Runnable {
    override fun run() {
        StockDataManager.getInstance().processSymbolListDynamic(copyOfRes)
    }
}
