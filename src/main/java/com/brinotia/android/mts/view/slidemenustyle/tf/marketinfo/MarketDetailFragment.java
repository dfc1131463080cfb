/*
 * Shows the detail screen for the market index named by marketSymbol: a header of index figures
 * and a pager of transaction pages, both read from MarketDataManager. Every view update runs
 * through mHandler messages. loadMarketData sends a request, and its callbacks post HIDE_LOADING,
 * UPDATE_MARKET_TRANS_DATA and a REQUEST_MARKET_TRANS_DATA delayed 5 s, which calls loadMarketData
 * again to form a polling loop. Clearing the handler and bumping pollGeneration ends the loop on
 * pause and on configuration change, and initView and onResume start it again. Header refreshes
 * arrive as UPDATE_MARKET_INFO, posted by refresh (the listener registered with
 * MarketDataManager), by onResume and by initView.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.marketinfo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MTSMarketInfoRefreshListener;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.MarketTransactionData;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsDto;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsRequest;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsResponse;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo;
import com.brinotia.android.mts.dto.market.TF_SQ_WatchListOptions;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.component.MTSViewPager;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.stock.revamp.PriceBoardNewFragment;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class MarketDetailFragment extends MTSFragment implements
		MTSMarketInfoRefreshListener {
	/**
	 * Message codes for mHandler; each code selects one branch of handleMessage.
	 */
	private final static int UPDATE_MARKET_INFO = 1;
	private final static int UPDATE_MARKET_TRANS_DATA = 2;
	private final static int REQUEST_MARKET_TRANS_DATA = 3;
	private final static int SHOW_LOADING = 4;
	private final static int HIDE_LOADING = 5;

	private View view;
	private TextView txtNameMarket;
	private TextView txtMarketIndex;
	private TextView txtMarketIndexChange;
	private TextView txtMarketIndexChangePct;
	private TextView txtTotalShare;
	private TextView txtTotalValue;
	private TextView txtTotalTrade;
	private TextView txtIncValue;
	private TextView txtDecValue;
	private TextView txtNocValue;
	private TextView txtStatusMarket;
	private ImageView imgStatusMarket;
	private Button btnMarKetInfo;
	private MTSViewPager pager_uf_nrs;
	private LinePageIndicator viewpagerIndicator;
	/**
	 * Static, so every instance of this fragment shares one symbol; this class only reads it.
	 */
	public static String marketSymbol;

	private TF_MI_MarketInfo marketInfoModel;
	private ArrayList<TF_MI_GetMarketTransactionsDto> transData;
	
	private Button btnTopRanking;
	private LinearLayout layoutLoading;
	
	private TextView txtTitle;

	/**
	 * API callbacks post messages here instead of touching views, so all view changes happen in
	 * handleMessage on the handler's thread.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Rereads index data and transaction data; if the index exists but its transaction
			// list is still null, it asks for data and returns without building or updating the
			// adapter.
			if (msg.what == UPDATE_MARKET_TRANS_DATA) {
				marketInfoModel = MarketDataManager
						.getInstance().getIndexData(marketSymbol);
				if (marketInfoModel != null) {
					transData = MarketDataManager.getInstance()
							.getMarketTransData(marketInfoModel.market);
					if (transData == null) {
						loadMarketData();
						return false;
					}
				}
				// The first pass after creation (or after onConfigurationChanged nulls the
				// adapter) binds a new adapter to the pager and indicator; later passes only ask
				// the existing adapter to refresh.
				if (adapter == null) {
					adapter = new MarketDetailPageAdapter(marketInfoModel,
							transData, pager_uf_nrs, marketSymbol);
					// Keeps up to three pages on each side of the current one alive, so their
					// views are not rebuilt while swiping.
					pager_uf_nrs.setOffscreenPageLimit(3);
					pager_uf_nrs.setAdapter(adapter);
					viewpagerIndicator.setViewPager(pager_uf_nrs);

				} else {
					// While the adapter is locked to zoom, new data is still stored in
					// MarketDataManager but not pushed to the pages.
					if (!adapter.isLockToZoom())
						adapter.onReceiveData();
				}
			} else if (msg.what == REQUEST_MARKET_TRANS_DATA) {
				loadMarketData();
			} else if (msg.what == UPDATE_MARKET_INFO) {

				// Without index data for the symbol the header keeps its previous text.
				TF_MI_MarketInfo e = MarketDataManager.getInstance().getIndexData(marketSymbol);
				if (e == null) {
					return false;
				}
				String market = Utils.getMarket(e.market);
				// The trend derived from the sign of the change picks one color for the index,
				// change and percent texts and the status image.
				int trend = Utils.getPriceTrend(e.change);
				int color = Utils.getStockColor(trend);
				txtTitle.setText(Utils.getMarketIndexName(market));
				txtNameMarket.setText(Utils.getMarketIndexName(market));
				txtMarketIndex.setText(Utils.formatMarketIndex(e.indexValue));
				txtMarketIndex.setTextColor(MTSHelper.getColor(color));

				txtMarketIndexChange.setText(Utils.formatStockChange(e.change));
				txtMarketIndexChange.setTextColor(MTSHelper.getColor(color));

				txtMarketIndexChangePct.setText(Utils
						.formatStockChangePct(e.percent));
				txtMarketIndexChangePct.setTextColor(MTSHelper.getColor(color));

				txtTotalShare.setText(Utils.formatStockVolume(e.totalShare));
				// getResources needs the fragment to be attached, so the total value is left
				// unchanged when it is not; the other fields are still set.
				if (isAdded())
					txtTotalValue.setText(Utils.formatAsMarketValue(
							e.totalValue)
							+ " "
							+ getResources().getString(
									R.string.MarketValueUnit));
				txtTotalTrade.setText(Utils.formatStockVolume(e.totalTrade));

				txtIncValue.setText(String.valueOf(e.advance));
				txtDecValue.setText(String.valueOf(e.decline));
				txtNocValue.setText(String.valueOf(e.nochange));

				// Set text market status
				txtStatusMarket.setText(Utils.getMarketStatus(e.marketStatus, market));
				
				// Set image market status
				int marketStatusImage = Utils.getStockIndicatorImage(trend);
				imgStatusMarket.setBackgroundResource(marketStatusImage);
				
			}else if (msg.what == SHOW_LOADING) {
				layoutLoading.setVisibility(View.VISIBLE);
			}else if (msg.what == HIDE_LOADING) {
				layoutLoading.setVisibility(View.GONE);
			}

			return false;
		}
	});

	private MarketDetailPageAdapter adapter;

	// Changes whenever the polling chain is cancelled, so callbacks of older requests do not
	// schedule further polls.
	private int pollGeneration;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tf_mi_market_details_view_controller,
				container, false);
		
		initView();

		return view;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	    // Dropping queued messages and bumping the generation makes callbacks of requests sent for
	    // the old layout ignore their results; the null adapter makes the next
	    // UPDATE_MARKET_TRANS_DATA bind a new one to the new pager.
	    mHandler.removeCallbacksAndMessages(null);   
	    pollGeneration++;

	    adapter = null;
		populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup)getView());
	}
	private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
		// Rebuilds the layout inside the existing root view, then initView looks the views up
		// again and restarts the header update and polling.
		viewGroup.removeAllViewsInLayout();
		view = inflater.inflate(R.layout.tf_mi_market_details_view_controller, viewGroup, false);
		initBackButton(view);
		viewGroup.addView(view);
		
		initView();
	}
	
	private void initView() {
		
		layoutLoading = (LinearLayout) view.findViewById(R.id.market_detail_layout_loading);
		
		btnTopRanking = (Button) view.findViewById(R.id.btn_top_ranking_market_detail);
		
		if(BuildConfig.getInstance().enableTopRanking){
			btnTopRanking.setVisibility(View.VISIBLE);
		}else {
			btnTopRanking.setVisibility(View.GONE);
		}
		
		btnMarKetInfo = (Button) view
				.findViewById(R.id.btnMarKetInfo_tf_mi_market_detail_view_controller);

		txtNameMarket = (TextView) view
				.findViewById(R.id.txtNameMarket_InfoDetailView);

		txtMarketIndex = (TextView) view
				.findViewById(R.id.txtMarketIndex_InfoDetailView);

		txtMarketIndexChange = (TextView) view
				.findViewById(R.id.txtMarketIndexChange_InfoMarketDetail);

		txtMarketIndexChangePct = (TextView) view
				.findViewById(R.id.txtMarketIndexChangePct_InfoDetailView);

		txtTotalShare = (TextView) view
				.findViewById(R.id.totalShare_InfoDetailView);

		txtTotalValue = (TextView) view
				.findViewById(R.id.totalValue_InfoDetailView);

		txtTotalTrade = (TextView) view
				.findViewById(R.id.totalTrade_InfoDetailView);

		txtIncValue = (TextView) view
				.findViewById(R.id.txtInc_InfoDetailView);

		txtDecValue = (TextView) view
				.findViewById(R.id.txtDec_InfoDetailView);

		txtNocValue = (TextView) view
				.findViewById(R.id.txtNoc_InfoDetailView);

		txtStatusMarket = (TextView) view
				.findViewById(R.id.txtStatusMarket_InfoDetailView);

		imgStatusMarket = (ImageView) view
				.findViewById(R.id.imgStatusMarket_InfoDetailView);

		pager_uf_nrs = (MTSViewPager) view.findViewById(R.id.view_pager_tf_mi_market_detail_list_view_controller);
		viewpagerIndicator = (LinePageIndicator) view.findViewById(R.id.indicator_tf_mi_market_detail_list_view_controller);
		txtTitle = (TextView) view.findViewById(R.id.titleTextView);

		listener();

		// The header is filled 500 ms after the views are found; loadMarketData starts the polling
		// loop and registration lets MarketDataManager call refresh.
		mHandler.sendEmptyMessageDelayed(UPDATE_MARKET_INFO, 500);
		loadMarketData();
		MarketDataManager.getInstance().registerMarketInfoListener(this);
	}

	private void listener() {
		btnMarKetInfo.setOnClickListener(this);
		btnTopRanking.setOnClickListener(this);
	}

	/**
	 * Does nothing until MarketDataManager holds transaction data for this symbol. In that case no
	 * poll is scheduled, so polling only restarts through a later UPDATE_MARKET_TRANS_DATA,
	 * initView or onResume.
	 */
	public void loadMarketData() {
		MarketTransactionData transData = MarketDataManager.getInstance()
				.getMarketTransactionData(marketSymbol);
		if (transData == null) {
			return;
		}

		// Asks only for transactions after the last one already held, using the time from
		// MarketTransactionData.
		TF_MI_GetMarketTransactionsRequest request = new TF_MI_GetMarketTransactionsRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.interval = 0;
		request.time = transData.getLastTransactionTime();
		request.market = marketSymbol;
		// Captured so each callback can tell whether its chain is still current; for example, if
		// onPause raises pollGeneration from 3 to 4, a callback holding 3 returns without posting
		// anything.
		final int generation = pollGeneration;

		MarketAPICLient
				.getInstance()
				.FO_TF_MI_GetMarketTransactions(
						request,
						new APICallBack<TF_MI_GetMarketTransactionsResponse>() {

							@Override
							public void onSuccess(
									TF_MI_GetMarketTransactionsResponse result) {
								// Both callbacks schedule the next request 5 s later. A failure
								// therefore keeps the polling loop running. The loop stops when
								// the handler's messages are removed and the generation changes.
								if (generation != pollGeneration)
									return;
								// The result is stored in MarketDataManager before
								// UPDATE_MARKET_TRANS_DATA is posted, so the handler reads the new
								// rows.
								mHandler.sendEmptyMessage(HIDE_LOADING);
								MarketDataManager.getInstance()
										.handleTransactionReceiverData(
												result.result, marketSymbol);
								mHandler.sendEmptyMessage(UPDATE_MARKET_TRANS_DATA);
								mHandler.sendEmptyMessageDelayed(
										REQUEST_MARKET_TRANS_DATA, 5000);
							}

							@Override
							public void onFailed(Throwable error) {
								if (generation != pollGeneration)
									return;
								// A failure hides the loading view and retries later without
								// touching stored data.
								mHandler.sendEmptyMessage(HIDE_LOADING);
								mHandler.sendEmptyMessageDelayed(
										REQUEST_MARKET_TRANS_DATA, 5000);
							}
						});
		
	}

	@Override
	public void onClickInternal(View view) {
		int id = view.getId();
		if (id == R.id.btnMarKetInfo_tf_mi_market_detail_view_controller) {
			// The back button behaves like the system back key.
			getActivity().onBackPressed();
		}else if(id == R.id.btn_top_ranking_market_detail){
			String market = marketSymbol;
			
			// Sets market fields on the object returned by getDefaultWatchListOptions, then opens
			// the price board fragment.
			TF_SQ_WatchListOptions options = MarketDataManager.getInstance().getDefaultWatchListOptions();
			
			options.marketId = market;
			options.typeId = "market";
			options.displayText = MarketDataManager.getInstance().getMarketNameByCode(market);
			
			MarketDataManager.getInstance().getDefaultWatchListData();
			
			MTSMainActivity.switchContent( new PriceBoardNewFragment() , false);
		}
	}

	@Override
	public void refresh() {
		mHandler.sendEmptyMessage(UPDATE_MARKET_INFO);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the polling chain. onResume starts it again.
		mHandler.removeCallbacksAndMessages(null);
		pollGeneration++;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only pending poll requests are removed, and the generation bump makes callbacks of any
		// request sent earlier, including the one initView sent on first creation, drop their
		// results, so one new chain starts with loadMarketData.
		mHandler.removeMessages(REQUEST_MARKET_TRANS_DATA);
		pollGeneration++;
		mHandler.sendEmptyMessage(UPDATE_MARKET_INFO);
		loadMarketData();
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_MARKET_DETAIL;
	}

	@Override
	public void onTransactionLog(TF_MI_GetMarketTransactionsDto data) {

	}
}
