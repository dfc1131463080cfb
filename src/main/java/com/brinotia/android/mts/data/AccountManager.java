/*
 * Holds the logged-in customer's session and account state in one shared object. It also wraps the
 * account, cash, transfer, cash-advance, authentication and configuration calls made through
 * AccountAPIClient. Most request methods build a request from the stored user name, target
 * customer id or session id and send it asynchronously. The success handler then copies the result
 * into a field before invoking the caller's callback, so the matching getter only holds fresh data
 * once that callback has run. The account list, default account id and per-function authentication
 * responses feed later lookups such as OTP type and PIN formatting. logout and clearSessionAndData
 * tear this state down together with the other data managers.
 */
package com.brinotia.android.mts.data;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.MTSProcessManager;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetAllConfigurationRequest;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetAllConfigurationResponse;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetConfigurationHolidayDTO;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetConfigurationHolidayRequest;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetConfigurationHolidayResponse;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetConfigurationWorkingDTO;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetConfigurationWorkingRequest;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetConfigurationWorkingResponse;
import com.brinotia.android.mts.dto.account.FO_AM_AI_ForgotPinRequest;
import com.brinotia.android.mts.dto.account.FO_AM_AI_ForgotPinResponse;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetLoginHistoryDTO;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetPhones;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_ChangeAccountInfoHistoryDTO;
import com.brinotia.android.mts.dto.account.FO_AM_Change_PinResponse;
import com.brinotia.android.mts.dto.account.FO_AM_InitMatrixValidationCodeRequest;
import com.brinotia.android.mts.dto.account.FO_AM_InitMatrixValidationCodeResponse;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenRequest;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenResponse;
import com.brinotia.android.mts.dto.account.FO_AM_LI_GetSessionInfoDTO;
import com.brinotia.android.mts.dto.account.FO_AM_SetDefaultAccountRequest;
import com.brinotia.android.mts.dto.account.FO_AM_SetDefaultAccountResponse;
import com.brinotia.android.mts.dto.account.FO_AM_UpdateInternalAccountRequest;
import com.brinotia.android.mts.dto.account.FO_CM_PM_Get_CashBalanceResponse;
import com.brinotia.android.mts.dto.account.FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCDDTO;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceHistoryDataDto;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceHistoryRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceHistoryResponse;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceInfoDTO;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceStatusDTO;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceStatusRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceStatusResponse;
import com.brinotia.android.mts.dto.account.FO_UF_CA_SellOrderInfoDetailDTO;
import com.brinotia.android.mts.dto.account.FO_UF_CA_SellOrderInfoDetailRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_SellOrderInfoDetailResponse;
import com.brinotia.android.mts.dto.account.FO_UF_MT_GetConfigMoneyTransferDTO;
import com.brinotia.android.mts.dto.account.FO_UF_MT_GetConfigMoneyTransferRequest;
import com.brinotia.android.mts.dto.account.FO_UF_MT_GetConfigMoneyTransferResponse;
import com.brinotia.android.mts.dto.account.FO_UF_MT_NewMoneyTransferRequest;
import com.brinotia.android.mts.dto.account.OTPDto;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_AuthenticateRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_PinRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_ContactCenterPhonesRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Forgot_PinRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_GetInternalAccountDTO;
import com.brinotia.android.mts.dto.account.TF_AM_AI_GetInternalAccountResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Get_BankAccountDTO;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Get_BankAccountResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Get_ContactInfoDTO;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Get_ContactInfoResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_LogonRequest;
import com.brinotia.android.mts.dto.account.TF_CM_PM_CashBalanceDTO;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Port_Folio_Request;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Port_Folio_Response;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_FolioDTO;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferHistoryInfoDTO;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferStatusDto;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferStatusRequest;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferStatusResponse;
import com.brinotia.android.mts.dto.account.cc.FO_AM_CAI_UpdateInforAccountDTO;
import com.brinotia.android.mts.dto.account.cc.FO_UF_LANG_SwitchLanguageRequest;
import com.brinotia.android.mts.dto.account.cc.FO_UF_LANG_SwitchLanguageResponse;
import com.brinotia.android.mts.dto.trading.FO_AD_SC_GetFeeRatioConfigurationDto;
import com.brinotia.android.mts.dto.trading.FO_AD_SC_GetFeeRatioConfigurationRequest;
import com.brinotia.android.mts.dto.trading.FO_AD_SC_GetFeeRatioConfigurationResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_MT_GetMaxTransferAmountRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_MT_GetMaxTransferAmountResponse;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;
import com.brinotia.android.mts.webservices.RestApiService;
import com.brinotia.chart.engine.EODDataManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import vn.brinotia.bvsc.mts.R;

public class AccountManager {

    // function code -> account number -> init-validate-authen response
    private HashMap<String, HashMap<String, FO_AM_InitValidateAuthenResponse>> initValidateAuthenResponses = new HashMap<>();
    /**
     * Internal accounts from the last FO_AM_GetInternalAccount success; returned raw by
     * getInternalAccounts or filtered on internalStatus by getInternalAccountsByStatus.
     */
    private ArrayList<TF_AM_AI_GetInternalAccountDTO> internalAccounts;
    private TF_AM_AI_Get_ContactInfoDTO contactInfo;
    /**
     * Portfolio rows written by FO_CM_PM_Get_StockBalance, FO_CM_PM_Get_Portfolio_V2 and
     * setStockBalances alike, so the getters return whichever of these wrote last.
     */
    private ArrayList<TF_CM_PM_Total_Port_FolioDTO> totalPortfolio;
    private TF_CM_PM_CashBalanceDTO cashBalance;
    private ArrayList<UF_MT_GetMoneyTransferHistoryInfoDTO> moneyTranferHistorys;
    /**
     * Error or no-data text shared by the stock balance, transfer status and advance status
     * requests. Nothing in this class clears it, so it keeps the last message written even after a
     * later request succeeds.
     */
    private String moneyTranferHistorysResErr;
    protected ArrayList<UF_MT_GetMoneyTransferStatusDto> moneyTranferStatuss;
    private FO_UF_MT_GetConfigMoneyTransferDTO configMoneyTranfer;
    private TF_AM_AI_CustomerInfoDTO customerInfo;
    /**
     * Full account list from the latest account-info response. getAccount, getDefaultAccount and
     * the account-type lookups all scan this list and fall back to null, 0 or an empty value while
     * it is null.
     */
    private ArrayList<TF_AM_AI_AccountListResult2> accountList;
    /**
     * Accounts whose isDelegate is exactly 0, split out of the full list by
     * requestAccountInformation.
     */
    private ArrayList<TF_AM_AI_AccountListResult2> ownerAccountList;
    /**
     * Accounts with any non-zero isDelegate value, also filled only by requestAccountInformation.
     */
    private ArrayList<TF_AM_AI_AccountListResult2> delegateAccountList;
    private ArrayList<FO_AM_AI_GetPhones> accountListPhone;
    /**
     * Maps Calendar day-of-week constants to whether that day is a working day. It stays null
     * until loadWorkingDayFromAPI succeeds or getWorkingDay installs its Monday-to-Friday default.
     * checkIsWorksingDay treats null as a reason to start a load.
     */
    protected HashMap<Integer, Boolean> workingDay = null;
    /**
     * Function codes used as outer keys of initValidateAuthenResponses and compared with
     * OTPDto.functionCode when looking up an authentication type.
     */
    public static final String FUNCTION_UF_MT = "UF_MT";
    public static final String FUNCTION_UF_ST = "UF_ST";
    public static final String FUNCTION_UF_RIR = "UF_RIR";
    public static final String FUNCTION_UF_OTH = "UF_OTH_KH";
    public static final String FUNCTION_TF_OE = "TF_OE";
    public static final String FUNCTION_TF_COO = "TF_COO";
    public static final String FUNCTION_UF = "UF";
    public static final String FUNCTION_TF_OE_FUND = "TF_OE_FUND";
    public static final String FUNCTION_TF_OE_AUC = "TF_OE_AUC";
    public static final String FUNCTION_UF_CA = "UF_CA";

    /**
     * Account number treated as current. getDefaultAccount resolves it against accountList, so it
     * only yields an account once that list holds an entry with the same number.
     */
    private String defaultAccountId;
    private String loggedUserName;
    private String loggedPassword;
    /**
     * Session token copied into account-info, configuration and holiday requests; set through
     * setSessionId and nulled by logout and clearSessionAndData.
     */
    private String sessionId;
    private String matrixCodeInit;
    private String tokenCode;
    private ArrayList<TF_AM_AI_Get_BankAccountDTO> bankAccounts;
    private ArrayList<FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCDDTO> stockBalanceForPutThrough;
    private boolean isTypeOfFavourite = false;
    /**
     * OTP profiles copied from the first account of the broker account-info response;
     * getAuthenTypeForBroker reads its authentication types from here.
     */
    private ArrayList<OTPDto> oTPProfilesDefault;
    /**
     * Customer id sent as targetCustomerId on most requests; it is only written through
     * setTargetCustomerId and stays null until then.
     */
    private String tagetCustomerId;
    private boolean isLogging;
    /**
     * Set from the customer info agentType by setIsBrokerAccount. While true,
     * requestAccountInformation moves the default account to the first listed account on every
     * load.
     */
    private boolean isBroker;
    private String brokerName;
    /**
     * Single shared instance; resetAll drops it so the next getInstance call builds a fresh one.
     */
    private static AccountManager instance;
    /**
     * Result of the last successful max-transfer-amount request; it keeps 0 until one succeeds.
     */
    protected long maxTransferAmount;
    protected ArrayList<FO_UF_CA_SellOrderInfoDetailDTO> sellOrderInfoDetails;


    /**
     * Creates the shared instance on first use and returns the same object after that, until
     * resetAll clears it.
     */
    public static AccountManager getInstance() {
        if (instance != null) {
            return instance;
        }

        instance = new AccountManager();
        return instance;
    }


    /**
     * Marks the current instance as not logging in and blanks its session before dropping the
     * reference. Any code still holding the old object sees an empty session, while getInstance
     * starts over with new, empty state.
     */
    public static void resetAll() {
        if (instance == null) {
            return;
        }
        instance.isLogging = false;
        instance.sessionId = "";
        instance = null;
    }


