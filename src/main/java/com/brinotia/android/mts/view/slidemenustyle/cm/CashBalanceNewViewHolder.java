/*
 * Caches the text views of one cash balance cell so a recycled row can be rebound without lookups,
 * and recolours all of them at once.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewHolder for a cash balance cell
 *
 */
public class CashBalanceNewViewHolder {

    public LinearLayout layoutCell;
    public TextView txtCredit, txtAmount, txtDebt, txtWTS_T2, txtWTR_T2, txtWTS_T1, txtWTR_T1;
    public TextView txtPayment,txtPendingBuy,txtPendingSell;

    /**
     * The seven core views must be set, since they are used without checks; txtPayment may be
     * null, and txtPendingSell is recoloured only when txtPendingBuy is set.
     */
    public void setTextColor(int color) {
        txtCredit.setTextColor(color);
        txtAmount.setTextColor(color);
        txtDebt.setTextColor(color);
        txtWTS_T2.setTextColor(color);
        txtWTR_T2.setTextColor(color);
        txtWTS_T1.setTextColor(color);
        txtWTR_T1.setTextColor(color);
        if(txtPayment != null) txtPayment.setTextColor(color);
        if(txtPendingBuy != null){
            txtPendingBuy.setTextColor(color);
            txtPendingSell.setTextColor(color);
        }
    }

}
