/*
 * Flat record for one CC entry, returned as list items by the GetCC response. Status, id, language
 * id and auth type are ints, the IVR mobile auth value is a boolean, and the remaining fields are
 * strings. Field names are all lower case after the first letter, such as cccustomerId, while the
 * request spells the same value cCCustomerId.
 */
package com.brinotia.android.mts.dto.account.cc;

public class FO_AM_CC_GetCC_DTO {
	/** 
	 status
	    */
	public int status;
	/** 
	 branchid
	    */
	public String branchid;
	/** 
	 modifyChannel
	    */
	public String modifyChannel;
	/** 
	 CCCustomerId
	    */
	public String cccustomerId;
	/** 
	 languageId
	    */
	public int cclanguageid;
	/** 
	 CCIVRMobileAuth
	    */
	public boolean ccivrmobileauth;
	/** 
	 modifier
	    */
	public String modifier;
	/** 
	 lastUpdateTime
	    */
	public String lastupdateTime;
	/** 
	 CCDate
	    */
	public String ccdate;
	/** 
	 customerName
	 */
	public String customerName;
	/** 
	 CCAuthType
	    */
	public int ccauthtype;
	/** 
	 id
	 */
	public int id;
	/** 
	 CCMobile
	 */
	public String ccmobile;
	/** 
	 channel
	 */
	public String channel;
	/** 
	 CCTime
	    */
	public String cctime;
	/** 
	 lastupdate
	    */
	public String lastupdate;
}
