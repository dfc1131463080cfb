/*
 * One delegate entry under the account profile: delegate name, custody code, card, account, type,
 * validity dates and online trading flag.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_QRY_GetAccountInfoDTODelegateAccountNos {
    public String delegateFullName;
    public String effectDate;
    public boolean tradingOnline;
    public String expireDate;
    public String accountNo;
    public String cardID;
    public String accountType;
    public String delegateCustodyCD;
}
