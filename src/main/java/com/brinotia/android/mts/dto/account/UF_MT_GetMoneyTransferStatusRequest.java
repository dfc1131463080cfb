package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Status query with a date range, status filter and paging, but no receiver filter, unlike the
 * history request.
 */
public class UF_MT_GetMoneyTransferStatusRequest extends RequestParam {
	/**
	 * beginDate
	 */
	public String beginDate;
	/**
	 * endDate
	 */
	public String endDate;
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
	 * Status filter. Left unset it is sent as 0.
	 */
	public int  status;
	
	/**
	 * Page number.
	 */
	public int pageIndex;
	
	/**
	 * Rows per page. Left unset it is sent as 0.
	 */
	public int pageSize;

}
