/*
 * Any touch on the guide video shows the manual seek bar and hides the auto bar; returning false
 * leaves the event to the video view's own handling.
 */
package app.ekyc.ui;

import android.view.MotionEvent;
import android.view.View;

public class HelpOvalTouchListener implements View.OnTouchListener {
    public final HelpOvalFragment fragment;

    public HelpOvalTouchListener(HelpOvalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.fragment.seekBarLayout.setVisibility(View.VISIBLE);
        this.fragment.autoProgressBar.setVisibility(View.GONE);
        return false;
    }
}
