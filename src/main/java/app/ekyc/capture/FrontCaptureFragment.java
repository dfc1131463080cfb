/*
 * Runs the front-side capture screen for an identity document. It shows guidance for the current
 * document type, hands the shutter to the host activity's camera helper, checks the returned shot
 * with a native card checker, and then switches to a preview with Next and Repeat. setCaptureStep
 * is the one place that rewires the views and the global step id for the two states. The accepted
 * shots are kept as private copies until Next hands them to captureCallback. The checker lives in
 * CardWrapper's static handle and context, which onCreateView sets up and onDestroy tears down.
 */
package app.ekyc.capture;

import ai.icenter.face3d.native_lib.CardWrapper;

import app.storage.ImageStore;
import app.common.AppConfig;
import app.common.DialogUtils;
import app.common.ViewUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.utils.SDKEnum.DocumentTypeEnum;
import com.telviren.idg.sdk.utils.SDKEnum.StepIdEnum;
import com.telviren.idg.sdk.utils.SDKEnum.TypeIdentity;
import com.telviren.idg.sdk.utils.SDKEnum.UIFragmentEnum;

public class FrontCaptureFragment extends BaseFragment {

    /**
     * FRONT is the live camera view with guides and the shutter button. FRONT_STOP is the frozen
     * preview of the accepted shot with the Next and Repeat buttons.
     */
    public enum CaptureStep {
        FRONT,
        FRONT_STOP
    }

    public LinearLayout blendedLayout, cameraFocusLayout;
    public LinearLayout guideLayout, listButton, nextButtonLayout, repeatButtonLayout, tradeMarkLayout, tradeMarkStopLayout;
    public TextView guildImageLabel, topResultText, descriptionText, nextLabelText, repeatLabelText, guideTopText, guideBottomText, chooseNextText;
    public RelativeLayout cameraResultLayout;
    public ImageView captureButton, capturedImageView;
    public Button forceExitButton;
    public LottieAnimationView documentResultAnimation;

    /**
     * These are ARGB_8888 copies made in processCapturedImages, separate from the caller's
     * bitmaps. They stay null until a shot is accepted and are null again after releaseBitmaps.
     */
    public Bitmap originalBitmap, frontBitmap;
    public CaptureStep currentStep = CaptureStep.FRONT;
    /**
     * The Next handler calls this directly, so it must be assigned before the preview state can be
     * reached.
     */
    public CaptureCallback captureCallback;

    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Double taps are dropped here, before any action runs and before the click is logged.
            if (isDoubleClick())
                return;

            final int id = view.getId();
            if (id == R.id.btnNext) {
                // Next is disabled first so a second tap cannot save and deliver the same images
                // twice. Only entering FRONT_STOP enables it again.
                nextButtonLayout.setEnabled(false);
                // The front copy is stored under the name front_preview before both copies go to
                // the callback.
                ImageStore.saveImage(getActivity(), frontBitmap, "front_preview");
                captureCallback.onImagesReady(originalBitmap, frontBitmap);
            } else if (id == R.id.btnRepeat) {
                // Repeat frees the current copies before returning to the live view, so the next
                // accepted shot starts from empty fields.
                releaseBitmaps();
                setCaptureStep(CaptureStep.FRONT);
            } else if (id == R.id.btnForceExit) {
                if (getActivity() != null)
                    getActivity().finish();
            } else if (id == R.id.btnCapture) {
                if (getHostActivity() != null) {
                    // The capture goes through the camera helper the activity created: Camera2
                    // from Lollipop on, Camera1 before. Both are passed false.
                    if (ViewUtils.isLollipopOrHigher())
                        getHostActivity().camera2Fragment.takePicture(false);
                    else
                        getHostActivity().camera1Fragment.capturePhoto(false);
                }
            }

