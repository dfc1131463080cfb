/*
 * Starts the loading fragment's progress animation once its bar has been laid out: on the first
 * global layout it sets the bar's max to the bar's pixel width, builds a linear 0-to-width
 * animator lasting 5 s, attaches a ProgressUpdateListener and removes itself.
 */
package app.ekyc.ui;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

public class ProgressStartListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LoadingFragment loadingScreen;

    public void onGlobalLayout() {
        int width = this.loadingScreen.progressBar.getWidth();
        // Max equals the width, so progress counts pixels; e.g. a 600 px bar animates from 0 to
        // 600, 120 units per second.
        this.loadingScreen.progressBar.setMax(width);
        loadingScreen.progressAnimator = ValueAnimator.ofInt(0, width);
        loadingScreen.progressAnimator.setInterpolator(new LinearInterpolator());
        loadingScreen.progressAnimator.setStartDelay(0);
        loadingScreen.progressAnimator.setDuration(5000);
        loadingScreen.progressAnimator.addUpdateListener(new ProgressUpdateListener(this.loadingScreen));
        loadingScreen.progressAnimator.start();
        // Removing the listener keeps a later layout pass from building a second animator;
        // removeGlobalOnLayoutListener is the pre-API-16 name.
        if (Build.VERSION.SDK_INT >= 16) {
            this.loadingScreen.progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.loadingScreen.progressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    public ProgressStartListener(LoadingFragment loadingScreen) {
        this.loadingScreen = loadingScreen;
    }
}
