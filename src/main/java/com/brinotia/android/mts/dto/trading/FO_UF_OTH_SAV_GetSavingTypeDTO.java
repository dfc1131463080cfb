/*
 * One saving product option: minimum amount, auto-withdraw value, interest rate, and code, name
 * and type as text.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_OTH_SAV_GetSavingTypeDTO {
    public long minimumAmt;
    public long autoWithdraw;
    public double interestRate;
    public String savingTypeCode;
    public String savingTypeName;
    public String savingType;
}
