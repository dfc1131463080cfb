/*
 * Lets the user place a new trailing order or change an existing one: account, symbol, side,
 * volume, a trailing amount as an absolute or percent value, a min buy or max sell price, and
 * from/to effective dates. The edit-state setters and setEditDto must run before onCreateView,
 * which binds the views, fills the form and starts a repeating timer. Typing a listed symbol
 * requests stock info; its result reaches updateData, which then requests cash and stock balances
 * for the viewed account. Sending copies the form into a request, validates it in getOrderInfo,
 * confirms it in a PIN dialog after authentication setup, and posts API results to mHandler.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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
import android.widget.FrameLayout;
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
import com.brinotia.android.mts.dto.trading.FO_TF_COO_TSO_ChangeOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_TSO_NewOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_TSO_NewOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_TS_NewOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderRequest;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import vn.brinotia.bvsc.mts.R;

/**
 * Serves as the TextWatcher added to mTxtValueUnit and mTxtBuyingPriceValue in initListener, so
 * the onTextChanged at the end of the class runs for edits to either field.
 */
public class TF_COO_TS_View extends MTSFragment implements TextWatcher {

    /**
     * Root of the inflated layout; initView resolves every widget through it, so onCreateView must
     * inflate before it calls initView.
     */
    private View view;
    private RelativeLayout mainView;
    private Button mBtnBack, mBtnSendOrder, mBtnBuySell, mBtnEditOrder, mBtnCancel;
    private LinearLayout layoutSymbol, layoutVolume, layoutUnit, layoutPrice, layoutLandScapePrice,
            layoutLandScapeVolume;
    private LinearLayout mLnSendOrder;
    private RelativeLayout mRLMargin, mRLBuyCredit;
    private View layoutDate;
    private RelativeLayout mRlEditOrder;
    private RelativeLayout layoutTopTitle, rlVolumeCanBuy, rlAvailableStock, mRlLimitedBuy;
    private TextView mTxtOrderTitle, mTxtUnit, mTxtPrice;
    private ImageButton btnStockSymbolLeft, btnStockSymbolRight, mBtnVolIncrease, mBtnVolDecrease,
            mBtnFromDate, mBtnToDate;

    private LinearLayout mlayoutRoot;
    private TextView mtxtAvailTitle, tvCooForeginRoom;
    private ImageView mBtnPriceIncrease, mBtnPriceDecrease, mBtnUnitIncrease, mBtnUnitDecrease;
    private Gallery mGalleryAccountNo, mGalleryValueUnit;
    private AutoCompleteTextView mTxtSymbol;
    private EditText mTxtValueUnit, mTxtBuyingPriceValue;
    private EditText mTxtFromDate, mTxtToDate;
    private EditText mTxtVolume, etChooseAccount;
    ImageView btnAccountLeftTfCooTS;
    ImageView btnAccountRightTfCooTS;
    ImageView btnValueUnitLeftTfCooTS;
    ImageView btnValueUnitRightTfCooTS;
    private ImageButton btnAcceptAccountChose;
    private TextView lbPurchasing;
    private TextView mtxtPurchasePower, mtxtCeiling, mtxtRef, mtxtFloor, tvLastPrice, mtxtLimitedBuy;
    private TextView mtxtMarginRatioOf;
    private TextView mTxtVolumeCanBuy, mTxtStockAvailable;
    private NumpadKeyboard mNumericKeyboard;
    private ScrollView mBuySellScrollview;

    /**
     * New-order request, created by displaySendOrEditOrder when not in edit state; switchUnitValue
     * writes its trailingAmtType, and sendOrder fills the rest before getOrderInfo reads it back.
     */
    private FO_TF_COO_TSO_NewOrderRequest mOrderRequest;
    /**
     * Change request, created by displaySendOrEditOrder only in edit state; editOrder fills it and
     * changeOrder sends it with the PIN.
     */
    private FO_TF_COO_TSO_ChangeOrderRequest mEditOrderRequest;
    /**
     * Starts as buy in onCreateView, is replaced from orderInfo.side when an order is given, and
     * is flipped by the buy/sell button; it picks the title colours, the side letter, and whether
     * the entered price goes to the min buy or the max sell field.
     */
    private int mOrderType; // 0: buy, 1: sell

    private Animation animation;
    /**
     * Created in selectedInfo and cancelled in onDestroyView, so onDestroyView relies on
     * onCreateView having reached selectedInfo.
     */
    private Timer timer;
    /**
     * Created on the first confirmation and reused afterwards; showConfirmDialog shows it and sets
     * its listener only when it is not already showing.
     */
    private MTSDialog dialogConfirmSend;

    /**
     * Latest cash balance from TradingManager, stored by the UPDATE_COO_CASH_BALANCE case;
     * NEED_CALC_TOTAL_VAL passes it on to the buyable-volume calculation.
     */
    private TF_OE_CashBalance_V2 mCashBalanceModel;
    /**
     * Latest stock balance; passEditOrderValidation hands it to Utils.validateSymbol, and for sell
     * orders it sets the volume cap.
     */
    private TF_OE_StockBalance stockBalanceModel;
    /**
     * Both read TradingManager's last stock info: mStockInfoModel is refreshed in setupStockInfo
     * when the symbol is listed and supplies the market to requests and checks, while siNoFromAPI
     * is refreshed in updateStockInfo and supplies the reference, ceiling and floor texts.
     */
    private TF_OE_StockInfo mStockInfoModel, siNoFromAPI;
    private FO_TF_OE_NewOrderRequest requestInfo;
    /**
     * Order given by setEditDto before the view is created; when set, displayData fills the form
     * from it, and the date resets, the unchanged-edit check and the edit balance requests read it
     * later.
     */
    private FO_TF_COO_Get_OrderInfoDTOs orderInfo;
    private MTSDateTimePicker mDateTimePicker;
    /**
     * Tells the date picker callback registered in initListener whether a picked value belongs in
     * the from or the to field; onClickInternal sets it before opening the picker.
     */
    private boolean mIsFromDate;
    /**
     * Confirmation sends changeOrder only when mIsEditState is true and mIsBuySellPlus is false;
     * every other combination sends newOrder.
     */
    private boolean mIsEditState, mIsBuySellPlus; // mIsEditState: sửa lệnh hay nhân bán; mIsBuySellPlus: xác định
    // là đặt lệnh hay nhân bán.

    private int mHeightShiftUp;

    /**
     * Symbol list from StockDataManager; once setLsSymbol has run it is non-null, and it backs the
     * symbol arrows and the listed-symbol checks.
     */
    private ArrayList<String> mLsSymbol;
    private ArrayList<String> mLsOrderType;
    ArrayList<String> lsValueUnit;
    /**
     * Account numbers shown in the account gallery; a gallery position indexes straight into this
     * list when the selected account is read.
     */
    private ArrayList<String> mLsAccount;
    private ArrayList<String> mLsMatchingType;

    /**
     * Volume of the order passed to setEditDto, copied into the volume field by displayData.
     */
    private long mVolumeFromEdit;
    private String mOrderId;
    /**
     * Bounds for the volume arrows: the minimum is 0 and the maximum starts at 1e50, so it caps
     * nothing until a sell-side stock balance lowers it to the sellable volume.
     */
    private double mMinVolume, mMaxVolume;
    /**
     * Step for the volume arrows; 10 by default and reset from the stock's market through
     * getVolumeStep in the NEED_CALC_TOTAL_VAL case.
     */
    private double mStepVolume;
    /**
     * Initial symbol that displayData puts into the symbol field; the value sent with an order is
     * the field text kept in symbol by the text watcher.
     */
    private String mSymbol;
    /**
     * Symbol used for the stock info request in loadStockInfo; set only when the typed or stepped
     * symbol is in mLsSymbol.
     */
    private String editingSymbol;
    /**
     * Trailing amount of the order passed to setEditDto, held until the value-unit gallery's first
     * selection callback writes it into the field and clears it.
     */
    private float amtValue;

    /**
     * Message keys: some are given to callBackRequest.key or notifyData and matched by the cases
     * of updateData, others are posted to mHandler; values must stay distinct within each
     * dispatcher.
     */
    private final int UPDATE_COO_CASH_BALANCE = 3;
    private final int UPDAE_COO_STOCK_BALANCE = 4;
    private final int LOAD_STOCK_INFO_DATA = 17;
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
    /**
     * Digit limit for the volume arrows, e.g. 999999999995 plus a step of 10 gives a 13-digit
     * value, so calculateVolume takes the step back.
     */
    private final int MAX_DIGIT_INPUT = 12;
    private final int AFTER_INIT_AUTH = 19;
    private static final int RUN_AFTER_INIT_AUTHEN_FAIL = 7752;
    public int heightScreen = 0;
    /**
     * Cleared by the first volume arrow tap; from then on setupStockInfo no longer copies
     * requestInfo.volume into the volume field.
     */
    private boolean enableAutoEditVol = true;
    /**
     * Account taken from the request in getOrderInfo and kept for showConfirmDialog, which may run
     * later from the AFTER_INIT_AUTH case.
     */
    private String accountNoForConfirmDialog = "";
    /**
     * Ceiling price times 1000 as a whole-number string, e.g. 25.5 becomes "25500"; sent with the
     * cash balance requests and empty until the first stock info arrives.
     */
    private String lastCeilingPrice = "";

    /**
     * Customer id typed by a broker, read in loadAccountInfo and reused by requestAccountList as
     * the target of the account lookup.
     */
    private String customerIdBrokerTarget = "";
    /**
     * Error text from the last failed account lookup; the callbacks store it before posting
     * SHOW_ERROR, which displays it.
     */
    private String responseMsg = "";


