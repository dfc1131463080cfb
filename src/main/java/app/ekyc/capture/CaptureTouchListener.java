/*
 * Handles touches on the rear capture screen: on a finger-down it looks up the host activity's
 * Camera2 controller, but only when a host activity exists and the flow is enabled, and it
 * consumes the event. Every other action is passed on unhandled.
 */
package app.ekyc.capture;

import android.view.MotionEvent;
import android.view.View;

import app.common.ViewUtils;

public class CaptureTouchListener implements View.OnTouchListener {
    public final RearCaptureFragment screen;

    public CaptureTouchListener(RearCaptureFragment screen){
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // getActionMasked strips the pointer index, so a second finger's down arrives as
        // ACTION_POINTER_DOWN and falls to the default branch.
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                CameraFragment controller;
                try {
                    if (screen.getHostActivity() == null || !ViewUtils.isFlowEnabled()) {
                        return true;
                    }
                    controller = screen.getHostActivity().camera2Fragment;
                    motionEvent.getX();
                    motionEvent.getY();
                }catch (Exception e){
                    e.printStackTrace();
                    return true;
                }
                // a controller must be present once the flow is enabled
                controller.getClass();
                return true;
            default:
                return false;
        }
    }
}
