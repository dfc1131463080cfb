/*
 * Keeps one shared, lazily created store of news data for the app: breaking news, paged research
 * news per category, keyword search results, research categories, merged market-insight news
 * groups, market-talk and related-news groups keyed by string, and notification settings. Fetch
 * methods build a request from the logged-in account and language settings and call NewsAPIClient
 * or MarketAPICLient with a callback. On success, the callback stores the result in a field and
 * then notifies a registered listener or the caller's MTSCallBackRequest. Most fetches drop
 * failures without any callback, and some getters return copies while others return the cached
 * list itself. resetAll discards the instance, so the next getInstance starts from empty state.
 */
package com.brinotia.android.mts.data;

import android.text.TextUtils;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.NewsAPIClient;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierDTO;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRequest;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRespone;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_GetNewsResearchCategoryRequest;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_GetNewsResearchCategoryResponse;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_GetNewsResearchCategoryResult;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsDetailDataDto;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsDetailDataResult;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataDto;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataRequest;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataResponse;
import com.brinotia.android.mts.dto.news.NewsDetailDTO;
import com.brinotia.android.mts.dto.news.UF_NRS_BreakingNewsDto;
import com.brinotia.android.mts.dto.news.UF_NRS_BreakingNewsRequest;
import com.brinotia.android.mts.dto.news.UF_NRS_BreakingNewsResponse;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.MINewsGroupDTO;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsDataManager {
	/**
	 * Created on the first getInstance call and set back to null by resetAll.
	 */
	private static NewsDataManager instance;
	private ArrayList<MINewsGroupDTO> groupNews;
	private int currentCategoryId;
	protected ArrayList<FO_UF_NRS_GetNewsResearchCategoryResult> newsResearchCategories;
	protected ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> researchNewsResearchDatas;
	protected ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> researchNewsResearchBySearchKeyDatas;
	protected FO_UF_NRS_ResearchNewsDetailDataResult researchNEwsDetailData;
	private ArrayList<MINewsGroupDTO> miGroupNews;
	private HashMap<String, MINewsGroupDTO> marketTalks, relatedNews;
	private int searchPageIndex;
	private BreakingNewsListener listener;
	private ArrayList<UF_NRS_BreakingNewsDto> breakingNews;
	private int marketTalkCategoryId = -3;
	private String marketTalkCategoryName;
	/**
	 * Becomes true when a successful fetch returns no breaking news, which stops getBreakingNews
	 * from requesting again; only a new instance after resetAll starts it at false.
	 */
	private boolean isEmptyBreakingNews = false;
	// news settings
	private NotifySettingsListener notifyListener;
	public ArrayList<FO_UF_AS_GetNotifierDTO> notifySettings;

	private NewsDataManager() {
		// The search counter starts at 1, so the first keyword search asks for 10 items.
		this.searchPageIndex = 1;
		this.breakingNews = new ArrayList<UF_NRS_BreakingNewsDto>();
	}

	public static NewsDataManager getInstance() {
		if (instance != null)
			return instance;
		instance = new NewsDataManager();
		return instance;
	}

	public static void resetAll() {
		if (instance == null)
			return;
		// Listeners are cleared on the old instance because pending API callbacks still refer to
		// it and would otherwise notify them after the reset.
		instance.listener = null;
		instance.notifyListener = null;
		instance = null;
	}

	public int getMarketTalkCategoryId() {
		return marketTalkCategoryId;
	}

	public void setMarketTalkCategoryId(int marketTalkCategoryId) {
		this.marketTalkCategoryId = marketTalkCategoryId;
	}

	public String getMarketTalkCategoryName() {
		return marketTalkCategoryName;
	}

	public void setMarketTalkCategoryName(String marketTalkCategoryName) {
		this.marketTalkCategoryName = marketTalkCategoryName;
	}

	/**
	 * function get latest news
	 * 
	 * @returnType void
	 * */
	private void getLatestNews() {
		// The result arrives through the callback; getBreakingNews returns its copy right after
		// starting the request, so the listener's notifyNewsData signals when a fresh read is
		// worthwhile. A failed call stores nothing, so the next getBreakingNews tries again.
		UF_NRS_BreakingNewsRequest request = new UF_NRS_BreakingNewsRequest();
		request.languageId = AppConfig.getInstance().getLangId();
		request.numberNews = BuildConfig.getInstance().maxBreakingNews;
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.sessionId = AccountManager.getInstance().getSessionId();

		NewsAPIClient.getInstance().getLatestNews(request, new APICallBack<UF_NRS_BreakingNewsResponse>() {

			@Override
			public void onFailed(Throwable e) {
			}

			@Override
			public void onSuccess(UF_NRS_BreakingNewsResponse responses) {
				// A null response or result returns before touching the flag, so a later
				// getBreakingNews still retries.
				if (responses == null || responses.result == null) {
					return;
				}
				breakingNews = responses.result;				
				if (breakingNews == null || breakingNews.size()==0) {
					isEmptyBreakingNews = true;
				} 
				if (listener != null) {
					listener.notifyNewsData();
				}
			}
		});
	}
	
	public final ArrayList<UF_NRS_BreakingNewsDto> getBreakingNews() {
		// Triggers a fetch only while nothing is cached and no empty answer has arrived, so the
		// returned copy may be empty until the listener fires.
		if (breakingNews == null || breakingNews.size()==0) {
			if(isEmptyBreakingNews==false){
				getLatestNews();
			}
		}
		return new ArrayList<UF_NRS_BreakingNewsDto>(breakingNews);
	}

	public void FO_UF_NRS_SearchNewsResearch(MTSCallBackRequest callBackRequest) {
		// Cached read of the current category with no keyword.
		this.FO_UF_NRS_SearchNewsResearch(true, currentCategoryId, "", callBackRequest);
	}

	public void FO_UF_NRS_SearchNewsResearch(boolean useCache, final int categoryId, final String newstype, final MTSCallBackRequest callBackRequest) {
		// A non-empty newstype switches to keyword search; category browsing and search keep
		// separate result lists and page state.
		final boolean isSearch = !TextUtils.isEmpty(newstype);
		int pageIndex = 1;
		int pageSize = 10;
		if (isSearch) {
			// Search always asks for page 1 with a growing size: the first search asks for 10
			// items, the second for 20, then 30, until a category request that reaches the API
			// resets the counter to 1.
			pageSize = searchPageIndex * 10;
			searchPageIndex++;
		} else {
			if (researchNewsResearchDatas == null) {
				researchNewsResearchDatas = new ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto>();
			}
			// reset if different
			if (currentCategoryId != categoryId) {
				currentCategoryId = categoryId;
				researchNewsResearchDatas.clear();
			}
			int currentItemCount = researchNewsResearchDatas.size();
			// re-get data from cache (if have)
			if (useCache && currentItemCount > 0) {
				callBackRequest.callBack();
				return;
			}
			// load more from API only when the last page was full
			if (currentItemCount % 10 != 0) {
				return;
			}
			// The next page comes from the count: 20 cached items give page 3, and an empty list
			// gives page 1.
			pageIndex = 1 + (int) ((double) currentItemCount / 10);
			searchPageIndex = 1;
		}

		FO_UF_NRS_ResearchNewsResearchDataRequest request = new FO_UF_NRS_ResearchNewsResearchDataRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.langId = AppConfig.getInstance().resolveLangId();
		request.keyName = newstype;
		request.categoryId = categoryId;
		// The keyword is sent both as keyName and as quotes.
		request.quotes = newstype;
		request.fromDate = "";
		request.toDate = "";
		request.pageIndex = pageIndex;
		request.pageSize = pageSize;
		MTSHelper.logForDebug(request.toString());
		APICallBack<FO_UF_NRS_ResearchNewsResearchDataResponse> apiCallback = new APICallBack<FO_UF_NRS_ResearchNewsResearchDataResponse>() {

			@Override
			public void onFailed(Throwable e) {
			}

			@Override
			public void onSuccess(FO_UF_NRS_ResearchNewsResearchDataResponse responses) {
				// A null result ends here without calling the callback.
				if (responses.result == null) {
					return;
				}
				ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> array = responses.result.items;
				if (isSearch) {
					// Search results replace the previous search list instead of being appended.
					researchNewsResearchBySearchKeyDatas = array;
				} else {
					// An empty page leaves the category list unchanged but still reaches the
					// callback below.
					if (array != null && array.size() != 0) {
						if (researchNewsResearchDatas == null) {
							researchNewsResearchDatas = array;
						} else {
							researchNewsResearchDatas.addAll(array);
						}
					}
				}

				callBackRequest.callBack();
			}
		};
		NewsAPIClient.getInstance().FO_UF_NRS_SearchNewsResearch(request, apiCallback);

	}

	public void setNewsDtoForSearch(ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> list) {
		researchNewsResearchBySearchKeyDatas = list;
	}

	public ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> getFO_UF_NRS_SearchNewsResearch() {
		if (researchNewsResearchDatas == null) {
			return new ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto>();
		}
		return new ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto>(researchNewsResearchDatas);
	}

	public void setFO_UF_NRS_SearchNewsResearch(ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> listNews) {
		// Stores the caller's list itself, so later pages appended by a fetch also change that
		// list.
		researchNewsResearchDatas = listNews;
	}

	public void addFO_UF_NRS_SearchNewsResearch(ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> listNews) {
		// Does nothing until a category list exists.
		if (researchNewsResearchDatas != null) {
			researchNewsResearchDatas.addAll(listNews);
		}
	}

	public ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> getFO_UF_NRS_SearchNewsResearchBySearchKey() {

		if (researchNewsResearchBySearchKeyDatas == null) {

			return new ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto>();
		}
		return new ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto>(researchNewsResearchBySearchKeyDatas);
	}

	/**
	 * Returns the detail result's own items list, or a new empty list when no detail is stored.
	 */
	public ArrayList<FO_UF_NRS_ResearchNewsDetailDataDto> getFO_UF_NRS_SearchNewsDetail() {
		if (researchNEwsDetailData == null) {
			return new ArrayList<FO_UF_NRS_ResearchNewsDetailDataDto>();
		}
		return researchNEwsDetailData.items;
	}

	public void FO_UF_NRS_GetNewsResearchCategory(final MTSCallBackRequest callBackRequest) {
		FO_UF_NRS_GetNewsResearchCategoryRequest request = new FO_UF_NRS_GetNewsResearchCategoryRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.langId = AppConfig.getInstance().resolveLangId();
		NewsAPIClient.getInstance().FO_UF_NRS_GetNewsResearchCategory(request, new APICallBack<FO_UF_NRS_GetNewsResearchCategoryResponse>() {
			@Override
			public void onFailed(Throwable e) {
			}

			@Override
			public void onSuccess(FO_UF_NRS_GetNewsResearchCategoryResponse response) {
				// An error response shows a message and a null result is ignored. In both cases,
				// and on failure, the callback is never called, unlike getNewsResearchCategory,
				// which reports failures to its caller.
				if (response.hasError()) {
					MTSHelper.showMessage("FO_UF_NRS_GetNewsResearchCategory response has Error");
					return;
				}
				if (response.result != null) {
					setNewsResearchCategories(response.result);
					callBackRequest.callBack();

				}
			}
		});
	}

	public final ArrayList<FO_UF_NRS_GetNewsResearchCategoryResult> getNewsResearchCategories() {
		return newsResearchCategories;
	}

	public final void setNewsResearchCategories(ArrayList<FO_UF_NRS_GetNewsResearchCategoryResult> newsResearchCategories) {
		this.newsResearchCategories = newsResearchCategories;
	}

	public void registerBreakingNewsListener(BreakingNewsListener listener) {
		this.listener = listener;
	}

	/**
	 * Duplicate test for setMIGroupNews: a group counts as present when any stored group has the
	 * same id.
	 */
	private boolean checkGroupExist(MINewsGroupDTO group) {
		if (miGroupNews == null || miGroupNews.size() == 0) {
			return false;
		}
		for (MINewsGroupDTO dto : miGroupNews) {
			if (dto.getId() == group.getId()) {
				return true;
			}
		}
		return false;
	}

	public ArrayList<MINewsGroupDTO> getMIGroupNews() {
		if (miGroupNews == null) {
			return new ArrayList<MINewsGroupDTO>();
		}
		return new ArrayList<MINewsGroupDTO>(miGroupNews);
	}

	/**
	 * Merges new groups into the cached list, skipping ids already present and never removing any.
	 * A group with id 0 goes to position 1 once two or more groups exist, and a non-zero group
	 * that arrives while id 0 is the only entry goes before it: [] plus 0 gives [0], plus 5 gives
	 * [5, 0], plus 7 gives [5, 0, 7].
	 */
	public void setMIGroupNews(ArrayList<MINewsGroupDTO> source) {
		if (miGroupNews == null) {
			miGroupNews = new ArrayList<MINewsGroupDTO>();
		}
		if (source == null || source.size() == 0) {
			return;
		}
		// The lock object stays the same for this instance's life because miGroupNews is assigned
		// only once, when it is null.
		synchronized (miGroupNews) {
			for (int i = 0; i < source.size(); i++) {
				MINewsGroupDTO group = source.get(i);
				if (checkGroupExist(group)) {
					continue;
				}
				if (group.getId() == 0) {
					if (miGroupNews.size() > 1) {
						miGroupNews.add(1, group);
					} else {
						miGroupNews.add(group);
					}
				} else {
					if (miGroupNews.size() == 1 && miGroupNews.get(0).getId() == 0) {
						miGroupNews.add(0, group);
					} else {
						miGroupNews.add(group);
					}
				}
			}
		}
		// print debug
		MTSHelper.logForDebug("============================");
		MTSHelper.logForDebug("News group count = " + miGroupNews.size());
		for (MINewsGroupDTO group : miGroupNews) {
			MTSHelper.logForDebug(group.getName() + ": " + group.getId());
		}
	}

	public MINewsGroupDTO getMIGroupById(int id) {
		if (miGroupNews == null || miGroupNews.size() == 0) {
			return null;
		}
		for (MINewsGroupDTO dto : miGroupNews) {
			if (dto.getId() == id) {
				return dto;
			}
		}
		return null;
	}

	/**
	 * Returns null, not an empty list, when nothing is cached or no group with that id has items;
	 * a matching group with null items is skipped and the search continues.
	 */
	public ArrayList<NewsDetailDTO> getMINewsByGroupId(int id) {
		if (miGroupNews == null || miGroupNews.size() == 0) {
			return null;
		}
		for (MINewsGroupDTO dto : miGroupNews) {
			if (dto.getId() == id && dto.getItems() != null) {
				return new ArrayList<NewsDetailDTO>(dto.getItems());
			}
		}
		return null;
	}

	public ArrayList<NewsDetailDTO> searchMINews(String key) {
		if (miGroupNews == null || miGroupNews.size() == 0) {
			return new ArrayList<NewsDetailDTO>();
		}
		// use for prevent duplicate newsId
		ArrayList<Integer> newsIdArray = new ArrayList<Integer>();
		ArrayList<NewsDetailDTO> retArray = new ArrayList<NewsDetailDTO>();
		for (MINewsGroupDTO dto : miGroupNews) {
			ArrayList<NewsDetailDTO> source = dto.getItems();
			if (source == null || source.size() == 0) {
				continue;
			}
			for (NewsDetailDTO news : source) {
				// The first group in list order that holds a matching news id wins, and later
				// copies of the same id are skipped; matching itself is done by
				// NewsDetailDTO.contains.
				if (news.contains(key) && !newsIdArray.contains(news.getId())) {
					retArray.add(news);
					newsIdArray.add(news.getId());
				}
			}
		}
		return retArray;
	}

	/**
	 * Blank keys are ignored; a null group may be stored, and the getters then return null for
	 * that key.
	 */
	public void putMarketTalks(String newsType, MINewsGroupDTO newsGroup) {
		if (TextUtils.isEmpty(newsType)) {
			return;
		}
		if (marketTalks == null) {
			marketTalks = new HashMap<String, MINewsGroupDTO>();
		}
		marketTalks.put(newsType, newsGroup);
	}

	public ArrayList<NewsDetailDTO> getMarketTalkNews(String newsType) {
		if (TextUtils.isEmpty(newsType)) {
			return null;
		}
		if (marketTalks == null) {
			return null;
		}
		if (marketTalks.containsKey(newsType)) {
			MINewsGroupDTO newsGroup = marketTalks.get(newsType);
			if (newsGroup == null) {
				return null;
			}
			// Returns the group's own items list, not a copy.
			return newsGroup.getItems();
		}
		return null;
	}

	public MINewsGroupDTO getMarketTalkGroup(String newsType) {
		if (TextUtils.isEmpty(newsType)) {
			return null;
		}
		if (marketTalks == null) {
			return null;
		}
		if (marketTalks.containsKey(newsType)) {
			return marketTalks.get(newsType);
		}
		return null;
	}

	public void putRelatedNews(String quote, MINewsGroupDTO newsGroup) {
		if (TextUtils.isEmpty(quote)) {
			return;
		}
		if (relatedNews == null) {
			relatedNews = new HashMap<String, MINewsGroupDTO>();
		}
		relatedNews.put(quote, newsGroup);
	}

	/**
	 * Same lookup as getMarketTalkNews, but over the related-news map keyed by quote; the group's
	 * items are returned without copying.
	 */
	public ArrayList<NewsDetailDTO> getRelatedNews(String quote) {
		if (TextUtils.isEmpty(quote)) {
			return null;
		}
		if (relatedNews == null) {
			return null;
		}
		if (relatedNews.containsKey(quote)) {
			MINewsGroupDTO newsGroup = relatedNews.get(quote);
			if (newsGroup == null) {
				return null;
			}
			return newsGroup.getItems();
		}
		return null;
	}

	public MINewsGroupDTO getRelatedGroup(String quote) {
		if (TextUtils.isEmpty(quote)) {
			return null;
		}
		if (relatedNews == null) {
			return null;
		}
		if (relatedNews.containsKey(quote)) {
			return relatedNews.get(quote);
		}
		return null;
	}

	public ArrayList<MINewsGroupDTO> getGroupNews() {
		return groupNews;
	}

	public void setGroupNews(ArrayList<MINewsGroupDTO> groupNews) {
		this.groupNews = groupNews;
	}

	public void registerNotifierSettingsListener(NotifySettingsListener listener) {
		this.notifyListener = listener;
	}

	/**
	 * Returns the cached list itself, creating an empty one on first use, so changes made by the
	 * caller alter the stored settings.
	 */
	public ArrayList<FO_UF_AS_GetNotifierDTO> getNotifySettings() {
		if (notifySettings == null) {
			notifySettings = new ArrayList<FO_UF_AS_GetNotifierDTO>();
		}
		return notifySettings;
	}

	/**
	 * Replaces the stored settings with the caller's list and then tells the registered listener
	 * to re-read them.
	 */
	public void updateNotifierData(ArrayList<FO_UF_AS_GetNotifierDTO> notifyArray) {
		this.notifySettings = notifyArray;
		if (notifyListener != null) {
			notifyListener.notifySettingsData();
		}
	}
	
	/**
	 * function get notification settings of user from server
	 * @returnType void
	 * */
	public void requestToGetNotify() {
		FO_UF_AS_GetNotifierRequest request = new FO_UF_AS_GetNotifierRequest();
		// Nothing is sent when no default account is set; a later call can try again.
		if(AccountManager.getInstance().getDefaultAccountId() == null) {
			return;
		}
		
		request.accountNo = AccountManager.getInstance().getDefaultAccountId();
		request.pageNumer = 0;
		request.pageSize = 0;
		MarketAPICLient.getInstance().FO_UF_AS_GetNotifier(request, new APICallBack<FO_UF_AS_GetNotifierRespone>() {
			
			@Override
			public void onSuccess(FO_UF_AS_GetNotifierRespone response) {
				// An error response shows an error and a null result is ignored, so only a usable
				// result reaches updateNotifierData and thus the listener; failures are dropped.
				if(response.hasError()){
					MTSHelper.showError("requestToGetNotify hasError");
					return;
				}
				if(response.result == null) {
					return;
				}
				updateNotifierData(response.result);
			}
			
			@Override
			public void onFailed(Throwable e) {
			}
		});
	}

	/**
	 * Unlike FO_UF_NRS_GetNewsResearchCategory, this variant also sends the session id and reports
	 * back to the caller. Failures are forwarded, a null result becomes onFailed with a
	 * NullPointerException, and only a null response leaves the caller without either callback.
	 */
	public void getNewsResearchCategory(final APICallBack<FO_UF_NRS_GetNewsResearchCategoryResponse> callBack) {

		FO_UF_NRS_GetNewsResearchCategoryRequest request = new FO_UF_NRS_GetNewsResearchCategoryRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.sessionId = AccountManager.getInstance().getSessionId();
		request.langId = AppConfig.getInstance().resolveLangId();
		NewsAPIClient.getInstance().FO_UF_NRS_GetNewsResearchCategory(request, new APICallBack<FO_UF_NRS_GetNewsResearchCategoryResponse>() {

			@Override
			public void onFailed(Throwable e) {
				callBack.onFailed(e);
			}

			@Override
			public void onSuccess(FO_UF_NRS_GetNewsResearchCategoryResponse response) {
				if (response != null) {
					if (response.result != null) {
						setNewsResearchCategories(response.result);
						callBack.onSuccess(response);
					} else {
						callBack.onFailed(new NullPointerException());
					}
				}
			}
		});
	}

}
