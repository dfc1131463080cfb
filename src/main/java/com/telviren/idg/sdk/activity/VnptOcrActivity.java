/*
 * Runs a camera capture flow for identity documents. It requests the camera permission, builds the
 * guide, QR, front, rear and result fragments, and swaps them into the UI container as the user
 * moves from guide (or QR scan) to front capture, then rear capture. Each capture posts its work
 * to one background HandlerThread: upload for a hash, card liveness, OCR parse, then a UI step. A
 * Looper runs these Runnables one at a time in posting order, so later steps read the hash, result
 * and flag fields that earlier steps wrote. returnResult packs those fields into a RESULT_OK
 * Intent and finishes; setupViews must run before any capture callback because it creates
 * backgroundHandler.
 */
package com.telviren.idg.sdk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.activity.BaseActivity;
import app.activity.OcrDriverLicenseToken;
import app.activity.OcrIdentityCardToken;
import app.activity.OcrLivenessToken;
import app.activity.OcrPassportToken;
import app.activity.OcrResultToken;
import app.common.AppConfig;
import app.common.DialogUtils;
import app.common.ViewUtils;
import app.ekyc.capture.BaseFragment;
import app.ekyc.capture.CameraFragment;
import app.ekyc.capture.FlowHelper;
import app.ekyc.capture.FrontCaptureFragment;
import app.ekyc.capture.HelpCardFragment;
import app.ekyc.capture.QrScanFragment;
import app.ekyc.capture.RearCaptureFragment;
import app.ekyc.capture.ResultFragment2;
import app.ekyc.capture.ResultStore;
import app.network.IdgApiClient;
import app.storage.ImageStore;

