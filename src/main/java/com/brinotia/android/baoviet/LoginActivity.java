/*
 * Drives the login screen: it takes a customer id and password, or an id:password pair unlocked by
 * biometrics, hashes the password into a logon request, and branches on the reply code. Depending
 * on that code it opens the main screen, the terms agreement, a forced password change or a
 * failure dialog. A forgot-password flow on the same screen first requests a code and then
 * verifies it together with a new password and PIN. Network callbacks report back by sending
 * numbered messages to mHandler, which shows dialogs and switches panels on the activity's thread.
 * Saved-login flags, a frequently used account list and failure counters persist through AppConfig
 * and TinyDBOnLogon. When the network listener fires, it also loads remote configuration, checks
 * for a newer version and can register the device for video calls.
 */
package com.brinotia.android.baoviet;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.an.biometric.BiometricCallback;
import com.an.biometric.BiometricManager;
import com.an.biometric.BiometricUtils;
import com.google.gson.GsonBuilder;
import com.brinotia.MTS.AgreementViewController;
import com.brinotia.MTS.StartupWebActivity;
import com.brinotia.MTS.core.AccountRegisterActivity;
import com.brinotia.MTS.core.EKYCServiceBuilder;
import com.brinotia.MTS.core.GetVideoConfigResponse;
import com.brinotia.android.mts.view.component.ActionItem;
import com.brinotia.android.mts.view.component.QuickAction;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.MTSApplication;
import com.brinotia.android.mts.MTSProcessManager;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetAllConfigurationDTO;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetAllConfigurationRequest;
import com.brinotia.android.mts.dto.account.FO_AD_SC_GetAllConfigurationResponse;
import com.brinotia.android.mts.dto.account.FO_AM_Confirm_CodeForgotPasswordResponse;
import com.brinotia.android.mts.dto.account.FO_AM_Confirm_CodeRequest;
import com.brinotia.android.mts.dto.account.FO_AM_Forgot_PasswordRequest;
import com.brinotia.android.mts.dto.account.FO_AM_Forgot_PasswordResponse;
import com.brinotia.android.mts.dto.account.FO_AM_LogonResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_LogonDto;
import com.brinotia.android.mts.dto.account.TF_AM_AI_LogonRequest;
import com.brinotia.android.mts.dto.account.cc.FO_UF_LANG_SwitchLanguageRequest;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.EditTextBackEvent;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSResultData;
import com.brinotia.android.mts.utils.NetworkStateReceiver;
import com.brinotia.android.mts.utils.NetworkStateReceiverListener;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.ConfigActivity;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.OnHideLoadingListener;
import com.brinotia.android.mts.view.PDFViewActivity;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.MTSOutOfSecurityActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;
import com.brinotia.android.mts.webservices.RestApiService;
import com.telviren.video_call_sdk.cache.SharePref;
import com.telviren.video_call_sdk.call_handle_callback.CallHandlingObservable;
import com.telviren.video_call_sdk.call_handle_callback.CallHandlingObserver;
import com.telviren.video_call_sdk.model.error.ErrorResult;
import com.telviren.video_call_sdk.model.request.RegisterDeviceParam;
import com.telviren.video_call_sdk.network.delegate.AppCallbackListener;
import com.telviren.video_call_sdk.network.delegate.SDKUtils;
import com.telviren.video_call_sdk.utils.AppCode;
import com.telviren.video_call_sdk.utils.FunctionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import vn.brinotia.bvsc.mts.R;

/**
 * Implements three listener roles. OnHideLoadingListener restores the login button whenever
 * loading is hidden. NetworkStateReceiverListener starts checkVersion through callWhenNetworkFine.
 * CallHandlingObserver receives video-call events once processRegisterDevice has registered this
 * activity.
 */
