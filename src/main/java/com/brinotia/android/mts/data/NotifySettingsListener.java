/*
 * Callback fired by NewsDataManager after notification settings are replaced.
 */
package com.brinotia.android.mts.data;

public interface NotifySettingsListener {
	public void notifySettingsData();
}
