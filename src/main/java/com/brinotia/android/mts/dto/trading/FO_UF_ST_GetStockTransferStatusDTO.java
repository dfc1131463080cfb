/*
 * Transfer status row whose fields match FO_UF_ST_GetStockTransferHistoryDTO name for name.
 * Neither class extends the other, so code handling both cannot use one in place of the other.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_ST_GetStockTransferStatusDTO {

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
