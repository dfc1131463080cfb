package com.brinotia.android.mts.view.slidemenustyle.uf;

import java.io.Serializable;

/**
 * This class represents for session data to send money to bank account 
 * using by tab activities in order to transfer data through activites
 *
 */
public class MoneyTransferSessionData implements Serializable {

	/**
	 * Fixed at 1 so instances stay readable when the class changes; changing it breaks restoring
	 * old bundles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * title viewer
	 */
	private String              title               = "";

	/**
	 * transfer type
	 */
	private int                 transferType;

	/**
	 * pin code to authenticate user
	 */
	private String              pinCode;

	/**
	 * receiver name
	 */
	private String              receiverName        = "";
	/**
	 * receiver name for display
	 */
	private String receiverNameForDisplay;
	
	/**
	 * receiver account No
	 */
	private String              receiverAccountNo   = "";
	
	/**
	 * receiver bank name
	 */
	private String              receiverBankName    = "";
	
	/**
	 * receiver bank branch
	 */
	private String              receiverBankBranch  = "";
	
	/**
	 * amount to send
	 */
	private long              amount;
	
	/**
	 *  Amount type
	 */
	private int					amountType;
	
	/**
	 *  Transfer Fee
	 */
	private int					fee;
	
	/**
	 * remark content
	 */
	private String              remark              = "";

	/**
	 * transfer name
	 */
	private String              transferName        = "";
	
	/**
	 * transfer account no
	 */
	private String              transferAccountNo   = "";
	
	/**
	 * transfer card id
	 */
	private String              transferCardId      = "";
	
	/**
	 * transfer destination
	 */
	private String              transferTo          = "";
	
	/**
	 * Amount that may be transferred; the accept check rejects any amount above it and measures
	 * the remaining balance from it.
	 */
	private long moneyTransfer;
	
	public long getMoneyTransfer() {
		return moneyTransfer;
	}

	public void setMoneyTransfer(long total) {
		this.moneyTransfer = total;
	}
	
	/**
	 * These identity fields are public yet also have accessors; both ways write the same field.
	 */
	public String aCNIDCODE;
	
	public String getaCNIDCODE() {
		return aCNIDCODE;
	}

	public void setaCNIDCODE(String aCNIDCODE) {
		this.aCNIDCODE = aCNIDCODE;
	}

	public String getaCNIDDATE() {
		return aCNIDDATE;
	}

	public void setaCNIDDATE(String aCNIDDATE) {
		this.aCNIDDATE = aCNIDDATE;
	}

	public String getaCNIDPLACE() {
		return aCNIDPLACE;
	}
	
	public long getaVLADVANCE() {
		return aVLADVANCE;
	}

	public void setaVLADVANCE(long aVLADVANCE) {
		this.aVLADVANCE = aVLADVANCE;
	}
	
	public void setaCNIDPLACE(String aCNIDPLACE) {
		this.aCNIDPLACE = aCNIDPLACE;
	}

	public String aCNIDDATE;
	private long cashBalance;
	public String aCNIDPLACE;
	private long aVLADVANCE;

	public String customerId;
	
	/**
	 * minimum value allowed to send up to
	 */
	public long minAllow;
	
	/**
	 * maximum value allowed to send up to
	 */
	public long maxAllow;
	
	/**
	 * minimum balance that must remain after the transfer
	 */
	public long localTransfer_RequiredMinBalance;
	
	private String city;
	
