/*
 * Declares the Retrofit service contract for the app's trading back end; each method binds one
 * POST endpoint, given as a relative path, to a request object sent as the body and a response
 * class the reply is read into. Retrofit builds the implementation at runtime from these
 * annotations, and no request leaves the device until the returned Call is executed or enqueued.
 * The interface holds no state and no method depends on another, so calls need no set order.
 * Several endpoints are bound more than once with different Java types, so the method a caller
 * picks decides both the request shape and how the reply is parsed.
 */
package com.brinotia.android.mts.webservices.api;

import com.brinotia.android.mts.RequestParam;
import com.brinotia.android.mts.dto.GeneralAPIResponse;
import com.brinotia.android.mts.dto.account.FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Request;
import com.brinotia.android.mts.dto.account.FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Response;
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
import com.brinotia.android.mts.dto.stock.FO_TF_COO_NO_ChangeOrderRequest;
import com.brinotia.android.mts.dto.stock.FO_TF_COO_NO_ChangeOrderResponse;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_NAVL_GetInfoRequest;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_NAVL_GetInfoResponse;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_StockIntradayRequest;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_StockIntradayResponse;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_WL_GetInfoRequest;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_WL_GetInfoResponse;
import com.brinotia.android.mts.dto.stock.TF_OE_BalanceRequest;
import com.brinotia.android.mts.dto.stock.TF_OE_BalanceRequest4Edit;
import com.brinotia.android.mts.dto.stock.TF_OE_BalanceRequest4Edit_V2;
import com.brinotia.android.mts.dto.stock.TF_OE_BalanceRequest_V2;
import com.brinotia.android.mts.dto.stock.TF_OE_CancelOrderRequest;
import com.brinotia.android.mts.dto.stock.TF_OE_CancelOrderResponse;
import com.brinotia.android.mts.dto.stock.TF_OE_CashBalanceResponse;
import com.brinotia.android.mts.dto.stock.TF_OE_CashBalanceResponse4Edit;
import com.brinotia.android.mts.dto.stock.TF_OE_CashBalanceResponse4Edit_V2;
import com.brinotia.android.mts.dto.stock.TF_OE_CashBalanceResponse_V2;
import com.brinotia.android.mts.dto.stock.TF_OE_StockBalanceResponse;
import com.brinotia.android.mts.dto.stock.TF_OE_StockBalanceResponse4Edit;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfoRequest;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_OE_Cancel_OrderListRequest;
import com.brinotia.android.mts.dto.trading.FO_OE_Cancel_OrderListResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COMMON_GetServerTimeResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_CancelOrderListRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_CancelOrderListResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_CancelOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_GTD_ChangeOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_GTD_NewOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_GTD_NewOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDetailRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDetailResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_NO_CancelOrderListRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_NO_CancelOrderListResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_PRO_ChangeOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_PRO_NewOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_PRO_NewOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_ChangeOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_GetAvgPriceResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_GetTriggerPriceRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_GetTriggerPriceResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_NewOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_NewOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_TSO_ChangeOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_TSO_NewOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_TSO_NewOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_TS_NewOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_ActionRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_ActionResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_Get_Auction_ListRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_Get_Auction_ListResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_Get_Reg_Auction_ListRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_Get_Reg_Auction_ListResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_CancelOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_ChangeOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_ChangeOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_CheckApprovalAccountRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_FUND_ActionRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_FUND_ActionResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_FUND_Get_Register_ListRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_FUND_Get_Register_ListResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCreditBrokerInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineStatusRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineStatusResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_Get_SumMatchingRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_Get_SumMatchingResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderListRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderListResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderList_MortageSellRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderList_MortageSellResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_New_MortageSellRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_New_MortageSellResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_Cancel_AdvertisingRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_Cancel_AdvertisingResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_Get_AdvertisingRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_Get_AdvertisingRequestStatus;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_Get_AdvertisingResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_New_AdvertisingRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_New_AdvertisingResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_Cancel_PutThroughOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_Cancel_PutThroughOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_Get_PutThroughOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_Get_PutThroughOrderRequestStatus;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_Get_PutThroughOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_New_PutThroughOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_New_PutThroughOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_Get_OrderInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_Get_OrderInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_Get_OrderStatusListRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_Get_OrderStatusListResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_SEL_OrderInfoExecTrans_Request;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_SEL_OrderInfoExecTrans_Response;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_SEL_SubOrderInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_SEL_SubOrderInfoResponse;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_CancelOrderRequest;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_CancelOrderResponse;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_NewOrderListRequest;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_NewOrderListResponse;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_NewOrderRequest;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_NewOrderResponse;
import com.brinotia.android.mts.dto.trading.TF_OE_CancelTrading;
import com.brinotia.android.mts.dto.trading.TF_OS_DealInfoRequest;
import com.brinotia.android.mts.dto.trading.TF_OS_DealInfoResponse;
import com.brinotia.android.mts.dto.trading.TF_OS_FVActionRequest;
import com.brinotia.android.mts.dto.trading.TF_OS_FVActionResponse;
import com.brinotia.android.mts.dto.trading.TF_OS_NightOrderResponse;
import com.brinotia.android.mts.dto.trading.TF_OS_NightOrdersRequest;
import com.brinotia.android.mts.dto.trading.TF_OS_TodayOrderResponse;
import com.brinotia.android.mts.dto.trading.TF_OS_TodayOrdersRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FO_TF_API {

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path. With a base
     * URL whose path ends in "/api/", this request goes to "/api/FO_TF_COO_GetCashBalance". A
     * leading slash would make it resolve from the host root and drop "/api". A Call object runs
     * only once, so a retry must use clone().
     */
    @POST("FO_TF_COO_GetCashBalance")
    Call<TF_OE_CashBalanceResponse> getCashBalance(@Body TF_OE_BalanceRequest body);

    /**
     * The request and response both change to their _V2 classes together. Passing a plain
     * TF_OE_BalanceRequest here fails at compile time because the parameter type is fixed.
     */
    @POST("FO_TF_OE_Get_CashBalance_V2")
    Call<TF_OE_CashBalanceResponse_V2> getCashBalance_V2TFOE(@Body TF_OE_BalanceRequest_V2 body);

    /**
     * The request and response classes are the same as getCashBalance. The only difference is the
     * endpoint, so callers choose the 4Edit variant by the method they call, not by what they put
     * in the request.
     */
    @POST("FO_TF_COO_GetCashBalance4Edit")
    Call<TF_OE_CashBalanceResponse> getCashBalance4Edit(@Body TF_OE_BalanceRequest body);

    /**
     * Both this method and getStockInfo below post the same request type to the same endpoint and
     * parse the same response type, so they send identical requests. Editing the path on only one
     * of them would make their callers go to different endpoints.
     */
    @POST("FO_TF_OE_Get_StockInformation")
    Call<TF_OE_StockInfoResponse> getStockInformation(@Body TF_OE_StockInfoRequest body);
    /**
     * This is the same binding as getStockInformation: same path, request class and response
     * class.
     */
    @POST("FO_TF_OE_Get_StockInformation")
    Call<TF_OE_StockInfoResponse> getStockInfo(@Body TF_OE_StockInfoRequest body);

    /**
     * This matches FO_TF_OE_Get_StockBalance further down exactly, including the path and both
     * types. Either method produces the same HTTP request.
     */
    @POST("FO_TF_OE_Get_StockBalance")
    Call<TF_OE_StockBalanceResponse> getStockBalanceTFOE(@Body TF_OE_BalanceRequest body);

    /**
     * It takes the same request type as getStockBalanceTFOE but posts to the COO endpoint instead
     * of the OE one.
     */
    @POST("FO_TF_COO_GetStockBalance")
    Call<TF_OE_StockBalanceResponse> getStockBalance(@Body TF_OE_BalanceRequest body);
    /**
     * This posts to the same endpoint as FO_TF_COO_NO_GetStockBalance4Edit below, but with the
     * plain balance request and response classes instead of the 4Edit pair. Which fields the
     * caller can read depends on which of the two methods it uses.
     */
    @POST("FO_TF_COO_NO_GetStockBalance4Edit")
    Call<TF_OE_StockBalanceResponse> getStockBalance4Edit(@Body TF_OE_BalanceRequest body);

    /**
     * This is the first of two overloads sharing this name and endpoint. Java picks one from the
     * compile-time type of the argument: a TF_OE_BalanceRequest4Edit selects this one and its
     * TF_OE_CashBalanceResponse4Edit reply.
     */
    @POST("FO_TF_OE_Get_CashBalance4Edit")
    Call<TF_OE_CashBalanceResponse4Edit> FO_TF_OE_Get_CashBalance4Edit (@Body TF_OE_BalanceRequest4Edit _body);

    /**
     * This is the second overload of the same endpoint. An argument whose static type is
     * TF_OE_BalanceRequest4Edit_V2 selects it, and the reply is parsed as
     * TF_OE_CashBalanceResponse4Edit_V2.
     */
    @POST("FO_TF_OE_Get_CashBalance4Edit")
    Call<TF_OE_CashBalanceResponse4Edit_V2> FO_TF_OE_Get_CashBalance4Edit (@Body TF_OE_BalanceRequest4Edit_V2 _body);

    /**
     * It uses the same request and response classes as the _V2 overload above but posts to the _V2
     * endpoint. Only the path separates the two.
     */
    @POST("FO_TF_OE_Get_CashBalance4Edit_V2")
    Call<TF_OE_CashBalanceResponse4Edit_V2> FO_TF_OE_Get_CashBalance4Edit_V2(@Body TF_OE_BalanceRequest4Edit_V2 _body);

    /**
     * The types are the same as getCashBalance_V2TFOE, but the request goes to the COO_NO
     * endpoint.
     */
    @POST("FO_TF_COO_NO_GetCashBalance_V2")
    Call<TF_OE_CashBalanceResponse_V2> FO_TF_COO_NO_GetCashBalance_V2 (@Body TF_OE_BalanceRequest_V2 _body);

    /**
     * The request and response here come from different families. The plain 4Edit request is sent
     * and the reply is read as the _V2 4Edit cash response.
     */
    @POST("FO_TF_COO_NO_GetCashBalance4Edit")
    Call<TF_OE_CashBalanceResponse4Edit_V2> FO_TF_COO_NO_GetCashBalance4Edit (@Body TF_OE_BalanceRequest4Edit _body);

    /**
     * It uses the 4Edit request and 4Edit stock response, the same pair as
     * FO_TF_COO_NO_GetStockBalance4Edit, but for the OE endpoint.
     */
    @POST("FO_TF_OE_Get_StockBalance4Edit")
    Call<TF_OE_StockBalanceResponse4Edit> FO_TF_OE_Get_StockBalance4Edit(@Body TF_OE_BalanceRequest4Edit _body);

    /**
     * It takes the plain balance request and reads the plain stock response, even though the
     * endpoint is the 4Edit one.
     */
    @POST("FO_TF_COO_GetStockBalance4Edit")
    Call<TF_OE_StockBalanceResponse> FO_TF_COO_GetStockBalance4Edit(@Body TF_OE_BalanceRequest _body);

    /**
     * This matches get_NO_StockBanlance further down in path and types, so the two produce the
     * same request.
     */
    @POST("FO_TF_COO_NO_GetStockBalance")
    Call<TF_OE_StockBalanceResponse> FO_TF_COO_NO_GetStockBalance(@Body TF_OE_BalanceRequest _body);

    /**
     * It uses the COO_NO request and response classes for cancelling several orders in one call.
     */
    @POST("FO_TF_COO_NO_CancelOrderList")
    Call<FO_TF_COO_NO_CancelOrderListResponse> FO_TF_COO_NO_CancelOrderList(@Body FO_TF_COO_NO_CancelOrderListRequest _body);

    /**
     * This is the COO counterpart of the list cancel above, with its own request and response
     * classes.
     */
    @POST("FO_TF_COO_CancelOrderList")
    Call<FO_TF_COO_CancelOrderListResponse> FO_TF_COO_CancelOrderList(@Body FO_TF_COO_CancelOrderListRequest _body);

    /**
     * It posts the sum-matching request and reads the matching totals into
     * FO_TF_OE_Get_SumMatchingResponse.
     */
    @POST("FO_TF_OE_Get_SumMatching")
    Call<FO_TF_OE_Get_SumMatchingResponse> FO_TF_OE_Get_SumMatching(@Body FO_TF_OE_Get_SumMatchingRequest _body);

    /**
     * It posts the plain balance request to the COO_NO cash endpoint and reads the plain cash
     * response.
     */
    @POST("FO_TF_COO_NO_GetCashBalance")
    Call<TF_OE_CashBalanceResponse> get_NO_CashBalance(@Body TF_OE_BalanceRequest _body);

    /**
     * It uses the same types as get_NO_CashBalance but targets the OE cash endpoint.
     */
    @POST("FO_TF_OE_Get_CashBalance")
    Call<TF_OE_CashBalanceResponse> FO_TF_OE_Get_CashBalance(@Body TF_OE_BalanceRequest _body);


    /**
     * This is the same binding as FO_TF_COO_NO_GetStockBalance above.
     */
    @POST("FO_TF_COO_NO_GetStockBalance")
    Call<TF_OE_StockBalanceResponse> get_NO_StockBanlance(@Body TF_OE_BalanceRequest _body);

    /**
     * This is the same binding as getStockBalanceTFOE above.
     */
    @POST("FO_TF_OE_Get_StockBalance")
    Call<TF_OE_StockBalanceResponse> FO_TF_OE_Get_StockBalance(@Body TF_OE_BalanceRequest _body);

    /**
     * It shares its path with getStockBalance4Edit but sends TF_OE_BalanceRequest4Edit and parses
     * the reply as TF_OE_StockBalanceResponse4Edit.
     */
    @POST("FO_TF_COO_NO_GetStockBalance4Edit")
    Call<TF_OE_StockBalanceResponse4Edit> FO_TF_COO_NO_GetStockBalance4Edit(@Body TF_OE_BalanceRequest4Edit _body);

    /**
     * It submits an order list through the OE endpoint with the FO_TF_OE_NewOrderList types.
     */
    @POST("FO_TF_OE_NewOrderList")
    Call<FO_TF_OE_NewOrderListResponse> FO_TF_OE_NewOrderList(@Body FO_TF_OE_NewOrderListRequest _body);

    /**
     * The COO_NO list endpoint takes the TF_COO_NO_NewOrderList request and response, not the OE
     * list classes.
     */
    @POST("FO_TF_COO_NO_NewOrderList")
    Call<TF_COO_NO_NewOrderListResponse> FO_TF_COO_NO_NewOrderList(@Body TF_COO_NO_NewOrderListRequest _body);

    /**
     * This is the single-order COO_NO entry; several orders go through FO_TF_COO_NO_NewOrderList
     * instead.
     */
    @POST("FO_TF_COO_NO_NewOrder")
    Call<TF_COO_NO_NewOrderResponse> FO_TF_COO_NO_NewOrder(@Body TF_COO_NO_NewOrderRequest _body);

    /**
     * The reply is parsed into TF_MI_MarketInfoRespone.
     */
    @POST("FO_TF_MI_Get_MarketInformation")
    Call<TF_MI_MarketInfoRespone> getMarketInformation(@Body TF_MI_MarketInfoRequest body);

    /**
     * It shares its request and response types with getStockOddLotDynamic. The two differ only by
     * endpoint.
     */
    @POST("FO_TF_MI_GetDynamicStockData")
    Call<TF_MI_GetDynamicStockDataResponse> FO_TF_MI_GetDynamicStockData(@Body TF_MI_GetDynamicStockDataRequest body);

    /**
     * It reuses the dynamic stock data request and response classes for the odd-lot endpoint.
     */
    @POST("FO_TF_MI_GetStockOddLotDynamic")
    Call<TF_MI_GetDynamicStockDataResponse> getStockOddLotDynamic(@Body TF_MI_GetDynamicStockDataRequest body);

    /**
     * It reads static stock data into TF_MI_GetStaticStockDataResponse.
     */
    @POST("FO_TF_MI_GetStaticStockData")
    Call<TF_MI_GetStaticStockDataResponse> getStaticStockData(@Body TF_MI_GetStaticStockDataRequest body);

    /**
     * This has the same path and types as the FO_TF_MI_Favourite_OrderBy overload that takes
     * TF_SQ_FavoriteSymbolRequest, so both send identical requests.
     */
    @POST("FO_TF_MI_Favourite_OrderBy")
    Call<TF_SQ_FavoriteSymbolResponse> getFavourite_OrderBy(@Body TF_SQ_FavoriteSymbolRequest body);

    /**
     * It posts the market transactions request and parses TF_MI_GetMarketTransactionsResponse.
     */
    @POST("FO_TF_MI_GetMarketTransactions")
    Call<TF_MI_GetMarketTransactionsResponse> FO_TF_MI_GetMarketTransactions(@Body TF_MI_GetMarketTransactionsRequest request);

    /**
     * It uses the same request and response classes as the FO_TF_COO_NO_CancelOrder overload
     * taking TF_OE_CancelOrderRequest, but sends them to the OE cancel endpoint.
     */
    @POST("FO_TF_OE_CancelOrder")
    Call<TF_OE_CancelOrderResponse> FO_TF_OE_CancelOrder(@Body TF_OE_CancelOrderRequest request);

    /**
     * It reuses the stock information types from getStockInformation for the COO_NO endpoint.
     */
    @POST("FO_TF_COO_NO_StockInfo")
    Call<TF_OE_StockInfoResponse> FO_TF_COO_NO_StockInfo(@Body TF_OE_StockInfoRequest request);

    /**
     * It reads the current status of today's orders into TF_OS_TodayOrderResponse.
     */
    @POST("FO_TF_OS_Get_CurrentStatus")
    Call<TF_OS_TodayOrderResponse> getTodayOrderCurrentStatus(@Body TF_OS_TodayOrdersRequest request);

    /**
     * Night orders come from the COO_NO order info endpoint and are parsed as
     * TF_OS_NightOrderResponse.
     */
    @POST("FO_TF_COO_NO_Get_OrderInfo")
    Call<TF_OS_NightOrderResponse> getNightOrders(@Body TF_OS_NightOrdersRequest request);

    /**
     * It returns the watch list favourites as TF_MI_WatchListFavoriteResponse.
     */
    @POST("FO_TF_MI_Favourite_GetFavouriteList")
    Call<TF_MI_WatchListFavoriteResponse> FO_TF_MI_Favourite_GetFavouriteList(@Body TF_MI_WatchListFavoriteRequest request);

    /**
     * The sector list is read into the category response type TF_SQ_FVGetCategoryResponse.
     */
    @POST("FO_TF_MI_Favourite_GetSectorList")
    Call<TF_SQ_FVGetCategoryResponse> FO_TF_MI_Favourite_GetsectorList(@Body TF_SQ_FVGetCategoryRequest request);

    /**
     * This endpoint is bound three times in this interface. This overload is chosen when the
     * argument's static type is TF_MI_DeleteFavoriteRequest, and the reply is parsed as
     * TF_MI_DeleteFavoriteResponse.
     */
    @POST("FO_TF_MI_Favourite_OrderBy")
    Call<TF_MI_DeleteFavoriteResponse> FO_TF_MI_Favourite_OrderBy(@Body TF_MI_DeleteFavoriteRequest request);

    /**
     * This overload is chosen for a TF_SQ_FavoriteSymbolRequest argument and matches
     * getFavourite_OrderBy in path and types.
     */
    @POST("FO_TF_MI_Favourite_OrderBy")
    Call<TF_SQ_FavoriteSymbolResponse> FO_TF_MI_Favourite_OrderBy(@Body TF_SQ_FavoriteSymbolRequest request);

    /**
     * This is one of two overloads for the favourite actions endpoint; a TF_SQ_FVActionRequest
     * argument selects it.
     */
    @POST("FO_TF_MI_Favourite_Actions")
    Call<TF_SQ_FVActionResponse> FO_TF_MI_Favourite_Actions(@Body TF_SQ_FVActionRequest request);

    /**
     * A TF_OS_FVActionRequest argument selects this overload, and the reply is parsed as
     * TF_OS_FVActionResponse.
     */
    @POST("FO_TF_MI_Favourite_Actions")
    Call<TF_OS_FVActionResponse> FO_TF_MI_Favourite_Actions(@Body TF_OS_FVActionRequest request);

    // API get average price
    @POST("FO_TF_COO_ST_GetAvgPrice")
    Call<FO_TF_COO_ST_GetAvgPriceResponse> getAvgPrice(@Body TF_OE_BalanceRequest request);

    /**
     * The trigger price request has its own request class, while the average price call just above
     * reuses the balance request.
     */
    @POST("FO_TF_COO_ST_GetTriggerPrice")
    Call<FO_TF_COO_ST_GetTriggerPriceResponse> FO_TF_COO_ST_GetTriggerPrice(@Body FO_TF_COO_ST_GetTriggerPriceRequest request);

    /**
     * FO_TF_COO_PRO_ChangeOrder also returns FO_TF_COO_PRO_NewOrderResponse, so callers can handle
     * new and changed PRO orders with one response type.
     */
    @POST("FO_TF_COO_PRO_NewOrder")
    Call<FO_TF_COO_PRO_NewOrderResponse> FO_TF_COO_PRO_NewOrder(@Body FO_TF_COO_PRO_NewOrderRequest _body);

    /**
     * It changes a COO_NO order with its own request and response classes.
     */
    @POST("FO_TF_COO_NO_ChangeOrder")
    Call<FO_TF_COO_NO_ChangeOrderResponse> FO_TF_COO_NO_ChangeOrder(@Body FO_TF_COO_NO_ChangeOrderRequest _body);

    /**
     * This is one of two overloads on the COO_NO cancel endpoint; a TF_COO_NO_CancelOrderRequest
     * argument selects it.
     */
    @POST("FO_TF_COO_NO_CancelOrder")
    Call<TF_COO_NO_CancelOrderResponse> FO_TF_COO_NO_CancelOrder(@Body TF_COO_NO_CancelOrderRequest _body);

    /**
     * A TF_OE_CancelOrderRequest argument selects this overload, and the reply is read with the
     * same response class as FO_TF_OE_CancelOrder.
     */
    @POST("FO_TF_COO_NO_CancelOrder")
    Call<TF_OE_CancelOrderResponse> FO_TF_COO_NO_CancelOrder(@Body TF_OE_CancelOrderRequest _body);

    /**
     * FO_TF_COO_GTD_ChangeOrder reuses FO_TF_COO_GTD_NewOrderResponse, so new and changed GTD
     * orders return the same shape.
     */
    @POST("FO_TF_COO_GTD_NewOrder")
    Call<FO_TF_COO_GTD_NewOrderResponse> FO_TF_COO_GTD_NewOrder(@Body FO_TF_COO_GTD_NewOrderRequest _body);

    /**
     * It lists COO orders. FO_TF_COO_Get_OrderInfoDetail fetches the detail of one entry.
     */
    @POST("FO_TF_COO_Get_OrderInfo")
    Call<FO_TF_COO_Get_OrderInfoResponse> FO_TF_COO_Get_OrderInfo(@Body FO_TF_COO_Get_OrderInfoRequest _body);

    /**
     * It returns the detail view, parsed as FO_TF_COO_Get_OrderInfoDetailResponse.
     */
    @POST("FO_TF_COO_Get_OrderInfoDetail")
    Call<FO_TF_COO_Get_OrderInfoDetailResponse> FO_TF_COO_Get_OrderInfoDetail(@Body FO_TF_COO_Get_OrderInfoDetailRequest _body);

    /**
     * This has the same path and request type as FO_TF_COO_CancelOrderRes. Here the reply is
     * parsed only as GeneralAPIResponse. As with every Call here, a non-2xx reply leaves body()
     * null and puts the content in errorBody().
     */
    @POST("FO_TF_COO_CancelOrder")
    Call<GeneralAPIResponse> FO_TF_COO_CancelOrder(@Body FO_TF_OE_CancelOrderRequest _body);

    /**
     * This reads the same cancel reply into FO_TF_COO_CancelOrderResponse instead of the general
     * response. The Call type alone decides how the body is parsed.
     */
    @POST("FO_TF_COO_CancelOrder")
    Call<FO_TF_COO_CancelOrderResponse> FO_TF_COO_CancelOrderRes(@Body FO_TF_OE_CancelOrderRequest _body);

    /**
     * It reads watch list info into FO_TF_SQ_WL_GetInfoResponse.
     */
    @POST("FO_TF_SQ_WL_GetInfo")
    Call<FO_TF_SQ_WL_GetInfoResponse> FO_TF_SQ_WL_GetInfo(@Body FO_TF_SQ_WL_GetInfoRequest body);

    /**
     * It reads NAVL info into FO_TF_SQ_NAVL_GetInfoResponse.
     */
    @POST("FO_TF_SQ_NAVL_GetInfo")
    Call<FO_TF_SQ_NAVL_GetInfoResponse> FO_TF_SQ_NAVL_GetInfo(@Body FO_TF_SQ_NAVL_GetInfoRequest body);

    /**
     * It returns intraday data for a stock as FO_TF_SQ_StockIntradayResponse.
     */
    @POST("FO_TF_SQ_StockIntraday")
    Call<FO_TF_SQ_StockIntradayResponse> FO_TF_SQ_StockIntraday(@Body FO_TF_SQ_StockIntradayRequest body);

    /*
     * Get Server Time
     *  - RequestParam only.
     */
    @POST("FO_TF_COMMON_GetServerTime")
    Call<FO_TF_COMMON_GetServerTimeResponse> FO_TF_COMMON_GetServerTime(@Body RequestParam _body);

    /*
     *  This method is intended to get all list of orders
     */
    @POST("FO_TF_OS_Get_OrderInfo")
    Call<FO_TF_OS_Get_OrderInfoResponse> FO_TF_OS_Get_OrderInfo(@Body FO_TF_OS_Get_OrderInfoRequest _body);

    /*
     *  This method is used to get detail of a transaction
     */
    @POST("FO_TF_OS_SEL_OrderInfoExecTrans")
    Call<FO_TF_OS_SEL_OrderInfoExecTrans_Response> FO_TF_OS_SEL_OrderInfoExecTrans(@Body FO_TF_OS_SEL_OrderInfoExecTrans_Request _body);

    /*
     *  This method is used to get the child orders of an order
     */
    @POST("FO_TF_OS_SEL_SubOrderInfo")
    Call<FO_TF_OS_SEL_SubOrderInfoResponse> FO_TF_OS_SEL_SubOrderInfo(@Body FO_TF_OS_SEL_SubOrderInfoRequest _body);

    // get the history
    @POST("FO_TF_OS_Get_OrderStatusList")
    Call<FO_TF_OS_Get_OrderStatusListResponse> FO_TF_OS_Get_OrderStatusList(@Body FO_TF_OS_Get_OrderStatusListRequest _body);

    /**
     * It reads only the general response, so the caller gets no endpoint-specific fields.
     */
    @POST("FO_TF_OE_CheckApprovalAccount")
    Call<GeneralAPIResponse> FO_TF_OE_CheckApprovalAccount(@Body FO_TF_OE_CheckApprovalAccountRequest _body);

    /*
     *
     * Get credit broker info
     *
     */
    @POST("FO_TF_OE_GUA_GetCreditBrokerInfo")
    Call<FO_TF_OE_GUA_GetCreditBrokerInfoResponse> FO_TF_OE_GUA_GetCreditBrokerInfo(@Body RequestParam request);

    /*
     *
     * Get customer credit line info
     *
     */
    @POST("FO_TF_OE_GUA_GetCustomerCreditLineInfo")
    Call<FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse> FO_TF_OE_GUA_GetCustomerCreditLineInfo(@Body FO_TF_OE_GUA_GetCustomerCreditLineInfoRequest body);

    /*
     *
     * Get customer credit line status
     *
     */
    @POST("FO_TF_OE_GUA_GetCustomerCreditLineStatus")
    Call<FO_TF_OE_GUA_GetCustomerCreditLineStatusResponse> FO_TF_OE_GUA_GetCustomerCreditLineStatus(@Body FO_TF_OE_GUA_GetCustomerCreditLineStatusRequest body);

    /**
     * This endpoint, FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNo and
     * FO_TF_OE_GUA_AddCreditAmountForAccountNo all share one request class and one response class.
     * Each sends the same shape to a different path.
     */
    @POST("FO_TF_OE_GUA_RequestAddCreditAmountForCustodyCD")
    Call<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse> FO_TF_OE_GUA_RequestAddCreditAmountForCustodyCD(@Body FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest body);


    /**
     * It uses the same request and response classes as the two credit amount calls around it.
     */
    @POST("FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNo")
    Call<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse> FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNo(@Body FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest request);

    /**
     * It reuses the retrieve-credit request and response classes for the add-amount endpoint.
     */
    @POST("FO_TF_OE_GUA_AddCreditAmountForAccountNo")
    Call<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse> FO_TF_OE_GUA_AddCreditAmountForAccountNo(@Body FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest request);


    /*
     * Get the transaction status of PUT THROUGH ORDER
     */
    @POST("FO_TF_OE_PT_Get_PutThroughOrderStatus")
    Call<FO_TF_OE_PT_Get_PutThroughOrderResponse> FO_TF_OE_PT_Get_PutThroughOrderStatus(@Body FO_TF_OE_PT_Get_PutThroughOrderRequestStatus request);

    /*
     * Cancel one transaction of PUT THROUGH ORDER
     */
    @POST("FO_TF_OE_PT_Cancel_PutThroughOrder")
    Call<FO_TF_OE_PT_Cancel_PutThroughOrderResponse> FO_TF_OE_PT_Cancel_PutThroughOrder(@Body FO_TF_OE_PT_Cancel_PutThroughOrderRequest request);

    /*
     * Get the PUT THROUGH ORDER history
     */ @POST("FO_TF_OE_PT_Get_PutThroughOrderHistory")
    Call<FO_TF_OE_PT_Get_PutThroughOrderResponse> FO_TF_OE_PT_Get_PutThroughOrderHistory(@Body FO_TF_OE_PT_Get_PutThroughOrderRequest request);

    /*
     * Create a new PUT THROUGH ORDER
     */ @POST("FO_TF_OE_PT_New_PutThroughOrder")
    Call<FO_TF_OE_PT_New_PutThroughOrderResponse> FO_TF_OE_PT_New_PutThroughOrder(@Body FO_TF_OE_PT_New_PutThroughOrderRequest request);


    /*
     * Get stock trading balance of a custody code for PUT THROUGH ORDER
     */
    @POST("FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD")
    Call<FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Response> FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD(@Body FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Request request);

    /**
     * It reads deal info into TF_OS_DealInfoResponse.
     */
    @POST("FO_TF_OS_Get_DealInfo")
    Call<TF_OS_DealInfoResponse> FO_TF_OS_Get_DealInfo(@Body TF_OS_DealInfoRequest _body);


    /**
     * This is the single-order OE entry; FO_TF_OE_NewOrderList sends a list.
     */
    @POST("FO_TF_OE_NewOrder")
    Call<FO_TF_OE_NewOrderResponse> FO_TF_OE_NewOrder(@Body FO_TF_OE_NewOrderRequest _body);

    /**
     * FO_TF_COO_ST_ChangeOrder returns the same FO_TF_COO_ST_NewOrderResponse, so one handler can
     * serve both calls.
     */
    @POST("FO_TF_COO_ST_NewOrder")
    Call<FO_TF_COO_ST_NewOrderResponse> FO_TF_COO_ST_NewOrder(@Body FO_TF_COO_ST_NewOrderRequest _body);

    /**
     * It changes an ST order and reads the reply with the ST new-order response class.
     */
    @POST("FO_TF_COO_ST_ChangeOrder")
    Call<FO_TF_COO_ST_NewOrderResponse> FO_TF_COO_ST_ChangeOrder(@Body FO_TF_COO_ST_ChangeOrderRequest _body);

    /**
     * The request and response are the TSO classes, while the path uses the TS prefix.
     */
    @POST("FO_TF_COO_TS_NewOrder")
    Call<FO_TF_COO_TSO_NewOrderResponse> FO_TF_COO_TS_NewOrder(@Body FO_TF_COO_TSO_NewOrderRequest _body);

    /**
     * It sends the TSO change request and reads the reply as FO_TF_COO_TS_NewOrderResponse, a
     * different class from the TSO response returned by FO_TF_COO_TS_NewOrder.
     */
    @POST("FO_TF_COO_TS_ChangeOrder")
    Call<FO_TF_COO_TS_NewOrderResponse> FO_TF_COO_TS_ChangeOrder(@Body FO_TF_COO_TSO_ChangeOrderRequest _body);

    /**
     * It sends the PRO change request and reads the reply as the PRO new-order response.
     */
    @POST("FO_TF_COO_PRO_ChangeOrder")
    Call<FO_TF_COO_PRO_NewOrderResponse> FO_TF_COO_PRO_ChangeOrder(@Body FO_TF_COO_PRO_ChangeOrderRequest _body);


    /**
     * It sends the GTD change request and reads the reply as the GTD new-order response.
     */
    @POST("FO_TF_COO_GTD_ChangeOrder")
    Call<FO_TF_COO_GTD_NewOrderResponse> FO_TF_COO_GTD_ChangeOrder(@Body FO_TF_COO_GTD_ChangeOrderRequest _body);


    /**
     * This is one of two bindings of the OE list cancel endpoint. It uses the
     * FO_OE_Cancel_OrderList request and response.
     */
    @POST("FO_TF_OE_CancelOrderList")
    Call<FO_OE_Cancel_OrderListResponse> FO_TF_OE_CancelOrderList(@Body FO_OE_Cancel_OrderListRequest _body);

    /**
     * This shares its path with FO_TF_OE_CancelOrderList but sends TF_OE_CancelTrading and reads
     * FO_TF_COO_NO_CancelOrderListResponse.
     */
    @POST("FO_TF_OE_CancelOrderList")
    Call<FO_TF_COO_NO_CancelOrderListResponse> FO_TF_OE_NO_CancelOrderList(@Body TF_OE_CancelTrading _body);

    /**
     * It changes an OE order with its own request and response classes.
     */
    @POST("FO_TF_OE_ChangeOrder")
    Call<FO_TF_OE_ChangeOrderResponse> FO_TF_OE_ChangeOrder(@Body FO_TF_OE_ChangeOrderRequest _body);

    /**
     * Lấy mua bán phát hành thêm
     */
    @POST("FO_TF_OE_FUND_Get_Register_List")
    Call<FO_TF_OE_FUND_Get_Register_ListResponse> FO_TF_OE_FUND_Get_Register_List(@Body FO_TF_OE_FUND_Get_Register_ListRequest _body);

    @POST("FO_TF_OE_FUND_ActionRequest")
    Call<FO_TF_OE_FUND_ActionResponse> FO_TF_OE_FUND_Action(@Body FO_TF_OE_FUND_ActionRequest _body);

    /**
     * Lấy mua bán pha chao
     */
    @POST("FO_TF_OE_AUC_Get_Reg_Auction_List")
    Call<FO_TF_OE_AUC_Get_Reg_Auction_ListResponse> FO_TF_OE_AUC_Get_Reg_Auction_List(@Body FO_TF_OE_AUC_Get_Reg_Auction_ListRequest _body);

    /**
     * It performs an action on an auction registration and reads FO_TF_OE_AUC_ActionResponse.
     */
    @POST("FO_TF_OE_AUC_Action")
    Call<FO_TF_OE_AUC_ActionResponse> FO_TF_OE_AUC_Action(@Body FO_TF_OE_AUC_ActionRequest _body);

    /**
     * New perfect Advertising
     */
    @POST("FO_TF_OE_PA_New_Advertising")
    Call<FO_TF_OE_PA_New_AdvertisingResponse> FO_TF_OE_PA_New_Advertising(@Body FO_TF_OE_PA_New_AdvertisingRequest _body);

    /**
     * Get current list perfect Advertising
     */
    @POST("FO_TF_OE_PA_Get_AdvertisingStatus")
    Call<FO_TF_OE_PA_Get_AdvertisingResponse> FO_TF_OE_PA_Get_AdvertisingStatus(@Body FO_TF_OE_PA_Get_AdvertisingRequestStatus _body);

    /**
     * Get HISTORY list perfect Advertising
     */
    @POST("FO_TF_OE_PA_Get_AdvertisingHistory")
    Call<FO_TF_OE_PA_Get_AdvertisingResponse> FO_TF_OE_PA_Get_AdvertisingHistory(@Body FO_TF_OE_PA_Get_AdvertisingRequest _body);

    /**
     * Cancel an advertisement
     */
    @POST("FO_TF_OE_PA_Cancel_Advertising")
    Call<FO_TF_OE_PA_Cancel_AdvertisingResponse> FO_TF_OE_PA_Cancel_Advertising(@Body FO_TF_OE_PA_Cancel_AdvertisingRequest _body);

    /**
     * Get MARKET TRANSACTIONS HISTORY LIST
     */
    @POST("FO_TF_MI_GetMarketTransactionsHistory")
    Call<FO_TF_MI_GetMarketTransactionsHistoryResponse> FO_TF_MI_GetMarketTransactionsHistory(@Body FO_TF_MI_GetMarketTransactionsHistoryRequest _body);

    /**
     * Get AUCTION LIST
     */
    @POST("FO_TF_OE_AUC_Get_Auction_List")
    Call<FO_TF_OE_AUC_Get_Auction_ListResponse> FO_TF_OE_AUC_Get_Auction_List(@Body FO_TF_OE_AUC_Get_Auction_ListRequest _body);

    /**
     * This is the list form of the mortgage sell request; FO_TF_OE_New_MortageSell sends a single
     * one.
     */
    @POST("FO_TF_OE_NewOrderList_MortageSell")
    Call<FO_TF_OE_NewOrderList_MortageSellResponse> FO_TF_OE_NewOrderList_MortageSell(@Body FO_TF_OE_NewOrderList_MortageSellRequest _body);

    /**
     * It sends one mortgage sell request and reads FO_TF_OE_New_MortageSellResponse.
     */
    @POST("FO_TF_OE_New_MortageSell")
    Call<FO_TF_OE_New_MortageSellResponse> FO_TF_OE_New_MortageSell(@Body FO_TF_OE_New_MortageSellRequest _body);

}
