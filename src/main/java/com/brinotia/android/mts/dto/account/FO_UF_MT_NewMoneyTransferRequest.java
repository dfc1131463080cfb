/*
 * Carries one money transfer: sender and receiver details, bank and branch, amount, fee, tax, type
 * codes, remark, ID issue data, OTP type and PIN. toString builds a one-line log string from a
 * subset of these, led by customerId inherited from RequestParam.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_MT_NewMoneyTransferRequest extends RequestParam {
  public String senderAccountNo;
  public String receiverName;
  public String identityCard;
  public String receiverAccount;
  public String bankName;
  public String branchBankName;
  public String city;
  public long amount;
  public String fee;
  public String tax;
  public int transferType;
  public int feeType;
  public int amountType;
  public String remark;
  public String idIssueDate;
  public String idIssuePlace;
  public int otpType;

  /**
   * Parts are joined with no separator, so they run together, e.g. amount 500 and remark null give
   * "amount: 500remark: null"; city, fee, tax, idIssueDate, idIssuePlace and otpType are left out.
   */
  @Override
  public String toString() {
    // Each local shares a field's name, so the field must be read through this.; without it the
    // name would mean the local being declared and not compile.
    String senderAccountNo     = "senderAccountNo: "     + this.senderAccountNo;
    String receiverName        = "receiverName: "        + this.receiverName;
    String identityCard        = "identityCard: "        + this.identityCard;
    String receiverAccount     = "receiverAccount: "     + this.receiverAccount;
    String bankName            = "bankName: "            + this.bankName;
    String branchBankName      = "branchBankName: "      + this.branchBankName;
    String feeType             = "feeType: "             + this.feeType;
    String transferType        = "transferType: "        + this.transferType;
    String amount              = "amount: "              + this.amount;
    String remark              = "remark: "              + this.remark;
    // The PIN is masked so it never ends up in logs
    String pinCode             = "pinCode: "             + "****";
    String amountType          = "amountType: "          + this.amountType;
    String customerId          = "customerId: "          + this.customerId;
    // This concatenation order, not the order of the locals, sets the output: customerId first,
    // amountType last.
    return ">>> FO_UF_MT_NewMoneyTransferRequest"
        +  customerId
        +  senderAccountNo
        +  receiverName
        +  identityCard
        +  receiverAccount
        +  bankName
        +  branchBankName
        +  feeType
        +  transferType
        +  amount
        +  remark
        +  pinCode
        +  amountType;
  }

  public String pinCode;
}
