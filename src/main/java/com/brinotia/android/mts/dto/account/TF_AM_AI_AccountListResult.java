/*
 * Nested result with int isNext and rowCount, a retCode string, a list, and a boxed Boolean
 * isSuccess that is null until set, so unboxing it early throws.
 */
package com.brinotia.android.mts.dto.account;

import java.util.ArrayList;

public class TF_AM_AI_AccountListResult {
    public int isNext;
    public Boolean isSuccess;
    public int rowCount;
    public String retCode;
    public ArrayList<TF_AM_AI_AccountListResult2> result;
}
