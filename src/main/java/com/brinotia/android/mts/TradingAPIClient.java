/*
 * Wraps back-end endpoints in asynchronous calls that report to an APICallBack. A caller gets the
 * single instance from getInstance, builds a request object and calls the matching method. Most
 * methods pass the request to setRequestParamDefault, take a Retrofit service from an inherited
 * getter (getFoTfApi, getFoCmApi, getFoUfApi or getFoAdApi) and enqueue the call; the two
 * stock-information methods build their own service through RestApiService instead. The outcome
 * arrives later on the anonymous Callback: a 2xx reply goes to processSuccessful with the
 * callback, a non-2xx reply with an error body becomes an Exception carrying that body text, and a
 * transport or conversion failure is passed to onFailed unchanged. The methods share no state
 * beyond the lazily created singleton, so they can be called in any order and several requests can
 * be in flight at once.
 */
package com.brinotia.android.mts;

import android.util.Log;

import com.brinotia.android.mts.dto.GeneralAPIResponse;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_UF_OC_CHK_ConfirmCodeRequest;
import com.brinotia.android.mts.dto.stock.FO_TF_COO_NO_ChangeOrderRequest;
import com.brinotia.android.mts.dto.stock.FO_TF_COO_NO_ChangeOrderResponse;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_NAVL_GetInfoRequest;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_NAVL_GetInfoResponse;
import com.brinotia.android.mts.dto.stock.FO_UF_ST_GetMarginRateRequest;
import com.brinotia.android.mts.dto.stock.FO_UF_ST_GetMarginRateResponse;
import com.brinotia.android.mts.dto.stock.TF_OE_BalanceRequest;
import com.brinotia.android.mts.dto.stock.TF_OE_BalanceRequest4Edit;
import com.brinotia.android.mts.dto.stock.TF_OE_BalanceRequest4Edit_V2;
import com.brinotia.android.mts.dto.stock.TF_OE_BalanceRequest_V2;
import com.brinotia.android.mts.dto.stock.TF_OE_CashBalanceResponse;
import com.brinotia.android.mts.dto.stock.TF_OE_CashBalanceResponse4Edit_V2;
import com.brinotia.android.mts.dto.stock.TF_OE_CashBalanceResponse_V2;
import com.brinotia.android.mts.dto.stock.TF_OE_StockBalanceResponse;
import com.brinotia.android.mts.dto.stock.TF_OE_StockBalanceResponse4Edit;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfoRequest;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_AD_SC_GetPriceStepRangeResponse;
import com.brinotia.android.mts.dto.trading.FO_AD_SC_PriceStepRequest;
import com.brinotia.android.mts.dto.trading.FO_CM_CAH_GetCashTransactionRequest;
import com.brinotia.android.mts.dto.trading.FO_CM_CAH_GetCashTransactionResponse;
import com.brinotia.android.mts.dto.trading.FO_CM_OH_GetListChannelRequest;
import com.brinotia.android.mts.dto.trading.FO_CM_OH_GetListChannelResponse;
import com.brinotia.android.mts.dto.trading.FO_CM_RGRL_GetRealizeGainLossRequest;
import com.brinotia.android.mts.dto.trading.FO_CM_RGRL_GetRealizeGainLossResponse;
import com.brinotia.android.mts.dto.trading.FO_CM_SEH_GetStockTransactionRequest;
import com.brinotia.android.mts.dto.trading.FO_CM_SEH_GetStockTransactionResponse;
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
import com.brinotia.android.mts.dto.trading.FO_TF_OS_SEL_OrderInfoExecTrans_Request;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_SEL_OrderInfoExecTrans_Response;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_SEL_SubOrderInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_SEL_SubOrderInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_AS_GetNotificationRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_AS_GetNotificationResponse;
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
import com.brinotia.android.mts.dto.trading.TF_COO_NO_CancelOrderRequest;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_CancelOrderResponse;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_NewOrderListRequest;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_NewOrderListResponse;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_NewOrderRequest;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_NewOrderResponse;
import com.brinotia.android.mts.dto.trading.TF_OE_CancelTrading;
import com.brinotia.android.mts.dto.trading.TF_OH_OrderHistoryRequest;
import com.brinotia.android.mts.dto.trading.TF_OH_OrderHistoryResponse;
import com.brinotia.android.mts.dto.trading.TF_OS_DealInfoRequest;
import com.brinotia.android.mts.dto.trading.TF_OS_DealInfoResponse;
import com.brinotia.android.mts.dto.trading.TF_OS_NightOrderResponse;
import com.brinotia.android.mts.dto.trading.TF_OS_NightOrdersRequest;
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
import com.brinotia.android.mts.webservices.BaseApiClient;
import com.brinotia.android.mts.webservices.RestApiService;
import com.brinotia.android.mts.webservices.api.FO_TF_API;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseApiClient for setRequestParamDefault, processSuccessful and the service getters used
 * by every wrapper below. The private constructor means instances come only from getInstance, so
 * callers always share one client object.
 */
public class TradingAPIClient extends BaseApiClient {
    /**
     * Holds the shared client. It is null until the first getInstance call and is never cleared by
     * this class, so the object lives as long as the class stays loaded.
     */
    private static TradingAPIClient _instance = null;

    /**
     * Private, so code outside the class cannot create more instances. The body is empty, so
     * constructing the client does no network or setup work here.
     */
    private TradingAPIClient() {
    }

    /**
     * Lazy singleton accessor. The first call creates the client and stores it in _instance, and
     * later calls return that stored object.
     */
    public static TradingAPIClient getInstance() {
        // Returns early once an instance exists, so repeated calls reuse the same object instead
        // of building a new one.
        if (_instance != null) return _instance;
        _instance = new TradingAPIClient();
        return _instance;
    }

