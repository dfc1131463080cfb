/*
 * Holds the session and identity data returned at logon, all as strings: customer and default
 * customer IDs, partner code, session ID, name, email, OTP, auth status, custody code, account
 * number and credit type.
 */
package com.brinotia.android.mts.dto.account;

public class TF_AM_AI_LogonDto {
    public String customerId        ;
    public String partnerCode       ;
    public String sessionID         ;
    public String customerName      ;
    public String email             ;
    public String defaultCustomerId ;
    public String oTP               ;
    public String authStatus        ;
    public String custodyCD         ;
    public String accountNo         ;
    public String creditType        ;
}
