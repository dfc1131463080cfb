package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Balance query keyed only by accountNo; the inherited RequestParam fields go along with it.
 */
public class UF_MT_GetMoneyTransferBalanceRequest extends RequestParam {
	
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
	
}
