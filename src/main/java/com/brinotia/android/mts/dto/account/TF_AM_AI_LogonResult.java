/*
 * Wraps a TF_AM_AI_LogonDto with success, paging and return-code fields; isSuccess is a boxed
 * Boolean and can be null.
 */
package com.brinotia.android.mts.dto.account;

public class TF_AM_AI_LogonResult {
    public Boolean                 isSuccess            ;
    public int                     isNext                ;
    public int                     rowCount              ;
    public TF_AM_AI_LogonDto       result                ;
    public String                  retCode               ;
}
