/*
 * Carries one int permission tied to an account number and a channel.
 */
package com.brinotia.android.mts.dto.account;

public class TF_AM_AI_AccountListResultPermission {
    public String accountNo;
    public String channel;
    public int    permission;
}
