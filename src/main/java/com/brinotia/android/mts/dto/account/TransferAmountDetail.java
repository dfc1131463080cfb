/*
 * Pairs a transfer ID with a long amount.
 */
package com.brinotia.android.mts.dto.account;

public class TransferAmountDetail {
    public String transferId;
    public long amount;

    /**
     * Sets a non-null empty ID and a zero amount, so a new instance can be read before it is
     * filled.
     */
    public TransferAmountDetail(){
        transferId = "";
        amount = 0;
    }

}
