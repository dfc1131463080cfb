/*
 * Moves the loading fragment's progress bar on every animator frame, holds it near the end until a
 * result has arrived, and shows the liveness outcome once the bar reaches its max.
 */
package app.ekyc.ui;

import android.animation.ValueAnimator;
import android.os.Build;

import com.telviren.idg.sdk.R;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final LoadingFragment fragment;

    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        this.fragment.progressBar.setProgress(value);
        if (Build.VERSION.SDK_INT >= 19) {
            // Hold the progress just before the end until the result has arrived
            if (value >= this.fragment.progressBar.getMax() - 50 && !this.fragment.resultReceived) {

                // The hold begins 50 units before max; with a 600 px bar it begins at 550, about
                // 4.58 s into the 5 s run.
                this.fragment.progressAnimator.pause();
            }
        } else {
            // ValueAnimator.pause exists only from API 19, so older devices cancel the animator at
            // its first update instead.
            this.fragment.progressAnimator.cancel();
        }
        // Exact equality: this branch runs only if the animator actually reaches its final value
        // and the result has arrived.
        if (value == this.fragment.progressBar.getMax() && this.fragment.resultReceived) {
            this.fragment.statusText.clearAnimation();
            // livenessConfirmed picks the text and the Lottie resource; the status stops blinking,
            // fades to opaque and plays once, the complete button appears (0 is View.VISIBLE) and
            // the bar fades out.
            if (this.fragment.livenessConfirmed) {
                this.fragment.statusText.setText("Liveness Confirmed");
                this.fragment.lottieStatus.setAnimation(R.raw.success_liveness);
            } else {
                this.fragment.statusText.setText("Fake Liveness");
                this.fragment.lottieStatus.setAnimation(R.raw.fail_liveness);
            }
            this.fragment.statusText.animate().alpha(1.0f).setDuration(1000).start();
            this.fragment.lottieStatus.setRepeatCount(0);
            this.fragment.lottieStatus.setSpeed(1.0f);
            this.fragment.lottieStatus.playAnimation();
            this.fragment.completeButton.setVisibility(0);
            this.fragment.progressBar.animate().alpha(0.0f).setDuration(500);
        }
    }

    public ProgressUpdateListener(LoadingFragment fragment) {
        this.fragment = fragment;
    }
}
