/*
 * Filters and paging for an order-info query, with checkData comparing the filters of two requests
 * field by field.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.io.Serializable;

public class FO_TF_OS_Get_OrderInfoRequest extends RequestParam  implements Serializable{
	private static final long serialVersionUID = -669832355099422253L;
	 public String accountNo, symbol,channelId, idList, side;
	 public boolean isPending = false, isMatched = false,isSemiMatched=false,isCancelling=false, isCancelled=false, isRejected=false;
	 public String market, orderPrice, matchedPrice;
	 public int pageNumber;
	 public int pageSize;

	 public int canCancel=0;

	 /**
	  * Returns true only when account, symbol, channelId, idList, side, market, both price
	  * filters, all six status flags and canCancel match. pageNumber and pageSize are not
	  * compared, so requests that differ only in page, such as page 1 and page 2, count as equal.
	  * A null string on this object throws NullPointerException once the check reaches it, while a
	  * null in the argument just gives false.
	  */
	 public boolean checkData(FO_TF_OS_Get_OrderInfoRequest request)
	 {
		 if(this.accountNo.equals(request.accountNo)
			 		&& this.symbol.equals(request.symbol)
			 		&& this.channelId.equals(request.channelId)
			 		&& this.idList.equals(request.idList)
			 		&& this.side.equals(request.side) && this.isPending == request.isPending
			 		&& this.isMatched == request.isMatched && this.isSemiMatched == request.isSemiMatched && this.isCancelling == request.isCancelling
			 		&& this.isCancelled == request.isCancelled && this.isRejected == request.isRejected
			 		&&  this.market.equals(request.market) && this.orderPrice.equals(request.orderPrice) && this.matchedPrice.equals(request.matchedPrice)
			 		&& this.canCancel == request.canCancel)
			 return true;
		 return false;
	 }
}