public class LoginActivity extends MTSOutOfSecurityActivity implements
        OnHideLoadingListener, NetworkStateReceiverListener, CallHandlingObserver {

    /**
     * Message codes for mHandler. Callbacks that may finish off the main thread send these rather
     * than touching views. MSG_TOAST reads a "message" string from the message bundle, and the
     * dialog codes carry the title, text and button built by buildMessage.
     */
    private static final int MSG_TOAST = 1;
    private static final int MSG_DIALOG = 2;
    private static final int HIDE_LOADING = 3;

    /**
     * MSG_DIALOG_SUCCESSFUL opens the verification form after a code request is accepted.
     * LOGIN_FAILED and FORGOT_PASSWORD_FAILED choose a dialog from the current failure count.
     * FORCE_CHANGE_PASS shows forceChangePassMessage.
     */
    private static final int MSG_DIALOG_SUCCESSFUL = 4;
    private static final int MSG_DIALOG_FINISH = 6;
    private static final int LOGIN_FAILED = 7;
    private static final int FORGOT_PASSWORD_FAILED = 8;
    private static final int FORCE_CHANGE_PASS = 13;

    /**
     * MSG_DIALOG_CONFIRM first returns from the verification form to the login panel and then
     * shows its dialog. MSG_DIALOG_FAILVALUE and MSG_DIALOG_ERRINPUT show their dialog exactly
     * like MSG_DIALOG.
     */
    private static final int MSG_DIALOG_CONFIRM = 10;
    private static final int MSG_DIALOG_FAILVALUE = 11;
    private static final int MSG_DIALOG_ERRINPUT = 12;
    /**
     * REQ_CODE_TO_CONFIG tags the settings screen so that its result rebuilds the layout.
     * RESULT_CODE_MAIN tags the main screen so that its result closes this activity when
     * MTSResultData.isExit is set.
     */
    private static final int REQ_CODE_TO_CONFIG = 46;
    private static final int RESULT_CODE_MAIN = 54;
    /**
     * These equal the ids passed to AppConfig.setLanguage and returned by getLangId. Other methods
     * here compare against the literals 1, 2 and 3, so the flag icon, the language buttons and the
     * forgot-password message choice all rely on this numbering.
     */
    private final static int ID_VN_LANGUAGE = 1;
    private final static int ID_EN_LANGUAGE = 2;
    private final static int ID_JP_LANGUAGE = 3;
    private EditText passwordEdt;
    private EditText customerIdEdt;
    /**
     * Adapter behind the frequently used account popup. It is replaced each time setSimpleList
     * fills a new popup, and the popup's delete icon toggles its delete mode.
     */
    private FrequentlyAccountAdapter adapter;
    private PopupWindow popWindow;
    private ToggleButton btnSaveAccount;
    private ImageView logo;
    private ImageButton language;
    private ImageButton config;
    private ImageButton help;
    private TextView forgotButton;
    private TextView registerButton;
    private Button forgotRequestButton;
    private Button forgotBackButton;
    private EditTextBackEvent etForgotPass;
    private EditTextBackEvent etForgotIdCard;
    private EditTextBackEvent txtconfirmCode;
    private EditTextBackEvent etForgotFullName;
    private EditTextBackEvent activity_startup_tf_new_pass;
    private EditTextBackEvent activity_startup_tf_new_pin;

    private ImageView ivChooseAccount;
    /**
     * Screen position of the account chooser icon. It is recorded in onClickInternal just before
     * onShowPopup reads it, and onShowPopup cannot place the popup without it.
     */
    private Point point;
    private int mDeviceHeight;
    /**
     * Stays true for two seconds after a first back press. A second press inside that window
     * exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    private TextView termsTxt;
    private TextView securityTxt;
    private TextView noticeTxt;
    private TextView contactTxt;
    private TextView contactBrinotia;
    private View linearForgotPass;
    private View linearLogin;
    /**
     * These are static so the open forgot-password or verification form survives the
     * finish-and-restart done on a language change. initView reads both to reopen the same form.
     */
    private static boolean isShowLnForgot = false;
    private static boolean isShowLnVerification = false;

    LinearLayout lnVerification;
    LinearLayout lnForgot;
    RadioButton rdbMail;
    RadioGroup rg_forget_pass;
    TextView txtSuccessful;
    Button btnVerification;
    /**
     * Transaction id returned by an accepted forgot-password request. ConfirmCode sends it as
     * contractNo.
     */
    String assignedTransaction;
    private TextView userGuideTxt;
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    /**
     * Process-wide cache for getUUID. It stays null until the first call.
     */
    private static String uniqueID = null;
    private RelativeLayout rootView;
    /**
     * Credentials carried across screen changes. onCreate seeds them from saved preferences, and
     * saveLoginInfoForTemp copies them from the fields before another screen opens.
     * onResumeInternal writes them back into the fields when no fingerprint is registered.
     */
    private String tempCustomerId;
    private String tempPassword;

    //APP Config
    int passwordMaxLength;
    /**
     * Length limits checked for both the new password and the new PIN during verification.
     * onCreate reads them from remote configuration, with defaults 6 and 50.
     */
    int passwordMinLength;

    /**
     * Consecutive credential failures. logonCallBack increments and saves this count and
     * resetLoginCounter zeroes it. The LOGIN_FAILED branch compares it with the BuildConfig
     * thresholds.
     */
    private int loginCounter;
    /**
     * Failed forgot-password requests. Only forgotPassword increments this, and
     * FORGOT_PASSWORD_FAILED compares it with maxFailLogin_Pre.
     */
    private int forgotPassCounter;
    QuickAction languageQuickAction;
    /**
     * Set from the agreement screen's result. initView starts a login by itself when this is true
     * and temp credentials exist.
     */
    private boolean loginByTermAgreement;
    /**
     * True only for a logon started by biometric success. On rejection it makes logonCallBack show
     * the biometric error instead of counting a failure. On success it selects the branch of
     * saveFingerPrintData that copies the stored pair.
     */
    private boolean loginByFingerprint;
    //force change password
    private String forceChangePassMessage;
    private BiometricManager biometricManager;
    /**
     * Thirty-second retry countdown started when the sensor reports lockout. isCounting is true
     * while it ticks, which stops a second start.
     */
    private CountDownTimer fingerprintTimer;
    private boolean isCounting;
    private Button loginButton;
    private ImageView ivFingerPrint;
    private FrameLayout layoutFingerPrint;
    /**
     * Installed and server-reported versions. checkVersion fills them and substitutes them into
     * the update message.
     */
    private String currentVersion = "";
    private String lastestVersion = "";
    /**
     * Debounce flag shared by the login button and the fingerprint icon, so a tap on either blocks
     * both for one second.
     */
    private boolean isClickLoginOrFingerprint;
    private LinearLayout layoutSaveIdPass;
    /**
     * Recreated and registered on every resume, then unregistered in onPause.
     */
    NetworkStateReceiver networkStateReceiver;
    /**
     * Holds the subscription created by getVideoConfig.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Local store for the frequently used accounts. The list is kept under FREQUENTLY_ACCOUNT_LIST
     * as FrequentlyAccountDTO objects and is always rewritten whole.
     */
    private TinyDBOnLogon frequentlyAccountList;
    /**
     * Customer id from the logon reply. getCustomerInfoCallBack uses it again as the target
     * customer for broker accounts.
     */
    private String defaultCustomerIdFromLogon;
    private static final String FREQUENTLY_ACCOUNT_LIST = "FrequentlyAccountList";
    /**
     * Created with the activity on its thread, so messages sent from any callback thread run their
     * view updates here, in the order they were sent.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_TOAST) {
                Bundle data = msg.getData();
                if (data != null) {
                    // A toast message carries only its text under the key "message". A message
                    // with no bundle shows nothing.
                    Toast.makeText(LoginActivity.this, data.getString("message"), Toast.LENGTH_SHORT)
                            .show();
                }
            } else if (msg.what == MSG_DIALOG_CONFIRM) {
                // Verification succeeded: the flag is cleared so a later restart does not reopen
                // the form, and every forgot-password piece is hidden before the dialog appears.
                isShowLnVerification = false;
                linearForgotPass.setVisibility(View.GONE);
                linearLogin.setVisibility(View.VISIBLE);
                lnVerification.setVisibility(View.GONE);
                btnVerification.setVisibility(View.GONE);
                lnForgot.setVisibility(View.GONE);
                hideKeyBoard();
                showDialog(msg, null);
            } else if (msg.what == MSG_DIALOG || msg.what == MSG_DIALOG_FAILVALUE) {
                showDialog(msg, null);
            } else if (msg.what == MSG_DIALOG_ERRINPUT) {
                showDialog(msg, null);
            } else if (msg.what == MSG_DIALOG_SUCCESSFUL) {
                // The code request was accepted, so the request form is swapped for the
                // verification form. Earlier entries are cleared, and the destination is echoed
                // with all but its last characters masked by hideContect.
                isShowLnForgot = false;
                isShowLnVerification = true;
                lnVerification.setVisibility(View.VISIBLE);
                txtconfirmCode.setText("");
                activity_startup_tf_new_pass.setText("");
                activity_startup_tf_new_pin.setText("");

                btnVerification.setVisibility(View.VISIBLE);
                lnForgot.setVisibility(View.GONE);
                forgotRequestButton.setVisibility(View.GONE);
                txtSuccessful.setText(getString(R.string.mts_account_confirm_string) + " " + hideContect(etForgotIdCard.getText().toString()));
            } else if (msg.what == MSG_DIALOG_FINISH) {
                // This dialog's confirmation clears AccountManager and closes the screen. It is
                // used when the account type is not allowed.
                showDialog(msg, new MTSDialog.Listener() {
                    @Override
                    public void onClicked(int which) {
                        AccountManager.resetAll();
                        finish();
                    }
                });
            } else if (msg.what == HIDE_LOADING) {
                hideLoadingIndicator();
            } else if (msg.what == LOGIN_FAILED) {
                Bundle data = msg.getData();
                // The higher limit is tested first. With maxFailLogin_Pre 3 and maxFailLogin 5,
                // failures 1 to 3 show a plain error, failures 4 and 5 offer a password reset, and
                // the 6th onward shows a dialog locked for MaxFailLogin_Waittime seconds.
                if (loginCounter > BuildConfig.getInstance().maxFailLogin) {
                    if (data != null) {
                        showCountDownDialog(data.getString("message"),
                                BuildConfig.getInstance().MaxFailLogin_Waittime * 1000,
                                R.string.MessageWaitResetPassword);
                    }
                } else if (loginCounter > BuildConfig.getInstance().maxFailLogin_Pre) {
                    if (data != null) {
                        showExtraDialog(data.getString("message"),
                                R.string.MessageResetPassword, new MTSDialog.Listener() {
                                    @Override
                                    public void onClicked(int which) {
                                        // which == 1 is taken as the answer that swaps the login
                                        // panel for the forgot-password panel. Any other answer
                                        // just closes the dialog.
                                        if (which == 1) {
                                            linearForgotPass.setVisibility(View.VISIBLE);
                                            linearLogin.setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }
                } else {
                    if (data != null) {
                        showDialog(getString(R.string.dialog_title_error), data.getString("message"),
                                getString(R.string.ok), null);
                    }
                }
            } else if (msg.what == FORGOT_PASSWORD_FAILED) {
                Bundle data = msg.getData();
                // Forgot-password failures use a single threshold. Above maxFailLogin_Pre the
                // dialog is locked for the wait time and shows the PIN reset text.
                if (forgotPassCounter > BuildConfig.getInstance().maxFailLogin_Pre) {
                    if (data != null) {
                        showCountDownDialog(data.getString("message"),
                                BuildConfig.getInstance().MaxFailLogin_Waittime * 1000,
                                R.string.MessageResetPIN);
                    }
                } else {
                    if (data != null) {
                        showDialog(getString(R.string.dialog_title_error), data.getString("message"),
                                getString(R.string.ok), null);
                    }
                }
            } else if (msg.what == FORCE_CHANGE_PASS) {
                // forceChangePassMessage is read when this message is processed, not when it was
                // sent. When logonCallBack runs on this thread, it has already assigned the field
                // by then.
                MTSDialog dialog = new MTSDialog(LoginActivity.this);
                dialog.showDialog1Button(
                        getString(R.string.dialog_title_error),
                        forceChangePassMessage,
                        getString(R.string.ok));
                dialog.setListener(new MTSDialog.Listener() {
                    @Override
                    public void onClicked(int which) {
                        dialog.dismiss();
                        // After the dialog closes, customer info is fetched.
                        // requestCustomerInfoForChangePass then opens the forced change screen.
                        requestCustomerInfoForChangePass();
                    }
                });
            }

            // Returning false lets Handler.handleMessage run as well, which does nothing for a
            // plain Handler.
            return false;
        }
    });

    /**
     * Second step of a successful logon. It checks whether the account type is allowed and stores
     * the customer info. It then starts loading account, working-day, holiday and market data,
     * refreshes the saved credentials and opens the main screen under RESULT_CODE_MAIN.
     */
    APICallBack<TF_AM_AI_CustomerInfoResponse> getCustomerInfoCallBack = new APICallBack<TF_AM_AI_CustomerInfoResponse>() {
        @Override
        public void onSuccess(TF_AM_AI_CustomerInfoResponse response) {
            if (!response.hasError()) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
                TF_AM_AI_CustomerInfoDTO customerInfo = response.result;
                AccountManager.getInstance().setIsBrokerAccount(customerInfo);
                // agentType 3 passes only when EnableSelfAgent is on, and agentType 1 only when
                // EnableBroker is on. Every other type passes both checks. For example, agentType
                // 1 with EnableBroker off leads to the MSG_DIALOG_FINISH dialog.
                boolean isValidCorpusAccount = (customerInfo.agentType != 3) ||
                        (customerInfo.agentType == 3 && BuildConfig.getInstance().EnableSelfAgent);
                boolean isValidBrokerAccount = (customerInfo.agentType != 1) ||
                        (customerInfo.agentType == 1 && BuildConfig.getInstance().EnableBroker);
                if (!isValidCorpusAccount || !isValidBrokerAccount) {
                    mHandler.sendMessage(buildMessage(MSG_DIALOG_FINISH,
                            getString(R.string.dialog_title_error),
                            getString(R.string.ECS353),
                            getString(R.string.ok)));
                } else {
                    AccountManager.getInstance().setCustomerInfo(response.result);
                    // Broker accounts keep the logon id as the target customer and record the
                    // broker name. Only non-broker accounts request account information.
                    if (AccountManager.getInstance().getIsBrokerAccount()) {
                        AccountManager.getInstance().setTargetCustomerId(defaultCustomerIdFromLogon);
                        AccountManager.getInstance().setBrokerName(response.result.customerName);
                    }
                    if (!AccountManager.getInstance().getIsBrokerAccount()) {
                        AccountManager.getInstance().requestAccountInformation();
                    }
                    AccountManager.getInstance().loadWorkingDayFromAPI();
                    AccountManager.getInstance().loadHolidayFromAPI();
                    // Resets the portfolio selection and touches the market and trading singletons
                    // so they exist before the main screen opens.
                    Enums.index_PORTFOLIO = -1;
                    MarketDataManager.getInstance();
                    TradingManager.getInstance();

                    // Re-reads the saved values so the fields show saved data, or blanks, when
                    // this screen returns after logout.
                    if (AppConfig.getInstance().willSaveID) {
                        tempCustomerId = AppConfig.getInstance().userNameSaved;
                    } else {
                        tempCustomerId = "";
                    }

                    // An account is added to or refreshed in the frequently used list only when
                    // both id and password are saved. It uses the customer name from this reply.
                    if (AppConfig.getInstance().willSaveID_PIN) {
                        tempPassword = AppConfig.getInstance().passwordSaved;
                        FrequentlyAccountDTO frequentlyAccountDTO= new FrequentlyAccountDTO();
                        frequentlyAccountDTO.customerID = tempCustomerId;
                        frequentlyAccountDTO.password = tempPassword;
                        frequentlyAccountDTO.customerName = customerInfo.customerName;
                        putToFrequentlyAccountList(frequentlyAccountDTO);
                    } else {
                        tempPassword = "";
                    }
                    MTSHelper.startActivityResult(MTSMainActivity.class, "MTSMainActivity", RESULT_CODE_MAIN);
                }
            } else {
                mHandler.sendEmptyMessage(HIDE_LOADING);
                mHandler.sendMessage(buildMessage(MSG_DIALOG,
                        getString(R.string.dialog_title_error),
                        response.getErrorString(),
                        getString(R.string.ok)));
            }
        }

        @Override
        public void onFailed(Throwable e) {
            // A transport failure only hides loading and shows the generic connection error. No
            // counter changes.
            hideLoadingIndicator();
            Utils.showErrorDialog(MTSHelper.getString(R.string.ECI063),
                    MTSHelper.getString(R.string.dialog_title_error));
        }
    };

    /**
     * Maintains the biometric credential. After a biometric logon the stored pair is copied into
     * the temp slot. After a password logon the typed pair becomes the temp value, and when the
     * stored pair has the same id, saveFingerPrintData is called as well. For example, stored
     * ABC:old plus a password logon as ABC with new gives temp ABC:new and a save. A logon as XYZ
     * changes only the temp value.
     */
    private void saveFingerPrintData(boolean isLoginSuccess) {
        if (isLoginSuccess){
            AppConfig.getInstance().setTmpDataFingerPrint(AppConfig.getInstance().getFingerPrintData());
        }else {
            String customerId = customerIdEdt.getText().toString();
            String password = passwordEdt.getText().toString();
            // Nothing is recorded when either field is empty.
            if (!TextUtils.isEmpty(customerId) && !TextUtils.isEmpty(password)){
                String dataThumb = customerId + ":" + password;
                String tmpDataThump = AppConfig.getInstance().getFingerPrintData();
                if (!TextUtils.isEmpty(tmpDataThump) && tmpDataThump.contains(":")){
                    // Only the text before the first colon is compared as the id.
                    String customerIdThump = tmpDataThump.split(":").length > 0 ? tmpDataThump.split(":")[0] : "";
                    if (customerIdThump.equals(customerId)){
                        AppConfig.getInstance().setTmpDataFingerPrint(dataThumb);
                        AppConfig.getInstance().saveFingerPrintData();
                    }else {
                        AppConfig.getInstance().setTmpDataFingerPrint(dataThumb);
                    }
                }else {
                    AppConfig.getInstance().setTmpDataFingerPrint(dataThumb);
                }
            }
        }
    }

    /**
     * Handles the logon reply. Any partner code other than "0" ends with an error before retCode
     * is read. Otherwise retCode selects success, the required terms agreement (315), a counted
     * credential failure (500, 3, 644, 645), a forced password change (34) or a generic error.
     */
    APICallBack<FO_AM_LogonResponse> logonCallBack = new APICallBack<FO_AM_LogonResponse>() {
        @Override
        public void onSuccess(FO_AM_LogonResponse response) {
            TF_AM_AI_LogonDto dto = response.result;
            // A null dto or a null partner code skips this check and falls through to the return
            // code.
            if (dto != null && dto.partnerCode != null && !dto.partnerCode.equals("0")) {
                hideLoadingIndicator();
                Utils.showErrorDialog(Utils.getConfirmMessage(response.messageObject),
                        MTSHelper.getString(R.string.dialog_title_error));
                return;
            }

            if (response.isLogonRetCodeOK()) { // logon thanh cong
                // Both failure counters go back to zero on success.
                resetLoginCounter();

                AccountManager.getInstance().setDefaultAccountId(dto.accountNo);
                AccountManager.getInstance().setSessionId(dto.sessionID);
                AccountManager.getInstance().setLoggedUserName(dto.customerId);

                defaultCustomerIdFromLogon = dto.customerId ;
                AccountManager.getInstance().setTargetCustomerId(defaultCustomerIdFromLogon);

                // update language
                switchLanguage(dto.sessionID, dto.customerId);
                MarketDataManager.getInstance().resetDefaultWatchlistOptionAfterLogin();
                // getCustomerInfoCallBack finishes the login once customer info arrives.
                AccountManager.getInstance().getCustomerInfo(getCustomerInfoCallBack);

                //save data for log in with fingerprint
                if (BuildConfig.getInstance().enableFingerPrint){
                    saveFingerPrintData(loginByFingerprint);
                }
            } else if ("315".equals(response.retCode)) // bat buoc phai accept dieu khoan
            {
                // Keeps the typed credentials and passes the id to the agreement screen. Its
                // result comes back to onActivityResult with request code 1.
                saveLoginInfoForTemp();
                Intent term = new Intent(LoginActivity.this, AgreementViewController.class);
                term.putExtra("CustomId", tempCustomerId);
                startActivityForResult(term, 1);
            } else if ("500".equals(response.retCode) || "3".equals(response.retCode)
                    || "644".equals(response.retCode) || "645".equals(response.retCode)) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
                // A biometric attempt rejected by the server shows the biometric error and does
                // not count toward lockout.
                if (BuildConfig.getInstance().enableFingerPrint && loginByFingerprint){//login th finger print fail
                    mHandler.sendMessage(buildMessage(MSG_DIALOG,
                            getString(R.string.dialog_title_error),
                            getString(com.an.biometric.R.string.ECI827),
                            getString(R.string.ok)));
                }else {
                    // The count is saved before LOGIN_FAILED is handled, so the handler sees the
                    // new value: the first failure is compared as 1.
                    loginCounter++;
                    AppConfig.getInstance().saveLoginCounter(loginCounter);
                    mHandler.sendMessage(buildMessage(LOGIN_FAILED,
                            getString(R.string.dialog_title_error),
                            response.getErrorString(),
                            getString(R.string.ok)));
                }
            } else if ("34".equals(response.retCode)) {
                // Forced change: the session and the typed password are stored so the change
                // screen can use them, then the handler shows forceChangePassMessage.
                resetLoginCounter();

                // save data to manager
                AccountManager.getInstance().setDefaultAccountId(dto.accountNo);
                AccountManager.getInstance().setSessionId(dto.sessionID);
                AccountManager.getInstance().setLoggedUserName(dto.customerId);
                defaultCustomerIdFromLogon = dto.customerId ;
                AccountManager.getInstance().setLoggedPassword(passwordEdt.getText().toString());
                AccountManager.getInstance().setTargetCustomerId(dto.customerId);
                mHandler.sendEmptyMessage(FORCE_CHANGE_PASS);
                forceChangePassMessage = response.getErrorString();
                mHandler.sendEmptyMessage(HIDE_LOADING);
            } else {
                // Any other code shows the server's error text without counting.
                mHandler.sendMessage(buildMessage(MSG_DIALOG,
                        getString(R.string.dialog_title_error),
                        response.getErrorString(),
                        getString(R.string.ok)));
                mHandler.sendEmptyMessage(HIDE_LOADING);
            }
        }

        @Override
        public void onFailed(Throwable e) {
            hideLoadingIndicator();
            Utils.showErrorDialog(MTSHelper.getString(R.string.ECI063),
                    MTSHelper.getString(R.string.dialog_title_error));
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Seeds the temp credentials from preferences before initView. initView replaces an empty
        // id with the default customer id.
        tempCustomerId = AppConfig.getInstance().userNameSaved;
        tempPassword = AppConfig.getInstance().passwordSaved;
        frequentlyAccountList = new TinyDBOnLogon(this);

        // Clears a leftover exit request so onResumeInternal does not close the new screen.
        MTSResultData.isExit = false;
        setContentView(R.layout.slide_menu_startup_view_controller_activity);
        initView();

        // Read after initView. They are only needed when the verification button is pressed.
        passwordMinLength = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("PasswordMinLength", 6);
        passwordMaxLength = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("PasswordMaxLength", 50);

        setOnHideLoadingListener(this);
        //for fingerprint
        if (AppConfig.getInstance().isRegisteredFingerPrint()
                && AppConfig.getInstance().isFirstRun() && BuildConfig.getInstance().enableFingerPrint) {
            // The automatic biometric prompt appears only on a first run with a registered
            // fingerprint and the feature enabled, half a second after creation. Clearing the flag
            // first stops later creations from prompting.
            AppConfig.getInstance().setFirstRun(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showBiometricForm();
                }
            }, 500);
        }
        // Lockout countdown. onTick shows the seconds left in the biometric dialog, and onFinish
        // clears the status and starts authentication again. It is started only from
        // onAuthenticationError, after showBiometricForm has assigned biometricManager.
        fingerprintTimer= new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millis) {
                isCounting=true;
                biometricManager.updateStatus(getString(com.an.biometric.R.string.retry_fingerprint,millis / 1000));
            }
            @Override
            public void onFinish() {
                biometricManager.updateStatus(null);
                biometricManager.authenticate();
                isCounting=false;
            }
        };
    }

    /**
     * Builds the biometric dialog from the stored pair and, on success, logs in as a biometric
     * logon. The id is the text before the first colon and the password is everything after it, so
     * ABC:p:q gives ABC and p:q. Without a colon both stay empty.
     */
    private void showBiometricForm() {
        String fingerPrintdata = AppConfig.getInstance().getFingerPrintData();
        String userName = "";
        String password = "";
        if (!TextUtils.isEmpty(fingerPrintdata) && fingerPrintdata.contains(":")){
            userName = fingerPrintdata.split(":")[0];
            password = fingerPrintdata.substring(fingerPrintdata.indexOf(":") + 1);
        }
        // Effectively final copies so the callback can capture them.
        String finalUserName = userName;
        String finalUserPass = password;
        biometricManager = new BiometricManager.BiometricBuilder(LoginActivity.this)
                .setTitle(MTSHelper.getString(com.an.biometric.R.string.biometric_title))
                .setSubtitle(getString(com.an.biometric.R.string.biometric_subtitle,userName))
                .setDescription(MTSHelper.getString(com.an.biometric.R.string.biometric_description))
                .setNegativeButtonText(MTSHelper.getString(com.an.biometric.R.string.biometric_negative_button_text))
                .build();

        //start authentication
        biometricManager.authenticate(new BiometricCallback() {
            @Override
            public void onSdkVersionNotSupported() {
            }

            @Override
            public void onBiometricAuthenticationNotSupported() {
            }

            @Override
            public void onBiometricAuthenticationNotAvailable() {
            }

            @Override
            public void onBiometricAuthenticationPermissionNotGranted() {
            }

            @Override
            public void onAuthenticationFailed() {
                Log.d("Login With fingerprint:", " failed");
            }

            @Override
            public void onAuthenticationCancelled() {
                Log.d("Login With fingerprint:", " cancelled");
            }

            @Override
            public void onAuthenticationSuccessful() {
                Log.d("Login With fingerprint:", " Success");
                AccountManager.getInstance().setLoggedUserName(finalUserName);
                // Sets the running flag and marks the attempt as biometric before login;
                // logonCallBack reads that mark.
                MTSProcessManager.isRunning = true;
                loginByFingerprint = true;
                login(finalUserName, finalUserPass);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (errorCode==7){// 7: sensor locked after too many failed attempts, wait 30s
                    // Ignored while a countdown is already running.
                    if (!isCounting) {
                        if (fingerprintTimer!=null){
                            fingerprintTimer.start();
                        }
                    }
                }
            }
        });

        // The dialog is still built. Its status line reports that no fingerprint is available.
        if (!BiometricUtils.isFingerprintAvailable(LoginActivity.this)){
            biometricManager.updateStatus(MTSHelper.getString(com.an.biometric.R.string.ECI823));
        }
    }


    @Override
    protected void onStart() {
        // Syncs the toggle and fields with the saved-login mode. ID-only mode unchecks the toggle
        // and clears the password. With nothing saved, an empty saved id puts the default id in
        // the field. When the password is saved, the toggle is checked.
        super.onStart();

        if (AppConfig.getInstance().willSaveID && !AppConfig.getInstance().willSaveID_PIN) {
            btnSaveAccount.setChecked(false);
            passwordEdt.setText("");
        } else if (!AppConfig.getInstance().willSaveID
                && !AppConfig.getInstance().willSaveID_PIN) {
            // Only resets the fields when no id was ever saved, so typed text otherwise stays.
            if (TextUtils.isEmpty(AppConfig.getInstance().userNameSaved)) {
                passwordEdt.setText("");
                customerIdEdt.setText(getResources().getString(R.string.default_customer_id));
                customerIdEdt.setSelection(customerIdEdt.getText().length());
            }
        } else if (AppConfig.getInstance().willSaveID_PIN) {
            btnSaveAccount.setChecked(true);
        }
    }

    @Override
    protected void onResumeInternal() {
        // Restores the login button, closes the screen if a child screen asked to exit, listens
        // for connectivity changes and refills the credential fields.
        super.onResumeInternal();
        if (this.loginButton != null && this.rootView != null) {
            this.loginButton.setText(MTSHelper.getString(R.string.mts_login));
            Utils.controlViews(true, this.rootView);
        }

        // Cleared before finishing so the request acts once.
        if (MTSResultData.isExit == true) {
            MTSResultData.isExit = false;
            finish();
        }

        // Registered here and unregistered in onPause, so the listener is active only while the
        // screen is in front.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.listener = this;
        LoginActivity.this.registerReceiver(networkStateReceiver, filter);

        // With a registered fingerprint, only the stored id is shown and the password is cleared,
        // leaving it to biometrics or typing. Otherwise the temp credentials are restored.
        if (AppConfig.getInstance().isRegisteredFingerPrint()){
            String tmpdataFingerPrint = AppConfig.getInstance().getFingerPrintData();
            if (tmpdataFingerPrint.contains(":") &&
                    tmpdataFingerPrint.split(":").length > 0){
                customerIdEdt.setText(tmpdataFingerPrint.split(":")[0]);
                customerIdEdt.setSelection(customerIdEdt.getText().length());
                passwordEdt.setText(null);
            }
        }else {
            customerIdEdt.setText(tempCustomerId);
            customerIdEdt.setSelection(customerIdEdt.getText().length());
            passwordEdt.setText(tempPassword);
        }

        // Hides the save-credentials row while biometric login applies. It repeats the rule in
        // initView so a registration change made on another screen is reflected on return.
        if (AppConfig.getInstance().isRegisteredFingerPrint() && BuildConfig.getInstance().enableFingerPrint){
            layoutSaveIdPass.setVisibility(View.GONE);
        }else {
            layoutSaveIdPass.setVisibility(View.VISIBLE);
        }

        ivFingerPrint.setVisibility(BuildConfig.getInstance().enableFingerPrint ? View.VISIBLE :View.GONE);
        layoutFingerPrint.setVisibility(BuildConfig.getInstance().enableFingerPrint ? View.VISIBLE:View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open biometric dialog before another screen takes over.
        if (biometricManager!=null){
            biometricManager.dismissDialog();
        }
        // Pairs with the registration in onResumeInternal.
        unregisterReceiver(networkStateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending lockout countdown so it no longer calls the biometric manager after the
        // screen is gone.
        if (fingerprintTimer!=null){
            fingerprintTimer.cancel();
            isCounting=false;
        }
        // Drops the observer added by processRegisterDevice. Removing it is harmless when it was
        // never added.
        CallHandlingObservable.getInstance().removeObserver(this);
    }

    private void initView() {
        // Called from onCreate and again after the settings screen returns. That second call
        // follows setContentView, so every view field is rebound each time.
        rootView = (RelativeLayout) findViewById(R.id.fl_root_startup_view);

        linearLogin = findViewById(R.id.loginframe_layout);
        linearForgotPass = findViewById(R.id.linear_forgot_password);

        loginButton = (Button) findViewById(R.id.btnLogin);
        // Each view given this activity as listener has a matching branch in onClickInternal.
        loginButton.setOnClickListener(this);
        ivChooseAccount = (ImageView)findViewById(R.id.activity_startup_iv_choose_account);
        ivChooseAccount.setOnClickListener(this);
        customerIdEdt = (EditText) findViewById(R.id.activity_startup_tf_customer_id);
        // Customer ids are upper-cased as they are typed.
        customerIdEdt.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        // Moves the cursor to the end whenever the field gains focus.
        customerIdEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b) {
                    customerIdEdt.setSelection(customerIdEdt.getText().length());
                }
            }
        });
        passwordEdt = (EditText) findViewById(R.id.activity_startup_tf_password);
        language = (ImageButton) findViewById(R.id.img_flag_en);
        language.setOnClickListener(this);
        // Needs language bound first, since it sets that button's background.
        UpdateLanguageFlag();

        config = (ImageButton) findViewById(R.id.img_setting);
        config.setOnClickListener(this);
        help = (ImageButton) findViewById(R.id.img_help);
        help.setOnClickListener(this);
        logo = (ImageView) findViewById(R.id.img_logo);
        logo.setOnClickListener(this);


        forgotButton = (TextView) findViewById(R.id.btn_forgot_password);
        forgotButton.setOnClickListener(this);
        registerButton = (TextView) findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this);
        forgotRequestButton = (Button) findViewById(R.id.btn_forgot_request);
        forgotRequestButton.setOnClickListener(this);
        forgotBackButton = (Button) findViewById(R.id.btn_forgot_go_back);
        forgotBackButton.setOnClickListener(this);

        etForgotPass = (EditTextBackEvent) linearForgotPass.findViewById(R.id.activity_startup_tf_customer_id_forgot_pass);
        etForgotPass.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        etForgotIdCard = (EditTextBackEvent) linearForgotPass.findViewById(R.id.activity_startup_tf_idCard);
        etForgotFullName = (EditTextBackEvent) linearForgotPass.findViewById(R.id.activity_startup_tf_fullName);

        termsTxt = (TextView) findViewById(R.id.txt_clause);
        termsTxt.setOnClickListener(this);
        securityTxt = (TextView) findViewById(R.id.txt_security);
        securityTxt.setOnClickListener(this);

        noticeTxt = (TextView) findViewById(R.id.txt_recommendation);
        noticeTxt.setOnClickListener(this);

        contactTxt = (TextView) findViewById(R.id.txt_company_contact);
        contactTxt.setOnClickListener(this);
        userGuideTxt = (TextView) findViewById(R.id.txt_user_guide);
        if (userGuideTxt != null) {
            userGuideTxt.setOnClickListener(this);
        }
        contactBrinotia = (TextView) findViewById(R.id.txt_startup_view_controller_link_maybank);
        contactBrinotia.setOnClickListener(this);

        btnSaveAccount = (ToggleButton) findViewById(R.id.toggleButton1);
        // The toggle starts from the id-and-password flag, and every change is saved to
        // preferences at once.
        if (btnSaveAccount != null) {
            btnSaveAccount.setChecked(AppConfig.getInstance().willSaveID_PIN);
            btnSaveAccount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    saveToPreferences();
                }
            });
        }

        // onBackPressed uses this view's visibility to decide whether a request is in progress.
        mProgressBar = findViewById(R.id.layout_loading);

        // An empty saved id falls back to the default customer id string.
        if (tempCustomerId == null || tempCustomerId.equals("")) {
            tempCustomerId = MTSHelper.getString(R.string.default_customer_id);
        }

        // Automatic login after an accepted agreement. loginByTermAgreement is set in
        // onActivityResult, so this takes effect only on a later call, such as the rebuild after
        // settings.
        if (loginByTermAgreement && !TextUtils.isEmpty(tempCustomerId) && !TextUtils.isEmpty(tempPassword)) {
            doLogin();
        }
        init_LanguageItem();
        // Layouts may lack these language buttons, so each one is looked up and null-checked.
        if(findViewById(R.id.btnChosoosVN)!=null) {
            findViewById(R.id.btnChosoosVN).setOnClickListener(this);
        }
        if(findViewById(R.id.btnChosoosEN)!=null) {
            findViewById(R.id.btnChosoosEN).setOnClickListener(this);
        }
        if(findViewById(R.id.btnChosoosJP)!=null) {
            findViewById(R.id.btnChosoosJP).setOnClickListener(this);
        }

        if(findViewById(R.id.txtChosoosVN)!=null) {
            findViewById(R.id.txtChosoosVN).setOnClickListener(this);
        }
        if(findViewById(R.id.txtChosoosEN)!=null) {
            findViewById(R.id.txtChosoosEN).setOnClickListener(this);
        }
        if(findViewById(R.id.txtChosoosJP)!=null) {
            findViewById(R.id.txtChosoosJP).setOnClickListener(this);
        }

        rg_forget_pass = (RadioGroup) findViewById(R.id.rg_forget_pass);
        rg_forget_pass
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The contact field's hint follows the chosen channel: mail or phone.
                        if (checkedId == R.id.uf_oc_logon_cbCheckMail) // Email
                        {
                            etForgotIdCard.setHint(R.string.mts_account_your_mail);
                        } else {
                            etForgotIdCard.setHint(R.string.mts_account_contact_center_phone);
                        }
                    }
                });

        rdbMail = (RadioButton) findViewById(R.id.uf_oc_logon_cbCheckMail);
        txtSuccessful = (TextView) findViewById(R.id.txtSuccessful);

        lnForgot = (LinearLayout) findViewById(R.id.lnForgotPass);
        lnVerification = (LinearLayout) findViewById(R.id.lnVerification);
        btnVerification = (Button) findViewById(R.id.btnVerification);
        btnVerification.setOnClickListener(this);
        txtconfirmCode = (EditTextBackEvent) findViewById(R.id.txtconfirmCode);
        activity_startup_tf_new_pass = (EditTextBackEvent) findViewById(R.id.activity_startup_tf_new_pass);
        activity_startup_tf_new_pin = (EditTextBackEvent) findViewById(R.id.activity_startup_tf_new_pin);

        // Reopens the form that was visible before a language restart, using the static flags
        // saved by changlanguagesuccess.
        if (isShowLnVerification || isShowLnForgot) {
            linearLogin.setVisibility(View.GONE);
            linearForgotPass.setVisibility(View.VISIBLE);
            if (isShowLnForgot) {
                lnForgot.setVisibility(View.VISIBLE);
            } else {
                lnForgot.setVisibility(View.GONE);
            }
            if (isShowLnVerification) {
                lnVerification.setVisibility(View.VISIBLE);
            } else {
                lnVerification.setVisibility(View.GONE);
            }
        }

        //init layout view and finger print onclick
        ivFingerPrint = (ImageView) findViewById(R.id.iv_finger_print);
        ivFingerPrint.setOnClickListener(this);
        layoutFingerPrint = findViewById(R.id.layout_blank_finger_print);
        layoutSaveIdPass = findViewById(R.id.layout_save_id_pass);
        // Same visibility rules as onResumeInternal, applied at first bind.
        if (AppConfig.getInstance().isRegisteredFingerPrint() && BuildConfig.getInstance().enableFingerPrint){
            layoutSaveIdPass.setVisibility(View.GONE);
        }else {
            layoutSaveIdPass.setVisibility(View.VISIBLE);
        }

        ivFingerPrint.setVisibility(BuildConfig.getInstance().enableFingerPrint ? View.VISIBLE :View.GONE);
        layoutFingerPrint.setVisibility(BuildConfig.getInstance().enableFingerPrint ? View.VISIBLE:View.GONE);
    }

    private void init_LanguageItem() {
        // Three items with action ids equal to the language ids. Choosing the current language
        // returns early. Any other choice saves it and restarts the screen.
        languageQuickAction = new QuickAction(this, 1);

        ActionItem viView = new ActionItem(ID_VN_LANGUAGE, "Ti\u1ebfng Vi\u1ec7t", getResources().getDrawable(R.drawable.flag_vn));
        ActionItem enView = new ActionItem(ID_EN_LANGUAGE, "English", getResources().getDrawable(R.drawable.flag_en));
        ActionItem jpView = new ActionItem(ID_JP_LANGUAGE, "\u65e5\u672c\u8a9e", getResources().getDrawable(R.drawable.flag_ja));
        languageQuickAction.addActionItem(viView);
        languageQuickAction.addActionItem(enView);
        languageQuickAction.addActionItem(jpView);
        languageQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                if (AppConfig.getInstance().getLangId() == actionId) {
                    return;
                }

                if (actionId == ID_VN_LANGUAGE) {
                    AppConfig.getInstance().setLanguage(1);
                } else if (actionId == ID_EN_LANGUAGE) {
                    AppConfig.getInstance().setLanguage(2);
                } else if (actionId == ID_JP_LANGUAGE) {
                    AppConfig.getInstance().setLanguage(3);
                }
                changlanguagesuccess();
            }
        });
    }

    private void changlanguagesuccess() {
        // Records which forgot-password form is open into the static flags, or clears both when
        // the login panel shows. Then the locale is updated and the screen restarts with the same
        // intent, so initView reopens that form in the new language.
        if (linearForgotPass.getVisibility() == View.VISIBLE) {
            isShowLnForgot = lnForgot.getVisibility() == View.VISIBLE ? true : false;
            isShowLnVerification = lnVerification.getVisibility() == View.VISIBLE ? true : false;
        } else {
            isShowLnForgot = false;
            isShowLnVerification = false;
        }

        ((MTSApplication) LoginActivity.this.getApplication()).setLocale();

        Intent intent = this.getIntent();
        this.finish();
        this.startActivity(intent);
    }

    private void saveToPreferences() {
        // Maps the toggle to the two save flags and stores matching values.
        boolean isChecked = btnSaveAccount.isChecked();
        // In ID-only mode the id stays saved and the toggle controls only the password. Otherwise
        // the toggle sets both. For example, toggling on in ID-only mode sets both and saves the
        // id and password. Toggling off while both are saved clears both.
        if (AppConfig.getInstance().willSaveID && !AppConfig.getInstance().willSaveID_PIN) {
            AppConfig.getInstance().willSaveID = true;
            AppConfig.getInstance().willSaveID_PIN = isChecked;
        } else {
            AppConfig.getInstance().willSaveID = isChecked;
            AppConfig.getInstance().willSaveID_PIN = isChecked;
        }

        if (isChecked && AppConfig.getInstance().willSaveID_PIN && AppConfig.getInstance().willSaveID) {
            AppConfig.getInstance().userNameSaved = customerIdEdt.getText().toString();
            AppConfig.getInstance().passwordSaved = passwordEdt.getText().toString();
        } else if (!isChecked && AppConfig.getInstance().willSaveID && !AppConfig.getInstance().willSaveID_PIN) {
            // The id is kept but the password is blanked.
            AppConfig.getInstance().userNameSaved = customerIdEdt.getText().toString();
            AppConfig.getInstance().passwordSaved = "";
        } else {
            // Clearing both also removes the typed id from the frequently used accounts.
            AppConfig.getInstance().userNameSaved = "";
            AppConfig.getInstance().passwordSaved = "";
            removeFrequentlyAccount(customerIdEdt.getText().toString());
        }


        // Persists the flags and values together.
        AppConfig.getInstance().save();
    }

    private boolean checkNetworkConnection() {
        // Returns true when login may go ahead now: on Wi-Fi, or on mobile data that the user
        // already accepted, after a notice. Otherwise it shows a dialog and returns false.
        // Accepting mobile data records the choice and logs in directly, and the no-network dialog
        // opens Wi-Fi settings with request code 8.
        if (!MTSHelper.isUsingWifi()) {
            if (MTSHelper.isOnline() && !AppConfig.getInstance().using3G) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        MTSHelper.context);
                alertDialogBuilder.setTitle(R.string.mts_notice);
                alertDialogBuilder.setMessage(R.string.mts_logon_not_using_3g);
                alertDialogBuilder.setNegativeButton(R.string.mts_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Cancel restores the button label and re-enables the views disabled in
                        // onClickInternal.
                        loginButton.setText(MTSHelper.getString(R.string.mts_login));
                        Utils.controlViews(true, rootView);
                    }
                });
                alertDialogBuilder.setPositiveButton(R.string.mts_accept, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        saveLoginInfoForTemp();
                        // Remembered so the mobile data prompt is not shown again.
                        AppConfig.getInstance().using3G = true;
                        doLogin();
                    }
                });
                alertDialogBuilder.show();
                return false;
            } else if (!MTSHelper.isOnline()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        MTSHelper.context);
                alertDialogBuilder.setTitle(R.string.mts_notice);
                alertDialogBuilder
                        .setMessage(R.string.mts_logon_no_network_connection);
                alertDialogBuilder.setNegativeButton(R.string.mts_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                loginButton.setText(MTSHelper.getString(R.string.mts_login));
                                Utils.controlViews(true, rootView);
                            }
                        });
                alertDialogBuilder.setPositiveButton(R.string.mts_setting,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Keeps the typed credentials so onResumeInternal restores them
                                // after the settings screen.
                                saveLoginInfoForTemp();
                                Intent intent = new Intent(
                                        android.provider.Settings.ACTION_WIFI_SETTINGS);
                                startActivityForResult(intent, 8);

                            }
                        });
                alertDialogBuilder.show();
                return false;
            } else { // using 3G
                MTSHelper.showMessage(R.string.mts_logon_using_3g);
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // While loading, back cancels the running request instead of leaving.
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            MTSProcessManager.reset();
            hideLoadingIndicator();
        } else {
            // A second press inside the two-second window exits and shuts the helper down.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                MTSHelper.shutdown();
                return;
            }
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.mts_click_back_again), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is the agreement screen, and an accepted result allows the automatic login in
        // initView. Any request code not listed here, including 6868, clears that permission.
        if (requestCode == 1) {
            this.loginByTermAgreement = resultCode == RESULT_OK;
        } // main fragment
        else if (requestCode == RESULT_CODE_MAIN) {
            // The main screen has closed, and this screen follows if an exit was requested.
            if (MTSResultData.isExit) {
                finish();
            }
        } else if (requestCode == REQ_CODE_TO_CONFIG) {
            // Returning from settings rebuilds the layout and rebinds every view.
            setContentView(R.layout.slide_menu_startup_view_controller_activity);
            initView();
        } else {
            this.loginByTermAgreement = false;
        }

        // Registration result: the new customer id is written after 1.5 seconds. That puts it
        // after onResumeInternal has refilled the id field on return.
        if (requestCode == 6868 && resultCode == RESULT_OK) {
            String cusId = data.getStringExtra("cus_id");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (customerIdEdt != null) {
                        customerIdEdt.setText(cusId);
                    }
                }
            }, 1500);

        }
    }

    private void saveLoginInfoForTemp() {
        // Snapshots the typed credentials before another screen opens, so onResumeInternal can put
        // them back.
        tempCustomerId = customerIdEdt.getText().toString();
        tempPassword = passwordEdt.getText().toString();
    }

    @Override
    public void onClickInternal(View view) {
        // Every click is routed here and matched by view id.
        if (view.getId() == loginButton.getId()) {
            // A second login or fingerprint tap within one second is ignored.
            if (blockBtnLoginAndFingerprint()) return;
            // Disables the whole screen but re-enables the login button, since it acts as cancel
            // while loading.
            Utils.controlViews(false, this.rootView);
            this.loginButton.setEnabled(true);
            // A tap during loading cancels the running process and restores the screen.
            if (isLoading()) {
                loginButton.setText(MTSHelper.getString(R.string.mts_login));
                MTSProcessManager.reset();
                setIsLoading(false);
                Utils.controlViews(true, this.rootView);
            } else {
                loginButton.setText(MTSHelper.getString(R.string.mts_cancel));
                hideKeyBoard();
                // Stores the toggle choice with the typed values before the network check and
                // login.
                saveToPreferences();
                // kiem tra mang truoc khi dang nhap
                if (!checkNetworkConnection()) {
                    return;
                }
                doLogin();
            }
        } else if (view.getId() == language.getId()) {
            // Shows the language popup anchored at the flag button.
            languageQuickAction.show(view);
        } else if (view.getId() == config.getId()) {
            saveLoginInfoForTemp();
            Intent cf = new Intent(LoginActivity.this, ConfigActivity.class);
            // The generated device id goes to settings under the MacAddress extra.
            cf.putExtra("MacAddress", getUUID());
            startActivityForResult(cf, REQ_CODE_TO_CONFIG);
        } else if (view.getId() == help.getId()) {
            saveLoginInfoForTemp();
            startActivityForResult(new Intent(LoginActivity.this, HelpActivity.class), 3);
        } else if (view.getId() == forgotButton.getId()) {
            // Opens the request form with empty fields and records it for restarts.
            isShowLnForgot = true;
            etForgotPass.setText("");
            etForgotIdCard.setText("");
            linearForgotPass.setVisibility(View.VISIBLE);
            linearLogin.setVisibility(View.GONE);
            forgotRequestButton.setVisibility(View.VISIBLE);
            lnForgot.setVisibility(View.VISIBLE);
            hideKeyBoard();
        } else if (view.getId() == registerButton.getId()) {
            // The registration screen's result returns as 6868 with the new customer id.
            startActivityForResult(new Intent(LoginActivity.this, AccountRegisterActivity.class), 6868);
        } else if (view.getId() == forgotRequestButton.getId()) {
            RequireForgotPass();
            hideKeyBoard();
        } else if (view.getId() == forgotBackButton.getId()) {
            // Back from verification returns to the request form. Back from the request form
            // returns to the login panel.
            isShowLnVerification = false;
            if (lnVerification.getVisibility() == View.VISIBLE) {
                isShowLnForgot = true;
                linearForgotPass.setVisibility(View.VISIBLE);
                linearLogin.setVisibility(View.GONE);
                forgotRequestButton.setVisibility(View.VISIBLE);
                lnForgot.setVisibility(View.VISIBLE);
                lnVerification.setVisibility(View.GONE);
                btnVerification.setVisibility(View.GONE);
            } else if (linearForgotPass.getVisibility() == View.VISIBLE) {
                isShowLnForgot = false;
                linearForgotPass.setVisibility(View.GONE);
                linearLogin.setVisibility(View.VISIBLE);
            }
            hideKeyBoard();
        } else if (view.getId() == termsTxt.getId()) {
            openPdfLink(getString(R.string.ClauseInfoLink));
        } else if (view.getId() == securityTxt.getId()) {
            openPdfLink(getString(R.string.SecurityInfoLink));
        } else if (view.getId() == noticeTxt.getId()) {
            hideKeyBoard();
        } else if (view.getId() == contactTxt.getId()) {
            loadWebView(3);
            hideKeyBoard();
        }
        else if (view.getId() == contactBrinotia.getId()) {

            // Debug builds show a server endpoint picker instead of the client link. Six preset
            // buttons fill the field from the choice_server array and run checkVersion. OK stores
            // the typed URL and resets the REST service instance.
            if (MTSHelper.isDebuggableMode()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle((CharSequence) this.getString(R.string.mts_dialog_api_title));
                LayoutInflater layoutInflater = this.getLayoutInflater();
                View alertLayout = layoutInflater.inflate(R.layout.alert_layout_apis, null);
                alertDialogBuilder.setView(alertLayout);
                final EditText editText = (EditText)alertLayout.findViewById(R.id.etInputApi);
                // A previously saved URL is shown before the current service URL.
                String savedUrl = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).getString("savedUrl","");
                editText.setText(savedUrl.equals("") ? AppConfig.getInstance().currentServiceUrl : savedUrl);
                // Entries 0 to 5 are read below, so the array needs at least six items.
                final String endPoints [] =  MTSHelper.context.getResources().getStringArray(R.array.choice_server);
                alertLayout.findViewById(R.id.linkapi1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editText.setText(endPoints[0]);
                        checkVersion();
                    }
                });
                alertLayout.findViewById(R.id.linkapi2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editText.setText(endPoints[1]);
                        checkVersion();
                    }
                });

                alertLayout.findViewById(R.id.linkapi3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editText.setText(endPoints[2]);
                        checkVersion();
                    }
                });
                alertLayout.findViewById(R.id.linkapi4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editText.setText(endPoints[3]);
                        checkVersion();
                    }
                });
                alertLayout.findViewById(R.id.linkapi5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editText.setText(endPoints[4]);
                        checkVersion();
                    }
                });
                alertLayout.findViewById(R.id.linkapi6).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editText.setText(endPoints[5]);
                        checkVersion();
                    }
                });
                alertDialogBuilder.setPositiveButton((CharSequence) this.getString(R.string.mts_notication_ok),

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppConfig.getInstance().updateLinkAPI(editText.getText().toString());
                                RestApiService.resetInstance();
                            }
                        });

                alertDialogBuilder.setNegativeButton((CharSequence) this.getString(R.string.mts_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.show();
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        MTSHelper.getString(R.string.ClientLink))));
                hideKeyBoard();
            }
        } else if (userGuideTxt != null && view.getId() == userGuideTxt.getId()) {
            openPdfLink(getString(R.string.userGuideLink));
        } else if (view.getId() == ivChooseAccount.getId()) {
            // Records the icon's on-screen position so onShowPopup can place the popup next to it.
            int location[] = new int[2];

            // Get the x, y location and store it in the location[] array
            // location[0] = x, location[1] = y.
            ivChooseAccount.getLocationOnScreen(location);

            //Initialize the Point with x, and y positions
            point = new Point();
            point.x = location[0];
            point.y = location[1];

            onShowPopup();
        } else if (view.getId() == R.id.btnChosoosVN || view.getId() == R.id.txtChosoosVN) {
            // Each language button saves and restarts only when the language actually changes.
            if (AppConfig.getInstance().getLangId() != 1) {
                AppConfig.getInstance().setLanguage(1);
                changlanguagesuccess();
            }

        } else if (view.getId() == R.id.btnChosoosEN || view.getId() == R.id.txtChosoosEN) {
            if (AppConfig.getInstance().getLangId() != 2) {
                AppConfig.getInstance().setLanguage(2);
                changlanguagesuccess();
            }
        } else if (view.getId() == R.id.btnChosoosJP || view.getId() == R.id.txtChosoosJP) {
            if (AppConfig.getInstance().getLangId() != 3) {
                AppConfig.getInstance().setLanguage(3);
                changlanguagesuccess();
            }
        } else if (view.getId() == btnVerification.getId()) {
            // Checks run in order: code, then new password, then new PIN, then that the two
            // differ. The first failure shows its message and stops. With limits 6 and 50, a
            // 3-character password gets ECI233 with {0} set to 6 and {1} to 50.
            final String txt_confirmCode = txtconfirmCode.getText().toString().trim();
            String txt_activity_startup_tf_new_pass = activity_startup_tf_new_pass.getText().toString().trim();
            String txt_activity_startup_tf_new_pin = activity_startup_tf_new_pin.getText().toString().trim();
            if (txt_confirmCode.equals("")) {
                mHandler.sendMessage(buildMessage(MSG_DIALOG_ERRINPUT,
                        getString(R.string.dialog_title_ok),
                        getString(R.string.ECI422),
                        getString(R.string.ok)));
                return;
            }

            if (txt_activity_startup_tf_new_pass.equals("")) {
                mHandler.sendMessage(buildMessage(MSG_DIALOG_ERRINPUT,
                        getString(R.string.dialog_title_ok),
                        getString(R.string.ECI036),
                        getString(R.string.ok)));
                return;
            } else if (txt_activity_startup_tf_new_pass.length() < passwordMinLength
                    || txt_activity_startup_tf_new_pass.length() > passwordMaxLength) {
                mHandler.sendMessage(buildMessage(MSG_DIALOG_ERRINPUT,
                        getString(R.string.dialog_title_ok),
                        getString(R.string.ECI233).replace("{0}", passwordMinLength + "").replace("{1}", passwordMaxLength + ""),
                        getString(R.string.ok)));
                return;
            }

            if (txt_activity_startup_tf_new_pin.equals("")) {
                mHandler.sendMessage(buildMessage(MSG_DIALOG_ERRINPUT,
                        getString(R.string.dialog_title_ok),
                        getString(R.string.ECI056),
                        getString(R.string.ok)));
                return;
            } else if (txt_activity_startup_tf_new_pin.length() < passwordMinLength
                    || txt_activity_startup_tf_new_pin.length() > passwordMaxLength) {
                mHandler.sendMessage(buildMessage(MSG_DIALOG_ERRINPUT,
                        getString(R.string.dialog_title_ok),
                        getString(R.string.ECI233).replace("{0}", passwordMinLength + "").replace("{1}", passwordMaxLength + ""),
                        getString(R.string.ok)));
                return;
            }

            // Password and PIN must be different.
            if (txt_activity_startup_tf_new_pass.equals(txt_activity_startup_tf_new_pin)) {
                mHandler.sendMessage(buildMessage(MSG_DIALOG_ERRINPUT,
                        getString(R.string.dialog_title_ok),
                        getString(R.string.ECS635),
                        getString(R.string.ok)));
                return;
            }

            showLoadingIndicatorWithoutText();
            // Uses the id from the request form, the transaction saved by forgotPassword and the
            // channel code for the current radio selection: "6" when mail is selected, otherwise
            // "5".
            ConfirmCode(etForgotPass.getText().toString(), txt_confirmCode, assignedTransaction, rdbMail.isChecked() ? "6" : "5", txt_activity_startup_tf_new_pass, txt_activity_startup_tf_new_pin);
        }
        else if (view.getId() == R.id.iv_finger_print) {
            if (blockBtnLoginAndFingerprint()) return;
            // Prompts only when a fingerprint is registered. Otherwise a notice explains that none
            // is set up.
            if (AppConfig.getInstance().isRegisteredFingerPrint()){
                showBiometricForm();
            }else {
                Utils.showErrorDialog(MTSHelper.getString(com.an.biometric.R.string.ECI826),
                        MTSHelper.getString(R.string.notice_message));
            }
        }
    }
    private boolean blockBtnLoginAndFingerprint() {
        // Returns true when a tap should be ignored. The first tap sets the flag and returns
        // false. Taps on either control within the next 1000 ms return true until the posted
        // runnable clears the flag.
        if (isClickLoginOrFingerprint) return true;
        isClickLoginOrFingerprint = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isClickLoginOrFingerprint = false;
            }
        }, 1000);
        return false;
    }

    private void openPdfLink(String url) {
        // Keeps the typed credentials, then opens the document screen with request code 4.
        saveLoginInfoForTemp();
        Intent pdf = new Intent(LoginActivity.this, PDFViewActivity.class);
        pdf.putExtra("url", url);
        startActivityForResult(pdf, 4);
        hideKeyBoard();
    }

    //#region ForgotPassword
    private void RequireForgotPass() {
        // Validates the request form, then sends the id, the channel code and the mail or phone
        // value.
        if (checkAcceptedInfoForGotPass()) {
            showLoadingIndicatorWithoutText();
            forgotPassword(etForgotPass.getText().toString(), rdbMail.isChecked() ? "6" : "5", etForgotIdCard.getText().toString());
        }
    }

    private boolean checkAcceptedInfoForGotPass() {

        // Returns false after showing the first missing-field error: the customer id first, then
        // the contact value, with the message matching the chosen channel.
        if (TextUtils.isEmpty(etForgotPass.getText().toString())) {
            showDialog(getString(R.string.dialog_title_error),
                    getString(R.string.ECI041),
                    getString(R.string.ok), null);
            return false;
        }

        if (TextUtils.isEmpty(etForgotIdCard.getText().toString())) {
            showDialog(getString(R.string.dialog_title_error),
                    MTSHelper.getString(rdbMail.isChecked() ? R.string.ECI272 : R.string.ECI268),
                    getString(R.string.ok), null);
            return false;
        }

        return true;
    }

    //#endregion

    @Override
    public void onConfigurationChanged(Configuration arg0) {
        // Restarts with the same intent so layout and resources reload for the new configuration.
        super.onConfigurationChanged(arg0);
        Intent intent = this.getIntent();
        this.finish();
        this.startActivity(intent);
    }

    private void doLogin() {
        // Validates the fields. On error it restores the login button and shows a dialog.
        // Otherwise it starts a password logon and clears the biometric mark, so failures are
        // counted.
        String userId = customerIdEdt.getText().toString();
        String password = passwordEdt.getText().toString();
        String errorMessage = valiateLogin(userId, password);
        if (!TextUtils.isEmpty(errorMessage)) {
            loginButton.setText(MTSHelper.getString(R.string.mts_login));
            Utils.controlViews(true, this.rootView);
            MTSDialog mtsDialog = new MTSDialog(this);
            mtsDialog.showDialog1Button(getString(R.string.dialog_title_error), errorMessage, getString(R.string.ok));
        } else {
            MTSProcessManager.isRunning = true;
            loginByFingerprint = false;
            login(userId, password);
        }
    }
    /**
     * Convert String to md5
     */
    private String convertStringToMd5(String value) {
        try {
            // Hashes the string's bytes in the platform default charset and writes the 16-byte
            // digest as 32 hex characters, high nibble first. A digest byte 0x3A becomes "3a". It
            // returns an empty string if MD5 is unavailable.
            MessageDigest m = MessageDigest.getInstance("MD5");

            m.reset();
            m.update(value.getBytes());
            byte[] digest = m.digest();
            int length = digest.length;
            // Capacity of two characters per digest byte.
            StringBuilder hexString = new StringBuilder(length << 1);
            // lowercase hex, two digits per byte
            for (int i = 0; i < length; i++) {
                hexString.append(Character.forDigit((digest[i] & 0xf0) >> 4, 16));
                hexString.append(Character.forDigit(digest[i] & 0xf, 16));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getUUID() {
        // Returns a device id that persists across launches. On first use it is read from
        // preferences, or generated and committed synchronously. Only the cached copy is
        // upper-cased; the stored text keeps the generator's lower case.
        if (uniqueID == null) {
            SharedPreferences sharedPrefs = MTSHelper.context.getSharedPreferences(
                    PREF_UNIQUE_ID, Context.MODE_PRIVATE);

            uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(PREF_UNIQUE_ID, uniqueID);
                editor.commit();
            }
            if (uniqueID != null) {
                uniqueID = uniqueID.toUpperCase();
            }
        }

        return uniqueID;
    }

    private void resetLoginCounter() {
        // Zeroes both the logon and the forgot-password counters and saves them. Called on
        // successful and forced-change logons.
        loginCounter = 0;
        AppConfig.getInstance().saveLoginCounter(loginCounter);
        forgotPassCounter = 0;
        AppConfig.getInstance().saveForgotPasswordCounter(forgotPassCounter);
    }

    private void login(String userId, String password) {
        // Builds and sends the logon request. The reply goes to logonCallBack, and the session id
        // is left empty because generateSession asks for a new one.
        showLoadingIndicator();
        TF_AM_AI_LogonRequest tF_AM_AI_LogonRequest = new TF_AM_AI_LogonRequest();
        tF_AM_AI_LogonRequest.sessionId = "";
        tF_AM_AI_LogonRequest.customerId = userId;
        // Only the MD5 hex of the password is sent, never the typed text.
        tF_AM_AI_LogonRequest.password = convertStringToMd5(password);
        tF_AM_AI_LogonRequest.authType = 0;
        tF_AM_AI_LogonRequest.ipAddress = "";
        tF_AM_AI_LogonRequest.authenticateId = "";
        tF_AM_AI_LogonRequest.location_lat_lon = "";
        tF_AM_AI_LogonRequest.generateSession = true;
        tF_AM_AI_LogonRequest.usingChannel = "M";
        tF_AM_AI_LogonRequest.languageId = Utils.getLangID();
        // The device id from getUUID is sent as macAddress.
        if (getUUID() != null) {
        	tF_AM_AI_LogonRequest.macAddress = getUUID();
        }

        // device and app build info
        String UserAgent = new WebView(this).getSettings().getUserAgentString();
        String versionName = "";
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            if (packageInfo != null) {
                // The revision uses versionCode, so code 120 gives "(Revision Android 120) "
                // followed by the WebView agent. If the lookup fails, the number is left empty.
                versionName = packageInfo.versionCode + "";
            }
        } catch (Exception e) {
        }
        tF_AM_AI_LogonRequest.userAgent = "(Revision Android " + versionName + ") " + UserAgent;

        AccountAPIClient.getInstance().logon(tF_AM_AI_LogonRequest, logonCallBack);
    }

    private void checkVersion() {
        // Reads pre-logon configuration to pick up the eKYC endpoint and version rules, then may
        // prompt for an update. Runs when the network becomes available and from the debug
        // endpoint picker.
        FO_AD_SC_GetAllConfigurationRequest request = new FO_AD_SC_GetAllConfigurationRequest();
        request.name = "";
        request.sessionId = AccountManager.getInstance().getSessionId();
        request.pageindex = 0;
        request.pagesize = 0;
        AccountManager.getInstance().getConfiguration4AppPreLogon(new APICallBack<FO_AD_SC_GetAllConfigurationResponse>() {
            @Override
            public void onSuccess(FO_AD_SC_GetAllConfigurationResponse response) {
                String lastestVersion = "";
                boolean enableCheckVersion = false;
                boolean versionMustUpdate = false;

                // Unknown keys are skipped. If the reply has an error, the defaults leave the
                // version check off.
                if (!response.hasError()) {
                    for (int i = 0; i < response.result.size(); i++) {
                        FO_AD_SC_GetAllConfigurationDTO item = response.result.get(i);
                        if (item.confName.equalsIgnoreCase("AndroidEnableCheckVersion")) {
                            enableCheckVersion = Boolean.parseBoolean(item.confValue);
                        }

                        if (item.confName.equalsIgnoreCase("AndroidVersionMustUpdate")) {
                            versionMustUpdate = Boolean.parseBoolean(item.confValue);
                        }

                        if (item.confName.equalsIgnoreCase("AndroidLastestVersion")) {
                            lastestVersion = item.confValue;
                        }

                        // Each EKYCBaseURL entry updates the URL, rebuilds that service and
                        // requests the video configuration.
                        if (item.confName.equalsIgnoreCase("EKYCBaseURL")) {
                            AppConfig.getInstance().eKYCBaseURL = item.confValue;
                            EKYCServiceBuilder.INSTANCE.reBuildService();
                            getVideoConfig();
                        }
                    }
                }
                if (enableCheckVersion) {
                    try {
                        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        if (packageInfo != null) {
                            currentVersion = packageInfo.versionName + "." + packageInfo.versionCode;
                            // The local lastestVersion shadows the field, so the field is set
                            // through the outer instance.
                            LoginActivity.this.lastestVersion = lastestVersion;
                            // Only the last dot-separated part of the server version is compared
                            // with the installed versionCode. For example, latest 2.3.145 against
                            // code 140 prompts, and against code 145 or higher nothing is shown.
                            String[] arr = lastestVersion.split("\\.");
                            long lastestVersionCode = Utils.parseLong(arr[(arr.length - 1)]);
                            if (packageInfo.versionCode < lastestVersionCode) {
                                // A mandatory update shows one button that opens the store page.
                                // An optional one has two buttons, and only the answer reported as
                                // 2 opens the store.
                                if (versionMustUpdate) {
                                    String noticMessage = MTSHelper.getString(R.string.MessageUpdateVersion);
                                    noticMessage = noticMessage.replace("{0}", currentVersion);
                                    noticMessage = noticMessage.replace("{1}", lastestVersion);
                                    showDialog(MTSHelper.getString(R.string.mts_notice)
                                            , noticMessage, MTSHelper.getString(R.string.mts_accept), new MTSDialog.Listener() {
                                                @Override
                                                public void onClicked(int which) {
                                                    // goto chplay
                                                    gotoCHPlay();
                                                }
                                            });
                                } else {
                                    String noticMessage = MTSHelper.getString(R.string.MessageUpdateVersion);
                                    noticMessage = noticMessage.replace("{0}", currentVersion);
                                    noticMessage = noticMessage.replace("{1}", lastestVersion);
                                    showDialog(MTSHelper.getString(R.string.mts_notice)
                                            , noticMessage, MTSHelper.getString(R.string.mts_accept), MTSHelper.getString(R.string.mts_cancel), new MTSDialog.Listener() {
                                                @Override
                                                public void onClicked(int which) {
                                                    if (which == 2) {
                                                        // goto chplay
                                                        gotoCHPlay();
                                                    }
                                                }
                                            });
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailed(Throwable e) {
                Log.e("d", "d");
            }
        });
    }

    private void forgotPassword(String customerId, String otpType, String identityValue) {
        // Asks the server to send a reset code through the chosen channel. languageId comes from
        // resolveLangId.
        FO_AM_Forgot_PasswordRequest request = new FO_AM_Forgot_PasswordRequest();
        request.customerId = customerId;
        request.otpType = otpType;
        request.identityValue = identityValue;
        request.languageId = AppConfig.getInstance().resolveLangId();
        AccountAPIClient.getInstance().FO_AM_ForgotPasswordBSC(request,
                new APICallBack<FO_AM_Forgot_PasswordResponse>() {
                    @Override
                    public void onSuccess(FO_AM_Forgot_PasswordResponse response) {
                        mHandler.sendEmptyMessage(HIDE_LOADING);

                        if (!response.hasError()) {
                            // A partner code of "1" is a rejection. Its text comes from
                            // messageObject in the current language: id 1 uses vi, 3 uses jp,
                            // anything else en.
                            if (response.result.partnerCode == "1" || response.result.partnerCode.equals("1")) {
                                String message = "";
                                if (AppConfig.getInstance().getLangId() == 1) {
                                    message = response.messageObject.vi;
                                } else if (AppConfig.getInstance().getLangId() == 3) {
                                    message = response.messageObject.jp;
                                } else {
                                    message = response.messageObject.en;
                                }

                                mHandler.sendMessage(buildMessage(MSG_DIALOG_FAILVALUE,
                                        getString(R.string.dialog_title_error),
                                        message,
                                        getString(R.string.ok)));
                            } else {
                                // Keeps the transaction for ConfirmCode. The MSG_DIALOG_SUCCESSFUL
                                // branch switches forms and does not show the texts built here.
                                assignedTransaction = response.result.assignedTransaction;
                                mHandler.sendMessage(buildMessage(MSG_DIALOG_SUCCESSFUL,
                                        getString(R.string.dialog_title_ok),
                                        getString(R.string.mts_string_forgot_password_successful),
                                        getString(R.string.ok)));

                            }

                        } else if ("500".equals(response.retCode) || "3".equals(response.retCode) || "16".equals(response.retCode)) {
                            // Only these three codes count toward the forgot-password lockout.
                            forgotPassCounter++;
                            AppConfig.getInstance().saveForgotPasswordCounter(forgotPassCounter);
                            mHandler.sendMessage(buildMessage(FORGOT_PASSWORD_FAILED,
                                    getString(R.string.dialog_title_error),
                                    response.getErrorString(),
                                    getString(R.string.ok)));
                        } else {
                            mHandler.sendMessage(buildMessage(MSG_DIALOG,
                                    getString(R.string.dialog_title_error),
                                    response.getErrorString(),
                                    getString(R.string.ok)));
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                        mHandler.sendMessage(buildMessage(MSG_DIALOG,
                                getString(R.string.dialog_title_error),
                                getString(R.string.ECI063),
                                getString(R.string.ok)));
                    }
                });
    }

    private void ConfirmCode(String customerId, String confirmCode, String contractNo, String otpType, String newPassword, String newPin) {
        // Sends the code with MD5 hashes of the new password and PIN. Success returns to the login
        // panel through MSG_DIALOG_CONFIRM.
        FO_AM_Confirm_CodeRequest request = new FO_AM_Confirm_CodeRequest();
        request.customerId = customerId;
        request.confirmCode = confirmCode;
        request.contractNo = contractNo;
        request.otpType = otpType;
        request.ipAddress = "";
        request.newPassword = convertStringToMd5(newPassword);
        request.newPin = convertStringToMd5(newPin);
        AccountAPIClient.getInstance().FO_AM_Verify_ConfirmCode(request,
                new APICallBack<FO_AM_Confirm_CodeForgotPasswordResponse>() {
                    @Override
                    public void onSuccess(FO_AM_Confirm_CodeForgotPasswordResponse response) {
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                        if (!response.hasError()) {
                            mHandler.sendMessage(buildMessage(MSG_DIALOG_CONFIRM,
                                    getString(R.string.dialog_title_ok),
                                    getString(R.string.mts_string_forgot_password_successful),
                                    getString(R.string.ok)));
                        } else if ("500".equals(response.retCode) || "3".equals(response.retCode) || "16".equals(response.retCode)) {
                            // The same codes as in forgotPassword reach FORGOT_PASSWORD_FAILED. No
                            // counter is raised here, so the handler judges by the count from the
                            // request step.
                            mHandler.sendMessage(buildMessage(FORGOT_PASSWORD_FAILED,
                                    getString(R.string.dialog_title_error),
                                    response.getErrorString(),
                                    getString(R.string.ok)));
                        } else {
                            mHandler.sendMessage(buildMessage(MSG_DIALOG,
                                    getString(R.string.dialog_title_error),
                                    response.getErrorString(),
                                    getString(R.string.ok)));
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        mHandler.sendEmptyMessage(HIDE_LOADING);
                        mHandler.sendMessage(buildMessage(MSG_DIALOG,
                                getString(R.string.dialog_title_error),
                                getString(R.string.ECI063),
                                getString(R.string.ok)));
                    }
                });
    }

    private void switchLanguage(String sessionId, String customerId) {
        // Tells the server which language the session uses, using the id chosen before login.
        FO_UF_LANG_SwitchLanguageRequest request = new FO_UF_LANG_SwitchLanguageRequest();
        request.sessionId = sessionId;
        request.customerId = customerId;
        request.languageId = AppConfig.getInstance().getLangId();
        AccountManager.getInstance().switchLanguage(request);
    }

    public void requestCustomerInfoForChangePass() {
        // Loads customer info with an empty account number. On success it stores the info and
        // opens the forced change screen. A server error shows its text, and a transport failure
        // only hides the waiting status.
        TF_AM_AI_CustomerInfoRequest request = new TF_AM_AI_CustomerInfoRequest();
        request.accountNo = "";
        AccountAPIClient.getInstance().FO_AM_GetCustomerInfo(request,
                new APICallBack<TF_AM_AI_CustomerInfoResponse>() {
                    @Override
                    public void onSuccess(TF_AM_AI_CustomerInfoResponse response) {
                        if (response.hasError()) {
                            MTSHelper.showMessage(response.getErrorString());
                        } else {
                            if (response.result != null) {
                                AccountManager.getInstance().setCustomerInfo(response.result);
                                MTSHelper.startActivity(ForceChangePinPassActivity.class, "ForceChangePinPassActivity");
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MTSHelper.hideWaitingStatus();
                    }
                });
    }

    private void gotoCHPlay() {
        // Opens the app's store page through the market scheme. If no app handles that, it falls
        // back to the web page.
        final String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * check valid input value
     */
    private String valiateLogin(String userId, String password) {
        // Returns the first error message, checking the id before the password, or null when both
        // are filled; doLogin treats null as valid.
        if (TextUtils.isEmpty(userId)) {
            return MTSHelper.context.getString(R.string.ECI041);
        }

        if (TextUtils.isEmpty(password)) {
            return MTSHelper.context.getString(R.string.ECI042);
        }

        return null;

    }

    private void hideKeyBoard() {
        // Uses the password field's window token, which closes the keyboard for any focused field
        // in this window.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(passwordEdt.getWindowToken(), 0);
    }

    private void loadWebView(int code) {
        // Keeps the typed credentials and opens the web screen with the given code under request
        // code 6.
        saveLoginInfoForTemp();
        Intent intent = MTSHelper.createIntent(StartupWebActivity.class);
        intent.putExtra("code", code);
        startActivityForResult(intent, 6);
    }

    private void showExtraDialog(String message, int extraResource, MTSDialog.Listener listener) {
        // Two-button error dialog with extra text below the message. The listener receives the
        // button choice.
        MTSDialog dialog = new MTSDialog(this, R.layout.dialog_with_extra_text);
        dialog.showDialog2Button(getString(R.string.dialog_title_error),
                message, getString(R.string.no), getString(R.string.yes));
        dialog.setExtraContent(getString(extraResource));
        dialog.setListener(listener);
    }

    private void showCountDownDialog(String message, long millis, final int message_wait_resetPassword) {
        // Error dialog that cannot be dismissed until millis has passed. Its extra text counts the
        // seconds down.
        final MTSDialog countDownDialog = new MTSDialog(LoginActivity.this, R.layout.dialog_with_extra_text);
        countDownDialog.setCancelable(false);
        countDownDialog.showDialog1Button(getString(R.string.dialog_title_error),
                message, getString(R.string.ok));
        countDownDialog.setListener(new MTSDialog.Listener() {
            @Override
            public void onClicked(int which) {
                countDownDialog.dismiss();
            }
        });
        // Button 3 stays disabled and the dialog is not cancelable, so the user must wait out the
        // timer.
        countDownDialog.setButtonEnable(3, false);

        new CountDownTimer(millis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Truncated seconds. With a wait of 60, the first tick shows about 60 and later
                // ticks count down to 1. onFinish then shows 0 and enables the button.
                int second = (int) (millisUntilFinished / 1000);
                String content = String.format(getString(message_wait_resetPassword), BuildConfig.getInstance().MaxFailLogin_Waittime, second);
                countDownDialog.setExtraContent(content);
            }

            @Override
            public void onFinish() {
                String content_final = String.format(getString(message_wait_resetPassword), BuildConfig.getInstance().MaxFailLogin_Waittime, 0);
                countDownDialog.setExtraContent(content_final);
                countDownDialog.setButtonEnable(3, true);
            }
        }.start();
    }

    @Override
    public void onHideLoading() {
        // Restores the login label and re-enables the screen after a request ends or is cancelled.
        if (this.loginButton != null && this.rootView != null) {
            this.loginButton.setText(MTSHelper.getString(R.string.mts_login));
            Utils.controlViews(true, this.rootView);
        }
    }

    private void UpdateLanguageFlag() {
        // Ids 1 and 3 choose their flags; any other id shows the English flag.
        if (AppConfig.getInstance().getLangId() == 1) {
            language.setBackgroundResource(R.drawable.bg_flag_vn_state);
        }
        else if (AppConfig.getInstance().getLangId() == 3) {
            language.setBackgroundResource(R.drawable.bg_flag_ja_state);
        } else {
            language.setBackgroundResource(R.drawable.bg_flag_en_state);
        }
    }

    private void onShowPopup() {
        // Shows the frequently used account list in a focusable popup that closes on outside
        // touches. It is placed from point, so the chooser click must record point first.
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.broker_popup_list_account, null,false);
        ListView mListView = (ListView) popupView.findViewById(R.id.commentsListView);

        //get device size
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mDeviceHeight = size.y;

        //set content
        setSimpleList(mListView);

        Resources r = getResources();
        // Fixed 260 by 240 dp window. At density 2 that is 520 by 480 pixels.
        int popWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, r.getDisplayMetrics());
        int popHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, r.getDisplayMetrics());

        // Initialize the POPUP Window
        popWindow = new PopupWindow(popupView,
                popWidth, popHeight, true);
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.broker_popup_list_account_bg));
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);

        // Set the location of the WINDOW
        int xOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, r.getDisplayMetrics());
        // The same 24 dp offset is added to x and y, so the popup opens below and to the right of
        // the icon, 48 pixels each way at density 2.
        popWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, point.x + xOffset,
                point.y + xOffset);

        ImageView btnShowDelete = (ImageView) popupView.findViewById(R.id.btnShowDelete);
        btnShowDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adapter.setShowDelete();
            }
        });

    }

    private void setSimpleList(ListView commentsListView) {
        // Fills the list from storage. Tapping a row copies its id and password into the fields
        // and closes the popup.
        ArrayList<FrequentlyAccountDTO> lstData = getFrequentlyAccountList();
        adapter = new FrequentlyAccountAdapter(lstData, getLayoutInflater(), this);
        commentsListView.setAdapter(adapter);
        commentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Re-reads storage and indexes by row position, which relies on the stored order
                // matching the adapter's list.
                FrequentlyAccountDTO account = getFrequentlyAccountList().get(i);
                customerIdEdt.setText(account.customerID);
                customerIdEdt.setSelection(customerIdEdt.getText().length());
                passwordEdt.setText(account.password);
                popWindow.dismiss();
            }
        });
    }

    private ArrayList<FrequentlyAccountDTO> getFrequentlyAccountList() {
        // Returns the stored accounts as a new typed list, or an empty list when nothing is
        // stored.
        ArrayList<FrequentlyAccountDTO> lstFrequentlyAccount = new ArrayList<>();
        ArrayList<Object> listObjectFromLocal = frequentlyAccountList.getListObject(FREQUENTLY_ACCOUNT_LIST, FrequentlyAccountDTO.class);

        ArrayList<FrequentlyAccountDTO> listObjects = new ArrayList<>();
        if (listObjectFromLocal != null) {
            for (int i = 0; i < listObjectFromLocal.size(); i++) {
                listObjects.add((FrequentlyAccountDTO) listObjectFromLocal.get(i));
            }
        }
        return listObjects;
    }

    private void putToFrequentlyAccountList(FrequentlyAccountDTO account) {
        // Adds the account if its id is new, or moves it to the end with updated values if the
        // password or name changed. An identical entry is left alone. For example, storing A, B
        // and then A with a new password gives B, A.
        ArrayList<FrequentlyAccountDTO> accounts = getFrequentlyAccountList();
        boolean isExisted = false;
        boolean ispdateAccount = false;
        int index = 0;

        for (int i = 0; i < accounts.size(); i++) {
            FrequentlyAccountDTO accountDTO_Previous = accounts.get(i);
            if (account.customerID.equals(accountDTO_Previous.customerID)) {
                isExisted = true;
            }
            if (account.customerID.equals(accountDTO_Previous.customerID) &&
                    (!account.password.equals(accountDTO_Previous.password)
                            || !account.customerName.equals(accountDTO_Previous.customerName ))) {
                // With duplicate ids, the last changed match is the one replaced.
                ispdateAccount = true;
                index = i;
            }
        }

        if (ispdateAccount){
            accounts.remove(index);
            // The whole list is removed and written back, which keeps the stored order equal to
            // the list order.
            frequentlyAccountList.remove(FREQUENTLY_ACCOUNT_LIST);
            accounts.add(account);
            frequentlyAccountList.putListObject(FREQUENTLY_ACCOUNT_LIST, new ArrayList<Object>(accounts));
        }
        if (!isExisted) {
            frequentlyAccountList.remove(FREQUENTLY_ACCOUNT_LIST);
            accounts.add(account);
            frequentlyAccountList.putListObject(FREQUENTLY_ACCOUNT_LIST, new ArrayList<Object>(accounts));
        }
    }

    public void removeFrequentlyAccount(int position){
        // Deletes the account at position and rewrites the list. If the typed id matches any
        // stored account, the id field is reset to a fixed value and the password cleared.
        ArrayList<FrequentlyAccountDTO> accounts = getFrequentlyAccountList();
        for (int i = 0; i < accounts.size(); i++){
            if (customerIdEdt.getText().toString().trim().equals( accounts.get(i).customerID)){
                customerIdEdt.setText("001C");
                customerIdEdt.setSelection(customerIdEdt.getText().length());
                passwordEdt.setText("");
            }
        }
        accounts.remove(position);
        frequentlyAccountList.remove(FREQUENTLY_ACCOUNT_LIST);
        frequentlyAccountList.putListObject(FREQUENTLY_ACCOUNT_LIST, new ArrayList<Object>(accounts));
    }
    public void removeFrequentlyAccount(String username){
        // Removes every stored account with this id, skipping null entries, and always rewrites
        // the list.
        ArrayList<FrequentlyAccountDTO> accounts = getFrequentlyAccountList();
        Iterator<FrequentlyAccountDTO> iterator = accounts.iterator();
        while (iterator.hasNext()){
            FrequentlyAccountDTO dto = iterator.next();
            if (dto != null){
                if (dto.customerID.equals(username)){
                    iterator.remove();
                }
            }
        }
        frequentlyAccountList.remove(FREQUENTLY_ACCOUNT_LIST);
        frequentlyAccountList.putListObject(FREQUENTLY_ACCOUNT_LIST, new ArrayList<Object>(accounts));
    }

    public String hideContect(String cont) {
        int index = cont.indexOf("@");
        String end = "";
        if(index >= 0) {
            index = Math.max(0, index - 3);
            for(int i = 0; i < index; i++)
                end += "X";

            end = end + cont.substring(index,cont.length());
        } else {
            index = Math.max(0, cont.length() - 3);
            for(int i = 0; i < index; i++)
                end += "X";

            end = end + cont.substring(index,cont.length());
        }
        return end;
    }

    /**
     * Runs checkVersion, which also updates the eKYC endpoint and loads the video configuration.
     */
    @Override
    public void callWhenNetworkFine() {
        //Call get version app (get endpoint ekyc)
        checkVersion();
    }

    private void getVideoConfig() {
        // The request runs on an io thread and its result is delivered on the main thread. The
        // subscription is kept in compositeDisposable.
        compositeDisposable.add(
                EKYCServiceBuilder.INSTANCE.buildService().getVideoConfig(
                        "vi",
                        UUID.randomUUID().toString(),
                        "Android",
                        "6.1",
                        "VNPT-ANDROID",
                        "1.1.70",
                        "accessCode",
                        "bvsmobile").observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(new Consumer<GetVideoConfigResponse>() {
                    @Override
                    public void accept(GetVideoConfigResponse getVideoConfigResponse) throws Exception {
                        Log.e("QuocBao", "getVideoConfig success: " + getVideoConfigResponse.getSuccess());
                        // On success, the returned credentials are stored in the AppCode statics
                        // that processRegisterDevice reads.
                        if (getVideoConfigResponse.getSuccess()){
                            AppCode.TOKEN_ID_SDK = getVideoConfigResponse.getSdkTokenId();
                            AppCode.TOKEN_KEY_SDK = getVideoConfigResponse.getSdkTokenKey();
                            AppCode.CLIENT_ID = getVideoConfigResponse.getSdkClientId();
                            AppCode.CLIENT_SECRET = getVideoConfigResponse.getSdkClientSecret();
                            AppCode.TOKEN_ID_APP = getVideoConfigResponse.getAppTokenId();
                            AppCode.TOKEN_ID_APP_DEST = getVideoConfigResponse.getAppDestId();
                            String personName = "";
                            String personId = "";
                            // The person comes from the launch link's id parameter, split on
                            // underscores: id=P01_X gives person id P01 and name X. A missing
                            // link, a missing parameter or no underscore is swallowed and leaves
                            // the id empty.
                            Uri data = getIntent().getData();
                            try {
                                if (data != null) {
                                    String id = data.getQueryParameter("id");
                                    String idPart = id.split("_")[0];
                                    personName = id.split("_")[1];
                                    personId = idPart;
                                }
                            } catch (Exception ex) {

                            }
                            // Registration runs only when a person id was parsed.
                            if (personId.length() > 0){
                                processRegisterDevice(personId, personName);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("LoginActivity", "getVideoConfig failed: " + throwable.getMessage());
                    }
                })
        );
    }

    private void processRegisterDevice(String personRegisterId, String personRegisterName) {
        // Builds the call identity from the fields loaded earlier. The device id is "Android"
        // followed by the platform ANDROID_ID.
        AppCode.DEVICE_ID = "Android" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        AppCode.PERSON_ID = personRegisterId;
        AppCode.PERSON_NAME = personRegisterName;

        // The topic joins SDK token id, app token id, person id and device id with underscores, in
        // that order.
        AppCode.TOPIC_USING = AppCode.TOKEN_ID_SDK + "_" + AppCode.TOKEN_ID_APP + "_" + AppCode.PERSON_ID + "_" + AppCode.DEVICE_ID;

        handleErrorCall();

        // From here this activity receives call events; onDestroy removes it.
        CallHandlingObservable.getInstance().registerObserver(this);
        SharePref.getInstance().put("CALLING", false);

        String pkgName = getPackageName();
        // A local broadcast on the package-prefixed action runs registration again.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegisterDeviceReceiver,
                new IntentFilter(pkgName + ".call-register-device"));

        String[] permissionCheck = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // On API 23 and later, camera, microphone and fine location are requested together if any
        // one is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!com.telviren.video_call_sdk.utils.Utils.hasPermissions(this, permissionCheck[0])
            || !com.telviren.video_call_sdk.utils.Utils.hasPermissions(this, permissionCheck[1])
            || !com.telviren.video_call_sdk.utils.Utils.hasPermissions(this, permissionCheck[2])) {
                requestPermissions(permissionCheck, 1);
            }
        }
        // Registration is attempted at once, without waiting for the permission answer.
        processRegisterDevice();
    }

    private void handleErrorCall() {
        // Shows a toast for any ERROR_EXTRA result in the launch intent. A missing extras bundle
        // or a wrong type is swallowed.
        Intent intent = getIntent();
        try {
            ErrorResult errorResult = (ErrorResult) intent.getExtras().getSerializable("ERROR_EXTRA");
            if (errorResult != null) {
                showToast(errorResult.getErrorCode() + " " + errorResult.getMessage());
            }
        } catch (Exception ex) {

        }
    }

    private void processRegisterDevice() {
        // Returns without doing anything until a device token is stored. Otherwise it registers
        // the device with the values held in AppCode.
        String deviceToken = (String) SharePref.getInstance().get("DEVICE_TOKEN", String.class);
        if (FunctionUtils.isNullOrEmpty(deviceToken))
            return;

        AppCallbackListener appCallbackListener = new AppCallbackListener() {
            @Override
            public void onError(final String data) {
                // Results are toasted on the UI thread because the listener may be called from
                // another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, "\u0110\u0103ng k\u00fd video call thi\u1ebft b\u1ecb th\u1ea5t b\u1ea1i! " + data, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActivity.this, "\u0110\u0103ng k\u00fd video call thi\u1ebft b\u1ecb th\u00e0nh c\u00f4ng!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };

        RegisterDeviceParam registerDeviceParam = new RegisterDeviceParam();
        registerDeviceParam.setDeviceToken(deviceToken);
        registerDeviceParam.setIdgTokenId(AppCode.TOKEN_ID_SDK);
        registerDeviceParam.setAccess_token(AppCode.ACCESS_TOKEN_SDK);
        registerDeviceParam.setToken_key(AppCode.TOKEN_KEY_SDK);
        registerDeviceParam.setToken_id(AppCode.TOKEN_ID_SDK);
        registerDeviceParam.setTokenIdApp(AppCode.TOKEN_ID_APP);
        registerDeviceParam.setPersonIdApp(AppCode.PERSON_ID);

        registerDeviceParam.setPersonName(AppCode.PERSON_NAME);

        registerDeviceParam.setDeviceId(AppCode.DEVICE_ID);
        registerDeviceParam.setTopicUsing(AppCode.TOPIC_USING);
        registerDeviceParam.setConfigBank(AppCode.CONFIG_BANK);

        // Only fields marked with @Expose are written into the JSON.
        SDKUtils.registerDevice(this, new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(registerDeviceParam), appCallbackListener);
    }

    private void showToast(final String message) {
        // Posts to the UI thread, so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Retries device registration whenever the local broadcast arrives.
     */
    private BroadcastReceiver mRegisterDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            processRegisterDevice();
        }
    };

    @Override
    public void forceLogout(String msg, boolean isForceUpdate) {

    }

    @Override
    public void onCreateCall(String roomId) {
        // Shows the room id held in AppCode rather than the roomId argument.
        showToast("RoomID: " + AppCode.roomIdCall);
    }

    @Override
    public void onAcceptCall(String roomId) {
        // Each remaining call event logs and toasts the room id it receives.
        Log.d("Home activity", roomId);
        showToast("Callback AcceptCall: " + roomId);
    }

    @Override
    public void onRejectCall(String roomId) {
        Log.d("Home activity", roomId);
        showToast("Callback RejectCall: " + roomId);

    }

    @Override
    public void onEndCall(String roomId) {
        Log.d("Home activity", roomId);
        showToast("Callback EndCall: " + roomId);
    }

    @Override
    public void onTimeOut(String roomId) {
        Log.d("Home activity", roomId);
        showToast("Callback TimeOut: " + roomId);
    }
}