    /**
     * Asks for the cash balance through the FO_TF_COO_NO_GetCashBalance_V2 endpoint of the trading
     * service. enqueue sends the request without blocking, so this method returns before any
     * result exists, and the caller learns the outcome only through callBack. Both parameters are
     * final so the anonymous Callback can capture callBack. Capturing balanceRequest is not needed
     * because it is used only before enqueue.
     */
    public void FO_TF_COO_NO_GetCashBalance_V2(final TF_OE_BalanceRequest_V2 balanceRequest, final APICallBack callBack) {
        // Runs before the Call is built, so whatever setRequestParamDefault sets on the request
        // object is included when Retrofit serializes the body. Moving this below the enqueue
        // would risk sending the request without those values.
        setRequestParamDefault(balanceRequest);
        // getFoTfApi supplies the trading service interface, whose method here has the same name
        // as this wrapper. The returned Call is enqueued at once and not kept, so a caller cannot
        // cancel or retry it through this class.
        getFoTfApi()
                .FO_TF_COO_NO_GetCashBalance_V2(balanceRequest)
                .enqueue(new Callback<TF_OE_CashBalanceResponse_V2>() {
                    @Override
                    public void onResponse(Call<TF_OE_CashBalanceResponse_V2> call,
                                           Response<TF_OE_CashBalanceResponse_V2> response) {
                        // isSuccessful is true only for HTTP status codes 200 to 299. For example,
                        // a 200 or 201 reply takes this branch with its parsed body. A 204 or 205
                        // reply also takes it, but Retrofit gives a null body for those codes, so
                        // processSuccessful must cope with that. Reading the body and notifying
                        // the callback are left to processSuccessful.
                        if (response.isSuccessful()) {
                            processSuccessful(response, callBack);
                        } else {
                            // Non-2xx branch. The raw error body is read as text and wrapped in a
                            // plain Exception, so the caller sees the server's error payload as
                            // the exception message. The HTTP status code is not passed on. For
                            // example, a 500 reply whose body is the text "failed" reaches
                            // onFailed as an Exception whose getMessage() returns "failed".
                            try {
                                // When the unsuccessful response has no error body, neither branch
                                // below runs and callBack receives nothing for this request.
                                if (response.errorBody() != null) {
                                    // string() reads the whole body and can throw IOException. An
                                    // OkHttp ResponseBody can be read only once, so the text is
                                    // read a single time and kept only inside the new Exception.
                                    Exception exception = new Exception(response.errorBody().string());
                                    callBack.onFailed(exception);
                                }
                            } catch (IOException e) {
                                // If the error body cannot be read, the stack trace is printed and
                                // the IOException itself goes to onFailed. The caller still learns
                                // of the failure, but the server's error text is lost.
                                e.printStackTrace();
                                callBack.onFailed(e);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<TF_OE_CashBalanceResponse_V2> call, Throwable t) {
                        // onFailure covers cases with no usable HTTP response, such as a network
                        // error or an exception while building the request or converting the
                        // reply. The Throwable is forwarded unchanged, so callers may receive an
                        // IOException, a conversion error or any other Throwable here.
                        callBack.onFailed(t);
                    }
                });

    }

    /**
     * Fetches the cash balance for editing through FO_TF_COO_NO_GetCashBalance4Edit. The request
     * type is TF_OE_BalanceRequest4Edit, but the reply is parsed as
     * TF_OE_CashBalanceResponse4Edit_V2. FO_TF_OE_Get_CashBalance4Edit_V2 uses that same response
     * class with a different request class. Changing either DTO therefore affects both wrappers.
     */
    public void FO_TF_COO_NO_GetCashBalance4Edit(final TF_OE_BalanceRequest4Edit cashBalance4Edit, final APICallBack callBack) {
        // Defaults go onto the 4Edit request before the call is created, in the same order as the
        // other wrappers.
        setRequestParamDefault(cashBalance4Edit);
        getFoTfApi()
                .FO_TF_COO_NO_GetCashBalance4Edit(cashBalance4Edit)
                .enqueue(new Callback<TF_OE_CashBalanceResponse4Edit_V2>() {
                    @Override
                    public void onResponse(Call<TF_OE_CashBalanceResponse4Edit_V2> call,
                                           Response<TF_OE_CashBalanceResponse4Edit_V2> response) {
                        // A 2xx status routes to processSuccessful even when the server reports a
                        // business-level problem inside the body. Only the HTTP status decides
                        // which branch runs here.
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
                    public void onFailure(Call<TF_OE_CashBalanceResponse4Edit_V2> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Cancels a list of orders described by a TF_OE_CancelTrading object. The wrapper's name
     * begins FO_TF_OE_CancelOrderList, but the service method it calls is
     * FO_TF_OE_NO_CancelOrderList. The reply is parsed as FO_TF_COO_NO_CancelOrderListResponse,
     * the same class FO_TF_COO_NO_CancelOrderList uses. cancelTrading is not final, which is
     * allowed because the anonymous Callback does not capture it.
     */
    public void FO_TF_OE_CancelOrderList(TF_OE_CancelTrading cancelTrading, final APICallBack callBack) {
        setRequestParamDefault(cancelTrading);
        // The trading service method invoked here has a different name from this wrapper. Another
        // wrapper, FO_OE_Cancel_OrderList, calls the service method named
        // FO_TF_OE_CancelOrderList, so search by the service method name when tracing an endpoint.
        getFoTfApi()
                .FO_TF_OE_NO_CancelOrderList(cancelTrading)
                .enqueue(new Callback<FO_TF_COO_NO_CancelOrderListResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_NO_CancelOrderListResponse> call,
                                           Response<FO_TF_COO_NO_CancelOrderListResponse> response) {
                        // The success and error handling match the other wrappers. Only the
                        // endpoint, the request type and the response class distinguish this
                        // cancel path.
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
                    public void onFailure(Call<FO_TF_COO_NO_CancelOrderListResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Cancels a list of orders through FO_TF_COO_NO_CancelOrderList using the dedicated
     * FO_TF_COO_NO_CancelOrderListRequest type. The reply class is the same one the
     * TF_OE_CancelTrading based wrapper above receives, so code reading the result can treat both
     * the same way.
     */
    public void FO_TF_COO_NO_CancelOrderList(final FO_TF_COO_NO_CancelOrderListRequest cancelTrading, final APICallBack callBack) {
        setRequestParamDefault(cancelTrading);
        getFoTfApi()
                .FO_TF_COO_NO_CancelOrderList(cancelTrading)
                .enqueue(new Callback<FO_TF_COO_NO_CancelOrderListResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_NO_CancelOrderListResponse> call,
                                           Response<FO_TF_COO_NO_CancelOrderListResponse> response) {
                        // Without braces, the if covers one statement and the else covers the
                        // whole try statement, so behaviour matches the braced form used
                        // elsewhere. Adding a second statement to either branch needs braces, or
                        // that statement would run outside the condition.
                        if (response.isSuccessful())
                            processSuccessful(response, callBack);
                        else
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

                    @Override
                    public void onFailure(Call<FO_TF_COO_NO_CancelOrderListResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Cancels an order list through FO_TF_COO_CancelOrderList. Unlike the two list cancels above,
     * it uses its own request and response classes, FO_TF_COO_CancelOrderListRequest and
     * FO_TF_COO_CancelOrderListResponse, so the result is not the same type as theirs.
     */
    public void FO_TF_COO_CancelOrderList(final FO_TF_COO_CancelOrderListRequest request, final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoTfApi()
                .FO_TF_COO_CancelOrderList(request)
                .enqueue(new Callback<FO_TF_COO_CancelOrderListResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_CancelOrderListResponse> call,
                                           Response<FO_TF_COO_CancelOrderListResponse> response) {
                        // The outcome is chosen only by HTTP status. A 2xx reply goes to
                        // processSuccessful, and anything else goes through the error-body path
                        // below.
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
                    public void onFailure(Call<FO_TF_COO_CancelOrderListResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches the stock balance through FO_TF_COO_NO_GetStockBalance with a plain
     * TF_OE_BalanceRequest. It returns TF_OE_StockBalanceResponse, the same class that
     * FO_TF_COO_GetStockBalance, FO_TF_COO_GetStockBalance4Edit and FO_TF_OE_Get_StockBalance
     * return.
     */
    public void FO_TF_COO_NO_GetStockBalance(TF_OE_BalanceRequest balanceRequest, final APICallBack callBack) {
        setRequestParamDefault(balanceRequest);
        getFoTfApi()
                .FO_TF_COO_NO_GetStockBalance(balanceRequest)
                .enqueue(new Callback<TF_OE_StockBalanceResponse>() {
                    @Override
                    public void onResponse(Call<TF_OE_StockBalanceResponse> call,
                                           Response<TF_OE_StockBalanceResponse> response) {
                        // A successful stock-balance reply is handed, with its Response wrapper,
                        // to processSuccessful. The callback is the raw APICallBack type, so the
                        // compiler does not check that it expects a TF_OE_StockBalanceResponse.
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
                    public void onFailure(Call<TF_OE_StockBalanceResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches the stock balance for editing through FO_TF_COO_NO_GetStockBalance4Edit. It takes
     * the TF_OE_BalanceRequest4Edit type and parses the reply as TF_OE_StockBalanceResponse4Edit,
     * which differs from the plain stock-balance response class.
     */
    public void FO_TF_COO_NO_GetStockBalance4Edit(final TF_OE_BalanceRequest4Edit stockBalance4Edit, final APICallBack callBack) {
        setRequestParamDefault(stockBalance4Edit);
        getFoTfApi()
                .FO_TF_COO_NO_GetStockBalance4Edit(stockBalance4Edit)
                .enqueue(new Callback<TF_OE_StockBalanceResponse4Edit>() {
                    @Override
                    public void onResponse(Call<TF_OE_StockBalanceResponse4Edit> call,
                                           Response<TF_OE_StockBalanceResponse4Edit> response) {
                        // The edit variant follows the same routing: 2xx goes to
                        // processSuccessful, and non-2xx becomes an Exception built from the error
                        // body.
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
                    public void onFailure(Call<TF_OE_StockBalanceResponse4Edit> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches the cash balance through the service method getCashBalance rather than a method
     * named like this wrapper. The request is the plain TF_OE_BalanceRequest and the reply is
     * TF_OE_CashBalanceResponse, the same pair FO_TF_OE_Get_CashBalance uses through a different
     * endpoint.
     */
    public void FO_TF_COO_GetCashBalance(TF_OE_BalanceRequest balanceRequest, final APICallBack callBack) {
        setRequestParamDefault(balanceRequest);
        getFoTfApi()
                .getCashBalance(balanceRequest)
                .enqueue(new Callback<TF_OE_CashBalanceResponse>() {
                    @Override
                    public void onResponse(Call<TF_OE_CashBalanceResponse> call,
                                           Response<TF_OE_CashBalanceResponse> response) {
                        // processSuccessful receives the whole Response, including headers and
                        // status, not only the parsed TF_OE_CashBalanceResponse.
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
                    public void onFailure(Call<TF_OE_CashBalanceResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Calls the service method getCashBalance4Edit. Unlike the other 4Edit wrappers, it takes the
     * plain TF_OE_BalanceRequest and parses the reply as the plain TF_OE_CashBalanceResponse, so
     * callers get the non-edit response class even though the endpoint is the edit one.
     */
    public void FO_TF_COO_GetCashBalance4Edit(TF_OE_BalanceRequest balanceRequest, final APICallBack callBack) {
        setRequestParamDefault(balanceRequest);
        getFoTfApi()
                .getCashBalance4Edit(balanceRequest)
                .enqueue(new Callback<TF_OE_CashBalanceResponse>() {
                    @Override
                    public void onResponse(Call<TF_OE_CashBalanceResponse> call,
                                           Response<TF_OE_CashBalanceResponse> response) {
                        // The same status check decides the branch. A reply of 200 goes to
                        // processSuccessful, while 400 or 500 is turned into an Exception from its
                        // error body.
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
                    public void onFailure(Call<TF_OE_CashBalanceResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches the stock balance through the service method getStockBalance using a plain
     * TF_OE_BalanceRequest, and returns TF_OE_StockBalanceResponse.
     */
    public void FO_TF_COO_GetStockBalance(final TF_OE_BalanceRequest stockBalance, final APICallBack callBack) {
        setRequestParamDefault(stockBalance);
        getFoTfApi()
                .getStockBalance(stockBalance)
                .enqueue(new Callback<TF_OE_StockBalanceResponse>() {
                    @Override
                    public void onResponse(Call<TF_OE_StockBalanceResponse> call, Response<TF_OE_StockBalanceResponse> response) {
                        // The else below has no braces and governs only the try statement that
                        // follows it. The result is the same as the braced version in other
                        // wrappers.
                        if (response.isSuccessful()) {
                            processSuccessful(response, callBack);
                        } else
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

                    @Override
                    public void onFailure(Call<TF_OE_StockBalanceResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Calls FO_TF_COO_GetStockBalance4Edit on the trading service. This edit wrapper takes the
     * plain TF_OE_BalanceRequest and receives the plain TF_OE_StockBalanceResponse, unlike
     * FO_TF_COO_NO_GetStockBalance4Edit, which uses the 4Edit request and response classes.
     */
    public void FO_TF_COO_GetStockBalance4Edit(final TF_OE_BalanceRequest stockBalance, final APICallBack callBack) {
        setRequestParamDefault(stockBalance);
        getFoTfApi()
                .FO_TF_COO_GetStockBalance4Edit(stockBalance)
                .enqueue(new Callback<TF_OE_StockBalanceResponse>() {
                    @Override
                    public void onResponse(Call<TF_OE_StockBalanceResponse> call,
                                           Response<TF_OE_StockBalanceResponse> response) {
                        // The branch is picked from the HTTP status alone. Nothing here reads
                        // fields of the stock-balance body.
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
                    public void onFailure(Call<TF_OE_StockBalanceResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches the cash balance through FO_TF_OE_Get_CashBalance. It shares TF_OE_BalanceRequest
     * and TF_OE_CashBalanceResponse with FO_TF_COO_GetCashBalance, so only the endpoint differs
     * between the two.
     */
    public void FO_TF_OE_Get_CashBalance(TF_OE_BalanceRequest balanceRequest, final APICallBack callBack) {
        setRequestParamDefault(balanceRequest);
        getFoTfApi()
                .FO_TF_OE_Get_CashBalance(balanceRequest)
                .enqueue(new Callback<TF_OE_CashBalanceResponse>() {
                    @Override
                    public void onResponse(Call<TF_OE_CashBalanceResponse> call,
                                           Response<TF_OE_CashBalanceResponse> response) {
                        // Success and failure are delivered through the same two callback routes
                        // as every other balance query here.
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
                    public void onFailure(Call<TF_OE_CashBalanceResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches the cash balance for editing through the service method
     * FO_TF_OE_Get_CashBalance4Edit, using the TF_OE_BalanceRequest4Edit_V2 type. The reply class
     * TF_OE_CashBalanceResponse4Edit_V2 is also used by FO_TF_COO_NO_GetCashBalance4Edit.
     */
    public void FO_TF_OE_Get_CashBalance4Edit_V2(final TF_OE_BalanceRequest4Edit_V2 cashBalance4Edit, final APICallBack callBack) {
        setRequestParamDefault(cashBalance4Edit);
        getFoTfApi()
                .FO_TF_OE_Get_CashBalance4Edit(cashBalance4Edit)
                .enqueue(new Callback<TF_OE_CashBalanceResponse4Edit_V2>() {
                    @Override
                    public void onResponse(Call<TF_OE_CashBalanceResponse4Edit_V2> call,
                                           Response<TF_OE_CashBalanceResponse4Edit_V2> response) {
                        // A 2xx reply goes to processSuccessful. Otherwise the error body, if
                        // present, becomes the message of the Exception passed to onFailed.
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
                    public void onFailure(Call<TF_OE_CashBalanceResponse4Edit_V2> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches the stock balance through FO_TF_OE_Get_StockBalance. Unlike most wrappers, the
     * callback is typed APICallBack<TF_OE_StockBalanceResponse>, so the compiler checks at the
     * call site that the caller expects this response class.
     */
    public void FO_TF_OE_Get_StockBalance(TF_OE_BalanceRequest stockBalance, final APICallBack<TF_OE_StockBalanceResponse> callBack) {
        setRequestParamDefault(stockBalance);
        getFoTfApi()
                .FO_TF_OE_Get_StockBalance(stockBalance)
                .enqueue(new Callback<TF_OE_StockBalanceResponse>() {
                    @Override
                    public void onResponse(Call<TF_OE_StockBalanceResponse> call,
                                           Response<TF_OE_StockBalanceResponse> response) {
                        // The typed callback is passed to processSuccessful in the same way the
                        // raw callbacks are in other wrappers, so the success handling itself is
                        // unchanged.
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
                    public void onFailure(Call<TF_OE_StockBalanceResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches the stock balance for editing through FO_TF_OE_Get_StockBalance4Edit. It shares the
     * TF_OE_BalanceRequest4Edit request and the TF_OE_StockBalanceResponse4Edit reply with
     * FO_TF_COO_NO_GetStockBalance4Edit, while calling a different endpoint.
     */
    public void FO_TF_OE_Get_StockBalance4Edit(TF_OE_BalanceRequest4Edit stockBalance4Edit, final APICallBack callBack) {
        setRequestParamDefault(stockBalance4Edit);
        getFoTfApi()
                .FO_TF_OE_Get_StockBalance4Edit(stockBalance4Edit)
                .enqueue(new Callback<TF_OE_StockBalanceResponse4Edit>() {
                    @Override
                    public void onResponse(Call<TF_OE_StockBalanceResponse4Edit> call,
                                           Response<TF_OE_StockBalanceResponse4Edit> response) {
                        // The status check and error-body conversion are the same as in the other
                        // 4Edit wrappers.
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
                    public void onFailure(Call<TF_OE_StockBalanceResponse4Edit> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * The wrapper's name says CancelNightOrder, but the trading service method it invokes is
     * FO_TF_COO_NO_CancelOrder. It takes TF_COO_NO_CancelOrderRequest and receives
     * TF_COO_NO_CancelOrderResponse, so this is the single-order cancel for that endpoint family.
     */
    public void TF_COO_NO_CancelNightOrder(TF_COO_NO_CancelOrderRequest cancelOrderRequest, final APICallBack callBack) {
        setRequestParamDefault(cancelOrderRequest);
        getFoTfApi()
                .FO_TF_COO_NO_CancelOrder(cancelOrderRequest)
                .enqueue(new Callback<TF_COO_NO_CancelOrderResponse>() {
                    @Override
                    public void onResponse(Call<TF_COO_NO_CancelOrderResponse> call,
                                           Response<TF_COO_NO_CancelOrderResponse> response) {
                        // Success or failure of the cancel is decided by HTTP status. Any
                        // rejection the server reports inside a 2xx body is left for
                        // processSuccessful and the callback to interpret.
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
                    public void onFailure(Call<TF_COO_NO_CancelOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches stock information for the FO_TF_COO_NO_StockInfo endpoint. The request that is
     * actually enqueued goes through an FO_TF_API proxy created in this method from a new
     * RestApiService client, not through the inherited getFoTfApi service.
     */
    public void FO_TF_COO_NO_Get_StockInformation(final TF_OE_StockInfoRequest stockInfoRequest, final APICallBack callBack) {
        setRequestParamDefault(stockInfoRequest);
        getFoTfApi().FO_TF_COO_NO_StockInfo(stockInfoRequest);
        // A new RestApiService is constructed on every call, and create(FO_TF_API.class) builds a
        // fresh Retrofit proxy from its client. Nothing is cached between calls, so configuration
        // changes in RestApiService apply to the next request.
        RestApiService apiService = new RestApiService();
        FO_TF_API fo_tf_api = apiService.getClient().create(FO_TF_API.class);
        // This is the Call that is enqueued, so the callback below receives the reply from the
        // endpoint reached through the RestApiService client.
        fo_tf_api.FO_TF_COO_NO_StockInfo(stockInfoRequest)
                .enqueue(new Callback<TF_OE_StockInfoResponse>() {
                    @Override
                    public void onResponse(Call<TF_OE_StockInfoResponse> call, Response<TF_OE_StockInfoResponse> response) {
                        // Logs at debug level under the tag StockInformation on every response,
                        // before the status is checked, so the message appears for 2xx and error
                        // replies alike.
                        Log.d("StockInformation", "so 2");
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
                    public void onFailure(Call<TF_OE_StockInfoResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches stock information through the getStockInfo method of an FO_TF_API proxy built from a
     * new RestApiService. Like the COO NO variant above, it bypasses the inherited service getter,
     * and it parses the reply as the same TF_OE_StockInfoResponse class.
     */
    public void FO_TF_OE_Get_StockInformation(TF_OE_StockInfoRequest stockInfoRequest, final APICallBack callBack) {
        setRequestParamDefault(stockInfoRequest);
        // A fresh service and proxy are created per call, so no client instance is shared with the
        // wrappers that use getFoTfApi.
        RestApiService apiService = new RestApiService();
        FO_TF_API fo_tf_api = apiService.getClient().create(FO_TF_API.class);
        fo_tf_api.getStockInfo(stockInfoRequest)
                .enqueue(new Callback<TF_OE_StockInfoResponse>() {
                    @Override
                    public void onResponse(Call<TF_OE_StockInfoResponse> call,
                                           Response<TF_OE_StockInfoResponse> response) {
                        // The debug log runs before the success check, so it records that a
                        // response arrived regardless of status.
                        Log.d("StockInformation", "so 2");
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
                    public void onFailure(Call<TF_OE_StockInfoResponse> call, Throwable t) {
                        callBack.onFailed(t);
                        // Logs only after onFailed returns. If the callback throws, this log line
                        // is not reached.
                        Log.d("StockInformation", "Ex so 2");
                    }
                });
    }

    /**
     * Places a new order through FO_TF_COO_NO_NewOrder with a TF_COO_NO_NewOrderRequest and parses
     * the reply as TF_COO_NO_NewOrderResponse. The parameter's capitalised name is just a local
     * name for the request object.
     */
    public void FO_TF_COO_NO_NewOrder(final TF_COO_NO_NewOrderRequest TFCOONONewOrderRequest, final APICallBack callBack) {
        setRequestParamDefault(TFCOONONewOrderRequest);
        getFoTfApi()
                .FO_TF_COO_NO_NewOrder(TFCOONONewOrderRequest)
                .enqueue(new Callback<TF_COO_NO_NewOrderResponse>() {
                    @Override
                    public void onResponse(Call<TF_COO_NO_NewOrderResponse> call, Response<TF_COO_NO_NewOrderResponse> response) {
                        // The braces close after the success call, and the else governs only the
                        // following try statement. Keep that shape in mind if more work is added
                        // to the failure branch.
                        if (response.isSuccessful()) {
                            processSuccessful(response, callBack);
                        } else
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

                    @Override
                    public void onFailure(Call<TF_COO_NO_NewOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Sends a list of new orders in one request through FO_TF_COO_NO_NewOrderList. The parameter
     * name is the same as the service method name, but inside this method it refers only to the
     * TF_COO_NO_NewOrderListRequest object.
     */
    public void FO_TF_COO_NO_NewOrderList(TF_COO_NO_NewOrderListRequest FO_TF_COO_NO_NewOrderListRequest,
                                          final APICallBack callBack) {
        setRequestParamDefault(FO_TF_COO_NO_NewOrderListRequest);
        getFoTfApi().FO_TF_COO_NO_NewOrderList(FO_TF_COO_NO_NewOrderListRequest)
                .enqueue(new Callback<TF_COO_NO_NewOrderListResponse>() {
                    @Override
                    public void onResponse(Call<TF_COO_NO_NewOrderListResponse> call,
                                           Response<TF_COO_NO_NewOrderListResponse> response) {
                        // The whole list request succeeds or fails by one HTTP status. Any
                        // per-order results inside a 2xx body are not examined here.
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
                    public void onFailure(Call<TF_COO_NO_NewOrderListResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches deal information through the trading service method FO_TF_OS_Get_DealInfo, whose
     * name differs from this wrapper's name TF_OS_DealInfo. It sends a TF_OS_DealInfoRequest and
     * expects a TF_OS_DealInfoResponse.
     */
    public void TF_OS_DealInfo(TF_OS_DealInfoRequest dealInfoRequest, final APICallBack callBack) {
        setRequestParamDefault(dealInfoRequest);
        getFoTfApi()
                .FO_TF_OS_Get_DealInfo(dealInfoRequest)
                .enqueue(new Callback<TF_OS_DealInfoResponse>() {
                    @Override
                    public void onResponse(Call<TF_OS_DealInfoResponse> call, Response<TF_OS_DealInfoResponse> response) {
                        // The else without braces governs only the next try statement, which gives
                        // the same control flow as the braced wrappers.
                        if (response.isSuccessful()) {
                            processSuccessful(response, callBack);
                        } else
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

                    @Override
                    public void onFailure(Call<TF_OS_DealInfoResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches orders through the service method getNightOrders. The request class is
     * TF_OS_NightOrdersRequest (plural) and the reply is TF_OS_NightOrderResponse, so check both
     * names when searching for these types.
     */
    public void TF_OS_NightOrderRequest(TF_OS_NightOrdersRequest nightOrdersRequest, final APICallBack callBack) {
        setRequestParamDefault(nightOrdersRequest);
        getFoTfApi()
                .getNightOrders(nightOrdersRequest)
                .enqueue(new Callback<TF_OS_NightOrderResponse>() {
                    @Override
                    public void onResponse(Call<TF_OS_NightOrderResponse> call,
                                           Response<TF_OS_NightOrderResponse> response) {
                        // The routing is the same: 2xx goes to processSuccessful and non-2xx goes
                        // through the error-body path.
                        if (response.isSuccessful()) {
                            processSuccessful(response, callBack);
                        } else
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

                    @Override
                    public void onFailure(Call<TF_OS_NightOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches order information through FO_TF_OS_Get_OrderInfo. It is separate from
     * FO_TF_COO_Get_OrderInfo below, which uses different request and response classes on another
     * endpoint.
     */
    public void FO_TF_OS_Get_OrderInfo(FO_TF_OS_Get_OrderInfoRequest request, final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoTfApi()
                .FO_TF_OS_Get_OrderInfo(request)
                .enqueue(new Callback<FO_TF_OS_Get_OrderInfoResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OS_Get_OrderInfoResponse> call,
                                           Response<FO_TF_OS_Get_OrderInfoResponse> response) {
                        // Only the HTTP status is inspected. The FO_TF_OS_Get_OrderInfoResponse
                        // body goes to processSuccessful untouched.
                        if (response.isSuccessful()) {
                            processSuccessful(response, callBack);
                        } else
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

                    @Override
                    public void onFailure(Call<FO_TF_OS_Get_OrderInfoResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches sub-order information through FO_TF_OS_SEL_SubOrderInfo, sending an
     * FO_TF_OS_SEL_SubOrderInfoRequest and expecting an FO_TF_OS_SEL_SubOrderInfoResponse.
     */
    public void FO_TF_OS_SEL_SubOrderInfo(FO_TF_OS_SEL_SubOrderInfoRequest request, final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoTfApi()
                .FO_TF_OS_SEL_SubOrderInfo(request)
                .enqueue(new Callback<FO_TF_OS_SEL_SubOrderInfoResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OS_SEL_SubOrderInfoResponse> call,
                                           Response<FO_TF_OS_SEL_SubOrderInfoResponse> response) {
                        // A single if/else without braces on the else. It behaves the same as the
                        // braced pattern because the else body is one try statement.
                        if (response.isSuccessful()) {
                            processSuccessful(response, callBack);
                        } else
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

                    @Override
                    public void onFailure(Call<FO_TF_OS_SEL_SubOrderInfoResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Cancels an order list using FO_OE_Cancel_OrderListRequest and receives
     * FO_OE_Cancel_OrderListResponse, a response class that differs from the other list cancels in
     * this class.
     */
    public void FO_OE_Cancel_OrderList(FO_OE_Cancel_OrderListRequest request,
                                       final APICallBack callBack) {
        setRequestParamDefault(request);
        // The service method called here is named FO_TF_OE_CancelOrderList, which is also the name
        // of a different wrapper in this class. That wrapper calls FO_TF_OE_NO_CancelOrderList, so
        // the two wrappers reach two separate endpoints.
        getFoTfApi().FO_TF_OE_CancelOrderList(request)
                .enqueue(new Callback<FO_OE_Cancel_OrderListResponse>() {
                    @Override
                    public void onResponse(Call<FO_OE_Cancel_OrderListResponse> call,
                                           Response<FO_OE_Cancel_OrderListResponse> response) {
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
                    public void onFailure(Call<FO_OE_Cancel_OrderListResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }


    /**
     * Calls FO_TF_OE_CheckApprovalAccount and parses the reply as the shared GeneralAPIResponse
     * class instead of an endpoint-specific one.
     */
    public void FO_TF_OE_CheckApprovalAccount(FO_TF_OE_CheckApprovalAccountRequest request,
                                              final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_CheckApprovalAccount(request)
                .enqueue(new Callback<GeneralAPIResponse>() {
                    @Override
                    public void onResponse(Call<GeneralAPIResponse> call, Response<GeneralAPIResponse> response) {
                        // With GeneralAPIResponse as the body type, processSuccessful gets only
                        // the fields that class declares. Anything else specific to this endpoint
                        // would need a dedicated response class.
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
                    public void onFailure(Call<GeneralAPIResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });

    }

    /**
     * Sends a list of new orders through FO_TF_OE_NewOrderList. It is separate from
     * FO_TF_COO_NO_NewOrderList, using the FO_TF_OE request and response classes.
     */
    public void FO_TF_OE_NewOrderList(final FO_TF_OE_NewOrderListRequest FOTFOENewOrderListRequest,
                                      final APICallBack callBack) {
        setRequestParamDefault(FOTFOENewOrderListRequest);
        getFoTfApi().FO_TF_OE_NewOrderList(FOTFOENewOrderListRequest)
                .enqueue(new Callback<FO_TF_OE_NewOrderListResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_NewOrderListResponse> call, Response<FO_TF_OE_NewOrderListResponse> response) {
                        // The brace-less else runs only the try block, so the two branches stay
                        // mutually exclusive.
                        if (response.isSuccessful()) {
                            processSuccessful(response, callBack);
                        } else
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

                    @Override
                    public void onFailure(Call<FO_TF_OE_NewOrderListResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Places a single order through FO_TF_OE_NewOrder. The parameter shares its name with its
     * class FO_TF_OE_NewOrderRequest, so inside the method that name refers to the parameter, not
     * the class.
     */
    public void FO_TF_OE_NewOrder(final FO_TF_OE_NewOrderRequest FO_TF_OE_NewOrderRequest,
                                  final APICallBack callBack) {
        setRequestParamDefault(FO_TF_OE_NewOrderRequest);
        getFoTfApi().FO_TF_OE_NewOrder(FO_TF_OE_NewOrderRequest)
                .enqueue(new Callback<FO_TF_OE_NewOrderResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_NewOrderResponse> call,
                                           Response<FO_TF_OE_NewOrderResponse> response) {
                        // The order outcome reaches the caller either through processSuccessful on
                        // 2xx or through onFailed with the error-body text.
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
                    public void onFailure(Call<FO_TF_OE_NewOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Changes an existing order through FO_TF_OE_ChangeOrder and parses the reply as
     * FO_TF_OE_ChangeOrderResponse. Apart from indentation, the callback body follows the same
     * steps as the other wrappers.
     */
    public void FO_TF_OE_ChangeOrder(final FO_TF_OE_ChangeOrderRequest changeOrderRequest,
                                     final APICallBack callBack) {
        setRequestParamDefault(changeOrderRequest);
        getFoTfApi().FO_TF_OE_ChangeOrder(changeOrderRequest).enqueue(new Callback<FO_TF_OE_ChangeOrderResponse>() {
            @Override
            public void onResponse(Call<FO_TF_OE_ChangeOrderResponse> call, Response<FO_TF_OE_ChangeOrderResponse> response) {
                // A change request rejected with a non-2xx status reaches the caller as an
                // Exception whose message is the raw error body, not a parsed
                // FO_TF_OE_ChangeOrderResponse.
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
            public void onFailure(Call<FO_TF_OE_ChangeOrderResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Changes an order through FO_TF_COO_NO_ChangeOrder. The request and response classes are
     * imported from the stock DTO package, not the trading package that most order types here come
     * from.
     */
    public void FO_TF_COO_NO_ChangeOrder(final FO_TF_COO_NO_ChangeOrderRequest request,
                                         final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_COO_NO_ChangeOrder(request)
                .enqueue(new Callback<FO_TF_COO_NO_ChangeOrderResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_NO_ChangeOrderResponse> call,
                                           Response<FO_TF_COO_NO_ChangeOrderResponse> response) {
                        // The status alone chooses the branch, and processSuccessful receives the
                        // FO_TF_COO_NO_ChangeOrderResponse wrapped in the Retrofit Response.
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
                    public void onFailure(Call<FO_TF_COO_NO_ChangeOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });

    }

    /**
     * Fetches order history through the getFoCmApi service, whose method FO_CM_OH_Get_OrderHistory
     * is named differently from this wrapper. It is among the wrappers here that use getFoCmApi
     * rather than the trading or utility service.
     */
    public void TF_OH_OrderHistory(final TF_OH_OrderHistoryRequest orderHistoryRequest,
                                   final APICallBack callBack) {
        setRequestParamDefault(orderHistoryRequest);
        // getFoCmApi supplies a different service interface from getFoTfApi, so whatever
        // configuration BaseApiClient gives that getter applies to this call.
        getFoCmApi().FO_CM_OH_Get_OrderHistory(orderHistoryRequest)
                .enqueue(new Callback<TF_OH_OrderHistoryResponse>() {
                    @Override
                    public void onResponse(Call<TF_OH_OrderHistoryResponse> call,
                                           Response<TF_OH_OrderHistoryResponse> response) {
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
                    public void onFailure(Call<TF_OH_OrderHistoryResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches the list of order channels through FO_CM_OH_GetListChannel on the getFoCmApi
     * service. The wrapper is named TF_OH_OrderChannel but sends an
     * FO_CM_OH_GetListChannelRequest.
     */
    public void TF_OH_OrderChannel(FO_CM_OH_GetListChannelRequest orderChannelRequest,
                                   final APICallBack callBack) {
        setRequestParamDefault(orderChannelRequest);
        getFoCmApi().FO_CM_OH_GetListChannel(orderChannelRequest)
                .enqueue(new Callback<FO_CM_OH_GetListChannelResponse>() {
                    @Override
                    public void onResponse(Call<FO_CM_OH_GetListChannelResponse> call,
                                           Response<FO_CM_OH_GetListChannelResponse> response) {
                        // A successful FO_CM_OH_GetListChannelResponse goes to processSuccessful
                        // unchanged. No filtering of channels happens in this class.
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
                    public void onFailure(Call<FO_CM_OH_GetListChannelResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches order information through FO_TF_COO_Get_OrderInfo. It is a different endpoint and
     * response class from FO_TF_OS_Get_OrderInfo and from the detail call below.
     */
    public void FO_TF_COO_Get_OrderInfo(FO_TF_COO_Get_OrderInfoRequest request,
                                        final APICallBack callBack) {
        setRequestParamDefault(request);

        getFoTfApi().FO_TF_COO_Get_OrderInfo(request)
                .enqueue(new Callback<FO_TF_COO_Get_OrderInfoResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_Get_OrderInfoResponse> call,
                                           Response<FO_TF_COO_Get_OrderInfoResponse> response) {
                        // The same two-way routing by HTTP status applies to this
                        // order-information reply.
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
                    public void onFailure(Call<FO_TF_COO_Get_OrderInfoResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches detailed order information through FO_TF_COO_Get_OrderInfoDetail, with its own
     * request and response classes separate from the summary call above.
     */
    public void FO_TF_COO_Get_OrderInfoDetail(FO_TF_COO_Get_OrderInfoDetailRequest request,
                                              final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_COO_Get_OrderInfoDetail(request)
                .enqueue(new Callback<FO_TF_COO_Get_OrderInfoDetailResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_Get_OrderInfoDetailResponse> call,
                                           Response<FO_TF_COO_Get_OrderInfoDetailResponse> response) {
                        // processSuccessful receives the FO_TF_COO_Get_OrderInfoDetailResponse
                        // wrapped in the Response, and the callback is notified from there.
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
                    public void onFailure(Call<FO_TF_COO_Get_OrderInfoDetailResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Places a new order through FO_TF_COO_GTD_NewOrder and parses the reply as
     * FO_TF_COO_GTD_NewOrderResponse. FO_TF_COO_GTD_ChangeOrder below parses its reply as this
     * same class.
     */
    public void FO_TF_COO_GTD_NewOrder(final FO_TF_COO_GTD_NewOrderRequest orderGTDRequest,
                                       final APICallBack callBack) {
        setRequestParamDefault(orderGTDRequest);

        getFoTfApi().FO_TF_COO_GTD_NewOrder(orderGTDRequest)
                .enqueue(new Callback<FO_TF_COO_GTD_NewOrderResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_GTD_NewOrderResponse> call,
                                           Response<FO_TF_COO_GTD_NewOrderResponse> response) {
                        // Only the HTTP status is checked before the reply goes to
                        // processSuccessful or the error path.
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
                    public void onFailure(Call<FO_TF_COO_GTD_NewOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Changes an order through FO_TF_COO_GTD_ChangeOrder. The reply is parsed as
     * FO_TF_COO_GTD_NewOrderResponse, the class used for the new-order call, so callers read
     * change and new results through one type.
     */
    public void FO_TF_COO_GTD_ChangeOrder(FO_TF_COO_GTD_ChangeOrderRequest orderRequest, final APICallBack callBack) {
        setRequestParamDefault(orderRequest);
        // Reusing the new-order response class means any field added to
        // FO_TF_COO_GTD_NewOrderResponse also affects how change replies are parsed.
        getFoTfApi().FO_TF_COO_GTD_ChangeOrder(orderRequest)
                .enqueue(new Callback<FO_TF_COO_GTD_NewOrderResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_GTD_NewOrderResponse> call,
                                           Response<FO_TF_COO_GTD_NewOrderResponse> response) {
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
                    public void onFailure(Call<FO_TF_COO_GTD_NewOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });

    }

    /**
     * Fetches a trigger price through FO_TF_COO_ST_GetTriggerPrice, sending an
     * FO_TF_COO_ST_GetTriggerPriceRequest. The value arrives asynchronously in
     * FO_TF_COO_ST_GetTriggerPriceResponse, so a caller must wait for the callback before using
     * it.
     */
    public void FO_TF_COO_ST_GetTriggerPrice(FO_TF_COO_ST_GetTriggerPriceRequest request,
                                             final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_COO_ST_GetTriggerPrice(request)
                .enqueue(new Callback<FO_TF_COO_ST_GetTriggerPriceResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_ST_GetTriggerPriceResponse> call,
                                           Response<FO_TF_COO_ST_GetTriggerPriceResponse> response) {
                        // No price is read or checked here. The whole reply goes to
                        // processSuccessful on any 2xx status.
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
                    public void onFailure(Call<FO_TF_COO_ST_GetTriggerPriceResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches an average price through the service method getAvgPrice using the plain
     * TF_OE_BalanceRequest. The same request class serves the balance queries, so fields set for
     * one purpose are also sent to this endpoint.
     */
    public void FO_TF_COO_ST_GetAvgPrice(TF_OE_BalanceRequest request, final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoTfApi()
                .getAvgPrice(request)
                .enqueue(new Callback<FO_TF_COO_ST_GetAvgPriceResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_ST_GetAvgPriceResponse> call,
                                           Response<FO_TF_COO_ST_GetAvgPriceResponse> response) {
                        // A 2xx reply parsed as FO_TF_COO_ST_GetAvgPriceResponse goes to
                        // processSuccessful. Other statuses become an Exception from the error
                        // body.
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
                    public void onFailure(Call<FO_TF_COO_ST_GetAvgPriceResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Places a new order through FO_TF_COO_ST_NewOrder. Its response class,
     * FO_TF_COO_ST_NewOrderResponse, is also the one FO_TF_COO_ST_ChangeOrder parses its reply
     * into.
     */
    public void FO_TF_COO_ST_NewOrder(final FO_TF_COO_ST_NewOrderRequest orderRequest, final APICallBack callBack) {
        setRequestParamDefault(orderRequest);
        getFoTfApi().FO_TF_COO_ST_NewOrder(orderRequest)
                .enqueue(new Callback<FO_TF_COO_ST_NewOrderResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_ST_NewOrderResponse> call,
                                           Response<FO_TF_COO_ST_NewOrderResponse> response) {
                        // The result is routed by HTTP status. The order number or status inside
                        // the body is not inspected in this class.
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
                    public void onFailure(Call<FO_TF_COO_ST_NewOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Changes an order through FO_TF_COO_ST_ChangeOrder and parses the reply as
     * FO_TF_COO_ST_NewOrderResponse, so the change result has the new-order response shape.
     */
    public void FO_TF_COO_ST_ChangeOrder(final FO_TF_COO_ST_ChangeOrderRequest orderRequest, final APICallBack callBack) {
        setRequestParamDefault(orderRequest);
        getFoTfApi().FO_TF_COO_ST_ChangeOrder(orderRequest)
                .enqueue(new Callback<FO_TF_COO_ST_NewOrderResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_ST_NewOrderResponse> call,
                                           Response<FO_TF_COO_ST_NewOrderResponse> response) {
                        // Because the change and new calls share a response class,
                        // processSuccessful receives the same type from both.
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
                    public void onFailure(Call<FO_TF_COO_ST_NewOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Places a new order through FO_TF_COO_PRO_NewOrder. The request is not final because the
     * callback does not capture it, and it is used only before enqueue.
     */
    public void FO_TF_COO_PRO_NewOrder(FO_TF_COO_PRO_NewOrderRequest orderProRequest, final APICallBack callBack) {
        setRequestParamDefault(orderProRequest);

        getFoTfApi().FO_TF_COO_PRO_NewOrder(orderProRequest)
                .enqueue(new Callback<FO_TF_COO_PRO_NewOrderResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_PRO_NewOrderResponse> call,
                                           Response<FO_TF_COO_PRO_NewOrderResponse> response) {
                        // A 2xx reply is delivered as FO_TF_COO_PRO_NewOrderResponse through
                        // processSuccessful.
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
                    public void onFailure(Call<FO_TF_COO_PRO_NewOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Changes an order through FO_TF_COO_PRO_ChangeOrder, receiving
     * FO_TF_COO_PRO_NewOrderResponse, the same class the PRO new-order call uses.
     */
    public void FO_TF_COO_PRO_ChangeOrder(final FO_TF_COO_PRO_ChangeOrderRequest orderRequest,
                                          final APICallBack callBack) {
        setRequestParamDefault(orderRequest);

        getFoTfApi().FO_TF_COO_PRO_ChangeOrder(orderRequest)
                .enqueue(new Callback<FO_TF_COO_PRO_NewOrderResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_PRO_NewOrderResponse> call,
                                           Response<FO_TF_COO_PRO_NewOrderResponse> response) {
                        // Failure handling matches the other change wrappers: the error-body text
                        // becomes the Exception message, and transport errors pass through
                        // unchanged.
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
                    public void onFailure(Call<FO_TF_COO_PRO_NewOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }


    /**
     * The wrapper is named TF_COO_TSO_NewOrder and takes an FO_TF_COO_TSO_NewOrderRequest, but the
     * service method it calls is FO_TF_COO_TS_NewOrder. The reply is parsed as
     * FO_TF_COO_TSO_NewOrderResponse.
     */
    public void TF_COO_TSO_NewOrder(final FO_TF_COO_TSO_NewOrderRequest orderRequest, final APICallBack callBack) {
        setRequestParamDefault(orderRequest);
        // The service method has TS, not TSO, in its name, so search for FO_TF_COO_TS_NewOrder
        // when tracing this endpoint on the trading service interface.
        getFoTfApi().FO_TF_COO_TS_NewOrder(orderRequest)
                .enqueue(new Callback<FO_TF_COO_TSO_NewOrderResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_TSO_NewOrderResponse> call,
                                           Response<FO_TF_COO_TSO_NewOrderResponse> response) {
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
                    public void onFailure(Call<FO_TF_COO_TSO_NewOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Changes an order through FO_TF_COO_TS_ChangeOrder using an FO_TF_COO_TSO_ChangeOrderRequest.
     * The reply class is FO_TF_COO_TS_NewOrderResponse, not FO_TF_COO_TSO_NewOrderResponse, so
     * this change result and the TSO new-order result are different types.
     */
    public void FO_TF_COO_TS_ChangeOrder(final FO_TF_COO_TSO_ChangeOrderRequest orderRequest, final APICallBack callBack) {
        setRequestParamDefault(orderRequest);

        // Mixing TS and TSO names is why the request, response and service method each carry
        // slightly different prefixes. Keep each name as written when changing the types.
        getFoTfApi().FO_TF_COO_TS_ChangeOrder(orderRequest)
                .enqueue(new Callback<FO_TF_COO_TS_NewOrderResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_TS_NewOrderResponse> call,
                                           Response<FO_TF_COO_TS_NewOrderResponse> response) {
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
                    public void onFailure(Call<FO_TF_COO_TS_NewOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches a margin rate through FO_UF_ST_GetMarginRate. It is the first wrapper here to use
     * the getFoUfApi service, and its request and response classes come from the stock DTO
     * package.
     */
    public void FO_UF_ST_GetMarginRate(FO_UF_ST_GetMarginRateRequest request, final APICallBack callBack) {
        setRequestParamDefault(request);

        // getFoUfApi supplies a separate service interface from the trading one, so this call
        // follows whatever client configuration BaseApiClient attaches to that getter.
        getFoUfApi().FO_UF_ST_GetMarginRate(request)
                .enqueue(new Callback<FO_UF_ST_GetMarginRateResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_ST_GetMarginRateResponse> call,
                                           Response<FO_UF_ST_GetMarginRateResponse> response) {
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
                    public void onFailure(Call<FO_UF_ST_GetMarginRateResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches stock transfer information through FO_UF_ST_GetStockTransferInfo on the getFoUfApi
     * service.
     */
    public void FO_UF_ST_GetStockTransferInfo(FO_UF_ST_GetStockTransferInfoRequest request, final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_ST_GetStockTransferInfo(request)
                .enqueue(new Callback<FO_UF_ST_GetStockTransferInfoResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_ST_GetStockTransferInfoResponse> call,
                                           Response<FO_UF_ST_GetStockTransferInfoResponse> response) {
                        // The FO_UF_ST_GetStockTransferInfoResponse reaches processSuccessful on
                        // 2xx. Other statuses go through the error-body path.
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
                    public void onFailure(Call<FO_UF_ST_GetStockTransferInfoResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Creates a stock transfer through FO_UF_ST_NewStockTransfer. FO_UF_ST_SubmitStockTransfer
     * below is a separate wrapper, and nothing in this class copies values from this reply into a
     * submit request, so the caller must do that hand-over.
     */
    public void FO_UF_ST_NewStockTransfer(FO_UF_ST_NewStockTransferRequest request, final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_ST_NewStockTransfer(request)
                .enqueue(new Callback<FO_UF_ST_NewStockTransferResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_ST_NewStockTransferResponse> call,
                                           Response<FO_UF_ST_NewStockTransferResponse> response) {
                        // Only the HTTP status decides whether the new-transfer reply goes to
                        // processSuccessful.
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
                    public void onFailure(Call<FO_UF_ST_NewStockTransferResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Submits a stock transfer through FO_UF_ST_SubmitStockTransfer with its own request class,
     * independent of the new-transfer call above.
     */
    public void FO_UF_ST_SubmitStockTransfer(FO_UF_ST_SubmitStockTransferRequest request, final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_ST_SubmitStockTransfer(request)
                .enqueue(new Callback<FO_UF_ST_SubmitStockTransferResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_ST_SubmitStockTransferResponse> call,
                                           Response<FO_UF_ST_SubmitStockTransferResponse> response) {
                        // A submit rejected with a non-2xx status reaches onFailed as an Exception
                        // carrying the raw error body text.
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
                    public void onFailure(Call<FO_UF_ST_SubmitStockTransferResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });

    }

    /**
     * Fetches stock transfer status through FO_UF_ST_GetStockTransferStatus on the getFoUfApi
     * service.
     */
    public void FO_UF_ST_GetStockTransferStatus(FO_UF_ST_GetStockTransferStatusRequest request, final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_ST_GetStockTransferStatus(request)
                .enqueue(new Callback<FO_UF_ST_GetStockTransferStatusResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_ST_GetStockTransferStatusResponse> call,
                                           Response<FO_UF_ST_GetStockTransferStatusResponse> response) {
                        // The reply is passed on unchanged, and status values inside the body are
                        // not compared here.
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
                    public void onFailure(Call<FO_UF_ST_GetStockTransferStatusResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches the stock transfer history through FO_UF_ST_GetStockTransferHistory, with request
     * and response classes separate from the status query above.
     */
    public void FO_UF_ST_GetStockTransferHistory(FO_UF_ST_GetStockTransferHistoryRequest request, final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_ST_GetStockTransferHistory(request)
                .enqueue(new Callback<FO_UF_ST_GetStockTransferHistoryResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_ST_GetStockTransferHistoryResponse> call,
                                           Response<FO_UF_ST_GetStockTransferHistoryResponse> response) {
                        // Routing is by HTTP status only, so an empty history in a 2xx body still
                        // takes the success path.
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
                    public void onFailure(Call<FO_UF_ST_GetStockTransferHistoryResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Cancels a stock transfer through FO_UF_ST_CancelStockTransfer and parses the reply as
     * FO_UF_ST_CancelStockTransferResponse.
     */
    public void FO_UF_ST_CancelStockTransfer(FO_UF_ST_CancelStockTransferRequest request, final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_ST_CancelStockTransfer(request)
                .enqueue(new Callback<FO_UF_ST_CancelStockTransferResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_ST_CancelStockTransferResponse> call,
                                           Response<FO_UF_ST_CancelStockTransferResponse> response) {
                        // The cancel result goes to processSuccessful on 2xx, and on any other
                        // status it goes to onFailed with the error-body text.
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
                    public void onFailure(Call<FO_UF_ST_CancelStockTransferResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches a value through FO_UF_ST_Get_ValCanTransFromMargin on the getFoUfApi service,
     * sending the request class of the same name.
     */
    public void FO_UF_ST_Get_ValCanTransFromMargin(FO_UF_ST_Get_ValCanTransFromMarginRequest request, final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_ST_Get_ValCanTransFromMargin(request)
                .enqueue(new Callback<FO_UF_ST_Get_ValCanTransFromMarginResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_ST_Get_ValCanTransFromMarginResponse> call,
                                           Response<FO_UF_ST_Get_ValCanTransFromMarginResponse> response) {
                        // Only the HTTP status is checked, and the value itself is read later by
                        // whoever consumes the response.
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
                    public void onFailure(Call<FO_UF_ST_Get_ValCanTransFromMarginResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }


    //    FO_CM_SEH_GetStockTransaction
    public void FO_CM_SEH_GetStockTransaction(FO_CM_SEH_GetStockTransactionRequest request, final APICallBack callBack) {
        // The stock-transaction query runs on the getFoCmApi service, like the order history and
        // channel calls. The request goes through setRequestParamDefault first, as in the other
        // wrappers.
        setRequestParamDefault(request);
        // The reply is parsed as FO_CM_SEH_GetStockTransactionResponse. The closing braces share
        // lines with other statements, but the control flow matches the other wrappers.
        getFoCmApi().FO_CM_SEH_GetStockTransaction(request)
                .enqueue(new Callback<FO_CM_SEH_GetStockTransactionResponse>() {
                    @Override
                    public void onResponse(Call<FO_CM_SEH_GetStockTransactionResponse> call,
                                           Response<FO_CM_SEH_GetStockTransactionResponse> response) {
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_CM_SEH_GetStockTransactionResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    //    FO_CM_CAH_GetCashTransaction
    public void FO_CM_CAH_GetCashTransaction(FO_CM_CAH_GetCashTransactionRequest request, final APICallBack callBack) {
        // The cash-transaction query also runs on getFoCmApi and uses the FO_CM_CAH request and
        // response classes.
        setRequestParamDefault(request);
        getFoCmApi().FO_CM_CAH_GetCashTransaction(request)
                .enqueue(new Callback<FO_CM_CAH_GetCashTransactionResponse>() {
                    @Override
                    public void onResponse(Call<FO_CM_CAH_GetCashTransactionResponse> call,
                                           Response<FO_CM_CAH_GetCashTransactionResponse> response) {
                        // A 2xx reply goes to processSuccessful, while non-2xx becomes an
                        // Exception from the error body, if one exists.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_CM_CAH_GetCashTransactionResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    //    FO_CM_RGRL_GetRealizeGainLoss
    public void FO_CM_RGRL_GetRealizeGainLoss(FO_CM_RGRL_GetRealizeGainLossRequest request, final APICallBack callBack) {
        // The realized gain and loss query runs on getFoCmApi and parses the reply as
        // FO_CM_RGRL_GetRealizeGainLossResponse.
        setRequestParamDefault(request);
        getFoCmApi().FO_CM_RGRL_GetRealizeGainLoss(request)
                .enqueue(new Callback<FO_CM_RGRL_GetRealizeGainLossResponse>() {
                    @Override
                    public void onResponse(Call<FO_CM_RGRL_GetRealizeGainLossResponse> call,
                                           Response<FO_CM_RGRL_GetRealizeGainLossResponse> response) {
                        // Routing is decided by HTTP status. Any figures in the body are passed
                        // through without being read here.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_CM_RGRL_GetRealizeGainLossResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Cancels one order using an FO_TF_OE_CancelOrderRequest, an OE-prefixed request class,
     * through the trading service method FO_TF_COO_CancelOrderRes. The reply is
     * FO_TF_COO_CancelOrderResponse.
     */
    public void FO_TF_COO_CancelOrder(FO_TF_OE_CancelOrderRequest request, final APICallBack callBack) {
        setRequestParamDefault(request);
        // The service method name ends in Res, unlike the wrapper's name, so match the interface
        // method by this exact name when tracing the endpoint.
        getFoTfApi().FO_TF_COO_CancelOrderRes(request)
                .enqueue(new Callback<FO_TF_COO_CancelOrderResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COO_CancelOrderResponse> call,
                                           Response<FO_TF_COO_CancelOrderResponse> response) {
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_TF_COO_CancelOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches right information through FO_UF_RIR_GetRightInfo on the getFoUfApi service.
     */
    public void FO_UF_RIR_GetRightInfo(FO_UF_RIR_GetRightInfoRequest request,
                                       final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_RIR_GetRightInfo(request)
                .enqueue(new Callback<FO_UF_RIR_GetRightInfoResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_RIR_GetRightInfoResponse> call,
                                           Response<FO_UF_RIR_GetRightInfoResponse> response) {
                        // The FO_UF_RIR_GetRightInfoResponse reaches processSuccessful on 2xx, and
                        // any other status goes to onFailed.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_RIR_GetRightInfoResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }


    /**
     * Fetches history through FO_UF_RIR_GetHistory. FO_UF_RIR_GetStatus below shares the
     * FO_UF_RIR_GetHistoryOrStatusRequest and FO_UF_RIR_GetHistoryOrStatusResponse classes, so the
     * endpoint called is the only difference between them.
     */
    public void FO_UF_RIR_GetHistory(FO_UF_RIR_GetHistoryOrStatusRequest request,
                                     final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_RIR_GetHistory(request)
                .enqueue(new Callback<FO_UF_RIR_GetHistoryOrStatusResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_RIR_GetHistoryOrStatusResponse> call,
                                           Response<FO_UF_RIR_GetHistoryOrStatusResponse> response) {
                        // Because the response class is shared with the status call,
                        // processSuccessful cannot tell from the type which of the two endpoints
                        // answered.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_RIR_GetHistoryOrStatusResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Fetches status through FO_UF_RIR_GetStatus using the same request and response classes as
     * FO_UF_RIR_GetHistory. Changing those classes affects both calls.
     */
    public void FO_UF_RIR_GetStatus(FO_UF_RIR_GetHistoryOrStatusRequest request,
                                    final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_RIR_GetStatus(request)
                .enqueue(new Callback<FO_UF_RIR_GetHistoryOrStatusResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_RIR_GetHistoryOrStatusResponse> call,
                                           Response<FO_UF_RIR_GetHistoryOrStatusResponse> response) {
                        // The same status-based routing applies, and the callback gets
                        // FO_UF_RIR_GetHistoryOrStatusResponse on success.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_RIR_GetHistoryOrStatusResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Creates a registration through FO_UF_RIR_NewRightInfoRegistration. The submit wrappers below
     * are separate calls, and passing values from this reply to them is left to the caller.
     */
    public void FO_UF_RIR_NewRightInfoRegistration(FO_UF_RIR_NewRightInfoRegistrationRequest request,
                                                   final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_RIR_NewRightInfoRegistration(request)
                .enqueue(new Callback<FO_UF_RIR_NewRightInfoRegistrationResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_RIR_NewRightInfoRegistrationResponse> call,
                                           Response<FO_UF_RIR_NewRightInfoRegistrationResponse> response) {
                        // The new-registration reply goes to processSuccessful on any 2xx status,
                        // with no check of its fields here.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_RIR_NewRightInfoRegistrationResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Submits a registration through FO_UF_RIR_SubmitRightInfoRegistration. The response class is
     * spelled FO_UF_RIR_SubmitRightInfoRegistrationRespone, and the refuse-submit wrapper below
     * uses it as well.
     */
    public void FO_UF_RIR_SubmitRightInfoRegistration(FO_UF_RIR_SubmitRightInfoRegistrationRequest request,
                                                      final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_RIR_SubmitRightInfoRegistration(request)
                .enqueue(new Callback<FO_UF_RIR_SubmitRightInfoRegistrationRespone>() {
                    @Override
                    public void onResponse(Call<FO_UF_RIR_SubmitRightInfoRegistrationRespone> call,
                                           Response<FO_UF_RIR_SubmitRightInfoRegistrationRespone> response) {
                        // A 2xx reply reaches processSuccessful. Any other status becomes an
                        // Exception from the error body.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_RIR_SubmitRightInfoRegistrationRespone> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Starts a refusal through FO_UF_RIR_RefuseRightRegistration, with its own request and
     * response classes.
     */
    public void FO_UF_RIR_RefuseRightRegistration(FO_UF_RIR_RefuseRightRegistrationRequest request,
                                                  final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_RIR_RefuseRightRegistration(request)
                .enqueue(new Callback<FO_UF_RIR_RefuseRightRegistrationResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_RIR_RefuseRightRegistrationResponse> call,
                                           Response<FO_UF_RIR_RefuseRightRegistrationResponse> response) {
                        // The refusal result is routed by HTTP status, in the same way as the
                        // registration calls.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_RIR_RefuseRightRegistrationResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Submits a refusal through FO_UF_RIR_SubmitRefuseRightInfoRegistration. It reuses the
     * submit-registration request class and the Respone-spelled response class, so only the
     * endpoint separates it from FO_UF_RIR_SubmitRightInfoRegistration.
     */
    public void FO_UF_RIR_SubmitRefuseRightInfoRegistration(FO_UF_RIR_SubmitRightInfoRegistrationRequest request,
                                                            final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_RIR_SubmitRefuseRightInfoRegistration(request)
                .enqueue(new Callback<FO_UF_RIR_SubmitRightInfoRegistrationRespone>() {
                    @Override
                    public void onResponse(Call<FO_UF_RIR_SubmitRightInfoRegistrationRespone> call,
                                           Response<FO_UF_RIR_SubmitRightInfoRegistrationRespone> response) {
                        // Since the types are shared with the submit-registration call, the
                        // callback receives the same response class from both.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_RIR_SubmitRightInfoRegistrationRespone> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Fetches order execution information through FO_TF_OS_SEL_OrderInfoExecTrans on the trading
     * service. The request and response class names end in _Request and _Response.
     */
    public void FO_TF_OS_SEL_OrderInfoExecTrans(FO_TF_OS_SEL_OrderInfoExecTrans_Request request,
                                                final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OS_SEL_OrderInfoExecTrans(request)
                .enqueue(new Callback<FO_TF_OS_SEL_OrderInfoExecTrans_Response>() {
                    @Override
                    public void onResponse(Call<FO_TF_OS_SEL_OrderInfoExecTrans_Response> call,
                                           Response<FO_TF_OS_SEL_OrderInfoExecTrans_Response> response) {
                        // The execution details go to processSuccessful on 2xx without being read
                        // here.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_TF_OS_SEL_OrderInfoExecTrans_Response> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Fetches saving types through FO_UF_OTH_SAV_GetSavingType on the getFoUfApi service. Its
     * request and response classes come from the trading DTO package, while the other saving calls
     * use the trading.sav subpackage.
     */
    public void FO_UF_OTH_SAV_GetSavingType(FO_UF_OTH_SAV_GetSavingTypeRequest request,
                                            final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_OTH_SAV_GetSavingType(request)
                .enqueue(new Callback<FO_UF_OTH_SAV_GetSavingTypeResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_OTH_SAV_GetSavingTypeResponse> call,
                                           Response<FO_UF_OTH_SAV_GetSavingTypeResponse> response) {
                        // The list of types is passed through unchanged on a 2xx status.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_OTH_SAV_GetSavingTypeResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Creates a saving request through FO_UF_OTH_SAV_CreateRequestForSaving. The submit step is a
     * separate wrapper that takes an FO_UF_OC_CHK_ConfirmCodeRequest, and this class does not link
     * the two calls.
     */
    public void FO_UF_OTH_SAV_CreateRequestForSaving(FO_UF_OTH_SAV_CreateRequestForSavingRequest request,
                                                     final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_OTH_SAV_CreateRequestForSaving(request)
                .enqueue(new Callback<FO_UF_OTH_SAV_CreateRequestForSavingResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_OTH_SAV_CreateRequestForSavingResponse> call,
                                           Response<FO_UF_OTH_SAV_CreateRequestForSavingResponse> response) {
                        // The creation result reaches processSuccessful on 2xx, and otherwise the
                        // error-body text reaches onFailed.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_OTH_SAV_CreateRequestForSavingResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Submits a saving request through FO_UF_OTH_SAV_SubmitRequestForSaving using
     * FO_UF_OC_CHK_ConfirmCodeRequest. That same request class also serves the cash-out submit,
     * the indenture submit and FO_UF_OC_CHK_ConfirmCode.
     */
    public void FO_UF_OTH_SAV_SubmitRequestForSaving(FO_UF_OC_CHK_ConfirmCodeRequest request,
                                                     final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_OTH_SAV_SubmitRequestForSaving(request)
                .enqueue(new Callback<FO_UF_OTH_SAV_SubmitRequestForSavingResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_OTH_SAV_SubmitRequestForSavingResponse> call,
                                           Response<FO_UF_OTH_SAV_SubmitRequestForSavingResponse> response) {
                        // The reply is parsed as FO_UF_OTH_SAV_SubmitRequestForSavingResponse,
                        // even though the request class is shared with several other submit calls.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_OTH_SAV_SubmitRequestForSavingResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Fetches saving books through FO_UF_OTH_SAV_GetSavingBooks on the getFoUfApi service.
     */
    public void FO_UF_OTH_SAV_GetSavingBooks(FO_UF_OTH_SAV_GetSavingBooksRequest request,
                                             final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_OTH_SAV_GetSavingBooks(request)
                .enqueue(new Callback<FO_UF_OTH_SAV_GetSavingBooksResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_OTH_SAV_GetSavingBooksResponse> call,
                                           Response<FO_UF_OTH_SAV_GetSavingBooksResponse> response) {
                        // Only the status is inspected. An empty book list in a 2xx body still
                        // takes the success path.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_OTH_SAV_GetSavingBooksResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Fetches the detail of a saving book through FO_UF_SAV_SavingBookDetail. The name has no OTH
     * segment, unlike the other saving wrappers, while the DTOs come from the same sav subpackage.
     */
    public void FO_UF_SAV_SavingBookDetail(FO_UF_SAV_SavingBookDetailRequest request,
                                           final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_SAV_SavingBookDetail(request)
                .enqueue(new Callback<FO_UF_SAV_SavingBookDetailResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_SAV_SavingBookDetailResponse> call,
                                           Response<FO_UF_SAV_SavingBookDetailResponse> response) {
                        // The detail reply is routed by HTTP status in the same way as the list
                        // call above.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_SAV_SavingBookDetailResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Calls FO_UF_SAV_DiscountLoan with an FO_UF_SAV_DiscountLoanRequest and receives an
     * FO_UF_SAV_DiscountLoanResponse.
     */
    public void FO_UF_SAV_DiscountLoan(FO_UF_SAV_DiscountLoanRequest request,
                                       final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_SAV_DiscountLoan(request)
                .enqueue(new Callback<FO_UF_SAV_DiscountLoanResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_SAV_DiscountLoanResponse> call,
                                           Response<FO_UF_SAV_DiscountLoanResponse> response) {
                        // A 2xx status sends the reply to processSuccessful. Any amounts in it are
                        // not checked here.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_SAV_DiscountLoanResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Calls FO_UF_SAV_PayDiscountLoan. It is independent of FO_UF_SAV_DiscountLoan, and this class
     * keeps no loan state between the two calls.
     */
    public void FO_UF_SAV_PayDiscountLoan(FO_UF_SAV_PayDiscountLoanRequest request,
                                          final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_SAV_PayDiscountLoan(request)
                .enqueue(new Callback<FO_UF_SAV_PayDiscountLoanResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_SAV_PayDiscountLoanResponse> call,
                                           Response<FO_UF_SAV_PayDiscountLoanResponse> response) {
                        // The payment result follows the same two-way routing by HTTP status.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_SAV_PayDiscountLoanResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Fetches cash-out history through FO_UF_OTH_SAV_GetCashOutHistory on the getFoUfApi service.
     */
    public void FO_UF_OTH_SAV_GetCashOutHistory(FO_UF_OTH_SAV_GetCashOutHistoryRequest request,
                                                final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_OTH_SAV_GetCashOutHistory(request)
                .enqueue(new Callback<FO_UF_OTH_SAV_GetCashOutHistoryResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_OTH_SAV_GetCashOutHistoryResponse> call,
                                           Response<FO_UF_OTH_SAV_GetCashOutHistoryResponse> response) {
                        // History records go to processSuccessful on 2xx, and this class does no
                        // paging or filtering.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_OTH_SAV_GetCashOutHistoryResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Fetches an estimate through FO_UF_OTH_SAV_GetEstimatedSavingCashOut. The estimate is
     * computed by the server and is only passed on here.
     */
    public void FO_UF_OTH_SAV_GetEstimatedSavingCashOut(FO_UF_OTH_SAV_GetEstimatedSavingCashOutRequest request,
                                                        final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_OTH_SAV_GetEstimatedSavingCashOut(request)
                .enqueue(new Callback<FO_UF_OTH_SAV_GetEstimatedSavingCashOutResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_OTH_SAV_GetEstimatedSavingCashOutResponse> call,
                                           Response<FO_UF_OTH_SAV_GetEstimatedSavingCashOutResponse> response) {
                        // No arithmetic happens in this class. The
                        // FO_UF_OTH_SAV_GetEstimatedSavingCashOutResponse reaches the callback as
                        // parsed.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_OTH_SAV_GetEstimatedSavingCashOutResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Creates a cash-out request through FO_UF_OTH_SAV_CreateRequestForCashOut. The matching
     * submit is a separate wrapper that takes an FO_UF_OC_CHK_ConfirmCodeRequest.
     */
    public void FO_UF_OTH_SAV_CreateRequestForCashOut(FO_UF_OTH_SAV_CreateRequestForCashOutRequest request,
                                                      final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_OTH_SAV_CreateRequestForCashOut(request)
                .enqueue(new Callback<FO_UF_OTH_SAV_CreateRequestForCashOutResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_OTH_SAV_CreateRequestForCashOutResponse> call,
                                           Response<FO_UF_OTH_SAV_CreateRequestForCashOutResponse> response) {
                        // The creation result is routed by HTTP status, and the caller must carry
                        // any needed values into the submit request.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_OTH_SAV_CreateRequestForCashOutResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Submits a cash-out request through FO_UF_OTH_SAV_SubmitRequestForCashOut using the shared
     * FO_UF_OC_CHK_ConfirmCodeRequest. The reply is parsed as
     * FO_UF_OTH_SAV_SubmitRequestForCashOutResponse.
     */
    public void FO_UF_OTH_SAV_SubmitRequestForCashOut(FO_UF_OC_CHK_ConfirmCodeRequest request,
                                                      final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_OTH_SAV_SubmitRequestForCashOut(request)
                .enqueue(new Callback<FO_UF_OTH_SAV_SubmitRequestForCashOutResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_OTH_SAV_SubmitRequestForCashOutResponse> call,
                                           Response<FO_UF_OTH_SAV_SubmitRequestForCashOutResponse> response) {
                        // Apart from the endpoint and response class, this matches the saving
                        // submit, so the same confirm-code request object type can be used for
                        // either.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_OTH_SAV_SubmitRequestForCashOutResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Fetches order confirmation status through FO_UF_OC_Get_OrderConfirmationStatus on the
     * getFoUfApi service. Only the brace layout of the error path differs from the other wrappers.
     */
    public void FO_UF_OC_Get_OrderConfirmationStatus(FO_UF_OC_Get_OrderConfirmationStatusRequest request,
                                                     final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_OC_Get_OrderConfirmationStatus(request)
                .enqueue(new Callback<FO_UF_OC_Get_OrderConfirmationStatusResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_OC_Get_OrderConfirmationStatusResponse> call,
                                           Response<FO_UF_OC_Get_OrderConfirmationStatusResponse> response) {
                        // The brace placement below differs from most wrappers, but the steps are
                        // the same: read the error body if present, wrap it, then report it.
                        if (response.isSuccessful()) {
                            processSuccessful(response, callBack);
                        } else {
                            try
                            {
                                if (response.errorBody() != null)
                                {
                                    Exception exception = new Exception(response.errorBody().string());
                                    callBack.onFailed(exception);
                                }
                            } catch ( IOException e)
                            {
                                e.printStackTrace();
                                callBack.onFailed(e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FO_UF_OC_Get_OrderConfirmationStatusResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches order confirmation history through FO_UF_OC_Get_OrderConfirmationHistory, with
     * request and response classes separate from the status query above.
     */
    public void  FO_UF_OC_Get_OrderConfirmationHistory(FO_UF_OC_Get_OrderConfirmationHistoryRequest request, final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_OC_Get_OrderConfirmationHistory(request)
                .enqueue(new Callback<FO_UF_OC_Get_OrderConfirmationHistoryResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_OC_Get_OrderConfirmationHistoryResponse> call,
                                           Response<FO_UF_OC_Get_OrderConfirmationHistoryResponse> response) {
                        // A 2xx reply with the history goes to processSuccessful, and any other
                        // status goes to onFailed.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_OC_Get_OrderConfirmationHistoryResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Sends a list of orders through FO_UF_OC_SignOrderList and receives
     * FO_UF_OC_SignOrderListResponse.
     */
    public void FO_UF_OC_SignOrderList(FO_UF_OC_SignOrderListRequest request,
                                       final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_OC_SignOrderList(request)
                .enqueue(new Callback<FO_UF_OC_SignOrderListResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_OC_SignOrderListResponse> call,
                                           Response<FO_UF_OC_SignOrderListResponse> response) {
                        // The whole list succeeds or fails by a single HTTP status. Any per-order
                        // results inside a 2xx body are left to processSuccessful and the caller.
                        if (response.isSuccessful()) {
                            processSuccessful(response, callBack);
                        } else {
                            try
                            {
                                if (response.errorBody() != null)
                                {
                                    Exception exception = new Exception(response.errorBody().string());
                                    callBack.onFailed(exception);
                                }
                            } catch ( IOException e)
                            {
                                e.printStackTrace();
                                callBack.onFailed(e);
                            }


                        }
                    }

                    @Override
                    public void onFailure(Call<FO_UF_OC_SignOrderListResponse> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Checks a confirm code through FO_UF_OC_CHK_ConfirmCode. The reply is parsed into the general
     * ResponseData class instead of an endpoint-specific response.
     */
    public void FO_UF_OC_CHK_ConfirmCode(FO_UF_OC_CHK_ConfirmCodeRequest request, final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_OC_CHK_ConfirmCode(request)
                .enqueue(new Callback<ResponseData>() {
                    @Override
                    public void onResponse(Call<ResponseData> call,
                                           Response<ResponseData> response) {
                        // With ResponseData as the body type, processSuccessful sees only the
                        // fields ResponseData declares.
                        if (response.isSuccessful()) {
                            processSuccessful(response, callBack);
                        } else {
                            try
                            {
                                if (response.errorBody() != null)
                                {
                                    Exception exception = new Exception(response.errorBody().string());
                                    callBack.onFailed(exception);
                                }
                            } catch ( IOException e)
                            {
                                e.printStackTrace();
                                callBack.onFailed(e);
                            }

                        }                    }

                    @Override
                    public void onFailure(Call<ResponseData> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Fetches notifications through the service method getNotification. The callback is typed
     * APICallBack<FO_UF_AS_GetNotificationResponse>, so callers must supply a callback for that
     * exact response class.
     */
    public void FO_UF_AS_GetNotification(FO_UF_AS_GetNotificationRequest request,
                                         final APICallBack<FO_UF_AS_GetNotificationResponse> callBack) {
        setRequestParamDefault(request);
        getFoUfApi().getNotification(request)
                .enqueue(new Callback<FO_UF_AS_GetNotificationResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_AS_GetNotificationResponse> call,
                                           Response<FO_UF_AS_GetNotificationResponse> response) {
                        // The typed callback goes into processSuccessful in the same way as the
                        // raw callbacks used by most wrappers.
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
                    public void onFailure(Call<FO_UF_AS_GetNotificationResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches a summary through FO_TF_OE_Get_SumMatching on the trading service, sending an
     * FO_TF_OE_Get_SumMatchingRequest.
     */
    public void FO_TF_OE_Get_SumMatching(FO_TF_OE_Get_SumMatchingRequest request,
                                         final APICallBack callBack) {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_Get_SumMatching(request)
                .enqueue(new Callback<FO_TF_OE_Get_SumMatchingResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_Get_SumMatchingResponse> call,
                                           Response<FO_TF_OE_Get_SumMatchingResponse> response) {
                        // The summed values are computed by the server, and this branch forwards
                        // the parsed reply unchanged.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_TF_OE_Get_SumMatchingResponse> call, Throwable t) {
                        callBack.onFailed(t);

                    }
                });
    }

    /**
     * Calls FO_UF_QRY_VMR_9000 on the getFoUfApi service with the request and response classes of
     * the same name.
     */
    public void FO_UF_QRY_VMR_9000(final FO_UF_QRY_VMR_9000Request request,
                                   final APICallBack callBack)
    {
        setRequestParamDefault(request);

        getFoUfApi().FO_UF_QRY_VMR_9000(request)
                .enqueue(new Callback<FO_UF_QRY_VMR_9000Response>() {
                    @Override
                    public void onResponse(Call<FO_UF_QRY_VMR_9000Response> call, Response<FO_UF_QRY_VMR_9000Response> response) {
                        // The two-way split by HTTP status is the only logic here, and the body is
                        // not read before processSuccessful gets it.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_QRY_VMR_9000Response> call, Throwable t) {
                        callBack.onFailed(t);

                    }
                });
    }

    /**
     * Calls FO_UF_QRY_VMR_0001 on the getFoUfApi service. It is a separate endpoint from VMR_9000,
     * with its own request and response classes.
     */
    public void FO_UF_QRY_VMR_0001(final FO_UF_QRY_VMR_0001Request request,
                                   final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_QRY_VMR_0001(request)
                .enqueue(new Callback<FO_UF_QRY_VMR_0001Response>() {
                    @Override
                    public void onResponse(Call<FO_UF_QRY_VMR_0001Response> call,
                                           Response<FO_UF_QRY_VMR_0001Response> response) {
                        // A 2xx reply goes to processSuccessful. Anything else goes through the
                        // error-body path to onFailed.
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

                        }                    }

                    @Override
                    public void onFailure(Call<FO_UF_QRY_VMR_0001Response> call, Throwable t) {
                        callBack.onFailed(t);                }
                });
    }

    /**
     * Calls FO_TF_SQ_NAVL_GetInfo on the trading service. Its request and response classes come
     * from the stock DTO package.
     */
    public void FO_TF_SQ_NAVL_GetInfo(final FO_TF_SQ_NAVL_GetInfoRequest request,
                                      final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_SQ_NAVL_GetInfo(request)
                .enqueue(new Callback<FO_TF_SQ_NAVL_GetInfoResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_SQ_NAVL_GetInfoResponse> call,
                                           Response<FO_TF_SQ_NAVL_GetInfoResponse> response) {
                        // The FO_TF_SQ_NAVL_GetInfoResponse reaches processSuccessful on 2xx
                        // without any field checks here.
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
                    public void onFailure(Call<FO_TF_SQ_NAVL_GetInfoResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Calls FO_UF_QRY_GetRoomMargin on the getFoUfApi service.
     */
    public void FO_UF_QRY_GetRoomMargin(final FO_UF_QRY_GetRoomMarginRequest request,
                                        final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_QRY_GetRoomMargin(request)
                .enqueue(new Callback<FO_UF_QRY_GetRoomMarginResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_QRY_GetRoomMarginResponse> call,
                                           Response<FO_UF_QRY_GetRoomMarginResponse> response) {
                        // Routing depends on HTTP status alone. Values inside the body are not
                        // compared here.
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
                    public void onFailure(Call<FO_UF_QRY_GetRoomMarginResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches loan information through FO_UF_RPT_GetLoanInfo on the getFoUfApi service. Only the
     * indentation and brace style differ from the other wrappers.
     */
    public void FO_UF_RPT_GetLoanInfo(final FO_UF_RPT_GetLoanInfoRequest request,
                                      final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_RPT_GetLoanInfo(request)
            .enqueue(new Callback<FO_UF_RPT_GetLoanInfoResponse>() {
                @Override
                public void onResponse(Call<FO_UF_RPT_GetLoanInfoResponse> call, Response<FO_UF_RPT_GetLoanInfoResponse> response) {
                    // The if and else are braced but laid out differently. The success and error
                    // handling match the other wrappers.
                    if(response.isSuccessful()){
                        processSuccessful(response, callBack);
                    }
                    else{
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
                public void onFailure(Call<FO_UF_RPT_GetLoanInfoResponse> call, Throwable t) {
                    callBack.onFailed(t);
                }
            });

    }

    /**
     * Fetches a list through FO_TF_OE_AUC_Get_Reg_Auction_List on the trading service, with
     * request and response classes separate from FO_TF_OE_AUC_Get_Auction_List.
     */
    public void FO_TF_OE_AUC_Get_Reg_Auction_List(final FO_TF_OE_AUC_Get_Reg_Auction_ListRequest request,
                                                  final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_AUC_Get_Reg_Auction_List(request)
                .enqueue(new Callback<FO_TF_OE_AUC_Get_Reg_Auction_ListResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_AUC_Get_Reg_Auction_ListResponse> call,
                                           Response<FO_TF_OE_AUC_Get_Reg_Auction_ListResponse> response) {
                        // The list reply is forwarded on 2xx, and an empty list is treated like
                        // any other successful body.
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
                    public void onFailure(Call<FO_TF_OE_AUC_Get_Reg_Auction_ListResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Sends an action through FO_TF_OE_AUC_Action and receives FO_TF_OE_AUC_ActionResponse. The
     * action is only forwarded here, and the server decides its result.
     */
    public void FO_TF_OE_AUC_Action(final FO_TF_OE_AUC_ActionRequest request,
                                    final APICallBack callBack)
    {
        setRequestParamDefault(request);

        getFoTfApi().FO_TF_OE_AUC_Action(request)
                .enqueue(new Callback<FO_TF_OE_AUC_ActionResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_AUC_ActionResponse> call, Response<FO_TF_OE_AUC_ActionResponse> response) {
                        // A non-2xx reply to the action reaches onFailed as an Exception whose
                        // message is the error-body text.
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
                    public void onFailure(Call<FO_TF_OE_AUC_ActionResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches a list through FO_TF_OE_AUC_Get_Auction_List on the trading service.
     */
    public void FO_TF_OE_AUC_Get_Auction_List(final FO_TF_OE_AUC_Get_Auction_ListRequest request,
                                              final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_AUC_Get_Auction_List(request)
                .enqueue(new Callback<FO_TF_OE_AUC_Get_Auction_ListResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_AUC_Get_Auction_ListResponse> call,
                                           Response<FO_TF_OE_AUC_Get_Auction_ListResponse> response) {
                        // Routing by HTTP status matches the other AUC calls.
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
                    public void onFailure(Call<FO_TF_OE_AUC_Get_Auction_ListResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches a list through FO_TF_OE_FUND_Get_Register_List on the trading service.
     */
    public void FO_TF_OE_FUND_Get_Register_List(final FO_TF_OE_FUND_Get_Register_ListRequest request,
                                                final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_FUND_Get_Register_List(request)
                .enqueue(new Callback<FO_TF_OE_FUND_Get_Register_ListResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_FUND_Get_Register_ListResponse> call,
                                           Response<FO_TF_OE_FUND_Get_Register_ListResponse> response) {
                        // A 2xx reply parsed as FO_TF_OE_FUND_Get_Register_ListResponse goes to
                        // processSuccessful.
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
                    public void onFailure(Call<FO_TF_OE_FUND_Get_Register_ListResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Sends an action through FO_TF_OE_FUND_Action and receives FO_TF_OE_FUND_ActionResponse.
     */
    public void FO_TF_OE_FUND_Action(final FO_TF_OE_FUND_ActionRequest request, final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_FUND_Action(request)
                .enqueue(new Callback<FO_TF_OE_FUND_ActionResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_FUND_ActionResponse> call,
                                           Response<FO_TF_OE_FUND_ActionResponse> response) {
                        // The action result follows the usual split: 2xx goes to
                        // processSuccessful, and other statuses go to the error-body path.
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
                    public void onFailure(Call<FO_TF_OE_FUND_ActionResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Calls FO_TF_OE_GUA_GetCreditBrokerInfo with a plain RequestParam instead of an
     * endpoint-specific request class, so only the fields RequestParam holds, including those set
     * by setRequestParamDefault, are sent.
     */
    public void FO_TF_OE_GUA_GetCreditBrokerInfo(final RequestParam request, final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_GUA_GetCreditBrokerInfo(request)
                .enqueue(new Callback<FO_TF_OE_GUA_GetCreditBrokerInfoResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_GUA_GetCreditBrokerInfoResponse> call,
                                           Response<FO_TF_OE_GUA_GetCreditBrokerInfoResponse> response) {
                        // The reply is parsed as FO_TF_OE_GUA_GetCreditBrokerInfoResponse and
                        // passed on unchanged on 2xx.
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
                    public void onFailure(Call<FO_TF_OE_GUA_GetCreditBrokerInfoResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Calls FO_TF_OE_GUA_GetCustomerCreditLineStatus on the trading service with the request and
     * response classes of the same name.
     */
    public void FO_TF_OE_GUA_GetCustomerCreditLineStatus(final FO_TF_OE_GUA_GetCustomerCreditLineStatusRequest request,
                                                         final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_GUA_GetCustomerCreditLineStatus(request)
                .enqueue(new Callback<FO_TF_OE_GUA_GetCustomerCreditLineStatusResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_GUA_GetCustomerCreditLineStatusResponse> call,
                                           Response<FO_TF_OE_GUA_GetCustomerCreditLineStatusResponse> response) {
                        // Only the HTTP status decides the branch, and status fields inside the
                        // body are not inspected here.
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
                    public void onFailure(Call<FO_TF_OE_GUA_GetCustomerCreditLineStatusResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Calls FO_TF_OE_GUA_GetCustomerCreditLineInfo, a separate endpoint from the status call above
     * with its own classes.
     */
    public void FO_TF_OE_GUA_GetCustomerCreditLineInfo(final FO_TF_OE_GUA_GetCustomerCreditLineInfoRequest request, final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_GUA_GetCustomerCreditLineInfo(request)
                .enqueue(new Callback<FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse> call,
                                           Response<FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse> response) {
                        // A 2xx reply goes to processSuccessful as
                        // FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse.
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
                    public void onFailure(Call<FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Calls FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNo. Its request and response classes are
     * reused by the two wrappers below, so a change to either class affects all three calls.
     */
    public void FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNo(final FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest request,
                                                             final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNo(request)
                .enqueue(new Callback<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse> call,
                                           Response<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse> response) {
                        // The amount in the body is not read here, and the whole reply is
                        // forwarded on 2xx.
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
                    public void onFailure(Call<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Calls FO_TF_OE_GUA_AddCreditAmountForAccountNo using the Retrieve request and response
     * classes. Only the endpoint distinguishes it from the retrieve call.
     */
    public void FO_TF_OE_GUA_AddCreditAmountForAccountNo(final FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest request,
                                                         final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_GUA_AddCreditAmountForAccountNo(request)
                .enqueue(new Callback<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse> call,
                                           Response<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse> response) {
                        // Because the response class is shared with the retrieve call,
                        // processSuccessful receives the same type for both.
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
                    public void onFailure(Call<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Calls FO_TF_OE_GUA_RequestAddCreditAmountForCustodyCD, again with the Retrieve request and
     * response classes. The request object's fields must suit this endpoint even though the class
     * is named for retrieval.
     */
    public void FO_TF_OE_GUA_RequestAddCreditAmountForCustodyCD(final FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest request,
                                                                final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_GUA_RequestAddCreditAmountForCustodyCD(request)
                .enqueue(new Callback<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse> call,
                                           Response<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse> response) {

                        // The same two-way routing by HTTP status applies to this call.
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
                    public void onFailure(Call<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches a list through FO_UF_OTH_KH_GetListIndenture on the getFoUfApi service.
     */
    public void FO_UF_OTH_KH_GetListIndenture(final FO_UF_OTH_KH_GetListIndentureRequest request,
                                              final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_OTH_KH_GetListIndenture(request)
                .enqueue(new Callback<FO_UF_OTH_KH_GetListIndentureResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_OTH_KH_GetListIndentureResponse> call,
                                           Response<FO_UF_OTH_KH_GetListIndentureResponse> response) {
                        // The list goes to processSuccessful on 2xx. An empty list is not treated
                        // differently here.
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
                    public void onFailure(Call<FO_UF_OTH_KH_GetListIndentureResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Creates a request through FO_UF_OTH_KH_CreateRequestForIndentureConfirmation. The matching
     * submit wrapper takes an FO_UF_OC_CHK_ConfirmCodeRequest, and the caller must carry any
     * values across.
     */
    public void FO_UF_OTH_KH_CreateRequestForIndentureConfirmation(final FO_UF_OTH_KH_CreateRequestForIndentureConfirmationRequest request,
                                                                   final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_OTH_KH_CreateRequestForIndentureConfirmation(request)
                .enqueue(new Callback<FO_UF_OTH_KH_CreateRequestForIndentureConfirmationResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_OTH_KH_CreateRequestForIndentureConfirmationResponse> call,
                                           Response<FO_UF_OTH_KH_CreateRequestForIndentureConfirmationResponse> response) {
                        // The creation result is routed by HTTP status, in the same way as the
                        // saving and cash-out create calls.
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
                    public void onFailure(Call<FO_UF_OTH_KH_CreateRequestForIndentureConfirmationResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Submits through FO_UF_OTH_KH_SubmitRequestForIndenture with the shared
     * FO_UF_OC_CHK_ConfirmCodeRequest. The reply is parsed as the general ResponseData class, as
     * FO_UF_OC_CHK_ConfirmCode also does.
     */
    public void FO_UF_OTH_KH_SubmitRequestForIndenture(FO_UF_OC_CHK_ConfirmCodeRequest request,
                                                       final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_OTH_KH_SubmitRequestForIndenture(request)
                .enqueue(new Callback<ResponseData>() {
                    @Override
                    public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                        // With ResponseData as the body type, the callback sees the same result
                        // class here as for the confirm-code check.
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
                    public void onFailure(Call<ResponseData> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches asset information through FO_UF_RPT_GetAssetInfo on the getFoUfApi service.
     */
    public void FO_UF_RPT_GetAssetInfo(FO_UF_RPT_GetAssetInfoRequest request,
                                       final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_RPT_GetAssetInfo(request)
                .enqueue(new Callback<FO_UF_RPT_GetAssetInfoResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_RPT_GetAssetInfoResponse> call,
                                           Response<FO_UF_RPT_GetAssetInfoResponse> response) {
                        // Totals or holdings in the body are not read here. The reply reaches
                        // processSuccessful on 2xx.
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
                    public void onFailure(Call<FO_UF_RPT_GetAssetInfoResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches account information through FO_UF_QRY_GetAccountInfo on the getFoUfApi service.
     */
    public void FO_UF_QRY_GetAccountInfo(FO_UF_QRY_GetAccountInfoRequest request,
                                         final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoUfApi().FO_UF_QRY_GetAccountInfo(request)
                .enqueue(new Callback<FO_UF_QRY_GetAccountInfoResponse>() {
                    @Override
                    public void onResponse(Call<FO_UF_QRY_GetAccountInfoResponse> call,
                                           Response<FO_UF_QRY_GetAccountInfoResponse> response) {
                        // The account reply is forwarded unchanged when the HTTP status is in the
                        // 2xx range.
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
                    public void onFailure(Call<FO_UF_QRY_GetAccountInfoResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches status through FO_TF_OE_PA_Get_AdvertisingStatus with an
     * FO_TF_OE_PA_Get_AdvertisingRequestStatus. The reply class
     * FO_TF_OE_PA_Get_AdvertisingResponse is shared with the history call below, which uses a
     * different request class.
     */
    public void FO_TF_OE_PA_Get_AdvertisingStatus(FO_TF_OE_PA_Get_AdvertisingRequestStatus request,
                                                  final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_PA_Get_AdvertisingStatus(request)
                .enqueue(new Callback<FO_TF_OE_PA_Get_AdvertisingResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_PA_Get_AdvertisingResponse> call,
                                           Response<FO_TF_OE_PA_Get_AdvertisingResponse> response) {
                        // Because the response class is shared, processSuccessful gets the same
                        // type from both the status and history endpoints.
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
                    public void onFailure(Call<FO_TF_OE_PA_Get_AdvertisingResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches history through FO_TF_OE_PA_Get_AdvertisingHistory with an
     * FO_TF_OE_PA_Get_AdvertisingRequest. It receives the same response class as the status call
     * above.
     */
    public void FO_TF_OE_PA_Get_AdvertisingHistory(FO_TF_OE_PA_Get_AdvertisingRequest request,
                                                   final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_PA_Get_AdvertisingHistory(request)
                .enqueue(new Callback<FO_TF_OE_PA_Get_AdvertisingResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_PA_Get_AdvertisingResponse> call,
                                           Response<FO_TF_OE_PA_Get_AdvertisingResponse> response) {
                        // The same status-based routing applies. Separating status and history
                        // results is up to the caller, since the response type is the same.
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
                    public void onFailure(Call<FO_TF_OE_PA_Get_AdvertisingResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Creates an entry through FO_TF_OE_PA_New_Advertising and receives
     * FO_TF_OE_PA_New_AdvertisingResponse.
     */
    public void FO_TF_OE_PA_New_Advertising(FO_TF_OE_PA_New_AdvertisingRequest request,
                                            final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_PA_New_Advertising(request)
                .enqueue(new Callback<FO_TF_OE_PA_New_AdvertisingResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_PA_New_AdvertisingResponse> call,
                                           Response<FO_TF_OE_PA_New_AdvertisingResponse> response) {
                        // A 2xx reply goes to processSuccessful, and other statuses go to onFailed
                        // with the error-body text.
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
                    public void onFailure(Call<FO_TF_OE_PA_New_AdvertisingResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Cancels through FO_TF_OE_PA_Cancel_Advertising with the request and response classes of the
     * same name.
     */
    public void FO_TF_OE_PA_Cancel_Advertising(FO_TF_OE_PA_Cancel_AdvertisingRequest request,
                                               final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_PA_Cancel_Advertising(request)
                .enqueue(new Callback<FO_TF_OE_PA_Cancel_AdvertisingResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_PA_Cancel_AdvertisingResponse> call,
                                           Response<FO_TF_OE_PA_Cancel_AdvertisingResponse> response) {
                        // The cancel result is routed by HTTP status only.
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
                    public void onFailure(Call<FO_TF_OE_PA_Cancel_AdvertisingResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches status through FO_TF_OE_PT_Get_PutThroughOrderStatus with an
     * FO_TF_OE_PT_Get_PutThroughOrderRequestStatus. The reply class
     * FO_TF_OE_PT_Get_PutThroughOrderResponse is also used by the history call below.
     */
    public void FO_TF_OE_PT_Get_PutThroughOrderStatus(FO_TF_OE_PT_Get_PutThroughOrderRequestStatus request,
                                                      final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_PT_Get_PutThroughOrderStatus(request)
                .enqueue(new Callback<FO_TF_OE_PT_Get_PutThroughOrderResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_PT_Get_PutThroughOrderResponse> call,
                                           Response<FO_TF_OE_PT_Get_PutThroughOrderResponse> response) {
                        // The shared response class reaches processSuccessful on 2xx, just as it
                        // does for the history endpoint.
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
                    public void onFailure(Call<FO_TF_OE_PT_Get_PutThroughOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches history through FO_TF_OE_PT_Get_PutThroughOrderHistory with an
     * FO_TF_OE_PT_Get_PutThroughOrderRequest, and parses the reply into the same class as the
     * status call.
     */
    public void FO_TF_OE_PT_Get_PutThroughOrderHistory(FO_TF_OE_PT_Get_PutThroughOrderRequest request,
                                                       final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_PT_Get_PutThroughOrderHistory(request)
                .enqueue(new Callback<FO_TF_OE_PT_Get_PutThroughOrderResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_PT_Get_PutThroughOrderResponse> call,
                                           Response<FO_TF_OE_PT_Get_PutThroughOrderResponse> response) {
                        // Routing matches the status call, so only the endpoint and request class
                        // tell the two apart.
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
                    public void onFailure(Call<FO_TF_OE_PT_Get_PutThroughOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Creates an order through FO_TF_OE_PT_New_PutThroughOrder and receives
     * FO_TF_OE_PT_New_PutThroughOrderResponse.
     */
    public void FO_TF_OE_PT_New_PutThroughOrder(FO_TF_OE_PT_New_PutThroughOrderRequest request,
                                                final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_PT_New_PutThroughOrder(request)
                .enqueue(new Callback<FO_TF_OE_PT_New_PutThroughOrderResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_PT_New_PutThroughOrderResponse> call,
                                           Response<FO_TF_OE_PT_New_PutThroughOrderResponse> response) {
                        // A 2xx reply goes to processSuccessful, and a non-2xx reply reaches
                        // onFailed as an Exception from the error body.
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
                    public void onFailure(Call<FO_TF_OE_PT_New_PutThroughOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Cancels through FO_TF_OE_PT_Cancel_PutThroughOrder with the request and response classes of
     * the same name.
     */
    public void FO_TF_OE_PT_Cancel_PutThroughOrder(FO_TF_OE_PT_Cancel_PutThroughOrderRequest request,
                                                   final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_PT_Cancel_PutThroughOrder(request)
                .enqueue(new Callback<FO_TF_OE_PT_Cancel_PutThroughOrderResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_PT_Cancel_PutThroughOrderResponse> call,
                                           Response<FO_TF_OE_PT_Cancel_PutThroughOrderResponse> response) {
                        // The cancel outcome is decided by HTTP status and is not otherwise
                        // checked here.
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
                    public void onFailure(Call<FO_TF_OE_PT_Cancel_PutThroughOrderResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Sends a single request through FO_TF_OE_New_MortageSell, spelled as written in the class and
     * service names, and receives FO_TF_OE_New_MortageSellResponse.
     */
    public void FO_TF_OE_New_MortageSell(FO_TF_OE_New_MortageSellRequest request,
                                         final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_New_MortageSell(request)
                .enqueue(new Callback<FO_TF_OE_New_MortageSellResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_New_MortageSellResponse> call,
                                           Response<FO_TF_OE_New_MortageSellResponse> response) {
                        // A 2xx reply is forwarded, and other statuses go through the error-body
                        // path to onFailed.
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
                    public void onFailure(Call<FO_TF_OE_New_MortageSellResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Sends a list through FO_TF_OE_NewOrderList_MortageSell. It is separate from the single
     * MortageSell call above and from FO_TF_OE_NewOrderList.
     */
    public void FO_TF_OE_NewOrderList_MortageSell(FO_TF_OE_NewOrderList_MortageSellRequest request,
                                                  final APICallBack callBack)
    {
        setRequestParamDefault(request);
        getFoTfApi().FO_TF_OE_NewOrderList_MortageSell(request)
                .enqueue(new Callback<FO_TF_OE_NewOrderList_MortageSellResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_OE_NewOrderList_MortageSellResponse> call,
                                           Response<FO_TF_OE_NewOrderList_MortageSellResponse> response) {
                        // The list succeeds or fails by one HTTP status, and per-item results stay
                        // inside the body passed to processSuccessful.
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
                    public void onFailure(Call<FO_TF_OE_NewOrderList_MortageSellResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches price steps through the getFoAdApi service, the only wrapper here that uses that
     * getter. The service method is FO_AD_SC_GetPriceStepRange while the wrapper is named
     * FO_AD_SC_GetPriceStep.
     */
    public void FO_AD_SC_GetPriceStep(FO_AD_SC_PriceStepRequest request,
                                      final APICallBack callBack)
    {
        setRequestParamDefault(request);
        // getFoAdApi returns a separate service interface from getFoTfApi, getFoCmApi and
        // getFoUfApi, so this call follows the client settings BaseApiClient attaches to that
        // getter.
        getFoAdApi().FO_AD_SC_GetPriceStepRange(request)
                .enqueue(new Callback<FO_AD_SC_GetPriceStepRangeResponse>() {
                    @Override
                    public void onResponse(Call<FO_AD_SC_GetPriceStepRangeResponse> call,
                                           Response<FO_AD_SC_GetPriceStepRangeResponse> response) {
                        // A 2xx reply goes to processSuccessful as
                        // FO_AD_SC_GetPriceStepRangeResponse. No price-step arithmetic happens in
                        // this class.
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
                    public void onFailure(Call<FO_AD_SC_GetPriceStepRangeResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches the server time without taking a request from the caller. The callBack parameter is
     * not declared final, but the anonymous Callback can capture it because it is never
     * reassigned, which makes it effectively final from Java 8 on.
     */
    public void FO_TF_COMMON_GetServerTime(APICallBack callBack)
    {
        // A new RequestParam is built on each call, so the request carries only what its
        // constructor and setRequestParamDefault put in it.
        RequestParam requestParam = new RequestParam();
        setRequestParamDefault(requestParam);

        // The time value arrives asynchronously in FO_TF_COMMON_GetServerTimeResponse, so a caller
        // must use it inside the callback rather than after this method returns.
        getFoTfApi().FO_TF_COMMON_GetServerTime(requestParam)
                .enqueue(new Callback<FO_TF_COMMON_GetServerTimeResponse>() {
                    @Override
                    public void onResponse(Call<FO_TF_COMMON_GetServerTimeResponse> call,
                                           Response<FO_TF_COMMON_GetServerTimeResponse> response) {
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
                    public void onFailure(Call<FO_TF_COMMON_GetServerTimeResponse> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }

    /**
     * Fetches the cash balance through getCashBalance_V2TFOE with a TF_OE_BalanceRequest_V2, the
     * request class FO_TF_COO_NO_GetCashBalance_V2 also takes. Here the callback is typed
     * APICallBack<TF_OE_CashBalanceResponse_V2>, so the compiler checks the caller's expected
     * result class.
     */
    public void getCashBalance_V2TFOE(TF_OE_BalanceRequest_V2 request, final APICallBack<TF_OE_CashBalanceResponse_V2> callBack) {
        setRequestParamDefault(request);
        getFoTfApi()
                .getCashBalance_V2TFOE(request)
                .enqueue(new Callback<TF_OE_CashBalanceResponse_V2>() {
                    @Override
                    public void onResponse(Call<TF_OE_CashBalanceResponse_V2> call,
                                           Response<TF_OE_CashBalanceResponse_V2> response) {
                        // A 2xx reply goes to processSuccessful with the typed callback. Other
                        // statuses use the same error-body conversion as the raw-callback
                        // wrappers.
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
                    public void onFailure(Call<TF_OE_CashBalanceResponse_V2> call, Throwable t) {
                        callBack.onFailed(t);
                    }
                });
    }


}
