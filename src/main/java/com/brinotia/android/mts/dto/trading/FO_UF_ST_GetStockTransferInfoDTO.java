/*
 * Per-symbol transfer info row that implements Serializable without declaring a serialVersionUID,
 * so Java computes one from the class shape.
 */
package com.brinotia.android.mts.dto.trading;

import java.io.Serializable;

public class FO_UF_ST_GetStockTransferInfoDTO implements Serializable {
	public String accountNo;
	public String symbol;
	public String secType;
	public int status;
	public long volume;
	public int moneyCanTransFromMargin;
	public String highlight;
	public String remark;
	public long aVLPP;
	public long transferAmount;
	public boolean isChecked;
}
