/*
 * Wraps remote calls behind one lazily created singleton, spread over five API facades taken from
 * the BaseApiClient parent: getFoAmApi, getFoUfApi, getFoCmApi, getFoTfApi and getFoAdApi. Most
 * public methods first fill shared request fields with setRequestParamDefault, then enqueue an
 * asynchronous Retrofit call and return at once, and the result arrives later through the caller's
 * APICallBack. A 2xx reply goes to processSuccessful, or straight to onSuccess in two methods. A
 * non-2xx reply with an error body becomes an Exception carrying that body's text, and transport
 * failures pass through onFailure unchanged. The only state besides the singleton is a flag that
 * getAllConfiguration sets on success, and that same success also starts the market and stock data
 * managers.
 */
package com.brinotia.android.mts.webservices;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.RequestParam;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.GeneralAPIResponse;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetAllConfigurationRequest;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetAllConfigurationResponse;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetConfigurationHolidayRequest;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetConfigurationHolidayResponse;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetConfigurationWorkingRequest;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetConfigurationWorkingResponse;
import com.brinotia.android.mts.dto.account.FO_AM_AI_ForgotPinRequest;
import com.brinotia.android.mts.dto.account.FO_AM_AI_ForgotPinResponse;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetAllAccountNoResponse;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetEmailSmsInfoRequest;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetEmailSmsInfoResponse;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetLoginHistoryRequest;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetLoginHistoryResponse;
import com.brinotia.android.mts.dto.account.FO_AM_AI_RegisterEmailInfoRequest;
import com.brinotia.android.mts.dto.account.FO_AM_AI_RegisterEmailInfoResponse;
import com.brinotia.android.mts.dto.account.FO_AM_AI_SendFeedBackRequest;
import com.brinotia.android.mts.dto.account.FO_AM_AI_SendFeedBackResponse;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_ChangeAccountInfoHistoryRequest;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_ChangeAccountInfoHistoryResponse;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_NewRequest;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_NewResponse;
import com.brinotia.android.mts.dto.account.FO_AM_CP_ChangePasswordPinRequest;
import com.brinotia.android.mts.dto.account.FO_AM_CP_ChangePasswordPinResponse;
import com.brinotia.android.mts.dto.account.FO_AM_Change_PinResponse;
import com.brinotia.android.mts.dto.account.FO_AM_Confirm_CodeForgotPasswordResponse;
import com.brinotia.android.mts.dto.account.FO_AM_Confirm_CodeRequest;
import com.brinotia.android.mts.dto.account.FO_AM_Forgot_PasswordRequest;
import com.brinotia.android.mts.dto.account.FO_AM_Forgot_PasswordResponse;
import com.brinotia.android.mts.dto.account.FO_AM_Forgot_PinResponse;
import com.brinotia.android.mts.dto.account.FO_AM_Get_DelegateInfoRequest;
import com.brinotia.android.mts.dto.account.FO_AM_Get_DelegateInfoResponse;
import com.brinotia.android.mts.dto.account.FO_AM_InitMatrixValidationCodeRequest;
import com.brinotia.android.mts.dto.account.FO_AM_InitMatrixValidationCodeResponse;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenRequest;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenResponse;
import com.brinotia.android.mts.dto.account.FO_AM_KickOutRequest;
import com.brinotia.android.mts.dto.account.FO_AM_KickOutResponse;
import com.brinotia.android.mts.dto.account.FO_AM_LI_GetSessionInfoRequest;
import com.brinotia.android.mts.dto.account.FO_AM_LI_GetSessionInfoResponse;
import com.brinotia.android.mts.dto.account.FO_AM_LogonResponse;
import com.brinotia.android.mts.dto.account.FO_AM_NS_DeleteNotifySettingRequest;
import com.brinotia.android.mts.dto.account.FO_AM_NS_GetNotifySetting_Request;
import com.brinotia.android.mts.dto.account.FO_AM_NS_GetNotifySetting_Response;
import com.brinotia.android.mts.dto.account.FO_AM_NS_NewNotifySetting_Request;
import com.brinotia.android.mts.dto.account.FO_AM_NS_UpdateNotifySetting_Request;
import com.brinotia.android.mts.dto.account.FO_AM_SetAgreementRequest;
import com.brinotia.android.mts.dto.account.FO_AM_SetDefaultAccountRequest;
import com.brinotia.android.mts.dto.account.FO_AM_SetDefaultAccountResponse;
import com.brinotia.android.mts.dto.account.FO_AM_SwitchToAuthenticatedAccountRequest;
import com.brinotia.android.mts.dto.account.FO_AM_SwitchToAuthenticatedAccountResponse;
import com.brinotia.android.mts.dto.account.FO_AM_Token_SynchronizeRequest;
import com.brinotia.android.mts.dto.account.FO_AM_Token_SynchronizeResponse;
import com.brinotia.android.mts.dto.account.FO_AM_UpdateInternalAccountRequest;
import com.brinotia.android.mts.dto.account.FO_CM_PM_GET_Total_Loan_InfoRespone;
import com.brinotia.android.mts.dto.account.FO_CM_PM_GET_Total_Loan_Info_Request;
import com.brinotia.android.mts.dto.account.FO_CM_PM_GetBankBalanceRequest;
import com.brinotia.android.mts.dto.account.FO_CM_PM_GetBankBalanceResponse;
import com.brinotia.android.mts.dto.account.FO_CM_PM_Get_CashBalanceResponse;
import com.brinotia.android.mts.dto.account.FO_CM_PM_Search_MoneyRequest;
import com.brinotia.android.mts.dto.account.FO_CM_PM_Search_MoneyRespone;
import com.brinotia.android.mts.dto.account.FO_CM_PM_TotalAsset_Request;
import com.brinotia.android.mts.dto.account.FO_CM_PM_TotalAsset_Response;
import com.brinotia.android.mts.dto.account.FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Request;
import com.brinotia.android.mts.dto.account.FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Response;
import com.brinotia.android.mts.dto.account.FO_UF_CA_CancelAdvanceResponse;
import com.brinotia.android.mts.dto.account.FO_UF_CA_CancelAdvanceSatusRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceHistoryRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceHistoryResponse;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceInfoRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceInfoResponse;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceStatusRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceStatusResponse;
import com.brinotia.android.mts.dto.account.FO_UF_CA_NewCashAdvance_V2Request;
import com.brinotia.android.mts.dto.account.FO_UF_CA_NewCashAdvance_V2Response;
import com.brinotia.android.mts.dto.account.FO_UF_CA_SellOrderInfoDetailRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_SellOrderInfoDetailResponse;
import com.brinotia.android.mts.dto.account.FO_UF_CA_SubmitNewRequestRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_SubmitNewRequestResponse;
import com.brinotia.android.mts.dto.account.FO_UF_CA_UpdateAccountResponse;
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
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_AuthenticateRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_AuthenticateResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_PasswordRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_PasswordResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_PinRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_ContactCenterPhonesRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Forgot_PinRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_GetInternalAccountResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Get_BankAccountResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Get_ContactInfoResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Get_PhonesResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_LogonRequest;
import com.brinotia.android.mts.dto.account.TF_CM_PM_GetPurchasePowerResponse;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Port_Folio_Request;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Port_Folio_Response;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_Folio_Request;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_Folio_Response;
import com.brinotia.android.mts.dto.account.UF_MT_CancelMoneyTransferRequest;
import com.brinotia.android.mts.dto.account.UF_MT_CancelMoneyTransferResponse;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferBalanceRequest;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferBalanceResponse;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferHistoryRequest;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferHistoryResponse;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferStatusRequest;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferStatusResponse;
import com.brinotia.android.mts.dto.account.cc.FO_AM_CAI_UpdateInforAccountDTO;
import com.brinotia.android.mts.dto.account.cc.FO_AM_CC_GetCC_Request;
import com.brinotia.android.mts.dto.account.cc.FO_AM_CC_GetCC_Response;
import com.brinotia.android.mts.dto.account.cc.FO_UF_LANG_SwitchLanguageRequest;
import com.brinotia.android.mts.dto.account.cc.FO_UF_LANG_SwitchLanguageResponse;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_WL_GetInfoRequest;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_WL_GetInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_AD_SC_GetFeeRatioConfigurationRequest;
import com.brinotia.android.mts.dto.trading.FO_AD_SC_GetFeeRatioConfigurationResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_MT_GetMaxTransferAmountRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_MT_GetMaxTransferAmountResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every endpoint method here has the same asynchronous shape. To add one, copy an existing method
 * and swap four things: the request type, the facade getter, the endpoint method and the Callback
 * generic. The generic must match the Call type the endpoint returns, or the anonymous callback
 * will not compile. The shared helpers setRequestParamDefault, processSuccessful and the get*Api
 * getters come from BaseApiClient and are not defined in this class.
 */
public class AccountAPIClient extends BaseApiClient {

    /**
     * Filled by getInstance on first use and then reused for the life of the process. Nothing in
     * this class clears or replaces it after that.
     */
    private static AccountAPIClient instance;
    /**
     * Starts false and is set to true in only one place, the 2xx branch of getAllConfiguration.
     * Nothing in this class sets it back to false, so after one successful load it stays true even
     * if later configuration loads fail.
     */
    private boolean isLoadedAllKeyConfig = false;

    /**
     * Private, so the only way to get a client is getInstance. All callers therefore share one
     * object and one isLoadedAllKeyConfig flag.
     */
    private AccountAPIClient() {
    }

