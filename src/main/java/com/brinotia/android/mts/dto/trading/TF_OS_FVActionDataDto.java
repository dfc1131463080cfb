/*
 * Declares no fields, so it carries no data of its own.
 */
package com.brinotia.android.mts.dto.trading;

public class TF_OS_FVActionDataDto {
}