            // This runs for every tap that got past the double-click guard, including taps whose
            // id matches none of the four buttons.
            logViewClick(view);
        }
    };

    /**
     * The argument bundle is empty because the screen reads all of its configuration from
     * AppConfig.
     */
    public static FrontCaptureFragment newInstance() {
        Bundle args = new Bundle();

        FrontCaptureFragment fragment = new FrontCaptureFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public interface CaptureCallback {
        void onImagesReady(Bitmap original, Bitmap front);
    }

    /**
     * The arguments are the caller's bitmaps, and on the accepting path both are recycled at the
     * end, so the caller must not use them afterwards. If ViewUtils.hasNullBitmap flags either
     * one, the method returns and nothing changes.
     */
    public void processCapturedImages(final Bitmap originalBitmap, final Bitmap frontBitmap) {
        if (ViewUtils.hasNullBitmap(originalBitmap, frontBitmap))
            return;
        // The front copy is made before validation because the native check reads
        // this.frontBitmap. If the shot is rejected, this field keeps the new copy while
        // originalBitmap keeps its earlier value.
        this.frontBitmap = frontBitmap.copy(Bitmap.Config.ARGB_8888, false);

        // Validate the card natively; without a checker it is set up and the image is accepted
        if (CardWrapper.handle == 0L) {
            ImageStore.init();
            if (ImageStore.enableCard)
                CardWrapper.handle = CardWrapper.init(CardWrapper.context);
        } else {
            // A rejected shot shows the retry dialog and returns early, so the screen stays in
            // FRONT and the input bitmaps are not recycled.
            if (!CardWrapper.validate(CardWrapper.handle, 0, this.frontBitmap)) {
                if (getActivity() == null) return;
                DialogUtils.showRetryDialog(getActivity());
                return;
            }
        }

        this.originalBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, false);
        // Without an activity the copies are still stored but the preview is not shown.
        if (getActivity() != null) {
            // The view changes are posted with runOnUiThread so they happen on the UI thread
            // whichever thread calls this method. They use the copy, which is why recycling the
            // inputs below does not blank the preview.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setCaptureStep(CaptureStep.FRONT_STOP);
                    capturedImageView.setImageBitmap(FrontCaptureFragment.this.frontBitmap);
                }
            });
        }

        // Only the caller's bitmaps are recycled here; the fields hold separate copies.
        originalBitmap.recycle();
        frontBitmap.recycle();
    }


    /**
     * Records the step, publishes the matching StepIdEnum value in AppConfig.currentStepId and
     * reconfigures the views. The view fields must already be bound by initViews. A document type
     * that matches none of the four branches leaves the guide and label texts as they were.
     */
    public final void setCaptureStep(CaptureStep step) {
        this.currentStep = step;
        switch (step) {
            case FRONT:
                AppConfig.currentStepId = StepIdEnum.FRONT_SCREEN.getValue();

                nextButtonLayout.setEnabled(false);
                blendedLayout.setVisibility(View.VISIBLE);
                guideLayout.setVisibility(View.VISIBLE);
                forceExitButton.setVisibility(View.VISIBLE);

                if (AppConfig.documentType == DocumentTypeEnum.IDENTITY_CARD.getValue()) {
                    guildImageLabel.setText(getString(R.string.ekyc_capture_front_card));

                    // From Android N, Html.fromHtml takes a flags argument and the one-argument
                    // form is deprecated, so every HTML text in this method is built both ways.
                    if (VERSION.SDK_INT >= VERSION_CODES.N) {
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card), Html.FROM_HTML_MODE_COMPACT));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_mat_truoc_cmt), Html.FROM_HTML_MODE_COMPACT));

                        // For the CCGC identity type, the CCGC heading replaces the generic
                        // front-of-card heading set just above.
                        if (AppConfig.typeIdentity == TypeIdentity.CCGC.getValue()) {
                            guideTopText.setText(Html.fromHtml(getString(R.string.str_ccgc), Html.FROM_HTML_MODE_COMPACT));
                        }

                    } else {
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card)));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_mat_truoc_cmt)));

                        if (AppConfig.typeIdentity == TypeIdentity.CCGC.getValue()) {
                            guideTopText.setText(Html.fromHtml(getString(R.string.str_ccgc)));
                        }
                    }

                    chooseNextText.setText(getString(R.string.ekyc_choose_capture_rear));


                } else if (AppConfig.documentType == DocumentTypeEnum.MILITARY_CARD.getValue()) {

                    guildImageLabel.setText(getString(R.string.ekyc_capture_front_card));

                    if (VERSION.SDK_INT >= VERSION_CODES.N) {
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card), Html.FROM_HTML_MODE_COMPACT));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_mat_truoc_cmt_quandoi), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card)));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_mat_truoc_cmt_quandoi)));
                    }

                    chooseNextText.setText(getString(R.string.ekyc_choose_capture_rear));

                } else if (AppConfig.documentType == DocumentTypeEnum.PASSPORT.getValue()) {
                    // Passports and driver licences blank the image label, and their follow-up
                    // text points to the next step toward OCR instead of to a rear capture.
                    guildImageLabel.setText("");

                    if (VERSION.SDK_INT >= VERSION_CODES.N) {
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_passport), Html.FROM_HTML_MODE_COMPACT));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_thong_tin_ho_chieu), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_passport)));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_thong_tin_ho_chieu)));
                    }

                    chooseNextText.setText(getString(R.string.ekyc_choose_next_to_ocr));

                } else if (AppConfig.documentType == DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                    guildImageLabel.setText("");

                    if (VERSION.SDK_INT >= VERSION_CODES.N) {
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card), Html.FROM_HTML_MODE_COMPACT));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_thong_tin_driver), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        guideBottomText.setText(Html.fromHtml(getString(R.string.guide_for_capturing_id_card)));
                        guideTopText.setText(Html.fromHtml(getString(R.string.str_thong_tin_driver)));
                    }

                    chooseNextText.setText(getString(R.string.ekyc_choose_next_to_ocr));

                }

                captureButton.setVisibility(View.VISIBLE);
                listButton.setVisibility(View.GONE);
                // The label inside nextButtonLayout is found again on each entry to FRONT and
                // reset to the generic Next text.
                TextView text = nextButtonLayout.findViewById(R.id.text);
                text.setText(R.string.ekyc_next);
                cameraResultLayout.setVisibility(View.GONE);
                break;
            case FRONT_STOP:
                AppConfig.currentStepId = StepIdEnum.PREVIEW_FRONT_SCREEN.getValue();
                // Next can only be used in this preview state.
                nextButtonLayout.setEnabled(true);

                documentResultAnimation.playAnimation();
                guideTopText.setText("");
                guideBottomText.setText("");

                captureButton.setVisibility(View.GONE);
                listButton.setVisibility(View.VISIBLE);
                forceExitButton.setVisibility(View.GONE);

                // ID and military cards get a description formatted with the front-side word, show
                // topResultText and label Next as capturing the rear card. Passports and driver
                // licences hide topResultText and keep a plain Next label.
                if (AppConfig.documentType == DocumentTypeEnum.IDENTITY_CARD.getValue()) {

                    if (VERSION.SDK_INT < VERSION_CODES.N)
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_id_card, getString(R.string.ekyc_front))));
                    else
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_id_card, getString(R.string.ekyc_front)), Html.FROM_HTML_MODE_COMPACT));
                    topResultText.setVisibility(View.VISIBLE);
                    nextLabelText.setText(getResources().getString(R.string.ekyc_capture_rear_card));
                } else if (AppConfig.documentType == DocumentTypeEnum.MILITARY_CARD.getValue()) {
                    if (VERSION.SDK_INT < VERSION_CODES.N)
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_military_card, getString(R.string.ekyc_front))));
                    else
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_military_card, getString(R.string.ekyc_front)), Html.FROM_HTML_MODE_COMPACT));
                    topResultText.setVisibility(View.VISIBLE);
                    nextLabelText.setText(getResources().getString(R.string.ekyc_capture_rear_card));
                } else if (AppConfig.documentType == DocumentTypeEnum.PASSPORT.getValue()) {
                    if (VERSION.SDK_INT < VERSION_CODES.N)
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_passport)));
                    else
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_passport), Html.FROM_HTML_MODE_COMPACT));
                    topResultText.setVisibility(View.GONE);
                    nextLabelText.setText(getResources().getString(R.string.ekyc_next));
                } else if (AppConfig.documentType == DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
                    if (VERSION.SDK_INT < VERSION_CODES.N)
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_driver, getString(R.string.ekyc_front))));
                    else
                        descriptionText.setText(Html.fromHtml(getString(R.string.description_capturing_driver, getString(R.string.ekyc_front)), Html.FROM_HTML_MODE_COMPACT));
                    topResultText.setVisibility(View.GONE);
                    nextLabelText.setText(getResources().getString(R.string.ekyc_next));
                }

                if (VERSION.SDK_INT >= VERSION_CODES.N)
                    repeatLabelText.setText(Html.fromHtml(getString(R.string.ekyc_repeat), Html.FROM_HTML_MODE_COMPACT));
                else
                    repeatLabelText.setText(Html.fromHtml(getString(R.string.ekyc_repeat)));

                // The captured image and the result layout become visible only here; entering
                // FRONT hides the result layout again.
                capturedImageView.setVisibility(View.VISIBLE);
                cameraResultLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each field is set to null after recycling so nothing can reach the recycled bitmap through
     * it. Repeat and onDestroy both call this.
     */
    public final void releaseBitmaps() {
        if (!ViewUtils.isNullBitmap(originalBitmap)) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (!ViewUtils.isNullBitmap(frontBitmap)) {
            frontBitmap.recycle();
            frontBitmap = null;
        }
    }

    /**
     * Binds every view field, applies the custom colours and trademark settings, enters FRONT and
     * only then attaches the click listeners. setCaptureStep writes to these views, so it must
     * come after the lookups.
     */
    public final void initViews(View view) {
        // The fragment's UI state is set to the FRONT value as soon as the views are being built.
        uiFragmentState = UIFragmentEnum.FRONT.getValue();


        blendedLayout = view.findViewById(R.id.blendedLayout);
        cameraFocusLayout = view.findViewById(R.id.viewCameraFocus);

        guildImageLabel = view.findViewById(R.id.tvGuildImage);
        guideLayout = view.findViewById(R.id.guideLayout);
        guideTopText = view.findViewById(R.id.tvGuideTop);
        forceExitButton = view.findViewById(R.id.btnForceExit);
        guideBottomText = view.findViewById(R.id.tvGuideBottom);
        captureButton = view.findViewById(R.id.btnCapture);
        ImageView btnSwitchCamera = view.findViewById(R.id.btnSwitchCamera);

        tradeMarkLayout = view.findViewById(R.id.llTradeMark);

        listButton = view.findViewById(R.id.btnList);
        documentResultAnimation = view.findViewById(R.id.animationDocumentResult);
        // The result animation is raised above its siblings so it draws over the preview.
        documentResultAnimation.bringToFront();
        cameraResultLayout = view.findViewById(R.id.viewCameraResult);
        topResultText = view.findViewById(R.id.tvTopResult);

        topResultText.setVisibility(View.GONE);
        repeatButtonLayout = view.findViewById(R.id.btnRepeat);
        capturedImageView = view.findViewById(R.id.imgCaptured);
        descriptionText = view.findViewById(R.id.tv_description);
        nextButtonLayout = view.findViewById(R.id.btnNext);
        nextLabelText = view.findViewById(R.id.text);
        repeatLabelText = view.findViewById(R.id.textRepeat);
        tradeMarkStopLayout = view.findViewById(R.id.llTradeMarkStop);
        chooseNextText = view.findViewById(R.id.txtChooseNext);

        if (AppConfig.customColorEnabled) {
            // Custom colours apply only when both values are negative ints. That is how ARGB
            // colours with the alpha high bit set are stored; opaque black, 0xFF000000, is
            // -16777216. A value of 0 or any other non-negative int leaves the layout's defaults.
            if (AppConfig.buttonColor < 0 && AppConfig.textColor < 0) {
                // The cast requires the btnNext background to be a shape drawable.
                GradientDrawable nextDrawable = (GradientDrawable) nextButtonLayout.getBackground();
                nextDrawable.setColor(AppConfig.buttonColor);
                nextLabelText.setTextColor(AppConfig.textColor);
                repeatLabelText.setTextColor(AppConfig.textColor);

                tradeMarkLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.frameWidth);
                // The height comes from logoHeight.
                tradeMarkLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.logoHeight);

                tradeMarkStopLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.frameWidth);
                tradeMarkStopLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.logoHeight);
            }
        }

        if (AppConfig.hideTradeMark) {
            // INVISIBLE rather than GONE keeps the logos' space in the layout.
            tradeMarkLayout.setVisibility(View.INVISIBLE);
            tradeMarkStopLayout.setVisibility(View.INVISIBLE);

        } else {
            tradeMarkLayout.setVisibility(View.VISIBLE);
            tradeMarkStopLayout.setVisibility(View.VISIBLE);
            if (AppConfig.customColorEnabled) {
                if (!ViewUtils.isNullOrEmpty(AppConfig.logo)) {
                    ViewUtils.applyLogoColor(tradeMarkLayout, this.getActivity(), AppConfig.logo);
                    ViewUtils.applyLogoColor(tradeMarkStopLayout, this.getActivity(), AppConfig.logo);
                }
            }
        }

        // The initial state is entered only after all views are bound and styled.
        setCaptureStep(CaptureStep.FRONT);

        cameraFocusLayout.setOnTouchListener(new FrontTouchListener(this));

        captureButton.setOnClickListener(clickListener);
        forceExitButton.setOnClickListener(clickListener);
        nextButtonLayout.setOnClickListener(clickListener);
        repeatButtonLayout.setOnClickListener(clickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ekyc_front, container, false);

        initViews(view);

        Context context = requireContext();
        // Release a previous native card checker before setting up a new one
        if (CardWrapper.handle != 0L) {
            CardWrapper.deInit(CardWrapper.handle);
            CardWrapper.handle = 0L;
            CardWrapper.context = null;
        }

        CardWrapper.context = context;

        ImageStore.init();

        if (ImageStore.enableCard) {
            CardWrapper.handle = CardWrapper.init(CardWrapper.context);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // The bitmap copies are freed before the shared checker is released and its static fields
        // are reset. A later onCreateView or processCapturedImages then starts from no checker.
        releaseBitmaps();

        CardWrapper.deInit(CardWrapper.handle);
        CardWrapper.handle = 0L;
        CardWrapper.context = null;

        super.onDestroy();
    }
}
