/*
 * Wraps a TF_AM_AI_CustomerInfoDTO with paging and return-code fields; intSuccess is a boxed
 * Boolean and can be null.
 */
package com.brinotia.android.mts.dto.account;

public class TF_AM_AI_CustomerInfoResult {
	public int                      isNext      ;
	public Boolean                  intSuccess  ;
	public int                      rowCount    ;
	public String                   retCode     ;
	public TF_AM_AI_CustomerInfoDTO result      ;
}
