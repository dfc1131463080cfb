/*
 * Declares no fields, so it carries no data of its own.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_ST_CancelStockTransferDTO {
}
