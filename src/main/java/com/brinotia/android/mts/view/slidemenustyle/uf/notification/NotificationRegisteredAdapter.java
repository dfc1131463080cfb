/*
 * Shows the history of triggered notifications, one row per record, and builds the labelled text
 * for each row from the record's numeric type code. getView passes each record to initView.
 * initView fills the row: symbol, short company name with a popup for the full name, trigger date
 * and time, the matched value and the condition. The two static helpers map type codes 1 to 8 to a
 * label and a comparison symbol. They return an empty string for any other code.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.component.ActionItem;
import com.brinotia.android.mts.view.component.QuickAction;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class NotificationRegisteredAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO> arrayNotifierRegisteredItem;
	
	//constant
	private static final int MAX_BUY_PRICE = 1;
	/**
	 * Type codes stored in the record's type field. Codes 1–5 are price-side conditions and 6–8
	 * are index-side conditions.
	 */
	private static final int MIN_SELL_PRICE = 2;
	private static final int MAX_PRICE = 3;
	private static final int MIN_PRICE = 4;
	private static final int PRICE_VOLUME = 5;
	private static final int MAX_INDEX = 6;
	private static final int MIN_INDEX = 7;
	private static final int INDEX_VOLUME = 8;
	
	/**
	 * Keeps the caller's list by reference and gets the inflater from the shared application
	 * context.
	 */
	public NotificationRegisteredAdapter(ArrayList<FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO> data){
		super();
		arrayNotifierRegisteredItem = data;
		mInflater = LayoutInflater.from(MTSHelper.context);
	}

	/**
	 * Swaps the list and redraws. A null list makes getCount return 0.
	 */
	public void setData(
			ArrayList<FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO> newArrayListData) {
		arrayNotifierRegisteredItem = newArrayListData;
		notifyDataSetChanged();
	}

    @Override
    public int getCount() {
        // A null list is reported as empty.
        if(arrayNotifierRegisteredItem == null ){
            return 0;
        }

        return arrayNotifierRegisteredItem.size();
    }

    @Override
    public Object getItem(int position) {
        if(arrayNotifierRegisteredItem != null && position >= 0 && position < arrayNotifierRegisteredItem.size())
            return arrayNotifierRegisteredItem.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row uses the same layout, and the record is read straight from the list for this
        // position.
        return initView(convertView, parent, position, R.layout.mts_slidemenu_notify_registered_history_list_item_row,arrayNotifierRegisteredItem.get(position));
    }
    
    private class ViewHolder
    {

        private LinearLayout rootLayout;
        
        private TextView     txtView_StockIdentifier;
        private TextView     txtView_BestPrice;
        private TextView     txtView_EndPrice;
        private TextView     txtView_PriceDate;
        private TextView     txtView_MatchedVolume;
        private TextView	 txtView_CompanyName;
        
        public  FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO   dataItem;
        QuickAction popupQuickAction;
    }
    
    private View initView(View convertView, ViewGroup parent, final int position, final int layoutId, FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO dataItem) {
        View v = convertView;
        ViewHolder viewHolder;
        
        // Inflates and looks up the child views only for new rows. Recycled rows take the holder
        // from their tag.
        if (v == null) {

            v = mInflater.inflate(layoutId, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.rootLayout = (LinearLayout) v.findViewById(R.id.notify_price_list_item_rootLayout);
            viewHolder.txtView_StockIdentifier = (TextView) v.findViewById(R.id.notify_price_list_item_stock_identifier);
            viewHolder.txtView_BestPrice = (TextView) v.findViewById(R.id.notify_price_list_item_best_price);
            viewHolder.txtView_EndPrice = (TextView) v.findViewById(R.id.notify_price_list_item_end_price);
            viewHolder.txtView_MatchedVolume = (TextView) v.findViewById(R.id.notify_price_list_item_matched_volume);
            viewHolder.txtView_CompanyName = (TextView) v.findViewById(R.id.notify_price_list_item_stock_companyname);
            v.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        viewHolder.dataItem = dataItem;
        

        // Zebra striping only: this adapter has no selected-row highlight. Even rows get row_4 and
        // odd rows get row_3.
        if (position % 2 == 0) {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.row_4_cell_state);
        } else {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.row_3_cell_state);
        }
        
        viewHolder.txtView_StockIdentifier.setText(dataItem.symbol);
        // When the stock lookup fails or gives an empty name, the company column is cleared.
        // Otherwise it gets the shortened name.
        TF_OE_StockInfo siDto = StockDataManager.getInstance().transformToStockInfo(dataItem.symbol);
        if(siDto == null  || siDto.getStockName().equals(""))
        {
            viewHolder.txtView_CompanyName.setText("");
        }else
        {
        	String shortCompanyName = Utils.getShortCompanyName(siDto.getStockName());
            viewHolder.txtView_CompanyName.setText(shortCompanyName);
        }
        // The listener captures this bind's siDto, so tapping shows the full, unshortened name of
        // the stock now bound to the row. An empty name shows nothing.
        viewHolder.txtView_CompanyName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// show the full company name in a popup
				if (siDto != null && !siDto.getStockName().equals(""))
				{
                    viewHolder.popupQuickAction = new QuickAction(MTSHelper.context, 1);		
                    ActionItem companyName = new ActionItem(1, siDto.getStockName(), null);		
                    viewHolder.popupQuickAction.addActionItem(companyName);
                    viewHolder.popupQuickAction.show(viewHolder.txtView_CompanyName);
				}
				
			}
		});        
        
        // The second column holds two lines: the trigger date, then the trigger time.
        String s = Utils.convertToDateTime(viewHolder.dataItem.triggerDate) + "\n"+ Utils.parseOrderTime(viewHolder.dataItem.triggerTime);
        viewHolder.txtView_BestPrice.setText(s);
        
        // The type is cast to int for the switch. matchedValue becomes the helper's second
        // argument, so with type 1 and matchedValue 25.5 the text is the offering-price label,
        // then " = ", then 25.5 formatted.
        String endPrice = getPriceOrVolumeStringWithType((int)viewHolder.dataItem.type,viewHolder.dataItem.matchedValue,viewHolder.dataItem.conditionValue);
        viewHolder.txtView_EndPrice.setText(endPrice);
        
        // The same type with conditionValue gives the threshold. With type 1 and conditionValue 25
        // the text is the label, then " ≥ ", then 25 formatted.
        String matchValue = getConditionStringWithType((int)viewHolder.dataItem.type,viewHolder.dataItem.matchedValue,viewHolder.dataItem.conditionValue);
        viewHolder.txtView_MatchedVolume.setText(matchValue);
        

        return v;
    }

	/**
	 * Builds "label = value" from the second argument only; the third argument is ignored.
	 */
	public static String getPriceOrVolumeStringWithType(int type,double price, double matchedPriceOrVolume) {
		String s;
		switch (type) {
		case MAX_BUY_PRICE:
			s = MTSHelper.context.getString(R.string.RIR_Offering_Price)+" = ";
			s += Utils.formatAsMarketValue(price, false);
			return s;
		case MIN_SELL_PRICE:
			s = MTSHelper.context.getString(R.string.GL_SellPrice)+ " = " ;
			s += Utils.formatAsMarketValue(price, false);
			return s;
		// MAX_PRICE and MIN_PRICE share the last-price label here. Only the condition string tells
		// them apart, by its ≥ or ≤ symbol.
		case MAX_PRICE:
			s = MTSHelper.context.getString(R.string.mts_last_price) + " = " ;
			s += Utils.formatAsMarketValue(price, false);
			return s;
		case MIN_PRICE:
			s = MTSHelper.context.getString(R.string.mts_last_price) + " = " ;
			s += Utils.formatAsMarketValue(price, false);
			return s;
		case PRICE_VOLUME:
			s = MTSHelper.context.getString(R.string.mts_string_volume)+" = ";
			s += Utils.formatAsMarketValue(price, false);
			return s;

		case MAX_INDEX:
			s = MTSHelper.context.getString(R.string.Notifier_MaxIndex)+" = ";
			s += Utils.formatAsMarketValue(price, false);
			return s;
		case MIN_INDEX:
			s = MTSHelper.context.getString(R.string.Notifier_MinIndex)+" = ";
			s += Utils.formatAsMarketValue(price, false);
			return s;
		case INDEX_VOLUME:
			s = MTSHelper.context.getString(R.string.mts_string_volume)+" = ";
			s += Utils.formatAsMarketValue(price, false);
			return s;
		// Unknown type codes give an empty string, which leaves that column blank.
		default:
			return "";
		}
	}
	
	/**
	 * Builds "label op threshold" from the third argument only. Codes for maximum or volume
	 * conditions (1, 3, 5, 6, 8) use ≥, and codes 2, 4 and 7 use ≤.
	 */
	public static String getConditionStringWithType(int type,double price, double matchedPriceOrVolume) {
		String s;
		switch (type) {
		case MAX_BUY_PRICE:
			s = MTSHelper.context.getString(R.string.RIR_Offering_Price)+" ≥ ";
			s += Utils.formatAsMarketValue(matchedPriceOrVolume, false);
			return s;
		case MIN_SELL_PRICE:
			s = MTSHelper.context.getString(R.string.GL_SellPrice) + " ≤ ";
			s += Utils.formatAsMarketValue(matchedPriceOrVolume, false);
			return s;
		case MAX_PRICE:
			s = MTSHelper.context.getString(R.string.mts_last_price) + " ≥ ";
			s += Utils.formatAsMarketValue(matchedPriceOrVolume, false);
			return s;
		case MIN_PRICE:
			s = MTSHelper.context.getString(R.string.mts_last_price) + " ≤ ";
			s += Utils.formatAsMarketValue(matchedPriceOrVolume, false);
			return s;
			
		case PRICE_VOLUME:
			s = MTSHelper.context.getString(R.string.mts_string_volume)+" ≥ ";
			s += Utils.formatAsMarketValue(matchedPriceOrVolume, false);
			return s;

		case MAX_INDEX:
			s = MTSHelper.context.getString(R.string.Notifier_MaxIndex)+" ≥ ";
			s += Utils.formatAsMarketValue(matchedPriceOrVolume, false);
			return s;
		case MIN_INDEX:
			s = MTSHelper.context.getString(R.string.Notifier_MinIndex)+" ≤ ";
			s += Utils.formatAsMarketValue(matchedPriceOrVolume, false);
			return s;
		case INDEX_VOLUME:
			s = MTSHelper.context.getString(R.string.mts_string_volume)+" ≥ ";
			s += Utils.formatAsMarketValue(matchedPriceOrVolume, false);
			return s;
			
		// Unknown codes give an empty condition text.
		default:
			return "";
		}
	}
	
}
