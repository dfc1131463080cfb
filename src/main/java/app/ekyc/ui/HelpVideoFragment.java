/*
 * Plays a help video once, picking the English file only when languageCode equals the English
 * value. It reports the end of the screen through SkipListener.onSkip, either when the video
 * completes or when the skip bar is clicked. bindViews also records this screen as the current
 * step in AppConfig. The video is stopped when the view is destroyed, and it is suspended and
 * resumed with the fragment.
 */
package app.ekyc.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import app.common.AppConfig;
import app.common.ViewUtils;
import app.ekyc.capture.BaseFragment;

import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.utils.SDKEnum;

public class HelpVideoFragment extends BaseFragment {
    public VideoView videoView;
    public LinearLayout skipLayout;
    public SkipListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_video_oval, container, false);
        bindViews(view);
        String videoName = "guide_video_help_oval";
        if ((ViewUtils.isEmpty(AppConfig.languageCode) || !AppConfig.languageCode.equals(SDKEnum.LanguageEnum.VIETNAMESE.getValue()))) {
            if (!(ViewUtils.isEmpty(AppConfig.languageCode) || !AppConfig.languageCode.equals(SDKEnum.LanguageEnum.ENGLISH.getValue()))) {
                videoName = "guide_video_help_oval_en";
            }
        }
        try {
            // Any exception while setting up or starting the video is printed, and the view is
            // returned without playback.
            videoView.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + videoName));
            videoView.setDrawingCacheEnabled(true);
            videoView.requestFocus();
            videoView.setOnCompletionListener(new HelpVideoCompletionListener(this));
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public static HelpVideoFragment newInstance() {
        Bundle args = new Bundle();
        HelpVideoFragment fragment = new HelpVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final void bindViews(View root) {
        // Global state: every bind marks HELP_OVAL as the current step id.
        AppConfig.currentStepId = SDKEnum.StepIdEnum.HELP_OVAL.getValue();
        this.videoView = root.findViewById(R.id.videoView);
        this.skipLayout = root.findViewById(R.id.llSkipVideo);
        this.skipLayout.bringToFront();
        // Skipping is offered only when enableGotIt.
        this.skipLayout.setVisibility(AppConfig.enableGotIt ? View.VISIBLE : View.GONE);
        this.skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSkip();
                }
                logViewClick(view);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VideoView videoView1 = this.videoView;
        if (videoView1 != null) {
            // stopPlayback releases the video's player when the view goes away.
            this.videoView.stopPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoView videoView1 = this.videoView;
        if (videoView1 != null) {
            // suspend and the later resume in onResume release and reopen the video without
            // recreating the view.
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
     * Implemented by the host; onSkip is called from both the completion listener and the skip
     * click.
     */
    public interface SkipListener {
        void onSkip();
    }
}
