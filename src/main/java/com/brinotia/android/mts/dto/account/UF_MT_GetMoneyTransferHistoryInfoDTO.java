/*
 * Holds one money transfer history record as public fields and renders most of them as labelled
 * multi-line text through toString. The record is a flat set of values: ids, names and times as
 * strings, amount and fee as doubles, and status, feeType, transType and transferType as ints.
 */
package com.brinotia.android.mts.dto.account;

public class UF_MT_GetMoneyTransferHistoryInfoDTO {
	/**
	 * [V] id 
	 */
	public int iD;
	/**
	 * Ngày chuyển tiền
		 Ngày chuyển tiền
	 */
	public String transDate;
	/**
	 * transTime
	 */
	public String transTime;
	
	/**
	 *  Username.
	 */
	public String userId;
	/**
	 * [V] Tên tài khoản
	 */
	public String userName;
	/**
	 * [V] contractNo
	 */
	public String contractNo;
	/**
	 * [V] accountNo
	 */
	public String accountNo;
	/**
	 * [V] customerNo
	 */
	public String customerNo;
	/**
	 * [V] accountName
	 */
	public String accountName;
	
	/**
	 * [V] bank
	 */
	public String branchBankName;
	/**
	 * [V] bank
	 */
	public String bankName;
	/**
	 * [V] amount
	 */
	public double amount;
	/**
	 * [V] receiverName
	 */
	public String receiverName;
	/**
	 * [V] identityCard
	 */
	public String identityCard;
	/**
	 * [V] receiverAccount
	 */
	public String receiverAccount;
	/**
	 * [V] remark
	 */
	public String remark;
	/**
	 * [V] status
	 */
	public int status;
	/**
	 * [V] feeType
	 */
	public int feeType;
	/**
	 * [V] transType
	 */
	public int transType;
	/**
	 * Stored as a double like amount, so toString prints it in Double.toString form.
	 */
	public double fee;
	public String  rejectedReason;
	/**
	 * An int kept apart from transType; toString prints transType before fee and this field after
	 * rejectedReason.
	 */
	public int transferType;
	/**
	 * [V] approveTime
	 */
	public String approveTime;
	/**
	 * [V] editTime
	 */
	public String editTime;
	/**
	 * [V] approveId
	 */
	public String approveId;
	/**
	 * [V] customerId
	 */
	public String customerId;
	/**
	 * [V] amountType
	 */
	public String amountType;
	/**
	 * [ ] tRFPLACE
	 */
	public String tRFPLACE;
	
	
	/**
	 * Ngày hiệu lực
	 */
	public String  effectDate;
	
	
	/**
	 * Builds one "label: value" line per field from iD through amountType, in declaration order;
	 * tRFPLACE and effectDate are not included.
	 */
	@Override
	public String toString() {
		String str;
		String id = "id: " + iD + "\n";
		String transDate04 = "transDate: " + transDate + "\n";
		String transTime04 = "transTime: " + transTime + "\n";
		// String concatenation turns a null field into the text null, so an unset userId prints as
		// "userId: null".
		String userId04 = "userId: " + userId + "\n";
		String userName04 = "userName: " + userName + "\n";
		String contractNo04 = "contractNo: " + contractNo + "\n";
		String accountNo04 = "accountNo: " + accountNo + "\n";
		String customerNo04 = "customerNo: " + customerNo + "\n";
		String accountName04 = "accountName: " + accountName + "\n";
		String branchBankName04 = "branchBankName: " + branchBankName + "\n";
		String bankName04 = "bankName: " + bankName + "\n";
		// Numbers take their Java text form, so an amount of 10000000.0 shows as "amount: 1.0E7".
		String amount04 = "amount: " + amount + "\n";

		String receiverName04 = "receiverName: " + receiverName + "\n";
		String identityCard04 = "identityCard: " + identityCard + "\n";
		String receiverAccount04 = "receiverAccount: " + receiverAccount + "\n";
		String remark04 = "remark: " + remark + "\n";
		String status04 = "status: " + status + "\n";
		String feeType04 = "feeType: " + feeType + "\n";
		String transType04 = "transType: " + transType + "\n";
		String fee04 = "fee: " + fee + "\n";
		String rejectedReason04 = "rejectedReason: " + rejectedReason + "\n";
		String transferType04 = "transferType: " + transferType + "\n";
		String approveTime04 = "approveTime: " + approveTime + "\n";
		String editTime04 = "editTime: " + editTime + "\n";
		String approveId04 = "approveId: " + approveId + "\n";
		String customerId04 = "customerId: " + customerId + "\n";
		// The last line gets no trailing newline, so the text ends right after the amountType
		// value.
		String amountType04 = "amountType: " + amountType;

		// The dash rule is joined straight to the id line with no newline between, for example
		// "-------------------------id: 5".
		str =  "-------------------------" + id + 	transDate04 + transTime04 + userId04 + userName04 + contractNo04 + accountNo04
				+ customerNo04 + accountName04 + branchBankName04 + bankName04 + amount04
				+ receiverName04 + identityCard04 + receiverAccount04 + remark04
				+ status04 + feeType04 + transType04 + fee04 + rejectedReason04
				+ transferType04 + approveTime04 + editTime04 + approveId04 + customerId04 + amountType04;
	
		
		return str;
		
	}
	
}
