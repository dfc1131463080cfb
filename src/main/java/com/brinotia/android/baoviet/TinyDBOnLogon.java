package com.brinotia.android.baoviet;

import android.content.Context;

import com.brinotia.android.mts.utils.TinyDB;

/**
 * The login screen's own TinyDB (the list of accounts recently logged in with); kept apart from
 * the session store, so it outlives logouts.
 */
public class TinyDBOnLogon extends TinyDB {

	public TinyDBOnLogon(Context appContext) {
		// The "_logon" suffix names this store; any other name would not find accounts saved
		// before.
		super(appContext, appContext.getPackageName() + "_logon");
	}
}
