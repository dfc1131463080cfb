package com.brinotia.android.mts.dto.account;

/**
 * Payload echoed back for a cancelled transfer; it carries the same three fields as the cancel
 * request.
 */
public class UF_MT_CancelMoneyTransferDTO {
	/**
	 * [TK: số tiểu khoản], [HD: số hợp đồng cùng], [PA: Số hợp đồng phái sinh chưa thực hiện, nếu truyền vào danh sách hợp đồng như trên sẽ chuyển tiền về cả trong tiểu khoản và phi quản lý fo. Để chống hack, báo cho và, khi sử dụng chức năng này chỉ dùng 1 trong 2 truyền líst và (chuyển tiền trong tiểu khoản) hoặc truyền pa để chuyển tiền về phi quản lý]
	 */
	public String contractNo;
	/**
	 * IntraAccount
	 */
	public String accountNo;
	/**
	 * The values otpType may take are decided by the server and are not checked here.
	 */
	public String otpType;
}
