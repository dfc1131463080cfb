/*
 * While installed, each preparation of the guide video starts progress tracking and turns looping
 * off, so the completion listener runs after one play.
 */
package app.ekyc.ui;

import android.media.MediaPlayer;

public class HelpOvalPreparedListener implements MediaPlayer.OnPreparedListener {
    public final HelpOvalFragment fragment;

    public HelpOvalPreparedListener(HelpOvalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        HelpOvalFragment.startProgressTracking(fragment);
        mediaPlayer.setLooping(false);
    }
}
