package com.brinotia.android.mts.dto.account;

/**
 * One email or SMS setting made of nine string fields, each named with a lowercase first letter
 * followed by capitals.
 */
public class FO_AM_AI_GetEmailSmsInfoDTO {
    public String cODE;
    public String gROUPCODE;
    public String nAME;
    public String sUBJECT;
    public String cDCONTENT;
    public String tYPE;
    public String dISPLAY;
    public String rEGISTERED;
    public String aLLOWCHANGE;
}
