/*
 * Wraps a set of remote endpoints behind one shared client object, turning each asynchronous
 * Retrofit call into a report on the caller's APICallBack. Every public method follows the same
 * sequence. It applies setRequestParamDefault to the request, picks one of the three inherited API
 * accessors (getFoTfApi, getFoCmApi or getFoUfApi), enqueues the call and sorts the outcome three
 * ways. A 2xx response goes to processSuccessful. A non-2xx response with an error body becomes an
 * Exception carrying the body text. A transport-level failure reaches onFailed with the original
 * Throwable. The only state declared here is the shared instance.
 */
package com.brinotia.android.mts;

import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_UF_AS_ConfirmNotifier_Request;
import com.brinotia.android.mts.dto.account.FO_UF_AS_DeleteNotifier_Request;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetIndexNotifierRegisteredHistory_Request;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetIndexNotifierRegisteredHistory_Response;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRegistered_Request;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRegistered_Response;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRequest;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRespone;
import com.brinotia.android.mts.dto.account.FO_UF_AS_NewIndexNotifier_Request;
import com.brinotia.android.mts.dto.account.FO_UF_AS_NewPriceNotifier_Request;
import com.brinotia.android.mts.dto.account.FO_UF_AS_UpdateIndexNotifier_Request;
import com.brinotia.android.mts.dto.account.FO_UF_AS_UpdatePriceNotifier_Request;
import com.brinotia.android.mts.dto.market.FO_TF_MI_GetMarketTransactionsHistoryRequest;
import com.brinotia.android.mts.dto.market.FO_TF_MI_GetMarketTransactionsHistoryResponse;
import com.brinotia.android.mts.dto.market.TF_MI_DeleteFavoriteRequest;
import com.brinotia.android.mts.dto.market.TF_MI_DeleteFavoriteResponse;
import com.brinotia.android.mts.dto.market.TF_MI_GetDynamicStockDataRequest;
import com.brinotia.android.mts.dto.market.TF_MI_GetDynamicStockDataResponse;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsRequest;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsResponse;
import com.brinotia.android.mts.dto.market.TF_MI_GetStaticStockDataRequest;
import com.brinotia.android.mts.dto.market.TF_MI_GetStaticStockDataResponse;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfoRequest;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfoRespone;
import com.brinotia.android.mts.dto.market.TF_MI_WatchListFavoriteRequest;
import com.brinotia.android.mts.dto.market.TF_MI_WatchListFavoriteResponse;
import com.brinotia.android.mts.dto.market.TF_SQ_FVActionRequest;
import com.brinotia.android.mts.dto.market.TF_SQ_FVActionResponse;
import com.brinotia.android.mts.dto.market.TF_SQ_FVGetCategoryRequest;
import com.brinotia.android.mts.dto.market.TF_SQ_FVGetCategoryResponse;
import com.brinotia.android.mts.dto.market.TF_SQ_FavoriteSymbolRequest;
import com.brinotia.android.mts.dto.market.TF_SQ_FavoriteSymbolResponse;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetBasketListRequest;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetBasketListResponse;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetMarginStockListRespone;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetMarginStockListResquest;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetRemainRoomRequest;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetRemainRoomResponse;
import com.brinotia.android.mts.dto.trading.TF_OS_FVActionRequest;
import com.brinotia.android.mts.dto.trading.TF_OS_FVActionResponse;
import com.brinotia.android.mts.webservices.BaseApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseApiClient to reuse its API accessors, setRequestParamDefault and processSuccessful.
 * Each public method is a single independent round trip, so the methods can be called in any order
 * and need no setup beyond getInstance.
 */
public class MarketAPICLient extends BaseApiClient {

    /**
     * Starts as null and is filled by the first getInstance call. Nothing in this class ever
     * resets it, so every later lookup returns that same object.
     */
    private static MarketAPICLient instance;

    /**
     * Being private makes getInstance the only way for code outside this class to get a client,
     * which keeps callers on the shared instance.
     */
    private MarketAPICLient() {
    }

