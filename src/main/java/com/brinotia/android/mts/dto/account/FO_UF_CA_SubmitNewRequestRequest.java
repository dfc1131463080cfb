/*
 * Request carrying account, contract number and confirm code as strings, with otpType as an int.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_CA_SubmitNewRequestRequest extends RequestParam {
    public  String accountNo;
    public  String contractNo;
    public  String confirmCode;
    public int otpType;
}