    /**
     * Returns the cached client when one exists. Otherwise it creates the client, stores it in the
     * static field and returns it. The first call pays for construction and every later call
     * returns that same object.
     */
    public static AccountAPIClient getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new AccountAPIClient();
        return instance;
    }

    /**
     * Reads false until a getAllConfiguration reply with a 2xx status has been handled, including
     * the whole time that request is still in flight. A false result therefore does not mean a
     * load has failed, only that none has succeeded yet.
     */
    public boolean isLoadedAllKeyConfig() {
        return isLoadedAllKeyConfig;
    }

    /**
     * Fills defaults on the account-list DTO and sends it to the getAccountInfo endpoint of
     * getFoAmApi. This method is the template for nearly all the others: fill defaults, enqueue,
     * split on HTTP status in onResponse, and route transport errors through onFailure. It returns
     * before any network work is done, so the caller must wait for callBack rather than read
     * anything right after the call.
     */
    public void FO_AM_GetAccountInfo(TF_AM_AI_AccountListRequest dto, final APICallBack<TF_AM_AI_AccountListResponse> callBack) {

        // Must run before getAccountInfo(dto).enqueue, because Retrofit builds the request from
        // dto at that point. Values filled in later would not be part of what gets sent.
        setRequestParamDefault(dto);
        // enqueue schedules the request and returns at once. Retrofit then invokes exactly one of
        // the two overrides below for this call, never both.
        getFoAmApi().getAccountInfo(dto).enqueue(new Callback<TF_AM_AI_AccountListResponse>() {
            @Override
            public void onResponse(Call<TF_AM_AI_AccountListResponse> call, Response<TF_AM_AI_AccountListResponse> response) {
                // isSuccessful is true for status codes 200 to 299. A 200 reply goes to
                // processSuccessful, while a 401 or 500 reply falls to the else branch even though
                // the server did answer.
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        // The error body is checked for null before it is read, so a non-2xx reply
                        // without a body does not throw a NullPointerException here.
                        if(response.errorBody() != null) {
                            // string() reads the whole error body as text, so the Exception
                            // message is the server's raw reply, for example whatever document a
                            // 400 response carries. A caller that needs a status code or error
                            // field must parse that message itself.
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_AM_AI_AccountListResponse> call, Throwable t) {
                // Reached when no usable HTTP reply exists: a refused connection, a timeout, a
                // cancelled call, or a 2xx body the converter cannot parse. The Throwable is
                // passed on unwrapped, so callers may receive any exception type here, not only
                // the Exception built in onResponse.
                callBack.onFailed(t);
            }
        });
    }

    // FO_AM_Logout
    public void FO_AM_Logout(TF_AM_AI_LogonRequest dto, final APICallBack callBack) {

        // Logout fills defaults on the same TF_AM_AI_LogonRequest type that logon uses. Logon
        // sends it without defaults; this path fills them first.
        setRequestParamDefault(dto);

        // Goes to logoutUser on getFoAmApi and gets a GeneralAPIResponse back. Because callBack is
        // a raw APICallBack, the compiler does not check that the caller expects this response
        // type.
        getFoAmApi().logoutUser(dto).enqueue(new Callback<GeneralAPIResponse>() {
            @Override
            public void onResponse(Call<GeneralAPIResponse> call, Response<GeneralAPIResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Both failure routes end in onFailed, so callers cannot tell from the
                        // callback alone whether the server rejected the logout or the error body
                        // could not be read.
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

    // FO_AM_ForgotPassword
    public void FO_AM_ForgotPassword(FO_AM_AI_ForgotPinRequest dto, final APICallBack<FO_AM_AI_ForgotPinResponse> callBack) {

        // Fills defaults on FO_AM_AI_ForgotPinRequest even though this method sends it to the
        // forgotPassword endpoint. The request and response type names do not match the method
        // name; go by the types, which the callback generic pins to FO_AM_AI_ForgotPinResponse.
        setRequestParamDefault(dto);

        // forgotPassword also appears in FO_AM_ForgotPasswordBSC with a different argument type
        // and Call type, so the two calls resolve to different facade methods chosen by the DTO
        // class.
        getFoAmApi().forgotPassword(dto).enqueue(new Callback<FO_AM_AI_ForgotPinResponse>() {
            @Override
            public void onResponse(Call<FO_AM_AI_ForgotPinResponse> call, Response<FO_AM_AI_ForgotPinResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_AI_ForgotPinResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * A second forgot-password path using FO_AM_Forgot_PasswordRequest. Unlike
     * FO_AM_ForgotPassword it does not call setRequestParamDefault, so dto goes out with only the
     * fields the caller set. Anything the server expects from the defaults must be filled by the
     * caller before calling this method.
     */
    public void FO_AM_ForgotPasswordBSC(FO_AM_Forgot_PasswordRequest dto, final APICallBack<FO_AM_Forgot_PasswordResponse> callBack) {

        getFoAmApi().forgotPassword(dto).enqueue(new Callback<FO_AM_Forgot_PasswordResponse>() {
            @Override
            public void onResponse(Call<FO_AM_Forgot_PasswordResponse> call, Response<FO_AM_Forgot_PasswordResponse> response) {
                if (response.isSuccessful()) {
                    // Hands response.body() straight to onSuccess without processSuccessful, so
                    // whatever processSuccessful does in the other methods does not happen here. A
                    // 2xx reply with an empty body, such as a 204, reaches the caller as null.
                    callBack.onSuccess(response.body());
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_Forgot_PasswordResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Sends the confirm-code DTO to FO_AM_Verify_ConfirmCode without filling defaults, matching
     * FO_AM_ForgotPasswordBSC. The reply type, FO_AM_Confirm_CodeForgotPasswordResponse, is what
     * ties the two into one sequence: that call comes first and this one follows it.
     */
    public void FO_AM_Verify_ConfirmCode(FO_AM_Confirm_CodeRequest dto, final APICallBack<FO_AM_Confirm_CodeForgotPasswordResponse> callBack) {

        getFoAmApi().FO_AM_Verify_ConfirmCode(dto).enqueue(new Callback<FO_AM_Confirm_CodeForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<FO_AM_Confirm_CodeForgotPasswordResponse> call, Response<FO_AM_Confirm_CodeForgotPasswordResponse> response) {
                if (response.isSuccessful()) {
                    // Like FO_AM_ForgotPasswordBSC, this passes the raw body to onSuccess and
                    // bypasses processSuccessful. Callers must handle a null body and any in-body
                    // error fields themselves.
                    callBack.onSuccess(response.body());
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_Confirm_CodeForgotPasswordResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults and posts to setDefaultAccountResponse on getFoAmApi, with the callback typed
     * to FO_AM_SetDefaultAccountResponse. The method only forwards the outcome; any local record
     * of the chosen default account is left to the callback.
     */
    public void FO_AM_SetDefaultAccount(FO_AM_SetDefaultAccountRequest dto, final APICallBack<FO_AM_SetDefaultAccountResponse> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().setDefaultAccountResponse(dto).enqueue(new Callback<FO_AM_SetDefaultAccountResponse>() {
            @Override
            public void onResponse(Call<FO_AM_SetDefaultAccountResponse> call, Response<FO_AM_SetDefaultAccountResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_SetDefaultAccountResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }


    /**
     * Fills defaults on a TF_AM_AI_CustomerInfoRequest and queries getCustomerInfo. The same
     * request type is reused by the contact, bank-account, internal-account, cash-balance and
     * purchase-power methods, so one filled DTO can be passed to several of them.
     */
    public void FO_AM_GetCustomerInfo(TF_AM_AI_CustomerInfoRequest dto, final APICallBack<TF_AM_AI_CustomerInfoResponse> callBack) {
        setRequestParamDefault(dto);

        getFoAmApi().getCustomerInfo(dto).enqueue(new Callback<TF_AM_AI_CustomerInfoResponse>() {
            @Override
            public void onResponse(Call<TF_AM_AI_CustomerInfoResponse> call, Response<TF_AM_AI_CustomerInfoResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_AM_AI_CustomerInfoResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

   /**
    * Fills defaults and calls FO_AM_Get_DelegateInfo on getFoAmApi. callBack is not declared
    * final, which Java 8 and later accept because the anonymous class only reads it and never
    * reassigns it.
    */
   public void FO_AM_Get_DelegateInfo(FO_AM_Get_DelegateInfoRequest dto, APICallBack<FO_AM_Get_DelegateInfoResponse> callBack) {

       setRequestParamDefault(dto);

       getFoAmApi().FO_AM_Get_DelegateInfo(dto).enqueue(new Callback<FO_AM_Get_DelegateInfoResponse>() {
           @Override
           public void onResponse(Call<FO_AM_Get_DelegateInfoResponse> call, Response<FO_AM_Get_DelegateInfoResponse> response) {
               if (response.isSuccessful()) {
                   processSuccessful(response, callBack);
               } else {
                   try {
                       if (response.errorBody() != null) {
                           Exception error = new Exception(response.errorBody().string());
                           callBack.onFailed(error);
                       }
                   } catch (IOException e) {
                       e.printStackTrace();
                       callBack.onFailed(e);
                   }
               }
           }

           @Override
           public void onFailure(Call<FO_AM_Get_DelegateInfoResponse> call, Throwable t) {
               callBack.onFailed(t);
           }
       });
   }

    /**
     * Takes the same TF_AM_AI_CustomerInfoRequest as FO_AM_GetCustomerInfo but hits
     * getContactInfo. The reply is typed TF_AM_AI_Get_ContactInfoResponse, so the two calls cannot
     * share a callback instance with a specific generic.
     */
    public void FO_AM_Get_ContactInfo(TF_AM_AI_CustomerInfoRequest dto, APICallBack<TF_AM_AI_Get_ContactInfoResponse> callBack) {
        setRequestParamDefault(dto);

        getFoAmApi().getContactInfo(dto).enqueue(new Callback<TF_AM_AI_Get_ContactInfoResponse>() {
            @Override
            public void onResponse(Call<TF_AM_AI_Get_ContactInfoResponse> call, Response<TF_AM_AI_Get_ContactInfoResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_AM_AI_Get_ContactInfoResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Sends TF_AM_AI_ContactCenterPhonesRequest to FO_AM_AI_GetPhones. The endpoint's Call carries
     * TF_AM_AI_Get_PhonesResponse, but the raw callBack parameter means the caller's callback type
     * is not checked against it.
     */
    public void FO_AM_Get_Phones(TF_AM_AI_ContactCenterPhonesRequest dto, final APICallBack callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_AI_GetPhones(dto).enqueue(new Callback<TF_AM_AI_Get_PhonesResponse>() {
            @Override
            public void onResponse(Call<TF_AM_AI_Get_PhonesResponse> call, Response<TF_AM_AI_Get_PhonesResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_AM_AI_Get_PhonesResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    // FO_AM_Get_BankAccount
    public void FO_AM_Get_BankAccount(TF_AM_AI_CustomerInfoRequest dto, final APICallBack<TF_AM_AI_Get_BankAccountResponse> callBack) {

        // Fills defaults on the shared customer-info request type before the FO_AM_Get_BankAccount
        // call. The response generic, TF_AM_AI_Get_BankAccountResponse, is what distinguishes this
        // call from the other methods that take TF_AM_AI_CustomerInfoRequest.
        setRequestParamDefault(dto);

        // Delegates to the FO_AM_Get_BankAccount method of getFoAmApi. The flow from here on is
        // the standard 2xx, error-body and onFailure split.
        getFoAmApi().FO_AM_Get_BankAccount(dto).enqueue(new Callback<TF_AM_AI_Get_BankAccountResponse>() {
            @Override
            public void onResponse(Call<TF_AM_AI_Get_BankAccountResponse> call, Response<TF_AM_AI_Get_BankAccountResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_AM_AI_Get_BankAccountResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    // FO_AM_GetInternalAccount
    public void FO_AM_GetInternalAccount(TF_AM_AI_CustomerInfoRequest dto, final APICallBack<TF_AM_AI_GetInternalAccountResponse> callBack) {

        // Reuses the customer-info request type once more and fills its defaults. The
        // internal-account list fetched here pairs with FO_AM_UpdateInternalAccount, which sends
        // changes back through a different request type.
        setRequestParamDefault(dto);

        // The call goes to FO_AM_GetInternalAccount, and the reply is typed
        // TF_AM_AI_GetInternalAccountResponse.
        getFoAmApi().FO_AM_GetInternalAccount(dto).enqueue(new Callback<TF_AM_AI_GetInternalAccountResponse>() {
            @Override
            public void onResponse(Call<TF_AM_AI_GetInternalAccountResponse> call, Response<TF_AM_AI_GetInternalAccountResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_AM_AI_GetInternalAccountResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

   /**
    * Fills defaults and posts TF_AM_AI_Change_PasswordRequest to changePassword. The two blank
    * lines before the call do nothing, but setRequestParamDefault must still run before
    * changePassword(dto) builds the request.
    */
   public void FO_AM_Change_Password(TF_AM_AI_Change_PasswordRequest dto, final APICallBack<TF_AM_AI_Change_PasswordResponse> callBack) {

        setRequestParamDefault(dto);


        getFoAmApi().changePassword(dto).enqueue(new Callback<TF_AM_AI_Change_PasswordResponse>() {
            @Override
            public void onResponse(Call<TF_AM_AI_Change_PasswordResponse> call, Response<TF_AM_AI_Change_PasswordResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_AM_AI_Change_PasswordResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Sends FO_AM_CP_ChangePasswordPinRequest to FO_AM_CP_ChangePasswordPin. This is a separate
     * endpoint and type pair from both FO_AM_Change_Password and FO_AM_Change_Pin, so choose among
     * the three by the request type the screen builds.
     */
    public void FO_AM_CP_ChangePasswordPin(FO_AM_CP_ChangePasswordPinRequest dto, final APICallBack<FO_AM_CP_ChangePasswordPinResponse> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_CP_ChangePasswordPin(dto).enqueue(new Callback<FO_AM_CP_ChangePasswordPinResponse>() {
            @Override
            public void onResponse(Call<FO_AM_CP_ChangePasswordPinResponse> call, Response<FO_AM_CP_ChangePasswordPinResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_CP_ChangePasswordPinResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

  /**
   * Sends TF_AM_AI_Change_PinRequest to changePin, with the reply typed FO_AM_Change_PinResponse.
   * The request carries a TF_ prefix and the response an FO_ prefix; both come from the same
   * dto.account package.
   */
  public void FO_AM_Change_Pin(TF_AM_AI_Change_PinRequest dto, final APICallBack<FO_AM_Change_PinResponse> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().changePin(dto).enqueue(new Callback<FO_AM_Change_PinResponse>() {
            @Override
            public void onResponse(Call<FO_AM_Change_PinResponse> call, Response<FO_AM_Change_PinResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_Change_PinResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

   /**
    * Fills defaults on TF_AM_AI_Forgot_PinRequest and calls FO_AM_Forgot_Pin. callBack is raw
    * here, unlike FO_AM_ForgotPassword, so a caller's typed callback is accepted without checking
    * it against FO_AM_Forgot_PinResponse.
    */
   public void FO_AM_Forgot_Pin_Request(TF_AM_AI_Forgot_PinRequest dto, final APICallBack callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_Forgot_Pin(dto).enqueue(new Callback<FO_AM_Forgot_PinResponse>() {
            @Override
            public void onResponse(Call<FO_AM_Forgot_PinResponse> call, Response<FO_AM_Forgot_PinResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_Forgot_PinResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

   /**
    * Fills defaults and posts to changeAuthentication. The raw callBack parameter means
    * processSuccessful receives it untyped, so the caller casts the result to
    * TF_AM_AI_Change_AuthenticateResponse if it needs the fields.
    */
   public void FO_AM_Change_Authenticate(TF_AM_AI_Change_AuthenticateRequest dto, final APICallBack callBack) {

       setRequestParamDefault(dto);

       getFoAmApi().changeAuthentication(dto).enqueue(new Callback<TF_AM_AI_Change_AuthenticateResponse>() {
           @Override
           public void onResponse(Call<TF_AM_AI_Change_AuthenticateResponse> call, Response<TF_AM_AI_Change_AuthenticateResponse> response) {
               if (response.isSuccessful()) {
                   processSuccessful(response, callBack);
               } else {
                   try {
                       if(response.errorBody() != null) {
                           Exception error = new Exception(response.errorBody().string());
                           callBack.onFailed(error);
                       }
                   } catch (IOException e) {
                       e.printStackTrace();
                       callBack.onFailed(e);
                   }
               }
           }

           @Override
           public void onFailure(Call<TF_AM_AI_Change_AuthenticateResponse> call, Throwable t) {
               callBack.onFailed(t);
           }
       });
    }

    /**
     * Posts FO_AM_SetAgreementRequest to setAgreement and gets back the generic
     * GeneralAPIResponse, the same reply type as logout. Unlike FO_AM_Logout, the callback generic
     * is spelled out here.
     */
    public void FO_AM_SetAgreement(FO_AM_SetAgreementRequest dto, final APICallBack<GeneralAPIResponse> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().setAgreement(dto).enqueue(new Callback<GeneralAPIResponse>() {
            @Override
            public void onResponse(Call<GeneralAPIResponse> call, Response<GeneralAPIResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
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
     * Sends FO_AM_UpdateInternalAccountRequest to FO_AM_UpdateInternalAccount and gets a
     * GeneralAPIResponse. The raw callBack accepts any APICallBack, so the compiler does not
     * enforce a match with that reply.
     */
    public void FO_AM_UpdateInternalAccount(FO_AM_UpdateInternalAccountRequest dto, final APICallBack callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_UpdateInternalAccount(dto).enqueue(new Callback<GeneralAPIResponse>() {
            @Override
            public void onResponse(Call<GeneralAPIResponse> call, Response<GeneralAPIResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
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
     * Sends an FO_AM_CAI_UpdateInforAccountDTO through the facade's FO_AM_CAI_New name, but the
     * Call it gets back carries FO_UF_CA_UpdateAccountResponse. This works because the facade call
     * resolves by the DTO's type. FO_AM_CAI_New further down uses the same facade name with
     * another request type and reply.
     */
    public void FO_AM_UpdateInforAccount(FO_AM_CAI_UpdateInforAccountDTO dto, final APICallBack callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_CAI_New(dto).enqueue(new Callback<FO_UF_CA_UpdateAccountResponse>() {
            @Override
            public void onResponse(Call<FO_UF_CA_UpdateAccountResponse> call, Response<FO_UF_CA_UpdateAccountResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_UF_CA_UpdateAccountResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults on FO_UF_CA_CancelAdvanceSatusRequest and calls cancelAdvance on getFoUfApi,
     * the first method in the file to use that facade. callBack is raw, so the
     * FO_UF_CA_CancelAdvanceResponse type is not checked at the call site.
     */
    public void FO_UF_CA_CancelAdvance(FO_UF_CA_CancelAdvanceSatusRequest dto, final APICallBack callBack) {

        setRequestParamDefault(dto);

        getFoUfApi().cancelAdvance(dto).enqueue(new Callback<FO_UF_CA_CancelAdvanceResponse>() {
            @Override
            public void onResponse(Call<FO_UF_CA_CancelAdvanceResponse> call, Response<FO_UF_CA_CancelAdvanceResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_UF_CA_CancelAdvanceResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

  /**
   * Sends FO_UF_CA_GetAdvanceInfoRequest to getInfoAdvance on getFoUfApi and types the reply as
   * FO_UF_CA_GetAdvanceInfoResponse. The facade method name differs from this wrapper's name, so
   * searching for one will not find the other.
   */
  public void FO_UF_CA_GetAdvanceInfo(FO_UF_CA_GetAdvanceInfoRequest dto, final APICallBack<FO_UF_CA_GetAdvanceInfoResponse> callBack) {

        setRequestParamDefault(dto);

        getFoUfApi().getInfoAdvance(dto).enqueue(new Callback<FO_UF_CA_GetAdvanceInfoResponse>() {
            @Override
            public void onResponse(Call<FO_UF_CA_GetAdvanceInfoResponse> call, Response<FO_UF_CA_GetAdvanceInfoResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_UF_CA_GetAdvanceInfoResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

   /**
    * Fills defaults and calls FO_UF_CA_GetSellOrderInfo with a SellOrderInfoDetail request. Only
    * the naming shows a link to the other FO_UF_CA_ methods; this method does not use any state
    * from them.
    */
   public void FO_UF_CA_GetSellOrderInfo(FO_UF_CA_SellOrderInfoDetailRequest dto, final APICallBack<FO_UF_CA_SellOrderInfoDetailResponse> callBack) {

       setRequestParamDefault(dto);

       getFoUfApi().FO_UF_CA_GetSellOrderInfo(dto).enqueue(new Callback<FO_UF_CA_SellOrderInfoDetailResponse>() {
           @Override
           public void onResponse(Call<FO_UF_CA_SellOrderInfoDetailResponse> call, Response<FO_UF_CA_SellOrderInfoDetailResponse> response) {
               if (response.isSuccessful()) {
                   processSuccessful(response, callBack);
               } else {
                   try {
                       if(response.errorBody() != null) {
                           Exception error = new Exception(response.errorBody().string());
                           callBack.onFailed(error);
                       }
                   } catch (IOException e) {
                       e.printStackTrace();
                       callBack.onFailed(e);
                   }
               }
           }

           @Override
           public void onFailure(Call<FO_UF_CA_SellOrderInfoDetailResponse> call, Throwable t) {
               callBack.onFailed(t);
           }
       });
    }

    /**
     * Sends FO_UF_CA_NewCashAdvance_V2Request to FO_UF_CA_NewCashAdvance_V2. Every failure reaches
     * callBack as onFailed with no retry, so a caller that resubmits on failure sends a new
     * request each time.
     */
    public void FO_UF_CA_NewCashAdvance_V2(FO_UF_CA_NewCashAdvance_V2Request dto, final APICallBack<FO_UF_CA_NewCashAdvance_V2Response> callBack) {

        setRequestParamDefault(dto);

        getFoUfApi().FO_UF_CA_NewCashAdvance_V2(dto).enqueue(new Callback<FO_UF_CA_NewCashAdvance_V2Response>() {
            @Override
            public void onResponse(Call<FO_UF_CA_NewCashAdvance_V2Response> call, Response<FO_UF_CA_NewCashAdvance_V2Response> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_UF_CA_NewCashAdvance_V2Response> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults and posts to FO_UF_CA_SubmitNewRequest, with the reply typed
     * FO_UF_CA_SubmitNewRequestResponse. Despite the shared prefix, it takes a different request
     * class than FO_UF_MT_SubmitNewRequest.
     */
    public void FO_UF_CA_SubmitNewRequest(FO_UF_CA_SubmitNewRequestRequest dto, final APICallBack<FO_UF_CA_SubmitNewRequestResponse> callBack) {

        setRequestParamDefault(dto);

        getFoUfApi().FO_UF_CA_SubmitNewRequest(dto).enqueue(new Callback<FO_UF_CA_SubmitNewRequestResponse>() {
            @Override
            public void onResponse(Call<FO_UF_CA_SubmitNewRequestResponse> call, Response<FO_UF_CA_SubmitNewRequestResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_UF_CA_SubmitNewRequestResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults on the history request and calls getHistoryAdvance. The wrapper name says
     * AdvanceHistory while the facade method says getHistoryAdvance; keep both in mind when
     * tracing the call.
     */
    public void FO_UF_CA_AdvanceHistory(FO_UF_CA_GetAdvanceHistoryRequest dto, final APICallBack<FO_UF_CA_GetAdvanceHistoryResponse> callBack) {

        setRequestParamDefault(dto);

        getFoUfApi().getHistoryAdvance(dto).enqueue(new Callback<FO_UF_CA_GetAdvanceHistoryResponse>() {
            @Override
            public void onResponse(Call<FO_UF_CA_GetAdvanceHistoryResponse> call, Response<FO_UF_CA_GetAdvanceHistoryResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_UF_CA_GetAdvanceHistoryResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults and asks getStatusAdvance for FO_UF_CA_GetAdvanceStatusResponse. The blank
     * lines between the two steps carry no meaning, but their order does: the defaults must be set
     * before the call is built.
     */
    public void FO_UF_CA_GetAdvanceStatus(FO_UF_CA_GetAdvanceStatusRequest dto, final APICallBack<FO_UF_CA_GetAdvanceStatusResponse> callBack) {

        setRequestParamDefault(dto);


        getFoUfApi().getStatusAdvance(dto).enqueue(new Callback<FO_UF_CA_GetAdvanceStatusResponse>() {
            @Override
            public void onResponse(Call<FO_UF_CA_GetAdvanceStatusResponse> call, Response<FO_UF_CA_GetAdvanceStatusResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_UF_CA_GetAdvanceStatusResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    // FO_UF_MT_CancelMoneyTransfer
    public void FO_UF_MT_CancelMoneyTransfer(UF_MT_CancelMoneyTransferRequest dto, final APICallBack<UF_MT_CancelMoneyTransferResponse> callBack) {

        // Fills defaults on UF_MT_CancelMoneyTransferRequest, a type without the FO_ prefix. It is
        // then sent to cancelMoneyTransfer on getFoUfApi.
        setRequestParamDefault(dto);

        // cancelMoneyTransfer returns a Call of UF_MT_CancelMoneyTransferResponse, which matches
        // the typed callBack, so processSuccessful receives a consistent pair.
        getFoUfApi().cancelMoneyTransfer(dto).enqueue(new Callback<UF_MT_CancelMoneyTransferResponse>() {
            @Override
            public void onResponse(Call<UF_MT_CancelMoneyTransferResponse> call, Response<UF_MT_CancelMoneyTransferResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<UF_MT_CancelMoneyTransferResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * A separate cancel endpoint, FO_UF_MT_SubmitCancelMoneyTransfer, with its own request and
     * reply types. Whether it runs before or after FO_UF_MT_CancelMoneyTransfer is not enforced
     * here; each call stands alone.
     */
    public void FO_UF_MT_SubmitCancelMoneyTransfer(FO_UF_MT_SubmitCancelMoneyTransferRequest dto, final APICallBack<FO_UF_MT_SubmitCancelMoneyTransferResponse> callBack) {

        setRequestParamDefault(dto);

        getFoUfApi().FO_UF_MT_SubmitCancelMoneyTransfer(dto).enqueue(new Callback<FO_UF_MT_SubmitCancelMoneyTransferResponse>() {
            @Override
            public void onResponse(Call<FO_UF_MT_SubmitCancelMoneyTransferResponse> call, Response<FO_UF_MT_SubmitCancelMoneyTransferResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_UF_MT_SubmitCancelMoneyTransferResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    // FO_UF_MT_GetConfigMoneyTransfer
    public void FO_UF_MT_GetConfigMoneyTransfer(FO_UF_MT_GetConfigMoneyTransferRequest dto, final APICallBack<FO_UF_MT_GetConfigMoneyTransferResponse> callBack) {

        // Fills defaults on FO_UF_MT_GetConfigMoneyTransferRequest before the configuration
        // lookup.
        setRequestParamDefault(dto);

        // The facade method is getConfigMoneyTransfer. Its reply is forwarded as it comes, and
        // nothing is kept on this client for later transfer calls.
        getFoUfApi().getConfigMoneyTransfer(dto).enqueue(new Callback<FO_UF_MT_GetConfigMoneyTransferResponse>() {
            @Override
            public void onResponse(Call<FO_UF_MT_GetConfigMoneyTransferResponse> call, Response<FO_UF_MT_GetConfigMoneyTransferResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_UF_MT_GetConfigMoneyTransferResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

   /**
    * Fills defaults on UF_MT_GetMoneyTransferStatusRequest and calls getMoneyTransferStatus. Each
    * call is one request, so callers that want repeated status checks must schedule repeated calls
    * themselves.
    */
   public void FO_UF_MT_GetMoneyTransferStatus(UF_MT_GetMoneyTransferStatusRequest dto, final APICallBack<UF_MT_GetMoneyTransferStatusResponse> callBack) {

       setRequestParamDefault(dto);

       getFoUfApi().getMoneyTransferStatus(dto).enqueue(new Callback<UF_MT_GetMoneyTransferStatusResponse>() {
           @Override
           public void onResponse(Call<UF_MT_GetMoneyTransferStatusResponse> call, Response<UF_MT_GetMoneyTransferStatusResponse> response) {
               if (response.isSuccessful()) {
                   processSuccessful(response, callBack);
               } else {
                   try {
                       if(response.errorBody() != null) {
                           Exception error = new Exception(response.errorBody().string());
                           callBack.onFailed(error);
                       }
                   } catch (IOException e) {
                       e.printStackTrace();
                       callBack.onFailed(e);
                   }
               }
           }

           @Override
           public void onFailure(Call<UF_MT_GetMoneyTransferStatusResponse> call, Throwable t) {
               callBack.onFailed(t);
           }
       });
    }

    /**
     * Fills defaults and posts to createNewMoneyTransfer. The raw callBack parameter loses the
     * FO_UF_MT_NewMoneyTransferResponse type, so callers cast the success value themselves.
     */
    public void FO_UF_MT_NewMoneyTransfer(FO_UF_MT_NewMoneyTransferRequest dto, final APICallBack callBack) {

        setRequestParamDefault(dto);

        getFoUfApi().createNewMoneyTransfer(dto).enqueue(new Callback<FO_UF_MT_NewMoneyTransferResponse>() {
            @Override
            public void onResponse(Call<FO_UF_MT_NewMoneyTransferResponse> call, Response<FO_UF_MT_NewMoneyTransferResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_UF_MT_NewMoneyTransferResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

  /**
   * Named for money transfer, yet it takes FO_UF_OC_CHK_ConfirmCodeRequest and expects
   * FO_UF_OC_CHK_ConfirmCodeResponse from FO_UF_MT_SubmitNewRequest. The generic on callBack must
   * be that confirm-code response type, not a transfer type.
   */
  public void FO_UF_MT_SubmitNewRequest(FO_UF_OC_CHK_ConfirmCodeRequest dto, final APICallBack<FO_UF_OC_CHK_ConfirmCodeResponse> callBack) {

        setRequestParamDefault(dto);

        getFoUfApi().FO_UF_MT_SubmitNewRequest(dto).enqueue(new Callback<FO_UF_OC_CHK_ConfirmCodeResponse>() {
            @Override
            public void onResponse(Call<FO_UF_OC_CHK_ConfirmCodeResponse> call, Response<FO_UF_OC_CHK_ConfirmCodeResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_UF_OC_CHK_ConfirmCodeResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

   /**
    * Fills defaults on UF_MT_GetMoneyTransferBalanceRequest and calls getMoneyTransferBalance.
    * This facade getter is getFoUfApi, unlike the cash and bank balance methods, which use
    * getFoCmApi.
    */
   public void FO_UF_MT_GetMoneyTransferBalance(UF_MT_GetMoneyTransferBalanceRequest dto, final APICallBack<UF_MT_GetMoneyTransferBalanceResponse> callBack) {

       setRequestParamDefault(dto);

       getFoUfApi().getMoneyTransferBalance(dto).enqueue(new Callback<UF_MT_GetMoneyTransferBalanceResponse>() {
           @Override
           public void onResponse(Call<UF_MT_GetMoneyTransferBalanceResponse> call, Response<UF_MT_GetMoneyTransferBalanceResponse> response) {
               if (response.isSuccessful()) {
                   processSuccessful(response, callBack);
               } else {
                   try {
                       if(response.errorBody() != null) {
                           Exception error = new Exception(response.errorBody().string());
                           callBack.onFailed(error);
                       }
                   } catch (IOException e) {
                       e.printStackTrace();
                       callBack.onFailed(e);
                   }
               }
           }

           @Override
           public void onFailure(Call<UF_MT_GetMoneyTransferBalanceResponse> call, Throwable t) {
               callBack.onFailed(t);
           }
       });
    }


    /**
     * Fills defaults and requests getMoneyTransferHistory. Unlike its neighbours, this wrapper's
     * name starts with UF_MT rather than FO_UF_MT, which matters when searching callers.
     */
    public void UF_MT_TransferHistory(UF_MT_GetMoneyTransferHistoryRequest dto, final APICallBack<UF_MT_GetMoneyTransferHistoryResponse> callBack) {

        setRequestParamDefault(dto);

        getFoUfApi().getMoneyTransferHistory(dto).enqueue(new Callback<UF_MT_GetMoneyTransferHistoryResponse>() {
            @Override
            public void onResponse(Call<UF_MT_GetMoneyTransferHistoryResponse> call, Response<UF_MT_GetMoneyTransferHistoryResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<UF_MT_GetMoneyTransferHistoryResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Sends FO_UF_MT_GetMaxTransferAmountRequest to FO_UF_MT_GetMaxTransferAmount on getFoUfApi.
     * Its request and response classes sit in dto.trading rather than dto.account.
     */
    public void FO_UF_MT_GetMaxTransferAmount(FO_UF_MT_GetMaxTransferAmountRequest dto, final APICallBack<FO_UF_MT_GetMaxTransferAmountResponse> callBack) {

        setRequestParamDefault(dto);

        getFoUfApi().FO_UF_MT_GetMaxTransferAmount(dto).enqueue(new Callback<FO_UF_MT_GetMaxTransferAmountResponse>() {
            @Override
            public void onResponse(Call<FO_UF_MT_GetMaxTransferAmountResponse> call, Response<FO_UF_MT_GetMaxTransferAmountResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_UF_MT_GetMaxTransferAmountResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

   /**
    * Fills defaults and calls FO_UF_MT_GetCustomerLookup, typing the reply as
    * FO_UF_MT_GetCustomerLookupResponse. The code does not prevent lookups from running at the
    * same time; if several are enqueued, each reply reaches its own callback in whatever order the
    * server answers.
    */
   public void FO_UF_MT_GetCustomerLookup(FO_UF_MT_GetCustomerLookupRequest dto, final APICallBack<FO_UF_MT_GetCustomerLookupResponse> callBack) {

       setRequestParamDefault(dto);

       getFoUfApi().FO_UF_MT_GetCustomerLookup(dto).enqueue(new Callback<FO_UF_MT_GetCustomerLookupResponse>() {
           @Override
           public void onResponse(Call<FO_UF_MT_GetCustomerLookupResponse> call, Response<FO_UF_MT_GetCustomerLookupResponse> response) {
               if (response.isSuccessful()) {
                   processSuccessful(response, callBack);
               } else {
                   try {
                       if(response.errorBody() != null) {
                           Exception error = new Exception(response.errorBody().string());
                           callBack.onFailed(error);
                       }
                   } catch (IOException e) {
                       e.printStackTrace();
                       callBack.onFailed(e);
                   }
               }
           }

           @Override
           public void onFailure(Call<FO_UF_MT_GetCustomerLookupResponse> call, Throwable t) {
               callBack.onFailed(t);
           }
       });
    }

   /**
    * The first call through getFoCmApi. It reuses TF_AM_AI_CustomerInfoRequest with filled
    * defaults and types the reply as FO_CM_PM_Get_CashBalanceResponse.
    */
   public void FO_CM_PM_Get_CashBalance(TF_AM_AI_CustomerInfoRequest dto, final APICallBack<FO_CM_PM_Get_CashBalanceResponse> callBack) {

       setRequestParamDefault(dto);

       getFoCmApi().getCashBalance(dto).enqueue(new Callback<FO_CM_PM_Get_CashBalanceResponse>() {
           @Override
           public void onResponse(Call<FO_CM_PM_Get_CashBalanceResponse> call, Response<FO_CM_PM_Get_CashBalanceResponse> response) {
               if (response.isSuccessful()) {
                   processSuccessful(response, callBack);
               } else {
                   try {
                       if(response.errorBody() != null) {
                           Exception error = new Exception(response.errorBody().string());
                           callBack.onFailed(error);
                       }
                   } catch (IOException e) {
                       e.printStackTrace();
                       callBack.onFailed(e);
                   }
               }
           }

           @Override
           public void onFailure(Call<FO_CM_PM_Get_CashBalanceResponse> call, Throwable t) {
               callBack.onFailed(t);
           }
       });
    }

   /**
    * Same request type and facade as FO_CM_PM_Get_CashBalance, but the endpoint is
    * getPurchasePower. The two are independent calls, so when both are issued together they may
    * finish in either order.
    */
   public void FO_CM_PM_GetPurchasePower(TF_AM_AI_CustomerInfoRequest dto, final APICallBack<TF_CM_PM_GetPurchasePowerResponse> callBack) {

       setRequestParamDefault(dto);

       getFoCmApi().getPurchasePower(dto).enqueue(new Callback<TF_CM_PM_GetPurchasePowerResponse>() {
           @Override
           public void onResponse(Call<TF_CM_PM_GetPurchasePowerResponse> call, Response<TF_CM_PM_GetPurchasePowerResponse> response) {
               if (response.isSuccessful()) {
                   processSuccessful(response, callBack);
               } else {
                   try {
                       if(response.errorBody() != null) {
                           Exception error = new Exception(response.errorBody().string());
                           callBack.onFailed(error);
                       }
                   } catch (IOException e) {
                       e.printStackTrace();
                       callBack.onFailed(e);
                   }
               }
           }

           @Override
           public void onFailure(Call<TF_CM_PM_GetPurchasePowerResponse> call, Throwable t) {
               callBack.onFailed(t);
           }
       });
    }

    // FO_CM_PM_Get_Total_Portfolio : api get asset value
    public void FO_CM_PM_Get_Total_Portfolio(TF_CM_PM_Total_Port_Folio_Request dto, final APICallBack<TF_CM_PM_Total_Port_Folio_Response> callBack) {

        // Fills defaults on TF_CM_PM_Total_Port_Folio_Request for the totals call.
        setRequestParamDefault(dto);

        // getTotalPortFolio on getFoCmApi returns TF_CM_PM_Total_Port_Folio_Response. Which of the
        // two total endpoints a screen should use is decided by the caller, not here.
        getFoCmApi().getTotalPortFolio(dto).enqueue(new Callback<TF_CM_PM_Total_Port_Folio_Response>() {
            @Override
            public void onResponse(Call<TF_CM_PM_Total_Port_Folio_Response> call, Response<TF_CM_PM_Total_Port_Folio_Response> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_CM_PM_Total_Port_Folio_Response> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    // FO_CM_PM_TotalAsset : api get total asset value
    public void FO_CM_PM_TotalAsset(FO_CM_PM_TotalAsset_Request dto, final APICallBack<FO_CM_PM_TotalAsset_Response> callBack) {

        // Fills defaults on FO_CM_PM_TotalAsset_Request. This is a different request type from the
        // portfolio totals call above.
        setRequestParamDefault(dto);

        // Calls FO_CM_PM_TotalAsset, which is separate from getTotalPortFolio. The two carry
        // different request and response types, so they cannot be swapped without changing the
        // callback generic.
        getFoCmApi().FO_CM_PM_TotalAsset(dto).enqueue(new Callback<FO_CM_PM_TotalAsset_Response>() {
            @Override
            public void onResponse(Call<FO_CM_PM_TotalAsset_Response> call, Response<FO_CM_PM_TotalAsset_Response> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_CM_PM_TotalAsset_Response> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults and calls getStockBalance with TF_CM_PM_Port_Folio_Request.
     * FO_CM_PM_Get_Portfolio_V2 uses the same request and reply types, so one typed callback can
     * serve both.
     */
    public void FO_CM_PM_Get_StockBalance(TF_CM_PM_Port_Folio_Request dto, APICallBack<TF_CM_PM_Port_Folio_Response> callBack) {

        setRequestParamDefault(dto);

        getFoCmApi().getStockBalance(dto).enqueue(new Callback<TF_CM_PM_Port_Folio_Response>() {
            @Override
            public void onResponse(Call<TF_CM_PM_Port_Folio_Response> call, Response<TF_CM_PM_Port_Folio_Response> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_CM_PM_Port_Folio_Response> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Sends the custody stock-balance request to FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD on
     * getFoTfApi, one of only two methods here that use that facade. The reply type is the
     * matching _Response class.
     */
    public void FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD(FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Request dto, final APICallBack<FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Response> callBack) {

        setRequestParamDefault(dto);

        getFoTfApi().FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD(dto).enqueue(new Callback<FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Response>() {
            @Override
            public void onResponse(Call<FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Response> call, Response<FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Response> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Response> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    // FO_CM_PM_Get_PortfolioStockList
    public void FO_CM_PM_Get_Portfolio_V2(TF_CM_PM_Port_Folio_Request dto, APICallBack<TF_CM_PM_Port_Folio_Response> callBack) {

        // Fills defaults on the same TF_CM_PM_Port_Folio_Request type used by
        // FO_CM_PM_Get_StockBalance.
        setRequestParamDefault(dto);

        // Goes to FO_CM_PM_Get_PortfolioStockList rather than getStockBalance. Its reply still
        // uses TF_CM_PM_Port_Folio_Response, so processSuccessful receives the same type from
        // either method.
        getFoCmApi().FO_CM_PM_Get_PortfolioStockList(dto).enqueue(new Callback<TF_CM_PM_Port_Folio_Response>() {
            @Override
            public void onResponse(Call<TF_CM_PM_Port_Folio_Response> call, Response<TF_CM_PM_Port_Folio_Response> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TF_CM_PM_Port_Folio_Response> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

  /**
   * Fills defaults and calls FO_CM_PM_GET_Total_Loan_Info. The response class is spelled
   * FO_CM_PM_GET_Total_Loan_InfoRespone, and that exact spelling must be used in the callback
   * generic.
   */
  public void FO_CM_PM_GET_Total_Loan_Info(FO_CM_PM_GET_Total_Loan_Info_Request dto, final APICallBack<FO_CM_PM_GET_Total_Loan_InfoRespone> callBack) {

      setRequestParamDefault(dto);

      getFoCmApi().FO_CM_PM_GET_Total_Loan_Info(dto).enqueue(new Callback<FO_CM_PM_GET_Total_Loan_InfoRespone>() {
          @Override
          public void onResponse(Call<FO_CM_PM_GET_Total_Loan_InfoRespone> call, Response<FO_CM_PM_GET_Total_Loan_InfoRespone> response) {
              if (response.isSuccessful()) {
                  processSuccessful(response, callBack);
              } else {
                  try {
                      if(response.errorBody() != null) {
                          Exception error = new Exception(response.errorBody().string());
                          callBack.onFailed(error);
                      }
                  } catch (IOException e) {
                      e.printStackTrace();
                      callBack.onFailed(e);
                  }
              }
          }

          @Override
          public void onFailure(Call<FO_CM_PM_GET_Total_Loan_InfoRespone> call, Throwable t) {
              callBack.onFailed(t);
          }
      });
    }

    /**
     * Sends FO_CM_PM_Search_MoneyRequest to FO_CM_PM_Search_Money, with the reply typed
     * FO_CM_PM_Search_MoneyRespone, spelled as the class declares it. Search results are passed
     * through as returned.
     */
    public void FO_CM_PM_Search_Money(FO_CM_PM_Search_MoneyRequest dto, final APICallBack<FO_CM_PM_Search_MoneyRespone> callBack) {

        setRequestParamDefault(dto);

        getFoCmApi().FO_CM_PM_Search_Money(dto).enqueue(new Callback<FO_CM_PM_Search_MoneyRespone>() {
            @Override
            public void onResponse(Call<FO_CM_PM_Search_MoneyRespone> call, Response<FO_CM_PM_Search_MoneyRespone> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_CM_PM_Search_MoneyRespone> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * The first method using getFoAdApi. It fills defaults and calls getFeeRatioConfiguration,
     * with request and reply classes from dto.trading. Nothing here caches the reply, so each call
     * goes to the server.
     */
    public void FO_AD_SC_GetFeeRatioConfiguration(FO_AD_SC_GetFeeRatioConfigurationRequest dto, final APICallBack<FO_AD_SC_GetFeeRatioConfigurationResponse> callBack) {

        setRequestParamDefault(dto);

        getFoAdApi().getFeeRatioConfiguration(dto).enqueue(new Callback<FO_AD_SC_GetFeeRatioConfigurationResponse>() {
            @Override
            public void onResponse(Call<FO_AD_SC_GetFeeRatioConfigurationResponse> call, Response<FO_AD_SC_GetFeeRatioConfigurationResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AD_SC_GetFeeRatioConfigurationResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults on FO_AM_CAI_NewRequest and calls the facade's FO_AM_CAI_New, which
     * FO_AM_UpdateInforAccount also calls with a different DTO. Here the Call carries
     * FO_AM_CAI_NewResponse, so the callback generic must match that type.
     */
    public void FO_AM_CAI_New(FO_AM_CAI_NewRequest dto, final APICallBack<FO_AM_CAI_NewResponse> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_CAI_New(dto).enqueue(new Callback<FO_AM_CAI_NewResponse>() {
            @Override
            public void onResponse(Call<FO_AM_CAI_NewResponse> call, Response<FO_AM_CAI_NewResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_CAI_NewResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults and calls synchronizeToken. callBack is raw, so its result is not checked
     * against FO_AM_Token_SynchronizeResponse. If the caller stores anything from the reply, the
     * callback must do it, because this client keeps nothing.
     */
    public void FO_AM_Token_Synchronize(FO_AM_Token_SynchronizeRequest dto, final APICallBack callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().synchronizeToken(dto).enqueue(new Callback<FO_AM_Token_SynchronizeResponse>() {
            @Override
            public void onResponse(Call<FO_AM_Token_SynchronizeResponse> call, Response<FO_AM_Token_SynchronizeResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_Token_SynchronizeResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults and sends FO_AM_CC_GetCC_Request to getContactCenterInfo on getFoAmApi. Its
     * request and reply classes live in the dto.account.cc subpackage.
     */
    public void FO_AM_CC_GetCC(FO_AM_CC_GetCC_Request dto, final APICallBack<FO_AM_CC_GetCC_Response> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().getContactCenterInfo(dto).enqueue(new Callback<FO_AM_CC_GetCC_Response>() {
            @Override
            public void onResponse(Call<FO_AM_CC_GetCC_Response> call, Response<FO_AM_CC_GetCC_Response> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_CC_GetCC_Response> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults and posts FO_AM_AI_SendFeedBackRequest to FO_AM_AI_SendFeedBack. A transport
     * failure reaches onFailed without telling whether the server received the message.
     */
    public void FO_AM_AI_SendFeedBack(FO_AM_AI_SendFeedBackRequest dto, final APICallBack<FO_AM_AI_SendFeedBackResponse> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_AI_SendFeedBack(dto).enqueue(new Callback<FO_AM_AI_SendFeedBackResponse>() {
            @Override
            public void onResponse(Call<FO_AM_AI_SendFeedBackResponse> call, Response<FO_AM_AI_SendFeedBackResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_AI_SendFeedBackResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults and fetches FO_AM_AI_GetEmailSmsInfoResponse from FO_AM_AI_GetEmailSmsInfo.
     * It pairs by type with FO_AM_AI_RegisterEmailInfo below, but the two share no state here.
     */
    public void FO_AM_AI_GetEmailSmsInfo(FO_AM_AI_GetEmailSmsInfoRequest dto, final APICallBack<FO_AM_AI_GetEmailSmsInfoResponse> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_AI_GetEmailSmsInfo(dto).enqueue(new Callback<FO_AM_AI_GetEmailSmsInfoResponse>() {
            @Override
            public void onResponse(Call<FO_AM_AI_GetEmailSmsInfoResponse> call, Response<FO_AM_AI_GetEmailSmsInfoResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_AI_GetEmailSmsInfoResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults and sends FO_AM_AI_RegisterEmailInfoRequest. The reply is forwarded through
     * processSuccessful like the others, so any refresh of email info after registering is left to
     * the caller.
     */
    public void FO_AM_AI_RegisterEmailInfo(FO_AM_AI_RegisterEmailInfoRequest dto, final APICallBack<FO_AM_AI_RegisterEmailInfoResponse> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_AI_RegisterEmailInfo(dto).enqueue(new Callback<FO_AM_AI_RegisterEmailInfoResponse>() {
            @Override
            public void onResponse(Call<FO_AM_AI_RegisterEmailInfoResponse> call, Response<FO_AM_AI_RegisterEmailInfoResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_AI_RegisterEmailInfoResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults and calls FO_AM_InitMatrixValidationCode, typing the reply as
     * FO_AM_InitMatrixValidationCodeResponse. It follows the same enqueue-and-forward pattern as
     * FO_AM_InitValidateAuthen.
     */
    public void FO_AM_InitMatrixValidationCode(FO_AM_InitMatrixValidationCodeRequest dto, final APICallBack<FO_AM_InitMatrixValidationCodeResponse> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_InitMatrixValidationCode(dto).enqueue(new Callback<FO_AM_InitMatrixValidationCodeResponse>() {
            @Override
            public void onResponse(Call<FO_AM_InitMatrixValidationCodeResponse> call, Response<FO_AM_InitMatrixValidationCodeResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_InitMatrixValidationCodeResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }


    /**
     * Fills defaults on FO_CM_PM_GetBankBalanceRequest and calls FO_CM_PM_GetBankBalance on
     * getFoCmApi. This is a different request type from the customer-info DTO used by
     * FO_CM_PM_Get_CashBalance.
     */
    public void FO_CM_PM_GetBankBalance(FO_CM_PM_GetBankBalanceRequest dto, final APICallBack<FO_CM_PM_GetBankBalanceResponse> callBack) {

        setRequestParamDefault(dto);

        getFoCmApi().FO_CM_PM_GetBankBalance(dto).enqueue(new Callback<FO_CM_PM_GetBankBalanceResponse>() {
            @Override
            public void onResponse(Call<FO_CM_PM_GetBankBalanceResponse> call, Response<FO_CM_PM_GetBankBalanceResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_CM_PM_GetBankBalanceResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults and calls FO_AM_NS_DeleteNotifySetting. The reply type is the shared
     * ResponseData rather than a dedicated class, the same as the new and update setting calls.
     */
    public void FO_AM_NS_DeleteNotifySetting(FO_AM_NS_DeleteNotifySettingRequest dto, final APICallBack<ResponseData> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_NS_DeleteNotifySetting(dto).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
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
     * Fills defaults and reads settings through FO_AM_NS_GetNotifySetting. It is the only
     * FO_AM_NS_ method here with its own response class, FO_AM_NS_GetNotifySetting_Response.
     */
    public void FO_AM_NS_GetNotifySetting(FO_AM_NS_GetNotifySetting_Request dto, final APICallBack<FO_AM_NS_GetNotifySetting_Response> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_NS_GetNotifySetting(dto).enqueue(new Callback<FO_AM_NS_GetNotifySetting_Response>() {
            @Override
            public void onResponse(Call<FO_AM_NS_GetNotifySetting_Response> call, Response<FO_AM_NS_GetNotifySetting_Response> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_NS_GetNotifySetting_Response> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }


    /**
     * Fills defaults and posts FO_AM_NS_NewNotifySetting_Request. The callback receives
     * ResponseData, so the same callback type can serve delete, new and update.
     */
    public void FO_AM_NS_NewNotifySetting(FO_AM_NS_NewNotifySetting_Request dto, final APICallBack<ResponseData> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_NS_NewNotifySetting(dto).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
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
     * Fills defaults and sends FO_AM_NS_UpdateNotifySetting_Request to
     * FO_AM_NS_UpdateNotifySetting. It also replies with ResponseData, so a caller cannot tell the
     * operations apart from the reply type alone.
     */
    public void FO_AM_NS_UpdateNotifySetting(FO_AM_NS_UpdateNotifySetting_Request dto, final APICallBack<ResponseData> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_NS_UpdateNotifySetting(dto).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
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
     * Fills defaults and calls FO_AM_InitValidateAuthen, forwarding
     * FO_AM_InitValidateAuthenResponse. The error branch is identical to the rest, so a rejection
     * reaches the caller as the server's error text.
     */
    public void FO_AM_InitValidateAuthen(FO_AM_InitValidateAuthenRequest dto, final APICallBack<FO_AM_InitValidateAuthenResponse> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_InitValidateAuthen(dto).enqueue(new Callback<FO_AM_InitValidateAuthenResponse>() {
            @Override
            public void onResponse(Call<FO_AM_InitValidateAuthenResponse> call, Response<FO_AM_InitValidateAuthenResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_InitValidateAuthenResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults and requests FO_AM_AI_GetLoginHistory. The whole history reply goes through
     * processSuccessful at once, since this wrapper makes only one request per call.
     */
    public void FO_AM_AI_GetLoginHistory(FO_AM_AI_GetLoginHistoryRequest dto, final APICallBack<FO_AM_AI_GetLoginHistoryResponse> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_AI_GetLoginHistory(dto).enqueue(new Callback<FO_AM_AI_GetLoginHistoryResponse>() {
            @Override
            public void onResponse(Call<FO_AM_AI_GetLoginHistoryResponse> call, Response<FO_AM_AI_GetLoginHistoryResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_AI_GetLoginHistoryResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }


    /**
     * Fills defaults and calls FO_AM_LI_GetSessionInfo. The reply type is
     * FO_AM_LI_GetSessionInfoResponse, and this client keeps no session data of its own.
     */
    public void FO_AM_LI_GetSessionInfo(FO_AM_LI_GetSessionInfoRequest dto, final APICallBack<FO_AM_LI_GetSessionInfoResponse> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_LI_GetSessionInfo(dto).enqueue(new Callback<FO_AM_LI_GetSessionInfoResponse>() {
            @Override
            public void onResponse(Call<FO_AM_LI_GetSessionInfoResponse> call, Response<FO_AM_LI_GetSessionInfoResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_LI_GetSessionInfoResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }


   /**
    * Calls FO_AM_KickOut without setRequestParamDefault, so dto is sent as the caller built it.
    * callBack is raw, so the FO_AM_KickOutResponse type is not checked at the call site.
    */
   public void FO_AM_KickOut(FO_AM_KickOutRequest dto, final APICallBack callBack) {

        // Unlike the two onSuccess-only methods above, this no-defaults call still routes a 2xx
        // reply through processSuccessful.
        getFoAmApi().FO_AM_KickOut(dto).enqueue(new Callback<FO_AM_KickOutResponse>() {
            @Override
            public void onResponse(Call<FO_AM_KickOutResponse> call, Response<FO_AM_KickOutResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if(response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_KickOutResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }


    /**
     * Fills defaults and requests FO_AM_CAI_ChangeAccountInfoHistory, the history counterpart of
     * the FO_AM_CAI_New calls. Its own request and response types keep it separate from them.
     */
    public void FO_AM_CAI_ChangeAccountInfoHistory(FO_AM_CAI_ChangeAccountInfoHistoryRequest dto, final APICallBack<FO_AM_CAI_ChangeAccountInfoHistoryResponse> callBack) {

        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_CAI_ChangeAccountInfoHistory(dto).enqueue(new Callback<FO_AM_CAI_ChangeAccountInfoHistoryResponse>() {
            @Override
            public void onResponse(Call<FO_AM_CAI_ChangeAccountInfoHistoryResponse> call, Response<FO_AM_CAI_ChangeAccountInfoHistoryResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_CAI_ChangeAccountInfoHistoryResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

   /**
    * Fills defaults and calls FO_AM_SwitchToAuthenticatedAccount on getFoAmApi. Any switch of
    * account state on the client side is left to the callback; this class changes nothing when the
    * reply arrives.
    */
   public void FO_AM_SwitchToAuthenticatedAccount(FO_AM_SwitchToAuthenticatedAccountRequest dto, final APICallBack<FO_AM_SwitchToAuthenticatedAccountResponse> callBack) {

       setRequestParamDefault(dto);

       getFoAmApi().FO_AM_SwitchToAuthenticatedAccount(dto).enqueue(new Callback<FO_AM_SwitchToAuthenticatedAccountResponse>() {
           @Override
           public void onResponse(Call<FO_AM_SwitchToAuthenticatedAccountResponse> call, Response<FO_AM_SwitchToAuthenticatedAccountResponse> response) {
               if (response.isSuccessful()) {
                   processSuccessful(response, callBack);
               } else {
                   try {
                       if(response.errorBody() != null) {
                           Exception error = new Exception(response.errorBody().string());
                           callBack.onFailed(error);
                       }
                   } catch (IOException e) {
                       e.printStackTrace();
                       callBack.onFailed(e);
                   }
               }
           }

           @Override
           public void onFailure(Call<FO_AM_SwitchToAuthenticatedAccountResponse> call, Throwable t) {
               callBack.onFailed(t);
           }
       });
    }

    // FO_TF_SQ_WL_GetInfo
   public void FO_TF_SQ_WL_GetInfo(FO_TF_SQ_WL_GetInfoRequest dto, final APICallBack<FO_TF_SQ_WL_GetInfoResponse> callBack) {

           // Fills defaults on FO_TF_SQ_WL_GetInfoRequest, whose class sits in dto.stock even
           // though the method lives in this account client.
           setRequestParamDefault(dto);

           // This is the second getFoTfApi call in the file, and its reply type is
           // FO_TF_SQ_WL_GetInfoResponse.
           getFoTfApi().FO_TF_SQ_WL_GetInfo(dto).enqueue(new Callback<FO_TF_SQ_WL_GetInfoResponse>() {
               @Override
               public void onResponse(Call<FO_TF_SQ_WL_GetInfoResponse> call, Response<FO_TF_SQ_WL_GetInfoResponse> response) {
                   if (response.isSuccessful()) {
                       processSuccessful(response, callBack);
                   } else {
                       try {
                           if (response.errorBody() != null) {
                               Exception error = new Exception(response.errorBody().string());
                               callBack.onFailed(error);
                           }
                       } catch (IOException e) {
                           e.printStackTrace();
                           callBack.onFailed(e);
                       }
                   }
               }

               @Override
               public void onFailure(Call<FO_TF_SQ_WL_GetInfoResponse> call, Throwable t) {
                   callBack.onFailed(t);
               }
           });
    }

    /**
     * The only method taking the base RequestParam type directly, which shows
     * setRequestParamDefault accepts a RequestParam. A caller can therefore pass a bare
     * RequestParam with nothing but defaults.
     */
    public void FO_AM_AI_GetAllAccountNo(RequestParam dto, final APICallBack<FO_AM_AI_GetAllAccountNoResponse> callBack) {

        // Defaults are filled on the bare parameter before FO_AM_AI_GetAllAccountNo is called, so
        // the request carries at least those shared fields.
        setRequestParamDefault(dto);

        getFoAmApi().FO_AM_AI_GetAllAccountNo(dto).enqueue(new Callback<FO_AM_AI_GetAllAccountNoResponse>() {
            @Override
            public void onResponse(Call<FO_AM_AI_GetAllAccountNoResponse> call, Response<FO_AM_AI_GetAllAccountNoResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_AI_GetAllAccountNoResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults and calls getConfiguration4AppPreLogon on getFoAdApi. It uses the same
     * request and response types as getAllConfiguration, but this path does not touch
     * isLoadedAllKeyConfig and does not start the data managers.
     */
    public void getConfiguration4AppPreLogon(FO_AD_SC_GetAllConfigurationRequest dto, final APICallBack<FO_AD_SC_GetAllConfigurationResponse> callBack) {

        setRequestParamDefault(dto);

        getFoAdApi().getConfiguration4AppPreLogon(dto).enqueue(new Callback<FO_AD_SC_GetAllConfigurationResponse>() {
            @Override
            public void onResponse(Call<FO_AD_SC_GetAllConfigurationResponse> call, Response<FO_AD_SC_GetAllConfigurationResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AD_SC_GetAllConfigurationResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

  /**
   * Loads the full configuration and, on a 2xx reply, marks the client loaded and starts the
   * market and stock data managers. Unlike getConfiguration4AppPreLogon, it does not call
   * setRequestParamDefault, so dto goes out exactly as the caller filled it.
   */
  public void getAllConfiguration(FO_AD_SC_GetAllConfigurationRequest dto, final APICallBack<FO_AD_SC_GetAllConfigurationResponse> callBack) {

        // getAllConfiguration on getFoAdApi takes the same FO_AD_SC_GetAllConfigurationRequest as
        // the pre-logon call but is a separate endpoint.
        getFoAdApi().getAllConfiguration(dto).enqueue(new Callback<FO_AD_SC_GetAllConfigurationResponse>() {
            @Override
            public void onResponse(Call<FO_AD_SC_GetAllConfigurationResponse> call, Response<FO_AD_SC_GetAllConfigurationResponse> response) {
                if (response.isSuccessful()) {
                    // processSuccessful runs before the flag flips and the managers start. Code it
                    // triggers synchronously still reads isLoadedAllKeyConfig as false.
                    processSuccessful(response, callBack);
                    // Set on any 2xx reply, whatever the body holds, because nothing between
                    // processSuccessful and this line inspects the response. A non-2xx reply or an
                    // onFailure leaves the flag unchanged.
                    isLoadedAllKeyConfig = true;
                    // Market info loading is started from this callback rather than by the caller,
                    // so it begins only after a 2xx configuration reply. A failed load leaves it
                    // unstarted.
                    MarketDataManager.getInstance().startLoadMarketInfo();
                    // Stock updates start right after market loading is requested. No check of
                    // isLoadedAllKeyConfig guards these two lines, so a second successful
                    // getAllConfiguration calls both start methods again.
                    StockDataManager.getInstance().startUpdate();

                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            // On the error path, isLoadedAllKeyConfig and the data managers are
                            // left as they were. A retry after a failure is the caller's job,
                            // through another call to this method.
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AD_SC_GetAllConfigurationResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    // FO_AD_SC_GetConfigurationHoliday
    public void getConfigurationHoliday(FO_AD_SC_GetConfigurationHolidayRequest dto, final APICallBack<FO_AD_SC_GetConfigurationHolidayResponse> callBack) {

        // Fills defaults on the holiday configuration request before the call.
        setRequestParamDefault(dto);

        // getConfigurationHoliday on getFoAdApi returns FO_AD_SC_GetConfigurationHolidayResponse.
        // Nothing here merges it with the full configuration or sets isLoadedAllKeyConfig.
        getFoAdApi().getConfigurationHoliday(dto).enqueue(new Callback<FO_AD_SC_GetConfigurationHolidayResponse>() {
            @Override
            public void onResponse(Call<FO_AD_SC_GetConfigurationHolidayResponse> call, Response<FO_AD_SC_GetConfigurationHolidayResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AD_SC_GetConfigurationHolidayResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }


    /**
     * Fills defaults and calls getConfigurationWorking, forwarding
     * FO_AD_SC_GetConfigurationWorkingResponse. Like the holiday call, it leaves the loaded flag
     * and the data managers alone.
     */
    public void getConfigurationWorking(FO_AD_SC_GetConfigurationWorkingRequest dto, final APICallBack<FO_AD_SC_GetConfigurationWorkingResponse> callBack) {

        setRequestParamDefault(dto);

        getFoAdApi().getConfigurationWorking(dto).enqueue(new Callback<FO_AD_SC_GetConfigurationWorkingResponse>() {
            @Override
            public void onResponse(Call<FO_AD_SC_GetConfigurationWorkingResponse> call, Response<FO_AD_SC_GetConfigurationWorkingResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AD_SC_GetConfigurationWorkingResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Sends TF_AM_AI_LogonRequest to loginUser without setRequestParamDefault, while FO_AM_Logout
     * fills defaults on the same type. The reply is typed FO_AM_LogonResponse and goes through
     * processSuccessful.
     */
    public void logon(TF_AM_AI_LogonRequest dto, final APICallBack<FO_AM_LogonResponse> callBack) {

        // Because defaults are not applied, every field the server needs must already be set on
        // dto before this call is made.
        getFoAmApi().loginUser(dto).enqueue(new Callback<FO_AM_LogonResponse>() {
            @Override
            public void onResponse(Call<FO_AM_LogonResponse> call, Response<FO_AM_LogonResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_AM_LogonResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }

    /**
     * Fills defaults and posts FO_UF_LANG_SwitchLanguageRequest to switchLanguage on getFoUfApi.
     * Any local language change is left to the callback, since this client keeps no language
     * state.
     */
    public void switchLanguage(FO_UF_LANG_SwitchLanguageRequest dto, final APICallBack<FO_UF_LANG_SwitchLanguageResponse> callBack) {

        setRequestParamDefault(dto);

        getFoUfApi().switchLanguage(dto).enqueue(new Callback<FO_UF_LANG_SwitchLanguageResponse>() {
            @Override
            public void onResponse(Call<FO_UF_LANG_SwitchLanguageResponse> call, Response<FO_UF_LANG_SwitchLanguageResponse> response) {
                if (response.isSuccessful()) {
                    processSuccessful(response, callBack);
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Exception error = new Exception(response.errorBody().string());
                            callBack.onFailed(error);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        callBack.onFailed(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<FO_UF_LANG_SwitchLanguageResponse> call, Throwable t) {
                callBack.onFailed(t);
            }
        });
    }



}
