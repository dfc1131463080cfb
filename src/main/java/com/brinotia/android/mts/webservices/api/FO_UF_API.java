/*
 * Declares, for Retrofit, the HTTP POST calls the app makes to one backend, grouped by the prefix
 * in each path such as RIR, AS, MT, ST, CA, SAV, OTH, NRS, MI, QRY and RPT. Retrofit builds an
 * implementation of this interface at run time. Each method turns its single @Body argument into
 * the request body with the converter that Retrofit instance was given, and parses the reply into
 * the declared response type. Nothing is sent until the caller runs the returned Call with
 * execute() or enqueue(). The interface holds no state, and the base URL, headers and converters
 * all come from the Retrofit instance that creates it. Several groups pair a Create or New path
 * with a Submit path, and the interface does not tie such pairs together or enforce their order.
 */
package com.brinotia.android.mts.webservices.api;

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
import com.brinotia.android.mts.dto.account.FO_UF_CA_CancelAdvanceResponse;
import com.brinotia.android.mts.dto.account.FO_UF_CA_CancelAdvanceSatusRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceFeeRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceFeeResponse;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceHistoryRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceHistoryResponse;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceInfoRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceInfoResponse;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceStatusRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceStatusResponse;
import com.brinotia.android.mts.dto.account.FO_UF_CA_NewCashAdvanceRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_NewCashAdvanceResponse;
import com.brinotia.android.mts.dto.account.FO_UF_CA_NewCashAdvance_V2Request;
import com.brinotia.android.mts.dto.account.FO_UF_CA_NewCashAdvance_V2Response;
import com.brinotia.android.mts.dto.account.FO_UF_CA_SellOrderInfoDetailRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_SellOrderInfoDetailResponse;
import com.brinotia.android.mts.dto.account.FO_UF_CA_SubmitNewRequestRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_SubmitNewRequestResponse;
import com.brinotia.android.mts.dto.account.FO_UF_MT_GetConfigMoneyTransferRequest;
import com.brinotia.android.mts.dto.account.FO_UF_MT_GetConfigMoneyTransferResponse;
import com.brinotia.android.mts.dto.account.FO_UF_MT_GetCustomerLookupRequest;
import com.brinotia.android.mts.dto.account.FO_UF_MT_GetCustomerLookupResponse;
import com.brinotia.android.mts.dto.account.FO_UF_MT_NewMoneyTransferRequest;
import com.brinotia.android.mts.dto.account.FO_UF_MT_NewMoneyTransferResponse;
import com.brinotia.android.mts.dto.account.FO_UF_MT_SubmitCancelMoneyTransferRequest;
import com.brinotia.android.mts.dto.account.FO_UF_MT_SubmitCancelMoneyTransferResponse;
import com.brinotia.android.mts.dto.account.FO_UF_OC_CHK_ConfirmCodeRequest;
import com.brinotia.android.mts.dto.account.FO_UF_OC_CHK_ConfirmCodeResponse;
import com.brinotia.android.mts.dto.account.UF_MT_CancelMoneyTransferRequest;
import com.brinotia.android.mts.dto.account.UF_MT_CancelMoneyTransferResponse;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferBalanceRequest;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferBalanceResponse;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferHistoryRequest;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferHistoryResponse;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferStatusRequest;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferStatusResponse;
import com.brinotia.android.mts.dto.account.cc.FO_UF_LANG_SwitchLanguageRequest;
import com.brinotia.android.mts.dto.account.cc.FO_UF_LANG_SwitchLanguageResponse;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_GetNewsResearchCategoryRequest;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_GetNewsResearchCategoryResponse;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsDetailDataRequest;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsDetailDataResponse;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataRequest;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataResponse;
import com.brinotia.android.mts.dto.news.UF_NRS_BreakingNewsRequest;
import com.brinotia.android.mts.dto.news.UF_NRS_BreakingNewsResponse;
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
import com.brinotia.android.mts.dto.stock.FO_UF_ST_GetMarginRateRequest;
import com.brinotia.android.mts.dto.stock.FO_UF_ST_GetMarginRateResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_AS_GetNotificationRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_AS_GetNotificationResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_MT_GetMaxTransferAmountRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_MT_GetMaxTransferAmountResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_OC_Get_OrderConfirmationHistoryRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_OC_Get_OrderConfirmationHistoryResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_OC_Get_OrderConfirmationStatusRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_OC_Get_OrderConfirmationStatusResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_OC_SignOrderListRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_OC_SignOrderListResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_KH_CreateRequestForIndentureConfirmationRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_KH_CreateRequestForIndentureConfirmationResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_KH_GetListIndentureRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_KH_GetListIndentureResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_SAV_GetSavingTypeRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_OTH_SAV_GetSavingTypeResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_GetAccountInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_GetAccountInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_GetRoomMarginRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_GetRoomMarginResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_VMR_0001Request;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_VMR_0001Response;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_VMR_9000Request;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_VMR_9000Response;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetHistoryOrStatusRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetHistoryOrStatusResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetRightInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetRightInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_NewRightInfoRegistrationRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_NewRightInfoRegistrationResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_RefuseRightRegistrationRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_RefuseRightRegistrationResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_SubmitRightInfoRegistrationRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_SubmitRightInfoRegistrationRespone;
import com.brinotia.android.mts.dto.trading.FO_UF_RPT_GetAssetInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_RPT_GetAssetInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_RPT_GetLoanInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_RPT_GetLoanInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_CancelStockTransferRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_CancelStockTransferResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferHistoryRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferHistoryResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferStatusRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferStatusResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_Get_ValCanTransFromMarginRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_Get_ValCanTransFromMarginResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_NewStockTransferRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_NewStockTransferResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_SubmitStockTransferRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_SubmitStockTransferResponse;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_CreateRequestForCashOutRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_CreateRequestForCashOutResponse;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_CreateRequestForSavingRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_CreateRequestForSavingResponse;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetCashOutHistoryRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetCashOutHistoryResponse;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetEstimatedSavingCashOutRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetEstimatedSavingCashOutResponse;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetSavingBooksRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetSavingBooksResponse;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_SubmitRequestForCashOutResponse;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_SubmitRequestForSavingResponse;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_SAV_DiscountLoanRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_SAV_DiscountLoanResponse;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_SAV_PayDiscountLoanRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_SAV_PayDiscountLoanResponse;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_SAV_SavingBookDetailRequest;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_SAV_SavingBookDetailResponse;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.FO_UF_NRS_GetNewsResearchRequest;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.FO_UF_NRS_GetNewsResearchResponse;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.FO_UF_NRS_SearchNewsResearchRequest;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.FO_UF_NRS_SearchNewsResearchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each path string has no leading slash, so Retrofit resolves it relative to the base URL and
 * appends it to that URL's path when the base URL ends with a slash. Only the annotation path
 * decides the endpoint; the Java method name plays no part. That is why differently named methods
 * here can hit the same path, and why editing a path string changes the server call even when the
 * method name stays the same.
 */