	/**
	 * Package-private, so only classes in this package create sessions.
	 */
	MoneyTransferSessionData() {
		super();
	}
	
	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}
	
	/**
	 * @return the transferType
	 */
	public final int getTransferType() {
		return transferType;
	}
	
	/**
	 * @return the pinCode
	 */
	public final String getPinCode() {
		return pinCode;
	}
	
	/**
	 * @return the receiverName
	 */
	public final String getReceiverName() {
		return receiverName;
	}
	
	/**
	 * @param receiverNameForDisplay
	 */
	public void setReceiverNameForDisplay(String receiverNameForDisplay) {
		this.receiverNameForDisplay = receiverNameForDisplay;
	}
	
	/**
	 * @return the receiverNameForDisplay
	 */
	public String getReceiverNameForDisplay() {
		return receiverNameForDisplay;
	}
	
	/**
	 * @return the receiverAccountNo
	 */
	public final String getReceiverAccountNo() {
		return receiverAccountNo;
	}
	
	/**
	 * @return the receiverBankName
	 */
	public final String getReceiverBankName() {
		return receiverBankName;
	}
	
	/**
	 * @return the receiverBankBranch
	 */
	public final String getReceiverBankBranch() {
		return receiverBankBranch;
	}
	

	/**
	 * @return the transferName
	 */
	public final String getTransferName() {
		return transferName;
	}
	
	/**
	 * @return the transferAccountNo
	 */
	public final String getTransferAccountNo() {
		return transferAccountNo;
	}
	
	/**
	 * @return the transferCardId
	 */
	public final String getTransferCardId() {
		return transferCardId;
	}
	
	/**
	 * @return the transferTo
	 */
	public final String getTransferTo() {
		return transferTo;
	}

	
	/**
	 * @param title
	 *            the title to set
	 */
	final void setTitle(String title) {
		// Setters here are package-private and final, so only screens in this package change the
		// session.
		this.title = title;
	}

	
	/**
	 * @param transferType
	 *            the transferType to set
	 */
	final void setTransferType(int transferType) {
		this.transferType = transferType;
	}

	
	/**
	 * @param pinCode
	 *            the pinCode to set
	 */
	final void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	
	/**
	 * @param receiverName
	 *            the receiverName to set
	 */
	final void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	
	/**
	 * @param receiverAccountNo
	 *            the receiverAccountNo to set
	 */
	final void setReceiverAccountNo(String receiverAccountNo) {
		this.receiverAccountNo = receiverAccountNo;
	}

	
	/**
	 * @param receiverBankName
	 *            the receiverBankName to set
	 */
	final void setReceiverBankName(String receiverBankName) {
		this.receiverBankName = receiverBankName;
	}

	
	/**
	 * @param receiverBankBranch
	 *            the receiverBankBranch to set
	 */
	final void setReceiverBankBranch(String receiverBankBranch) {
		this.receiverBankBranch = receiverBankBranch;
	}

	

	/**
	 * @param transferName
	 *            the transferName to set
	 */
	final void setTransferName(String transferName) {
		this.transferName = transferName;
	}

	
	/**
	 * @param transferAccountNo
	 *            the transferAccountNo to set
	 */
	final void setTransferAccountNo(String transferAccountNo) {
		this.transferAccountNo = transferAccountNo;
	}

	
	/**
	 * @param transferCardId
	 *            the transferCardId to set
	 */
	final void setTransferCardId(String transferCardId) {
		this.transferCardId = transferCardId;
	}

	
	/**
	 * @param transferTo
	 *            the transferTo to set
	 */
	final void setTransferTo(String transferTo) {
		this.transferTo = transferTo;
	}

	
	/**
	 * Returns the fixed stream version constant above.
	 */
	public static final long getSerialversionuid() {
		return serialVersionUID;
	}

	
	/**
	 * @param amount
	 *            the amount to set
	 */
	final void setAmount(long amount) {
		this.amount = amount;
	}

	
	/**
	 * @param remark
	 *            the remark to set
	 */
	final void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @param amountType
	 * 			the amount type to set
	 */
	final void setAmountType(int amountType) {
	    this.amountType = amountType;
	}
	
	/**
	 * @return the amountType
	 */
	public final int getAmountType() {
		return amountType;
	}
	
	/**
	 * @param fee
	 * 			the Fee of Transfer
	 */
	final void setFee(int fee) {
	    this.fee = fee;
	}
	
	/**
	 * @return the fee
	 */
	public final int getFee() {
		return fee;
	}
	
	
	/**
	 * @return the amount
	 */
	public final long getAmount() {
		return amount;
	}

	
	/**
	 * @return the remark
	 */
	public final String getRemark() {
		return remark;
	}
	
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
	
	public void setCashBalance(long cashBalance) {
		this.cashBalance = cashBalance;
	}
	
	public long getCashBalance() {
		return cashBalance;
	}
}
