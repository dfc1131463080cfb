/*
 * Drives a two-step selfie screen. In the PORTRAIT step the user frames the face and taps capture,
 * which asks the host activity's Camera2 or Camera1 helper for a picture; the frame returns
 * through onImageCaptured, which copies it and switches to PORTRAIT_STOP to show a preview with
 * complete and repeat buttons. bindViews must run first, because applyStep and the click listener
 * use the views it binds. Each step also sets the global AppConfig.currentStepId and the window
 * brightness: PORTRAIT saves the system value and raises brightness to 0.8, and PORTRAIT_STOP
 * restores it. Complete saves the preview image and reports to the callback; repeat frees the
 * bitmaps and returns to PORTRAIT.
 */
package app.ekyc.capture;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.utils.SDKEnum;

import de.hdodenhof.circleimageview.CircleImageView;

import app.storage.ImageStore;
import app.common.AppConfig;
import app.common.ViewUtils;
import app.callbacks.CameraEventListener;

public class PortraitFragment extends BaseFragment {

    /**
     * Set by the owner; it receives the capture result and support requests, and when it is null
     * neither is reported.
     */
    public PortraitCallback callback;
    /**
     * Optional; when it is null, the switch-camera button does nothing but log the click.
     */
    public CameraEventListener cameraSwitcher;

    /**
     * PORTRAIT is live framing with the camera controls shown; PORTRAIT_STOP is the preview of the
     * captured frame with the complete and repeat buttons.
     */
    public enum PortraitStep {
        PORTRAIT,
        PORTRAIT_STOP
    }

    public interface PortraitCallback {
        void onPortraitCaptured(Bitmap portraitBitmap, Bitmap videoFrame, Bitmap mask);
        void onSupportRequested();
    }



