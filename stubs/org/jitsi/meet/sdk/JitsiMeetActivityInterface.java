// Stand-in for the Jitsi Meet Android SDK (org.jitsi.meet.sdk, a React Native video-conference
// engine, not served by any registry): a plain view and delegate that let the call screen run
// without a conference engine.
package org.jitsi.meet.sdk;

import androidx.core.app.ActivityCompat;

import com.facebook.react.modules.core.PermissionListener;

public interface JitsiMeetActivityInterface extends ActivityCompat.OnRequestPermissionsResultCallback {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
