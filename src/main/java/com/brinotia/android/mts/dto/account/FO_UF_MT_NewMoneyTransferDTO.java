/*
 * Transfer result with contract, OTP type, keeping amount, partner code, transaction id and a
 * details list created empty, never null at construction.
 */
package com.brinotia.android.mts.dto.account;

import java.util.ArrayList;

public class FO_UF_MT_NewMoneyTransferDTO {
    public String contractNo;
    public String otpType;
    public double keepingAmount;
    public String partnerCode;
    public String transactionId;
    public ArrayList<TransferAmountDetail> transferAmountDetails=new ArrayList<>();
}
