/*
 * Response whose payload is a single string result on the shared base.
 */
package com.brinotia.android.mts.dto;

public class GeneralAPIResponse extends ResponseData {
    public String result;
}
