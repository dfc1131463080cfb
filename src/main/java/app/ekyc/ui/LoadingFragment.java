/*
 * Shows a loading screen whose progress bar fills over five seconds and then reports a liveness
 * outcome. onViewCreated calls initViews, which binds the views, sizes the figure image, starts
 * the blinking status text and registers a ProgressStartListener on the bar. That listener builds
 * progressAnimator once the bar has a width. Its ProgressUpdateListener then reads resultReceived
 * and livenessConfirmed from this fragment to decide when to hold the bar and which outcome to
 * show.
 */
package app.ekyc.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.telviren.idg.sdk.R;

import app.ekyc.capture.BaseFragment;

public class LoadingFragment extends BaseFragment {
    public ProgressBar progressBar;
    public AppCompatImageView figureImage;
    public LottieAnimationView lottieStatus;
    public AppCompatTextView statusText;
    public AppCompatButton completeButton;
    public LinearLayoutCompat loadingLayout;

    /**
     * Both flags are read by ProgressUpdateListener: resultReceived lets the bar run to its end,
     * and livenessConfirmed picks the success or failure display.
     */
    public boolean livenessConfirmed = false;
    public boolean resultReceived = false;

    /**
     * Stays null until ProgressStartListener runs after the bar's first layout.
     */
    public ValueAnimator progressAnimator = null;

    public float heightRatio = 1.2f;

    public final void initViews(View v) {
        figureImage = v.findViewById(R.id.imgFigure01);
        lottieStatus = v.findViewById(R.id.lottieStatus);
        statusText = v.findViewById(R.id.tvStatus);
        completeButton = v.findViewById(R.id.btnComplete);

        // Resize the figureImage to maintain the aspect ratio
        figureImage.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout, when the root's measured width is known; e.g. a
                // width of 1000 px gives a height of 1000 × 1.2 = 1200 px. The image's parent must
                // be a ConstraintLayout or the cast throws.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) figureImage.getLayoutParams();
                params.width = v.getMeasuredWidth();
                params.height = (int) (v.getMeasuredWidth() * heightRatio); // Maintain the aspect ratio
                figureImage.setLayoutParams(params);
            }
        });


        loadingLayout = v.findViewById(R.id.layoutLoading);
        loadingLayout.setVisibility(View.VISIBLE);
        progressBar = v.findViewById(R.id.progressLoading);

        // The progress animation is sized from the bar's width, so it can only be built after the
        // first layout pass.
        progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ProgressStartListener(this));

        completeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button has no action of its own
            }
        });

        // Fades from invisible to opaque in 450 ms and back again, forever, so one blink lasts 900
        // ms; ProgressUpdateListener ends it with clearAnimation.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(450); //You can manage the time of the blink with this parameter
        anim.setStartOffset(10);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        statusText.startAnimation(anim);
    }

    public LoadingFragment() {
    }

    public static LoadingFragment newInstance() {
        Bundle args = new Bundle();
        LoadingFragment fragment = new LoadingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ekyc_loading, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
