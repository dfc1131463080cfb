/*
 * Declares cash, portfolio, history and balance calls against a web service as a Retrofit
 * interface, so Retrofit builds the implementation at runtime. Each method issues an HTTP POST to
 * a path resolved against the base URL of the Retrofit instance that creates it, with its single
 * argument serialized as the request body by that instance's converter. Every method returns an
 * unexecuted Call that the caller runs with execute or enqueue. The interface keeps no state, so
 * calls need no particular order.
 */
package com.brinotia.android.mts.webservices.api;

import com.brinotia.android.mts.dto.account.FO_CM_PM_GET_Total_Loan_InfoRespone;
import com.brinotia.android.mts.dto.account.FO_CM_PM_GET_Total_Loan_Info_Request;
import com.brinotia.android.mts.dto.account.FO_CM_PM_GetBankBalanceRequest;
import com.brinotia.android.mts.dto.account.FO_CM_PM_GetBankBalanceResponse;
import com.brinotia.android.mts.dto.account.FO_CM_PM_Get_CashBalanceResponse;
import com.brinotia.android.mts.dto.account.FO_CM_PM_Search_MoneyRequest;
import com.brinotia.android.mts.dto.account.FO_CM_PM_Search_MoneyRespone;
import com.brinotia.android.mts.dto.account.FO_CM_PM_TotalAsset_Request;
import com.brinotia.android.mts.dto.account.FO_CM_PM_TotalAsset_Response;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoRequest;
import com.brinotia.android.mts.dto.account.TF_CM_PM_GetPurchasePowerResponse;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Port_Folio_Request;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Port_Folio_Response;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_Folio_Request;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_Folio_Response;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetBasketListRequest;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetBasketListResponse;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetMarginStockListRespone;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetMarginStockListResquest;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetRemainRoomRequest;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetRemainRoomResponse;
import com.brinotia.android.mts.dto.trading.FO_CM_CAH_GetCashTransactionRequest;
import com.brinotia.android.mts.dto.trading.FO_CM_CAH_GetCashTransactionResponse;
import com.brinotia.android.mts.dto.trading.FO_CM_OH_GetListChannelRequest;
import com.brinotia.android.mts.dto.trading.FO_CM_OH_GetListChannelResponse;
import com.brinotia.android.mts.dto.trading.FO_CM_RGRL_GetRealizeGainLossRequest;
import com.brinotia.android.mts.dto.trading.FO_CM_RGRL_GetRealizeGainLossResponse;
import com.brinotia.android.mts.dto.trading.FO_CM_SEH_GetStockTransactionRequest;
import com.brinotia.android.mts.dto.trading.FO_CM_SEH_GetStockTransactionResponse;
import com.brinotia.android.mts.dto.trading.TF_OH_OrderHistoryRequest;
import com.brinotia.android.mts.dto.trading.TF_OH_OrderHistoryResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit definitions of the cash and portfolio management web API calls
 */
public interface FO_CM_API {

    /**
     * Uses the same request and response types as getStockBalance below, but posts to
     * FO_CM_PM_Get_PortfolioStockList rather than FO_CM_PM_Get_Portfolio, so editing either path
     * string changes only that one method.
     */
    @POST("FO_CM_PM_Get_PortfolioStockList")
    Call<TF_CM_PM_Port_Folio_Response> FO_CM_PM_Get_PortfolioStockList(@Body TF_CM_PM_Port_Folio_Request request);

    /**
     * The annotation's path string, not the method name, chooses the endpoint: renaming this
     * method leaves the request unchanged, while editing the string sends it elsewhere.
     */
    @POST("FO_CM_OH_Get_OrderHistory")
    Call<TF_OH_OrderHistoryResponse> FO_CM_OH_Get_OrderHistory(@Body TF_OH_OrderHistoryRequest request);

    // APIs for Stock Balance
    @POST("FO_CM_PM_Get_Portfolio")
    Call<TF_CM_PM_Port_Folio_Response> getStockBalance (@Body TF_CM_PM_Port_Folio_Request request);

    /**
     * Retrofit rejects a null body argument when the call is built, so this method, like every
     * other here, needs a non-null request object.
     */
    @POST("FO_CM_PM_TotalAsset")
    Call<FO_CM_PM_TotalAsset_Response> FO_CM_PM_TotalAsset(@Body FO_CM_PM_TotalAsset_Request request);

    /**
     * Calling this method sends nothing; the request goes out only when execute or enqueue runs on
     * the returned Call, and enqueue delivers the result through a callback.
     */
    @POST("FO_CM_OH_GetListChannel")
    Call<FO_CM_OH_GetListChannelResponse> FO_CM_OH_GetListChannel(@Body FO_CM_OH_GetListChannelRequest request);

