/*
 * One indenture in the indenture list: borrower identity, loan type and rate, money amounts as
 * whole longs, dates as text, and two flags, cancelable and isChecked.
 */
package com.brinotia.android.mts.dto.trading;

import java.io.Serializable;

/**
 * Implements Serializable; with no declared serialVersionUID, adding or removing fields changes
 * the computed one and older serialized forms no longer read back.
 */
public class FO_UF_OTH_KH_GetListIndentureDTO implements Serializable {
    public String accountNo;
    public String idCode;
    public String customerId;
    public String fullName;
    public String withdrawalDate;
    public String dateOfBirth;
    public String refType;//(DirectInvestment/MarginInvestment)
    public double interestRate;
    public String loanType;//( 2: Yield Loan, 1: Spread Loan)
    public long amount;
    public long deptAmount;
    public long detbitBalance;
    public long totalDept;
    public String indentureId;
    public String lnAccountNumber;
    public String contractNo;
    public long feeAmount;
    public String contractStatus;
    public String dueDate;
    public long limitGranted;
    public String idPlace;
    public String idDate;
    public long totalValueOfConvertedSec;
    public double actualDepositRatio;
    public boolean cancelable;
    public boolean isChecked;
}
