/*
 * A Runnable that marks the owning EkycValidationFragment's expiry text as expired in red or still
 * valid in green. It writes to views, so it has to be run on the UI thread.
 */
package app.ekyc.capture;

import app.common.AppConfig;

import com.telviren.idg.sdk.R;

public class ExpiryStatusUpdater implements Runnable {
	public final EkycValidationFragment owner;
	public final boolean isExpired;

	@Override
	public void run() {
		if (isExpired) {
			owner.expireCardText.setText(R.string.rs_het_han);
			owner.expireCardText.setTextColor(owner.getResources().getColor(R.color.md_red_600));
		} else {
			// Only the not-expired branch increments the global passedCheckCount.
			AppConfig.passedCheckCount ++;
			owner.expireCardText.setText(R.string.rs_con_han);
			owner.expireCardText.setTextColor(owner.getResources().getColor(R.color.md_green_600));
		}
	}

	public ExpiryStatusUpdater(EkycValidationFragment owner, boolean isExpired) {
		this.owner = owner;
		this.isExpired = isExpired;
	}
}
