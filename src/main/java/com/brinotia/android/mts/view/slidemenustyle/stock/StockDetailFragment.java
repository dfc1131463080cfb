/*
 * Shows one stock symbol's detail screen: a price header, three levels of bids and offers with a
 * buy/sell ratio bar, chart pages fed with intraday trades and resolution bars, and a news list,
 * and it opens order forms prefilled from the order book. Callers pass the symbol through
 * setExtras before the view is created. onCreateView builds the views and starts the news,
 * intraday and resolution loads. onResume registers the fragment for streaming changes, starts
 * timer and interval polling, and registers two local broadcast receivers; onPause stops all of
 * these. Network and streaming results are written into StockDataManager, and mHandler messages on
 * the main thread then redraw the views from that shared store, with the isStreaming flag deciding
 * whether polling does any work.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brinotia.MTS.StartupWebActivity;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.NewsAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MTSSignalR;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.streamingservice.GetStocksResponse;
import com.brinotia.android.mts.data.streamingservice.StreamingServiceBuilder;
import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo;
import com.brinotia.android.mts.dto.market.TF_MI_StaticStockDataDto;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataDto;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataRequest;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataResponse;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_StockIntradayDTO;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_StockIntradayResponse;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderRequest;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.StockChangeListener;
import com.brinotia.android.mts.view.TechnicalChartActivity;
import com.brinotia.android.mts.view.component.ActionItem;
import com.brinotia.android.mts.view.component.MTSViewPager;
import com.brinotia.android.mts.view.component.QuickAction;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.StockPickDetailFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_MarketNewsAdapter;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_NewsCategoryAdapter;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_NewsDetailActivity;
import com.viewpagerindicator.LinePageIndicator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

import vn.brinotia.bvsc.mts.R;

/**
 * As a StockChangeListener it receives notifyDataChanged calls from StockDataManager after
 * onResume registers it.
 */
public class StockDetailFragment extends MTSFragment implements StockChangeListener {

	/**
	 * Holds the snapshot interval that onResume creates. Disposing it in onPause, or when the
	 * streaming state broadcast reports "connected", stops the periodic reloadSnapshotData calls
	 * until the next onResume.
	 */
	Disposable subscriptionIntervalSnapshot;

	// UI for ONLY PORTRAIT
	private MTSViewPager viewTimeViewPage;
	/**
	 * Built with the symbol, callBackRequest and the pager. mHandler calls its onReceiveData after
	 * trades are stored and its onReceiveResolutionData after resolution bars are stored.
	 */
	private StockDetailPageAdapter stockDetailPageAdapter;
	private LinePageIndicator viewTimeIndicator;

	/**
	 * Must run before onCreateView, because initView and loadData read sym. The symbol is also
	 * copied into the shared Utils.careSymbol. The index stays -1 unless it is set here, and while
	 * it is -1 the header buy and sell buttons do nothing.
	 */
	public void setExtras(String sym, int index) {
		this.sym = sym;
		Utils.careSymbol = sym;
		this.index = index;
	}