    /**
     * Replaces the inner map of each of the four order-related function codes with a fresh map
     * holding a single empty response under the account key "". getInitValidateAuthenResponse
     * treats such an entry as absent because its result carries no authenTransactionId. Any stored
     * transaction ids for these functions are dropped.
     */
    public void resetAuthen(){
        HashMap<String, FO_AM_InitValidateAuthenResponse> temp = new HashMap<>();
        temp.put("", new FO_AM_InitValidateAuthenResponse());
        this.initValidateAuthenResponses.put(FUNCTION_TF_OE, new HashMap<String, FO_AM_InitValidateAuthenResponse>());
        this.initValidateAuthenResponses.get(FUNCTION_TF_OE).put("", new FO_AM_InitValidateAuthenResponse());
        this.initValidateAuthenResponses.put(FUNCTION_TF_COO, new HashMap<String, FO_AM_InitValidateAuthenResponse>());
        this.initValidateAuthenResponses.get(FUNCTION_TF_COO).put("", new FO_AM_InitValidateAuthenResponse());
        this.initValidateAuthenResponses.put(FUNCTION_TF_OE_FUND, new HashMap<String, FO_AM_InitValidateAuthenResponse>());
        this.initValidateAuthenResponses.get(FUNCTION_TF_OE_FUND).put("", new FO_AM_InitValidateAuthenResponse());
        this.initValidateAuthenResponses.put(FUNCTION_TF_OE_AUC, new HashMap<String, FO_AM_InitValidateAuthenResponse>());
        this.initValidateAuthenResponses.get(FUNCTION_TF_OE_AUC).put("", new FO_AM_InitValidateAuthenResponse());
    }


    /**
     * Private so instances come only from getInstance. Seeding the authentication maps here lets
     * setInitValidateAuthenResponse store responses for the four seeded function codes straight
     * away.
     */
    private AccountManager() {
        resetAuthen();
    }


    public ArrayList<TF_AM_AI_AccountListResult2> getOwnerAccountList() {
        return ownerAccountList;
    }


    public void setOwnerAccountList(ArrayList<TF_AM_AI_AccountListResult2> ownerAccountList) {
        this.ownerAccountList = ownerAccountList;
    }


    public ArrayList<TF_AM_AI_AccountListResult2> getDelegateAccountList() {
        return delegateAccountList;
    }


    public void setDelegateAccountList(ArrayList<TF_AM_AI_AccountListResult2> delegateAccountList) {
        this.delegateAccountList = delegateAccountList;
    }


    /**
     * Replaces a null or empty map with a Monday-to-Friday default (Saturday and Sunday false) and
     * keeps it in the field. The default therefore stays until loadWorkingDayFromAPI overwrites
     * it.
     */
    public HashMap<Integer, Boolean> getWorkingDay() {
        if (workingDay == null || workingDay.size() == 0) {
            workingDay = new HashMap<>();
            workingDay.put(Calendar.MONDAY, true);
            workingDay.put(Calendar.TUESDAY, true);
            workingDay.put(Calendar.WEDNESDAY, true);
            workingDay.put(Calendar.THURSDAY, true);
            workingDay.put(Calendar.FRIDAY, true);
            workingDay.put(Calendar.SATURDAY, false);
            workingDay.put(Calendar.SUNDAY, false);
        }
        return workingDay;
    }


    /**
     * True only when the current default account resolves in the account list and its isDelegate
     * flag equals 1. Any other non-zero value returns false, even though requestAccountInformation
     * files such accounts as delegates.
     */
    public boolean checkDelegateAccountIsActive() {
        TF_AM_AI_AccountListResult2 defaultAccount = getDefaultAccount();
        if (defaultAccount == null) {
            return false;
        } else {
            return defaultAccount.isDelegate == 1;
        }
    }


    /**
     * Loads every account of the logged-in customer, because page index and size are both 0 and
     * the account number is empty. It also asks for the fee ratio configuration in parallel. Each
     * response fills the owner, delegate and full lists and picks a default account when needed.
     * Server errors are shown to the user, while transport failures run no code, so the lists keep
     * their earlier contents.
     */
    public void requestAccountInformation() {
        TF_AM_AI_AccountListRequest request = new TF_AM_AI_AccountListRequest();
        request.sessionId = sessionId;
        request.customerId = loggedUserName;
        request.accountNo = "";
        request.pageIndex = 0;
        request.pageSize = 0;
        request.targetCustomerId = getTargetCustomerId();
        AccountAPIClient.getInstance().FO_AM_GetAccountInfo(request, new APICallBack<TF_AM_AI_AccountListResponse>() {
            @Override
            public void onSuccess(TF_AM_AI_AccountListResponse response) {
                if (response.hasError()) {
                    MTSHelper.showMessage(response.getErrorString());
                    return;
                }
                // A response without its nested result list leaves all three account lists and the
                // default account untouched.
                if (response.result == null || response.result.result == null) {
                    return;
                }
                // Partitions the returned accounts by isDelegate. For example, flags [0, 1, 0]
                // give two owner accounts and one delegate account, while the full list keeps all
                // three in server order.
                ArrayList<TF_AM_AI_AccountListResult2> owners = new ArrayList<TF_AM_AI_AccountListResult2>();
                ArrayList<TF_AM_AI_AccountListResult2> delegates = new ArrayList<TF_AM_AI_AccountListResult2>();
                for (int i = 0; i < response.result.result.size(); i++) {
                    TF_AM_AI_AccountListResult2 temp = response.result.result.get(i);
                    if (temp.isDelegate == 0) {
                        owners.add(temp);
                    } else {
                        delegates.add(temp);
                    }
                }
                AccountManager.this.setDelegateAccountList(delegates);
                AccountManager.this.setOwnerAccountList(owners);

                AccountManager.this.setAccountList(response.result.result);
                // Picks the first account as default only when none is set yet, so a default
                // chosen earlier survives a reload if it is non-empty.
                if ((AccountManager.this.getDefaultAccountId() == null || AccountManager.this.getDefaultAccountId().equals("")) && !AccountManager.this.accountList.isEmpty()) {
                    AccountManager.this.setDefaultAccountId(AccountManager.this.accountList.get(0).accountNo);
                }
                // For broker accounts this runs after the step above and always overrides the
                // default with the first account. A broker's earlier choice is therefore never
                // kept across a reload.
                if (AccountManager.this.getIsBrokerAccount() == true && !AccountManager.this.accountList.isEmpty()) {
                    AccountManager.this.setDefaultAccountId(AccountManager.this.accountList.get(0).accountNo);
                }
            }

            @Override
            public void onFailed(Throwable t) {

            }
        });
        // Sent right after the account request is dispatched, not from its callback, so the two
        // responses can arrive in either order.
        loadFeeRatioConfiguration();
    }


    /**
     * Fetches up to 20 accounts filtered by the given number. It leaves out targetCustomerId and
     * also fires the fee ratio request.
     */
    public void requestAccountInformationByAccountNo(String accountNo, final MTSCallBackRequest mtsCallBackRequest) {
        TF_AM_AI_AccountListRequest request = new TF_AM_AI_AccountListRequest();
        request.sessionId = sessionId;
        request.customerId = loggedUserName;
        request.accountNo = accountNo;
        request.pageIndex = 0;
        request.pageSize = 20;
        AccountAPIClient.getInstance().FO_AM_GetAccountInfo(request, new APICallBack<TF_AM_AI_AccountListResponse>() {

            @Override
            public void onSuccess(TF_AM_AI_AccountListResponse response) {
                // Replaces only the full account list. The owner and delegate lists and the
                // default account id keep their earlier values, so getDefaultAccount may stop
                // finding the default if the filtered list lacks it.
                AccountManager.this.setAccountList(response.result.result);
                mtsCallBackRequest.callBack();
            }


            @Override
            public void onFailed(Throwable t) {

            }
        });
        loadFeeRatioConfiguration();
    }


    /**
     * Uses the logged user name as targetCustomerId and sends no session id or customer id. It
     * only keeps the OTP profiles of the returned accounts.
     */
    public void getAccountInfoForBroker(final MTSCallBackRequest mtsCallBackRequest) {
        TF_AM_AI_AccountListRequest request = new TF_AM_AI_AccountListRequest();
        request.targetCustomerId = AccountManager.getInstance().getLoggedUserName();
        request.accountNo = "";
        request.pageIndex = 0;
        request.pageSize = 0;
        AccountAPIClient.getInstance().FO_AM_GetAccountInfo(request, new APICallBack<TF_AM_AI_AccountListResponse>() {

            @Override
            public void onSuccess(TF_AM_AI_AccountListResponse response) {
                if (response.hasError()) {
                    MTSHelper.showMessage(response.getErrorString());
                } else {
                    // Takes the OTP profiles of the first returned account as the broker defaults;
                    // the callback runs only on a response without errors.
                    AccountManager.getInstance().setOTPProfilesDefault(response.result.result.get(0).oTPProfiles);
                    mtsCallBackRequest.callBack();
                }
            }


            @Override
            public void onFailed(Throwable t) {

            }
        });
    }


    public void requestAccountPhones(TF_AM_AI_ContactCenterPhonesRequest tfAmAiContactCenterPhonesRequest, APICallBack result) {
        AccountAPIClient.getInstance().FO_AM_Get_Phones(tfAmAiContactCenterPhonesRequest, result);
    }


    /**
     * Asks for the fee ratio configuration for this build's channel and stores the value whose key
     * equals the channel id in AppConfig. Null, error or unmatched responses leave the earlier
     * value in place.
     */
    private void loadFeeRatioConfiguration() {
        FO_AD_SC_GetFeeRatioConfigurationRequest request = new FO_AD_SC_GetFeeRatioConfigurationRequest();
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.channelId = BuildConfig.getInstance().ChannelId;
        AccountAPIClient.getInstance().FO_AD_SC_GetFeeRatioConfiguration(request, new APICallBack<FO_AD_SC_GetFeeRatioConfigurationResponse>() {
            @Override
            public void onSuccess(FO_AD_SC_GetFeeRatioConfigurationResponse response) {
                if (response != null) {
                    if (!response.hasError()) {
                        for (FO_AD_SC_GetFeeRatioConfigurationDto feeRatioConfigurationDto : response.result) {
                            // The loop does not stop at a match, so if several entries carry the
                            // channel id, the last one wins.
                            if (feeRatioConfigurationDto.key.equals(BuildConfig.getInstance().ChannelId)) {
                                AppConfig.getInstance().FeeRatioConfiguration = feeRatioConfigurationDto.value;
                            }
                        }
                    }

                }

            }


            @Override
            public void onFailed(Throwable t) {

            }
        });
    }


