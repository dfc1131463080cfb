/*
 * Result holder with a single int field, vals.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_ST_Get_ValCanTransFromMarginDTO {
	public int vals;
}
