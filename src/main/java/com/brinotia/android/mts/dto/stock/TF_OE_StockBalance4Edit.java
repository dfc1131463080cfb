/*
 * Edit-flow stock balance that keeps only volCanSell, eXT and pledgeShare.
 */
package com.brinotia.android.mts.dto.stock;

public class TF_OE_StockBalance4Edit {
	

    public long volCanSell;
    public double eXT;
    public double pledgeShare;

}
