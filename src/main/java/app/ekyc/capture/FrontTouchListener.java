/*
 * Passes the coordinates of each touch-down, relative to the touched view, to the host activity's
 * camera2Fragment.touch.
 */
package app.ekyc.capture;

import android.view.MotionEvent;
import android.view.View;

import app.common.ViewUtils;

public class FrontTouchListener implements View.OnTouchListener {
    public final FrontCaptureFragment host;

    public FrontTouchListener(FrontCaptureFragment host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions return false, so the view's own onTouchEvent handles them.
        if ((event.getActionMasked() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_DOWN) return false;

        float x;
        float y;
        try {
            // A touch-down with no BaseActivity host, or while canHandleTouch returns false, is
            // consumed without effect.
            if (this.host.getHostActivity() == null || !ViewUtils.canHandleTouch()) {
                return true;
            }
            x = event.getX();
            y = event.getY();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        this.host.getHostActivity().camera2Fragment.touch(x, y);
        return true;
    }
}
