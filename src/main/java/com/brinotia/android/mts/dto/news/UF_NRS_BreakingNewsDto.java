/*
 * Breaking news item adapted to NewsDetailDTO: description stands in for both content and
 * introduction, and the quote is always null.
 */
package com.brinotia.android.mts.dto.news;

public class UF_NRS_BreakingNewsDto extends NewsDetailDTO {
    public String description;
    public String title;
    public String publishedDate;
    public int languageId;
    public String dueDate;
    public String url;
    public String createdDate;
    public String createdBy;
    public String modifiedDate;
    public String modifiedBy;
    public String createdTime;
    public int iD;
    public int isPublished;

    @Override
    public int getId() {
        return iD;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return description;
    }

    @Override
    public String getPublishedDate() {
        return publishedDate;
    }

    @Override
    public String getIntroduction() {
        return description;
    }

    /**
     * Returning null makes contains skip the quote check, so only title and description are
     * searched, description twice.
     */
    @Override
    public String getQuote() {
        return null;
    }
}
