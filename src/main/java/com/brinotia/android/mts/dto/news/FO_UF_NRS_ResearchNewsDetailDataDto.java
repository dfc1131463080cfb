/*
 * Plain data holder for one research news item, as held in the detail result's items list. Every
 * field is public and set directly, with no getter or logic attached. Unlike the research data
 * item, it keeps categoryId, customerGroupId and publishedTime as ints rather than strings.
 */
package com.brinotia.android.mts.dto.news;

public class FO_UF_NRS_ResearchNewsDetailDataDto {
    public int languageId;

    public int categoryId;

    public String title;

    public String introduction;

    public String content;

    public String author;

    public int isPublished;

    public String publishedDate;
    public int customerGroupId;

    public int newsType;

    public String source;

    public String quotes;

    public String image;

    public String attachedFile;

    public int ind;

    public int isHotNews;

    public int maxNumViews;

    public int numViews;

    public int publishedTime;

    public String createDate;

    public int rowCount;

    public String createBy;

    public String modifiedBy;

    public String lastModified;

    public int totalRow;

    public int id;
}
