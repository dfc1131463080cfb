/*
 * Runs a face-capture session and returns its outcome to the calling activity as Intent extras.
 * setupViews reads the customer record from the intent and turns AppConfig flags into pass flags
 * on customerInfo. It builds the camera and UI fragments for the STANDARD or ADVANCED variant and
 * starts one background HandlerThread. When a capture arrives through onPortraitCaptured or
 * onResult, upload, mask, liveness, compare, registration and face verification jobs are posted to
 * that thread in order, so each job sees the fields written by earlier ones. The result strings,
 * timedOut and the customerInfo flags are shared between those jobs and finishWithResult, which
 * runs on the UI thread. Touch, network, sensor and lifecycle events are appended to
 * AppConfig.eventLog throughout, and onPause writes that log to a private file.
 */
package com.telviren.idg.sdk.activity;

import ai.icenter.face3d.native_lib.Utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.activity.BaseActivity;
import app.activity.PortraitCloseRunnable;
import app.activity.PortraitCompareToken;
import app.activity.PortraitExitRunnable;
import app.activity.PortraitFinishRunnable;
import app.activity.PortraitLivenessCallback;
import app.activity.PortraitLivenessToken;
import app.activity.PortraitMaskedToken;
import app.ekyc.capture.BaseFragment;
import app.ekyc.capture.CameraFragment;
import app.ekyc.capture.FlowHelper;
import app.ekyc.capture.HelpPortraitFragment;
import app.ekyc.capture.PortraitFragment;
import app.callbacks.CameraEventListener;
import app.callbacks.GuideNextListener;
import app.ekyc.ui.ApiClient;
import app.ekyc.ui.CaptureFragment;
import app.ekyc.ui.HelpVideoFragment;
import app.ekyc.ui.PortraitOvalFragment;
import app.callbacks.CaptureListener;
import app.callbacks.DataCallback;
import app.callbacks.MessageCallback;
import app.common.AppConfig;
import app.common.DialogUtils;
import app.common.ViewUtils;
import app.network.IdgApiClient;
import app.storage.ImageStore;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.CompareFaceObject;
import com.telviren.idg.sdk.model.CustomerInformation;
import com.telviren.idg.sdk.model.LivenessResult;
import com.telviren.idg.sdk.model.MaskedObject;
import com.telviren.idg.sdk.utils.SDKEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * The activity is set as the listener on every fragment it creates in setupFragments and
 * restartCamera, so the callback methods below are how those fragments move the session forward.
 */
