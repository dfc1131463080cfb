/*
 * Binds loan rows to a ListView: one detail row per item, plus a totals row that is visible only
 * under the last item. getView reuses recycled views through a ViewHolder stored in the view's tag
 * and maps the numeric reftype to a loan-kind label. It formats amounts with
 * Utils.formatAsStockVolume and dates with Utils.formatDate. When it binds the last position, it
 * sums paid, no_goc, goc_conLai and lai_cong_don across the whole list. setData swaps in a new
 * list and notifies the ListView so it rebinds.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.account.FO_CM_PM_GET_Total_Loan_Info_DTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class TotalLoan_ListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<FO_CM_PM_GET_Total_Loan_Info_DTO> arrayDataItem;

    public TotalLoan_ListAdapter( TotalLoan_Fragment frag, ArrayList<FO_CM_PM_GET_Total_Loan_Info_DTO> items)
    {
        // Keeps the caller's list reference itself, so until setData is called the adapter and the
        // fragment share one list.
        this.arrayDataItem = items;

        mInflater = LayoutInflater.from( MTSHelper.context);
    }

    public void setData( ArrayList<FO_CM_PM_GET_Total_Loan_Info_DTO> items)
    {
        this.arrayDataItem = items;

        // Without this notification the ListView keeps showing the old count and rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (arrayDataItem == null)
            return 0;

        return arrayDataItem.size();
    }

    @Override
    public Object getItem(int i) {
        if (arrayDataItem == null)
            return null;

        // Out-of-range positions return null instead of throwing.
        if ((i >= 0) && (i < arrayDataItem.size()))
            return arrayDataItem.get(i);

        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        ViewHolder viewHolder;

        // No range check here; ListView only asks for positions below getCount.
        FO_CM_PM_GET_Total_Loan_Info_DTO dataItem = arrayDataItem.get(position);

        // A new view is inflated and its child lookups are cached in a ViewHolder; a recycled view
        // reuses the holder from its tag, so every field below must be set again on each call.
        if (view == null) {
            view = mInflater.inflate(R.layout.fo_cm_pm_total_loan_list_item_layout, viewGroup, false);
            viewHolder = new TotalLoan_ListAdapter.ViewHolder();

            viewHolder.detailRow    = (LinearLayout) view.findViewById(R.id.total_loan_list_item_DetailRow);
            viewHolder.totalRow     = (LinearLayout) view.findViewById(R.id.total_loan_list_item_TotalRow);

            viewHolder.txtRefName   = (TextView) view.findViewById(R.id.total_loan_list_item_refName);
            viewHolder.txtPaid      = (TextView) view.findViewById(R.id.total_loan_list_item_paid);
            viewHolder.txtPaidTotal = (TextView) view.findViewById(R.id.total_loan_list_item_paidTotal);

            viewHolder.txtrlsdate   = (TextView) view.findViewById(R.id.total_loan_list_item_rlsdate);
            viewHolder.txtOverdueDate = (TextView) view.findViewById(R.id.total_loan_list_item_txtView4);
            viewHolder.txtLoanReference = (TextView) view.findViewById(R.id.total_loan_list_item_txtView5);

            viewHolder.txtNo_goc            = (TextView) view.findViewById(R.id.total_loan_list_item_no_goc);
            viewHolder.txtNo_gocTotal       = (TextView) view.findViewById(R.id.total_loan_list_item_no_gocTotal);

            viewHolder.txtGoc_conLai        = (TextView) view.findViewById(R.id.total_loan_list_item_goc_conLai);
            viewHolder.txtGoc_conLaiTotal   = (TextView) view.findViewById(R.id.total_loan_list_item_goc_conLaiTotal);

            viewHolder.txtLai_cong_don      = (TextView) view.findViewById(R.id.total_loan_list_item_lai_cong_don);
            viewHolder.txtLai_cong_donTotal = (TextView) view.findViewById(R.id.total_loan_list_item_lai_cong_donTotal);

            viewHolder.txtLai_xuat          = (TextView) view.findViewById(R.id.total_loan_list_item_lai_xuat);

            view.setTag(viewHolder);
        }
        else {
            viewHolder = (TotalLoan_ListAdapter.ViewHolder) view.getTag();
        }
        viewHolder.dataItem = dataItem;

        int refType = 0;
        String refName = "";
        try {
            // reftype arrives as a string. Values 1 to 4 pick a label, and any other number falls
            // back to the margin label: "3" gives the mortgage label and "7" the margin label. A
            // non-numeric value throws, is caught, and leaves the label text as it was.
            refType = Integer.parseInt(dataItem.reftype);

            switch (refType) {
                case 1:
                    refName = MTSHelper.context.getString(R.string.FO_CM_PM_Loan_Margin);
                    break;
                case 2:
                    refName = MTSHelper.context.getString(R.string.FO_CM_PM_Loan_Advance);
                    break;
                case 3:
                    refName = MTSHelper.context.getString(R.string.FO_CM_PM_Loan_Mortgage);
                    break;
                case 4:
                    refName = MTSHelper.context.getString(R.string.FO_CM_PM_Loan_T3);
                    break;
                default:
                    refName = MTSHelper.context.getString(R.string.FO_CM_PM_Loan_Margin);
                    break;
            }

            viewHolder.txtRefName.setText(refName);
        }catch(Exception e){}


        viewHolder.txtPaid.setText(toString(dataItem.paid));
        viewHolder.txtrlsdate.setText(Utils.formatDate(dataItem.rlsdate));
        viewHolder.txtOverdueDate.setText(Utils.formatDate(dataItem.overduedate));
        viewHolder.txtLoanReference.setText(dataItem.refName);

        viewHolder.txtNo_goc.setText(toString(dataItem.no_goc));
        viewHolder.txtGoc_conLai.setText(toString(dataItem.goc_conLai));
        viewHolder.txtLai_cong_don.setText(toString(dataItem.lai_cong_don));
        viewHolder.txtLai_xuat.setText(dataItem.lai_xuat);

        // The totals row is only shown under the last item
        if (position != (arrayDataItem.size() - 1)) {
            // Hidden explicitly because a recycled view may have been the last row earlier, with
            // its totals row still visible.
            viewHolder.totalRow.setVisibility(View.GONE);
        }else{
            viewHolder.totalRow.setVisibility(View.VISIBLE);

            double fee = 0;
            double noGoc = 0, goc_conLai = 0, lai_cong_don = 0;
            // Totals are recomputed over the whole list every time the last row is bound; with
            // paid values 100 and 250, the paid total shows 350 formatted.
            for (int i = 0; i < arrayDataItem.size(); i++) {
                FO_CM_PM_GET_Total_Loan_Info_DTO item = arrayDataItem.get(i);
                fee = fee + item.paid;
                noGoc = noGoc + item.no_goc;
                goc_conLai = goc_conLai + item.goc_conLai;
                lai_cong_don = lai_cong_don + item.lai_cong_don;
            }

            viewHolder.txtPaidTotal.setText(toString(fee));
            viewHolder.txtNo_gocTotal.setText(toString(noGoc));
            viewHolder.txtGoc_conLaiTotal.setText(toString(goc_conLai));
            viewHolder.txtLai_cong_donTotal.setText(toString(lai_cong_don));
        }

        // Row colours alternate by position, and the totals row takes the opposite drawable to its
        // detail row so it stands apart. With three items the last position is 2, so its detail
        // row uses row_4 and the totals row uses row_3.
        if (position % 2 == 0) {
            viewHolder.detailRow.setBackgroundResource(R.drawable.row_4_cell_state);
            viewHolder.totalRow.setBackgroundResource(R.drawable.row_3_cell_state);
        }
        else{
            viewHolder.detailRow.setBackgroundResource(R.drawable.row_3_cell_state);
            viewHolder.totalRow.setBackgroundResource(R.drawable.row_4_cell_state);
        }

        return view;
    }

    /**
     * Shared formatter for every amount in a row and in the totals.
     */
    private String toString(double number) {
        return Utils.formatAsStockVolume(number);
    }

    /**
     * Caches the child views of one inflated row; dataItem records the item last bound to that
     * row.
     */
    private class ViewHolder {
        public FO_CM_PM_GET_Total_Loan_Info_DTO dataItem;

        private LinearLayout detailRow;
        private LinearLayout totalRow;

        private TextView txtRefName;
        private TextView txtPaid;
        private TextView txtPaidTotal;

        private TextView txtrlsdate;
        private TextView txtOverdueDate;
        private TextView txtLoanReference;

        private TextView txtNo_goc;
        private TextView txtNo_gocTotal;

        private TextView txtGoc_conLai;
        private TextView txtGoc_conLaiTotal;

        private TextView txtLai_cong_don;
        private TextView txtLai_cong_donTotal;

        private TextView txtLai_xuat;
    }

}
