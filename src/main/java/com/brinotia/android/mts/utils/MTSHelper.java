/*
 * Static helper shared by the app's screens. It keeps the current Context in a static field and
 * sends toasts, alert and progress dialogs, activity launches, resource lookups and preference
 * access through it, so that field must be set before most methods are called. Messages are queued
 * on a Handler, and the text or id rides along in static fields. Other methods turn server date,
 * time and return-code strings into display text, choose order types per market from configuration
 * flags, and map price comparisons to trend codes, colour ids and drawables.
 */
package com.brinotia.android.mts.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.MTSProcessManager;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MTSSignalR;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;
import com.brinotia.android.mts.view.slidemenustyle.MTSDialogListener;
import com.brinotia.android.mts.view.slidemenustyle.MTSFragmentActivity;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.chart.engine.EODDataManager;

import java.lang.reflect.Field;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import vn.brinotia.bvsc.mts.R;

public class MTSHelper {
	/**
	 * Login return codes accepted by isAcceptableLoginRetCode, together with the literal "536".
	 * They are compared as exact strings, so "032" does not match "32".
	 */
	public static  final String  ACCEPT1 = "32";
	public static  final String  ACCEPT2 = "33";
	public static  final String  ACCEPT4 = "27";
	public static  final String  ACCEPT5 = "207";
	public static  final String  ACCEPT6 = "578";
	public static  final String  ACCEPT7 = "576";
	public static  final String  ACCEPT8 = "577";
	public static  final String  ACCEPT9 = "38";
	/**
	 * Current Context behind every lookup here. startActivityResult and getSharedPreferences cast
	 * it to Activity. After releaseActivity it holds the application context.
	 */
	public static Context context;
	/**
	 * Values of Message.what for the dialog Handler: 0 shows a toast from message, 1 a toast from
	 * messageId, and 2 an alert from message.
	 */
	private final static int SHOW_MESSAGE_BY_ID = 1;
	private final static int SHOW_MESSAGE_DEFAULT = 0;
	private final static int SHOW_MESSAGE_DIALOG = 2;
	/**
	 * Written by the show* callers and read later by the Handler. A second call before the Handler
	 * runs overwrites the value, so both queued messages show the later text or id.
	 */
	private static int messageId;
	private static String message;
	private static boolean isDebugMode;
	/**
	 * Receives the progress dialog in showWaitingDialog. releaseActivity clears it when it is the
	 * activity being destroyed.
	 */
	public static MTSDialogListener dialogListener;
	/**
	 * Progress dialog that showWaitingStatus shows, showWaitingDialog hands to the listener and
	 * hideWaitingStatus dismisses. It is assigned outside this class and nulled by
	 * releaseActivity.
	 */
	public static ProgressDialog processDialog;
	public static long lastUpdateTime;
	/**
	 * Result code that finishActivity(MTSActivity) passes to setResult.
	 */
	public static final int MTS_ACTIVITY_RESULT_CODE = 1;
	public static final String MTS_ACTIVITY_RESULT_EXTRA_KEY = "mtsResultExtraKey";
	public static TinyDB tinydb;

	/** Called from an activity's onDestroy: the static references that still point at it are dropped. */
	public static void releaseActivity(Activity activity) {
		// Compared by identity, so only the activity currently held is swapped for the application
		// context. processDialog is dropped with it, and showWaitingStatus then has nothing to
		// show until a new dialog is assigned.
		if (context == activity) {
			context = activity.getApplicationContext();
			processDialog = null;
		}
		if (dialogListener == activity) {
			dialogListener = null;
		}
	}

	public static boolean isDebuggableMode() {
		return isDebugMode;
	}

	public static void setIsDebugMode(boolean isDebugMode) {
		MTSHelper.isDebugMode = isDebugMode;
	}

	public static boolean isVerifySSL() {
		// Debug mode turns SSL validation off whatever the build setting; otherwise the
		// EnableValidSSLCertificate flag decides.
		if (isDebuggableMode())
			return false;
		BuildConfig buildConfig = BuildConfig.getInstance();
		return buildConfig.EnableValidSSLCertificate;
	}
	
