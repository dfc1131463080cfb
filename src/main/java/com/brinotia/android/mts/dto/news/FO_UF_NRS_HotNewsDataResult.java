/*
 * Holds no fields or methods, so it carries no data of its own.
 */
package com.brinotia.android.mts.dto.news;

public class FO_UF_NRS_HotNewsDataResult {
}
