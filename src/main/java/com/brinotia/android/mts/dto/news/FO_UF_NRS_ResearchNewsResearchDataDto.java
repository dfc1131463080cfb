/*
 * One research news item that plugs into NewsDetailDTO by returning its own fields from the
 * abstract getters. This lets the shared contains search look through its title, introduction,
 * content and quotes. getId, getTitle, getContent, getPublishedDate and getIntroduction each
 * return the field of the same name.
 */
package com.brinotia.android.mts.dto.news;

public class FO_UF_NRS_ResearchNewsResearchDataDto extends NewsDetailDTO {
    public int languageId;
    public String categoryId;
    public String title;
    public String introduction;
    public String content;
    public String author;
    public int isPublished;
    public String publishedDate;
    public String customerGroupId;
    public int newsType;
    public String source;
    public String quotes;
    public String image;
    public String attachedFile;
    public int ind;
    public int isHotNews;
    public int maxNumViews;
    public int numViews;
    public String publishedTime;
    public String createDate;
    public int rowCount;
    public String createBy;
    public String modifiedBy;
    public String lastModified;
    public int totalRow;
    public int id;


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
    public String getPublishedDate() {
        return publishedDate;
    }

    @Override
    public String getIntroduction() {
        return introduction;
    }

    /**
     * Maps the plural quotes field; contains searches it as the fourth and last text.
     */
    @Override
    public String getQuote() {
        return quotes;
    }
}