public interface FO_UF_API {

    // Register for new right
    @POST("FO_UF_RIR_GetRightInfo")
    Call<FO_UF_RIR_GetRightInfoResponse> FO_UF_RIR_GetRightInfo(@Body FO_UF_RIR_GetRightInfoRequest data);

    /**
     * Submit step for right registration. Its request and response types are reused by
     * FO_UF_RIR_SubmitRefuseRightInfoRegistration further down, so a field added to either type
     * changes both requests.
     */
    @POST("FO_UF_RIR_SubmitRightInfoRegistration")
    Call<FO_UF_RIR_SubmitRightInfoRegistrationRespone> FO_UF_RIR_SubmitRightInfoRegistration(@Body FO_UF_RIR_SubmitRightInfoRegistrationRequest data);

    /**
     * The Java name here differs from the path: callers use getNotification, while the request
     * goes to FO_UF_AS_GetNotification.
     */
    @POST("FO_UF_AS_GetNotification")
    Call<FO_UF_AS_GetNotificationResponse>getNotification(@Body FO_UF_AS_GetNotificationRequest data);

    /**
     * In Retrofit the returned Call is single-use, and running it twice throws
     * IllegalStateException. A retry or refresh therefore needs clone() or a fresh call to this
     * method; this holds for every method in the interface.
     */
    @POST("FO_UF_MT_GetMaxTransferAmount")
    Call<FO_UF_MT_GetMaxTransferAmountResponse> FO_UF_MT_GetMaxTransferAmount(@Body FO_UF_MT_GetMaxTransferAmountRequest data);

    /**
     * Status and history of order confirmation use separate request and response types, so the two
     * are not interchangeable even though they share the OC prefix.
     */
    @POST("FO_UF_OC_Get_OrderConfirmationStatus")
    Call<FO_UF_OC_Get_OrderConfirmationStatusResponse>FO_UF_OC_Get_OrderConfirmationStatus(@Body FO_UF_OC_Get_OrderConfirmationStatusRequest data);

    /**
     * History query for order confirmation. It is paired with the status path above, which takes
     * its own request type.
     */
    @POST("FO_UF_OC_Get_OrderConfirmationHistory")
    Call<FO_UF_OC_Get_OrderConfirmationHistoryResponse> FO_UF_OC_Get_OrderConfirmationHistory(@Body FO_UF_OC_Get_OrderConfirmationHistoryRequest data);

    /**
     * Posts a sign request for a list of orders. The result is parsed into a type specific to this
     * path, rather than the shared ResponseData used by the simple notifier writes.
     */
    @POST("FO_UF_OC_SignOrderList")
    Call<FO_UF_OC_SignOrderListResponse>FO_UF_OC_SignOrderList(@Body FO_UF_OC_SignOrderListRequest data);

