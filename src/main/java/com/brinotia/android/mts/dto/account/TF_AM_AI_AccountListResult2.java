/*
 * Holds one account row from an account list, with lists of per-channel permissions and OTP
 * profiles. getCustomerName returns the stored name after Utils.decodeHTML and leaves the field
 * itself unchanged.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

public class TF_AM_AI_AccountListResult2 {
    public String accountNo;
    public String customerId;
    public int    isDefault   ;
    /**
     * Starts at -1, while every other int field here starts at 0.
     */
    public int   selectedIndex    = -1;
    public int   accountType;
    public String customerName;
    public String customerNo;
    public String creditType;
    public int   isDelegate;
    public int   rowIndex;
    public int   totalRow;
    public int   aUTOADV;

    public ArrayList<TF_AM_AI_AccountListResultPermission> permissions;
    public ArrayList<OTPDto> oTPProfiles ;

    public String getCustomerName(){
        return Utils.decodeHTML(customerName);
    }
}
