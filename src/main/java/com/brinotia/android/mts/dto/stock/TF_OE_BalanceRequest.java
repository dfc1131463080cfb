/*
 * Balance request for an account, a symbol and a price, whose id defaults to an empty string
 * rather than null.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

public class TF_OE_BalanceRequest extends RequestParam{
	
	public String id = "";
	public String accountNo;
	public String symbol;
	public String price;
    /**
     * The debug text lists customerId, inherited from RequestParam, plus accountNo and symbol. id
     * and price are left out.
     */
    @Override
    public String toString(){
        String str = ">>> TF_OE_BalanceRequest\n";
        str += "customerId = " + customerId + "\n";
        str += "accountNo = " + accountNo + "\n";
        str += "symbol = " + symbol;
        return str;
    }
}
