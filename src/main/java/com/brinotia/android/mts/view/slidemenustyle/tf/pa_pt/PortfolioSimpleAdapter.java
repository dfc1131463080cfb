/*
 * Feeds the put-through stock list with holdings taken from the account manager's put-through
 * stock balance. Each row shows the symbol, account number, available volume and pledged volume.
 * Recycled row views keep their looked-up child views in a tag holder.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.pa_pt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCDDTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class PortfolioSimpleAdapter extends MTSBaseAdapter<FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCDDTO> {

    /**
     * The rows come from AccountManager on each call rather than from a list held here, so the
     * adapter reflects whatever balance list the manager currently holds.
     */
    @Override
    protected ArrayList<FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCDDTO> getData() {
        return AccountManager.getInstance().getStockBalanceForPutThrough();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when there is no recycled view. Otherwise the holder stored
        // in the tag is reused, which skips repeating the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tf_oe_pt_common_view_list_cell, parent, false);
            holder = new ViewHolder();
            holder.rootCell = (LinearLayout) convertView.findViewById(R.id.tf_oe_pt_common_view_list_cellRoot);
            holder.mts_portfolio_stock_symbol = (TextView) convertView.findViewById(R.id.mts_portfolio_stock_symbol);
            holder.tf_oe_pt_status_sellAccountNo = (TextView) convertView.findViewById(R.id.tf_oe_pt_status_sellAccountNo);
            holder.mts_stockTranfer_available = (TextView) convertView.findViewById(R.id.mts_stockTranfer_available);
            holder.mts_portfolio_pledge_long = (TextView) convertView.findViewById(R.id.mts_portfolio_pledge_long);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Backgrounds alternate by row parity: rows 0, 2 and 4 get row_4_cell_state, and rows 1
        // and 3 get row_3_cell_state. The background is set on every call because a recycled cell
        // may have come from a row of the other parity.
        if (position % 2 == 0) {
            holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
        } else {
            holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
        }
        FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCDDTO data = getItemByPosition(position);

        holder.mts_portfolio_stock_symbol.setText(data.symbol);
        holder.tf_oe_pt_status_sellAccountNo.setText(data.accountNo);
        // Both the available and the pledged quantities go through the stock-volume formatter. The
        // symbol and account number are shown as they are.
        holder.mts_stockTranfer_available.setText(Utils.formatAsStockVolume(data.available));
        holder.mts_portfolio_pledge_long.setText(Utils.formatAsStockVolume(data.pledgeShare));

        return convertView;
    }

    class ViewHolder {
        LinearLayout rootCell;
        TextView mts_portfolio_stock_symbol;
        TextView tf_oe_pt_status_sellAccountNo;
        TextView mts_stockTranfer_available;
        TextView mts_portfolio_pledge_long;

    }

}
