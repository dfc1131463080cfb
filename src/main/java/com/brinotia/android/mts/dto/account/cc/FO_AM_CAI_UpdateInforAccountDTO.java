package com.brinotia.android.mts.dto.account.cc;

import com.brinotia.android.mts.RequestParam;

/**
 * Account update payload; it extends RequestParam, so it is sent directly as a request.
 */
public class FO_AM_CAI_UpdateInforAccountDTO extends RequestParam {
	/** 
	 De phan biet user
	    */
	public String accountNo;
	/**
	 * Free-text description.
	 */
	public String desc;
	/** 
	 address
	 */
	public String address;
	/**
	 * Company phone numbers, kept in one string.
	 */
	public String companyPhones;
	/** 
	 email
	 */
	public String email;
	/**
	 * Company address.
	 */
	public String companyAddress;
	/** 
	 userPhone
	 */
	public String phone;
	/** 
	 Token dem den backend de xac nhan co quyen su dung chuc nang khong
	    */
	public String pinToken;
	
	/**
	 * Kind of update; its code values are set by the server.
	 */
	public int type;
	
	/**
	 * Free-text content sent with the update.
	 */
	public String content;
}
