/*
 * Response type adding no fields; only ResponseData's own fields apply.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_MT_SubmitCancelMoneyTransferResponse extends ResponseData {
}
