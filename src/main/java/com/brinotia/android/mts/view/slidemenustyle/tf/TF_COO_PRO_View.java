/*
 * Fragment for building a buy or sell order from an account, a stock symbol, a volume and an
 * effective date, and sending it either as a new order or as a change to an order given through
 * setEditDto. onCreateView finds the views, wires the listeners, then displayData fills the
 * account gallery and the symbol box; setting the symbol text fires the TextWatcher, which loads
 * stock information, and that response starts the cash and stock balance requests that fill
 * purchasing power, limits and available volumes. Sending runs validation, builds an HTML
 * confirmation, makes sure an authentication context exists for the account, then shows a PIN
 * dialog whose confirm button posts the request. Network callbacks return results through
 * updateData keys or mHandler messages and share state through fields such as responseMsg, symbol
 * and the two request objects. The setters take effect only if called before the view is created,
 * because displayData reads them once.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.MTS.utils.NumpadKeyboard;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoResponse;
import com.brinotia.android.mts.dto.stock.TF_OE_CashBalance_V2;
import com.brinotia.android.mts.dto.stock.TF_OE_StockBalance;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDTOs;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_PRO_ChangeOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_PRO_NewOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_PRO_NewOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderRequest;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSDialog.Listener;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import vn.brinotia.bvsc.mts.R;

public class TF_COO_PRO_View extends MTSFragment {
	private TextView mtxtAvailTitle;
	private Animation animation;
	private LinearLayout layoutLandScapeVolume, layoutLandScapePrice;
	private TextView tvCooForeginRoom;
	private TextView lbPurchasing;
	ImageView btnAccountLeftTfCooPRO, btnAccountRightTfCooPRO;

	/**
	 * When true, an order given through setEditDto only prefills the form: displayData leaves
	 * mIsEditState as the setter left it, the confirm dialog sends a new order, and the non-edit
	 * balance requests are used.
	 */
	private boolean mIsBuySellPlus;
	/**
	 * Selects change-order mode: edit button row, locked account and symbol controls, the
	 * edit-specific balance requests and the extra date and no-change checks in
	 * passEditOrderValidation. displayData forces it on for a given order unless mIsBuySellPlus,
	 * and off when no order is given.
	 */
	private boolean mIsEditState;
	/**
	 * Existing order from setEditDto, or null for a fresh order. Its volume and effective date are
	 * compared in passEditOrderValidation to reject a change that alters neither.
	 */
	private FO_TF_COO_Get_OrderInfoDTOs orderInfo;
	/**
	 * Stock info taken from TradingManager in setupStockInfo; sendOrder refuses to send while it
	 * is null, and its market is read by validation and the volume-step calculation.
	 */
	private TF_OE_StockInfo mStockInfoModel;
	/**
	 * Stock info read in updateStockInfo after each LOAD_STOCK_INFO_DATA response; it supplies the
	 * displayed prices and lastCeilingPrice.
	 */
	private TF_OE_StockInfo siNoFromAPI;
	/**
	 * Failure key handed to initValidateAuthen; updateData only hides the loading indicator for
	 * it, so no confirmation dialog appears.
	 */
	private static final int RUN_AFTER_INIT_AUTHEN_FAIL = 7752;
	/**
	 * Scope key under which AccountManager keeps the authentication response, OTP type and PIN for
	 * this screen; every auth-related call here passes it with the account number.
	 */
	private static final String COO_TAG = "TF_COO";
	// properties
	private FO_TF_OE_NewOrderRequest requestInfo;
	private FO_TF_COO_PRO_NewOrderRequest mOrderRequest;
	private FO_TF_COO_PRO_ChangeOrderRequest mEditOrderRequest;

	// Which type of order: 0 Buy, 1 Sell
	private int mOrderType;
	/**
	 * Account numbers shown in the gallery. sendOrder and editOrder index this list with the
	 * gallery's selected position, so displayAccountNo always replaces list and adapter together.
	 */
	private ArrayList<String> mLsAccount;
	/**
	 * Every symbol from StockDataManager. Membership decides whether typed text is a known symbol
	 * that triggers loading, and stepSymbol walks it in order.
	 */
	private ArrayList<String> mLsSymbol;
	/**
	 * Bounds for the plus and minus buttons: step starts at 10 and changes only through
	 * NEED_CALC_TOTAL_VAL; the maximum starts at 1E50, in effect no cap, and becomes volCanSell
	 * when a stock balance arrives on the sell side.
	 */
	private double mMaxVolume, mMinVolume, mStepVolume;

	// Symbol
	private String mSymbol;
	/**
	 * Text form of orderInfo.id, sent as the change request id and shown in the confirmation.
	 */
	private String mOrderId;
	/**
	 * Volume of the order being edited, copied into the volume box by displayData.
	 */
	private long mVolumeFromEdit;

	// Controls
	private RelativeLayout mainView;
	private RelativeLayout rlAvailableStock, rlVolumeCanBuy;
	private RelativeLayout layoutTopTitle;
	private RelativeLayout mRLMargin, mRlLimitedBuy, mRLBuyCredit;

	private Button mBtnBack, mBtnSendOrder, mBtnBuySell;
	private Button mBtnEditOrder, mBtnCancel;

	private TextView mTxtOrderTitle;
	private TextView mtxtCeiling, mtxtRef, mtxtFloor, mtxtPurchasePower;
	private TextView tvLastPrice, mtxtLimitedBuy, mtxtMarginRatioOf;
	private TextView mTxtVolumeCanBuy, mTxtStockAvailable;
	private EditText mTxtVolume, mTxtByDate;
	private AutoCompleteTextView mTxtSymbol;
	private ImageView mBtnVolIncrease, mBtnVolDecrease;
	private ImageButton btnStockSymbolRight, btnStockSymbolLeft;
	private ImageButton mBtnFromDate, btnAcceptAccountChose;
	private MTSDateTimePicker mDateTimePicker;
	private LinearLayout layoutSymbol, layoutVolume;
	private LinearLayout mLnSendOrder;
	private RelativeLayout mRlEditOrder;
	private ScrollView mBuySellScrollview;

	private View layoutDate;

	private NumpadKeyboard mNumericKeyboard;
	/**
	 * Cleared by the first plus or minus press so setupStockInfo stops overwriting the volume box
	 * with requestInfo.volume.
	 */
	private boolean enableAutoEditVol = true;
	/**
	 * Account saved while initValidateAuthen runs; the AFTER_INIT_AUTH key later opens the
	 * confirmation for this account.
	 */
	private String accountNoForShowDialog = "";
	/**
	 * Created once on first confirmation and reused; showConfirmDialog only re-shows it when it is
	 * not already showing.
	 */
	private MTSDialog dialogConfirmSend;
	/**
	 * Ceiling price times 1000 as whole-number text, sent with the cash balance requests; empty
	 * until the first stock info arrives.
	 */
	private String lastCeilingPrice = "";
	private Gallery mGalleryAccountNo;
	/**
	 * Trimmed text of the symbol box as typed, written by the TextWatcher; sendOrder and editOrder
	 * send it as the order symbol.
	 */
	private String symbol = "";
	private String
			customerIdBrokerTarget = "";
	private EditText etChooseAccount;
	private TF_OE_StockBalance stockBalanceModel;
	private TF_OE_CashBalance_V2 mCashBalanceModel;

	/**
	 * HTML body of the confirmation dialog: reset and rebuilt by getOrderInfo, then extended with
	 * the authentication message by showConfirmDialog.
	 */
	String confirmContent = "";
	/**
	 * Message keys for updateData and mHandler; they must stay distinct. MSG_TOAST is handled by
	 * both, with different results: updateData opens the success notice, mHandler calls showDialog
	 * with the message data.
	 */
	private final int UPDATE_COO_CASH_BALANCE = 3;// add for COO - PRO
	private final int UPDATE_COO_STOCK_BALANCE = 4; // add for COO - PRO
	private final int LOAD_STOCK_INFO_DATA = 15;
	private final int NEED_CALC_TOTAL_VAL = 6;
	private final int MSG_TOAST = 8;
	private final int MSG_ANIMATION = 9;
	private final int RESET_COMPONENTS = 10;
	private final int SEND_ORDER = 11;
	private final int SEND_EDIT_ORDER = 13;
	private final int HIDE_LOADING = 14;
	private final int HANDLER_LOAD_ACCOUNT_INFO = 212;
	private final int GET_ACCOUNT_LIST = 213;
	private final int SHOW_ERROR = 214;
	private final int HIDE_KEYBOARD = 215;
	private final int CLEAR_ACCOUNT_NUMBER = 216;
	private String responseMsg = ""; // to show message from response if have
	/**
	 * Root view inflated in onCreateView; initView looks up every control from it.
	 */
	private View view;
	private final int MAX_DIGIT_INPUT = 12; // maximum 999 999 999 999

	private final int AFTER_INIT_AUTH = 19;
	/**
	 * Periodic timer from selectedInfo, cancelled in onDestroyView.
	 */
	private Timer timer;

	public void setIsBuySellPlus(boolean isBuySellPlus) {
		mIsBuySellPlus = isBuySellPlus;
	}

	public void setIsEditState(boolean isEditState) {
		mIsEditState = isEditState;
	}

	/**
	 * Call before the view is created; displayData reads orderInfo only once, from onCreateView.
	 */
	public void setEditDto(FO_TF_COO_Get_OrderInfoDTOs editDto) {
		orderInfo = editDto;
	}

	public TF_COO_PRO_View() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Not attached to the container here because the fragment returns the view for the
		// framework to attach.
		view = inflater.inflate(R.layout.tf_coo_pro_view, container, false);
		// Views are looked up before listeners are wired, since initListener uses those fields.
		initView();
		initListener();
		// Defaults for the volume buttons until a stock or cash balance response refines them.
		mStepVolume = 10;
		mMinVolume = 0;
		mMaxVolume = 1E50;
		changelandscape();
		// Runs after the listeners exist so that setting the symbol text fires the TextWatcher and
		// starts the stock info load.
		displayData();
		selectedInfo();// show animation info
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the 3-second task so it no longer posts MSG_ANIMATION once the view is gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initListener; relies on onCreateView having set
		// mDateTimePicker.
		mDateTimePicker.unRegisterDateTimeDisplay();
	}

	/**
	 * A null list becomes an empty one so later contains, indexOf and size calls need no null
	 * check.
	 */
	private void setLsSymbol(ArrayList<String> lsSymbol) {
		mLsSymbol = lsSymbol;
		if (mLsSymbol == null) {
			mLsSymbol = new ArrayList<String>();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	// func for show animation info
	private void selectedInfo() {
		// Builds a slide to the right by the full screen width over 200 ms that does not keep its
		// end position, then starts a timer whose task runs at once and every 3000 ms; the task
		// runs on the timer thread and only calls notifyData.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		animation = new TranslateAnimation(0, width, 0, 0);
		animation.setDuration(200);
		animation.setFillAfter(false);
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {

				notifyData(MSG_ANIMATION);
			}
		}, 0, 3 * 1000);
	}

	private void initView() {
		etChooseAccount = (EditText) view.findViewById(R.id.et_account_chose);
		// Falls back to the default_customer_id string when AccountManager has no default account.
		String defaultAccountNo =
				AccountManager.getInstance().getDefaultAccount() == null ? MTSHelper
						.getString(R.string.default_customer_id) : AccountManager.getInstance()
						.getDefaultAccount().customerNo;
		etChooseAccount.setText(defaultAccountNo);
		btnAcceptAccountChose = (ImageButton) view.findViewById(R.id.btnAcceptAccountChose);
		// Only broker accounts may type another customer's number; for others the accept button is
		// removed and the box is disabled and centred.
		if (!AccountManager.getInstance().getIsBrokerAccount()) {
			btnAcceptAccountChose.setVisibility(View.GONE);
			etChooseAccount.setGravity(Gravity.CENTER);
			etChooseAccount.setEnabled(false);
		}

		setLsSymbol(StockDataManager.getInstance().getSymbols("ALL"));

		mTxtSymbol = (AutoCompleteTextView) view.findViewById(R.id.txtSym_tf_coo_pro);
		// The adapter gets this copy, made before the swap below.
		ArrayList<String> aLsSymbol = (ArrayList<String>) mLsSymbol.clone();
		// move BVH to the top of the list
		if (mLsSymbol.indexOf("BVH") != -1) {
			int indexUSUN = aLsSymbol.indexOf("BVH");
			Collections.swap(mLsSymbol, 0, indexUSUN);
		}
		TF_OE_BuySellViewAutocompleteAdapter adapter =
				new TF_OE_BuySellViewAutocompleteAdapter(MTSHelper.context,
						R.layout.tf_oe_buy_sell_auto_complete_cell, aLsSymbol);
		mTxtSymbol.setAdapter(adapter);
		mBtnBack = (Button) view.findViewById(R.id.btn_back_tf_coo_pro);
		btnStockSymbolRight = (ImageButton) view.findViewById(R.id.btn_increaseSymbol_tf_coo_pro);
		btnStockSymbolLeft = (ImageButton) view.findViewById(R.id.btn_decreaseSymbol_tf_coo_pro);
		mGalleryAccountNo = (Gallery) view.findViewById(R.id.gallery_tf_coo_pro_accounttype);
		mBtnEditOrder = (Button) view.findViewById(R.id.btnEditOrder_tf_coo_pro);
		mBtnCancel = (Button) view.findViewById(R.id.btnCancel_tf_coo_pro);
		mLnSendOrder = (LinearLayout) view.findViewById(R.id.ln_sendOrder_tf_coo_pro);
		mRlEditOrder = (RelativeLayout) view.findViewById(R.id.rl_editOrder_tf_coo_pro);
		layoutTopTitle = (RelativeLayout) view.findViewById(R.id.rl_title_tf_coo_pro);
		mTxtOrderTitle = (TextView) view.findViewById(R.id.txt_title_tf_coo_pro);
		mBtnBuySell = (Button) view.findViewById(R.id.btn_buysell_tf_coo_pro);
		layoutSymbol = (LinearLayout) view.findViewById(R.id.ln_symbol_tf_coo_pro);
		layoutVolume = (LinearLayout) view.findViewById(R.id.ln_volume_tf_coo_pro);
		layoutDate = view.findViewById(R.id.layout_datetime);
		rlVolumeCanBuy = (RelativeLayout) view.findViewById(R.id.rl_volumecanbuy_tf_coo_pro);
		rlAvailableStock = (RelativeLayout) view.findViewById(R.id.rl_available_tf_coo_pro);
		mTxtVolume = (EditText) view.findViewById(R.id.txtVol_tf_coo_pro);
		mtxtCeiling = (TextView) view.findViewById(R.id.txtCeiling_tf_coo_pro);
		mtxtRef = (TextView) view.findViewById(R.id.txtRef_tf_coo_pro);
		mtxtFloor = (TextView) view.findViewById(R.id.txtFloor_tf_coo_pro);
		tvLastPrice = (TextView) view.findViewById(R.id.txtLastPrice_tf_coo_pro);
		tvCooForeginRoom = (TextView) view.findViewById(R.id.cooTxtForeginRoom);
		mtxtPurchasePower = (TextView) view.findViewById(R.id.txtPurchasePower_tf_coo_pro);
		lbPurchasing = (TextView) view.findViewById(R.id.lbPurchasing);
		mtxtLimitedBuy = (TextView) view.findViewById(R.id.txtLimitedBuy_tf_coo_pro);
		mtxtMarginRatioOf = (TextView) view.findViewById(R.id.txtMarginRatio_tf_coo_pro);
		mTxtVolumeCanBuy = (TextView) view.findViewById(R.id.txtVolCanBuy_tf_coo_pro);
		mTxtStockAvailable = (TextView) view.findViewById(R.id.txtAvailableStock_tf_coo_pro);
		mtxtAvailTitle = (TextView) view.findViewById(R.id.txtAvailTitle__tf_oe_buy_sell);

		mBtnVolIncrease = (ImageView) view.findViewById(R.id.btn_increaseVol_tf_coo_pro);
		mBtnVolDecrease = (ImageView) view.findViewById(R.id.btn_decreaseVol_tf_coo_pro);
		mBtnSendOrder = (Button) view.findViewById(R.id.btnSendOrder_tf_coo_pro);
		mainView = (RelativeLayout) view.findViewById(R.id.rl_mainview_tf_coo_pro);
		mNumericKeyboard = (NumpadKeyboard) view.findViewById(R.id.numpadKeyboard);
		mTxtVolume.setTag(0);

		mNumericKeyboard.registerEditText(mTxtVolume);
		// handle Date
		mBtnFromDate = (ImageButton) view.findViewById(R.id.btn_fromdate_tf_coo_pro);
		mTxtByDate = (EditText) view.findViewById(R.id.txt_byDate_tf_coo_pro);
		// Init controller
		mDateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.datetime_picker_tf_coo_pro);

		mRlLimitedBuy = (RelativeLayout) view.findViewById(R.id.rl_LimitedBuy_tf_coo_pro);
		mRLMargin = (RelativeLayout) view.findViewById(R.id.rl_MarginRatio_tf_coo_pro);
		mRLBuyCredit = (RelativeLayout) view.findViewById(R.id.rl_buycredit_tf_coo_pro);
		mBuySellScrollview = (ScrollView) view.findViewById(R.id.buy_sell_scrollview);

		btnAccountLeftTfCooPRO = (ImageView) view.findViewById(R.id.btnAccount_left_tf_coo_pro);
		btnAccountRightTfCooPRO = (ImageView) view.findViewById(R.id.btnAccount_right_tf_coo_pro);
	}

	/**
	 * Wires the controls that initView found, as TF_COO_TS_View does: the symbol box, the account
	 * gallery, the volume box, the buttons that onClickInternal handles and the date picker.
	 */
	private void initListener() {
		mTxtSymbol.setOnTouchListener(onTouch);
		mTxtSymbol.addTextChangedListener(onTextChangeSymbol);
		mTxtSymbol.setOnEditorActionListener(onKeyDone);
		mGalleryAccountNo.setOnItemSelectedListener(onAccountSelected);
		mTxtVolume.setFocusable(true);
		mTxtVolume.setOnTouchListener(onTouch);

		btnAcceptAccountChose.setOnClickListener(this);
		mBtnVolIncrease.setOnClickListener(this);
		mBtnVolDecrease.setOnClickListener(this);
		mBtnSendOrder.setOnClickListener(this);
		btnStockSymbolRight.setOnClickListener(this);
		btnStockSymbolLeft.setOnClickListener(this);
		mainView.setOnClickListener(this);
		mBtnBuySell.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		mBtnFromDate.setOnClickListener(this);
		mBtnEditOrder.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);

		// The picker reports the chosen date as text, which becomes the effective date; hiding
		// needs no action.
		mDateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {
			@Override
			public void showDateTime(String val) {
				mTxtByDate.setText(val);
			}

			@Override
			public void hideDateTime() {
			}
		});
		// Any touch on the main area hides the numeric keypad; returning false lets the same touch
		// still reach mainView's click listener.
		mainView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mNumericKeyboard.hideNumericKeyboard();
				return false;
			}
		});
	}

	/**
	 * Fills the form either from orderInfo (edit) or from defaults, then sets title, button rows
	 * and control locks to match.
	 */
	private void displayData() {
		displayAccountNo();
		if (orderInfo != null) {// is edit state
			mSymbol = orderInfo.stockName;
			mOrderId = String.valueOf(orderInfo.id);

			int index = mLsAccount.indexOf(orderInfo.accountNo);
			mGalleryAccountNo.setSelection(index, true);

			// effective date
			mTxtByDate.setText(Utils.convertRestDateTime(orderInfo.beginEffectiveDate));

			// With mIsBuySellPlus the order only prefills the form and the edit flag stays as set.
			if (!mIsBuySellPlus) {
				mIsEditState = true;
			}
			mVolumeFromEdit = orderInfo.volume;
			mTxtVolume.setText(Utils.getStringFromNumber(mVolumeFromEdit));

			// Which type of order: 0 Buy, 1 Sell
			if (Utils.isBuySide(orderInfo.side)) {
				mOrderType = Enums.ORDER_TYPE_BUY;
			} else {
				mOrderType = Enums.ORDER_TYPE_SELL;
			}
		} else {
			// A fresh order starts from Enums.lastSymbol when it is not empty, else from the first
			// symbol in mLsSymbol; with an empty list mSymbol stays unset.
			if (!Enums.lastSymbol.equals("")) {
				mSymbol = Enums.lastSymbol;
			} else if (mLsSymbol.size() > 0) {
				mSymbol = mLsSymbol.get(0);
			}

			mIsEditState = false;
			mTxtByDate.setText(Utils.getCurrentDate());
		}
		// Setting the text fires onTextChangeSymbol, which shows prices and loads stock info when
		// the symbol is known.
		mTxtSymbol.setText(mSymbol);
		updateOrderLayout();
		displaySendOrEditOrder();
		enableControl(mIsEditState);
	}

	// disable some controls (stock symbol + account number) when editing
	private void enableControl(boolean isEditState) {
		// Edit mode hides the buy/sell toggle and locks the account gallery, the symbol step
		// buttons and symbol focus, so an edit can change only volume and date.
		boolean enable = !isEditState;
		if (enable) {
			mBtnBuySell.setVisibility(View.VISIBLE);
		} else {
			mBtnBuySell.setVisibility(View.GONE);
		}
		mGalleryAccountNo.setEnabled(enable);
		mGalleryAccountNo.setClickable(enable);
		btnStockSymbolRight.setClickable(enable);
		btnStockSymbolRight.setEnabled(enable);
		btnStockSymbolLeft.setClickable(enable);
		btnStockSymbolLeft.setEnabled(enable);
		mTxtSymbol.setFocusable(enable);
	}

	/**
	 * Buy shows the volume-can-buy and buy-credit rows; sell shows the available-stock row
	 * instead.
	 */
	private void displayFieldYAccountChange(boolean isBuy) {
		if (!isBuy) { // sell

			rlVolumeCanBuy.setVisibility(View.GONE);
			rlAvailableStock.setVisibility(View.VISIBLE);
			mRLBuyCredit.setVisibility(View.GONE);
		} else {
			rlVolumeCanBuy.setVisibility(View.VISIBLE);
			mRLBuyCredit.setVisibility(View.VISIBLE);
			rlAvailableStock.setVisibility(View.GONE);
		}
	}

	/**
	 * The toggle button always shows the opposite side with that side's colour, so pressing it
	 * switches to what it reads.
	 */
	private void updateOrderLayout() {
		StringBuilder titleSb = new StringBuilder();
		if (mOrderType == Enums.ORDER_TYPE_BUY) {
			layoutTopTitle.setBackgroundColor(MTSHelper.getColor(R.color.green_buy));
			titleSb.append(MTSHelper.getString(R.string.mts_trading_order_buy)).append(" [+] ")
					.append(" ").append(MTSHelper.getString(R.string.COO_OderInfo_CooType_PRO));
			mTxtOrderTitle.setText(titleSb);
			mBtnBuySell.setBackgroundResource(R.drawable.bg_logout_red_state);
			mBtnBuySell.setText(R.string.mts_trading_order_sell);
			displayFieldYAccountChange(true);

		} else {
			titleSb.append(MTSHelper.getString(R.string.mts_trading_order_sell)).append(" [+] ")
					.append(" ").append(MTSHelper.getString(R.string.COO_OderInfo_CooType_PRO));
			layoutTopTitle.setBackgroundColor(MTSHelper.getColor(R.color.red_sell));
			mTxtOrderTitle.setText(titleSb);
			mBtnBuySell.setBackgroundResource(R.drawable.bg_buy_state);
			mBtnBuySell.setText(R.string.mts_trading_order_buy);

			displayFieldYAccountChange(false);
		}
	}

	/**
	 * Shows reference, ceiling, floor, last price and remaining room for a known symbol, or dashes
	 * for unknown text.
	 */
	private void setupStockInfo(String symbol) {
		// Matching is case-insensitive because the list holds upper-case symbols.
		symbol = symbol.toUpperCase();
		mtxtRef.setTextColor(MTSHelper.getColor(Utils.getStockColor(4)));
		mtxtCeiling.setTextColor(MTSHelper.getColor(Utils.getStockColor(5)));
		mtxtFloor.setTextColor(MTSHelper.getColor(Utils.getStockColor(6)));
		if (mLsSymbol.contains(symbol)) {
			editingSymbol = symbol;
			mStockInfoModel = TradingManager.getInstance().getLastStockInfo();
			// Prefills the volume from requestInfo only while enableAutoEditVol is still set.
			if (requestInfo != null && requestInfo.volume != null && requestInfo.volume.length() > 0
					&& enableAutoEditVol) {
				mTxtVolume.setText(requestInfo.volume);
			}

			if (mStockInfoModel != null) {
				mtxtRef.setText(Utils.formatStockPrice(mStockInfoModel.priorClose));
				mtxtCeiling.setText(Utils.formatStockPrice(mStockInfoModel.ceilingPrice));
				mtxtFloor.setText(Utils.formatStockPrice(mStockInfoModel.floorPrice));
				tvLastPrice.setText(Utils.formatStockPrice(mStockInfoModel.lastSalePrice));
				// Utils.getStockColor compares last price with reference, ceiling and floor to
				// pick the colour of the last price.
				int showColor =
						Utils.getStockColor(mStockInfoModel.lastSalePrice,
								mStockInfoModel.priorClose, mStockInfoModel.ceilingPrice,
								mStockInfoModel.floorPrice);

				tvLastPrice.setTextColor(MTSHelper.getColor(showColor));
				tvCooForeginRoom.setText(Utils.formatAsStockVolume(mStockInfoModel.remainRoom));
			}

		} else {
			mtxtRef.setText("-");
			mtxtCeiling.setText("-");
			mtxtFloor.setText("-");
			tvLastPrice.setText("-");
			tvCooForeginRoom.setText("-");
		}
	}

	/**
	 * Request objects are created lazily and kept, so switching modes reuses the same object and
	 * its earlier field values.
	 */
	private void displaySendOrEditOrder() {
		if (mIsEditState) {
			// Init edit order request
			if (mEditOrderRequest == null) {
				mEditOrderRequest = new FO_TF_COO_PRO_ChangeOrderRequest();
			}

			// Visible/ Invisible layout
			mLnSendOrder.setVisibility(View.GONE);
			mRlEditOrder.setVisibility(View.VISIBLE);

		} else {
			// Init new order request
			if (mOrderRequest == null) {
				mOrderRequest = new FO_TF_COO_PRO_NewOrderRequest();
			}

			// Visible/ Invisible layout
			mLnSendOrder.setVisibility(View.VISIBLE);
			mRlEditOrder.setVisibility(View.GONE);
		}
	}

	/**
	 * Reloads the account list from AccountManager and rebuilds the gallery; also run after a
	 * broker loads another customer's accounts.
	 */
	private void displayAccountNo() {
		mLsAccount = AccountManager.getInstance().getAccountListAsString();

		if (mLsAccount == null) {
			mLsAccount = new ArrayList<String>();
		}
		// List select
		TF_OE_BuySellAdapter accountAdapter =
				new TF_OE_BuySellAdapter(MTSHelper.context, mLsAccount);
		mGalleryAccountNo.setAdapter(accountAdapter);
		// This replaces the gallery listener installed by initListener: each selection now sets
		// the viewed account and reloads stock info.
		mGalleryAccountNo.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String account = (String) mGalleryAccountNo.getSelectedItem();
				if (account == null) {
					return;
				}
				setCurrentAccountViewed(account);
				loadStockInfo();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		String defaultAccountNo = AccountManager.getInstance().getDefaultAccountId();
		int indexOfDefaultAccount = mLsAccount.indexOf(defaultAccountNo);
		// An index of 0 and a missing default both end up selecting the first account.
		if (indexOfDefaultAccount > 0) {// have default account, set default
										// account for gallery
			mGalleryAccountNo.setSelection(indexOfDefaultAccount);
		} else {
			mGalleryAccountNo.setSelection(0); // if have not default account,
												// set to first account
		}
	}

	/**
	 * Load customer info for the account entered by a broker, then request its account list
	 */
	private void loadAccountInfo() {
		showLoadingIndicator();
		customerIdBrokerTarget = etChooseAccount.getText().toString().trim();
		TF_AM_AI_CustomerInfoRequest customerAccountRequest = new TF_AM_AI_CustomerInfoRequest();
		// The lookup is by targetCustomerId only; the account number is left empty.
		customerAccountRequest.accountNo = "";
		customerAccountRequest.targetCustomerId = customerIdBrokerTarget;
		AccountAPIClient.getInstance().FO_AM_GetCustomerInfo(customerAccountRequest,
				new APICallBack<TF_AM_AI_CustomerInfoResponse>() {
					@Override
					public void onSuccess(TF_AM_AI_CustomerInfoResponse object) {
						// Success only moves on to requestAccountList through mHandler; the
						// loading indicator stays until that request finishes.
						if (!object.hasError()) {
							mHandler.sendEmptyMessage(GET_ACCOUNT_LIST);

						} else {
							// responseMsg is written before SHOW_ERROR is posted so the handler
							// reads the new text; the entry box is reset to the default customer
							// id.
							responseMsg = object.getErrorString();
							mHandler.sendEmptyMessage(CLEAR_ACCOUNT_NUMBER);
							mHandler.sendEmptyMessage(HIDE_LOADING);
							mHandler.sendEmptyMessage(SHOW_ERROR);

						}
					}

					@Override
					public void onFailed(Throwable error) {
						// On failure the typed number stays in the box and only the loading
						// indicator is hidden.
						mHandler.sendEmptyMessage(HIDE_LOADING);
					}
				});
	}

	/**
	 * Second step of the broker lookup, reached through GET_ACCOUNT_LIST; uses
	 * customerIdBrokerTarget saved by loadAccountInfo.
	 */
	public void requestAccountList() {
		TF_AM_AI_AccountListRequest accountListRequest = new TF_AM_AI_AccountListRequest();
		accountListRequest.customerId = AccountManager.getInstance().getLoggedUserName();
		accountListRequest.accountNo = "";
		// Page index and size of 0 are sent as given for the unpaged account list.
		accountListRequest.pageIndex = 0;
		accountListRequest.pageSize = 0;
		accountListRequest.targetCustomerId = customerIdBrokerTarget;
		AccountAPIClient.getInstance().FO_AM_GetAccountInfo(accountListRequest,
				new APICallBack<TF_AM_AI_AccountListResponse>() {

					@Override
					public void onSuccess(TF_AM_AI_AccountListResponse object) {
						// Loading and the soft keyboard are hidden before the outcome is checked,
						// so both stay hidden on error and on success.
						mHandler.sendEmptyMessage(HIDE_LOADING);
						mHandler.sendEmptyMessage(HIDE_KEYBOARD);

						if (object.hasError()) {
							responseMsg = object.getErrorString();
							mHandler.sendEmptyMessage(SHOW_ERROR);
							mHandler.sendEmptyMessage(CLEAR_ACCOUNT_NUMBER);

						} else {
							// get customer Name from response
							String customerName = "";
							ArrayList<TF_AM_AI_AccountListResult2> data = object.result.result;
							// No accounts leaves AccountManager unchanged and only shows a
							// message.
							if (data.size() == 0) {
								MTSHelper.showMessage(R.string.broker_account_does_not_exits);
							} else {
								TF_AM_AI_AccountListResult2 mDataCus = data.get(0);
								customerName = mDataCus.customerName;
								// The first account becomes both the default and the target
								// customer before HANDLER_LOAD_ACCOUNT_INFO rebuilds the gallery
								// from AccountManager.
								AccountManager.getInstance().setAccountList(data);
								AccountManager.getInstance().setDefaultAccountId(data.get(0).accountNo); // Default
																											// account
																											// to
																											// query
								AccountManager.getInstance().setTargetCustomerId(
										data.get(0).customerNo);
								mHandler.sendEmptyMessage(HANDLER_LOAD_ACCOUNT_INFO);

							}
						}

					}

					@Override
					public void onFailed(Throwable error) {
						mHandler.sendEmptyMessage(HIDE_LOADING);
						mHandler.sendEmptyMessage(HIDE_KEYBOARD);
					}
				});
	}

	/**
	 * Requests stock info for editingSymbol; the reply arrives as LOAD_STOCK_INFO_DATA, and
	 * updateStockInfo then loads the balances.
	 */
	private void loadStockInfo() {
		TradingManager.getInstance().FO_TF_OE_Get_StockInformation(editingSymbol,
				callBackRequest.key(LOAD_STOCK_INFO_DATA));
	}

	/**
	 * Refreshes the stock display and title, then asks for cash and stock balances of the current
	 * account for symbol.
	 */
	private void loadBalancesIfRequire() {
		// An empty symbol box loads nothing.
		if (symbol.equals("")) {
			return;
		}
		if (symbol != null) {
			setupStockInfo(symbol);
			String str_marginRatio =
					MTSHelper.getString(R.string.mts_trading_order_margin_ratio_of).replace("-",
							symbol);
			int start_marginRatio = str_marginRatio.indexOf(symbol);
			SpannableString sb_marginRatio = new SpannableString(str_marginRatio);

			// SpannableString available stock
			String str_available =
					MTSHelper.getString(R.string.mts_string_available_stock).replace("-", symbol);

			int start_available = str_available.indexOf(symbol);
			SpannableString sb_available = new SpannableString(str_available);
			sb_available.setSpan(
					new ForegroundColorSpan(MTSHelper.getColor(R.color.kMarketIndexTextColor)),
					start_available, start_available + symbol.length(), 0);

			mtxtAvailTitle.setText(sb_available, TextView.BufferType.SPANNABLE);
		}
		// Without a viewed account only the stock display and title are refreshed.
		if (getCurrentAccountViewed() == null) { // no current account viewed -> return
			return;
		}
		// A true edit passes the order id to the edit variants of both balance requests;
		// mIsBuySellPlus or a fresh order uses the plain requests.
		if (mIsEditState && !mIsBuySellPlus) {
			TradingManager.getInstance().FO_TF_COO_GetCashBalance4Edit(symbol,
					getCurrentAccountViewed(), lastCeilingPrice, orderInfo.id + "",
					callBackRequest.key(UPDATE_COO_CASH_BALANCE));
			TradingManager.getInstance().FO_TF_COO_GetStockBalance4Edit(symbol,
					getCurrentAccountViewed(), orderInfo.id + "",
					callBackRequest.key(UPDATE_COO_STOCK_BALANCE));
		}

		else {

			TradingManager.getInstance().FO_TF_COO_GetCashBalance(symbol,
					getCurrentAccountViewed(), lastCeilingPrice,
					callBackRequest.key(UPDATE_COO_CASH_BALANCE));
			TradingManager.getInstance().FO_TF_COO_GetStockBalance(symbol,
					getCurrentAccountViewed(), callBackRequest.key(UPDATE_COO_STOCK_BALANCE));
		}

	}

	/**
	 * Update UI Interface
	 */
	@Override
	protected void updateData(int msgKey) {
		// Dispatches the keys this class gives to callBackRequest.key and notifyData; keys not
		// listed are ignored.
		switch (msgKey) {
			case NEED_CALC_TOTAL_VAL:
				// Needs mStockInfoModel set; the step comes from the market code and the
				// calculation writes into the volume-can-buy label.
				String market = Utils.getMarket(mStockInfoModel.market);
				mStepVolume = getVolumeStep(market);
				String accountNo = getCurrentAccountViewed();
				Utils.calcTotalValWithStockInfo("", 0, mTxtVolume.getText().toString(), mOrderType,
						market, accountNo, mStockInfoModel, mCashBalanceModel, mTxtVolumeCanBuy,
						null);
				break;

			case UPDATE_COO_CASH_BALANCE:
				// A null cash balance leaves every cash field as it was.
				mCashBalanceModel = TradingManager.getInstance().getCashBalanceCOO();

				if (mCashBalanceModel == null) {
					return;
				}
				double tmpTotal = 0;

				// A negative total is shown as purchasing power 0, e.g. -500 shows 0.
				if (mCashBalanceModel.total < 0) {
					tmpTotal = 0;
				} else {
					tmpTotal = mCashBalanceModel.total;
				}
				mtxtPurchasePower.setText(Utils.formatAsStockVolume(tmpTotal));

				double resultMarginRatio = mCashBalanceModel.marginRatio;
				// Show/Hide MarginRatio
				Utils.showHideMarginRat(mRLMargin, mCashBalanceModel.marginRatio, mOrderType);

				// With the OptionkMarginRatio setting at 1 the complement is shown: ratio 30 shows
				// 70%, ratio 120 gives -20 which is clamped to 0 and shows 0%, and ratio 0 gives
				// 100 which shows the empty string.
				if (AppConfigKeyFromAPI.getInstance().getAPIValueByKey("OptionkMarginRatio", 0) == 1) {
					// display kMarginRatio:
					double marginOf = 100.0 - resultMarginRatio;
					if (marginOf < 0)
						marginOf = 0;

					if (marginOf >= 100) {
						mtxtMarginRatioOf.setText(R.string.mts_empty_string);
					} else{
						mtxtMarginRatioOf.setText(Utils.formatStockPrice(marginOf) + "%");
					}

				} else {// display margin ratio:
					// Otherwise the ratio itself is shown, with the empty string for 0.
					if (resultMarginRatio != 0) {
						mtxtMarginRatioOf.setText(Utils.formatStockPrice(resultMarginRatio) + "%");
					} else {
						mtxtMarginRatioOf.setText(R.string.mts_empty_string);
					}
				}
				// Show Limited Buy
				double eER = mCashBalanceModel.eER;
				// If eER is negative -> 0
				if (eER < 0) {
					eER = 0;
				}
				mtxtLimitedBuy.setText(Utils.formatStockVolume(eER));
				mTxtVolumeCanBuy.setText(Utils.formatStockVolume(mCashBalanceModel.maxQuatity));
				break;

			case UPDATE_COO_STOCK_BALANCE:
				stockBalanceModel = TradingManager.getInstance().getStockBalanceCOO();
				if (stockBalanceModel != null) {
					// A zero sellable volume is shown as the empty string rather than 0.
					if (stockBalanceModel.volCanSell == 0) {
						mTxtStockAvailable.setText(MTSHelper.getString(R.string.mts_empty_string));
					} else {
						mTxtStockAvailable.setText(Utils.formatStockVolume(stockBalanceModel.volCanSell));
					}
				} else {
					mTxtStockAvailable.setText(MTSHelper.getString(R.string.mts_empty_string));
				}

				// The sell-side cap for the plus button follows the latest stock balance; on the
				// buy side the cap is not touched.
				if (stockBalanceModel != null) {
					if (mOrderType == Enums.ORDER_TYPE_SELL) {
						mMaxVolume = stockBalanceModel.volCanSell;
					}
				}
				break;

			case LOAD_STOCK_INFO_DATA:
				// False keeps the prices without underline.
				updateStockInfo(false);
				break;

			case RESET_COMPONENTS:
				mTxtVolume.setText("0");
				break;
			case MSG_TOAST:
				// This path opens the success notice with the order-management option, unlike the
				// MSG_TOAST handled by mHandler.
				showGotoOrderMangement();
				break;

				// add here to handle after init authen
			case AFTER_INIT_AUTH:
				// Initial authentication finished; the confirmation can now read its response for
				// the saved account.
				showConfirmDialog(accountNoForShowDialog);
				break;
			case RUN_AFTER_INIT_AUTHEN_FAIL:
				hideLoadingIndicator();
				break;
		}

	}

	/**
	 * After LOAD_STOCK_INFO_DATA, load UPDATE_COO_STOCK_BALANCE and
	 * UPDATE_COO_CASH_BALANCE to get data
	 */
	private void updateStockInfo(boolean isWithBottomLine) {
		// A null response leaves the display and balances as they were.
		siNoFromAPI = TradingManager.getInstance().getLastStockInfo();
		if (siNoFromAPI == null) {
			return;
		}
		mtxtRef.setText(Utils.formatStockPriceWithDongUnit(siNoFromAPI.priorClose));
		mtxtCeiling.setText(Utils.formatStockPriceWithDongUnit(siNoFromAPI.ceilingPrice));
		mtxtFloor.setText(Utils.formatStockPriceWithDongUnit(siNoFromAPI.floorPrice));

		// The (long) cast truncates: a ceiling of 25.5 gives "25500", a ceiling of 25.5004 gives
		// "25500" too.
		lastCeilingPrice = (long) (siNoFromAPI.ceilingPrice * 1000.0) + "";
		// Balances are requested only after the ceiling is known, since the cash request sends it.
		loadBalancesIfRequire();
		toggleBottomLine(isWithBottomLine, mtxtRef);
		toggleBottomLine(isWithBottomLine, mtxtCeiling);
		toggleBottomLine(isWithBottomLine, mtxtFloor);
		toggleBottomLine(isWithBottomLine, tvLastPrice);
	}

	/**
	 * With true, the whole current text is re-set with an underline span; with false the view is
	 * untouched.
	 */
	private void toggleBottomLine(Boolean isWithBottomLine, TextView txtView) {
		if (isWithBottomLine) {
			String valueText = txtView.getText().toString();
			SpannableString spanString = new SpannableString(valueText);
			spanString.setSpan(new UnderlineSpan(), 0, valueText.length(), 0);
			txtView.setText(spanString, TextView.BufferType.SPANNABLE);
		}
	}

	/**
	 * Markets "N", "H" and "U" step by 100; every other market code, including an empty one, steps
	 * by 10.
	 */
	private double getVolumeStep(String market) {
		if (market.equals("N") || market.equals("H") || market.equals("U")) {
			return 100;
		} else {
			return 10;
		}
	}

	/**
	 * Reads the prepared request, validates it, builds the HTML confirmation and either opens the
	 * confirmation or first starts initial authentication for the account.
	 */
	private void getOrderInfo(boolean isEditState) {
		// after get order information - prepare show confirm Dialog
		confirmContent = "";

		String quantity, acctNo, stockSymbol, infoSide;

		// An empty volume validates as 0.
		long realValue = 0;

		if (isEditState) {
			quantity = mEditOrderRequest.newVolume;
			acctNo = mEditOrderRequest.accountNo;

			stockSymbol = mEditOrderRequest.newSecSymbol;
			if (!quantity.equals("")) {
				realValue = Utils.parseLong(quantity);
			}

		} else {
			quantity = mOrderRequest.volume;
			acctNo = mOrderRequest.accountNo;
			stockSymbol = mOrderRequest.secSymbol;
			if (!quantity.equals("")) {
				realValue = Utils.parseLong(quantity);
			}
		}

		// Side comes from the current order type, not from the request.
		infoSide = mOrderType == Enums.ORDER_TYPE_BUY ? "B" : "S";

		if (passEditOrderValidation(stockSymbol, infoSide, realValue, acctNo)) {
			confirmContent += MTSHelper.getString(R.string.mts_account_no) + ":" + "<b>" + acctNo
					+ "</b>" + " <br/>";
			confirmContent +=
					(MTSHelper.getString(R.string.mts_trading_order_type) + ""
							+ ": <b>"
							+ Utils.tintTextByXML(Utils.getSideColor(infoSide),
									Utils.formatSideString(infoSide) + " " + "[+]" + " PRO")
							+ "</b>" + " <br />");
			confirmContent +=
					MTSHelper.getString(R.string.mts_trading_stock_symbol) + ":<b>" + stockSymbol
							+ "</b>" + " <br/>";
			confirmContent +=
					MTSHelper.getString(R.string.mts_stock_volume) + ":<b>" + quantity + "</b>"
							+ " <br/>";
			confirmContent +=
					MTSHelper.getString(R.string.mts_trading_order_effective_date) + ":<b>"
							+ mTxtByDate.getText().toString() + "</b>" + " <br/>";
			if (isEditState) {
				confirmContent +=
						MTSHelper.getString(R.string.mts_trading_order_id_short) + ":<b>"
								+ mOrderId + "</b>" + " <br/>";
			}

			// Support new Auth
			if (AccountManager.getInstance().getInitValidateAuthenResponse(
					COO_TAG, acctNo) == null) {
				AccountManager.getInstance().initValidateAuthen(acctNo,
						COO_TAG, callBackRequest.key(AFTER_INIT_AUTH),
						callBackRequest.key(RUN_AFTER_INIT_AUTHEN_FAIL));
				accountNoForShowDialog = acctNo;
			} else {
				showConfirmDialog(acctNo);
			}
		}
	}

	/**
	 * Send Order
	 */

	private void sendOrder() {
		// With no accounts the ECI230 error is shown and nothing is prepared.
		if (mLsAccount == null || mLsAccount.size() == 0) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI230));
			return;
		}
		mOrderRequest.customerId = AccountManager.getInstance().getLoggedUserName();
		// The account comes from the gallery position, which must index mLsAccount.
		mOrderRequest.accountNo = mLsAccount.get(mGalleryAccountNo.getSelectedItemPosition());

		if (mStockInfoModel == null) {
			String msgStockInfoError =
					MTSHelper.getString(R.string.ECI010).replace("{0}", "08").replace("{1}", "30");
			MTSHelper.showDialogError(MTSHelper.context, msgStockInfoError);
			return;
		}
		mOrderRequest.market = mStockInfoModel.market;
		// symbol is the trimmed box text, which may differ in case from the list entry.
		mOrderRequest.secSymbol = symbol;
		mOrderRequest.side = mOrderType == Enums.ORDER_TYPE_BUY ? "B" : "S";
		// Volume is sent as typed; sendNewOrder strips decimals just before sending.
		mOrderRequest.volume = mTxtVolume.getText().toString() + "";
		mOrderRequest.effectiveDate = Utils.parseDate(mTxtByDate.getText().toString());
		mOrderRequest.warningType = 0;
		// Validation and confirmation run on the filled request; nothing is sent until the PIN
		// dialog is confirmed.
		getOrderInfo(false);
	}

	/**
	 * Edit Order
	 */
	private void editOrder() {
		// Fills the change request from the form; the account, symbol and side are the locked edit
		// values, volume and date may change.
		mEditOrderRequest.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		mEditOrderRequest.accountNo =
				mLsAccount.get(mGalleryAccountNo.getSelectedItemPosition());
		mEditOrderRequest.orderPin = "";
		mEditOrderRequest.newSecSymbol = symbol;
		String side = "";
		side = mOrderType == Enums.ORDER_TYPE_BUY ? "B" : "S";

		mEditOrderRequest.newSide = side;
		mEditOrderRequest.newVolume = mTxtVolume.getText().toString() + "";
		mEditOrderRequest.newEffectiveDate =
				Utils.parseDate(mTxtByDate.getText().toString());
		mEditOrderRequest.newWarningType = 0;
		// The change targets the order in mOrderId, set by displayData from orderInfo.
		mEditOrderRequest.id = mOrderId;
		// Show Dialog
		getOrderInfo(true);
	}

	/**
	 * Opens the date picker preset to the date in the box; a box that is not three slash-separated
	 * parts is reset instead.
	 */
	private void setTextDateTime() {
		String[] dateTime = mTxtByDate.getText().toString().split("/");
		// The reset uses the edited order's start date, or today for a fresh order, and the picker
		// is not opened.
		if (dateTime.length != 3) {
			if (orderInfo != null) {
				mTxtByDate.setText(Utils.convertRestDateTime(orderInfo.beginEffectiveDate));
			} else {
				mTxtByDate.setText(Utils.getCurrentDate());
			}
			return;
		}
		int year, month, day;
		year = month = day = 0;
		try {// english = month/day/year
			// Language id 1 reads the text as day/month/year; any other id reads month/day/year.
			if (AppConfig.getInstance().resolveLangId() == 1) {
				day = Integer.parseInt(dateTime[0]);
				month = Integer.parseInt(dateTime[1]);
				year = Integer.parseInt(dateTime[2]);
			} else {
				day = Integer.parseInt(dateTime[1]);
				month = Integer.parseInt(dateTime[0]);
				year = Integer.parseInt(dateTime[2]);
			}

		} catch (Exception ex) {
		}
		mDateTimePicker.initData(day, month, year);
		mDateTimePicker.showDatePicker();
	}

	// Calculate volume when user click works on plus, subtract button
	private void calculateVolume(boolean isUp) {
		setSelectedRowBackground(1);
		String volStr = mTxtVolume.getText().toString();
		long mAmountTmp = Utils.parseLong(volStr);
		if (isUp) {
			mAmountTmp += (long) mStepVolume;

			// A result longer than MAX_DIGIT_INPUT digits is discarded, e.g. 999999999950 plus 100
			// has 13 digits and the volume stays unchanged.
			if (String.valueOf(mAmountTmp).length() > MAX_DIGIT_INPUT) {
				mAmountTmp = Utils.parseLong(volStr);
			}

			// On the sell side the result is capped at mMaxVolume, e.g. 1300 with 1250 sellable
			// becomes 1250.
			if (mOrderType == Enums.ORDER_TYPE_SELL && mAmountTmp >= mMaxVolume) {
				mAmountTmp = (long) mMaxVolume;
			}
		} else {
			double maxValue = Math.max(mMinVolume, mStepVolume);
			if (mAmountTmp > maxValue) {
				mAmountTmp -= (long) mStepVolume;
			} else {
				mAmountTmp = (long) mMinVolume;
			}
		}
		// From now on setupStockInfo no longer prefills the volume.
		enableAutoEditVol = false;
		mTxtVolume.setText(Utils.formatAsStockValue((double) mAmountTmp));
		// Cursor goes to the end so further keypad input appends.
		mTxtVolume.setSelection(mTxtVolume.getText().toString().length());
	}

	/**
	 * Last symbol confirmed to be in mLsSymbol; loadStockInfo always requests this one, not the
	 * raw box text.
	 */
	private String editingSymbol;

	/**
	 * Moves to the next or previous symbol in mLsSymbol relative to the current box text, then
	 * loads its stock info.
	 */
	private void stepSymbol(boolean isUp) {
		setSelectedRowBackground(0);
		if ((mLsSymbol == null) && (mLsSymbol.size() == 0)) {
			return;
		}
		String strSymbol = symbol;
		if (strSymbol != null) {
			if (!strSymbol.equals(strSymbol.toUpperCase())) {
				strSymbol = strSymbol.toUpperCase();
			}
		}
		// Text that is not a known symbol leaves the selection where it is.
		int symbolIndex = mLsSymbol.indexOf(strSymbol);
		if (symbolIndex == -1) {
			return;
		}
		int seleteIndex = symbolIndex;
		if (isUp) { // move up
			if (seleteIndex >= 0) {
				seleteIndex++;
				// Past the last symbol, moving up wraps to the first.
				if (seleteIndex == mLsSymbol.size()) { // last select -> first
					seleteIndex = 0;
				}
			}

		} else { // move down
			// At the first symbol, moving down leaves the selection there.
			if (seleteIndex > 0) {
				seleteIndex--;
				if (seleteIndex < 0) { // first select -> last
					seleteIndex = mLsSymbol.size() - 1;
				}
			}
		}
		// Setting the text also fires the TextWatcher, which loads stock info for the same symbol.
		editingSymbol = mLsSymbol.get(seleteIndex);
		mTxtSymbol.setText(editingSymbol);
		loadStockInfo();
	}

	private void showConfirmDialog(String acctNo) {
		String confirmTitle = MTSHelper.getString(R.string.ConfirmTitle);
		FO_AM_InitValidateAuthenResponse validateAuthenResponse =
				AccountManager.getInstance().getInitValidateAuthenResponse(COO_TAG, acctNo);
		// The authentication message is added to the content built by getOrderInfo.
		confirmContent +=
				"<br/>" + " <br/>"
						+ Utils.getConfirmMessage(validateAuthenResponse.messageObject);
		if (dialogConfirmSend == null) {
			dialogConfirmSend =
					new MTSDialog(MTSHelper.context, R.layout.dialog_with_edittext_and_toggle);
		}
		int otpType = AccountManager.getInstance().getOtpType(acctNo, COO_TAG);
		// The OTP type for this account decides whether the dialog shows a PIN field.
		if (AccountManager.getInstance().showPinCode(otpType)) {
			dialogConfirmSend.setShowPincode(true);
		} else {
			dialogConfirmSend.setShowPincode(false);
		}
		// The listener is set only when the dialog is shown, and it reads mIsEditState and
		// mIsBuySellPlus at click time.
		if (!dialogConfirmSend.isShowing()) {
			dialogConfirmSend.showDialog2Button(confirmTitle, confirmContent,
					MTSHelper.getString(R.string.mts_cancel),
					MTSHelper.getString(R.string.mts_confirm), COO_TAG, acctNo);
			dialogConfirmSend.setListener(new Listener() {
				/* after press button */
				@Override
				public void onClicked(int buttonId) {
					switch (buttonId) {
						// Button 2 closes without sending.
						case 2:
							dialogConfirmSend.cancel();
							break;
						case 1:
							int otpType = AccountManager.getInstance().getOtpType(acctNo, COO_TAG);
							// The PIN is resolved before validation; a failed validatePin returns
							// early and leaves the dialog open for another try.
							String smsPin =
									AccountManager.getInstance()
											.getPinCode(otpType,
													dialogConfirmSend.getInput(), true, COO_TAG,
													acctNo);
							if (!Utils.validatePin(dialogConfirmSend.getInput())) {
								return;
							}
							// A true edit sends a change; a fresh order or mIsBuySellPlus sends a
							// new order.
							if (!mIsEditState || mIsBuySellPlus) {
								sendNewOrder(smsPin);
							} else {
								sendEditOrder(smsPin);
							}
							dialogConfirmSend.cancel();
							break;
					}
				}
			});
		}
	}

	/**
	 * Success notice with an OK button and an order-status button; AlertDialog buttons close the
	 * dialog themselves.
	 */
	private void showGotoOrderMangement() {
		String title = MTSHelper.getString(R.string.mts_notice);
		String message = MTSHelper.getString(R.string.RejectOrderReasonSuccess);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(MTSHelper.getString(R.string.mts_agree),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.cancel();
						// After a successful edit OK switches the button row back to new-order
						// mode.
						if (mIsEditState) // if edit state, go back
						{
							mIsEditState = false;
							displaySendOrEditOrder();
						}
					}
				});
		builder.setNegativeButton(MTSHelper.getString(R.string.mts_trading_order_status),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
		builder.show();
	}

	/**
	 * Runs the checks in order and stops at the first failure; each failing Utils check shows its
	 * own message, so a false result needs no further message.
	 */
	private boolean passEditOrderValidation(String symbol, String side, long vol, String accountNo) {
		// Validate symbol
		if (!Utils.validateSymbol(symbol, side, vol, stockBalanceModel)) {
			return false;
		}

		// Validate the total vol
		String errorCode = Utils.checkValidationTotalVolumn(vol, "", mStockInfoModel.market);
		if (errorCode != null) {
			Utils.showErrorMessage(errorCode);
			return false;
		}

		// Validate vol with available
		String volCanBuy = mTxtVolumeCanBuy.getText().toString();
		String volCanSell = mTxtStockAvailable.getText().toString();
		volCanSell = parseStockAvailable(volCanSell);

		if (!Utils.validateVolumeCOO(vol, volCanBuy, volCanSell, side, mStockInfoModel.market)) {
			return false;
		}

		// Compare byDate and current time to validate the order time
		String bytimeCOO = mTxtByDate.getText().toString() + " " + Utils.getCurrentTime();

		// In edit mode the window check is skipped when the date is the order's original start
		// date.
		if (mIsEditState) {
			if (!Utils.convertRestDateTime(orderInfo.beginEffectiveDate).equals(
					mTxtByDate.getText().toString())) {// cannot compare when
														// effecitve same as
														// edit
				if (!Utils.isAllowToOrderCOO_PRO(bytimeCOO, Utils.getMarket(mStockInfoModel.market))) {
					return false;
				}
			}
		} else {
			if (!Utils.isAllowToOrderCOO_PRO(bytimeCOO, mOrderRequest.market)) {
				return false;
			}
		}

		// case current is edit -> must be change volume or expire date
		if (mIsEditState && orderInfo != null && mEditOrderRequest != null) {
			if (orderInfo.volume == Utils.parseLong(mEditOrderRequest.newVolume)) {
				if (Utils.convertRestDateTime(orderInfo.beginEffectiveDate).equals(
						mTxtByDate.getText().toString())) {
					Utils.showErrorMessage(MTSHelper.getString(R.string.ECI428));
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Turns the displayed sellable text into digits: "-" becomes "0" and "1,500" becomes "1500".
	 */
	private String parseStockAvailable(String strVolCanSell) {

		if (strVolCanSell.equals("-")) {
			strVolCanSell = "0";
		} else {
			if (strVolCanSell.contains(",")) {
				strVolCanSell = strVolCanSell.replace(",", "");
			}
		}
		return strVolCanSell;
	}

	/**
	 * Sets the window to resize for the soft keyboard, then hides it from mainView's window.
	 */
	private void hideVirtualKeyboard() {
		// Hide standard keyboard
		InputMethodManager imm =
				(InputMethodManager) MTSHelper.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		imm.hideSoftInputFromWindow(mainView.getWindowToken(), 0);
	}

	private void changelandscape() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	// special function to hide standard keyboard but still show cursor and text
	private void hideStandardKeyboard(EditText edtText, MotionEvent event) {
		// Hide standard keyboard
		hideVirtualKeyboard();

		// With input type TYPE_NULL during the forwarded touch no soft keyboard opens; restoring
		// the type afterwards keeps the box editable by the keypad.
		int inType = mTxtVolume.getInputType(); // backup the input type
		edtText.setInputType(InputType.TYPE_NULL); // disable soft input
		edtText.onTouchEvent(event); // call native handler
		edtText.setInputType(inType); // restore input type

		String txtVol = mTxtVolume.getText().toString();
		if (txtVol != null && txtVol.length() > 0) {
			mTxtVolume.setSelection(txtVol.length());
		}

		layoutSymbol.setBackgroundColor(MTSHelper.getColor(R.color.bg_watch_list_stock));
	}

	/**
	 * Clears all three rows, then highlights row 0 (symbol), 1 (volume) or 4 (date); any other
	 * value leaves none highlighted.
	 */
	private void setSelectedRowBackground(int row) {
		int cWhiteGrey = getResources().getColor(R.color.bg_watch_list_stock);
		layoutSymbol.setBackgroundColor(cWhiteGrey);
		layoutVolume.setBackgroundColor(cWhiteGrey);
		layoutDate.setBackgroundColor(cWhiteGrey);

		int highlightBlue = getResources().getColor(R.color.highlight_row);

		switch (row) {
			case 0:// symbol
				layoutSymbol.setBackgroundColor(highlightBlue);
				break;
			case 1:// volume
				layoutVolume.setBackgroundColor(highlightBlue);
				break;
			case 4:// date
				layoutDate.setBackgroundColor(highlightBlue);
				break;
		}
	}

	private View.OnTouchListener onTouch = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			boolean isConsume = false;
			if (v.getId() == mTxtVolume.getId()) {
				// Only the finger lift is handled; the event is consumed because
				// hideStandardKeyboard has already passed it to the box.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mNumericKeyboard.hideNumericKeyboard();
					hideStandardKeyboard((EditText) v, event); // call to
																// disable
																// standard
																// keyboard
																// poppup
					setSelectedRowBackground(1);

					// Gives the numeric keypad its fixed step values for the volume box.
					mNumericKeyboard.updateValue(1000, 500, 100, -1000, -500, -100, 0);

					isConsume = true;
				}

			} else if (v.getId() == R.id.txtSym_tf_coo_pro) {
				mNumericKeyboard.hideNumericKeyboard();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					setSelectedRowBackground(0);// highlight symbol line
				}
			}
			return isConsume;
		}
	};
	// Listen text changed in symbol textview

	private TextWatcher onTextChangeSymbol = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// symbol follows every edit, including unknown or partial text.
			symbol = (s.toString()).trim();
			setupStockInfo(symbol);
			// Only a known symbol updates editingSymbol and reloads stock info; partial text shows
			// dashes.
			if (mLsSymbol.contains(symbol)) {
				editingSymbol = symbol;
				loadStockInfo();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			String stringValue = arg0.toString();
			// Lower-case input is rewritten upper case, which fires the watcher again; the second
			// pass finds nothing to change and stops.
			if (!stringValue.equals(stringValue.toUpperCase())) {
				stringValue = stringValue.toUpperCase();
				mTxtSymbol.setText(stringValue);
				mTxtSymbol.setSelection(stringValue.length());
			}
		}

	};
	private OnEditorActionListener onKeyDone = new OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Done hides the keyboard and is consumed; other actions keep their default handling.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				hideVirtualKeyboard();
				return true;
			}
			return false;
		}
	};

	private OnItemSelectedListener onAccountSelected = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Shows the row set for the current side, then reloads stock info.
			if (mOrderType == Enums.ORDER_TYPE_BUY)// if is BUY
			{
				displayFieldYAccountChange(true);
			} else {
				displayFieldYAccountChange(false);
			} // display field vol can buy or available stock
				// after account changed
			loadStockInfo(); // load stock info
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * Built without a Looper argument, so messages run on the thread that created the fragment;
	 * the API callbacks post here instead of touching views themselves.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {

			if (message.what == MSG_TOAST) {
				showDialog(message, null);

			} else if (message.what == CLEAR_ACCOUNT_NUMBER) {
				etChooseAccount.setText(MTSHelper.getString(R.string.default_customer_id));
			} else if (message.what == HIDE_LOADING) {
				hideLoadingIndicator();

			} else if (message.what == SEND_ORDER || message.what == SEND_EDIT_ORDER) {
				// Only a new order clears the volume; an edit keeps it.
				if (message.what == SEND_ORDER) {
					mTxtVolume.setText("0");
				}

				MTSDialog mtsDialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_text_content);

				String title = MTSHelper.getString(R.string.mts_notice);
				String messageDialog = MTSHelper.getString(R.string.RejectOrderReasonSuccess);
				String negative = MTSHelper.getString(R.string.ok);
				String positive = MTSHelper.getString(R.string.mts_trading_order_status);

				mtsDialog.showDialog2Button(title, messageDialog, negative, positive);
				// Not cancelable, so the user must pick a button.
				mtsDialog.setCancelable(false);
				mtsDialog.setListener(new Listener() {
					@Override
					public void onClicked(int buttonId) {
						if (buttonId == 2) {
							mtsDialog.cancel();

						} else if (buttonId == 1) {
							mtsDialog.cancel();
							MTSMainActivity.clearBackState();
							Bundle bundle = new Bundle();
							bundle.putString("currentAccountViewed", getCurrentAccountViewed());
							TF_COO_Management cooManagement = new TF_COO_Management();
							cooManagement.setArguments(bundle);

							cooManagement.setUsingBackButton(true);
							MTSMainActivity.switchContent(cooManagement, true);
						}
					}
				});
			} else if (message.what == HANDLER_LOAD_ACCOUNT_INFO) {
				displayAccountNo();
			} else if (message.what == GET_ACCOUNT_LIST) {
				requestAccountList();

			} else if (message.what == SHOW_ERROR) {
				Utils.showErrorMessage(responseMsg);
			} else if (message.what == HIDE_KEYBOARD) {
				// getCurrentFocus can return null; any exception is swallowed and the keyboard
				// stays as it is.
				try {
					((InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity()
							.getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
				}
			}

			// Returning false lets the Handler's own handleMessage run after the callback.
			return false;
		}
	});

	@Override
	protected void onClickInternal(View v) {

		// Every click first hides the soft keyboard and the numeric keypad.
		hideVirtualKeyboard();
		mNumericKeyboard.hideNumericKeyboard();
		int id = v.getId();
		if (id == R.id.btnAcceptAccountChose) {// Button accept click choose
												// account number
			if (!etChooseAccount.getText().toString().trim()
					.equals(AccountManager.getInstance().getCustomerInfo().customerNo)) {
				loadAccountInfo();

			} else {
				Utils.showErrorMessage(MTSHelper.getString(R.string.ECS177));
				etChooseAccount.setText(MTSHelper.getString(R.string.default_customer_id));
			}
		}

		else if (id == R.id.btn_back_tf_coo_pro) {

			getActivity().onBackPressed();
		} else if (id == R.id.btn_buysell_tf_coo_pro) { // Toggle event click on
														// Buy/Sell Button
			mOrderType = mOrderType == Enums.ORDER_TYPE_BUY ? Enums.ORDER_TYPE_SELL : Enums.ORDER_TYPE_BUY;
			updateOrderLayout();
		}

		else if (id == R.id.linear_hide_account_stock) {
			loadStockInfo();
			hideVirtualKeyboard();
		} else if (id == mBtnVolIncrease.getId()) {
			calculateVolume(true);

		} else if (id == mBtnVolDecrease.getId()) {
			calculateVolume(false);

		} else if (id == R.id.btnSendOrder_tf_coo_pro) {
			sendOrder();

		} else if (id == R.id.btn_increaseSymbol_tf_coo_pro) {
			stepSymbol(true);
		} else if (id == R.id.btn_decreaseSymbol_tf_coo_pro) {
			stepSymbol(false);

		} else if (id == R.id.linear_main_buy_sell_stock || id == R.id.mainview_tf_oe_buy_sell_view_controller) {

			mNumericKeyboard.hideNumericKeyboard();
			layoutLandScapePrice.setVisibility(View.VISIBLE);
			layoutLandScapeVolume.setVisibility(View.VISIBLE);
			hideVirtualKeyboard();
			mBtnSendOrder.setClickable(true);

		} else if (id == R.id.btn_fromdate_tf_coo_pro) {
			setTextDateTime();

		} else if (id == R.id.btnEditOrder_tf_coo_pro) {
			// The button is visible only in edit mode, so editOrder finds mEditOrderRequest
			// created by displaySendOrEditOrder.
			editOrder();
		} else if (id == R.id.btnCancel_tf_coo_pro) {
			getActivity().onBackPressed();
		}
	}

	/**
	 * Completes the new-order request with PIN, target customer, whole-number volume and device
	 * metadata, then sends it.
	 */
	private void sendNewOrder(String pinCode) {
		mOrderRequest.orderPin = pinCode;
		mOrderRequest.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		// Decimals are removed only now, after validation and confirmation used the typed text.
		mOrderRequest.volume = Utils.removeDecimal(mOrderRequest.volume);

		showLoadingIndicator();
		mOrderRequest.metaData = Utils.getMetadata(MTSHelper.context);
		TradingAPIClient.getInstance().FO_TF_COO_PRO_NewOrder(mOrderRequest,
				new APICallBack<FO_TF_COO_PRO_NewOrderResponse>() {

					@Override
					public void onSuccess(FO_TF_COO_PRO_NewOrderResponse object) {
						mHandler.sendEmptyMessage(HIDE_LOADING);
						// An error reply goes to mHandler as MSG_TOAST with the server text;
						// success goes as SEND_ORDER, which clears the volume and offers the order
						// status.
						if (object.hasError()) {
							mHandler.sendMessage(buildMessage(MSG_TOAST,
									MTSHelper.getString(R.string.dialog_title_error),
									object.getErrorString(), MTSHelper.getString(R.string.ok)));
						} else {
							mHandler.sendMessage(buildMessage(
									SEND_ORDER,
									MTSHelper.getString(R.string.dialog_title_ok),
									MTSHelper.getString(R.string.RejectOrderReasonSuccess),
									MTSHelper.getString(R.string.ok),
									MTSHelper.getString(R.string.order_status)));
						}
					}

					@Override
					public void onFailed(Throwable error) {
						// On failure only the loading indicator is hidden; no message is shown.
						mHandler.sendEmptyMessage(HIDE_LOADING);
					}
				});
	}

	/**
	 * Sends the change request prepared by editOrder with the PIN, a whole-number volume and
	 * device metadata.
	 */
	private void sendEditOrder(String pinCode) {
		mEditOrderRequest.orderPin = pinCode;
		mEditOrderRequest.newVolume = Utils.removeDecimal(mEditOrderRequest.newVolume);
		showLoadingIndicator();
		mEditOrderRequest.metaData = Utils.getMetadata(MTSHelper.context);
		TradingAPIClient.getInstance().FO_TF_COO_PRO_ChangeOrder(mEditOrderRequest,
				new APICallBack<FO_TF_COO_PRO_NewOrderResponse>() {

					@Override
					public void onSuccess(FO_TF_COO_PRO_NewOrderResponse object) {
						mHandler.sendEmptyMessage(HIDE_LOADING);
						if (object.hasError()) {
							mHandler.sendMessage(buildMessage(MSG_TOAST,
									MTSHelper.getString(R.string.dialog_title_error),
									object.getErrorString(), MTSHelper.getString(R.string.ok)));
						} else {
							// edit order successfully
							mHandler.sendMessage(buildMessage(
									SEND_EDIT_ORDER,
									MTSHelper.getString(R.string.dialog_title_ok),
									MTSHelper.getString(R.string.RejectOrderReasonSuccess),
									MTSHelper.getString(R.string.ok),
									MTSHelper.getString(R.string.order_status)));
						}
					}

					@Override
					public void onFailed(Throwable error) {
						mHandler.sendEmptyMessage(HIDE_LOADING);
					}
				});
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_CONDITIONAL_PRO;
	}

}
