/*
 * Response wrapper whose result is the list of breaking news items.
 */
package com.brinotia.android.mts.dto.news;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class UF_NRS_BreakingNewsResponse extends ResponseData {
    public ArrayList<UF_NRS_BreakingNewsDto> result;
}
