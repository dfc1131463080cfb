package com.telviren.video_call_sdk.helper;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the ringback tone of an outgoing call on the stream that its Type names.
 */
public class OutgoingAudioHelper {

    public enum Type {
        NORMAL(AudioManager.STREAM_MUSIC),
        IN_COMMUNICATION(AudioManager.STREAM_VOICE_CALL),
        RINGTONE(AudioManager.STREAM_RING);

        final int stream;

        Type(int stream) {
            this.stream = stream;
        }
    }

    private ToneGenerator toneGenerator;

    public void start(Type type) {
        // Releases any earlier generator, so a second start replaces the tone instead of leaking
        // the first one.
        stop();
        try {
            // Half of MAX_VOLUME (100) gives volume 50.
            toneGenerator = new ToneGenerator(type.stream, ToneGenerator.MAX_VOLUME / 2);
            toneGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE);
        } catch (RuntimeException e) {
            toneGenerator = null;
        }
    }

    public void stop() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
