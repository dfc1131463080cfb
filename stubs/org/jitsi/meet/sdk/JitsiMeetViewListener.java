// Stand-in for the Jitsi Meet Android SDK (org.jitsi.meet.sdk, a React Native video-conference
// engine, not served by any registry): a plain view and delegate that let the call screen run
// without a conference engine.
package org.jitsi.meet.sdk;

import java.util.Map;

public interface JitsiMeetViewListener {
    void onConferenceJoined(Map<String, Object> data);

    void onConferenceTerminated(Map<String, Object> data);

    void onConferenceWillJoin(Map<String, Object> data);
}
