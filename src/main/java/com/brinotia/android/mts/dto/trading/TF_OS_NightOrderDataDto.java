/*
 * Order row that implements Serializable with no declared serialVersionUID, so adding or changing
 * fields alters the computed id, and older serialized copies then fail to read. Its numeric fields
 * mix int, long and double types, and cancelResult starts as an empty String rather than null.
 */
package com.brinotia.android.mts.dto.trading;

import java.io.Serializable;

public class TF_OS_NightOrderDataDto implements Serializable {
	public double executedPrice;
	public String messageType;
	public String orderSource;
	public String orderTime;
	public String customerId;
	public long canEdit;
	public String cancelledConfirmNo;
	public String market;
	public int ordRejReason;
	public String secSymbol;
	public int orderType;
	public String sentTime;
	public long stopPrice;
	public long publishVol;
	public int referID;
	public double cancelledVolume;
	public int realID;
	public String confirmNo;
	public int executedVol;
	public double price;
	public int totalRow;
	public String marketStatus;
	public double cancelVolume;
	public int iD;
	public int ind;
	public int orderStatus;
	public String cancelledTime;
	public String account;
	public int cancelStatus;
	public long volume;
	public String conPrice;
	public long canCancel;
	public String traderID;
	public String side;
	public String cancelResult = "";
}
