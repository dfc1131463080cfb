/*
 * Margin-rate row for one symbol: a volume plus four numeric fields kept as plain public values.
 */
package com.brinotia.android.mts.dto.stock;

public class FO_UF_ST_GetMarginRateDTO {
    public String symbol;
    public double volume;
    public long aVLPP;
    public double vALCANTRANS;
    public double mRPRICE;
    public double mRRATE;
}
