/*
 * One stock transfer history row with the same field names and types as
 * FO_UF_ST_GetStockTransferStatusDTO. The two are unrelated classes, so a field added to one is
 * absent from the other.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_ST_GetStockTransferHistoryDTO {
	public float fee;
	public String transferDate;
	public int secType;
	public int executedQtty;
	public String traderId;
	public String symbol;
	public String accountNo;
	public int volume;
	public String transferTime;
	public String receiver;
	public long iD;
	public String contractNo;
	public int isNew;
	public String reason;
	public int status;
	public String customerId;
	public String source;
	public int feeType;
	public String approveTime;
	public String approveId;
	public String remark;
	public String editTime;
}
