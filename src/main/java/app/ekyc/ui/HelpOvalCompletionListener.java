/*
 * When the guide video first ends, enables the got-it button, replays the video and installs
 * LoopPreparedListener so later preparations make it loop.
 */
package app.ekyc.ui;

import android.media.MediaPlayer;

public class HelpOvalCompletionListener implements MediaPlayer.OnCompletionListener {
    public final HelpOvalFragment fragment;

    public HelpOvalCompletionListener(HelpOvalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.fragment.enableUnderstandButton();
        fragment.videoView.start();
        fragment.videoView.setOnPreparedListener(new LoopPreparedListener(fragment));
    }
}