    /**
     * The argument bundle carries no values.
     */
    public static PortraitFragment newInstance() {

        Bundle args = new Bundle();

        PortraitFragment fragment = new PortraitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public Button forceExitButton;
    public LinearLayout tradeMarkLayout;
    public LinearLayout tradeMarkStopLayout;
    public LinearLayout blendedLayout;
    public LinearLayout buttonListLayout;
    public LinearLayout guideLayout;
    public Bitmap portraitBitmap;
    /**
     * An immutable ARGB_8888 copy of the last capture; it backs the preview circle and is the
     * image saved on complete.
     */
    public Bitmap capturedBitmap;
    /**
     * The system brightness on its 0–255 scale, read when PORTRAIT starts and used to restore the
     * window in PORTRAIT_STOP.
     */
    public int savedBrightness;

    public TextView guideTop;
    public TextView guideBottom;
    public TextView description;
    public ImageButton captureButton;
    public ImageButton switchCameraButton;
    public RelativeLayout cameraResultView;
    public RelativeLayout bottomBackgroundLayout;
    public TextView supportText;
    public ImageView bottomBackgroundImage;
    public CircleImageView capturedCircle;
    public TextView text;
    public TextView repeatText;
    public LinearLayout nextButton;
    public LinearLayout repeatButton;

    public PortraitStep step = PortraitStep.PORTRAIT;
    /**
     * May be called off the UI thread, since the view changes are posted with runOnUiThread. A
     * bitmap that ViewUtils.isBitmapInvalid rejects is ignored, and the step does not change.
     */
    public void onImageCaptured(Bitmap bitmap){
        if (!ViewUtils.isBitmapInvalid(bitmap)) {

            // The copy is made before the recycle below, so the preview keeps a bitmap of its own.
            capturedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888,false);

            // Without an activity the copy is still kept, but the screen stays in PORTRAIT.
            if(getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nextButton.setEnabled(true);
                        applyStep(PortraitStep.PORTRAIT_STOP);
                        capturedCircle.setImageBitmap(capturedBitmap);
                    }
                });
            }
            // The caller's bitmap is recycled here, so the caller must not use it after this call.
            bitmap.recycle();
        }
    }

    /**
     * Sets the step and reconfigures the controls for it, so it needs the views from bindViews.
     * nextButton is disabled in PORTRAIT and enabled in PORTRAIT_STOP.
     */
    public final void applyStep(PortraitStep newStep){
        step = newStep;
        if(step == PortraitStep.PORTRAIT){
            AppConfig.currentStepId = SDKEnum.StepIdEnum.PORTRAIT_BASIC_SCREEN.getValue();
            nextButton.setEnabled(false);
            // The flags overload of Html.fromHtml exists from API 24 (N); older versions use the
            // one-argument form, so both branches render the same string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                guideBottom.setText(Html.fromHtml(getString(R.string.portrait_guide_bottom_manual),Html.FROM_HTML_MODE_COMPACT));
                guideTop.setText(Html.fromHtml(getString(R.string.ekyc_face_authen),Html.FROM_HTML_MODE_COMPACT));
            }else{
                guideBottom.setText(Html.fromHtml(getString(R.string.portrait_guide_bottom_manual)));
                guideTop.setText(Html.fromHtml(getString(R.string.ekyc_face_authen)));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                supportText.setText(Html.fromHtml(getString(R.string.ekyc_support),Html.FROM_HTML_MODE_COMPACT));
            }else{
                supportText.setText(Html.fromHtml(getString(R.string.ekyc_support)));
            }
            // The support link is shown or hidden by AppConfig.showDialogSupport, not by any
            // support-specific setting.
            if(!AppConfig.showDialogSupport){
                supportText.setVisibility(View.GONE);
            }else{
                supportText.setVisibility(View.VISIBLE);
            }
            forceExitButton.setVisibility(View.VISIBLE);
            blendedLayout.setVisibility(View.VISIBLE);
            guideLayout.setVisibility(View.VISIBLE);
            if(!AppConfig.showSwitch){
                switchCameraButton.setVisibility(View.GONE);
            } else {
                switchCameraButton.setVisibility(View.VISIBLE);
            }
            captureButton.setVisibility(View.VISIBLE);
            buttonListLayout.setVisibility(View.GONE);
            cameraResultView.setVisibility(View.GONE);
            captureButton.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                // If the setting is missing, 0 is saved, and PORTRAIT_STOP later sets the window
                // brightness to 0.
                int brightness = 0;
                try {
                    if (getActivity() != null)  brightness = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                savedBrightness = brightness;

                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                // The window override uses a 0–1 scale, unlike the system setting's 0–255; 0.8
                // brightens only this window and leaves the system setting unchanged.
                layoutParams.screenBrightness = 0.8F;
                getActivity().getWindow().setAttributes(layoutParams);
            }
        } else if (step == PortraitStep.PORTRAIT_STOP){
            AppConfig.currentStepId = SDKEnum.StepIdEnum.PREVIEW_PORTRAIT_BASIC_SCREEN.getValue();
            nextButton.setEnabled(true);
            if (getActivity() != null) {
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                // This converts back to the window scale: a saved 128 becomes 128 / 255 ≈ 0.50,
                // and dividing by a float keeps the fraction.
                layoutParams.screenBrightness = savedBrightness / 255.0F;
                getActivity().getWindow().setAttributes(layoutParams);
            }

            guideBottom.setText("");
            switchCameraButton.setVisibility(View.GONE);
            captureButton.setVisibility(View.GONE);
            forceExitButton.setVisibility(View.GONE);
            blendedLayout.setVisibility(View.GONE);
            supportText.setVisibility(View.GONE);
            ((TextView)nextButton.findViewById(R.id.text)).setText(R.string.ekyc_complete);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                description.setText(Html.fromHtml(getString(R.string.portrait_description),Html.FROM_HTML_MODE_COMPACT));
            } else {
                description.setText(Html.fromHtml(getString(R.string.portrait_description)));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                repeatText.setText(Html.fromHtml(getString(R.string.ekyc_repeat),Html.FROM_HTML_MODE_COMPACT));
            } else {
                repeatText.setText(Html.fromHtml(getString(R.string.ekyc_repeat)));
            }

            buttonListLayout.setVisibility(View.VISIBLE);
            capturedCircle.setVisibility(View.VISIBLE);
            cameraResultView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Looks up each view from the inflated layout, applies custom colours, sizes and the
     * trademark, enters PORTRAIT and wires all six buttons to one shared listener. It must run
     * before any other method touches the views.
     */
    public final void bindViews(View view) {
        uiFragmentState = SDKEnum.UIFragmentEnum.PORTRAIT.getValue();
        blendedLayout = view.findViewById(R.id.blendedLayoutForPortrait);
        guideTop = (TextView) view.findViewById(R.id.tvGuideTop);
        forceExitButton = view.findViewById(R.id.btnForceExit);
        guideBottom = view.findViewById(R.id.tvGuideBottom);
        captureButton = view.findViewById(R.id.btnCapture);
        // bringToFront raises the button in its parent's drawing order, keeping it above
        // overlapping siblings.
        captureButton.bringToFront();
        switchCameraButton = view.findViewById(R.id.btnSwitchCamera);
        tradeMarkLayout = (LinearLayout) view.findViewById(R.id.llTradeMark);
        buttonListLayout = (LinearLayout) view.findViewById(R.id.btnList);
        guideLayout = view.findViewById(R.id.guideLayout);
        cameraResultView = view.findViewById(R.id.viewCameraResult);
        repeatButton = (LinearLayout) view.findViewById(R.id.btnRepeat);
        capturedCircle = (CircleImageView) view.findViewById(R.id.imgCapturedCircle);
        description = (TextView) view.findViewById(R.id.tv_description);
        nextButton = (LinearLayout) view.findViewById(R.id.btnNext);
        nextButton.bringToFront();
        text = (TextView) view.findViewById(R.id.text);
        repeatText = (TextView) view.findViewById(R.id.textRepeat);
        tradeMarkStopLayout = (LinearLayout) view.findViewById(R.id.llTradeMarkStop);
        supportText = (TextView) view.findViewById(R.id.tvShowDialogSupport);
        bottomBackgroundImage = view.findViewById(R.id.imgBottomBackground);
        bottomBackgroundLayout = view.findViewById(R.id.rlBottomBackground);

        // Below API 24 the bottom background image is hidden and its layout made transparent; the
        // empty branch leaves both as laid out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        } else {
            bottomBackgroundImage.setVisibility(View.GONE);
            bottomBackgroundLayout.setBackgroundResource(R.color.transparent);
        }
        if (AppConfig.customColorEnabled) {
            // The colours apply only when both values are negative, as opaque ARGB ints are:
            // 0xFF2196F3 is negative, while 0 leaves the layout's own colours.
            if (AppConfig.buttonColor < 0 && AppConfig.textColor < 0) {
                GradientDrawable drawable = (GradientDrawable) nextButton.getBackground();
                drawable.setColor(AppConfig.buttonColor);
                text.setTextColor(AppConfig.textColor);
                repeatText.setTextColor(AppConfig.textColor);
                tradeMarkLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.frameWidth);
                tradeMarkLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.logoHeight);
                tradeMarkStopLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.frameWidth);
                tradeMarkStopLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.logoHeight);
            }
        }
        // A hidden trademark uses INVISIBLE, not GONE, so both layouts still take up their space.
        if (!AppConfig.hideTradeMark) {
            tradeMarkLayout.setVisibility(View.VISIBLE);
            tradeMarkStopLayout.setVisibility(View.VISIBLE);
            // Thay đổi theme của logo
            if (AppConfig.customColorEnabled) {
                if(!ViewUtils.isNullOrEmpty(AppConfig.logo)) {
                    ViewUtils.applyThemeBackground(tradeMarkLayout, getActivity(), AppConfig.logo);
                    ViewUtils.applyThemeBackground(tradeMarkStopLayout, getActivity(), AppConfig.logo);
                }
            }
        } else {
            tradeMarkLayout.setVisibility(View.INVISIBLE);
            tradeMarkStopLayout.setVisibility(View.INVISIBLE);
        }

        // applyStep runs only after every view is bound, because it touches nearly all of them.
        applyStep(PortraitStep.PORTRAIT);
        captureButton.setOnClickListener(clickListener);
        supportText.setOnClickListener(clickListener);
        forceExitButton.setOnClickListener(clickListener);
        switchCameraButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        repeatButton.setOnClickListener(clickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ekyc_portrait_basic, container, false);
        bindViews(view);
        return view;
    }
    /**
     * One listener serves all six buttons and dispatches on view id. A double click returns before
     * anything happens; every other click, including an unmatched id, is logged at the end.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (isDoubleClick()) return;
            int id = v.getId();
            if(id == R.id.btnNext){
                // Disabled before the save and the callback so that a second tap cannot report
                // twice; only applyStep or onImageCaptured enables it again.
                nextButton.setEnabled(false);
                // Store Preview Image
                ImageStore.saveImage(getContext(),capturedBitmap,"portrait_preview");
                nextButton.setEnabled(false);
                if (callback != null) {
                    callback.onPortraitCaptured(portraitBitmap, null, null);
                }
            } else if(id == R.id.btnRepeat){
                // Frees both bitmaps, then goes back to framing; the next capture supplies a fresh
                // copy.
                recycleBitmaps();
                applyStep(PortraitStep.PORTRAIT);
            } else if(id == R.id.btnCapture) {
                // The shot goes through the camera helper the activity created (Camera2 where
                // supported, else Camera1); the frame comes back through onImageCaptured.
                if (getHostActivity() != null) {
                    if(ViewUtils.supportsCamera2()) {
                        getHostActivity().camera2Fragment.takePicture(false);
                    } else {
                        getHostActivity().camera1Fragment.capturePhoto(false);
                    }
                }
            } else if(id == R.id.btnForceExit){
                // This ends the whole host activity, not just this screen.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if(id == R.id.tvShowDialogSupport){
                if (getHostActivity() != null) {
                    if (callback != null) {
                        callback.onSupportRequested();
                    }
                }
            }else if(id == R.id.btnSwitchCamera) {
                if (cameraSwitcher != null) {
                    cameraSwitcher.switchCamera();
                }
            }
            logViewClick(v);
        }
    };

    /**
     * Each bitmap is recycled only when ViewUtils.isBitmapInvalid returns false for it; the fields
     * keep their references afterwards.
     */
    public final void recycleBitmaps(){
        if(!ViewUtils.isBitmapInvalid(portraitBitmap)){
            portraitBitmap.recycle();
        }
        if(!ViewUtils.isBitmapInvalid(capturedBitmap)){
            capturedBitmap.recycle();
        }
    }

    @Override
    public void onDestroy() {
        // Recycles before super.onDestroy so the bitmaps are released along with the fragment.
        recycleBitmaps();
        super.onDestroy();
    }
}