import com.google.gson.Gson;
import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.DriverLicense;
import com.telviren.idg.sdk.model.IdentityCard;
import com.telviren.idg.sdk.model.LivenessResult;
import com.telviren.idg.sdk.model.Passport;
import com.telviren.idg.sdk.utils.SDKEnum;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class VnptOcrActivity extends BaseActivity implements ResultStore.ScanListener, FrontCaptureFragment.CaptureCallback, RearCaptureFragment.ImageCaptureListener, ResultFragment2.ExitListener, HelpCardFragment.UnderstandListener, QrScanFragment.QrCallback {
    /**
     * Only index 0 is read by the permission checks, so the camera permission must stay first.
     */
    public String[] requiredPermissions = {
            Manifest.permission.CAMERA
    };
    /**
     * Raw OCR response text. parseDocumentInfo overwrites it, and returnResult sends it as
     * INFO_RESULT even when it is still empty.
     */
    public String infoResult = "";
    /**
     * Written by the background uploads and sent to checkFrontLiveness/checkRearLiveness. Each
     * keeps "" if its upload was skipped or threw.
     */
    public String frontHash = "";
    public String rearHash = "";
    /**
     * Private immutable copies of the captured frames. returnResult only tests them for emptiness;
     * the images it returns come from ImageStore.
     */
    public Bitmap frontBitmap, rearBitmap;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    /**
     * Set on the background thread when checkLivenessCard is off. The front capture sets
     * pendingRearResult and the rear capture sets pendingFrontResult.
     */
    public boolean pendingFrontResult, pendingRearResult;
    public String frontLivenessResult = "";
    public String rearLivenessResult = "";
    /**
     * A single thread serialises every upload, liveness and OCR call. Its handler is null before
     * setupViews and after onDestroy.
     */
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    /**
     * Set whenever a call throws InterruptedIOException. Later guarded network calls are then
     * skipped, and only returnResult resets it, after reporting "timeout".
     */
    public boolean networkTimeout = false;
    /**
     * Read by the final UI step: when true and showResult is on, the result fragment is shown.
     * Every normal return of parseDocumentInfo leaves it true.
     */
    public boolean ocrError = false;
    /**
     * Asks the next showFragment call to add the camera fragment in the same transaction as the
     * capture UI. That call then clears it.
     */
    public boolean cameraPending = false;

    /**
     * The permission request is asynchronous, so fragments are built and the thread started while
     * the dialog may still be open. A denial ends the activity later, in
     * onRequestPermissionsResult.
     */
    @Override
    public void setupViews() {
        // Request camera permission if not granted yet
        if (ContextCompat.checkSelfPermission(this, requiredPermissions[0])
                != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        }

        // setup fragments
        setupFragments();

        // Reset before any upload of this session is posted.
        IdgApiClient.resetImages();

        AppConfig.callAddFace = false;

        if (AppConfig.documentType.intValue() != SDKEnum.DocumentTypeEnum.PASSPORT.getValue()
                && AppConfig.documentType.intValue() != SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
        }

        // Created last, after the fragments. No capture callback can arrive before the capture
        // fragments are on screen, so backgroundHandler is set by then.
        backgroundThread = new HandlerThread("OkHttpBackground");
        backgroundThread.start();

        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * Picks the guide image from document type, language and identity mode, then builds the guide
     * fragment. If selectDocument is set, the type is unknown or the language matches neither value,
     * guide_cmt stays in place.
     */
    public final void setupGuide() {
        int resourceId = R.drawable.guide_cmt;

        // When selectDocument is on, the document type is not known yet. onDocumentTypeSelected
        // builds its own guide fragment after the user picks a type.
        if (!AppConfig.selectDocument) {
            // Cases mirror the branches of onDocumentTypeSelected by the drawables they pick. Any
            // other value keeps guide_cmt.
            switch (AppConfig.documentType.intValue()) {
                case 1:
                    if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                        resourceId = R.drawable.guide_cmt;
                        // Later assignments win. With typeIdentity CCGC and enableScanQrCcgc YES,
                        // guide_ccgc is replaced by guide_ccgc_qr. The QR guide is picked whenever
                        // enableScanQrCcgc is YES, whatever typeIdentity is.
                        if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                            resourceId = R.drawable.guide_ccgc;
                        }
                        if (AppConfig.enableScanQrCcgc == SDKEnum.ActiveQRCode.YES.getValue()) {
                            resourceId = R.drawable.guide_ccgc_qr;
                        }
                    } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                        // For English the non-CCGC default is guide_cmt_en; the same two checks
                        // then refine it.
                        resourceId = R.drawable.guide_cmt_en;
                        if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                            resourceId = R.drawable.guide_ccgc_en;
                        }
                        if (AppConfig.enableScanQrCcgc == SDKEnum.ActiveQRCode.YES.getValue()) {
                            resourceId = R.drawable.guide_ccgc_qr_en;
                        }
                    }
                    break;
                case 2:
                    if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                        resourceId = R.drawable.guide_hochieu;
                    } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                        resourceId = R.drawable.guide_hochieu_en;
                    }
                    break;
                case 3:
                    if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                        resourceId = R.drawable.guide_military;
                    } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                        resourceId = R.drawable.guide_military_en;
                    }
                    break;
                case 4:
                    if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                        resourceId = R.drawable.guide_bang_lai_xe;
                    } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                        resourceId = R.drawable.guide_bang_lai_xe_en;
                    }
                    break;
            }
        }


        // Built on every path, even when showDialogSupport is off and the fragment is never added.
        helpCardFragment = HelpCardFragment.newInstance(resourceId);
        helpCardFragment.understandListener = this;
    }

    /**
     * Creates every fragment instance and wires this activity as its listener before anything is
     * added. showFragment later reuses these same instances, so each must exist before the first
     * transition.
     */
    public final void setupFragments() {
        // init the fragment manager and transaction object
        fragmentManager = getSupportFragmentManager();
        // The field transaction is used only for this initial batch; showFragment starts its own.
        fragmentTransaction = fragmentManager.beginTransaction();
        // setup card detection fragments
        selectDocumentFragment = ResultStore.newInstance();
        selectDocumentFragment.scanListener = this;
        frontCaptureFragment = FrontCaptureFragment.newInstance();
        frontCaptureFragment.captureCallback = this;
        rearCaptureFragment = RearCaptureFragment.newInstance();
        rearCaptureFragment.imageCaptureListener = this;
        resultInfoFragment = ResultFragment2.newInstance();
        resultInfoFragment.exitListener = this;
        qrScanFragment = QrScanFragment.newInstance();
        qrScanFragment.qrCallback = this;

        // setup guide handler
        setupGuide();

        // add card detection fragments to view
        if (ViewUtils.isLollipopOrHigher()) {
            // setup camera fragment
            camera2Fragment = new CameraFragment();
        } else {
            camera1Fragment = new FlowHelper();
        }

        // selectDocument shows selectDocumentFragment directly, without the "UIFragment" tag. Otherwise
        // showDialogSupport shows the guide first, and without it capture starts right away.
        if (!AppConfig.selectDocument) {
            if (AppConfig.showDialogSupport) {
                fragmentTransaction.add(R.id.uiContainer, helpCardFragment, "UIFragment");
            } else {
                if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
                    // QR first needs both the QR switch and CCGC. No camera is added in that case;
                    // onCodeAccepted later sets cameraPending so the camera arrives with the front
                    // UI.
                    if (AppConfig.enableScanQrCcgc == SDKEnum.ActiveQRCode.YES.getValue() && AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                        fragmentTransaction.add(R.id.uiContainer, qrScanFragment, "UIFragment");
                    } else {
                        if (!ViewUtils.isLollipopOrHigher()) {
                            fragmentTransaction.add(R.id.cameraContainer, camera1Fragment, "CameraFragment");
                        } else {
                            fragmentTransaction.add(R.id.cameraContainer, camera2Fragment, "CameraFragment");
                        }

                        // The camera sits in its own container below the UI fragment. Both are
                        // added in one transaction, so they appear together.
                        fragmentTransaction.add(R.id.uiContainer, frontCaptureFragment, "UIFragment");
                    }
                } else {
                    if (!ViewUtils.isLollipopOrHigher()) {
                        fragmentTransaction.add(R.id.cameraContainer, camera1Fragment, "CameraFragment");
                    } else {
                        fragmentTransaction.add(R.id.cameraContainer, camera2Fragment, "CameraFragment");
                    }

                    fragmentTransaction.add(R.id.uiContainer, frontCaptureFragment, "UIFragment");
                }
            }
        } else {
            // Untagged, so the first showFragment call adds on top of it instead of replacing it.
            fragmentTransaction.add(R.id.uiContainer, selectDocumentFragment);
        }

        // Committing allowing state loss avoids an IllegalStateException if state was already
        // saved. The transaction may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        if (backgroundThread != null) {
            // quitSafely is only available from API 18. It lets already-posted tasks finish before
            // the looper stops. Older devices use quit, which drops pending tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                backgroundThread.quitSafely();
            } else {
                backgroundThread.quit();
            }
            // The thread is not joined, so the main thread never waits on network work. The
            // handler fields are cleared so nothing is posted to a dead thread.
            backgroundThread = null;
            backgroundHandler = null;
        }

        // Called after the thread is stopped, so no posted task outlives the cleanup of the
        // superclass.
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_vnpt_identity;
    }

    /**
     * Writes the chosen type into AppConfig.documentType, which onUnderstand, onImagesReady,
     * parseDocumentInfo and returnResult read later. An unknown value leaves AppConfig unchanged
     * and shows guide_cmt.
     */
    @Override
    public void onDocumentTypeSelected(int documentType) {
        int resourceId = R.drawable.guide_cmt;

        if (documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue();
            // và view guide
            if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                resourceId = R.drawable.guide_cmt;
                // Same precedence as setupGuide: the QR guide overrides the CCGC guide, which
                // overrides the plain card guide.
                if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                    resourceId = R.drawable.guide_ccgc;
                }
                if (AppConfig.enableScanQrCcgc == SDKEnum.ActiveQRCode.YES.getValue()) {
                    resourceId = R.drawable.guide_ccgc_qr;
                }
            } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                resourceId = R.drawable.guide_cmt_en;
                if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                    resourceId = R.drawable.guide_ccgc_en;
                }
                if (AppConfig.enableScanQrCcgc == SDKEnum.ActiveQRCode.YES.getValue()) {
                    resourceId = R.drawable.guide_ccgc_qr_en;
                }
            }
        } else if (documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue();
            // và view guide
            if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                resourceId = R.drawable.guide_bang_lai_xe;
            } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                resourceId = R.drawable.guide_bang_lai_xe_en;
            }
        } else if (documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue();
            // và view guide
            if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                resourceId = R.drawable.guide_military;
            } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                resourceId = R.drawable.guide_military_en;
            }
        } else if (documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.PASSPORT.getValue();
            // và view guide
            if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue())) {
                resourceId = R.drawable.guide_hochieu;
            } else if (!ViewUtils.isEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue())) {
                resourceId = R.drawable.guide_hochieu_en;
            }
        }
        // setup guide handler
        helpCardFragment = HelpCardFragment.newInstance(resourceId);
        helpCardFragment.understandListener = this;
        showFragment(helpCardFragment);

        if (AppConfig.documentType.intValue() != SDKEnum.DocumentTypeEnum.PASSPORT.getValue()
                && AppConfig.documentType.intValue() != SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
        }
    }

    /**
     * Called from the guide. It takes the same QR-or-camera decision that setupFragments takes
     * when showDialogSupport is off.
     */
    @Override
    public void onUnderstand() {
        if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                && AppConfig.enableScanQrCcgc == SDKEnum.ActiveQRCode.YES.getValue()
                && AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
            // hiển thị fragment quét QR code
            showFragment(qrScanFragment);

        } else {
            // hiển thị camera + khung detect mặt trước
            cameraPending = true;
            showFragment(frontCaptureFragment);
        }
    }

    /**
     * The QR step added no camera, so the flag makes showFragment add it now.
     */
    @Override
    public void onCodeAccepted() {
        // hiển thị camera + khung detect mặt trước
        cameraPending = true;
        showFragment(frontCaptureFragment);
    }

    /**
     * Rear-side callback. It posts four tasks in order: upload, liveness, OCR parse, UI update.
     * The single looper runs each only after the previous one returns, so liveness sees rearHash
     * and parsing follows both uploads.
     */
    @Override
    public void onImagesCaptured(Bitmap preview, Bitmap original) { // On rear side capturing result
        // Fail capture
        if (ViewUtils.isAnyBitmapEmpty(preview, original)) {
            return;
        }

        // Save captured image
        rearBitmap = AppConfig.timeoutEnabled ? preview.copy(Bitmap.Config.ARGB_8888, false)
                : original.copy(Bitmap.Config.ARGB_8888, false);
        preview.recycle();
        original.recycle();

        // show progress dialog
        showLoadingDialog();

        // upload to get hash
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // After an earlier timeout the upload is skipped, so rearHash stays as it was
                    // and returnResult omits HASH_REAR if it is empty.
                    if (!networkTimeout) {
                        rearHash = IdgApiClient.uploadRear(getApplicationContext(), rearBitmap);
                    }
                } catch (InterruptedIOException ex) {
                    // Socket read timeouts are InterruptedIOExceptions, so a slow server marks
                    // networkTimeout. Any other failure is printed and the flow continues with the
                    // old rearHash.
                    networkTimeout = true;
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // check status
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // With checkLivenessCard off, no liveness request is made here; the side is only marked as
                // pending.
                if (AppConfig.checkLivenessCard) {
                    // Reads rearHash, which the upload task queued before it has already written.
                    checkRearLiveness();
                } else {
                    pendingFrontResult = true;
                }
            }
        });

        // parse info
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs after both side uploads, because the front upload was queued earlier on the
                // same thread.
                parseDocumentInfo();
            }
        });

        // update UI
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // dismiss progress dialog
                dismissLoadingDialog();

                // With showResult off, the result goes straight back to the caller, with no result
                // screen.
                if (!AppConfig.showResult) {
                    // Runs here on the background thread and finishes the activity with whatever
                    // fields are set.
                    returnResult();
                } else {
                    // When showResult is on and ocrError is false, nothing further happens and the
                    // loading dialog is already gone.
                    if (ocrError) {
                        // Fragment transactions are done on the main thread, so the switch to the
                        // result screen is posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // show result fragment
                                showFragment(resultInfoFragment);

                                // commitAllowingStateLoss is asynchronous. The 500 ms wait gives
                                // the fragment time to attach and create its views before they are
                                // touched.
                                int DELAY_MILLIS = 500;

                                // Created inside a UI-thread Runnable, so this Handler binds to
                                // the main looper and the delayed task runs there.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        resultInfoFragment.hideResultLayouts();
                                        resultInfoFragment.loadingView.setVisibility(View.GONE);
                                        // set info result
                                        resultInfoFragment.showOcrResult(infoResult);
                                    }
                                }, DELAY_MILLIS);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Swaps the UI container content and, when cameraPending is set, adds the camera fragment in
     * the same transaction. It may run before setupFragments has stored fragmentManager, so the
     * manager is fetched lazily.
     */
    public final void showFragment(BaseFragment fragment) {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // A committed transaction cannot be reused, so each call begins a new one; this local
        // shadows the field.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment fragmentReplace = fragmentManager.findFragmentByTag("UIFragment");

        // The flag is cleared right away. Adding the same camera fragment twice would throw,
        // because a fragment can be added only once.
        if (cameraPending) {
            if (ViewUtils.isLollipopOrHigher()) {
                fragmentTransaction.add(R.id.cameraContainer, camera2Fragment, "CameraFragment");
            } else {
                fragmentTransaction.add(R.id.cameraContainer, camera1Fragment, "CameraFragment");
            }
            cameraPending = false;
        }

        // If no UI fragment is tagged yet, replace is not possible and an add is used instead. The
        // untagged selectDocumentFragment added in setupFragments is never found here.
        if (fragmentReplace != null) {
            fragmentTransaction.replace(R.id.uiContainer, fragment, "UIFragment");
        } else {
            fragmentTransaction.add(R.id.uiContainer, fragment, "UIFragment");
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Front-side callback. The upload and liveness tasks are always queued. Two-sided types then
     * move to the rear capture; single-sided types queue parse and UI steps behind them. Any other
     * type stops after liveness.
     */
    @Override
    public void onImagesReady(Bitmap preview, Bitmap original) { // On front side capturing result
        // Fail capture
        if (ViewUtils.isAnyBitmapEmpty(preview, original)) {
            return;
        }

        // Save captured image
        frontBitmap = AppConfig.timeoutEnabled ? preview.copy(Bitmap.Config.ARGB_8888, false)
                : original.copy(Bitmap.Config.ARGB_8888, false);
        preview.recycle();
        original.recycle();

        // upload to get front hash
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unlike the rear upload, this call is not guarded by networkTimeout, so it
                    // runs even after an earlier timeout.
                    frontHash = IdgApiClient.uploadFront(getApplicationContext(), frontBitmap);
                } catch (InterruptedIOException ex) {
                    networkTimeout = true;
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // check liveness
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.checkLivenessCard) {
                    // Reads frontHash, which the task queued just before it has already written.
                    checkFrontLiveness();
                } else {
                    pendingRearResult = true;
                }
            }
        });

        // These two types need a rear image, so parsing waits for onImagesCaptured.
        if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                || AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            // hiển thị camera + khung mặt sau + tắt mặt trước
            showFragment(rearCaptureFragment);
        } else if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()
                || AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            // show dialog loading
            showLoadingDialog();

            // parse info
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    parseDocumentInfo();
                }
            });

            // update UI
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    // dismiss progress dialog
                    dismissLoadingDialog();

                    if (!AppConfig.showResult) {
                        returnResult();
                    } else {
                        // Mirrors the rear path, but only hides the result layouts and leaves
                        // loadingView as the fragment has it.
                        if (ocrError) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // show result fragment
                                    showFragment(resultInfoFragment);

                                    int DELAY_MILLIS = 500;

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            resultInfoFragment.hideResultLayouts();
                                            // set info result
                                            resultInfoFragment.showOcrResult(infoResult);
                                        }
                                    }, DELAY_MILLIS);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * The result screen's exit hands the collected data back to the caller.
     */
    @Override
    public void onExit() {
        returnResult();
    }

    /**
     * Handles the answer to the request code 20190 used in requestCameraPermission. Only denied
     * entries are collected, so an all-granted answer does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 20190) {
            HashMap<String, Integer> permissionResults = new HashMap<>();
            int deniedCount = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionResults.put(permissions[i], grantResults[i]);
                    deniedCount++;
                }
            }
            // Because of the break below, only the first denied entry that the HashMap iteration
            // yields gets a dialog. With the single camera permission there is only one.
            if (deniedCount != 0) {
                for (Map.Entry<String, Integer> entry : permissionResults.entrySet()) {
                    // After a denial, this returns true only if the user may still be asked. False
                    // means the answer is final, so the only option left is the system settings
                    // page.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, entry.getKey())) {
                        DialogUtils.showConfirmDialog(this,
                                getResources().getString(R.string.title_request_permission),
                                getResources().getString(R.string.request_permission),
                                new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // Request permissions
                                        ActivityCompat.requestPermissions(VnptOcrActivity.this, permissions, 20190);
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }
                                });
                    } else {
                        DialogUtils.showConfirmDialog(this,
                                getResources().getString(R.string.title_request_permission),
                                getResources().getString(R.string.request_permission_denied),
                                new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // Opens this app's details page in system settings through
                                        // a package URI. The activity finishes, because the
                                        // permission cannot be granted from here.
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
     * With a rationale due, the user first sees an explanation and cancelling finishes the
     * activity. Otherwise the system dialog is shown directly. Either way the answer arrives in
     * onRequestPermissionsResult.
     */
    public final void requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, requiredPermissions[0])) {
            DialogUtils.showConfirmDialog(this,
                    getResources().getString(R.string.title_request_permission),
                    getResources().getString(R.string.request_permission),
                    new DialogUtils.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // Request permission
                            ActivityCompat.requestPermissions(VnptOcrActivity.this, requiredPermissions, 20190);
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
        } else {
            // Request permission
            ActivityCompat.requestPermissions(this, requiredPermissions, 20190);
        }
    }

    /**
     * Always ends with RESULT_OK, even after failures. The caller tells failures apart by
     * NETWORK_PROBLEM, empty INFO_RESULT or missing hashes.
     */
    public final void returnResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("INFO_RESULT", infoResult);

        // No connection takes priority over a timeout, and networkTimeout is reset only when
        // connected. Offline after a timeout, the flag stays set.
        if (ViewUtils.isNetworkConnected(VnptOcrActivity.this) == false) {
            returnIntent.putExtra("NETWORK_PROBLEM", "no_connected");
        } else {
            if (networkTimeout) {
                returnIntent.putExtra("NETWORK_PROBLEM", "timeout");
                networkTimeout = false;
            }
        }

        returnIntent.putExtra("LIVENESS_CARD_FRONT_RESULT", frontLivenessResult);
        returnIntent.putExtra("LIVENESS_CARD_REAR_RESULT", rearLivenessResult);

        // frontBitmap only shows that a front capture happened; the image itself is read from
        // ImageStore under the key "front_preview". HASH_FRONT is added even if empty.
        if (!ViewUtils.isBitmapEmpty(frontBitmap)) {
            returnIntent.putExtra("FRONT_IMAGE",
                    ImageStore.getImage(getApplicationContext(), "front_preview"));
            returnIntent.putExtra("HASH_FRONT", frontHash);
        }
        // Rear data is returned only for the two types that capture a rear side, so a stale rear
        // image never appears for passport or driver license.
        if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                || AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            if (!ViewUtils.isBitmapEmpty(rearBitmap)) {
                returnIntent.putExtra("REAR_IMAGE",
                        ImageStore.getImage(getApplicationContext(), "rear_preview"));
            }
        }
        if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                || AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            // Unlike HASH_FRONT, HASH_REAR is left out when empty, for example when the rear
            // upload was skipped after a timeout.
            if (!ViewUtils.isEmpty(rearHash)) {
                returnIntent.putExtra("HASH_REAR", rearHash);
            }
        }

        // Sent on every return, after any change made by onDocumentTypeSelected.
        returnIntent.putExtra("DOCUMENT_TYPE", AppConfig.documentType);
        if (!ViewUtils.isEmpty(AppConfig.qrCodeResult)) {
            returnIntent.putExtra("QR_CODE_RESULT", AppConfig.qrCodeResult);
        }
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * On the result screen, back delivers the collected data. Anywhere else it asks for
     * confirmation, and finishing without setResult leaves the caller with RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (BaseFragment.uiFragmentState == SDKEnum.UIFragmentEnum.RESULT.getValue()) {
            returnResult();
        } else {
            AlertDialog.Builder builder;
            if (ViewUtils.isLollipopOrHigher()) {
                // Lollipop and later use the platform Material alert theme; older devices use the
                // default dialog theme.
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }

            builder.setTitle(R.string.ekyc_notice_from_contest)
                    .setMessage(R.string.back_pressed_guide_msg)
                    .setPositiveButton(R.string.back_pressed_guide_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.back_pressed_guide_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling only closes the dialog, so the capture flow continues
                            // where it was.
                            dialog.cancel();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    /**
     * Runs on the background thread. It fetches OCR text unless a timeout already happened; in
     * that case infoResult keeps its old value, initially "". It then parses the text with the
     * type token for the current document type. Every handled exception sets ocrError, and so does
     * a normal return.
     */
    public void parseDocumentInfo() {
        try {
            // Call OCR api
            if (!networkTimeout) {
                infoResult = IdgApiClient.ocrId();
            }

            if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()
                    || AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
                Gson gson = new Gson();
                // Gson returns null for empty input, so an infoResult of "" gives a null
                // parseResult and the block below is skipped.
                BaseResultResponse parseResult = gson.fromJson(infoResult, new OcrIdentityCardToken(VnptOcrActivity.this).getType());

                // Fields are read only when the message matches this code and an object is
                // present. Any other reply is still returned raw in INFO_RESULT.
                if (parseResult != null &&
                        parseResult.getMessage() != null && parseResult.getObject() != null
                        && parseResult.getMessage().equals("IDG-00000000")) {

                    String warningMsg = null;
                    if (((IdentityCard) parseResult.getObject()).getWarning_msg() != null) {
                        // Only the first warning is read. A non-null but empty list throws
                        // IndexOutOfBoundsException, which the RuntimeException catch below turns
                        // into ocrError.
                        warningMsg = ((IdentityCard) parseResult.getObject()).getWarning_msg().get(0);
                    }
                    if (warningMsg != null && !warningMsg.isEmpty()) {

                    }
                    String issuePlaceText = ((IdentityCard) parseResult.getObject()).getIssuePlace();

                    String originText = ((IdentityCard) parseResult.getObject()).getOriginLocation();

                    String recentText = ((IdentityCard) parseResult.getObject()).getRecentLocation();

                }
            } else if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
                // Unlike the identity branch, this inner try catches parse failures itself.
                // Execution then still reaches the ocrError assignment after the branches.
                try {
                    Gson gson = new Gson();
                    BaseResultResponse parseResult = gson.fromJson(infoResult, new OcrPassportToken(VnptOcrActivity.this).getType());

                    if (parseResult != null &&
                            parseResult.getMessage() != null && parseResult.getObject() != null
                            && parseResult.getMessage().equals("IDG-00000000")) {

                        String warningMsg = null;
                        if (((Passport) parseResult.getObject()).getWarning_msg() != null) {
                            warningMsg = ((Passport) parseResult.getObject()).getWarning_msg().get(0);
                        }
                        if (warningMsg != null && !warningMsg.isEmpty()) {

                        }
                        String birthplaceText = ((Passport) parseResult.getObject()).getBirth_place();

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (AppConfig.documentType.intValue() == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                try {
                    Gson gson = new Gson();
                    BaseResultResponse parseResult = gson.fromJson(infoResult, new OcrDriverLicenseToken(VnptOcrActivity.this).getType());

                    if (parseResult != null &&
                            parseResult.getMessage() != null && parseResult.getObject() != null
                            && parseResult.getMessage().equals("IDG-00000000")) {

                        String warningMsg = null;
                        if (((DriverLicense) parseResult.getObject()).getWarning_msg() != null) {
                            warningMsg = ((DriverLicense) parseResult.getObject()).getWarning_msg().get(0);
                        }
                        if (warningMsg != null && !warningMsg.isEmpty()) {

                        }
                        String recentText = ((DriverLicense) parseResult.getObject()).getRecentLocation();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // the flag is also set once parsing has finished normally
            ocrError = true;
        } catch (InterruptedIOException ex) { // Request timeout
            networkTimeout = true;
            ocrError = true;
            ex.printStackTrace();
        } catch (JSONException ex) { // Wrong JSON format
            ocrError = true;
            ex.printStackTrace();
        } catch (IOException ex) {
            ocrError = true;
            ex.printStackTrace();
        } catch (RuntimeException ex) { // Unparsable or incomplete reply
            ocrError = true;
            ex.printStackTrace();
        }
    }

    /**
     * Queued after the front upload, so frontHash is final. The raw reply is kept in
     * frontLivenessResult and returned as LIVENESS_CARD_FRONT_RESULT. The finally block parses
     * whatever the field holds, even after a failed call.
     */
    public void checkFrontLiveness() {
        try {
            if (!networkTimeout) {
                frontLivenessResult = IdgApiClient.checkCardLiveness(frontHash);
            }
        } catch (InterruptedIOException ex) {
            networkTimeout = true;
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // An empty field (skipped call or failure before any reply) is not parsed at all.
            if (!ViewUtils.isEmpty(frontLivenessResult)) {
                // handle liveness result
                Gson gson = new Gson();
                BaseResultResponse parseResult = null;
                try {
                    parseResult = gson.fromJson(frontLivenessResult, new OcrResultToken(VnptOcrActivity.this).getType());
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
                // Like the OCR parse, this checks that the object is non-null before casting.
                if (parseResult != null &&
                        parseResult.getMessage() != null && parseResult.getObject() != null
                        && parseResult.getMessage().equals("IDG-00000000")) {

                    // The liveness value is null-checked before equals is called on it.
                    if (((LivenessResult) parseResult.getObject()).getLiveness() != null) {
                        String livenessResult = ((LivenessResult) parseResult.getObject()).getLiveness();
                        if (livenessResult.equals("success")) {
                            // success
                        } else {
                            // failed
                        }
                    }
                }
            }
        }
    }

    /**
     * Rear counterpart of checkFrontLiveness. It reads rearHash and fills rearLivenessResult,
     * which returns as LIVENESS_CARD_REAR_RESULT, and parses with OcrLivenessToken instead of
     * OcrResultToken.
     */
    public void checkRearLiveness() {
        try {
            if (!networkTimeout) {
                rearLivenessResult = IdgApiClient.checkCardLiveness(rearHash);
            }
        } catch (InterruptedIOException ex) {
            networkTimeout = true;
            ex.printStackTrace();
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // As on the front side, an empty reply skips parsing.
            if (!ViewUtils.isEmpty(rearLivenessResult)) {
                // handle liveness result
                Gson gson = new Gson();
                BaseResultResponse parseResult = null;
                try {
                    parseResult = gson.fromJson(rearLivenessResult, new OcrLivenessToken(VnptOcrActivity.this).getType());
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
                if (parseResult != null &&
                        parseResult.getMessage() != null && parseResult.getObject() != null
                        && parseResult.getMessage().equals("IDG-00000000")) {

                    if (((LivenessResult) parseResult.getObject()).getLiveness() != null) {
                        String livenessResult = ((LivenessResult) parseResult.getObject()).getLiveness();
                        if (livenessResult.equals("success")) {
                            // success
                        } else {
                            // failed
                        }
                    }
                }
            }
        }
    }
}
