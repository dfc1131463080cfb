/*
 * Parameters for signing order confirmations in bulk: old and new status codes, lists of account,
 * order ID, confirmation ID, symbol and time, plus confirmation code, PIN and OTP type. Nothing in
 * the class ties the lists' lengths or orders together.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.util.ArrayList;

public class FO_UF_OC_SignOrderListRequest extends RequestParam {

    public int orgStatusOC;
    public int statusOC;
    public ArrayList<String> accountNo;
    public ArrayList<Integer> fisOrderID;
    public ArrayList<String> orderConfirmationID;
    public String confirmCode;
    public ArrayList<String> symbol;
    public ArrayList<String> transTime;
    public String orderPin;
    public int otpType;
}
