/*
 * Fund action request: account, record id defaulting to 0, symbol, side, long volume, register
 * date, order status, int action code, PIN, remark and cancel status; Serializable.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.io.Serializable;

public class FO_TF_OE_FUND_ActionRequest extends RequestParam implements Serializable {
    public String accountNo;
    public int id = 0;
    public String symbol;
    public String side;
    public long volume;
    public String registerDate;
    public int orderStatus;
    public int action;
    public String pinCode;
    public String remark;
    public int cancelStatus;
}