    /**
     * Response type names in the MI group end in Respone. The spelling must match the imported DTO
     * classes, so renaming one means renaming its import and every use.
     */
    @POST("FO_UF_MI_GetStockPicksCategory")
    Call<FO_UF_MI_GetStockPicksCategoryRespone> FO_UF_MI_GetStockPicksCategory(@Body FO_UF_MI_GetStockPicksCategoryRequest data);

    /**
     * Call.cancel() stops a pending call, and an enqueued callback then gets onFailure instead of
     * onResponse. Screens that close before a reply can cancel this or any other call here that
     * way.
     */
    @POST("FO_UF_MI_GetStockPicks")
    Call<FO_UF_MI_GetStockPicksRespone> FO_UF_MI_GetStockPicks(@Body FO_UF_MI_GetStockPicksRequest data);

    /**
     * With enqueue(), Retrofit on Android delivers the callback on the main thread by default. A
     * handler for this or any other method may update views directly, but it must not block.
     */
    @POST("FO_UF_MI_GetMarketInSightCall")
    Call<FO_UF_MI_GetMarketInSightCallRespone> FO_UF_MI_GetMarketInSightCall(@Body FO_UF_MI_GetMarketInSightCallRequest data);

    /**
     * An HTTP error status does not make execute() throw. Retrofit returns a Response whose
     * isSuccessful() is false and whose body() is null, so callers must check before reading the
     * parsed OHLCV data.
     */
    @POST("FO_UF_MI_GetOHLCV")
    Call<FO_UF_MI_GetOHLCVRespone> FO_UF_MI_GetOHLCV(@Body FO_UF_MI_GetOHLCVRequest data);

    /**
     * Network failures, by contrast, surface as IOException from execute() or as onFailure with
     * enqueue(), apart from the server's own error statuses.
     */
    @POST("FO_UF_MI_GetTechnicalView")
    Call<FO_UF_MI_GetTechnicalViewRespone> FO_UF_MI_GetTechnicalView(@Body FO_UF_MI_GetTechnicalViewRequest data);

    /**
     * Same path, request type and response type as getLatestNews near the end of the interface, so
     * the two methods send the same request. Editing one path leaves the other unchanged.
     */
    @POST("FO_UF_NLS_GetLatestNews")
    Call<UF_NRS_BreakingNewsResponse> FO_UF_NLS_GetLatestNews(@Body UF_NRS_BreakingNewsRequest data);

    /**
     * Stock-transfer history. The ST group is split across two places: the info, margin and
     * new-transfer calls sit in the FO_UF_ST_ fold further down.
     */
    @POST("FO_UF_ST_GetStockTransferHistory")
    Call<FO_UF_ST_GetStockTransferHistoryResponse> FO_UF_ST_GetStockTransferHistory(@Body FO_UF_ST_GetStockTransferHistoryRequest data);

    /**
     * Status query for stock transfers, kept apart from history by its own request and response
     * types.
     */
    @POST("FO_UF_ST_GetStockTransferStatus")
    Call<FO_UF_ST_GetStockTransferStatusResponse> FO_UF_ST_GetStockTransferStatus(@Body FO_UF_ST_GetStockTransferStatusRequest data);

    /**
     * Cancels a stock transfer and parses the reply into its own response type rather than
     * ResponseData.
     */
    @POST("FO_UF_ST_CancelStockTransfer")
    Call<FO_UF_ST_CancelStockTransferResponse> FO_UF_ST_CancelStockTransfer(@Body FO_UF_ST_CancelStockTransferRequest data);

    /**
     * Submit step of a stock transfer. FO_UF_ST_NewStockTransfer further down is the create step,
     * with different DTOs, and nothing here orders the two calls.
     */
    @POST("FO_UF_ST_SubmitStockTransfer")
    Call<FO_UF_ST_SubmitStockTransferResponse> FO_UF_ST_SubmitStockTransfer(@Body FO_UF_ST_SubmitStockTransferRequest data);

    /**
     * Checks a confirmation code and returns the shared ResponseData.
     * FO_UF_OC_CHK_ConfirmCodeRequest is also the body for FO_UF_MT_SubmitNewRequest and for the
     * SAV and KH submit calls, so a field added to it is sent on all of them.
     */
    @POST("FO_UF_OC_CHK_ConfirmCode")
    Call<ResponseData> FO_UF_OC_CHK_ConfirmCode(@Body FO_UF_OC_CHK_ConfirmCodeRequest data);

    /**
     * The Java name getNotifier differs from the path FO_UF_AS_GetNotifier. This call reads
     * notifier data, while the New, Update, Delete and Confirm calls below change it.
     */
    @POST("FO_UF_AS_GetNotifier")
    Call<FO_UF_AS_GetNotifierRespone>getNotifier(@Body FO_UF_AS_GetNotifierRequest data);

