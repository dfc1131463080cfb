/*
 * Describes a favourite list and folds a raw list of them down to one entry per name.
 */
package com.brinotia.android.mts.dto.market;

import java.util.ArrayList;

public class TF_SQ_GetFavouriteDTOs {
    public int favorID;
    public String name;
    public int type;

    /**
     * Only the exact name "favViewList" marks the default list, which is shown as "Default".
     */
    public Boolean isDefaultFavor() {
        return "favViewList".equals(name);
    }
    public String getDisplayName() {
        return isDefaultFavor() ? "Default" : name;
    }

    /**
     * Keeps the first entry for each name in input order, so names A, B, A keep items 0 and 1;
     * null input returns null.
     */
    public static ArrayList<TF_SQ_GetFavouriteDTOs> mergeFavorList(ArrayList<TF_SQ_GetFavouriteDTOs> favorList) {
        if(favorList == null) return null;
        ArrayList<String> nameList = new ArrayList<>(20);
        ArrayList<TF_SQ_GetFavouriteDTOs> mergeList = new ArrayList<>(20);
        for (int i = 0; i < favorList.size(); i++) {
            TF_SQ_GetFavouriteDTOs item = favorList.get(i);
            if (!nameList.contains(item.name)) {
                mergeList.add(item);
                nameList.add(item.name);
            }
        }
        return mergeList;
    }
}
