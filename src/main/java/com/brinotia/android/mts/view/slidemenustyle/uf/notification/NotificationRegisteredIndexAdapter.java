/*
 * Binds notification trigger history items to list rows, each showing the market's display name,
 * the trigger date and time, the matched value and the triggering condition. getView inflates or
 * reuses a row through a ViewHolder cached in the view's tag and fills it from the item at that
 * position. The item's type code picks the label for the matched value and the comparison sign for
 * the condition value, through two switch helpers. setData swaps the backing list and asks the
 * list view to redraw.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class NotificationRegisteredIndexAdapter extends BaseAdapter {
    /**
     * Type codes matched against the item's type field; a code outside 1 to 8 yields empty text in
     * both helpers.
     */
    private static final int MAX_BUY_PRICE = 1;
    private static final int MIN_SELL_PRICE = 2;
    private static final int MAX_PRICE = 3;
    private static final int MIN_PRICE = 4;
    private static final int PRICE_VOLUME = 5;
    private static final int MAX_INDEX = 6;
    private static final int MIN_INDEX = 7;
    private static final int INDEX_VOLUME = 8;

    private LayoutInflater mInflater;
    private ArrayList<FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO> arrayNotifierRegisteredItem;

    /**
     * Inflater comes from the app-wide MTSHelper.context rather than from the parent view.
     */
    public NotificationRegisteredIndexAdapter(ArrayList<FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO> list) {
        this.mInflater = LayoutInflater.from(MTSHelper.context);
        this.arrayNotifierRegisteredItem = list;
    }

    /**
     * Keeps the given list reference instead of copying it, so later changes to that list show on
     * the next redraw.
     */
    public void setData(ArrayList<FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO> list) {
        this.arrayNotifierRegisteredItem = list;
        notifyDataSetChanged();
    }

    /**
     * A null list counts as zero rows, so the list view shows its empty view instead of calling
     * getView.
     */
    @Override
    public int getCount() {
        if (this.arrayNotifierRegisteredItem == null)
            return 0;
        else
            return this.arrayNotifierRegisteredItem.size();
    }

    /**
     * Returns null for a null list or an out-of-range position instead of throwing.
     */
    @Override
    public Object getItem(int position) {
        if (this.arrayNotifierRegisteredItem == null || position < 0 || position >= this.arrayNotifierRegisteredItem.size())
            return null;

        return this.arrayNotifierRegisteredItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Reads the list directly, relying on getCount having returned a size that covers position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(convertView, parent, position, R.layout.mts_slidemenu_notify_registered_history_list_item_layout, arrayNotifierRegisteredItem.get(position));
    }

    /**
     * Views are looked up once per inflated row and stored in the tag; a recycled convertView
     * reuses them and only the data is rebound.
     */
    private View initView(View convertView, ViewGroup parent, int position, int resId, FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO data) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            //inflate item layout
            convertView = mInflater.inflate(resId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.notify_price_list_item_rootLayout);
            viewHolder.txtView_StockIdentifier = (TextView) convertView.findViewById(R.id.notify_price_list_item_stock_identifier);
            viewHolder.txtView_BestPrice = (TextView) convertView.findViewById(R.id.notify_price_list_item_best_price);
            viewHolder.txtView_EndPrice = (TextView) convertView.findViewById(R.id.notify_price_list_item_end_price);
            viewHolder.txtView_MatchedVolume = (TextView) convertView.findViewById(R.id.notify_price_list_item_matched_volume);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.dataItem = data;
        // Even positions get row_4_cell_state and odd ones row_3_cell_state, so row 0 and row 1
        // differ and the stripes alternate down the list.
        if (position % 2 == 0) {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.row_4_cell_state);
        } else {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.row_3_cell_state);
        }

        //setData
        String stockName = MarketDataManager.getInstance().getAllMarketNameDisplayByCode(viewHolder.dataItem.market);
        // The row shows the market's display name looked up by code, not the symbol.
        viewHolder.txtView_StockIdentifier.setText(stockName);
        // Date and time are joined with a newline so they appear on two lines in the same text
        // view.
        String txtDate = Utils.convertToDateTime(viewHolder.dataItem.triggerDate) + '\n' + Utils.parseOrderTime(viewHolder.dataItem.triggerTime);
        viewHolder.txtView_BestPrice.setText(txtDate);

        // The double type is cast to int before the switch, so a fractional code is cut to its
        // whole part.
        String priceOrPriceVolume = getPriceOrVolumeStringWithType((int) viewHolder.dataItem.type, viewHolder.dataItem.matchedValue, viewHolder.dataItem.conditionValue);
        viewHolder.txtView_EndPrice.setText(priceOrPriceVolume);

        // Uses conditionValue, so this column shows the threshold while the one before shows the
        // matched value.
        String txtTriggerString = getConditionStringWithType((int) viewHolder.dataItem.type, viewHolder.dataItem.matchedValue, viewHolder.dataItem.conditionValue);
        viewHolder.txtView_MatchedVolume.setText(txtTriggerString);

        return convertView;
    }

    /**
     * Builds "label = matchedValue" with the label chosen by type; the value parameter is not
     * read.
     */
    private String getPriceOrVolumeStringWithType(int type, double last_price, double value) {
        String str = "";

        switch (type) {
            case PRICE_VOLUME: {
                str = MTSHelper.context.getString(R.string.mts_string_volume) + " = ";
                str += Utils.formatAsMarketValue(last_price, false);
            }
            break;
            case MAX_BUY_PRICE:
                str = MTSHelper.context.getString(R.string.Notify_Price) + " = ";
                str += Utils.formatAsMarketValue(last_price, false);
                break;
            case MIN_SELL_PRICE:
                str = MTSHelper.context.getString(R.string.Notifier_SellPrice) + " = ";
                str += Utils.formatAsMarketValue(last_price, false);
                break;
            case MAX_PRICE:
                str = MTSHelper.context.getString(R.string.mts_last_price) + " = ";
                str += Utils.formatAsMarketValue(last_price, false);
                break;
            case MIN_PRICE:
                str = MTSHelper.context.getString(R.string.mts_last_price) + " = ";
                str += Utils.formatAsMarketValue(last_price, false);
                break;
            case MAX_INDEX:
                str = MTSHelper.context.getString(R.string.Notifier_MaxIndex) + " = ";
                str += Utils.formatAsMarketValue(last_price, false);
                break;
            case MIN_INDEX:
                str = MTSHelper.context.getString(R.string.Notifier_MinIndex) + " = ";
                str += Utils.formatAsMarketValue(last_price, false);
                break;
            case INDEX_VOLUME:
                str = MTSHelper.context.getString(R.string.mts_string_volume) + " = ";
                str += Utils.formatAsMarketValue(last_price, false);
                break;
            // Unknown types leave the column blank.
            default:
                str = "";
        }
        return str;
    }

    /**
     * Builds "label ≥ threshold" for upper-bound types and "label ≤ threshold" for MIN_SELL_PRICE,
     * MIN_PRICE and MIN_INDEX; being static, it relies on MTSHelper.context being set.
     */
    public static String getConditionStringWithType(int type, double last_price, double value) {
        String str = "";
        switch (type) {
            case MAX_BUY_PRICE:
                str = MTSHelper.context.getString(R.string.Notify_Price) + " \u2265 ";
                str += Utils.formatAsMarketValue(value, false);
                break;
            case MIN_SELL_PRICE:
                str = MTSHelper.context.getString(R.string.Notifier_SellPrice_Short) + " \u2264 ";
                str += Utils.formatAsMarketValue(value, false);
                break;
            case MAX_PRICE:
                str = MTSHelper.context.getString(R.string.mts_last_price) + " \u2265 ";
                str += Utils.formatAsMarketValue(value, false);
                break;
            case MIN_PRICE:
                str = MTSHelper.context.getString(R.string.mts_last_price) + " \u2264 ";
                str += Utils.formatAsMarketValue(value, false);
                break;
            case PRICE_VOLUME: {
                str = MTSHelper.context.getString(R.string.mts_string_volume) + " \u2265 ";
                str += Utils.formatAsMarketValue(value, false);
            }
            break;
            case MAX_INDEX:
                str = MTSHelper.context.getString(R.string.Notifier_MaxIndex) + " \u2265 ";
                str += Utils.formatAsMarketValue(value, false);
                break;
            case MIN_INDEX:
                str = MTSHelper.context.getString(R.string.Notifier_MinIndex) + " \u2264 ";
                str += Utils.formatAsMarketValue(value, false);
                break;
            case INDEX_VOLUME:
                str = MTSHelper.context.getString(R.string.mts_string_volume) + " \u2265 ";
                str += Utils.formatAsMarketValue(value, false);
                break;
            default:
                str = "";
                break;
        }
        return str;
    }

    /**
     * Holds the views of one row plus the item last bound to it, stored in the row's tag.
     */
    private class ViewHolder {
        private LinearLayout rootLayout;
        private TextView txtView_StockIdentifier;
        private TextView txtView_BestPrice;
        private TextView txtView_EndPrice;
        private TextView txtView_MatchedVolume;
        private TextView txtView_PriceDate;

        public FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO dataItem;
    }
}
