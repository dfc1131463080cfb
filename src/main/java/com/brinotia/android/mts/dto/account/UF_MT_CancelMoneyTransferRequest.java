package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Cancel-transfer request; its fields mirror the cancel DTO, so renaming one side without the
 * other breaks their matching JSON keys.
 */
public class UF_MT_CancelMoneyTransferRequest extends RequestParam {
	/**
	 * [TK: số tiểu khoản], [HD: số hợp đồng cùng], [PA: Số hợp đồng phái sinh chưa thực hiện, nếu truyền vào danh sách hợp đồng như trên sẽ chuyển tiền về cả trong tiểu khoản và phi quản lý fo. Để chống hack, báo cho và, khi sử dụng chức năng này chỉ dùng 1 trong 2 truyền líst và (chuyển tiền trong tiểu khoản) hoặc truyền pa để chuyển tiền về phi quản lý]
	 */
	public String contractNo;
	/**
	 * IntraAccount
	 */
	public String accountNo;
	/**
	 * Sent as given, with no check on the client side.
	 */
	public String otpType;
}
