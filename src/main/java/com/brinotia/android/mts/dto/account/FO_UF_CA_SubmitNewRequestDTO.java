/*
 * Result entry: a MessageLangDto message, a partner code and the string adavanceStatus.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.trading.MessageLangDto;

public class FO_UF_CA_SubmitNewRequestDTO {
    public MessageLangDto msgLanguage;
    public String partnerCode;
    public   String adavanceStatus;

}
