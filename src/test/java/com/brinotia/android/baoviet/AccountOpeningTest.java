package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.copyOutput;
import static com.brinotia.android.baoviet.AppStartTest.awaitStartedActivity;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.screenshot;
import static com.brinotia.android.baoviet.AppStartTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.view.TextureView;
import android.view.ViewTreeObserver;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinotia.MTS.core.AccountRegisterActivity;
import com.brinotia.MTS.core.CompareFaceFragment;
import com.brinotia.MTS.core.DocTypeSelectionFragment;
import com.brinotia.MTS.core.KycSuccessFragment;
import com.brinotia.MTS.core.SetupKycAccountFragment;
import com.brinotia.MTS.core.VerifyRegisterInfomationFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.telviren.idg.sdk.activity.VnptOcrActivity;
import com.telviren.idg.sdk.activity.VnptPortraitActivity;
import com.brinotia.MTS.core.TargetSelectionFragment;
import com.brinotia.MTS.core.VerifyOtpFragment;
import com.telviren.video_call_sdk.call_handle_callback.CallHandlingObservable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * Opening an account by ID card, from the login screen's "Open an account" through the
 * registration screens against the stubs/ server. The OTP "sent by SMS" is read from the server's
 * output, where the server prints it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AccountOpeningTest.CameraPreview.class, AccountOpeningTest.OlderCamera.class}, qualifiers = "w360dp-h640dp-xxhdpi")
public class AccountOpeningTest {
    /**
     * The phone's part of a camera preview, which Robolectric leaves out: the preview's surface is
     * there once the view is laid out (its listener hears of it then), and the preview shows what
     * the camera films.
     */
    @Implements(TextureView.class)
    public static class CameraPreview extends ShadowTextureView {
        static volatile Bitmap filming;
        private SurfaceTexture texture;
        @RealObject
        private TextureView view;

        @Implementation
        protected boolean isAvailable() {
            return view.getWidth() > 0;
        }

