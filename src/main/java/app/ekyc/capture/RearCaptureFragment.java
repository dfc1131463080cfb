/*
 * Runs the rear-side capture screen for a card in two states: live capture (REAR) and a preview of
 * the shot (REAR_STOP) with Repeat and Next. onCreateView inflates the layout, and initViews binds
 * the views, applies AppConfig styling and enters REAR. onImagesCaptured keeps copies of the
 * delivered images and switches to REAR_STOP on the UI thread. Next saves the preview and hands
 * both copies to imageCaptureListener, while Repeat frees them and returns to REAR. Each state
 * change also writes the current step id into the shared AppConfig.
 */
package app.ekyc.capture;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.utils.SDKEnum;

import app.storage.ImageStore;
import app.common.AppConfig;
import app.common.ViewUtils;

public class RearCaptureFragment extends BaseFragment {

    /**
     * View references bound in initViews. They are null until onCreateView runs, so showSide and
     * the click handler must not run before that.
     */
    public LinearLayout cameraFocusLayout, blendedLayout, guideLayout, tradeMarkLayout, tradeMarkStopLayout,
            repeatLayout, nextLayout, listLayout;
    public TextView guildImageText, guideTopText, guideBottomText, topResultText, descriptionText, repeatText,
            mainText;
    public Button forceExitButton;
    public ImageButton captureButton, switchCameraButton;
    public ImageView capturedImage;
    public RelativeLayout cameraResultLayout;

    /**
     * Not assigned in this class. It must be set before Next is tapped, because the Next branch
     * calls it directly.
     */
    public ImageCaptureListener imageCaptureListener;
    public LottieAnimationView documentResultAnimation;

    /**
     * Copies owned by this fragment, made in onImagesCaptured and released by recycleBitmaps on
     * Repeat and in onDestroy.
     */
    public Bitmap previewBitmap;
    public Bitmap capturedBitmap;
    /**
     * Holds the state last passed to showSide and starts at REAR.
     */
    public CaptureSide side = CaptureSide.REAR;

    public enum CaptureSide {
        REAR,
        REAR_STOP
    }