    @Override
    public void onResume() {
        super.onResume();
        // Locks the screen to portrait every time the fragment resumes.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Must be called before onCreateView; displayData replaces the value with false for a new
     * order and with true when an order is given and mIsBuySellPlus is false, so it survives only
     * for a given order with mIsBuySellPlus set.
     */
    public void setIsEditState(boolean isEditState) {
        mIsEditState = isEditState;
    }

    /**
     * Must be called before onCreateView, since displayData decides the edit state from it.
     */
    public void setIsBuySellPlus(boolean isBuySellPlus) {

        mIsBuySellPlus = isBuySellPlus;
    }

    /**
     * A non-null DTO makes displayData prefill the form from it; call before onCreateView.
     */
    public void setEditDto(FO_TF_COO_Get_OrderInfoDTOs orderInfo) {
        this.orderInfo = orderInfo;
    }

    public TF_COO_TS_View() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.tf_coo_ts_view, container, false);
        initView();
        initListener();
        // Volume defaults are set before displayData, which may replace mOrderType from the
        // order's side.
        mStepVolume = 10;
        mMinVolume = 0;
        mMaxVolume = 1e50;
        mOrderType = Enums.ORDER_TYPE_BUY;
        changelandscape();
        displayData();
        selectedInfo();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the display callback registered on the date picker in initListener.
        mDateTimePicker.unRegisterDateTimeDisplay();
    }

    /**
     * @param lsSymbol the mLsSymbol to set
     */
    private void setLsSymbol(ArrayList<String> lsSymbol) {
        mLsSymbol = lsSymbol;
        if (mLsSymbol == null) {
            mLsSymbol = new ArrayList<String>();
        }

    }

    /**
     * Builds a horizontal slide of one screen width lasting 200 ms and starts the repeating timer.
     */
    private void selectedInfo() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        animation = new TranslateAnimation(0, width, 0, 0);
        animation.setDuration(200);
        animation.setFillAfter(false);
        timer = new Timer();

        // Every three seconds this posts MSG_ANIMATION, until onDestroyView cancels the timer.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                notifyData(MSG_ANIMATION);
            }
        }, 0, 3 * 1000);
    }

    /**
     * Binds the widgets, sets up the account field and the symbol suggestions, and attaches the
     * numeric keypad to the volume, trailing amount and price fields.
     */
    private void initView() {

        etChooseAccount = (EditText) view.findViewById(R.id.et_account_chose);
        // Shows the default account's customer number, or the default_customer_id text when there
        // is no default account.
        String currentAccount = AccountManager.getInstance().getDefaultAccount() == null ? MTSHelper.getString(R.string.default_customer_id) :
                AccountManager.getInstance().getDefaultAccount().customerNo;
        etChooseAccount.setText(currentAccount);
        btnAcceptAccountChose = (ImageButton) view.findViewById(R.id.btnAcceptAccountChose);

        // Only broker logins may type another customer's id; for others the field is centred and
        // disabled and its accept button hidden.
        if (!AccountManager.getInstance().getIsBrokerAccount()) {
            etChooseAccount.setGravity(Gravity.CENTER);
            btnAcceptAccountChose.setVisibility(View.GONE);
            etChooseAccount.setEnabled(false);
        }

        setLsSymbol(StockDataManager.getInstance().getSymbols("ALL"));
        mTxtSymbol = (AutoCompleteTextView) view.findViewById(R.id.txtSym_tf_coo_ts);

        // The suggestion adapter gets this copy, taken before the swap below, so only mLsSymbol,
        // used by the arrows and the listed-symbol checks, has "BVH" moved to the front.
        @SuppressWarnings("unchecked")
        ArrayList<String> mtempLsSymbol = (ArrayList<String>) mLsSymbol.clone();

        if (-1 != mLsSymbol.indexOf("BVH")) {
            Collections.swap(mLsSymbol, 0, mtempLsSymbol.indexOf("BVH"));
        }

        TF_OE_BuySellViewAutocompleteAdapter adapter = new TF_OE_BuySellViewAutocompleteAdapter(
                MTSHelper.context, R.layout.tf_oe_buy_sell_auto_complete_cell,
                mtempLsSymbol);
        mTxtSymbol.setAdapter(adapter);

        mBtnBack = (Button) view.findViewById(R.id.btn_back_tf_coo_ts);
        btnStockSymbolRight = (ImageButton) view.findViewById(R.id.btn_increaseSymbol_tf_coo_ts);
        btnStockSymbolLeft = (ImageButton) view.findViewById(R.id.btn_decreaseSymbol_tf_coo_ts);
        mGalleryAccountNo = (Gallery) view.findViewById(R.id.gallery_tf_coo_ts_accounttype);
        mGalleryValueUnit = (Gallery) view.findViewById(R.id.gallery_valueUnit_tf_coo_ts);
        mBtnEditOrder = (Button) view.findViewById(R.id.btnEditOrder_tf_coo_ts);
        mBtnCancel = (Button) view.findViewById(R.id.btnCancel_tf_coo_ts);
        mLnSendOrder = (LinearLayout) view.findViewById(R.id.ln_sendOrder_tf_coo_ts);
        mRlEditOrder = (RelativeLayout) view.findViewById(R.id.rl_editOrder_tf_coo_ts);
        layoutTopTitle = (RelativeLayout) view.findViewById(R.id.rl_title_tf_coo_ts);
        mTxtOrderTitle = (TextView) view.findViewById(R.id.txt_title_tf_coo_ts);
        mBtnBuySell = (Button) view.findViewById(R.id.btn_buysell_tf_coo_ts);

        layoutSymbol = (LinearLayout) view.findViewById(R.id.ln_symbol_tf_coo_ts);
        layoutVolume = (LinearLayout) view.findViewById(R.id.ln_volume_tf_coo_ts);
        layoutUnit = (LinearLayout) view.findViewById(R.id.ln_valueUnit_tf_coo_ts);
        layoutPrice = (LinearLayout) view.findViewById(R.id.ln_buyPrice_tf_coo_ts);

        layoutDate = view.findViewById(R.id.layout_datetime);

        mlayoutRoot = (LinearLayout) view.findViewById(R.id.ln_root_tf_coo_ts);
        rlVolumeCanBuy = (RelativeLayout) view.findViewById(R.id.rl_volumecanbuy_tf_coo_ts);
        rlAvailableStock = (RelativeLayout) view.findViewById(R.id.rl_available_tf_coo_ts);

        mTxtVolume = (EditText) view.findViewById(R.id.txtVol_tf_coo_ts);
        mtxtCeiling = (TextView) view.findViewById(R.id.txtCeiling_tf_coo_ts);
        mtxtRef = (TextView) view.findViewById(R.id.txtRef_tf_coo_ts);
        mtxtFloor = (TextView) view.findViewById(R.id.txtFloor_tf_coo_ts);
        tvLastPrice = (TextView) view.findViewById(R.id.txtLastPrice_tf_coo_ts);
        tvCooForeginRoom = (TextView) view.findViewById(R.id.cooTxtForeginRoom);
        mtxtPurchasePower = (TextView) view.findViewById(R.id.txtPurchasePower_tf_coo_ts);
        lbPurchasing = (TextView) view.findViewById(R.id.lbPurchasing);
        mtxtLimitedBuy = (TextView) view.findViewById(R.id.txtLimitedBuy_tf_coo_ts);
        mtxtMarginRatioOf = (TextView) view.findViewById(R.id.txtMarginRatio_tf_coo_ts);
        mTxtVolumeCanBuy = (TextView) view.findViewById(R.id.txtVolCanBuy_tf_coo_ts);
        mTxtStockAvailable = (TextView) view.findViewById(R.id.txtAvailableStock_tf_coo_ts);
        mtxtAvailTitle = (TextView) view.findViewById(R.id.txtAvailTitle__tf_oe_buy_sell);

        mBtnVolIncrease = (ImageButton) view.findViewById(R.id.btn_increaseVol_tf_coo_ts);
        mBtnVolDecrease = (ImageButton) view.findViewById(R.id.btn_decreaseVol_tf_coo_ts);

        mBtnSendOrder = (Button) view.findViewById(R.id.btnSendOrder_tf_coo_ts);

        mainView = (RelativeLayout) view.findViewById(R.id.rl_mainview_tf_coo_ts);

        mNumericKeyboard = (NumpadKeyboard) view.findViewById(R.id.numpadKeyboard);
        // Tag 0 marks a whole-number field; switchUnitValue sets the trailing amount's tag to 1
        // for percent, and plusUnitValue reads that tag to pick its step.
        mTxtVolume.setTag(0);
        mNumericKeyboard.registerEditText(mTxtVolume);

        mBtnFromDate = (ImageButton) view.findViewById(R.id.btn_fromdate_tf_coo_ts);
        mBtnToDate = (ImageButton) view.findViewById(R.id.btn_todate_tf_coo_ts);
        mTxtFromDate = (EditText) view.findViewById(R.id.txt_fromDate_tf_coo_ts);
        mTxtToDate = (EditText) view.findViewById(R.id.txt_toDate_tf_coo_ts);
        mDateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.datetime_picker_tf_coo_ts);

        mRlLimitedBuy = (RelativeLayout) view.findViewById(R.id.rl_LimitedBuy_tf_coo_ts);
        mRLMargin = (RelativeLayout) view.findViewById(R.id.rl_MarginRatio_tf_coo_ts);
        mRLBuyCredit = (RelativeLayout) view.findViewById(R.id.rl_buycredit_tf_coo_ts);
        mTxtUnit = (TextView) view.findViewById(R.id.txt_valueUnit_tf_coo_ts);
        mTxtPrice = (TextView) view.findViewById(R.id.txt_buyPrice_tf_coo_ts);

        mBtnUnitDecrease = (ImageView) view.findViewById(R.id.btn_decreaseUnit_tf_coo_ts);
        mBtnUnitIncrease = (ImageView) view.findViewById(R.id.btn_increaseUnit_tf_coo_ts);
        mBtnPriceDecrease = (ImageView) view.findViewById(R.id.btn_decreasebuyPrice_tf_coo_ts);
        mBtnPriceIncrease = (ImageView) view.findViewById(R.id.btn_increasebuyPrice_tf_coo_ts);

        mTxtValueUnit = (EditText) view.findViewById(R.id.txt_UnitValue_tf_coo_ts);
        mTxtBuyingPriceValue = (EditText) view.findViewById(R.id.txt_buyPriceValue_tf_coo_ts);

        // Both fields start at "0" so parsing them before any input yields zero.
        mTxtValueUnit.setText("0");
        mTxtBuyingPriceValue.setText("0");

        mTxtValueUnit.setTag(0);
        mNumericKeyboard.registerEditText(mTxtValueUnit);
        mTxtBuyingPriceValue.setTag(0);
        mNumericKeyboard.registerEditText(mTxtBuyingPriceValue);
        mBuySellScrollview = (ScrollView) view.findViewById(R.id.buy_sell_scrollview);

        btnAccountLeftTfCooTS = (ImageView) view.findViewById(R.id.btnAccount_left_tf_coo_ts);
        btnAccountRightTfCooTS = (ImageView) view.findViewById(R.id.btnAccount_right_tf_coo_ts);
        btnValueUnitLeftTfCooTS = (ImageView) view.findViewById(R.id.btnValueUnit_left_tf_coo_ts);
        btnValueUnitRightTfCooTS = (ImageView) view.findViewById(R.id.btnValueUnit_right_tf_coo_ts);
    }

    /**
     * Fills the account and unit galleries, then either copies the order given to setEditDto into
     * the form or sets a new order's symbol and today's dates, and finally adjusts the layout to
     * the side and the edit state.
     */
    private void displayData() {
        displayAccountNo();

        displayValueUnit();
        if (orderInfo != null) {
            mSymbol = orderInfo.stockName;
            mTxtSymbol.setText(mSymbol);
            mOrderId = String.valueOf(orderInfo.id);
            mGalleryAccountNo.setSelection(mLsAccount.indexOf(orderInfo.accountNo), true);
            mTxtFromDate.setText(Utils.convertRestDateTime(orderInfo.beginEffectiveDate));
            mTxtToDate.setText(Utils.convertRestDateTime(orderInfo.endEffectiveDate));
            mVolumeFromEdit = orderInfo.volume;
            mTxtVolume.setText(String.valueOf(mVolumeFromEdit));

            // A given order is edited unless mIsBuySellPlus is set, in which case it only prefills
            // a new order.
            if (!mIsBuySellPlus) {
                mIsEditState = true;
            }
            // trailingAmtType is 1-based and the gallery 0-based, e.g. type 2 selects position 1,
            // the percent entry; sendOrder and editOrder add 1 back.
            int trailingAmtType = orderInfo.trailingAmtType;
            mGalleryValueUnit.setSelection(trailingAmtType - 1);

            // The order carries one non-zero trailing amount, so the absolute value is used and
            // the percent value only when the absolute is 0.
            amtValue = orderInfo.trailingAmtAbs;
            if (amtValue == 0)
                amtValue = orderInfo.trailingAmtPer;
            // Likewise only one price is non-zero: max sell for sell orders, min buy for buy
            // orders, as sendOrder and editOrder set them.
            float matchingPrice = orderInfo.maxsellPrice;

            if (matchingPrice == 0) {
                matchingPrice = orderInfo.minbuyPrice;
            }
            mTxtBuyingPriceValue.setText(Utils.formatStockVolume(matchingPrice));

            if (Utils.isBuySide(orderInfo.side)) {
                mOrderType = Enums.ORDER_TYPE_BUY;
            } else {
                mOrderType = Enums.ORDER_TYPE_SELL;
            }
        } else {

            // A new order starts on Enums.lastSymbol if it is non-empty, else on the first entry
            // of mLsSymbol.
            if (!Enums.lastSymbol.equals("")) {
                mSymbol = Enums.lastSymbol;
            } else if (mLsSymbol.size() > 0)
                mSymbol = mLsSymbol.get(0);
            mTxtSymbol.setText(mSymbol);

            mIsEditState = false;
            mTxtFromDate.setText(Utils.getCurrentDate());
            mTxtToDate.setText(Utils.getCurrentDate());

        }
        // displaySendOrEditOrder creates the request object that the value-unit gallery's
        // selection callback writes to, and enableControl then locks account, symbol and side when
        // editing.
        updateOrderLayout();
        displaySendOrEditOrder();
        enableControl(mIsEditState);
    }

    /**
     * Takes the edit state and inverts it: when editing, the buy/sell toggle is hidden and the
     * account gallery, symbol arrows and symbol focus are disabled, so an edit cannot change
     * account, symbol or side.
     */
    private void enableControl(boolean enable) {
        enable = !enable;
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
     * For buy the title is green, the toggle offers sell, the price label reads as a minimum buy
     * and the purchasing rows show; for sell the reverse, with the available-stock row shown.
     */
    private void updateOrderLayout() {
        StringBuilder sb = new StringBuilder();
        if (mOrderType == Enums.ORDER_TYPE_BUY) {
            layoutTopTitle.setBackgroundColor(MTSHelper.getColor(R.color.green_buy));

            sb.append(MTSHelper.getString(R.string.mts_trading_order_buy))
                    .append(" [+] ")
                    .append(" ")
                    .append(MTSHelper.getString(R.string.COO_OderInfo_CooType_TS));
            mTxtOrderTitle.setText(sb);
            mBtnBuySell.setBackgroundResource(R.drawable.bg_logout_red_state);
            mBtnBuySell.setText(R.string.mts_trading_order_sell);

            mTxtPrice.setText(MTSHelper.getString(R.string.mts_string_price_buy_min));
            displayFieldYAccountChange(true);

        } else {
            sb.append(MTSHelper.getString(R.string.mts_trading_order_sell))
                    .append(" [+] ")
                    .append(" ")
                    .append(MTSHelper.getString(R.string.COO_OderInfo_CooType_TS));
            layoutTopTitle.setBackgroundColor(MTSHelper.getColor(R.color.red_sell));
            mTxtOrderTitle.setText(sb);
            mTxtPrice.setText(MTSHelper.getString(R.string.mts_string_price_sell_max));

            mBtnBuySell.setBackgroundResource(R.drawable.bg_buy_state);
            mBtnBuySell.setText(R.string.mts_trading_order_buy);

            displayFieldYAccountChange(false);

        }

    }

    private String symbol = "";

    /**
     * Shows the stock info TradingManager holds at the moment for a symbol in mLsSymbol, or dashes
     * otherwise; the request started by loadStockInfo comes back through LOAD_STOCK_INFO_DATA,
     * updateStockInfo and loadBalancesIfRequire to this method again.
     */
    private void setupStockInfo(String s) {
        String upperSymbol = s.toUpperCase();
        mtxtRef.setTextColor(MTSHelper.getColor(Utils.getStockColor(4)));
        mtxtCeiling.setTextColor(MTSHelper.getColor(Utils.getStockColor(5)));
        mtxtFloor.setTextColor(MTSHelper.getColor(Utils.getStockColor(6)));
        // The match is on the upper-cased text, so a lower-case entry still fills the info here.
        if (mLsSymbol.contains(upperSymbol)) {
            editingSymbol = upperSymbol;

            mStockInfoModel = TradingManager.getInstance().getLastStockInfo();

            if (requestInfo != null && requestInfo.volume != null && requestInfo.volume.length() > 0
                    && enableAutoEditVol) {
                mTxtVolume.setText(requestInfo.volume);
            }

            if (mStockInfoModel != null) {
                mtxtRef.setText(Utils.formatStockPrice(mStockInfoModel.priorClose));
                mtxtCeiling.setText(Utils.formatStockPrice(mStockInfoModel.ceilingPrice));
                mtxtFloor.setText(Utils.formatStockPrice(mStockInfoModel.floorPrice));
                tvLastPrice.setText(Utils.formatStockPrice(mStockInfoModel.lastSalePrice));
                // The last price colour comes from comparing it with the reference, ceiling and
                // floor prices.
                int stockColor = Utils.getStockColor(mStockInfoModel.lastSalePrice, mStockInfoModel.priorClose,
                        mStockInfoModel.ceilingPrice, mStockInfoModel.floorPrice);
                tvLastPrice.setTextColor(MTSHelper.getColor(stockColor));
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
     * Refreshes reference, ceiling and floor from the newest stock info and then the balances;
     * with no stock info it returns before any balance request.
     */
    private void updateStockInfo(boolean isSyncState) {

        siNoFromAPI = TradingManager.getInstance().getLastStockInfo();

        if (siNoFromAPI == null) {
            return;
        }

        mtxtRef.setText(Utils.formatStockPriceWithDongUnit(siNoFromAPI.priorClose));
        mtxtCeiling.setText(Utils.formatStockPriceWithDongUnit(siNoFromAPI.ceilingPrice));
        mtxtFloor.setText(Utils.formatStockPriceWithDongUnit(siNoFromAPI.floorPrice));

        if (siNoFromAPI != null)
            lastCeilingPrice = (long) (siNoFromAPI.ceilingPrice * 1000.0) + "";

        // Runs after lastCeilingPrice is updated so the cash balance request carries the new
        // ceiling.
        loadBalancesIfRequire();

        // Underlines the four prices only when called with isSyncState true; the
        // LOAD_STOCK_INFO_DATA case passes false.
        toggleBottomLine(isSyncState, mtxtRef);
        toggleBottomLine(isSyncState, mtxtCeiling);
        toggleBottomLine(isSyncState, mtxtFloor);
        toggleBottomLine(isSyncState, tvLastPrice);
    }

    @Override
    protected void updateData(int key) {

        switch (key) {
            case RUN_AFTER_INIT_AUTHEN_FAIL:
                hideLoadingIndicator();
                break;
            case UPDATE_COO_CASH_BALANCE:

                // A missing cash balance leaves the rows as they are.
                mCashBalanceModel = TradingManager.getInstance().getCashBalanceCOO();
                if(mCashBalanceModel == null) break;
                // A negative total is shown as 0.
                double total = mCashBalanceModel.total < 0 ? 0 : mCashBalanceModel.total;

                mtxtPurchasePower.setText(Utils.formatAsStockVolume(total));

                double mMarginRatio = mCashBalanceModel.marginRatio;
                Utils.showHideMarginRat(mRLMargin, mMarginRatio, mOrderType);

                // With config value 1 the row shows 100 minus the ratio, e.g. a ratio of 30 shows
                // 70 with a percent sign and a ratio of 100 shows the empty string; otherwise the
                // ratio itself is shown. A ratio of 0 leaves the previous text.
                if (AppConfigKeyFromAPI.getInstance().getAPIValueByKey("OptionkMarginRatio", 0) == 1) {
                    if (mMarginRatio != 0) {
                        double vaule = 100 - mMarginRatio;
                        mtxtMarginRatioOf.setText(Utils.formatStockPrice(vaule) + "%");
                        if(vaule == 0)
                            mtxtMarginRatioOf.setText(R.string.mts_empty_string);
                    }
                } else {
                    if (mMarginRatio != 0) {
                        mtxtMarginRatioOf.setText(
                                Utils.formatStockPrice(mMarginRatio) + "%");
                    }

                }
                // Negative values are shown as 0.
                double equityRatio = mCashBalanceModel.eER;
                equityRatio = equityRatio < 0 ? 0 : equityRatio;
                mtxtLimitedBuy.setText(Utils.formatStockVolume(equityRatio));
                // passEditOrderValidation reads this text back when checking a buy volume.
                mTxtVolumeCanBuy.setText(Utils.formatStockVolume(mCashBalanceModel.maxQuatity));
                break;

            case LOAD_STOCK_INFO_DATA:

                updateStockInfo(false);
                break;
            case UPDAE_COO_STOCK_BALANCE:
                stockBalanceModel = TradingManager.getInstance().getStockBalanceCOO();
                if (stockBalanceModel != null) {
                    // A sellable volume of 0, or a missing balance, shows the empty string; this
                    // text is what validateVolumeCOO compares a sell volume with.
                    if (stockBalanceModel.volCanSell == 0) {
                        mTxtStockAvailable.setText(MTSHelper.getString(R.string.mts_empty_string));
                    } else {
                        mTxtStockAvailable.setText(
                                Utils.formatStockVolume(stockBalanceModel.volCanSell));
                    }
                } else {
                    mTxtStockAvailable.setText(MTSHelper.getString(R.string.mts_empty_string));
                }

                // Only sell orders take the sellable volume as the upper bound for the volume
                // arrows.
                if (stockBalanceModel != null && mOrderType == Enums.ORDER_TYPE_SELL) {
                    mMaxVolume = stockBalanceModel.volCanSell;
                }

                break;

            case MSG_TOAST:
                showGotoOrderMangement();
                break;
            case RESET_COMPONENTS:
                mTxtVolume.setText("0");
                break;

            // Picks the volume step from the stock's market and recalculates the buyable volume
            // text from the current volume, side, account, stock info and cash balance.
            case NEED_CALC_TOTAL_VAL: {
                String market = Utils.getMarket(mStockInfoModel.market);
                mStepVolume = getVolumeStep(market);
                String selectedAccountNo = getSelectedAccountNo();
                Utils.calcTotalValWithStockInfo("", 0.0, mTxtVolume.getText().toString(), mOrderType, market,
                        selectedAccountNo, mStockInfoModel, mCashBalanceModel, mTxtVolumeCanBuy, null);
                break;
            }

            // Authentication setup started in getOrderInfo succeeded, so the confirmation can
            // open; RUN_AFTER_INIT_AUTHEN_FAIL only hides the loading indicator.
            case AFTER_INIT_AUTH:
                showConfirmDialog();
                break;
            default:
                break;
        }

    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_CONDITIONAL_TS;
    }

    /**
     * Edit state shows the edit/cancel panel and creates the change request; otherwise the send
     * panel and toggle show and a new-order request is created. Existing request objects are kept,
     * so their fields persist across calls.
     */
    private void displaySendOrEditOrder() {
        if (mIsEditState) {
            if (mEditOrderRequest == null) {
                mEditOrderRequest = new FO_TF_COO_TSO_ChangeOrderRequest();
            }
            mLnSendOrder.setVisibility(View.GONE);
            mRlEditOrder.setVisibility(View.VISIBLE);
        } else {
            if (mOrderRequest == null) {
                mOrderRequest = new FO_TF_COO_TSO_NewOrderRequest();
            }
            mBtnBuySell.setVisibility(View.VISIBLE);
            mLnSendOrder.setVisibility(View.VISIBLE);
            mRlEditOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the account list into the gallery and selects the default account; a default at
     * index 0 or missing from the list (index -1) both select position 0.
     */
    private void displayAccountNo() {
        mLsAccount = AccountManager.getInstance().getAccountListAsString();
        if (mLsAccount == null)
            mLsAccount = new ArrayList<String>();

        TF_OE_BuySellAdapter adapter = new TF_OE_BuySellAdapter(MTSHelper.context, mLsAccount);

        mGalleryAccountNo.setAdapter(adapter);
        String accountDefault = AccountManager.getInstance().getDefaultAccountId();
        int positionAccount = mLsAccount.indexOf(accountDefault);
        if (positionAccount > 0) {
            mGalleryAccountNo.setSelection(positionAccount);
        } else {
            mGalleryAccountNo.setSelection(0);
        }

    }

    /**
     * The entry order fixes the meaning of positions: 0 is the absolute amount and 1 the percent,
     * which become trailingAmtType 1 and 2.
     */
    private void displayValueUnit() {
        lsValueUnit = new ArrayList<String>();
        lsValueUnit.add(MTSHelper.getString(R.string.mts_string_trailing_amt_abs));
        lsValueUnit.add(MTSHelper.getString(R.string.mts_string_trailing_amt_per));
        TF_OE_BuySellAdapter adapter = new TF_OE_BuySellAdapter(MTSHelper.context, lsValueUnit);
        adapter.setFont(12);
        mGalleryValueUnit.setAdapter(adapter);
    }

    /**
     * First step of a broker's customer lookup: requests the customer's info and, on success,
     * posts GET_ACCOUNT_LIST so requestAccountList fetches the accounts; on error it shows the
     * message and resets the field. The loading indicator stays up until one of these paths hides
     * it.
     */
    private void loadAccountInfo() {
        showLoadingIndicator();
        customerIdBrokerTarget = etChooseAccount.getText().toString().trim();
        TF_AM_AI_CustomerInfoRequest request = new TF_AM_AI_CustomerInfoRequest();
        request.accountNo = "";
        request.targetCustomerId = customerIdBrokerTarget;
        AccountAPIClient.getInstance().FO_AM_GetCustomerInfo(request, new APICallBack<TF_AM_AI_CustomerInfoResponse>() {
            @Override
            public void onSuccess(TF_AM_AI_CustomerInfoResponse response) {
                if (!response.hasError()) {
                    mHandler.sendEmptyMessage(GET_ACCOUNT_LIST);
                } else {
                    // responseMsg is stored before SHOW_ERROR is posted, and HIDE_LOADING is
                    // queued first so the indicator goes before the error shows.
                    responseMsg = response.getErrorString();
                    mHandler.sendEmptyMessage(HIDE_LOADING);
                    mHandler.sendEmptyMessage(SHOW_ERROR);
                    mHandler.sendEmptyMessage(CLEAR_ACCOUNT_NUMBER);
                }
            }

            @Override
            public void onFailed(Throwable error) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
            }
        });
    }

    // load account list
    public void requestAccountList() {
        TF_AM_AI_AccountListRequest request = new TF_AM_AI_AccountListRequest();
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.accountNo = "";
        request.pageIndex = 0;
        request.pageSize = 0;
        request.targetCustomerId = customerIdBrokerTarget;
        AccountAPIClient.getInstance().FO_AM_GetAccountInfo(request, new APICallBack<TF_AM_AI_AccountListResponse>() {
            @Override
            public void onSuccess(TF_AM_AI_AccountListResponse response) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
                mHandler.sendEmptyMessage(HIDE_KEYBOARD);
                if (response.hasError()) {
                    responseMsg = response.getErrorString();
                    mHandler.sendEmptyMessage(SHOW_ERROR);
                    mHandler.sendEmptyMessage(CLEAR_ACCOUNT_NUMBER);
                } else {
                    ArrayList<TF_AM_AI_AccountListResult2> arrayList = response.result.result;
                    if (arrayList.size() == 0) {
                        MTSHelper.showMessage(R.string.broker_account_does_not_exits);
                    } else {
                        String fullName = arrayList.get(0).customerName;
                        AccountManager.getInstance().setAccountList(arrayList);
                        AccountManager.getInstance().setDefaultAccountId(arrayList.get(0).accountNo);
                        AccountManager.getInstance().setTargetCustomerId(arrayList.get(0).customerNo);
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
     * Runs the messages posted by the API callbacks; created without an explicit looper, it uses
     * the looper of the thread that builds the fragment, so the views are updated there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == MSG_TOAST) {
                showDialog(msg, null);

            } else if (msg.what == CLEAR_ACCOUNT_NUMBER) {
                etChooseAccount.setText(MTSHelper.getString(R.string.default_customer_id));
            } else if (msg.what == HIDE_LOADING) {
                hideLoadingIndicator();

            } else if (msg.what == SEND_ORDER || msg.what == SEND_EDIT_ORDER) {
                if(msg.what == SEND_ORDER){
                    mTxtVolume.setText("0");
                    mTxtValueUnit.setText("0");
                    mTxtBuyingPriceValue.setText("0");
                }

                MTSDialog dialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_text_content);
                dialog.showDialog2Button(getString(R.string.mts_notice), getString(R.string.RejectOrderReasonSuccess),
                        getString(R.string.ok), getString(R.string.mts_trading_order_status));
                dialog.setCancelable(false);
                dialog.setListener(new MTSDialog.Listener() {
                    @Override
                    public void onClicked(int button) {
                        // Button 2 only closes; button 1 clears the back stack and opens order
                        // management on the account currently viewed.
                        if (button == 2) {
                            dialog.cancel();

                        } else if (button == 1) {
                            dialog.cancel();
                            MTSMainActivity.clearBackState();

                            Bundle orderBundleNew = new Bundle();
                            orderBundleNew.putString("currentAccountViewed", getCurrentAccountViewed());
                            TF_COO_Management orderManagementView = new TF_COO_Management();
                            orderManagementView.setArguments(orderBundleNew);
                            orderManagementView.setUsingBackButton(true);
                            MTSMainActivity.switchContent(orderManagementView, true);
                        }
                    }
                });

            } else if (msg.what == HANDLER_LOAD_ACCOUNT_INFO) {
                displayAccountNo();
            } else if (msg.what == GET_ACCOUNT_LIST) {
                requestAccountList();
            } else if (msg.what == SHOW_ERROR) {
                Utils.showErrorMessage(responseMsg);
            } else if (msg.what == HIDE_KEYBOARD) {
                // getCurrentFocus returns null when nothing has focus, and the exception from that
                // is swallowed so the keyboard simply stays.
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken()
                            , 0);
                } catch (Exception e) {

                }
            }
            return false;
        }

    });

    /**
     * Requests stock info for editingSymbol; the result arrives as LOAD_STOCK_INFO_DATA in
     * updateData.
     */
    private void loadStockInfo() {

        TradingManager.getInstance().FO_TF_OE_Get_StockInformation(editingSymbol,
                callBackRequest.key(LOAD_STOCK_INFO_DATA));

    }

    /**
     * Works from the text in the symbol field, not editingSymbol: refreshes the stock info and the
     * available-stock title, then, once an account is being viewed, requests cash and stock
     * balances, using the edit variants with the order id when changing an existing order.
     */
    private void loadBalancesIfRequire() {
        String selectedSymbol = symbol;

        // An empty symbol field requests nothing.
        if (selectedSymbol.equals("")) {
            return;
        }
        if (selectedSymbol != null) {

            setupStockInfo(selectedSymbol);

            String strMarginOf = MTSHelper.getString(R.string.mts_trading_order_margin_ratio_of)
                    .replace("-", selectedSymbol);
            int fromIdx = strMarginOf.indexOf(selectedSymbol);

            SpannableString strMarginOfSpan = new SpannableString(strMarginOf);

            // Each '-' in the resource text is replaced by the symbol, and the first occurrence of
            // the symbol is coloured.
            String strAvailOf = MTSHelper.getString(R.string.mts_string_available_stock)
                    .replace("-", selectedSymbol);
            fromIdx = strAvailOf.indexOf(selectedSymbol);

            SpannableString strSpan = new SpannableString(strAvailOf);
            strSpan.setSpan(new ForegroundColorSpan(MTSHelper.getColor(R.color.kMarketIndexTextColor)),
                    fromIdx, fromIdx + selectedSymbol.length(), 0);
            mtxtAvailTitle.setText(strSpan, TextView.BufferType.SPANNABLE);
        }

        if (this.getCurrentAccountViewed() == null) {
            return;
        }



        // Changing an existing order passes its id so the balances are computed for that order.
        if (mIsEditState && !mIsBuySellPlus) {

            TradingManager.getInstance().FO_TF_COO_GetCashBalance4Edit(selectedSymbol,
                    this.getCurrentAccountViewed(), lastCeilingPrice, orderInfo.id + "",
                    callBackRequest.key(UPDATE_COO_CASH_BALANCE));

            TradingManager.getInstance().FO_TF_COO_GetStockBalance4Edit(selectedSymbol,
                    this.getCurrentAccountViewed(), orderInfo.id + "", callBackRequest.key(UPDAE_COO_STOCK_BALANCE));
        } else {


            TradingManager.getInstance().FO_TF_COO_GetCashBalance(selectedSymbol, this.getCurrentAccountViewed(), lastCeilingPrice,
                    callBackRequest.key(UPDATE_COO_CASH_BALANCE));
            TradingManager.getInstance().FO_TF_COO_GetStockBalance(
                    selectedSymbol, this.getCurrentAccountViewed(), callBackRequest.key(UPDAE_COO_STOCK_BALANCE));

        }

    }

    /**
     * Reads the account at the gallery position, or AccountManager's default account id when the
     * list is empty.
     */
    private String getSelectedAccountNo() {
        String result = "";

        if (mLsAccount != null && mLsAccount.size() != 0) {
            result = mLsAccount.get(mGalleryAccountNo.getSelectedItemPosition());
        } else {
            result = AccountManager.getInstance().getDefaultAccountId();
        }
        return result;
    }

    /**
     * Replaces the text with an underlined copy when mIsSyncState is true and leaves it as is
     * otherwise.
     */
    private void toggleBottomLine(Boolean mIsSyncState, TextView button) {
        if (mIsSyncState) {
            String s = button.getText().toString();
            SpannableString spanStr = new SpannableString(s);
            spanStr.setSpan(new UnderlineSpan(), 0, s.length(), 0);
            button.setText(spanStr, TextView.BufferType.SPANNABLE);
        }
    }


    /**
     * Markets "N", "H" and "U" step by 100 and all others by 10, e.g. a volume of 200 on "H" goes
     * to 300 with one tap.
     */
    private double getVolumeStep(String market) {
        double step = 10;
        if (market.equals("N") || market.equals("H")
                || market.equals("U")) {
            step = 100;
        }
        return step;
    }

    /**
     * Copies the form into mOrderRequest and hands it to getOrderInfo for validation and
     * confirmation; with no accounts it shows ECI230 and stops. The market comes from
     * mStockInfoModel, so a listed symbol must have been loaded first.
     */
    private void sendOrder() {

        if (mLsAccount == null || mLsAccount.size() == 0) {
            Utils.showErrorMessage(getString(R.string.ECI230));
            return;
        } else {
            mOrderRequest.customerId = AccountManager.getInstance().getLoggedUserName();
            mOrderRequest.accountNo = mLsAccount.get(mGalleryAccountNo.getSelectedItemPosition());
            mOrderRequest.market = mStockInfoModel.market;
            mOrderRequest.secSymbol = symbol;
            // Side letter: "B" for buy, "S" for sell.
            mOrderRequest.side = mOrderType == Enums.ORDER_TYPE_BUY ? "B" : "S";

            mOrderRequest.trailingAmtType = mGalleryValueUnit.getSelectedItemPosition() + 1;
            mOrderRequest.volume = mTxtVolume.getText().toString() + "";

            // Type 2 is a percent parsed as a decimal, type 1 an absolute amount parsed as a whole
            // number; the other amount is zeroed so only one is sent.
            if (mOrderRequest.trailingAmtType == 2) {
                mOrderRequest.trailingAmtPer = Utils.parseDouble(mTxtValueUnit.getText().toString());
                mOrderRequest.trailingAmtAbs = 0;
            } else {
                mOrderRequest.trailingAmtAbs = Utils.parseLong(mTxtValueUnit.getText().toString());
                mOrderRequest.trailingAmtPer = 0;
            }
            // The single price field goes to maxSellPrice for sells and minBuyPrice for buys, the
            // other set to 0.
            if (mOrderRequest.side.equals("S")) {
                mOrderRequest.maxSellPrice = Utils.parseDouble(Utils.removeDecimal(mTxtBuyingPriceValue.getText().toString()));
                mOrderRequest.minBuyPrice = 0;
            } else {
                mOrderRequest.minBuyPrice = Utils.parseDouble(Utils.removeDecimal(mTxtBuyingPriceValue.getText().toString()));
                mOrderRequest.maxSellPrice = 0;
            }

            mOrderRequest.beginEffectiveDate = Utils.parseDate(mTxtFromDate.getText().toString());
            mOrderRequest.endEffectiveDate = Utils.parseDate(mTxtToDate.getText().toString());
            mOrderRequest.matchingType = 1;
            getOrderInfo(false);
        }
    }

    /**
     * Builds mEditOrderRequest from the form the same way sendOrder builds a new order, adding the
     * order id, then runs getOrderInfo in edit mode. Without stock info it shows the ECI010
     * message with its two placeholders filled and stops.
     */
    private void editOrder() {
        if (mStockInfoModel == null) {
            String msgError = MTSHelper.getString(R.string.ECI010).replace("{0}", "08").replace("{1}", "30");
            MTSHelper.showDialogError(MTSHelper.context, msgError);
            return;
        }
        mEditOrderRequest.customerId = AccountManager.getInstance().getLoggedUserName();
        mEditOrderRequest.accountNo = mLsAccount.get(mGalleryAccountNo.getSelectedItemPosition());
        mEditOrderRequest.market = mStockInfoModel.market;
        mEditOrderRequest.newSecSymbol = symbol;
        mEditOrderRequest.newtrailingAmtType = mGalleryValueUnit.getSelectedItemPosition() + 1;
        mEditOrderRequest.newSide = mOrderType == Enums.ORDER_TYPE_BUY ? "B" : "S";
        mEditOrderRequest.newVolume = mTxtVolume.getText().toString() + "";
        if (mEditOrderRequest.newtrailingAmtType == 2) {
            mEditOrderRequest.newtrailingAmtPercent = Utils.parseDouble(mTxtValueUnit.getText().toString());
            mEditOrderRequest.newtrailingAmtAbs = 0;
        } else {
            mEditOrderRequest.newtrailingAmtAbs = Utils.parseLong(mTxtValueUnit.getText().toString());
            mEditOrderRequest.newtrailingAmtPercent = 0;
        }
        if (mEditOrderRequest.newSide.equals("S")) {
            mEditOrderRequest.newmaxSellPrice = Utils.parseDouble(Utils.removeDecimal(mTxtBuyingPriceValue.getText().toString()));
            mEditOrderRequest.newminBuyPrice = 0;
        } else {
            mEditOrderRequest.newminBuyPrice = Utils.parseDouble(Utils.removeDecimal(mTxtBuyingPriceValue.getText().toString()));
            mEditOrderRequest.newmaxSellPrice = 0;
        }
        mEditOrderRequest.newbeginEffectiveDate = Utils.parseDate(mTxtFromDate.getText().toString());
        mEditOrderRequest.newendEffectiveDate = Utils.parseDate(mTxtToDate.getText().toString());

        mEditOrderRequest.id = mOrderId;

        getOrderInfo(true);
    }

    String confirmContent = "";

    /**
     * Validates the pending request and builds the HTML confirmation text; if no authentication
     * response is cached for this account yet, it starts authentication and the confirmation opens
     * from AFTER_INIT_AUTH, otherwise it opens at once. A failed check ends here with its own
     * error shown.
     */
    private void getOrderInfo(boolean isEdit) {
        confirmContent = "";
        String volume, symbol, accountNo;
        long volumeNumberCheck = 0;
        if (isEdit) {
            volume = mEditOrderRequest.newVolume;
            accountNo = mEditOrderRequest.accountNo;
            symbol = mEditOrderRequest.newSecSymbol;
            // An empty volume is checked as 0.
            if(!volume.equals("")){
                volumeNumberCheck = Utils.parseLong(Utils.removeDecimal(volume));
            }



        } else {
            volume = mOrderRequest.volume;
            accountNo = mOrderRequest.accountNo;
            symbol = mOrderRequest.secSymbol;
            if(!volume.equals("")){
                volumeNumberCheck = Utils.parseLong(Utils.removeDecimal(volume));
            }
        }
        String side;
        if (mOrderType == Enums.ORDER_TYPE_BUY) {
            side = "B";
        } else {
            side = "S";
        }


        if (!passEditOrderValidation(symbol, side, volumeNumberCheck, accountNo)) {
            return;
        }

        // Each line is a label, a bold value and a line break, e.g. the account line ends with the
        // account number in bold.
        confirmContent += MTSHelper.getString(R.string.mts_account_no) + ":<b>" + accountNo + "</b> <br/>";

        confirmContent += MTSHelper.getString(R.string.mts_trading_order_type);
        String sideName = Utils.tintTextByXML(Utils.getSideColor(side),
                Utils.formatSideString(side) + " [+] TS");

        confirmContent += ": <b>" + sideName + "</b> <br />";

        confirmContent += MTSHelper.getString(R.string.mts_trading_stock_symbol) + ":<b>"
                + symbol + "</b> <br/>";

        confirmContent += MTSHelper.getString(R.string.mts_stock_volume) + ":<b>" +
                volume + "</b> <br/>";

        // The effective range is shown on its own line as from => to.
        String effectiveDateContent = "<br/>" + mTxtFromDate.getText().toString() + " => " + mTxtToDate.getText().toString();
        confirmContent += MTSHelper.getString(R.string.mts_trading_order_effective_date)
                + ":<b>" + effectiveDateContent + "</b> <br/>";

        confirmContent += mGalleryValueUnit.getSelectedItem().toString() + ":<b>" + mTxtValueUnit.getText().toString()
                + "</b> <br/>";

        confirmContent += mTxtPrice.getText().toString() + ":<b>" + mTxtBuyingPriceValue.getText().toString()
                + "</b> <br/>";

        if (isEdit) {
            confirmContent += MTSHelper.getString(R.string.mts_trading_order_id_short) + ":<b>" + mOrderId
                    + "</b> <br/>";
        }

        // Authentication responses are cached per "TF_COO" and account, so initValidateAuthen runs
        // only while no response is cached for the account.
        accountNoForConfirmDialog = accountNo;
        if (AccountManager.getInstance().getInitValidateAuthenResponse("TF_COO", accountNo) == null) {
            AccountManager.getInstance().initValidateAuthen(accountNo, "TF_COO",
                    callBackRequest.key(AFTER_INIT_AUTH), callBackRequest.key(RUN_AFTER_INIT_AUTHEN_FAIL));
        } else {
            showConfirmDialog();
        }
    }

    /**
     * Appends the authentication message to confirmContent, sets whether a PIN field shows for the
     * account's OTP type, and opens the reused dialog if it is not already open. Because
     * confirmContent is only appended to here, getOrderInfo must rebuild it before each call.
     */
    private void showConfirmDialog() {

        String title = getString(R.string.ConfirmTitle);

        FO_AM_InitValidateAuthenResponse oTPResponse = AccountManager.getInstance().getInitValidateAuthenResponse("TF_COO", accountNoForConfirmDialog);
        confirmContent += "<br/> <br/>"
                + Utils.getConfirmMessage(oTPResponse.messageObject);
        if (dialogConfirmSend == null)
            dialogConfirmSend = new MTSDialog(MTSHelper.context, R.layout.dialog_with_edittext_and_toggle);
        int acceptOtpType = AccountManager.getInstance().getOtpType(accountNoForConfirmDialog, "TF_COO");

        // The PIN field is shown or hidden on every call to follow the account's current OTP type.
        boolean isShowPinCode = AccountManager.getInstance().showPinCode(acceptOtpType);
        if (isShowPinCode) {
            dialogConfirmSend.setShowPincode(true);
        } else {
            dialogConfirmSend.setShowPincode(false);
        }

        // A second trigger while the dialog is open sets neither the text nor a new listener.
        if (!dialogConfirmSend.isShowing()) {
            dialogConfirmSend.showDialog2Button(title, confirmContent, getString(R.string.mts_cancel),
                    getString(R.string.mts_confirm), "TF_COO", accountNoForConfirmDialog);
            dialogConfirmSend.setListener(new MTSDialog.Listener() {
                @Override
                public void onClicked(int button) {
                    if (button == 2) {
                        dialogConfirmSend.cancel();
                    } else if (button == 1) {

                        int confirmType = AccountManager.getInstance()
                                .getOtpType(accountNoForConfirmDialog, "TF_COO");
                        String pinCode = AccountManager.getInstance()
                                .getPinCode(confirmType, dialogConfirmSend.getInput(), true, "TF_COO"
                                        , accountNoForConfirmDialog);

                        // A PIN that fails Utils.validatePin returns without closing the dialog,
                        // so the user can correct it.
                        if (!Utils.validatePin(dialogConfirmSend.getInput())) {

                            return;


                        }

                        // Confirmation leads to changeOrder only for an edit without
                        // mIsBuySellPlus; the dialog closes right after the request starts.
                        if (mIsEditState && !mIsBuySellPlus) {
                            changeOrder(pinCode);
                        } else {
                            newOrder(pinCode);
                        }
                        dialogConfirmSend.cancel();

                    }
                }
            });
        }
    }

    /**
     * Opens the date picker on the date in the from or to field; a text that does not split into
     * exactly three parts on '/' is replaced by the order's date, or today for a new order, and no
     * picker opens.
     */
    private void setTextDateTime(boolean isFromDay) {
        int iDay, iMonth, iYear;
        if (isFromDay) {
            String[] mDate = mTxtFromDate.getText().toString().split("/");
            if (mDate.length != 3) {
                if (orderInfo != null) {
                    mTxtFromDate.setText(Utils.convertRestDateTime(orderInfo.beginEffectiveDate));
                } else {
                    mTxtFromDate.setText(Utils.getCurrentDate());
                }
                return;
            }
            // With language id 1 the field is read as day/month/year; otherwise as month/day/year.
            // A part that is not a number resets the field the same way.
            try {
            if (AppConfig.getInstance().resolveLangId() == 1) {
                iDay = Integer.parseInt(mDate[0]);
                iMonth = Integer.parseInt(mDate[1]);
                iYear = Integer.parseInt(mDate[2]);
            } else {
                iDay = Integer.parseInt(mDate[1]);
                iMonth = Integer.parseInt(mDate[0]);
                iYear = Integer.parseInt(mDate[2]);
            }
            } catch (NumberFormatException e) {
                if (orderInfo != null) {
                    mTxtFromDate.setText(Utils.convertRestDateTime(orderInfo.beginEffectiveDate));
                } else {
                    mTxtFromDate.setText(Utils.getCurrentDate());
                }
                return;
            }
        } else {
            String[] mDate = mTxtToDate.getText().toString().split("/");

            if (mDate.length != 3) {
                if (orderInfo != null) {
                    mTxtToDate.setText(Utils.convertRestDateTime(orderInfo.endEffectiveDate));
                } else {
                    mTxtToDate.setText(Utils.getCurrentDate());
                }
                return;
            }
            try {
            if (AppConfig.getInstance().resolveLangId() == 1) {
                iDay = Integer.parseInt(mDate[0]);
                iMonth = Integer.parseInt(mDate[1]);
                iYear = Integer.parseInt(mDate[2]);
            } else {
                iDay = Integer.parseInt(mDate[1]);
                iMonth = Integer.parseInt(mDate[0]);
                iYear = Integer.parseInt(mDate[2]);
            }
            } catch (NumberFormatException e) {
                if (orderInfo != null) {
                    mTxtToDate.setText(Utils.convertRestDateTime(orderInfo.endEffectiveDate));
                } else {
                    mTxtToDate.setText(Utils.getCurrentDate());
                }
                return;
            }

        }
        // Lifts the form by 90 so the picker has room; the picker's hideDateTime callback undoes
        // the shift.
        mHeightShiftUp = 90;
        shiftUpLayout();

        mDateTimePicker.initData(iDay, iMonth, iYear);
        mDateTimePicker.showDatePicker();
    }

    /**
     * Steps the volume field by mStepVolume, re-formats it and moves the cursor to the end.
     */
    private void calculateVolume(boolean isPlus) {
        setSelectedRowBackground(1);
        long originalValue = Utils.parseLong(Utils.removeDecimal(mTxtVolume.getText().toString()));
        if (isPlus) {
            if (originalValue == 0) {
                originalValue += (long) mStepVolume;
            } else {
                originalValue += (long) mStepVolume;
            }
            if ((originalValue + "").length() > MAX_DIGIT_INPUT) {
                originalValue -= (long) mStepVolume;
            }

            // The sell branch of UPDAE_COO_STOCK_BALANCE lowers mMaxVolume to the sellable volume,
            // and it stays so after a toggle to buy, so the clamp applies only when selling.
            if (mOrderType == Enums.ORDER_TYPE_SELL && originalValue >= mMaxVolume) {
                originalValue = (long) mMaxVolume;
            }
        } else {
            // Decrease subtracts a step only when the value exceeds the larger of minimum and
            // step, otherwise it drops to the minimum; e.g. with step 10 and minimum 0, 25 becomes
            // 15, while 10 and 5 both become 0.
            if (originalValue > Math.max(mMinVolume, mStepVolume)) {
                originalValue -= (long) mStepVolume;
            } else {
                originalValue = (long) mMinVolume;
            }
        }
        // Marks the volume as user-entered so setupStockInfo stops overwriting it.
        enableAutoEditVol = false;
        String volumeNumberValue = Utils.formatAsStockVolume(originalValue);
        mTxtVolume.setText(volumeNumberValue);
        mTxtVolume.setSelection(mTxtVolume.getText().toString().length());
    }

    /**
     * Steps a field with its +/- buttons: the trailing amount in percent mode moves by 0.1, every
     * other case by 100.
     */
    private void plusUnitValue(EditText txt, boolean isCalPlus) {
        String volume = txt.getText().toString();
        long valueUnit;
        String volume2;
        double volumeDouble;
        if (volume == null)
            volume = "0";
        // Tag 1 on mTxtValueUnit means percent; the price field keeps tag 0 and is always stepped
        // by 100.
        if (txt.getId() == mTxtValueUnit.getId() && (Integer) mTxtValueUnit.getTag() == 1) {// double
            volumeDouble = Utils.parseDouble(volume);
            // Decrease applies while the value is above 0, so 0.05 becomes -0.05; if the text then
            // contains '-', onTextChanged resets the field to 0.
            if (isCalPlus) {
                volumeDouble += 0.1;
            } else if (volumeDouble > 0) {
                volumeDouble -= 0.1;
            }

            volume2 = Utils.getStringFromNumber(volumeDouble);
        } else { // long

            valueUnit = Utils.parseLong(volume);

            if (isCalPlus) {
                valueUnit += 100;
            } else {
                // Decrease happens only from 100 upward, e.g. 150 becomes 50 while 80 stays 80.
                if ((valueUnit - 100) < 0) {

                } else {
                    if (valueUnit >= 100) {
                        valueUnit -= 100;
                    }
                }
            }

            volume2 = Utils.getStringFromNumber(valueUnit);
        }

        txt.setText(volume2);
    }

    /**
     * Moves the symbol field to the next or previous entry of mLsSymbol and requests its stock
     * info. Next wraps from the last entry to the first, previous stops at the first; a symbol not
     * in the list leaves the field unchanged.
     */
    private void stepSymbol(boolean isNextTap) {
        setSelectedRowBackground(0);

        if (mLsSymbol != null || mLsSymbol.size() != 0) {
        } else {
            Log.i("v", "mLsSymbol = null");
            return;
        }

        // Recalculate item position
        int idx = -1;
        // The field text is upper-cased before the lookup, as setupStockInfo does.
        String sb = symbol;
        if (sb != null && !sb.equals(sb.toUpperCase())) {
            sb = sb.toUpperCase();
        }

        idx = mLsSymbol.indexOf(sb);
        if (idx == -1) {
            return;
        }
        // E.g. in a list of three symbols, next from index 2 goes to 0, while previous from index
        // 0 stays at 0 and reloads the same symbol.
        if (isNextTap) {
            if (idx < 0) {
                // hờ hờ, người dùng có thể clear nội dung symbol trong khô
                // search.
            } else {
                idx = idx + 1;
                if (idx == mLsSymbol.size()) {
                    idx = 0;
                }
            }
        } else {
            if (idx > 0) {
                idx = idx - 1;
            }
        }

        String nextSymbol = mLsSymbol.get(idx);
        editingSymbol = nextSymbol;
        mTxtSymbol.setText(nextSymbol);
        loadStockInfo();

    }

    /**
     * true shows the buyable-volume and buying-credit rows, false shows the available-stock row
     * instead.
     */
    private void displayFieldYAccountChange(boolean flag) {
        if (!flag) {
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
     * Dialog shown for MSG_TOAST in updateData: the agree button closes it and, in edit state,
     * leaves edit mode for the send panel; the other button only closes it.
     */
    private void showGotoOrderMangement() {
        String title = MTSHelper.getString(R.string.mts_notice);
        String message = MTSHelper.getString(R.string.RejectOrderReasonSuccess);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(MTSHelper.getString(R.string.mts_agree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (mIsEditState) {
                    mIsEditState = false;
                    displaySendOrEditOrder();
                }
            }
        });
        alert.setNegativeButton(MTSHelper.getString(R.string.mts_trading_order_status), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        alert.show();
    }

    /**
     * Checks a new or changed order in sequence and stops at the first failure, each check showing
     * its own error: symbol and side against the stock balance, total volume for the market,
     * volume against the buyable or available text, date order, whether the start date may be
     * ordered, the trailing amount, and for edits whether anything changed.
     */
    private boolean passEditOrderValidation(String symbol, String side, long originalVolume, String mAccountNo) {
        if (!Utils.validateSymbol(symbol, side, originalVolume, stockBalanceModel))
            return false;
        String result = Utils.checkValidationTotalVolumn(originalVolume, "", mStockInfoModel.market);
        if (result != null) {
            Utils.showErrorMessage(result);
            return false;
        }

        if (!Utils.validateVolumeCOO(originalVolume, mTxtVolumeCanBuy.getText().toString(), mTxtStockAvailable.getText().toString(), side,
                mStockInfoModel.market)) {
            return false;
        }

        // The current time is appended to both dates before the date checks.
        String fromDate = mTxtFromDate.getText().toString() + " " + Utils.getCurrentTime();
        String toDate = mTxtToDate.getText().toString() + " " + Utils.getCurrentTime();

        if (!Utils.validateFrom_ToDate(fromDate, toDate)) {
            return false;
        }

        // An edit that keeps its original start date skips isAllowToOrderCOO_ST_TS; a new order or
        // a moved start date is checked.
        if (mIsEditState) {
            if (!Utils.convertRestDateTime(orderInfo.beginEffectiveDate).equals(mTxtFromDate.getText().toString())) {
                if (!Utils.isAllowToOrderCOO_ST_TS(fromDate))
                    return false;
            }
        } else {
            if (!Utils.isAllowToOrderCOO_ST_TS(fromDate))
                return false;
        }

        if (!validateUnitValue(mIsEditState)) {
            return false;
        }

        // An edit identical to the original order in volume, both dates, trailing unit and amount,
        // and max sell and min buy prices is rejected with ECI428 so an unchanged request is never
        // sent.
        if (mIsEditState) {
            // The percent is cast to float before comparing with orderInfo's value, e.g. 0.1f
            // equals (float) 0.1 but not the double 0.1.
            if (orderInfo != null && mEditOrderRequest != null) {

                // Volume
                boolean adjustVolume = orderInfo.volume == Utils.parseLong(mEditOrderRequest.newVolume);
                // From date
                boolean adjustfromDate = Utils.convertRestDateTime(orderInfo.beginEffectiveDate).equals(
                        mTxtFromDate.getText().toString());
                // To date
                boolean adjustfromEnd = Utils.convertRestDateTime(orderInfo.endEffectiveDate).equals(
                        mTxtToDate.getText().toString());

                // Unit
                boolean adjustUnit = (orderInfo.trailingAmtType == mEditOrderRequest.newtrailingAmtType)
                        && (orderInfo.trailingAmtAbs == mEditOrderRequest.newtrailingAmtAbs)
                        && (orderInfo.trailingAmtPer == (float) mEditOrderRequest.newtrailingAmtPercent);

                // price
                boolean adjustPrice = orderInfo.maxsellPrice == mEditOrderRequest.newmaxSellPrice
                        && orderInfo.minbuyPrice == mEditOrderRequest.newminBuyPrice;
                if (adjustVolume && adjustfromDate && adjustfromEnd && adjustUnit && adjustPrice) {
                    Utils.showErrorMessage(MTSHelper.getString(R.string.ECI428));
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * Switches the window to resize mode and hides the system keyboard for the main view.
     */
    private void hideVirtualKeyboard() {
        InputMethodManager imm = (InputMethodManager) MTSHelper.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        imm.hideSoftInputFromWindow(mainView.getWindowToken(), 0);
    }

    private void changelandscape() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    }


    /**
     * Lets a touch place the cursor without opening the system keyboard: the field is briefly
     * given TYPE_NULL while it handles the event, then the input type read from mTxtVolume is set
     * back and mTxtVolume's cursor moves to its end.
     */
    private void hideStandardKeyboard(EditText edt, MotionEvent event) {
        hideVirtualKeyboard();
        int input = mTxtVolume.getInputType();
        edt.setInputType(InputType.TYPE_NULL);
        edt.onTouchEvent(event);
        edt.setInputType(input);

        String strText = mTxtVolume.getText().toString();
        if (strText != null && strText.length() > 0) {
            mTxtVolume.setSelection(strText.length());
        }
        layoutSymbol.setBackgroundColor(MTSHelper.getColor(R.color.bg_watch_list_stock));
    }

    /**
     * Clears every row to the normal colour, then highlights one: 0 symbol, 1 volume, 2 trailing
     * amount, 3 price, 5 dates; any other id, such as the 4 passed for the PIN field, leaves all
     * rows plain.
     */
    private void setSelectedRowBackground(int id) {
        int normal = getResources().getColor(R.color.bg_watch_list_stock);
        layoutSymbol.setBackgroundColor(normal);
        layoutVolume.setBackgroundColor(normal);
        layoutUnit.setBackgroundColor(normal);
        layoutPrice.setBackgroundColor(normal);
        layoutDate.setBackgroundColor(normal);
        int selected = getResources().getColor(R.color.highlight_row);
        switch (id) {
            case 0:
                layoutSymbol.setBackgroundColor(selected);
                break;
            case 1:
                layoutVolume.setBackgroundColor(selected);
                break;
            case 2:
                layoutUnit.setBackgroundColor(selected);
                break;
            case 3:
                layoutPrice.setBackgroundColor(selected);
                break;
            case 5:
                layoutDate.setBackgroundColor(selected);
                break;
        }
    }

    /**
     * Percent amounts must be non-zero and at most 100, else ECI367; absolute amounts must be
     * non-zero, else ECI365. E.g. 100 passes and 100.5 fails.
     */
    private boolean validateUnitValue(boolean isEdit) {
        int type = isEdit ? mEditOrderRequest.newtrailingAmtType : mOrderRequest.trailingAmtType;

        if (type == 2) {
            double unitValue = Utils.parseDouble(mTxtValueUnit.getText().toString());
            if (unitValue == 0 || unitValue > 100) {
                Utils.showErrorMessage(MTSHelper.getString(R.string.ECI367));
                return false;
            }
        } else {
            long unitValue = Utils.parseLong(mTxtValueUnit.getText().toString());
            if (unitValue == 0) {
                Utils.showErrorMessage(MTSHelper.getString(R.string.ECI365));
                return false;
            }
        }
        return true;
    }

    /**
     * The PIN field taking focus clears every row highlight and hides the numeric keypad.
     */
    @Override
    protected void handleEdtPinCodeGetFocus() {
        setSelectedRowBackground(4);
        mNumericKeyboard.hideNumericKeyboard();
    }

    /**
     * Wires focus, touch, text and selection listeners plus the keypad and date picker callbacks.
     */
    private void initListener() {
        OnFocusChangeListener focusChange = new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    return;
                }
                setSelectedRowBackground(5);

            }
        };
        mTxtFromDate.setOnFocusChangeListener(focusChange);
        mTxtToDate.setOnFocusChangeListener(focusChange);

        // The symbol field has both the shared touch handler and a watcher that loads stock info.
        mTxtSymbol.setOnTouchListener(onTouch);
        mTxtSymbol.addTextChangedListener(onTextChangeSymbol);
        mTxtSymbol.setOnEditorActionListener(onKeyDone);
        mGalleryAccountNo.setOnItemSelectedListener(onAccountSelected);
        mGalleryValueUnit.setOnItemSelectedListener(onValueUnitSelected);
        mTxtVolume.setFocusable(true);
        mTxtVolume.setOnTouchListener(onTouch);

        mBtnVolIncrease.setOnClickListener(this);
        mBtnVolDecrease.setOnClickListener(this);
        mBtnSendOrder.setOnClickListener(this);
        btnStockSymbolRight.setOnClickListener(this);
        btnStockSymbolLeft.setOnClickListener(this);
        mainView.setOnClickListener(this);
        mBtnBuySell.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mTxtFromDate.setOnTouchListener(onTouch);
        mTxtToDate.setOnTouchListener(onTouch);
        mBtnFromDate.setOnClickListener(this);
        mBtnToDate.setOnClickListener(this);
        mBtnEditOrder.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        mTxtValueUnit.setOnTouchListener(onTouch);
        mTxtValueUnit.addTextChangedListener(this);

        mTxtBuyingPriceValue.setOnTouchListener(onTouch);
        mTxtBuyingPriceValue.addTextChangedListener(this);
        mBtnUnitIncrease.setOnClickListener(this);
        mBtnUnitDecrease.setOnClickListener(this);
        mBtnPriceIncrease.setOnClickListener(this);
        mBtnPriceDecrease.setOnClickListener(this);
        // Hiding the keypad drops any upward shift made for the touched field.
        mNumericKeyboard.setOnKeyboardListener(new NumpadKeyboard.IKeyboardAction() {

            @Override
            public void onAction(boolean isShow) {
                if (isShow) {

                } else {
                    unshiftUpLayout();
                }

            }
        });
        // Picked dates go to the field chosen by mIsFromDate; closing the picker removes the
        // upward shift.
        mDateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {

            @Override
            public void showDateTime(String val) {

                if (mIsFromDate) {
                    mTxtFromDate.setText(val);
                } else {
                    mTxtToDate.setText(val);
                }
            }

            @Override
            public void hideDateTime() {
                unshiftUpLayout();

            }
        });

        // Touching the background hides the keypad; returning false lets the touch continue to the
        // view.
        mainView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mNumericKeyboard.hideNumericKeyboard();
                return false;
            }
        });
        mBuySellScrollview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mNumericKeyboard.hideNumericKeyboard();
                return false;
            }
        });


        // The account arrows move one position within the list and do nothing while the gallery is
        // disabled, as it is when editing.
        btnAccountLeftTfCooTS.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLsAccount != null && mGalleryAccountNo.isEnabled()) {
                    if (mGalleryAccountNo.getSelectedItemPosition() > 0) {
                        mGalleryAccountNo.setSelection(mGalleryAccountNo.getSelectedItemPosition() - 1);
                    }

                }
            }
        });
        btnAccountRightTfCooTS.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLsAccount != null && mGalleryAccountNo.isEnabled()) {
                    if (mGalleryAccountNo.getSelectedItemPosition() < mLsAccount.size() - 1) {
                        mGalleryAccountNo.setSelection(mGalleryAccountNo.getSelectedItemPosition() + 1);
                    }

                }

            }
        });
        // The unit arrows move between the two entries without wrapping.
        btnValueUnitLeftTfCooTS.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lsValueUnit != null) {
                    if (mGalleryValueUnit.getSelectedItemPosition() > 0) {
                        mGalleryValueUnit.setSelection(mGalleryValueUnit.getSelectedItemPosition() - 1);
                    }

                }
            }
        });

        btnValueUnitRightTfCooTS.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lsValueUnit != null) {
                    if (mGalleryValueUnit.getSelectedItemPosition() < lsValueUnit.size() - 1) {
                        mGalleryValueUnit.setSelection(mGalleryValueUnit.getSelectedItemPosition() + 1);
                    }

                }
            }
        });
        btnAcceptAccountChose.setOnClickListener(this);
    }

    // Highlights the touched row and switches the numeric keyboard steps for that field
    private View.OnTouchListener onTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();
            if (id == R.id.txtSym_tf_coo_ts) {
                mNumericKeyboard.hideNumericKeyboard();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setSelectedRowBackground(0);
                }
                return false;
            } else if (id == mTxtVolume.getId()) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                mNumericKeyboard.hideNumericKeyboard();
                hideStandardKeyboard((EditText) v, event);
                setSelectedRowBackground(1);
                mNumericKeyboard.updateValue(1000, 500, 100, -1000, -500, -100, 0);
                return true;
            } else if (id == R.id.txt_UnitValue_tf_coo_ts) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                hideStandardKeyboard((EditText) v, event);
                setSelectedRowBackground(2);
                // The trailing amount keeps the keypad steps that switchUnitValue set for the
                // current unit and only lifts the form by 10.
                mHeightShiftUp = 10;
                shiftUpLayout();
                return true;
            } else if (id == mTxtBuyingPriceValue.getId()) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                hideStandardKeyboard((EditText) v, event);
                setSelectedRowBackground(3);
                mNumericKeyboard.updateValue(500, 200, 100, -500, -200, -100, 0);
                mHeightShiftUp = 50;
                shiftUpLayout();
                return true;
            } else if (id == R.id.txt_fromDate_tf_coo_ts || id == R.id.txt_toDate_tf_coo_ts) {
                mHeightShiftUp = 15;
                shiftUpLayout();
                return false;
            }
            return false;
        }
    };

    /**
     * Keeps symbol in sync with the field and loads stock info for listed symbols. The list check
     * is case sensitive, so typing "abc" first fails, then afterTextChanged sets "ABC", which
     * fires onTextChanged again and matches if "ABC" is listed.
     */
    private TextWatcher onTextChangeSymbol = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            symbol = s.toString().trim();

            setupStockInfo(symbol);

            if (mLsSymbol.contains(symbol)) {
                editingSymbol = symbol;

                loadStockInfo();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String strText = s.toString();
            // Re-setting the text in upper case re-enters the watcher once; the second pass finds
            // the text already upper case and stops.
            if (!strText.equals(strText.toUpperCase())) {
                String strText2 = strText.toUpperCase();
                mTxtSymbol.setText(strText2);
                mTxtSymbol.setSelection(strText2.length());
            }
        }
    };

    private OnEditorActionListener onKeyDone = new OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Identifier of the action. This will be either the identifier you supplied,
            // or EditorInfo.IME_NULL if being called due to the enter key being pressed.

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideVirtualKeyboard();
                return true;
            }
            return false;
        }
    };

    /**
     * Updates the side-dependent rows, reloads stock info and balances, and records the chosen
     * account as the one being viewed, which loadBalancesIfRequire and the order management link
     * read back.
     */
    private OnItemSelectedListener onAccountSelected = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long itemId) {
            if (mOrderType == Enums.ORDER_TYPE_BUY)
                displayFieldYAccountChange(true);
            else
                displayFieldYAccountChange(false);
            loadStockInfo();
            Object accountObj = mGalleryAccountNo.getSelectedItem();
            if (accountObj == null) {
                return;
            }
            String accountNo = (String) accountObj;
            setCurrentAccountViewed(accountNo);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Every unit change goes through switchUnitValue.
     */
    private OnItemSelectedListener onValueUnitSelected = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View itemView, int position, long itemId) {
            switchUnitValue(position);

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Lifts the root layout by mHeightShiftUp pixels using a negative top margin and an equal
     * bottom margin, e.g. 90 for the date picker.
     */
    private void shiftUpLayout() {
        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(mlayoutRoot.getLayoutParams());
        para.setMargins(0, -mHeightShiftUp, 0, mHeightShiftUp);
        mlayoutRoot.setLayoutParams(para);

    }

    /**
     * Restores zero margins, undoing shiftUpLayout.
     */
    private void unshiftUpLayout() {
        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(mlayoutRoot.getLayoutParams());
        para.setMargins(0, 0, 0, 0);
        mlayoutRoot.setLayoutParams(para);

    }

    /**
     * Applies a unit change: sets the field value, the unit label, the field's tag and the keypad
     * steps, and records the type (position + 1) on the active request. E.g. editing an order with
     * a 2.5 percent amount: displayData selects position 1 and holds 2.5, the first callback shows
     * 2.5 and clears it, and a later switch to absolute shows 0.
     */
    private void switchUnitValue(int position) {
        if (amtValue > 0) {
            mTxtValueUnit.setText(Utils.getStringFromNumber(amtValue));
            amtValue = 0;
        } else {
            mTxtValueUnit.setText("0");
        }
        if (position == 0) {
            mTxtUnit.setText(MTSHelper.getString(R.string.mts_string_trailing_amt_abs_unit));
            mTxtValueUnit.setTag(0);
            mNumericKeyboard.updateValue(500, 200, 100, -500, -200, -100, 0);

        } else {
            mTxtUnit.setText(MTSHelper.getString(R.string.mts_string_trailing_amt_per_unit));
            mTxtValueUnit.setTag(1);
            mNumericKeyboard.updateValue(1, 0.5, 0.1, -1, -0.5, -0.1, 0);

        }

        if (mIsEditState) {
            mEditOrderRequest.newtrailingAmtType = position + 1;
        } else {
            mOrderRequest.trailingAmtType = position + 1;
        }

        // A visible keypad is told the new whole-number or decimal type from the tag.
        if (mNumericKeyboard.isKeyboardShowing) {
            int typeFromTextView = (Integer) mTxtValueUnit.getTag();
            mNumericKeyboard.setTypeFromTextView(typeFromTextView);
        }
    }

    /**
     * Dispatches clicks by view id.
     */
    @Override
    protected void onClickInternal(View v) {

        switch (v.getId()) {
            case R.id.btnAcceptAccountChose:
                // A broker entering their own customer number gets ECS177 and the field reset; any
                // other id starts the lookup.
                boolean flag = !etChooseAccount.getText().toString().trim().equals(AccountManager.getInstance().getCustomerInfo().customerNo);
                if (flag) //Nếu khách hàng nhập vào khách hàng môi giới target id khác customerNo của mình
                    loadAccountInfo();
                else {
                    Utils.showErrorMessage(MTSHelper.getString(R.string.ECS177));
                    etChooseAccount.setText(MTSHelper.getString(R.string.default_customer_id));
                }
                break;
            case R.id.btn_back_tf_coo_ts:
                getActivity().onBackPressed();
                break;

            case R.id.btn_buysell_tf_coo_ts:
                // Flips the side and redraws the title, toggle, price label and rows; values
                // already entered stay.
                mOrderType = mOrderType == Enums.ORDER_TYPE_BUY ? Enums.ORDER_TYPE_SELL : Enums.ORDER_TYPE_BUY;
                updateOrderLayout();
                break;

            case R.id.linear_hide_account_stock:
                loadStockInfo();
                hideVirtualKeyboard();
                break;


            case R.id.btn_increaseVol_tf_coo_ts:
                calculateVolume(true);
                break;

            case R.id.btn_decreaseVol_tf_coo_ts:
                calculateVolume(false);
                break;

            case R.id.btnSendOrder_tf_coo_ts:
                sendOrder();
                break;

            case R.id.btn_increaseSymbol_tf_coo_ts:
                stepSymbol(true);
                break;

            case R.id.btn_decreaseSymbol_tf_coo_ts:
                stepSymbol(false);
                break;
            case R.id.linear_main_buy_sell_stock:
            case R.id.mainview_tf_oe_buy_sell_view_controller:
                mNumericKeyboard.hideNumericKeyboard();
                layoutLandScapePrice.setVisibility(View.VISIBLE);
                layoutLandScapeVolume.setVisibility(View.VISIBLE);
                hideVirtualKeyboard();
                mBtnSendOrder.setClickable(true);
                break;
            // mIsFromDate is set before opening the picker so its callback writes to the right
            // field.
            case R.id.btn_fromdate_tf_coo_ts:
                mIsFromDate = true;
                setTextDateTime(true);
                break;
            case R.id.btn_todate_tf_coo_ts:
                mIsFromDate = false;
                setTextDateTime(false);
                break;
            case R.id.btnEditOrder_tf_coo_ts:
                editOrder();
                break;
            case R.id.btnCancel_tf_coo_ts:
                getActivity().onBackPressed();
                break;
            // The trailing amount and price +/- buttons share plusUnitValue, which chooses the
            // step from the field.
            case R.id.btn_decreaseUnit_tf_coo_ts:
                plusUnitValue(mTxtValueUnit, false);
                break;
            case R.id.btn_increaseUnit_tf_coo_ts:
                plusUnitValue(mTxtValueUnit, true);
                break;
            case R.id.btn_decreasebuyPrice_tf_coo_ts:
                plusUnitValue(mTxtBuyingPriceValue, false);
                break;
            case R.id.btn_increasebuyPrice_tf_coo_ts:
                plusUnitValue(mTxtBuyingPriceValue, true);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the confirmed new order with the PIN, the target customer and device metadata; an
     * error response is shown through MSG_TOAST, success through SEND_ORDER, and a failed call
     * only hides the loading indicator.
     */
    private void newOrder(String pinCode) {
        mOrderRequest.orderPin = pinCode;
        mOrderRequest.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        mOrderRequest.volume = Utils.removeDecimal(mOrderRequest.volume);
        showLoadingIndicator();
        mOrderRequest.metaData = Utils.getMetadata(MTSHelper.context);
        TradingAPIClient.getInstance().TF_COO_TSO_NewOrder(mOrderRequest, new APICallBack<FO_TF_COO_TSO_NewOrderResponse>() {
            @Override
            public void onSuccess(FO_TF_COO_TSO_NewOrderResponse response) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
                if (response.hasError()) {
                    mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error),
                            response.getErrorString(), getString(R.string.ok)));
                } else {
                    mHandler.sendMessage(buildMessage(SEND_ORDER, getString(R.string.dialog_title_ok),
                            getString(R.string.RejectOrderReasonSuccess), getString(R.string.ok),
                            getString(R.string.order_status)));
                }
            }

            @Override
            public void onFailed(Throwable error) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
            }
        });
    }

    /**
     * Same as newOrder for the change request, with success posted as SEND_EDIT_ORDER so the form
     * keeps its values.
     */
    private void changeOrder(String pinCode) {

        mEditOrderRequest.orderPin = pinCode;
        mEditOrderRequest.newVolume = Utils.removeDecimal(mEditOrderRequest.newVolume);
        mEditOrderRequest.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        showLoadingIndicator();
        mEditOrderRequest.metaData = Utils.getMetadata(MTSHelper.context);
        TradingAPIClient.getInstance().FO_TF_COO_TS_ChangeOrder(mEditOrderRequest, new APICallBack<FO_TF_COO_TS_NewOrderResponse>() {
            @Override
            public void onSuccess(FO_TF_COO_TS_NewOrderResponse response) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
                if (response.hasError()) {
                    mHandler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error),
                            response.getErrorString(), getString(R.string.ok)));
                } else {
                    mHandler.sendMessage(buildMessage(SEND_EDIT_ORDER, getString(R.string.dialog_title_ok),
                            getString(R.string.RejectOrderReasonSuccess), getString(R.string.ok),
                            getString(R.string.order_status)));
                }
            }

            @Override
            public void onFailed(Throwable error) {
                mHandler.sendEmptyMessage(HIDE_LOADING);
            }
        });
    }

    /**
     * Shared watcher for trailing amount and price: if the changed text contains '-', whichever of
     * the two fields holds a '-' is reset to "0". Setting "0" re-enters this method with text
     * lacking '-', so it stops there.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains("-")) {
            if (mTxtValueUnit.getText().toString().contains("-")) {
                mTxtValueUnit.setText("0");
            }
            if (mTxtBuyingPriceValue.getText().toString().contains("-")) {
                mTxtBuyingPriceValue.setText("0");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

}
