/*
 * Adapts a list of cash advance history records to rows in a ListView. Each row shows the request,
 * sell and receive dates, the gross amount, fee, net amount and a status text. Backgrounds
 * alternate by row index. The constructor sets the first list, and each notifyDataSetChanged call
 * replaces it with the list held by AccountManager before the view is refreshed.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceHistoryDataDto;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_CA_HistoryAdapter extends BaseAdapter {

    private ArrayList<FO_UF_CA_GetAdvanceHistoryDataDto> dataDto;
    private FO_UF_CA_HistoryFragment _parent;
    private LayoutInflater mInflater;
    public int dataId = -1;
    private String txtContent = "";
    private Context mContext;
    private String valueSelected = "";
    private int selectedPosition = -1;

    private int status = -1;
    private String caStatus;

    private class ViewHolderTodayOrders {
        private LinearLayout layout;
        private TextView txtRequestTime, txtAdvanceFee;
        private TextView txtSellDate, txtReceivedDay, txtCashReceive,
        txtGrossMoney, txtStatus;
    }

    public FO_UF_CA_HistoryAdapter(Context context, FO_UF_CA_HistoryFragment parent,
            ArrayList<FO_UF_CA_GetAdvanceHistoryDataDto> data) {
        mContext = context;
        _parent = parent;
        dataDto = data;
        // The inflater comes from the context given to the constructor and is used for every new
        // row.
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, and getItem then returns null.
        if (dataDto == null) {
            return 0;
        }
        return dataDto.size();
    }

    @Override
    public Object getItem(int position) {
        if (dataDto == null) {
            return null;
        }
        return dataDto.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // The list passed to the constructor is replaced on each refresh. New history data must
        // therefore be stored in AccountManager before this is called.
        dataDto = AccountManager.getInstance().getAdvanceHistories();

        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderTodayOrders holder;
        // A new row is inflated only when no recycled view is given. Its child views are kept in a
        // holder stored as the view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.fo_uf_ca_status_cell_controller, parent, false);
            holder = new ViewHolderTodayOrders();
            holder.txtRequestTime = (TextView) convertView
                    .findViewById(R.id.txt_ca_request_time);
            holder.txtAdvanceFee = (TextView) convertView
                    .findViewById(R.id.txt_ca_advance_fee);
            holder.txtSellDate = (TextView) convertView
                    .findViewById(R.id.txt_ca_sell_date);
            holder.txtReceivedDay = (TextView) convertView
                    .findViewById(R.id.txt_ca_receive_day);
            holder.txtCashReceive = (TextView) convertView
                    .findViewById(R.id.txt_ca_cash_receive);
            holder.txtGrossMoney = (TextView) convertView
                    .findViewById(R.id.txt_ca_gross_money_request);
            holder.txtStatus = (TextView) convertView
                    .findViewById(R.id.txt_ca_status);
            holder.layout = (LinearLayout) convertView
                    .findViewById(R.id.layout_ca_status_cell);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderTodayOrders) convertView.getTag();
        }

        // All three dates are formatted with Utils.getStringFormatDateTime with "" as the second
        // argument.
        holder.txtRequestTime.setText(Utils.getStringFormatDateTime(
                dataDto.get(position).advanceDate, ""));
        holder.txtSellDate.setText(Utils.getStringFormatDateTime(
                dataDto.get(position).tradeDate, ""));
        holder.txtReceivedDay.setText(Utils.getStringFormatDateTime(
                dataDto.get(position).dueDate, ""));
        // The gross, fee and net amounts use the same formatter as stock volumes.
        holder.txtGrossMoney.setText(Utils.formatAsStockVolume(dataDto
                .get(position).grossAdvance));
        holder.txtAdvanceFee.setText(Utils.formatAsStockVolume(dataDto
                .get(position).advanceFEE));
        holder.txtCashReceive.setText(Utils.formatAsStockVolume(dataDto
                .get(position).nETAdvance));
        status = dataDto.get(position).advanceStatus;
        // The numeric advanceStatus is turned into display text by Utils.getCashAdvanceStatusMsg,
        // using this adapter's context.
        caStatus = Utils.getCashAdvanceStatusMsg(mContext, status);
        holder.txtStatus.setText(caStatus.toString());

        // Even rows get row_4_cell_state and odd rows row_3_cell_state. For example, positions 0
        // and 2 share one background and position 1 gets the other.
        if (position % 2 == 0)
        {
            holder.layout.setBackgroundResource(R.drawable.row_4_cell_state);
        }
        else
        {
            holder.layout.setBackgroundResource(R.drawable.row_3_cell_state);
        }
        return convertView;
    }

}
