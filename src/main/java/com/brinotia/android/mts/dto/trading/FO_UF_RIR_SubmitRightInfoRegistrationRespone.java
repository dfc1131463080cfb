/*
 * The submit reply reuses the password change result type from the account package as its result
 * body.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_AM_Change_PasswordDTO;

public class FO_UF_RIR_SubmitRightInfoRegistrationRespone extends ResponseData {
    public FO_AM_Change_PasswordDTO result;
}
