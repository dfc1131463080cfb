/*
 * Response whose result holds minMoneyTransfer, maxMoneyTransfer and
 * localTransfer_RequiredMinBalance as longs.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_MT_GetConfigMoneyTransferResponse extends ResponseData {
    public FO_UF_MT_GetConfigMoneyTransferDTO result;
}
