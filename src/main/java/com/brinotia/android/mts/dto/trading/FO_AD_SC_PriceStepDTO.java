/*
 * One price-step band for a market and stock type, with volume limits. min is a boxed Integer, so
 * an absent lower bound stays null, while max defaults to zero.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_AD_SC_PriceStepDTO {
    public int id;
    public String market;
    public int max;
    public Integer min;
    public int priceStep;
    public String stockType;
    public int maxVol;
    public int volumeUnit;
}
