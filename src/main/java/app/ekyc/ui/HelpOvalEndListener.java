/*
 * Runs when the intro sound player finishes: hides the placeholder, starts the guide video,
 * releases and nulls the player, and shows the manual seek bar instead of the auto bar.
 */
package app.ekyc.ui;

import android.media.MediaPlayer;
import android.view.View;

public class HelpOvalEndListener implements MediaPlayer.OnCompletionListener {
    public final HelpOvalFragment fragment;

    public HelpOvalEndListener(HelpOvalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.placeholderLayout.setVisibility(View.GONE);
        fragment.videoView.start();
        fragment.releaseMediaPlayer();
        fragment.seekBarLayout.setVisibility(View.VISIBLE);
        fragment.autoProgressBar.setVisibility(View.GONE);
    }
}
