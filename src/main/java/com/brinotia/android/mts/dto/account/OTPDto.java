/*
 * Function name, codes and status as strings, with an int type.
 */
package com.brinotia.android.mts.dto.account;

public class OTPDto {
    public  String functionName;
    public  String functionCode;
    public String functionCodeFlex;
    public  String status;
    public int type;
}
