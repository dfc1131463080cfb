/*
 * One margin account row: account, broker and customer identifiers, a status, warning, force-sell
 * and safety rates, and guarantee, margin, credit line and asset totals.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_QRY_VMR_0001DTO {
    /**
     * Every rate and amount here is a long, so each holds whole numbers only; a rate such as 1.5
     * cannot be carried.
     */
    public long actualRate_deferredPayment;
    public String accountNo;
    public long actualRate;
    public long overdueGuaranteeValue;
    public long forceSellRate;
    public String brokerId;
    public long totalGuaranteeValue;
    public long warningRate;
    public String accountTypeName;
    public boolean complianceProperties;
    public long overdueMarginValue;
    public long outstandingGuarantee;
    public long grantedGuarantee;
    public long totalMarginValue;
    public long expectedGuaranteedMargin;
    public long convertedT2asset;
    public long t2Properties;
    public long clCreditLine;
    public long usedDFCreditLine;
    public long amountToSubmit_deferred;
    public long otherAsset;
    public String accountType;
    public boolean co_sponsor;
    public long grantedCreditLine;
    public long safetyRate;
    public long amountToSubmit;
    public long outstandingMargin;
    public String status;
    public long expectedAuthorizedMargin;
    public String customerId;
    public String customerName;
    public long convertedAsset;
}
