package app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppConfig;
import app.common.ServerUrls;
import app.common.Utils;
import app.ekyc.capture.CameraFragment;
import app.ekyc.capture.DialogPresenter;
import app.ekyc.capture.EkycValidationFragment;
import app.ekyc.capture.FlowHelper;
import app.ekyc.capture.FrontCaptureFragment;
import app.ekyc.capture.HelpPortraitFragment;
import app.ekyc.capture.PortraitFragment;
import app.ekyc.capture.HelpCardFragment;
import app.ekyc.capture.QrScanFragment;
import app.ekyc.capture.RearCaptureFragment;
import app.ekyc.capture.ResultFragment;
import app.ekyc.capture.ResultFragment2;
import app.ekyc.capture.ResultStore;
import app.ekyc.capture.BaseFragment;
import app.ekyc.ui.ApiClient;
import app.ekyc.ui.CaptureFragment;
import app.ekyc.ui.GuideOvalFragment;
import app.ekyc.ui.HelpOvalFragment;
import app.ekyc.ui.HelpVideoFragment;
import app.ekyc.ui.PortraitOvalFragment;
import app.network.IdgApiClient;
import app.storage.ImageStore;

import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.model.CustomerInformation;
import com.telviren.idg.sdk.utils.SDKEnum;

import java.util.Locale;

