/*
 * Account holder profile: contact details, identity card data and birthday as text, plus a nested
 * list of delegate account entries.
 */
package com.brinotia.android.mts.dto.trading;

import java.util.ArrayList;

public class FO_UF_QRY_GetAccountInfoDTO {
    public String email;
    public String sex;
    public ArrayList<FO_UF_QRY_GetAccountInfoDTODelegateAccountNos> delegateAccountNos;
    public String birthday;
    public String address;
    public String issuePlace;
    public String fullname;
    public String issueCardNo;
    public String phone;
    public String issueDate;
    public String cellphone;
}
