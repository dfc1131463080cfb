/*
 * Sends six asynchronous requests to the backend through Retrofit and reports each outcome to a
 * caller-supplied APICallBack. Every method applies the inherited setRequestParamDefault to its
 * request body, builds a Call from one of two inherited API interfaces (getFoTfApi for the
 * intraday request, getFoUfApi for the other five), and enqueues it. A 2xx response goes to the
 * inherited processSuccessful, and a non-2xx response with an error body becomes an Exception
 * carrying that body's text. Transport errors are passed on as they arrive. Callers share one
 * instance obtained through getInstance.
 */
package com.brinotia.android.mts;

import com.brinotia.android.mts.dto.stock.FO_TF_SQ_StockIntradayRequest;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_StockIntradayResponse;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetMarketInSightCallRequest;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetMarketInSightCallRespone;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetOHLCVRequest;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetOHLCVRespone;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksCategoryRequest;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksCategoryRespone;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksRequest;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksRespone;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetTechnicalViewRequest;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetTechnicalViewRespone;
import com.brinotia.android.mts.webservices.BaseApiClient;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockAPIClient extends BaseApiClient {
    /**
     * Created on the first getInstance call and reused afterwards; nothing here ever resets it.
     */
    private static StockAPIClient instance;

    /**
     * Private so that instances come only from getInstance.
     */
    private StockAPIClient() {
        super();
    }

    /**
     * Returns the cached instance, constructing it only while the field is still null; every later
     * call returns the same object.
     */
    public static StockAPIClient getInstance() {
        if (instance != null) return instance;
        instance = new StockAPIClient();

        return instance;
    }

    /**
     * Requests intraday data. Defaults are applied to body before the Call is created, so the
     * enqueued request carries them; the method returns at once and the result arrives later
     * through callBack.
     */
    public void FO_TF_SQ_StockIntraday(FO_TF_SQ_StockIntradayRequest body, final APICallBack callBack) {
        setRequestParamDefault(body);
        // getFoTfApi is used only here; the other five methods go through getFoUfApi.
        Call<FO_TF_SQ_StockIntradayResponse> result = getFoTfApi().FO_TF_SQ_StockIntraday(body);
        result.enqueue(new Callback<FO_TF_SQ_StockIntradayResponse>() {
            @Override
            public void onResponse(Call<FO_TF_SQ_StockIntradayResponse> call, Response<FO_TF_SQ_StockIntradayResponse> response) {
                // Retrofit's isSuccessful is true for status codes 200 to 299; a 404 or 500, for
                // example, falls to the else branch.
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    // The try wraps only the body read, the one step here that declares
                    // IOException.
                    try {
                        if (response.errorBody() != null) {
                            // string() reads the whole error body into memory and the text becomes
                            // the Exception message, so a 500 whose body is the text error reaches
                            // onFailed as an Exception with message error.
                            Exception exception = new Exception(response.errorBody().string());
                            callBack.onFailed(exception);
                        }
                    } catch (IOException e) {
                        // A read failure while pulling the error body is still reported, so the
                        // caller learns the request failed even when the server's message is lost.
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_TF_SQ_StockIntradayResponse> call, Throwable t) {
                // Reached when no usable HTTP response was obtained, such as a connection error or
                // a cancelled call; the Throwable is forwarded unchanged.
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Same flow as FO_TF_SQ_StockIntraday, but the Call comes from getFoUfApi; the response type
     * differs, so each method has its own anonymous Callback.
     */
    public void FO_UF_MI_GetMarketInSightCall(FO_UF_MI_GetMarketInSightCallRequest body, final APICallBack callBack) {
        setRequestParamDefault(body);
        Call<FO_UF_MI_GetMarketInSightCallRespone> result = getFoUfApi().FO_UF_MI_GetMarketInSightCall(body);
        result.enqueue(new Callback<FO_UF_MI_GetMarketInSightCallRespone>() {
            @Override
            public void onResponse(Call<FO_UF_MI_GetMarketInSightCallRespone> call, Response<FO_UF_MI_GetMarketInSightCallRespone> response) {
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
            public void onFailure(Call<FO_UF_MI_GetMarketInSightCallRespone> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Uses getFoUfApi and the same routing: processSuccessful on 2xx, onFailed with the error body
     * text otherwise, onFailed with the Throwable on transport failure.
     */
    public void FO_UF_MI_GetOHLCV(FO_UF_MI_GetOHLCVRequest body, final APICallBack callBack) {
        setRequestParamDefault(body);
        Call<FO_UF_MI_GetOHLCVRespone> result = getFoUfApi().FO_UF_MI_GetOHLCV(body);
        result.enqueue(new Callback<FO_UF_MI_GetOHLCVRespone>() {
            @Override
            public void onResponse(Call<FO_UF_MI_GetOHLCVRespone> call, Response<FO_UF_MI_GetOHLCVRespone> response) {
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
            public void onFailure(Call<FO_UF_MI_GetOHLCVRespone> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Another getFoUfApi request with identical routing; only the request and response types and
     * the API method differ.
     */
    public void FO_UF_MI_GetTechnicalView(FO_UF_MI_GetTechnicalViewRequest body, final APICallBack callBack) {
        setRequestParamDefault(body);
        Call<FO_UF_MI_GetTechnicalViewRespone> result = getFoUfApi().FO_UF_MI_GetTechnicalView(body);
        result.enqueue(new Callback<FO_UF_MI_GetTechnicalViewRespone>() {
            @Override
            public void onResponse(Call<FO_UF_MI_GetTechnicalViewRespone> call, Response<FO_UF_MI_GetTechnicalViewRespone> response) {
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
            public void onFailure(Call<FO_UF_MI_GetTechnicalViewRespone> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Category request via getFoUfApi; like the others it returns immediately, so callers can act
     * on the data only from callBack.
     */
    public void FO_UF_MI_GetStockPicksCategory(FO_UF_MI_GetStockPicksCategoryRequest body, final APICallBack callBack) {
        setRequestParamDefault(body);
        Call<FO_UF_MI_GetStockPicksCategoryRespone> result = getFoUfApi().FO_UF_MI_GetStockPicksCategory(body);
        result.enqueue(new Callback<FO_UF_MI_GetStockPicksCategoryRespone>() {
            @Override
            public void onResponse(Call<FO_UF_MI_GetStockPicksCategoryRespone> call, Response<FO_UF_MI_GetStockPicksCategoryRespone> response) {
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
            public void onFailure(Call<FO_UF_MI_GetStockPicksCategoryRespone> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Last of the getFoUfApi requests, handled exactly like FO_UF_MI_GetStockPicksCategory.
     */
    public void FO_UF_MI_GetStockPicks(FO_UF_MI_GetStockPicksRequest body, final APICallBack callBack) {
        setRequestParamDefault(body);
        Call<FO_UF_MI_GetStockPicksRespone> result = getFoUfApi().FO_UF_MI_GetStockPicks(body);
        result.enqueue(new Callback<FO_UF_MI_GetStockPicksRespone>() {
            @Override
            public void onResponse(Call<FO_UF_MI_GetStockPicksRespone> call, Response<FO_UF_MI_GetStockPicksRespone> response) {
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
            public void onFailure(Call<FO_UF_MI_GetStockPicksRespone> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }
}