    /**
     * Notifier creation is split by kind, with index notifiers here and price notifiers next. Each
     * kind has its own request type, but both return ResponseData.
     */
    @POST("FO_UF_AS_NewIndexNotifier")
    Call<ResponseData>FO_UF_AS_NewIndexNotifier(@Body FO_UF_AS_NewIndexNotifier_Request data);

    /**
     * Price-notifier counterpart of the index create call above. Only the request type and path
     * differ; the reply is read the same way.
     */
    @POST("FO_UF_AS_NewPriceNotifier")
    Call<ResponseData>FO_UF_AS_NewPriceNotifier(@Body FO_UF_AS_NewPriceNotifier_Request data);

    /**
     * Update takes a request type separate from create, even for the same notifier kind, so the
     * two bodies can carry different fields.
     */
    @POST("FO_UF_AS_UpdateIndexNotifier")
    Call<ResponseData>FO_UF_AS_UpdateIndexNotifier(@Body FO_UF_AS_UpdateIndexNotifier_Request data);

    /**
     * Update for a price notifier, mirroring the index update above with its own request type.
     */
    @POST("FO_UF_AS_UpdatePriceNotifier")
    Call<ResponseData> FO_UF_AS_UpdatePriceNotifier(@Body FO_UF_AS_UpdatePriceNotifier_Request data);

    /**
     * Delete has one request type for both notifier kinds, unlike create and update, which are
     * split into index and price.
     */
    @POST("FO_UF_AS_DeleteNotifier")
    Call<ResponseData> FO_UF_AS_DeleteNotifier(@Body FO_UF_AS_DeleteNotifier_Request data);

    /**
     * Lists registered notifiers and parses the reply into its own typed response rather than
     * ResponseData.
     */
    @POST("FO_UF_AS_GetNotifierRegistered")
    Call<FO_UF_AS_GetNotifierRegistered_Response> FO_UF_AS_GetNotifierRegistered(@Body FO_UF_AS_GetNotifierRegistered_Request data);

    /**
     * The path ends in GetNotifierHistory, while the DTOs are named for index-notifier history.
     * The path decides the endpoint, and the DTO names decide only the Java types.
     */
    @POST("FO_UF_AS_GetNotifierHistory")
    Call<FO_UF_AS_GetIndexNotifierRegisteredHistory_Response> FO_UF_AS_GetNotifierHistory(@Body FO_UF_AS_GetIndexNotifierRegisteredHistory_Request data);

    /**
     * Confirm step for notifiers. Like the other notifier writes, it returns ResponseData.
     */
    @POST("FO_UF_AS_ConfirmNotifier")
    Call<ResponseData> FO_UF_AS_ConfirmNotifier(@Body FO_UF_AS_ConfirmNotifier_Request data);

    /**
     * Submits cancellation of a money transfer. cancelMoneyTransfer further down posts to a
     * different path, FO_UF_MT_CancelMoneyTransfer, with UF_MT_ DTOs.
     */
    @POST("FO_UF_MT_SubmitCancelMoneyTransfer")
    Call<FO_UF_MT_SubmitCancelMoneyTransferResponse> FO_UF_MT_SubmitCancelMoneyTransfer(@Body FO_UF_MT_SubmitCancelMoneyTransferRequest data);

    /**
     * Sends the shared confirmation-code request but parses the reply as
     * FO_UF_OC_CHK_ConfirmCodeResponse instead of ResponseData, so callers get a typed result from
     * this submit.
     */
    @POST("FO_UF_MT_SubmitNewRequest")
    Call<FO_UF_OC_CHK_ConfirmCodeResponse>FO_UF_MT_SubmitNewRequest(@Body FO_UF_OC_CHK_ConfirmCodeRequest data);

    /**
     * Same path and types as getNewsResearchCategory just below, so both methods send an identical
     * request.
     */
    @POST("FO_UF_NRS_GetNewsResearchCategory")
    Call<FO_UF_NRS_GetNewsResearchCategoryResponse> FO_UF_NRS_GetNewsResearchCategory(@Body FO_UF_NRS_GetNewsResearchCategoryRequest data);

    /**
     * Second binding of the category path under a camel-case name. Callers may use either name
     * with the same result.
     */
    @POST("FO_UF_NRS_GetNewsResearchCategory")
    Call<FO_UF_NRS_GetNewsResearchCategoryResponse> getNewsResearchCategory(@Body FO_UF_NRS_GetNewsResearchCategoryRequest data);

    /**
     * News research list. Its request and response types come from the marketinsight view package,
     * not from the dto packages.
     */
    @POST("FO_UF_NRS_GetNewsResearch")
    Call<FO_UF_NRS_GetNewsResearchResponse> FO_UF_NRS_GetNewsResearch(@Body FO_UF_NRS_GetNewsResearchRequest data);

