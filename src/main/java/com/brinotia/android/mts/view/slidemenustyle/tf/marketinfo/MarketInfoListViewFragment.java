/*
 * Shows a market index list above a news list that can be searched and filtered by category, and
 * keeps both up to date. Market rows are redrawn when the market data manager calls refresh, which
 * queues a message on the fragment's handler. News is fetched through loadData for page 0 and
 * loadMoreData for later pages; both build the same request from the current search text and
 * category, and store the results in the news data manager. The adapters then read from that
 * manager. Search typing is debounced on the same handler that also drives the market redraw and
 * the footer spinner.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.marketinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MTSMarketInfoRefreshListener;
import com.brinotia.android.mts.NewsAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsDto;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_GetNewsResearchCategoryResponse;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataDto;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataRequest;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataResponse;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_MarketNewsAdapter;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_NewsCategoryAdapter;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_NewsDetailActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class MarketInfoListViewFragment extends MTSFragment implements MTSMarketInfoRefreshListener {
    /**
     * Message codes for mHandler; NOTIFY_MARKET_INFO_DATA redraws the market list, and the other
     * two toggle the footer spinner.
     */
    private static final int NOTIFY_MARKET_INFO_DATA = 1;
    private static final int SHOW_LOADING = 4;
    private static final int HIDE_LOADING = 5;

    private View view;
    private View listviewFooter;

    private EditText searchEdt;

    /**
     * Trimmed search text; when it is empty, fetched pages go to the main news list, otherwise to
     * the search result list.
     */
    private String search = "";

    /**
     * Last page requested by loadMoreData, which pre-increments it, so starting at 1 makes its
     * first request page 2.
     */
    private int pageIndex = 1;

    private ListView listStockView;
    private UF_NRS_MarketNewsAdapter newsAdapter;
    private ListView listNewsView;
    private ProgressBar listviewProgressBar;
    private TF_MI_MarketInfoListAdapter marketAdapter;
    private RelativeLayout rl_headerChange;
    private RelativeLayout rl_headerVolume;
    private TextView txtLabelHeaderChange;
    private TextView rl_headerVolumeTextView;
    private RelativeLayout listStock;
    private LinearLayout header_market_info_list_view;

    private ImageButton searchBtn;
    private View searchView;
    private Button cancelSearchBtn;
    private View progressBarMarket;
    private View progressBarNews;

    private UF_NRS_NewsCategoryAdapter categoryAdapter;

    private Boolean isLandScape = false;
    /**
     * Built with no explicit Looper, so messages run on the looper of the thread that constructs
     * the fragment; refresh relies on this to touch the adapter from that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if(msg.what == NOTIFY_MARKET_INFO_DATA){
                marketAdapter.notifyDataSetChanged();
                // Hides the market spinner once the first data notification arrives; onResume
                // shows it only while there is no "N" index data.
                if(progressBarMarket.getVisibility()==View.VISIBLE){
                    progressBarMarket.setVisibility(View.GONE);
                }

            }else if(msg.what == SHOW_LOADING){
                listviewProgressBar.setVisibility(ProgressBar.VISIBLE);
            } else if (msg.what == HIDE_LOADING) {
                listviewProgressBar.setVisibility(ProgressBar.GONE);
            }
            // Returns false so the handler's own handleMessage also sees the message; it does
            // nothing extra for these codes.
            return false;
        }
    });

    TextWatcher searchEdtChanged = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit re-reads the whole field, so the adapter's filter always matches the
            // current trimmed text.
            search = searchEdt.getText().toString().trim();
            newsAdapter.setSearch(search);
            // Clearing the box only redraws the adapter with no network call; for example,
            // deleting the last character sets search to "" and goes down this branch.
            if ("".equals(search)) {
                newsAdapter.notifyDataSetChanged();
            } else {
                // Clearing every pending callback and message restarts the 400 ms wait on each
                // keystroke, so typing "abc" quickly sends one request 400 ms after the "c". This
                // also drops any queued market refresh or spinner messages.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 400);
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.market_info_list, container, false);
        // The footer is inflated with a null parent so that initView can look up the footer
        // progress bar in it.
        listviewFooter = inflater.inflate(R.layout.listview_footer, null);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the market spinner only when the "N" index has not been loaded yet; the first
        // NOTIFY message hides it again.
        if (MarketDataManager.getInstance().getIndexData("N") == null) {
            progressBarMarket.setVisibility(View.VISIBLE);
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Reloads the first news page on every resume, in addition to the load run by initView.
        loadData();
        MarketDataManager.getInstance().registerMarketInfoListener(this);
    }

    @Override
    public void onPause() {
        // Registers null in place of this fragment while paused, so market refreshes don't reach a
        // fragment that is not visible.
        MarketDataManager.getInstance().registerMarketInfoListener(null);
        super.onPause();
    }


    /**
     * Looks up every view from the current root view and wires the listeners, adapters and
     * category fetch. It runs again after each rotation because the root view is inflated again,
     * so each run makes new adapters and starts another category request and news load.
     */
    private void initView() {
        rl_headerChange = (RelativeLayout) view.findViewById(R.id.rl_headerChange);
        rl_headerChange.setOnClickListener(this);
        rl_headerVolume = (RelativeLayout) view.findViewById(R.id.rl_headerVolume);
        rl_headerVolume.setOnClickListener(this);
        txtLabelHeaderChange = (TextView) view.findViewById(R.id.txtLabelHeaderChange);
        rl_headerVolumeTextView = (TextView) view.findViewById(R.id.rl_headerVolumeTextView);
        progressBarMarket = view.findViewById(R.id.progressBarMarket);
        progressBarNews = view.findViewById(R.id.progressBarNews);

        //show listview of Market
        listStockView = (ListView) view.findViewById(R.id.listStockView);
        listStockView.setDividerHeight(0);

        // Registers again here as well as in onResume, so a view rebuilt while the fragment is
        // resumed still receives refresh calls.
        MarketDataManager.getInstance().registerMarketInfoListener(this);
        marketAdapter = new TF_MI_MarketInfoListAdapter();
        listStockView.setAdapter(marketAdapter);
        listStockView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items of the market adapter are index symbols; a tap on an index with no loaded
                // data is ignored.
                String symbol = (String) marketAdapter.getItem(position);
                if (MarketDataManager.getInstance().getIndexData(symbol) == null) {
                    return;
                }
                Intent marketDetailIntent = new Intent(MTSHelper.context, MarketDetailActivity.class);
                marketDetailIntent.putExtra("marketSymbol", symbol);
                MTSHelper.startActivity("MarketDetailActivity", marketDetailIntent);
            }
        });

        listStock = (RelativeLayout) view.findViewById(R.id.listStock);
        header_market_info_list_view = (LinearLayout) view.findViewById(R.id.header_market_info_list_view);
        //show listview of News
        listNewsView = (ListView) view.findViewById(R.id.listNewsView);
        listNewsView.setDividerHeight(0);

        newsAdapter = new UF_NRS_MarketNewsAdapter();
        listNewsView.setAdapter(newsAdapter);
        listNewsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> newsDtoList = newsAdapter.getDataDto();
                // A tap on an empty list is ignored.
                if (newsDtoList == null || newsDtoList.size() == 0) return;

                // Collects the ids of every loaded item, so the detail screen gets the whole list
                // and not only the tapped item.
                int[] arrIdDataDto = new int[newsDtoList.size()];
                for (int index = 0; index < newsDtoList.size(); index++) {
                    arrIdDataDto[index] = newsDtoList.get(index).id;
                }

                Intent intent = MTSHelper.createIntent(UF_NRS_NewsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped position, not a news id, is stored under "id"; it indexes into
                // arrIdDataDto.
                bundle.putInt("id", position);
                bundle.putIntArray("arrIdDataDto", arrIdDataDto);
                intent.putExtras(bundle);
                MTSHelper.startActivity("NewsDetailActivity", intent);

            }
        });

        //Show search view
        searchBtn = (ImageButton) view.findViewById(R.id.searchButton);
        searchBtn.setOnClickListener(this);

        searchView = view.findViewById(R.id.searchView);

        cancelSearchBtn = (Button) view.findViewById(R.id.cancelSeachButton);
        cancelSearchBtn.setOnClickListener(this);

        searchEdt = (EditText) view.findViewById(R.id.searchEditText);
        searchEdt.addTextChangedListener(searchEdtChanged);

        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs the same debounced search as typing; any
                // other action only hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search = searchEdt.getText().toString().trim();
                    newsAdapter.setSearch(search);
                    if ("".equals(search)) {
                        newsAdapter.notifyDataSetChanged();
                    } else {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadData();
                            }
                        }, 400);
                    }
                }
                // The listener's return value is whatever hideSoftKeyboard returns.
                return MTSHelper.hideSoftKeyboard(searchEdt);
            }

        });

        //Show categories
        view.findViewById(R.id.img_show_category).setOnClickListener(this);
        categoryAdapter = new UF_NRS_NewsCategoryAdapter();
        // Success and failure both redraw the category list, so the dialog shows whatever
        // categories are currently held.
        NewsDataManager.getInstance().getNewsResearchCategory(new APICallBack<FO_UF_NRS_GetNewsResearchCategoryResponse>() {
            @Override
            public void onSuccess(FO_UF_NRS_GetNewsResearchCategoryResponse apiResponse) {
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable ex) {
                categoryAdapter.notifyDataSetChanged();
            }
        });

        listviewProgressBar = (ProgressBar) listviewFooter.findViewById(R.id.listview_footer_progressBar);
        loadData();
        // Queues the footer spinner to hide; because it goes through the handler, it runs after
        // initView returns.
        mHandler.sendEmptyMessage(HIDE_LOADING);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        // Records the orientation before rebuilding, since showHideSearchView uses it to decide
        // whether to hide the market list.
        isLandScape = newConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    private void populateViewForOrientation(LayoutInflater inflater,
                                            ViewGroup viewGroup) {
        // Old children are removed so the newly inflated layout replaces them instead of stacking
        // on top of them.
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.market_info_list, viewGroup, false);
        initBackButton(view);
        viewGroup.addView(view);
        initView();
    }

    /**
     * Category sent with every request; it starts at 1 and changes only from the category dialog.
     */
    private int selectedCategoryId = 1;
    /**
     * Set by the category dialog so that the next loadData callback, success or failure, chains
     * one loadMoreData call; it is reset before the call so the chain runs once.
     */
    private boolean loadMoreAfterFirstPage = false;
    /**
     * Builds the shared part of a news request: the account, session and language, the current
     * search text and category, empty quote and date filters, and 50 items per page. Callers must
     * set pageIndex themselves.
     */
    private FO_UF_NRS_ResearchNewsResearchDataRequest getRequestParam() {
        FO_UF_NRS_ResearchNewsResearchDataRequest requestParam = new FO_UF_NRS_ResearchNewsResearchDataRequest();
        requestParam.customerId = AccountManager.getInstance().getLoggedUserName();
        requestParam.sessionId = AccountManager.getInstance().getSessionId();
        requestParam.langId = AppConfig.getInstance().resolveLangId();

        requestParam.keyName = search;
        requestParam.categoryId = selectedCategoryId;
        requestParam.quotes = "";
        requestParam.fromDate = "";
        requestParam.toDate = "";
        requestParam.pageSize = 50;
        return requestParam;
    }

    private void loadData() {

        // Shows the news spinner only if it is hidden and no news is cached, so a reload over a
        // filled list doesn't flash it.
        if (progressBarNews != null && View.GONE == progressBarNews.getVisibility()) {
            if (NewsDataManager.getInstance().getFO_UF_NRS_SearchNewsResearch().size() == 0) {
                progressBarNews.setVisibility(View.VISIBLE);
            }
        }

        FO_UF_NRS_ResearchNewsResearchDataRequest requestParam = getRequestParam();
        // The first page is always index 0, whatever pageIndex currently holds.
        requestParam.pageIndex = 0;
        NewsAPIClient.getInstance().FO_UF_NRS_SearchNewsResearch(requestParam,new APICallBack<FO_UF_NRS_ResearchNewsResearchDataResponse>() {
            @Override
            public void onSuccess(FO_UF_NRS_ResearchNewsResearchDataResponse apiResponse) {
                progressBarNews.setVisibility(View.GONE);
                ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> newsResearchDataDto;
                // A response with no result is stored as an empty list, which clears the list
                // shown for the current mode.
                if (apiResponse.result == null) {
                    newsResearchDataDto = new ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto>();
                } else {
                    newsResearchDataDto = apiResponse.result.items;
                }
                // Sends the page to the main list or to the search list depending on whether a
                // search is active when the response arrives.
                if (TextUtils.isEmpty(search)) {
                    NewsDataManager.getInstance().setFO_UF_NRS_SearchNewsResearch(newsResearchDataDto);
                } else {
                    NewsDataManager.getInstance().setNewsDtoForSearch(newsResearchDataDto);
                }

                updateNewsList();
                // Chains page loading only after the first page is stored, so the later page
                // cannot arrive before it.
                if (loadMoreAfterFirstPage) {
                    loadMoreAfterFirstPage = false;
                    loadMoreData();
                }
            }

            @Override
            public void onFailed(Throwable ex) {
                Log.e("d","d");
                progressBarNews.setVisibility(View.GONE);
                if (loadMoreAfterFirstPage) {
                    loadMoreAfterFirstPage = false;
                    loadMoreData();
                }
            }
        });
    }

    /**
     * Loads the page after pageIndex and passes it to the main news list through
     * addFO_UF_NRS_SearchNewsResearch, whether or not a search is active.
     */
    private void loadMoreData() {
        // Goes through the handler so the footer spinner is only changed on the handler's thread.
        mHandler.sendEmptyMessage(SHOW_LOADING);
        FO_UF_NRS_ResearchNewsResearchDataRequest requestParam = getRequestParam();
        // Pre-increment: pageIndex 1 requests page 2, and the next call requests page 3.
        requestParam.pageIndex = ++pageIndex;
        NewsAPIClient.getInstance().FO_UF_NRS_SearchNewsResearch(requestParam,new APICallBack<FO_UF_NRS_ResearchNewsResearchDataResponse>() {
            @Override
            public void onSuccess(FO_UF_NRS_ResearchNewsResearchDataResponse apiResponse) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
                // An error response is dropped after the spinner is hidden, so pageIndex stays
                // advanced.
                if (apiResponse.hasError()) return;

                try {

                    ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> newsResearchDataDto;
                    if (apiResponse.result == null) {
                        newsResearchDataDto = new ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto>();
                    } else {
                        newsResearchDataDto = apiResponse.result.items;
                    }
                    // Exceptions while storing or redrawing the page are caught and printed, so
                    // one bad page does not end the callback.
                    NewsDataManager.getInstance().addFO_UF_NRS_SearchNewsResearch(newsResearchDataDto);
                    updateNewsList();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Throwable ex) {
            }
        });
    }


    @Override
    protected void updateData() {
        updateNewsList();
    }

    @Override
    protected void updateData(int action) {
        // Action 1 redraws only the market list; any other value redraws the news list.
        if (action == 1) {
            ListAdapter adapter = listStockView.getAdapter();
            // The type check skips the redraw if the list holds a different adapter or none.
            if (adapter instanceof TF_MI_MarketInfoListAdapter) {
                TF_MI_MarketInfoListAdapter marketInfoAdapter = (TF_MI_MarketInfoListAdapter) adapter;
                marketInfoAdapter.notifyDataSetChanged();
            }
        } else {
            updateNewsList();
        }
    }

    private void updateNewsList() {
        // If newsAdapter is null, this rebuilds it so the list starts from a fresh adapter.
        if (newsAdapter == null) {
            newsAdapter = new UF_NRS_MarketNewsAdapter();
            listNewsView.setAdapter(newsAdapter);
        }

        // Redraws first, then hides the news spinner only once the main cache holds at least one
        // item; with an empty cache it stays visible.
        newsAdapter.notifyDataSetChanged();
        if (progressBarNews != null && progressBarNews.getVisibility() == View.VISIBLE) {
            int newsItemSize = NewsDataManager.getInstance().getFO_UF_NRS_SearchNewsResearch().size();
            if (newsItemSize > 0) {
                progressBarNews.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onClickInternal(View v) {
        // Click targets are matched by view id; the header ids come from the views found by the
        // latest initView.
        if (v.getId() == rl_headerChange.getId()) {
            ListAdapter adapter = listStockView.getAdapter();
            if (adapter instanceof TF_MI_MarketInfoListAdapter) {
                TF_MI_MarketInfoListAdapter marketInfoAdapter = (TF_MI_MarketInfoListAdapter) adapter;
                // Switches between showing change and change percent; the header label is then set
                // from the adapter's new state so the two stay in step.
                marketInfoAdapter.switchShowChangeValue();
                marketInfoAdapter.notifyDataSetChanged();
                if (marketInfoAdapter.getEnableShowChangePercent()) {
                    txtLabelHeaderChange.setText(MTSHelper.getString(R.string.mts_stock_change_percent_short));
                } else {
                    txtLabelHeaderChange.setText(MTSHelper.getString(R.string.mts_stock_change_short));
                }
            }

        } else if (v.getId() == rl_headerVolume.getId()) {
            ListAdapter adapter = listStockView.getAdapter();
            if (adapter instanceof TF_MI_MarketInfoListAdapter) {
                TF_MI_MarketInfoListAdapter marketInfoAdapter = (TF_MI_MarketInfoListAdapter) adapter;
                // Switches between volume and value columns; the label follows the adapter's
                // isShowValue flag.
                marketInfoAdapter.switchTotal();
                marketInfoAdapter.notifyDataSetChanged();
                if (marketInfoAdapter.isShowValue()) {
                    rl_headerVolumeTextView.setText(MTSHelper.getString(R.string.mts_stock_value));
                } else {
                    rl_headerVolumeTextView.setText(MTSHelper.getString(R.string.mts_stock_volume));
                }
            }

        } else if (v.getId() == searchBtn.getId() || v.getId() == cancelSearchBtn.getId()) {
            showHideSearchView();
        } else if (v.getId() == R.id.img_show_category) {
            AlertDialog.Builder alt_bld = new AlertDialog.Builder(getActivity());
            alt_bld.setTitle(R.string.mts_news_category);

            // Preselects the row that matches the current category id through the adapter's
            // getSelectedIndex.
            alt_bld.setSingleChoiceItems(categoryAdapter, categoryAdapter.getSelectedIndex(selectedCategoryId), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // The row's item id is taken as the category id; the cast to int keeps only
                    // the low 32 bits of the long.
                    selectedCategoryId = (int) categoryAdapter.getItemId(item);
                    // Order matters: a fresh adapter is set first, and pageIndex is reset to 1
                    // before loadMoreData, which runs once loadData's first page has arrived, so
                    // it requests page 2 after page 0.
                    newsAdapter = new UF_NRS_MarketNewsAdapter();
                    listNewsView.setAdapter(newsAdapter);
                    pageIndex = 1;
                    loadMoreAfterFirstPage = true;
                    loadData();
                    dialog.dismiss();// dismiss the alertbox after chose option
                }
            });
            AlertDialog alert = alt_bld.create();
            alert.show();
        }
    }

    /**
     * Toggles the search panel. In portrait, opening it hides the market header and list so the
     * news list has room; closing it always restores both.
     */
    private void showHideSearchView() {
        if (searchView.getVisibility() == View.GONE) {
            if (!isLandScape) {
                header_market_info_list_view.setVisibility(View.GONE);
                listStock.setVisibility(View.GONE);
            }
            searchView.setVisibility(View.VISIBLE);
            searchEdt.requestFocus();
        } else {
            listStock.setVisibility(View.VISIBLE);
            header_market_info_list_view.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
            // Clearing the text fires afterTextChanged with an empty search, which redraws the
            // news adapter without a request.
            searchEdt.setText("");
            InputMethodManager imm = (InputMethodManager) MTSHelper.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the application context's input service, using the
            // search field's window token.
            imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);
        }

    }

    @Override
    public void refresh() {
        // Posts the redraw with a 50 ms delay rather than touching the adapter directly; each call
        // queues its own message, so five calls within 50 ms cause five redraws.
        mHandler.sendEmptyMessageDelayed(NOTIFY_MARKET_INFO_DATA, 50);
    }

    @Override
    public void onTransactionLog(TF_MI_GetMarketTransactionsDto transactionsDto) {

    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_MARKET_INFO;
    }
}
