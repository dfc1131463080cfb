/*
 * Result for a research news detail call: category metadata such as name, parent and level, plus
 * the items list of news entries under it. Nothing here initialises items or subCategorys, so they
 * stay null unless filled in.
 */
package com.brinotia.android.mts.dto.news;

import java.util.ArrayList;

public class FO_UF_NRS_ResearchNewsDetailDataResult {
    public ArrayList<FO_UF_NRS_ResearchNewsDetailDataDto> items;
    public int level;
    public String name;
    public String parentName;
    public int parentId;
    public String description;
    public String textID;
    public ArrayList<String> subCategorys;
    public int rowCount;
    public int order;
    public String createDate;
    public String modifiedDate;
    public String createBy;
    public String modifiedBy;
    public int languageId;
    public int id;
    public int isPublished;
}
