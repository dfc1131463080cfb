/*
 * Parameters to register a rights action: PIN, symbol, entry and camas IDs, account, volume, price
 * and total, the action type and the OTP type.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.io.Serializable;

public class FO_UF_RIR_NewRightInfoRegistrationRequest extends RequestParam implements Serializable {
    public String pinCode;
    public String symbol;
    public int id;
    public String accountNo;
    public long compUnitNew;
    public String camasId;
    public int volume;
    public long price;
    public long total;
    public int rightType;// 0: Exercise   //1: Lose    //2: Oversubscribed
    public int otpType;//1: SMS    //2: Ma the
}
