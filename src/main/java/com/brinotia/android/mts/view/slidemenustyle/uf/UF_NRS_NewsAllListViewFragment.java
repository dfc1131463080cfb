/*
 * Shows the news items of one category as a flat list, with a text search over them and a dialog
 * for picking another category. Each request goes through NewsAPIClient, and the callback stores
 * the items in the NewsDataManager singleton. It then sends a message to mHandler, which shows the
 * list and refreshes the adapter, so view updates happen on the handler's thread rather than
 * inside the callback. Whether the grouped layout or the flat list is visible depends on
 * loadGroupNews. Picking a group's "view all" clears that flag and loads the flat list for the
 * group's category.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brinotia.android.mts.dto.news.FO_UF_NRS_GetNewsResearchCategoryResult;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataDto;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataRequest;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataResponse;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.EndlessScrollListener;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.FO_UF_NRS_GetNewsResearchRequest;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.FO_UF_NRS_GetNewsResearchResponse;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.MINewsGroupDTO;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.StockPickContentNews;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class UF_NRS_NewsAllListViewFragment extends MTSFragment implements StockPickContentNews.Listener {

    /**
     * What codes for mHandler: network callbacks send these codes instead of touching views
     * directly.
     */
    private static final int SHOW_LOADING = 1;
    private static final int LOAD_GROUP_NEWS = 2;
    private static final int LOAD_NEWS = 3;
    private static final int HIDE_LOADING = 4;

    private View view;
    private ImageButton categoryBtn, searchBtn;
    private Button cancelSearchBtn;
    private View searchView;
    private EditText searchEdt;
    private ListView listNewsView;
    private View groupLayout;

    private UF_NRS_MarketNewsAdapter adapter;
    private StockPickContentNews groups;
    private UF_NRS_NewsCategoryAdapter categoryAdapter;
    private TextView titleTxt;

    /**
     * The trimmed text from the search box. It is also given to the adapter, so an empty string
     * means no search filter.
     */
    private String search = "";
    /**
     * Chooses which container loadData and showHideSearchView make visible: true shows the grouped
     * layout, false shows the flat ListView.
     */
    private boolean loadGroupNews;
    /**
     * Category sent with every flat-list request. It is replaced from the fragment arguments in
     * initView and changed by the category dialog and onNewsGroupViewAll.
     */
    private int selectedCategoryId = 1;
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle bundle) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view itself.
        view = inflater.inflate(R.layout.mts_slidemenu_news_list, root, false);
        initView(inflater);
        return view;
    }

    private void initView(LayoutInflater inflater) {
        titleTxt = (TextView) view.findViewById(R.id.newsListTitleTextView);
        listNewsView = (ListView) view.findViewById(R.id.listNewsView);
        searchBtn = (ImageButton) view.findViewById(R.id.searchButton);
        searchView = view.findViewById(R.id.searchView);
        cancelSearchBtn = (Button) view.findViewById(R.id.cancelSeachButton);
        searchEdt = (EditText) view.findViewById(R.id.searchEditText);
        categoryBtn = (ImageButton) view.findViewById(R.id.img_show_category);
        // The category picker button starts hidden. Its click handler in onClickInternal only runs
        // if some other code makes it visible.
        categoryBtn.setVisibility(View.GONE);

        groupLayout = view.findViewById(R.id.group_layout);
        LinearLayout groupView = (LinearLayout) view.findViewById(R.id.group_content);

        listNewsView.setDividerHeight(0);
        adapter = new UF_NRS_MarketNewsAdapter();
        // The adapter starts out of search mode, so it lists the stored items unfiltered.
        adapter.setSearch(false);
        listNewsView.setAdapter(adapter);

        // Passing this as the listener routes the group view's "view all" taps to
        // onNewsGroupViewAll.
        groups = new StockPickContentNews(getActivity(), inflater, this);
        groups.initView(groupView);

        categoryAdapter = new UF_NRS_NewsCategoryAdapter();
        categoryAdapter.notifyDataSetChanged();

        initListener();

        loadGroupNews = true;
        // getArguments() must be non-null and carry "categoryId". If the key is missing, getInt
        // returns 0, and then the title lookup finds no match and comes back empty.
        selectedCategoryId = getArguments().getInt("categoryId");
        titleTxt.setText(categoryAdapter.getCategoryName(selectedCategoryId));
        // The flag is false again before loadData runs, so the first load always takes the
        // flat-list path and requests the items of the argument category.
        loadGroupNews = false;
        loadData();
    }

    private void initListener() {
        listNewsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until a non-search result has been stored by
                // getResearchNewsResearch.
                if (NewsDataManager.getInstance().getFO_UF_NRS_SearchNewsResearch() == null) {
                    return;
                }

                Intent intent = MTSHelper.createIntent(UF_NRS_NewsDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen gets the tapped row position together with the ids of all rows
                // in adapter order, so that position indexes into arrIdDataDto. For example,
                // tapping row 2 of rows with ids [10, 11, 12] sends id 2, which points to 12.
                bundle.putInt("id", position);
                bundle.putIntArray("arrIdDataDto", loadIdDataDto());
                intent.putExtras(bundle);
                MTSHelper.startActivity("NewsDetailActivity", intent);
            }
        });
        listNewsView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int i, int i1) {
                // Returns true without fetching anything, so scrolling to the end never loads
                // another page.
                return true;
            }
        });

        searchBtn.setOnClickListener(this);
        categoryBtn.setOnClickListener(this);
        cancelSearchBtn.setOnClickListener(this);

        searchEdt.addTextChangedListener(searchEdtChanged);

        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 matches EditorInfo.IME_ACTION_SEARCH, the keyboard's search key. This repeats
                // the filtering done by the text watcher and then closes the keyboard.
                if (actionId == 3) {
                    search = searchEdt.getText().toString().trim();
                    adapter.setSearch(search);
                    adapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(search)) {
                        getResearchNewsResearch(selectedCategoryId, search);
                    }
                    // Returns the result of hiding the keyboard, which tells the editor whether
                    // the action was consumed.
                    return MTSHelper.hideSoftKeyboard(searchEdt);
                }
                return false;
            }
        });
    }

    /**
     * Builds the ids of the adapter's current rows in order. A null data list gives an empty
     * array, so the detail screen always receives a non-null array.
     */
    private int[] loadIdDataDto() {
        ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> arrDto = adapter.getDataDto();
        if (arrDto == null) {
            return new int[0];
        }

        int id[] = new int[arrDto.size()];
        for (int i = 0; i < arrDto.size(); i++) {
            id[i] = arrDto.get(i).id;
        }
        return id;
    }

    private void loadData() {
        // The flat path always issues a fresh unfiltered request. The group path reuses cached
        // groups when there are any and fetches them only when the cache is null or empty.
        if (!loadGroupNews) {
            groupLayout.setVisibility(View.GONE);
            listNewsView.setVisibility(View.VISIBLE);

            getResearchNewsResearch(selectedCategoryId, "");
        } else {
            groupLayout.setVisibility(View.VISIBLE);
            listNewsView.setVisibility(View.GONE);

            ArrayList<MINewsGroupDTO> arrGroupNews = NewsDataManager.getInstance().getGroupNews();
            if (arrGroupNews == null || arrGroupNews.size() == 0) {
                loadGroupNews();
            } else {
                // Even with cached groups, the redraw goes through the handler, so it happens on a
                // later message loop pass rather than during this call.
                mHandler.sendEmptyMessage(LOAD_GROUP_NEWS);
            }
        }
    }

    private void loadGroupNews() {
        // The spinner is shown before the request starts. Both callbacks send HIDE_LOADING, so it
        // is hidden on success, on a server error and on a network failure.
        mHandler.sendEmptyMessage(SHOW_LOADING);
        FO_UF_NRS_GetNewsResearchRequest request = new FO_UF_NRS_GetNewsResearchRequest();
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.langId = AppConfig.getInstance().resolveLangId();
        request.Keyname = "";
        // The group request always asks for category 1 with empty filters and zero paging,
        // whatever category is selected.
        request.Categoryid = 1;
        request.Quotes = "";
        request.Fromdate = "";
        request.Todate = "";
        request.Pageindex = 0;
        request.Pagesize = 0;
        request.NewsType = 0;
        NewsAPIClient.getInstance().FO_UF_NRS_GetNewsResearch(request, new APICallBack<FO_UF_NRS_GetNewsResearchResponse>() {
            @Override
            public void onSuccess(FO_UF_NRS_GetNewsResearchResponse response) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
                if (response.hasError()) {
                    MTSHelper.showMessage("loadGroupNews response has error");
                    return;
                }

                // The result is copied into a new list before being cached, so later changes to
                // the cached list do not touch response.result.
                ArrayList<MINewsGroupDTO> groupNews = new ArrayList<>(response.result);
                NewsDataManager.getInstance().setGroupNews(groupNews);
                mHandler.sendEmptyMessage(LOAD_GROUP_NEWS);
            }

            @Override
            public void onFailed(Throwable error) {
                // A failed group request only hides the spinner: no message is shown and the
                // cached groups stay as they were.
                mHandler.sendEmptyMessage(HIDE_LOADING);
            }
        });
    }

    TextWatcher searchEdtChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including the setText("") in showHideSearchView. Each non-empty
            // change starts its own request, and a cleared box only resets the adapter filter
            // without fetching.
            search = searchEdt.getText().toString().trim();
            adapter.setSearch(search);
            adapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(search)) {
                getResearchNewsResearch(selectedCategoryId, search);
            }
        }
    };

    @Override
    protected void onClickInternal(View v) {
        // The same handler serves two buttons: the search button and the cancel button both toggle
        // the search bar.
        if (v.getId() == searchBtn.getId() || v.getId() == cancelSearchBtn.getId()) {
            showHideSearchView();
        } else if (v.getId() == categoryBtn.getId()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MTSHelper.context);
            builder.setTitle(R.string.mts_news_category);
            // getSelectedIndex pre-checks the row whose id equals selectedCategoryId, or row 0 if
            // none matches.
            builder.setSingleChoiceItems(categoryAdapter, categoryAdapter.getSelectedIndex(selectedCategoryId), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The new category and title are set before loadData, because loadData reads
                    // selectedCategoryId when it builds the request.
                    selectedCategoryId = (int) categoryAdapter.getItemId(which);
                    titleTxt.setText(((FO_UF_NRS_GetNewsResearchCategoryResult) categoryAdapter.getItemByPosition(which)).name);
                    loadGroupNews = false;
                    loadData();

                    pageIndex = 1;
                    dialog.dismiss();
                }
            });
            AlertDialog dlg = builder.create();
            dlg.show();

            adapter.notifyDataSetChanged();
        }
    }

    private void getResearchNewsResearch(int categoryId, final String search) {
        FO_UF_NRS_ResearchNewsResearchDataRequest request = new FO_UF_NRS_ResearchNewsResearchDataRequest();
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.langId = AppConfig.getInstance().resolveLangId();
        // The request uses the selectedCategoryId field, not the categoryId parameter. Zero page
        // index and size are sent for every request.
        request.keyName = search.trim();
        request.categoryId = selectedCategoryId;
        request.quotes = "";
        request.fromDate = "";
        request.toDate = "";
        request.pageIndex = 0;
        request.pageSize = 0;

        NewsAPIClient.getInstance().FO_UF_NRS_SearchNewsResearch(request, new APICallBack<FO_UF_NRS_ResearchNewsResearchDataResponse>() {
            @Override
            public void onSuccess(FO_UF_NRS_ResearchNewsResearchDataResponse response) {
                ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> arrUnResponseDto = null;

                // A null result becomes an empty list, so the stores below always receive a list
                // and the adapter empties instead of keeping old rows.
                if (response.result == null) {
                    arrUnResponseDto = new ArrayList<>();
                } else {
                    arrUnResponseDto = response.result.items;
                }

                // Unfiltered results replace the main store that item taps depend on. Search
                // results go to a separate store, so searching leaves the main list intact.
                if (TextUtils.isEmpty(search.trim())) {
                    NewsDataManager.getInstance().setFO_UF_NRS_SearchNewsResearch(arrUnResponseDto);
                } else {
                    NewsDataManager.getInstance().setNewsDtoForSearch(arrUnResponseDto);
                }
                mHandler.sendEmptyMessage(LOAD_NEWS);
            }

            @Override
            public void onFailed(Throwable error) {
                // On failure, only an error message is shown and the stores keep their previous
                // contents.
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }

    /**
     * Unlike getResearchNewsResearch, this sends the categoryId parameter with no keyword, and it
     * appends the returned items to the main store instead of replacing them.
     */
    private void loadMoreData(int categoryId) {
        FO_UF_NRS_ResearchNewsResearchDataRequest request = new FO_UF_NRS_ResearchNewsResearchDataRequest();
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.langId = AppConfig.getInstance().resolveLangId();
        request.keyName = "";
        request.categoryId = categoryId;
        request.quotes = "";
        request.fromDate = "";
        request.toDate = "";
        request.pageIndex = 0;
        request.pageSize = 0;

        NewsAPIClient.getInstance().FO_UF_NRS_SearchNewsResearch(request, new APICallBack<FO_UF_NRS_ResearchNewsResearchDataResponse>() {
            @Override
            public void onSuccess(FO_UF_NRS_ResearchNewsResearchDataResponse response) {
                ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> newNewsList = response.result == null ?
                        new ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto>() : response.result.items;
                NewsDataManager.getInstance().addFO_UF_NRS_SearchNewsResearch(newNewsList);
                mHandler.sendEmptyMessage(LOAD_NEWS);
            }

            @Override
            public void onFailed(Throwable error) {
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }

    private void showHideSearchView() {
        // Opening the bar focuses the box and shows the keyboard. The adapter is refreshed only if
        // text is left from before, so the old filter shows again.
        if (searchView.getVisibility() == View.GONE) {
            searchView.setVisibility(View.VISIBLE);
            searchEdt.requestFocus();
            MTSHelper.showSoftKeyboard(getActivity(), searchEdt);
            if (!TextUtils.isEmpty(searchEdt.getText().toString())) {
                adapter.notifyDataSetChanged();
            }
        } else {
            searchView.setVisibility(View.GONE);
            // Clearing the text fires afterTextChanged, which resets the adapter's filter to empty
            // before the layout below is restored.
            searchEdt.setText("");
            MTSHelper.hideSoftKeyboard(searchEdt);

            // The groups are shown only when loadGroupNews is set. Otherwise the flat list is shown.
            if (!loadGroupNews) {
                groupLayout.setVisibility(View.GONE);
                listNewsView.setVisibility(View.VISIBLE);
            } else {
                groupLayout.setVisibility(View.VISIBLE);
                listNewsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates the
     * fragment. Returning false lets the Handler's own handleMessage run afterwards.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == LOAD_GROUP_NEWS) {
                groups.updateViews(false,
                        NewsDataManager.getInstance().getGroupNews());
            } else if (msg.what == LOAD_NEWS) {
                // Any item load, whether search or not, switches to the flat list, even if the
                // grouped layout was showing.
                groupLayout.setVisibility(View.GONE);
                listNewsView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();

            } else if (msg.what == SHOW_LOADING) {
                showLoadingIndicator();
            } else if (msg.what == HIDE_LOADING) {
                hideLoadingIndicator();
            }

            return false;
        }
    });

    @Override
    public void onNewsGroupViewAll(int categoryId) {
        // Switching to the flat list for the tapped group's category. The title comes from the
        // category adapter, so it is empty if that id is not in its data.
        selectedCategoryId = categoryId;
        titleTxt.setText(categoryAdapter.getCategoryName(categoryId));
        loadGroupNews = false;
        loadData();
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_ALL_NEWS_LIST;
    }
}
