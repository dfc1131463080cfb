/*
 * Binds a list of conditional order DTOs to list rows, filling each row with the order number, id,
 * order and send times, side, symbol, price, volume, type, matched volume and a status text and
 * icon. Data either comes from TradingManager or is passed in, and setData swaps it later and
 * refreshes. Checked orders are kept as ids in one list that the row click handler, checkAll and
 * the selection getters all share, so selection follows the order id rather than the row. The
 * click handler only changes that list after setCanChangeCheck(true).
 */
package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDTOs;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class TF_COO_ManagementAdapter
        extends BaseAdapter {

    /**
     * Row source; null is allowed and makes getCount return 0, so getView is never asked for a row
     * while it is null.
     */
    private ArrayList<FO_TF_COO_Get_OrderInfoDTOs> mlsData;
    private LayoutInflater mInflater;
    private boolean isSelectedAll;
    private boolean canChangeCheck;
    /**
     * Ids of checked orders, not row positions, so a checked order stays checked when rows are
     * reordered or recycled.
     */
    private ArrayList<Integer> checkedList;
    int item_color_checked;
    int item_color_unchecked;
    private ItemClickedListenerCOO itemClickedListenerCOO;
    /**
     * Position of the row drawn with the selected background; -1 matches no position, so no row is
     * highlighted.
     */
    public int selectedIndex =  -1;


    /**
     * With false the list stays null and the adapter shows no rows until setData is called.
     */
    public TF_COO_ManagementAdapter(boolean isDownload) {
        if (isDownload) {
            mlsData = TradingManager.getInstance().getFO_TF_COO_Get_OrderInfo();
        }
        inintAdapter();
    }


    public TF_COO_ManagementAdapter(ArrayList<FO_TF_COO_Get_OrderInfoDTOs> dTOsArrayList) {
        mlsData = dTOsArrayList;
        inintAdapter();
    }

    /**
     * Needs MTSHelper.context to be set before any constructor runs. Both checkbox colors are
     * looked up here once and reused on every bind.
     */
    public void inintAdapter() {
        mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        item_color_checked = MTSHelper.context
                .getResources()
                .getColor(R.color.order_status_item_checked_color);
        item_color_unchecked = MTSHelper.context
                .getResources()
                .getColor(R.color.order_status_item_unchecked_color);

        checkedList = new ArrayList<Integer>();
    }

    /**
     * The new list replaces the old one by reference. The checked id list is left as it is, so ids
     * from the earlier data stay selected.
     */
    public void setData(ArrayList<FO_TF_COO_Get_OrderInfoDTOs> dTOsArrayList) {
        mlsData = dTOsArrayList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mlsData == null) {
            return 0;
        }
        return mlsData.size();
    }

    @Override
    public FO_TF_COO_Get_OrderInfoDTOs getItem(final int position) {
        if (mlsData == null) {
            return null;
        }
        return mlsData.get(position);
    }

    /**
     * The row position serves as the id, so ids are not stable when the data changes.
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        final FO_TF_COO_Get_OrderInfoDTOs item = mlsData.get(position);
        ViewHolder viewHolder;
        View view = convertView;

        if (view == null) {
            view = mInflater.inflate(R.layout.tf_coo_management_cellview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtNo = (TextView) view.findViewById(R.id.txt_orderNo_tf_coo);
            viewHolder.txtOrderId = (TextView) view.findViewById(R.id.txt_orderID_tf_coo);
            viewHolder.txtOrderTime = (TextView) view.findViewById(R.id.txt_orderTime_tf_coo);
            viewHolder.txtSendTime = (TextView) view.findViewById(R.id.txt_sendTime_tf_coo);
            viewHolder.txtOrderSide = (TextView) view.findViewById(R.id.txt_orderside_tf_coo);
            viewHolder.txtSymbol = (TextView) view.findViewById(R.id.txt_symbol_tf_coo);
            viewHolder.txtPrice = (TextView) view.findViewById(R.id.txt_price_tf_coo);
            viewHolder.txtVolume = (TextView) view.findViewById(R.id.txt_orderVolume_tf_coo);
            viewHolder.txtOrderType = (TextView) view.findViewById(R.id.txt_orderType_tf_coo);
            viewHolder.txtMatched = (TextView) view.findViewById(R.id.txt_matched_tf_coo);
            viewHolder.txtStatus = (TextView) view.findViewById(R.id.txt_status_tf_coo);
            viewHolder.imgStatus = (ImageView) view.findViewById(R.id.img_status_tf_coo);
            viewHolder.orderCheckedBoxCOOLayout = (LinearLayout) view.findViewById(R.id.orderCheckedBoxCOOLayout);
            viewHolder.orderCheckedBoxCOOLayout.setVisibility(View.GONE);
            viewHolder.orderCheckedBoxCOO = (RelativeLayout) view.findViewById(R.id.orderCheckedBoxCOO);
            final ViewHolder viewHolder1 = viewHolder;
            // The handler reads viewHolder1.item when the click happens, not when the view is
            // inflated, so it always acts on the order currently bound to this recycled view.
            viewHolder.orderCheckedBoxCOOLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final FO_TF_COO_Get_OrderInfoDTOs tmp = viewHolder1.item;
                    if (!canChangeCheck) {
                        return;
                    }
                    // An order with canCancel of 0 is never added; its box is hidden instead.
                    if (tmp.canCancel == 0) {
                        viewHolder1.orderCheckedBoxCOO.setVisibility(View.GONE);
                        return;
                    }
                    // The id is checked before adding, so one click never stores the same id
                    // twice.
                    if (checkedList.contains(tmp.id)) {
                        removeItem(tmp);
                        viewHolder1.orderCheckedBoxCOO.setBackgroundColor(item_color_unchecked);
                    }
                    else {
                        selectItem(tmp);
                        viewHolder1.orderCheckedBoxCOO.setBackgroundColor(item_color_checked);
                    }
                    if (itemClickedListenerCOO != null) {
                        // The index passed is always 0, so listeners learn only that the selection
                        // changed, not which row changed.
                        itemClickedListenerCOO.onItemClickedCOO(0);
                    }
                }
            });

            viewHolder.layout = (LinearLayout) view.findViewById(R.id.ln_root_tf_coo);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Must be set on every bind, whether the view is new or recycled, because the click
        // handler reads it.
        viewHolder.item = item;

        // The color is reset on each bind because a recycled view may still show the previous
        // row's checked color.
        if (checkedList.contains(item.id)) {
            viewHolder.orderCheckedBoxCOO.setBackgroundColor(item_color_checked);
        }
        else {
            viewHolder.orderCheckedBoxCOO.setBackgroundColor(item_color_unchecked);
        }

        // Shows a 1-based row number, so position 0 is shown as 1.
        viewHolder.txtNo.setText(String.valueOf(position + 1));
        viewHolder.txtOrderId.setText(String.valueOf(item.id));
        viewHolder.txtOrderTime.setText(
                Utils.getStringFormatDateTime(item.orderDate, item.orderTime));
        viewHolder.txtSendTime.setText(
                Utils.getStringFormatDateTime(item.sentDate, item.sentTime));
        viewHolder.txtOrderSide.setText(Utils.formatSideString(item.side));
        Utils.applySideColor(viewHolder.txtOrderSide, item.side);
        viewHolder.txtSymbol.setText(item.stockName);

        String conPrice;
        String marketCode = StockDataManager.getInstance()
                .determineMarketCodeForSymbol(item.stockName);
        // When Utils.isTypeOfLimitOrder accepts the condition price, the numeric price is shown.
        // Otherwise the condition price is formatted with the market code looked up for the
        // symbol.
        if (Utils.isTypeOfLimitOrder(item.conPrice)) {
            conPrice = Utils.formatStockPrice(item.price);
        }
        else {
            conPrice = Utils.formatStockConPrice(item.conPrice, marketCode);
        }
        viewHolder.txtPrice.setText(conPrice);
        viewHolder.txtVolume.setText(Utils.getStringFromNumber(Long.valueOf(item.volume)));
        viewHolder.txtOrderType.setText(Utils.getOrderType(item.cOOType));

        int matchedVolume = item.matchedVolume;

        // A matched volume of zero or less shows the empty-string resource instead of a number.
        if (matchedVolume > 0) {
            viewHolder.txtMatched.setText(String.valueOf(matchedVolume));
        }
        else {
            viewHolder.txtMatched.setText(MTSHelper.getString(R.string.mts_empty_string));
        }

        viewHolder.txtStatus.setText(getOrderStatus(item.cOOOrderStatus));
        viewHolder.imgStatus.setBackgroundResource(getImgStatus(item.cOOOrderStatus));

        // Only canCancel equal to 1 shows the box; any other value hides it.
        if (item.canCancel == 1) {
            viewHolder.orderCheckedBoxCOO.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.orderCheckedBoxCOO.setVisibility(View.GONE);
        }


        // The selected row takes a plain color; other rows alternate drawables, so position 0 uses
        // row_4 and position 1 uses row_3.
        if (selectedIndex == position) {
            viewHolder.layout.setBackgroundColor(MTSHelper.getColor(R.color.listview_bg_color_selected));
        }
        else {
            if (position % 2 == 0) {
                viewHolder.layout.setBackgroundResource(R.drawable.row_4_cell_state);
            }
            else {
                viewHolder.layout.setBackgroundResource(R.drawable.row_3_cell_state);
            }
        }

        return view;
    }


    /**
     * Maps a status code to its label; -1 gives the "all" label and any code not listed gives an
     * empty string.
     */
    private String getOrderStatus(final int orderStatus) {
        String result = "";
        switch (orderStatus) {
            case -1:
                result = MTSHelper.getString(R.string.mts_status_all);
                break;
            case 1:
                result = MTSHelper.getString(R.string.COO_OderInfo_Status_OPEN);
                break;
            case 2:
                result = MTSHelper.getString(R.string.COO_OderInfo_Status_WFBT);
                break;
            case 3:
                result = MTSHelper.getString(R.string.COO_OderInfo_Status_TRIGGERED);
                break;
            case 4:
                result = MTSHelper.getString(R.string.COO_OderInfo_Status_PMPC);
                break;
            case 5:
                result = MTSHelper.getString(R.string.COO_OderInfo_Status_WFFM);
                break;
            case 6:
                result = MTSHelper.getString(R.string.COO_OderInfo_Status_MATCHED);
                break;
            case 7:
                result = MTSHelper.getString(R.string.COO_OderInfo_Status_CANCELED);
                break;
        }
        return result;
    }

    /**
     * Adds without checking for duplicates, so callers check first or clear the list, as the click
     * handler and checkAll do.
     */
    private void selectItem(final FO_TF_COO_Get_OrderInfoDTOs item) {
        checkedList.add(item.id);
    }

    private void removeItem(final FO_TF_COO_Get_OrderInfoDTOs item) {
        // Boxing the id makes ArrayList call remove(Object) and drop the matching id; passing a
        // bare int would call remove(int) and drop by index.
        checkedList.remove(new Integer(item.id));
    }

    public final void setItemClickedListener(final ItemClickedListenerCOO listener) {
        itemClickedListenerCOO = listener;
    }

    /**
     * The list is always cleared first, so false unchecks everything. With true, each order whose
     * canCancel is above 0 is added, and all rows are then redrawn.
     */
    public void checkAll(final boolean isSelectAll) {
        isSelectedAll = isSelectAll;
        checkedList.clear();
        if (isSelectedAll) {
            if (mlsData != null) {
                // only orders that can still be cancelled are selected
                for (FO_TF_COO_Get_OrderInfoDTOs item : mlsData) {
                    if (item.canCancel > 0) {
                        selectItem(item);
                    }
                }
            }
        }
        this.notifyDataSetChanged();
    }

    public interface ItemClickedListenerCOO {

        /**
         * Called after each checkbox toggle; the argument is always 0 from this adapter.
         */
        void onItemClickedCOO(int index);
    }


    /**
     * Holds the row's child views so recycled views skip findViewById. It also holds the order the
     * row currently shows.
     */
    private class ViewHolder {

        FO_TF_COO_Get_OrderInfoDTOs item;
        private TextView txtNo;
        private TextView txtOrderId;
        private TextView txtOrderTime;
        private TextView txtSendTime;
        private TextView txtOrderSide;
        private TextView txtSymbol;
        private TextView txtPrice;
        private TextView txtVolume;
        private TextView txtOrderType;
        private TextView txtMatched;
        private TextView txtStatus;
        private ImageView imgStatus;
        private LinearLayout orderCheckedBoxCOOLayout;
        private RelativeLayout orderCheckedBoxCOO;
        private LinearLayout layout;
    }


    /**
     * Counts the ids in the checked list, which holds no duplicates when filled only through the
     * click handler and checkAll.
     */
    public int getSelectedCount() {
        return checkedList.size();
    }

    /**
     * Returns the adapter's own list, so changes made by the caller also change what is shown as
     * checked.
     */
    public ArrayList<Integer> getSelectedOrders() {
        return checkedList;
    }

    /**
     * The click handler does nothing until this is set to true. checkAll does not look at this
     * flag.
     */
    public void setCanChangeCheck(final boolean bln) {
        canChangeCheck = bln;
    }

    /**
     * Maps a status code to an icon; codes not listed, including 2 and -1, fall back to the
     * pending drawable.
     */
    private int getImgStatus(final int orderStatus) {
        int result = R.drawable.pending;
        switch (orderStatus) {
            case 1:
                result = R.drawable.pending_sec;
                break;
            case 3:
                result = R.drawable.send;
                break;
            case 4:
                result = R.drawable.semi_matched_cancelled;
                break;
            case 5:
                result = R.drawable.semi_matched;
                break;
            case 6:
                result = R.drawable.matched;
                break;
            case 7:
                result = R.drawable.cancelled;
                break;
        }
        return result;
    }

}
