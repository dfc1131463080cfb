/*
 * Fills the ResultFragment2's two version labels from localized format templates. One takes the
 * server version passed in; the other takes an SDK version written as a fixed literal rather than
 * read at runtime.
 */
package app.ekyc.capture;

import com.telviren.idg.sdk.R;

public class VersionTextUpdater implements Runnable {
    public final ResultFragment2 owner;
    public final String serverVersion;

    public VersionTextUpdater(ResultFragment2 owner, String serverVersion) {
        this.owner = owner;
        this.serverVersion = serverVersion;
    }

    @Override
    public void run() {
        owner.serverVersionText.setText(String.format(owner.getString(R.string.ekyc_version_server), serverVersion));
        owner.sdkVersionText.setText(String.format(owner.getString(R.string.ekyc_version_sdk), "3.1.1"));
    }
}