    /**
     * Detail for one news research item, with request and response types from dto.news.
     */
    @POST("FO_UF_NRS_GetNewsResearchDetail")
    Call<FO_UF_NRS_ResearchNewsDetailDataResponse> FO_UF_NRS_GetNewsResearchDetail(@Body FO_UF_NRS_ResearchNewsDetailDataRequest data);

    /**
     * The top-view list reuses the search request and response types. A change to
     * FO_UF_NRS_SearchNewsResearchRequest therefore alters this request as well as
     * searchNewsResearch.
     */
    @POST("FO_UF_NRS_GetNewsResearch_TopView")
    Call<FO_UF_NRS_SearchNewsResearchResponse> FO_UF_NRS_GetNewsResearch_TopView(@Body FO_UF_NRS_SearchNewsResearchRequest data);

    /**
     * searchNewsResearch is overloaded on its body type, and Java picks this version when the
     * argument's static type is FO_UF_NRS_SearchNewsResearchRequest. Both versions post to the
     * same path but parse the reply into different types.
     */
    @POST("FO_UF_NRS_SearchNewsResearch")
    Call<FO_UF_NRS_SearchNewsResearchResponse> searchNewsResearch(@Body FO_UF_NRS_SearchNewsResearchRequest data);

    /**
     * Chosen at compile time for an FO_UF_NRS_ResearchNewsResearchDataRequest argument. The same
     * reply path is parsed into FO_UF_NRS_ResearchNewsResearchDataResponse, so which fields get
     * filled depends on the overload chosen.
     */
    @POST("FO_UF_NRS_SearchNewsResearch")
    Call<FO_UF_NRS_ResearchNewsResearchDataResponse> searchNewsResearch(@Body FO_UF_NRS_ResearchNewsResearchDataRequest data);

    /**
     * Customer lookup in the MT group. It sits apart from the other money-transfer calls, which
     * are spread over the FO_UF_MT_ folds below.
     */
    @POST("FO_UF_MT_GetCustomerLookup")
    Call<FO_UF_MT_GetCustomerLookupResponse> FO_UF_MT_GetCustomerLookup(@Body FO_UF_MT_GetCustomerLookupRequest data);

    //<editor-fold desc="FO_UF_SAV_">
    @POST("FO_UF_SAV_DiscountLoan")
    Call<FO_UF_SAV_DiscountLoanResponse> FO_UF_SAV_DiscountLoan(@Body FO_UF_SAV_DiscountLoanRequest data);

    /**
     * Pays a discount loan. It belongs to the SAV fold, together with DiscountLoan above and
     * SavingBookDetail below.
     */
    @POST("FO_UF_SAV_PayDiscountLoan")
    Call<FO_UF_SAV_PayDiscountLoanResponse> FO_UF_SAV_PayDiscountLoan(@Body FO_UF_SAV_PayDiscountLoanRequest data);

    /**
     * Detail for one saving book. The list of books comes from FO_UF_OTH_SAV_GetSavingBooks in the
     * OTH fold.
     */
    @POST("FO_UF_SAV_SavingBookDetail")
    Call<FO_UF_SAV_SavingBookDetailResponse> FO_UF_SAV_SavingBookDetail(@Body FO_UF_SAV_SavingBookDetailRequest data);
//</editor-fold>

    //<editor-fold desc="FO_UF_OTH_">
    //Chuyển khoản tiền gửi có kỳ hạn
    //Tất toán tiền gửi có kỳ hạn
    //Truy vấn ví chứng khoán
    @POST("FO_UF_QRY_VMR_0001")
    Call<FO_UF_QRY_VMR_0001Response>FO_UF_QRY_VMR_0001(@Body FO_UF_QRY_VMR_0001Request data);

    //Truy vấn sổ tiền gửi có kỳ hạn
    //TRUY VẤN LỊCH SỬ TIỀN GỬI CÓ KÌ HẠN:
    @POST("FO_UF_QRY_VMR_9000")
    Call<FO_UF_QRY_VMR_9000Response>FO_UF_QRY_VMR_9000(@Body FO_UF_QRY_VMR_9000Request data);

    //APIs for Create order
    //API lấy loại giao dịch
    @POST("FO_UF_OTH_SAV_GetSavingType")
    Call<FO_UF_OTH_SAV_GetSavingTypeResponse>FO_UF_OTH_SAV_GetSavingType(@Body FO_UF_OTH_SAV_GetSavingTypeRequest data);

    //API lấy sổ tiền gửi
    @POST("FO_UF_OTH_SAV_GetSavingBooks")
    Call<FO_UF_OTH_SAV_GetSavingBooksResponse>FO_UF_OTH_SAV_GetSavingBooks(@Body FO_UF_OTH_SAV_GetSavingBooksRequest data);

