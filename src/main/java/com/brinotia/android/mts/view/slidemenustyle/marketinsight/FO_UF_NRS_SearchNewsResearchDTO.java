/*
 * Holds one record from the search-news call, exposed through the NewsDetailDTO getters the same
 * way as FO_UF_NRS_GetNewsResearchDTO. It carries an extra publishedTime field but no remark or
 * languageRelatedNews fields.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import com.brinotia.android.mts.dto.news.NewsDetailDTO;

@SuppressWarnings("unused")
public class FO_UF_NRS_SearchNewsResearchDTO extends NewsDetailDTO {
    public String source;
    public int newsType;
    public String author;
    public int categoryId;
    public int languageId;
    public int customerGroupId;
    public int isHotNews;
    public String attachedFile;
    public String quotes;
    public String publishedDate;
    /**
     * No override exposes this field; getPublishedDate returns only publishedDate.
     */
    public String publishedTime;
    public int numViews;
    public String title;
    public int totalRow;
    public String modifiedBy;
    public String createBy;
    public int id;
    public String createDate;
    public String content;
    public String introduction;
    public String image;
    public int maxNumViews;
    public int isPublished;
    public String lastModified;
    public int ind;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getIntroduction() {
        return introduction;
    }

    @Override
    public String getPublishedDate() {
        return publishedDate;
    }

    /**
     * The singular getter returns the plural quotes field, matching the get-news record.
     */
    @Override
    public String getQuote() {
        return quotes;
    }
}
