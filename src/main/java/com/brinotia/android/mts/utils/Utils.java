/*
 * Static helpers for the trading screens, in four groups: turning server status codes and letter
 * codes into localized resource strings, formatting prices, volumes, money and dates, validating
 * order and search input, and a few view utilities. Most helpers read the language through
 * AppConfig.getInstance().resolveLangId(), choosing day-first dates and "," as the decimal mark
 * for Vietnamese and month-first dates and "." otherwise. Strings, colors, dialogs and preferences
 * come through the shared MTSHelper.context, so it must be set before these methods run.
 * Validators either return a message string or show it themselves with showErrorMessage or
 * MTSHelper.showMessage and return false. Several formatters hand their output to
 * locatePresentValue or formatVolume to swap separators, and the shared NumberFormat field nf is
 * reconfigured by the methods that use it.
 */
package com.brinotia.android.mts.utils;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.account.AM_AI_MetaDataDTO;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto;
import com.brinotia.android.mts.dto.market.TF_MI_StaticStockDataDto;
import com.brinotia.android.mts.dto.stock.TF_OE_CashBalance_V2;
import com.brinotia.android.mts.dto.stock.TF_OE_StockBalance;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.dto.trading.FO_AD_SC_PriceStepDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_Get_OrderInfoDTO;
import com.brinotia.android.mts.dto.trading.MessageLangDto;
import com.brinotia.android.mts.dto.trading.OrderStatusDTO;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.jsoup.Jsoup;

import vn.brinotia.bvsc.mts.R;

/**
 * Holds only static members apart from convertStr2DateWithFormat, which needs an instance; no
 * constructor is declared, so the default public one exists.
 */
public class Utils {

	/**
	 * One NumberFormat in the default locale, shared by formatStockChange and
	 * formatStockChangePct_ForPieChart; each sets both minimum and maximum fraction digits before
	 * formatting, because whatever the previous caller set stays on the shared object.
	 */
	private static NumberFormat nf = NumberFormat.getInstance();

