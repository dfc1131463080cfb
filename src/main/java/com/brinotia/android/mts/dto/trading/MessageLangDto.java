/*
 * One text held in three String fields: vi, en and jp.
 */
package com.brinotia.android.mts.dto.trading;

public class MessageLangDto {
	public String vi;
	public String en;
	public String jp;
}
