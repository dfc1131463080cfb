/*
 * When the help video ends, calls the fragment's SkipListener.onSkip, the same path as the skip
 * click; nothing happens if no listener is set.
 */
package app.ekyc.ui;

import android.media.MediaPlayer;

public class HelpVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final HelpVideoFragment fragment;

    public HelpVideoCompletionListener(HelpVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (this.fragment.listener != null) {
            this.fragment.listener.onSkip();
        }
    }
}
