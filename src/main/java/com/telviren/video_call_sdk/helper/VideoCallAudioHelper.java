package com.telviren.video_call_sdk.helper;

import android.content.Context;
import android.media.AudioManager;

import com.telviren.video_call_sdk.utils.Utils;

/**
 * Audio of a call screen: the ringback tone while calling out, and the audio mode, which stop()
 * puts back as it was.
 */
public class VideoCallAudioHelper {
    private final Context context;
    private AudioManager audioManager;
    /**
     * These defaults are restored if initAudio never ran or found no AudioManager.
     */
    private int savedMode = AudioManager.MODE_NORMAL;
    private boolean savedSpeaker;
    private final OutgoingAudioHelper outgoingAudioHelper = new OutgoingAudioHelper();

    public VideoCallAudioHelper(Context context) {
        this.context = context;
    }

    public void initAudio() {
        audioManager = Utils.getAudioManager(context);
        if (audioManager != null) {
            // Saved before startOutgoingAudio changes anything, so stop(false) can put them back.
            savedMode = audioManager.getMode();
            savedSpeaker = audioManager.isSpeakerphoneOn();
        }
    }

    public void startOutgoingAudio(OutgoingAudioHelper.Type type) {
        // Only IN_COMMUNICATION switches the mode and speaker. Without initAudio, audioManager is
        // null and only the tone plays.
        if (audioManager != null && type == OutgoingAudioHelper.Type.IN_COMMUNICATION) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(true);
        }
        outgoingAudioHelper.start(type);
    }

    /**
     * Stops the tone; keepMode leaves the call audio mode on (for a call going on).
     */
    public void stop(boolean keepMode) {
        outgoingAudioHelper.stop();
        // With keepMode true, the mode and speaker set for the call stay on until a later
        // stop(false).
        if (!keepMode && audioManager != null) {
            audioManager.setMode(savedMode);
            audioManager.setSpeakerphoneOn(savedSpeaker);
        }
    }
}
