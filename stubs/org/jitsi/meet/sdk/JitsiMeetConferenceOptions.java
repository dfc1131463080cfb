// Stand-in for the Jitsi Meet Android SDK (org.jitsi.meet.sdk, a React Native video-conference
// engine, not served by any registry): a plain view and delegate that let the call screen run
// without a conference engine.
package org.jitsi.meet.sdk;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class JitsiMeetConferenceOptions {
    private URL serverURL;
    private String room;
    private String subject;
    private String token;
    private Boolean audioMuted;
    private Boolean videoMuted;
    private Boolean audioOnly;
    private JitsiMeetUserInfo userInfo;
    private final Map<String, Object> featureFlags = new HashMap<>();

    public URL getServerURL() {
        return serverURL;
    }

    public String getRoom() {
        return room;
    }

    public String getSubject() {
        return subject;
    }

    public String getToken() {
        return token;
    }

    public JitsiMeetUserInfo getUserInfo() {
        return userInfo;
    }

    public Map<String, Object> getFeatureFlags() {
        return featureFlags;
    }

    public static class Builder {
        private final JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();

        public Builder setServerURL(URL url) {
            options.serverURL = url;
            return this;
        }

        public Builder setRoom(String room) {
            options.room = room;
            return this;
        }

        public Builder setSubject(String subject) {
            options.subject = subject;
            return this;
        }

        public Builder setToken(String token) {
            options.token = token;
            return this;
        }

        public Builder setAudioMuted(boolean muted) {
            options.audioMuted = muted;
            return this;
        }

        public Builder setVideoMuted(boolean muted) {
            options.videoMuted = muted;
            return this;
        }

        public Builder setAudioOnly(boolean audioOnly) {
            options.audioOnly = audioOnly;
            return this;
        }

        public Builder setWelcomePageEnabled(boolean enabled) {
            options.featureFlags.put("welcomepage.enabled", enabled);
            return this;
        }

        public Builder setFeatureFlag(String flag, boolean value) {
            options.featureFlags.put(flag, value);
            return this;
        }

        public Builder setUserInfo(JitsiMeetUserInfo userInfo) {
            options.userInfo = userInfo;
            return this;
        }

        /**
         * Returns the builder's single object, so later setters change options already built; the
         * SDK builds a fresh copy.
         */
        public JitsiMeetConferenceOptions build() {
            return options;
        }
    }
}
