/*
 * Singleton client for news and research endpoints, built on BaseApiClient. Every public method
 * follows one path: setRequestParamDefault fills the shared request fields, getFoUfApi supplies a
 * Retrofit Call, enqueue sends it asynchronously, and the outcome reaches the APICallBack. A
 * successful HTTP status goes to processSuccessful; other statuses become onFailed with an
 * Exception whose message is the error body text; transport failures reach onFailed with the
 * Throwable itself. The two FO_UF_NRS_SearchNewsResearch overloads differ only in their request
 * and response types.
 */
package com.brinotia.android.mts;

import com.brinotia.android.mts.dto.news.FO_UF_NRS_GetNewsResearchCategoryRequest;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_GetNewsResearchCategoryResponse;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsDetailDataRequest;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsDetailDataResponse;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataRequest;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataResponse;
import com.brinotia.android.mts.dto.news.UF_NRS_BreakingNewsRequest;
import com.brinotia.android.mts.dto.news.UF_NRS_BreakingNewsResponse;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.FO_UF_NRS_GetNewsResearchRequest;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.FO_UF_NRS_GetNewsResearchResponse;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.FO_UF_NRS_SearchNewsResearchRequest;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.FO_UF_NRS_SearchNewsResearchResponse;
import com.brinotia.android.mts.webservices.BaseApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsAPIClient extends BaseApiClient {

	private static NewsAPIClient instance;

	private NewsAPIClient() {

	}

	/**
	 * Created on the first call and reused afterwards; the constructor does no setup of its own.
	 */
	public static NewsAPIClient getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new NewsAPIClient();
			return instance;
		}
	}

	/**
	 * FO_UF_NRS_GetNewsResearchCategory
	 * */
	public void FO_UF_NRS_GetNewsResearchCategory(FO_UF_NRS_GetNewsResearchCategoryRequest request, final APICallBack callBack) {
		// Defaults are filled into the request before the Call is created, so they are part of
		// what gets serialised.
		setRequestParamDefault(request);

		Call<FO_UF_NRS_GetNewsResearchCategoryResponse> call = getFoUfApi().getNewsResearchCategory(request);
		// enqueue returns at once; the result is delivered later, only through callBack, on
		// Retrofit's callback executor.
		call.enqueue(new Callback<FO_UF_NRS_GetNewsResearchCategoryResponse>() {
			@Override
			public void onResponse(Call<FO_UF_NRS_GetNewsResearchCategoryResponse> call, Response<FO_UF_NRS_GetNewsResearchCategoryResponse> response) {
				// isSuccessful is true for HTTP codes 200 to 299; any other code, such as 404 or
				// 500, takes the error branch.
				if (response.isSuccessful()) {
					processSuccessful(response, callBack);
				} else {
					try {
						if (response.errorBody() != null) {
							// string reads the whole error body; if that read throws IOException,
							// that exception is passed to onFailed instead.
							Exception e = new Exception(response.errorBody().string());
							callBack.onFailed(e);
						}
					} catch (IOException e) {
						e.printStackTrace();
						// A failed read of the error body is printed and then passed on, so
						// callBack gets a single onFailed.
						callBack.onFailed(e);
					}
				}
			}

			@Override
			public void onFailure(Call<FO_UF_NRS_GetNewsResearchCategoryResponse> call, Throwable t) {
				// Retrofit calls this for network errors, timeouts and failures to convert the
				// response body.
				callBack.onFailed(t);
			}
		});
	}

	/**
	 * FO_UF_NRS_SearchNewsDetail
	 * */
	public void FO_UF_NRS_SearchNewsDetail(FO_UF_NRS_ResearchNewsDetailDataRequest request, final APICallBack callBack) {
		setRequestParamDefault(request);

		// Sends the request through the API's FO_UF_NRS_GetNewsResearchDetail call; the handling
		// matches FO_UF_NRS_GetNewsResearchCategory.
		Call<FO_UF_NRS_ResearchNewsDetailDataResponse> call = getFoUfApi().FO_UF_NRS_GetNewsResearchDetail(request);
		call.enqueue(new Callback<FO_UF_NRS_ResearchNewsDetailDataResponse>() {
			@Override
			public void onResponse(Call<FO_UF_NRS_ResearchNewsDetailDataResponse> call, Response<FO_UF_NRS_ResearchNewsDetailDataResponse> response) {
				if (response.isSuccessful()) {
					processSuccessful(response, callBack);
				} else {
					try {
						if (response.errorBody() != null) {
							Exception e = new Exception(response.errorBody().string());
							callBack.onFailed(e);
						}
					} catch (IOException e) {
						e.printStackTrace();
						callBack.onFailed(e);
					}
				}
			}

			@Override
			public void onFailure(Call<FO_UF_NRS_ResearchNewsDetailDataResponse> call, Throwable t) {
				callBack.onFailed(t);
			}
		});
	}

	/**
	 * FO_UF_NRS_SearchNewsResearch
	 * */
	public void FO_UF_NRS_SearchNewsResearch(FO_UF_NRS_ResearchNewsResearchDataRequest request,
			final APICallBack<FO_UF_NRS_ResearchNewsResearchDataResponse> callBack) {
		setRequestParamDefault(request);

		// Overload taking a ResearchNewsResearchData request; which overload runs is chosen at
		// compile time from the declared type of the request.
		Call<FO_UF_NRS_ResearchNewsResearchDataResponse> call = getFoUfApi().searchNewsResearch(request);
		call.enqueue(new Callback<FO_UF_NRS_ResearchNewsResearchDataResponse>() {
			@Override
			public void onResponse(Call<FO_UF_NRS_ResearchNewsResearchDataResponse> call, Response<FO_UF_NRS_ResearchNewsResearchDataResponse> response) {
				if (response.isSuccessful()) {
					processSuccessful(response, callBack);
				} else {
					try {
						if (response.errorBody() != null) {
							Exception e = new Exception(response.errorBody().string());
							callBack.onFailed(e);
						}
					} catch (IOException e) {
						e.printStackTrace();
						callBack.onFailed(e);
					}
				}
			}

			@Override
			public void onFailure(Call<FO_UF_NRS_ResearchNewsResearchDataResponse> call, Throwable t) {
				callBack.onFailed(t);
			}
		});
	}

	public void FO_UF_NRS_GetNewsResearch(FO_UF_NRS_GetNewsResearchRequest request,
			final APICallBack<FO_UF_NRS_GetNewsResearchResponse> callBack) {
		setRequestParamDefault(request);

		// Same flow, sent through the API's FO_UF_NRS_GetNewsResearch call.
		Call<FO_UF_NRS_GetNewsResearchResponse> call = getFoUfApi().FO_UF_NRS_GetNewsResearch(request);
		call.enqueue(new Callback<FO_UF_NRS_GetNewsResearchResponse>() {
			@Override
			public void onResponse(Call<FO_UF_NRS_GetNewsResearchResponse> call, Response<FO_UF_NRS_GetNewsResearchResponse> response) {
				if (response.isSuccessful()) {
					processSuccessful(response, callBack);
				} else {
					try {
						if (response.errorBody() != null) {
							Exception e = new Exception(response.errorBody().string());
							callBack.onFailed(e);
						}
					} catch (IOException e) {
						e.printStackTrace();
						callBack.onFailed(e);
					}
				}
			}

			@Override
			public void onFailure(Call<FO_UF_NRS_GetNewsResearchResponse> call, Throwable t) {
				callBack.onFailed(t);
			}
		});
	}

	public void FO_UF_NRS_GetNewsResearch_TopView(FO_UF_NRS_SearchNewsResearchRequest request,
			final APICallBack<FO_UF_NRS_SearchNewsResearchResponse> callBack) {
		setRequestParamDefault(request);

		// Takes the search request type but calls the API's FO_UF_NRS_GetNewsResearch_TopView.
		Call<FO_UF_NRS_SearchNewsResearchResponse> call = getFoUfApi().FO_UF_NRS_GetNewsResearch_TopView(request);
		call.enqueue(new Callback<FO_UF_NRS_SearchNewsResearchResponse>() {
			@Override
			public void onResponse(Call<FO_UF_NRS_SearchNewsResearchResponse> call, Response<FO_UF_NRS_SearchNewsResearchResponse> response) {
				if (response.isSuccessful()) {
					processSuccessful(response, callBack);
				} else {
					try {
						if (response.errorBody() != null) {
							Exception e = new Exception(response.errorBody().string());
							callBack.onFailed(e);
						}
					} catch (IOException e) {
						e.printStackTrace();
						callBack.onFailed(e);
					}
				}
			}

			@Override
			public void onFailure(Call<FO_UF_NRS_SearchNewsResearchResponse> call, Throwable t) {
				callBack.onFailed(t);
			}
		});
	}

	public void FO_UF_NRS_SearchNewsResearch(FO_UF_NRS_SearchNewsResearchRequest request,
			final APICallBack<FO_UF_NRS_SearchNewsResearchResponse> callBack) {
		setRequestParamDefault(request);

		// Second overload: a SearchNewsResearch request also goes to the API's searchNewsResearch,
		// here typed for the SearchNewsResearch request and response.
		Call<FO_UF_NRS_SearchNewsResearchResponse> call = getFoUfApi().searchNewsResearch(request);
		call.enqueue(new Callback<FO_UF_NRS_SearchNewsResearchResponse>() {
			@Override
			public void onResponse(Call<FO_UF_NRS_SearchNewsResearchResponse> call, Response<FO_UF_NRS_SearchNewsResearchResponse> response) {
				if (response.isSuccessful()) {
					processSuccessful(response, callBack);
				} else {
					try {
						if (response.errorBody() != null) {
							Exception e = new Exception(response.errorBody().string());
							callBack.onFailed(e);
						}
					} catch (IOException e) {
						e.printStackTrace();
						callBack.onFailed(e);
					}
				}
			}

			@Override
			public void onFailure(Call<FO_UF_NRS_SearchNewsResearchResponse> call, Throwable t) {
				callBack.onFailed(t);
			}
		});
	}

	public void getLatestNews(UF_NRS_BreakingNewsRequest request, final APICallBack<UF_NRS_BreakingNewsResponse> callBack) {
		setRequestParamDefault(request);

		// Latest news come from the API's FO_UF_NLS_GetLatestNews call, typed to
		// UF_NRS_BreakingNewsResponse.
		Call<UF_NRS_BreakingNewsResponse> call = getFoUfApi().FO_UF_NLS_GetLatestNews(request);
		call.enqueue(new Callback<UF_NRS_BreakingNewsResponse>() {
			@Override
			public void onResponse(Call<UF_NRS_BreakingNewsResponse> call, Response<UF_NRS_BreakingNewsResponse> response) {
				if (response.isSuccessful()) {
					processSuccessful(response, callBack);
				} else {
					try {
						if (response.errorBody() != null) {
							Exception e = new Exception(response.errorBody().string());
							callBack.onFailed(e);
						}
					} catch (IOException e) {
						e.printStackTrace();
						callBack.onFailed(e);
					}
				}
			}

			@Override
			public void onFailure(Call<UF_NRS_BreakingNewsResponse> call, Throwable t) {
				// As in the other methods, a failed call is reported only through onFailed and is
				// not retried.
				callBack.onFailed(t);
			}
		});
	}
}