	/**
	 * With isOddSymbol true, the screen reads odd-lot dynamic data for its icon and stock info,
	 * does not start the intraday timer, checks the bids/offers tab at startup and skips the
	 * underlined reference-price fallback in the price header.
	 */
	public void setExtras(String sym, int index,boolean isOddSymbol) {
		this.sym = sym;
		Utils.careSymbol = sym;
		this.index = index;
		this.isOddSymbol = isOddSymbol;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView runs before loadData, so the news list view that the asynchronous news callback
		// fills in updateData is already bound.
		View view = inflater.inflate(R.layout.mts_stock_detail_only_portrait, container, false);
		// UI for ONLY PORTRAIT
		initView(view);
		loadData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Takes the current connection state. notifyDataChanged and the "connected" broadcast
		// later set the flag to true, and the "onClosed" broadcast sets it to false.
		isStreaming = MTSSignalR.getInstance().isStarted();
		// Portrait is requested on every return to the screen, because the fragment only inflates
		// the portrait layout.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Once a news result has created the adapter, it is reattached to the list each time the
		// screen resumes. Before that first result nothing is bound here.
		if (listView_uf_nrs != null && adapter_UF_NRS != null) {
			adapter_UF_NRS.notifyDataSetChanged();
			listView_uf_nrs.setAdapter(adapter_UF_NRS);
		}

		// With no symbol, the method returns before any listener, timer, receiver or interval is
		// started.
		if (TextUtils.isEmpty(sym)) {
			return;
		}

		// Re-reads both cached views of the stock, so the first redraw after a pause shows current
		// store values rather than those held before the pause.
		this.siDto = StockDataManager.getInstance().transformToStockInfo(sym,isOddSymbol);
		this.siDtoStatic = StockDataManager.getInstance().getStaticStockData(sym);

		updateDynamicComponents();

		StockDataManager.getInstance().registerStockChangeListener(this);

		// The timer fires at once and then every 10 seconds on its own background thread. It only
		// requests intraday trades while the streaming connection is not started. Odd-lot symbols
		// never get a timer, and the null check keeps it to one timer per resume.
		if (!isOddSymbol && intraDayTimer == null) {
			intraDayTimer = new Timer();
			intraDayTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (!MTSSignalR.getInstance().isStarted()) {
						loadStockIntraday();
					}
				}
			}, 0, 10000);
		}

		// One immediate snapshot and resolution load happens on each resume, without waiting for
		// the first interval tick.
		reloadSnapshotData();
		getStockResolution();

		// The action strings must match the ones senders broadcast. Both receivers are
		// unregistered in onPause with the same LocalBroadcastManager.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mStateSignalRReceiver, new IntentFilter("signal_r_state_changed"));
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReloadChartResolution, new IntentFilter("reload_chart_resolution"));

		// The first tick comes after 1 second and later ticks come every 5 seconds, for example at
		// 1 s, 6 s and 11 s. Ticks are delivered on the main thread, and each one reloads the
		// snapshot only while isStreaming is false.
		subscriptionIntervalSnapshot = Observable.interval(1000, 5000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						if(!isStreaming) {
							reloadSnapshotData();
						}
					}
				});
	}

	@Override
	public void onPause() {
		super.onPause();

		// Everything started in onResume is stopped here: the snapshot interval, both receivers,
		// the intraday timer, the pending requests, the pending handler messages and the stock listener.
		if(subscriptionIntervalSnapshot!=null){
			subscriptionIntervalSnapshot.dispose();
		}

		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mStateSignalRReceiver);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReloadChartResolution);
		if (this.intraDayTimer != null) {
			this.intraDayTimer.cancel();
			this.intraDayTimer.purge();
			this.intraDayTimer = null;
		}
		// clear() disposes the in-flight requests but leaves the container usable, so requests
		// added after the next onResume are still tracked.
		compositeDisposable.clear();
		// Removing every message with a null token also drops a delayed LOAD_INTRADAY_DATA, which
		// ends the self-rescheduling intraday chain.
		this.mHandler.removeCallbacksAndMessages(null);
		StockDataManager.getInstance().registerStockChangeListener(null);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The whole content is rebuilt in place rather than by recreating the fragment.
		populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
	}

	private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
		// Old children are removed without requesting a layout pass. The same portrait layout is
		// then inflated, every view field is rebound through initView, and the news is reloaded.
		// This path also calls initBackButton, which onCreateView does not.
		viewGroup.removeAllViewsInLayout();
		View subview = inflater.inflate(R.layout.mts_stock_detail_only_portrait, viewGroup, false);

		initBackButton(subview);
		// UI for ONLY PORTRAIT
		initView(subview);
		viewGroup.addView(subview);
		loadData();
	}

	/**
	 * Collects the cached news ids in list order, so the detail screen can page through them. An
	 * empty cache gives an empty array.
	 */
	private int[] loadIdDataDto() {

		ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> arrDataDto = NewsDataManager.getInstance().getFO_UF_NRS_SearchNewsResearch();
		int[] arrResult = new int[arrDataDto.size()];

		for (int i = 0; i < arrDataDto.size(); i++) {
			arrResult[i] = arrDataDto.get(i).id;
		}
		return arrResult;
	}

	/**
	 * The first search passes -1, which means no category, so the news is filtered by this symbol.
	 * A fresh category adapter is created before the category list request reports back through
	 * callBackRequest.
	 */
	private void loadData() {
		FO_UF_NRS_SearchNewsResearch(-1, sym);
		categoryAdapter = new UF_NRS_NewsCategoryAdapter(sym);
		NewsDataManager.getInstance().FO_UF_NRS_GetNewsResearchCategory(callBackRequest);
	}

	/**
	 * The bundle's "id" holds the tapped row position, not a news id, and it indexes into
	 * arrIdDataDto. For example, tapping the third row sends 2. Nothing opens before a news result
	 * has been cached.
	 */
	AdapterView.OnItemClickListener listviewOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			if (NewsDataManager.getInstance().getFO_UF_NRS_SearchNewsResearch() == null) {
				return;
			}
			Intent intent = new Intent(MTSHelper.context, UF_NRS_NewsDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("id", position);
			bundle.putIntArray("arrIdDataDto", loadIdDataDto());
			bundle.putBoolean("isBreakingNews", false);
			intent.putExtras(bundle);
			MTSHelper.startActivity("NewsDetailActivity", intent);
		}
	};

	// UI for ONLY PORTRAIT
	private Animation pickerMoveUpAnimation;

	private Button btn_option_info;
	private Animation pickerMoveDownAnimation;
	private RadioGroup segment_stock;
	private RelativeLayout relativeLayout;
	private View segmentNews;
	private View segmentTimes;
	private View segmentBidsOffers;
	/**
	 * True while the option info panel is shown. btn_option_info toggles it, and the close button
	 * resets it to false.
	 */
	private Boolean flagCheck = false;
	/**
	 * The last tab checked other than market insight. It stays -1 until a tab is checked.
	 */
	private int lastCheckedId = -1;
	/**
	 * -1 means no category is chosen. The category dialog uses it to preselect a row and
	 * overwrites it with the picked item's id.
	 */
	private int selectedCategoryId = -1;
	private UF_NRS_MarketNewsAdapter adapter_UF_NRS;
	/**
	 * Never changed in this class, so every search asks for page 1 with 10 items.
	 */
	private int newsPageIndex = 1;
	private ListView listView_uf_nrs;
	private UF_NRS_NewsCategoryAdapter categoryAdapter;

	private TextView tvWarningEmptyData;
	private ImageButton categoryBtn;

	/**
	 * LOAD_DATA arrives through callBackRequest.notifyData and is handled as case 0 in updateData,
	 * while mHandler ignores it. LOAD_COMPONENT is handled both in updateData and in mHandler.
	 * LOAD_MATCHED_PRICE, LOAD_INTRADAY_DATA, MSG_DIALOG and SHOW_RESOLUTION_DATA are only
	 * mHandler message codes.
	 */
	public static final int LOAD_DATA = 0;
	public static final int LOAD_COMPONENT = 1;
	public static final int LOAD_MATCHED_PRICE = 2;
	public static final int LOAD_INTRADAY_DATA = 3;
	public static final int MSG_DIALOG = 4;
	public static final int SHOW_RESOLUTION_DATA = 5;
	/**
	 * These are arguments to setVisibility, a separate set of values from the message codes above
	 * even where the numbers match.
	 */
	public static final int CHART_INDEX = 0;
	public static final int BID_INDEX = 1;
	public static final int NEWS_INDEX = 2;

	private Button btnClose;
	private Button btnViewDetail;
	private Button btnSell;
	private Button btnBuy;
	private TextView tvCompany;
	private TextView tvPrice;
	private TextView tvChangePrice;
	private TextView tvChangePct;
	private TextView tvVol;
	private TextView tvTotalVol;
	private TextView tvFroom;
	private TextView tvHigh;
	private TextView tvLow;
	private TextView tvAvg;
	private TextView tvFrgSell;
	private TextView tvFrgBuy;

	private TextView tvBid1Vol;
	private TextView tvBid2Vol;
	private TextView tvBid3Vol;

	private TextView tvOff1Price;
	private TextView tvOff2Price;
	private TextView tvOff3Price;

	private TextView tvOff1Vol;
	private TextView tvOff2Vol;
	private TextView tvOff3Vol;

	private TextView tvBid1Price;
	private TextView tvBid2Price;
	private TextView tvBid3Price;

	private TextView tvCeiling;
	private TextView tvRef;
	private TextView tvFloor;
	private TextView tvMarket;
	private TextView tvStockTitle;
	private TextView tvBestBidPercent;
	private TextView tvBestOfferPercent;

	private ProgressBar buySellProgress;

	private ImageView imgView;
	private View processLayout;


	/**
	 * Row holding the covered-warrant info. updateDynamicComponents hides it when no data exists
	 * or the stock type is not "W".
	 */
	private RelativeLayout layoutCwInfo ;
	private TextView stock_info_cw_CoveredWarrantID ;
	private TextView stock_info_cw_CoveredWarrantType;
	private TextView stock_info_cw_MaturityDate;
	private TextView stock_info_cw_LastTradingDate;
	private TextView stock_info_cw_CoveredWarrantName;
	private TextView stock_info_cw_ExercisePrice ;
	private TextView stock_info_cw_ExerciseRatio ;
	private TextView stock_info_cw_ListedShare;

	/**
	 * One popup shows covered-warrant details and the other a single "no info" item. Both are
	 * anchored to layoutCwInfo when it is tapped.
	 */
	private QuickAction tooltipCwInfo ;
	private QuickAction tooltipNoInfo ;
	private View go2TechnicalChart;

	// UI for ONLY PORTRAIT
	private void initView(View view) {
		// Every click listener here is the fragment itself, and onClickInternal dispatches by view
		// id.
		view.findViewById(R.id.btnBack_tf_mi_stock_view_controller).setOnClickListener(this);

		// The up animation plays when the option info panel opens, and the down animation plays
		// when it closes.
		pickerMoveUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.picker_move_up);
		pickerMoveDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.picker_move_down);
		listView_uf_nrs = (ListView) view.findViewById(R.id.listView_uf_nrs);
		tvWarningEmptyData = (TextView) view.findViewById(R.id.tv_empty_tf_mi_stock_view_controller);
		processLayout= view.findViewById(R.id.processLayout);
		tvBestBidPercent = (TextView) view.findViewById(R.id.tv_best_bid_percent);
		tvBestOfferPercent = (TextView) view.findViewById(R.id.tv_best_offer_percent);
		buySellProgress = (ProgressBar) view.findViewById(R.id.progressBar_underButom3);

		tvStockTitle = (TextView) view.findViewById(R.id.tvTitle_tf_mi_stck_view_controller);
		tvMarket = (TextView) view.findViewById(R.id.tvMarket_tf_mi_stockview_controller);
		btn_option_info = (Button) view.findViewById(R.id.btn_option_info_controller);
		tvCompany = (TextView) view.findViewById(R.id.tvCompany_tf_mi_stockview_controller);
		tvPrice = (TextView) view.findViewById(R.id.tvPrice_tf_mi_stockview_controller);
		tvChangePrice = (TextView) view.findViewById(R.id.tvChangePrice_tf_mi_stockview_controller);
		tvChangePct = (TextView) view.findViewById(R.id.tvChangePct_tf_mi_stockview_controller);
		tvVol = (TextView) view.findViewById(R.id.tvVol_tf_mi_stockview_controller);
		tvTotalVol = (TextView) view.findViewById(R.id.tvTotalVol_tf_mi_stockview_controller);
		tvFroom = (TextView) view.findViewById(R.id.tvFroom_tf_mi_stockview_controller);
		tvCeiling = (TextView) view.findViewById(R.id.txt_ceiling_label);
		tvRef = (TextView) view.findViewById(R.id.txt_ref_label);
		tvFloor = (TextView) view.findViewById(R.id.txt_floor_label);
		tvHigh = (TextView) view.findViewById(R.id.txt_high_label);
		tvAvg = (TextView) view.findViewById(R.id.txt_avg_label);
		tvLow = (TextView) view.findViewById(R.id.txt_low_label_tf_mi_stock_view_controller);
		tvFrgBuy = (TextView) view.findViewById(R.id.tvFrgBuy);
		tvFrgSell = (TextView) view.findViewById(R.id.tvFrgSell);

		tvBid1Vol = (TextView) view.findViewById(R.id.txt_bid1_vol);
		tvBid2Vol = (TextView) view.findViewById(R.id.txt_bid2_vol);
		tvBid3Vol = (TextView) view.findViewById(R.id.txt_bid3_vol);

		tvBid1Price = (TextView) view.findViewById(R.id.txt_bid_1_price);
		tvBid2Price = (TextView) view.findViewById(R.id.txt_bid_2_price);
		tvBid3Price = (TextView) view.findViewById(R.id.txt_bid_3_price);

		tvOff1Price = (TextView) view.findViewById(R.id.txt_off_1_price);
		tvOff2Price = (TextView) view.findViewById(R.id.txt_off_2_price);
		tvOff3Price = (TextView) view.findViewById(R.id.txt_off_3_price);
		tvOff1Vol = (TextView) view.findViewById(R.id.txt_off_1_vol);
		tvOff2Vol = (TextView) view.findViewById(R.id.txt_off_2_vol);
		tvOff3Vol = (TextView) view.findViewById(R.id.txt_off_3_vol);
		relativeLayout = (RelativeLayout) view.findViewById(R.id.layout_stock_detail_option_info_controller);
		btnBuy = (Button) view.findViewById(R.id.btn_buy_stock_controller);
		btnSell = (Button) view.findViewById(R.id.btn_sell_stock_controller);
		btnViewDetail = (Button) view.findViewById(R.id.btn_stock_info_controller);
		btnClose = (Button) view.findViewById(R.id.btn_stock_close_controller);
		imgView = (ImageView) view.findViewById(R.id.watch_list_cell_change_image);
		categoryBtn = (ImageButton) view.findViewById(R.id.img_show_category);

		segmentTimes = view.findViewById(R.id.segment_stock_content_view_by_time);
		segmentBidsOffers = view.findViewById(R.id.segment_stock_content_bids_offers);
		segmentBidsOffers.findViewById(R.id.btn_sell_stock_1).setOnClickListener(this);
		segmentBidsOffers.findViewById(R.id.btn_sell_stock_2).setOnClickListener(this);
		segmentBidsOffers.findViewById(R.id.btn_sell_stock_3).setOnClickListener(this);
		segmentBidsOffers.findViewById(R.id.btn_buy_stock_1).setOnClickListener(this);
		segmentBidsOffers.findViewById(R.id.btn_buy_stock_2).setOnClickListener(this);
		segmentBidsOffers.findViewById(R.id.btn_buy_stock_3).setOnClickListener(this);
		segmentBidsOffers.findViewById(R.id.layout_sell_stock_1).setOnClickListener(this);
		segmentBidsOffers.findViewById(R.id.layout_sell_stock_2).setOnClickListener(this);
		segmentBidsOffers.findViewById(R.id.layout_sell_stock_3).setOnClickListener(this);
		segmentBidsOffers.findViewById(R.id.layout_buy_stock_1).setOnClickListener(this);
		segmentBidsOffers.findViewById(R.id.layout_buy_stock_2).setOnClickListener(this);
		segmentBidsOffers.findViewById(R.id.layout_buy_stock_3).setOnClickListener(this);
		segmentNews = view.findViewById(R.id.segment_stock_content_news);
		segment_stock = (RadioGroup) view.findViewById(R.id.segment_stock);

		// When the feature flag is off, both the market insight tab and the link to the technical
		// chart are hidden.
		if (!BuildConfig.getInstance().enableMarketInsight) {
			segment_stock.findViewById(R.id.btn_stock_market_insight).setVisibility(View.GONE);
			segmentTimes.findViewById(R.id.go2TechnicalChart).setVisibility(View.GONE);
		}
		// The bids/offers segment is shown from the start, whichever radio button the layout
		// checks.
		this.setVisibility(BID_INDEX);
		segment_stock.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// the market insight tab opens another screen, so it is never remembered as the last tab
				if (checkedId != R.id.btn_stock_market_insight) {
					lastCheckedId = checkedId;
				}

				if (checkedId == R.id.btn_stock_view_by_time) {
					StockDetailFragment.this.setVisibility(CHART_INDEX);
				} else if (checkedId == R.id.btn_stock_bids_offers) {
					StockDetailFragment.this.setVisibility(BID_INDEX);
				} else if (checkedId == R.id.btn_stock_market_insight) {
					// The symbol is handed to StockDataManager before the insight screen is
					// opened. Re-checking lastCheckedId then restores the previous tab, and when
					// it is still -1, RadioGroup.check(-1) clears the selection.
					StockDataManager.getInstance().setStockPickSelected(sym);
					MTSMainActivity.switchContent(new StockPickDetailFragment(), true);
					segment_stock.check(lastCheckedId);
				} else if (checkedId == R.id.btn_stock_news) {
					StockDetailFragment.this.setVisibility(NEWS_INDEX);
				}
			}
		});

		// Checking the button fires the listener above, so lastCheckedId is set to the bids/offers
		// tab.
		if (this.isOddSymbol) {
			segment_stock.check(R.id.btn_stock_bids_offers);
		}

		tvStockTitle.setText(sym);
		btnBuy.setText(getString(R.string.mts_trading_order_buy) + " " + sym);
		btnSell.setText(getString(R.string.mts_trading_order_sell) + " " + sym);

		viewTimeViewPage = (MTSViewPager) view.findViewById(R.id.stockPageView);
		viewTimeIndicator = (LinePageIndicator) view.findViewById(R.id.stockIndicatorView);
		// The adapter needs the pager and the symbol. The indicator is bound after the adapter is
		// set, so it knows the page count.
		stockDetailPageAdapter = new StockDetailPageAdapter(sym, callBackRequest,viewTimeViewPage);
		viewTimeViewPage.setAdapter(stockDetailPageAdapter);
		viewTimeIndicator.setViewPager(viewTimeViewPage);
		go2TechnicalChart = view.findViewById(R.id.go2TechnicalChart);
		go2TechnicalChart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = MTSHelper.createIntent(TechnicalChartActivity.class);
				i.putExtra("StockSymbol",sym);
				MTSHelper.startActivity("TechnicalChartActivity",i);
			}
		});

		// The tooltip's root view must be set before its TextViews are looked up from
		// getContentView, because those views live in that layout.
		tooltipCwInfo = new QuickAction(MTSHelper.context,1);
		tooltipNoInfo = new QuickAction(MTSHelper.context,1);
		tooltipCwInfo.setRootViewId(R.layout.mts_stock_detail_cw_info_tooltip);
		layoutCwInfo = (RelativeLayout) view.findViewById(R.id.stock_detail_cwInfo);
		stock_info_cw_CoveredWarrantID = (TextView) tooltipCwInfo.getContentView().findViewById(R.id.stock_info_cw_CoveredWarrantID);
		stock_info_cw_CoveredWarrantType = (TextView) tooltipCwInfo.getContentView().findViewById(R.id.stock_info_cw_CoveredWarrantType);
		stock_info_cw_MaturityDate= (TextView) tooltipCwInfo.getContentView().findViewById(R.id.stock_info_cw_MaturityDate);
		stock_info_cw_LastTradingDate  = (TextView) tooltipCwInfo.getContentView().findViewById(R.id.stock_info_cw_LastTradingDate);
		stock_info_cw_CoveredWarrantName= (TextView) tooltipCwInfo.getContentView().findViewById(R.id.stock_info_cw_CoveredWarrantName);
		stock_info_cw_ExercisePrice  = (TextView) tooltipCwInfo.getContentView().findViewById(R.id.stock_info_cw_ExercisePrice);
		stock_info_cw_ExerciseRatio = (TextView) tooltipCwInfo.getContentView().findViewById(R.id.stock_info_cw_ExerciseRatio);
		stock_info_cw_ListedShare = (TextView) tooltipCwInfo.getContentView().findViewById(R.id.stock_info_cw_ListedShare);

		ActionItem noInfo = new ActionItem(1, MTSHelper.getString(R.string.stock_info_cw_noInfo));
		tooltipNoInfo.addActionItem(noInfo);

		// End UI for ONLY PORTRAIT

		listener();
		// The header is drawn through the inherited notifyData with LOAD_COMPONENT. Intraday
		// trades and resolution bars are then requested, and the symbol is subscribed on the
		// streaming connection. onResume requests the resolution again, so the first show runs
		// that request twice.
		changeImage();

		notifyData(StockDetailFragment.LOAD_COMPONENT);
		// get Intraday data
		loadStockIntraday();
		getStockResolution();
		MTSSignalR.getInstance().subRS(sym,true);

	}

	// UI for ONLY PORTRAIT
	private void setVisibility(int index) {
		// All three segments are hidden first, so only one is visible afterwards. Any index other
		// than BID_INDEX or NEWS_INDEX shows the chart segment.
		segmentTimes.setVisibility(View.GONE);
		segmentBidsOffers.setVisibility(View.GONE);
		segmentNews.setVisibility(View.GONE);
		if (index == BID_INDEX) {
			segmentBidsOffers.setVisibility(View.VISIBLE);
		} else if (index == NEWS_INDEX){
			segmentNews.setVisibility(View.VISIBLE);
		} else {
			segmentTimes.setVisibility(View.VISIBLE);
		}
	}

	private void changeImage() {
		TF_MI_DynamicStockDataDto dto;
		// Odd-lot symbols read the odd-lot dynamic data. The trend comes from the last sale price
		// compared with the prior close, ceiling and floor, and it picks the icon. When there is
		// no data, the fixed indicator code 4 is used.
		if (!isOddSymbol) {
			dto = StockDataManager.getInstance().getDynamicStockData(sym);
		} else {
			dto = StockDataManager.getInstance().getDynamicStockOddLotData(sym);
		}
		if (dto != null) {
			int priceTrend = Utils.getPriceTrend(dto.lastSalePrice, dto.priorClose, dto.ceilingPrice, dto.floorPrice);
			imgView.setBackgroundResource(Utils.getStockIndicatorImage(priceTrend));
		} else {
			imgView.setBackgroundResource(Utils.getStockIndicatorImage(4));
		}

	}

	/**
	 * The handler is created on the thread that constructs the fragment, normally the main thread,
	 * so every branch can touch views. Returning false passes the message on to
	 * Handler.handleMessage, which does nothing for a plain Handler.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == LOAD_MATCHED_PRICE) {
				stockDetailPageAdapter.onReceiveData();
			} else if (msg.what == LOAD_INTRADAY_DATA) {
				// This branch and loadStockIntraday form a loop: each successful load schedules
				// the next one while isStreaming is false.
				loadStockIntraday();
			} else if (msg.what == MSG_DIALOG) {
				showDialog(msg, null);
			} else if (msg.what == LOAD_COMPONENT) {
				updateDynamicComponents();
			} else if (msg.what == SHOW_RESOLUTION_DATA) {
				stockDetailPageAdapter.onReceiveResolutionData();
			}
			return false;
		}
	});

	private void listener() {
		layoutCwInfo.setOnClickListener(this);
		btn_option_info.setOnClickListener(this);
		btnBuy.setOnClickListener(this);
		btnSell.setOnClickListener(this);
		btnViewDetail.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		listView_uf_nrs.setOnItemClickListener(listviewOnItemClickListener);
		categoryBtn.setOnClickListener(this);
	}

	private void loadStockIntraday() {
		JsonObject jsonBody = new JsonObject();
		// Zero is sent for pageSize and both quantity bounds, together with the session id and
		// user name. The request runs on the io scheduler and its result is delivered on the main
		// thread.
		jsonBody.addProperty("stockSymbol", sym);
		Long iLong = 0L;
		jsonBody.addProperty("maxTotalQtty",iLong);
		jsonBody.addProperty("minTotalQtty",iLong);
		jsonBody.addProperty("pageSize",iLong);
		jsonBody.addProperty("sessionId", AccountManager.getInstance().getSessionId());
		jsonBody.addProperty("customerId", AccountManager.getInstance().getLoggedUserName());

		compositeDisposable.add(
				StreamingServiceBuilder.INSTANCE.buildService().getStockTransLogs(jsonBody)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeOn(Schedulers.io())
						.subscribe(new Consumer<FO_TF_SQ_StockIntradayResponse>()
						{
							@Override
							public void accept(FO_TF_SQ_StockIntradayResponse intraDayResponse) throws Exception
							{
								Log.e("StockDetailLog", intraDayResponse.toString());
								// The symbol's transaction data is cleared before the new list is
								// stored, so the store holds exactly the latest response. The
								// chart is told 500 ms later. The next load is scheduled 8 seconds
								// ahead only while not streaming, and an error stops this loop
								// until the timer or an "onClosed" broadcast starts it again.
								StockDataManager.getInstance().clearTransactionData(sym);
								ArrayList<FO_TF_SQ_StockIntradayDTO> data = intraDayResponse.result;
								StockDataManager.getInstance().handlerTransactionData(sym, data);
								mHandler.sendEmptyMessageDelayed(LOAD_MATCHED_PRICE, 500);
								if (!isStreaming) {
									mHandler.sendEmptyMessageDelayed(LOAD_INTRADAY_DATA, 8000);
								}
							}
						}, new Consumer<Throwable>()
						{
							@Override
							public void accept(Throwable e) throws Exception
							{
								Log.e("StockDetailLog", "Stock detail error: " + e.getMessage());
							}
						})
		);
	}

	/**
	 * The request asks for resolution "1" with zero sequence, quantity, page and working-day
	 * fields, plus the session id and user name.
	 */
	private void getStockResolution() {
		JsonObject jsonBody = new JsonObject();
		jsonBody.addProperty("stockSymbol", sym);
		jsonBody.addProperty("resolution","1");
		Integer iInt = 0;
		jsonBody.addProperty("fromSequence",iInt);
		jsonBody.addProperty("toSequence",iInt);
		jsonBody.addProperty("minTotalQtty",iInt);
		jsonBody.addProperty("maxTotalQtty",iInt);
		Long iLong = 0L;
		jsonBody.addProperty("pageSize",iLong);
		jsonBody.addProperty("workingDay", iInt);
		jsonBody.addProperty("sessionId", AccountManager.getInstance().getSessionId());
		jsonBody.addProperty("customerId", AccountManager.getInstance().getLoggedUserName());

		compositeDisposable.add(
				StreamingServiceBuilder.INSTANCE.buildService().getStockResolution(jsonBody)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeOn(Schedulers.io())
						.subscribe(new Consumer<FO_TF_SQ_StockIntradayResponse>()
						{
							@Override
							public void accept(FO_TF_SQ_StockIntradayResponse intraDayResponse) throws Exception
							{
								Log.e("StockDetailLog2", intraDayResponse.toString());
								// Old bars are cleared first, and then the list is reversed in
								// place, so items arriving as A, B, C are stored as C, B, A.
								StockDataManager.getInstance().clearResolutionData(sym);
								ArrayList<FO_TF_SQ_StockIntradayDTO> data = intraDayResponse.result;
								Collections.reverse(data);
								try {
									// A tradeTime that fails to parse ends the loop early, and
									// entries already converted keep their values.
									for(int i = 0; i< data.size(); i++) {
										// The tradeTime string is copied into the numeric time
										// field. For example, "93015" becomes 93015L.
										data.get(i).time = Long.parseLong(data.get(i).tradeTime);
									}
								}catch (Exception e){}

								// After the bars are stored, SHOW_RESOLUTION_DATA follows 500 ms
								// later so the pager redraws from the store.
								StockDataManager.getInstance().addResolutionData(sym, data);
								mHandler.sendEmptyMessageDelayed(SHOW_RESOLUTION_DATA, 500);
							}
						}, new Consumer<Throwable>()
						{
							@Override
							public void accept(Throwable e) throws Exception
							{
								Log.e("StockDetailLog", "Stock detail error: " + e.getMessage());
							}
						})
		);
	}


	/**
	 * Set only by setExtras. The header buy and sell buttons act only when it is not -1.
	 */
	private int index = -1;

	// order type: 0 = buy, 1 = sell
	private void order1() {
		// The sell rows fill the form from bid level one, for example bid 23.5 for 1000 shares.
		// Without stock info, the empty sell form opens.
		if (siDto == null) {
			showNewOrder(1, null);
		} else {
			performAction(1, siDto.bestBidPrice1, siDto.bestBidVol1);
		}
	}

	private void order2() {
		// Same as the first sell row, but using bid level two.
		if (siDto == null) {
			showNewOrder(1, null);
		} else {
			performAction(1, siDto.bestBidPrice2, siDto.bestBidVol2);
		}
	}

	private void order3() {
		// Same as the first sell row, but using bid level three.
		if (siDto == null) {
			showNewOrder(1, null);
		} else {
			performAction(1, siDto.bestBidPrice3, siDto.bestBidVol3);
		}
	}

	private void order4() {
		// The buy rows fill the form from the offer side, here offer level one. Without stock
		// info, the empty buy form opens.
		if (siDto == null) {
			showNewOrder(0, null);
		} else {
			performAction(0, siDto.bestOfferPrice1, siDto.bestOfferVol1);
		}
	}

	private void order5() {
		// Same as the first buy row, but using offer level two.
		if (siDto == null) {
			showNewOrder(0, null);
		} else {
			performAction(0, siDto.bestOfferPrice2, siDto.bestOfferVol2);
		}
	}

	private void order6() {
		// Same as the first buy row, but using offer level three.
		if (siDto == null) {
			showNewOrder(0, null);
		} else {
			performAction(0, siDto.bestOfferPrice3, siDto.bestOfferVol3);
		}
	}

	private void performAction(int transType, double price, double vol) {
		String conPrice = null;
		// A special price string is built only when the level has no price but does have volume.
		// For example, price 0 with volume 500 gets a formatted string for the current market
		// phase, while price 23.5 leaves conPrice null.
		if (price == 0 && vol > 0) {
			conPrice = Utils.formatStockPrice(price, (int) vol, siDto.marketPhase);
		}
		headerRight(transType, price, vol, conPrice);
	}

	private void headerRight(int transType, double price, double vol, String conPrice) {
		// The local sym shadows the field and comes from siDto. Both branches build the same
		// request and differ only in transType, so a transType other than 0 or 1 opens nothing.
		// The volume is truncated, so 1500.7 becomes "1500".
		String sym = siDto.stockSymbol;
		if (transType == 0) { // buy
			FO_TF_OE_NewOrderRequest info = new FO_TF_OE_NewOrderRequest();
			info.price = Utils.getStringFromNumber(price);
			info.volume = String.valueOf((int) vol);
			info.secSymbol = sym;
			info.conPrice = conPrice;
			showNewOrder(transType, info);
		} else if (transType == 1) { // sell
			FO_TF_OE_NewOrderRequest info = new FO_TF_OE_NewOrderRequest();
			info.price = Utils.getStringFromNumber(price);
			info.volume = String.valueOf((int) vol);
			info.secSymbol = sym;
			info.conPrice = conPrice;
			showNewOrder(transType, info);
		}
	}

	private void showNewOrder(int transType, FO_TF_OE_NewOrderRequest info) {
		Intent i = new Intent(MTSHelper.context, TF_OE_BuySellActivity.class);
		if(info != null) {
			i.putExtra("OrderType",transType);
			// The price string is multiplied by 1000 before it is passed on. For example, "23.5"
			// is sent as 23500.
			i.putExtra("OrderRequestPrice", Utils.getStringFromNumber(Float.valueOf(Utils.getNumberFromString(info.price).floatValue() * 1000.0F)));
			// The volume is forwarded only when the auto-fill setting is on; otherwise "0" is
			// sent.
			i.putExtra("OrderRequestVolume", AppConfig.getInstance().autoFillVolumeWhenBuySell ? info.volume: "0");
			i.putExtra("OrderRequestSecSymbol", info.secSymbol);
			i.putExtra("OrderRequestConprice", info.conPrice);
		}else{
			// Without a request, only the side is passed, and the form opens empty.
			i.putExtra("OrderType",transType);
		}
		MTSHelper.startActivity("TF_OE_BuySellActivity", i);
	}

	/**
	 * Combined stock info for sym. It is refreshed in onResume, by streaming changes and after
	 * each snapshot, and the order rows read their prices from it.
	 */
	private TF_OE_StockInfo siDto;
	private TF_MI_StaticStockDataDto siDtoStatic;
	private String sym;
	private boolean isOddSymbol = false;
	/**
	 * Shared between the streaming callback, the state receiver, the interval and the intraday
	 * chain. While it is true, the snapshot interval and the intraday reschedule do nothing.
	 */
	private boolean isStreaming = false;
	private Timer intraDayTimer;

	@Override
	public void onClickInternal(View view) {
		// Dispatches every click registered with this fragment by view id.
		int viewId = view.getId();
		if (viewId == R.id.btnBackTrading
				|| (viewId == R.id.btnBack_tf_mi_stock_view_controller)) {
			// do back
			getActivity().onBackPressed();
		} else if (viewId == R.id.btn_option_info_controller) {
			// Opens the info panel with the up animation or closes it with the down animation,
			// depending on flagCheck.
			if(flagCheck==false)
			{
				relativeLayout.setVisibility(View.VISIBLE);
				relativeLayout.startAnimation(pickerMoveUpAnimation);
				flagCheck=true;
			}
			else
			{
				relativeLayout.setVisibility(View.GONE);
				relativeLayout.startAnimation(pickerMoveDownAnimation);
				flagCheck=false;
			}


		} else if (viewId == R.id.btn_buy_stock_controller) {
			if (index != -1) {
				// The back state is cleared before the order screen opens. Only the side and
				// symbol are passed, so no price or volume is prefilled.
				MTSMainActivity.clearBackState();

				Intent i = new Intent(MTSHelper.context, TF_OE_BuySellActivity.class);
				i.putExtra("OrderType",0);
				i.putExtra("OrderRequestSecSymbol", sym);
				MTSHelper.startActivity("TF_OE_BuySellActivity", i);
			}
		} else if (viewId == R.id.btn_sell_stock_controller) {
			if (index != -1) {
				MTSMainActivity.clearBackState();

				Intent i = new Intent(MTSHelper.context, TF_OE_BuySellActivity.class);
				i.putExtra("OrderType",1);
				i.putExtra("OrderRequestSecSymbol", sym);
				MTSHelper.startActivity("TF_OE_BuySellActivity", i);
			}
		} else if (viewId == R.id.btn_stock_info_controller) {
			// The web screen code is passed as is. The symbol is added only when it is set.
			loadWebView(7);
		} else if (viewId == R.id.btn_stock_close_controller) {
			relativeLayout.setVisibility(View.GONE);
			relativeLayout.startAnimation(pickerMoveDownAnimation);
			flagCheck=false;
		} else if (viewId == R.id.img_show_category) {
			AlertDialog.Builder builder = new AlertDialog.Builder(MTSHelper.context);
			builder.setTitle(R.string.mts_news_category);
			categoryAdapter.notifyDataSetChanged();
			// The list is refreshed and the current choice preselected. Picking a category reloads
			// news for that category, switches to the news tab if it is not already checked, and
			// dismisses the dialog.
			builder.setSingleChoiceItems(categoryAdapter, categoryAdapter.getSelectedIndex(selectedCategoryId), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					selectedCategoryId = (int) categoryAdapter.getItemId(which);
					FO_UF_NRS_SearchNewsResearch(selectedCategoryId, sym);
					if (segment_stock.getCheckedRadioButtonId() != R.id.btn_stock_news) {
						segment_stock.check(R.id.btn_stock_news);
					}
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
		}
		else if (viewId == R.id.btn_sell_stock_1 || viewId == R.id.layout_sell_stock_1) {
			order1();
		}
		else if (viewId == R.id.btn_sell_stock_2 || viewId == R.id.layout_sell_stock_2) {
			order2();
		}
		else if (viewId == R.id.btn_sell_stock_3 || viewId == R.id.layout_sell_stock_3) {
			order3();
		}
		else if (viewId == R.id.btn_buy_stock_1 || viewId == R.id.layout_buy_stock_1) {
			order4();
		}
		else if (viewId == R.id.btn_buy_stock_2 || viewId == R.id.layout_buy_stock_2) {
			order5();
		}
		else if (viewId == R.id.btn_buy_stock_3 || viewId == R.id.layout_buy_stock_3) {
			order6();
		}else if (viewId == R.id.stock_detail_cwInfo) {
			// Anything other than a stock of type "W", or no static data at all, shows the single
			// "no info" item.
			if(siDtoStatic == null || !siDtoStatic.stockType.equals("W")){
				tooltipNoInfo.show(layoutCwInfo);
			}else {
				// Static data is read again by the siDto symbol so the tooltip shows the latest
				// stored values.
				TF_MI_StaticStockDataDto staticCW = StockDataManager.getInstance().getStaticStockData(siDto.stockSymbol);
				stock_info_cw_CoveredWarrantID.setText(staticCW.underlyingAssetCode);
				// Type "C" shows the buy label, "P" shows the sell label, and any other value
				// leaves the text empty.
				String type = staticCW.coveredWarrantType.equals("C") ? MTSHelper.getString(R.string.mts_buy) : "";
				type = staticCW.coveredWarrantType.equals("P") ? MTSHelper.getString(R.string.mts_sell) : type;
				stock_info_cw_CoveredWarrantType.setText(type);
				stock_info_cw_MaturityDate.setText(Utils.getStringFormatDateTime(staticCW.maturityDate,""));
				stock_info_cw_LastTradingDate.setText(Utils.getStringFormatDateTime(staticCW.lastTradingDate,""));
				stock_info_cw_CoveredWarrantName.setText(staticCW.underLyingAssetName);
				stock_info_cw_ExercisePrice.setText(Utils.formatAsStockPrice(Double.valueOf(staticCW.exercisePrice)));
				stock_info_cw_ExerciseRatio.setText(staticCW.exerciseRatio);
				stock_info_cw_ListedShare.setText(Utils.formatAsStockVolume(staticCW.listedShare));
				tooltipCwInfo.show(layoutCwInfo);
			}
		}
	}

	private void loadWebView(int code) {
		Intent i = new Intent(MTSHelper.context, StartupWebActivity.class);
		i.putExtra("code", code);
		if (this.sym != null) {
			i.putExtra("StockSymbol", this.sym);
		}
		startActivity(i);
	}

	@Override
	protected void updateData(int dataId) {
		switch (dataId) {
		case 0:// news data

			ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> arrDataDto;
			arrDataDto = NewsDataManager.getInstance().getFO_UF_NRS_SearchNewsResearch();
			if (arrDataDto == null) {
				return;
			}
			// The first non-null result creates the adapter over the manager's list and binds it.
			// Later results only notify, since the adapter already holds that list.
			if (adapter_UF_NRS == null) {
				adapter_UF_NRS = new UF_NRS_MarketNewsAdapter(arrDataDto);

				listView_uf_nrs.setAdapter(adapter_UF_NRS);
			} else {
				adapter_UF_NRS.notifyDataSetChanged();
			}
			break;

		case LOAD_COMPONENT:
			updateDynamicComponents();
			break;
		default:
			break;
		}
	}

	/**
	 * The last change record for this symbol from streaming. It is kept until the next change, so
	 * later redraws from polling or onResume repeat the same flashes.
	 */
	private DynamicChange currentDynamicChange;

	private void updateDynamicComponents() {
		// Delayed handler messages and posts can arrive after the fragment is detached, and the
		// getResources calls below need it attached.
		if (!this.isAdded()) {
			return;
		}
		if (this.siDto == null) {
			this.siDto = StockDataManager.getInstance().transformToStockInfo(sym,isOddSymbol);
		}

		if (this.siDtoStatic == null) {
			this.siDtoStatic = StockDataManager.getInstance().getStaticStockData(sym);
		}

		// Missing stock info or static data hides the covered-warrant row and leaves every other
		// view unchanged.
		if (this.siDtoStatic == null || this.siDto == null) {
			layoutCwInfo.setVisibility(View.INVISIBLE);
			return;
		}

		if(siDtoStatic.stockType == null || !siDtoStatic.stockType.equals("W")){
			layoutCwInfo.setVisibility(View.INVISIBLE);
		}

		tvMarket.setText(Utils.getMarketName(siDto.market));
		tvCompany.setText(Utils.getStockName(siDtoStatic));

		tvPrice.setText(Utils.formatStockPrice(siDto.lastSalePrice, siDto.lastSaleVol, siDto.marketPhase));
		int color = Utils.getStockColor(siDto.lastSalePrice, siDto.priorClose, siDto.ceilingPrice, siDto.floorPrice);
		tvPrice.setTextColor(getResources().getColor(color));
		// When the formatter gives "-", meaning no sale, a regular symbol shows the reference
		// price underlined instead.
		if (tvPrice.getText().toString().equals("-") && !isOddSymbol) {
			String text = "<u>" + Utils.formatStockPriceWithDongUnit(siDto.priorClose) + "</u>";
			tvPrice.setText(Html.fromHtml(text));
		}

		tvChangePrice.setText(Utils.formatStockChange(siDto.change));
		tvChangePrice.setTextColor(getResources().getColor(color));

		tvChangePct.setText(Utils.formatStockChangePct(siDto.changePercent));
		tvChangePct.setTextColor(getResources().getColor(color));

		tvVol.setText(Utils.formatStockVolume(siDto.lastSaleVol));
		tvTotalVol.setText(Utils.formatAsStockVolume(siDto.totalshares));
		tvFroom.setText(Utils.formatAsStockVolume(siDto.remainRoom));

		// Ceiling, reference and floor come from the regular dynamic data, even for odd-lot
		// symbols.
		TF_MI_DynamicStockDataDto staticDto = StockDataManager.getInstance().getDynamicStockData(sym);
		tvCeiling.setText(Utils.formatStockPrice(staticDto.ceilingPrice));
		tvRef.setText(Utils.formatStockPrice(staticDto.priorClose));
		tvFloor.setText(Utils.formatStockPrice(staticDto.floorPrice));

		color = Utils.getStockColor(siDto.highPrice, siDto.priorClose, siDto.ceilingPrice, siDto.floorPrice);
		tvHigh.setText(Utils.formatStockPrice(siDto.highPrice));
		tvHigh.setTextColor(getResources().getColor(color));

		color = Utils.getStockColor(siDto.lowPrice, siDto.priorClose, siDto.ceilingPrice, siDto.floorPrice);
		tvLow.setText(Utils.formatStockPrice(siDto.lowPrice));
		tvLow.setTextColor(getResources().getColor(color));

		color = Utils.getStockColor(siDto.avgPrice, siDto.priorClose, siDto.ceilingPrice, siDto.floorPrice);
		tvAvg.setText(Utils.formatStockAvgPrice(siDto.avgPrice));
		tvAvg.setTextColor(getResources().getColor(color));

		tvFrgBuy.setText(Utils.formatStockPrice(siDto.foreignBuy));
		tvFrgSell.setText(Utils.formatStockPrice(siDto.foreignSell));
		String marketPhase = null;
		// The market phase comes from the index data for the stock's market and stays null when
		// there is none. Level-one prices are formatted with their volume, while levels two and
		// three pass 0.
		TF_MI_MarketInfo marketInfo = MarketDataManager.getInstance().getIndexData(siDto.market);
		if(marketInfo != null){
			marketPhase = marketInfo.marketStatus;
		}
		tvBid1Vol.setText(Utils.formatStockVolume(siDto.bestBidVol1));
		tvBid2Vol.setText(Utils.formatStockVolume(siDto.bestBidVol2));
		tvBid3Vol.setText(Utils.formatStockVolume(siDto.bestBidVol3));

		tvBid1Price.setText(Utils.formatStockPrice(siDto.bestBidPrice1, siDto.bestBidVol1, marketPhase));
		tvBid2Price.setText(Utils.formatStockPrice(siDto.bestBidPrice2, 0, marketPhase));
		tvBid3Price.setText(Utils.formatStockPrice(siDto.bestBidPrice3, 0, marketPhase));

		tvOff1Vol.setText(Utils.formatStockVolume(siDto.bestOfferVol1));
		tvOff2Vol.setText(Utils.formatStockVolume(siDto.bestOfferVol2));
		tvOff3Vol.setText(Utils.formatStockVolume(siDto.bestOfferVol3));

		tvOff1Price.setText(Utils.formatStockPrice(siDto.bestOfferPrice1, siDto.bestOfferVol1, marketPhase));
		tvOff2Price.setText(Utils.formatStockPrice(siDto.bestOfferPrice2, 0, marketPhase));
		tvOff3Price.setText(Utils.formatStockPrice(siDto.bestOfferPrice3, 0, marketPhase));

		long totalBid = siDto.bestBidVol1+siDto.bestBidVol2+siDto.bestBidVol3;
		long totalOff = siDto.bestOfferVol1+siDto.bestOfferVol2+siDto.bestOfferVol3;
		long total = totalBid+totalOff;
		if (total <= 0 || !BuildConfig.getInstance().enableBuySellStockChart) {
			processLayout.setVisibility(View.GONE);
		} else {
			// This gives the bid share of the top three levels. For example, bids 3000 and offers
			// 1000 give 75, so the bar is set to 75 and the labels read 75 and 25.
			float pct = ((float)(totalBid*100))/total;
			processLayout.setVisibility(View.VISIBLE);
			buySellProgress.setProgress((int) pct);
			tvBestBidPercent.setText(Utils.formatStockChangePct_ForPieChart(pct));
			tvBestOfferPercent.setText(Utils.formatStockChangePct_ForPieChart(100f - pct));
		}

		int bidColor1 = Utils.getStockColor(siDto.bestBidPrice1, siDto.priorClose, siDto.ceilingPrice, siDto.floorPrice);
		tvBid1Price.setTextColor(getResources().getColor(bidColor1));
		tvBid1Vol.setTextColor(getResources().getColor(bidColor1));

		int bidColor2 = Utils.getStockColor(siDto.bestBidPrice2, siDto.priorClose, siDto.ceilingPrice, siDto.floorPrice);
		tvBid2Price.setTextColor(getResources().getColor(bidColor2));
		tvBid2Vol.setTextColor(getResources().getColor(bidColor2));

		int bidColor3 = Utils.getStockColor(siDto.bestBidPrice3, siDto.priorClose, siDto.ceilingPrice, siDto.floorPrice);
		tvBid3Price.setTextColor(getResources().getColor(bidColor3));
		tvBid3Vol.setTextColor(getResources().getColor(bidColor3));

		int offColor1 = Utils.getStockColor(siDto.bestOfferPrice1, siDto.priorClose, siDto.ceilingPrice, siDto.floorPrice);
		tvOff1Price.setTextColor(getResources().getColor(offColor1));
		tvOff1Vol.setTextColor(getResources().getColor(offColor1));

		int offColor2 = Utils.getStockColor(siDto.bestOfferPrice2, siDto.priorClose, siDto.ceilingPrice, siDto.floorPrice);
		tvOff2Price.setTextColor(getResources().getColor(offColor2));
		tvOff2Vol.setTextColor(getResources().getColor(offColor2));

		int offColor3 = Utils.getStockColor(siDto.bestOfferPrice3, siDto.priorClose, siDto.ceilingPrice, siDto.floorPrice);
		tvOff3Price.setTextColor(getResources().getColor(offColor3));
		tvOff3Vol.setTextColor(getResources().getColor(offColor3));

		// flash the fields whose change bits are set
		if (this.currentDynamicChange != null) {
			// Each bit marks one field: 0x80 price, 0x100 change, 0x200 volume, 0x400 total
			// volume, 0x2 to 0x40 alternate bid price and volume for levels one to three, and
			// 0x800 to 0x10000 do the same for offers. For example, 0x82 flashes the price and the
			// bid 1 price.
			long changeFlag = this.currentDynamicChange.flagChange;
			if (((changeFlag & 0x80L) > 0)) {
				Utils.startAnimationForTextView(tvPrice);
			}
			if (((changeFlag & 0x100L) > 0)) {
				Utils.startAnimationForTextView(tvChangePrice);
			}
			if (((changeFlag & 0x200L) > 0)) {
				tvVol.setTextColor(Color.WHITE);
				Utils.startAnimationForTextView(tvVol);
			}
			if (((changeFlag & 0x400L) > 0)) {
				tvTotalVol.setTextColor(Color.WHITE);
				Utils.startAnimationForTextView(tvTotalVol);
			}

			if (((changeFlag & 0x2L) > 0)) {
				Utils.startAnimationForTextView(tvBid1Price);
			}
			if (((changeFlag & 0x4L) > 0)) {
				Utils.startAnimationForTextView(tvBid1Vol);
			}
			if (((changeFlag & 0x8L) > 0)) {
				Utils.startAnimationForTextView(tvBid2Price);
			}
			if (((changeFlag & 0x10L) > 0)) {
				Utils.startAnimationForTextView(tvBid2Vol);
			}
			if (((changeFlag & 0x20L) > 0)) {
				Utils.startAnimationForTextView(tvBid3Price);
			}
			if (((changeFlag & 0x40L) > 0)) {
				Utils.startAnimationForTextView(tvBid3Vol);
			}

			if (((changeFlag & 0x800L) > 0)) {
				Utils.startAnimationForTextView(tvOff1Price);
			}
			if (((changeFlag & 0x1000L) > 0)) {
				Utils.startAnimationForTextView(tvOff1Vol);
			}
			if (((changeFlag & 0x2000L) > 0)) {
				Utils.startAnimationForTextView(tvOff2Price);
			}
			if (((changeFlag & 0x4000L) > 0)) {
				Utils.startAnimationForTextView(tvOff2Vol);
			}
			if (((changeFlag & 0x8000L) > 0)) {
				Utils.startAnimationForTextView(tvOff3Price);
			}
			if (((changeFlag & 0x10000L) > 0)) {
				Utils.startAnimationForTextView(tvOff3Vol);
			}

		}
	}


	// //////////////////////////NEWS REQUEST////////////////////////
	private void FO_UF_NRS_SearchNewsResearch(int cateId, String symbol) {
		FO_UF_NRS_ResearchNewsResearchDataRequest req = new FO_UF_NRS_ResearchNewsResearchDataRequest();
		req.customerId = AccountManager.getInstance().getLoggedUserName();
		req.langId = AppConfig.getInstance().resolveLangId();
		req.keyName = "";
		// With no category, the search uses category 0 filtered by the symbol. A chosen category
		// sends empty quotes, so that search is not limited to this symbol.
		if (cateId == -1) { // No category data
			req.categoryId = 0;
			req.quotes = symbol;
		} else {
			req.categoryId = cateId;
			req.quotes = "";
		}
		req.fromDate = "";
		req.toDate = "";
		req.pageIndex = newsPageIndex;
		req.pageSize = 10;

		NewsAPIClient.getInstance().FO_UF_NRS_SearchNewsResearch(req, new APICallBack<FO_UF_NRS_ResearchNewsResearchDataResponse>() {

			@Override
			public void onSuccess(FO_UF_NRS_ResearchNewsResearchDataResponse response) {
				if (response.result == null) {
					return;
				}
				ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> arr = response.result.items;
				// An empty or missing items list keeps the previously cached news, but LOAD_DATA
				// is still sent so the list refreshes. Failures are ignored.
				if (arr != null && arr.size() != 0) {
					NewsDataManager.getInstance().setFO_UF_NRS_SearchNewsResearch(arr);
				}
				callBackRequest.notifyData(LOAD_DATA);
			}

			@Override
			public void onFailed(Throwable e) {
			}
		});
	}

	@Override
	public void notifyDataChanged(HashMap<String, DynamicChange> dataMap, TF_MI_DynamicStockDataDto stockStreaming) {
		// Any streaming callback marks the connection as streaming, even one for another symbol.
		isStreaming = true;
		if (TextUtils.isEmpty(this.sym)) {
			// No data
			return;
		}

		if (dataMap.containsKey(sym)) {
			this.currentDynamicChange = dataMap.get(this.sym);
			this.siDto = StockDataManager.getInstance().transformToStockInfo(sym, isOddSymbol);
			this.siDtoStatic = StockDataManager.getInstance().getStaticStockData(this.sym);
			// The stock info is refreshed whenever this symbol is in the map, but the header is
			// redrawn only when the change's odd-lot flag matches this screen's kind.
			if (currentDynamicChange.isOddLot == isOddSymbol) {
				mHandler.sendEmptyMessage(LOAD_COMPONENT);
			}
		}
		// An "LS" message carries a single trade. It is turned into an intraday item and appended
		// for this symbol only.
		if (stockStreaming != null && stockStreaming.MsgType.equals("LS")) {
			Log.e("StockDetailLog", "LS message");
			try {
				final FO_TF_SQ_StockIntradayDTO data = new FO_TF_SQ_StockIntradayDTO().cloneAndUpdateData(stockStreaming);
				if (data.stockSymbol.equals(this.sym)) {
					// Both the store and the redraw message go through the main looper, with the
					// store first, so onReceiveData reads the new trade. Exceptions from the
					// conversion are only logged.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							StockDataManager.getInstance().handlerTransactionData(sym, data);
						}
					});

					if (mHandler != null) {
						mHandler.sendEmptyMessage(LOAD_MATCHED_PRICE);
					}
					Log.w("onTransactionLog", "Stock Detail: " + new Gson().toJson(data));
				}
			} catch (Exception e) {
				Log.w("onTransactionLog", "Stock Detail: " + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Tracks the intraday, resolution and snapshot requests so onPause can cancel them together.
	 */
	CompositeDisposable compositeDisposable = new CompositeDisposable();

	/**
	 * The request asks for a one-item stock list with the session id and user name.
	 */
	public void reloadSnapshotData(){
		JsonObject object = new JsonObject();
		JsonArray array = new JsonArray();
		array.add(this.sym);
		object.add("stockList", array);
		object.addProperty("sessionId", AccountManager.getInstance().getSessionId());
		object.addProperty("customerId", AccountManager.getInstance().getLoggedUserName());

		compositeDisposable.add(
				StreamingServiceBuilder.INSTANCE.buildService().getStocks(object)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribeOn(Schedulers.io())
						.subscribe(new Consumer<GetStocksResponse>() {
							@Override
							public void accept(GetStocksResponse getStocksResponse) throws Exception {
								if (getStocksResponse.getResult() != null) {

									Log.e("StockDetailLog", "reloadSnapshotData: " + StockDetailFragment.this.sym);

									// The first result item is merged into the cached dynamic data
									// and written back to the store. After 200 ms, the stock info
									// is rebuilt and the header redrawn.
									TF_MI_DynamicStockDataDto statics = StockDataManager.getInstance().getDynamicStockData(StockDetailFragment.this.sym);
									statics.updateCurrentDataWith(getStocksResponse.getResult().get(0));
									StockDataManager.getInstance().updateStreamingDataForJava(statics);


									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											StockDetailFragment.this.siDto = StockDataManager.getInstance().transformToStockInfo(StockDetailFragment.this.sym, isOddSymbol);
											StockDetailFragment.this.updateDynamicComponents();
										}
									},200);

								}
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								// A 404 rebuilds the service and retries at once, and each further
								// 404 repeats this. Other errors are dropped.
								if (throwable instanceof HttpException && ((HttpException)throwable).code() == 404) {
									Log.e("StockDetailLog", "onFailure snapshot api, rebuild service");
									StreamingServiceBuilder.INSTANCE.reBuildService();
									reloadSnapshotData();
								}
							}
						})
		);


	}

	private BroadcastReceiver mStateSignalRReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the two exact states are handled, with case ignored.
			final String event_status = intent.getStringExtra("signal_r_state");
			if (event_status.equalsIgnoreCase("onClosed")) {
				// After the connection closes, the intraday chain restarts 500 ms later and keeps
				// rescheduling itself while isStreaming stays false.
				isStreaming = false;
				if (mHandler != null) mHandler.sendEmptyMessageDelayed(LOAD_INTRADAY_DATA, 500);

			}
			if (event_status.equalsIgnoreCase("connected")) {
				isStreaming = true;
				// The snapshot interval is not recreated when streaming closes again. Only the
				// next onResume starts a new one.
				subscriptionIntervalSnapshot.dispose();

			}
		}
	};

	private BroadcastReceiver mReloadChartResolution = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast schedules a chart resolution redraw 500 ms later. Nothing is reloaded
			// from the network here.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mHandler.sendEmptyMessageDelayed(SHOW_RESOLUTION_DATA, 500);
				}
			});
		}
	};

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_STOCK_DETAIL;
	}
}
