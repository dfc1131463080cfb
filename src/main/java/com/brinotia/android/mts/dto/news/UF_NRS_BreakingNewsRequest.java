/*
 * Request fields asking for a number of breaking news items in a language.
 */
package com.brinotia.android.mts.dto.news;

import com.brinotia.android.mts.RequestParam;

public class UF_NRS_BreakingNewsRequest extends RequestParam {
    public int numberNews;
    public int languageId;
}
