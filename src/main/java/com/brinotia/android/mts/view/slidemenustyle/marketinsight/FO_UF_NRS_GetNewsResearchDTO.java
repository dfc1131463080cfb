/*
 * Holds one news or research record returned by the get-news call. The values sit in public
 * fields, and the overridden NewsDetailDTO getters return the id, title, content, introduction,
 * publishedDate and quotes fields. Because of this, list code such as MINewsListAdapter can read
 * these records like any other NewsDetailDTO.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import com.brinotia.android.mts.dto.news.NewsDetailDTO;

public class FO_UF_NRS_GetNewsResearchDTO extends NewsDetailDTO {

    public String source;
    public int newsType;
    public String author;
    public String remark;
    public int categoryId;
    public int languageId;
    public int customerGroupId;
    public int isHotNews;
    public String attachedFile;
    /**
     * MINewsListAdapter reads this through getPublishedDate and parses it with the pattern
     * yyyyMMdd-HHmmss. When the value is empty, the adapter hides the date.
     */
    public String publishedDate;
    public int numViews;
    public String title;
    public int totalRow;
    public String modifiedBy;
    public String createBy;
    public int id;
    public String createDate;
    public String textID;
    public String content;
    public String introduction;
    public String image;
    public int maxNumViews;
    public int isPublished;
    public String lastModified;
    public int ind;
    public String languageRelatedNews;
    public String quotes;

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
     * The singular getter returns the plural quotes field, so renaming either one breaks this
     * mapping.
     */
    @Override
    public String getQuote() {
        return quotes;
    }
}
