package com.telviren.idg.sdk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.activity.BaseActivity;
import app.activity.FrontLivenessToken;
import app.ekyc.capture.BaseFragment;
import app.ekyc.capture.CameraFragment;
import app.ekyc.capture.FlowHelper;
import app.ekyc.capture.FrontCaptureFragment;
import app.ekyc.capture.HelpCardFragment;
import app.ekyc.capture.ResultStore;
import app.common.AppConfig;
import app.common.DialogUtils;
import app.common.ViewUtils;
import app.network.IdgApiClient;
import app.storage.ImageStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

/**
 * Capture screen for the front side of a document. It shows a help or capture fragment, then
 * uploads the image, checks liveness and runs OCR on one worker thread, and returns everything to
 * the caller through the result Intent.
 */
public class VnptFrontActivity extends BaseActivity implements FrontCaptureFragment.CaptureCallback,
        ResultStore.ScanListener, HelpCardFragment.UnderstandListener {

    public String[] permissions;
    public int expectedDocType;
    public Bitmap frontBitmap;
    public Handler workerHandler;
    public HandlerThread workerThread;

    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public boolean readyToFinish;
    public boolean networkTimeout;
    public String resultInfo;
    public String hashFront;
    public String livenessCardFrontResult;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_vnpt_identity;
    }

    // Khởi tạo các giá trị mặc định
    public VnptFrontActivity() {
        // Only the camera permission is requested. Code below reads permissions[0] as that entry.
        this.permissions = new String[]{Manifest.permission.CAMERA};
        this.resultInfo = "";
        this.hashFront = "";
        this.livenessCardFrontResult = "";
        this.networkTimeout = false;
        // -1 is the type code used for identity cards in processDocumentResult.
        this.expectedDocType = -1;
    }

    @Override
    public void setupViews() {
        /* Kiểm tra sự cho phép khởi tạo camera */
        if (ContextCompat.checkSelfPermission(VnptFrontActivity.this,
                permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            // The permission request is asynchronous. Fragments are still set up below while the
            // dialog is shown, and a refusal ends the Activity from the callbacks.
            requestCameraPermission();
        }
        setupFragments();
        /* Xóa ảnh đã cũ */
        IdgApiClient.resetImages();
        // The worker thread is started here and stopped in onDestroy. All network tasks from
        // onImagesReady run on it.
        workerThread = new HandlerThread("OkHttpBackground");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Chọn hình ảnh hướng dẫn cho loại tài liệu cụ thể và ngôn ngữ đã chọn.
     * <p>
     * Phương thức này kiểm tra trạng thái cấu hình hiện tại từ AppConfig để quyết định hình ảnh
     * hướng dẫn nào sẽ được hiển thị.
     * Nếu màn hình giới thiệu đã được bỏ qua, hình ảnh mặc định (<b>R.drawable.guide_cmt</b>) được dùng.
     * </p>
     * <p>
     * Hình ảnh được chọn dựa trên loại tài liệu và ngôn ngữ:
     * <ul>
     *   <li><b>Chứng minh nhân dân (CMND):</b> Được chọn khi loại tài liệu là có giá trị 1.
     *       Chọn <b>R.drawable.guide_cmt</b> cho tiếng Việt, hoặc <b>R.drawable.guide_cmt_en</b> cho tiếng Anh.</li>
     *   <li><b>Hộ chiếu:</b> Được chọn khi loại tài liệu là có giá trị 2.
     *       Chọn <b>R.drawable.guide_hochieu</b> cho tiếng Việt, hoặc <b>R.drawable.guide_hochieu_en</b> cho tiếng Anh.</li>
     *   <li><b>Thẻ quân đội:</b> Được chọn khi loại tài liệu là có giá trị 3.
     *       Chọn <b>R.drawable.guide_military</b> cho tiếng Việt, hoặc <b>R.drawable.guide_military_en</b> cho tiếng Anh.</li>
     *   <li><b>Bằng lái xe:</b> Được chọn khi loại tài liệu là có giá trị 4.
     *       Chọn <b>R.drawable.guide_bang_lai_xe</b> cho tiếng Việt, hoặc <b>R.drawable.guide_bang_lai_xe_en</b> cho tiếng Anh.</li>
     * </ul>
     * Nếu ngôn ngữ không khớp với các lựa chọn đã biết, hình ảnh CMND thường (<b>R.drawable.guide_cmt</b>)
     * sẽ là hướng dẫn dự phòng.
     * </p>
     * <p>
     * Sau khi chọn, đối tượng <b>HelpCardFragment</b> sẽ được khởi tạo với ID hình ảnh đã chọn và
     * trình nghe được thiết lập thành {@code this}.
     * </p>
     *
     * @see AppConfig
     * @see HelpCardFragment
     */
    public final void selectGuideImage() {
        int imageId = R.drawable.guide_cmt;    // Hình hướng dẫn mặc định

        // With selectDocument set, or for a documentType outside 1 to 4, the default guide_cmt image is
        // used. A language other than Vietnamese or English also leaves the default, even for
        // passports and other types.
        if (!AppConfig.selectDocument) {
            switch (AppConfig.documentType) {
                case 1:    // Chứng minh nhân dân
                    if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue()))
                        imageId = R.drawable.guide_cmt;             // Vietnamese
                    else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue()))
                        imageId = R.drawable.guide_cmt_en;          // English
                    break;
                case 2:    // Ho chieu
                    if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue()))
                        imageId = R.drawable.guide_hochieu;         // Vietnamese
                    else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue()))
                        imageId = R.drawable.guide_hochieu_en;      // English
                    break;
                case 3:    // The quan doi
                    if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue()))
                        imageId = R.drawable.guide_military;        // Vietnamese
                    else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue()))
                        imageId = R.drawable.guide_military_en;     // English
                    break;
                case 4:    // Bang lai xe
                    if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue()))
                        imageId = R.drawable.guide_bang_lai_xe;     // Vietnamese
                    else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue()))
                        imageId = R.drawable.guide_bang_lai_xe_en;  // English
                    break;
            }
        }

        helpCardFragment = HelpCardFragment.newInstance(imageId);
        helpCardFragment.understandListener = this;
    }

    public final void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        selectDocumentFragment = ResultStore.newInstance();
        selectDocumentFragment.scanListener = this;
        frontCaptureFragment = FrontCaptureFragment.newInstance();
        frontCaptureFragment.captureCallback = this;
        // Must run before the transaction below adds helpCardFragment, which this call creates.
        selectGuideImage();

        /*
         Thêm Camera fragment: Nếu thiết bị di động là tablet
         Thêm FlowHelper fragment: Nếu thiết bị di động là smartphone
         */
        if (ViewUtils.isTablet()) {
            camera2Fragment = new CameraFragment();
            fragmentTransaction.add(R.id.cameraContainer, camera2Fragment);
        } else {
            camera1Fragment = new FlowHelper();
            fragmentTransaction.add(R.id.cameraContainer, camera1Fragment);
        }
        /*
         Thêm Help card fragment: Nếu selectDocument là false (intro màn hình vẫn hiển thị) và showDialogSupport được bật
         Thêm FrontCapture fragment: Nếu selectDocument là false (intro màn hình vẫn hiển thị) và showDialogSupport không được bật
         Thêm ResultStore fragment: Nếu selectDocument là true ( intro màn hình không hiển thị)
         */
        if (!AppConfig.selectDocument) {
            // With the intro shown, showDialogSupport picks the help card, and its understand
            // callback later swaps in frontCaptureFragment. Without showDialogSupport, capture starts at once.
            if (AppConfig.showDialogSupport)
                fragmentTransaction.add(R.id.uiContainer, helpCardFragment);
            else
                fragmentTransaction.add(R.id.uiContainer, frontCaptureFragment);
        } else {
            fragmentTransaction.add(R.id.uiContainer, selectDocumentFragment);
        }
        // commit is asynchronous, so the fragments added here attach on a later main-loop pass,
        // not before setupViews returns.
        fragmentTransaction.commit();
    }

    public final void finishWithResult() {

        Intent data = new Intent();
        //Get IdCard info result
        data.putExtra("INFO_RESULT", resultInfo);
        // Having no connection takes precedence over a timeout, so only one NETWORK_PROBLEM value
        // is ever sent. The timeout flag is cleared once it has been reported, so a later finish
        // does not repeat it.
        if (!ViewUtils.isNetworkAvailable(VnptFrontActivity.this)) {
            data.putExtra("NETWORK_PROBLEM", "no_connected");
        } else if (networkTimeout) {
            data.putExtra("NETWORK_PROBLEM", "timeout");
            networkTimeout = false;
        }
        data.putExtra("LIVENESS_CARD_FRONT_RESULT", livenessCardFrontResult);

        // The image extras are added only when a bitmap was captured. FRONT_IMAGE is read back
        // from the stored "front_preview" image, not taken from frontBitmap.
        if (!ViewUtils.isInvalidBitmap(frontBitmap)) {
            data.putExtra("FRONT_IMAGE", ImageStore.loadImage(getApplicationContext(), "front_preview"));
            data.putExtra("HASH_FRONT", hashFront);
        }
        // DOCUMENT_TYPE returns the current global config value, which onDocumentTypeSelected may
        // have changed during this screen.
        data.putExtra("DOCUMENT_TYPE", AppConfig.documentType);

        // RESULT_OK is sent on every path through this method, including illegal-document and
        // network-problem results. Callers must check the extras to tell these cases apart.
        setResult(Activity.RESULT_OK, data);

        finish();
    }

    /**
     * Được gọi khi người dùng chọn loại tài liệu: lưu loại tài liệu vào cấu hình,
     * chọn hình ảnh hướng dẫn theo ngôn ngữ và hiển thị <b>HelpCardFragment</b>.
     *
     * @param documentType giá trị của {@link SDKEnum.DocumentTypeEnum} đã chọn
     */
    @Override
    public void onDocumentTypeSelected(int documentType) {
        int imageId = R.drawable.guide_cmt;
        // Only the four known types update AppConfig.documentType. Any other value keeps the
        // previous config and still shows the default guide_cmt help card.
        if (documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue();
            if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue()))
                imageId = R.drawable.guide_cmt;             // Vietnamese
            else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue()))
                imageId = R.drawable.guide_cmt_en;          // English
        } else if (documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.PASSPORT.getValue();
            if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue()))
                imageId = R.drawable.guide_hochieu;         // Vietnamese
            else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue()))
                imageId = R.drawable.guide_hochieu_en;      // English
        } else if (documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue();
            if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue()))
                imageId = R.drawable.guide_military;        // Vietnamese
            else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue()))
                imageId = R.drawable.guide_military_en;     // English
        } else if (documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
            AppConfig.documentType = SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue();
            if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue()))
                imageId = R.drawable.guide_bang_lai_xe;     // Vietnamese
            else if (!ViewUtils.isNullOrEmpty(AppConfig.languageCode) && AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue()))
                imageId = R.drawable.guide_bang_lai_xe_en;  // English
        }
        helpCardFragment = HelpCardFragment.newInstance(imageId);
        helpCardFragment.understandListener = this;
        // The help card replaces the current UI fragment. Pressing understand then replaces it
        // with frontCaptureFragment through onUnderstand.
        replaceUiFragment(helpCardFragment);
    }

    @Override
    public void onUnderstand() {
        replaceUiFragment(frontCaptureFragment);

    }

    /**
     * Thay thế fragment hiện tại trong container giao diện người dùng bằng fragment đã cho.
     * <p>
     * Phương thức này đảm bảo rằng {@link FragmentManager} được khởi tạo nếu nó chưa được thiết lập.
     * Nó sau đó bắt đầu một giao dịch mới, thay thế fragment hiện có trong container chính giao diện người dùng
     * (được xác định bằng <b>R.id.uiContainer</b>) bằng fragment {@code fragment} được cung cấp,
     * và cam kết giao dịch ngay lập tức bằng cách sử dụng {@link FragmentTransaction#commitNow()}.
     * </p>
     *
     * @param fragment Một thể hiện của {@link BaseFragment} sẽ thay thế
     * fragment hiện tại trong container giao diện người dùng.
     */
    public final void replaceUiFragment(BaseFragment fragment) {
        // fragmentManager is fetched lazily so this works even if setupFragments has not run yet.
        if (fragmentManager == null)
            fragmentManager = getSupportFragmentManager();

        // A fresh transaction is needed because a committed one cannot be reused. commitNow
        // applies the replace synchronously, so the new fragment is attached when this returns.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.uiContainer, fragment);
        fragmentTransaction.commitNow();
    }

    @Override
    public void onImagesReady(Bitmap frontImage, Bitmap backImage) {
        // --- Kiểm tra hình ảnh không hợp lệ ---
        if (ViewUtils.isInvalidImagePair(frontImage, backImage)) return;

        // --- Khởi tạo phiên bản hình ảnh ---
        if (AppConfig.timeoutEnabled) {
            frontBitmap = frontImage.copy(Bitmap.Config.ARGB_8888, false);
        } else {
            frontBitmap = backImage.copy(Bitmap.Config.ARGB_8888, false);
        }

        // --- Hiển thị hộp thoại loading ---
        showLoadingDialog();

        // --- Tiền xử lý và gửi phản hồi đến máy chủ bằng Threads ---
        //Task 1: Upload Image
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                uploadImage(frontBitmap);
            }
        });
        //Task 2: Liveness Check
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.checkLivenessCard) {
                    parseLivenessResult();
                } else {
                    readyToFinish = true;
                }
            }
        });
        //Task 3: Document Check
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                processDocumentResult();
            }
        });
        //Task 4: Finish
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // finishWithResult and dismissing the dialog touch the UI and finish the Activity,
                // so they are posted back to the main thread instead of running on the worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        finishWithResult();
                    }
                });
            }
        });
    }

    /**
     * Yêu cầu quyền truy cập máy ảnh từ người dùng.
     * <p>
     * Phương thức này kiểm tra xem chuỗi quyền camera đầu tiên trong mảng {@code permissions}
     * có nên hiển thị giải thích tại sao quyền được yêu cầu hay không. Nếu đúng, một hộp thoại
     * được hiển thị cho người dùng, giải thích lý do của quyền và cung cấp tùy chọn
     * để cấp hoặc từ chối. Nếu người dùng cấp quyền, phương thức này sẽ gọi lại
     * yêu cầu quyền. Nếu người dùng từ chối quyền, Activity sẽ kết thúc.
     * </p>
     * <p>
     * Nếu không cần hiển thị giải thích,
     * thì phương thức chỉ cần yêu cầu quyền truy cập máy ảnh.
     * </p>
     *
     * @see ActivityCompat#requestPermissions(Activity, String[], int)
     */
    public final void requestCameraPermission() {
        // Request code 20190 is also matched in onRequestPermissionsResult. Both must stay in
        // step.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            // Ứng dụng có thể hiển thị giải thích tại đây
            DialogUtils.showConfirmDialog(this, getResources().getString(R.string.title_request_permission), getResources().getString(R.string.request_permission), new DialogUtils.DialogCallback() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(VnptFrontActivity.this,
                            permissions,
                            20190);
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else {
            // Không cần giải thích; chỉ cần yêu cầu quyền.
            ActivityCompat.requestPermissions(VnptFrontActivity.this,
                    permissions,
                    20190);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 20190: {
                HashMap<String, Integer> permissionsList = new HashMap<>();
                int deniedCount = 0;
                // Only denied entries are collected. An empty grantResults array, as on a
                // cancelled request, counts as no denial and leaves the screen open.
                for (int i = 0; i < grantResults.length; i++) {
                    // Thêm quyền bị từ chối
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        permissionsList.put(permissions[i], grantResults[i]);
                        deniedCount++;
                    }
                }
                // Hủy và hiển thị UI không có quyền
                if (deniedCount != 0) {
                    // The loop breaks after the first entry, so at most one dialog is shown
                    // however many permissions were denied. Which one comes first depends on
                    // HashMap order.
                    for (Map.Entry<String, Integer> entry : permissionsList.entrySet()) {
                        String permName = entry.getKey();
                        // A rationale being available means the user can still be asked again.
                        // Otherwise the permission is blocked, and the only option is the app
                        // settings page.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permName)) {
                            DialogUtils.showConfirmDialog(this, getResources().getString(R.string.title_request_permission), getResources().getString(R.string.request_permission), new DialogUtils.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    // This uses the activity's permissions field, not the
                                    // callback's parameter, because the parameter is shadowed only
                                    // inside this method's scope.
                                    ActivityCompat.requestPermissions(VnptFrontActivity.this,
                                            permissions,
                                            20190);
                                }

                                @Override
                                public void onCancel() {
                                    finish();
                                }
                            });
                        } else {
                            // Quyền bị từ chối (không còn yêu cầu)
                            DialogUtils.showConfirmDialog(this, getResources().getString(R.string.title_request_permission), getResources().getString(R.string.request_permission_denied), new DialogUtils.DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    // The Activity finishes after opening settings. On return, the
                                    // caller must start the flow again.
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
    }

    @Override
    public void onBackPressed() {
        // Sử dụng Theme_Material_Dialog_Alert cho tablet
        AlertDialog.Builder builder = ViewUtils.isTablet()
                ? new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                : new AlertDialog.Builder(this);

        builder.setTitle(R.string.ekyc_notice_from_contest)
                .setMessage(R.string.back_pressed_guide_msg)
                .setPositiveButton(R.string.back_pressed_guide_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.back_pressed_guide_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog and stays on the capture screen.
                        dialog.cancel();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    public void onDestroy() {
        if (workerThread != null) {
            // Queued tasks are dropped and the looper stops after the current task. The main
            // thread does not wait for the worker to end.
            workerHandler.removeCallbacksAndMessages(null);
            workerThread.quit();
            workerThread = null;
            workerHandler = null;
        }
        super.onDestroy();
    }

    private void parseLivenessResult() {
        try {
            // Once an earlier task has timed out, the liveness request is skipped, so one slow
            // network costs at most one timeout per capture.
            if (!networkTimeout) {
                livenessCardFrontResult = IdgApiClient.checkCardLiveness(hashFront);
            }
        } catch (InterruptedIOException e) {
            networkTimeout = true;
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                if (!ViewUtils.isNullOrEmpty(livenessCardFrontResult)) {
                    Gson gson = new Gson();
                    BaseResultResponse result = gson.fromJson(livenessCardFrontResult,
                            new FrontLivenessToken(this).getType());
                    // "IDG-00000000" is the message value that marks a successful response, and the
                    // same value is tested in the OCR branches below. Any other message leaves the
                    // parsed object unread.
                    if (result != null && result.getMessage() != null && result.getMessage().equals("IDG-00000000")) {
                        if (((LivenessResult) result.getObject()).getLiveness() != null) {
                            String liveness = ((LivenessResult) result.getObject()).getLiveness();
                            liveness.equals("success");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void processDocumentResult() {
        // expectedDocType is the type code passed to ocrIdFront: -1 for an identity card, 5 for a
        // passport, 7 for a military card and 6 for a driver licence. For any other documentType
        // it keeps its previous value.
        try {
            if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
                expectedDocType = -1;
            }
            if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
                expectedDocType = 5;
            } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
                expectedDocType = 7;
            } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                expectedDocType = 6;
            }

            if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
                // Ngăn thử nghiệm tài liệu không đúng
                if (expectedDocType != -1) {
                    resultInfo = getResources().getString(R.string.document_illegal);
                    finishWithResult();
                    return;
                }
            } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
                // Ngăn mặt trước hộ chiếu cố gắng thử nghiệm tài liệu không đúng
                if (expectedDocType != 5) {
                    resultInfo = getResources().getString(R.string.document_illegal);
                    finishWithResult();
                    return;
                }
            } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
                if (expectedDocType != 7) {
                    resultInfo = getResources().getString(R.string.document_illegal);
                    finishWithResult();
                    return;
                }
            } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                if (expectedDocType != 6) {
                    resultInfo = getResources().getString(R.string.document_illegal);
                    finishWithResult();
                    return;
                }
            }

            // When an earlier task timed out, the OCR request is skipped and resultInfo keeps its
            // prior value, "" on a fresh Activity.
            if (networkTimeout) return;

            // resultInfo is set to the raw server response before parsing. The caller gets the
            // JSON text as INFO_RESULT whether or not parsing below succeeds.
            resultInfo = IdgApiClient.ocrIdFront(expectedDocType);
            Gson gson = new Gson();
            // Identity and military cards are both parsed as IdentityCard, passports as Passport
            // and driver licences as DriverLicense.
            if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue() || AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
                try {
                    BaseResultResponse<IdentityCard> object = gson.fromJson(
                            resultInfo,
                            new TypeToken<BaseResultResponse<IdentityCard>>() {
                            }.getType()
                    );
                    if (object != null && object.getMessage() != null
                            && object.getObject() != null) {
                        if (object.getMessage().equals("IDG-00000000")) {
                            String warningMsg = null;
                            if (object.getObject().getWarning_msg() != null) {
                                warningMsg = object.getObject().getWarning_msg().get(0);
                            }

                            if (warningMsg != null) {
                                warningMsg.isEmpty();
                            }
                            String issuePlace = object.getObject().getIssuePlace();
                            String originPlace = object.getObject().getOriginLocation();
                            String addressEntity = object.getObject().getRecentLocation();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) {
                try {
                    BaseResultResponse<Passport> object = gson.fromJson(
                            resultInfo,
                            new TypeToken<BaseResultResponse<Passport>>() {
                            }.getType()
                    );
                    if (object != null && object.getMessage() != null && object.getObject() != null) {
                        if (object.getMessage().equals("IDG-00000000")) {
                            String warningMsg = null;
                            if (object.getObject().getWarning_msg() != null) {
                                warningMsg = object.getObject().getWarning_msg().get(0);
                            }

                            if (warningMsg != null) {
                                warningMsg.isEmpty();
                            }
                            String birthPlace = object.getObject().getBirth_place();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                try {
                    BaseResultResponse<DriverLicense> object = gson.fromJson(
                            resultInfo,
                            new TypeToken<BaseResultResponse<DriverLicense>>() {
                            }.getType()
                    );
                    if (object != null && object.getMessage() != null
                            && object.getObject() != null) {
                        if (object.getMessage().equals("IDG-00000000")) {
                            String warningMsg = null;
                            if (object.getObject().getWarning_msg() != null) {
                                warningMsg = object.getObject().getWarning_msg().get(0);
                            }

                            if (warningMsg != null) {
                                warningMsg.isEmpty();
                            }
                            String addressEntity = object.getObject().getRecentLocation();
                        }
                    }
                } catch (Exception e) {
                    ViewUtils.logException(e);
                }
            }
        } catch (InterruptedIOException e) {
            networkTimeout = true;
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void uploadImage(Bitmap image) {
        try {
            // hashFront stays "" if the upload throws. The liveness call then receives that empty
            // value, and HASH_FRONT is returned empty.
            hashFront = IdgApiClient.uploadFront(getApplicationContext(), image);
        } catch (InterruptedIOException e) {
            networkTimeout = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
