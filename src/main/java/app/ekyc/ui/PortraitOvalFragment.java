/*
 * Drives the face-capture screen around an oval guide: it binds views and branding, shows
 * positioning feedback, and steps a Lottie scan animation through stages. setMode moves between
 * stages 0, 1 and 2 by jumping the animation to a frame and resuming it. An update listener
 * registered in onViewCreated pauses the animation inside two frame windows, so each stage stops
 * before the next stage's start frame, and each stage also writes AppConfig.currentStepId.
 * applyLayoutHeights needs the layouts bound in onViewCreated; if it is called earlier, the null
 * fields throw and the exception is only printed.
 */
package app.ekyc.ui;

import ai.icenter.face3d.native_lib.Utils;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.utils.SDKEnum;

import app.common.AppConfig;
import app.common.ViewUtils;
import app.callbacks.MessageCallback;
import app.ekyc.capture.BaseFragment;

public class PortraitOvalFragment extends BaseFragment {
    /**
     * Receives an empty message when the support text is tapped; while null, a tap only logs the
     * click.
     */
    public MessageCallback callback;
    public LottieAnimationView scanAnimation;
    public ImageView logoImage;
    public ImageView exitButton;
    public ImageView backButton;
    public RelativeLayout topLayout;
    public RelativeLayout middleLayout;
    public RelativeLayout bottomLayout;
    public FrameLayout feedbackLayout;
    public TextView feedbackText;
    public View coverView;
    public TextView supportText;
    public TextView guideTop;
    /**
     * Current stage; it starts at 0, and setMode accepts stage 2 only after the stage has left 0.
     */
    public int mode = BIOMETRY_PROCEDURE_NONE;

    private static final int BIOMETRY_PROCEDURE_NONE = 0;

    public PortraitOvalFragment() {

    }

    /**
     * Heights are in pixels. The three layouts must be children of a LinearLayout and the logo a
     * child of a RelativeLayout, or a cast throws and every later step is skipped.
     */
    public void applyLayoutHeights(LayoutHeights layoutHeights) {
        try {
            // Apply heights to layouts
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
            params.height = layoutHeights.topHeight;

            topLayout.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) middleLayout.getLayoutParams();
            params.height = layoutHeights.middleHeight;
            middleLayout.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
            params.height = layoutHeights.bottomHeight;
            bottomLayout.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) logoImage.getLayoutParams();
            params1.bottomMargin = getResources().getDimensionPixelSize(R.dimen._44sdp);
            logoImage.setLayoutParams(params1);

