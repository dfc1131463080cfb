package com.brinotia.android.mts.dto.account;

/**
 * Sender and receiver details for a transfer; the amount is kept in two long fields.
 */
public class UF_MT_MoneyTransferSenderReceiverInfoDTO {
	// Số tài khoản người gửi
	public String senderAccountNo;
	// Số CMND, CCCD hoặc Hộ chiếu của hộ
	public String senderCMND;
	// Họ và tên người gửi
	public String senderName;
	
	// < 100: không bắt buộc nhập thông tin, chuyển tiền tới tài khoản cùng chủ
	// >J100: bắt buộc nhập thông tin người nhận
	public int senderType;
	
	// 1-Tài khoản tại ngân hàng, 2-Tài khoản tại công ty chứng khoán
	public int receivedAccType;
	// Số tài khoản người nhận, trường hợp đăng ký nhận bằng số điện thoại thì truyền giá trị null
	public String receivedAccount;;
	// Số CMND, CCCD hoặc Hộ chiếu của người thụ hưởng, nếu đăng ký nhận bằng số điện thoại có thể truyền là giá trị null
	public String receivedCMND;
	// Họ và tên người thụ hưởng
	public String receivedName;
	// Tên ngân hàng thụ hưởng nếu chuyển tiền theo tài khoản ngân hàng
	public String receivedBankName;
	// Tên chi nhánh, phòng giao dịch ngân hàng
	public String receivedBankBranchName;
	// Nội dung chuyển khoản
	public String receivedContent;;
	// Số tiền chuyển
	public long transferAmount;
	/**
	 * Sits next to transferAmount, and which of the two the server reads is not settled here; set
	 * them both the same.
	 */
	public long amount;
	
	// Loại chuyển tiền.
	public int amountType;
	// 1 - Không cho phép người khác đứng tên đồng chủ tài khoản, -2.Mọi người đều được đứng tên đồng chủ tài khoản.
	public int authType;
	// Mã khách hàng
	public String customerId;
}
