/*
 * Sets process-wide behaviour at startup and tracks activity lifecycles. onCreate installs a crash
 * handler that clears the session, relaunches through an intent action and exits, loads AppConfig,
 * applies the configured language, logs RxJava errors and hands the app to SDKConfig. The
 * lifecycle callbacks count started activities other than LoginActivity and stop market and stock
 * polling when that count falls to zero outside a configuration change. A separate timer pair lets
 * screens mark wasInBackground two seconds after starting it, unless it is stopped first.
 */
package com.brinotia.android.mts;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.Enums;
import com.telviren.video_call_sdk.config.SDKConfig;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import vn.brinotia.bvsc.mts.R;

public class MTSApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

	private int timeInBackground;
	/**
	 * Set true by the timer task two seconds after startActivityTransitionTimer, and reset to
	 * false by stopActivityTransitionTimer.
	 */
	public boolean wasInBackground;

	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(this);

		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				ex.printStackTrace();

				AccountManager.getInstance().clearSessionAndData();

				Intent rebootingIntent = new Intent();
				rebootingIntent.setAction(MTSApplication.this.getString(R.string.UncaughtExceptionAction));
				// NEW_TASK is required because the activity is started from the application
				// context, not from an activity.
				rebootingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(rebootingIntent);
				// Ends the crashed process with status 1 once the relaunch intent has been handed
				// to the system.
				System.exit(1);
			}
		});

		SharedPreferences prefs = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
		// Config must be loaded before setLocale, which reads the language id from it.
		AppConfig.getInstance().load(this, prefs);
		AppConfig.getInstance().loadDefaults(getApplicationContext());

		setLocale();

		// Errors RxJava cannot deliver, for example after a subscriber is disposed, land here;
		// without a handler RxJava passes them to the uncaught handler above, which would wipe the
		// session and restart the app.
		RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				Log.e("MTSApp", throwable.getClass().getName());
				// String.valueOf turns a null message into the text "null".
				Log.e("MTSApp", String.valueOf(throwable.getMessage()));
			}
		});

		SDKConfig.setApplication(this);
	}

	/**
	 * Picks vi for kLang_VN, ja for kLang_JP and en for any other id, then applies a copy of the
	 * current resource configuration so that its other fields are kept.
	 */
	public void setLocale() {
		Resources res = getResources();
		Configuration config = new Configuration(res.getConfiguration());
		if (AppConfig.getInstance().getLangId() == Enums.kLang_VN)
		{
			config.locale = new Locale("vi");
		}
		else if (AppConfig.getInstance().getLangId() == Enums.kLang_JP)
		{
			config.locale = new Locale("ja");
		}
		else
		{
			config.locale = new Locale("en");
		}
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	// This is a timer. After 2 seconds, the app is considered in background.
	// If in 2 seconds it returns to foreground again, we can catch this before the timer fires.
	private Timer mActivityTransitionTimer;
	private TimerTask mActivityTransitionTimerTask;
	private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 2000;

	// Start the timer!
	public void startActivityTransitionTimer() {
		// Each call replaces the previous timer and task, so stopActivityTransitionTimer cancels
		// only the most recent one.
		this.mActivityTransitionTimer = new Timer();
		this.mActivityTransitionTimerTask = new TimerTask() {
			public void run() {
				MTSApplication.this.wasInBackground = true;
			}
		};

		this.mActivityTransitionTimer.schedule(mActivityTransitionTimerTask,
				MAX_ACTIVITY_TRANSITION_TIME_MS);
	}

	// Stop the timer!
	public void stopActivityTransitionTimer() {
		if (this.mActivityTransitionTimerTask != null) {
			this.mActivityTransitionTimerTask.cancel();
		}

		if (this.mActivityTransitionTimer != null) {
			this.mActivityTransitionTimer.cancel();
		}

		// Reset even if the timer already fired, so the flag reads false after every stop.
		this.wasInBackground = false;
	}

	// Count of started activities, used to detect when the app goes to background.
	private int activityReferences = 0;
	private boolean isActivityChangingConfigurations = false;

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
		try {
			// getLocalClassName is relative to the package, so only an activity named exactly
			// LoginActivity at the package root is skipped; login.LoginActivity would be counted.
			if (activity.getLocalClassName().equals("LoginActivity")) {
				// Login activity is not counted
			} else {
				// Paired with the decrement in onActivityStopped.
				activityReferences++;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		try {
			if (activity.getLocalClassName().equals("LoginActivity")) {
				// Login activity is not counted
			} else {
				// True when the activity stops only to be recreated, for example on rotation, so
				// reaching zero then leaves polling running.
				isActivityChangingConfigurations = activity.isChangingConfigurations();
				// Reaching zero outside a configuration change, such as rotation, stops market
				// and stock polling.
				if (--activityReferences == 0 && !isActivityChangingConfigurations) {
					// App is in background: stop all updates
					MarketDataManager.getInstance().stopLoadMarketInfo();

					// Example: two started screens give a count of 2; stopping both without a
					// configuration change takes it to 0 and stops the normal, odd-lot and forced
					// stock updates.
					StockDataManager.getInstance().stopUpdate();
					StockDataManager.getInstance().stopUpdateOddLot();
					StockDataManager.getInstance().stopForceUpdate();
				}
			}
		} catch (Exception e) {
		}
	}
}
