/*
 * Request carrying account, contract number, confirm code and otpType, all four strings, unlike
 * the int otpType of FO_UF_OC_CHK_ConfirmCodeRequest.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_MT_SubmitCancelMoneyTransferRequest extends RequestParam {

    public  String accountNo;
    public  String  contractNo;
    public  String confirmCode;
    public String otpType;
}
