// Stand-in for the Jitsi Meet Android SDK (org.jitsi.meet.sdk, a React Native video-conference
// engine, not served by any registry): a plain view and delegate that let the call screen run
// without a conference engine.
// join() shows the room name and tells the listener that the conference is joined; leave() and
// dispose() clear the view.
package org.jitsi.meet.sdk;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class JitsiMeetView extends FrameLayout {
    private JitsiMeetViewListener listener;
    private final TextView label;
    private String room;

    public JitsiMeetView(Context context) {
        super(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(JitsiMeetViewListener listener) {
        this.listener = listener;
    }

    public JitsiMeetViewListener getListener() {
        return listener;
    }

    public void join(JitsiMeetConferenceOptions options) {
        room = options == null ? null : options.getRoom();
        label.setText(room == null ? "" : room);
        Map<String, Object> data = new HashMap<>();
        data.put("url", room);
        // Both fire at once with the room as url; the SDK's come later, with the URL.
        if (listener != null) {
            listener.onConferenceWillJoin(data);
            listener.onConferenceJoined(data);
        }
    }

    public void leave() {
        room = null;
        label.setText("");
    }

    public void dispose() {
        listener = null;
        removeAllViews();
    }
}