    public String getLoggedUserName() {
        return loggedUserName;
    }


    public void setLoggedUserName(String loggedUserName) {
        this.loggedUserName = loggedUserName;
    }


    public ArrayList<FO_AM_AI_GetPhones> getAccountPhones() {
        return accountListPhone;
    }


    public void setAccountPhones(ArrayList<FO_AM_AI_GetPhones> accountListPhone) {
        this.accountListPhone = accountListPhone;
    }


    public String getLoggedPassword() {
        return loggedPassword;
    }


    public void setLoggedPassword(String loggedPassword) {
        this.loggedPassword = loggedPassword;
    }


    /**
     * Sends a forgot-password request for the given customer and token code. It hides the waiting
     * indicator on any server reply, then shows either the server error or a success message. A
     * transport failure leaves the indicator as it was.
     */
    public void forgotPassword(String customerId, String tokenCode) {
        FO_AM_AI_ForgotPinRequest request = new FO_AM_AI_ForgotPinRequest();
        request.customerId = customerId;
        request.tokenCode = tokenCode;
        AccountAPIClient.getInstance().FO_AM_ForgotPassword(request, new APICallBack<FO_AM_AI_ForgotPinResponse>() {
            @Override
            public void onSuccess(FO_AM_AI_ForgotPinResponse response) {
                MTSHelper.hideWaitingStatus();
                if (response.hasError()) {
                    MTSHelper.showError(response.getErrorString());
                } else {
                    MTSHelper.showMessage("Success");
                }
            }


            @Override
            public void onFailed(Throwable t) {

            }
        });
    }


    /**
     * Clears local login state first and sends the logout call last. When the slide menu is
     * enabled it also resets every data manager and the app config, clears the account lists and
     * authentication maps, stops SignalR and closes the main activity. isLogging is cleared, but
     * defaultAccountId and customerInfo are not.
     */
    public void logout() {
        isLogging = false;
        MTSProcessManager.reset();
        RestApiService.resetInstance();
        if (BuildConfig.getInstance().isEnableSlideMenu) {
            MarketDataManager.resetAll();
            TradingManager.resetAll();
            StockDataManager.resetAll();
            NewsDataManager.resetAll();
            EODDataManager.resetAll();
            AppConfig.getInstance().resetAll();
            resetAuthen();
            setAccountList(null);
            setDelegateAccountList(null);
            setOwnerAccountList(null);
            MTSSignalR.getInstance().stopSignalR();
            MTSHelper.setIsDebugMode(false);
            AppConfigKeyFromAPI.getInstance().resetApiMap();
            MTSMainActivity.forceFinished();
        }
        // The customer id is copied into the request before loggedUserName is nulled below, so the
        // logout call still names the user even though it completes later.
        TF_AM_AI_LogonRequest temp = new TF_AM_AI_LogonRequest();
        temp.customerId = getLoggedUserName();
        AccountAPIClient.getInstance().FO_AM_Logout(temp, new APICallBack() {

            @Override
            public void onSuccess(ResponseData response) {
            }


            @Override
            public void onFailed(Throwable t) {

            }
        });
        // Runs right after the logout call is dispatched, not after it returns; getters see no
        // session or user as soon as logout returns.
        sessionId = null;
        loggedUserName = null;
    }


    /**
     * Same effect as logout, including the server logout call.
     */
    public void forceLogout() {
        logout();
    }


    /**
     * Like logout, but it sends no server logout call and leaves isLogging as it is. The session
     * and user are cleared first, and the process manager and REST service are reset only in the
     * slide-menu branch.
     */
    public void clearSessionAndData() {
        sessionId = null;
        loggedUserName = null;
        MTSProcessManager.reset();

        if (BuildConfig.getInstance().isEnableSlideMenu) {
            MarketDataManager.resetAll();
            TradingManager.resetAll();
            StockDataManager.resetAll();
            NewsDataManager.resetAll();
            EODDataManager.resetAll();
            AppConfig.getInstance().resetAll();
            resetAuthen();
            setAccountList(null);
            setDelegateAccountList(null);
            setOwnerAccountList(null);
            MTSSignalR.getInstance().stopSignalR();
            MTSHelper.setIsDebugMode(false);

            // getInstance before reset presumably ensures an instance exists before the reset
            // runs; the process manager is reset twice when the slide menu is enabled.
            MTSProcessManager.getInstance();
            MTSProcessManager.reset();
            RestApiService.resetInstance();
            AppConfigKeyFromAPI.getInstance().resetApiMap();
            MTSMainActivity.forceFinished();
        }
    }


    public void getCustomerInfo(MTSCallBackRequest callBackRequest) {
        requestCustomerInfo("", callBackRequest);
    }


    public void getCustomerInfo(String accountNo, MTSCallBackRequest callBackRequest) {
        requestCustomerInfo(accountNo, callBackRequest);
    }


