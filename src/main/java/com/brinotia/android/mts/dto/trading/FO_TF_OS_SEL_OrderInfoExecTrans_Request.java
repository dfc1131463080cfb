package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

/**
 * Query by id, realCustomerId, symbol, side and transDate, with long paging fields.
 */
public class FO_TF_OS_SEL_OrderInfoExecTrans_Request extends RequestParam{
	public long id, pageIndex, pageSize;
	public String realCustomerId, symbol, side, transDate;
}