    /**
     * The arguments bundle is empty; the screen's settings come from AppConfig instead.
     */
    public static RearCaptureFragment newInstance() {
        Bundle args = new Bundle();
        RearCaptureFragment fragment = new RearCaptureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final void initViews(View view) {
        // Records in the inherited state field that the rear screen is active.
        uiFragmentState = SDKEnum.UIFragmentEnum.REAR.getValue();
        blendedLayout = view.findViewById(R.id.blendedLayout);
        cameraFocusLayout = view.findViewById(R.id.viewCameraFocus);
        guildImageText = view.findViewById(R.id.tvGuildImage);
        guideLayout = view.findViewById(R.id.guideLayout);
        guideTopText = view.findViewById(R.id.tvGuideTop);
        forceExitButton = view.findViewById(R.id.btnForceExit);
        guideBottomText = view.findViewById(R.id.tvGuideBottom);
        captureButton = view.findViewById(R.id.btnCapture);
        switchCameraButton = view.findViewById(R.id.btnSwitchCamera);
        tradeMarkLayout = view.findViewById(R.id.llTradeMark);
        listLayout = view.findViewById(R.id.btnList);

        documentResultAnimation = view.findViewById(R.id.animationDocumentResult);
        // Raised above its sibling views so the result animation is drawn on top when REAR_STOP
        // plays it.
        documentResultAnimation.bringToFront();
        cameraResultLayout = view.findViewById(R.id.viewCameraResult);
        topResultText = view.findViewById(R.id.tvTopResult);
        // Hidden at start; only REAR_STOP makes it visible.
        topResultText.setVisibility(View.GONE);
        repeatLayout = view.findViewById(R.id.btnRepeat);
        capturedImage = view.findViewById(R.id.imgCaptured);
        descriptionText = view.findViewById(R.id.tv_description);
        nextLayout = view.findViewById(R.id.btnNext);

        repeatText = view.findViewById(R.id.textRepeat);
        mainText = view.findViewById(R.id.text);
        tradeMarkStopLayout = view.findViewById(R.id.llTradeMarkStop);

        // custom colors are only applied when both are set (opaque ARGB values are negative)
        if (AppConfig.customColorEnabled && AppConfig.buttonColor < 0 && AppConfig.textColor < 0) {
            // The cast requires the next button's background to be a GradientDrawable; setColor
            // then recolours that drawable in place.
            GradientDrawable drawable = (GradientDrawable) nextLayout.getBackground();
            drawable.setColor(AppConfig.buttonColor);
            mainText.setTextColor(AppConfig.textColor);
            repeatText.setTextColor(AppConfig.textColor);
            tradeMarkLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.tradeMarkWidth);
            // The trademark height comes from logoHeight, so changing logoHeight also resizes both
            // trademark layouts.
            tradeMarkLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.logoHeight);
            tradeMarkStopLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.tradeMarkWidth);
            tradeMarkStopLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.logoHeight);
        }
        // With hideTradeMark on the trademarks stay INVISIBLE rather than GONE, so they still
        // reserve their layout space.
        if (AppConfig.hideTradeMark) {
            tradeMarkLayout.setVisibility(View.INVISIBLE);
            tradeMarkStopLayout.setVisibility(View.INVISIBLE);
        } else {
            tradeMarkLayout.setVisibility(View.VISIBLE);
            tradeMarkStopLayout.setVisibility(View.VISIBLE);
            // A custom trademark is only applied when colours are customised and a non-empty
            // logo exists. Otherwise the layout's default content stays.
            if (AppConfig.customColorEnabled && !ViewUtils.isEmpty(AppConfig.logo)) {
                ViewUtils.applyTradeMark(tradeMarkLayout, getActivity(), AppConfig.logo);
                ViewUtils.applyTradeMark(tradeMarkStopLayout, getActivity(), AppConfig.logo);
            }
        }
        // Enters the live state only after every view is bound, because showSide touches most of
        // them.
        showSide(CaptureSide.REAR);

        // Listeners are attached last. clickListener is a field initialised at construction, so it
        // is already non-null here.
        cameraFocusLayout.setOnTouchListener(new CaptureTouchListener(this));
        captureButton.setOnClickListener(clickListener);
        forceExitButton.setOnClickListener(clickListener);
        nextLayout.setOnClickListener(clickListener);
        repeatLayout.setOnClickListener(clickListener);
    }

    /**
     * Switches the UI between the live and preview states, records the state, and updates the
     * global AppConfig.currentStepId.
     */
    public final void showSide(CaptureSide side) {
        this.side = side;
        switch (side) {
            case REAR:
                AppConfig.currentStepId = SDKEnum.StepIdEnum.BACK_SCREEN.getValue();
                // Next stays disabled while no image has been taken; REAR_STOP enables it.
                nextLayout.setEnabled(false);
                guildImageText.setText(getString(R.string.ekyc_capture_rear_card));
                guideTopText.setText("");
                forceExitButton.setVisibility(View.VISIBLE);
                // Only identity and military cards get guide texts. For other types the top guide
                // stays blank and the bottom guide keeps its previous text.
                if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
                    // API 24 added the flags overload of Html.fromHtml. Older devices use the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= 24) {
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card), Html.FROM_HTML_MODE_COMPACT));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_mat_sau_cmt), Html.FROM_HTML_MODE_COMPACT));
                        // For this identity sub-type, the CCGC string replaces the top guide set
                        // just above.
                        if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                            guideTopText.setText(Html.fromHtml(getString(R.string.str_ccgc), Html.FROM_HTML_MODE_COMPACT));
                        }
                    } else {
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card)));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_mat_sau_cmt)));
                        if (AppConfig.typeIdentity == SDKEnum.TypeIdentity.CCGC.getValue()) {
                            guideTopText.setText(Html.fromHtml(getString(R.string.str_ccgc)));
                        }
                    }
                } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card), Html.FROM_HTML_MODE_COMPACT));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_mat_sau_cmt_quandoi), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card)));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_mat_sau_cmt_quandoi)));
                    }
                }
                captureButton.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
                cameraResultLayout.setVisibility(View.GONE);
                break;
            case REAR_STOP:
                // Preview state: the result animation plays, capture, exit and camera-switch
                // controls are hidden, and the Repeat/Next list is shown.
                AppConfig.currentStepId = SDKEnum.StepIdEnum.PREVIEW_BACK_SCREEN.getValue();
                nextLayout.setEnabled(true);
                documentResultAnimation.playAnimation();
                blendedLayout.setVisibility(View.VISIBLE);
                guideLayout.setVisibility(View.VISIBLE);
                switchCameraButton.setVisibility(View.GONE);
                guideTopText.setText("");
                guideBottomText.setText("");
                forceExitButton.setVisibility(View.GONE);
                captureButton.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue()) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        // The description template takes the localized rear-side word as its
                        // format argument.
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_id_card, getString(R.string.ekyc_rear)), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_id_card, getString(R.string.ekyc_rear))));
                    }
                } else if (AppConfig.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_military_card, getString(R.string.ekyc_rear)), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_military_card, getString(R.string.ekyc_rear))));
                    }
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    repeatText.setText(Html.fromHtml(getString(R.string.ekyc_repeat), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    repeatText.setText(Html.fromHtml(getString(R.string.ekyc_repeat)));
                }
                topResultText.setVisibility(View.VISIBLE);
                capturedImage.setVisibility(View.VISIBLE);
                cameraResultLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Frees both owned copies. Each one is recycled only when ViewUtils reports it non-empty, and
     * the field is then nulled so later code can't reach a recycled bitmap through it.
     */
    public final void recycleBitmaps() {
        if (!ViewUtils.isBitmapEmpty(capturedBitmap)) {
            capturedBitmap.recycle();
            capturedBitmap = null;
        }
        if (!ViewUtils.isBitmapEmpty(previewBitmap)) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ekyc_rear, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the copies before the superclass teardown.
        recycleBitmaps();
        super.onDestroy();
    }

    /**
     * Takes the cropped card image and the full preview. If ViewUtils.isAnyBitmapEmpty reports
     * either as empty, nothing happens.
     */
    public void onImagesCaptured(final Bitmap croppedBitmap, Bitmap previewBitmap) {
        if (!ViewUtils.isAnyBitmapEmpty(croppedBitmap, previewBitmap)) {
            // Copies are made first because both inputs are recycled at the end of this method.
            // The copies are immutable ARGB_8888 bitmaps that this fragment owns.
            this.previewBitmap = previewBitmap.copy(Bitmap.Config.ARGB_8888, false);
            this.capturedBitmap = croppedBitmap.copy(Bitmap.Config.ARGB_8888, false);
            // View changes are posted to the UI thread. With no activity attached the copies are
            // still kept, but the screen stays in its current state.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSide(CaptureSide.REAR_STOP);
                        // Reads the field, not the parameter, because the parameter's bitmap is
                        // recycled right after posting and may already be recycled when this runs.
                        capturedImage.setImageBitmap(RearCaptureFragment.this.previewBitmap);
                    }
                });
            }
            //recycle images
            croppedBitmap.recycle();
            // Recycling the caller's bitmaps here means the caller must not use them after this
            // call.
            previewBitmap.recycle();
        }

    }

    /**
     * Callback that receives the accepted images when Next is tapped.
     */
    public interface ImageCaptureListener {
        void onImagesCaptured(Bitmap croppedBitmap, Bitmap previewBitmap);
    }

    /**
     * One handler for all four buttons, dispatched on view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(final View view) {
            //Check if parent activity is busy
            if (isDoubleClick()) {
                return;
            }

            int id = view.getId();
            if (id == R.id.btnRepeat) {
                // Frees the preview copies before re-entering the live state so that a new capture
                // can replace them.
                recycleBitmaps();
                showSide(CaptureSide.REAR);
            } else if (id == R.id.btnNext) {
                // Disabled at once so a second tap can't send the images twice. It stays disabled
                // until the next REAR_STOP.
                nextLayout.setEnabled(false);
                // The preview copy is saved under the fixed name "rear_preview" before the
                // listener receives the bitmaps.
                ImageStore.saveImage(getContext(), previewBitmap, "rear_preview");
                // These are the fragment's own copies, which it still recycles on Repeat or in
                // onDestroy.
                imageCaptureListener.onImagesCaptured(capturedBitmap, previewBitmap);
            } else if (id == R.id.btnForceExit) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (id == R.id.btnCapture) {
                if (getHostActivity() != null) {
                    // The capture goes through the camera helper the activity created, as on the
                    // front side. Nothing is done if no base activity is attached.
                    if (ViewUtils.isLollipopOrHigher()) {
                        // Both camera paths are passed false. ViewUtils.isLollipopOrHigher picks
                        // the camera2 helper on newer devices and camera1 otherwise.
                        getHostActivity().camera2Fragment.takePicture(false);
                    } else {
                        getHostActivity().camera1Fragment.capturePhoto(false);
                    }
                }
            }
            // Logged for every click that passes the double-click check, including ids that match
            // no branch.
            logViewClick(view);
        }
    };
}
