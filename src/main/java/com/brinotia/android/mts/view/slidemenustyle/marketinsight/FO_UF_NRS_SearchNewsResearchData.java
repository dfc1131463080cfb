package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import com.brinotia.android.mts.dto.news.NewsDetailDTO;

import java.util.ArrayList;

/**
 * The news found by a research search (top view, market talks, related news), held as one news
 * group.
 */
public class FO_UF_NRS_SearchNewsResearchData extends MINewsGroupDTO {
    public int id;
    public String name;
    public String description;
    public int parentId;
    public String parentName;
    public int level;
    public int order;
    public int rowCount;
    public ArrayList<FO_UF_NRS_SearchNewsResearchDTO> items;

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
        // Returns a new list typed as the parent's NewsDetailDTO list, so changes to it never
        // reach items. A null items stays null rather than becoming an empty list.
        return items == null ? null : new ArrayList<NewsDetailDTO>(items);
    }
}
