/*
 * Makes a view blink: its alpha rises from 0 to 1 over 700 ms after a 20 ms offset, then reverses,
 * and this repeats until the animation is cleared.
 */
package com.telviren.video_call_sdk.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimUtil {
    public static void blinkAnimation(View view) {
        Animation blinkAnim = new AlphaAnimation(0.0f, 1.0f);
        blinkAnim.setDuration(700);
        blinkAnim.setStartOffset(20);
        blinkAnim.setRepeatMode(Animation.REVERSE);
        blinkAnim.setRepeatCount(Animation.INFINITE);
        view.startAnimation(blinkAnim);
    }
}
