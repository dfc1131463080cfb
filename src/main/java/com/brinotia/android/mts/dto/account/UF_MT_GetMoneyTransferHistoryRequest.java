package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * History query that filters by date range, account, receiver and status, with results returned a
 * page at a time.
 */
public class UF_MT_GetMoneyTransferHistoryRequest extends RequestParam {
	/**
	 * beginDate
	 */
	public String beginDate;
	/**
	 * endDate
	 */
	public String endDate;
	/**
	 * SearchOption
	 */
	public int searchOption;
	/**
	 * Account number:
		+ ·    define: tài khoản là một phần của contract số, contract số gồm nhiều element, trong đó có “customerNo”. Để tạo ra tài khoản của KH  (dùng để trade) thì phải có contract số và sử dụng API "auth/register" để active contract.
		
		+ ·    "Customer No": DIC đã xóa account, từ bản  trở về trước thì Customer No được biểu diễn bằng 6 ký tự,  về sau thì tất cả các NTDT mới đc tạo ra và phải biểu diễn bằng 10 ký tự. Mặc định khi tạo mới NTDT tự động convert 
		100xxx  =>    000100xxxx
		…
		
		+ ·    Gen tài khoản tự động.
		  tạo 1 tiểu khoản (1 contract mới) trên DIC (từ call center): hệ thống sẽ cấp ra Customer No
		  Sau khi có contract Cơ sở thì gen Contract PS. Với NĐT DV, thì gen thêm Cmargin và contract PA
		
	 */
	public String accountNo;
	/**
	 * Receiver Account
	 */
	public String receiverAccount;
	/**
	 * Trạng thái.
	 */
	public int status;
	
	/**
	 * Page number sent to the server; whether counting starts at zero or one is not set here.
	 */
	public int pageIndex;
	
	/**
	 * Rows per page. Leaving it unset sends 0, the int default.
	 */
	public int pageSize;
	
}
