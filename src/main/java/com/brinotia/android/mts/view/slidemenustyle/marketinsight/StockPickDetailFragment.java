/*
 * Shows the detail screen for the stock pick currently selected in StockDataManager: a price
 * block, a technical view, a broker suggestion, market talk and related news, sector comparables,
 * and an in-place search over stocks and news. updateViews reads the selected pick, fills the
 * price block and starts the technical, suggestion and news requests. Each API callback only
 * stores its result in a shared data manager and posts a message code to mHandler, whose callback
 * then redraws the matching section. Picking another stock, from search results or from the
 * comparables strip, goes back through updateViews, and every registered click is routed by view
 * id through onClickInternal.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.NewsAPIClient;
import com.brinotia.android.mts.StockAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MTSCallBackRequest;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.StockPickDetailListener;
import com.brinotia.android.mts.dto.market.TF_MI_StaticStockDataDto;
import com.brinotia.android.mts.dto.market.TF_SQ_WatchListOptions;
import com.brinotia.android.mts.dto.marketinsight.StockPickDetailDTO;
import com.brinotia.android.mts.dto.news.NewsDetailDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetMarketInSightCallDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetMarketInSightCallRequest;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetMarketInSightCallRespone;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetTechnicalViewDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetTechnicalViewRequest;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetTechnicalViewRespone;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.TechnicalChartActivity;
import com.brinotia.android.mts.view.component.MTSToolTip;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.stock.StockDetailFragment;
import com.brinotia.android.mts.view.slidemenustyle.stock.StockListBaseListener;
import com.brinotia.android.mts.view.slidemenustyle.stock.revamp.PriceBoardNewFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_NewsDetailActivity;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Locale;

import vn.brinotia.bvsc.mts.R;

public class StockPickDetailFragment extends MTSFragment implements
        StockPickDetailListener, StockListBaseListener
{
    /**
     * Message codes handled by mHandler, each naming the section to redraw once its data is in the
     * shared managers. REQUEST_COMPARABLES is also the key of the request that updateViews passes
     * to loadComparables.
     */
    private static final int REQUEST_COMPARABLES = 1;
    private static final int REQUEST_LOAD_RELATED_NEWS = 2;
    private static final int REQUEST_TC_VIEW = 3;
    private static final int REQUEST_SUGGESTION = 4;
    private static final int UPDATE_MARKET_TALK = 5;
    private static final int UPDATE_DATA = 6;
    // List states
    private static final int LIST_STATE_COLLAPSE = 1;
    /**
     * Per-section display state for market talk and related news; header clicks toggle between the
     * two, and updateNewsSection draws each state differently.
     */
    private static final int LIST_STATE_EXPAND = 2;
    // The min number of news for "Market talk" and 'Related news'
    private static final int MT_MIN_SIZE = 1;
    private static final int RN_MIN_SIZE = 2;
    /**
     * Message code for a toast that shows msgResponse.
     */
    private static final int MSG_TOAST = 0;
    /**
     * Cap on the rows shown in an expanded news section, and the initial capacity of the holder
     * lists; news requests also ask for ten items per page.
     */
    private static final int MAX_SIZE = 10;
    private ImageView btnNext;
    private ImageView btnPrev;
    /**
     * Horizontal strip of the stocks in the selected pick's sector; the prev/next arrows are shown
     * only when that sector has symbols.
     */
    private HListView comparables;
    private StockPickDetailAdapter adapter;
    // Market info
    private TextView name;
    private TextView marketName;
    private TextView companyName;
    private TextView price;
    private TextView pValue;
    private TextView pPercent;
    private TextView high;
    private TextView low;
    private TextView vol;
    private TextView time;
    private TextView weekHigh;
    private TextView weekLow;
    private TextView lastPrice;
    private TextView trend;
    private TextView macd;
    private TextView momentum;
    private TextView volume;
    private TextView lastDate;
    private TextView suggest;
    private TextView suggestPrice;
    private TextView suggestWhy;
    /**
     * Two alternate suggestion panels: suggestLayout with suggLayoutAvai for a real signal, and
     * suggLayoutNA otherwise; updateSuggestion keeps exactly one side visible.
     */
    private View suggLayoutNA;
    private LinearLayout suggLayoutAvai;
    private LinearLayout suggestLayout;
    /**
     * Debounce for news search: each keystroke cancels the pending search and schedules a new one
     * 500 ms later.
     */
    private Handler timerSearch = new Handler();

    // Search options
    private View searchView;
    /**
     * Search mode swaps these views: the navigation bar and scroll content are hidden while the
     * search panel shows, and they come back on cancel or when a stock is picked.
     */
    private View scrollView;
    private View navigationBar;
    private LayoutInflater inflator;
    private ListView lvStock;
    private ListView lvNews;
    private StockPickStockListAdapter stockAdapter;
    private StockPickNewsSearchAdapter newsAdapter;
    private EditText edtSearch;
    private RadioGroup segmentSearch;
    // Market talk news
    private ArrayList<NewsItemHolder> mtHolders;
    /**
     * Market talk rows are inflated once into this layout, with their holders kept in mtHolders by
     * position; after that they are reused and hidden, never removed.
     */
    private LinearLayout mtItems;
    private View mtViewAll;
    /**
     * Survives stock changes, so a section expanded for one stock stays expanded for the next.
     */
    private int mtListState = LIST_STATE_COLLAPSE;
    private ImageView mtLoadMore;
    private TextView txtMarketTalk, txtNoData;
    // Related news
    private ArrayList<NewsItemHolder> rnHolders;
    /**
     * Last page of keyword search results, written by the search callback and read when
     * UPDATE_DATA is handled.
     */
    private ArrayList<NewsDetailDTO> tempNews;
    private LinearLayout rnItems;
    private View rnViewAll;
    private int rnListState = LIST_STATE_COLLAPSE;
    private ImageView rnLoadMore;
    /**
     * Progress bar in the news search footer; it shows while a keyword search is in flight and
     * hides when UPDATE_DATA is handled or the keyword is cleared.
     */
    private View newsSearchFooter;
    /**
     * Error text for the next MSG_TOAST. The toast reads this field only when the message is
     * handled, so if two errors arrive close together, both toasts show the later text.
     */
    private String msgResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	// Kept because updateNewsAt inflates rows long after onCreateView has returned.
    	inflator = inflater;
        View view = inflater.inflate(R.layout.stock_pick_details, container,
                false);
		navigationBar = view.findViewById(R.id.mi_spd_layout_nav);
		navigationBar.findViewById(R.id.btn_back).setOnClickListener(this);
		navigationBar.findViewById(R.id.mi_spd_btn_search).setOnClickListener(
			this);
		scrollView = view.findViewById(R.id.mi_spd_scrollview);
        searchView = view.findViewById(R.id.mi_spd_layout_search);
        lvStock = (ListView) searchView.findViewById(
        	R.id.mi_spd_lv_search_stock);
        // Picking a stock from search makes it the selected pick, redraws every section for it and
        // leaves search mode.
        lvStock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				hideSoftKeyboard(edtSearch);
				String stockSymbol = (String) stockAdapter.getItem(position);
				StockDataManager.getInstance().setStockPickSelected(stockSymbol);
				updateViews(true);
				navigationBar.setVisibility(View.VISIBLE);
				searchView.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
			}
		});
        lvNews = (ListView) searchView.findViewById(R.id.mi_spd_lv_search_news);
        lvNews.setDividerHeight(0);
        // Opens the news detail activity with the ids of all loaded results and the index of the
        // tapped one; findIdPosition gives -1 when the id is not in the list.
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Intent myIntent = new Intent(getActivity(),
					UF_NRS_NewsDetailActivity.class);
				Bundle b = new Bundle();
				int valueMT = newsAdapter.getItem(position).getId();
				int[] listId = newsAdapter.getDataAsArray();
				b.putInt("id", findIdPosition(valueMT, listId));
				b.putIntArray("arrIdDataDto", listId);
				myIntent.putExtras(b);
				getActivity().startActivity(myIntent);
			}
		});
        // The footer is added before setAdapter, which ListView requires on older platform
        // versions. Passing false keeps the spinner row from being clickable.
        View footer = inflator.inflate(R.layout.layout_loading_footer, lvNews,
                false);
        newsSearchFooter = footer.findViewById(R.id.loading_footer_progressbar);
        lvNews.addFooterView(footer, null, false);
        newsSearchFooter.setVisibility(View.GONE);
        // The stock adapter receives this fragment as its StockListBaseListener, so it can ask for
        // the search text and for the flags overridden below.
        stockAdapter = new StockPickStockListAdapter(this);
        lvStock.setAdapter(stockAdapter);
        newsAdapter = new StockPickNewsSearchAdapter(getActivity(), null);
        lvNews.setAdapter(newsAdapter);
        searchView.findViewById(R.id.mi_sp_btn_cancel).setOnClickListener(this);
        segmentSearch = (RadioGroup) searchView.findViewById(
        		R.id.mi_spd_segment);
        // Switches which result list is visible and reruns the filter for the current keyword, so
        // the newly shown list matches it; an empty keyword skips filtering. edtSearch is assigned
        // below, but this listener only reads it when the user changes segment.
        segmentSearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.mi_sp_segment_stocks) {
					lvStock.setVisibility(View.VISIBLE);
					lvNews.setVisibility(View.GONE);
				} else {
					lvStock.setVisibility(View.GONE);
					lvNews.setVisibility(View.VISIBLE);
				}
				// Perform filter
				String keyword = edtSearch.getText().toString();
				if (!TextUtils.isEmpty(keyword)) {
					performFilter(keyword);
				}
			}
		});
		edtSearch = (EditText) searchView.findViewById(R.id.mi_sp_edt_search);
        // The keyboard search key only hides the keyboard and reports the event as handled;
        // filtering already runs on every text change.
        edtSearch.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					return hideSoftKeyboard(edtSearch);
				}
				return false;
			}
		});
        // Every edit reruns performFilter; for news, that restarts the 500 ms debounce instead of
        // querying the server on each keystroke.
        edtSearch.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				final String keyword = s.toString();
				performFilter(keyword);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
        // Holder lists start empty; updateNewsAt appends a holder the first time a given index is
        // drawn.
        mtHolders = new ArrayList<StockPickDetailFragment.NewsItemHolder>(
        		MAX_SIZE);
        rnHolders = new ArrayList<StockPickDetailFragment.NewsItemHolder>(
        	MAX_SIZE);
        // Market info
        LinearLayout body = (LinearLayout) view.findViewById(
        		R.id.mi_spd_layout_info);
        LinearLayout left = (LinearLayout) body.findViewById(
        		R.id.mi_spd_layout_info_left);
        RelativeLayout leftHeader = (RelativeLayout) left.findViewById(
        	R.id.mi_spd_layout_info_left_header);
        leftHeader.setOnClickListener(this);
        leftHeader.findViewById(R.id.mi_spd_layout_info_left_more)
        		.setOnClickListener(this);
        name = (TextView) left.findViewById(R.id.mi_spd_name);
        marketName = (TextView) left.findViewById(R.id.mi_spd_market_name);
        companyName = (TextView) left.findViewById(R.id.mi_spd_company_name);
        price = (TextView) left.findViewById(R.id.mi_spd_price);
        pValue = (TextView) left.findViewById(R.id.mi_spd_power_value);
        pPercent = (TextView) left.findViewById(R.id.mi_spd_power_percent);
        high = (TextView) left.findViewById(R.id.mi_spd_high);
        low = (TextView) left.findViewById(R.id.mi_spd_low);
        vol = (TextView) left.findViewById(R.id.mi_spd_vol);
        time = (TextView) left.findViewById(R.id.mi_spd_time);
        LinearLayout right = (LinearLayout) body.findViewById(
        		R.id.mi_spd_layout_info_right);
        right.setOnClickListener(this);
        body.findViewById(R.id.mi_spd_layout_trend).setOnClickListener(this);
        body.findViewById(R.id.mi_spd_layout_macd).setOnClickListener(this);
        body.findViewById(R.id.mi_spd_layout_momentum).setOnClickListener(
        		this);
        body.findViewById(R.id.mi_spd_layout_volume).setOnClickListener(this);
        weekHigh = (TextView) right.findViewById(R.id.mi_spd_52_week_high);
        weekLow = (TextView) right.findViewById(R.id.mi_spd_52_week_low);
        lastPrice = (TextView) right.findViewById(R.id.mi_spd_last_price);
        trend = (TextView) right.findViewById(R.id.mi_spd_trend);
        macd = (TextView) right.findViewById(R.id.mi_spd_macd);
        momentum = (TextView) right.findViewById(R.id.mi_spd_momentum);
        volume = (TextView) right.findViewById(R.id.mi_spd_volume);
        lastDate = (TextView) right.findViewById(R.id.mi_spd_last_date);
        // Suggestion
        LinearLayout suggest = (LinearLayout) view.findViewById(
        		R.id.mi_spd_layout_mbke_call);
        suggestLayout = (LinearLayout) suggest.findViewById(
        	R.id.mi_spd_suggest_layout);
        this.suggest = (TextView) suggest.findViewById(R.id.mi_spd_suggest);
        this.suggest.setOnClickListener(this);
        suggest.findViewById(R.id.mi_spd_suggest_nest).setOnClickListener(this);
        suggestPrice = (TextView) suggest.findViewById(R.id.mi_spd_target_price);
        suggestWhy = (TextView) suggest.findViewById(R.id.mi_spd_suggest_why);
        suggLayoutNA = suggest.findViewById(R.id.mi_spd_suggest_layout_na);
        suggLayoutAvai = (LinearLayout) suggest.findViewById(
        		R.id.mi_spd_suggest_layout_av);
        // Market talk
        LinearLayout mt = (LinearLayout) view.findViewById(
        		R.id.mi_spd_layout_mt);
        txtMarketTalk=(TextView)mt.findViewById(R.id.mi_spd_txt_market_talk);
        // Uses the server's category name as the market talk title when one is known, upper-cased
        // with the device locale; otherwise the layout's own text stays.
        String maketTalkName = NewsDataManager.getInstance().getMarketTalkCategoryName();
        if (!TextUtils.isEmpty(maketTalkName)) {
        	txtMarketTalk.setText(maketTalkName.toUpperCase(Locale.getDefault()));
        }
        mt.findViewById(R.id.mi_spd_layout_mt_header).setOnClickListener(this);
        mtLoadMore = (ImageView) mt.findViewById(R.id.mi_spd_mt_btn_more);
        mtItems = (LinearLayout) mt.findViewById(R.id.mi_spd_layout_mt_items);
        mtViewAll = mt.findViewById(R.id.mi_spd_txt_mt_viewall);
        mtViewAll.setOnClickListener(this);
        txtNoData=(TextView)mt.findViewById(R.id.txt_mt_no_data);
        // Related news
        LinearLayout rn = (LinearLayout) view.findViewById(
        		R.id.mi_spd_layout_rn);
        rn.findViewById(R.id.mi_spd_layout_rn_header).setOnClickListener(this);
        rnLoadMore = (ImageView) rn.findViewById(R.id.mi_spd_rn_btn_more);
        rnItems = (LinearLayout) rn.findViewById(R.id.mi_spd_layout_rn_items);
        rnViewAll = rn.findViewById(R.id.mi_spd_txt_rn_viewall);
        rnViewAll.setOnClickListener(this);
        // Comparables
        LinearLayout com = (LinearLayout) view.findViewById(
        		R.id.mi_spd_layout_com);
        RelativeLayout comHeader = (RelativeLayout) com.findViewById(
        	R.id.mi_spd_layout_com_header);
        comHeader.setOnClickListener(this);
        comHeader.findViewById(R.id.mi_spd_com_btn_more).setOnClickListener(this);
        btnPrev = (ImageView) com.findViewById(R.id.mi_spd_btn_prev);
        btnPrev.setOnClickListener(this);
        btnNext = (ImageView) com.findViewById(R.id.mi_spd_btn_next);
        btnNext.setOnClickListener(this);
        comparables = (HListView) com.findViewById(R.id.mi_spd_com_listview);
        adapter = new StockPickDetailAdapter();
        comparables.setAdapter(adapter);
        // Tapping a comparable makes it the selected pick and redraws the whole screen in place,
        // without leaving the detail view.
        comparables.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
			public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent,
					View view, int position, long id)
			{
				StockPickDetailDTO dto = adapter.getItemByPosition(position);
				StockDataManager.getInstance().setStockPickSelected(dto.stockName);
				updateViews(false);
			}
		});
        // Fill in the selected stock
        updateViews(true);
        // Return
        return view;
    }

    /**
     * Search mode is on while the search panel is visible. The remaining overrides fix the stock
     * list to searching all symbols, with no top-ranking or top-percent mode.
     */
    @Override
	public boolean isSearching() {
		return searchView.getVisibility() == View.VISIBLE;
	}

	@Override
	public String getSearchText() {
		return edtSearch.getText().toString();
	}

	@Override
	public boolean isTopPercentValueKey() {
		return false;
	}

	@Override
	public boolean isTopRankingValueKey() {
		return false;
	}

	@Override
	public boolean isSearchAllSymbol() {
		return true;
	}

	@Override
	public boolean isShowingTopRanking() {
		return false;
	}

    /**
     * Redraws the price block from the selected pick and starts refreshing the other sections; it
     * does nothing when no pick is selected. The technical view and suggestion are requested again
     * every time. News is requested only when no cached group exists for this stock; otherwise the
     * cached items are drawn straight away.
     */
    private void updateViews(boolean query) {
		StockPickDetailDTO dto = StockDataManager.getInstance().getSelectedStockPickDetail();
		if (dto == null) {
			return;
		}
		// One colour, taken from the pick's own colour resource, is used for the price, the change
		// value and the change percent.
		int color = getResources().getColor(dto.getStockColor());
		name.setText(dto.getStockName());
		marketName.setText(Utils.getMarketName(dto.marketName));
		companyName.setText(dto.companyName);
		price.setText(Utils.formatStockChange(dto.stockPrice, 1, false, false));
		price.setTextColor(color);
		pValue.setText(Utils.formatStockChange(dto.powerValue, 2));
		pValue.setTextColor(color);
		pPercent.setText(Utils.formatStockChange(dto.powerPercent, 2, true, true));
		pPercent.setTextColor(color);
		high.setText(dto.getValueHigh());
		low.setText(dto.getValueLow());
		vol.setText(Utils.formatStockVolume(dto.vol));
		time.setText(dto.getTime());
		// Technical view, suggestion and comparables
		loadTechnicalView(dto.stockName);
		loadMarketInSightCall(dto.stockName);
		loadComparables(callBackRequest.key(REQUEST_COMPARABLES));
		// Market talk
		MINewsGroupDTO mtGroup = NewsDataManager.getInstance().getMarketTalkGroup(dto.stockName);
		// Market talk is fetched only when the server gave a positive category id; with 0 or less,
		// the section stays as it was drawn before.
		if (mtGroup == null) {
			int categoryId = NewsDataManager.getInstance().getMarketTalkCategoryId();
			MTSHelper.logForDebug("Market talk id = " + categoryId);
			if (categoryId > 0) {
				FO_UF_NRS_SearchNewsResearch(categoryId, 1);
			}
		} else {
			updateNewsSection(mtGroup.getItems(), mtHolders, mtItems, mtViewAll, mtListState, MT_MIN_SIZE);
		}
		// Related news
		MINewsGroupDTO rnGroup = NewsDataManager.getInstance().getRelatedGroup(dto.stockName);
		// Related news is fetched with category -1 and type 0; the callback recognises -1 and
		// stores the result as the related group.
		if (rnGroup == null) {
			FO_UF_NRS_SearchNewsResearch(-1, 0);
		} else {
			updateNewsSection(rnGroup.getItems(), rnHolders, rnItems, rnViewAll, rnListState, RN_MIN_SIZE);
		}
    }

	/**
	 * Builds one comparable entry per symbol in the selected pick's sector, stores the list in
	 * StockDataManager by sector id and refreshes the strip. When the sector has no symbols, the
	 * prev/next arrows are hidden and the adapter is not refreshed, so the strip keeps whatever it
	 * showed before.
	 */
	private void loadComparables(MTSCallBackRequest request) {
		StockPickDetailDTO dto = StockDataManager.getInstance().getSelectedStockPickDetail();
		if (dto == null) {
			return;
		}
		MTSHelper.logForDebug("Load coms for sector id = " + dto.sectorId);
		ArrayList<String> symbols = StockDataManager.getInstance().getStockBySectorId(dto.sectorId);
		if (symbols == null || symbols.size() <= 0) {
			btnPrev.setVisibility(View.GONE);
			btnNext.setVisibility(View.GONE);
			return;
		}
		ArrayList<StockPickDetailDTO> data = new ArrayList<StockPickDetailDTO>();
		for (String symbol : symbols) {
			data.add(StockDataManager.getInstance().getComparable(symbol));
		}
		StockDataManager.getInstance().setComparables(dto.sectorId, data);
		adapter.notifyDataSetChanged();
		btnPrev.setVisibility(View.VISIBLE);
		btnNext.setVisibility(View.VISIBLE);
	}

	/**
	 * Draws a news list into one section using reused holders; a null or empty list hides every
	 * row and the view-all link. When expanded, the first min(size, 10) items are drawn, each with
	 * a bottom divider except the last, unless all ten are shown. Spare rows are hidden, and
	 * view-all appears only at ten items. Example: 12 items draw 10 rows, all with dividers, and
	 * view-all shows; 3 items draw 3 rows, the third without a divider, and view-all is hidden.
	 */
	private void updateNewsSection(ArrayList<NewsDetailDTO> list, ArrayList<NewsItemHolder> holders,
			LinearLayout layout, View viewAll, int state, int minSize)
	{
		if (list == null || list.size() == 0) {
			if (holders != null && holders.size() > 0) {
				hideNewsFrom(holders, 0);
			}
			viewAll.setVisibility(View.GONE);
			return;
		}
		if (state == LIST_STATE_EXPAND) {
			int size = list.size() < MAX_SIZE ? list.size() : MAX_SIZE;
			for (int i = 0; i < size; i++) {
				updateNewsAt(list, holders, layout, list.get(i), i, !(i == size - 1) || size == MAX_SIZE);
			}
			// Hide rest (if any)
			for (int i = size; i < holders.size(); i++) {
				holders.get(i).layout.setVisibility(View.GONE);
			}
			viewAll.setVisibility(size >= MAX_SIZE ? View.VISIBLE : View.GONE);
		} else if (state == LIST_STATE_COLLAPSE) {
			// Collapsed: show the first minSize items only when the list has that many
			if (minSize <= list.size()) {
				for (int i = 0; i < minSize; i++) {
					NewsDetailDTO newsDetailDto = list.get(i);
					updateNewsAt(list, holders, layout, newsDetailDto, i, !(i == minSize - 1));
				}
			} else {
				// Example for related news, where minSize is 2, with a single item: rows 0 and 1
				// are hidden, so the section shows nothing rather than a partial list.
				for (int i = 0; i < minSize && i < holders.size(); i++) {
					holders.get(i).layout.setVisibility(View.GONE);
				}
			}
			// Rows past minSize, left over from an expanded view, are always hidden in collapsed
			// state.
			hideNewsFrom(holders, minSize);
			viewAll.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills row index with one news item, inflating and appending a new row when no holder exists
	 * yet for that index. Callers draw indexes in increasing order from 0, so holders.size()
	 * equals index whenever a new holder is needed, and holder positions stay aligned with list
	 * positions.
	 */
	private void updateNewsAt(ArrayList<NewsDetailDTO> list, ArrayList<NewsItemHolder> holders,
			LinearLayout view, NewsDetailDTO newsDetailDto, int index, boolean isNotLast)
	{
		NewsItemHolder holder;
		if (holders.size() <= index) {
			holder = new NewsItemHolder();
			View v = inflator.inflate(R.layout.stock_pick_detail_news_item,
					view, false);
			view.addView(v);
			// LinearLayout items
			holder.layout = (LinearLayout) v.findViewById(
					R.id.mi_spd_news_item_layout);
			// Row clicks go to onClickInternal, which reads the two tags set below.
			holder.layout.setOnClickListener(this);
			// View
			holder.title = (TextView) v.findViewById(
					R.id.mi_spd_news_item_title);
			holder.date = (TextView) v.findViewById(
					R.id.mi_spd_news_item_date);
			holder.content = (TextView) v.findViewById(
					R.id.mi_spd_news_item_content);
			// Divider
			holder.bottomDivider = v.findViewById(R.id.bottom_divider);
			holders.add(holder);
		} else {
			holder = holders.get(index);
		}
		// Rows are reused, so visibility, tags, text and divider are all rewritten on every call.
		holder.layout.setVisibility(View.VISIBLE);
		// ID
		holder.layout.setTag(R.string.mts_mi_sp_news_id,
				newsDetailDto.getId());
		// The tag holds the ids of the whole list, not only the drawn rows, so the detail screen
		// can page through every loaded item.
		holder.layout.setTag(R.string.mts_mi_sp_news_id_list,
				getNewsIdList(list));
		holder.title.setText(
			Utils.decodeHTML(newsDetailDto.getTitle()));
		// When the item has a published date, the date gets its own column and the title is cut to
		// one line. Without a date, the title takes the freed space and may wrap to two lines. The
		// date is parsed from the yyyyMMdd-HHmmss form.
		String date = newsDetailDto.getPublishedDate();
		if (!TextUtils.isEmpty(date)) {
			date = MTSHelper.parseDate(date, "yyyyMMdd-HHmmss", true);
			holder.date.setText(date);
			holder.date.setVisibility(View.VISIBLE);
			((LinearLayout.LayoutParams) holder.title.getLayoutParams()).weight = 1.0f;
			holder.title.setLines(1);
			holder.title.setSingleLine(true);
		} else {
			holder.date.setVisibility(View.GONE);
			((LinearLayout.LayoutParams) holder.title.getLayoutParams()).weight = 2.0f;
			holder.title.setLines(2);
			holder.title.setSingleLine(false);
		}
		// The introduction is HTML-decoded and then rendered as HTML, so any markup in it shows as
		// formatting.
		String summary = Utils.decodeHTML(newsDetailDto.getIntroduction(), true);
		holder.content.setText(Html.fromHtml(summary));
        if (isNotLast) {
        	holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
        	holder.bottomDivider.setVisibility(View.GONE);
        }
    }

	/**
	 * Hides every row from index onward; the rows stay in the layout for later reuse.
	 */
	private void hideNewsFrom(ArrayList<NewsItemHolder> holders, int index) {
		for (int i = index; i < holders.size(); i++) {
			holders.get(i).layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the technical block from the cached technical info for the selected pick. When nothing
	 * is cached, every field gets the not-available text in the neutral colour. Signals and
	 * colours come back from the DTO as resource ids.
	 */
	private void updateTechnicalView() {
		StockPickDetailDTO dto = StockDataManager.getInstance().getSelectedStockPickDetail();
		if (dto == null) {
			return;
		}
		FO_UF_MI_GetTechnicalViewDTO data = StockDataManager.getInstance().getTechnicalInfo(dto.stockName);
		if (data != null) {
			Resources res = getResources();
			weekHigh.setText(data.getValueWeekHigh52());
			weekLow.setText(data.getValueWeekLow52());
			lastPrice.setText(data.getLastPrice());
			trend.setText(getString(data.getTrendSignal()));
			trend.setTextColor(res.getColor(data.getTrendColor()));
			macd.setText(getString(data.getMACDSignal()));
			macd.setTextColor(res.getColor(data.getMACDColor()));
			momentum.setText(getString(data.getMomentumSignal()));
			momentum.setTextColor(res.getColor(data.getMomentumColor()));
			volume.setText(getString(data.getVolume()));
			volume.setTextColor(res.getColor(data.getVolumeColor()));
			lastDate.setText(data.getLastDate());
		} else {
			String notAvai = getResources().getString(R.string.mts_not_available);
			int color = getResources().getColor(R.color.mi_spd_value_neutral_color);
			
			weekHigh.setText(notAvai);
			weekLow.setText(notAvai);
			lastPrice.setText(notAvai);
			trend.setText(notAvai);
			trend.setTextColor(color);
			macd.setText(notAvai);
			macd.setTextColor(color);
			momentum.setText(notAvai);
			momentum.setTextColor(color);
			volume.setText(notAvai);
			volume.setTextColor(color);
			lastDate.setText(notAvai);
		}
	}

	/**
	 * Drops the messages already queued on mHandler when the screen pauses; messages posted after
	 * this point are still handled.
	 */
	public void onPause() {
		super.onPause();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Chooses between the suggestion panel and the not-available panel. No selected pick, no
	 * cached suggestion, or signal 0 shows not-available. Otherwise the panel gets the suggestion
	 * colour, the upper-cased label, the target price after the TP prefix, and the headline. Each
	 * visibility change checks the current state first and sets it only when it differs.
	 */
	private void updateSuggestion() {
		StockPickDetailDTO stock = StockDataManager.getInstance().getSelectedStockPickDetail();
		if (stock == null) {
			suggestLayout.setVisibility(View.GONE);
			suggLayoutAvai.setVisibility(View.GONE);
			suggLayoutNA.setVisibility(View.VISIBLE);
		} else {
			FO_UF_MI_GetMarketInSightCallDTO dto = StockDataManager.getInstance().getSuggestion(stock.stockName);
			if (dto == null || dto.signal == 0) {
				if (suggestLayout.getVisibility() != View.GONE) {
					suggestLayout.setVisibility(View.GONE);
				}
				if (suggLayoutAvai.getVisibility() != View.GONE) {
					suggLayoutAvai.setVisibility(View.GONE);
				}
				if (suggLayoutNA.getVisibility() != View.VISIBLE) {
					suggLayoutNA.setVisibility(View.VISIBLE);
				}
			} else {
				suggestLayout.setBackgroundColor(getResources().getColor(
						dto.getSuggestionColor()));
				suggest.setText(getResources().getString(dto.getSuggestion()).toUpperCase(
						Locale.getDefault()));
				String price = getString(R.string.mts_tp) + dto.getTargetPrice();
				suggestPrice.setText(price);
				suggestWhy.setText(dto.headLine);
				if (suggestLayout.getVisibility() != View.VISIBLE) {
					suggestLayout.setVisibility(View.VISIBLE);
				}
				if (suggLayoutAvai.getVisibility() != View.VISIBLE) {
					suggLayoutAvai.setVisibility(View.VISIBLE);
				}
				if (suggLayoutNA.getVisibility() != View.GONE) {
					suggLayoutNA.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Single click router for every view registered with this fragment, chosen by view id.
	 */
	@Override
	public void onClickInternal(View clicked) {
		if (clicked.getId() == R.id.btn_back) {
			getActivity().onBackPressed();
		} else if (clicked.getId() == R.id.mi_spd_layout_info_right) {
			Intent intent = MTSHelper.createIntent(TechnicalChartActivity.class);
			intent.putExtra("StockSymbol", StockDataManager.getInstance().getSelectedStockPickDetail().stockName);
			MTSHelper.startActivity("TechnicalChartActivity", intent);
		} else if (clicked.getId() == R.id.mi_spd_suggest) {
			// Only signals 1 and 2 open the order screen, mapped to order type 0 and 1
			// respectively, with the symbol and target price filled in; any other signal does
			// nothing.
			Intent intent = MTSHelper.createIntent(TF_OE_BuySellActivity.class);
			String symbol = StockDataManager.getInstance().getSelectedStockPickName();
			FO_UF_MI_GetMarketInSightCallDTO dto = StockDataManager.getInstance().getSuggestion(symbol);
			// Only allow buy/sell
			if (dto.signal == 1 || dto.signal == 2) {
				Bundle extra = new Bundle();
				extra.putInt("OrderType", dto.signal == 1 ? 0 : 1);
				extra.putString("OrderRequestSecSymbol", dto.stockSymbol);
				extra.putString("OrderRequestPrice", String.valueOf(dto.targetPrice));
				intent.putExtras(extra);
				MTSHelper.startActivity("TF_OE_BuySellActivity", intent);
			}
		} else if (clicked.getId() == R.id.mi_spd_suggest_nest) {
			// Opens the full suggestion text only when content exists. The date format is detected
			// from the date string itself before the date is formatted for display.
			StockPickDetailDTO stock = StockDataManager.getInstance().getSelectedStockPickDetail();
			FO_UF_MI_GetMarketInSightCallDTO suggest = StockDataManager.getInstance().getSuggestion(stock.stockName);
			if (suggest == null || TextUtils.isEmpty(suggest.content)) {
				return;
			}
			MTSHelper.logForDebug("------------------------------");
			MTSHelper.logForDebug("Suggestion date: " + suggest.fromDate);
			MarketInsightCallDetail fragment = new MarketInsightCallDetail();
			fragment.setTitle(Utils.decodeHTML(suggest.headLine));
			if (!TextUtils.isEmpty(suggest.fromDate)) {
				String datePattern = MTSHelper.getInputTimeFormat(suggest.fromDate);
				MTSHelper.logForDebug("Suggestion date pattern: " + datePattern);
				String date = MTSHelper.parseDate(suggest.fromDate, datePattern, true);
				fragment.setDateTime(date);
			}
			String html = Utils.decodeHTML(suggest.content);
			fragment.setContent(html);
			fragment.setDetailUrl(suggest.link);
			MTSMainActivity.switchContent(fragment, true);
		} else if (clicked.getId() == R.id.mi_spd_layout_com_header
				|| clicked.getId() == R.id.mi_spd_com_btn_more) {
			// Opens the price board for the selected pick's sector. The sector type, id and name
			// are set on the options object returned by getDefaultWatchListOptions, with the
			// market cleared and favourite id 0, and then the board is shown with a back button.
			StockPickDetailDTO stock = StockDataManager.getInstance().getSelectedStockPickDetail();
			if (stock == null) {
				return;
			}
			TF_MI_StaticStockDataDto dto = StockDataManager.getInstance().getStaticStockData(stock.stockName);
			if (dto == null) {
				return;
			}
			// Display watchlist
			TF_SQ_WatchListOptions defaultOptions = MarketDataManager.getInstance().getDefaultWatchListOptions();
			defaultOptions.typeId="sector";
			defaultOptions.sectorId= dto.sectorID;
			defaultOptions.displayText = MarketDataManager.getInstance().getSectorName(dto.sectorID);
			defaultOptions.marketId = "";
			defaultOptions.favId = 0;
			PriceBoardNewFragment stockList = new PriceBoardNewFragment();
			stockList.setUsingBackButton(true);
			stockList.setBackButtonText(getString(R.string.mts_back));
			MTSMainActivity.switchContent(stockList, true);
		} else if (clicked.getId() == R.id.mi_spd_layout_mt_header) {
			// Toggles the section and redraws it from the cached market talk list; the arrow icon
			// points down while the section is expanded.
			if (mtListState == LIST_STATE_COLLAPSE) {
				mtListState = LIST_STATE_EXPAND;
				mtLoadMore.setBackgroundResource(R.drawable.ic_load_more_down);
			} else {
				mtListState = LIST_STATE_COLLAPSE;
				mtLoadMore.setBackgroundResource(R.drawable.ic_load_more);
			}
			String stockName = StockDataManager.getInstance().getSelectedStockPickName();
			ArrayList<NewsDetailDTO> list = NewsDataManager.getInstance().getMarketTalkNews(stockName);
			updateNewsSection(list, mtHolders, mtItems, mtViewAll, mtListState, MT_MIN_SIZE);
		} else if (clicked.getId() == R.id.mi_spd_layout_rn_header) {
			// Same toggle for related news, with its own state and a collapsed size of two items.
			if (rnListState == LIST_STATE_COLLAPSE) {
				rnListState = LIST_STATE_EXPAND;
				rnLoadMore.setBackgroundResource(R.drawable.ic_load_more_down);
			} else {
				rnListState = LIST_STATE_COLLAPSE;
				rnLoadMore.setBackgroundResource(R.drawable.ic_load_more);
			}
			String stockName = StockDataManager.getInstance().getSelectedStockPickName();
			ArrayList<NewsDetailDTO> list = NewsDataManager.getInstance().getRelatedNews(stockName);
			updateNewsSection(list, rnHolders, rnItems, rnViewAll, rnListState, RN_MIN_SIZE);
		} else if (clicked.getId() == R.id.mi_spd_layout_info_left_header
				|| clicked.getId() == R.id.mi_spd_layout_info_left_more) {
			// Stock detail
			StockPickDetailDTO stock = StockDataManager.getInstance().getSelectedStockPickDetail();
			if (stock == null) {
				return;
			}
			StockDetailFragment frag = new StockDetailFragment();
			frag.setExtras(stock.stockName, -1);
			MTSMainActivity.switchContent(frag, true);
		} else if (clicked.getId() == R.id.mi_spd_news_item_layout) {
			// Uses the tags written by updateNewsAt, namely the tapped item's id and the id list
			// of its section, so the detail activity opens at that item's index.
			Intent myIntent = new Intent(getActivity(),
					UF_NRS_NewsDetailActivity.class);
			Bundle b = new Bundle();
			int valueMT = (Integer) clicked.getTag(
					R.string.mts_mi_sp_news_id);
			int[] listId = (int[]) clicked.getTag(
					R.string.mts_mi_sp_news_id_list);
			b.putInt("id", findIdPosition(valueMT, listId));
			b.putIntArray("arrIdDataDto", listId);
			myIntent.putExtras(b);
			getActivity().startActivity(myIntent);
		} else if (clicked.getId() == R.id.mi_spd_txt_mt_viewall) {
			// Passes a copy of the full market insight group list and preselects the market talk
			// category.
			MINewsListFragment frag = new MINewsListFragment();
			frag.setNewsGroups(new ArrayList<MINewsGroupDTO>(NewsDataManager.getInstance().getMIGroupNews()));
			frag.setSelectedCategory(NewsDataManager.getInstance().getMarketTalkCategoryId());
			frag.setUsingBackButton(true);
			MTSMainActivity.switchContent(frag, true);
		} else if (clicked.getId() == R.id.mi_spd_txt_rn_viewall) {
			// Shows only the selected stock's related group, relabelled with id -1 and a filter-by
			// title; the id and name are set on the object returned by getRelatedGroup.
			MINewsListFragment frag = new MINewsListFragment();
			ArrayList<MINewsGroupDTO> groups = new ArrayList<MINewsGroupDTO>();
			String stockName = StockDataManager.getInstance().getSelectedStockPickName();
			MINewsGroupDTO dto = NewsDataManager.getInstance().getRelatedGroup(stockName);
			dto.setId(-1);
			dto.setName(getString(R.string.mts_news_filter_by) + " " + stockName);
			groups.add(dto);
			frag.setNewsGroups(groups);
			frag.setSelectedCategory(-1);
			frag.setUseAsStockCategory(true);
			frag.setUsingBackButton(true);
			MTSMainActivity.switchContent(frag, true);
		} else if (clicked.getId() == R.id.mi_spd_layout_macd
				|| clicked.getId() == R.id.mi_spd_layout_momentum
				|| clicked.getId() == R.id.mi_spd_layout_volume
				|| clicked.getId() == R.id.mi_spd_layout_trend) {
			// Show popup
			MTSToolTip toolTip = new MTSToolTip(getActivity());
			// The tooltip text depends on which of the four technical rows was tapped; nothing
			// shows without a selected pick or cached technical info.
			StockPickDetailDTO stock = StockDataManager.getInstance().getSelectedStockPickDetail();
			if (stock == null) {
				return;
			}
			FO_UF_MI_GetTechnicalViewDTO dto = StockDataManager.getInstance().getTechnicalInfo(stock.stockName);
			if (dto == null) {
				return;
			}
			String text = dto.getToolTip(getActivity(), clicked.getId());
			toolTip.setText(text);
			toolTip.show(clicked);
		} else if (clicked.getId() == R.id.mi_spd_btn_search) {
			// Enters search mode: hides the navigation bar and the details, focuses the box, opens
			// the keyboard, and reruns the filter for whatever keyword is still in the box.
			navigationBar.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			edtSearch.requestFocus();
			showSoftKeyboard(edtSearch);
			String keyword = edtSearch.getText().toString();
			performFilter(keyword);
		} else if (clicked.getId() == R.id.mi_sp_btn_cancel) {
			// Cancel leaves search mode without changing the selected pick.
			navigationBar.setVisibility(View.VISIBLE);
			searchView.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Live price update for the shown pick: each field is rewritten and flashed only when its old
	 * and new values differ, all in the new data's colour. Price, change value and percent use the
	 * two-argument highlight; the other fields pass -1 as a third argument.
	 */
	@Override
	public void notifyDataChange(StockPickDetailDTO oldData,
			StockPickDetailDTO newData) {
		if (getResources() == null) {
			return;
		}
		int color = getResources().getColor(newData.getStockColor());
		if (oldData.stockPrice != newData.stockPrice) {
			// Price
			price.setText(Utils.formatStockChange(newData.stockPrice, 1, false, false));
			MTSHelper.highLightView(price, color);
		}
		if (oldData.powerValue != newData.powerValue) {
			// Power value
			pValue.setText(Utils.formatStockChange(newData.powerValue, 2));
			MTSHelper.highLightView(pValue, color);
		}
		if (oldData.powerPercent != newData.powerPercent) {
			// Power percent
			pPercent.setText(Utils.formatStockChange(newData.powerPercent, 2, true, true));
			MTSHelper.highLightView(pPercent, color);
		}
		if (oldData.valueHigh != newData.valueHigh) {
			high.setText(newData.getValueHigh());
			MTSHelper.highLightView(high, color, -1);
		}
		if (oldData.valueLow != newData.valueLow) {
			low.setText(newData.getValueLow());
			MTSHelper.highLightView(low, color, -1);
		}
		if (oldData.vol != newData.vol) {
			vol.setText(newData.getVol());
			MTSHelper.highLightView(vol, color, -1);
		}
		if (oldData.time != newData.time) {
			time.setText(newData.getTime());
			MTSHelper.highLightView(time, color, -1);
		}
	}

	/**
	 * Requests technical info for symbol and caches the first result row under that symbol.
	 * Success, server error and failure all post REQUEST_TC_VIEW, so the block is redrawn, showing
	 * not-available when nothing is cached. Return codes 633 and 634 also queue a toast with their
	 * own message; other errors are only logged.
	 */
	public void loadTechnicalView(final String symbol) {
		FO_UF_MI_GetTechnicalViewRequest request = new FO_UF_MI_GetTechnicalViewRequest();
		request.stockSymbol = symbol;
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		StockAPIClient.getInstance().FO_UF_MI_GetTechnicalView(request,
				new APICallBack<FO_UF_MI_GetTechnicalViewRespone>()
		{
			@Override
			public void onSuccess(FO_UF_MI_GetTechnicalViewRespone data) {
				if (data.hasError()) {
					if (data.retCode.equals("633")) {
						msgResponse = MTSHelper.getString(R.string.ECS633);
						mHandler.sendEmptyMessage(MSG_TOAST);
					} else if (data.retCode.equals("634")) {
						msgResponse = MTSHelper.getString(R.string.ECS634);
						mHandler.sendEmptyMessage(MSG_TOAST);
					} else {
						MTSHelper.logForBugTracker(">>> FO_UF_MI_GetTechnicalView: " + data.getErrorString());
					}
				} else if (data.result != null && data.result.size() > 0) {
					FO_UF_MI_GetTechnicalViewDTO dto = data.result.get(0);
					StockDataManager.getInstance().putTechnicalInfo(symbol, dto);
				}
				mHandler.sendEmptyMessage(REQUEST_TC_VIEW);
			}

			@Override
			public void onFailed(Throwable t) {
				MTSHelper.logForBugTracker(">>> FO_UF_MI_GetTechnicalView failed");
				mHandler.sendEmptyMessage(REQUEST_TC_VIEW);
			}
		});
	}

	/**
	 * Same pattern for the broker suggestion, with the app language id added to the request. The
	 * first result is cached under symbol, and REQUEST_SUGGESTION is posted on every outcome, so
	 * the panel falls back to not-available when nothing is cached.
	 */
	public void loadMarketInSightCall(final String symbol) {
		FO_UF_MI_GetMarketInSightCallRequest request = new FO_UF_MI_GetMarketInSightCallRequest();
		request.stockSymbol = symbol;
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.langId = AppConfig.getInstance().getLangId();
		StockAPIClient.getInstance().FO_UF_MI_GetMarketInSightCall(request,
				new APICallBack<FO_UF_MI_GetMarketInSightCallRespone>() {
			@Override
			public void onSuccess(FO_UF_MI_GetMarketInSightCallRespone data) {
				if (data.hasError()) {
					if (data.retCode.equals("633")) {
						msgResponse = MTSHelper.getString(R.string.ECS633);
						mHandler.sendEmptyMessage(MSG_TOAST);
					} else if (data.retCode.equals("634")) {
						msgResponse = MTSHelper.getString(R.string.ECS634);
						mHandler.sendEmptyMessage(MSG_TOAST);
					} else {
						MTSHelper.logForBugTracker(">>> FO_UF_MI_GetMarketInSightCall: " + data.getErrorString());
					}
				} else {
					ArrayList<FO_UF_MI_GetMarketInSightCallDTO> result = data.result;
					if (result != null && result.size() > 0) {
						StockDataManager.getInstance().putSuggestion(symbol, result.get(0));
					}
				}
				mHandler.sendEmptyMessage(REQUEST_SUGGESTION);
			}

			@Override
			public void onFailed(Throwable t) {
				MTSHelper.logForBugTracker(">>> FO_UF_MI_GetMarketInSightCall failed");
				mHandler.sendEmptyMessage(REQUEST_SUGGESTION);
			}
		});
	}

	/**
	 * Fetches the first page of up to ten news items for the selected pick: market talk uses the
	 * category id from NewsDataManager with type 1, and related news uses category -1 with type 0.
	 * The result group gets the category id and a section name, is cached per stock, and triggers
	 * the matching redraw. On failure nothing is posted, so the section keeps its previous
	 * content.
	 */
	private void FO_UF_NRS_SearchNewsResearch(final int categoryId, int type) {
		FO_UF_NRS_SearchNewsResearchRequest request = new FO_UF_NRS_SearchNewsResearchRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.keyName = "";
		request.langId = AppConfig.getInstance().getLangId();
		request.fromDate = "";
		request.toDate = "";
		request.pageSize = 10;
		request.pageIndex = 1;
		request.newsType = type;
		request.categoryId = categoryId;
		request.Quotes = StockDataManager.getInstance().getSelectedStockPickName();
		NewsAPIClient.getInstance().FO_UF_NRS_SearchNewsResearch(request,
				new APICallBack<FO_UF_NRS_SearchNewsResearchResponse>()
		{
			@Override
			public void onSuccess(FO_UF_NRS_SearchNewsResearchResponse data) {
				if (data.hasError()) {
					if (data.retCode.equals("633")) {
						msgResponse = MTSHelper.getString(R.string.ECS633);
						mHandler.sendEmptyMessage(MSG_TOAST);
					} else if (data.retCode.equals("634")) {
						msgResponse = MTSHelper.getString(R.string.ECS634);
						mHandler.sendEmptyMessage(MSG_TOAST);
					} else {
						MTSHelper.logForBugTracker(">>> FO_UF_NRS_SearchNewsResearch: " + data.getErrorString());
					}
				} else {
					// The stock name is read again when the reply arrives, so the reply is cached
					// under whichever pick is selected at that moment.
					String stockId = StockDataManager.getInstance().getSelectedStockPickName();
					FO_UF_NRS_SearchNewsResearchData group = data.result;
					group.setId(categoryId);
					// Routing depends on the category id: the market talk id goes to market talks
					// and -1 goes to related news; any other id is neither cached nor drawn.
					if (categoryId == NewsDataManager.getInstance().getMarketTalkCategoryId()) {
						group.setName(MTSHelper.getString(R.string.mts_market_talks));
						NewsDataManager.getInstance().putMarketTalks(stockId, group);
						mHandler.sendEmptyMessage(UPDATE_MARKET_TALK);
					} else if (categoryId == -1) {
						group.setName(MTSHelper.getString(R.string.mts_related_news));
						NewsDataManager.getInstance().putRelatedNews(stockId, group);
						mHandler.sendEmptyMessage(REQUEST_LOAD_RELATED_NEWS);
					}
				}
			}

			@Override
			public void onFailed(Throwable t) {
				MTSHelper.logForBugTracker(">>> FO_UF_NRS_SearchNewsResearch failed");
			}
		});
	}

	/**
	 * Collects the news ids in list order; a null or empty list gives an empty array.
	 */
	private int[] getNewsIdList(ArrayList<NewsDetailDTO> newsList) {
		if (newsList == null || newsList.size() == 0) {
			return new int[0];
		}
		int[] ids = new int[newsList.size()];
		for (int i = 0; i < newsList.size(); i++) {
			ids[i] = newsList.get(i).getId();
		}
		return ids;
	}

	/**
	 * Linear search for the first position holding value; it returns -1 for a null or empty array,
	 * or when the value is absent. Example: value 42 in {7, 42, 9} gives 1.
	 */
	private int findIdPosition(int value, int[] list) {
		if (list == null || list.length <= 0) {
			return -1;
		}
		for (int i = 0; i < list.length; i++) {
			if (list[i] == value) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Runs every UI update posted by the API callbacks and the search debounce, keyed by msg.what;
	 * the callbacks never touch views themselves. Returning false lets the message fall through to
	 * the Handler's own handleMessage.
	 */
	private Handler mHandler = new android.os.Handler(
		new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			// A reply that comes after the user has left the screen draws nothing.
			if (!isAdded()) {
				return false;
			}
			if(msg.what==MSG_TOAST){
				Toast.makeText(getActivity(), msgResponse, Toast.LENGTH_SHORT).show();
			}else if (msg.what == REQUEST_COMPARABLES) {
				// Rebuilds the comparables strip from StockDataManager.
				loadComparables(null);
			} else if (msg.what == REQUEST_LOAD_RELATED_NEWS) {
				String stockName = StockDataManager.getInstance().getSelectedStockPickName();
				ArrayList<NewsDetailDTO> list = NewsDataManager.getInstance().getRelatedNews(stockName);
				updateNewsSection(list, rnHolders, rnItems, rnViewAll, rnListState, RN_MIN_SIZE);
			} else if (msg.what == REQUEST_SUGGESTION) {
				updateSuggestion();
			} else if (msg.what == REQUEST_TC_VIEW) {
				updateTechnicalView();
			} else if (msg.what == UPDATE_MARKET_TALK) {
				String stockName = StockDataManager.getInstance().getSelectedStockPickName();
				ArrayList<NewsDetailDTO> list = NewsDataManager.getInstance().getMarketTalkNews(stockName);
				// When market talk has been fetched but is empty, a no-data label is shown in
				// place of the rows.
				if(list==null || list.size()==0){
					txtNoData.setVisibility(View.VISIBLE);
				}else{
					txtNoData.setVisibility(View.GONE);
				}
				updateNewsSection(list, mtHolders, mtItems, mtViewAll, mtListState, MT_MIN_SIZE);
			} else if (msg.what == UPDATE_DATA) {
				// Hides the search spinner. If the box was cleared while the request ran, the
				// results are emptied instead of the late page being appended.
				newsSearchFooter.setVisibility(View.GONE);
				if(TextUtils.isEmpty(edtSearch.getText().toString())){
					newsAdapter.setData(new ArrayList<NewsDetailDTO>());
				}else{
					newsAdapter.appendData(tempNews);
				}
			}
			return false;
		}
	});

	/**
	 * Refreshes search results for the active segment. Stocks are refreshed straight away. For
	 * news, an empty key cancels any pending search, hides the spinner and clears the results. A
	 * non-empty key updates the adapter's search term and schedules a server search 500 ms later,
	 * replacing any earlier schedule.
	 */
	private void performFilter(final String searchKey) {
		int checkedId = segmentSearch.getCheckedRadioButtonId();
		if (checkedId == R.id.mi_sp_segment_stocks) {
			stockAdapter.notifyDataSetChanged();
		} else if (checkedId == R.id.mi_sp_segment_news) {
			if(TextUtils.isEmpty(searchKey)){
				timerSearch.removeCallbacksAndMessages(null);
				newsSearchFooter.setVisibility(View.GONE);
				if(newsAdapter!=null){
					newsAdapter.setData(new ArrayList<NewsDetailDTO>());
				}
				return;
			}
			newsAdapter.updateSearch(searchKey);
			timerSearch.removeCallbacksAndMessages(null);
			timerSearch.postDelayed(new Runnable() {
				public void run() {
					// The box is read again when the timer fires, so the latest text is the one
					// searched; if it was emptied in the meantime, UPDATE_DATA clears the list.
					String keySearch = edtSearch.getText().toString();
					if(TextUtils.isEmpty(keySearch)){
						mHandler.sendEmptyMessage(UPDATE_DATA);
					}else{
						FO_UF_NRS_SearchNewsResearch(0, keySearch,1);
					}
				}
			}, 500);
		}
	}

	/**
	 * Keyword news search across all categories (category 0, type 1), with the keyword sent both
	 * as the name and as the quotes, ten items per page. It shows the footer spinner. A successful
	 * reply copies its items into tempNews and posts UPDATE_DATA; a failure also posts
	 * UPDATE_DATA.
	 */
	private void FO_UF_NRS_SearchNewsResearch(int categoryId, final String keyName, int pageIndex) {
		newsSearchFooter.setVisibility(View.VISIBLE);
		FO_UF_NRS_SearchNewsResearchRequest request = new FO_UF_NRS_SearchNewsResearchRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.keyName = keyName;
		request.langId = AppConfig.getInstance().getLangId();
		request.fromDate = "";
		request.toDate = "";
		request.pageSize = 10;
		request.pageIndex = pageIndex;
		request.newsType = 1;
		request.categoryId = categoryId;
		request.Quotes = keyName;
		NewsAPIClient.getInstance().FO_UF_NRS_SearchNewsResearch(request,
				new APICallBack<FO_UF_NRS_SearchNewsResearchResponse>() {
			@Override
			public void onSuccess(FO_UF_NRS_SearchNewsResearchResponse data) {
				if (data.hasError()) {
					if (data.retCode.equals("633")) {
						msgResponse = MTSHelper.getString(R.string.ECS633);
						mHandler.sendEmptyMessage(MSG_TOAST);
					} else if (data.retCode.equals("634")) {
						msgResponse = MTSHelper.getString(R.string.ECS634);
						mHandler.sendEmptyMessage(MSG_TOAST);
					}
				} else {
					// A fresh list is made for each reply, so tempNews holds only the latest page;
					// a null item list gives an empty page.
					tempNews = new ArrayList<NewsDetailDTO>();
					if (data.result.items != null) {
						for (FO_UF_NRS_SearchNewsResearchDTO dto : data.result.items) {
							tempNews.add(dto);
						}
					}
					mHandler.sendEmptyMessage(UPDATE_DATA);
				}
			}

			@Override
			public void onFailed(Throwable t) {
				mHandler.sendEmptyMessage(UPDATE_DATA);
			}
		});
	}

	/**
	 * Returns the constant that identifies this screen type.
	 */
	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_STOCK_PICK_DETAIL;
	}

	/**
	 * Views of one reused news row; layout carries the click tags and controls the row's
	 * visibility.
	 */
	private class NewsItemHolder {
		private LinearLayout layout;
		private TextView title;
		private TextView date;
		private TextView content;
		private View bottomDivider;
	}
}
