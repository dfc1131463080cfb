/*
 * Asks for confirmation of several contracts for one account; the OTP type goes out as an int and
 * comes back as text in the reply DTO.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.util.ArrayList;

public class FO_UF_OTH_KH_CreateRequestForIndentureConfirmationRequest extends RequestParam {
    public ArrayList<String> contractNos;
    public String accountNo;
    public int otpType;
}
