/*
 * Holds a symbol with its change flag and odd-lot marker; the two-argument constructor sets the
 * marker to false.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

public class DynamicChange {
    public String symbol;
    public long flagChange;
    public boolean isOddLot;

    public DynamicChange(String symbol, long flagChange) {
        this.symbol = symbol;
        this.flagChange = flagChange;
        this.isOddLot = false;
    }

    public DynamicChange(String symbol, long flagChange, boolean isOddLot) {
        this.symbol = symbol;
        this.flagChange = flagChange;
        this.isOddLot = isOddLot;
    }
}