    //API lấy lãi ước tính khi tất toán tiền gửi
    @POST("FO_UF_OTH_SAV_GetEstimatedSavingCashOut")
    Call<FO_UF_OTH_SAV_GetEstimatedSavingCashOutResponse>FO_UF_OTH_SAV_GetEstimatedSavingCashOut(@Body FO_UF_OTH_SAV_GetEstimatedSavingCashOutRequest data);

    //API tạo yêu cầu tất toán
    @POST("FO_UF_OTH_SAV_CreateRequestForCashOut")
    Call<FO_UF_OTH_SAV_CreateRequestForCashOutResponse>FO_UF_OTH_SAV_CreateRequestForCashOut(@Body FO_UF_OTH_SAV_CreateRequestForCashOutRequest data);

    //API tạo yêu câu chuyển khoản
    @POST("FO_UF_OTH_SAV_CreateRequestForSaving")
    Call<FO_UF_OTH_SAV_CreateRequestForSavingResponse>FO_UF_OTH_SAV_CreateRequestForSaving(@Body FO_UF_OTH_SAV_CreateRequestForSavingRequest data);

    //API xác nhận mã OTP
    @POST("FO_UF_OTH_SAV_SubmitRequestForSaving")
    Call<FO_UF_OTH_SAV_SubmitRequestForSavingResponse>FO_UF_OTH_SAV_SubmitRequestForSaving(@Body FO_UF_OC_CHK_ConfirmCodeRequest data);

    //API xác nhận mã OTP cho tất toán
    @POST("FO_UF_OTH_SAV_CreateRequestForCashOut")
    Call<FO_UF_OTH_SAV_SubmitRequestForCashOutResponse>FO_UF_OTH_SAV_SubmitRequestForCashOut(@Body FO_UF_OC_CHK_ConfirmCodeRequest data);

    //API lấy yêu cầu tất toán
    @POST("FO_UF_OTH_SAV_GetCashOutHistory")
    Call<FO_UF_OTH_SAV_GetCashOutHistoryResponse>FO_UF_OTH_SAV_GetCashOutHistory(@Body FO_UF_OTH_SAV_GetCashOutHistoryRequest data);

    // Submits the confirmation code for an indenture request
    @POST("FO_UF_OTH_KH_SubmitRequestForIndenture")
    Call<ResponseData>FO_UF_OTH_KH_SubmitRequestForIndenture(@Body FO_UF_OC_CHK_ConfirmCodeRequest data);

    //Lấy danh mục giao dịch theo hạn mức rút ứng trước
    @POST("FO_UF_OTH_KH_GetListIndenture")
    Call<FO_UF_OTH_KH_GetListIndentureResponse>FO_UF_OTH_KH_GetListIndenture(@Body FO_UF_OTH_KH_GetListIndentureRequest data);

    //FO_UF_OTH_KH_CreateRequestForIndentureConfirmation
    @POST("FO_UF_OTH_KH_CreateRequestForIndentureConfirmation")
    Call<FO_UF_OTH_KH_CreateRequestForIndentureConfirmationResponse>FO_UF_OTH_KH_CreateRequestForIndentureConfirmation(@Body FO_UF_OTH_KH_CreateRequestForIndentureConfirmationRequest data);

    //</editor-fold>

    //<editor-fold desc="FO_UF_CA_">
    //Rút tiền ứng trước
    @POST("FO_UF_CA_NewCashAdvance")
    Call<FO_UF_CA_NewCashAdvanceResponse> FO_UF_CA_NewCashAdvance(@Body FO_UF_CA_NewCashAdvanceRequest data);

    /**
     * Submit step of the CA group. It has its own request type, rather than the shared
     * confirmation-code request used by the MT, SAV and KH submits.
     */
    @POST("FO_UF_CA_SubmitNewRequest")
    Call<FO_UF_CA_SubmitNewRequestResponse> FO_UF_CA_SubmitNewRequest(@Body FO_UF_CA_SubmitNewRequestRequest data);

    /**
     * Sell-order info for a cash advance. The method name omits Detail while its DTOs carry it,
     * which does not affect the request.
     */
    @POST("FO_UF_CA_GetSellOrderInfo")
    Call<FO_UF_CA_SellOrderInfoDetailResponse> FO_UF_CA_GetSellOrderInfo(@Body FO_UF_CA_SellOrderInfoDetailRequest data);
    //</editor-fold>

    //<editor-fold desc="FO_UF_ST_">
    //Chuyển khoản
    //Chuyển chứng khoán giữa các tiểu khoản
    //Lấy thông tin cho tiền chuyển khoản
    @POST("FO_UF_ST_GetStockTransferInfo")
    Call<FO_UF_ST_GetStockTransferInfoResponse> FO_UF_ST_GetStockTransferInfo(@Body FO_UF_ST_GetStockTransferInfoRequest data);

