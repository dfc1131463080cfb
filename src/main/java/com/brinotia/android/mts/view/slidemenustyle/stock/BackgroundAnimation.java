/*
 * Flashes an AnimTextView's background from its current text colour to black over 300 ms, running
 * once. The update listener feeds each interpolated colour to the background. The end listener
 * puts back the text colour captured before the start and clears the background to transparent.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;

public class BackgroundAnimation {
    private AnimTextView textview;

    public BackgroundAnimation(AnimTextView textview) {
        this.textview = textview;
    }

    public void start() {
        // Captured before the start listener turns the text black, so that onAnimationEnd can
        // restore it.
        final int currentColor = textview.getCurrentTextColor();
        ValueAnimator v = ValueAnimator.ofObject(new ArgbEvaluator(), currentColor, Color.BLACK);
        v.setDuration(300);
        v.setRepeatCount(0);
        v.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                textview.setTextColor(Color.BLACK);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                textview.setTextColor(currentColor);
                textview.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                textview.setTextColor(Color.BLACK);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                textview.setTextColor(Color.BLACK);
            }
        });
        v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textview.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
        v.start();
    }
}
