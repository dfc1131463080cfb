/*
 * Breaking news result with success flag, return code, row count and next-page marker.
 */
package com.brinotia.android.mts.dto.news;

import java.util.ArrayList;

public class UF_NRS_BreakingNewsResult {
    public Boolean isSuccess;
    public ArrayList<UF_NRS_BreakingNewsDto> result;
    public int isNext;
    public String retCode;
    public int rowCount;
}