	/**
	 * Created without a Looper argument, so handleMessage runs on the looper of the thread that
	 * initialises this class. The show* methods only post to it, so they can be called from any
	 * thread, but that looper's thread is where the toasts and alerts are built.
	 */
	private static Handler dialog = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message kind first closes any open progress dialog, so reporting a message also
			// ends the waiting state.
			hideWaitingStatus();
			if (msg.what == SHOW_MESSAGE_BY_ID) {
				Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
			}
			if (msg.what == SHOW_MESSAGE_DEFAULT) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
			if (msg.what == SHOW_MESSAGE_DIALOG) {
				// The dialog kind reuses the shared message text, with the notice string as the
				// title.
				showErrorDialog(message, getString(R.string.mts_notice));
			}
		}
	};

	/**
	 * Shows a short toast, the same path as showMessage(String).
	 */
	public static void showError(String msg) {
		message = msg;
		dialog.sendEmptyMessage(SHOW_MESSAGE_DEFAULT);
	}

	public static void showError(int id) {
		messageId = id;
		// Toast from a string resource id, the same path as showMessage(int).
		dialog.sendEmptyMessage(SHOW_MESSAGE_BY_ID);

	}

	public static void showMessage(String msg) {
		message = msg;
		dialog.sendEmptyMessage(SHOW_MESSAGE_DEFAULT);
	}

	public static void showMessageDialog(String msg) {
		message = msg;
		// Shown as an alert rather than a toast. The alert is built on the static context when the
		// Handler runs, so that context must then be an Activity.
		dialog.sendEmptyMessage(SHOW_MESSAGE_DIALOG);
	}

	public static void showMessage(int id) {
		messageId = id;
		dialog.sendEmptyMessage(SHOW_MESSAGE_BY_ID);
		
	}

	public static void startActivity(Class<? extends Activity> clazz, String action) {
		// Wraps clazz in an MTSIntent and delegates to startActivity(String, Intent), where the
		// slide-menu flag decides whether anything starts.
		startActivity(action, createIntent(clazz));
	}
	
	public static void startActivityResult(Class<? extends Activity> clazz, String action,int resultCode) {	
			// Requires context to be an Activity. resultCode becomes the request code that
			// activity later receives in onActivityResult.
			Activity activity = (Activity) context;	
			activity.startActivityForResult(createIntent(clazz), resultCode);
	}

	
	public static void hideWaitingStatus() {
		// The static field is read once into a local, so the null check, the isShowing check and
		// dismiss all act on the same dialog.
		ProgressDialog dialog = processDialog;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static String getString(int resId) {
		// All resource helpers here go through the static context and need it set beforehand.
		return context.getString(resId);
	}
	
	public static String getErrorStringByCode(String code)
	{
		// Looks up a string resource named "ECS" followed by code through reflection on R.string;
		// for example, code "101" reads the field ECS101. If the field is missing or unreadable,
		// the stack trace is printed and the method falls through to a lookup with resId still 0.
		int resId = 0;
		Field idField;
		try {
			idField = vn.brinotia.bvsc.mts.R.string.class.getDeclaredField("ECS" + code);
			if (idField != null) {
				try {
					// The field is static, so the object argument to getInt is ignored.
					resId = idField.getInt(0);
					return context.getResources().getString(resId);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		} catch (NoSuchFieldException e1) {
			e1.printStackTrace();
		}
		return context.getResources().getString(resId);
	}

	public static void showWaitingStatus() {
		// Makes the progress dialog non-cancelable and shows it unless it is already showing. Any
		// exception, including one from a null processDialog, is caught and printed, so callers
		// never see a failure.
		try{
			ProgressDialog dialog = processDialog;
			dialog.setCancelable(false);
			if(dialog.isShowing()){
				return;
			}
			else if (dialog != null){
				dialog.show();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void showWaitingDialog() {
		
		try
		{
			// Unlike showWaitingStatus, the dialog is not shown here directly but handed to
			// dialogListener with the no-message progress layout. With no listener nothing
			// appears, and a dialog that is already showing is left alone.
			ProgressDialog dialog = processDialog;
			if(dialog.isShowing())
			{
				return;
			}
			if(dialogListener!=null)
				dialogListener.show(dialog, R.layout.progress_dialog_nomessages);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void showErrorDialog(String message, String title) {
		// Built on the static context, so it needs an Activity context. The OK button only cancels
		// the dialog.
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alert.show();
	}

	public static Boolean isAcceptableLoginRetCode(String retCode) {
		// Exact string comparison; null or any code outside this set gives false.
		if (ACCEPT1.equals(retCode) || ACCEPT2.equals(retCode)  || ACCEPT4.equals(retCode) || ACCEPT5.equals(retCode)  || ACCEPT6.equals(retCode) ||"536".equals(retCode)   || ACCEPT7.equals(retCode)  ||ACCEPT8.equals(retCode) ||ACCEPT9.equals(retCode) )
			return true;
		return false;
	}

	public static Boolean isRetCodeSuccess(String retCode) {
		// Null, empty and "0" all count as success, so a response without a return code passes.
		return (retCode == null || retCode.length() == 0 || "0".equals(retCode));
	}
		
	// sharedPreference
	public static SharedPreferences getSharedPreferences(int mode){
		// Returns the activity-private preferences of the current context. Any failure, such as
		// context being null or not an Activity, returns null, and the save methods then throw
		// NullPointerException at pre.edit().
		try{
			Activity activity = (Activity) MTSHelper.context;
			return activity.getPreferences(mode);
		}catch(Exception ex){
			return null;
		}
	}

	public static String loadPreferences(SharedPreferences mSharedPreferences, String AccountName) {
		// Defaults for a missing key: null here, 0 in loadPreferencesInt and false in
		// loadPreferencesBool.
		return mSharedPreferences.getString(AccountName, null);
	}

	public static int loadPreferencesInt(SharedPreferences mSharedPreferences, String AccountName) {
		return mSharedPreferences.getInt(AccountName, 0);
	}

	public static boolean loadPreferencesBool(SharedPreferences mSharedPreferences, String AccountName) {
		return mSharedPreferences.getBoolean(AccountName, false);
	}

	public static void savePreferences(String key, String value, SharedPreferences pre) throws NullPointerException{
		// commit() writes to storage synchronously on the calling thread before returning.
		SharedPreferences.Editor editor = pre.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void savePreferences(String key, int value, SharedPreferences pre) throws NullPointerException{
		SharedPreferences.Editor editor = pre.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void savePreferences(String key, boolean value, SharedPreferences pre) throws NullPointerException{
		SharedPreferences.Editor editor = pre.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	//  end sharedPreference

	public static String[] getStringArray(int resId) {
		return context.getResources().getStringArray(resId);
	}

	public static DisplayMetrics getDisplayMetrics() {
		return context.getResources().getDisplayMetrics();
	}

	public static int getColor(int resId) {
		return context.getResources().getColor(resId);
	}

	public static void showErrorDialog(int messageId, String title) {
		// Same alert as the String overload, with the text resolved from the resource id.
		// showErrorDialog(int) passes an empty title.
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(title);
		alert.setMessage(getString(messageId));
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alert.show();
	}

	public static void showErrorDialog(int messageId) {
		showErrorDialog(messageId, "");
	}

	public static void startActivity(String action, Intent intent) {
		// With the slide menu enabled, an MTSActivity context starts the intent for result with
		// request code 1, and any other context starts it plainly. With the slide menu disabled no
		// activity is started and only hideVirtualKeyboard runs.
		BuildConfig buildConfig = BuildConfig.getInstance();
		if (buildConfig.isEnableSlideMenu){
			if(context instanceof MTSActivity){
				((Activity)context).startActivityForResult(intent,1); // default request code
			}else{
				MTSHelper.context.startActivity(intent);
			}
		}else{
			hideVirtualKeyboard();
		}
	}

	private static void hideVirtualKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static Locale getLocate() {
		return context.getResources().getConfiguration().locale;
	}

	public static boolean isOnline() {
		// Checks Wi-Fi, then mobile, then whatever network is active, and returns true at the
		// first connected one. It gives false only when none of the three reports a connection.
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifi != null && wifi.isConnected()) {
			return true;
		}
		NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobile != null && mobile.isConnected()) {
			return true;
		}
		NetworkInfo info = conMgr.getActiveNetworkInfo();
		// info may be null on some devices
		if (info != null && info.isConnected()) {
			return true;
		}
		return false;
	}
	
	public static boolean isUsingWifi() {
		// Only Wi-Fi counts here; a connected mobile network still gives false.
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifi != null && wifi.isConnected()) {
			return true;
		}
		return false;
	}
	
	public static Drawable getDrawable(int id) {
		return context.getResources().getDrawable(id);
	}

	public static void forceLogout(String errText, boolean forceLogoutByError) {
		// Delegates to the current screen when it is an MTSActivity or MTSMainActivity. With a
		// null context or any other kind of context the call does nothing.
		if(context == null)return; 
		
		if(context instanceof MTSActivity){			
			MTSActivity mtsActivity = (MTSActivity) MTSHelper.context;
			mtsActivity.forceLogout(errText, forceLogoutByError);
		}else if(context instanceof MTSMainActivity){
			MTSMainActivity mtsMainActivity = (MTSMainActivity) MTSHelper.context;
			mtsMainActivity.forceLogout(errText, forceLogoutByError);
		}
		
	}

	public static LayoutInflater getInflater() {
		return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public static boolean isLandScape() {
		return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	}

	public static void showLog(String string, String string2) {

	}

	public static String parseTime(String data) {
		//data : 145623 --> 14:56:23
		if (data == null || "".equals(data))
			return "";
		// Splits from the right: the last two digits are seconds, the two before them minutes, and
		// the rest hours, so "93015" gives "9:30:15". Short input leaves parts empty: "1234" gives
		// ":12:34", "123" gives "::23" and "5" gives "::".
		int len = data.length();
		String last2digit = "";
		String mid2digit = "";
		String first1digit = "";
		if (len >= 2) {
			last2digit = data.substring((len - 2));
		}
		if (len >= 4) {
			mid2digit = data.substring((len - 4), (len - 2));
		}
		if (len > 4) {
			first1digit = data.substring(0, (len - 4));
		}
		return first1digit + ":" + mid2digit + ":" + last2digit;
	}

	public static View getViewFromLayout(int resId) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the layout params declared on the layout's top view are not applied to
		// the returned view.
		return inflater.inflate(resId, null);
	}
	
	public static View getViewFromLayout(int resId, ViewGroup vg){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null vg, the inflated layout is attached to vg and the value returned is vg
		// itself, not the inflated view.
		return inflater.inflate(resId, vg );
	}
	
	public static Intent createIntent(Class<?> activity){
		// Both overloads build an MTSIntent, so every intent created here is of that subclass.
		return new MTSIntent(activity);
	}
	
	public static Intent createIntent(String action){
		return new MTSIntent(action);
	}
	
	public static void finishActivity(MTSActivity activity){
		// Hands back result code 1 plus the intent from buildResult before finishing. The
		// MTSFragmentActivity overload finishes without setting a result.
		activity.setResult(MTS_ACTIVITY_RESULT_CODE, activity.buildResult());
		activity.finish();
	}
	public static void finishActivity(MTSFragmentActivity activity){
		activity.finish();
	}
	
	public static void shutdown()
	{
		// Resets the process, account, trading, market, stock and chart data managers and stops
		// the SignalR connection, then ends the process with System.exit(0), so nothing after this
		// call runs.
		MTSProcessManager.reset();
		AccountManager.resetAll();
		TradingManager.resetAll();
		MarketDataManager.resetAll();
		StockDataManager.resetAll();
		EODDataManager.resetAll();
		MTSSignalR.getInstance().stopSignalR();
		System.exit(0);
	}
	public static boolean isTablet(Context context){
		// Gives false whatever context is passed.
		return false;
	}
	
	public static int getRandom(int start,int end)
	{
		// With n = end - start + 1, nextInt() % n lies in -(n-1)..n-1 and is shifted by start.
		// Negatives are mirrored, and values still below start get start added. Example with start
		// 10 and end 20: n is 11, a remainder of -7 gives 3, which is below 10 and becomes 13,
		// while a remainder of 5 gives 15 directly.
		Random rRandom=new Random();
		int result=(rRandom.nextInt()%(end-start+1))+start;
		if (result<0)
			result=result*(-1);

		if (result<start)
			return result+start;
		else
			return result;
		
	}
	
	public static String stripAccents(String input) {
	    // NFD splits each accented letter into a base letter plus combining marks, and the regex
	    // removes the marks, so "é" becomes "e". Letters with no decomposition, such as "đ", stay
	    // as they are.
	    return Normalizer.normalize(input, Normalizer.Form.NFD)
	    .replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
	}
	
	public static void highLightView(final TextView view, int selectedColor)
	{
		// Flashes for 2000 ms, then restores a background of 0, which is fully transparent, and
		// uses selectedColor as the restored text colour.
		highLightView(view, selectedColor, 0, selectedColor, 2000);
	}

	public static void highLightView(final TextView view, int selectedColor, int textColor)
	{
		// Same 2000 ms flash and transparent background afterwards, but the text returns to
		// textColor.
		highLightView(view, selectedColor, 0, textColor, 2000);
	}

	 /**
	  * Sets the highlight background and white text at once, then posts a Runnable on the view's
	  * own queue that restores initColor and textColor after delayInMillis. A second call before
	  * the delay ends posts another restore rather than cancelling the first.
	  */
	 public static void highLightView(final TextView view, int selectedColor, final int initColor, final int textColor, long delayInMillis) {
			view.setBackgroundColor(selectedColor);
			view.setTextColor(Color.WHITE);
			view.postDelayed(new Runnable() {
			
				@Override
				public void run() {
					view.setBackgroundColor(initColor);
					view.setTextColor(textColor);
					
				}
			}, delayInMillis);
		}
	
	public static String parseLongDate(String dateString,String format){
		if (!TextUtils.isEmpty(dateString)) {
			// Handles the "/Date(ms)/" form by stripping the prefix and keeping the first 13
			// characters as epoch milliseconds. So "/Date(1500000000000+0700)/" formats
			// 1500000000000 in the default time zone, and the offset is dropped. Strings without
			// the wrapper come back unchanged.
			if (dateString.startsWith("/Date(") && dateString.endsWith(")/")) {
				dateString = dateString.replaceAll("^/Date\\(", "").substring(0, 13);
				final long time = Long.parseLong(dateString);
				final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
				dateString = sdf.format(new Date(time));
			}
		}else{
			// Null and empty input both come back as "".
			dateString = "";
		}
		return dateString;
	}

	public static String parseDate(String string,String statusDateInputFormat,String statusDateOutputFormat) {
		// Reformats from one pattern to another in the default locale. Empty input, or input the
		// input pattern cannot parse, gives "".
		if(TextUtils.isEmpty(string)) return "";
		SimpleDateFormat inputFormat = new SimpleDateFormat(statusDateInputFormat, Locale.getDefault());
		Date date;
		try {
			date = inputFormat.parse(string);
			SimpleDateFormat outputFormat = new SimpleDateFormat(statusDateOutputFormat, Locale.getDefault());
			return outputFormat.format(date);
		} catch (ParseException e) {
			return "";
		}
	}
	
	public static String parseDate(String string,String inputformat,boolean parseFull) {
		if(TextUtils.isEmpty(string)) return "";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputformat, Locale.getDefault());
		Date date;
		try {
			date = inputFormat.parse(string);
			String format = "MM/dd/yyyy HH:mm:ss";
			// Date-only output applies when parseFull is set and the string ends in "-000000", or
			// whenever the input pattern is "yyyyMMdd". It is day-first for Vietnamese and
			// month-first otherwise. All other input keeps the time, again day-first only for
			// Vietnamese.
			if((parseFull && string.endsWith("-000000")) || (inputformat.equals("yyyyMMdd"))){
				if(AppConfig.getInstance().getLangId() == Enums.kLang_VN)
					format = "dd/MM/yyyy";
				else
					format = "MM/dd/yyyy";
			}else {
				if(AppConfig.getInstance().getLangId() == Enums.kLang_VN)
					format = "dd/MM/yyyy HH:mm:ss";
			}
			
			SimpleDateFormat outputFormat = new SimpleDateFormat(format, Locale.getDefault());
			return outputFormat.format(date);
		} catch (ParseException e) {
			return "";
		}
	}
	
	public static void logForBugTracker(String string) {
		// Warning-level log under the tag MTSTracker, written in every mode. logForDebug, by
		// contrast, writes only when debug mode is set.
		Log.w("MTSTracker",string);
	}
	
	public static void logForBugTracker(String string, Throwable tr) {
		Log.w("MTSTracker",string,tr);
	}
	
	public static void logForDebug(String string) {
		if(isDebuggableMode())
			Log.w("debug",string);
	}

	public static boolean hideSoftKeyboard(EditText editText) {
		// Uses the edit text's window token, so it only has an effect while the view is attached
		// to a window. It always returns true.
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		return true;
	}
	
	public static void showSoftKeyboard(Activity activity, EditText editText) {
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static long dateStringToLong(String timeString) {
		String dateFormat = "yyyyMMdd-HHmmss";
		// Parses "yyyyMMdd-HHmmss" in the default time zone into epoch milliseconds. Text that
		// does not parse prints the trace and returns 0.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
		try {
			Date d = sdf.parse(timeString);
			return d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static String getCurrentDate(String dateFormat) {
		final Calendar calendar = Calendar.getInstance();
		final SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.getDefault());
		return dateFormatter.format(calendar.getTime());
	}
	
	public static String subtractionDate(int minusDate, String dateFormat) {
		// Default type 1 counts minusDate in days.
		return subtractionDate(minusDate, dateFormat, 1);
	}
	
	public static String subtractionDate(int minusValue, String dateFormat, int type) {
		// minusDay defaults to 0.
		return subtractionDate(minusValue, dateFormat, type, 0);
	}
	
	public static String subtractionDate(int minusValue, String dateFormat, int type, int minusDay) {
		// Type 1 subtracts minusValue days, type 2 months, and any other non-negative type years;
		// then minusDay more days are taken off. For example, minusValue 1, type 2 and minusDay 3
		// go back one month from now, then three days. Calendar clamps month and year steps to the
		// shorter month's last day. A negative minusValue or type gives "".
		if (minusValue < 0 || type < 0) {
			return "";
		}
		else {
			Calendar calendar = Calendar.getInstance();
			
			if (type == 1) {
				calendar.add(Calendar.DAY_OF_MONTH, -minusValue);
			}
			else if (type == 2) {
				calendar.add(Calendar.MONTH, -minusValue);
			}
			else {
				calendar.add(Calendar.YEAR, -minusValue);
			}
			calendar.add(Calendar.DAY_OF_MONTH, -minusDay);
			
			SimpleDateFormat df = new SimpleDateFormat(dateFormat, Locale.getDefault());
			return df.format(calendar.getTime());
		}
	}
	
	public static boolean isTypeOfNightOrder(String symbol){
		// Resolves the symbol's market code first and asks for that market's session. Only session
		// "N" counts.
		String marketCode = StockDataManager.getInstance().determineMarketCodeForSymbol(symbol);
		String tradingSession = MarketDataManager.getInstance().getTradingSession(marketCode);
		return "N".equals(tradingSession);
	}
	
	public static boolean isTypeOfOpenSession(String symbol){
		// Passes its argument straight to getTradingSession. Sessions S, O, P, A, B and C count as
		// open, and any other value, including null, does not.
		String tradingSession = MarketDataManager.getInstance().getTradingSession(symbol);
		if("S".equals(tradingSession) || "O".equals(tradingSession) || "P".equals(tradingSession) || "A".equals(tradingSession) || "B".equals(tradingSession) || "C".equals(tradingSession)) return true;
		else return false;
	}
	
	public static ArrayList<String> getOrderTypeForMarket(String marketCode){
		ArrayList<String> mTypes = null;
		// A null or empty market code, and any code other than "N" or "U", gets the fixed list
		// ATO, ATC, MP. A new list is built on each call in a fixed order, so callers may change
		// it.
		if(TextUtils.isEmpty(marketCode)){
			mTypes = new ArrayList<String>();
			mTypes.add("ATO");
			mTypes.add("ATC");
			mTypes.add("MP");
			return mTypes;
		}
		mTypes = new ArrayList<String>();
		
		if(marketCode.equals("N")){
			//HNX
			if(BuildConfig.getInstance().HNXChangeEnable){
				if(BuildConfig.getInstance().HNXEnableATO)
					mTypes.add("ATO");
				if(BuildConfig.getInstance().HNXEnableATC)
					mTypes.add("ATC");
				if(BuildConfig.getInstance().HNXEnableMTL)
					mTypes.add("MTL");
				if(BuildConfig.getInstance().HNXEnableMOK)
					mTypes.add("MOK");
				if(BuildConfig.getInstance().HNXEnableMAK)
					mTypes.add("MAK");
				if(BuildConfig.getInstance().HNXEnableSBO)
					mTypes.add("SBO");
				if(BuildConfig.getInstance().HNXEnableOBO)
					mTypes.add("OBO");
				if(AppConfigKeyFromAPI.getInstance().isHNX_Enable_PLO())
					mTypes.add("PLO");
				if(BuildConfig.getInstance().HNXEnableSMALLERSO)
					mTypes.add("SMALLERSO");
				if(BuildConfig.getInstance().HNXEnableBIGGERSO)
					mTypes.add("BIGGERSO");
				if (BuildConfig.getInstance().HNXEnableIO) {
					mTypes.add("IO");
				}
			}
			else{
				mTypes.add("ATO");
				mTypes.add("ATC");
				mTypes.add("MP");
			}
		}else if(marketCode.equals("U"))
		{
			//UPCOM
			if(BuildConfig.getInstance().UPCOMEnableATO)
				mTypes.add("ATO");
			if(BuildConfig.getInstance().UPCOMEnableATC)
				mTypes.add("ATC");
			if(BuildConfig.getInstance().UPCOMEnableMTL)
				mTypes.add("MTL");
			if(BuildConfig.getInstance().UPCOMEnableMOK)
				mTypes.add("MOK");
			if(BuildConfig.getInstance().UPCOMEnableMAK)
				mTypes.add("MAK");
			if(BuildConfig.getInstance().UPCOMEnableSBO)
				mTypes.add("SBO");
			if(BuildConfig.getInstance().UPCOMEnableOBO)
				mTypes.add("OBO");
			if(AppConfigKeyFromAPI.getInstance().isUPCOM_Enable_PLO())
				mTypes.add("PLO");
			if(BuildConfig.getInstance().UPCOMEnableSMALLERSO)
				mTypes.add("SMALLERSO");
			if(BuildConfig.getInstance().UPCOMEnableBIGGERSO)
				mTypes.add("BIGGERSO");
			if (BuildConfig.getInstance().UPCOMEnableIO) {
				mTypes.add("IO");
			}
		}else{
			mTypes.add("ATO");
			mTypes.add("ATC");
			mTypes.add("MP");
		}
		
		return mTypes;
	}
	
	public static boolean isEmptyTime(String mTime){
		// Null, empty and whitespace-only strings count as empty.
		return (TextUtils.isEmpty( mTime) || TextUtils.isEmpty(mTime.trim()));
	}
	
	public static String getInputTimeFormat(String date){
		// Picks a pattern from the string's shape: a dash or space means date plus time, 8
		// characters a date and 6 characters a time, so "143000" gives "HHmmss". Anything else
		// gives "".
		if(date.contains("-"))
			return "yyyyMMdd-HHmmss";
		else if(date.contains(" "))
			return "yyyyMMdd HHmmss";
		else if(date.length() == 8)
			return "yyyyMMdd";
		else if(date.length() == 6)
			return "HHmmss";
		else
			return "";
	}
	
	
	public static void showDialogError(Context context,int id){
		// Unlike showErrorDialog, this uses the passed context rather than the static one and a
		// fixed title.
		String strMsg = context.getString(id);
		showDialogError(context,strMsg);
	}
	
	public static void showDialogError(Context context,String strMsg){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialog_title_ok);
		builder.setMessage(strMsg);
		// A null listener still closes the dialog when the button is pressed.
		builder.setNeutralButton(R.string.ok, null);
		builder.show();
	}
	
	public static void configWheelViewText(TextView mTextView){
		// 12 + 1/4f evaluates to 12.25 in float arithmetic and is read in scaled-pixel units. The
		// 9 dp value, converted to pixels, pads only the top and bottom.
		mTextView.setTextSize(12f+1/4f);
		mTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		int paddingLeft = (int) Utils.dpToPixels(9f);
		mTextView.setPadding(0, paddingLeft, 0, paddingLeft);
		mTextView.setLines(2);
		mTextView.setSingleLine(false);
		mTextView.setTypeface(Typeface.SANS_SERIF);
	}
	
	// trend codes: 1 up, 2 down, 4 unchanged, 5 ceiling, 6 floor
	public static int getPriceTrend(double value){
		// Positive gives up and negative gives down. Zero gives the reference trend, and so does
		// NaN, since it fails both comparisons.
		if(value > 0) 
			return Enums.PRICE_UP;
		else if(value < 0)
			return Enums.PRICE_DOWN;
		else
			return Enums.PRICE_REF;
	}
	
	public static int getPriceTrend(double value,double refValue,double ceilingPriced,double floorPrice){
		int mType;
		// A zero value or zero reference gives the reference trend. Ceiling and floor are tested
		// before the reference, so a value equal to the ceiling is PRICE_CEIL even though it is
		// also above the reference. With value 20.5, ref 20.0, ceiling 21.4 and floor 18.6 the
		// result is PRICE_UP. Matching uses exact double equality. PRICE_UNKNOWN is reached only
		// when value or refValue is NaN.
		if(value != 0 && refValue != 0){
			if(value == ceilingPriced) mType = Enums.PRICE_CEIL;
			else if(value == floorPrice) mType = Enums.PRICE_FLOOR;
			else if(value == refValue) mType = Enums.PRICE_REF;
			else if(value > refValue) mType = Enums.PRICE_UP;
			else if(value < refValue) mType = Enums.PRICE_DOWN;
			else mType = Enums.PRICE_UNKNOWN;
		}else mType = Enums.PRICE_REF;
		return mType;
	}
	
	public static int getStockColor(double value,double refValue,double ceilingPriced,double floorPrice){
		// Same decision order as the four-price getPriceTrend, returning a colour resource id
		// instead of a trend code.
		if (value != 0 && refValue != 0) {
			if (value == ceilingPriced)
				return R.color.kPriceCeilColor;
			else if (value == floorPrice)
				return R.color.kPriceFloorColor;
			else if (value == refValue)
				return R.color.kPriceRefColor;
			else if (value > refValue)
				return R.color.kPriceUpColor;
			else if (value < refValue)
				return R.color.kPriceDowncColor;
			else
				return R.color.kPriceUnknownColor;
		} else
			return R.color.kPriceRefColor;
	}
	public static int getStockColor(int ceilStatus){
			 // PRICE_NOC has its own colour here, and any code not listed gets the unknown colour.
			 if(ceilStatus == Enums.PRICE_REF)
				return R.color.kPriceRefColor;
			else if(ceilStatus == Enums.PRICE_NOC)
				return R.color.kPriceNocColor;
			else if(ceilStatus == Enums.PRICE_CEIL)
				return R.color.kPriceCeilColor;
			else if(ceilStatus == Enums.PRICE_FLOOR)
				return R.color.kPriceFloorColor;
			else if(ceilStatus == Enums.PRICE_UP)
				return R.color.kPriceUpColor;
			else if(ceilStatus == Enums.PRICE_DOWN)
				return R.color.kPriceDowncColor;
			else 
				return R.color.kPriceUnknownColor;
		
	}
	public static int getStockColorForChange(double change){
		// Zero change uses the no-change colour, whereas getPriceTrend(double) maps zero to the
		// reference trend.
		if(change > 0)
			return R.color.kPriceUpColor;
		else if(change < 0)
			return R.color.kPriceDowncColor;
		else
			return R.color.kPriceNocColor;
	}
	public static int getStockIndicatorImage(int ceilStatus){
		int imageId = 0;
		// Reference and no-change share one icon. Codes not listed return 0, which is not a
		// resource id.
		if(ceilStatus == Enums.PRICE_REF
				||  ceilStatus ==  Enums.PRICE_NOC)
			imageId = R.drawable.ico_normal;
		else if(ceilStatus == Enums.PRICE_CEIL)
			imageId = R.drawable.ico_magenta;
		else if(ceilStatus == Enums.PRICE_FLOOR)
			imageId = R.drawable.ico_cyan;
		else if(ceilStatus == Enums.PRICE_UP)
			imageId = R.drawable.ico_increase;
		else if(ceilStatus == Enums.PRICE_DOWN)
			imageId = R.drawable.ico_decrease;
		return imageId;
	}
	public static int getStockLineIndicatorImage(int ceilStatus){
		int imageId = 0;
		// Same mapping as getStockIndicatorImage but to line drawables; codes not listed also give
		// 0.
		if(ceilStatus == Enums.PRICE_REF
				||  ceilStatus ==  Enums.PRICE_NOC)
			imageId = R.drawable.line_yellow;
		else if(ceilStatus == Enums.PRICE_CEIL)
			imageId = R.drawable.line_magenta;
		else if(ceilStatus == Enums.PRICE_FLOOR)
			imageId = R.drawable.line_cyan;
		else if(ceilStatus == Enums.PRICE_UP)
			imageId = R.drawable.line_blue;
		else if(ceilStatus == Enums.PRICE_DOWN)
			imageId = R.drawable.line_red;
		return imageId;
	}
}
