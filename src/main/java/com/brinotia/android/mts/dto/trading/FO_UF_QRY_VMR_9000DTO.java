/*
 * One margin detail row for an account: care-by group, broker and customer names, cash, balance,
 * deposits, advanced sell value and margin amounts, with a mature date as text.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_QRY_VMR_9000DTO {
    public String accountNo;
    public String carebyGroupCode;
    public long marginAmountToBeGranted;
    public long intraDayUnmatchedDeposit;
    public String accountType;
    public long additionalGuaranteedMarginForGranting;
    public long cash;
    public long payableGuaranteeAndPayableCustodianFee;
    public long advancedSellValue;
    public String brokerName;
    public String customerName;
    public String carebyGroupName;
    /**
     * handoverValue is the only double among the amounts here; the others are long and carry whole
     * units only.
     */
    public double handoverValue;
    public String delayedPaymentCharacteristics;
    public long accountBalance;
    public long expectedGuaranteedMargin;
    public long intraDayMatchedDeposit;
    public long expectedAuthorizedMargin;
    public long cashAndAdvancedSellValue;
    public long amountToSubmit2AvoidGuaranteedMargin;
    public String customerId;
    public String matureDate;
    public long amountToSubmit;
    public long processedValue;
}
