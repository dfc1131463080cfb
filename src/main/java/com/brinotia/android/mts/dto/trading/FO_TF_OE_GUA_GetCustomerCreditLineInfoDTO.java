/*
 * Per-account credit line figures, Serializable: account, custodyCD and name, T0 retrievable and
 * allocated amounts as longs, user-level amount and limit as strings, and account-wide sums and
 * remaining amount.
 */
package com.brinotia.android.mts.dto.trading;

import java.io.Serializable;

public class FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO implements Serializable {
    public String accountNo;
    public String custodyCD;
    public String fullName;
    public long canableRetrieveAmountT0;
    public long allocatedMaxT0;
    public long allocatedAccountNoT0;
    public long allocatedAccountNoLimit;
    public String canableRetrieveAmountOfUser;
    public String limitOfUser;
    public long sumAllocatedAllAccountNo;
    public long remainAmountAllocate;
    public long canableRetrieveAmountHistory;
}
