/*
 * Result for a research news query, with the same category metadata as the detail result. Its
 * items are research data entries, which implement NewsDetailDTO and so support its text search.
 */
package com.brinotia.android.mts.dto.news;

import java.util.ArrayList;

public class FO_UF_NRS_ResearchNewsResearchDataResult {
    public ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> items;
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
