/*
 * Shows a market-insight screen that switches between a stock-pick list, picked by category radio
 * buttons, and a scroll view of grouped research news, plus a search bar that filters either the
 * stocks through the stock list helper or the news through a server search. onCreateView wires the
 * views and creates the two content helpers. It then either builds the category buttons from
 * StockDataManager's cache or fetches the categories first. The API callbacks store their results
 * in the data managers, msgResponse or tempNews and post messages to mHandler instead of touching
 * views, and the handler's callback makes the view changes. isShowStockList is the shared flag
 * that decides whether listView or scrollView is visible; the category group, the news button, the
 * search segment and the cancel button all rewrite it.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.NewsAPIClient;
import com.brinotia.android.mts.StockAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.news.NewsDetailDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksCategoryDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksCategoryRequest;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksCategoryRespone;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksDetailDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksRequest;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksRespone;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.stock.StockListBaseListener;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_NewsDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;

import vn.brinotia.bvsc.mts.R;

public class StockPickFragment extends MTSFragment implements StockListBaseListener, StockPickContentNews.Listener{
    /**
     * Returned by getUniqueId for the StockListBaseListener contract; stays 0 unless setUniqueId
     * is called.
     */
    private int uniqueId = 0;
    /**
     * When true, UPDATE_VISIBILITY shows listView and hides scrollView; when false, the reverse.
     */
    private boolean isShowStockList = true;
    private View layoutNav;
    private LinearLayout layoutSegmentStock;
    private RadioGroup stockSegment;
    private ListView listView;
    private View scrollView;
    private LinearLayout layoutNews;
    private LinearLayout layoutSearch;
    private RadioGroup segmentSearch;
    public EditText edtSearch;
    private ListView newsSearch;
    private View newsSearchFooter;

    /**
     * Message codes for mHandler: toast msgResponse, build the category buttons after a category
     * fetch, refresh the stock list, refresh the news groups, apply isShowStockList, show the news
     * search results, and hide the stock loading indicator.
     */
    private static final int MSG_TOAST = 0;
    private static final int REQUEST_CATEGORY = 1;
    private static final int REQUEST_STOCKS = 2;
    private static final int LOAD_MI_GROUP_NEWS = 3;
    private static final int UPDATE_VISIBILITY = 4;
    private static final int UPDATE_DATA = 5;
    private static final int HIDE_STOCK_LOADING = 6;

    /**
     * Text for the next MSG_TOAST; a callback writes it just before it sends that message.
     */
    private String msgResponse;

	private StockPickContentList stockList;
	private StockPickContentNews newsList;

	private StockPickNewsSearchAdapter newsSearchAdapter;

	/**
	 * Results of the last news search, set by the search callback and appended to the adapter when
	 * UPDATE_DATA is handled.
	 */
	private ArrayList<NewsDetailDTO> tempNews;

    public void setShowStockList(boolean isShowStockList)
    {
        this.isShowStockList = isShowStockList;
    }

    @Override
    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mts_marketinsight_stockpick_layout,
                container, false);

        layoutNav = view.findViewById(R.id.mi_sp_layout_top);

        // The news helper must exist before setNewsList further down calls initView on it.
        getNewsList(inflater);

        // Creates stockList here; performFilter and the cancel button use the field directly
        // rather than the lazy getter.
        getStockList();

        scrollView = view.findViewById(R.id.mi_sp_scrollview);
		layoutNews = (LinearLayout) view.findViewById(R.id.mi_sp_layout_news);

		newsSearch = (ListView) view.findViewById(R.id.mi_sp_listview_news_search);
		newsSearch.setDividerHeight(0);

		newsSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent mIntent = new Intent(getActivity(), UF_NRS_NewsDetailActivity.class);
				Bundle bundle = new Bundle();
				// The loading footer added below is the row after the last adapter item, so a tap
				// on it gives position == getCount() and is ignored.
				if (position >= newsSearchAdapter.getCount()) return;
				int newsId = newsSearchAdapter.getItem(position).getId();
				int[] arrId = newsSearchAdapter.getDataAsArray();
				int index = findIdPosition(newsId, arrId);
				// The "id" extra is the row's index in arrId, not the news id; for arrId {7, 12,
				// 30} and a tapped news id of 12 the extra is 1.
				bundle.putInt("id", index);
				bundle.putIntArray("arrIdDataDto", arrId);
				mIntent.putExtras(bundle);
				getActivity().startActivity(mIntent);
			}
		});

		View footer = inflater.inflate(R.layout.layout_loading_footer, newsSearch, false);
		newsSearchFooter = footer.findViewById(R.id.loading_footer_progressbar);
		newsSearch.addFooterView(footer);
		newsSearchFooter.setVisibility(View.GONE);

		// Starts with null data; results arrive later through setData and appendData when
		// UPDATE_DATA is handled.
		newsSearchAdapter = new StockPickNewsSearchAdapter(getActivity(), null);
		newsSearch.setAdapter(newsSearchAdapter);

		layoutSegmentStock = (LinearLayout) view.findViewById(R.id.mi_sp_layout_segment_stock);
        stockSegment = (RadioGroup)view.findViewById(R.id.segment_orders_today);
		stockSegment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Radio ids are the category ids set in updateCategorySegment. clearCheck from the
				// news button arrives here as -1, which sets the flag to false and skips the
				// reload below.
				isShowStockList = checkedId > -1;
				getStockList().updateList(checkedId);
				mHandler.sendEmptyMessage(UPDATE_VISIBILITY);

				if (checkedId < 0) return;
				// load lại toàn bộ
				loadStockPicks("", checkedId);
			}
		});

        listView = (ListView) view.findViewById(R.id.mi_sp_listview_stock);
		// The stock list's adapter asks isSearching as soon as it is set, which reads layoutSearch.
		layoutSearch = (LinearLayout) view.findViewById(R.id.mi_sp_layout_search);
        getStockList().setMainView(listView);

        View newsButtonView = view.findViewById(R.id.newsButtonView);
        newsButtonView.setOnClickListener(this);

		setNewsList();

		layoutSearch.findViewById(R.id.mi_sp_btn_cancel).setOnClickListener(this);

		segmentSearch = (RadioGroup) layoutSearch.findViewById(R.id.mi_sp_segment);
		// Switching between the stocks and news segments re-runs the filter only when the search
		// box already holds text.
		segmentSearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				String query = edtSearch.getText().toString();
				if (TextUtils.isEmpty(query)) return;
				performFilter(query);
			}
		});

		edtSearch = (EditText) layoutSearch.findViewById(R.id.mi_sp_edt_search);
		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Returning true marks the search key as handled once the keyboard is hidden.
					return hideSoftKeyboard();
				}
				return false;
			}
		});

		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every keystroke; for news the actual request is debounced inside
				// performFilter.
				performFilter(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
        view.findViewById(R.id.mi_sp_btn_search).setOnClickListener(this);

		mProgressBar = view.findViewById(R.id.layout_loading);
		
		//load category pick
		ArrayList<FO_UF_MI_GetStockPicksCategoryDTO> cate = StockDataManager.getInstance().getPickNewsCategories();
		// Categories are cached in StockDataManager. When the cache is empty they are fetched
		// first, and the REQUEST_CATEGORY message from that fetch runs the same two steps as the
		// else branch.
		if (cate == null || cate.size() == 0) {
			loadStockPickCategory(-1);
		}else{
			updateCategorySegment();
            updateOrRequestNews();
		}
		return view;
    }

    /**
     * Linear search for newsId in arrId, returning its index, or -1 for a null or empty array or
     * no match.
     */
    private int findIdPosition(int newsId, int[] arrId) {

		if (arrId == null || arrId.length <= 0) return -1;

		for (int i = 0; i < arrId.length; i++) {
			if (arrId[i] == newsId)
				return i;
		}

		return -1;
	}

	/**
	 * Cached groups are shown at once with the first argument true; otherwise they are fetched and
	 * shown when LOAD_MI_GROUP_NEWS is handled. The top-view request is sent in both cases.
	 */
	private void updateOrRequestNews() {
        final ArrayList<MINewsGroupDTO> groups = NewsDataManager.getInstance().getMIGroupNews();
        if (groups == null || groups.size() == 0) {
            loadMIGroupNews();
        } else {
            newsList.updateViews(true, groups);
        }
        loadTopView();
    }

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Posted rather than applied directly, so the listView/scrollView choice is made by the
		// handler once it runs.
		mHandler.sendEmptyMessage(UPDATE_VISIBILITY);
	}

	@Override
    public void onResume() {
        super.onResume();

        // Guarded because newsList is created only in onCreateView.
        if (newsList != null) {
            newsList.updateShowHide();
        }
    }

	/**
	 * Lazily creates the stock list helper, passing this fragment both as owner and as its
	 * StockListBaseListener.
	 */
	private StockPickContentList getStockList()
    {
        if (stockList == null) {
            stockList = new StockPickContentList(this, getActivity(), this);
        }
        return stockList;
    }

    private StockPickContentNews getNewsList(LayoutInflater inflater) {
        if (newsList == null) {
            newsList = new StockPickContentNews(getActivity(), inflater, this);
        }
        return newsList;
    }

    private void setNewsList() {
		newsList.initView(layoutNews);
    }

	/**
	 * Handles the search, cancel and news buttons, which onCreateView registered with this
	 * fragment as their click listener.
	 */
	@Override
	protected void onClickInternal(final View view) {
		if (view.getId() == R.id.mi_sp_btn_search) {
			// Saves the current mode and checked category in tags on layoutSearch. The cancel
			// branch reads them back, so it expects the search button to have been pressed first.
			layoutSearch.setTag(R.string.mts_mi_sp_is_show_stock, isShowStockList);
			layoutSearch.setTag(R.string.mts_mi_sp_segment_id, stockSegment.getCheckedRadioButtonId());
			layoutNav.setVisibility(View.GONE);
			layoutSegmentStock.setVisibility(View.GONE);
			layoutSearch.setVisibility(View.VISIBLE);
			// The search segment starts on whichever content was showing: stocks when the stock
			// list was visible, news otherwise.
			int checkedId = isShowStockList ? R.id.mi_sp_segment_stocks : R.id.mi_sp_segment_news;
			segmentSearch.check(checkedId);
			edtSearch.requestFocus();
			showSoftKeyboard(edtSearch);
			// Called directly as well, so the chosen segment's view is set up even when the box is
			// empty.
			performFilter(edtSearch.getText().toString());
		}
		else if (view.getId() == R.id.mi_sp_btn_cancel) {
			hideSoftKeyboard();
			layoutNav.setVisibility(View.VISIBLE);
			layoutSegmentStock.setVisibility(View.VISIBLE);
			// clear edittext và hide layout search
			edtSearch.setText("");
			layoutSearch.setVisibility(View.GONE);
			// hide news list khi search
			if (newsSearch.getVisibility() != View.GONE) {
				newsSearch.setVisibility(View.GONE);
			}

			isShowStockList = (Boolean) layoutSearch.getTag(R.string.mts_mi_sp_is_show_stock);
			if(isShowStockList) {
				int id = (Integer) layoutSearch.getTag(R.string.mts_mi_sp_segment_id);
				// Checking a different id fires the category listener, which reloads the stock
				// picks for that category. Skipping it when the id is unchanged avoids a reload.
				if (stockSegment.getCheckedRadioButtonId() != id) {
					stockSegment.check(id);
				}
			}

			mHandler.sendEmptyMessage(UPDATE_VISIBILITY);
			stockList.notifyDataChanged(null, null);
		}
		else if(view.getId() == R.id.newsButtonView){
			// Switches to the news scroll view. clearCheck makes the category listener receive -1,
			// which also sets the flag to false and skips loading stock picks.
			isShowStockList = false;
			stockSegment.clearCheck();
			mHandler.sendEmptyMessage(UPDATE_VISIBILITY);
		}
    }

	// ẩn bàn phím
	private boolean hideSoftKeyboard() {
		// Uses the context held by MTSHelper to reach the input method service, and always returns
		// true.
		final InputMethodManager imm = (InputMethodManager) MTSHelper.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
		return true;
	}

	/**
	 * Stocks segment: hides the news results, shows the stock list and hands the query to
	 * stockList. News segment: shows the search results list instead of the stock list and news
	 * scroll view, then schedules a server search. Any other checked id, including -1, does
	 * nothing.
	 */
	private void performFilter(String query) {
		int segment = segmentSearch.getCheckedRadioButtonId();
		if (segment == R.id.mi_sp_segment_stocks) {
			if (newsSearch.getVisibility() != View.GONE) {
				newsSearch.setVisibility(View.GONE);
			}
			isShowStockList = true;
			mHandler.sendEmptyMessage(UPDATE_VISIBILITY);

			stockList.performFilter(query);
		} else if (segment == R.id.mi_sp_segment_news) {
			// An empty news query cancels any scheduled search, hides the loading footer and
			// clears the results instead of searching.
			if (TextUtils.isEmpty(query)) {
				timerSearch.removeCallbacksAndMessages(null);
				newsSearchFooter.setVisibility(View.GONE);
				if (newsSearchAdapter != null) {
					newsSearchAdapter.setData(new ArrayList<NewsDetailDTO>());
				}
				return;
			}
			if (newsSearch.getVisibility() != View.VISIBLE) {
				newsSearch.setVisibility(View.VISIBLE);
			}
			if(scrollView.getVisibility() != View.GONE) {
				scrollView.setVisibility(View.GONE);
			}
			if(listView.getVisibility() != View.GONE) {
				listView.setVisibility(View.GONE);
			}

			newsSearchAdapter.updateSearch(query);
			// Debounce: each keystroke cancels the pending run and waits 500 ms again. Typing "ab"
			// within 300 ms therefore sends a single request, 500 ms after "b".
			timerSearch.removeCallbacksAndMessages(null);
			timerSearch.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Re-reads the box instead of using the captured query, so a box cleared
					// within the delay only empties the results.
					String query = edtSearch.getText().toString();
					if (TextUtils.isEmpty(query)) {
						mHandler.sendEmptyMessage(UPDATE_DATA);
						return;
					}
					FO_UF_NRS_SearchNewsResearch(0, query, 1);
				}
			}, 500);
		}
	}

	// search news
	private void FO_UF_NRS_SearchNewsResearch(final int cateId, String strQuery, int page_index){
		// show loading
		newsSearchFooter.setVisibility(View.VISIBLE);

		FO_UF_NRS_SearchNewsResearchRequest req = new FO_UF_NRS_SearchNewsResearchRequest();
		req.customerId = AccountManager.getInstance().getLoggedUserName();
		req.keyName = strQuery;
		req.langId = AppConfig.getInstance().getLangId();
		req.fromDate = "";
		req.toDate = "";
		// Always requests page 1 with 10 items, with cateId 0 from the only caller, and uses the
		// keyword both as key name and as Quotes.
		req.pageSize = 10;
		req.pageIndex = page_index;
		req.newsType = 1;
		req.categoryId = cateId;
		req.Quotes = strQuery;

		NewsAPIClient.getInstance().FO_UF_NRS_SearchNewsResearch(req, new APICallBack<FO_UF_NRS_SearchNewsResearchResponse>(){
			@Override
			public void onSuccess(FO_UF_NRS_SearchNewsResearchResponse response) {
				if (response.hasError()) {
                    // Codes 633 and 634 map to their own messages; other error codes post nothing.
                    if (response.retCode.equals("633")) {
                        msgResponse = getString(R.string.ECS633);
                        mHandler.sendEmptyMessage(MSG_TOAST);
                    } else if (response.retCode.equals("634")) {
                        msgResponse = getString(R.string.ECS634);
                        mHandler.sendEmptyMessage(MSG_TOAST);
                    }
				}
				else {
					// A fresh list is built on each success, so appendData adds only this
					// response's items.
					tempNews = new ArrayList<>();
					if (response.result.items != null) {
						for (FO_UF_NRS_SearchNewsResearchDTO f : response.result.items) {
							tempNews.add(f);
						}
					}
					mHandler.sendEmptyMessage(UPDATE_DATA);
				}
			}
			@Override
			public void onFailed(Throwable error) {
				// A failed request is handed on as an empty result, so UPDATE_DATA still hides the
				// loading footer.
				tempNews = new ArrayList<>();
				mHandler.sendEmptyMessage(UPDATE_DATA);
            }
		});
	}

	@Override
	public boolean isSearching()
	{
		// The stock list helper reads this to tell whether the search bar is open.
		return layoutSearch.getVisibility() == View.VISIBLE;
	}

	@Override
	public String getSearchText()
	{
		return edtSearch.getText().toString();
	}

	/**
	 * Appends one equal-width radio button per cached category, using the category id as the view
	 * id. When the stock list is showing, it then checks the first category, which fires the
	 * listener and loads that category's picks.
	 */
	private void updateCategorySegment()
	{
        final ArrayList<FO_UF_MI_GetStockPicksCategoryDTO> cate = StockDataManager.getInstance().getPickNewsCategories();
        for (FO_UF_MI_GetStockPicksCategoryDTO f : cate) {
            RadioButton radio = (RadioButton)MTSHelper.getViewFromLayout(R.layout.mts_common_radiobutton_layout);
            radio.setId(f.stockPickCategoryId);
            radio.setText(f.categoryName);
            // Width 0 with weight 1 makes every button share the group's width equally.
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            param.weight = 1f;
            radio.setLayoutParams(param);
            stockSegment.addView(radio);
        }

        if (isShowStockList && cate.size() > 0) {
            stockSegment.check(cate.get(0).stockPickCategoryId);
        }
	}

	// api lấy ds category stock pick
	private void loadStockPickCategory(int categoryId) {
		FO_UF_MI_GetStockPicksCategoryRequest req = new FO_UF_MI_GetStockPicksCategoryRequest();
		// The only caller passes -1.
		req.stockPickCategoryId = categoryId;
        req.customerId = AccountManager.getInstance().getLoggedUserName();
        req.langId = AppConfig.getInstance().getLangId();
		StockAPIClient.getInstance().FO_UF_MI_GetStockPicksCategory(req, new APICallBack<FO_UF_MI_GetStockPicksCategoryRespone>() {
			@Override
			public void onSuccess(FO_UF_MI_GetStockPicksCategoryRespone response) {
				if (response.hasError()) {
                    if (response.retCode.equals("633")) {
                        msgResponse = getString(R.string.ECS633);
                        mHandler.sendEmptyMessage(MSG_TOAST);
                    } else if (response.retCode.equals("634")) {
                        msgResponse = getString(R.string.ECS634);
                        mHandler.sendEmptyMessage(MSG_TOAST);
                    } else {
                        msgResponse = response.getErrorString();
                        mHandler.sendEmptyMessage(MSG_TOAST);
                    }
				}
				else {
					// The result is cached before REQUEST_CATEGORY is sent, because handling that
					// message reads the categories back from StockDataManager.
					StockDataManager.getInstance().setStockPickCategory(response.result);

                    mHandler.sendEmptyMessage(REQUEST_CATEGORY);
				}
			}
			@Override
			public void onFailed(Throwable error) {
				msgResponse = getString(R.string.ECI063);
                mHandler.sendEmptyMessage(MSG_TOAST);
			}
		});
	}

	// api get ds stock pick
	private void loadStockPicks(String symbol, int categoryId) {
        // show loading
        showLoadingIndicator();

		FO_UF_MI_GetStockPicksRequest req = new FO_UF_MI_GetStockPicksRequest();
		// The category listener passes an empty symbol, so the whole category is requested.
		req.stockSymbol = symbol;
		req.stockPickCategoryId = categoryId;
        req.customerId = AccountManager.getInstance().getLoggedUserName();
		StockAPIClient.getInstance().FO_UF_MI_GetStockPicks(req, new APICallBack<FO_UF_MI_GetStockPicksRespone>() {
			@Override
			public void onSuccess(FO_UF_MI_GetStockPicksRespone response) {
                mHandler.sendEmptyMessage(HIDE_STOCK_LOADING);

				if (response.hasError()) {
                    if (response.retCode.equals("633")) {
                        msgResponse = getString(R.string.ECS633);
                        mHandler.sendEmptyMessage(MSG_TOAST);
                    } else if (response.retCode.equals("634")) {
                        msgResponse = getString(R.string.ECS634);
                        mHandler.sendEmptyMessage(MSG_TOAST);
                    } else {
                        msgResponse = response.getErrorString();
                        mHandler.sendEmptyMessage(MSG_TOAST);
                    }
				}
				else
				{
					// The stock list reads the stored picks back from StockDataManager when
					// REQUEST_STOCKS is handled.
					StockDataManager.getInstance().initStockPick(response.result);
					
					// Logs each picked symbol for debugging only; the list itself is not changed.
					for(FO_UF_MI_GetStockPicksDTO f : response.result)
					{
						for(FO_UF_MI_GetStockPicksDetailDTO f1 : f.itemList)
						{
                            MTSHelper.logForDebug(f1.symbol);
						}
					}
					
					mHandler.sendEmptyMessage(REQUEST_STOCKS);
				}
			}
			@Override
			public void onFailed(Throwable error) {
                mHandler.sendEmptyMessage(HIDE_STOCK_LOADING);
				msgResponse = getString(R.string.ECI063);
                mHandler.sendEmptyMessage(MSG_TOAST);
			}
		});
	}
	
	// lấy danh sách news
	private void loadMIGroupNews() {
		FO_UF_NRS_GetNewsResearchRequest request = new FO_UF_NRS_GetNewsResearchRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.Keyname = "";
		request.langId = AppConfig.getInstance().getLangId();
		// Requests all categories (-1), page 1 of 10 items.
		request.Categoryid = -1;
		request.Fromdate = "";
		request.Todate = "";
		request.Quotes = "";
		request.Pageindex = 1;
		request.Pagesize = 10;
		request.NewsType = 1;

		NewsAPIClient.getInstance().FO_UF_NRS_GetNewsResearch(request, new APICallBack<FO_UF_NRS_GetNewsResearchResponse>() {
			@Override
			public void onSuccess(FO_UF_NRS_GetNewsResearchResponse response) {
				if (!response.hasError()) {
					// A successful response with no result leaves the stored groups and the views
					// unchanged.
					if (response.result == null) return;
					ArrayList<FO_UF_NRS_GetNewsResearchData> news = response.result;
					ArrayList<MINewsGroupDTO> list = new ArrayList<MINewsGroupDTO>(news);
					NewsDataManager.getInstance().setMIGroupNews(list);
					mHandler.sendEmptyMessage(LOAD_MI_GROUP_NEWS);

					//category id for market talk viewall
					String description = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("MarketTalksCategory");
					if(TextUtils.isEmpty(description)){
						return;
					}
					for (FO_UF_NRS_GetNewsResearchData item:news){
						if(!TextUtils.isEmpty(item.description) && item.description.equalsIgnoreCase(description)){
							NewsDataManager.getInstance().setMarketTalkCategoryId(item.id);
							NewsDataManager.getInstance().setMarketTalkCategoryName(item.name);
							break;
						}
					}
				} else {
                    if (response.retCode.equals("633")) {
                        msgResponse = getString(R.string.ECS633);
                        mHandler.sendEmptyMessage(MSG_TOAST);
                    } else if (response.retCode.equals("634")) {
                        msgResponse = getString(R.string.ECS634);
                        mHandler.sendEmptyMessage(MSG_TOAST);
                    } else {
                        msgResponse = response.getErrorString();
                        mHandler.sendEmptyMessage(MSG_TOAST);
                    }
                }
			}

			@Override
			public void onFailed(Throwable error) {
				msgResponse = getString(R.string.ECI063);
                mHandler.sendEmptyMessage(MSG_TOAST);
			}
		});
	}

	// api lấy topview
	private void loadTopView()
	{
		FO_UF_NRS_SearchNewsResearchRequest req = new FO_UF_NRS_SearchNewsResearchRequest();
        req.customerId = AccountManager.getInstance().getLoggedUserName();
		req.keyName = "";
		req.langId = AppConfig.getInstance().getLangId();
		req.fromDate = "";
		req.toDate = "";
		req.pageSize = 10;
		req.pageIndex = 1;
		req.newsType = 1;
		// Same parameters as a default news search: no keyword, all categories, page 1 of 10
		// items.
		req.categoryId = -1;
		req.Quotes = "";

		NewsAPIClient.getInstance().FO_UF_NRS_GetNewsResearch_TopView(req, new APICallBack<FO_UF_NRS_SearchNewsResearchResponse>(){
			@Override
			public void onSuccess(FO_UF_NRS_SearchNewsResearchResponse response) {
				if (response.hasError()) {
                    if (response.retCode.equals("633")) {
                        msgResponse = getString(R.string.ECS633);
                        mHandler.sendEmptyMessage(MSG_TOAST);
                    } else if (response.retCode.equals("634")) {
                        msgResponse = getString(R.string.ECS634);
                        mHandler.sendEmptyMessage(MSG_TOAST);
                    } else {
                        msgResponse = response.getErrorString();
                        mHandler.sendEmptyMessage(MSG_TOAST);
                    }
				}
				else {
					// tạo group top view và lưu làm danh sách groups
					if (response.result != null) {
						// The top-view result is relabelled as group id 0 with the localized
						// top-view name, and replaces the stored group list with a one-element
						// list.
						MINewsGroupDTO data = response.result;
						data.setId(0);
						data.setName(MTSHelper.getString(R.string.mts_market_insight_top_view));
						ArrayList<MINewsGroupDTO> temp = new ArrayList<MINewsGroupDTO>();
						temp.add(data);
						NewsDataManager.getInstance().setMIGroupNews(temp);
						// lấy được top view cập nhật lại UI
						mHandler.sendEmptyMessage(LOAD_MI_GROUP_NEWS);
					}
				}
			}
			@Override
			public void onFailed(Throwable error) {
				msgResponse = getString(R.string.ECI063);
                mHandler.sendEmptyMessage(MSG_TOAST);
            }
		});
	}

	@Override
	public void onNewsGroupViewAll(int type)
	{
		// Hands the view-all screen a new list built from the stored groups, with the tapped group
		// type preselected and a back button enabled.
		MINewsListFragment f = new MINewsListFragment();
		f.setNewsGroups(new ArrayList<MINewsGroupDTO>(NewsDataManager.getInstance().getMIGroupNews()));
		f.setSelectedCategory(type);
		f.setUsingBackButton(true);
		MTSMainActivity.switchContent(f, true);
	}

	/**
	 * Fixed answers to the StockListBaseListener queries: no top-percent or top-ranking keys,
	 * ranking never shown, and search over all symbols.
	 */
	@Override
	public boolean isTopPercentValueKey()
	{
		return false;
	}

	@Override
	public boolean isTopRankingValueKey()
	{
		return false;
	}
	
	@Override
	public boolean isSearchAllSymbol()
	{
		return true;
	}

	@Override
	public boolean isShowingTopRanking() {
		return false;
	}

    /**
     * timerSearch holds only the debounced news search runnable, so
     * removeCallbacksAndMessages(null) cancels exactly that.
     */
    private Handler timerSearch = new Handler();
	/**
	 * Both handlers bind to the looper of the thread that creates the fragment, so the API
	 * callbacks can post here from any thread. Returning false lets the Handler's own
	 * handleMessage run as well.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
            if (msg.what == MSG_TOAST) {
                Toast.makeText(getActivity(), msgResponse, Toast.LENGTH_SHORT).show();
			}
            else if (msg.what == HIDE_STOCK_LOADING) {
                hideLoadingIndicator();
            } else if (msg.what == LOAD_MI_GROUP_NEWS) {
                // Unlike the cached path in updateOrRequestNews, fresh groups are passed with
                // false.
                newsList.updateViews(false, NewsDataManager.getInstance().getMIGroupNews());
            } else if (msg.what == REQUEST_CATEGORY) {
                updateCategorySegment();

                // Runs after the buttons exist, so a check from updateCategorySegment has already
                // started loading the stock picks.
                updateOrRequestNews();
			} else if (msg.what == REQUEST_STOCKS) {
				getStockList().updateList();
			} else if (msg.what == UPDATE_VISIBILITY) {
				if (isShowStockList) {
					listView.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == UPDATE_DATA) {
				newsSearchFooter.setVisibility(View.GONE);
				// If the box was emptied before the response arrived, the results are cleared
				// instead of appended, so a late response cannot bring back old matches.
				if(TextUtils.isEmpty(edtSearch.getText().toString())) {
					newsSearchAdapter.setData(new ArrayList<NewsDetailDTO>());
				}
				else {
					newsSearchAdapter.appendData(tempNews);
				}
			}
			return false;
		}
	});
}
