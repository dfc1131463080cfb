/*
 * Declares no fields; the outcome is read from inherited ResponseData members.
 */
package com.brinotia.android.mts.dto.trading.sav;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_SAV_WithdrawSavingBookResponse extends ResponseData {
}
