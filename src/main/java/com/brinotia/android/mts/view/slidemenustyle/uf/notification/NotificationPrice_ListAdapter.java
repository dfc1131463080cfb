/*
 * Shows a list of registered price or index notifications, one row per notifier record, with
 * column contents chosen from header labels. The owning fragment passes the list and an action
 * code to a constructor. It then calls UpdateHeader or UpdateIndexHeader to choose the columns,
 * and setData to replace the rows. getView sends each row to one of two binders by action code (3
 * for index rows, 2 for price rows). Each binder reuses a ViewHolder kept in the row's tag and
 * compares the stored header strings with the fragment's localized labels to pick which DTO field
 * to show.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRegistered_DTO;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.component.ActionItem;
import com.brinotia.android.mts.view.component.QuickAction;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class NotificationPrice_ListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Row drawn with the highlight colour; -1 means no row is highlighted.
     */
    private int           selectedIndex = -1;
    private int           selectItemIndex = -1;
    /**
     * Column labels compared case-insensitively with the fragment's resource strings to choose
     * fields. They start as empty strings until a header update arrives.
     */
    private String		  header_best_buy_price, header_price_end_min, header_price_start_date;
    private ArrayList<FO_UF_AS_GetNotifierRegistered_DTO> arrayNotifierRegisteredItem;
    
    /**
     * Selects the binder in getView: 3 binds index rows, 2 binds price rows.
     */
    private int 		  notifyAction;
    /**
     * Only one of these is set, by whichever constructor ran. The index binder reads labels from
     * mIndexFragment and the price binder from mPriceFragment, so the action code must match the
     * constructor used.
     */
    private NotificationIndexHistoryFragment mIndexFragment;
    private NotificationPriceHistoryFragment mPriceFragment;

    /**
     * For price rows: keeps the caller's list by reference and takes the inflater from the shared
     * application context.
     */
    public NotificationPrice_ListAdapter(NotificationPriceHistoryFragment owner, int NotifyAction, ArrayList<FO_UF_AS_GetNotifierRegistered_DTO> data){
        super();
        arrayNotifierRegisteredItem = data;
        mInflater = LayoutInflater.from(MTSHelper.context);
        mPriceFragment = owner;
        notifyAction = NotifyAction;
        
        header_best_buy_price = "";
        header_price_end_min = "";
        header_price_start_date = "";
    }
    
    /**
     * For index rows: same setup as the price constructor, but the label lookups go through the
     * index fragment.
     */
    public NotificationPrice_ListAdapter(NotificationIndexHistoryFragment owner, int NotifyAction, ArrayList<FO_UF_AS_GetNotifierRegistered_DTO> data){
        super();
        arrayNotifierRegisteredItem = data;
        mInflater = LayoutInflater.from(MTSHelper.context);
        mIndexFragment = owner;
        notifyAction = NotifyAction;
        
        header_best_buy_price = "";
        header_price_end_min = "";
        header_price_start_date = "";
    }
	
	/**
	 * Only stores the index and does not redraw, so the caller must call notifyDataSetChanged
	 * before the highlight appears.
	 */
	public void setSelectedIndex(int index){
		selectedIndex = index;		
	}
	
	public int getSelectedIndex(){
		return selectedIndex;
	}
	
	/**
	 * Replaces the backing list and redraws. Passing null gives an empty list through getCount.
	 */
	public void setData(ArrayList<FO_UF_AS_GetNotifierRegistered_DTO> data )
	{
		arrayNotifierRegisteredItem = data;
		
		notifyDataSetChanged();
	}
	
	/**
	 * The three labels choose the best-price, end-price and date fields used by the price binder,
	 * for example the buy-price label shows maxBuyPrice.
	 */
	public void UpdateHeader(String loadHeader_1, String loadHeader_2, String loadHeader_3){
		header_best_buy_price = loadHeader_1;
		header_price_end_min = loadHeader_2;
		header_price_start_date = loadHeader_3;
		
		notifyDataSetChanged();
	}
	
	/**
	 * Index rows use only the date label, so the two price labels are cleared to match nothing.
	 */
	public void UpdateIndexHeader(String loadHeader_3){
		header_best_buy_price = "";
		header_price_end_min = "";
		header_price_start_date = loadHeader_3;
		
		notifyDataSetChanged();
	}
	
	/**
	 * Ignores positions outside the list, so a value of -1 or a value equal to size() leaves
	 * selectItemIndex unchanged.
	 */
	private void UpdateSelectItem(int pos){
		if(pos>=arrayNotifierRegisteredItem.size() || pos<0)
			return;
		
		selectItemIndex =pos;
		notifyDataSetChanged();
	}

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        if(arrayNotifierRegisteredItem == null ){
            return 0;
        }   

        return arrayNotifierRegisteredItem.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if(arrayNotifierRegisteredItem != null && position >= 0 && position < arrayNotifierRegisteredItem.size())
            return arrayNotifierRegisteredItem.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids follow list order and are not stable across
        // setData.
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Reads the list directly: the ListView only asks for positions below getCount, which
    	// keeps this in range.
    	FO_UF_AS_GetNotifierRegistered_DTO dto = arrayNotifierRegisteredItem.get(position);
    	
        View v = convertView;
        if (notifyAction == 3){// index notifier
        	v = initIndexDataView(convertView, parent, position, R.layout.mts_slidemenu_notify_price_list_item_layout,dto);
        	// Index rows have no company-name popup, so the info icon is hidden on every index
        	// row.
        	v.findViewById(R.id.ivInfo).setVisibility(View.GONE);
        }
        else if (notifyAction == 2){// price notifier
        	v = initPriceDataView(convertView, parent, position, R.layout.mts_slidemenu_notify_price_list_item_layout,dto);
        }
        
        return v;
    }

    private View initIndexDataView(View convertView, ViewGroup parent, final int position, final int layoutId, FO_UF_AS_GetNotifierRegistered_DTO dataItem) {
        View v = convertView;
        ViewHolder viewHolder = null;
        
        // Looks up the child views once per inflated row and keeps them in the tag. Recycled rows
        // skip findViewById.
        if (v == null) {

            v = mInflater.inflate(layoutId, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.rootLayout = (LinearLayout) v.findViewById(R.id.notify_price_list_item_rootLayout);
            viewHolder.txtView_StockIdentifier = (TextView) v.findViewById(R.id.notify_price_list_item_stock_identifier);
            viewHolder.txtView_BestPrice = (TextView) v.findViewById(R.id.notify_price_list_item_best_price);
            viewHolder.txtView_EndPrice = (TextView) v.findViewById(R.id.notify_price_list_item_end_price);
            viewHolder.txtView_MatchedVolume = (TextView) v.findViewById(R.id.notify_price_list_item_matched_volume);
            viewHolder.txtView_PriceDate = (TextView) v.findViewById(R.id.notify_price_list_item_price_date);
            v.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        viewHolder.dataItem = dataItem;
        
        // The selected colour overrides the zebra background. Because every branch sets a
        // background, a recycled row never keeps an old highlight.
        if(position ==selectedIndex)
        {
        	// highlight the selected row
        	viewHolder.rootLayout.setBackgroundColor(MTSHelper.context.getResources().getColor(R.color.listview_bg_color_selected));
        }
        else
        {
            // Even positions use row_4 and odd positions use row_3, for example row 0 gets row_4
            // and row 1 gets row_3.
            if (position % 2 == 0) {
                viewHolder.rootLayout.setBackgroundResource(R.drawable.row_4_cell_state);
            } else {
                viewHolder.rootLayout.setBackgroundResource(R.drawable.row_3_cell_state);
            }
            
        }
        
        // The first column shows the market's display name for the row's market code, not a
        // symbol.
        String marketName = MarketDataManager.getInstance().getAllMarketNameDisplayByCode(dataItem.market);
        viewHolder.txtView_StockIdentifier.setText(marketName );
             
        // Index rows always show minIndex and maxIndex in these columns, whatever the header
        // labels say.
        viewHolder.txtView_BestPrice.setText(Utils.formatAsStockVolume(dataItem.minIndex));
        viewHolder.txtView_EndPrice.setText(Utils.formatAsStockVolume(dataItem.maxIndex));
        
        // Shows the start date only if the header equals the start-date label, and the end date
        // only if it equals the end-date label. Otherwise the column is not written, and a
        // recycled row keeps its earlier text.
        if(header_price_start_date.equalsIgnoreCase(mIndexFragment.getString(R.string.Notifier_PriceStartDate)))
        	viewHolder.txtView_PriceDate.setText(Utils.convertToDateTime(dataItem.effectiveFromDate));
        else if(header_price_start_date.equalsIgnoreCase(mIndexFragment.getString(R.string.Notifier_PriceEndDate)))
        	viewHolder.txtView_PriceDate.setText(Utils.convertToDateTime(dataItem.effectiveToDate));
        
        // The volume column is always filled from maxVolume.
        viewHolder.txtView_MatchedVolume.setText(Utils.formatAsStockVolume(dataItem.maxVolume));
        
        return v;
    }
    
    private View initPriceDataView(View convertView, ViewGroup parent, final int position, final int layoutId, FO_UF_AS_GetNotifierRegistered_DTO dataItem) {
        View v = convertView;
        ViewHolder viewHolder;
        
        if (v == null) {

            v = mInflater.inflate(layoutId, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.rootLayout = (LinearLayout) v.findViewById(R.id.notify_price_list_item_rootLayout);
            viewHolder.txtView_StockIdentifier = (TextView) v.findViewById(R.id.notify_price_list_item_stock_identifier);
            viewHolder.txtView_BestPrice = (TextView) v.findViewById(R.id.notify_price_list_item_best_price);
            viewHolder.txtView_EndPrice = (TextView) v.findViewById(R.id.notify_price_list_item_end_price);
            viewHolder.txtView_MatchedVolume = (TextView) v.findViewById(R.id.notify_price_list_item_matched_volume);
            viewHolder.txtView_PriceDate = (TextView) v.findViewById(R.id.notify_price_list_item_price_date);
            v.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        viewHolder.dataItem = dataItem;
        
        if(position ==selectedIndex)
        {
        	// highlight the selected row
        	viewHolder.rootLayout.setBackgroundColor(MTSHelper.context.getResources().getColor(R.color.listview_bg_color_selected));
        }
        else
        {
            if (position % 2 == 0) {
                viewHolder.rootLayout.setBackgroundResource(R.drawable.row_4_cell_state);
            } else {
                viewHolder.rootLayout.setBackgroundResource(R.drawable.row_3_cell_state);
            }
            
        }
        
        // Stores the stock info on the holder so the click listener reads the current row's stock
        // after recycling. A new listener replaces the old one on every bind.
        viewHolder.txtView_StockIdentifier.setText(dataItem.symbol);
        viewHolder.siDto = StockDataManager.getInstance().transformToStockInfo(dataItem.symbol);
        viewHolder.txtView_StockIdentifier.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// show the company name in a popup
				if (viewHolder.siDto.stockName != null && !viewHolder.siDto.stockName.equals(""))
				{
					viewHolder.popupQuickAction = new QuickAction(MTSHelper.context, 1);		
					ActionItem companyName = new ActionItem(1, viewHolder.siDto.getStockName(), null);		
					viewHolder.popupQuickAction.addActionItem(companyName);
					viewHolder.popupQuickAction.show(viewHolder.txtView_StockIdentifier);
				}
				
			}
		});        
        
        // The best-price column shows maxBuyPrice under the buy label and minSellPrice under the
        // sell label. With no matching label it is left unchanged.
        if (header_best_buy_price.equalsIgnoreCase(mPriceFragment.getString(R.string.Notifier_BuyPrice)))
            viewHolder.txtView_BestPrice.setText(Utils.formatAsStockVolume(dataItem.maxBuyPrice));
        else if (header_best_buy_price.equalsIgnoreCase(mPriceFragment.getString(R.string.Notifier_SellPrice)))
            viewHolder.txtView_BestPrice.setText(Utils.formatAsStockVolume(dataItem.minSellPrice));
        
        // The end-price column shows minPrice under the min label and maxPrice under the max
        // label.
        if(header_price_end_min.equalsIgnoreCase(mPriceFragment.getString(R.string.Notifier_PriceEndMin)))
        	viewHolder.txtView_EndPrice.setText(Utils.formatAsStockVolume(dataItem.minPrice));
        else if(header_price_end_min.equalsIgnoreCase(mPriceFragment.getString(R.string.Notifier_PriceEndMax)))
        	viewHolder.txtView_EndPrice.setText(Utils.formatAsStockVolume(dataItem.maxPrice));
        
        if(header_price_start_date.equalsIgnoreCase(mPriceFragment.getString(R.string.Notifier_PriceStartDate)))
        	viewHolder.txtView_PriceDate.setText(Utils.convertToDateTime(dataItem.effectiveFromDate));
        else if(header_price_start_date.equalsIgnoreCase(mPriceFragment.getString(R.string.Notifier_PriceEndDate)))
        	viewHolder.txtView_PriceDate.setText(Utils.convertToDateTime(dataItem.effectiveToDate));
        
        viewHolder.txtView_MatchedVolume.setText(Utils.formatAsStockVolume(dataItem.maxVolume));
        
        return v;
    }
    
    /**
     * Holds one row's child views plus the bound record, its stock info and the last popup shown
     * from that row.
     */
    private class ViewHolder {
        private LinearLayout rootLayout;
        
        private TextView     txtView_StockIdentifier;
        private TextView     txtView_BestPrice;
        private TextView     txtView_EndPrice;
        private TextView     txtView_PriceDate;
        private TextView     txtView_MatchedVolume;
        
        public  FO_UF_AS_GetNotifierRegistered_DTO   dataItem;
        private TF_OE_StockInfo siDto;
        QuickAction popupQuickAction;
    }

}
