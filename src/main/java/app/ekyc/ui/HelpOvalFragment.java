/*
 * Plays the oval-capture guide video with an optional intro sound, white seek bars and pause,
 * resume and mute controls, then lets the user continue to the camera. Each video preparation
 * calls startProgressTracking, which starts two self-reposting handler tasks. One copies the
 * position into both bars every 100 ms; the other, every 4 s, swaps the manual bar for the
 * thumbless auto bar, and a touch shows the manual bar again. The first completion enables the
 * got-it button and makes the video loop. Lifecycle callbacks release the player, suspend or
 * resume the video and remove both tasks.
 */
package app.ekyc.ui;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.common.AppConfig;
import app.common.ViewUtils;
import app.ekyc.capture.BaseFragment;

import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.activity.VnptIdentityActivity;
import com.telviren.idg.sdk.utils.SDKEnum;

public class HelpOvalFragment extends BaseFragment {
    public LinearLayout understandButton;
    public FrameLayout placeholderLayout;
    public TextView textView;
    public VideoView videoView;
    public AudioManager audioManager;
    public LinearLayout seekBarLayout;
    public LinearLayout tradeMarkLayout;
    public ImageView pauseButton;
    public ImageView volumeButton;
    public ImageView resumeButton;
    public SeekBar progressBar;
    public MediaPlayer mediaPlayer;
    public VideoCallback callback;
    public SeekBar autoProgressBar;
    /**
     * Handler() binds to the looper of the thread constructing the fragment; both polling tasks
     * are posted here and must be removed in onDestroyView.
     */
    public Handler handler = new Handler();
    /**
     * Odd values mean the next volume click mutes and even values mean it restores, so starting at
     * 1 makes the first click mute.
     */
    public int volumeToggleCount = 1;
    public int savedVolume = 0;

