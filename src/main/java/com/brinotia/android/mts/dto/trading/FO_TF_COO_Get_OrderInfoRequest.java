/*
 * Request for an order list filtered by account, order type, side, dates, status, symbol and
 * cancellability; int filters default to 0.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.io.Serializable;

public class FO_TF_COO_Get_OrderInfoRequest extends RequestParam implements Serializable {

    public String accountNo;
    public int orderType;
    public String side;
    public String fromDate;
    public String toDate;
    public int pageNumber;
    public int pageSize;
    public int orderStatus;
    public String secSymbol;
    public int canCancel;
    /**
     * This is fixed so that serialized forms stay compatible across class changes; changing it
     * breaks that compatibility.
     */
    private static final long serialVersionUID = -677772355099422253L;
}
