/*
 * Abstract contract for a news category: an id, a display name that MINewsCategoryAdapter renders
 * as HTML, and the category's NewsDetailDTO items.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import com.brinotia.android.mts.dto.news.NewsDetailDTO;

import java.util.ArrayList;

public abstract class MINewsGroupDTO {
    public abstract int getId();

    public abstract String getName();

    public abstract void setId(int id);

    public abstract void setName(String name);

    public abstract ArrayList<NewsDetailDTO> getItems();
}
