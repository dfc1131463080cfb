/*
 * Installed after the first completion, so each later preparation makes the guide video loop and
 * restarts progress tracking from zero.
 */
package app.ekyc.ui;

import android.media.MediaPlayer;

public class LoopPreparedListener implements MediaPlayer.OnPreparedListener {
    public final HelpOvalFragment fragment;

    public LoopPreparedListener(HelpOvalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        HelpOvalFragment.startProgressTracking(fragment);
    }
}
