/*
 * Callback that receives the previous and new stock pick detail on change.
 */
package com.brinotia.android.mts.data;

import com.brinotia.android.mts.dto.marketinsight.StockPickDetailDTO;

public interface StockPickDetailListener {
    void notifyDataChange(StockPickDetailDTO oldData, StockPickDetailDTO newData);
}
