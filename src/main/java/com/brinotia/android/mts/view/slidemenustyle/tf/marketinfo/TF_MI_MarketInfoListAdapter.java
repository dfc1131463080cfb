/*
 * Renders one list row per market code, showing that market's index, its change and its traded
 * amount. getData builds the ordered list of codes. For each row, getView looks up the code's
 * index data in the MarketDataManager singleton and fills a recycled row view through a
 * ViewHolder. The switch methods only flip flags that getView reads. Rows therefore show the new
 * percent/absolute or value/volume mode the next time they are bound.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.marketinfo;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * 
 * Adapter to show list of index
 *
 */
public class TF_MI_MarketInfoListAdapter extends MTSBaseAdapter<String> {

	private Boolean		isShowChangePercent	= true;
	private Activity 	mActivity;
	private Boolean		isLandScape= false;
	/**
	 * Starts false, so the last column shows total share volume until switchTotal flips it to show
	 * total value with a unit suffix.
	 */
	private boolean		isShowValue;
	
	public void enableShowChangePercent(Boolean isShow) {
		isShowChangePercent = isShow;
	}

	public Boolean getEnableShowChangePercent() {
		return isShowChangePercent;
	}

	public void setIsLandScape(boolean flag) {
		isLandScape = flag;
	}
	 
	public void setContext(Activity activity){
		mActivity = activity;
	}
	
 	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder view;
		// A holder is built only when a row is first inflated and is stored as the view's tag.
		// Recycled rows then reuse it and skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tf_mi_market_info_list_cell_controller, parent, false);
			view = new ViewHolder();
			view.txtNameMarket        = (TextView)convertView.findViewById(R.id.txtNameMarKet);
			view.txtStatusMarket      = (TextView)convertView.findViewById(R.id.txtStatusMarKet);
			view.linearMarKetListCell = (LinearLayout)convertView.findViewById(R.id.test);
			view.imgStatusMarket      = (ImageView)convertView.findViewById(R.id.imgStatusMarket);
			view.txtMarketIndex       = (TextView)convertView.findViewById(R.id.txtMarketIndex_InfoListCell);
			view.txtMarKetIndexChange = (TextView)convertView.findViewById(R.id.txtMarKetIndexChange);
			view.txtMarKetVolume      = (TextView)convertView.findViewById(R.id.txtMarKetVolume);
			convertView.setTag(view);
		} else {
			view  = (ViewHolder)convertView.getTag();
		}
		// The data list holds the market codes returned by getData, in that order, so pos selects
		// which market this row shows.
		String marketCode = data.get(pos);
 		TF_MI_MarketInfo indexData = MarketDataManager.getInstance().getIndexData(marketCode);
 		
 		// The index data is null when nothing is cached for this code. In that case the else
 		// branch blanks the numeric fields, so a recycled row does not keep another market's
 		// values.
 		if(indexData != null) {
 			String market = Utils.getMarket(indexData.market);
			view.txtNameMarket.setText(Utils.getMarketIndexName(market));

 			// Status text is hidden only for market "H". It is still filled below, so showing it
 			// again needs only a visibility change.
 			if (market.equalsIgnoreCase("H")){
				view.txtStatusMarket.setVisibility(View.GONE);
			} else {
				view.txtStatusMarket.setVisibility(View.VISIBLE);
			}
			view.txtStatusMarket.setText(Utils.getMarketStatus(indexData.marketStatus,market));
			// Status text is red when Utils.isMarketClose reports the market closed, and uses the
			// price-up color otherwise.
			if (Utils.isMarketClose(indexData.marketStatus, market)) {
				view.txtStatusMarket.setTextColor(Color.RED);
			}else  {
				view.txtStatusMarket.setTextColor(MTSHelper.getColor(R.color.kPriceUpColor));
			}
			
			// One trend value drives both the arrow image and the color shared by the index and
			// change texts, so all three always agree.
			int priceTrend = Utils.getPriceTrend(indexData.change);
			view.imgStatusMarket.setBackgroundResource(Utils.getStockIndicatorImage(priceTrend));
			view.txtMarketIndex.setText(Utils.formatMarketIndex(indexData.indexValue));
			
			int color = Utils.getStockColor(priceTrend);
			view.txtMarketIndex.setTextColor(MTSHelper.getColor(color));
			
			if(isShowChangePercent) {
				view.txtMarKetIndexChange.setText(Utils.formatStockChangePct(indexData.percent));
			} else {
				view.txtMarKetIndexChange.setText(Utils.formatStockChange(indexData.change));
			}
			view.txtMarKetIndexChange.setTextColor(MTSHelper.getColor(color));
			
			if (isShowValue) {
				view.txtMarKetVolume.setText(Utils.formatStockPrice(indexData.totalValue) + " "+ MTSHelper.getString(R.string.mts_stock_unit));
			}  else {
				view.txtMarKetVolume.setText(Utils.formatAsStockVolume(indexData.totalShare));
			}
 			
 		} else {
 			view.txtNameMarket.setText(Utils.getMarketIndexName(marketCode));
	 		// With no index data, the arrow image uses the fixed trend code 4 instead of one
	 		// derived from a change value.
	 		view.imgStatusMarket.setBackgroundResource(Utils.getStockIndicatorImage(4));
	 		view.txtMarketIndex.setText(null);
			view.txtMarKetIndexChange.setText(null);
			view.txtMarKetVolume.setText(null);
 			view.txtStatusMarket.setText(null);
 		}
		// Rows alternate backgrounds by position. For example, rows 0 and 2 get row_3_cell_state,
		// and row 1 gets row_4_cell_state.
		if (pos % 2 == 0) {
			view.linearMarKetListCell.setBackgroundResource(R.drawable.row_3_cell_state);
		} else {
			view.linearMarKetListCell.setBackgroundResource(R.drawable.row_4_cell_state);
		}
		return convertView;
	}
	
	/**
	 * view holder pattern
	 */
	private class ViewHolder {
		private TextView         txtNameMarket;
		private TextView         txtStatusMarket;
		private LinearLayout     linearMarKetListCell;
		private ImageView        imgStatusMarket;
		private TextView         txtMarKetIndexChange;
		private TextView         txtMarketIndex;
		private TextView         txtMarKetVolume;
	}
	
	/**
	 * Flips the change column between percent and absolute change for every row.
	 */
	public void switchShowChangeValue (){
		isShowChangePercent = !isShowChangePercent;
	}
	
	public void switchTotal (){
		isShowValue = !isShowValue;
	}
	
	public final boolean isShowValue() {
		return isShowValue;
	}
	
	/**
	 * The order is fixed. X and P appear only when their transaction data came back from the API,
	 * then O, V and N always appear, then H and U by build flags. Example: if neither X nor P was
	 * returned and both flags are off, the list is O, V, N.
	 */
	@Override
	protected ArrayList<String> getData() {
 		ArrayList<String> ds = new ArrayList<String>();
 		if ( MarketDataManager.getInstance().getMarketTransactionData("X").isReturnFromAPI){
			ds.add("X");
		}
		if ( MarketDataManager.getInstance().getMarketTransactionData("P").isReturnFromAPI){
			ds.add("P");
		}
		ds.add("O");
		ds.add("V");
		ds.add("N");
		if (BuildConfig.getInstance().enableHNX30){
			ds.add("H");
		}
		if (BuildConfig.getInstance().isEnableUPCOM) {
			ds.add("U");
		}
		return ds;
	}
}
