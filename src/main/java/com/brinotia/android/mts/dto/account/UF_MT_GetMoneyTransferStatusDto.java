package com.brinotia.android.mts.dto.account;

/**
 * One status row; it overlaps the history row but has amountType as an int and adds canCancel.
 */
public class UF_MT_GetMoneyTransferStatusDto {
	/**
	 * Row id, matching iD in the history DTO.
	 */
	public int iD;
	//  Ngày
	public String transDate;
	//  giờ
	public String transTime;
	// username
	public String userId;
	// Tên tài khoản
	public String userName;
	// Số hợp đồng
	public String contractNo;
	// Số tiểu khoản
	public String accountNo;

	/**
	 * Customer number for the row.
	 */
	public String customerNo;
	// Tên tiểu khoản
	public String accountName;
	// Số tiểu khoản nhận
	public String receiverAccount;
	
	// Tên ngân hàng chi nhánh
	public String branchBankName;
	// Tên ngân hàng
	public String bankName;
	// Số tiền
	public double amount;
	// Tên ngưới nhận
	public String receiverName;
	
	// Ghi chú
	public String remark;
	// Trạng thái
	public int status;
	
	 /**
	  * Transfer type code, with the same meaning as in the history row.
	  */
	 public int transType;
	 
	 /**
	  * Fee held as a double.
	  */
	 public double fee;
	 
	 /**
	  * Present only for rejected requests.
	  */
	 public String rejectedReason;
	 // internal transfer, outside client's securities firm.
	 public int amountType;
	 // Cho biết yêu cầu có được hủy hay khong khong
	 public int canCancel;
	 
	 /**
	  * Effective date kept as a raw string.
	  */
	 public String effectDate;
	 
	 /**
	  * Edit time kept as a raw string.
	  */
	 public String editTime;
	 
	 /**
	  * Customer id as the server returns it.
	  */
	 public String customerId;
	 
	 /**
	  * Id of the approver.
	  */
	 public String approveId;
	 
	 /**
	  * Identity document number.
	  */
	 public String identityCard;
	 
	 /**
	  * Approval time kept as a raw string.
	  */
	 public String  approveTime;
	 
	 /**
	  * Fee type code.
	  */
	 public int feeType;
	 
	 /**
	  * Transfer type code, a separate field from transType.
	  */
	 public int transferType;
	 
}
