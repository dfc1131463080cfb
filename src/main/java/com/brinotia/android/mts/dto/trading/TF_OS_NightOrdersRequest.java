/*
 * Serializable request parameters holding paging, symbol, side, channel, account, ID-list and
 * status filters as public fields.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.io.Serializable;

public class TF_OS_NightOrdersRequest extends RequestParam implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = 3348840370723430326L;
	
	public int pageIndex;
	public int pageSize;
	public String symbol = "";
	public int canCancel;
	public String channelId = "";
	public String accountNo;
	public String idList = "";
	public String side = "";
	/**
	 * These four status filters are boxed Booleans, so an unset one stays null.
	 */
	public Boolean isCancelled;
	public Boolean isWaiting;
	public Boolean isSent;
	public Boolean isRejected;
}
