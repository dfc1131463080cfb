package com.brinotia.android.mts.dto.news;

import com.brinotia.android.mts.view.slidemenustyle.marketinsight.MINewsGroupDTO;

import java.util.ArrayList;

/**
 * One news and research category, shown as a news group by the category lists; id -1 stands for
 * the "news of this symbol" entry that the category list puts first, id 0 for "all". The name may
 * hold HTML. A category carries no news items itself.
 */
public class FO_UF_NRS_GetNewsResearchCategoryResult extends MINewsGroupDTO {
    public int id;
    public String name;

    /**
     * Gives the same value as getName.
     */
    public String getCategoryName() {
        return name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public ArrayList<NewsDetailDTO> getItems() {
        // A new empty list on every call; anything added to it is not kept.
        return new ArrayList<NewsDetailDTO>();
    }
}
