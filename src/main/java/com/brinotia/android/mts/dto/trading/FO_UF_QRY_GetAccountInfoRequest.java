/*
 * Asks for an account holder's profile by account number and card ID.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_QRY_GetAccountInfoRequest extends RequestParam {

    public String accountNo;
    public String cardId;   //(Mã CMND)

}