    /**
     * Creates the client lazily. The first call finds instance null, builds the object and stores
     * it, and any later call takes the first branch and returns the stored object unchanged.
     */
    public static MarketAPICLient getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new MarketAPICLient();
            return instance;
        }
    }

    /**
     * Sends the favourite-symbol ordering request through the FO TF API group. The callback may be
     * raw or typed because processSuccessful and onFailed are the only channels used to reach it.
     */
    public void FO_TF_MI_Favourite_OrderBy(final TF_SQ_FavoriteSymbolRequest model, final APICallBack
            callBack) {
        // Runs before the call is created, so the outgoing request sees whatever defaults this
        // step fills into the model. Every method in this class keeps this same order.
        setRequestParamDefault(model);
        // enqueue returns at once and the result arrives later through exactly one of onResponse
        // or onFailure. The callback has therefore usually not fired yet when this method returns.
        getFoTfApi().getFavourite_OrderBy(model).enqueue(new Callback<TF_SQ_FavoriteSymbolResponse>() {
            @Override
            public void onResponse(Call<TF_SQ_FavoriteSymbolResponse> call, Response<TF_SQ_FavoriteSymbolResponse> response) {
                // isSuccessful is true only for HTTP codes 200 to 299. A 404 or a 500 lands in the
                // else branch even when the server sends a body in the usual response format.
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        // When the error body is null, this branch calls neither onFailed nor
                        // processSuccessful. That non-2xx response then produces no report to the
                        // caller.
                        if (response.errorBody() != null) {
                            // string() reads the whole error body into memory, and a response body
                            // can be consumed only once. For example, a 500 whose body is
                            // "Internal error" produces onFailed with an Exception whose message
                            // is "Internal error".
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        // If the error body cannot be read, the IOException from the read is
                        // forwarded instead, so the caller still gets a failure report. The
                        // printed stack trace only appears in the log.
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            // Retrofit uses this path when there is no HTTP response to inspect, such as a network
            // error, a cancelled call or a failure while converting the body. The Throwable is
            // passed through without wrapping.
            @Override
            public void onFailure(Call<TF_SQ_FavoriteSymbolResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Requests the sector or category list through the FO TF API group. A non-2xx status with a
     * readable body reaches the caller as an Exception holding that body's text.
     */
    public void FO_TF_MI_Favourite_GetSectorList(final TF_SQ_FVGetCategoryRequest model, final APICallBack
            callBack) {
        setRequestParamDefault(model);
        getFoTfApi().FO_TF_MI_Favourite_GetsectorList(model).enqueue(new Callback<TF_SQ_FVGetCategoryResponse>() {
            @Override
            public void onResponse(Call<TF_SQ_FVGetCategoryResponse> call, Response<TF_SQ_FVGetCategoryResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_SQ_FVGetCategoryResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * One of two overloads with this name. Java picks this one when the argument's static type is
     * TF_OS_FVActionRequest, and the enqueued call is then typed to TF_OS_FVActionResponse.
     */
    public void FO_TF_MI_Favourite_Actions(final TF_OS_FVActionRequest model, final APICallBack
            callBack) {
        setRequestParamDefault(model);
        getFoTfApi().FO_TF_MI_Favourite_Actions(model).enqueue(new Callback<TF_OS_FVActionResponse>() {
            @Override
            public void onResponse(Call<TF_OS_FVActionResponse> call, Response<TF_OS_FVActionResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_OS_FVActionResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * The TF_SQ counterpart of the overload above. A TF_SQ_FVActionRequest argument selects this
     * version, and processSuccessful then receives a TF_SQ_FVActionResponse. A caller holding the
     * request under a supertype would not compile against either overload.
     */
    public void FO_TF_MI_Favourite_Actions(final TF_SQ_FVActionRequest model, final APICallBack
            callBack) {
        setRequestParamDefault(model);
        // The API accessor also offers a same-named method for this request type. The typed
        // Callback below only compiles against a Call of TF_SQ_FVActionResponse.
        getFoTfApi().FO_TF_MI_Favourite_Actions(model).enqueue(new Callback<TF_SQ_FVActionResponse>() {
            @Override
            public void onResponse(Call<TF_SQ_FVActionResponse> call, Response<TF_SQ_FVActionResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_SQ_FVActionResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }


    /**
     * Fetches market transactions through the FO TF API group. As in every method here, onFailed
     * may receive either an Exception wrapping the server's error text or the raw transport
     * Throwable, so callers must handle both.
     */
    public void FO_TF_MI_GetMarketTransactions(final TF_MI_GetMarketTransactionsRequest model, final
    APICallBack callBack) {
        setRequestParamDefault(model);
        // The generic argument is split across two lines but still names one Callback type, which
        // must match the Call returned by the API method.
        getFoTfApi().FO_TF_MI_GetMarketTransactions(model).enqueue(new Callback<TF_MI_GetMarketTransactionsResponse>
                () {
            @Override
            public void onResponse(Call<TF_MI_GetMarketTransactionsResponse> call, Response<TF_MI_GetMarketTransactionsResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_MI_GetMarketTransactionsResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * The public name differs from the API method it uses. The watch list request goes through
     * FO_TF_MI_Favourite_GetFavouriteList, and the response is typed
     * TF_MI_WatchListFavoriteResponse.
     */
    public void TF_MI_WatchListFavorite(final TF_MI_WatchListFavoriteRequest model, final APICallBack callBack) {
        setRequestParamDefault(model);
        getFoTfApi().FO_TF_MI_Favourite_GetFavouriteList(model).enqueue(new Callback<TF_MI_WatchListFavoriteResponse>() {
            @Override
            public void onResponse(Call<TF_MI_WatchListFavoriteResponse> call, Response<TF_MI_WatchListFavoriteResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_MI_WatchListFavoriteResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }


    /**
     * Sends the favourite-deletion request through the FO TF API group. The response body is
     * deserialized as TF_MI_DeleteFavoriteResponse before it reaches processSuccessful.
     */
    public void TF_MI_DeleteFavorite(final TF_MI_DeleteFavoriteRequest model, final APICallBack callBack) {
        setRequestParamDefault(model);
        getFoTfApi().FO_TF_MI_Favourite_OrderBy(model).enqueue(new Callback<TF_MI_DeleteFavoriteResponse>() {
            @Override
            public void onResponse(Call<TF_MI_DeleteFavoriteResponse> call, Response<TF_MI_DeleteFavoriteResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_MI_DeleteFavoriteResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Uses the FO CM API group instead of FO TF, so this request goes through whatever service
     * that accessor is configured for. The result handling is identical to the market calls.
     */
    public void FO_CM_PM_GetBasketList(final FO_CM_PM_GetBasketListRequest model, final APICallBack callBack) {
        setRequestParamDefault(model);
        getFoCmApi().FO_CM_PM_GetBasketList(model).enqueue(new Callback<FO_CM_PM_GetBasketListResponse>() {
            @Override
            public void onResponse(Call<FO_CM_PM_GetBasketListResponse> call, Response<FO_CM_PM_GetBasketListResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_CM_PM_GetBasketListResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * The parameter name resquest is kept as declared. It is defaulted and then sent unchanged to
     * FO_CM_PM_GetMarginStockList.
     */
    public void FO_CM_PM_GetMarginStockList(final FO_CM_PM_GetMarginStockListResquest resquest, final APICallBack callBack) {
        setRequestParamDefault(resquest);
        getFoCmApi().FO_CM_PM_GetMarginStockList(resquest).enqueue(new Callback<FO_CM_PM_GetMarginStockListRespone>() {
            @Override
            public void onResponse(Call<FO_CM_PM_GetMarginStockListRespone> call, Response<FO_CM_PM_GetMarginStockListRespone> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_CM_PM_GetMarginStockListRespone> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Queries the remaining room through the FO CM API group. Only a 2xx status reaches
     * processSuccessful; any other status with a body becomes an Exception.
     */
    public void FO_CM_PM_GetRemainRoom(final FO_CM_PM_GetRemainRoomRequest request, final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoCmApi().FO_CM_PM_GetRemainRoom(request).enqueue(new Callback<FO_CM_PM_GetRemainRoomResponse>() {
            @Override
            public void onResponse(Call<FO_CM_PM_GetRemainRoomResponse> call, Response<FO_CM_PM_GetRemainRoomResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_CM_PM_GetRemainRoomResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Thêm thông báo biến động giá
     *
     * @param model
     * @param callBack
     */
    public void FO_UF_AS_AddNewPriceNotifier_DTO(final FO_UF_AS_NewPriceNotifier_Request model, final APICallBack
            callBack) {
        // Write-style notifier calls are typed to the general ResponseData, not to a dedicated
        // response class. Callers therefore get only the fields ResponseData declares.
        setRequestParamDefault(model);
        getFoUfApi().FO_UF_AS_NewPriceNotifier(model).enqueue(new Callback<ResponseData >() {
            @Override
            public void onResponse(Call<ResponseData > call, Response<ResponseData > response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The Exception's message is the raw error body text, with no status
                            // code attached. A caller that needs to tell a 401 from a 500 cannot
                            // do so from this object.
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData > call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Updates a price notifier through the FO UF API group. It uses the same ResponseData typing
     * and the same three-way result routing as the add call above.
     */
    public void FO_UF_AS_UpdatePriceNotifier(final FO_UF_AS_UpdatePriceNotifier_Request model, final APICallBack
            callBack) {
        setRequestParamDefault(model);
        getFoUfApi().FO_UF_AS_UpdatePriceNotifier(model).enqueue(new Callback<ResponseData >() {
            @Override
            public void onResponse(Call<ResponseData > call, Response<ResponseData > response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData > call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Lấy danh sách đăng kí nhận thông báo biến động giá chứng khoán
     *
     * @param model
     * @param callBack
     */
    public void FO_UF_AS_GetNotifierRegistered(final FO_UF_AS_GetNotifierRegistered_Request model, final APICallBack
            callBack) {
        // Unlike the add and update calls, this returns a dedicated response type,
        // FO_UF_AS_GetNotifierRegistered_Response, for the registered-notifier list.
        setRequestParamDefault(model);
        getFoUfApi().FO_UF_AS_GetNotifierRegistered(model).enqueue(new Callback<FO_UF_AS_GetNotifierRegistered_Response>() {
            @Override
            public void onResponse(Call<FO_UF_AS_GetNotifierRegistered_Response> call, Response<FO_UF_AS_GetNotifierRegistered_Response> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_UF_AS_GetNotifierRegistered_Response> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Deletes a notifier through the FO UF API group. Success is reported as a ResponseData, so
     * the caller must inspect that object to know the server's own result.
     */
    public void FO_UF_AS_DeleteNotifier(final FO_UF_AS_DeleteNotifier_Request model, final APICallBack
            callBack) {
        setRequestParamDefault(model);
        getFoUfApi().FO_UF_AS_DeleteNotifier(model).enqueue(new Callback<ResponseData >() {
            @Override
            public void onResponse(Call<ResponseData > call, Response<ResponseData > response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData > call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Registers an index notifier. It follows the same defaulting and routing as the price
     * notifier calls and also returns ResponseData.
     */
    public void FO_UF_AS_NewIndexNotifier(final FO_UF_AS_NewIndexNotifier_Request model, final APICallBack
            callBack) {
        setRequestParamDefault(model);
        getFoUfApi().FO_UF_AS_NewIndexNotifier(model).enqueue(new Callback<ResponseData >() {
            @Override
            public void onResponse(Call<ResponseData > call, Response<ResponseData > response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData > call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Updates an index notifier. This is the index counterpart of FO_UF_AS_UpdatePriceNotifier,
     * and its error handling is identical.
     */
    public void FO_UF_AS_UpdateIndexNotifier(final FO_UF_AS_UpdateIndexNotifier_Request model, final APICallBack
            callBack) {
        setRequestParamDefault(model);
        getFoUfApi().FO_UF_AS_UpdateIndexNotifier(model).enqueue(new Callback<ResponseData >() {
            @Override
            public void onResponse(Call<ResponseData > call, Response<ResponseData > response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData > call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * The request and response types here carry index-notifier history names, while the method and
     * API call are named generically. Calls go through FO_UF_AS_GetNotifierHistory on the FO UF
     * API group.
     */
    public void FO_UF_AS_GetNotifierHistory(final FO_UF_AS_GetIndexNotifierRegisteredHistory_Request model,
                                            final APICallBack callBack) {
        setRequestParamDefault(model);
        getFoUfApi().FO_UF_AS_GetNotifierHistory(model).enqueue(new Callback<FO_UF_AS_GetIndexNotifierRegisteredHistory_Response>() {
            @Override
            public void onResponse(Call<FO_UF_AS_GetIndexNotifierRegisteredHistory_Response> call, Response<FO_UF_AS_GetIndexNotifierRegisteredHistory_Response> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_UF_AS_GetIndexNotifierRegisteredHistory_Response> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * The callback is typed with FO_UF_AS_GetNotifierRespone, so the compiler checks that the
     * caller expects this response type. The model is not final because only callBack is captured
     * by the anonymous class.
     */
    public void FO_UF_AS_GetNotifier(FO_UF_AS_GetNotifierRequest model, final APICallBack<FO_UF_AS_GetNotifierRespone>
            callBack) {
        setRequestParamDefault(model);
        getFoUfApi().getNotifier(model).enqueue(new Callback<FO_UF_AS_GetNotifierRespone>() {
            @Override
            public void onResponse(Call<FO_UF_AS_GetNotifierRespone> call, Response<FO_UF_AS_GetNotifierRespone> response) {
                if (response.isSuccessful()) {
                    // The typed callback lets processSuccessful deliver a response whose type
                    // matches APICallBack's parameter, with no unchecked cast by the caller.
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_UF_AS_GetNotifierRespone> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Confirms a notifier through the FO UF API group. Its ResponseData generic is written without
     * the stray space used in the other notifier methods, which has no effect on behaviour.
     */
    public void FO_UF_AS_ConfirmNotifier(final FO_UF_AS_ConfirmNotifier_Request model, final APICallBack callBack) {
        setRequestParamDefault(model);
        getFoUfApi().FO_UF_AS_ConfirmNotifier(model).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            // As everywhere in this class, onFailed gets a plain Exception here,
                            // not an HTTP-specific type. The only error detail available is the
                            // body text.
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fetches market transaction history through the FO TF API group. It mirrors
     * FO_TF_MI_GetMarketTransactions but uses a separate request and response pair.
     */
    public void FO_TF_MI_GetMarketTransactionsHistory(final FO_TF_MI_GetMarketTransactionsHistoryRequest request,
                                                      final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_MI_GetMarketTransactionsHistory(request).enqueue(new Callback<FO_TF_MI_GetMarketTransactionsHistoryResponse>() {
            @Override
            public void onResponse(Call<FO_TF_MI_GetMarketTransactionsHistoryResponse> call, Response<FO_TF_MI_GetMarketTransactionsHistoryResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_TF_MI_GetMarketTransactionsHistoryResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * get market information
     *
     * @param model
     * @param callBack
     */
    public void getMarketInformation(TF_MI_MarketInfoRequest model, final APICallBack<TF_MI_MarketInfoRespone>
            callBack) {
        // One of the typed-callback methods, returning TF_MI_MarketInfoRespone. The API method it
        // calls, getMarketInformation, shares this method's name.
        setRequestParamDefault(model);
        getFoTfApi().getMarketInformation(model).enqueue(new Callback<TF_MI_MarketInfoRespone>() {
            @Override
            public void onResponse(Call<TF_MI_MarketInfoRespone> call, Response<TF_MI_MarketInfoRespone> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_MI_MarketInfoRespone> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Lấy thông tin động của chứng khoán
     *
     * @param model
     * @param callBack
     */
    public void getDynamicStockData(TF_MI_GetDynamicStockDataRequest model,
                                    final APICallBack<TF_MI_GetDynamicStockDataResponse> callBack) {
        // Asks the FO TF group's FO_TF_MI_GetDynamicStockData endpoint for dynamic stock data. The
        // request and response pair is the same one getStockOddLotDynamic uses.
        setRequestParamDefault(model);
        getFoTfApi().FO_TF_MI_GetDynamicStockData(model).enqueue(new Callback<TF_MI_GetDynamicStockDataResponse>() {
            @Override
            public void onResponse(Call<TF_MI_GetDynamicStockDataResponse> call,
                                   Response<TF_MI_GetDynamicStockDataResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_MI_GetDynamicStockDataResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * get information static stock data
     *
     * @param model
     * @param callBack
     */
    public void getStaticStockData(TF_MI_GetStaticStockDataRequest model, final APICallBack<TF_MI_GetStaticStockDataResponse>
            callBack) {
        // Fetches static stock data with a typed callback. The request is defaulted first and then
        // sent through getStaticStockData on the FO TF API group.
        setRequestParamDefault(model);
        getFoTfApi().getStaticStockData(model).enqueue(new Callback<TF_MI_GetStaticStockDataResponse>() {
            @Override
            public void onResponse(Call<TF_MI_GetStaticStockDataResponse> call,
                                   Response<TF_MI_GetStaticStockDataResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            // Transport failures skip the status and body checks entirely. The caller receives the
            // Throwable Retrofit supplies, which may be an IOException or a conversion error.
            @Override
            public void onFailure(Call<TF_MI_GetStaticStockDataResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * get information odd lot stock data
     *
     * @param model
     * @param callBack
     */
    public void getStockOddLotDynamic(TF_MI_GetDynamicStockDataRequest model,
                                      final APICallBack<TF_MI_GetDynamicStockDataResponse> callBack) {
        // Takes and returns the same types as getDynamicStockData but calls the API's
        // getStockOddLotDynamic. Callers can reuse one response handler for both, while the
        // request goes to a different API method.
        setRequestParamDefault(model);
        getFoTfApi().getStockOddLotDynamic(model).enqueue(new Callback<TF_MI_GetDynamicStockDataResponse>() {
            @Override
            public void onResponse(Call<TF_MI_GetDynamicStockDataResponse> call,
                                   Response<TF_MI_GetDynamicStockDataResponse> response) {
                // A successful odd-lot response is delivered through the same processSuccessful
                // path as the regular dynamic data. Nothing here marks the result as odd-lot, so
                // the caller must track which method it called.
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_MI_GetDynamicStockDataResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }
}
