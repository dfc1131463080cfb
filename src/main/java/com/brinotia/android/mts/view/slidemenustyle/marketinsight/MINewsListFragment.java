/*
 * Shows a paged list of news items for one category, with a keyword search panel and a category
 * picker dialog. Items come either from the selected group's preloaded items or from two network
 * searches. The search callbacks store their result in the data field or in NewsDataManager, and
 * store any error text in responseMsg. They then post an empty message to mHandler, which appends
 * to the adapter or shows a toast. The setters must be called before the view is created, because
 * resetViews looks up selectedCategoryId in mGroups. In stock-category mode the categories are
 * taken from the NewsDataManager cache or fetched, and an "all" entry with id 0 is appended.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.NewsAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_GetNewsResearchCategoryRequest;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_GetNewsResearchCategoryResponse;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_GetNewsResearchCategoryResult;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataRequest;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataResponse;
import com.brinotia.android.mts.dto.news.NewsDetailDTO;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.LoadMoreFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_NewsDetailActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class MINewsListFragment extends LoadMoreFragment {
	private TextView titleTxt;
	private ListView listNewsView;
	private MINewsListAdapter newsAdapter;
	/**
	 * One-based page number for load-more requests; it is reset to 1 whenever the list restarts
	 * and incremented before each further request.
	 */
	private int pageIndex;
	private EditText searchEdt;
	/**
	 * Last submitted search text; empty means no search has been submitted, and it is compared
	 * against new input to skip repeated submissions.
	 */
	private String keyword = "";
	private View searchView;
	private Button cancelSearchBtn;
	private ImageButton searchBtn;

	private MINewsCategoryAdapter categoryAdapter;
	private ArrayList<MINewsGroupDTO> mGroups;
	/**
	 * Groups are matched by id, not by position. Id 0 is the "all" entry added by preareGroups.
	 */
	private int selectedCategoryId;
	private ImageButton categoryBtn;
	/**
	 * Latest page from a search callback, handed to mHandler through this field because the
	 * messages carry no payload.
	 */
	private ArrayList<NewsDetailDTO> data;
	private static final int UPDATE_DATA = 1;
	private static final int LOAD_CATEGORY = 2;
	private static final int LOAD_DATA = 3;
	private static final int MSG_TOAST = 0;
	private String responseMsg;
	private String stockSymbol;
	private boolean useAsStockCategory;
	/**
	 * Set by the three-argument search when it gets a non-empty searchKey, and cleared only by a
	 * category change or by closing the search panel; LOAD_DATA reads it to choose its source.
	 */
	private boolean isSearching;
	/**
	 * Makes preareGroups append categories only once per group list; setNewsGroups clears it so a
	 * new list is prepared again.
	 */
	private boolean groupsPrepared;

	/**
	 * Re-arms preareGroups for the new list and pushes the list to the category adapter if the
	 * view already exists.
	 */
	public void setNewsGroups(ArrayList<MINewsGroupDTO> groups) {
		mGroups = groups;
		groupsPrepared = false;
		if (categoryAdapter != null)
			categoryAdapter.setData(groups);
	}

	public void setSelectedCategory(int categoryId) {
		selectedCategoryId = categoryId;
	}

	public void setUseAsStockCategory(boolean useAsStockCategory) {
		this.useAsStockCategory = useAsStockCategory;
	}

	public void setStockSymbol(String stockSymbol) {
		this.stockSymbol = stockSymbol;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mts_mi_news_list, container,
				false);

		titleTxt = (TextView) view.findViewById(R.id.newsListTitleTextView);

		// list view
		listNewsView = (ListView) view.findViewById(R.id.listNewsView);
		listNewsView.setDividerHeight(0);
		newsAdapter = new MINewsListAdapter(getActivity());
		listNewsView.setAdapter(newsAdapter);
		// A tap opens the detail activity with both the tapped position and the whole id array
		// from the adapter, so the detail screen can move between items.
		listNewsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						UF_NRS_NewsDetailActivity.class);
				Bundle b = new Bundle();
				b.putInt("id", position);
				b.putIntArray("arrIdDataDto", newsAdapter.getDataAsArray());
				intent.putExtras(b);
				getActivity().startActivity(intent);
			}
		});
		listNewsView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.e("onScrollStateChanged", "onScrollStateChanged");
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				Log.e("onScroll", "onScroll");
			}
		});

		// search
		searchBtn = (ImageButton) view.findViewById(R.id.searchButton);
		searchBtn.setOnClickListener(this);

		searchView = view.findViewById(R.id.searchView);

		cancelSearchBtn = (Button) view.findViewById(R.id.cancelSeachButton);
		cancelSearchBtn.setOnClickListener(this);

		searchEdt = (EditText) view.findViewById(R.id.searchEditText);

		// category
		categoryBtn = (ImageButton) view.findViewById(R.id.img_show_category);
		categoryBtn.setOnClickListener(this);

		// The category adapter is given the same mGroups list, so when preareGroups appends to
		// that list, notifyDataSetChanged is enough to show the new entries.
		categoryAdapter = new MINewsCategoryAdapter(getActivity(), mGroups);

		// Must run after titleTxt and newsAdapter are created above, since it writes to both.
		resetViews();

		// Cached categories are prepared at once; otherwise loadCategories fetches them and its
		// LOAD_CATEGORY message calls preareGroups later.
		if (useAsStockCategory) {
			if (NewsDataManager.getInstance().getNewsResearchCategories() != null) {
				preareGroups();
			} else {
				loadCategories();
			}
		}

		return view;
	}

	/**
	 * The page argument is ignored; onLoadMore keeps its own pageIndex.
	 */
	public void customLoadMoreDataFromApi(int page) {
		onLoadMore();
	}

	/**
	 * Shows the group's title and its preloaded items when it has any. When it has none,
	 * stock-category mode requests the first page for the stock symbol. Otherwise the list is left
	 * as it was.
	 */
	private void resetViews() {
		pageIndex = 1;
		MINewsGroupDTO mgroup = getMIGroupById(selectedCategoryId);
		titleTxt.setText(Html.fromHtml(mgroup.getName()));
		if (mgroup.getItems() != null) {
			newsAdapter.setData(new ArrayList<NewsDetailDTO>(mgroup.getItems()));
			// Load-more stays on only when a full page of 10 is present: 10 items enable it, 7
			// disable it.
			canLoadMore = (mgroup.getItems() == null ? false : mgroup.getItems()
					.size() >= 10);
		} else if (useAsStockCategory) {
			// The empty searchKey leaves isSearching as it was, so the result is shown from the
			// NewsDataManager cache unless a search is still active.
			FO_UF_NRS_SearchNewsResearch(selectedCategoryId, stockSymbol,
					"");
		}

	}

	@Override
	protected void onLoadMore() {
		// Incremented before the request, so the first load-more asks for page 2.
		pageIndex++;
		// With the search panel hidden, it pages through the selected category with an empty
		// keyword. With the panel shown, it pages through the keyword under category 0, and does
		// nothing if no keyword was submitted.
		if (searchView.getVisibility() != View.VISIBLE) {
			FO_UF_NRS_SearchNewsResearch(selectedCategoryId,
					"", pageIndex);
		} else {
			if (TextUtils.isEmpty(keyword))
				return;
			FO_UF_NRS_SearchNewsResearch(0, keyword, pageIndex);
		}
	}

	@Override
	protected void onClickInternal(View v) {
		if (v.getId() == searchBtn.getId()) {
			showHideSearchView();
		} else if (v.getId() == cancelSearchBtn.getId()) {
			String text = searchEdt.getText().toString();
			if (TextUtils.isEmpty(text) || text.equals(keyword))
				return;
			keyword = text;
			pageIndex = 1;
			// The list is cleared first because both result paths append with addData rather than
			// replace.
			newsAdapter.setData(new ArrayList<NewsDetailDTO>());
			// The stock-mode branch sends the keyword as both keyName and quotes and sets
			// isSearching, so its results arrive through the data field and LOAD_DATA.
			if (useAsStockCategory)
				FO_UF_NRS_SearchNewsResearch(0, stockSymbol, keyword);
			else
				FO_UF_NRS_SearchNewsResearch(0, keyword, pageIndex);
		}

		else if (v.getId() == categoryBtn.getId()) {
			AlertDialog.Builder dialogBuilder;
			dialogBuilder = new AlertDialog.Builder(getActivity());
			dialogBuilder.setTitle(R.string.mts_news_category);
			// The checked index comes from getMIGroupPosition; -1 when the id is absent leaves no
			// item checked.
			dialogBuilder.setSingleChoiceItems(categoryAdapter,
					getMIGroupPosition(selectedCategoryId),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The picked position is mapped back to an id, the list is cleared and
							// search mode is left before resetViews reloads.
							selectedCategoryId = getMIGroupIdAtPosition(which);
							pageIndex = 1;
							newsAdapter.setData(new ArrayList<NewsDetailDTO>());
							isSearching = false;
							resetViews();
							dialog.dismiss();
						}
					});

			dialogBuilder.create().show();
			newsAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Opening the panel only focuses the input. Closing it drops the keyword and search state,
	 * then reloads the selected category from scratch.
	 */
	private void showHideSearchView() {
		if (searchView.getVisibility() == View.GONE) {
			searchView.setVisibility(View.VISIBLE);
			searchEdt.requestFocus();
		} else {
			isSearching = false;
			searchView.setVisibility(View.GONE);
			searchEdt.setText("");
			keyword = "";
			newsAdapter.setData(new ArrayList<NewsDetailDTO>());

			resetViews();
		}
	}

	/**
	 * Paged search with a fixed page size of 10 and newsType 1; keyName is also sent as Quotes.
	 * Its result always goes through the data field and UPDATE_DATA, which appends it.
	 */
	private void FO_UF_NRS_SearchNewsResearch(final int categoryId,
			final String keyName, final int pageIndex) {
		FO_UF_NRS_SearchNewsResearchRequest request = new FO_UF_NRS_SearchNewsResearchRequest();
		request.customerId = AccountManager.getInstance()
				.getLoggedUserName();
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
					public void onSuccess(
							FO_UF_NRS_SearchNewsResearchResponse data) {
						if (data.hasError()) {
							// Two specific return codes map to their own string resources; any
							// other error shows the server's error string.
							if (data.retCode.equals("633")) {
								responseMsg = getString(R.string.ECS633);
								mHandler.sendEmptyMessage(MSG_TOAST);
							} else if (data.retCode.equals("634")) {
								responseMsg = getString(R.string.ECS634);
								mHandler.sendEmptyMessage(MSG_TOAST);
							} else {
								responseMsg = data.getErrorString();
								mHandler.sendEmptyMessage(MSG_TOAST);
							}
						} else {
							if (data.result.items != null) {
								MINewsListFragment.this.data = new ArrayList<NewsDetailDTO>(
										data.result.items);
							} else {
								MINewsListFragment.this.data = new ArrayList<NewsDetailDTO>();
							}
							// Load-more continues only after a full page: 10 results keep it on, 4
							// turn it off.
							canLoadMore = (MINewsListFragment.this.data == null ? false
									: MINewsListFragment.this.data.size() >= 10);
							mHandler.sendEmptyMessage(UPDATE_DATA);
						}
					}

					@Override
					public void onFailed(Throwable error) {
						responseMsg = getString(R.string.ECI063);
						mHandler.sendEmptyMessage(MSG_TOAST);
					}
				});
	}

	/**
	 * Built without an explicit Looper, so it runs on the thread that constructs the fragment. It
	 * reads data and responseMsg as they stand when each message is handled.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == MSG_TOAST) {
				Toast.makeText(getActivity(), responseMsg, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == UPDATE_DATA) {
				// Appends a copy, so later reassignment of the data field does not alter what the
				// adapter holds.
				newsAdapter.addData(new ArrayList<NewsDetailDTO>(data));
			} else if (msg.what == LOAD_CATEGORY) {
				preareGroups();
			} else if (msg.what == LOAD_DATA) {
				// Search results come from the data field; otherwise the page cached in
				// NewsDataManager by the three-argument search is shown.
				if (isSearching) {
					newsAdapter.addData(data);
				} else {
					ArrayList<? extends NewsDetailDTO> list = NewsDataManager.getInstance()
							.getFO_UF_NRS_SearchNewsResearch();
					newsAdapter.addData(new ArrayList<NewsDetailDTO>(list));
				}
			}
			// Returning false lets Handler's own handleMessage run as well after this callback.
			return false;
		}
	});

	/**
	 * Linear search by id; returns null for an empty or missing list and for an unknown id.
	 */
	public MINewsGroupDTO getMIGroupById(int mIGroupId) {
		if (mGroups != null && mGroups.size() != 0) {
			for (MINewsGroupDTO g : mGroups) {
				if (g.getId() == mIGroupId) {
					return g;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the list position of the id, or -1 if it is absent; used as the dialog's checked
	 * index.
	 */
	public int getMIGroupPosition(int mIGroupId) {
		if (mGroups != null && mGroups.size() != 0) {
			for (int i = 0; i < mGroups.size(); i++) {
				if (mGroups.get(i).getId() == mIGroupId) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Inverse of getMIGroupPosition; returns -1 for an out-of-range position or an empty list.
	 */
	public int getMIGroupIdAtPosition(int position) {
		if (mGroups != null && mGroups.size() != 0 && position >= 0
				&& position < mGroups.size()) {
			return mGroups.get(position).getId();
		}
		return -1;
	}

	/**
	 * Appends the cached research categories and then an "all" entry with id 0, so "all" is always
	 * last. It runs from onCreateView when the cache is filled, or from LOAD_CATEGORY after a
	 * fetch.
	 */
	private void preareGroups() {
		if (groupsPrepared)
			return;
		groupsPrepared = true;
		mGroups.addAll(NewsDataManager.getInstance()
				.getNewsResearchCategories());
		FO_UF_NRS_GetNewsResearchCategoryResult item = new FO_UF_NRS_GetNewsResearchCategoryResult();
		item.setId(0);
		item.setName(getString(R.string.mts_status_all));
		mGroups.add(item);
		categoryAdapter.notifyDataSetChanged();
	}

	private void loadCategories() {
		FO_UF_NRS_GetNewsResearchCategoryRequest query = new FO_UF_NRS_GetNewsResearchCategoryRequest();
		query.langId = AppConfig.getInstance().resolveLangId();

		NewsAPIClient
				.getInstance()
				.FO_UF_NRS_GetNewsResearchCategory(
						query,
						new APICallBack<FO_UF_NRS_GetNewsResearchCategoryResponse>() {

							@Override
							public void onSuccess(
									FO_UF_NRS_GetNewsResearchCategoryResponse data) {
								if (data.hasError()) {
									responseMsg = data.getErrorString();
									mHandler.sendEmptyMessage(MSG_TOAST);
								} else {
									// The categories are cached before LOAD_CATEGORY is posted,
									// because preareGroups reads them from NewsDataManager, not
									// from this response.
									NewsDataManager.getInstance()
											.setNewsResearchCategories(
													data.result);
									mHandler.sendEmptyMessage(LOAD_CATEGORY);
								}

							}

							@Override
							public void onFailed(Throwable error) {
								responseMsg = getString(R.string.ECI063);
								mHandler.sendEmptyMessage(MSG_TOAST);
							}
						});
	}

	/**
	 * Always requests page 1 with size 10. A categoryId of -1 searches by quote under category 0;
	 * any other id filters by category with no quote.
	 */
	private void FO_UF_NRS_SearchNewsResearch(int categoryId, String quote,
			final String searchKey) {
		FO_UF_NRS_ResearchNewsResearchDataRequest request = new FO_UF_NRS_ResearchNewsResearchDataRequest();
		request.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		request.langId = AppConfig.getInstance().resolveLangId();
		request.keyName = "";
		if (categoryId == -1) {
			request.categoryId = 0;
			request.quotes = quote;
		} else {
			request.categoryId = categoryId;
			request.quotes = "";
		}
		// Search news by quote id or key.
		if (!TextUtils.isEmpty(searchKey)) {
			// The search mode set here persists into later requests and LOAD_DATA handling, until
			// a category change or closing the search panel clears it.
			isSearching = true;
			request.keyName = searchKey;
			request.quotes = searchKey;
		}

		request.fromDate = "";
		request.toDate = "";
		request.pageIndex = 1;
		request.pageSize = 10;
		NewsAPIClient
				.getInstance()
				.FO_UF_NRS_SearchNewsResearch(
						request,
						new APICallBack<FO_UF_NRS_ResearchNewsResearchDataResponse>() {

							@Override
							public void onSuccess(
									FO_UF_NRS_ResearchNewsResearchDataResponse data) {
								if (data.hasError()) {
									responseMsg = data.getErrorString();
									mHandler.sendEmptyMessage(MSG_TOAST);
								} else {
									// Search results go to the data field, other results to the
									// NewsDataManager cache; LOAD_DATA then reads from the
									// matching source. This path does not change canLoadMore.
									if (isSearching) {
										if (data.result.items != null) {
											MINewsListFragment.this.data = new ArrayList<NewsDetailDTO>(
													data.result.items);
										} else {
											MINewsListFragment.this.data = new ArrayList<NewsDetailDTO>();
										}
									} else {
										NewsDataManager
												.getInstance()
												.setFO_UF_NRS_SearchNewsResearch(
														data.result.items);
									}
									mHandler.sendEmptyMessage(LOAD_DATA);
								}
							}

							@Override
							public void onFailed(Throwable error) {
								responseMsg = getString(R.string.ECI063);
								mHandler.sendEmptyMessage(MSG_TOAST);
							}
						});
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_MI_NEWS_LIST;
	}
}