    //Lấy hạnh mức giao dịch ký quỹ
    @POST("FO_UF_ST_GetMarginRate")
    Call<FO_UF_ST_GetMarginRateResponse> FO_UF_ST_GetMarginRate(@Body FO_UF_ST_GetMarginRateRequest data);

    //Lấy giá trị khả dụng chuyển từ ký qũy
    @POST("FO_UF_ST_Get_ValCanTransFromMargin")
    Call<FO_UF_ST_Get_ValCanTransFromMarginResponse> FO_UF_ST_Get_ValCanTransFromMargin(@Body FO_UF_ST_Get_ValCanTransFromMarginRequest data);
    /**
     * Create step of a stock transfer. FO_UF_ST_SubmitStockTransfer near the top is the submit
     * step.
     */
    @POST("FO_UF_ST_NewStockTransfer")
    Call<FO_UF_ST_NewStockTransferResponse> FO_UF_ST_NewStockTransfer(@Body FO_UF_ST_NewStockTransferRequest data);
    //</editor-fold>

    //<editor-fold desc="FO_UF_RPT_">
    //Thông tin chi tiết tài sản
    @POST("FO_UF_RPT_GetAssetInfo")
    Call<FO_UF_RPT_GetAssetInfoResponse> FO_UF_RPT_GetAssetInfo(@Body FO_UF_RPT_GetAssetInfoRequest data);

    //Số dư vay margin
    @POST("FO_UF_RPT_GetLoanInfo")
    Call<FO_UF_RPT_GetLoanInfoResponse> FO_UF_RPT_GetLoanInfo(@Body FO_UF_RPT_GetLoanInfoRequest data);

    //</editor-fold>

    //<editor-fold desc="FO_UF_QRY_">
    //Truy vấn thông tin tài khoản
    @POST("FO_UF_QRY_GetAccountInfo")
    Call<FO_UF_QRY_GetAccountInfoResponse> FO_UF_QRY_GetAccountInfo(@Body FO_UF_QRY_GetAccountInfoRequest data);

    //Truy vấn hạn mức margin và còn lại
    @POST("FO_UF_QRY_GetRoomMargin")
    Call<FO_UF_QRY_GetRoomMarginResponse> FO_UF_QRY_GetRoomMargin(@Body FO_UF_QRY_GetRoomMarginRequest data);
    //</editor-fold>

    //<editor-fold desc="FO_UF_MT_">
    //Chuyển khoản ra ngân hàng
    @POST("FO_UF_MT_NewMoneyTransfer")
    Call<FO_UF_MT_NewMoneyTransferResponse> createNewMoneyTransfer(@Body FO_UF_MT_NewMoneyTransferRequest data);

    //API này lấy thông tin cầu hình cho màn hình chuyển khoản mới
    @POST("FO_UF_MT_GetConfigMoneyTransfer")
    Call<FO_UF_MT_GetConfigMoneyTransferResponse> getConfigMoneyTransfer(@Body FO_UF_MT_GetConfigMoneyTransferRequest data);

    //</editor-fold>

    //<editor-fold desc="FO_UF_CA_">
    //RÚT ỨNG TRƯỚC:
    //    CÁC CÁCH RÚT ỨNG TRƯỚC:TIỀN, MUA THƯỜNG, MUA THỎA THUẬN

    //RÚT TIỀN ỨNG TRƯỚC, MUA THƯỜNG, MUA THỎA THUẬN
    //FO_UF_CA_NewCashAdvance_V2
    @POST("FO_UF_CA_NewCashAdvance_V2")
    Call<FO_UF_CA_NewCashAdvance_V2Response> FO_UF_CA_NewCashAdvance_V2(@Body FO_UF_CA_NewCashAdvance_V2Request data);

    //HỦY YÊU CẦU RÚT ỨNG TRƯỚC:
    //FO_UF_CA_CancelAdvance
    @POST("FO_UF_CA_CancelAdvance")
    Call<FO_UF_CA_CancelAdvanceResponse> cancelAdvance(@Body FO_UF_CA_CancelAdvanceSatusRequest data);

    //LẤY HẠN MỨC GIAO DỊCH RÚT ỨNG TRƯỚC:
    //FO_UF_CA_GetAdvanceInfo
    @POST("FO_UF_CA_GetAdvanceInfo")
    Call<FO_UF_CA_GetAdvanceInfoResponse> getInfoAdvance(@Body FO_UF_CA_GetAdvanceInfoRequest data);

    //LẤY PHÍ RÚT ỨNG TRƯỚC:
    //FO_UF_CA_GetAdvanceFee
    @POST("FO_UF_CA_GetAdvanceFee")
    Call<FO_UF_CA_GetAdvanceFeeResponse> getInfoAdvanceFee(@Body FO_UF_CA_GetAdvanceFeeRequest data);