/**
 * Base for the eKYC capture screens. Subclasses supply the layout and build their views; onCreate
 * copies the launch Intent extras into static AppConfig and ServerUrls fields, which later
 * screens read.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public ApiClient apiClient;

    public FrontCaptureFragment frontCaptureFragment;
    public HelpCardFragment helpCardFragment;
    public PortraitFragment portraitFragment;

    public HelpOvalFragment helpOvalFragment;

    public GuideOvalFragment guideOvalFragment;

    public HelpPortraitFragment helpPortraitFragment;
    public HelpVideoFragment helpVideoFragment;

    public ResultFragment resultFragment;

    public static int[] cropFrame = new int[4];
    public static double[] cropParams = new double[2];

    public RearCaptureFragment rearCaptureFragment;
    public PortraitOvalFragment portraitOvalFragment;
    public CaptureFragment captureFragment;



    public ResultFragment2 resultInfoFragment;
    public QrScanFragment qrScanFragment;

    public FlowHelper camera1Fragment;

    public EkycValidationFragment validationFragment;
    public CameraFragment camera2Fragment;
    public ResultStore selectDocumentFragment;
    public DialogPresenter qrResultFragment;

    public AlertDialog loadingDialog;

    /**
     * The CustomerInformation instance is created and dropped at once, so only its constructor's
     * side effects count.
     */
    public BaseActivity() {
        new CustomerInformation();
    }

    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image store is initialized before any view or fragment is created, so fragments
        // built in setupViews can rely on it.
        ImageStore.initialize();

        setContentView(getLayoutResId());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Every extra has a default or a null check, so a launch without extras still runs,
        // although string settings keep whatever an earlier launch left in the static fields.
        Intent data = getIntent();
        if (data != null) {
            AppConfig.documentType = data.getIntExtra("DOCUMENT_TYPE", SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue());
            String access_token = data.getStringExtra("ACCESS_TOKEN");
            // A missing extra leaves the previous static value, because these fields live beyond
            // one activity instance.
            if (access_token != null) {
                AppConfig.accessToken = access_token;
            }
            String token_id = data.getStringExtra("TOKEN_ID");
            if (token_id != null) {
                AppConfig.tokenId = token_id;
            }
            String token_key = data.getStringExtra("TOKEN_KEY");
            if (token_key != null) {
                AppConfig.tokenKey = token_key;
            }
            AppConfig.showResult = data.getBooleanExtra("SHOW_RESULT", false);
            AppConfig.cameraType = data.getIntExtra("CAMERA_FOR_PORTRAIT", SDKEnum.CameraTypeEnum.FRONT.getValue());
            AppConfig.callAddFace = data.getBooleanExtra("CALL_ADD_FACE", false);
            String titleSelect = data.getStringExtra("TITLE_SELECT");
            // Empty titles are ignored as well as null ones, so the default text is kept.
            if (titleSelect != null && !titleSelect.isEmpty()) {
                AppConfig.titleSelect = titleSelect;
            }
            String subtitleSelect = data.getStringExtra("SUBTITLE_SELECT");
            if (subtitleSelect != null && !subtitleSelect.isEmpty()) {
                AppConfig.subtitleSelect = subtitleSelect;
            }
            AppConfig.sdkVersionType = data.getIntExtra("VERSION_SDK", SDKEnum.VersionSDKEnum.STANDARD.getValue());
            // The version extra sets the precondition flag first (STANDARD gives false, ADVANCED
            // gives true, any other value leaves it unchanged). SHOW_VALIDATION can then only turn
            // it on, never off.
            if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                AppConfig.IS_CHECK_PRECONDITION = false;
            } else if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                AppConfig.IS_CHECK_PRECONDITION = true;
            }
            boolean checkPrecondition = data.getBooleanExtra("SHOW_VALIDATION", false);
            if (checkPrecondition) {
                AppConfig.IS_CHECK_PRECONDITION = true;
            }
            AppConfig.DOWN_SIZE_IMAGE = data.getBooleanExtra("DOWN_SIZE_IMAGE", false);
            AppConfig.VERSION_MULTI_FACE = data.getIntExtra("VERSION_MULTI_FACE", SDKEnum.MultiFaceAuthenEnum.THREE_ANGLES.getValue());
            AppConfig.TRACKING_FACE = data.getBooleanExtra("TRACKING_FACE", true);
            AppConfig.selectDocument = data.getBooleanExtra("SELECT_DOCUMENT", false);
            AppConfig.showSwitch = data.getBooleanExtra("SHOW_SWITCH", false);
            AppConfig.verifyFaceFlow = data.getBooleanExtra("VERIFY_FACE_FLOW", false);
            AppConfig.addFaceFlow = data.getBooleanExtra("ADD_FACE_FLOW", false);
            String challengeCode = data.getStringExtra("CHALLENGE_CODE");
            if (challengeCode != null) {
                AppConfig.challengeCode = challengeCode;
            }
            // VERIFY_ID and ID_TYPE are read only in the verify-face flow. Outside it, earlier
            // values stay as they were.
            if (AppConfig.verifyFaceFlow) {
                String verifyId = data.getStringExtra("VERIFY_ID");
                if (verifyId != null) {
                    AppConfig.verifyId = verifyId;
                }
                String idType = data.getStringExtra("ID_TYPE");
                if (idType != null && !idType.isEmpty()) {
                    AppConfig.idType = idType;
                }
            }

            // The add-face flow always forces this flag on, whatever CALL_ADD_FACE said, so this
            // block must stay after that extra is read.
            if (AppConfig.addFaceFlow) {
                AppConfig.callAddFace = true;
            }

            AppConfig.compareFlow = data.getBooleanExtra("COMPARE_FLOW", false);
            String hashImage_compare = data.getStringExtra("HASH_IMAGE_COMPARE");
            boolean emptyStringImage = Utils.isEmptyString(hashImage_compare);
            // Unlike most strings here, this one is reset to "" when it is missing, so a compare
            // image from an earlier launch does not carry over.
            if (!emptyStringImage) {
                AppConfig.hashImageCompare = hashImage_compare;
            } else {
                AppConfig.hashImageCompare = "";
            }

            AppConfig.livenessStandard = data.getBooleanExtra("LIVENESS_STANDARD", false);
            AppConfig.livenessAdvanced = data.getBooleanExtra("LIVENESS_ADVANCED", false);
            AppConfig.livenessEnabled = data.getBooleanExtra("LIVENESS_FACE", false);
            // This ORs the three liveness extras into one flag. For example,
            // LIVENESS_STANDARD=true with the other two false still gives true.
            AppConfig.livenessEnabled = AppConfig.livenessStandard || AppConfig.livenessAdvanced || AppConfig.livenessEnabled;

            String addFaceTitle = data.getStringExtra("ADD_FACE_TITLE");
            if (!Utils.isEmptyString(addFaceTitle)) {
                AppConfig.ADD_FACE_TITLE = addFaceTitle;
            }
            AppConfig.useDifferentServer = data.getBooleanExtra("USE_DIFFERENT_SERVER", false);
            // The custom URLs are replaced only when this flag is on. Each missing URL becomes ""
            // rather than null, so a later use does not dereference null.
            if (AppConfig.useDifferentServer) {
                String uploadImageUrl = data.getStringExtra("URL_UPLOAD_IMAGE");
                ServerUrls.uploadImageUrl = uploadImageUrl != null ? uploadImageUrl : "";
                String ocrUrl = data.getStringExtra("URL_OCR");
                ServerUrls.ocrUrl = ocrUrl != null ? ocrUrl : "";
                String compareUrl = data.getStringExtra("URL_COMPARE");
                ServerUrls.compareUrl = compareUrl != null ? compareUrl : "";
                String livenessUrl = data.getStringExtra("URL_LIVENESS");
                ServerUrls.livenessUrl = livenessUrl != null ? livenessUrl : "";
                String addFaceUrl = data.getStringExtra("URL_ADD_FACE");
                ServerUrls.addFaceUrl = addFaceUrl != null ? addFaceUrl : "";
                String maskedUrl = data.getStringExtra("URL_CHECK_MASKED_FACE");
                ServerUrls.checkMaskedFaceUrl = maskedUrl != null ? maskedUrl : "";
                String livenessCardUrl = data.getStringExtra("URL_LIVENESS_CARD");
                ServerUrls.livenessCardUrl = livenessCardUrl != null ? livenessCardUrl : "";
                // URL_MAPPING_ADDRESS is read but not stored.
                data.getStringExtra("URL_MAPPING_ADDRESS");
                String ocrFrontUrl = data.getStringExtra("URL_OCR_FRONT");
                ServerUrls.ocrFrontUrl = ocrFrontUrl != null ? ocrFrontUrl : "";
                String verifyFaceUrl = data.getStringExtra("URL_VERIFY_FACE");
                ServerUrls.verifyFaceUrl = verifyFaceUrl != null ? verifyFaceUrl : "";
            }

            AppConfig.checkMaskedFace = data.getBooleanExtra("CHECK_MASKED_FACE", false);
            AppConfig.checkLivenessCard = data.getBooleanExtra("CHECK_LIVENESS_CARD", false);
            // This is set from the device's Camera2 support, not from any extra.
            AppConfig.cameraApi = (Utils.isSupportCamera2API() ? SDKEnum.CameraEnum.CAMERA2 : SDKEnum.CameraEnum.CAMERA1).getValue();
            AppConfig.showDialogSupport = data.getBooleanExtra("SHOW_DIALOG_SUPPORT", true);
            AppConfig.hideTradeMark = data.getBooleanExtra("HIDE_TRADE_MARK", false);
            AppConfig.customColorEnabled = data.getBooleanExtra("CHANGE_THEME", false);

            String positionIconBack = data.getStringExtra("POSITION_ICON_BACK");
            // A null or empty position falls back to "right".
            AppConfig.positionIconBack = Utils.isEmptyString(positionIconBack) ? "right" : positionIconBack;
            AppConfig.enableGotIt = data.getBooleanExtra("ENABLE_GOT_IT", false);

            String guidePortraitPro = data.getStringExtra("GUIDE_PORTRAIT_PRO");
            String logId = data.getStringExtra("LOGO");

            AppConfig.CHANGE_LANGUAGE_IN_SDK = data.getBooleanExtra("CHANGE_LANGUAGE_IN_SDK", false);
            String language = data.getStringExtra("LANGUAGE");
            int changeColor = data.getIntExtra("CHANGE_COLOR", 0);
            int changeTextColor = data.getIntExtra("CHANGE_TEXT_COLOR", 0);
            int changeColorHelp = data.getIntExtra("CHANGE_COLOR_HELP", 0);
            // The current static values are the defaults. Width and height are stored back into
            // the same fields, so without the extras they stay unchanged.
            int iconWidth = data.getIntExtra("WIDTH_LOGO", AppConfig.logoWidth);
            int iconHeight = data.getIntExtra("HEIGHT_LOGO", AppConfig.logoHeight);

            if (!Utils.isEmptyString(guidePortraitPro)) {
                AppConfig.GUIDE_PORTRAIT_PRO = guidePortraitPro;
            }
            if (!Utils.isEmptyString(logId)) {
                AppConfig.logo = logId;
            }
            AppConfig.buttonColor = changeColor;
            AppConfig.textColor = changeTextColor;
            AppConfig.helpColor = changeColorHelp;
            AppConfig.logoWidth = iconWidth;
            AppConfig.logoHeight = iconHeight;

            if (!Utils.isEmptyString(language)) {
                AppConfig.languageCode = language;
            }

            AppConfig.validatePostcode = data.getBooleanExtra("VALIDATE_POSTCODE", false);
            String unitAddFace = data.getStringExtra("UNIT_ADD_FACE");
            if (!Utils.isEmptyString(unitAddFace)) {
                AppConfig.unitAddFace = unitAddFace;
            }
            AppConfig.isTestAuto = data.getBooleanExtra("IS_TEST_AUTO", false);
            if (AppConfig.isTestAuto) {
                String frontHash = data.getStringExtra("HASH_FRONT_AUTO");
                AppConfig.frontHashData = frontHash != null ? frontHash : "";
                String rearHash = data.getStringExtra("HASH_REAR_AUTO");
                AppConfig.rearHashData = rearHash != null ? rearHash : "";
                String portraitHash = data.getStringExtra("HASH_PORTRAIT_AUTO");
                AppConfig.portraitHashData = portraitHash != null ? portraitHash : "";
            }
            AppConfig.enableScanQrCcgc = data.getIntExtra("ENABLE_SCAN_QR_CCGC", 0);
            AppConfig.typeIdentity = data.getIntExtra("TYPE_IDENTITY", 0);
            String baseUrl = data.getStringExtra("CHANGE_BASE_URL");
            if (!Utils.isEmptyString(baseUrl)) {
                IdgApiClient.BASE_URL = baseUrl;
            }
            AppConfig.onlyCheckLiveness = data.getBooleanExtra("ONLY_CHECK_LIVENESS", false);
        }

        // This sits outside the Intent block and uses the language stored from any launch. The
        // locale is applied to the base context's resources before setupViews, so views inflated
        // after this use the chosen language.
        if (AppConfig.CHANGE_LANGUAGE_IN_SDK) {
            String languageCode = AppConfig.languageCode;
            Locale locale = new Locale(languageCode);
            Configuration config = new Configuration();

            // Configuration.setLocale exists only from API 17. Older versions assign the public
            // locale field.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }

            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        AppConfig.androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Update the navigation bar color
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorEkycNavigationBar));
        }
        // The static frame array is reallocated on every create, so counts from an earlier screen
        // are cleared.
        cropFrame = new int[4];
        // The UI state is reset before setupViews so fragments begin from INIT.
        BaseFragment.uiFragmentState = SDKEnum.UIFragmentEnum.INIT.getValue();

        setupViews();
        // The log reports this value as an emulator check. A failure is only printed and does not
        // stop the activity from starting.
        try {
            AppConfig.isEmulator = Utils.isEmulator();
            Log.d("IDG_BaseActivity", "Running on emulator --> " + AppConfig.isEmulator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The builder is made on the calling thread, while the dialog is created and shown on the UI
     * thread. One dialog instance is reused after the first call, and later builders are dropped.
     */
    public void showLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ekyc_loading, null);
        builder.setView(view);
        builder.setCancelable(false);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = builder.create();
                    loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                }
                loadingDialog.show();
            }
        });
    }

    /**
     * Safe to call before any show. Nothing happens while the dialog is still null.
     */
    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public abstract void setupViews();



}