    /***
     * This API uses to get realize gain / loss normal trading
     */
    @POST("FO_CM_RGRL_GetRealizeGainLoss")
    Call<FO_CM_RGRL_GetRealizeGainLossResponse> FO_CM_RGRL_GetRealizeGainLoss(@Body FO_CM_RGRL_GetRealizeGainLossRequest request);

    /***
     * This API uses to get the stock transaction
     */
    @POST("FO_CM_SEH_GetStockTransaction")
    Call<FO_CM_SEH_GetStockTransactionResponse> FO_CM_SEH_GetStockTransaction(@Body FO_CM_SEH_GetStockTransactionRequest request);
    /**
     * Pairs with the stock-transaction call above as a history endpoint, but takes its own request
     * type, so one request object cannot be posted to both.
     */
    @POST("FO_CM_CAH_GetCashTransaction")
    Call<FO_CM_CAH_GetCashTransactionResponse> FO_CM_CAH_GetCashTransaction(@Body FO_CM_CAH_GetCashTransactionRequest request);

    /***
     * This API uses to get remain room
     */
    @POST("FO_CM_PM_GetRemainRoom")
    Call<FO_CM_PM_GetRemainRoomResponse> FO_CM_PM_GetRemainRoom (@Body FO_CM_PM_GetRemainRoomRequest request);

    /**
     * A Call instance can be run only once, so fetching this list again needs either clone on the
     * Call or a fresh call to this method.
     */
    @POST("FO_CM_PM_GetMarginStockList")
    Call<FO_CM_PM_GetMarginStockListRespone> FO_CM_PM_GetMarginStockList(@Body FO_CM_PM_GetMarginStockListResquest request);
    /**
     * Request (and api) get total loan info
     *
     * @param request FO_CM_PM_GET_Total_Loan_Info_Request containing required info
     * @return FO_CM_PM_GET_Total_Loan_InfoRespone containing required info
     */
    @POST("FO_CM_PM_GET_Total_Loan_Info")
    Call<FO_CM_PM_GET_Total_Loan_InfoRespone> FO_CM_PM_GET_Total_Loan_Info(@Body FO_CM_PM_GET_Total_Loan_Info_Request request);

    /**
     * Request (and api) search money
     *
     * @param request FO_CM_PM_Search_MoneyRequest containing required info
     * @return FO_CM_PM_Search_MoneyRespone containing required info
     */
    @POST("FO_CM_PM_Search_Money")
    Call<FO_CM_PM_Search_MoneyRespone> FO_CM_PM_Search_Money(@Body FO_CM_PM_Search_MoneyRequest request);

    /**
     * Request (and api) get purchase power
     *
     * @param request TF_AM_AI_CustomerInfoRequest containing required info
     * @return TF_CM_PM_GetPurchasePowerResponse containing required info
     */
    @POST("FO_CM_PM_GetPurchasePower")
    Call<TF_CM_PM_GetPurchasePowerResponse> getPurchasePower(@Body TF_AM_AI_CustomerInfoRequest request);

    /**
     * Posts to FO_CM_PM_Get_Total_Portfolio, a path separate from both per-stock portfolio calls
     * above, with its own request and response types.
     */
    @POST("FO_CM_PM_Get_Total_Portfolio")
    Call<TF_CM_PM_Total_Port_Folio_Response> getTotalPortFolio (@Body TF_CM_PM_Total_Port_Folio_Request request);


    /**
     * Takes the same TF_AM_AI_CustomerInfoRequest as getPurchasePower, so one request object can
     * be posted to both endpoints.
     */
    @POST("FO_CM_PM_Get_CashBalance")
    Call<FO_CM_PM_Get_CashBalanceResponse> getCashBalance (@Body TF_AM_AI_CustomerInfoRequest request);

    /**
     * A non-2xx status does not throw; Retrofit returns it as a Response with a null body, so
     * callers must check isSuccessful before reading the basket list.
     */
    @POST("FO_CM_PM_GetBasketList")
    Call<FO_CM_PM_GetBasketListResponse> FO_CM_PM_GetBasketList(@Body FO_CM_PM_GetBasketListRequest request);

    /**
     * Posts a dedicated FO_CM_PM_GetBankBalanceRequest, unlike getCashBalance, which takes the
     * shared customer-info request.
     */
    @POST("FO_CM_PM_GetBankBalance")
    Call<FO_CM_PM_GetBankBalanceResponse> FO_CM_PM_GetBankBalance(@Body FO_CM_PM_GetBankBalanceRequest request);

}
