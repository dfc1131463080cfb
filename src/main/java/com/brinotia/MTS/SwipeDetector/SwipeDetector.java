package com.brinotia.MTS.SwipeDetector;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a list: remembers whether the last touch was a horizontal swipe, so the
 * item click that follows can tell a swipe from a tap. It never consumes the touch.
 */
public class SwipeDetector implements View.OnTouchListener {

    public enum Action {
        LR, // left to right
        RL, // right to left
        None
    }

    /**
     * Compared with MotionEvent coordinates, so this is 100 pixels whatever the screen density.
     */
    private static final int MIN_DISTANCE = 100;

    private float downX;
    private float downY;
    private Action swipeAction = Action.None;

    public boolean swipeDetected() {
        return swipeAction != Action.None;
    }

    public Action getAction() {
        return swipeAction;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Reset on every press, so a tap after a swipe reads as None.
                swipeAction = Action.None;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Positive deltaX means the finger moved left. Down at 300 and now at 150 gives
                // 150, which is over 100, so RL.
                float deltaX = downX - event.getX();
                float deltaY = downY - event.getY();
                if (Math.abs(deltaX) > MIN_DISTANCE && Math.abs(deltaX) > Math.abs(deltaY)) {
                    // Never reset by MOVE, so a swipe stays recorded even if the finger comes back
                    // before UP.
                    swipeAction = deltaX < 0 ? Action.LR : Action.RL;
                }
                break;
            default:
                break;
        }
        // Returning false lets the list still scroll and click.
        return false;
    }
}