public class VnptPortraitActivity extends BaseActivity implements PortraitFragment.PortraitCallback,
        CameraEventListener, GuideNextListener, CaptureListener, DataCallback, MessageCallback, HelpVideoFragment.SkipListener {
    public FrameLayout uiContainerLayout;
    public FragmentManager fragmentManager;

    /**
     * Only the camera permission is handled; permissions[0] is what setupViews checks and
     * requestCameraPermission asks for.
     */
    public String[] permissions = {Manifest.permission.CAMERA};

    /**
     * Raw response strings from the server calls, returned unparsed by finishWithResult; a call
     * that never ran or threw leaves its string empty.
     */
    public String encodeResult = "";
    public String compareResult = "";
    public String livenessResult = "";

    /**
     * Set by any job that catches an InterruptedIOException; while it is true, later network calls
     * in the same session are skipped. finishWithResult reports it as a timeout and then clears
     * it.
     */
    public boolean timedOut = false;

    public String registerResult = "";
    /**
     * One worker thread, so Runnables posted to backgroundHandler run one at a time in posting
     * order; both are created in setupViews and dropped in onDestroy.
     */
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    /**
     * Holds the mask, liveness and compare pass flags that gate registerFace; it is replaced
     * wholesale when the intent carries CUSTOMER_INFO JSON.
     */
    public CustomerInformation customerInfo = new CustomerInformation();
    /**
     * Filled by saveFaceImage after upload; portraitBitmap is decoded from the stored preview and
     * is used only to decide whether the preview path is returned.
     */
    public String portraitHash = "";
    public Bitmap portraitBitmap;

    /**
     * Filled only by onResult in the three-image flow; finishWithResult returns each hash, with
     * its file path, only when it is non-empty.
     */
    public String nearPortraitHash = "";
    public String farPortraitHash = "";
    public String scan3dPortraitHash = "";

    public String maskedResult = "";

    /**
     * Returning true marks the touch as consumed, so the container's own touch handling does not
     * run. Example: a touch at (120.7, 340.2) is cast to ints and logged as the content "[120,
     * 340]".
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            String content = Arrays.toString(new int[]{x, y});
            // Every event line follows the pattern step_millis_valueId_content plus a newline,
            // tagged with whatever AppConfig.currentStepId holds at that moment.
            String line = AppConfig.currentStepId + "_" + String.valueOf(System.currentTimeMillis()) + "_" + SDKEnum.ValueIdEnum.ON_TOUCH.getValue() + "_" + content + "\n";
            AppConfig.eventLog.append(line);
            return true;
        }
    };

    /**
     * conn is 0 for no network, 1 for Wi-Fi and 2 for mobile; an active network of any other type
     * also stays 0 and is logged as not connected.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int conn = 0;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    conn = 1;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    conn = 2;
                }
            } else {
                conn = 0;
            }
            // The receiver is also registered for the Wi-Fi state action, but only the
            // connectivity action writes a line.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                String internetMode = "";
                if (conn == 0) {
                    internetMode = SDKEnum.InternetEnum.NO_CONNECTED.getValue();
                } else if (conn == 1) {
                    internetMode = SDKEnum.InternetEnum.WIFI.getValue();
                } else if (conn == 2) {
                    internetMode = SDKEnum.InternetEnum.MOBILE.getValue();
                }
                String line = AppConfig.currentStepId + "_" + String.valueOf(System.currentTimeMillis()) + "_" + SDKEnum.ValueIdEnum.INTERNET.getValue() + "_" + internetMode + "\n";
                AppConfig.eventLog.append(line);
            }
        }
    };
    /**
     * Each sensor stays null when the device lacks it or the lookup throws; onResume registers
     * only the non-null ones.
     */
    public SensorManager sensorManager;
    public Sensor accelerometerSensor;
    public Sensor gyroscopeSensor;
    public Sensor proximitySensor;
    public Sensor lightSensor;
    public Sensor rotationVectorSensor;

    /**
     * Dispatches each reading by sensor type to the matching static logger; accuracy changes are
     * ignored.
     */
    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
                logAccelerometer(VnptPortraitActivity.this, sensorEvent);
            if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE)
                logGyroscope(VnptPortraitActivity.this, sensorEvent);
            if (sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT)
                logLight(VnptPortraitActivity.this, sensorEvent);
            if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY)
                logProximity(VnptPortraitActivity.this, sensorEvent);
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR)
                logRotationVector(VnptPortraitActivity.this, sensorEvent);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    public static void logAccelerometer(VnptPortraitActivity activity, SensorEvent sensorEvent) {
        // The whole value array is logged, so the line carries as many numbers as the event
        // supplies.
        String content = Arrays.toString(sensorEvent.values.clone());
        String line = AppConfig.currentStepId + "_" + String.valueOf(System.currentTimeMillis()) + "_" + SDKEnum.ValueIdEnum.ACCELEROMETER.getValue()
                + "_" + content + "\n";
        AppConfig.eventLog.append(line);
    }

    public static void logGyroscope(VnptPortraitActivity activity, SensorEvent sensorEvent) {
        // Only the first three values, the rates around the x, y and z axes, are logged.
        float[] gyroscope = new float[]{sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2]};
        String line = AppConfig.currentStepId + "_" + String.valueOf(System.currentTimeMillis()) + "_" + SDKEnum.ValueIdEnum.GYROSCOPE.getValue()
                + "_" + Arrays.toString(gyroscope) + "\n";
        AppConfig.eventLog.append(line);
    }

    public static void logProximity(VnptPortraitActivity activity, SensorEvent sensorEvent) {
        // Only readings below 5 are logged, and the line carries no value, just the event id.
        // Example: a reading of 0.0 writes a line; 5.0 writes nothing.
        float distance = sensorEvent.values[0];
        if (distance < 5)
        {
            String line = AppConfig.currentStepId + "_" + String.valueOf(System.currentTimeMillis()) + "_" + SDKEnum.ValueIdEnum.PROXIMITY.getValue()
                    + "\n";
            AppConfig.eventLog.append(line);
        }
    }

    public static void logLight(VnptPortraitActivity activity, SensorEvent sensorEvent) {
        float lux = sensorEvent.values[0];
        String line = AppConfig.currentStepId + "_" + String.valueOf(System.currentTimeMillis()) + "_" + SDKEnum.ValueIdEnum.LIGHT.getValue() + "_"
                + lux + "\n";
        AppConfig.eventLog.append(line);
    }

    public static void logRotationVector(VnptPortraitActivity activity, SensorEvent sensorEvent) {
        // The rotation vector becomes a 4x4 matrix (16 floats), the axes are remapped with X kept
        // and Z taken as the new Y, and getOrientation then yields azimuth, pitch and roll in
        // radians, which are logged.
        float[] rotationMatrix = new float[16];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, sensorEvent.values);
        float[] yAxisRotationMatrix = new float[16];
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X,
                SensorManager.AXIS_Z, yAxisRotationMatrix);
        float[] orientation = new float[3];
        SensorManager.getOrientation(yAxisRotationMatrix, orientation);
        String line = AppConfig.currentStepId + "_" + String.valueOf(System.currentTimeMillis()) + "_" + SDKEnum.ValueIdEnum.ROTATION_VECTOR.getValue()
                + "_" + Arrays.toString(orientation) + "\n";
        AppConfig.eventLog.append(line);
    }

    /**
     * Layout that supplies the uiContainer and cameraContainer views used by setupFragments.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_vnpt_identity;
    }

    @Override
    public void setupViews() {
        //config parameter
        String customerInfoString = getIntent().getStringExtra("CUSTOMER_INFO");
        // Without CUSTOMER_INFO the default record is kept, with every pass flag unset until the
        // code below or a check sets it.
        Gson gson = new Gson();
        if (!ViewUtils.isEmpty(customerInfoString)) {
            customerInfo = gson.fromJson(customerInfoString, CustomerInformation.class);
        }
        // Flags for checks that will not run are set to true up front, so the all-flags test
        // before registerFace depends only on the checks actually performed. Example: with
        // compareFlow false the compare flag is already true.
        if (!AppConfig.compareFlow) {
            customerInfo.setCompareSuccess(true);
        }
        if (AppConfig.addFaceFlow) {
            AppConfig.callAddFace = true;
        }
        // onlyCheckLiveness overrides the flags set above, including callAddFace from addFaceFlow, so it
        // must stay after them.
        if (AppConfig.onlyCheckLiveness) {
            AppConfig.livenessEnabled = true;
            AppConfig.checkMaskedFace = false;
            AppConfig.callAddFace = false;
            AppConfig.compareFlow = false;
            AppConfig.verifyFaceFlow = false;
            customerInfo.setCompareSuccess(true);
        }
        // These two run after the onlyCheckLiveness block, so its forced checkMaskedFace = false
        // also marks the mask check as passed.
        if (!AppConfig.livenessEnabled) {
            customerInfo.setLivenessSuccess(true);
        }
        if (!AppConfig.checkMaskedFace) {
            customerInfo.setMarkedSucess(true);
        }

        // The permission request does not block setup: setupFragments runs straight after, before
        // the user has answered.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        }
        setupFragments();

        // A failure anywhere in the sensor lookup leaves the remaining fields null instead of
        // aborting setup.
        try {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        IdgApiClient.resetImages();
        // The thread must be started before getLooper is called, or there is no looper to bind the
        // Handler to.
        backgroundThread = new HandlerThread("OkHttpBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        // uiContainerLayout is assigned in setupFragments, so this line must stay after that call.
        uiContainerLayout.setOnTouchListener(touchListener);
    }

    /**
     * Builds the help fragments; helpPortraitFragment is used only for STANDARD and helpVideoFragment only
     * for ADVANCED, and the other stays unset.
     */
    public final void setupSdkUi() {
        // Example: with languageCode equal to the English value the _en guide image is used; with
        // the Vietnamese value, an empty code or any other code the default standard image is
        // used.
        if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            int mipmap = R.drawable.guide_face_standard;
            if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) // default vn
            {
                mipmap = R.drawable.guide_face_standard;
            } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                mipmap = R.drawable.guide_face_standard_en;
            }
            helpPortraitFragment = HelpPortraitFragment.newInstance(mipmap);
            helpPortraitFragment.understandListener = this;
        } else if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            helpVideoFragment = HelpVideoFragment.newInstance();
            helpVideoFragment.listener = this;
        }
    }


    /**
     * Builds all fragments and adds them in one transaction; the "CameraFragment" and "UIFragment"
     * tags set here are what showUiFragment and showCameraAndUiFragments look up to choose between
     * replace and add.
     */
    public final void setupFragments() {
        uiContainerLayout = findViewById(R.id.uiContainer);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();


        // setupSdkUi must run first, because the help fragments it creates are added below when
        // showDialogSupport is on.
        setupSdkUi();
        // STANDARD gets the still-capture PortraitFragment with this activity as camera switcher;
        // any other version value gets the oval fragment.
        if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            portraitFragment = PortraitFragment.newInstance();
            portraitFragment.callback = this;
            portraitFragment.cameraSwitcher = this;
        } else {
            portraitOvalFragment = PortraitOvalFragment.newInstance();
            portraitOvalFragment.callback = this;
        }

        // currentCamera = 1 selects the front camera and is set before the fragment is attached.
        if (ViewUtils.supportsCamera2()) {
            camera2Fragment = new CameraFragment();
            if (AppConfig.cameraType == SDKEnum.CameraTypeEnum.FRONT.getValue())
                camera2Fragment.currentCamera = 1;
        } else {
            camera1Fragment = new FlowHelper();
        }

        // useApiClient decides which of the two capture fragments the non-STANDARD flow uses; both
        // are wired to this activity.
        if (ViewUtils.useApiClient()) {
            apiClient = ApiClient.newInstance();
            apiClient.dataListener = this;
            apiClient.resultListener = this;
            apiClient.errorListener = this;
        } else {
            captureFragment = CaptureFragment.newInstance();
            captureFragment.listener = this;
            captureFragment.messageListener = this;
        }

        // In STANDARD the camera fragment is attached now even when help is shown first;
        // showCameraFragment later only opens or switches it.
        if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            if (ViewUtils.supportsCamera2()) {
                transaction.add(R.id.cameraContainer, camera2Fragment, "CameraFragment");
            } else {
                transaction.add(R.id.cameraContainer, camera1Fragment, "CameraFragment");
            }
        } else if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            // In ADVANCED with showDialogSupport, no camera is added yet; onCameraReady or onSkip
            // adds it later through showCameraFragment.
            if (!AppConfig.showDialogSupport) {
                if (ViewUtils.useApiClient()) {
                    transaction.add(R.id.cameraContainer, apiClient, "CameraFragment");
                } else {
                    transaction.add(R.id.cameraContainer, captureFragment, "CameraFragment");
                }
            }
        }

        // Exactly one UI fragment goes under the "UIFragment" tag: the help screen when
        // showDialogSupport is on, otherwise the capture UI.
        if (AppConfig.showDialogSupport) {
            if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                transaction.add(R.id.uiContainer, helpPortraitFragment, "UIFragment");
            } else if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                transaction.add(R.id.uiContainer, helpVideoFragment, "UIFragment");
            }
        } else {
            if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                transaction.add(R.id.uiContainer, portraitFragment, "UIFragment");
            } else if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                transaction.add(R.id.uiContainer, portraitOvalFragment, "UIFragment");
            }
        }

        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost that this fragment setup may not be restored with it.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Entry point for a STANDARD still capture: the bitmap is copied, and upload, mask, then
     * liveness, compare, registration and verification are posted as three jobs on the background
     * thread.
     */
    @Override
    public void onPortraitCaptured(Bitmap faceImage, Bitmap faceBoxImage, Bitmap compressImage) {
        // An empty capture is dropped before the loading dialog is shown, so the screen stays
        // interactive.
        if (ViewUtils.isBitmapEmpty(faceImage)) return;
        // The original is recycled right after copying, so the posted jobs must use only
        // copiedBitmap.
        final Bitmap copiedBitmap = faceImage.copy(Bitmap.Config.ARGB_8888, false);
        faceImage.recycle();
        showLoadingDialog();
        // Because all three jobs share one thread, the upload completes before the mask check
        // starts, and the mask result is in place before the registration test in the third job.
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                saveFaceImage(VnptPortraitActivity.this, copiedBitmap);
            }
        });

        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.checkMaskedFace) {
                    checkMasked(VnptPortraitActivity.this);
                } else {
                    customerInfo.setMarkedSucess(true);
                }
            }
        });

        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.livenessEnabled) {
                    checkLiveness(VnptPortraitActivity.this);
                }
                // With onlyCheckLiveness set, checkLiveness itself dismisses the dialog and posts the
                // liveness callback, so compare, register and encode are all skipped here.
                if (AppConfig.onlyCheckLiveness) return;
                if (AppConfig.compareFlow) {
                    checkCompareFace(VnptPortraitActivity.this);
                } else {
                    customerInfo.setCompareSuccess(true);
                }
                // Registration needs all three pass flags. Example: callAddFace on, liveness
                // failed and verifyFaceFlow off, so the else branch finishes with the collected
                // results and registerFace is not called.
                if (AppConfig.callAddFace && customerInfo.isCompareSuccess() && customerInfo.isLivenessSuccess() && customerInfo.isMarkedSucess()) {
                    registerFace(VnptPortraitActivity.this);
                } else if (!AppConfig.verifyFaceFlow) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            finishWithResult(VnptPortraitActivity.this);
                        }
                    });
                }
                // Runs after registerFace when both apply; it posts its own exit in its finally
                // block, so this path ends without finishWithResult being posted here.
                if (AppConfig.verifyFaceFlow) {
                    encodeFaceAndFinish(VnptPortraitActivity.this);
                }
            }
        });
        // Runs on the UI thread without waiting for the posted jobs; it reads the preview file
        // that ImageStore keeps under "portrait_preview".
        portraitBitmap = BitmapFactory.decodeFile(ImageStore.getImagePath(getApplicationContext(), "portrait_preview"));

    }

    /**
     * Calls the face verification endpoint unless a timeout already happened; the finally block
     * always posts PortraitExitRunnable, so the session ends even after an error.
     */
    public static void encodeFaceAndFinish(VnptPortraitActivity activity) {
        try {
            if (!activity.timedOut) {
                activity.encodeResult = IdgApiClient.verifyFace();
            }
        } catch (InterruptedIOException e) {
            activity.timedOut = true;
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            activity.runOnUiThread(new PortraitExitRunnable(activity));
        }
    }

    /**
     * Pairs with onResume: sensors and the network receiver registered there are released here,
     * and the accumulated event log is saved.
     */
    @Override
    public void onPause() {
        super.onPause();
        logLifeCycle(SDKEnum.ValueIdEnum.ON_PAUSE.getValue());
        // The listener is unregistered from every sensor that onResume registered it with.
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        unregisterReceiver(networkReceiver);
        // The whole log gathered so far is written on every pause; FileOutputStream without append
        // truncates the file, so it always holds one full snapshot. Any write error is swallowed.
        String logData = AppConfig.eventLog.toString();
        ContextWrapper contextWrapper = new ContextWrapper(this);
        try {
            File directory = contextWrapper.getDir("LogFile", Context.MODE_PRIVATE);
            String fileName = "log_collect_value";
            File externalFile = new File(directory, fileName + ".txt");
            FileOutputStream fn = new FileOutputStream(externalFile);
            OutputStreamWriter osw = new OutputStreamWriter(fn);
            osw.write("");
            osw.write(logData);
            osw.close();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Re-registers each sensor that exists at normal delay and the network receiver; each onResume
     * must be matched by onPause, because unregisterReceiver throws on a receiver that is not
     * registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        logLifeCycle(SDKEnum.ValueIdEnum.ON_RESUME.getValue());

        if (accelerometerSensor != null)
            sensorManager.registerListener(sensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (gyroscopeSensor != null)
            sensorManager.registerListener(sensorListener, gyroscopeSensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (proximitySensor != null)
            sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (lightSensor != null)
            sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (rotationVectorSensor != null)
            sensorManager.registerListener(sensorListener, rotationVectorSensor, SensorManager.SENSOR_DELAY_NORMAL);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * STANDARD calls the 2D liveness endpoint and any other version calls the 3D one; the flag is
     * set only when the message equals "IDG-00000000" and the object's liveness is "success".
     */
    public static void checkLiveness(VnptPortraitActivity activity) {
        String logId = "";
        try {
            if (!activity.timedOut) {
                activity.livenessResult = AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.STANDARD.getValue() ? IdgApiClient.checkLiveness() : IdgApiClient.checkLiveness3d();
                Gson gson = new Gson();
                // The response is parsed through a token type so that getObject can be cast to
                // LivenessResult below.
                BaseResultResponse response = gson.fromJson(activity.livenessResult, new PortraitLivenessToken(activity).getType());
                // A success message with no object or no liveness value leaves the flag unset.
                if (response != null && response.getMessage() != null && response.getMessage().equals("IDG-00000000") && response.getObject() != null && "success".equals(((LivenessResult) response.getObject()).getLiveness())) {
                    activity.customerInfo.setLivenessSuccess(true);
                }
                // logId stays empty unless a response with a log id was parsed; it is passed to
                // the liveness callback in the finally block.
                if (response != null && response.getLogID() != null) {
                    logId = response.getLogID();
                }
            }
        } catch (InterruptedIOException e) {
            activity.timedOut = true;
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } finally {
            // Only the onlyCheckLiveness flow ends here; the 200 ms delay posts the liveness callback on
            // a Handler created on this thread's looper.
            if (AppConfig.onlyCheckLiveness) {
                activity.dismissLoadingDialog();
                new Handler().postDelayed(new PortraitLivenessCallback(activity, logId), 200);
            }
        }
    }


    /**
     * Calls the mask endpoint unless timed out; the response is parsed in finally, so parsing runs
     * even after an exception and reads whatever maskedResult holds then.
     */
    public static void checkMasked(VnptPortraitActivity activity) {
        try {
            if (!activity.timedOut) {
                activity.maskedResult = IdgApiClient.checkMask();
            }
        } catch (InterruptedIOException e) {
            activity.timedOut = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                Gson gson = new Gson();
                BaseResultResponse response = gson.fromJson(activity.maskedResult, new PortraitMaskedToken(activity).getType());
                if (response != null && response.getMessage() != null && response.getMessage().equals("IDG-00000000") && response.getObject() != null &&
                        !ViewUtils.isEmpty(((MaskedObject) response.getObject()).getMasked())) {
                    // Only a masked value of "no" passes. Example: "yes", an empty value or a
                    // missing object leaves the flag false.
                    if (((MaskedObject) response.getObject()).getMasked().equals("no")) {
                        activity.customerInfo.setMarkedSucess(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the compare endpoint unless timed out; the parse runs in either case and reads
     * whatever compareResult already holds.
     */
    public static void checkCompareFace(VnptPortraitActivity activity) {
        try {
            if (!activity.timedOut) {
                activity.compareResult = IdgApiClient.compareFaces();
            }
            Gson gson = new Gson();
            BaseResultResponse response = gson.fromJson(activity.compareResult, new PortraitCompareToken(activity).getType());
            // The message is upper-cased before comparing, so "match" and "Match" both pass.
            if (response != null && response.getMessage() != null && response.getMessage().equals("IDG-00000000") && response.getObject() != null && ((CompareFaceObject) response.getObject()).getMsg().toUpperCase().equals("MATCH")) {
                activity.customerInfo.setCompareSuccess(true);
            }
        } catch (InterruptedIOException e) {
            activity.timedOut = true;
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } finally {
            // Finishing is posted here only when compare is on and registration and face auth are
            // off; otherwise registerFace, encodeFaceAndFinish or the caller finishes.
            if (AppConfig.compareFlow && !AppConfig.callAddFace && !AppConfig.verifyFaceFlow) {
                activity.runOnUiThread(new PortraitFinishRunnable(activity));
            }
        }
    }

    /**
     * The call runs only when the mask flag is set and no timeout happened; the finally block
     * always posts PortraitCloseRunnable, so the session closes whether or not the call ran.
     */
    public static void registerFace(VnptPortraitActivity activity) {
        try {
            if (activity.customerInfo.isMarkedSucess() && !activity.timedOut) {
                activity.registerResult = IdgApiClient.addFace(activity.customerInfo);
            }
        } catch (InterruptedIOException e) {
            activity.timedOut = true;
            Log.d("IDG_PortraitActivity", "timeout addFace");
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            activity.runOnUiThread(new PortraitCloseRunnable(activity));
        }
    }

    /**
     * Uploads the captured face and stores the returned hash both on the activity and as the
     * customer's ipfs value; other errors are swallowed and leave portraitHash as it was.
     */
    public static void saveFaceImage(VnptPortraitActivity activity, Bitmap faceImage) {
        try {
            activity.portraitHash = IdgApiClient.uploadPortrait(activity.getApplicationContext(), faceImage);
            activity.customerInfo.setIpfs(activity.portraitHash);
        } catch (InterruptedIOException e) {
            activity.timedOut = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the result Intent from whatever the jobs stored and finishes; extras for disabled
     * features are omitted, while the masked-face result is always included.
     */
    public static void finishWithResult(VnptPortraitActivity activity) {
        Intent returnIntent = new Intent();
        if (AppConfig.compareFlow) {
            returnIntent.putExtra("COMPARE_RESULT", activity.compareResult);
        }
        // Liveness output is returned only when the liveness flag for the running version is on.
        // Example: an ADVANCED session with only livenessStandard set returns no LIVENESS_RESULT.
        if (AppConfig.livenessAdvanced && AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            returnIntent.putExtra("LIVENESS_RESULT", activity.livenessResult);
        }
        if (AppConfig.livenessStandard && AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            returnIntent.putExtra("LIVENESS_RESULT", activity.livenessResult);
        }
        if (AppConfig.verifyFaceFlow) {
            returnIntent.putExtra("ENCODE_RESULT", activity.encodeResult);
        }
        if (AppConfig.callAddFace) {
            returnIntent.putExtra("REGISTER_RESULT", activity.registerResult);
        }

        returnIntent.putExtra("MASKED_FACE_RESULT", activity.maskedResult);

        if (!ViewUtils.isEmpty(activity.nearPortraitHash)) {
            returnIntent.putExtra("HASH_NEAR_PORTRAIT", activity.nearPortraitHash);
            returnIntent.putExtra("PORTRAIT_NEAR_IMAGE", ImageStore.getImagePath(activity.getApplicationContext(), "near_portrait_preview"));
        }
        if (!ViewUtils.isEmpty(activity.farPortraitHash)) {
            returnIntent.putExtra("HASH_FAR_PORTRAIT", activity.farPortraitHash);
            returnIntent.putExtra("PORTRAIT_FAR_IMAGE", ImageStore.getImagePath(activity.getApplicationContext(), "far_portrait_preview"));
        }
        if (!ViewUtils.isEmpty(activity.scan3dPortraitHash)) {
            returnIntent.putExtra("HASH_SCAN3D_PORTRAIT", activity.scan3dPortraitHash);
            returnIntent.putExtra("PORTRAIT__SCAN3D", ImageStore.getFilePath(activity.getApplicationContext(), "3DFace_portrait", "3dobj"));
        }

        // No network takes precedence over a timeout. Example: offline with timedOut true gives
        // "no_connected", and timedOut stays true because it is cleared only in the timeout
        // branch.
        if (!ViewUtils.isNetworkAvailable(activity)) {
            returnIntent.putExtra("NETWORK_PROBLEM", "no_connected");
        } else if (activity.timedOut) {
            returnIntent.putExtra("NETWORK_PROBLEM", "timeout");
            activity.timedOut = false;

        }
        if (!ViewUtils.isBitmapEmpty(activity.portraitBitmap))
            returnIntent.putExtra("PORTRAIT_IMAGE", ImageStore.getImagePath(activity.getApplicationContext(), "portrait_preview"));
        if (!ViewUtils.isEmpty(activity.portraitHash))
            returnIntent.putExtra("HASH_PORTRAIT", activity.portraitHash);
        returnIntent.putExtra("DOCUMENT_TYPE", AppConfig.documentType);
        // RESULT_OK is set even when checks failed; the caller reads pass or fail from the extras.
        activity.setResult(RESULT_OK, returnIntent);
        activity.finish();
    }

    /**
     * Asks for confirmation before leaving; choosing yes finishes without setting a result, so the
     * caller receives the default RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder;
        if (ViewUtils.supportsCamera2()) {
            // The Material alert theme is applied only on devices where Camera2 is supported.
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(R.string.ekyc_notice_from_contest).setMessage(R.string.back_pressed_guide_msg).setPositiveButton(R.string.back_pressed_guide_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton(R.string.back_pressed_guide_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();

    }

    /**
     * Shows an explanation dialog first when the system says a rationale is due; cancelling it
     * closes the activity. Otherwise the system prompt appears directly, with the same request
     * code that onRequestPermissionsResult checks.
     */
    public final void requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            DialogUtils.showConfirmDialog(this, getResources().getString(R.string.title_request_permission), getResources().getString(R.string.request_permission), new DialogUtils.DialogCallback() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(VnptPortraitActivity.this, permissions, 20190);
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else {
            ActivityCompat.requestPermissions(this, permissions, 20190);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 20190) {
            Map<String, Integer> perms = new HashMap<>();
            int deniedCount = 0;
            // Only denied entries are collected, so deniedCount is zero when everything was
            // granted and nothing further happens.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    perms.put(permissions[i], grantResults[i]);
                    deniedCount++;
                }
            }
            if (deniedCount != 0) {
                // only the first denied permission is handled
                for (Map.Entry<String, Integer> entry : perms.entrySet()) {
                    // A true rationale means the user can still be asked, so the request is
                    // repeated; false means the system will not prompt again, so the user is sent
                    // to the app's settings page and the activity finishes.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(VnptPortraitActivity.this, entry.getKey())) {
                        DialogUtils.showConfirmDialog(this, getResources().getString(R.string.title_request_permission), getResources().getString(R.string.request_permission), new DialogUtils.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                ActivityCompat.requestPermissions(VnptPortraitActivity.this, permissions, 20190);
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                    } else {
                        DialogUtils.showConfirmDialog(this, getResources().getString(R.string.title_request_permission), getResources().getString(R.string.request_permission_denied), new DialogUtils.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                    }
                    break;
                }
            }
        }
    }

    /**
     * Shows the capture screen after the help step. With Camera2, STANDARD opens the already
     * attached camera, and ADVANCED attaches the chosen capture fragment together with the oval
     * UI. With Camera1, STANDARD switches to the front camera when configured that way. Any other
     * version value changes nothing.
     */
    public final void showCameraFragment() {
        if (ViewUtils.supportsCamera2()) {
            if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                camera2Fragment.openCamera(AppConfig.cameraType);
                showUiFragment(portraitFragment);
                return;
            }
            if (AppConfig.sdkVersionType != SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                return;
            }

            // The same choice setupFragments made, so the capture fragment that was wired up
            // earlier is the one attached.
            BaseFragment cameraFragment =
                    ViewUtils.useApiClient() ? apiClient : captureFragment;
            showCameraAndUiFragments(cameraFragment, portraitOvalFragment);
            return;
        }

        if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            if (AppConfig.cameraType == SDKEnum.CameraTypeEnum.FRONT.getValue()) {
                camera1Fragment.switchCamera();
            }
            showUiFragment(portraitFragment);
            return;
        }
        if (AppConfig.sdkVersionType != SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            return;
        }

        showCameraAndUiFragments(captureFragment, portraitOvalFragment);
    }

    /**
     * Replaces whatever sits under the "UIFragment" tag, or adds the fragment when none is there
     * yet; the manager is fetched again if setupFragments has not set it.
     */
    public final void showUiFragment(BaseFragment uiFragment) {
        if (fragmentManager == null) fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment existingUi = fragmentManager.findFragmentByTag("UIFragment");
        if (existingUi != null) {
            transaction.replace(R.id.uiContainer, uiFragment, "UIFragment");
        } else {
            transaction.add(R.id.uiContainer, uiFragment, "UIFragment");
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same replace-or-add rule as showUiFragment, applied to both containers in one transaction so
     * camera and UI change together.
     */
    public final void showCameraAndUiFragments(BaseFragment cameraFragment, BaseFragment uiFragment) {
        if (fragmentManager == null) fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment existingCamera = fragmentManager.findFragmentByTag("CameraFragment");
        Fragment existingUi = fragmentManager.findFragmentByTag("UIFragment");

        // Handle camera
        if (existingCamera != null) {
            transaction.replace(R.id.cameraContainer, cameraFragment, "CameraFragment");
        } else {
            transaction.add(R.id.cameraContainer, cameraFragment, "CameraFragment");
        }

        // Handle UI fragment
        if (existingUi != null) {
            transaction.replace(R.id.uiContainer, uiFragment, "UIFragment");
        } else {
            transaction.add(R.id.uiContainer, uiFragment, "UIFragment");
        }

        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * quitSafely lets any queued capture jobs finish on the background thread without onDestroy
     * waiting for them; on older APIs quit drops the queued jobs.
     */
    @Override
    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            backgroundThread.quitSafely();
        } else {
            backgroundThread.quit();
        }
        backgroundThread = null;
        backgroundHandler = null;
        super.onDestroy();
    }

    /**
     * Lifecycle lines use the LIFE_CIRCLE step id instead of AppConfig.currentStepId, so they can
     * be told apart from events logged in capture steps.
     */
    public final void logLifeCycle(String data) {
        String line = SDKEnum.StepIdEnum.LIFE_CIRCLE.getValue() + "_" + String.valueOf(System.currentTimeMillis()) + "_" + data + "\n";
        AppConfig.eventLog.append(line);
    }


    /**
     * Only when help was shown first does this move on to the capture screen; otherwise the camera
     * is already in place.
     */
    @Override
    public void onCameraReady() {
        if (AppConfig.showDialogSupport) {
            showCameraFragment();
        }
    }

    /**
     * portraitOvalFragment exists only for non-STANDARD versions or after restartCamera, and these
     * two callbacks come from the capture fragments used in that flow.
     */
    @Override
    public void onStatusChanged(int status) {
        portraitOvalFragment.setMode(status);
    }

    @Override
    public void onCaptured(Utils.FaceResult faceResult) {
        portraitOvalFragment.showFaceFeedback(faceResult);
    }

    /**
     * The message text is not used; any message restarts capture.
     */
    @Override
    public void onMessage(String s) {
        restartCamera();
    }

    /**
     * Three-image capture result: if any path is empty, capture restarts and nothing is posted;
     * otherwise the same three-job sequence as onPortraitCaptured runs on the background thread.
     */
    @Override
    public void onResult(final String frontImage, final String leftImage, final String rightImage) {
        if (ViewUtils.isEmpty(frontImage) || ViewUtils.isEmpty(leftImage) || ViewUtils.isEmpty(rightImage)) {
            restartCamera();
            return;
        }
        showLoadingDialog();
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each chained assignment stores the hash both on this activity and in a
                    // static field of IdgApiClient; front, left and right images map to near, far
                    // and 3D.
                    nearPortraitHash = IdgApiClient.nearImage = IdgApiClient.uploadFile(frontImage, "near_portrait");
                    farPortraitHash = IdgApiClient.farImage = IdgApiClient.uploadFile(leftImage, "far_portrait");
                    scan3dPortraitHash = IdgApiClient.scan3dImage = IdgApiClient.uploadFile(rightImage, "3d_portrait");
                    // The far-image hash, not the near one, becomes the customer's ipfs value.
                    customerInfo.setIpfs(farPortraitHash);
                } catch (IOException e) {
                    timedOut = true;
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.checkMaskedFace) {
                    checkMasked(VnptPortraitActivity.this);
                } else {
                    customerInfo.setMarkedSucess(true);
                }
            }
        });

        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.livenessEnabled) {
                    checkLiveness(VnptPortraitActivity.this);
                }
                if (AppConfig.onlyCheckLiveness) return;
                if (AppConfig.compareFlow) {
                    checkCompareFace(VnptPortraitActivity.this);
                } else {
                    customerInfo.setCompareSuccess(true);
                }
                if (AppConfig.callAddFace && customerInfo.isCompareSuccess() && customerInfo.isLivenessSuccess() && customerInfo.isMarkedSucess()) {
                    registerFace(VnptPortraitActivity.this);
                } else if (!AppConfig.verifyFaceFlow) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            finishWithResult(VnptPortraitActivity.this);
                        }
                    });
                }
                if (AppConfig.verifyFaceFlow) {
                    encodeFaceAndFinish(VnptPortraitActivity.this);
                }
            }
        });
    }

    /**
     * Leaving the help video goes straight to the capture screen.
     */
    @Override
    public void onSkip() {
        showCameraFragment();
    }

    /**
     * Brings the help fragment for the running version back into the UI container; other version
     * values do nothing.
     */
    @Override
    public void onSupportRequested() {
        if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.STANDARD.getValue())
            showUiFragment(helpPortraitFragment);
        else if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.ADVANCED.getValue())
            showUiFragment(helpVideoFragment);
    }

    /**
     * The camera is chosen by AppConfig.cameraApi rather than by device support; a value matching
     * neither enum does nothing.
     */
    @Override
    public void switchCamera() {
        if (AppConfig.cameraApi == SDKEnum.CameraEnum.CAMERA1.getValue()) {
            camera1Fragment.switchCamera();
        } else if (AppConfig.cameraApi == SDKEnum.CameraEnum.CAMERA2.getValue()) {
            camera2Fragment.switchCamera();
        }
    }

    /**
     * Discards the current capture fragments and creates fresh ones wired to this activity,
     * together with a new oval UI, then shows the help video. Its skip callback leads to
     * showCameraFragment, which attaches the new instances.
     */
    public final void restartCamera() {
        // cameraRestarted is set before anything is torn down, so code reading AppConfig during
        // the restart sees it already.
        AppConfig.cameraRestarted = true;
        if (ViewUtils.supportsCamera2()) {
            fragmentManager.beginTransaction().remove(apiClient).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().remove(captureFragment).commitAllowingStateLoss();
        }
        if (ViewUtils.useApiClient()) {
            fragmentManager.beginTransaction().remove(apiClient).commitAllowingStateLoss();

            apiClient = ApiClient.newInstance();
            apiClient.dataListener = this;
            apiClient.resultListener = this;
            apiClient.errorListener = this;
        } else {
            fragmentManager.beginTransaction().remove(captureFragment).commitAllowingStateLoss();

            captureFragment = CaptureFragment.newInstance();
            captureFragment.listener = this;
            captureFragment.messageListener = this;
        }
        // A fresh oval fragment is needed because showCameraFragment pairs it with the new capture
        // fragment in one transaction.
        portraitOvalFragment = PortraitOvalFragment.newInstance();
        portraitOvalFragment.callback = this;
        showUiFragment(helpVideoFragment);
    }
}
