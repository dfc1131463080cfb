/*
 * Watch list response that can flatten its entries into a list of symbols.
 */
package com.brinotia.android.mts.dto.stock;

import android.text.TextUtils;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_TF_SQ_WL_GetInfoResponse extends ResponseData {
    public ArrayList<FO_TF_SQ_WL_GetInfoDTO> result;

    /**
     * Returns an empty list when result is null. Skips empty symbols and drops duplicates while
     * keeping first-seen order, so A, empty, B, A gives [A, B].
     */
    public ArrayList<String> getListAsString() {
        ArrayList<String> listString = new ArrayList<>();
        if (result == null) return listString;
        for (FO_TF_SQ_WL_GetInfoDTO dto : result) {
            if (!TextUtils.isEmpty(dto.symbol) && !listString.contains(dto.symbol)) {
                listString.add(dto.symbol);
            }
        }
        return listString;
    }
}