        @Implementation
        protected void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (view.getWidth() > 0) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        listener.onSurfaceTextureAvailable(getSurfaceTexture(), view.getWidth(), view.getHeight());
                    }
                }
            });
        }

        @Implementation
        protected SurfaceTexture getSurfaceTexture() {
            if (texture == null) {
                texture = new SurfaceTexture(0);
            }
            return texture;
        }

        @Implementation
        protected Bitmap getBitmap(int width, int height) {
            return filming == null ? null : Bitmap.createScaledBitmap(filming, width, height, true);
        }
    }

    /**
     * The phone's older camera API: it can preview at 1280x720 as well as its first 640x480, and
     * like a phone's camera it takes a new preview size only while no preview runs.
     */
    @Implements(Camera.class)
    public static class OlderCamera extends ShadowCamera {
        private String previewSize;

        @Implementation
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            parameters.set("preview-size-values", "640x480,1280x720");
            return parameters;
        }

        @Implementation
        protected void startPreview() {
            super.startPreview();
            previewSize = getParameters().get("preview-size");
        }

        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            if (isPreviewing() && !parameters.get("preview-size").equals(previewSize)) {
                throw new RuntimeException("setParameters failed");
            }
            super.setParameters(parameters);
        }
    }

    private StubServer server;
    private PrintStream savedOut;
    private ByteArrayOutputStream serverOutput;

    @Before
    public void startServer() throws Exception {
        savedOut = System.out;
        serverOutput = copyOutput(savedOut);
        server = StubServer.start(StubServer.DEFAULT_PORT);
        // The phone: a back and a front camera, which the app may use.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        int[] facings = {CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT};
        for (int id = 0; id < facings.length; id++) {
            CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(camera).set(CameraCharacteristics.LENS_FACING, facings[id]);
            shadowOf(camera).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
            shadowOf(camera).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
            shadowOf(app.getSystemService(CameraManager.class)).addCamera(String.valueOf(id), camera);
        }
    }

    @After
    public void stopServer() {
        server.stop();
        System.setOut(savedOut);
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); ) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            runFor(100);
        }
    }

    /** Whether a dialog shown so far says the text. */
    private static boolean shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (AppStartTest.showsText(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    /** On the details step: the first bank of the list, account number 0071000123456, the terms ticked. */
    private static void fillTheDetailsStep(AccountRegisterActivity activity) throws InterruptedException {
        await("the details step", () -> step(activity) instanceof VerifyRegisterInfomationFragment);
        RecyclerView banks = activity.findViewById(R.id.rvBankList);
        await("the bank row", () -> banks.getChildCount() > 0);
        View row = banks.getChildAt(0);
        runFor(1000);
        row.findViewById(R.id.bankEdittext).requestFocus();
        await("the bank list", () -> activity.getSupportFragmentManager().findFragmentByTag("abc") != null
                && ((RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("abc").requireView()
                        .findViewById(R.id.bankRecyclerview)).getChildCount() > 0);
        ((RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("abc").requireView()
                .findViewById(R.id.bankRecyclerview)).getChildAt(0)
                .findViewById(R.id.simpleRecyclerviewitemLayout).performClick();
        ((EditText) row.findViewById(R.id.accountnumberEdittext)).setText("0071000123456");
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(true);
    }

    private static Fragment step(AccountRegisterActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.accountRegisterConstrainlayout);
    }

    private String smsCode() {
        synchronized (serverOutput) {
            Matcher m = Pattern.compile("registration code is (\\d{6})").matcher(serverOutput.toString());
            String code = null;
            while (m.find()) {
                code = m.group(1);
            }
            return code;
        }
    }

    private Activity login;
    private Intent register;
    private ActivityController<AccountRegisterActivity> registerScreen;
    private AccountRegisterActivity activity;
    private Intent portrait;

    /** From the login screen's "Open an account" through the contact details and the OTP to the target step. */
    private void toTheTargetStep() throws Exception {
        login = startApp();
        login.findViewById(R.id.btn_register).performClick();
        register = awaitStartedActivity(login, 5000);
        assertNotNull("Open an account started nothing", register);
        assertEquals(AccountRegisterActivity.class.getName(), register.getComponent().getClassName());
        registerScreen = Robolectric.buildActivity(AccountRegisterActivity.class, register).setup();
        activity = registerScreen.get();

        // Contact details and trade location.
        Spinner locations = activity.findViewById(R.id.locationSpinner);
        await("trade locations", () -> locations.getAdapter() != null && locations.getAdapter().getCount() > 0);
        ((EditText) activity.findViewById(R.id.etPhoneNumber)).setText("0911222333");
        // An e-mail address without its domain's end is refused, then the right one goes on.
        for (String email : new String[]{"new.customer@mail", "new.customer@mail.example"}) {
            ((EditText) activity.findViewById(R.id.etEmail)).setText(email);
            screenshot(activity.getWindow().getDecorView(), "ekyc-1-contact");
            activity.findViewById(R.id.btnNext).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
            runFor(1000);
        }
        assertTrue("no word on the invalid e-mail", shown("The e-mail address new.customer@mail is not valid."));

        // OTP.
        await("the OTP step", () -> step(activity) instanceof VerifyOtpFragment && smsCode() != null);
        String code = smsCode();
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        for (String otp : new String[]{wrong, code}) {
            ((EditText) activity.findViewById(R.id.codeOTPPinview)).setText(otp);
            screenshot(activity.getWindow().getDecorView(), "ekyc-2-otp");
            activity.findViewById(R.id.btnNext).performClick();
            runFor(1000);
        }
        assertTrue("no word on the wrong code", shown("The verification code is not correct."));
        await("the target step", () -> step(activity) instanceof TargetSelectionFragment);
    }

    /** From the login screen's "Open an account" through the card to the face step's camera. */
    private VnptPortraitActivity toTheFaceCamera() throws Exception {
        toTheTargetStep();

        // Target: the stock trading account.
        RecyclerView targets = activity.findViewById(R.id.rvTarget);
        await("enrollment types", () -> targets.getAdapter() != null && targets.getChildCount() > 0);
        ((CheckBox) targets.getChildAt(0).findViewById(R.id.cbType)).setChecked(true);
        screenshot(activity.getWindow().getDecorView(), "ekyc-3-target");
        activity.findViewById(R.id.btnNext).performClick();

        // Document type: citizen card, then the card capture screen of the identity SDK.
        await("the document type step", () -> step(activity) instanceof DocTypeSelectionFragment);
        ((CheckBox) activity.findViewById(R.id.cbType1)).setChecked(true);
        screenshot(activity.getWindow().getDecorView(), "ekyc-4-doctype");
        activity.findViewById(R.id.btnNext).performClick();
        Intent capture = awaitStartedActivity(activity, 5000);
        assertNotNull("no card capture screen", capture);
        assertEquals(VnptOcrActivity.class.getName(), capture.getComponent().getClassName());
        VnptOcrActivity ocr = Robolectric.buildActivity(VnptOcrActivity.class, capture).setup().get();
        runFor(500);
        screenshot(ocr.getWindow().getDecorView(), "ekyc-5-card-help");
        ocr.findViewById(R.id.btnUnderstand).performClick();
        runFor(1500);
        for (int side = 0; side < 2; side++) {
            CameraPreview.filming = card(side == 0 ? Color.rgb(40, 90, 170) : Color.rgb(60, 140, 80));
            screenshot(ocr.getWindow().getDecorView(), "ekyc-6-card-" + side);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            ocr.findViewById(R.id.btnCapture).performClick();
            await("the photo of side " + side, () -> ocr.findViewById(R.id.btnNext).isShown());
            screenshot(ocr.getWindow().getDecorView(), "ekyc-6-card-" + side + "-taken");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));   // one tap a second
            ocr.findViewById(R.id.btnNext).performClick();
            runFor(1500);
        }
        await("the card read", ocr::isFinishing);
        shadowOf(activity).receiveResult(capture, shadowOf(ocr).getResultCode(), shadowOf(ocr).getResultIntent());

        // Face compare: the portrait screen of the SDK, the same way.
        await("the face step", () -> step(activity) instanceof CompareFaceFragment);
        screenshot(activity.getWindow().getDecorView(), "ekyc-5-face");
        activity.findViewById(R.id.btnNext).performClick();
        portrait = awaitStartedActivity(activity, 5000);
        assertNotNull("no portrait screen", portrait);
        assertEquals(VnptPortraitActivity.class.getName(), portrait.getComponent().getClassName());
        VnptPortraitActivity sdk = Robolectric.buildActivity(VnptPortraitActivity.class, portrait).setup().get();
        runFor(500);
        screenshot(sdk.getWindow().getDecorView(), "ekyc-5-face-help");
        sdk.findViewById(R.id.btnUnderstand).performClick();
        runFor(1500);
        CameraPreview.filming = face();
        return sdk;
    }

    @Test
    public void opensAnAccountByIdCard() throws Exception {
        VnptPortraitActivity sdk = toTheFaceCamera();
        screenshot(sdk.getWindow().getDecorView(), "ekyc-5-face-camera");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        sdk.findViewById(R.id.btnCapture).performClick();
        await("the portrait", () -> sdk.findViewById(R.id.btnNext).isShown());
        screenshot(sdk.getWindow().getDecorView(), "ekyc-5-face-taken");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        sdk.findViewById(R.id.btnNext).performClick();
        await("the face checks", sdk::isFinishing);
        shadowOf(activity).receiveResult(portrait, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());

        // Login name (place prefix + 5 digits), password and order PIN.
        await("the account step", () -> step(activity) instanceof SetupKycAccountFragment);
        screenshot(activity.getWindow().getDecorView(), "ekyc-6-account-empty");
        int[] boxes = {R.id.etAcc2, R.id.etAcc3, R.id.etAcc4, R.id.etAcc5, R.id.etAcc6};
        for (int box : boxes) {
            ((EditText) activity.findViewById(box)).setText("7");
        }
        ((EditText) activity.findViewById(R.id.etPassword)).setText("Abc123");
        ((EditText) activity.findViewById(R.id.etRetypePassword)).setText("Abc123");
        ((EditText) activity.findViewById(R.id.etPIN)).setText("246810");
        ((EditText) activity.findViewById(R.id.etRetypePIN)).setText("246810");
        runFor(1000);
        screenshot(activity.getWindow().getDecorView(), "ekyc-6-account");
        activity.findViewById(R.id.btnNext).performClick();

        // The card's details, a bank account, the terms; submit.
        fillTheDetailsStep(activity);
        screenshot(activity.getWindow().getDecorView(), "ekyc-7-details");
        assertTrue("the phone number of the first step is missing",
                AppStartTest.showsText(activity.getWindow().getDecorView(), "0911222333"));
        activity.findViewById(R.id.btnNext).performClick();
        await("the success step", () -> step(activity) instanceof KycSuccessFragment);
        screenshot(activity.getWindow().getDecorView(), "ekyc-8-done");

        // Done: the login screen gets the new login name back; the new account logs in there.
        activity.findViewById(R.id.btnNext).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        shadowOf(login).receiveResult(register, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        EditText customerId = login.findViewById(R.id.activity_startup_tf_customer_id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await("the login name on the login screen", () -> customerId.getText().toString().equals("001C077777"));
        ((EditText) login.findViewById(R.id.activity_startup_tf_password)).setText("Abc123");
        login.findViewById(R.id.btnLogin).performClick();
        Intent main = awaitStartedActivity(login, 20000);
        assertNotNull("the new account did not log in", main);
        assertEquals(MTSMainActivity.class.getName(), main.getComponent().getClassName());

        // The registration screen is gone: a later call event no longer reaches it.
        registerScreen.pause().stop().destroy();
        CallHandlingObservable.getInstance().notifyObservers("FINISHED", "room-after-close");
        runFor(500);
        assertFalse("the closed registration screen still hears call events", ShadowToast.showedToast("Callback EndCall: room-after-close"));
    }

    /** The account types could not be fetched: Next asks for a type instead of crashing. */
    @Test
    public void nextWithoutTheAccountTypesAsksForOne() throws Exception {
        server.context("/ekyc/enrollment/check/enrollmentTypes", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        toTheTargetStep();
        runFor(1000);
        activity.findViewById(R.id.btnNext).performClick();
        assertTrue("no word on the missing choice", shown(activity.getString(R.string.ekyc_choose_target_desctiption)));
    }

    /** A phone whose cameras report the LEGACY level: the face is taken through the older camera API. */
    @Test
    public void takesTheFaceOnALegacyCamera() throws Exception {
        CameraManager cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        for (String id : cameras.getCameraIdList()) {
            shadowOf(cameras.getCameraCharacteristics(id)).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                    CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
        }
        // The same two cameras as the older API lists them
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
        }
        VnptPortraitActivity sdk = toTheFaceCamera();
        screenshot(sdk.getWindow().getDecorView(), "ekyc-legacy-face-camera");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        sdk.findViewById(R.id.btnCapture).performClick();
        await("the portrait", () -> sdk.findViewById(R.id.btnNext).isShown());
        screenshot(sdk.getWindow().getDecorView(), "ekyc-legacy-face-taken");
    }

    /** Through the face and the account step (login name of 8s) to the details step. */
    private void toTheDetailsStep() throws Exception {
        VnptPortraitActivity sdk = toTheFaceCamera();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        sdk.findViewById(R.id.btnCapture).performClick();
        await("the portrait", () -> sdk.findViewById(R.id.btnNext).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        sdk.findViewById(R.id.btnNext).performClick();
        await("the face checks", sdk::isFinishing);
        shadowOf(activity).receiveResult(portrait, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        await("the account step", () -> step(activity) instanceof SetupKycAccountFragment);
        for (int box : new int[]{R.id.etAcc2, R.id.etAcc3, R.id.etAcc4, R.id.etAcc5, R.id.etAcc6}) {
            ((EditText) activity.findViewById(box)).setText("8");
        }
        for (int box : new int[]{R.id.etPassword, R.id.etRetypePassword}) {
            ((EditText) activity.findViewById(box)).setText("Abc123");
        }
        for (int box : new int[]{R.id.etPIN, R.id.etRetypePIN}) {
            ((EditText) activity.findViewById(box)).setText("246810");
        }
        runFor(1000);
        activity.findViewById(R.id.btnNext).performClick();
    }

    /** The server refuses the details (the contact address was left empty): Next can be tapped again. */
    @Test
    public void submitsAgainAfterTheDetailsAreRefused() throws Exception {
        toTheDetailsStep();
        fillTheDetailsStep(activity);
        EditText address = activity.findViewById(R.id.etAddress);
        String read = address.getText().toString();
        address.setText("");
        View next = activity.findViewById(R.id.btnNext);
        next.performClick();
        await("the refusal", () -> shown("Please enter your contact address."));
        assertTrue("Next stays greyed out after the refusal", next.isEnabled());
        address.setText(read);
        next.performClick();
        await("the success step", () -> step(activity) instanceof KycSuccessFragment);
    }

    /** The phone turns while the bank list is open: the screen comes back without the list, instead of crashing. */
    @Test
    public void turnsWithTheBankListOpen() throws Exception {
        toTheDetailsStep();
        await("the details step", () -> step(activity) instanceof VerifyRegisterInfomationFragment);
        RecyclerView banks = activity.findViewById(R.id.rvBankList);
        await("the bank row", () -> banks.getChildCount() > 0);
        runFor(1000);
        banks.getChildAt(0).findViewById(R.id.bankEdittext).requestFocus();
        await("the bank list", () -> activity.getSupportFragmentManager().findFragmentByTag("abc") != null);
        activity = registerScreen.recreate().get();
        runFor(1000);
        assertNull("the bank list came back with no field to fill", activity.getSupportFragmentManager().findFragmentByTag("abc"));
    }

    /** An ID card held in the middle of the camera's view. */
    private static Bitmap card(int color) {
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawRoundRect(90, 420, 990, 1060, 30, 30, paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(150, 520, 420, 960, paint);
        paint.setTextSize(48);
        canvas.drawText("CAN CUOC CONG DAN", 470, 580, paint);
        canvas.drawText("001099012345", 470, 700, paint);
        return bitmap;
    }

    /** A face in front of the phone's front camera. */
    private static Bitmap face() {
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.LTGRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(230, 190, 160));
        canvas.drawOval(290, 500, 790, 1150, paint);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(440, 760, 30, paint);
        canvas.drawCircle(640, 760, 30, paint);
        canvas.drawRect(460, 980, 620, 1000, paint);
        return bitmap;
    }
}
