/*
 * Holds one stock-pick category and its detail items, and flattens the items' symbols either into
 * a list of strings or into one comma-joined string. Both helpers return an empty result instead
 * of failing when itemList is null, although itemList starts as an empty list here.
 */
package com.brinotia.android.mts.dto.stock;

import java.util.ArrayList;

public class FO_UF_MI_GetStockPicksDTO {
    public int stockPickCategoryId;
    public String categoryName;

    public ArrayList<FO_UF_MI_GetStockPicksDetailDTO> itemList = new ArrayList<>();

    /**
     * Copies each item's symbol in itemList order, one entry per item, so duplicate symbols are
     * kept.
     */
    public ArrayList<String> getListAsString() {
        ArrayList<String> stringItems = new ArrayList<>();
        if (itemList == null) {
            return stringItems;
        }

        for (FO_UF_MI_GetStockPicksDetailDTO item : itemList) {
            stringItems.add(item.symbol);
        }
        return stringItems;
    }

    /**
     * Joins symbols with commas and no spaces, e.g. three items give "AAA,BBB,CCC"; an empty list
     * gives "", as does a null itemList.
     */
    public String getStringSymbols() {
        StringBuilder stringBuilder = new StringBuilder();
        if (itemList == null) {
            return stringBuilder.toString();
        }
        for (int k = 0; k < itemList.size(); k++) {
            if (k == 0) {
                stringBuilder.append(itemList.get(k).symbol);
            } else {
                stringBuilder.append(",");
                stringBuilder.append(itemList.get(k).symbol);
            }
        }
        return stringBuilder.toString();
    }
}
