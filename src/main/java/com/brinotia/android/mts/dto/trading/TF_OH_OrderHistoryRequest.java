/*
 * Order history query with String filters, an int orderStatus, and int paging fields that default
 * to 0, plus a multi-line toString for logging.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class TF_OH_OrderHistoryRequest extends RequestParam {
	public String accountNo;
	public String symbol;
	public String channel;
	public String beginDate;
	public String endDate;
	public int pageSize;
	public int pageIndex;
	public int orderStatus;
	public String side;

	/**
	 * Prints the inherited customerId first, then accountNo through pageSize, one field per line,
	 * with no trailing newline. The side field is not printed, and a null field shows as "null",
	 * so a null symbol gives "symbol: null".
	 */
	@Override
	public String toString()
	{
		String customer = "customerId: " + customerId + "\n";
		String accNO = "accountNo: " + accountNo + "\n";
		String symbolStr = "symbol: " + symbol + "\n";
		String orderStatusStr = "orderStatus: " + orderStatus + "\n";
		String channelStr = "channel: " + channel + "\n";
		String beginDateStr = "beginDate: " + beginDate + "\n";
		String extEnDate = "endDate: " + endDate + "\n";
		String extPageIndex = "pageIndex: " + pageIndex + "\n";
		String extPageSize = "pageSize: " + pageSize;
		return ">>> TF_OH_OrderHistoryRequest\n" + customer + accNO + symbolStr + orderStatusStr + channelStr + beginDateStr + extEnDate
				+ extPageIndex + extPageSize;
	}
}
