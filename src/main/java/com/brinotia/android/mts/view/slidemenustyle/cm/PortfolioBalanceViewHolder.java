/*
 * Holds the child views of one portfolio list cell, so PortfolioBalanceAdapter can look them up
 * once when the cell is inflated and reuse them each time it is recycled. One instance serves both
 * the holding layout and the totals layout, since both live in the same inflated cell.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_FolioDTO;

public class PortfolioBalanceViewHolder {

	public int index; // Row position
	public LinearLayout linearCell;
	public TF_CM_PM_Total_Port_FolioDTO data;

	/** Details Cell Start */
	public LinearLayout linearDetailsCell;
	public TextView txtStockSymbol;
	public TextView txtTotal;
	public TextView txtAvail;
	public TextView txtBuy;
	public TextView txtSell;
	public TextView txtAvgPrice;
	public TextView txtMarketPrice;
	public TextView txtValue;
	public TextView txtMarketValue;
	public TextView txtGain;
	public TextView txtGL;

	public Button btnSell;

	/** Details Cell End */
	/** Total Cell Start */
	public LinearLayout linearTotalCell;
	public TextView lblTotal;
	public TextView txtTotalValue;
	public TextView txtTotalMarketValue;
	public TextView txtTotalGain;
	public TextView txtTotalGL;

	public RelativeLayout relativeOrderPlace;

	/**
	 * Applies one color to the symbol, quantity, price and value texts of both layouts. The gain
	 * and percent texts are left out, so they keep the profit colors the adapter sets. Only
	 * lblTotal is null-checked, so every other field must already be bound.
	 */
	public void setTextColor(int color) {
		this.txtStockSymbol.setTextColor(color);
		this.txtTotal.setTextColor(color);
		this.txtAvail.setTextColor(color);
		this.txtBuy.setTextColor(color);
		this.txtSell.setTextColor(color);
		this.txtAvgPrice.setTextColor(color);
		this.txtMarketPrice.setTextColor(color);
		this.txtValue.setTextColor(color);
		this.txtMarketValue.setTextColor(color);
		this.txtTotalValue.setTextColor(color);
		this.txtTotalMarketValue.setTextColor(color);
		if (this.lblTotal != null)
			this.lblTotal.setTextColor(color);
	}
}
