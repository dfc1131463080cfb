/*
 * Request type adding no fields; only RequestParam's own fields apply.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_MT_GetConfigMoneyTransferRequest extends RequestParam {
}
