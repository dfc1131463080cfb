/*
 * Per-item record pairing a contract number and client request id with a return code.
 */
package com.brinotia.android.mts.dto.stock;

public class FO_UF_ST_CancelStockTransferItem {
    public String contractNo;

    public int clientReqId;

    public int retCode;
}
