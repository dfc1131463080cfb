package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

import java.util.ArrayList;

/**
 * Request with one account, OTP type, int type and PIN, plus five string lists.
 */
public class FO_UF_CA_NewCashAdvance_V2Request extends RequestParam {
    public String accountNo;
    public String otpType;
    public int type;
    /**
     * The five lists are separate fields, so nothing here keeps their lengths equal or their
     * entries aligned.
     */
    public ArrayList<String> cashAmounts;
    public ArrayList<String> tradeDates;
    public ArrayList<String> netAdvances;
    public ArrayList<String> maximumAdvances;
    public ArrayList<String> fees;
    public String pinCode;
}
