/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_OE_ChangeOrderDTO {
	
}
