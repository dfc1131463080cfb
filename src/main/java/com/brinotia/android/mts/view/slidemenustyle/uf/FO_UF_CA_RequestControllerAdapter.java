/*
 * Binds cash advance rows to a list. Every position except the last shows one trade's figures and
 * editable advance inputs, and the final position shows aggregate figures taken from the last
 * item. Rows come from the list given to the constructor until notifyDataSetChanged replaces it
 * with the advance infos held by the AccountManager singleton. getView reuses recycled rows
 * through ViewHolder, switches between the two sub-layouts inside one inflated cell, and attaches
 * a fresh MyOnEditorActionListener to each of the four inputs. Those listeners pass the row's
 * item, position, text and input number back to the activity, and the detail link calls
 * activity.showCADetail with the row's trade date.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceInfoDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import vn.brinotia.bvsc.mts.R;

/**
 * Cash advance request list adapter; the last row shows the totals
 */
public class FO_UF_CA_RequestControllerAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<FO_UF_CA_GetAdvanceInfoDTO> mData;
    /**
     * Running totals reachable from outside through public access; getView sets all five back to
     * zero whenever it binds the totals row.
     */
    public double grossAdvanceTotal = 0,taxTotal = 0, advanceFeeTotal = 0 , cashAmountTotal = 0 , netAdvanceTotal = 0;
    private FO_UF_CA_RequestControllerActivity activity ;

    public Map <Integer , String> listPosition;
    /**
     * Callback that receives edits. elementNo is 0 or 1 for a trade row's cash-advanced and
     * cash-receive inputs, and 2 or 3 for the same inputs on the totals row.
     */
    public interface OnEditTextChange
    {
        @SuppressWarnings("UnusedParameters")
        void onTextChange(FO_UF_CA_GetAdvanceInfoDTO fo_uf_ca_getAdvanceInfoDTOs, int position , String changeToValue , int elementNo);
    }

    /**
     * Holds the same activity object as the activity field, seen through the callback interface,
     * so the constructor only compiles when the activity implements OnEditTextChange.
     */
    private OnEditTextChange mOnCashAdvancedValueChange;

    /**
     * The given list is used as is until the first notifyDataSetChanged call, after which the
     * adapter reads from AccountManager instead.
     */
    public FO_UF_CA_RequestControllerAdapter(FO_UF_CA_RequestControllerActivity activity,
                                             ArrayList<FO_UF_CA_GetAdvanceInfoDTO> data) {
        mData = data;
        this.activity = activity;
        listPosition = new HashMap<Integer, String>();
        mInflater = (LayoutInflater) MTSHelper.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Event listener whenever user changed the value or manipulate any string
        mOnCashAdvancedValueChange = activity;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloads rows from the AccountManager singleton before notifying, so callers change that
        // shared data rather than the list passed to the constructor; the position map is cleared
        // at the same time.
        mData = AccountManager.getInstance().getAdvanceInfos();
        listPosition = new HashMap<Integer, String>();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows instead of throwing.
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        if (mData == null) {
            return null;
        }
        return mData.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflating only when no recycled row is offered keeps the findViewById lookups to once
        // per row view; later binds read the holder back from the view's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fo_uf_ca_request_cell_controller, parent, false);

            holder = new ViewHolder();

            holder.layoutCellNormal = (LinearLayout) convertView.findViewById(R.id.ca_request_normal_item);
            holder.layoutCellTotal = (LinearLayout) convertView.findViewById(R.id.ca_request_total_item);

            // Normal cell variables
            holder.txtSoldDate = (TextView) convertView.findViewById(R.id.mts_cashadvance_sold_date);
            holder.txtDueDate = (TextView) convertView.findViewById(R.id.mts_cashadvance_due_date);

            holder.mts_ca_trans_detail = (TextView) convertView.findViewById(R.id.mts_ca_trans_detail);

            holder.txtNetSellValue = (TextView) convertView.findViewById(R.id.mts_cashadvance_net_sell_value);
            holder.txtAdvanced = (TextView) convertView.findViewById(R.id.mts_ca_advanced);
            holder.txtAdvancedPending = (TextView) convertView.findViewById(R.id.mts_ca_advanced_pending);
            holder.txtCashAdvance = (TextView) convertView.findViewById(R.id.mts_ca_cash_advance);

            holder.et_cash_advanced_value = (EditText) convertView.findViewById(R.id.mts_ca_cash_advanced_value);
            Utils.autoFormatNumber(holder.et_cash_advanced_value);


            holder.txt_advance_fee = ((TextView)convertView.findViewById(R.id.mts_ca_advance_fee));
            holder.et_cash_receive = ((EditText)convertView.findViewById(R.id.mts_ca_cash_receive));
            Utils.autoFormatNumber(holder.et_cash_receive);

            holder.txt_number_of_advance_date = (TextView) convertView.findViewById(R.id.mts_ca_number_of_advance_date);

            // Total cell variables
            holder.txtNetSellValueTotal = (TextView) convertView.findViewById(R.id.mts_cashadvance_net_sell_value_total);
            holder.txtAdvancedTotal = (TextView) convertView.findViewById(R.id.mts_ca_advanced_total);
            holder.txtAdvancedPendingTotal = (TextView) convertView.findViewById(R.id.mts_ca_advanced_pending_total);
            holder.txtCashAdvanceTotal = (TextView) convertView.findViewById(R.id.mts_ca_cash_advance_total);
            holder.et_cash_advanced_valueTotal = (EditText) convertView.findViewById(R.id.mts_ca_cash_advanced_value_total);
            Utils.autoFormatNumber(holder.et_cash_advanced_valueTotal);
            holder.txt_advance_feeTotal = (TextView) convertView.findViewById(R.id.mts_ca_advance_fee_total);
            holder.et_cash_receiveTotal = (EditText) convertView.findViewById(R.id.mts_ca_cash_receive_total);
            Utils.autoFormatNumber(holder.et_cash_receiveTotal);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Add event listener for editable view
        holder.et_cash_advanced_value.setTag(mData.get(position));
        // Each input is tagged with the current item and given a new listener on every bind,
        // replacing the one left by the row's previous position, so a recycled row reports the
        // item and position it now shows.
        holder.et_cash_advanced_value.setOnEditorActionListener(new MyOnEditorActionListener(convertView,position,R.id.mts_ca_cash_advanced_value,0));
        holder.et_cash_receive.setTag(mData.get(position));
        holder.et_cash_receive.setOnEditorActionListener(new MyOnEditorActionListener(convertView,position,R.id.mts_ca_cash_receive,1));
        holder.et_cash_advanced_valueTotal.setTag(mData.get(position));
        holder.et_cash_advanced_valueTotal.setOnEditorActionListener(new MyOnEditorActionListener(convertView,position,R.id.mts_ca_cash_advanced_value_total,2));
        holder.et_cash_receiveTotal.setTag(mData.get(position));
        holder.et_cash_receiveTotal.setOnEditorActionListener(new MyOnEditorActionListener(convertView,position,R.id.mts_ca_cash_receive_total,3));


        // Check to show/hide right layout
        if (position != mData.size() - 1) {
            // Any position before the last is a trade row. For example, with three items positions
            // 0 and 1 show trades and position 2 shows totals, and a single-item list shows only
            // the totals row.
            holder.layoutCellNormal.setVisibility(View.VISIBLE);
            holder.layoutCellTotal.setVisibility(View.GONE);

            holder.txtSoldDate.setText(Utils.formatDate(mData.get(position).tradeDate));
            holder.txtDueDate.setText(Utils.formatDate(mData.get(position).dueDate));

            holder.txtNetSellValue.setText(Utils.formatAsStockVolume(mData.get(position).cashAmount));
            holder.txtAdvanced.setText(Utils.formatAsStockVolume(mData.get(position).advanceFinished));
            holder.txtAdvancedPending.setText(Utils.formatAsStockVolume(mData.get(position).advancePending));
            holder.txtCashAdvance.setText(Utils.formatAsStockVolume(mData.get(position).maximumAdvance));
            holder.et_cash_receive.setText(mData.get(position).cashReceiveInput+"");
            holder.et_cash_advanced_value.setText(mData.get(position).cashAdvancedValueInput+"");

            holder.txt_advance_fee.setText(Utils.formatAsStockVolume(mData.get(position).advanceFeeDynamic));
            holder.txt_number_of_advance_date.setText(Utils.formatAsStockVolume(mData.get(position).numberOfday));
        }
        else {
            // Binding the totals row zeroes the five public totals and then shows the last item's
            // fields as the aggregate figures.
            grossAdvanceTotal = taxTotal = advanceFeeTotal = cashAmountTotal = netAdvanceTotal = 0;
            holder.layoutCellNormal.setVisibility(View.GONE);
            holder.layoutCellTotal.setVisibility(View.VISIBLE);
            holder.txtNetSellValueTotal.setText(Utils.formatAsStockVolume(mData.get(position).cashAmount));
            holder.txtAdvancedTotal.setText(Utils.formatAsStockVolume(mData.get(position).advanceFinished));
            holder.txtAdvancedPendingTotal.setText(Utils.formatAsStockVolume(mData.get(position).advancePending));
            holder.txtCashAdvanceTotal.setText(Utils.formatAsStockVolume(mData.get(position).maximumAdvance));
            holder.et_cash_advanced_valueTotal.setText(mData.get(position).cashAdvancedValueInputTotal + "");

            holder.et_cash_receiveTotal.setText(mData.get(position).cashReceiveInputTotal+"");
            holder.txt_advance_feeTotal.setText(mData.get(position).advanceFeeDynamicTotal+"");

        }

        // for case click detail transaction for row.
        holder.mts_ca_trans_detail.setTag(mData.get(position));
        // The handler reads the item back from the link's tag at click time, so a recycled row
        // opens the detail for the trade it currently shows rather than one captured when the
        // listener was made.
        holder.mts_ca_trans_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FO_UF_CA_GetAdvanceInfoDTO data = (FO_UF_CA_GetAdvanceInfoDTO) holder.mts_ca_trans_detail.getTag();
                activity.showCADetail(data.tradeDate);
            }
        });

        return convertView;
    }

    /**
     * Caches the child views of one inflated cell; both sub-layouts' views are held together
     * because each row view contains both and only toggles their visibility.
     */
    public class ViewHolder {

        // Normal views
        private LinearLayout layoutCellNormal, layoutCellTotal;
        private TextView txtSoldDate, txtNetSellValue, txtAdvanced, txtAdvancedPending, txtCashAdvance , txtDueDate;
        private EditText et_cash_advanced_value;
        private TextView txt_advance_fee, txt_number_of_advance_date , mts_ca_trans_detail;
        private EditText et_cash_receive;

        // Total views
        private TextView txtNetSellValueTotal, txtAdvancedTotal, txtAdvancedPendingTotal, txtCashAdvanceTotal;
        private EditText et_cash_advanced_valueTotal;
        private TextView txt_advance_feeTotal;
        private EditText et_cash_receiveTotal;
    }

    /**
     * Forwards an editor action from one input to the activity; it stores the row view and input
     * id rather than the input itself and looks the input up again when the action fires.
     */
    class MyOnEditorActionListener implements TextView.OnEditorActionListener{
        private View view ;
        private int pos , resId;
        private EditText editText;
        private int etNo;
        public  MyOnEditorActionListener(View view , int pos , int resId ,int etNo)
        {
            this.view = view;
            this.pos = pos;
            this.resId = resId;
            this.etNo = etNo;
        }
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

            // The input is found in the stored row by its id to read the item tagged on it during
            // the latest bind, while the text comes from the view that fired the event and passes
            // through Utils.removeDecimal.
            editText = ((EditText)this.view.findViewById(resId));
            FO_UF_CA_GetAdvanceInfoDTO return_value = (FO_UF_CA_GetAdvanceInfoDTO) editText.getTag();
            mOnCashAdvancedValueChange.onTextChange(return_value,
                    this.pos,
                    Utils.removeDecimal(textView.getText().toString()),
                    etNo
            );
            // Returning false leaves the action unconsumed, so the keyboard's default handling for
            // it still runs.
            return false;
        }
    };
}