    /**
     * Loads the customer's bank accounts for the given account and target customer and stores the
     * result unchanged, whether or not the server reported an error, before calling back.
     * Transport failures show a generic error and skip the callback.
     */
    public void FO_AM_Get_BankAccount(String accountNo, final MTSCallBackRequest mtsCallBackRequest) {
        TF_AM_AI_CustomerInfoRequest request = new TF_AM_AI_CustomerInfoRequest();
        request.customerId = getLoggedUserName();
        request.accountNo = accountNo;
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        AccountAPIClient.getInstance().FO_AM_Get_BankAccount(request, new APICallBack<TF_AM_AI_Get_BankAccountResponse>() {
            @Override
            public void onSuccess(TF_AM_AI_Get_BankAccountResponse response) {
                AccountManager.this.bankAccounts = response.result;
                mtsCallBackRequest.callBack();
            }


            @Override
            public void onFailed(Throwable t) {
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }


    /**
     * Asks for the largest amount that can be transferred from the account for the given type. On
     * success it stores the amount in maxTransferAmount and calls back; server and transport
     * errors show the same generic error and skip the callback.
     */
    public void FO_UF_MT_GetMaxTransferAmount(String accountNo, final MTSCallBackRequest callBackRequest, String type) {
        FO_UF_MT_GetMaxTransferAmountRequest request = new FO_UF_MT_GetMaxTransferAmountRequest();
        request.customerId = getLoggedUserName();
        request.accountNo = accountNo;
        request.type = type;
        AccountAPIClient.getInstance().FO_UF_MT_GetMaxTransferAmount(request, new APICallBack<FO_UF_MT_GetMaxTransferAmountResponse>() {
            @Override
            public void onSuccess(FO_UF_MT_GetMaxTransferAmountResponse response) {
                if (response.hasError()) {
                    MTSHelper.showError(R.string.ECI063);
                } else {
                    AccountManager.this.maxTransferAmount = response.result;
                    callBackRequest.callBack();
                }
            }


            @Override
            public void onFailed(Throwable t) {
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }


    public long getMaxTransferAmount() {
        return maxTransferAmount;
    }


    public ArrayList<TF_AM_AI_AccountListResult2> getAccountList() {
        return accountList;
    }


    public void setAccountList(ArrayList<TF_AM_AI_AccountListResult2> accountList) {
        this.accountList = accountList;
    }


    public final String getDefaultAccountId() {
        return defaultAccountId;
    }


    public final void setDefaultAccountId(String defaultAccountId) {
        this.defaultAccountId = defaultAccountId;
    }


    /**
     * Linear search of the account list by exact account number. It returns null for a null or
     * empty number, a null list or no match, and returns the first match if numbers repeat.
     */
    public TF_AM_AI_AccountListResult2 getAccount(String accountNo) {
        if (accountNo == null || "".equals(accountNo)) {
            return null;
        }
        if (this.accountList == null) {
            return null;
        }
        for (TF_AM_AI_AccountListResult2 account : this.accountList) {
            if (accountNo.equals(account.accountNo)) {
                return account;
            }
        }

        return null;
    }


    public void setOTPProfilesDefault(ArrayList<OTPDto> oTPProfilesDefault) {
        this.oTPProfilesDefault = oTPProfilesDefault;

    }


    public ArrayList<OTPDto> getoTPProfilesDefault() {
        return oTPProfilesDefault;

    }


    /**
     * Returns the OTP type of the first profile whose function code matches on the given account.
     * It falls back to 0 when the account is unknown, has no profiles or lacks that function;
     * initValidateAuthen sends the result as authenType.
     */
    public int getOtpType(String accountNo, String functionCode) {
        TF_AM_AI_AccountListResult2 account = this.getAccount(accountNo);
        if (account != null && account.oTPProfiles != null) {
            for (int i = 0; i < account.oTPProfiles.size(); i++) {
                OTPDto otpDto = account.oTPProfiles.get(i);
                if (otpDto.functionCode.equals(functionCode)) {
                    return otpDto.type;
                }
            }
        }
        return 0;
    }


    public boolean isTypeOfFavourite() {
        return isTypeOfFavourite;
    }


    /**
     * Account numbers in list order; it returns an empty list, never null, when no accounts are
     * loaded.
     */
    public ArrayList<String> getAccountListAsString() {
        ArrayList<String> strings = new ArrayList<String>();
        if (this.accountList == null) {
            return strings;
        }
        for (TF_AM_AI_AccountListResult2 account : this.accountList) {
            strings.add(account.accountNo);
        }
        return strings;
    }


    public TF_AM_AI_CustomerInfoDTO getCustomerInfo() {
        return customerInfo;
    }


    public void setCustomerInfo(TF_AM_AI_CustomerInfoDTO customerInfo) {
        this.customerInfo = customerInfo;
    }


    public String FO_AM_GetMatrixCode() {
        return matrixCodeInit;
    }


    public void FO_AM_SetMatrixCode(String s) {
        matrixCodeInit = s;
    }


    /**
     * Rejects null or empty PINs with a generic error before any call. The PINs are trimmed, so
     * "1234 " is sent as "1234", and the stored token code is attached.
     */
    public void FO_AM_Change_Pin(String oldPin, String newPin) {
        if (oldPin == null || newPin == null || "".equals(oldPin) || "".equals(newPin)) {
            MTSHelper.showError(R.string.ECI063);
            return;
        }
        TF_AM_AI_Change_PinRequest request = new TF_AM_AI_Change_PinRequest();
        request.customerId = getLoggedUserName();
        request.oldPin = oldPin.trim();
        request.newPin = newPin.trim();
        request.tokenCode = getTokenCode();
        AccountAPIClient.getInstance().FO_AM_Change_Pin(request, new APICallBack<FO_AM_Change_PinResponse>() {
            @Override
            public void onSuccess(FO_AM_Change_PinResponse response) {
                // A partnerCode other than "0", including null, takes the confirm-message path
                // from messageObject before hasError is even checked. Only partnerCode "0" then
                // branches on the normal error flag.
                if (response.partnerCode != null && response.partnerCode.equals("0")) {
                    if (response.hasError()) {
                        MTSHelper.showError(response.getErrorString());
                    } else {
                        MTSHelper.showMessage(R.string.mts_string_loss_pin_success);
                    }
                } else {
                    MTSHelper.showError(Utils.getConfirmMessage(response.messageObject));
                }
            }


            @Override
            public void onFailed(Throwable t) {
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }


    public String getTokenCode() {
        return tokenCode;
    }


    /**
     * Sends the logged user name and stored token code and shows either the server error or the
     * lost-PIN success message; nothing is stored.
     */
    public void FO_AM_Forgot_Pin_Request() {
        TF_AM_AI_Forgot_PinRequest request = new TF_AM_AI_Forgot_PinRequest();
        request.customerId = getLoggedUserName();
        request.tokenCode = getTokenCode();
        AccountAPIClient.getInstance().FO_AM_Forgot_Pin_Request(request, new APICallBack() {
            @Override
            public void onSuccess(ResponseData response) {

                if (response.hasError()) {
                    MTSHelper.showError(response.getErrorString());
                } else {
                    MTSHelper.showMessage(R.string.mts_string_loss_pin_success);
                }
            }


            @Override
            public void onFailed(Throwable t) {
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }


    /**
     * Changes the authentication method to the given type using the supplied PIN and token code.
     * On success it reloads customer info, and the caller's callback runs only after that reload
     * succeeds. Server errors leave the waiting indicator visible, since it is hidden only on
     * success.
     */
    public void FO_AM_Change_Authenticate(final String pin, String tokenCode, final int type, final MTSCallBack callBackRequest) {
        TF_AM_AI_Change_AuthenticateRequest request = new TF_AM_AI_Change_AuthenticateRequest();
        request.customerId = getLoggedUserName();
        request.pin = pin;
        request.type = type;
        request.tokenCode = tokenCode;
        AccountAPIClient.getInstance().FO_AM_Change_Authenticate(request, new APICallBack() {
            @Override
            public void onSuccess(ResponseData response) {
                if (response.hasError()) {
                    MTSHelper.showError(response.getErrorString());
                } else {
                    MTSHelper.hideWaitingStatus();
                    if (type == 3) {
                        MTSHelper.showError(1);
                    } else {
                        MTSHelper.showMessage(R.string.mts_string_change_authernticate_success);
                    }
                    // Reloads customer info so the new authentication method shows up in
                    // customerInfo before the caller continues.
                    getCustomerInfo(callBackRequest);

                }

            }


            @Override
            public void onFailed(Throwable t) {
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }


    /**
     * Loads contact info for the logged user with no account filter and stores the result even
     * when the response carries an error; the callback then runs.
     */
    public void FO_AM_Get_ContactInfo(final MTSCallBackRequest mtsCallBackRequest) {
        TF_AM_AI_CustomerInfoRequest request = new TF_AM_AI_CustomerInfoRequest();
        request.customerId = getLoggedUserName();
        request.accountNo = "";
        AccountAPIClient.getInstance().FO_AM_Get_ContactInfo(request, new APICallBack<TF_AM_AI_Get_ContactInfoResponse>() {
            @Override
            public void onSuccess(TF_AM_AI_Get_ContactInfoResponse response) {
                AccountManager.this.contactInfo = response.result;
                mtsCallBackRequest.callBack();
            }


            @Override
            public void onFailed(Throwable t) {
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }


    public TF_AM_AI_Get_ContactInfoDTO getContactInfo() {
        return contactInfo;
    }


    public void setContactInfo(TF_AM_AI_Get_ContactInfoDTO contactInfo) {
        this.contactInfo = contactInfo;
    }


    /**
     * Stores the internal account list returned for the account without checking the error flag,
     * so an error reply can leave internalAccounts null before the callback.
     */
    public void FO_AM_GetInternalAccount(String accountNo, final MTSCallBackRequest mtsCallBackRequest) {
        TF_AM_AI_CustomerInfoRequest request = new TF_AM_AI_CustomerInfoRequest();
        request.customerId = getLoggedUserName();
        request.accountNo = accountNo;
        AccountAPIClient.getInstance().FO_AM_GetInternalAccount(request, new APICallBack<TF_AM_AI_GetInternalAccountResponse>() {
            @Override
            public void onSuccess(TF_AM_AI_GetInternalAccountResponse response) {
                AccountManager.this.internalAccounts = response.result;
                mtsCallBackRequest.callBack();
            }


            @Override
            public void onFailed(Throwable t) {
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }


    /**
     * Loads the stock balance of every symbol (empty symbol, page index and size 0) for the
     * account and target customer. On an error or an empty result it writes the shared error text
     * instead of or alongside the data. The callback runs in every success case, so callers should
     * check that text as well as the list.
     */
    public void FO_CM_PM_Get_StockBalance(String accountNo, final MTSCallBackRequest mtsCallBackRequest) {
        TF_CM_PM_Port_Folio_Request request = new TF_CM_PM_Port_Folio_Request();
        request.customerId = getLoggedUserName();
        request.accountNo = accountNo;
        request.symbol = "";
        request.pageIndex = 0;
        request.pageSize = 0;
        request.targetCustomerId = getTargetCustomerId();
        AccountAPIClient.getInstance().FO_CM_PM_Get_StockBalance(request, new APICallBack<TF_CM_PM_Port_Folio_Response>() {
            @Override
            public void onSuccess(TF_CM_PM_Port_Folio_Response response) {
                if (response.hasError()) {
                    AccountManager.this.setMoneyTranferHistorysResErr(response.getErrorString());
                } else {
                    AccountManager.this.totalPortfolio = response.result;
                    if (response.result == null || response.result.size() == 0) {
                        AccountManager.this.setMoneyTranferHistorysResErr(MTSHelper.getString(R.string.NoData2));
                    }
                }
                mtsCallBackRequest.callBack();
            }


            @Override
            public void onFailed(Throwable t) {
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }


    /**
     * Same request shape as FO_CM_PM_Get_StockBalance but without targetCustomerId. It writes the
     * result straight into totalPortfolio and never sets the shared error text.
     */
    public void FO_CM_PM_Get_Portfolio_V2(String accountNo, final MTSCallBackRequest mtsCallBackRequest) {
        TF_CM_PM_Port_Folio_Request request = new TF_CM_PM_Port_Folio_Request();
        request.customerId = getLoggedUserName();
        request.accountNo = accountNo;
        request.symbol = "";
        request.pageIndex = 0;
        request.pageSize = 0;
        AccountAPIClient.getInstance().FO_CM_PM_Get_Portfolio_V2(request, new APICallBack<TF_CM_PM_Port_Folio_Response>() {
            @Override
            public void onSuccess(TF_CM_PM_Port_Folio_Response response) {
                AccountManager.this.totalPortfolio = response.result;
                mtsCallBackRequest.callBack();
            }


            @Override
            public void onFailed(Throwable t) {
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }


    public void setStockBalances(ArrayList<TF_CM_PM_Total_Port_FolioDTO> stockBalances) {
        this.totalPortfolio = stockBalances;
    }


    public ArrayList<TF_CM_PM_Total_Port_FolioDTO> getTF_CM_PM_Total_Port_FolioDTO() {
        return totalPortfolio;
    }


    /**
     * Hands back a new empty list when nothing is stored, without keeping it. Items added to that
     * returned list are therefore lost.
     */
    public ArrayList<FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCDDTO> getStockBalanceForPutThrough() {
        if (this.stockBalanceForPutThrough == null) {
            return new ArrayList<>();
        }
        return this.stockBalanceForPutThrough;
    }


    public void setStockBalanceForPutThrough(ArrayList<FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCDDTO> stockBalanceForPutThrough) {
        this.stockBalanceForPutThrough = stockBalanceForPutThrough;
    }


    /**
     * Stores the cash balance and calls back only when the response has no error; both server
     * errors and transport failures return silently without the callback.
     */
    public void FO_CM_PM_Get_CashBalance(String accountNo, final MTSCallBackRequest mtsCallBackRequest) {
        TF_AM_AI_CustomerInfoRequest request = new TF_AM_AI_CustomerInfoRequest();
        request.customerId = getLoggedUserName();
        request.accountNo = accountNo;
        request.targetCustomerId = getTargetCustomerId();
        AccountAPIClient.getInstance().FO_CM_PM_Get_CashBalance(request, new APICallBack<FO_CM_PM_Get_CashBalanceResponse>() {
            @Override
            public void onSuccess(FO_CM_PM_Get_CashBalanceResponse response) {
                if (response.hasError()) {
                    return;
                }
                AccountManager.this.cashBalance = response.result;
                mtsCallBackRequest.callBack();
            }


            @Override
            public void onFailed(Throwable t) {
            }
        });
    }


    public TF_CM_PM_CashBalanceDTO getFO_CM_PM_Get_CashBalance() {
        return cashBalance;
    }


    public void setFO_CM_PM_Get_CashBalance(TF_CM_PM_CashBalanceDTO cashBalance) {
        this.cashBalance = cashBalance;
    }


    /**
     * Sends a caller-built transfer request. On success it shows a message and then calls back;
     * server and transport errors show an error and skip the callback.
     */
    public void FO_UF_MT_NewMoneyTransfer(FO_UF_MT_NewMoneyTransferRequest param, final MTSCallBackRequest mtsCallBackRequest) {
        AccountAPIClient.getInstance().FO_UF_MT_NewMoneyTransfer(param, new APICallBack() {
            @Override
            public void onSuccess(ResponseData response) {
                if (response.hasError()) {
                    MTSHelper.showError(response.getErrorString());
                } else {
                    MTSHelper.showMessage(R.string.mts_string_cash_transfer_success);
                    mtsCallBackRequest.callBack();
                }
            }


            @Override
            public void onFailed(Throwable t) {
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }


    /**
     * Loads the transfer configuration for the target customer. The result is stored and the
     * callback run even when the server reports an error, after the error is shown. The callback
     * may be null.
     */
    public void FO_UF_MT_GetConfigMoneyTransfer(final MTSCallBackRequest callBackRequest) {
        FO_UF_MT_GetConfigMoneyTransferRequest request = new FO_UF_MT_GetConfigMoneyTransferRequest();
        request.targetCustomerId = getTargetCustomerId();
        AccountAPIClient.getInstance().FO_UF_MT_GetConfigMoneyTransfer(request, new APICallBack<FO_UF_MT_GetConfigMoneyTransferResponse>() {
            @Override
            public void onSuccess(FO_UF_MT_GetConfigMoneyTransferResponse response) {
                if (response.hasError()) {
                    MTSHelper.showMessage(response.getErrorString());
                }

                AccountManager.this.configMoneyTranfer = response.result;
                if (callBackRequest != null) {
                    callBackRequest.callBack();
                }

            }


            @Override
            public void onFailed(Throwable t) {
                MTSHelper.showMessage(MTSHelper.getString(R.string.ECS2));
            }
        });
    }


    /**
     * Loads one page of transfer statuses for the account using the caller's page size and index.
     */
    public void FO_UF_MT_GetMoneyTransferStatus(String accountNo, int localPageSize, int localPageIndex, final MTSCallBackRequest callBackRequest) {
        UF_MT_GetMoneyTransferStatusRequest param = new UF_MT_GetMoneyTransferStatusRequest();
        param.customerId = getLoggedUserName();
        param.accountNo = accountNo;
        param.beginDate = "";
        param.endDate = "";
        // Empty dates and status -1 are sent as no date or status filter.
        param.status = -1;
        param.pageSize = localPageSize;
        param.pageIndex = localPageIndex;
        param.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        AccountAPIClient.getInstance().FO_UF_MT_GetMoneyTransferStatus(param, new APICallBack<UF_MT_GetMoneyTransferStatusResponse>() {
            @Override
            public void onSuccess(UF_MT_GetMoneyTransferStatusResponse response) {
                if (response.hasError()) {
                    AccountManager.this.setMoneyTranferHistorysResErr(response.getErrorString());
                } else {
                    AccountManager.this.moneyTranferStatuss = response.result;
                    if (AccountManager.this.moneyTranferStatuss == null || AccountManager.this.moneyTranferStatuss.size() == 0) {
                        AccountManager.this.setMoneyTranferHistorysResErr(MTSHelper.getString(R.string.NoData2));
                    }
                }
                callBackRequest.callBack();
            }


            @Override
            public void onFailed(Throwable t) {
                // On transport failure only the shared error text is set and the callback is not
                // run, so a screen waiting on it gets no signal.
                AccountManager.this.setMoneyTranferHistorysResErr(MTSHelper.getString(R.string.ECS2));
            }
        });
    }


    /**
     * Loads customer info for the account, with an empty number for all accounts, and target
     * customer. Only a reply without errors updates customerInfo and runs the callback, while a
     * transport failure just hides the waiting indicator.
     */
    public void requestCustomerInfo(String accountNo, final MTSCallBackRequest callBackRequest) {
        TF_AM_AI_CustomerInfoRequest request = new TF_AM_AI_CustomerInfoRequest();
        request.customerId = getLoggedUserName();
        request.accountNo = accountNo;
        request.targetCustomerId = getTargetCustomerId();
        AccountAPIClient.getInstance().FO_AM_GetCustomerInfo(request, new APICallBack<TF_AM_AI_CustomerInfoResponse>() {
            @Override
            public void onSuccess(TF_AM_AI_CustomerInfoResponse response) {
                if (response.hasError()) {
                    MTSHelper.showMessage("has Error" + response.getErrorString());
                } else {
                    AccountManager.this.customerInfo = response.result;
                    callBackRequest.callBack();
                }
            }


            @Override
            public void onFailed(Throwable t) {
                MTSHelper.hideWaitingStatus();
            }
        });
    }


    /**
     * Requests a matrix validation code for the given authentication type and keeps the result for
     * FO_AM_GetMatrixCode; the callback runs only on a reply without errors.
     */
    public void FO_AM_InitMatrixValidationCode(int authenType, final MTSCallBackRequest callBackRequest) {
        FO_AM_InitMatrixValidationCodeRequest request = new FO_AM_InitMatrixValidationCodeRequest();
        request.authenType = authenType;
        AccountAPIClient.getInstance().FO_AM_InitMatrixValidationCode(request, new APICallBack<FO_AM_InitMatrixValidationCodeResponse>() {
            @Override
            public void onSuccess(FO_AM_InitMatrixValidationCodeResponse response) {
                if (response.hasError()) {
                    MTSHelper.showMessage(response.getErrorString());
                } else {
                    AccountManager.this.matrixCodeInit = response.result;
                    callBackRequest.callBack();
                }
            }


            @Override
            public void onFailed(Throwable t) {
            }
        });
    }

    /**
     * Cash-advance history rows. They are replaced or appended by FO_UF_CA_AdvanceHistory, and
     * getAdvanceHistories shields callers from a null value.
     */
    protected ArrayList<FO_UF_CA_GetAdvanceHistoryDataDto> advanceHistories;
    protected ArrayList<FO_UF_CA_GetAdvanceInfoDTO> advanceInfos;
    protected ArrayList<FO_UF_CA_GetAdvanceStatusDTO> advanceStatus;


    /**
     * Stores the given list, replacing null with an empty list so later appends work.
     */
    public void setAdvanceHistory(ArrayList<FO_UF_CA_GetAdvanceHistoryDataDto> advanceHistory) {
        if (advanceHistory == null) {
            advanceHistory = new ArrayList<>();
        }
        this.advanceHistories = advanceHistory;
    }


    /**
     * Appends a page of history, creating the target list if needed and treating a null page as
     * empty. For example, 20 stored rows plus a 10-row page give 30.
     */
    public void addAdvanceHistory(ArrayList<FO_UF_CA_GetAdvanceHistoryDataDto> advanceHistories) {
        if (this.advanceHistories == null) {
            this.advanceHistories = new ArrayList<>();
        }
        if (advanceHistories == null) {
            advanceHistories = new ArrayList<>();
        }
        this.advanceHistories.addAll(advanceHistories);
    }


    /**
     * Empties the history list in place, creating it first if it is null.
     */
    public void clearAdvanceHistory() {
        if (this.advanceHistories == null) {
            this.advanceHistories = new ArrayList<>();
        }
        this.advanceHistories.clear();
    }


    /**
     * Loads cash-advance history with a caller-built request. When isLoadmore is true the page is
     * appended to the existing rows; otherwise the rows are replaced. The error flag is not
     * checked, and a transport failure skips the callback.
     */
    public void FO_UF_CA_AdvanceHistory(FO_UF_CA_GetAdvanceHistoryRequest param, final boolean isLoadmore, final MTSCallBackRequest callBackRequest) {
        AccountAPIClient.getInstance().FO_UF_CA_AdvanceHistory(param, new APICallBack<FO_UF_CA_GetAdvanceHistoryResponse>() {
            @Override
            public void onSuccess(FO_UF_CA_GetAdvanceHistoryResponse response) {
                if (isLoadmore) {
                    AccountManager.this.addAdvanceHistory(response.result);
                } else {
                    // Direct assignment, so a null result leaves the field null;
                    // getAdvanceHistories still returns an empty list in that case.
                    AccountManager.this.advanceHistories = response.result;
                }
                callBackRequest.callBack();
            }


            @Override
            public void onFailed(Throwable t) {
            }
        });
    }


    public final String getSessionId() {
        return sessionId;
    }


    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public final ArrayList<TF_AM_AI_Get_BankAccountDTO> getBankAccounts() {
        return bankAccounts;
    }


    /**
     * With the bank status check enabled, it returns a new list holding only accounts with status
     * 1, and an empty list when none are loaded. Otherwise it returns the stored list itself,
     * which can be null.
     */
    public final ArrayList<TF_AM_AI_Get_BankAccountDTO> getBankAccountsByStatus() {
        if (BuildConfig.getInstance().enableCheckBankStatus) {
            ArrayList<TF_AM_AI_Get_BankAccountDTO> temp = new ArrayList<TF_AM_AI_Get_BankAccountDTO>();
            if (bankAccounts == null) {
                return temp;
            }
            for (int i = 0; i < bankAccounts.size(); i++) {
                if (bankAccounts.get(i).status == 1) {
                    temp.add(bankAccounts.get(i));
                }
            }
            return temp;
        } else
            return bankAccounts;
    }


    public final ArrayList<TF_AM_AI_GetInternalAccountDTO> getInternalAccounts() {
        return internalAccounts;
    }


    /**
     * Same filtering as getBankAccountsByStatus, but on internalStatus 1 and controlled by its own
     * build flag.
     */
    public final ArrayList<TF_AM_AI_GetInternalAccountDTO> getInternalAccountsByStatus() {
        if (BuildConfig.getInstance().enableCheckInternalStatus) {
            ArrayList<TF_AM_AI_GetInternalAccountDTO> temp = new ArrayList<TF_AM_AI_GetInternalAccountDTO>();
            if (internalAccounts == null) {
                return temp;
            }
            for (int i = 0; i < internalAccounts.size(); i++) {
                if (internalAccounts.get(i).internalStatus == 1) {
                    temp.add(internalAccounts.get(i));
                }
            }
            return temp;
        } else
            return internalAccounts;
    }


    public final ArrayList<TF_CM_PM_Total_Port_FolioDTO> getTotalPortfolio() {
        return totalPortfolio;
    }


    public final TF_CM_PM_CashBalanceDTO getCashBalance() {
        return cashBalance;
    }


    public final ArrayList<UF_MT_GetMoneyTransferHistoryInfoDTO> getMoneyTranferHistorys() {
        return moneyTranferHistorys;
    }


    public String getMoneyTranferHistorysResErr() {
        return moneyTranferHistorysResErr;
    }


    private void setMoneyTranferHistorysResErr(String moneyTranferHistorysResErr) {
        this.moneyTranferHistorysResErr = moneyTranferHistorysResErr;
    }


    public final FO_UF_MT_GetConfigMoneyTransferDTO getConfigMoneyTranfer() {
        return configMoneyTranfer;
    }


    public final ArrayList<UF_MT_GetMoneyTransferStatusDto> getMoneyTranferStatuss() {
        return moneyTranferStatuss;
    }


    /**
     * Returns a new empty list when nothing is stored, without keeping it.
     */
    public final ArrayList<FO_UF_CA_GetAdvanceHistoryDataDto> getAdvanceHistories() {
        if (advanceHistories == null) {
            return new ArrayList<FO_UF_CA_GetAdvanceHistoryDataDto>();
        }
        return advanceHistories;
    }


    public final ArrayList<FO_UF_CA_GetAdvanceInfoDTO> getAdvanceInfos() {
        return advanceInfos;
    }


    public void setAdvanceInfos(ArrayList<FO_UF_CA_GetAdvanceInfoDTO> advanceInfos) {
        this.advanceInfos = advanceInfos;
    }


    /**
     * Drops the item silently while advanceInfos is null; setAdvanceInfos must supply a list
     * first.
     */
    public void addAdvanceInfo(FO_UF_CA_GetAdvanceInfoDTO advanceInfo) {
        if (this.advanceInfos != null) {
            this.advanceInfos.add(advanceInfo);
        }
    }


    public final ArrayList<FO_UF_CA_SellOrderInfoDetailDTO> getSellOrderInfoDetails() {
        return sellOrderInfoDetails;
    }


    public final ArrayList<FO_UF_CA_GetAdvanceStatusDTO> getAdvanceStatus() {
        return advanceStatus;
    }


    /**
     * Loads sell-order details for the account, stores them without checking for errors, and calls
     * back. The _id argument is not sent.
     */
    public void FO_UF_CA_GetSellOrderInfo(String accountNo, String _id, final MTSCallBack callBackRequest) {
        FO_UF_CA_SellOrderInfoDetailRequest param = new FO_UF_CA_SellOrderInfoDetailRequest();
        param.customerId = getLoggedUserName();
        param.accountNo = accountNo;
        AccountAPIClient.getInstance().FO_UF_CA_GetSellOrderInfo(param, new APICallBack<FO_UF_CA_SellOrderInfoDetailResponse>() {
            @Override
            public void onSuccess(FO_UF_CA_SellOrderInfoDetailResponse response) {
                AccountManager.this.sellOrderInfoDetails = response.result;
                callBackRequest.callBack();
            }


            @Override
            public void onFailed(Throwable t) {
            }
        });
    }


    /**
     * Loads cash-advance statuses with a caller-built request. On an error or empty result it
     * writes the shared error text, and the callback runs only when the reply carries no error.
     */
    public void FO_UF_CA_GetAdvanceStatus(FO_UF_CA_GetAdvanceStatusRequest param, final MTSCallBackRequest callBackRequest) {
        AccountAPIClient.getInstance().FO_UF_CA_GetAdvanceStatus(param, new APICallBack<FO_UF_CA_GetAdvanceStatusResponse>() {
            @Override
            public void onSuccess(FO_UF_CA_GetAdvanceStatusResponse response) {

                if (response.hasError()) {
                    AccountManager.this.setMoneyTranferHistorysResErr(response.getErrorString());
                } else {
                    AccountManager.this.advanceStatus = response.result;
                    if (response.result == null || response.result.size() == 0) {
                        AccountManager.this.setMoneyTranferHistorysResErr(MTSHelper.getString(R.string.NoData2));
                    }

                    callBackRequest.callBack();
                }

            }


            @Override
            public void onFailed(Throwable t) {
            }
        });
    }


    /**
     * True only when the default account resolves and its accountType equals ACCOUNT_TYPE_NORMAL.
     */
    public boolean isNormalAccount() {
        TF_AM_AI_AccountListResult2 defaultAccount = getDefaultAccount();
        if (defaultAccount != null && defaultAccount.accountType == MTSConstant.ACCOUNT_TYPE_NORMAL) {
            return true;
        }
        return false;
    }


    /**
     * Sends an internal account update for the current default account, using the logged user, and
     * passes the caller's callback straight through.
     */
    public void updateInternalAccount(String internalAccount, int status, int type, String reason, APICallBack callback) {
        FO_AM_UpdateInternalAccountRequest request = new FO_AM_UpdateInternalAccountRequest();

        request.customerId = getLoggedUserName();
        request.Accountno = getDefaultAccountId();
        request.InternalACcount = internalAccount;
        request.Status = status;
        request.Type = type;
        request.Reason = reason;

        AccountAPIClient.getInstance().FO_AM_UpdateInternalAccount(request, callback);
    }


    /**
     * Sends an account info update for the default account. The fax argument goes into
     * companyPhones and the address argument into companyAddress, while the personal address field
     * is sent empty.
     */
    public void updateInforAccount(String phone, String fax, String email, String address, APICallBack callBack) {

        FO_AM_CAI_UpdateInforAccountDTO infoAccountDTO = new FO_AM_CAI_UpdateInforAccountDTO();
        infoAccountDTO.accountNo = getDefaultAccountId();
        infoAccountDTO.desc = "?";
        infoAccountDTO.content = "?";
        infoAccountDTO.type = 0;
        infoAccountDTO.address = "";
        infoAccountDTO.phone = phone;
        infoAccountDTO.companyAddress = address;
        infoAccountDTO.companyPhones = fax;
        infoAccountDTO.email = email;

        AccountAPIClient.getInstance().FO_AM_UpdateInforAccount(infoAccountDTO, callBack);
    }


    /**
     * Updates the local default account before the server replies, so later lookups use it even if
     * the request fails. It sends the logged user name as customerId rather than a target
     * customer.
     */
    public void setDefaultAccount(String accountNo, final boolean isShowMessage) {
        setDefaultAccountId(accountNo);
        FO_AM_SetDefaultAccountRequest param = new FO_AM_SetDefaultAccountRequest();
        param.customerId = getLoggedUserName();
        param.accountNo = accountNo;
        AccountAPIClient.getInstance().FO_AM_SetDefaultAccount(param, new APICallBack<FO_AM_SetDefaultAccountResponse>() {
            @Override
            public void onSuccess(FO_AM_SetDefaultAccountResponse response) {
                // Success is recognised only by a result string exactly equal to "SUCCESS". Any
                // other reply shows nothing and skips the main activity refresh.
                if ("SUCCESS".equals(response.result)) {
                    if (isShowMessage) {
                        MTSHelper.showMessage(R.string.mts_string_account_margin_update_success);
                    }
                    MTSMainActivity.updateDefaultAccountIfNeed();
                }
            }


            @Override
            public void onFailed(Throwable t) {

            }
        });
    }


    public void setLogging(boolean isLogging) {
        this.isLogging = isLogging;
    }


    /**
     * Returns the number of the first account whose type matches, skipping null entries. It
     * returns an empty string, not null, when no account matches; the String overload below
     * returns null instead.
     */
    public String getAccountNoByAccountType(int accountType) {
        ArrayList<TF_AM_AI_AccountListResult2> list = getAccountList();
        if (list == null || list.size() == 0) {
            return "";
        }
        for (TF_AM_AI_AccountListResult2 item : list) {
            if (item == null) {
                continue;
            }
            if (item.accountType == accountType) {
                return item.accountNo;
            }
        }
        return "";
    }


    /**
     * Finds the account whose number equals defaultAccountId, returning null when the list is
     * missing or has no match.
     */
    public TF_AM_AI_AccountListResult2 getDefaultAccount() {
        ArrayList<TF_AM_AI_AccountListResult2> list = getAccountList();
        if (list == null) {
            return null;
        }
        for (TF_AM_AI_AccountListResult2 account : list) {
            if (account.accountNo.equals(getDefaultAccountId())) {
                return account;
            }
        }
        return null;
    }


    /**
     * Unlike the two-argument overload, this sends targetCustomerId with no customerId. It checks
     * hasError and shows the success message every time.
     */
    public void setDefaultAccount(String accountNo) {
        setDefaultAccountId(accountNo);

        FO_AM_SetDefaultAccountRequest param = new FO_AM_SetDefaultAccountRequest();
        param.accountNo = accountNo;
        param.targetCustomerId = getTargetCustomerId();
        AccountAPIClient.getInstance().FO_AM_SetDefaultAccount(param, new APICallBack<FO_AM_SetDefaultAccountResponse>() {
            @Override
            public void onSuccess(FO_AM_SetDefaultAccountResponse response) {
                if (response.hasError()) {
                    MTSHelper.showMessage(response.getErrorString());
                } else {
                    MTSHelper.showMessage(R.string.mts_string_account_margin_update_success);
                    MTSMainActivity.updateDefaultAccountIfNeed();
                }
            }


            @Override
            public void onFailed(Throwable t) {

            }
        });
    }


    /**
     * Returns the type of the account with the given number, and 0 for a null number, missing list
     * or unknown account.
     */
    public int getaccountTypeByAccountNo(String accountNo) {
        if (accountNo == null) {
            return 0;
        }

        ArrayList<TF_AM_AI_AccountListResult2> list = getAccountList();
        if (list == null) {
            return 0;
        }
        for (TF_AM_AI_AccountListResult2 item : list) {
            if (item == null) {
                continue;
            }
            if (accountNo.equals(item.accountNo)) {
                return item.accountType;
            }
        }
        return 0;
    }


    /**
     * Tra ve account tuong ung voi accountType
     *
     * @param accountType 1: tiền mặt, 2: tiền vay
     * @return
     */
    public String getAccountNoByAccountType(String accountType) {
        if (accountType == null) {
            return null;
        }

        ArrayList<TF_AM_AI_AccountListResult2> list = getAccountList();
        if (list == null) {
            return null;
        }
        for (TF_AM_AI_AccountListResult2 item : list) {
            if (item == null) {
                continue;
            }
            // The type is compared as text, so "1" matches accountType 1, while "01" or " 1" match
            // nothing and give null.
            if (accountType.equals(String.valueOf(item.accountType))) {
                return item.accountNo;
            }
        }
        return null;
    }


    /**
     * Builds an all-items configuration request from the current user and session. The reply goes
     * straight to the caller's callback with no local caching.
     */
    public void getConfiguration4AppPreLogon(APICallBack<FO_AD_SC_GetAllConfigurationResponse> callback) {
        FO_AD_SC_GetAllConfigurationRequest request = new FO_AD_SC_GetAllConfigurationRequest();
        request.customerId = getLoggedUserName();
        request.sessionId = getSessionId();
        request.name = "";
        request.pageindex = 0;
        request.pagesize = 0;
        AccountAPIClient.getInstance().getConfiguration4AppPreLogon(request, callback);
    }


    /**
     * Fetches every configuration entry and hands the result to AppConfigKeyFromAPI before
     * forwarding the response. Later loadValueConfigWithKey lookups therefore see the new keys by
     * the time the caller's onSuccess runs. A null response or a transport failure never reaches
     * the caller.
     */
    public void loadAllConfigFromAPI(final APICallBack<FO_AD_SC_GetAllConfigurationResponse> callBack) {
        FO_AD_SC_GetAllConfigurationRequest request = new FO_AD_SC_GetAllConfigurationRequest();
        request.customerId = getLoggedUserName();
        request.sessionId = getSessionId();
        request.name = "";
        request.pageindex = 0;
        request.pagesize = 0;
        AccountAPIClient.getInstance().getAllConfiguration(request, new APICallBack<FO_AD_SC_GetAllConfigurationResponse>() {
            @Override
            public void onSuccess(FO_AD_SC_GetAllConfigurationResponse response) {
                if (response != null) {
                    if (response.result != null) {
                        AppConfigKeyFromAPI.getInstance().updateKey(response.result);
                    }
                    if (callBack != null) {
                        callBack.onSuccess(response);
                    }
                }
            }


            @Override
            public void onFailed(Throwable t) {

            }
        });
    }


    /**
     * Reads a value loaded by loadAllConfigFromAPI; it delegates to AppConfigKeyFromAPI, so keys
     * are only there after that load.
     */
    public String loadValueConfigWithKey(String key) {
        return AppConfigKeyFromAPI.getInstance().getAPIValueByKey(key);
    }


    /**
     * Holiday entries as string maps with keys day, month, year and repeat. month follows
     * Calendar's zero-based numbering, and repeat is the text form of the DTO flag.
     */
    protected ArrayList<HashMap<String, String>> listHolidays;


    /**
     * Loads holidays and rebuilds listHolidays from scratch whenever a non-null response arrives.
     * A null result then leaves an empty list, which makes every date a non-holiday. Until the
     * first response, checkIsHoliday reports every date as a holiday.
     */
    public void loadHolidayFromAPI() {
        FO_AD_SC_GetConfigurationHolidayRequest request = new FO_AD_SC_GetConfigurationHolidayRequest();
        request.customerId = getLoggedUserName();
        request.sessionId = getSessionId();
        AccountAPIClient.getInstance().getConfigurationHoliday(request, new APICallBack<FO_AD_SC_GetConfigurationHolidayResponse>() {
            @Override
            public void onSuccess(FO_AD_SC_GetConfigurationHolidayResponse response) {
                if (response != null) {
                    AccountManager.this.listHolidays = new ArrayList<HashMap<String, String>>();

                    if (response.result != null) {
                        for (FO_AD_SC_GetConfigurationHolidayDTO item : response.result) {
                            String holiday = item.holiday;
                            // Converts the REST date text before parsing it into a Date; only the
                            // day, month and year parts are kept.
                            holiday = Utils.convertRestDateTime(holiday);
                            Date holidayDate = Utils.convertStr2Date(holiday);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(holidayDate);
                            int day = cal.get(Calendar.DAY_OF_MONTH);
                            // Calendar.MONTH is zero-based, so a holiday in March is stored as
                            // month 2. checkIsHoliday reads dates the same way, so the two sides
                            // stay consistent.
                            int month = cal.get(Calendar.MONTH);
                            int year = cal.get(Calendar.YEAR);

                            HashMap<String, String> temp = new HashMap<String, String>();
                            temp.put("day", String.valueOf(day));
                            temp.put("month", String.valueOf(month));
                            temp.put("year", String.valueOf(year));
                            temp.put("repeat", String.valueOf(item.repeat));
                            AccountManager.this.listHolidays.add(temp);
                        }
                    }
                }
            }


            @Override
            public void onFailed(Throwable t) {

            }
        });
    }


    /**
     * Loads working-day flags. A non-error response replaces the whole map, so days the server
     * leaves out become unknown, and checkIsWorksingDay returns false for them.
     */
    public void loadWorkingDayFromAPI() {
        FO_AD_SC_GetConfigurationWorkingRequest request = new FO_AD_SC_GetConfigurationWorkingRequest();
        request.customerId = getLoggedUserName();
        request.sessionId = getSessionId();
        AccountAPIClient.getInstance().getConfigurationWorking(request, new APICallBack<FO_AD_SC_GetConfigurationWorkingResponse>() {
            @Override
            public void onSuccess(FO_AD_SC_GetConfigurationWorkingResponse response) {
                if (response != null) {
                    if (!response.hasError()) {
                        // The new map is installed before it is filled; if the result is null it
                        // stays empty, and getWorkingDay then swaps in the weekday default.
                        AccountManager.this.workingDay = new HashMap<Integer, Boolean>();
                        if (response.result != null) {
                            for (FO_AD_SC_GetConfigurationWorkingDTO dto : response.result) {
                                // Day names must match exactly in English with a leading capital.
                                // Any other text, such as "monday", is stored under key 0, which
                                // no Calendar day-of-week value uses.
                                int key = 0;
                                if (dto.workingDay.equals("Monday")) {
                                    key = Calendar.MONDAY;
                                } else if (dto.workingDay.equals("Tuesday")) {
                                    key = Calendar.TUESDAY;
                                } else if (dto.workingDay.equals("Wednesday")) {
                                    key = Calendar.WEDNESDAY;
                                } else if (dto.workingDay.equals("Thursday")) {
                                    key = Calendar.THURSDAY;
                                } else if (dto.workingDay.equals("Friday")) {
                                    key = Calendar.FRIDAY;
                                } else if (dto.workingDay.equals("Saturday")) {
                                    key = Calendar.SATURDAY;
                                } else if (dto.workingDay.equals("Sunday")) {
                                    key = Calendar.SUNDAY;
                                }
                                AccountManager.this.workingDay.put(key, dto.isWork);
                            }
                        }
                    }

                }
            }


            @Override
            public void onFailed(Throwable t) {

            }
        });
    }


    /**
     * A null map starts a background load and returns false, so every date reads as non-working
     * until the load lands. An empty map is replaced by the weekday default through getWorkingDay.
     */
    public boolean checkIsWorksingDay(Date date) {
        if (workingDay == null) {
            loadWorkingDayFromAPI();
            return false;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int key = cal.get(Calendar.DAY_OF_WEEK);
        // Sunday is always non-working here, whatever the server sent for it.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return false;
        }

        if (getWorkingDay().containsKey(key)) {
            return workingDay.get(key).booleanValue();
        } else {
            return false;
        }
    }


    /**
     * A null list starts a background load and returns true, so every date counts as a holiday
     * until the load finishes. After that, a date matches when its day and month equal an entry's
     * and, for non-repeating entries, its year too.
     */
    public boolean checkIsHoliday(Date date) {
        if (listHolidays == null) {
            loadHolidayFromAPI();
            return true;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        for (HashMap<String, String> item : listHolidays) {
            int itemDay = Integer.parseInt(item.get("day"));
            int itemMonth = Integer.parseInt(item.get("month"));
            int itemYear = Integer.parseInt(item.get("year"));

            // Repeating entries ignore the year. An entry for day 1, month 0 (January) matches the
            // first of January in any year, while a non-repeating one matches only its stored
            // year.
            if (Boolean.parseBoolean(item.get("repeat")) == true) {
                if (day == itemDay && month == itemMonth) {
                    return true;
                }
            } else {
                if (day == itemDay && month == itemMonth && year == itemYear) {
                    return true;
                }
            }
        }
        return false;
    }


    public String getTargetCustomerId() {
        return tagetCustomerId;
    }


    public void setTargetCustomerId(String targetCustomerId) {
        this.tagetCustomerId = targetCustomerId;
    }


    public boolean getIsBrokerAccount() {
        return isBroker;
    }


    /**
     * When brokers are enabled in the build, only agentType 1 marks the user as a broker, and data
     * must then be non-null. When brokers are disabled, data is not read and isBroker is cleared.
     */
    public void setIsBrokerAccount(TF_AM_AI_CustomerInfoDTO data) {
        if (BuildConfig.getInstance().EnableBroker) {
            if (data.agentType == 1)
                isBroker = true;
            else
                isBroker = false;
        } else {
            isBroker = false;
        }

    }


    public String getBrokerName() {
        return brokerName;
    }


    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }


    /**
     * Stores the response under function code and account number. functionCode must be one of the
     * four codes seeded by resetAuthen, since only those have an inner map here.
     */
    public void setInitValidateAuthenResponse(String functionCode, String accountNo, FO_AM_InitValidateAuthenResponse response) {
        this.initValidateAuthenResponses.get(functionCode).put(accountNo, response);
    }


    /**
     * Returns the stored response only when it carries a result with a non-null
     * authenTransactionId. Empty placeholders and unknown codes or accounts all give null.
     */
    public FO_AM_InitValidateAuthenResponse getInitValidateAuthenResponse(String functionCode, String accountNo) {
        if (this.initValidateAuthenResponses != null && this.initValidateAuthenResponses.get(functionCode) != null && this.initValidateAuthenResponses.get(functionCode).get(accountNo) != null
            && this.initValidateAuthenResponses.get(functionCode).get(accountNo).result != null && this.initValidateAuthenResponses.get(functionCode).get(accountNo).result.authenTransactionId != null) {
            return this.initValidateAuthenResponses.get(functionCode).get(accountNo);
        } else {
            return null;
        }
    }


    /**
     * Create data FO_AM_InitValidateAuthenRequest
     * @param accountNo
     * @param callBackRequest
     * @param callBackRequestFail
     */
    public void initValidateAuthen(String accountNo, final String functionName, final MTSCallBackRequest callBackRequest, final MTSCallBackRequest callBackRequestFail) {

        FO_AM_InitValidateAuthenRequest request = new FO_AM_InitValidateAuthenRequest();
        request.functionName = functionName;
        // The authentication type comes from the account's OTP profile for this function, and is 0
        // when no profile matches.
        request.authenType = getOtpType(accountNo, functionName);
        request.accountNo = accountNo;
        request.targetCustomerId = getTargetCustomerId();
        AccountAPIClient.getInstance().FO_AM_InitValidateAuthen(request, new APICallBack<FO_AM_InitValidateAuthenResponse>() {
            @Override
            public void onSuccess(FO_AM_InitValidateAuthenResponse response) {

                if (response.hasError()) {
                    MTSHelper.showMessageDialog(response.getErrorString());
                    callBackRequestFail.callBack();
                } else {
                    // Stores the response under the function name and account so getPinCode can
                    // read its transaction id. The success callback runs after the store, while a
                    // server error shows a dialog and runs the failure callback; a transport
                    // failure runs neither.
                    AccountManager.getInstance().setInitValidateAuthenResponse(functionName, accountNo, response);
                    callBackRequest.callBack();
                }
            }


            @Override
            public void onFailed(Throwable t) {

            }
        });
    }


    /**
     * Authentication type configured for the given function in the default OTP profiles
     * @param MDV function code
     * @return
     */
    public int getAuthenTypeForBroker(final String MDV) {
        // Unlike getOtpType, the loop does not stop at a match, so if several default profiles
        // share the function code, the last one decides the type. The result is 0 when none match
        // or no profiles are loaded.
        int authenType = 0;
        if (getoTPProfilesDefault() != null) {
            for (int i = 0; i < getoTPProfilesDefault().size(); i++) {
                OTPDto otpDto = getoTPProfilesDefault().get(i);
                if (otpDto.functionCode.equals(MDV)) {
                    authenType = otpDto.type;
                }
            }
        }
        return authenType;
    }


    /**
     * Starts authentication for a broker function using the default OTP profiles, with no account
     * number or target customer. On success the response is stored under the empty account key,
     * which callers must then pass to getPinCode.
     */
    public void initValidateAuthenForBroker(final String MDV, final MTSCallBackRequest callBackRequest) {

        FO_AM_InitValidateAuthenRequest param = new FO_AM_InitValidateAuthenRequest();
        param.functionName = MDV;
        param.authenType = getAuthenTypeForBroker(MDV);
        AccountAPIClient.getInstance().FO_AM_InitValidateAuthen(param, new APICallBack<FO_AM_InitValidateAuthenResponse>() {
            @Override
            public void onSuccess(FO_AM_InitValidateAuthenResponse response) {

                if (response.hasError()) {
                    MTSHelper.showMessage("InitValidateAuthen Response has Error" + response.getErrorString());
                } else {

                    AccountManager.getInstance().setInitValidateAuthenResponse(MDV, "", response);
                    callBackRequest.callBack();
                }
            }


            @Override
            public void onFailed(Throwable t) {
            }
        });


    }


    /**
     * Hashes the PIN with MD5 and renders the 16 digest bytes as 32 lowercase hex characters. The
     * text is encoded with the platform default charset.
     */
    private String convertStringToMd5(String confirmPinCode) {
        try {
            MessageDigest md5 = null;
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            byte[] input = confirmPinCode.getBytes();
            md5.update(input);
            byte[] output = md5.digest();
            final int len = output.length;
            final StringBuilder sb = new StringBuilder(len << 1);
            for (int i = 0; i < len; ++i) {
                // Splits each byte into its two nibbles so the high one is written first; for
                // example, byte 0xA3 becomes "a" then "3".
                sb.append(Character.forDigit((output[i] & 0xf0) >> 4, 16));
                sb.append(Character.forDigit((output[i] & 0x0f), 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Returned only when MD5 is unavailable on the platform.
        return "";
    }


    /**
     * Builds the PIN value sent to the server. PIN-type authentication sends the MD5 hex digest,
     * and other types send the input unchanged. With isSendTransId the value is prefixed with the
     * type and the stored transaction id, so a non-PIN type t with code 123456 and transaction id
     * X gives "t|X|123456".
     */
    public String getPinCode(int authenType, String confirmPinCode, boolean isSendTransId, String functionCode, String accountNo) {
        String PinCodeFormat = confirmPinCode;
        if ((authenType == MTSConstant.Auth_TypePIN || authenType == MTSConstant.Auth_PINCODE)) {
            PinCodeFormat = convertStringToMd5(confirmPinCode);
        }
        if (isSendTransId) {
            // isSendTransId requires a prior successful initValidateAuthen for the same function
            // and account, since the lookup returns null without a stored transaction id.
            String authenTransactionId = getInitValidateAuthenResponse(functionCode, accountNo).result.authenTransactionId.toString();
            PinCodeFormat = authenType + "|" + authenTransactionId + "|" + PinCodeFormat;
        }
        return PinCodeFormat;
    }


    /**
     * False for the two PIN authentication types and true for every other type, matching the types
     * whose codes getPinCode hashes.
     */
    public boolean showPinCode(int authenType) {
        if ((authenType == MTSConstant.Auth_TypePIN || authenType == MTSConstant.Auth_PINCODE)) {
            return false;
        } else {
            return true;
        }
    }


    // Lich su dang nhap

    ArrayList<FO_AM_AI_GetLoginHistoryDTO> loginHisDTOs;
    /**
     * Login session rows; the getter creates an empty list on first read and keeps it.
     */
    ArrayList<FO_AM_LI_GetSessionInfoDTO> loginSessionDTOs;
    ArrayList<FO_AM_CAI_ChangeAccountInfoHistoryDTO> changeAccInfoHisDTOs;


    /**
     * Starts a fresh login history list; it must run before addLoginHisDTOs if getLoginHisDTOs has
     * not already created one.
     */
    public void resetLoginHisDTOs() {
        this.loginHisDTOs = new ArrayList<>();
    }


    /**
     * Appends without a null check on either the stored list or the argument, so the list has to
     * exist first.
     */
    public void addLoginHisDTOs(ArrayList<FO_AM_AI_GetLoginHistoryDTO> list) {
        this.loginHisDTOs.addAll(list);
    }


    public ArrayList<FO_AM_AI_GetLoginHistoryDTO> getLoginHisDTOs() {
        if (loginHisDTOs == null) {
            this.loginHisDTOs = new ArrayList<FO_AM_AI_GetLoginHistoryDTO>();
        }
        return loginHisDTOs;
    }


    public void setLoginHisDTOs(ArrayList<FO_AM_AI_GetLoginHistoryDTO> loginHisDTOs) {
        this.loginHisDTOs = loginHisDTOs;
    }


    public ArrayList<FO_AM_LI_GetSessionInfoDTO> getLoginSessionDTOs() {
        if (loginSessionDTOs == null) {
            this.loginSessionDTOs = new ArrayList<FO_AM_LI_GetSessionInfoDTO>();
        }
        return loginSessionDTOs;
    }


    public void setLoginSessionDTOs(ArrayList<FO_AM_LI_GetSessionInfoDTO> loginSessionDTOs) {
        this.loginSessionDTOs = loginSessionDTOs;
    }


    // Lich su doi thong tin tai khoan
    public void resetChangeAccInfoHisDTOs() {
        this.changeAccInfoHisDTOs = new ArrayList<>();
    }


    /**
     * Same contract as addLoginHisDTOs: resetChangeAccInfoHisDTOs or the getter has to create the
     * list before pages are appended.
     */
    public void addChangeAccInfoHisDTOs(ArrayList<FO_AM_CAI_ChangeAccountInfoHistoryDTO> list) {
        this.changeAccInfoHisDTOs.addAll(list);
    }


    public ArrayList<FO_AM_CAI_ChangeAccountInfoHistoryDTO> getChangeAccInfoHisDTOs() {
        if (changeAccInfoHisDTOs == null) {
            this.changeAccInfoHisDTOs = new ArrayList<FO_AM_CAI_ChangeAccountInfoHistoryDTO>();
        }
        return changeAccInfoHisDTOs;
    }


    public void setChangeAccInfoHisDTOs(ArrayList<FO_AM_CAI_ChangeAccountInfoHistoryDTO> changeAccInfoHisDTOs) {
        this.changeAccInfoHisDTOs = changeAccInfoHisDTOs;
    }


    /**
     * Unlike requestCustomerInfo, this also sends the session id and hands the raw response to the
     * caller, without updating customerInfo.
     */
    public void getCustomerInfo(APICallBack<TF_AM_AI_CustomerInfoResponse> callback) {
        TF_AM_AI_CustomerInfoRequest request = new TF_AM_AI_CustomerInfoRequest();
        request.customerId = getLoggedUserName();
        request.targetCustomerId = getTargetCustomerId();
        request.sessionId = getSessionId();
        request.accountNo = "";
        AccountAPIClient.getInstance().FO_AM_GetCustomerInfo(request, callback);
    }


    /**
     * Tells the server about a language change and only logs the outcome; retCode "0" counts as
     * success, and nothing is stored or shown.
     */
    public void switchLanguage(FO_UF_LANG_SwitchLanguageRequest request) {
        AccountAPIClient.getInstance().switchLanguage(request, new APICallBack<FO_UF_LANG_SwitchLanguageResponse>() {
            @Override
            public void onSuccess(FO_UF_LANG_SwitchLanguageResponse response) {
                if (response != null) {
                    if (response.retCode.equals("0")) {
                        MTSHelper.logForDebug("switchLanguage success");
                    } else {
                        MTSHelper.logForDebug("switchLanguage onFailure");
                    }
                }
            }


            @Override
            public void onFailed(Throwable t) {
                MTSHelper.logForDebug("switchLanguage onFailure");
            }
        });
    }
}
