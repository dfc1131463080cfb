/*
 * One execution-transaction row for the list in FO_TF_OS_SEL_OrderInfoExecTrans_Response. Many
 * fields share names with FO_TF_OS_Get_OrderInfoDTO but differ in type, so values cannot move
 * across without conversion.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_OS_SEL_OrderInfoExecTrans_DTO {
	public long iND, tOTAL_ROW;
	public int execTransType;
	public long cOO_ID ;
	public long sourceID, iD;
	public String  traderID;
	public String marketStatus, orderNo, orderTime, orderSource;
	public String accountNo, customerId;
	public long orderStatus, numOfMatch;
	public String market, secSymbol, side;
	public double price, orderValue;
	public String conPrice;
	public double matchedPrice, stopPrice;
	public long value, volume, editedVolume, publishVol, cancelVolume,  matchedVolume,  canCancel, canEdit, remainVol;
	public String matchedTime, cancelledTime;
	/**
	 * cancelRejectReason is a long here, and orderRejectReason below is one too, while
	 * FO_TF_OS_Get_OrderInfoDTO holds both as strings.
	 */
	public long cancelledSourceID, parentID, cancelStatus, cancelRejectReason, changeSourceId;
	public long isNew ,orderRejectReason;
	 public double changeStatus;
	 public long cancelledVolume;

	 public long  total_Volume;
	 public double total_OrderValue, total_ExecutedVol, total_ExecutedVal, total_CancelledVol;
	 public double executedVal;
	 /**
	  * commission, tax and feeRatio are longs here, but a double, a float and a float in
	  * FO_TF_OS_Get_OrderInfoDTO.
	  */
	 public long commission ,tax,  feeRatio ;
	 public double total_Value;
	 public double total_Tax, total_Commission;
	 public String messageType,changeRejReason;
}
