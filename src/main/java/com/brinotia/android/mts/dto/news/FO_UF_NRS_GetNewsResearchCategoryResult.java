package com.brinotia.android.mts.dto.news;

/**
 * One news and research category; id -1 stands for the "news of this symbol" entry that the
 * category list puts first. The name may hold HTML.
 */
public class FO_UF_NRS_GetNewsResearchCategoryResult {
    public int id;
    public String name;

    public String getCategoryName() {
        return name;
    }
}
