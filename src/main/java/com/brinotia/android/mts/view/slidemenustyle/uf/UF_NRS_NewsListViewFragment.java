/*
 * Android fragment that lists news and research items, opening on grouped news and switching to a
 * flat list for searches. Creating the view inflates the layout, wires the list adapter, the group
 * view and the listeners, fetches the category list if none is cached, and then shows the groups
 * either from the NewsDataManager cache or from a fresh request. Network callbacks never touch
 * views directly; they post LOAD_GROUP_NEWS, LOAD_NEWS or HIDE_LOADING to mHandler, which updates
 * the views. Typing or submitting a search stores results in NewsDataManager. Choosing a category
 * or "view all" replaces this screen with UF_NRS_NewsAllListViewFragment.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.NewsAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_GetNewsResearchCategoryResponse;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataDto;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataRequest;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataResponse;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.EndlessScrollListener;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.FO_UF_NRS_GetNewsResearchRequest;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.FO_UF_NRS_GetNewsResearchResponse;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.MINewsGroupDTO;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.StockPickContentNews;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class UF_NRS_NewsListViewFragment extends MTSFragment implements StockPickContentNews.Listener {

    private EditText searchEdt;
    private TextView emptyElement;
    private TextView titleTxt;
    private View searchView;
    private Button cancelSearchBtn;

    private ImageButton categoryBtn;
    private ImageButton searchBtn;
    private ListView listNewsView;
    private View view;


    /**
     * Trimmed text of the search box. It is rewritten on every edit and on the keyboard's search
     * action.
     */
    private String search = "";

    private View groupLayout;
    private StockPickContentNews groups;
    private UF_NRS_MarketNewsAdapter adapter;
    private UF_NRS_NewsCategoryAdapter categoryAdapter;
    /**
     * Chooses the branch in loadData. It is set to true just before the first load, so the screen
     * opens on the grouped view.
     */
    private boolean loadGroupNews;
    /**
     * Category used for searches and preselected in the category dialog. The value 1 is also the
     * category of the grouped view, which showHideSearchView uses to decide which layout to
     * restore.
     */
    private int selectedCategoryId = 1;


    /**
     * Starts at 1 and is pre-incremented by loadMoreData, so the first call to it requests page 2.
     */
    private int pageIndex = 1;

    private static final int LOAD_GROUP_NEWS = 2;
    private static final int LOAD_NEWS = 3;
    private static final int HIDE_LOADING = 4;

    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that constructs the
     * fragment. Messages posted from network callbacks therefore reach the views on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == LOAD_GROUP_NEWS) {
                // The waiting indicator shown by loadGroupNews is hidden on this path, after the
                // group views are refreshed, and on the HIDE_LOADING path.
                groups.updateViews(false, NewsDataManager.getInstance().getGroupNews());
                MTSHelper.hideWaitingStatus();
            } else if (msg.what == LOAD_NEWS) {
                groupLayout.setVisibility(View.GONE);
                listNewsView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else if (msg.what == HIDE_LOADING) {
                MTSHelper.hideWaitingStatus();

                // The empty-state label shows when the adapter is missing or holds zero rows, and
                // hides otherwise.
                if (adapter != null && adapter.getCount() > 0) {
                    emptyElement.setVisibility(View.GONE);
                } else
                    emptyElement.setVisibility(View.VISIBLE);
            }
            // Returning false lets the Handler's own handleMessage run after this callback, as the
            // Handler.Callback contract defines.
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mts_slidemenu_news_list, container, false);
        initView(inflater);
        return view;
    }
    /**
     * The order matters: views are looked up first, listeners are attached to them, and only then
     * does loadData run, because loadData and the handler use groupLayout, listNewsView and
     * adapter.
     */
    private void initView(LayoutInflater inflater) {

        titleTxt = (TextView) view.findViewById(R.id.newsListTitleTextView);
        emptyElement = (TextView) view.findViewById(R.id.emptyElement);
        listNewsView = (ListView) view.findViewById(R.id.listNewsView);

        searchBtn = (ImageButton) view.findViewById(R.id.searchButton);

        searchView = view.findViewById(R.id.searchView);

        cancelSearchBtn = (Button) view.findViewById(R.id.cancelSeachButton);
        searchEdt = (EditText) view.findViewById(R.id.searchEditText);

        categoryBtn = (ImageButton) view.findViewById(R.id.img_show_category);

        groupLayout = view.findViewById(R.id.group_layout);
        LinearLayout groupContent = (LinearLayout) view.findViewById(R.id.group_content);
        // A divider height of 0 removes the ListView's default separators between news rows.
        listNewsView.setDividerHeight(0);
        adapter = new UF_NRS_MarketNewsAdapter();
        adapter.setSearch(false);

        listNewsView.setAdapter(adapter);
        groups = new StockPickContentNews(getActivity(), inflater, this);
        groups.initView(groupContent);
        categoryAdapter = new UF_NRS_NewsCategoryAdapter();
        categoryAdapter.notifyDataSetChanged();
        // Right after login no other screen has fetched the categories yet.
        if (NewsDataManager.getInstance().getNewsResearchCategories() == null) {
            NewsDataManager.getInstance().getNewsResearchCategory(new APICallBack<FO_UF_NRS_GetNewsResearchCategoryResponse>() {
                @Override
                public void onSuccess(FO_UF_NRS_GetNewsResearchCategoryResponse apiResponse) {
                    categoryAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(Throwable ex) {
                }
            });
        }
        initListener();

        // Forces loadData into the grouped branch for the initial display.
        loadGroupNews = true;
        loadData();
    }


    private void initListener() {

        listNewsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> ads, View view, int position, long id) {

                // Rows open only once the main (non-search) list has been stored in
                // NewsDataManager; until then a click does nothing.
                if (NewsDataManager.getInstance().getFO_UF_NRS_SearchNewsResearch() == null) {
                    return;
                }
                Intent intent = MTSHelper.createIntent(UF_NRS_NewsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the clicked position plus the ids of every item the
                // adapter holds, in the same order, so it can locate the clicked item and move
                // between its neighbours.
                bundle.putInt("id", position);
                bundle.putIntArray("arrIdDataDto", loadIdDataDto());
                intent.putExtras(bundle);
                MTSHelper.startActivity("NewsDetailActivity", intent);
            }
        });
        listNewsView.setOnScrollListener(new EndlessScrollListener() {

            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {

                // endless scrolling is disabled
                return true;
            }

        });

        searchBtn.setOnClickListener(this);
        categoryBtn.setOnClickListener(this);
        cancelSearchBtn.setOnClickListener(this);
        searchEdt.addTextChangedListener(searchEdtChanged);
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // The keyboard's search key repeats the text-watcher logic: it stores the trimmed
                // text, refreshes the filter and requests results only when the text is not empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search = searchEdt.getText().toString().trim();

                    adapter.setSearch(search);
                    adapter.notifyDataSetChanged();

                    if (!TextUtils.isEmpty(search)) {
                        getResearchNewsResearch(selectedCategoryId, search);
                    }
                    // The return value of hideSoftKeyboard becomes the handled flag of the editor
                    // action.
                    return MTSHelper.hideSoftKeyboard(searchEdt);
                }

                return false;
            }
        });
    }

    /**
     * Collects the ids of the adapter's current items into an array. For items with ids 10, 12 and
     * 15 the result is [10, 12, 15]. A null item list gives an empty array, not null.
     */
    private int[] loadIdDataDto() {

        ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> dto = adapter.getDataDto();
        if (dto == null) {
            return new int[0];
        } else {
            int[] arrId = new int[dto.size()];
            for (int i = 0; i < dto.size(); i++) {
                arrId[i] = dto.get(i).id;
            }
            return arrId;
        }
    }

    /**
     * With loadGroupNews false it shows the flat list and requests category results with an empty
     * keyword. Otherwise it shows the group layout and either reuses the cached groups through the
     * handler or fetches them when the cache is null or empty.
     */
    private void loadData() {
        if (!loadGroupNews) {
            groupLayout.setVisibility(View.GONE);
            listNewsView.setVisibility(View.VISIBLE);

            getResearchNewsResearch(selectedCategoryId, "");

        } else {
            groupLayout.setVisibility(View.VISIBLE);
            listNewsView.setVisibility(View.GONE);

            final ArrayList<MINewsGroupDTO> groupsOfNews = NewsDataManager.getInstance().getGroupNews();
            if ((groupsOfNews == null) || (groupsOfNews.size() == 0)) {

                loadGroupNews();
            } else {
                mHandler.sendEmptyMessage(LOAD_GROUP_NEWS);
            }

        }
    }

    /**
     * Shows the waiting indicator and requests the grouped news with category 1. Zero page values
     * and empty strings are sent for the unused filters.
     */
    private void loadGroupNews() {
        Log.e("NRSDebug", "loadGroupNews");
        MTSHelper.showWaitingStatus();

        FO_UF_NRS_GetNewsResearchRequest request = new FO_UF_NRS_GetNewsResearchRequest();
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.langId = AppConfig.getInstance().resolveLangId();
        request.Keyname = "";
        request.Categoryid = 1;
        request.Quotes = "";
        request.Fromdate = "";
        request.Todate = "";
        request.Pageindex = 0;
        request.Pagesize = 0;
        request.NewsType = 0;

        NewsAPIClient.getInstance()
                .FO_UF_NRS_GetNewsResearch(request, new APICallBack<FO_UF_NRS_GetNewsResearchResponse>() {

                    @Override
                    public void onSuccess(FO_UF_NRS_GetNewsResearchResponse response) {

                        // HIDE_LOADING is posted before the error check, so the waiting indicator
                        // is cleared even when the response carries an error.
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                        Log.e("NRSDebug", "on Success");
                        if (response.hasError()) {
                            MTSHelper.showMessage("loadGroupNews response has error");
                            return;
                        }
                        // The cache gets its own ArrayList copy of response.result rather than the
                        // response's list.
                        NewsDataManager.getInstance().setGroupNews(new ArrayList<>(response.result));
                        Log.e("NRSDebug", "Size group: " + NewsDataManager.getInstance().getGroupNews().size());

                        // The cached groups are redrawn only after they are stored, because
                        // LOAD_GROUP_NEWS reads them back from NewsDataManager.
                        mHandler.sendEmptyMessage(LOAD_GROUP_NEWS);
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                    }
                });
    }

    @Override
    protected void onClickInternal(View v) {

        // The search button and the cancel button share one toggle, so each of them opens the
        // search bar when it is hidden and closes it when it is shown.
        if ((v.getId() == searchBtn.getId()) || (v.getId() == cancelSearchBtn.getId())) {
            showHideSearchView();
        } else if (v.getId() == categoryBtn.getId()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(MTSHelper.context);
            builder.setTitle(R.string.mts_news_category);
            // The dialog preselects the row whose id equals selectedCategoryId. Picking a row
            // stores that row's id, opens the full list for that category and dismisses the
            // dialog.
            builder.setSingleChoiceItems(categoryAdapter, categoryAdapter.getSelectedIndex(selectedCategoryId), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int selectedCategoryIndex) {
                    selectedCategoryId = (int) categoryAdapter.getItemId(selectedCategoryIndex);
                    onNewsGroupViewAll(selectedCategoryId);
                    dialogInterface.dismiss();
                }
            });
            AlertDialog iosAlert = builder.create();
            iosAlert.show();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests page index 0 with a page size of 50, using the trimmed keyword and the category
     * stored in selectedCategoryId. A null result is treated as an empty list.
     */
    private void getResearchNewsResearch(int categoryId, final String search) {
        FO_UF_NRS_ResearchNewsResearchDataRequest request = new FO_UF_NRS_ResearchNewsResearchDataRequest();
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.langId = AppConfig.getInstance().resolveLangId();
        request.keyName = search.trim();
        request.categoryId = selectedCategoryId;
        request.quotes = "";
        request.fromDate = "";
        request.toDate = "";
        request.pageIndex = 0;
        request.pageSize = 50;

        NewsAPIClient.getInstance()
                .FO_UF_NRS_SearchNewsResearch(request, new APICallBack<FO_UF_NRS_ResearchNewsResearchDataResponse>() {
                    @Override
                    public void onSuccess(FO_UF_NRS_ResearchNewsResearchDataResponse response) {
                        ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> list;
                        if (response.result == null) {
                            list = new ArrayList<>();
                        } else {
                            list = response.result.items;
                        }
                        // Results for an empty keyword replace the main list that item clicks
                        // depend on. Results for a non-empty keyword go to a separate search
                        // store.
                        if (TextUtils.isEmpty(search.trim())) {
                            NewsDataManager.getInstance().setFO_UF_NRS_SearchNewsResearch(list);
                        } else {
                            NewsDataManager.getInstance().setNewsDtoForSearch(list);
                        }

                        // LOAD_NEWS hides the group layout, shows the list and refreshes the
                        // adapter once the results have been stored.
                        mHandler.sendEmptyMessage(LOAD_NEWS);
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        // Both search requests report a failure with the same error string and
                        // leave the current views unchanged.
                        MTSHelper.showError(R.string.ECI063);
                    }
                });
    }

    /**
     * Requests the next page of news from the last seven days up to today, with no keyword and
     * category 0. The results are appended to the main list, not written over it.
     */
    private void loadMoreData(int page) {
        FO_UF_NRS_ResearchNewsResearchDataRequest request = new FO_UF_NRS_ResearchNewsResearchDataRequest();
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.langId = AppConfig.getInstance().resolveLangId();
        request.keyName = "";
        request.categoryId = 0;
        request.quotes = "";
        request.fromDate = Utils.parseDate(Utils.dateSubtractionDate(7));
        request.toDate = Utils.parseDate(Utils.getCurrentDate());
        request.pageIndex = ++pageIndex;
        request.pageSize = 0;

        NewsAPIClient.getInstance()
                .FO_UF_NRS_SearchNewsResearch(request, new APICallBack<FO_UF_NRS_ResearchNewsResearchDataResponse>() {
                    @Override
                    public void onSuccess(FO_UF_NRS_ResearchNewsResearchDataResponse response) {
                        ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> list;

                        if (response.result == null) {
                            list = new ArrayList<>();
                        } else {
                            list = response.result.items;
                        }
                        NewsDataManager.getInstance().addFO_UF_NRS_SearchNewsResearch(list);

                        mHandler.sendEmptyMessage(LOAD_NEWS);
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        MTSHelper.showError(R.string.ECI063);
                    }
                });
    }

    /**
     * Opening the bar focuses the box, shows the keyboard and refreshes the list when old text is
     * still present. Closing it clears the text, which fires the text watcher with an empty
     * search, hides the keyboard and restores the layout that selectedCategoryId implies.
     */
    private void showHideSearchView() {

        if (searchView.getVisibility() == View.GONE) {
            searchView.setVisibility(View.VISIBLE);
            searchEdt.requestFocus();
            MTSHelper.showSoftKeyboard(getActivity(), searchEdt);
            if (!TextUtils.isEmpty(searchEdt.getText().toString())) {
                adapter.notifyDataSetChanged();
            }

        } else {
            searchView.setVisibility(View.GONE);
            searchEdt.setText("");
            MTSHelper.hideSoftKeyboard(searchEdt);

            // Category 1 returns to the grouped view, and any other category keeps the flat list
            // visible.
            if (selectedCategoryId != 1) {
                groupLayout.setVisibility(View.GONE);
                listNewsView.setVisibility(View.VISIBLE);
            } else {
                groupLayout.setVisibility(View.VISIBLE);
                listNewsView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onNewsGroupViewAll(int categoryId) {
        UF_NRS_NewsAllListViewFragment fragment = new UF_NRS_NewsAllListViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        fragment.setArguments(bundle);
        fragment.setUsingBackButton(true);

        MTSMainActivity.switchContent(fragment, true);
    }

    /**
     * Runs on every edit, so each change that leaves non-empty trimmed text starts a new search
     * request. An empty result only resets the adapter's filter.
     */
    TextWatcher searchEdtChanged = new TextWatcher() {

        public void afterTextChanged(Editable s) {

            search = searchEdt.getText().toString().trim();
            adapter.setSearch(search);
            adapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(search)) {
                getResearchNewsResearch(selectedCategoryId, search);
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };


    @Override
    public int getUniqueId() {
        // Identifies this screen to the MTSFragment navigation through a shared constant.
        return MTSConstant.FRAGMENT_NEWS_LIST;
    }
}
