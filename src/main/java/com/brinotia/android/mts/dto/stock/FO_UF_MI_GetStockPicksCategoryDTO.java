/*
 * One stock picks category: id, order, parent id and its own category id, name, language, status,
 * remark, audit fields and a total row count.
 */
package com.brinotia.android.mts.dto.stock;

public class FO_UF_MI_GetStockPicksCategoryDTO {

    public int id;
    public int order;
    public int ind;
    public String categoryName;
    public int langId;
    public int parentId;
    public String remark;
    public String createDate;
    public String modifiedDate;
    public String createBy;
    public String modifiedBy;
    public int stockPickCategoryId;
    public int status;
    public int totalRow;
}