	/**
	 * Tests the FLAG_DEBUGGABLE bit of the application's ApplicationInfo; any exception on the
	 * way, such as MTSHelper.context not yet set, leaves the result false.
	 */
	public static boolean isDebuggableMode() {
        boolean bDebug= false;
        ApplicationInfo info;
        try {
                info = MTSHelper.context.getApplicationInfo();
                if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                	bDebug=true;
                }
        } catch (Exception e){
                
        }
		 return bDebug;
	}

	// order history status
	private static final int hPending = 1;
	private static final int hMatched = 2;
	private static final int hRejected = 3;
	private static final int hCanceled = 4;
	private static final int hExpired = 5;
	private static final int hSemiMatched = 6;
	private static final int hFinished = 7;
	private static final int hCancelling = 8;
	private static final int hEditing = 9;
	private static final int hEdited = 10;
	// status Cash transfer
	private static final int kTheFeePrescribedByTheBanking = 0;
	private static final int kTypeFeeSender = 1;
	private static final int kTypeFeeReceiver = 2;
	// status Message

	private static final int kComplete = 0;
	private static final int kWaitingProcess = 1;
	private static final int kProcessing = 2;
	private static final int kAccepted = 3;
	private static final int kRejected = 4;
	private static final int kCanceled = 5;
	private static final int kWaitingConfirm = 6;
	private static final int kWaitingAtBank = 7;
	private static final int kProcessingAtBankByStaff = 8;
	private static final int kFinishedAtBank = 9;
	private static final int kRejectedAtBank = 10;
	// status TF_OS_Cancel_OS
	private static final int CANCEL_STATUS_PENDING = 0;
	private static final int CANCEL_STATUS_WAITING = 1;
	private static final int CANCEL_STATUS_FINISHED = 2;
	private static final int CANCEL_STATUS_REJECTED = 3;
	// status TF_OS_Change_OS
	private static final int CHANGE_STATUS_PENDING = 0;
	private static final int CHANGE_STATUS_WAITING = 1;
	private static final int CHANGE_STATUS_FINISHED = 2;
	private static final int CHANGE_STATUS_REJECTED = 3;
	// status TF_OS_New_OS
	private static final int NEWORDER_STATUS_PENDING = 0;
	private static final int NEWORDER_STATUS_WAITING = 1;
	private static final int NEWORDER_STATUS_FINISHED = 2;
	private static final int NEWORDER_STATUS_REJECTED = 3;
	private static final int NEWORDER_STATUS_EXPIRED = 5;
	private static final int NEWORDER_STATUS_NTBA = 12;

	/**
	 * Money-transfer style codes continue after kRejectedAtBank (10) with 11 to 15, while the two
	 * approval steps use 81 and 82, so every case in getMoneyTransferStatusMsg and getRIRStatusMsg
	 * stays a distinct switch label.
	 */
	private static final int kStatus00 = 11;
	private static final int kStatus01 = 12;
	private static final int kSecondApproval = 82;
	private static final int kFirstApproval = 81;

	private static final int kStatus03 = 13;
	private static final int kStatus04 = 14;
	private static final int kStatus05 = 15;

	// Reject statuses
	private static int OptionsRejectedAtCenter = 10;
	/**
	 * Non-final order-type values; getOrderDetailStatus sends an order whose type equals either of
	 * them to the reject-detail branch instead of the cancel/change/new-order tree.
	 */
	private static int OptionsRejected = 6;

	// Auction status: 0 Not registered, 1 waiting, 2 processing, 3 finished, 4:
	// rejected, 5 : canceled, 20 Cancelling
	private static final int TF_OE_STATUS_WAITING = 1;
	private static final int TF_OE_STATUS_PROCESSING = 2;
	private static final int TF_OE_STATUS_FINISHED = 3;
	private static final int TF_OE_STATUS_REJECTED = 4;
	private static final int TF_OE_STATUS_CANCELLED = 5;
	private static final int TF_OE_STATUS_CANCELLING = 20;

	// Order size discrimination
	private static final int LOT_SMALL = 2;
	/**
	 * getNameLot maps these codes: 1 is the large lot, 2 the odd lot and 3 the medium lot,
	 * whatever order they are declared in.
	 */
	private static final int LOT_MEDIUM = 3;
	private static final int LOT_BIG = 1;

	// rights
	private static final int rStatus000 = 0;
	private static final int rStatus001 = 1;
	private static final int rStatus002 = 2;
	private static final int rStatus003 = 3;
	private static final int rStatus004 = 4;
	private static final int rStatus005 = 5;
	private static final int rStatus006 = 6;
	private static final int rStatus007 = 7;
	private static final int rStatus008 = 8;
	private static final int rStatus009 = 9;
	private static final int rStatus010 = 10;
	private static final int rStatus011 = 11;
	private static final int rStatus012 = 12;
	private static final int rStatus013 = 13;
	private static final int rStatus014 = 14;
	private static final int rStatus015 = 15;
	private static final int rStatus016 = 16;
	private static final int rStatus017 = 17;
	private static final int rStatus018 = 18;
	private static final int rStatus019 = 19;
	private static final int rStatus020 = 20;
	private static final int rStatus021 = 21;
	private static final int rStatus022 = 22;
	private static final int rStatus023 = 23;
	private static final int rStatus024 = 24;
	private static final int rStatus026 = 26;

	public static final String EXTRA_KEY_AGREE = "agree";

	public static String careSymbol = "";

	static double latitude;
	static double longitude;

	public static void showWaitingStatus(ProgressDialog progressDialog) {
	}

	/**
	 * Builds the device metadata JSON: Wi-Fi IP from getIpAddress, an empty LatLong, the default
	 * user agent of a freshly created WebView and the persistent ID from getUUID, all serialized
	 * by Gson. Creating a WebView needs a thread with a Looper, normally the main thread, so call
	 * this overload from there.
	 */
	public static String getMetadata(Context context) {
		AM_AI_MetaDataDTO metaData = new AM_AI_MetaDataDTO();

		metaData.IpAddress = getIpAddress();
		metaData.LatLong = "";
		metaData.UserAgent = new WebView(context).getSettings().getUserAgentString();
		metaData.DeviceID = getUUID();

		return new Gson().toJson(metaData);
	}

	/**
	 * Same payload as the Context overload except that UserAgent is the fixed text "user agent",
	 * so no WebView is created and no Context parameter is needed.
	 */
	public static String getMetadata() {

		AM_AI_MetaDataDTO metaData = new AM_AI_MetaDataDTO();

		metaData.IpAddress = getIpAddress();
		metaData.LatLong = "";
		metaData.UserAgent = "user agent";
		metaData.DeviceID = getUUID();

		return new Gson().toJson(metaData);
	}

	/**
	 * Used both as the SharedPreferences file name and as the key inside it.
	 */
	private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";

	/**
	 * Returns a device ID that stays stable across calls and restarts: the first call stores a
	 * random UUID with commit(), which writes synchronously, and later calls read it back. The
	 * stored value keeps UUID.toString()'s lower-case hex, but the returned value is upper-cased,
	 * so "1a2b..." is stored and "1A2B..." is returned.
	 */
	public static String getUUID() {

		SharedPreferences sharedPrefs = MTSHelper.context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE);
		String id = sharedPrefs.getString(PREF_UNIQUE_ID, null);
		if (id == null) {
			UUID uuid = UUID.randomUUID();
			id = uuid.toString();
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putString(PREF_UNIQUE_ID, id);
			editor.commit();
		}

		if (id != null) {
			id = id.toUpperCase();
		}

		return id;
	}

	public static String getIpAddress() {
		WifiManager wifiManager = (WifiManager) MTSHelper.context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ip = wifiInfo.getIpAddress();

		String ipString = Formatter.formatIpAddress(ip);

		return ipString;
	}

	/**
	 * Does nothing for a null dialog or one that is not showing, so it can be called more than
	 * once.
	 */
	public static void hideWaitingStatus(ProgressDialog progressDialog) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public static void showWaitingDialog(ProgressDialog progressDialog) {
	}

	/**
	 * The window token comes from the focused view, so nothing happens when no view in the
	 * activity has focus.
	 */
	public static void hidekeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Formats the device date moved back by the given number of days, in dd/MM/yyyy for Vietnamese
	 * and MM/dd/yyyy otherwise. A negative argument moves forward. Unlike getCurrentDate this uses
	 * the device clock, not getServerTime.
	 */
	public static String dateSubtractionDate(int subtraction) {
		String DATE_FORMAT_NOW = "dd/MM/yyyy";
		if (AppConfig.getInstance().resolveLangId() != Enums.kLang_VN) {
			DATE_FORMAT_NOW = "MM/dd/yyyy";
		}

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, -subtraction);
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
		return sdf.format(cal.getTime());
	}

	/**
	 * Same date pattern choice as dateSubtractionDate, applied to the server time; getServerTime
	 * falls back to the device clock when the server time cannot be parsed.
	 */
	public static String getCurrentDate() {
		String DATE_FORMAT_NOW = "dd/MM/yyyy";
		if (AppConfig.getInstance().resolveLangId() != Enums.kLang_VN) {
			DATE_FORMAT_NOW = "MM/dd/yyyy";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
		return sdf.format(Utils.getServerTime().getTime());
	}

	/**
	 * Uses the device clock and a 24-hour HH pattern, unlike getCurrentTime.
	 */
	public static String getFullCurrentDate() {
		String DATE_FORMAT_NOW = "dd/MM/yyyy HH:mm:ss";
		if (AppConfig.getInstance().resolveLangId() != Enums.kLang_VN) {
			DATE_FORMAT_NOW = "MM/dd/yyyy HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
		return sdf.format(Calendar.getInstance().getTime());
	}

	/**
	 * 12-hour time with the AM/PM marker, taken from the server time; SimpleDateFormat uses the
	 * default locale, so the marker text follows the device language, not the app language.
	 */
	public static String getCurrentTime() {
		String HOUR_FORMAT_NOW = "hh:mm:ss a";
		SimpleDateFormat sdf = new SimpleDateFormat(HOUR_FORMAT_NOW);
		return sdf.format(Utils.getServerTime().getTime());
	}

	//Order status
	public static String getStatusOrder(Context context, int status) {
		switch (status) {
		case hPending:
			return context.getString(R.string.TO_OrderInfo_StatusSending);
		case hMatched:
			return context.getString(R.string.DealStatus_Matched);
		case hRejected:
			return context.getString(R.string.DealStatus_Rejected);
		case hCanceled:
			return context.getString(R.string.DealStatus_CancelDeal);
		case hExpired:
			return context.getString(R.string.MT_Status_Expired);
		case hSemiMatched:
			return context.getString(R.string.DealStatus_SemiMatched);
		case hFinished:
			return context.getString(R.string.MT_Status_Finished);
		case hCancelling:
			return context.getString(R.string.TO_OrderInfo_StatusCancelling);
		case hEditing:
			return context.getString(R.string.MT_Status_Editing);
		case hEdited:
			return context.getString(R.string.MT_Status_Edited);
		default:
			return "";
		}
	}

	//Order status 
	public static String getHistoryOrder(Context context, int status) {
		switch (status) {
		case 0:
			return MTSHelper.getString(R.string.DealStatus_Rejected);
		case hPending:
			return MTSHelper.getString(R.string.DealStatus_Pending);
		case hMatched:
			return MTSHelper.getString(R.string.DealStatus_Matched);
		case hRejected:
			return MTSHelper.getString(R.string.mts_status_rejected);
		case hCanceled:
			return MTSHelper.getString(R.string.mts_status_canceled);
		case hExpired:
			return MTSHelper.getString(R.string.TO_OrderInfo_StatusExpiry);
		case hSemiMatched:
			return MTSHelper.getString(R.string.DealStatus_SemiMatched);
		case hFinished:
			return MTSHelper.getString(R.string.CA_Status_Complete);
		case hCancelling:
			return MTSHelper.getString(R.string.TO_OrderInfo_StatusCancelling);
		case hEditing:
			return MTSHelper.getString(R.string.MT_Status_Editing);
		case hEdited:
			return MTSHelper.getString(R.string.MT_Status_Edited);
		case 11:
			return MTSHelper.getString(R.string.DealStatus_Sending);
		case 12:
			return MTSHelper.getString(R.string.DealStatus_Matched);
		case 13:
			return MTSHelper.getString(R.string.TO_OrderInfo_Status_Need_To_Be_Approved);
		}
		return "";
	}

	/**
	 * Auction registration codes 1 to 5 and 20 (cancelling); 0 and any other code give "".
	 */
	public static String getTFOEStatus(int status) {
		switch (status) {
		case TF_OE_STATUS_WAITING:
			return MTSHelper.getString(R.string.TF_OE_STATUS_WAITING);
		case TF_OE_STATUS_PROCESSING:
			return MTSHelper.getString(R.string.TF_OE_STATUS_PROCESSING);
		case TF_OE_STATUS_FINISHED:
			return MTSHelper.getString(R.string.MT_Status_Finished);
		case TF_OE_STATUS_REJECTED:
			return MTSHelper.getString(R.string.TF_OE_STATUS_REJECTED);
		case TF_OE_STATUS_CANCELLED:
			return MTSHelper.getString(R.string.TF_OE_STATUS_CANCELLED);
		case TF_OE_STATUS_CANCELLING:
			return MTSHelper.getString(R.string.TF_OE_STATUS_CANCELLING);
		}
		return "";
	}

	/**
	 * Covers the same codes as getTFOEStatus except 20, and uses the general MT_ texts for
	 * processing, rejected and cancelled.
	 */
	public static String getTFOEPTStatus(int status) {
		switch (status) {
		case TF_OE_STATUS_WAITING:
			return MTSHelper.getString(R.string.TF_OE_STATUS_WAITING);
		case TF_OE_STATUS_PROCESSING:
			return MTSHelper.getString(R.string.MT_Processing);
		case TF_OE_STATUS_FINISHED:
			return MTSHelper.getString(R.string.MT_Status_Finished);
		case TF_OE_STATUS_REJECTED:
			return MTSHelper.getString(R.string.MT_Rejected);
		case TF_OE_STATUS_CANCELLED:
			return MTSHelper.getString(R.string.MT_Canceled);
		}
		return "";
	}

	/**
	 * kAccepted, kFinishedAtBank and kComplete all show the same finished text. Approvals sit at
	 * 81 and 82, and the Status0x texts cover 11 to 15 except 13's neighbour Status02, which has
	 * no case. Unknown codes return "".
	 */
	public static String getMoneyTransferStatusMsg(Context context,
			int moneyTransferStatusMsg) {
		switch (moneyTransferStatusMsg) {
		case kWaitingProcess:
			return context.getString(R.string.MT_WaitingProcess);
		case kProcessing:
			return context.getString(R.string.MT_Processing);
		case kAccepted:
			return context.getString(R.string.mts_status_finished_money_transfer);
		case kRejected:
			return context.getString(R.string.MT_Rejected);
		case kCanceled:
			return context.getString(R.string.MT_Canceled);
		case kWaitingConfirm:
			return context.getString(R.string.MT_Waiting_Confirm);
		case kWaitingAtBank:
			return context.getString(R.string.MT_Waiting_At_Bank);
		case kSecondApproval:
			return context.getString(R.string.MT_Second_Approval);
		case kProcessingAtBankByStaff:
			return context.getString(R.string.MT_Processing_At_Bank_By_Staff);
		case kFinishedAtBank:
			return context.getString(R.string.mts_status_finished_money_transfer);
		case kRejectedAtBank:
			return context.getString(R.string.MT_Rejected_At_Bank);
		case kStatus00:
			return context.getString(R.string.Status00);
		case kStatus01:
			return context.getString(R.string.Status01);
		case kStatus03:
			return context.getString(R.string.Status03);
		case kStatus04:
			return context.getString(R.string.Status04);
		case kStatus05:
			return context.getString(R.string.Status05);
		case kFirstApproval:
			return context.getString(R.string.MT_First_Approval);
		case kComplete:
			return context.getString(R.string.mts_status_finished_money_transfer);
		}
		return "";
	}

	/**
	 * Same codes as getMoneyTransferStatusMsg with different wording for rights registration: 6
	 * reads as not registered, 11 as overdue, 15 as registered, and 9 uses its own
	 * finished-at-bank text.
	 */
	public static String getRIRStatusMsg(Context context, int statusMsg) {
		switch (statusMsg) {
		case kWaitingProcess:
			return context.getString(R.string.MT_WaitingProcess);

		case kProcessing:
			return context.getString(R.string.MT_Processing);

		case kAccepted:
			return context.getString(R.string.MT_Status_Finished);

		case kRejected:
			return context.getString(R.string.MT_Rejected);

		case kCanceled:
			return context.getString(R.string.MT_Canceled);

		case kWaitingConfirm:
			return context.getString(R.string.MT_Not_Register);

		case kWaitingAtBank:
			return context.getString(R.string.MT_Waiting_At_Bank);

		case kSecondApproval:
			return context.getString(R.string.MT_Second_Approval);

		case kProcessingAtBankByStaff:
			return context.getString(R.string.MT_Processing_At_Bank_By_Staff);

		case kFinishedAtBank:
			return context.getString(R.string.MT_Finished_At_Bank);

		case kRejectedAtBank:
			return context.getString(R.string.MT_Rejected_At_Bank);

		case kStatus00:
			return context.getString(R.string.rir_overdue_register);
			
		case kStatus01:
			return context.getString(R.string.Status01);

		case kStatus03:
			return context.getString(R.string.Status03);

		case kStatus04:
			return context.getString(R.string.Status04);
			
		case kStatus05:
			return context.getString(R.string.tf_oe_auc_registered);
		
		case kFirstApproval:
			return context.getString(R.string.MT_First_Approval);
			
		case kComplete:
			return context.getString(R.string.MT_Status_Finished);
		}
		return "";
	}

	/**
	 * Lot-size label for codes 1, 2 and 3; any other code returns "".
	 */
	public static String getNameLot(Context context, int statusMsg) {
		switch (statusMsg) {
		case LOT_BIG:
			return context.getString(R.string.tf_oe_pa_lot_large);

		case LOT_SMALL:
			return context.getString(R.string.tf_oe_pa_lot_odd);

		case LOT_MEDIUM:
			return context.getString(R.string.tf_oe_pa_lot_medium);

		}
		return "";
	}

	/**
	 * Cash-advance wording for codes 1 to 10 and 81/82; there is no case for kComplete (0) or the
	 * 11 to 15 codes, so those and any unknown code return "N/A" rather than "".
	 */
	public static String getCashAdvanceStatusMsg(Context context,
			int cashAdvanceStatusMsg) {
		switch (cashAdvanceStatusMsg) {
		case kWaitingProcess:
			return context.getString(R.string.CA_WaitingProcess);

		case kProcessing:
			return context.getString(R.string.CA_Processing);

		case kAccepted:
			return context.getString(R.string.CA_Status_Finished);

		case kRejected:
			return context.getString(R.string.CA_Rejected);

		case kCanceled:
			return context.getString(R.string.CA_Canceled);

		case kWaitingConfirm:
			return context.getString(R.string.CA_Waiting_Confirm);

		case kWaitingAtBank:
			return context.getString(R.string.CA_Waiting_At_Bank);

		case kSecondApproval:
			return context.getString(R.string.CA_Second_Approval);

		case kProcessingAtBankByStaff:
			return context.getString(R.string.CA_Processing_At_Bank_By_Staff);

		case kFinishedAtBank:
			return context.getString(R.string.CA_Finished_At_Banks);

		case kRejectedAtBank:
			return context.getString(R.string.CA_Rejected_At_Bank);
		
		case kFirstApproval:
			return context.getString(R.string.CA_First_Approval);
		}
		return "N/A";
	}

	/**
	 * Auction status text for the TF_OE codes plus 0 for not registered; unknown codes return
	 * "N/A".
	 */
	public static String getAucStatus(int status) {
		switch (status) {

		case 0:
			return MTSHelper.context.getString(R.string.MT_Not_Register);
		case TF_OE_STATUS_WAITING:
			return MTSHelper.context.getString(R.string.CA_WaitingProcess);
		case TF_OE_STATUS_PROCESSING:
			return MTSHelper.context.getString(R.string.CA_Processing);
		case TF_OE_STATUS_FINISHED:
			return MTSHelper.context.getString(R.string.CA_Status_Finished);
		case TF_OE_STATUS_REJECTED:
			return MTSHelper.context.getString(R.string.CA_Rejected);
		case TF_OE_STATUS_CANCELLED:
			return MTSHelper.context.getString(R.string.CA_Customer_Canceled);
		case TF_OE_STATUS_CANCELLING:
			return MTSHelper.context.getString(R.string.TO_OrderInfo_StatusCancelling);
		default:
			break;
		}
		return "N/A";
	}

	/**
	 * The double is cast to int, which truncates toward zero, so 3.9 selects case 3. Codes 0 to 24
	 * have texts; anything else, 25 and 26 included, returns "".
	 */
	public static String getStatusRight(Context context, double statusRights) {
		switch ((int) statusRights) {
		case rStatus000:
			return context.getString(R.string.RIR_xStockPurchaseRight);
		case rStatus001:
			return context.getString(R.string.RIR_xBonusStock);
		case rStatus002:
			return context.getString(R.string.RIR_xStockDividend);
		case rStatus003:
			return context.getString(R.string.RIR_xCashDividend);
		case rStatus004:
			return context.getString(R.string.RIR_Status_Transfer);
		case rStatus005:
			return context.getString(R.string.RIR_xAuction);
		case rStatus006:
			return context.getString(R.string.RIR_xHalted);
		case rStatus007:
			return context.getString(R.string.RIR_xDelisting);
		case rStatus008:
			return context.getString(R.string.RIR_xRepurchase);
		case rStatus009:
			return context.getString(R.string.RIR_xAttendShareholdersMeeting);
		case rStatus010:
			return context.getString(R.string.RIR_xGetShareholdersOpinions);
		case rStatus011:
			return context.getString(R.string.RIR_xSellTreasuryStock);
		case rStatus012:
			return context.getString(R.string.RIR_xUpdateInformation);
		case rStatus013:
			return context.getString(R.string.RIR_xStockDividendOther);
		case rStatus014:
			return context.getString(R.string.RIR_xStockSplit);
		case rStatus015:
			return context.getString(R.string.RIR_xStockConsolidation);
		case rStatus016:
			return context.getString(R.string.RIR_xMakeCouponInterestPayment);
		case rStatus017:
			return context
					.getString(R.string.RIR_xMakePrincipalAndCouponInterestPayment);
		case rStatus018:
			return context.getString(R.string.RIR_xVotingRight);
		case rStatus019:
			return context.getString(R.string.RIR_xConvertBondIntoStock);
		case rStatus020:
			return context.getString(R.string.RIR_xConvertPurchaseRightIntoStock);
		case rStatus021:
			return context.getString(R.string.RIR_xTranferStockExchange);
		case rStatus022:
			return context.getString(R.string.RIR_xConvertStockIntoStock);
		case rStatus023:
			return context.getString(R.string.RIR_xConvertStockInAwaitingTradingIntoTrading);
		case rStatus024:
			return context.getString(R.string.RIR_xConvertBondIntoStockCash);
		}
		return "";

	}

	// Order Confirmation screen
	public static String getOrderConfirmationOrderType(String orderType) {
		if (orderType.equals("B"))
			return MTSHelper.getString(R.string.uf_oc_order_type_buy);
		else if (orderType.equals("S"))
			return MTSHelper.getString(R.string.uf_oc_order_type_sell);
		else if (orderType.equals("3"))
			return MTSHelper.getString(R.string.uf_oc_order_type_mortgage_sell);
		else if (orderType.equals("4"))
			return MTSHelper.getString(R.string.uf_oc_order_type_cancel_buy);
		else if (orderType.equals("5"))
			return MTSHelper.getString(R.string.uf_oc_order_type_cancel_sell);
		else if (orderType.equals("6"))
			return MTSHelper.getString(R.string.uf_oc_order_type_alter_buy);
		else
			return MTSHelper.getString(R.string.uf_oc_order_type_alter_sell);
	}

	// split a slash-separated date into yyyyMMdd
	public static String parseDate(String dateString) {
		// Splits on "/" and rebuilds yyyyMMdd: Vietnamese input is DD/MM/YYYY, so parts 2,1,0 are
		// joined; other languages use MM/DD/YYYY and join parts 2,0,1. Fewer than three parts
		// raises ArrayIndexOutOfBoundsException, which the catch turns into "".
		String listDate[] = dateString.split("/");
		try {
			if (AppConfig.getInstance().resolveLangId() == Enums.kLang_VN) {
				return listDate[2] + listDate[1] + listDate[0];
			} else {
				return listDate[2] + listDate[0] + listDate[1];
			}
		} catch (Exception ex) {

		}
		return "";
	}

	/**
	 * Joins the three slash-separated parts in the order given, with no reordering and no catch,
	 * so input with fewer than two slashes throws.
	 */
	public static String parseDateDayMonthYear(String dateString) {
		String listDate[] = dateString.split("/");
		return listDate[0] + listDate[1] + listDate[2];
	}

	/**
	 * The builder uses MTSHelper.context, which has to be an Activity for show() to get a window.
	 * Unlike showErrorMessage, nothing here catches a failure from show().
	 */
	public static void showErrorDialog(String message, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(MTSHelper.context);
		
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}

	/**
	 * Any exception from show(), for example when the activity behind MTSHelper.context can no
	 * longer host a window, is swallowed, so the message is simply not displayed.
	 */
	public static void showErrorMessage(String errorStr) {
		String titleStr = MTSHelper.getString(R.string.mts_notice);
		AlertDialog.Builder builder = new AlertDialog.Builder(MTSHelper.context);
		
		builder.setTitle(titleStr);
		builder.setMessage(errorStr);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		
		try{
			builder.show();

		}catch(Exception e){
			
		}
	}

	/**
	 * When the price is not positive but the order has volume and a price code, a session label is
	 * returned instead of a number. "P", "Q" and "S" give ATO; "A", "C", "K" and "N" give ATC, and
	 * "L" also gives ATC except on market "O". A zero price with no matching code gives the
	 * empty-string resource. Otherwise "0.###" keeps up to three decimals and the decimal mark is
	 * set by language: 12.5 becomes "12.5" in English and "12,5" in Vietnamese.
	 */
	public static String formatStockPriceIncludeETFStock(double price,
			long volume, String market, String priceCode) {
		if (market == null)
			market = "";
		if (priceCode == null)
			priceCode = "";

		if (price <= 0 && volume > 0 && !TextUtils.isEmpty(priceCode)) {
			boolean bPrice = false;
			if ("P".equalsIgnoreCase(priceCode)
					|| priceCode.equalsIgnoreCase("Q")
					|| priceCode.equalsIgnoreCase("S"))
				bPrice = true;

			if (market.equalsIgnoreCase("O")) {
				if (bPrice)
					return "ATO";
				else if ("A".equalsIgnoreCase(priceCode)
						|| "C".equalsIgnoreCase(priceCode)
						|| "K".equalsIgnoreCase(priceCode)
						|| "N".equalsIgnoreCase(priceCode))
					return "ATC";
			} else {
				if (bPrice)
					return "ATO";
				else if ("A".equalsIgnoreCase(priceCode)
						|| "C".equalsIgnoreCase(priceCode)
						|| "K".equalsIgnoreCase(priceCode)
						|| "N".equalsIgnoreCase(priceCode)
						|| "L".equalsIgnoreCase(priceCode))
					return "ATC";
			}
		}

		if (price == 0)
			return MTSHelper.getString(R.string.mts_empty_string);
		else {
			// DecimalFormat takes its decimal symbol from the device locale, which is why the
			// result is normalized by the app language on the next lines.
			NumberFormat formatter = new DecimalFormat("0.###");
			String price_format = formatter.format(price);
			int langID = AppConfig.getInstance().resolveLangId();
			if (langID == Enums.kLang_EN && price_format.contains(",")) {
				price_format = price_format.replace(',', '.');
			} else if (langID == Enums.kLang_VN && price_format.contains(".")) {
				price_format = price_format.replace('.', ',');
			}
			return price_format;
		}
	}

	/**
	 * Same dialog as showErrorMessage, but the button label comes from the mts_confirm resource
	 * instead of "OK".
	 */
	public static void showConfirmMessage(String errorStr) {
		String titleStr = MTSHelper.getString(R.string.mts_notice);

		AlertDialog.Builder builder = new AlertDialog.Builder(MTSHelper.context);
		builder.setTitle(titleStr);
		builder.setMessage(errorStr);
		builder.setPositiveButton(MTSHelper.getString(R.string.mts_confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		try{
			builder.show();
		}catch(Exception e){
			
		}
	}

	/**
	 * Side 3 with a status other than 3 shows the rejected text followed on a new line by the ECS
	 * message for errorCode. Otherwise the text comes from the resource id chosen by
	 * getDetailOrderStatusRes, where 0 means there is no text and "" is returned.
	 */
	public static String getNightOrderDetailStatus(int side, double matchedQty,
			int status, String errorCode) {
		int id = getDetailOrderStatusRes(side, matchedQty, status);
		if ((side == 3) && (status != 3)) {
			return MTSHelper
					.getString(R.string.TO_OrderInfo_StatusRejectedAtTCSCTooltip)
					+ "\n" + GetMessageByErrorCode(errorCode);
		} else {
			if (id == 0)
				return "";
			else
				return MTSHelper.getString(id);
		}
	}

	/**
	 * Fills strStatus and imgStatus on the object returned by OrderStatusDTO.getInstance() and
	 * returns it; detailStatus is not touched here. Sides 0 and 1 show cancelling for status 0 or
	 * 1 and semi-matched when anything has matched. Side 2 separates cancelled from
	 * semi-matched-cancelled by matchedQty, and side 3 separates pending from rejected by status.
	 * Sides -1, 4, 5, 6 and 12 have fixed results, and any other side falls to the pending text.
	 */
	public static OrderStatusDTO getNightOrderStatusRes(int side,
			double matchedQty, int status) {

		OrderStatusDTO objOrderStatusDTO = OrderStatusDTO.getInstance();

		if (side == -1) {
			objOrderStatusDTO.strStatus = MTSHelper
					.getString(R.string.TO_OrderInfo_StatusPendingTCSCTooltips);
			objOrderStatusDTO.imgStatus = R.drawable.pending;
		} else if (side == 0) {
			if (status == 0) {
				objOrderStatusDTO.strStatus = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusCancellingAtTCSCTooltips);
				objOrderStatusDTO.imgStatus = R.drawable.cancelling_center;
			} else if (status == 1) {
				objOrderStatusDTO.strStatus = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusCancellingAtTCSCTooltips);
				objOrderStatusDTO.imgStatus = R.drawable.cancelling_center;
			} else if (matchedQty > 0) {
				objOrderStatusDTO.strStatus = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusSemiMatched);
				objOrderStatusDTO.imgStatus = R.drawable.semi_matched_cancelled;

			} else {
				objOrderStatusDTO.strStatus = MTSHelper
						.getString(R.string.NO_OrderInfo_StatusPending);
				objOrderStatusDTO.imgStatus = R.drawable.pending;

			}
		} else if (side == 1) {
			if (status == 0) {
				objOrderStatusDTO.strStatus = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusCancellingAtTCSCTooltips);
				objOrderStatusDTO.imgStatus = R.drawable.cancelling_center;
			} else if (status == 1) {
				objOrderStatusDTO.strStatus = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusCancellingAtTCSCTooltips);
				objOrderStatusDTO.imgStatus = R.drawable.cancelling_center;
			} else if (matchedQty > 0) {
				objOrderStatusDTO.strStatus = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusSemiMatched);
				objOrderStatusDTO.imgStatus = R.drawable.semi_matched_cancelled;
			} else if (status == 3) {
				objOrderStatusDTO.strStatus = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusPendingTCSCTooltips);
				objOrderStatusDTO.imgStatus = R.drawable.pending;
			} else {
				objOrderStatusDTO.strStatus = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusPendingTCSCTooltips);
				objOrderStatusDTO.imgStatus = R.drawable.pending;
			}
		} else if (side == 2) {
			if (status == 2 && matchedQty == 0) {
				objOrderStatusDTO.strStatus = MTSHelper
						.getString(R.string.COO_OderInfo_Status_CANCELED);
				objOrderStatusDTO.imgStatus = R.drawable.cancelled;
			} else if (status == 2 && matchedQty > 0) {
				objOrderStatusDTO.strStatus = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusSemiMatched_Cancel);
				objOrderStatusDTO.imgStatus = R.drawable.semi_matched_cancelled;
			} else {
				objOrderStatusDTO.strStatus = MTSHelper
						.getString(R.string.mts_status_matched);
				objOrderStatusDTO.imgStatus = R.drawable.matched;
			}
		} else if (side == 3) {

			if (status == 3) {
				objOrderStatusDTO.strStatus = MTSHelper
						.getString(R.string.NO_OrderInfo_StatusPending);
				objOrderStatusDTO.imgStatus = R.drawable.pending_sec;
			} else {
				objOrderStatusDTO.strStatus = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusRejected);
				objOrderStatusDTO.imgStatus = R.drawable.rejected_sec;
			}
		}

		else if (side == 4) {
			objOrderStatusDTO.strStatus = MTSHelper
					.getString(R.string.TO_OrderInfo_StatusPendingTCSCTooltips);
			objOrderStatusDTO.imgStatus = R.drawable.pending;
		} else if (side == 5) {
			objOrderStatusDTO.strStatus = MTSHelper
					.getString(R.string.TO_OrderInfo_StatusSend);
			objOrderStatusDTO.imgStatus = R.drawable.send;
		} else if (side == 6) {
			objOrderStatusDTO.strStatus = MTSHelper
					.getString(R.string.COO_OderInfo_Status_CANCELED);
			objOrderStatusDTO.imgStatus = R.drawable.cancelled;
		}else if (side == 12) {
			objOrderStatusDTO.strStatus = MTSHelper.getString(R.string.TO_OrderInfo_Status_Need_To_Be_Approved);			
			objOrderStatusDTO.imgStatus = R.drawable.pending;
		}
		
		else {
			objOrderStatusDTO.strStatus = MTSHelper
					.getString(R.string.TO_OrderInfo_StatusPendingTCSCTooltips);
			objOrderStatusDTO.imgStatus = R.drawable.pending;

		}
		return objOrderStatusDTO;
	}

	/**
	 * onDate must be yyyyMMdd (exactly 8 characters) and onTime HHmmss (exactly 6). Either part is
	 * dropped when its length differs, and both are joined by " - ". For example "083015" alone
	 * gives "08:30:15". A null argument throws.
	 */
	public static String getStringFormatDateTime(String onDate, String onTime) {
		String opdDatetime = "";
		String year = "";
		String month = "";
		String date = "";
		if (onDate.length() == 8) {
			year = onDate.substring(0, 4);
			date = onDate.substring(6, 8);
			month = onDate.substring(4, 6);

			if (AppConfig.getInstance().resolveLangId() == Enums.kLang_VN) {
				opdDatetime = date + "/" + month + "/" + year;
			} else {
				opdDatetime = month + "/" + date + "/" + year;
			}
		}

		if (onTime.length() == 6) {
			StringBuffer temp = new StringBuffer(onTime);
			temp.insert(2, ":");
			temp.insert(5, ":");
			if (opdDatetime.equals("")) {
				opdDatetime = temp.toString();
			} else {
				opdDatetime += " - " + temp.toString();
			}
		}
		return opdDatetime;
	}

	/**
	 * Formats a date-time value of the form yyyyMMdd-HHmmss into two lines
	 * 
	 * @param dateTimeStr
	 * @return
	 */
	public static String formatDateTime(String dateTimeStr) {
		String[] listString = dateTimeStr.split("-");
		if (listString.length == 2) {
			String date = "";
			String time = "";

			date = listString[0];
			time = listString[1];

			dateTimeStr = formatDate(date) + "\n" + parseOrderTime(time);
		}
		return dateTimeStr;
	}

	/**
	 * The second colon goes in at index 5 because the first insert has already moved the string
	 * one place right: "093000" becomes "09:3000" and then "09:30:00". A string that is not 6
	 * characters long is returned as is.
	 */
	public static String parseOrderTime(String time) {
		if (time.length() == 6) {
			StringBuffer temp = new StringBuffer(time);
			temp.insert(2, ":");
			temp.insert(5, ":");

			time = temp.toString();
		}
		return time;
	}

	/**
	 * Limit orders (see isTypeOfLimitOrder) show the value as a grouped whole number; every other
	 * condition shows its label from formatStockConPrice instead of a number.
	 */
	public static String formatStockPrice(double value, String conditionPrice,
			String priceSource) {

		if (Utils.isTypeOfLimitOrder(conditionPrice)) {
			return formatAsStockVolume(value);
		}
		return formatStockConPrice(conditionPrice, priceSource);
	}

	/**
	 * Null, "", a single space and "LO" all count as a limit order.
	 */
	public static Boolean isTypeOfLimitOrder(String priceconditionPrice) {
		if (priceconditionPrice == null
				|| priceconditionPrice.length() == 0
				|| priceconditionPrice.equals(" ")
				|| priceconditionPrice.equals("LO"))
			return true;
		return false;
	}

	/**
	 * Maps a condition-price code to its label. Null, " " and "LO" give "LO", "A"/"ATO" give "ATO"
	 * and "C"/"ATC" give "ATC" for every source. When BuildConfig's HNXChangeEnable is on and the
	 * source is "N" or "U", one-letter codes expand (O to MOK, K to MAK, M to MTL and so on), "<"
	 * becomes "SO>" and ">" becomes "SO<". Otherwise only "M"/"MP" become "MP". An empty string is
	 * not treated as LO here and is returned as "".
	 */
	public static String formatStockConPrice(String priceconditionPrice,
			String priceSource) {
		// check limit order
		if (priceconditionPrice == null
				|| priceconditionPrice.equals(" ")
				|| priceconditionPrice.equals("LO")) {
			return "LO";
		} else if (priceconditionPrice.equals("A")
				|| priceconditionPrice.equals("ATO")) {
			return "ATO";
		} else if (priceconditionPrice.equals("C")
				|| priceconditionPrice.equals("ATC")) {
			return "ATC";
		} else if (BuildConfig.getInstance().HNXChangeEnable
				&& priceSource != null
				&& (priceSource.equals("N")
						|| priceSource.equals("U")))// HNX and UPCOM
		{

			if (priceconditionPrice.equals("LO")
					|| priceconditionPrice.equals(" ")) {
				return "LO";
			} else if (priceconditionPrice.equals("A")
					|| priceconditionPrice.equals("ATO")) {
				return "ATO";
			} else if (priceconditionPrice.equals("C")
					|| priceconditionPrice.equals("ATC")) {
				return "ATC";
			} else if (priceconditionPrice.equals("O")
					|| priceconditionPrice.equals("MOK")) {
				return "MOK";
			} else if (priceconditionPrice.equals("K")
					|| priceconditionPrice.equals("MAK")) {
				return "MAK";
			} else if (priceconditionPrice.equals("M")
					|| priceconditionPrice.equals("MTL")) {
				return "MTL";
			} else if (priceconditionPrice.equals("S")
					|| priceconditionPrice.equals("SBO")) {
				return "SBO";
			} else if (priceconditionPrice.equals("B")
					|| priceconditionPrice.equals("OBO")) {
				return "OBO";
			} else if (priceconditionPrice.equals("P")
					|| priceconditionPrice.equals("PLO")) {
				return "PLO";
			} else if (priceconditionPrice.equals("<")) {
				return "SO>";
			} else if (priceconditionPrice.equals(">")) {
				return "SO<";
			} else if (priceconditionPrice.equals("I")) {
				return "IO";
			} else {
				return priceconditionPrice;
			}
		} else {

			if (priceconditionPrice.equals("M")
					|| priceconditionPrice.equals("MP")) {
				return "MP";
			} else {
				return priceconditionPrice;
			}

		}

	}

	/**
	 * Splits an HHmmss integer by division: 93015 gives second 15, minute 30 and hour 9, so
	 * "09:30:15". The hour is not wrapped, so 250000 gives "25:00:00".
	 */
	public static String formatIntTime(int onTime) {

		String opdDatetime = "";
		int second = onTime % 100;
		int minute = (onTime / 100) % 100;
		int hour = (onTime / 10000);

		opdDatetime = String.format("%02d:%02d:%02d", hour, minute, second);

		return opdDatetime;
	}

	/**
	 * commit() writes synchronously and its boolean result is dropped; a null pref throws
	 * NullPointerException when edit() is called.
	 */
	public static void savePreferences(String key, String value,
			SharedPreferences pref) throws NullPointerException {

		SharedPreferences settings = pref;
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void savePreferences(String key, boolean value,
			SharedPreferences pref) throws NullPointerException {

		SharedPreferences settings = pref;
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Returns null when the key is missing; the Int and Bool variants below default to 0 and
	 * false.
	 */
	public static String loadPreferences(SharedPreferences pref, String key) {
		SharedPreferences settings = pref;
		return settings.getString(key, null);
	}

	public static int loadPreferencesInt(SharedPreferences pref, String key) {
		SharedPreferences settings = pref;
		return settings.getInt(key, 0);
	}

	public static boolean loadPreferencesBool(SharedPreferences pref, String key) {
		SharedPreferences settings = pref;
		return settings.getBoolean(key, false);
	}

	/**
	 * Activity.getPreferences stores in a file named after the activity class, so each activity
	 * sees its own values. When MTSHelper.context is not an Activity, the ClassCastException is
	 * caught and null is returned.
	 */
	public static SharedPreferences getSharedPreferences(int model) {
		try {
			Activity activity = (Activity) MTSHelper.context;
			return activity.getPreferences(model);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A null symbol is looked up as "", and the market code comes from MarketDataManager's symbol
	 * table.
	 */
	public static String getMarket(String symbol) {
		if (symbol == null) {
			symbol = "";
		}

		return MarketDataManager.getInstance().getmarketCode(symbol);
	}

	/**
	 * Any side other than "B" or "S", including "" and lower-case codes, gets the mortgage-sell
	 * label.
	 */
	public static String formatSideString(String side) {
		if (side.equals("B")) {
			return MTSHelper.getString(R.string.mts_trading_order_buy);
		} else if (side.equals("S"))
			return MTSHelper.getString(R.string.mts_trading_order_sell);
		else {
			return MTSHelper.getString(R.string.mts_trading_mortage_sell);
		}
	}

	/**
	 * Exact, case-sensitive comparison; a null side throws.
	 */
	public static boolean isBuySide(String side) {
		if (side.equals("B")) {
			return true;
		} else
			return false;
	}

	/**
	 * Combines the change and the percentage, e.g. 1.5 and 2.3 give "+1.50(+2.3%)" when the device
	 * locale uses "." as decimal mark. A zero percentage comes back from
	 * getStringFromNumberReturnMinus as "-", giving "-%".
	 */
	public static String formatStockChange(double value, double percentage) {
		return formatStockChange(value) + "("
				+ formatStockChangePct(percentage) + ")";

	}

	/**
	 * Same result as formatStockChange(value, percentage) but with the percentage on a second
	 * line.
	 */
	public static String formatStockChange_test(double value, double percentage) {
		return formatStockChange(value) + "\n("
				+ formatStockChangePct(percentage) + ")";

	}

	public static String formatStockChange(double value) {
		return formatStockChange(value, 2);
	}

	public static String formatStockChange(double value, int decimal) {
		return formatStockChange(value, decimal, true, false);
	}

	/**
	 * Replaces every occurrence of one separator to match the app language: in English "1,5"
	 * becomes "1.5", in Vietnamese "1.5" becomes "1,5"; for any other language id the string is
	 * unchanged.
	 */
	public static String locatePresentValue(String value) {
		int langID = AppConfig.getInstance().resolveLangId();
		if (langID == Enums.kLang_EN && value.contains(",")) {
			value = value.replace(',', '.');
		} else if (langID == Enums.kLang_VN && value.contains(".")) {
			value = value.replace('.', ',');
		}
		return value;
	}

	/**
	 * The opposite swap to locatePresentValue, for grouping separators: in English "1.000" becomes
	 * "1,000", in Vietnamese "1,000" becomes "1.000".
	 */
	private static String formatVolume(String value) {
		int langID = AppConfig.getInstance().resolveLangId();
		if (langID == Enums.kLang_EN && value.contains(".")) {
			value = value.replace('.', ',');
		} else if (langID == Enums.kLang_VN && value.contains(",")) {
			value = value.replace(',', '.');
		}
		return value;
	}

	/**
	 * Uses the shared nf with the same minimum and maximum fraction digits, so 1.234 with decimal
	 * 2 gives "1.23". A "+" is added only for values above zero when hasSign is set; negative
	 * values carry the formatter's own minus sign, and zero gets no sign.
	 */
	public static String formatStockChange(double value, int decimal,
			boolean hasSign, boolean withPercentage) {

		nf.setMinimumFractionDigits(decimal);
		nf.setMaximumFractionDigits(decimal);
		String result = (nf.format(value));
		if (value > 0 && hasSign) {
			result = "+" + result;
		}
		if (withPercentage)
			result = result + "%";
		return locatePresentValue(result);

	}

	/**
	 * Two fraction digits at most, with no minimum, so 2.30 prints "2.3%" and positive values get
	 * "+". The count of 2 passed to getStringFromNumberReturnMinus puts a newline after every
	 * second grouping separator.
	 */
	public static String formatStockChangePct(double value) {

		String result = Utils
				.getStringFromNumberReturnMinus(value, 2, 2) + "%";

		if (value > 0) {
			result = "+" + result;
		}

		return result;
	}

	/**
	 * Always two decimals and no sign prefix; zero gives "0.00%" rather than "-".
	 */
	public static String formatStockChangePct_ForPieChart(double value) {

		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);

		String result = nf.format(value) + "%";
		return locatePresentValue(result);
	}

	public static String formatMarketIndex(double value) {

		// The pattern has no grouping comma, and ## plus .## drop unneeded digits, so 1234.5
		// becomes "1234.5" and 0 becomes "0".
		DecimalFormat myFormatter = new DecimalFormat("##.##");

		String output = myFormatter.format(value);
		return locatePresentValue(output);

	}

	/**
	 * Builds "##." followed by decimal zeros (decimal 0 falls back to "##.00"), so the output has
	 * exactly that many decimals. The ## part has no mandatory digit, so 0.5 with decimal 2
	 * formats as ".50", and the prefix step below turns it into "0.50".
	 */
	public static String formatMarketIndex(double value, int decimal) {

		if (value == 0)
			return MTSHelper.getString(R.string.mts_empty_string);

		String formatDecimalStr = "";
		for (int i = 0; i < decimal; i++) {
			formatDecimalStr += "0";
		}

		if (TextUtils.isEmpty(formatDecimalStr)) {
			formatDecimalStr = "##.00";
		} else {
			formatDecimalStr = "##." + formatDecimalStr;
		}

		DecimalFormat myFormatter = new DecimalFormat(formatDecimalStr);

		String output = myFormatter.format(value);
		output = locatePresentValue(output);

		if (value < 1) {
			output = "0" + output;
		}

		return output;

	}

	/**
	 * Non-zero values keep up to two decimals through formatStockNumber; the long overload below
	 * rounds to a whole grouped number instead.
	 */
	public static String formatStockVolume(double value) {
		if (value == 0)
			return MTSHelper.getString(R.string.mts_empty_string);

		return formatStockNumber(value);
	}

	public static String formatStockVolume(long value) {
		if (value == 0)
			return MTSHelper.getString(R.string.mts_empty_string);
		return formatAsStockVolume(value);
	}

	/**
	 * "###,###,###" keeps no decimals and uses half-even rounding, so 1234.6 gives "1,235" in a
	 * comma-grouping locale. The grouping size of 3 repeats for longer numbers, and formatVolume
	 * then sets the grouping character by app language.
	 */
	public static String formatAsStockVolume(double value) {

		if (value == 0)
			return MTSHelper.getString(R.string.mts_empty_string);

		DecimalFormat myFormatter = new DecimalFormat("###,###,###");

		String output = myFormatter.format(value);
		output = formatVolume(output);
		return output;
	}

	public static String formatAsStockVolume(long value) {

		if (value == 0)
			return MTSHelper.getString(R.string.mts_empty_string);

		DecimalFormat myFormatter = new DecimalFormat("###,###,###");

		String output = myFormatter.format(value);
		output = formatVolume(output);
		return output;
	}

	/**
	 * The Double is unboxed for the zero test, so null throws NullPointerException. The grouped
	 * output goes through locatePresentValue, not formatVolume as in formatAsStockVolume.
	 */
	public static String formatAsStockPrice(Double value) {

		if (value == 0)
			return MTSHelper.getString(R.string.mts_empty_string);

		DecimalFormat myFormatter = new DecimalFormat("###,###,###");

		String output = myFormatter.format(value);
		output = locatePresentValue(output);
		return output;

	}

	public static String formatAsStockValue(Double value) {
		return formatAsMarketValue(value, false);
	}

	public static String formatAsStockValue(Double value, boolean forceZero) {
		return formatAsMarketValue(value, forceZero);
	}

	@SuppressWarnings("deprecation")
	public static String formatAsMarketValue(long value) {

		DecimalFormat myFormatter = new DecimalFormat("###,###,###.###");

		return myFormatter.format(value);

	}

	public static String formatAsMarketValue(double value) {
		return formatAsMarketValue(value, false);
	}

	/**
	 * Formats the value ungrouped in the device locale (three decimals at most), then splits at
	 * the last "." into integer and fraction parts. The integer part is re-grouped with the
	 * grouping mark for the language: English gives -1234.567 as "-1,234.567", Vietnamese gives
	 * 1234.5 as "1.234,5". When no "." is found (index 0 serves as the marker, since a number
	 * cannot start with "."), the whole value is grouped and rounded to an integer. Zero gives the
	 * empty-string resource unless forceZero is set.
	 */
	public static String formatAsMarketValue(double value, boolean forceZero) {

		if (value == 0 && !forceZero)
			return MTSHelper.getString(R.string.mts_empty_string);

		NumberFormat f = NumberFormat.getInstance();
		f.setGroupingUsed(false);

		String output = f.format(value);

		int langID = AppConfig.getInstance().resolveLangId();
		if (langID == Enums.kLang_EN) {
			int lastDecimalIndex = 0;
			for (int i = output.length() - 1; i >= 0; i--) {
				String s = String.valueOf(output.charAt(i));
				if (s.equals(".")) { // find the last decimal point
					lastDecimalIndex = i;
					break;
				}
			}
			boolean hasMinus = false;
			if (output.contains("-")) {
				hasMinus = true;
			}

			if (lastDecimalIndex > 0) {
				String s1 = output.substring(0, lastDecimalIndex - 0);
				String s2 = output.substring((lastDecimalIndex + 1), output
						.length());
				// Only the integer digits are re-parsed and grouped, so the fraction text s2 is
				// appended back exactly as the first formatter produced it.
				double doubleValue = Double.parseDouble(s1);

				DecimalFormat temp = new DecimalFormat("###,###,###");
				output = temp.format(doubleValue);
				output = output.replace('.', ',');
				// keep the sign when the integer part formats without it
				if (hasMinus == true && output.startsWith("-") == false) {
					output = "-" + output;
				}
				output += ("." + s2);

			} else {
				double doubleValue = value;
				DecimalFormat temp = new DecimalFormat("###,###,###");
				output = temp.format(doubleValue);
				output = output.replace('.', ',');
			}

		}

		if (langID == Enums.kLang_VN) {
			int lastDecimalIndex = 0;
			for (int i = output.length() - 1; i >= 0; i--) {
				String s = String.valueOf(output.charAt(i));
				if (s.equals(".")) { // find the last decimal point
					lastDecimalIndex = i;
					break;
				}
			}
			boolean hasMinus = false;
			if (output.contains("-")) {
				hasMinus = true;
			}

			if (lastDecimalIndex > 0) {
				String s1 = output.substring(0, lastDecimalIndex - 0);
				String s2 = output.substring((lastDecimalIndex + 1), output
						.length());
				double doubleValue = Double.parseDouble(s1);

				DecimalFormat temp = new DecimalFormat("###,###,###");
				output = temp.format(doubleValue);
				output = output.replace(',', '.');
				// keep the sign when the integer part formats without it
				if (hasMinus == true && output.startsWith("-") == false) {
					output = "-" + output;
				}
				output += ("," + s2);
			} else {
				double doubleValue = value;
				DecimalFormat temp = new DecimalFormat("###,###,###");
				output = temp.format(doubleValue);
				output = output.replace(',', '.');
			}
		}

		return output;

	}

	/**
	 * A long's String.valueOf never contains "E" or ".", so eValueIndex is -1 and lastDecimalIndex
	 * stays 0, and only the whole-number branches run. In English 1234567 becomes "1,234,567"
	 * after the "." to "," swap. The Vietnamese branch does no swap, so its grouping mark is the
	 * device locale's.
	 */
	public static String formatMoneySplitLine(long value) {
		String retValueString = "";
		if (value == 0)
			return MTSHelper.getString(R.string.mts_empty_string);

		retValueString = String.valueOf(value);

		// no grouping formatter for values in scientific notation
		int eValueIndex = retValueString.indexOf("E");
		if (eValueIndex > 0) {
			String str[] = retValueString.split("E");
			retValueString = str[0];
		}

		DecimalFormat myFormatter;

		int langID = AppConfig.getInstance().resolveLangId();
		if (langID == Enums.kLang_EN) {
			int lastDecimalIndex = 0;
			for (int i = retValueString.length() - 1; i >= 0; i--) {
				String s = String.valueOf(retValueString.charAt(i));
				if (s.equals(".")) { // find the last decimal point
					lastDecimalIndex = i;
					break;
				}
			}

			if (lastDecimalIndex > 0) {
				String s1 = retValueString
						.substring(0, lastDecimalIndex - 0);
				String s2 = retValueString.substring((lastDecimalIndex + 1),
						retValueString.length());

				if (eValueIndex < 0) {
					myFormatter = new DecimalFormat("###,###,###");
					s1 = myFormatter.format(Double.parseDouble(s1));
				} else {
					myFormatter = new DecimalFormat("###,###,###");
					s1 = myFormatter.format(Double.parseDouble(s1));
				}

				retValueString = s1.replace('.', ',');
				retValueString = (retValueString + "\n." + s2);

			} else {
				if (eValueIndex < 0) {
					myFormatter = new DecimalFormat("###,###,###");
					retValueString = myFormatter.format(value);
				} else {
					myFormatter = new DecimalFormat("###,###,###");
					retValueString = myFormatter.format(Double
							.parseDouble(retValueString));
				}

				retValueString = retValueString.replace('.', ',');
			}
		}

		if (langID == Enums.kLang_VN) {
			int lastDecimalIndex = 0;
			for (int i = retValueString.length() - 1; i >= 0; i--) {
				String s = String.valueOf(retValueString.charAt(i));
				if (s.equals(".")) { // find the last decimal point
					lastDecimalIndex = i;
					break;
				}
			}

			if (lastDecimalIndex > 0) {
				String s1 = retValueString
						.substring(0, lastDecimalIndex - 0);
				String s2 = retValueString.substring((lastDecimalIndex + 1),
						retValueString.length());

				if (eValueIndex <= 0) {
					myFormatter = new DecimalFormat("###,###,###");
					retValueString = myFormatter.format(Double
							.parseDouble(s1));
				} else {
					myFormatter = new DecimalFormat("##,###,###");
					retValueString = myFormatter.format(Double
							.parseDouble(s1));
				}
				retValueString = (retValueString + "\n," + s2);
			} else {
				if (eValueIndex <= 0) {
					myFormatter = new DecimalFormat("###,###,###");
					retValueString = myFormatter.format(value);
				} else {
					myFormatter = new DecimalFormat("###,###,###");
					retValueString = myFormatter.format(Double
							.parseDouble(retValueString));
				}
			}
		}
		return retValueString;
	}

	/**
	 * String.valueOf of a long has no separators, so locatePresentValue leaves it as a plain digit
	 * string such as "1234567"; zero gives the empty-string resource.
	 */
	public static String formatStockValueFromDouble(long value) {

		if (value == 0)
			return MTSHelper.getString(R.string.mts_empty_string);

		String output = String.valueOf(value);
		output = locatePresentValue(output);

		return output;
	}

	/**
	 * Reads the device locale, not AppConfig: 1 for "vi", 2 for "en", 3 for anything else.
	 */
	static public int getLangID() {
		if (Locale.getDefault().getLanguage().equals("vi")) {
			return 1;
		}
		if (Locale.getDefault().getLanguage().equals("en")) {
			return 2;
		}
		return 3;
	}

	/**
	 * Formats with the device locale's symbols, then swaps "," and "." through a "*" placeholder
	 * whenever the app language and the device language disagree on Vietnamese. For example, with
	 * the app in Vietnamese and the device in English, "1,234.5" becomes "1*234.5", then
	 * "1*234,5", then "1.234,5".
	 */
	public static String formatStockPrice(double value) {
		if (value == 0)
			return MTSHelper.getString(R.string.mts_empty_string);

		DecimalFormat myFormatter = new DecimalFormat("###,###,###.###");

		String output = myFormatter.format(value);
		if (AppConfig.getInstance().resolveLangId() == Enums.kLang_VN) {
			if (!Locale.getDefault().getLanguage().equals("vi"))
				// swap separators when the device locale is not Vietnamese
				output = output.replace(",", "*").replace(".", ",")
						.replace("*", ".");
		} else {
			if (Locale.getDefault().getLanguage().equals("vi")) {
				output = output.replace(",", "*").replace(".", ",")
						.replace("*", ".");
			}
		}
		return output;

	}

	/**
	 * "0.0#" keeps one or two decimals, so 12 becomes "12.0" and 12.3 stays "12.3". For zero, an
	 * empty defaultValue gives the empty-string resource and any other value is returned; a null
	 * defaultValue throws.
	 */
	public static String formatStockPrice(double value, String defaultValue) {
		if (value == 0) {
			if (defaultValue.isEmpty())
				return MTSHelper.getString(R.string.mts_empty_string);
			else
				return defaultValue;
		}
		DecimalFormat myFormatter = new DecimalFormat("0.0#");

		String output = myFormatter.format(value);
		output = locatePresentValue(output);

		return output;
	}

	/**
	 * Same grouping as formatAsStockVolume, except that zero is formatted as "0" instead of the
	 * empty-string placeholder.
	 */
	public static String formatValueInput(double value) {
		DecimalFormat myFormatter = new DecimalFormat("###,###,###");
		String amount = myFormatter.format(value);
		amount = formatVolume(amount);
		return amount;
	}

	/**
	 * Regroups the digits of a whole number as the user types. The watcher removes itself before
	 * calling setText, because setText would otherwise call afterTextChanged again recursively,
	 * and adds itself back at the end.
	 */
	public static void autoFormatNumber(final EditText edt) {
		TextWatcher watch = new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

				edt.removeTextChangedListener(this);

				try {
					String str = "";
					if (AppConfig.getInstance().resolveLangId() == Enums.kLang_VN) {
						// The language's grouping mark is stripped before Long.parseLong, so a
						// decimal mark, any other character or an empty field throws
						// NumberFormatException, which is caught and leaves the text as typed.
						str = s.toString().replace(".", "");
					} else {
						str = s.toString().replace(",", "");
					}

					long value = Long.parseLong(str);

					// Zero and negative values are left untouched; positive values are regrouped
					// by the app-language locale, e.g. "12345" becomes "12,345" in English, and
					// the cursor moves to the end.
					if (value > 0) {
						String str1 = getStringFromNumber(value);
						edt.setText(str1);
						edt.setSelection(edt.getText().length());
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				edt.addTextChangedListener(this);

			}
		};
		edt.addTextChangedListener(watch);

	}

	public static String formatStockPrice1Decial(double value) {
		return formatStockPrice1Decial(value, false);
	}

	/**
	 * "0.0" rounds to exactly one decimal; isShowMore lets zero print as "0.0" instead of the
	 * empty-string placeholder.
	 */
	public static String formatStockPrice1Decial(double value,
			boolean isShowMore) {
		if (value == 0 && !isShowMore)
			return MTSHelper.getString(R.string.mts_empty_string);

		DecimalFormat myFormatter = new DecimalFormat("0.0");
		String output = myFormatter.format(value);
		output = locatePresentValue(output);
		return output;
	}

	/**
	 * Same output as formatStockPrice1Decial(value).
	 */
	public static String formatStockPrice1(double value) {
		if (value == 0)
			return MTSHelper.getString(R.string.mts_empty_string);

		DecimalFormat myFormatter = new DecimalFormat("0.0");
		String output = myFormatter.format(value);
		output = locatePresentValue(output);

		return output;
	}

	/**
	 * "0.0##" gives one to three decimals: 15 becomes "15.0" and 15.1234 becomes "15.123".
	 */
	public static String formatStockPer(double value) {
		if (value == 0)
			return MTSHelper.getString(R.string.mts_empty_string);

		DecimalFormat myFormatter = new DecimalFormat("0.0##");
		String output = myFormatter.format(value);
		output = locatePresentValue(output);

		return output;
	}

	/**
	 * Negative values print "---". Positive values use the same device-versus-app separator swap
	 * as formatStockPrice(double).
	 */
	public static String formatStockPriceWithDongUnit(double value) {
		if (value == 0)
			return MTSHelper.getString(R.string.mts_empty_string);
		if (value < 0)
			return "---";
		DecimalFormat myFormatter = new DecimalFormat("###,###,###,###.###");

		String output = myFormatter.format(value);
		if (AppConfig.getInstance().resolveLangId() == Enums.kLang_VN) {
			if (!Locale.getDefault().getLanguage().equals("vi"))
				// swap separators when the device locale is not Vietnamese
				output = output.replace(",", "*").replace(".", ",")
						.replace("*", ".");
		} else {
			if (Locale.getDefault().getLanguage().equals("vi")) {
				output = output.replace(",", "*").replace(".", ",")
						.replace("*", ".");
			}
		}
		return output;
	}

	/**
	 * Up to two decimals with grouping, then the same separator swap as formatStockPrice(double).
	 */
	public static String formatStockNumber(double value) {
		if (value == 0)
			return MTSHelper.getString(R.string.mts_empty_string);

		DecimalFormat myFormatter = new DecimalFormat("###,###,###,###.##");

		String output = myFormatter.format(value);
		if (AppConfig.getInstance().resolveLangId() == Enums.kLang_VN) {
			if (!Locale.getDefault().getLanguage().equals("vi"))
				// swap separators when the device locale is not Vietnamese
				output = output.replace(",", "*").replace(".", ",")
						.replace("*", ".");
		} else {
			if (Locale.getDefault().getLanguage().equals("vi")) {
				output = output.replace(",", "*").replace(".", ",")
						.replace("*", ".");
			}
		}

		return output;
	}

	/**
	 * Delegates to formatAsStockVolume, which still returns the empty-string resource for zero,
	 * and rounds to a whole number.
	 */
	public static String formatStockPrice_WithZero(double value) {
		return formatAsStockVolume(value);
	}

	/**
	 * Null gives the empty-string resource; a zero BigDecimal is formatted as "0.0".
	 */
	public static String formatStockPrice(BigDecimal value) {
		if (value == null)
			return MTSHelper.getString(R.string.mts_empty_string);

		DecimalFormat myFormatter = new DecimalFormat("0.0##");
		String output = myFormatter.format(value);
		output = locatePresentValue(output);

		return output;
	}

	/**
	 * Drops commas only, so "1,234.5" becomes "1234.5" but "1.234,5" stays as it is.
	 */
	public static String convert2NoSign(String value) {
		if (value.contains(",")) {
			return value.replace(",", "");
		}

		return value;
	}

	/**
	 * Turns displayed text into a plain Java decimal: Vietnamese "1.234,5" becomes "1234.5", and
	 * English "1,234.5" also becomes "1234.5". A lone "-" placeholder becomes "0", and null or ""
	 * become "".
	 */
	public static String convertToOriginalDecimal(String value) {
		if (TextUtils.isEmpty(value))
			return "";
		if (value.equals("-")) {
			return "0";
		}
		int langID = AppConfig.getInstance().resolveLangId();
		if (langID == Enums.kLang_VN) {
			if (value.contains(".")) {
				value = value.replace(".", "");
			}
			if (value.contains(",")) {
				value = value.replace(',', '.');
			}
		} else {
			if (value.contains(",")) {
				value = value.replace(",", "");
			}
		}
		return value;
	}

	/**
	 * Strips both "," and ".", so a decimal such as "12.5" becomes "125"; parseLong relies on this
	 * for grouped whole numbers.
	 */
	public static String removeDecimal(String value) {
		if (TextUtils.isEmpty(value))
			return "";
		if (value.equals("-")) {
			return "0";
		}
		if (value.contains(",") || value.contains(".")) {
			value = value.replace(",", "").replace(".", "");
		}
		return value;
	}

	/**
	 * With a zero price and a positive session, the code in Symbol selects the label: "P" gives
	 * ATO, "O" gives MP and "A" gives ATC. Otherwise zero gives the empty-string resource and
	 * other values keep up to three decimals.
	 */
	public static String formatStockPrice(double value, int session,
			String Symbol) {
		if ((value == 0) && (session > 0)) {

			if ("P".equalsIgnoreCase(Symbol)) {
				return "ATO";
			} else if ("O".equalsIgnoreCase(Symbol)) {
				return "MP";
			} else if ("A".equalsIgnoreCase(Symbol)) {
				return "ATC";
			}
		}

		if (value == 0) {
			return MTSHelper.getString(R.string.mts_empty_string);
		}

		DecimalFormat myFormatter = new DecimalFormat("0.###");

		String output = myFormatter.format(value);
		output = locatePresentValue(output);

		return output;

	}

	public static void applySideColor(TextView txtView, String side) {
		int color = getSideColor(side);
		txtView.setTextColor(color);
	}

	/**
	 * Names longer than 32 characters are cut to 32 and followed by " ...", so the result is at
	 * most 36 characters; null counts as "".
	 */
	public static String getShortCompanyName(String shortName) {
		if (shortName == null) {
			shortName = "";
		}
		return shortName.length() > 32 ? shortName.substring(0, 32) + " ..."
				: shortName;
	}

	/**
	 * Unlike getShortCompanyName, a null string throws, and a negative shortLength makes substring
	 * throw.
	 */
	public static String getShortString(String shortName, int shortLength) {
		return shortName.length() > shortLength ? shortName.substring(0,
				shortLength) + " ..." : shortName;
	}

	/**
	 * Accepts either the code ("B"/"S") or the localized label; anything that is not buy,
	 * including unknown values, gets the sell color.
	 */
	public static int getSideColor(String side) {
		if (side.equals("B")
				|| side.equals(MTSHelper.getString(R.string.mts_trading_order_buy))) {
			return MTSHelper.getColor(R.color.green_buy);
		} else if (side.equals("S")
				|| side.equals(MTSHelper.getString(R.string.mts_trading_order_sell))) {
			return MTSHelper.getColor(R.color.red_sell);
		} else {
			return MTSHelper.getColor(R.color.red_sell);
		}
	}

	public static String tintTextByXML(int tintColor, String text) {
		// Apply tint color to HTML
		// "%X" of an opaque ARGB color gives eight hex digits. Dropping the first two removes the
		// alpha byte: 0xFF336699 gives "FF336699" and then "336699". A color whose alpha formats
		// to fewer than two digits would lose color digits instead.
		String hexString = String.format("%X", tintColor);
		String rgbHexOnly = hexString.substring(2);
		// The text is inserted without escaping, so any markup in it is interpreted by whatever
		// renders this HTML, for example Html.fromHtml.
		return String.format("<font color=\"#%s\">%s</font>",
				rgbHexOnly, text);
	}

	/**
	 * Null or blank input gives "-". A space-separated value is split on the space, but if it also
	 * contains "-" the dash split wins. The second part, e.g. "093000", is given colons as
	 * "09:30:00". Without a separator the whole string gets colons at 2 and 5, and fewer than four
	 * characters makes that insert throw.
	 */
	public static String getOrderTimeString(String orderTime) {

		String time = "-";
		if (orderTime == null)
			return time;

		if (!orderTime.trim().equals("")) {
			String[] listString = null;
			if (orderTime.indexOf(" ") >= 0) {
				listString = orderTime.split(" ");
			}

			if (orderTime.indexOf("-") >= 0) {
				listString = orderTime.split("-");
			}

			if (listString != null && listString.length > 1) {
				time = listString[1].trim();
				StringBuffer temp1 = new StringBuffer(time);
				temp1.insert(2, ":");
				temp1.insert(5, ":");
				time = temp1.toString();
			} else {
				StringBuffer temp1 = new StringBuffer(orderTime);
				temp1.insert(2, ":");
				temp1.insert(5, ":");
				time = temp1.toString();
			}
		}

		return time;
	}

	/**
	 * Returns the input unchanged when it contains a space or "-" that splits it into more than
	 * one part, and "" otherwise; null throws.
	 */
	public static String parseOrderDateTime(String orderTime) {

		String date = "";
		if (!orderTime.trim().equals("")) {
			String[] listString = null;
			if (orderTime.indexOf(" ") >= 0) {
				listString = orderTime.split(" ");
			}

			if (orderTime.indexOf("-") >= 0) {
				listString = orderTime.split("-");
			}

			if (listString != null && listString.length > 1) {
				date = orderTime;
			}
		}
		return date;
	}

	/**
	 * Builds the detail text for an order in a fixed order of checks. Reject types (6 or 10) show
	 * only the reject message. Otherwise the cancel state in status is tested first, then the
	 * change state in changeStatus, and only when neither applies does the new-order state in type
	 * decide. channel below 3 selects the TCSC wording and 3 or more the center wording.
	 */
	public static String getOrderDetailStatus(int type, long vol,
			double matchedVol, int status, long cancelVol, int channel,
			String errorCode, String reject, int changeStatus, String status45) {
		String str = "";
		if (type != OptionsRejected && type != OptionsRejectedAtCenter) {
			// Cancel state: 0 is cancelling (TCSC or center by channel), 1 is cancelling at the
			// center, 2 is done (semi-matched if anything matched, else cancelled), and 3 is a
			// refused cancel, shown as matched when vol equals matchedVol.
			if (status == CANCEL_STATUS_PENDING) {
				if (channel < 3) {
					str = MTSHelper
							.getString(R.string.TO_OrderInfo_StatusCancellingAtTCSCTooltip);
				} else {
					str = MTSHelper
							.getString(R.string.TO_OrderInfo_StatusCancellingAtCenterTooltip);
				}
			} else if (status == CANCEL_STATUS_WAITING) {
				str = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusCancellingAtCenterTooltip);
			} else if (status == CANCEL_STATUS_FINISHED) {

				if (matchedVol > 0) {
					str = MTSHelper
							.getString(R.string.TO_OrderInfo_StatusSemiMatchedTooltip);
				} else {
					str = MTSHelper
							.getString(R.string.TO_OrderInfo_StatusCanceledTooltip);
				}
			} else if (status == CANCEL_STATUS_REJECTED) {
				if (vol == matchedVol) {
					str = MTSHelper
							.getString(R.string.TO_OrderInfo_StatusMatchedTooltip);
				} else {
					str = MTSHelper
							.getString(R.string.TO_OrderInfo_StatusRejectCancelTooltip);
				}

			} else {
				// A change that is pending or waiting shows semi-matched once anything has
				// matched, otherwise pending by channel; a rejected change (3) shows its own
				// reject-edit text.
				if (changeStatus == CHANGE_STATUS_PENDING
						|| changeStatus == CHANGE_STATUS_WAITING) {
					if (matchedVol > 0) {
						str = MTSHelper
								.getString(R.string.TO_OrderInfo_StatusSemiMatchedTooltip);
					} else {
						if (channel < 3) {
							str = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusPendingTCSCTooltip);
						} else {
							str = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusPendingAtCenterTooltip);
						}
					}
				} else if (changeStatus == CHANGE_STATUS_REJECTED) {
					str = MTSHelper
							.getString(R.string.TO_OrderInfo_StatusRejectEditTooltip);
				} else {
					// New-order states: 0 pending or changed; 1 waiting, shown as semi-matched,
					// changed or pending by channel; 2 finished, split by matched and cancelled
					// volume; 3 rejected; 5 expired; 12 NTBA. A finished order with neither
					// matched nor cancelled volume, or any unlisted type, leaves the text "".
					if (type == NEWORDER_STATUS_PENDING) {
						if (changeStatus == CHANGE_STATUS_FINISHED) {
							str = MTSHelper
									.getString(R.string.TF_OS_StatusChanged);
						} else {
							str = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusPendingTCSCTooltip);
						}
					} else if (type == NEWORDER_STATUS_WAITING) {
						if (matchedVol > 0) {
							str = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusSemiMatchedTooltip);
						} else {
							if (changeStatus == CHANGE_STATUS_FINISHED) {
								str = MTSHelper
										.getString(R.string.TF_OS_StatusChanged);
							} else {
								if (channel < 3) {
									str = MTSHelper
											.getString(R.string.TO_OrderInfo_StatusPendingTCSCTooltip);
								} else {
									str = MTSHelper
											.getString(R.string.TO_OrderInfo_StatusPendingAtCenterTooltip);
								}

							}

						}

					} else if (type == NEWORDER_STATUS_FINISHED) {
						if (matchedVol > 0 && cancelVol > 0) {
							str = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusSemiMatched_CancelTooltip);
						} else if (matchedVol > 0) {
							if (matchedVol < vol) {
								str = MTSHelper
										.getString(R.string.TO_OrderInfo_StatusSemiMatchedTooltip);
							} else {
								str = MTSHelper
										.getString(R.string.TO_OrderInfo_StatusMatchedTooltip);
							}
						} else if (cancelVol > 0) {
							str = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusCanceledTooltip);
						}

					} else if (type == NEWORDER_STATUS_REJECTED) {
						// TCSC rejections append the ECS message for the reject code and then
						// status45 as is, with no separator before status45.
						if (channel < 3) {
							str = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusRejectedAtTCSCTooltip)
									+ "\n" + GetMessageByErrorCode(reject) + status45;
						} else {
							str = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusRejectedAtCenterTooltip);
						}
					} else if (type == NEWORDER_STATUS_EXPIRED) {
						if (matchedVol > 0 && cancelVol > 0) {
							str = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusSemiMatched_CancelTooltip);
						} else if (matchedVol > 0) {
							str = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusSemiMatchedTooltip);
						} else if (cancelVol > 0) {
							str = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusCanceledTooltip);
						} else {
							str = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusExpiryDetail);
						}
					} else if (type == NEWORDER_STATUS_NTBA) { //NTBA
						//show detail status of NTBA 		
						str = MTSHelper.getString(R.string.TO_OrderInfo_Status_NTBA_BVSC_Detail);																							
					}

				}

			}
		} else {
			// REJECT DETAIL
			if (type == 0 && status == 3 && !TextUtils.isEmpty(errorCode)
					&& errorCode.equalsIgnoreCase("82")) {
				// Channel 2 reads ECS-prefixed resources through GetMessageByErrorCode; every
				// other channel reads RCC-prefixed ones through getRejectCodeMessage.
				if (channel == 2) {
					str = GetMessageByErrorCode(errorCode);
				} else {
					str = getRejectCodeMessage(errorCode);
				}
			} else {

				if (channel == 2) {
					str = GetMessageByErrorCode(reject);
				} else {
					str = getRejectCodeMessage(reject);
				}
			}

		}
		return str;
	}

	/**
	 * Looks up the string resource named "ECS" plus the code, e.g. "15" gives ECS15. "-2" is
	 * mapped to ECSPlus2 by hand, because Android resource names must be valid Java identifiers
	 * and cannot contain "-". Empty or missing codes, and names with no resource, give "".
	 */
	private static String GetMessageByErrorCode(String errorCode) {
		String str = "";
		if (TextUtils.isEmpty(errorCode)) {
			return str;
		}
		if (errorCode.equalsIgnoreCase("-2"))
			return MTSHelper.getString(R.string.ECSPlus2);
		str = getStringResourceByName(MTSHelper.context, "ECS"
				+ (errorCode + ""));
		return str;
	}

	/**
	 * Utils: get error message from error code
	 */

	public static String getRejectCodeMessage(String errorCode) {
		String str = "";
		if (TextUtils.isEmpty(errorCode)) {
			return str;
		}
        // The code is parsed with the language's number format and zero-padded to three digits, so
        // "7" looks up RCC007. The extra "0" argument is ignored by String.format. An unparseable
        // code parses to 0 and looks up RCC000.
        str = getStringResourceByName(MTSHelper.context, "RCC"
                + String.format("%03d", getNumberFromString(errorCode).intValue(), "0"));
		return str;
	}

	/**
	 * Utils: get error message from error code for COO
	 */

	public static String getRejectCodeMessageForCOO(String errorCode) {
		String str = "";
		if (TextUtils.isEmpty(errorCode)) {
			return str;
		}

		str = GetMessageByErrorCode(errorCode);
		return str;
	}

	/**
	 * Sets strStatus, imgStatus and detailStatus on the OrderStatusDTO.getInstance() object,
	 * following the same precedence as getOrderDetailStatus: cancel state, then change state, then
	 * new-order type. Where a branch leaves a field unassigned, such as strStatus for a finished
	 * order with no cancelled volume, the field keeps whatever value the object already had.
	 */
	public static OrderStatusDTO getOrderStatus(int type, long vol,
			double matchedVol, int cancelStatus, int channel, String errorCode,
			long cancelVol, int changeStatus) {

		OrderStatusDTO objOrderStatus = OrderStatusDTO.getInstance();

		if (cancelStatus == CANCEL_STATUS_PENDING || cancelStatus == CANCEL_STATUS_WAITING) {
			objOrderStatus.strStatus = MTSHelper
					.getString(R.string.TO_OrderInfo_StatusCancelling);
			objOrderStatus.imgStatus = R.drawable.cancelling;
			objOrderStatus.detailStatus = MTSHelper
					.getString(R.string.TO_OrderInfo_StatusCancellingAtTCSCTooltip);

		} else if (cancelStatus == CANCEL_STATUS_FINISHED) {
			if (matchedVol > 0) {
				objOrderStatus.strStatus = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusSemiMatched_Cancel);
				objOrderStatus.imgStatus = R.drawable.semi_matched_cancelled;
				objOrderStatus.detailStatus = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusSemiMatched_CancelTooltip);
			} else {
				objOrderStatus.strStatus = MTSHelper
						.getString(R.string.COO_OderInfo_Status_CANCELED);
				objOrderStatus.imgStatus = R.drawable.cancelled;
				objOrderStatus.detailStatus = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusSemiMatched_And_Cancel);
			}
		} else if (cancelStatus == CANCEL_STATUS_REJECTED) {
			objOrderStatus.strStatus = MTSHelper
					.getString(R.string.TO_OrderInfo_StatusSending);
			objOrderStatus.detailStatus = MTSHelper
					.getString(R.string.TO_OrderInfo_StatusRejectCancelTooltip);
			// A refused cancel on a fully matched order shows as matched, but the image and detail
			// text still describe the refused cancel.
			if (vol == matchedVol) {
				objOrderStatus.strStatus = MTSHelper.getString(R.string.DealStatus_Matched);
			}
			objOrderStatus.imgStatus = R.drawable.waiting_match_rejected_cancel;
		} else {
			if (changeStatus == CHANGE_STATUS_PENDING
					|| changeStatus == CHANGE_STATUS_WAITING) {
				if (matchedVol > 0) {
					objOrderStatus.strStatus = MTSHelper
							.getString(R.string.TO_OrderInfo_StatusSemiMatched);

				} else {
					objOrderStatus.strStatus = MTSHelper
							.getString(R.string.TO_OrderInfo_StatusSending);
				}
				objOrderStatus.imgStatus = R.drawable.changing;
				objOrderStatus.detailStatus = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusChanning);
			} else if (changeStatus == CHANGE_STATUS_REJECTED) {
				objOrderStatus.strStatus = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusPending);
				objOrderStatus.imgStatus = R.drawable.change_rejected;
				objOrderStatus.detailStatus = MTSHelper
						.getString(R.string.TO_OrderInfo_StatusChanning_Cancel);
			} else {
				if (type == NEWORDER_STATUS_PENDING) {
					objOrderStatus.strStatus = MTSHelper
							.getString(R.string.TO_OrderInfo_StatusSending);
					objOrderStatus.imgStatus = R.drawable.pending_sec;
					objOrderStatus.detailStatus = MTSHelper
							.getString(R.string.TO_OrderInfo_StatusWaiting);
				} else if (type == NEWORDER_STATUS_WAITING) {
					if (matchedVol > 0) {
						if (changeStatus == CHANGE_STATUS_FINISHED) {// 2
							objOrderStatus.strStatus = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusSemiMatched);
							objOrderStatus.imgStatus = R.drawable.changed;
							objOrderStatus.detailStatus = "";
						} else {
							objOrderStatus.strStatus = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusSemiMatched);
							objOrderStatus.imgStatus = R.drawable.semi_matched;
							objOrderStatus.detailStatus = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusSemiMatchedTooltip);
						}

					} else {
						if (changeStatus == CHANGE_STATUS_FINISHED) {
							objOrderStatus.strStatus = MTSHelper
									.getString(R.string.TF_OS_StatusChanged);
							objOrderStatus.imgStatus = R.drawable.changed;
							objOrderStatus.detailStatus = "";
						} else {
							if (channel < 3) {
								objOrderStatus.strStatus = MTSHelper
										.getString(R.string.TO_OrderInfo_StatusPending);
								objOrderStatus.imgStatus = R.drawable.pending_sec;
								objOrderStatus.detailStatus = MTSHelper
										.getString(R.string.TO_OrderInfo_StatusWaiting);
							} else {
								objOrderStatus.strStatus = MTSHelper
										.getString(R.string.TO_OrderInfo_StatusPending);
								objOrderStatus.imgStatus = R.drawable.pending;
								objOrderStatus.detailStatus = MTSHelper
										.getString(R.string.TO_OrderInfo_StatusWaiting_Matched);
							}

						}
					}

				} else if (type == NEWORDER_STATUS_FINISHED) {
					if (matchedVol > 0 && cancelVol > 0) {
						objOrderStatus.strStatus = MTSHelper
								.getString(R.string.TO_OrderInfo_StatusSemiMatched_Cancel);
						objOrderStatus.imgStatus = R.drawable.semi_matched_cancelled;
						objOrderStatus.detailStatus = MTSHelper
								.getString(R.string.TO_OrderInfo_StatusSemiMatched_CancelTooltip);
					} else if (matchedVol > 0) {
						if (matchedVol < vol) {
							objOrderStatus.strStatus = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusSemiMatched);
							objOrderStatus.imgStatus = R.drawable.semi_matched;
							objOrderStatus.detailStatus = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusSemiMatchedTooltip);
						} else {
							objOrderStatus.strStatus = MTSHelper
									.getString(R.string.DealStatus_Matched);
							objOrderStatus.imgStatus = R.drawable.matched;
							objOrderStatus.detailStatus = MTSHelper
									.getString(R.string.TO_OrderInfo_StatusMatchedTooltip);
						}
					} else {
						if (cancelVol > 0) {
							objOrderStatus.strStatus = MTSHelper
									.getString(R.string.COO_OderInfo_Status_CANCELED);
						}
						objOrderStatus.imgStatus = R.drawable.cancelled;
						objOrderStatus.detailStatus = MTSHelper
								.getString(R.string.TO_OrderInfo_StatusSemiMatched_And_Cancel);
					}

				} else if (type == NEWORDER_STATUS_REJECTED) {

					objOrderStatus.strStatus = MTSHelper
							.getString(R.string.TO_OrderInfo_StatusRejected);
					objOrderStatus.imgStatus = R.drawable.rejected_sec;
					objOrderStatus.detailStatus = MTSHelper
							.getString(R.string.TO_OrderInfo_StatusRejectedAtTCSCTooltip);
				} else if (type == NEWORDER_STATUS_EXPIRED) {
					if (matchedVol > 0 && cancelVol > 0) {
						objOrderStatus.strStatus = MTSHelper
								.getString(R.string.TO_OrderInfo_StatusSemiMatched_Cancel);
						objOrderStatus.imgStatus = R.drawable.semi_matched_cancelled;
						objOrderStatus.detailStatus = MTSHelper
								.getString(R.string.TO_OrderInfo_StatusSemiMatched_CancelTooltip);
					} else if (matchedVol > 0) {
						objOrderStatus.strStatus = MTSHelper
								.getString(R.string.TO_OrderInfo_StatusSemiMatched);
						objOrderStatus.imgStatus = R.drawable.semi_matched;
						objOrderStatus.detailStatus = MTSHelper
								.getString(R.string.TO_OrderInfo_StatusSemiMatchedTooltip);
					} else if (cancelVol > 0) {
						objOrderStatus.strStatus = MTSHelper
								.getString(R.string.COO_OderInfo_Status_CANCELED);
						objOrderStatus.imgStatus = R.drawable.cancelled;
						objOrderStatus.detailStatus = MTSHelper
								.getString(R.string.TO_OrderInfo_StatusSemiMatched_And_Cancel);
					} else {
						objOrderStatus.strStatus = MTSHelper
								.getString(R.string.TO_OrderInfo_StatusExpiry);
						objOrderStatus.imgStatus = R.drawable.cancelled;
						objOrderStatus.detailStatus = MTSHelper
								.getString(R.string.TO_OrderInfo_StatusSemiMatched_And_Cancel);
					}

				} else if (type == NEWORDER_STATUS_NTBA) {
					objOrderStatus.strStatus = MTSHelper
							.getString(R.string.TO_OrderInfo_Status_NTBA_BVSC_Sort);
					objOrderStatus.imgStatus = R.drawable.pending;
					objOrderStatus.detailStatus = MTSHelper
							.getString(R.string.TO_OrderInfo_StatusWaiting_Matched);
				} else {
					objOrderStatus.strStatus = "";
					objOrderStatus.imgStatus = R.drawable.pending_sec;
					objOrderStatus.detailStatus = MTSHelper
							.getString(R.string.TO_OrderInfo_StatusWaiting);
				}

			}

		}

		return objOrderStatus;

	}

	/**
	 * "###.00" always prints two decimals and has no mandatory integer digit, so 0.5 becomes
	 * ".50", while 12.345 becomes about "12.35".
	 */
	public static String formatStockAvgPrice(double value) {
		if (value == 0)
			return MTSHelper.getString(R.string.mts_empty_string);

		DecimalFormat myFormatter = new DecimalFormat("###.00");

		String output = myFormatter.format(value);
		output = locatePresentValue(output);

		return output;
	}

	/**
	 * "2000" returns the caller's default message; any other code is looked up as the resource
	 * "ECS" plus the code, and a null code throws.
	 */
	public static String getErrorString(String errorCode, String defaultMessage) {
		if (errorCode.equals("2000")) {
			return defaultMessage;
		} else {
			return getStringResourceByName(MTSHelper.context, "ECS" + errorCode);
		}
	}

	/**
	 * Looks up the resource "ChanelType_" plus the id, so an id with no resource gives "" through
	 * getStringResourceByName.
	 */
	public static String getOrderChannel(String sourceId) {
		if (sourceId == null) {
			return "";
		} else {
			return getStringResourceByName(MTSHelper.context, "ChanelType_"
					+ sourceId);
		}
	}

	/**
	 * Same channel labels as getOrderChannel but chosen by switch on one character through the
	 * passed Context; unlisted characters give "".
	 */
	public static String getOrderChannel2(Context context, char sourceId) {
		String strSourceId = "";
		switch (sourceId) {

		case 'A':
			strSourceId = context.getString(R.string.ChanelType_All);
			break;
		case 'B':
			strSourceId = context.getString(R.string.ChanelType_B);
			break;
		case 'G':
			strSourceId = context.getString(R.string.ChanelType_G);
			break;
		case 'H':
			strSourceId = context.getString(R.string.ChanelType_H);
			break;
		case 'I':
			strSourceId = context.getString(R.string.ChanelType_I);
			break;
		case 'K':
			strSourceId = context.getString(R.string.ChanelType_K);
			break;
		case 'L':
			strSourceId = context.getString(R.string.ChanelType_L);
			break;
		case 'M':
			strSourceId = context.getString(R.string.ChanelType_M);
			break;
		case 'N':
			strSourceId = context.getString(R.string.ChanelType_N);
			break;
		case 'O':
			strSourceId = context.getString(R.string.ChanelType_O);
			break;
		case 'S':
			strSourceId = context.getString(R.string.ChanelType_S);
			break;
		case 'T':
			strSourceId = context.getString(R.string.ChanelType_T);
			break;
		case 'W':
			strSourceId = context.getString(R.string.ChanelType_W);
			break;
		}
		return strSourceId;
	}

	/**
	 * Resolves a string by resource name at run time. getIdentifier returns 0 when no such string
	 * exists, and then the name is logged with MTSHelper.logForBugTracker and "" is returned.
	 */
	public static String getStringResourceByName(Context context, String aString) {

		String packageName = context.getPackageName();
		int resId = context.getResources().getIdentifier(aString, "string",
				packageName);
		if (resId == 0) {
			MTSHelper.logForBugTracker(aString + " is undifined in xml");
			return "";
		} else
			return context.getString(resId);
	}

	/**
	 * Expands the one-letter market codes O, N, U, V and H to display names; unknown codes are
	 * returned unchanged, unlike getMarketIndexName, which returns "".
	 */
	public static String getMarketName(String symbol) {
		if (symbol == null) {
			return "";
		}

		if (symbol.equals("O"))
			symbol = new String("HSX");
		else if (symbol.equals("N"))
			symbol = new String("HNX");
		else if (symbol.equals("U"))
			symbol = new String("UPCOM");
		else if (symbol.equals("V"))
			symbol = new String("VN30");
		else if (symbol.equals("H"))
			symbol = new String("HNX30");
		return symbol;
	}

	/**
	 * Maps market codes to index names; unknown codes give "" and null gives "".
	 */
	public static String getMarketIndexName(String symbol) {
		if (symbol == null) {
			return "";
		}

		if (symbol.equals("O"))
			symbol = "VN-INDEX";
		else if (symbol.equals("V"))
			symbol = "VN30-INDEX";
		else if (symbol.equals("N"))
			symbol = "HNX-INDEX";
		else if (symbol.equals("H"))
			symbol = "HNX30-INDEX";
		else if (symbol.equals("U"))
			symbol = "UPCOM-INDEX";
		else if (symbol.equals("X"))
			symbol = "VNX-ALL";
		else if (symbol.equals("P"))
			symbol = "VNX50-INDEX";
		else if (symbol.equals("Q"))
			symbol = "VNX200-INDEX";
		else
			symbol = "";

		return symbol;
	}

	/**
	 * symbol carries the market status code and symbolType the market code. Markets "V", "X" and
	 * "P" always give "". For status "O" and "C", the HNXChangeEnable flag or a market of "O" or
	 * "V" picks the session-2 and put-through texts. Otherwise "O" reads as open and "C" as
	 * closed. "W" and "N" return the fixed English words WAITING and NIGHT, and unknown codes give
	 * "".
	 */
	public static String getMarketStatus(String symbol, String symbolType) {
		if (symbolType.equals("V") || symbolType.equals("X")
				|| symbolType.equals("P")) {
			symbol = "";
		} else {
			if (symbol == null) {
				symbol = "";
			} else {

				if (symbol.equals("S"))
					symbol = MTSHelper.getString(R.string.MarketCloseStatus);
				else if (symbol.equals("P"))
					symbol = MTSHelper.getString(R.string.MarketOpenStatusSession1);
				else if (symbol.equals("O"))
				{
					if (BuildConfig.getInstance().HNXChangeEnable) {
						symbol = MTSHelper
								.getString(R.string.MarketOpenStatusSession2);
					} else {
						if ("O".equals(symbolType) || "V".equals(symbolType))
							symbol = MTSHelper
									.getString(R.string.MarketOpenStatusSession2);
						else
							symbol = MTSHelper
									.getString(R.string.MarketOpenStatus);
					}
				} else if (symbol.equals("A"))
					symbol = MTSHelper.getString(R.string.MarketOpenStatusSession3);
				else if (symbol.equals("C")) {
					if (BuildConfig.getInstance().HNXChangeEnable) {
						symbol = MTSHelper
								.getString(R.string.MarketOpenStatusPutThrought);
					} else {
						if ("O".equals(symbolType) || "V".equals(symbolType))
							symbol = MTSHelper
									.getString(R.string.MarketOpenStatusPutThrought);
						else
							symbol = MTSHelper
									.getString(R.string.MarketCloseStatus);
					}
				} else if (symbol.equals(" "))
					symbol = MTSHelper.getString(R.string.MarketCloseStatus);
				else if (symbol.equals("K"))
					symbol = MTSHelper.getString(R.string.MarketCloseStatus);
				else if (symbol.equals("I"))
					symbol = MTSHelper.getString(R.string.MarketCloseStatus);
				else if (symbol.equals("W"))
					symbol = "WAITING";
				else if (symbol.equals("N"))
					symbol = "NIGHT";
				else if (symbol.equals("B"))
					symbol = MTSHelper.getString(R.string.BreakingTime);
				else
					symbol = "";

			}
		}

		return symbol;
	}

	/**
	 * Returns whether the market is closed for the given market status code
	 * and market type.
	 **/
	public static boolean isMarketClose(String symbol, String symbolType) {
		if (symbolType.equals("V") || symbolType.equals("X")) {
			return false;
		} else {
			if (symbol == null) {
				return false;
			} else {

				if (symbol.equals("S"))
					return true;
				else if (symbol.equals("P"))
					return false;
				else if (symbol.equals("O"))
				{
					if (BuildConfig.getInstance().HNXChangeEnable == true) {
						return false;// HNX status
					} else {
						return false; // HSX status
					}
				} else if (symbol.equals("A"))
					return false;
				else if (symbol.equals("C")) {
					if (BuildConfig.getInstance().HNXChangeEnable) {
						return false;
					} else {
						if ("O".equals(symbolType) || "V".equals(symbolType))
							return false;
						else
							return true;
					}
				} else if (symbol.equals(" "))
					return true;
				else if (symbol.equals("K"))
					return true;
				else if (symbol.equals("I"))
					return true;
				else if (symbol.equals("W"))
					return false;
				else if (symbol.equals("N"))
					return true;
				else if (symbol.equals("B"))
					return false;

			}
		}

		return false;
	}

	/**
	 * The nine listed codes show as cancelled, overriding getDealStatus, which shows several of
	 * them (PO, POA, PX, PXC, DS, DC, XS, XB) as pending. Every other code is delegated to
	 * getDealStatus.
	 */
	public static String getDealStatusForOH(String status) {
		if (status.equals("O")) {
			status = MTSHelper.getString(R.string.DealStatus_Canceled);
		} else if (status.equals("PO")) {
			status = MTSHelper.getString(R.string.DealStatus_Canceled);
		} else if (status.equals("POA")) {
			status = MTSHelper.getString(R.string.DealStatus_Canceled);
		} else if (status.equals("PX")) {
			status = MTSHelper.getString(R.string.DealStatus_Canceled);
		} else if (status.equals("PXC")) {
			status = MTSHelper.getString(R.string.DealStatus_Canceled);
		} else if (status.equals("DS")) {
			status = MTSHelper.getString(R.string.DealStatus_Canceled);
		} else if (status.equals("DC")) {
			status = MTSHelper.getString(R.string.DealStatus_Canceled);
		} else if (status.equals("XS")) {
			status = MTSHelper.getString(R.string.DealStatus_Canceled);
		} else if (status.equals("XB")) {
			status = MTSHelper.getString(R.string.DealStatus_Canceled);
		} else {

			status = getDealStatus(status);
		}

		return status;
	}

	/**
	 * Case-sensitive: lower-case "x" and "m" have their own cancel-deal and semi-matched texts. A
	 * code with no match is returned unchanged as the raw code, and null throws.
	 */
	public static String getDealStatus(String status) {

		if (status.equals("A")) {
			status = MTSHelper.getString(R.string.DealStatus_Approved);
		} else if (status.equals("C")) {
			status = MTSHelper.getString(R.string.DealStatus_Canceled);
		} else if (status.equals("D")) {
			status = MTSHelper.getString(R.string.DealStatus_Rejected);
		} else if (status.equals("M")) {
			status = MTSHelper.getString(R.string.DealStatus_Matched);
		} else if (status.equals("MA")) {
			status = MTSHelper.getString(R.string.DealStatus_Matched);
		} else if (status.equals("MC")) {
			status = MTSHelper.getString(R.string.DealStatus_Change);
		} else if (status.equals("MAC")) {
			status = MTSHelper.getString(R.string.DealStatus_Approved);
		} else if (status.equals("O")) {
			status = MTSHelper.getString(R.string.DealStatus_Pending);
		} else if (status.equals("OA")) {
			status = MTSHelper.getString(R.string.DealStatus_Approved);
		} else if (status.equals("OAC")) {
			status = MTSHelper.getString(R.string.DealStatus_Change);
		} else if (status.equals("OC")) {
			status = MTSHelper.getString(R.string.DealStatus_Change);
		} else if (status.equals("PO")) {
			status = MTSHelper.getString(R.string.DealStatus_Pending);
		} else if (status.equals("POA")) {
			status = MTSHelper.getString(R.string.DealStatus_Pending);
		} else if (status.equals("PX")) {
			status = MTSHelper.getString(R.string.DealStatus_Pending);
		} else if (status.equals("PXC")) {
			status = MTSHelper.getString(R.string.DealStatus_Pending);
		} else if (status.equals("R")) {
			status = MTSHelper.getString(R.string.DealStatus_Rejected);
		} else if (status.equals("RC")) {
			status = MTSHelper.getString(R.string.DealStatus_Rejected);
		} else if (status.equals("X")) {
			status = MTSHelper.getString(R.string.DealStatus_Canceled);
		} else if (status.equals("XA")) {
			status = MTSHelper.getString(R.string.DealStatus_Canceled);
		} else if (status.equals("XC")) {
			status = MTSHelper.getString(R.string.DealStatus_Canceled);
		} else if (status.equals("XAC")) {
			status = MTSHelper.getString(R.string.DealStatus_Canceled);
		} else if (status.equals("UO")) {
			status = MTSHelper.getString(R.string.DealStatus_Other);
		} else if (status.equals("UX")) {
			status = MTSHelper.getString(R.string.DealStatus_Other);
		} else if (status.equals("DS")) {
			status = MTSHelper.getString(R.string.DealStatus_Pending);
		} else if (status.equals("DC")) {
			status = MTSHelper.getString(R.string.DealStatus_Pending);
		} else if (status.equals("SD")) {
			status = MTSHelper.getString(R.string.DealStatus_Rejected);
		} else if (status.equals("CD")) {
			status = MTSHelper.getString(R.string.DealStatus_Rejected);
		} else if (status.equals("MD")) {
			status = MTSHelper.getString(R.string.DealStatus_Matched);
		} else if (status.equals("XS")) {
			status = MTSHelper.getString(R.string.DealStatus_Pending);
		} else if (status.equals("XB")) {
			status = MTSHelper.getString(R.string.DealStatus_Pending);
		} else if (status.equals("U")) {
			status = MTSHelper.getString(R.string.DealStatus_Other);
		} else if (status.equals("x")) {
			status = MTSHelper.getString(R.string.DealStatus_CancelDeal);
		} else if (status.equals("m")) {
			status = MTSHelper.getString(R.string.DealStatus_SemiMatched);
		}

		return status;
	}

	// -- Convert Unit

	/**
	 * Convert pixel to sp
	 * 
	 * @param px
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static float pixelsToSp(Float px) {
		float scaledDensity = MTSHelper.getDisplayMetrics().scaledDensity;
		return px / scaledDensity;
	}

	/**
	 * Convert sp to pixel
	 * 
	 * @param sp
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static float spToPixels(Float sp) {
		float scaledDensity = MTSHelper.getDisplayMetrics().scaledDensity;
		return sp * scaledDensity;
	}

	/**
	 * Convert dp to pixel
	 * 
	 * @param dp
	 * @return
	 */
	public static float dpToPixels(Float dp) {
		// COMPLEX_UNIT_DIP multiplies by the display density, so 10 dp is 20 px at density 2.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				MTSHelper.getDisplayMetrics());
	}

	public static String decodeHTML(String source) {
		return decodeHTML(source, false);
	}

	/**
	 * Each Jsoup.parse(...).text() pass decodes entities and strips tags, and the loop repeats
	 * while &amp;, &lt; or &quot; remain, which undoes multiple levels of escaping:
	 * "&amp;lt;b&amp;gt;" becomes "&lt;b&gt;" and then "<b>". With covertToText, Html.fromHtml
	 * removes the tags that decoding revealed, and the result is trimmed.
	 */
	public static String decodeHTML(String source, boolean covertToText) {

		if (TextUtils.isEmpty(source)) {
			return "";
		}

		String value = source;
		// decode repeatedly until no escaped entities remain
		while (value.contains("&amp;") || value.contains("&lt;")
				|| value.contains("&quot;")) {
			value = Jsoup.parse(value).text();
		}

		return covertToText ? Html.fromHtml(value).toString().trim() : value;
	}

	/**
	 * Always day-first (dd/MM/yyyy), whatever the app language; any input whose trimmed length is
	 * not 8 gives "".
	 */
	public static String formatDate(String sdate) {

		if (sdate.trim().length() == 8) {
			String date;
			String year = sdate.substring(0, 4);
			String month = sdate.substring(4, 6);
			String day = sdate.substring(6, 8);
			date = day + "/" + month + "/" + year;
			return date;
		}
		return "";
	}

	/**
	 * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException,
	 * which is caught and turned into "".
	 */
	public static String formatDate(Date date, String pattern) {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
			return dateFormat.format(date);
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * For strings longer than 17 characters, the ten characters after the six-character "/Date("
	 * prefix are read as whole seconds, dropping the millisecond digits, then multiplied by 1000
	 * and formatted by language in the device time zone; shorter input gives "".
	 */
	public static String formatDateUnix(String sdate) {

		if (sdate.length() > 17) {
			String subS = sdate.substring(6, 16);
			Long longtime = Long.parseLong(subS);
			String date = "";

			if (AppConfig.getInstance().resolveLangId() == Enums.kLang_VN) {
				date = String.valueOf(DateFormat.format("dd/MM/yyyy",
						longtime * 1000));
			} else {
				date = String.valueOf(DateFormat.format("MM/dd/yyyy",
						longtime * 1000));
			}

			return date;
		}
		return "";
	}

	/**
	 * Six characters after trimming become HH:mm:ss; anything else gives "-".
	 */
	public static String formatTime(String stime) {
		if (stime.trim().length() == 6)
			return stime.substring(0, 2) + ":" + stime.substring(2, 4) + ":"
					+ stime.substring(4, 6);
		return "-";
	}

	/**
	 * Removes both separators, so "1,234" becomes "1234" but "12.5" also becomes "125".
	 */
	public static String formatPriceCashAdvance(String price) {
		if (price.contains(",")) {

			price = price.replace(",", "");
		}
		if (price.contains(".")) {
			price = price.replace(".", "");

		}
		return price;
	}

	/**
	 * Log information for API
	 *
	 */
	public static void logI(String message) {
		// Everything is logged at INFO under the tag MTS_API with a "---" prefix.
		Log.i("MTS_API", "---" + message);
	}

	/**
	 * Both separators are removed before parsing, so decimals are lost: "1,234" gives 1234 and
	 * "12.5" gives 125.
	 */
	public static double convertFromString(String doubleData) {

		if (doubleData.contains(",")) {
			doubleData = doubleData.replace(",", "");
		}
		if (doubleData.contains(".")) {
			doubleData = doubleData.replace(".", "");
		}

		return parseDouble(doubleData);
	}

	/**
	 * Commas become dots and the result is parsed with the app-language locale, so in English
	 * "12,5" is read as 12.5.
	 */
	public static double convertToDoubleFromString(String doubleData) {

		if (doubleData.contains(",")) {
			doubleData = doubleData.replace(",", ".");
		}

		return parseDouble(doubleData);
	}

	/**
	 * Separators are stripped by removeDecimal, so "1.000" gives 1000 and "-" gives 0; null or
	 * empty input and unparseable text give 0.
	 */
	public static long parseLong(String str) {

		str = removeDecimal(str);
		try {
			return Long.parseLong(str);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Only the first matching separator kind is handled: commas are removed, else dots, else "-"
	 * becomes "0", so a lone "-" parses as 0. Unparseable text gives 0.
	 */
	public static long parseLongVolumeCanBuy(String str) {

		if (str.contains(",")) {
			str = str.replace(",", "");
		} else if (str.contains(".")) {
			str = str.replace(".", "");
		} else if (str.contains("-")) {
			str = str.replace("-", "0");
		}
		try {
			return Long.parseLong(str);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * The pattern follows the language and gains " hh:mm:ss a" when the input has a space.
	 * setLenient(false) makes out-of-range fields such as month 13 fail instead of rolling over,
	 * and a failed parse returns null.
	 */
	public static Date convertStr2Date(String date) {
		String DATE_FORMAT = "dd/MM/yyyy";
		if (AppConfig.getInstance().resolveLangId() != Enums.kLang_VN) {
			DATE_FORMAT = "MM/dd/yyyy";
		}

		DATE_FORMAT += (date.contains(" ")? " hh:mm:ss a" : "");
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		sdf.setLenient(false);
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	// check from date > to date
	public static boolean validateFrom_ToDateRange(String fDate, String tDate) {

		Date fromDate = Utils.convertStr2Date(fDate);
		Date toDate = Utils.convertStr2Date(tDate);

		if (fromDate == null) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI249));
			return false;
		}
		
		if (toDate == null) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI253));
			return false;
		}
		if (fromDate.after(toDate)) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI251));
			return false;
		}
		return true;

	}

	// validate date
	public static boolean isValidSearchDateRange(String from, String to) {
		// Parses day, month and year in the language's order before checking the part counts, so
		// input with fewer than three parts throws. Within one year it returns true while the end
		// month is less than three months past the start month, or exactly three with the end day
		// not past the start day: month 1 day 15 to month 4 day 10 passes, to month 4 day 20
		// fails. Across one year boundary the start month must be at least nine higher than the
		// end month, so month 11 to month 1 of the next year passes.
		int langID = AppConfig.getInstance().resolveLangId();
        String[] fromArr = from.split("/");
        String[] toArr = to.split("/");

        int f_year = Integer.parseInt(fromArr[2]);
        int t_year = Integer.parseInt(toArr[2]);

        int f_day;
        int f_month;
        int t_day;
        int t_month;

        if (langID == Enums.kLang_VN) {
            f_day = Integer.parseInt(fromArr[0]);
            f_month = Integer.parseInt(fromArr[1]);
            t_day = Integer.parseInt(toArr[0]);
            t_month = Integer.parseInt(toArr[1]);
        } else {
            f_day = Integer.parseInt(fromArr[1]);
            f_month = Integer.parseInt(fromArr[0]);
            t_day = Integer.parseInt(toArr[1]);
            t_month = Integer.parseInt(toArr[0]);
        }


        if (fromArr.length == 3 && toArr.length == 3) {
            if (f_year < t_year) {
                if ((t_year - f_year) > 1) {
                    return false;
                }
                if (f_month <= t_month) {
                    return false;
                }

                int difMonth = (f_month - t_month);
                if (difMonth > 9) {
                    return true;
                } else if (difMonth == 9) { 
                    if (t_day <= f_day) {
                        return true;
                    }
                }
            } else if (f_year == t_year) {
                if ((f_month + 3) > t_month) {
                    return true;
                } else if ((t_month == (f_month + 3)) && (f_day >= t_day)) {
                    return true;
                }
            }
        }

        return false;
    }

	/**
	 * Uses the default Calendar, so the day of week is computed in the device time zone.
	 */
	public static boolean isWeekend(Date dateIn) {
		Calendar c = Calendar.getInstance();
		c.setTime(dateIn);
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY)
			return true;
		else
			return false;
	}

	/**
	 * Runs the checks in order: both dates parse, both are working days, from is not after to, and
	 * neither is a holiday. It then checks the configured COOMaxDuration in days from now to
	 * toDate; if that config value is missing or not a number, the exception skips the duration
	 * check and the range passes.
	 */
	public static boolean validateFrom_ToDate(String fDate, String tDate) {

		Date fromDate = Utils.convertStr2Date(fDate);
		Date toDate = Utils.convertStr2Date(tDate);

		if (fromDate == null) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI249));
			return false;
		}
		
		if (toDate == null) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI253));
			return false;
		}
		//ECI382: Only allow search order in working day
		if (!AccountManager.getInstance().checkIsWorksingDay(fromDate))	{
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI382));
            return false;
        }
		
		if (!AccountManager.getInstance().checkIsWorksingDay(toDate))	{
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI382));
            return false;
        }
		//ECI251: select from date lower than or equal to date
		if (fromDate.after(toDate)) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI251));
			return false;
		}
				 
		//ECI382: Only allow search order in working day
		if (AccountManager.getInstance().checkIsHoliday(fromDate)
				|| AccountManager.getInstance().checkIsHoliday(toDate)){
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI382));
            return false;
		}	
		
		try {
            //ECI374	Search only within {0} days allowed
            String limitDate = AccountManager.getInstance().loadValueConfigWithKey("COOMaxDuration");
            int maxduration = Integer.parseInt(limitDate); 
            
            int indate = Utils.daysBetweenDates(new Date(), toDate);            
            if (indate >= maxduration){
                Utils.showErrorMessage(MTSHelper.getString(R.string.ECI374).replace("{0}", maxduration + ""));
                return false;
            }
        }
        catch (Exception e){}
   
		return true;
	}

	/**
	 * Calculates the number of days between two dates
	 *
	 * @param d1
	 *            first date
	 * @param d2
	 *            second date
	 * @return the number of days between the two dates (can be a negative
	 *         number depending on the sequence of d1 and d2
	 */
	private static int daysBetweenDates(Date d1, Date d2) {
		if (d1 == null || d2 == null) {
			return 0;
		}
		if (d1.before(d2))
		{
			return Days
					.daysBetween(new DateTime(d1.getTime()),
							new DateTime(d2.getTime() + 2000)).getDays();
		} else
		{
			return Days
					.daysBetween(new DateTime(d1.getTime() + 2000),
							new DateTime(d2.getTime())).getDays();
		}
	}

	/**
	 * Returns null when the volume passes and otherwise a message: zero and negative volumes are
	 * refused first, then the volume must be a multiple of the lot size for the symbol's market
	 * ("O", "N" or "U"). Symbols of any other market skip the lot check.
	 */
	public static String checkValidationTotalVolumn(long totalVolumn,
			String message, String symbol) {
		MarketDataManager.getInstance().getIndexData("O");
		MarketDataManager.getInstance().getIndexData("N");
		MarketDataManager.getInstance().getIndexData("U");

		if (totalVolumn == 0) {
			return MTSHelper.getString(R.string.ECI003);
		}

		if (totalVolumn < 0) {
			return MTSHelper.getString(R.string.ECI020);
		}

		if (getMarket(symbol).equals("O")) {
			if (totalVolumn % Enums.HOSEVolumeSub != 0) {
				return MTSHelper.getString(R.string.ECI014).replace("{0}",
						Enums.HOSEVolumeSub + "");
			}

		} else if (getMarket(symbol).equals("N")) {
			if (totalVolumn % Enums.HNXVolumeSub != 0) {
				return MTSHelper.getString(R.string.ECI013).replace("{0}",
						Enums.HNXVolumeSub + "");
			}

		} else if (getMarket(symbol).equals("U")) {
			if (totalVolumn % Enums.UPCOMVolumeSub != 0) {
				return MTSHelper.getString(R.string.ECI013).replace("{0}",
						Enums.UPCOMVolumeSub + "");
			}
		}

		return null;
	}

	/**
	 * cashAvailable is parsed as the maximum buy volume, and only buy orders ("B") are held to it.
	 * The per-market limit follows, where the HNX and UPCOM messages show the maximum plus one
	 * lot. The first failure shows a dialog and returns false.
	 */
	public static boolean validateVolumeCOO(long totalVolumn,
			String cashAvailable, String price, String orderSide, String symbol) {
		if (totalVolumn > parseLongVolumeCanBuy(cashAvailable)
				&& orderSide.equals("B")) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI345));
			return false;
		}

		if (getMarket(symbol).equals("O")
				&& totalVolumn > Enums.HOSEMaxVolume) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI015)
					.replace("{0}",
							Utils.formatAsStockVolume(Enums.HOSEMaxVolume)));
			return false;
		} else if (getMarket(symbol).equals("N")
				&& totalVolumn > Enums.HNXMaxVolume) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI016)
					.replace("{0}",
							Utils.formatAsStockVolume(Enums.HNXMaxVolume
									+ Enums.HNXVolumeSub)));
			return false;
		} else if (getMarket(symbol).equals("U")
				&& totalVolumn > Enums.UPCOMMaxVolume) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI227).replace(
					"{0}",
					Utils.formatAsStockVolume(Enums.UPCOMMaxVolume
							+ Enums.UPCOMVolumeSub)));
			return false;
		}
		return true;
	}

	/**
	 * Returns "" for a listed symbol and a message otherwise. The match is an exact,
	 * case-sensitive scan over every symbol from StockDataManager, and the not-found message has
	 * its two placeholders filled with the fixed texts "08" and "30".
	 */
	public static String validateSymbol(String symbol) {
		if (symbol.length() == 0) {
			return MTSHelper.getString(R.string.ECI002);
		}
		ArrayList<String> arrSearch = StockDataManager.getInstance().getSymbols(
				"ALL");
		int flag = 0;
		for (int i = 0; i < arrSearch.size(); i++) {
			if (arrSearch.get(i).equals(symbol)) {
				flag = 1;
			}
		}
		if (flag == 0) {
			return MTSHelper.getString(R.string.ECI010).replace("{0}", "08")
					.replace("{1}", "30");
		}
		return "";
	}

	/**
	 * Same symbol checks as the one-argument form, shown as dialogs. Sell orders with a balance
	 * entity also need a sub-account and enough sellable volume (volCanSell).
	 */
	public static boolean validateSymbol(String symbol, String orderSide,
			long totalVolumn, TF_OE_StockBalance entity) {
		if (symbol.length() == 0) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI002));
			return false;
		}

		ArrayList<String> arrSearch = StockDataManager.getInstance().getSymbols(
				"ALL");
		int flag = 0;
		for (int i = 0; i < arrSearch.size(); i++) {
			if (arrSearch.get(i).equals(symbol)) {
				flag = 1;
			}
		}

		if (flag == 0) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI010).replace("{0}", "08")
					.replace("{1}", "30"));
			return false;
		}

		if (orderSide.equals("S") && entity != null) {
			if (entity.subAccount == null) {
				Utils.showErrorMessage(MTSHelper.getString(R.string.ECI166));
				return false;
			} else if (entity.volCanSell < totalVolumn) {
				Utils.showErrorMessage(MTSHelper.getString(R.string.ECI017));
				return false;
			}
		}

		return true;
	}

	/**
	 * Only the empty string is refused; a null pin throws NullPointerException.
	 */
	public static boolean validatePin(String pin) {
		if (pin.equals("")) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI005));
			return false;
		}
		return true;
	}

	/**
	 * Conditional order types 2 to 5 have labels; any other value gives "".
	 */
	public static String getOrderType(int orderType) {
		switch (orderType){
			case 2:
				return MTSHelper.getString(R.string.COO_OderInfo_CooType_TCO);
			case 3:
				return MTSHelper.getString(R.string.COO_OderInfo_CooType_PRO);
			case 4:
				return MTSHelper.getString(R.string.COO_OderInfo_CooType_ST);
			case 5:
				return MTSHelper.getString(R.string.COO_OderInfo_CooType_TS);
		}
		return "";
	}

	/**
	 * Converts a REST date such as "/Date(1458720157403+0700)/" to the
	 * display date format.
	 */
	public static String convertRestDateTime(String doubleDate) {
		if (doubleDate == null) {
			return "";
		}

		Date date = null;
		String orderDateTime = "";
		String DATE_FORMAT = "dd/MM/yyyy";
		if (AppConfig.getInstance().resolveLangId() != Enums.kLang_VN) {
			DATE_FORMAT = "MM/dd/yyyy";
		}

		doubleDate = doubleDate.replace("/Date(", "");
		doubleDate = doubleDate.replace("+0700)/", "");
		doubleDate = doubleDate.replace("-0700", "");
		doubleDate = doubleDate.replaceAll("-", "");

		long d = 0;
		try {
			d = Long.parseLong(doubleDate);
		} catch (Exception e) {
			Log.e("convertRestDateTime", e.toString());
		}
		date = new Date(d);
		SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
		orderDateTime = df.format(date);
		return orderDateTime;
	}

	/**
	 * Converts a yyyyMMdd string to the display date format.
	 */
	public static String convertToDateTime(String datetime) {
		if (datetime == null) {
			return "";
		}

		String orderDateTime = "";
		String strDate = "";
		String strMonth = "";
		String strYear = "";

		strYear = datetime.substring(0, 4);
		strMonth = datetime.substring(4, 6);
		strDate = datetime.substring(6);

		if (AppConfig.getInstance().resolveLangId() == Enums.kLang_VN) {
			orderDateTime = strDate + "/" + strMonth + "/" + strYear;
		} else {
			orderDateTime = strMonth + "/" + strDate + "/" + strYear;
		}
		return orderDateTime;
	}

	public static void calcTotalValWithStockInfo(String mtsDataType,
			double priceInSet, String price, int priceSource,
																 String symbol, String accountNo, TF_OE_StockInfo entity,
																 TF_OE_CashBalance_V2 cashBalance, TextView txvCanBuyConfirm,
																 TextView txtContractVal) {

		// A zero price is replaced by the ceiling for buys (priceSource 0) or the floor for sells
		// (1); any other source leaves it at zero.
		if (priceInSet == 0) {
			if (priceSource == 0)// priceSource: 0-Buy, 1-Sale
				priceInSet = entity.ceilingPrice;
			else if (priceSource == 1)
				priceInSet = entity.floorPrice;
		}

		price = price.contains(",") ? price.replace(",", "") : price;
	
		// The numeric value of the price argument, with commas stripped, is multiplied by the unit
		// price and by 1000: "1,000" at 25.5 gives 25,500,000. Text that is not a number throws
		// NumberFormatException.
		double totalVal = Double.parseDouble(price) * priceInSet * 1000;

		// Limit ("LO") orders show "-" while the unit price is still zero; other order types
		// always show the formatted total.
		if (txtContractVal != null) {
			if (!mtsDataType.equals("LO")) {
				txtContractVal.setText(Utils.formatAsStockVolume(totalVal));
			} else {
				if (priceInSet == 0) {
					txtContractVal.setText("-");
				} else {
					txtContractVal.setText(Utils.formatAsStockVolume(totalVal));
				}
			}
		}

		if (priceInSet != 0 && cashBalance != null){
			TF_AM_AI_AccountListResult2 entityAcc = AccountManager.getInstance().getAccount(accountNo);
			double feeRatio = AppConfig.getInstance().FeeRatioConfiguration / 100.0f;
			// Each share costs the price times 1000 plus the configured fee percentage, which is
			// divided by 100. At 25.5 with a 0.15% fee the cost is 25,538.25, so a buyCredit of
			// 10,000,000 buys about 391.57 shares before rounding.
			double costPerShare = priceInSet * 1000 * (feeRatio + 1);
			double result;

			// Cash accounts use buyCredit alone and margin accounts the smaller of eER and
			// buyCredit; any other account type can buy nothing, and negative results are clamped
			// to 0.
			if (entityAcc.accountType == MTSConstant.ACCOUNT_TYPE_NORMAL){ // CASH
				result = cashBalance.buyCredit / costPerShare;
			} else if (entityAcc.accountType == MTSConstant.ACCOUNT_TYPE_MARGIN) { // MARGIN
				result = Math.min(cashBalance.eER, cashBalance.buyCredit) / costPerShare;
			} else {
				result = 0;
			}
			result = (result < 0) ? 0 : result;

			txvCanBuyConfirm.setText(Utils.formatAsStockVolume(roundVolumeCanBuy(result, symbol)));
		}else {					
			txvCanBuyConfirm.setText(MTSHelper.getString(R.string.mts_empty_string));				
        }

	}

	/**
	 * Market codes "O"/"V" round down to lots of 10 and "N"/"H" to lots of 100, so 391.57 on "O"
	 * becomes 390. An amount below one lot is kept only when the matching SOR flag in BuildConfig
	 * is on, else it becomes 0. Other markets are returned unrounded.
	 */
	private static double roundVolumeCanBuy(double volumeCanBuy, String symbol){
		double lot_vol;
		if ( symbol.equals("O") || symbol.equals("V")) {
			lot_vol = 10;

			if (volumeCanBuy >= lot_vol) {
				volumeCanBuy = volumeCanBuy - (volumeCanBuy % lot_vol);
			} else if (volumeCanBuy > 0) {
				volumeCanBuy = BuildConfig.getInstance().enableHSX_SOR_InCore ? volumeCanBuy : 0;
			} else if (volumeCanBuy <= 0){
				volumeCanBuy = 0;
			}
		}else if (symbol.equals("N") || symbol.equals("H")) {
			lot_vol = 100;

			if (volumeCanBuy >= lot_vol) {
				volumeCanBuy = volumeCanBuy - (volumeCanBuy % lot_vol);
			} else if (volumeCanBuy > 0) {
				volumeCanBuy = BuildConfig.getInstance().enableHNX_SOR_InCore ? volumeCanBuy : 0;
			} else if (volumeCanBuy <= 0){
				volumeCanBuy = 0;
			}
		}

		return volumeCanBuy;
	}	

	/**
	 * NumberFormat.parse reads the longest valid prefix, so "12abc" gives 12. Vietnamese uses "."
	 * for grouping and "," for decimals ("1.234,5" gives 1234.5), and text with no number at the
	 * start gives 0.
	 */
	public static double parseDouble(String str) {
		int langID = AppConfig.getInstance().resolveLangId();
		Locale langLocale = (langID == Enums.kLang_VN) ? new Locale("vi", "VN") : new Locale(
				"en", "EN"); // number format depends on the app language
		NumberFormat nfFormatter = NumberFormat.getInstance(langLocale);
		try {
			return nfFormatter.parse(str).doubleValue();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Only commas are removed before Float.parseFloat, so "." must be the decimal mark;
	 * unparseable text gives 0.
	 */
	public static float parsePrice(String str) {
		if (str.contains(",")) {
			str = str.replace(",", "");
		}
		try {
			return Float.parseFloat(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Format number to split each part by 3 character, breaking into two
	 * lines when it does not fit the view.
	 * 
	 * @param tv
	 * @param value
	 */
	public static void formatMoneySplitLine(TextView tv, long value) {

		boolean isNegative = false;
		if (value < 0) {
			isNegative = true;
			value = Math.abs(value); // split the positive number, add the sign afterwards
		}
		String tmp = String.valueOf(value);

		StringBuilder result = new StringBuilder();

		int dividerLenght = 1;

		int rmd = tmp.length() % 3;
		int cntLine = 0;

		char digits[] = tmp.toCharArray();
		// digits.length / 3 slots can exceed the number of dots when the length is a multiple of 3
		// ("123456" has one dot but two slots); the unused slot stays 0 and the loop below skips
		// it.
		int szLineEnd = digits.length / 3;

		int aLineEnd[] = new int[szLineEnd];

		for (int i = 0; i < tmp.length(); i++) {
			if (i % 3 == rmd && i != 0) {
				result.append("." + digits[i]);
				cntLine++;
				aLineEnd[cntLine - 1] = i + cntLine * dividerLenght;
			} else {
				result.append(digits[i]);
			}
		}

		tmp = result.toString();
		tv.setText(tmp);

		// Check again, to detect text will go out of textview or not
		Paint paint = new Paint();
		paint.setColor(tv.getCurrentTextColor());
		paint.setTypeface(tv.getTypeface());
		paint.setTextSize(tv.getTextSize());
		final float viewWidth = tv.getMeasuredWidth();

		if (tv.getText().length() <= 9) {
			// there is no problem
			String strVai = "";
			if (isNegative)
				strVai = Utils.formatVolume("-" + tmp);
			else
				strVai = Utils.formatVolume(tmp);
			tv.setText(strVai);
		} else {
			for (int i = szLineEnd - 1; i >= 0; i--) {
				if (aLineEnd[i] == 0)
					continue;
				String strLine1 = tmp.substring(0, aLineEnd[i]);
				String strLine2 = tmp.substring(aLineEnd[i]);

				if (paint.measureText(strLine1) <= viewWidth
						&& paint.measureText(strLine2) <= viewWidth) {
					// both lines fit
					if (isNegative)
						tv.setText(Utils.formatVolume("-" + strLine1 + "\n"
								+ strLine2));
					else
						tv.setText(Utils.formatVolume((strLine1 + "\n" + strLine2)));

					break;
				}
			}
		}
	}

	/**
	 * Removes both separators before parsing, so "1,000" and "1.000" both give 1000; anything
	 * unparseable gives 0.
	 */
	public static long volumeFromString(String str) {
		str = str.replace(",", "");
		str = str.replace(".", "");
		try {
			return Long.parseLong(str);
		} catch (Exception e) {
			return 0;
		}
	}

	public static String formatStockVolumeFromLong(long value) {
		return formatStockVolume(value);
	}

	/**
	 * Same as parseDouble, so it follows the app language's separators.
	 */
	public static double priceFromString(String price) {
		return parseDouble(price);

	}

	/**
	 * Same code table as formatStockConPrice, except that the market is found by asking
	 * StockDataManager whether the symbol is listed on HNX or UPCOM. For those symbols with
	 * HNXChangeEnable off, the raw code is returned unchanged, and a null conPrice throws.
	 */
	public static String formatStockConPriceWithStockSymbol(String conPrice,
			String Symbol) {

		if (conPrice.equals(" ") || conPrice.equals("LO")) {
			return "LO";
		} else if (conPrice.equals("A") || conPrice.equals("ATO")) {
			return "ATO";
		} else if (conPrice.equals("C") || conPrice.equals("ATC")) {
			return "ATC";
		} else if (StockDataManager.getInstance().isHNXContainSymbol(Symbol)
                || StockDataManager.getInstance().isUPCOMContainSymbol(Symbol))
		{
			if (BuildConfig.getInstance().HNXChangeEnable) {
				if (conPrice.equals("LO") || conPrice.equals(" ")) {
					return "LO";
				} else if (conPrice.equals("A")
						|| conPrice.equals("ATO")) {
					return "ATO";
				} else if (conPrice.equals("C")
						|| conPrice.equals("ATC")) {
					return "ATC";
				} else if (conPrice.equals("O") || conPrice.equals("MOK")) {
					return "MOK";
				} else if (conPrice.equals("K") || conPrice.equals("MAK")) {
					return "MAK";
				} else if (conPrice.equals("M") || conPrice.equals("MTL")) {
					return "MTL";
				} else if (conPrice.equals("S") || conPrice.equals("SBO")) {
					return "SBO";
				} else if (conPrice.equals("B") || conPrice.equals("OBO")) {
					return "OBO";
				} else if (conPrice.equals("P") || conPrice.equals("PLO")) {
					return "PLO";
				} else if (conPrice.equals("<")) {
					return "SO>";
				} else if (conPrice.equals(">")) {
					return "SO<";
				} else if (conPrice.equals("I")) {
					return "IO";
				} else {
					return conPrice;
				}

			} else {
				return conPrice;
			}
		} else {
			if (conPrice.equals("M") || conPrice.equals("MP")) {
				return "MP";
			} else {
				return conPrice;
			}

		}

	}

	/**
	 * Any value other than "S" or the localized sell label, in any case, becomes "B".
	 */
	public static String getformatSideForOTWS(String side)
	{
		if (side.equalsIgnoreCase("S") || side.equalsIgnoreCase(MTSHelper.getString(R.string.mts_sell))) {
			return "S";
		} else {
			return "B";
		}
	}

	public static String formatPriceForOTWS(double price)	{
		// Double.toString switches to scientific notation from 10^7 upward, so 12.5 gives "12.5"
		// and 10000000 gives "1.0E7".
		return String.valueOf(price);
	}

	public static String formatVolForOTWS(long vol){
		return String.valueOf(vol);
	}

	/**
	 * Turns labels back into one-letter codes. Both MTL and MP become "M", and "LO", " " and ""
	 * become " ". The LO test uses the original text, so a lower-case "lo" falls through and comes
	 * back upper-cased as "LO".
	 */
	public static String formatConditionPriceForOTWS(String conditionPrice){
		String conPrice = conditionPrice.toUpperCase(Locale.getDefault());
		if (conPrice.equals("MOK")) {
			return "O";
		} else if (conPrice.equals("MAK")) {
			return "K";
		} else if (conPrice.equals("MTL")) {
			return "M";
		} else if (conPrice.equals("PLO")) {
			return "P";
		} else if (conPrice.equals("ATO")) {
			return "A";
		} else if (conPrice.equals("ATC")) {
			return "C";
		} else if (conPrice.equals("MP")) {
			return "M";
		} else if (conditionPrice.equals("LO") || conditionPrice.equals(" ") || conditionPrice.equals("")) {
			return " ";
		} else {
			return conPrice;
		}
	}

	/**
	 * Formats a Date with the same day-first or month-first pattern choice as getCurrentDate.
	 */
	public static String getDayMonthYear(Date date) {
		String DATE_FORMAT_NOW = "dd/MM/yyyy";
		if (AppConfig.getInstance().resolveLangId() != Enums.kLang_VN) {
			DATE_FORMAT_NOW = "MM/dd/yyyy";
		}

		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
		return sdf.format(date);
	}

	/**
	 * Parses the server time string as "MM/dd/yyyy hh:mm:ss a" with default-locale AM/PM markers;
	 * a null or mismatched string falls back to the device clock.
	 */
	public static Date getServerTime() {
		String timePath = TradingManager.getInstance().getServerTime();
		try {
			String DATE_FORMAT_NOW = "MM/dd/yyyy hh:mm:ss a";
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
			return sdf.parse(timePath);
		} catch (Exception e) {
			return Calendar.getInstance().getTime();
		}
	}

	/**
	 * The TCOTime4COO config must be "HH:mm:ss", because fixed offsets 0, 3 and 6 are read. The
	 * cutoff is today's date from Calendar.getInstance() at that time. A parsed order date is
	 * midnight, so a day count above 0 means the order date is in the past and is refused. A
	 * same-day order must come before the cutoff. Any exception, including a missing config value,
	 * is caught and the order is allowed.
	 */
	public static boolean isAllowToOrderCOO_TCO(String orderD) {

		String endTime = AccountManager.getInstance().loadValueConfigWithKey("TCOTime4COO");
		
		boolean isAllow = true;
		try {

			Date endDTime = Utils.convertStr2Date(orderD);
			if (endDTime == null) {
				Utils.showErrorMessage(MTSHelper.getString(R.string.ECI249));
				return false;
			}
			Calendar endDate = Calendar.getInstance();
			endDate.set(Calendar.HOUR_OF_DAY, (int) Utils.parseLong(endTime.substring(0, 2)));
			endDate.set(Calendar.MINUTE, (int) Utils.parseLong(endTime.substring(3, 5)));
			endDate.set(Calendar.SECOND, (int) Utils.parseLong(endTime.substring(6, 8)));
			endDate.add(Calendar.AM_PM, 0);

			int indate = Utils.daysBetweenDates(endDTime, getServerTime());

			if (indate > 0) {
				Utils.showErrorMessage(MTSHelper.getString(R.string.ECI373));
				return false;
			} else if (indate == 0) {
				if (!((Utils.getServerTime()).before(endDate.getTime()))) {
					Utils.showErrorMessage(MTSHelper.getString(R.string.ECI409));
					return false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return isAllow;

	}

	/**
	 * Checks in order that the order date parses, is a working day, lies fewer than COOMaxDuration
	 * days ahead of the server time, and is not in the past. A same-day order must also come
	 * before the session-3 time configured for market "O" or for the other markets. A bad
	 * COOMaxDuration value only skips the duration check.
	 */
	public static boolean isAllowToOrderCOO_PRO(String orderDate, String market) {
		String endTime = "";
		int indate = 0;

		Date serverDate = Utils.getServerTime();
		Date orderD = Utils.convertStr2Date(orderDate);
		if (orderD == null) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI_UNKNOWN8));
			return false;
		}
		
		// ECI382: Only allow search order in working day
		if (!AccountManager.getInstance().checkIsWorksingDay(orderD)) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI382));
			return false;
		}
		try {
            // Search only within {0} days allowed
            String limitDate = AccountManager.getInstance().loadValueConfigWithKey("COOMaxDuration");
            int maxduration = Integer.parseInt(limitDate); //will return in days                    
            int indateS = Utils.daysBetweenDates(serverDate, orderD);
            
            if (indateS >= maxduration){
                Utils.showErrorMessage(MTSHelper.getString(R.string.ECI374).replace("{0}", maxduration + ""));
                return false;
            }
        }	
        catch (Exception e){}

		indate = Utils.daysBetweenDates(orderD, serverDate);

		if (indate > 0) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI373));
			return false;
		} else if (indate == 0) {
			// same-day orders must be placed before the configured session time
			if (market.equals("O")) {
				endTime = AccountManager.getInstance().loadValueConfigWithKey("PRO_Session3Time");
			} else {
				endTime = AccountManager.getInstance().loadValueConfigWithKey("PRO_HNX_Session3Time");
			}

			Calendar endDate = Calendar.getInstance();
			endDate.setTime(serverDate);
			endDate.set(Calendar.HOUR_OF_DAY, (int) Utils.parseLong(endTime.substring(0, 2)));
			endDate.set(Calendar.MINUTE, (int) Utils.parseLong(endTime.substring(3, 5)));
			endDate.set(Calendar.SECOND, (int) Utils.parseLong(endTime.substring(6, 8)));

			if (!(serverDate.before(endDate.getTime()))) {
				Utils.showErrorMessage(MTSHelper.getString(R.string.ECI409));
				return false;
			}
		}

		return true;

	}

	/**
	 * A past order date is refused; a same-day order must come before EndTime4COO, which defaults
	 * to "15:30:00" when missing or empty. The cutoff is built on the server date, unlike
	 * isAllowToOrderCOO_TCO.
	 */
	public static boolean isAllowToOrderCOO_ST_TS(String orderD) {

		String endTime = "";
		Date serverDate = Utils.getServerTime();
		Date orderDate = Utils.convertStr2Date(orderD);
		if (orderDate == null) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI249));
			return false;
		}
		
		int indate = daysBetweenDates(orderDate, serverDate);
		if (indate > 0) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI373));
			return false;
		} else if (indate == 0) {
			endTime = AccountManager.getInstance().loadValueConfigWithKey("EndTime4COO");
			if (endTime == null || endTime.equals("")) {
				endTime = "15:30:00";
			}
			Calendar endDate = Calendar.getInstance();
			endDate.setTime(serverDate);
			endDate.set(Calendar.HOUR_OF_DAY, (int) Utils.parseLong(endTime.substring(0, 2)));
			endDate.set(Calendar.MINUTE, (int) Utils.parseLong(endTime.substring(3, 5)));
			endDate.set(Calendar.SECOND, (int) Utils.parseLong(endTime.substring(6, 8)));

			if (!(serverDate.before(endDate.getTime()))) {
				Utils.showErrorMessage(MTSHelper.getString(R.string.ECI409));
				return false;
			}
		}

		return true;
	}

	/**
	 * Removes only dots, so "1.000" becomes "1000" while "12,5" stays.
	 */
	public static String removeOriginalDecimal(String val) {
		if (val.contains(".")) {
			val = val.replace(".", "");
		}

		return val;
	}

	/**
	 * Show last price of stock when Numpad appears
	 */
	public static void setNumpadPriceAndColor(Context context, TextView tvTitle, String symbol) {
		if (symbol != null) {
			symbol = symbol.toUpperCase(Locale.getDefault());
			try {
				TF_MI_DynamicStockDataDto entity = StockDataManager.getInstance().getDynamicStockData(symbol);
				if (entity != null) {
					String val = Utils.formatAsStockVolume(entity.lastSalePrice * 1000);

					// add underline text if "-"
					if (val.equals("-")) {
						val = "<u>" + Utils.formatAsStockVolume(entity.priorClose * 1000) + "</u>";
					}

					tvTitle.setText(Html.fromHtml(val));
					int priceTrend = getPriceTrend(entity.lastSalePrice, entity.priorClose, entity.ceilingPrice, entity.floorPrice);
					int stockColor = getStockColor(priceTrend);
					tvTitle.setTextColor(context.getResources().getColor(stockColor));
				} else {
					tvTitle.setText(context.getResources().getString(R.string.mts_empty_string));
					tvTitle.setTextColor(context.getResources().getColor(R.color.kPriceUnknownColor));
				}
			} catch (Exception e) {
				tvTitle.setText(context.getResources().getString(R.string.mts_empty_string));
				tvTitle.setTextColor(context.getResources().getColor(R.color.kPriceUnknownColor));
			}

		} else {
			tvTitle.setText(context.getResources().getString(R.string.mts_empty_string));
			tvTitle.setTextColor(context.getResources().getColor(R.color.kPriceUnknownColor));
		}
	}

	/**
	 * Returns the app's private data directory from its own PackageInfo, or "" when the package
	 * lookup fails.
	 */
	public static String getInstalledDir(Context context) {
		PackageManager m = context.getPackageManager();
		String s = context.getPackageName();
		try {
			PackageInfo p = m.getPackageInfo(s, 0);
			s = p.applicationInfo.dataDir;
			return s;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}

	/**
	 * Show DateTimePicker to set text from date
	 * 
	 * @param mDateTimePicker
	 * @param edtFromDate
	 * @param edtToDate
	 * @param isFromDate
	 */
	public static void setTextDateTimePicker(MTSDateTimePicker mDateTimePicker,
											 EditText edtFromDate, EditText edtToDate, boolean isFromDate) {
		int langID = AppConfig.getInstance().resolveLangId();
		int month = 0, day = 0, year = 0;
		if (isFromDate) {
			String dateStr = edtFromDate.getText().toString();
			String ret[] = dateStr.split("/");
			if (ret.length != 3) {
				edtFromDate.setText(dateSubtractionDate(7)); // set 7 for from
																// date
				return;
			} else {
				if (langID == Enums.kLang_VN) {
					day = Integer.parseInt(ret[0]);
					month = Integer.parseInt(ret[1]) - 0;
					year = Integer.parseInt(ret[2]);
				} else {
					day = Integer.parseInt(ret[1]);
					month = Integer.parseInt(ret[0]) - 0;
					year = Integer.parseInt(ret[2]);
				}
			}
		} else {
			String dateStr = edtToDate.getText().toString();
			String ret[] = dateStr.split("/");
			if (ret.length != 3) {
				edtToDate.setText(getCurrentDate());
				return;
			} else {
				if (langID == Enums.kLang_VN) {
					day = Integer.parseInt(ret[0]);
					month = Integer.parseInt(ret[1]) - 0;
					year = Integer.parseInt(ret[2]);
				} else {
					day = Integer.parseInt(ret[1]);
					month = Integer.parseInt(ret[0]) - 0;
					year = Integer.parseInt(ret[2]);
				}
			}
		}

		mDateTimePicker.initData(day, month, year);
		mDateTimePicker.showDatePicker();
	}

	/**
	 * Picks the text for the current language only; when that language's text is null, "" is
	 * returned with no fallback to another language.
	 */
	public static String getConfirmMessage(MessageLangDto lang) {
		String msg = "";
		if (lang != null) {
			if (AppConfig.getInstance().resolveLangId() == Enums.kLang_VN && lang.vi != null) {
				msg = lang.vi;
			} else if (AppConfig.getInstance().resolveLangId() == Enums.kLang_JP
					&& lang.jp != null) {
				msg = lang.jp;
			} else if (AppConfig.getInstance().resolveLangId() == Enums.kLang_EN
					&& lang.en != null) {
				msg = lang.en;
			}
		}

		return msg;
	}

	/**
	 * Same language choice as getConfirmMessage, over the order's Vietnamese, Japanese and English
	 * reject texts.
	 */
	public static String getCoreRejectMessage(FO_TF_OS_Get_OrderInfoDTO lang) {
		String msg = "";
		if (lang != null) {
			if (AppConfig.getInstance().resolveLangId() == Enums.kLang_VN
					&& lang.vietNameseMsg != null) {
				msg = lang.vietNameseMsg;
			} else if (AppConfig.getInstance().resolveLangId() == Enums.kLang_JP
					&& lang.japaneseMsg != null) {
				msg = lang.japaneseMsg;
			} else if (AppConfig.getInstance().resolveLangId() == Enums.kLang_EN
					&& lang.englishMsg != null) {
				msg = lang.englishMsg;
			}
		}

		return msg;
	}

	/**
	 * Fee types 1 to 3 have labels; any other value gives "".
	 */
	public static String getMoneyTransferType(int feeType) {
		String str = "";
		switch (feeType) {
		case 1:
			str = MTSHelper.getString(R.string.moneyTransferNormalType1);
			break;
		case 2:
			str = MTSHelper.getString(R.string.moneyTransferNormalType2);
			break;
		case 3:
			str = MTSHelper.getString(R.string.moneyTransferNormalType3);
			break;
		}
		return str;
	}

	/**
	 * Compares case-insensitively; letter codes cover trade sides and numeric codes stock
	 * movements, and unknown codes give "".
	 */
	public static String getRGRLTradingType(String tradingType) {
		String str = "";
		if (tradingType.equalsIgnoreCase("NB")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_NormalBuy);
		} else if (tradingType.equalsIgnoreCase("NS")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_NormalSell);
		} else if (tradingType.equalsIgnoreCase("MS")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_MortgageSell);
		} else if (tradingType.equalsIgnoreCase("SS")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_ShortSell);
		} else if (tradingType.equalsIgnoreCase("BC")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_BuyCover);
		} else if (tradingType.equalsIgnoreCase("CB")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_CancelBuy);
		} else if (tradingType.equalsIgnoreCase("CS")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_CancelSell);
		} else if (tradingType.equalsIgnoreCase("AB")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_AlterBuy);
		} else if (tradingType.equalsIgnoreCase("AS")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_AlterSell);
		} else if (tradingType.equalsIgnoreCase("2201")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_WithdrawStock);
		} else if (tradingType.equalsIgnoreCase("2242")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_LocalTransfer);
		} else if (tradingType.equalsIgnoreCase("2266")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_ExternTransfer);
		} else if (tradingType.equalsIgnoreCase("2245")) {
			str = MTSHelper
					.getString(R.string.RLGL_TradingType_ReceiveTransfer);
		} else if (tradingType.equalsIgnoreCase("2246")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_RepoStock);
		} else if (tradingType.equalsIgnoreCase("3380")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_RightStock);
		} else if (tradingType.equalsIgnoreCase("8879")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_OddLot);
		} else if (tradingType.equalsIgnoreCase("8848")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_AlterTrade);
		} else if (tradingType.equalsIgnoreCase("2222")) {
			str = MTSHelper.getString(R.string.RLGL_TradingType_AdjustPrice);
		} else if (tradingType.equalsIgnoreCase("2224")) {
			str = MTSHelper
					.getString(R.string.RLGL_TradingType_AdjustPriceOnline);
		}
		return str;
	}

	/**
	 * Breaks the text after its first five characters; a non-empty string shorter than five
	 * characters makes substring throw, and "" gives "".
	 */
	public static String cutstringDate(Context c, String lstTxt) {
		String strReturn = "";
		if (lstTxt.length() > 0) {
			String left = lstTxt.substring(0, 5);
			String rigth = lstTxt.substring(5, lstTxt.length());
			strReturn = left + "\n" + rigth;
		}
		return strReturn;
	}

	/**
	 * Scans every rule in Enums.priceStepList whose market and stock type match. A rule applies
	 * when the price is at least min (truncated to int) and at most max, where a max of 0 means no
	 * upper bound. The last matching rule wins because the loop does not stop. With no match the
	 * step is 100: a rule from 10,000 to 49,950 with step 50 gives 50 for a price of 20,000.
	 */
	public static int getPriceStep(double price, String symbol, String reportType) {
		int priceStep = 100;
		ArrayList<FO_AD_SC_PriceStepDTO> lst = Enums.priceStepList;
		boolean isFound = false;
		if (lst.size() > 0) {
			for (FO_AD_SC_PriceStepDTO item : lst) {
				if (item.market.equals(symbol)
						&& item.stockType.equals(reportType)) {
					if ((price >= item.min.intValue())) {
						if ((price <= item.max) || (item.max == 0)) {
							isFound = true;
							priceStep = item.priceStep;
						}
					}
				}
			}

			if (!isFound) {
				return 100;
			}
		}

		return priceStep;
	}

	/**
	 * Returns "" when the price fits a matching rule. When it does not, the loop stops at the
	 * first rule the price breaks: 20,030 with step 50 leaves 30, giving ECI443 for open-ended
	 * rules or ECI442 with the range. With no matching rule the message is ECI441, and an empty
	 * rule list reports ECI441 only when isChangeVolume is set.
	 */
	public static String checkPriceStep(double price, double floor,
			String symbol, String reportType, boolean isChangeVolume) {
		String strMsg = "";
		boolean isFound = false;
		ArrayList<FO_AD_SC_PriceStepDTO> lst = Enums.priceStepList;
		if (lst.size() > 0) {
			for (FO_AD_SC_PriceStepDTO item : lst) {
				if (item.market.equals(symbol)
						&& item.stockType.equals(reportType)) {
					if ((price >= item.min.intValue())) {
						if ((price <= item.max) || (item.max == 0)) {
							isFound = true;

							// check price step
							if ((int) price % item.priceStep != 0) {
								if (item.max == 0) {
									strMsg = MessageFormat.format(
											MTSHelper.context
													.getString(R.string.ECI443),
											Utils.formatAsMarketValue(item.min.intValue()),
											Utils.formatAsMarketValue(item.priceStep));
								} else {
									strMsg = MessageFormat.format(
											MTSHelper.context
													.getString(R.string.ECI442),
											Utils.formatAsMarketValue(item.min.intValue()),
											Utils.formatAsMarketValue(item.max),
											Utils.formatAsMarketValue(item.priceStep));
								}

								break;
							}
						}

					}
				}
			}

			if (!isFound) {
				strMsg = MTSHelper.context.getString(R.string.ECI441);
			}
		} else {
			if (isChangeVolume) {
				strMsg = MTSHelper.context.getString(R.string.ECI441);
			}

		}
		return strMsg;
	}

	/**
	 * vol is the price being checked. A known stock without a floor or ceiling gives ECI006. A
	 * null entity, or a price above a non-zero ceiling, gives ECI008. A price below a non-zero
	 * floor gives ECI009. Otherwise the result is "": with ceiling 27.0 and floor 23.0, 28 gives
	 * ECI008 and 25 gives "".
	 */
	public static String checkCellAndFloorPrice(TF_OE_StockInfo entity,
			double vol, String symbol) {
		if ((entity != null) && ((entity.floorPrice == 0)
				|| (entity.ceilingPrice == 0))) {
			return MTSHelper.getString(R.string.ECI006);
		} else if ((entity == null)
				|| !((entity.ceilingPrice == 0) || !(vol > entity.ceilingPrice))) {
			return MTSHelper.getString(R.string.ECI008);
		} else if ((entity.floorPrice != 0) && (vol < entity.floorPrice)) {
			return MTSHelper.getString(R.string.ECI009);
		}
		else if (getMarket(symbol) != null
				&& getMarket(symbol).equals("N")
				&& entity.floorPrice == 0 && entity.ceilingPrice == 0) {
			if (vol > 1000.0) {
				return MTSHelper.getString(R.string.ECI008);
			} else if (vol < 1.0) {
				return MTSHelper.getString(R.string.ECI009);
			}
		} else if (getMarket(symbol) != null
				&& getMarket(symbol).equals("U")
				&& entity.floorPrice == 0 && entity.ceilingPrice == 0) {
			if (vol > 1000.0) {
				return MTSHelper.getString(R.string.ECI008);
			} else if (vol < 1.0) {
				return MTSHelper.getString(R.string.ECI009);
			}
		}
		return "";

	}

	/**
	 * Market "O" refuses volumes strictly above its maximum, while "N" and "U" refuse volumes
	 * equal to the maximum as well. The message goes through MTSHelper.showMessage rather than a
	 * dialog from this class.
	 */
	public static boolean checkMaxVol(long totalVolumn, String symbol) {
		if ((symbol.equals("O") && totalVolumn > Enums.HOSEMaxVolume)
				|| (symbol.equals("N") && totalVolumn >= Enums.HNXMaxVolume)
				|| (symbol.equals("U") && totalVolumn >= Enums.UPCOMMaxVolume)) {
			if (symbol.equals("O")) {
				MTSHelper.showMessage(MTSHelper.getString(R.string.ECI015)
						.replace("{0}",
								Utils.formatAsStockVolume(Enums.HOSEMaxVolume)));
				return false;
			} else if (symbol.equals("N")) {
				MTSHelper.showMessage(MTSHelper.getString(R.string.ECI016)
						.replace("{0}",
								Utils.formatAsStockVolume(Enums.HNXMaxVolume)));
				return false;
			} else if (symbol.equals("U")) {
				MTSHelper.showMessage(MTSHelper.getString(R.string.ECI227)
						.replace("{0}",
								Utils.formatAsStockVolume(Enums.UPCOMMaxVolume)));
				return false;
			}
		}
		return true;
	}

	/**
	 * Only buy orders above the parsed buy volume are checked, and only status 6 (ECI345) or 1
	 * (ECI018) refuses them; every other status passes.
	 */
	public static boolean validateVolumeTCO(long totalVolumn,
			String cashAvailable, String price, String orderSide, String symbol, int status) {
		if (totalVolumn > parseLongVolumeCanBuy(cashAvailable) && orderSide.equals("B")) {
			if (status == 6){//In TCO
				Utils.showErrorMessage(MTSHelper.getString(R.string.ECI345));
				return false;
			}else if (status == 1){
				Utils.showErrorMessage(MTSHelper.getString(R.string.ECI018));
				return false;
			}
		}
		return true;
	}

	/**
	 * Recurses through nested ViewGroups, enabling or disabling every descendant; vg itself is
	 * left as it is.
	 */
	public static void controlViews(boolean isEnable, ViewGroup vg) {
		for (int i = 0; i < vg.getChildCount(); i++) {
			View child = vg.getChildAt(i);
			child.setEnabled(isEnable);
			if (child instanceof ViewGroup) {
				controlViews(isEnable, (ViewGroup) child);
			}
		}
	}

	/**
	 * Vietnamese uses the local name, and English or Japanese the English name; a null entity or
	 * any other language gives "".
	 */
	public static String getStockName(TF_MI_StaticStockDataDto staticEntity) {
		String stockName = "";
		if (staticEntity == null)
			return stockName;
		if (AppConfig.getInstance().resolveLangId() == Enums.kLang_VN)
			stockName = staticEntity.securityName;
		else if (AppConfig.getInstance().resolveLangId() == Enums.kLang_EN
				|| AppConfig.getInstance().resolveLangId() == Enums.kLang_JP)
			stockName = staticEntity.securityNameEN;
		return stockName;
	}

	public static void showHideMarginRat(View v, double mrgRat, int statusMsg) {
		// Visible only for broker accounts with statusMsg 0 and a positive margin ratio; otherwise
		// GONE, so it takes no layout space.
		boolean showMarginRat = AccountManager.getInstance().getIsBrokerAccount() && (statusMsg == 0) && (mrgRat > 0);
		v.setVisibility(showMarginRat ? View.VISIBLE : View.GONE);
	}

	/**
	 * new StringBuilder(null) throws NullPointerException, while a null text2 is appended as
	 * "null".
	 */
	public static String append(String text1, String text2) {
		StringBuilder sb = new StringBuilder(text1);
		sb.append(text2);
		return sb.toString();
	}

	/**
	 * use this method to format the number by current locale.
	 * @param value
	 * @return formated text
     */
	public static String getStringFromNumber(Number value) {
		int langID = AppConfig.getInstance().resolveLangId();
		Locale langLocale = (langID == Enums.kLang_VN) ? new Locale("vi", "VN") : new Locale("en", "EN");
		return NumberFormat.getInstance(langLocale).format(value);
	}

	/** Decimal separator (depend on current locale).
	 * @return . or ,
	 */
	public static String getSeparatorDecimal() {
		return ( AppConfig.getInstance().resolveLangId() == Enums.kLang_VN )? "," : ".";
	}
	/** Number field separator (depend on current locale).
	 * @return . or ,
	 */
	public static Character getSeparatorNumber() {
		return ( AppConfig.getInstance().resolveLangId() == Enums.kLang_VN )?  Character.valueOf('.'):Character.valueOf(',');
	}
	/**
	 * Zero gives "-"; other values use the same locale formatting as getStringFromNumber.
	 */
	public static String getStringFromNumberReturnMinus(Number value) {
		if(0.0==value.doubleValue()){
			return "-";
		}
		int langID = AppConfig.getInstance().resolveLangId();
		Locale langLocale = (langID == Enums.kLang_VN) ? new Locale("vi", "VN") : new Locale("en", "EN");
		return NumberFormat.getInstance(langLocale).format(value);
	}
	/**
	 * Formats with at most one decimal, then adds a newline after every count_number-th grouping
	 * mark; flag stops a second newline before the next mark is reached. In English, 1234567890
	 * with count 2 becomes "1,234,\n567,890". A count of 0 makes cont % count_number throw
	 * ArithmeticException, since "&" evaluates every operand.
	 */
	public static String getStringFromNumberReturnMinus(Number value, int count_number) {
		if(0.0==value.doubleValue()){
			return "-";
		}
		int langID = AppConfig.getInstance().resolveLangId();
		Locale langLocale = (langID == Enums.kLang_VN) ? new Locale("vi", "VN") : new Locale("en", "EN");
		NumberFormat nf = NumberFormat.getInstance(langLocale);
		nf.setMaximumFractionDigits(1);
		String formatted=nf.format(value);
		StringBuilder result=new StringBuilder();
		boolean flag=false;
		int cont=0;
		for (int i = 0; i < formatted.length(); i++) {
			Character v=formatted.charAt(i);
			if((getSeparatorNumber().equals(v))){
				cont++;
				flag=false;
			}
			result.append(v);
			if(cont>=count_number & cont%count_number==0 & !flag){
				result.append("\n");
				flag=true;
			}
		}
		return result.toString();

	}
	/**
	 * Same line-breaking as the two-argument form, with the maximum number of decimals supplied by
	 * the caller.
	 */
	public static String getStringFromNumberReturnMinus(Number value, int count_number, int max_fraction_digits) {
		if(0.0==value.doubleValue()){
			return "-";
		}
		int langID = AppConfig.getInstance().resolveLangId();
		Locale langLocale = (langID == Enums.kLang_VN) ? new Locale("vi", "VN") : new Locale("en", "EN");
		NumberFormat nf = NumberFormat.getInstance(langLocale);
		nf.setMaximumFractionDigits(max_fraction_digits);
		String formatted=nf.format(value);
		StringBuilder result=new StringBuilder();
		boolean flag=false;
		int cont=0;
		for (int i = 0; i < formatted.length(); i++) {
			Character v=formatted.charAt(i);
			if((getSeparatorNumber().equals(v))){
				cont++;
				flag=false;
			}
			result.append(v);
			if(cont>=count_number & cont%count_number==0 & !flag){
				result.append("\n");
				flag=true;
			}
		}
		return result.toString();

	}

	/**
	 * use this method to parse number from a string based on locale.
	 * @param value
	 *            may look like this '10.000.000' or '10,000,000' based on
	 *            current locale, will return 10000000
	 * @return parsed number, zero if it cannot be parsed
	 */
	public static Number getNumberFromString(String value) {
		int langID = AppConfig.getInstance().resolveLangId();
		Locale langLocale = (langID == Enums.kLang_VN) ? new Locale("vi", "VN") : new Locale("en", "EN");
		NumberFormat nf = NumberFormat.getInstance(langLocale);
		Number n = 0;
		try {
			n = nf.parse(value.replace("+", ""));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return n;
	}

	/**
	 * The text turns black while the background fades from the old text color to black over 700
	 * ms. onAnimationEnd, which ValueAnimator also calls after a cancel, restores the text color
	 * and makes the background transparent.
	 */
	public static void startAnimationForTextView(final TextView textview) {
		// Get previous color then animation to black and back to old color
		final int fromColor = textview.getCurrentTextColor();
		ValueAnimator colorFade = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, Color.BLACK);
		colorFade.setDuration(700);
		colorFade.setRepeatCount(0);
		
		colorFade.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				textview.setTextColor(Color.BLACK);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				textview.setTextColor(fromColor);
				textview.setBackgroundColor(Color.TRANSPARENT);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});

		colorFade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				textview.setBackgroundColor((Integer) animator.getAnimatedValue());
			}
		});
		colorFade.start();
	}

	/**
	 * Instance method, so it needs a Utils object. The SimpleDateFormat stays lenient, unlike
	 * convertStr2Date, and a failed parse gives null.
	 */
	public Date convertStr2DateWithFormat(String date, String DATE_FORMAT) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * Returns a string resource id, with 0 meaning no text; getNightOrderDetailStatus turns 0 into
	 * "". Sides 0 and 1 give the same results, and side 3 counts status 3 as pending and any other
	 * status as rejected.
	 */
	public static int getDetailOrderStatusRes(int side, double matchedQty,
			int status) {
		if (side == -1) {
			return 0;
		} else if (side == 0) {
			if (status == 0) {
				return R.string.TO_OrderInfo_StatusCancellingAtTCSCTooltip;
			} else if (status == 1) {
				return R.string.TO_OrderInfo_StatusCancellingAtCenterTooltip;
			} else if (matchedQty > 0) {
				return R.string.TO_OrderInfo_StatusSemiMatched;
			} else {
				return R.string.TO_OrderInfo_StatusPendingTCSCTooltip;
			}
		} else if (side == 1) {
			if (status == 0) {
				return R.string.TO_OrderInfo_StatusCancellingAtTCSCTooltip;
			} else if (status == 1) {
				return R.string.TO_OrderInfo_StatusCancellingAtCenterTooltip;
			} else if (matchedQty > 0) {
				return R.string.TO_OrderInfo_StatusSemiMatched;
			} else {
				return R.string.TO_OrderInfo_StatusPendingTCSCTooltip;
			}
		} else if (side == 2) {
			if (status == 2 && matchedQty == 0) {
				return R.string.TO_OrderInfo_StatusCanceledTooltip;
			} else if (status == 2 && matchedQty > 0) {
				return R.string.TO_OrderInfo_StatusSemiMatched_Cancel;
			} else {
				return R.string.mts_status_matched;
			}
		} else if (side == 3) {
			if (status == 3) {
				return R.string.TO_OrderInfo_StatusPendingTCSCTooltip;
			} else {
				return R.string.TO_OrderInfo_StatusRejected;
			}
		} else if (side == 4) {
			return 0;
		} else if (side == 5) {
			return R.string.TO_OrderInfo_StatusSendTooltip;
		} else if (side == 6) {
			return R.string.TO_OrderInfo_StatusCanceledTooltip;
		}
		
		else if (side == 12) {// NTBA
			return R.string.TO_OrderInfo_Status_Need_To_Be_Approved;
		}

		return 0;
	}

	/**
	 * Only the sign of the change matters: above zero is up, below zero is down, and zero is the
	 * reference price.
	 */
	public static int getPriceTrend(double lastPrice) {
		if (lastPrice > 0) {// increase
			return Enums.PRICE_UP;
		} else if (lastPrice < 0) { // decrease
			return Enums.PRICE_DOWN;
		} else { // no change
			return Enums.PRICE_REF;
		}
	}

	/**
	 * A zero prior close is replaced by the midpoint of ceiling and floor: ceiling 27.8 and floor
	 * 24.2 give 26.0, so 26.5 is PRICE_UP. Ceiling and floor are tested before the reference with
	 * exact double equality, and a zero last price or reference gives PRICE_REF.
	 */
	public static int getPriceTrend(double lastPrice, double priorClose,
			double ceilPrice, double floorPrice) {
		//if priorClose is empty => get from (ceil+floor)/2
		double parPrice = (priorClose == 0 ) ? ( (ceilPrice + floorPrice ) / 2 ) : priorClose;
		// all zero
		if(lastPrice == 0 || parPrice == 0)
			return Enums.PRICE_REF;
		//hit ceiling or floor?
		if(lastPrice == ceilPrice)
			return Enums.PRICE_CEIL;
		else if(lastPrice == floorPrice)
			return Enums.PRICE_FLOOR;
		else if(lastPrice == parPrice)
			return Enums.PRICE_REF;
		else if(lastPrice > parPrice)
			return Enums.PRICE_UP;
		else if(lastPrice < parPrice)
			return Enums.PRICE_DOWN;
		//other. should not
		else {
			return Enums.PRICE_UNKNOWN; //unknown.
		}
	}	

	/**
	 * Same checks as the four-argument getPriceTrend, returning color resource ids directly
	 * instead of trend codes.
	 */
	public static int getStockColor(double lastPrice, double priorClose,
									double ceilPrice, double floorPrice) {
		//if priorClose is empty => get from (ceil+floor)/2
		double parPrice = (priorClose == 0 ) ? ( (ceilPrice + floorPrice ) / 2 ) : priorClose;
		// all zero
		if(lastPrice == 0 || parPrice ==0)
			return R.color.kPriceNocColor;
		//hit ceiling or floor?
		if(lastPrice == ceilPrice)
			return R.color.kPriceCeilColor;
		else if(lastPrice == floorPrice)
			return R.color.kPriceFloorColor;
		else if(lastPrice == parPrice)
			return R.color.kPriceNocColor;
		else if(lastPrice > parPrice)
			return R.color.kPriceUpColor;
		else if(lastPrice < parPrice)
			return R.color.kPriceDowncColor;
			//other. should not
		else {
			return R.color.kPriceUnknownColor; //unknown.
		}
	}

	/**
	 * PRICE_NOC and PRICE_REF share the no-change color; any unlisted trend gets the unknown
	 * color.
	 */
	public static int getStockColor(int priceTrend) {
		switch(priceTrend){
			case Enums.PRICE_NOC:
			case Enums.PRICE_REF: // No change
				return R.color.kPriceNocColor;
			case Enums.PRICE_CEIL: //->it was ceiling
				return R.color.kPriceCeilColor;
			case Enums.PRICE_FLOOR: //->it was floor
				return R.color.kPriceFloorColor;
			case Enums.PRICE_UP: //Price increase
				return R.color.kPriceUpColor;
			case Enums.PRICE_DOWN: //Price decrease
				return R.color.kPriceDowncColor;
			default:
				return R.color.kPriceUnknownColor;

		}
	}

	/**
	 * Changes within ±0.01 count as unchanged, so 0.005 gets the no-change color.
	 */
	public static int getStockColorForChange(double sign) {
		if (sign > 0.01) {
			return R.color.kPriceUpColor;
		} else if(sign < -0.01) {
			return R.color.kPriceDowncColor;
		}else{
			return R.color.kPriceNocColor;
		}
	}


	/**
	 * Unlisted trends return 0, which callers must treat as no image rather than a valid drawable
	 * id.
	 */
	public static int getStockIndicatorImage(int priceTrend) {
		switch(priceTrend){
			case Enums.PRICE_NOC:
			case Enums.PRICE_REF: //no change
				return R.drawable.ico_normal;
			case Enums.PRICE_CEIL: //->it was ceiling
				return R.drawable.ico_magenta;
			case Enums.PRICE_FLOOR: //->it was floor
				return R.drawable.ico_cyan;
			case Enums.PRICE_UP: //Price increase
				return R.drawable.ico_increase;
			case Enums.PRICE_DOWN: //Price decrease
				return R.drawable.ico_decrease;
			default:
				return 0;
		}
	}
	public static int getStockLineIndicatorImage(int priceTrend) {
		return 0;
	}

}