            // Fades the cover, which onViewCreated sets fully opaque, to transparent over 3 s,
            // revealing the layouts beneath it.
            coverView.animate().alpha(0.0f).setDuration(3000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showFeedback(String feedbackMessage) {
        try {
            if (getActivity() == null) {
                return;
            }
            // With no fragment under the tag, the lookup gives null and the resulting exception is
            // caught here; control then reaches the second block, whose own check throws again, so
            // the text is not set.
            if (!getActivity().getSupportFragmentManager().findFragmentByTag("UIFragment").getClass().getName().equals(PortraitOvalFragment.class.getName())) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (getActivity().getSupportFragmentManager().findFragmentByTag("UIFragment").getClass().getName().equals(PortraitOvalFragment.class.getName())) {
                feedbackText.setText(feedbackMessage);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Entering this screen starts the far-oval step; setMode advances the step id later.
        AppConfig.currentStepId = SDKEnum.StepIdEnum.CHECK_OVAL_FAR.getValue();
        scanAnimation = view.findViewById(R.id.animationScan);
        topLayout = view.findViewById(R.id.rlTop);
        middleLayout = view.findViewById(R.id.rlMiddle);
        bottomLayout = view.findViewById(R.id.rlBottom);
        feedbackLayout = view.findViewById(R.id.rlFeedback);
        coverView = view.findViewById(R.id.viewCover);
        feedbackText = view.findViewById(R.id.txtFeedback);
        supportText = view.findViewById(R.id.tvShowDialogSupport);
        // The Html.fromHtml overload that takes flags exists only from API 24.
        if (Build.VERSION.SDK_INT >= 24) {
            supportText.setText(Html.fromHtml(getString(R.string.ekyc_support), Html.FROM_HTML_MODE_COMPACT));
        } else {

            supportText.setText(Html.fromHtml(getString(R.string.ekyc_support)));
        }

        // The cover, feedback and, below, the buttons and support text are raised above their
        // siblings so they draw on top; the cover starts opaque until applyLayoutHeights fades it.
        coverView.bringToFront();

        coverView.setAlpha(1.0f);
        feedbackLayout.bringToFront();
        feedbackText.bringToFront();

        // Hold the scan animation just before the frames that setMode resumes from
        scanAnimation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // The stops are frames 19–24 and 112–117: stage 0 plays from the start and halts
                // around frame 19, stage 1 jumps to 26 and halts around 112, and stage 2 jumps to
                // 119. A six-frame window is used instead of one frame, since updates can step
                // over single frames.
                int frameIndex = scanAnimation.getFrame();
                if (frameIndex >= 19 && frameIndex < 25) {
                    Log.d("devtrace", "pause");
                    scanAnimation.pauseAnimation();
                }
                if (frameIndex >= 112 && frameIndex < 118) {
                    Log.d("devtrace", "pause");
                    scanAnimation.pauseAnimation();
                }
            }
        });

        guideTop = view.findViewById(R.id.tvGuideTop);
        guideTop.setText(HtmlCompat.fromHtml(getString(R.string.ekyc_face_authen), HtmlCompat.FROM_HTML_MODE_COMPACT));
        logoImage = view.findViewById(R.id.imgLogo);
        if (!AppConfig.hideTradeMark) {
            logoImage.setVisibility(View.VISIBLE);
            if (AppConfig.customColorEnabled &&
                    !ViewUtils.isEmpty(AppConfig.logo)) {
                // Custom logo size comes from AppConfig dp values converted to pixels.
                logoImage.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.frameWidth);
                logoImage.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.logoHeight);
                ViewUtils.loadLogo(logoImage, getActivity(), AppConfig.logo);
                // A color int is negative whenever its alpha byte is 0x80 or above, so opaque
                // colors pass this check while 0 never does.
                if (AppConfig.textColor < 0) {
                    supportText.setTextColor(AppConfig.textColor);
                }
            }
        } else {
            logoImage.setVisibility(View.INVISIBLE);
        }

        exitButton = view.findViewById(R.id.btnExit);
        backButton = view.findViewById(R.id.btnBack);
        exitButton.bringToFront();
        backButton.bringToFront();

        // Only one of back or exit is shown, chosen by positionIconBack.
        if (AppConfig.positionIconBack.equalsIgnoreCase("right")) {
            // The match ignores case; any value other than "right" shows the back button instead.
            backButton.setVisibility(View.INVISIBLE);
            exitButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.INVISIBLE);
        }

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons behave the same: they hand navigation to the activity's back
                // handling and then log the click.
                requireActivity().onBackPressed();
                PortraitOvalFragment.this.logViewClick(v);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
                PortraitOvalFragment.this.logViewClick(v);
            }
        });
        supportText.bringToFront();
        supportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // enableGotIt is set only when a callback will receive the empty message; the
                // click is logged either way.
                if (callback != null) {
                    AppConfig.enableGotIt = true;
                    callback.onMessage("");
                }
                PortraitOvalFragment.this.logViewClick(v);
            }
        });
    }

    /**
     * If the tag check throws, control falls through to the switch and feedback is still shown.
     */
    public void showFaceFeedback(Utils.FaceResult feedback) {
        try {
            if (getActivity() == null) {
                return;
            }
            if (!getActivity().getSupportFragmentManager().findFragmentByTag("UIFragment").getClass().getName().equals(PortraitOvalFragment.class.getName())) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Feedback states are matched by their position in the enum
        switch (feedback.ordinal()) {
            // Ordinals 2, 3 and 4 map to hold steady, move closer and move away; every other
            // ordinal, including 0 and 1, asks the user to frame their face. The layout is made
            // visible in every case.
            case 2:
                this.feedbackLayout.setVisibility(View.VISIBLE);
                showFeedback(getResources().getString(R.string.ekyc_feedback_hold_steady));
                break;
            case 3:
                this.feedbackLayout.setVisibility(View.VISIBLE);
                showFeedback(getResources().getString(R.string.ekyc_feedback_move_phone_closer));
                break;
            case 4:
                this.feedbackLayout.setVisibility(View.VISIBLE);
                showFeedback(getResources().getString(R.string.ekyc_feedback_move_phone_away));
                break;
            default:
                this.feedbackLayout.setVisibility(View.VISIBLE);
                showFeedback(getResources().getString(R.string.ekyc_feedback_frame_your_face));
                break;
        }
    }

    /**
     * Unknown modes, and stage 2 requested while still at stage 0, are ignored without changing
     * mode or step id.
     */
    public void setMode(int mode) {
        try {
            if (getActivity() == null) {
                return;
            }
            if (!getActivity().getSupportFragmentManager().findFragmentByTag("UIFragment").getClass().getName().equals(PortraitOvalFragment.class.getName())) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("devtrace", "mode: " + mode);
        if (mode == 0) {
            this.mode = mode;
            // playAnimation starts from the beginning; the frame listener then pauses it in the
            // 19–24 window.
            this.scanAnimation.playAnimation();
            return;
        }
        if (mode == 1) {
            AppConfig.currentStepId = SDKEnum.StepIdEnum.CHECK_OVAL_NEAR.getValue();
            this.mode = mode;
            // Feedback is hidden while the animation moves on and reappears 2 s later, even if the
            // stage has changed in the meantime.
            this.feedbackLayout.setAlpha(0.0f);
            // Frame 26 lies just past the first pause window, so resuming does not stop at once.
            this.scanAnimation.setFrame(26);
            this.scanAnimation.resumeAnimation();
            this.feedbackLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PortraitOvalFragment.this.feedbackLayout.setAlpha(1.0f);
                }
            }, 2000L);
            return;
        }
        if (mode == 2 && this.mode != 0) {
            AppConfig.currentStepId = SDKEnum.StepIdEnum.DONE_OVAL.getValue();
            this.mode = mode;
            this.feedbackLayout.setAlpha(0.0f);
            // Frame 119 lies past the second window, so the listener does not pause it again;
            // feedback stays hidden because nothing here restores its alpha.
            this.scanAnimation.setFrame(119);
            this.scanAnimation.resumeAnimation();
        }
    }

    public static PortraitOvalFragment newInstance() {
        Bundle bundle = new Bundle();
        PortraitOvalFragment fragment = new PortraitOvalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ekyc_portrait_oval, container, false);
        return view;
    }
}