    public View.OnClickListener understandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isDoubleClick()) return;
            if (v.getId() == R.id.btnUnderstand) {
                if (callback != null) {
                    // callback must be the host activity class for this cast; VideoCallback
                    // declares no methods, so showCameraFragment is reached only through the cast.
                    VideoCallback videoCallback = callback;
                    ((VnptIdentityActivity) videoCallback).showCameraFragment();
                }
                // The player may already be released and nulled by then, hence the check.
                if (mediaPlayer != null) {
                    releaseMediaPlayer();
                }
                VideoView videoView1 = videoView;
                if (videoView1 != null) {
                    videoView1.stopPlayback();
                }
            }
        }
    };

    public View.OnClickListener controlClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.imgPause) {
                pauseButton.setVisibility(View.GONE);
                resumeButton.setVisibility(View.VISIBLE);
                VideoView videoView1 = videoView;
                if (videoView1 != null && videoView1.isPlaying()) {
                    videoView.pause();
                }
            } else if (id == R.id.imgVolumn) {
                // Muting sets STREAM_MUSIC to 0. Restoring reads the current stream volume, still
                // 0 if nothing changed it since the mute, and uses 12 instead, so a mute followed
                // by an unmute ends at level 12.
                audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                if (volumeToggleCount % 2 == 0) {
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (savedVolume == 0) {
                        savedVolume = 12;
                    }
                    volumeButton.setImageResource(R.drawable.ic_volumn);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                } else {
                    volumeButton.setImageResource(R.drawable.ic_mute);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                }
                volumeToggleCount++;
            } else if (id == R.id.imgResume) {
                // Resume and pause swap which of the two buttons is visible, so only the action
                // that applies is offered.
                videoView.start();
                pauseButton.setVisibility(View.VISIBLE);
                resumeButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Reposts itself every 4000 ms, so the manual bar is hidden again at most 4 s after a touch
     * shows it, until onDestroyView removes the task.
     */
    public Runnable hideSeekBarTask = new Runnable() {
        @Override
        public void run() {
            // getActivity() must still be non-null when this runs.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    HelpOvalFragment.this.seekBarLayout.setVisibility(View.GONE);
                    HelpOvalFragment.this.autoProgressBar.setVisibility(View.VISIBLE);
                }
            });
            HelpOvalFragment.this.handler.postDelayed(this, 4000);
        }
    };

    /**
     * Polls every 100 ms. VideoView positions and the bar maximum from getDuration are both in
     * milliseconds, so position 1500 of 3000 fills half the bar.
     */
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            int time = (int) videoView.getCurrentPosition();
            progressBar.setProgress(time);
            autoProgressBar.setProgress(time);
            HelpOvalFragment.this.handler.postDelayed(this, 100);
        }
    };

    /**
     * Called on each preparation: zeroes both bars, sets their maximum to the video duration, and
     * schedules the first position update after 100 ms and the first bar swap after 4 s.
     */
    public static void startProgressTracking(HelpOvalFragment fragment) {
        fragment.progressBar.setProgress(0);
        fragment.progressBar.setMax(fragment.videoView.getDuration());
        fragment.autoProgressBar.setProgress(0);
        fragment.autoProgressBar.setMax(fragment.videoView.getDuration());
        fragment.handler.postDelayed(fragment.progressTask, 100);
        fragment.handler.postDelayed(fragment.hideSeekBarTask, 4000);
    }

    /**
     * Returns the _en name only when languageCode equals the English value; an empty code, the
     * Vietnamese value or any other code keeps the base name.
     */
    private static String getVideoName() {
        String videoName = "guide_video_face_oval";
        if ((ViewUtils.isEmpty(AppConfig.languageCode) || !AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue()))) {
            if (!(ViewUtils.isEmpty(AppConfig.languageCode) || !AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue()))) {
                videoName = "guide_video_face_oval_en";
            }
        }
        return videoName;
    }

    public final void bindViews(View root) {
        this.videoView = root.findViewById(R.id.videoView);
        this.understandButton = root.findViewById(R.id.btnUnderstand);
        // The button stays disabled until the video completes, unless enableGotIt enables it
        // right away.
        this.understandButton.setEnabled(false);
        this.placeholderLayout = root.findViewById(R.id.placeholder);
        this.textView = root.findViewById(R.id.text);
        this.seekBarLayout = root.findViewById(R.id.llSeekBarProgress);
        this.seekBarLayout.setVisibility(View.GONE);
        this.pauseButton = root.findViewById(R.id.imgPause);
        this.volumeButton = root.findViewById(R.id.imgVolumn);
        this.resumeButton = root.findViewById(R.id.imgResume);
        this.progressBar = root.findViewById(R.id.seekbar);
        this.autoProgressBar = root.findViewById(R.id.seekbarAuto);
        // With white as both multiplier and addend, every channel clamps to 255, so the bars draw
        // pure white whatever their drawable colors.
        LightingColorFilter colorFilter = new LightingColorFilter(getResources().getColor(R.color.md_white), getResources().getColor(R.color.md_white));
        this.progressBar.getProgressDrawable().setColorFilter(colorFilter);
        // SeekBar.getThumb exists only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.progressBar.getThumb().setColorFilter(colorFilter);
        }
        this.autoProgressBar.getProgressDrawable().setColorFilter(colorFilter);
        this.autoProgressBar.setThumb(null);
        this.understandButton.setOnClickListener(this.understandClickListener);
        this.pauseButton.setOnClickListener(this.controlClickListener);
        this.volumeButton.setOnClickListener(this.controlClickListener);
        this.resumeButton.setOnClickListener(this.controlClickListener);
        this.tradeMarkLayout = root.findViewById(R.id.llTradeMarkStop);
        // Trademark dimensions are in dp and are applied only with customColorEnabled; otherwise
        // the layout keeps its own size.
        if (AppConfig.customColorEnabled) {
            this.tradeMarkLayout.getLayoutParams().width = ViewUtils.dpToPx(AppConfig.logoWidth);
            this.tradeMarkLayout.getLayoutParams().height = ViewUtils.dpToPx(AppConfig.logoHeight);
        }
        if (AppConfig.enableGotIt) {
            enableUnderstandButton();
        }
        // INVISIBLE rather than GONE keeps the trademark area's space in the layout.
        if (AppConfig.hideTradeMark) {
            this.tradeMarkLayout.setVisibility(View.INVISIBLE);
        } else {
            this.tradeMarkLayout.setVisibility(View.VISIBLE);
            if (AppConfig.customColorEnabled && !ViewUtils.isEmpty(AppConfig.logo)) {
                ViewUtils.loadLogoImage(this.tradeMarkLayout, getActivity(), AppConfig.logo);
            }
        }
        // Raised above its siblings so it draws over the video.
        this.understandButton.bringToFront();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_oval, container, false);
        bindViews(view);
        String videoName = getVideoName();
        try {
            // Loads the video from the app's raw resources by name. Any setup exception is
            // printed, and the view is still returned.
            this.videoView.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + videoName));
            this.videoView.setDrawingCacheEnabled(true);
            this.videoView.requestFocus();
            this.videoView.setOnPreparedListener(new HelpOvalPreparedListener(this));
            this.videoView.setOnCompletionListener(new HelpOvalCompletionListener(this));
            this.videoView.setOnTouchListener(new HelpOvalTouchListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mediaPlayer.start();
            this.mediaPlayer.setOnCompletionListener(new HelpOvalEndListener(this));
        } catch (Exception e2) {
            // Without an intro sound (no player), the video starts at once.
            this.placeholderLayout.setVisibility(View.GONE);
            this.videoView.start();
        }
        return view;
    }

    public static HelpOvalFragment newInstance() {
        Bundle args = new Bundle();
        HelpOvalFragment fragment = new HelpOvalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires a non-null mediaPlayer. The field is nulled afterwards so the null checks in
     * onPause, onDestroyView and the got-it click skip a released player.
     */
    public final void releaseMediaPlayer() {
        this.mediaPlayer.stop();
        this.mediaPlayer.reset();
        this.mediaPlayer.release();
        this.mediaPlayer = null;
    }

    /**
     * Gives the button its enabled look: a green background and blue text. AppConfig colors
     * override these when custom colors are on and both colors are negative ARGB ints; the
     * background must then be a GradientDrawable.
     */
    public final void enableUnderstandButton() {
        this.understandButton.setEnabled(true);
        this.textView.setText(getResources().getString(R.string.ekyc_got_it));
        // setBackground exists only from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.understandButton.setBackground(getResources().getDrawable(R.drawable.rounded_background_green_btn));
        }
        this.textView.setTextColor(getResources().getColor(R.color.md_blue));
        if (AppConfig.customColorEnabled && AppConfig.buttonColor < 0 && AppConfig.textColor < 0) {
            this.textView.setTextColor(AppConfig.textColor);
            ((GradientDrawable) this.understandButton.getBackground()).setColor(AppConfig.buttonColor);
            this.textView.setTextColor(AppConfig.textColor);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MediaPlayer mediaPlayer1 = this.mediaPlayer;
        if (mediaPlayer1 != null) {
            releaseMediaPlayer();
        }
        VideoView videoView1 = this.videoView;
        if (videoView1 != null) {
            this.videoView.stopPlayback();
        }
        Handler handler1 = this.handler;
        if (handler1 != null) {
            // Removing both reposting tasks stops them from touching views that no longer exist.
            handler1.removeCallbacks(this.progressTask);
            this.handler.removeCallbacks(this.hideSeekBarTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayer mediaPlayer1 = this.mediaPlayer;
        if (mediaPlayer1 != null) {
            // Pausing releases the intro player for good; onResume resumes only the video, so the
            // intro sound does not continue after a pause.
            releaseMediaPlayer();
        }
        VideoView videoView1 = this.videoView;
        if (videoView1 != null) {
            // suspend frees the video's playback resources and resume in onResume reopens them.
            this.videoView.suspend();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoView videoView1 = this.videoView;
        if (videoView1 != null) {
            this.videoView.resume();
        }
    }

    /**
     * Marker type for the host; the got-it click casts it to the host activity class.
     */
    public interface VideoCallback {
    }
}
