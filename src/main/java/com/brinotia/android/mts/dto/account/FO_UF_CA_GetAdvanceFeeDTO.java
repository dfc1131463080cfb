/*
 * Four double amounts: tax, advance fee, gross advance and net advance.
 */
package com.brinotia.android.mts.dto.account;

public class FO_UF_CA_GetAdvanceFeeDTO {
    public double tax;
    public double advanceFee;
    public double grossAdvance;
    public double netAdvance;

}