    //LẤY LỊCH SỬ YÊU CẦU RÚT TIỀN ỨNG TRƯỚC, LỆNH ỨNG TRƯỚC:
    //FO_UF_CA_GetAdvanceHistory
    @POST("FO_UF_CA_GetAdvanceHistory")
    Call<FO_UF_CA_GetAdvanceHistoryResponse>getHistoryAdvance(@Body FO_UF_CA_GetAdvanceHistoryRequest data);

    //LẤY TRẠNG THÁI YÊU CẦU RÚT TIỀN ỨNG TRƯỚC:
    //FO_UF_CA_GetAdvanceStatus
    @POST("FO_UF_CA_GetAdvanceStatus")
    Call<FO_UF_CA_GetAdvanceStatusResponse>getStatusAdvance(@Body FO_UF_CA_GetAdvanceStatusRequest data);
    //</editor-fold>

    //<editor-fold desc="FO_UF_MT_">
    //HỦY YÊU CẦU CHUYỂN KHOẢN
    //FO_UF_MT_CancelMoneyTransfer
    @POST("FO_UF_MT_CancelMoneyTransfer")
    Call<UF_MT_CancelMoneyTransferResponse> cancelMoneyTransfer(@Body UF_MT_CancelMoneyTransferRequest data);
    //LẤY THÔNG TIN CHUYỂN KHOẢN CHỜ XỬ LÝ
    //FO_UF_MT_GetMoneyTransferHistory
    @POST("FO_UF_MT_GetMoneyTransferHistory")
    Call<UF_MT_GetMoneyTransferHistoryResponse> getMoneyTransferHistory(@Body UF_MT_GetMoneyTransferHistoryRequest data);

    //LẤY THÔNG TIN CHUYỂN TIỀN KHẢ DỤNG
    //FO_UF_MT_GetMoneyTransferBalance
    @POST("FO_UF_MT_GetMoneyTransferBalance")
    Call<UF_MT_GetMoneyTransferBalanceResponse> getMoneyTransferBalance(@Body UF_MT_GetMoneyTransferBalanceRequest data);

    //    LẤY TRẠNG THÁI GIAO DỊCH CHUYỂN TIỀN
    //FO_UF_MT_GetMoneyTransferStatus
    @POST("FO_UF_MT_GetMoneyTransferStatus")
    Call<UF_MT_GetMoneyTransferStatusResponse> getMoneyTransferStatus(@Body UF_MT_GetMoneyTransferStatusRequest data);

    //    CẬP NHẬT HỆ THỐNG SỬ DỤNG NGÔN NGỮ MONG MUỐN
    //FO_UF_LANG_SwitchLanguage
    @POST("FO_UF_LANG_SwitchLanguage")
    Call<FO_UF_LANG_SwitchLanguageResponse> switchLanguage(@Body FO_UF_LANG_SwitchLanguageRequest data);
    //</editor-fold>

    @POST("FO_UF_NLS_GetLatestNews")
    Call<UF_NRS_BreakingNewsResponse> getLatestNews(@Body UF_NRS_BreakingNewsRequest data);

    /**
     * Posts to a refuse path but reuses the request and response types of
     * FO_UF_RIR_SubmitRightInfoRegistration, so both requests are built and read the same way.
     */
    @POST("FO_UF_RIR_SubmitRefuseRightInfoRegistration")
    Call<FO_UF_RIR_SubmitRightInfoRegistrationRespone> FO_UF_RIR_SubmitRefuseRightInfoRegistration(@Body FO_UF_RIR_SubmitRightInfoRegistrationRequest data);

    /**
     * Create step of right registration, with its own request and response types.
     */
    @POST("FO_UF_RIR_NewRightInfoRegistration")
    Call<FO_UF_RIR_NewRightInfoRegistrationResponse> FO_UF_RIR_NewRightInfoRegistration(@Body FO_UF_RIR_NewRightInfoRegistrationRequest data);

    /**
     * Status and history share FO_UF_RIR_GetHistoryOrStatusRequest and its response type, so the
     * path alone picks which one the server returns.
     */
    @POST("FO_UF_RIR_GetStatus")
    Call<FO_UF_RIR_GetHistoryOrStatusResponse> FO_UF_RIR_GetStatus(@Body FO_UF_RIR_GetHistoryOrStatusRequest data);

    /**
     * History variant of the query above; the same request object can be passed to either method.
     */
    @POST("FO_UF_RIR_GetHistory")
    Call<FO_UF_RIR_GetHistoryOrStatusResponse> FO_UF_RIR_GetHistory(@Body FO_UF_RIR_GetHistoryOrStatusRequest data);

    /**
     * Refusal with its own request and response types. It is separate from
     * FO_UF_RIR_SubmitRefuseRightInfoRegistration above, which posts to a different path.
     */
    @POST("FO_UF_RIR_RefuseRightRegistration")
    Call<FO_UF_RIR_RefuseRightRegistrationResponse> FO_UF_RIR_RefuseRightRegistration(@Body FO_UF_RIR_RefuseRightRegistrationRequest data);

}
