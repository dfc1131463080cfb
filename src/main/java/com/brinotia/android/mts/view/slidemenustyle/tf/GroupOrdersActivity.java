/*
 * Builds a group order in which one total volume is split evenly over several child orders, and
 * for limit orders each child's price rises by a fixed price step. onCreate reads the draft
 * request, stock data and order side from the intent, then builds the views, the order type list
 * and the initial field values. onClickInternal handles the stepper buttons and a custom quick
 * numpad; the numpad edits whichever row selectedField names. Every edit posts
 * NEED_CALC_TOTAL_VAL, and updateData answers it by recomputing the price step bounds, the hint of
 * valid order counts, the per-order volume and the total value. sendTouched validates the form,
 * builds the child requests and splits any child above the market's per-order maximum. It then
 * passes the list and the root request through static fields to TF_OE_NewGroupOrderViewController.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.MTS.utils.NumpadKeyboard;
import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo;
import com.brinotia.android.mts.dto.stock.TF_OE_CashBalance_V2;
import com.brinotia.android.mts.dto.stock.TF_OE_StockBalance;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderRequest;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MarketStatusBanner;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class GroupOrdersActivity extends MTSActivity {
	/**
	 * Upper bound on the length of the text that typing or a step key may produce. When a change
	 * would go past 12 characters, the field keeps its previous value.
	 */
	private static final int MAX_DIGIT_INPUT = 12;
	private Configuration mConfiguration;
	private NumpadKeyboard mNumericKeyboard;
	private ArrayList<String> lstOrderType;
	/**
	 * The only hint that updateData acts on. Every handler that changes a field posts it through
	 * notifyData.
	 */
	protected static final int NEED_CALC_TOTAL_VAL = 0;
	private Button btnBack, changeOrderTouched, btnSendOrder;
	private EditText etPrice, etVol, etVolStep, etPriceStep, etNumOrder;
	private AutoCompleteTextView etSymbol;
	private boolean checkHideKeyboard = false;
	private boolean decimalPointerType = false;
	private int height = 0;
	private int width = 0;
	private TextView textviewInfo, tvOrderType, tvNoteStepPrice, tvTotalVol, txtNumberOrder, txtVolStep, txtPriceStep,
			tvTotalValue, tvFirstPrice, txtSymbol, txtVolume, txtPrice, tvHintStepPrice;
	private TextView txtNumber1, txtNumber2, txtNumber3, txtNumber4, txtNumber5, txtNumber6, txtNumber7, txtNumber8,
			txtNumber9, txtDecHigh, txtIncHigh, txtDecMedium, txtIncMedium, txtDecLow, txtIncLow,
			txtDifVol, txtNumber0, txtPoint, txtClear;
	private RelativeLayout rlStockNumpadView;
	protected static final int MSG_ANIMATION = 1;
	private Button btnDelete;
	private LinearLayout linearMainBuySell, layoutSymbol, layoutVolume, layoutPrice, layoutNumOrder, layoutVolStep,
			layoutPriceStep, layoutTopTitle, lnKeyboardBack;
	private RelativeLayout mainView;
	private static LinearLayout linearHideAccountStock;
	private LinearLayout layoutLandScapePrice, layoutLandScapeVolume;
	public int heightScreen = 0;
	private int pfNumDecimals = 1;
	private double pfStep = 100;
	private double vfMaximum;
	private double vfMinimum;
	private int pfMinimum = 0;
	private View view;
	private Rect cRect;
	private TextView tvOrderTitle;
	/**
	 * Both flags are cleared to false by every manual edit of the volume-type fields or the price
	 * field.
	 */
	private boolean enableAutoEditVol = true;
	private boolean enableAutoEditPrice = true;
	private BigDecimal priceDecimal;
	private BigDecimal priceIncrement;
	private ImageView btnStockSymbolLeft, btnStockSymbolRight, btnVolIncrease, btnVolDecrease, btnPriceIncrease,
			btnPriceDecrease, btnNumOrderIncrease, btnNumOrderDecrease, btnVolStepIncrease, btnVolStepDecrease,
			btnPriceStepIncrease, btnPriceStepDecrease;
	/**
	 * Draft order received through the intent. sendTouched fills it from the form and also hands
	 * it on as requestInfoRoot.
	 */
	private FO_TF_OE_NewOrderRequest requestInfo;
	private TF_OE_StockInfo stockInfoModel;
	private String conPrice;
	private ArrayList<String> allSymbols;
	/**
	 * Set only when the uppercased symbol from the request appears in allSymbols, so an unknown
	 * symbol leaves it empty. It drives every market lookup and becomes the submitted secSymbol.
	 */
	private String editingSymbol = "";
	/**
	 * Model
	 */
	private String valueVolume;
	private String valuePrice;
	private String valueNumOrder;
	private String valueVolStep;
	private long valuePriceStep;
	private int vfNumDecimals;
	/**
	 * vfStep is the volume lot used by the volume steppers and nofStep is the step for the order
	 * count. stepDes and stepIncre are the lower and upper limits for the price step;
	 * helpStepPrice computes them and validateStepPrice enforces them.
	 */
	private double vfStep, nofStep, stepDes, stepIncre;
	private int prepareViewOrderType;

	/**
	 * These field ids double as the literal positions 0 to 3 in moveHightlightBarTo, so
	 * renumbering them also means changing that method.
	 */
	private static final int PRICE_FIELD = 1;
	private static final int VOLUME_FIELD = 0;
	private static final int NUM_ORDER_FIELD = 2;
	private static final int VOLUME_STEP_FIELD = 3;
	private int selectedField = VOLUME_FIELD;
	/**
	 * Largest allowed number of child orders. The value -1 means the API gave none, and
	 * helpStepPrice then replaces it with the BuildConfig value.
	 */
	long numberMaxGroupOrder;
	/**
	 * True when the incoming request already carries a conPrice. In that case the price step row
	 * is hidden and the step hint shows "0/0".
	 */
	private boolean skipSetHintStepPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default of -1 marks "not configured" for helpStepPrice.
		numberMaxGroupOrder = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("MaxmizePutGroupOrder", -1);
		view = MTSHelper.getInflater().inflate(
				R.layout.tf_oe_buy_sell_group_order_view_controller,
				null);
		setContentView(view);
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			// The draft request gives the initial symbol, volume, price, conPrice and account data
			// for the form.
			this.requestInfo = (FO_TF_OE_NewOrderRequest) extras.getSerializable("requestInfo");
			// A single space in conPrice is treated as no condition; any other non-null value
			// turns the hint off.
			if (this.requestInfo.conPrice != null && !this.requestInfo.conPrice.equals(" ")) {
				skipSetHintStepPrice = true;
			}
			this.prepareViewOrderType = extras.getInt("prepareViewOrderType");
			this.stockInfoModel = (TF_OE_StockInfo) extras.getSerializable("stockInfoModel");
		}
		this.cRect = new Rect();
		// Load all symbols
		try {
			// If loading fails the list is empty, and the autocomplete and symbol checks below
			// then run against no symbols.
			this.allSymbols = StockDataManager.getInstance().getSymbols("ALL");
		} catch (Exception e) {
			allSymbols = new ArrayList<String>();
		}
		// The order matters. initView must create galleryOrderType and the fields before
		// loadCommonData builds lstOrderType. loadOrderDetail then fills the fields that the
		// total-value and hint calculations read.
		initSettings();
		initView();
		if (skipSetHintStepPrice) {
			Utils.controlViews(false, layoutPriceStep);
		}
		// The next three calls need lstOrderType, which loadCommonData only builds when the
		// request has a non-empty symbol.
		loadCommonData();
		updateChangeOrder();
		loadOrderDetail();
		hideVirtualKeyboard();
		calcTotalValueIfNeed();
		setHint();
		// Shows the market status in the news info line at the top of the screen.
		MarketStatusBanner m = new MarketStatusBanner(this);
		m.start(textviewInfo);
	}

	/**
	 * Builds the list of valid order counts for the note. It takes the divisors from getDivisor
	 * for the current volume and keeps those not above numberMaxGroupOrder. Example: a volume of
	 * 1200 with a lot of 100 gives the divisors 1,2,3,4,6,12; with a maximum of 5 the text is "1
	 * ,2 ,3 ,4". The separator is left off after 4 because the next divisor, 6, is above the
	 * maximum.
	 */
	private void setHint() {
		ArrayList<Long> arr = getDivisor(Utils.parseLong(etVol.getText().toString()));
		String temp = "";
		for (int i = 0; i < arr.size(); i++) {
			if (arr.get(i) <= numberMaxGroupOrder) {
				long init;
				try {
					// At the last index there is no next divisor, so the lookup throws and init
					// falls back to 0.
					init = arr.get(i + 1);
				} catch (Exception e) {
					init = 0;
				}
				// No separator follows an item that is the last divisor, that equals the maximum,
				// or whose successor is above the maximum. Each of these is the final item
				// written.
				if (i == arr.size() - 1 || arr.get(i) == numberMaxGroupOrder || init > numberMaxGroupOrder) {
					temp += arr.get(i);
				} else {
					temp += arr.get(i) + " ,";
				}
			}
		}
		tvNoteStepPrice.setText(getString(R.string.mts_trading_gorder_step_price_note).replace("{0}", temp));
	}

	/**
	 * Looks up every view, then installs touch listeners that keep the system keyboard closed and
	 * open the quick pad instead. It registers this activity as click listener for all buttons and
	 * pad keys, so onClickInternal dispatches them by view id. It ends by setting the volume
	 * defaults.
	 */
	private void initView() {
		layoutLandScapeVolume = (LinearLayout) view.findViewById(R.id.layout_hide_layout_volume_top);
		layoutLandScapePrice = (LinearLayout) view.findViewById(R.id.layout_hide_layout_price_top);
		// title
		layoutTopTitle = (LinearLayout) view
				.findViewById(R.id.title_layout_tf_oe_buy_sell_group_order_view_controller);
		tvOrderTitle = (TextView) view.findViewById(R.id.tvTitle_tf_oe_buy_sell_group_order_view_controller);
		btnBack = (Button) view.findViewById(R.id.btnBack_tf_oe_buy_sell_group_order_view_controller);
		lnKeyboardBack = (LinearLayout) view.findViewById(R.id.ln_keyboard_back);
		changeOrderTouched = (Button) view
				.findViewById(R.id.btnBuySell_tf_oe_buy_sell_group_order_view_controller);
		galleryOrderType = (Gallery) view.findViewById(R.id.gallery_ordertype_tf_oe_buy_sell_group_order);
		tvOrderType = (TextView) view.findViewById(R.id.tv_ordertype_tf_oe_buy_sell_group_order);
		tvFirstPrice = (TextView) view.findViewById(R.id.tv_first_price_tf_oe_buy_sell_group_order);

		// symbol
		layoutSymbol = (LinearLayout) view
				.findViewById(R.id.layout_symbol_tf_oe_buy_sell_group_order_view_controller);
		// Calls the activity's findViewById directly; this searches the same tree because view was
		// passed to setContentView.
		txtSymbol = (TextView) findViewById(R.id.txt_symbol);
		// volume
		layoutVolume = (LinearLayout) view
				.findViewById(R.id.layout_volume_tf_oe_buy_sell_group_order_view_controller);
		txtVolume = (TextView) findViewById(R.id.txt_volume);

		// price
		layoutPrice = (LinearLayout) view
				.findViewById(R.id.layout_price_tf_oe_buy_sell_group_order_view_controller);
		txtPrice = (TextView) findViewById(R.id.txt_price);

		// number of orders
		layoutNumOrder = (LinearLayout) view
				.findViewById(R.id.layout_numberorder_tf_oe_buy_sell_group_order_view_controller);
		txtNumberOrder = (TextView) findViewById(R.id.txt_number_order);

		// volume step
		layoutVolStep = (LinearLayout) view
				.findViewById(R.id.layout_volumestep_tf_oe_buy_sell_group_order_view_controller);
		txtVolStep = (TextView) findViewById(R.id.txt_step_volume);

		// price step
		layoutPriceStep = (LinearLayout) view
				.findViewById(R.id.layout_pricestep_tf_oe_buy_sell_group_order_view_controller);
		txtPriceStep = (TextView) findViewById(R.id.txt_step_price);

		// news info
		this.textviewInfo = (TextView) view.findViewById(R.id.tf_mi_news_info1);

		// stock symbol input
		if (etSymbol == null) {
			etSymbol = (AutoCompleteTextView) view
					.findViewById(R.id.edittext_stocksymbol_tf_oe_buy_sell_group_order);
			// The adapter gets its own copy of the symbol list.
			ArrayList<String> symbols = new ArrayList<String>(this.allSymbols);
			TF_OE_BuySellViewAutocompleteAdapter adapter = new TF_OE_BuySellViewAutocompleteAdapter(
					MTSHelper.context, R.layout.tf_oe_buy_sell_auto_complete_cell, symbols);
			etSymbol.setAdapter(adapter);
		}

		// volume input
		if (this.etVol == null) {
			this.etVol = (EditText) view
					.findViewById(R.id.edittext_volume_tf_oe_buy_sell_group_order);
			Utils.autoFormatNumber(this.etVol);
			etVol.setFocusable(true);
			this.etVol.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// On ACTION_UP the input type is briefly set to TYPE_NULL, so the native
					// handler moves focus and the cursor without opening the soft keyboard. The
					// caret then moves to the end and the quick pad switches to volume. The event
					// is consumed only for ACTION_UP; other actions return false and go on to
					// normal handling.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						int inType = etVol.getInputType(); // backup the input type
						etVol.setInputType(InputType.TYPE_NULL); // disable soft input
						etVol.onTouchEvent(event); // call native handler
						etVol.setInputType(inType); // restore input type
						String szExistingText = etVol.getText().toString();
						if (szExistingText != null && szExistingText.length() > 0)
							etVol.setSelection(szExistingText.length());
						selectedField = VOLUME_FIELD;
						switchQuickPadTo(selectedField);
						return true;
					} else
						return false;
				}
			});
		}

		// Any focus change on the volume field closes the soft keyboard again.
		etVol.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				hideVirtualKeyboard();
			}
		});
		// price input
		mNumericKeyboard = (NumpadKeyboard) view
				.findViewById(R.id.numpadKeyboard);
		// When the price step pad closes, the total value is recomputed from the new step.
		mNumericKeyboard.setOnCloseNumpad(new NumpadKeyboard.OnCloseNumpadKeyBoard() {

			@Override
			public void onCloseNumpad() {
				GroupOrdersActivity.this.calcTotalValueIfNeed();

			}
		});
		// The price starts as a formatted zero, with tag 0.
		if (this.etPrice == null) {
			this.etPrice = (EditText) view
					.findViewById(R.id.edittext_price_tf_oe_buy_sell_group_order);
			this.etPrice.setTag(0);
			this.etPrice.setText(Utils.formatStockPrice_WithZero(0));
			etPrice.setFocusable(true);
			this.etPrice.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The price can only be edited for limit orders. For any other selected type
					// the touch is consumed and nothing else happens.
					if (!lstOrderType.get(galleryOrderType.getSelectedItemPosition()).equals(
							"LO")) {
						return true;
					}

					// Closes the price step pad first, so only one pad is shown at a time.
					mNumericKeyboard.hideNumericKeyboard();
					if (event.getAction() == MotionEvent.ACTION_UP) {

						if (GroupOrdersActivity.this.rlStockNumpadView == null)
							return false;

						checkHideKeyboard = true;

						if (GroupOrdersActivity.this.rlStockNumpadView.getVisibility() == View.GONE) {
							// height < width picks the landscape layout, where the top volume row
							// is hidden. Otherwise the account/stock block is hidden to make room
							// for the pad.
							if (height < width) {
								layoutLandScapeVolume.setVisibility(View.GONE);
							} else {
								linearHideAccountStock.setVisibility(View.GONE);
							}
							swipeUpKeyboard();
							GroupOrdersActivity.this.decimalPointerType = false;
						}

						moveHightlightBarTo(PRICE_FIELD);

						return true;
					} else
						return false;
				}
			});
		}

		// number of orders input
		if (this.etNumOrder == null) {
			this.etNumOrder = (EditText) view
					.findViewById(R.id.edittext_numberorders_tf_oe_buy_sell_group_order);
			etNumOrder.setFocusable(true);
			this.etNumOrder.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mNumericKeyboard.hideNumericKeyboard();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						int inType = etNumOrder.getInputType(); // backup the input type
						etNumOrder.setInputType(InputType.TYPE_NULL); // disable soft input
						etNumOrder.onTouchEvent(event); // call native handler
						etNumOrder.setInputType(inType); // restore input type
						String szExistingText = etNumOrder.getText().toString();
						if (szExistingText != null && szExistingText.length() > 0)
							etNumOrder.setSelection(szExistingText.length());
						selectedField = NUM_ORDER_FIELD;
						switchQuickPadTo(selectedField);
						return true;
					} else
						return false;
				}
			});
		}

		// volume step input
		if (this.etVolStep == null) {
			this.etVolStep = (EditText) view
					.findViewById(R.id.edittext_volumestep_tf_oe_buy_sell_group_order);
			etVolStep.setFocusable(true);
			this.etVolStep.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mNumericKeyboard.hideNumericKeyboard();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						int inType = etVolStep.getInputType(); // backup the input type
						etVolStep.setInputType(InputType.TYPE_NULL); // disable soft input
						etVolStep.onTouchEvent(event); // call native handler
						etVolStep.setInputType(inType); // restore input type
						String szExistingText = etVolStep.getText().toString();
						if (szExistingText != null && szExistingText.length() > 0)
							etVolStep.setSelection(szExistingText.length());
						selectedField = VOLUME_STEP_FIELD;
						switchQuickPadTo(selectedField);
						return true;
					} else
						return false;
				}
			});
		}

		// price step input
		this.etPriceStep = (EditText) view
				.findViewById(R.id.edittext_pricestep_tf_oe_buy_sell_group_order);
		// The price step field uses the separate NumpadKeyboard instead of the quick pad, so it is
		// registered with that widget.
		this.etPriceStep.setTag(0);
		mNumericKeyboard.registerEditText(etPriceStep);
		this.etPriceStep.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hides the quick pad at once, with no animation, before the price step pad takes
				// over.
				if (rlStockNumpadView.getVisibility() == View.VISIBLE) {
					rlStockNumpadView.setVisibility(View.GONE);
				}
				hideVirtualKeyboard();
				boolean hideStandardKeyboard = false;
				if (v.getId() == etPriceStep.getId()) {
					// Action value 1 is MotionEvent.ACTION_UP. On release the soft keyboard is
					// suppressed and the pad is loaded with step keys of ±1000, ±500 and ±100,
					// followed by a trailing 0.
					if (event.getAction() == 1) {
						hideStandardKeyboard((EditText) v, event);
						mNumericKeyboard.updateValue(1000, 500, 100, -1000, -500, -100,0);
						hideStandardKeyboard = true;
					}
				}
				return hideStandardKeyboard;
			}
		});

		tvNoteStepPrice = (TextView) view
				.findViewById(R.id.tv_notestepprice_tf_oe_buy_sell_group_order);
		tvHintStepPrice = (TextView) view.findViewById(R.id.tvHintStepPrice);
		tvTotalVol = (TextView) view
				.findViewById(R.id.tv_totalvolume_tf_oe_buy_sell_group_order);
		tvTotalValue = (TextView) view.findViewById(R.id.tv_value_tf_oe_buy_sell_group_order);
		// increase / decrease buttons
		btnVolIncrease = (ImageView) view
				.findViewById(R.id.btnVol_increase_tf_oe_buy_sell_group_order);
		btnVolDecrease = (ImageView) view
				.findViewById(R.id.btnVol_decrease_tf_oe_buy_sell_group_order);

		btnPriceIncrease = (ImageView) view
				.findViewById(R.id.btnPrice_increase_tf_oe_buy_sell_group_order);
		btnPriceDecrease = (ImageView) view
				.findViewById(R.id.btnPrice_decrease_tf_oe_buy_sell_group_order);

		btnStockSymbolRight = (ImageView) view
				.findViewById(R.id.btnStockSymbol_right_tf_oe_buy_sell_group_order);
		btnStockSymbolLeft = (ImageView) view
				.findViewById(R.id.btnStockSymbol_left_tf_oe_buy_sell_group_order);

		btnNumOrderIncrease = (ImageView) view
				.findViewById(R.id.btnNumOrder_increase_tf_oe_buy_sell_group_order);
		btnNumOrderDecrease = (ImageView) view
				.findViewById(R.id.btnNumOrder_decrease_tf_oe_buy_sell_group_order);

		btnVolStepIncrease = (ImageView) view
				.findViewById(R.id.btnVolStep_increase_tf_oe_buy_sell_group_order);
		btnVolStepDecrease = (ImageView) view
				.findViewById(R.id.btnVolStep_decrease_tf_oe_buy_sell_group_order);

		btnPriceStepIncrease = (ImageView) view
				.findViewById(R.id.btnPriceStep_increase_tf_oe_buy_sell_group_order);
		btnPriceStepDecrease = (ImageView) view
				.findViewById(R.id.btnPriceStep_decrease_tf_oe_buy_sell_group_order);

		btnSendOrder = (Button) view.findViewById(R.id.btnSendOrder);

		// animation numpad
		rlStockNumpadView = (RelativeLayout) this.view.findViewById(R.id.layout_root);
		mainView = (RelativeLayout) this.view
				.findViewById(R.id.mainview_tf_oe_buy_sell_group_order_view_controller);
		linearHideAccountStock = (LinearLayout) this.view.findViewById(R.id.linear_hide_account_stock);
		linearMainBuySell = (LinearLayout) this.view
				.findViewById(R.id.linear_main_buy_sell_group_order_stock);
		// buttons on the keypad layout
		txtNumber0 = (TextView) this.view.findViewById(R.id.txt_keyboard_number_0);
		txtNumber1 = (TextView) this.view.findViewById(R.id.txt_keyboard_number_1);
		txtNumber2 = (TextView) this.view.findViewById(R.id.txt_keyboard_number_2);
		txtNumber3 = (TextView) this.view.findViewById(R.id.txt_keyboard_number_3);
		txtNumber4 = (TextView) this.view.findViewById(R.id.txt_keyboard_number_4);
		txtNumber5 = (TextView) this.view.findViewById(R.id.txt_keyboard_number_5);
		txtNumber6 = (TextView) this.view.findViewById(R.id.txt_keyboard_number_6);
		txtNumber7 = (TextView) this.view.findViewById(R.id.txt_keyboard_number_7);
		txtNumber8 = (TextView) this.view.findViewById(R.id.txt_keyboard_number_8);
		txtNumber9 = (TextView) this.view.findViewById(R.id.txt_keyboard_number_9);
		txtDecHigh = (TextView) this.view.findViewById(R.id.txt_keyboard_number_decr_high);
		txtIncHigh = (TextView) this.view.findViewById(R.id.txt_keyboard_number_incr_high);
		txtDecMedium = (TextView) this.view.findViewById(R.id.txt_keyboard_number_decr_medium);
		txtIncMedium = (TextView) this.view.findViewById(R.id.txt_keyboard_number_incr_medium);
		txtDecLow = (TextView) this.view.findViewById(R.id.txt_keyboard_number_decr_low);
		txtIncLow = (TextView) this.view.findViewById(R.id.txt_keyboard_number_incr_low);
		txtPoint = (TextView) this.view.findViewById(R.id.txt_keyboard_point);
		txtClear = (TextView) this.view.findViewById(R.id.txt_keyboard_clear);
		txtDifVol = (TextView) this.view.findViewById(R.id.txt_keyboard_number_000);
		btnDelete = (Button) this.view.findViewById(R.id.btn_keyboard_back);
		View btncloseNumpad = this.view.findViewById(R.id.btn_close_numpad_keyboard);
		btncloseNumpad.setOnClickListener(this);

		// Set action listener of controls
		btnVolIncrease.setOnClickListener(this);
		btnVolDecrease.setOnClickListener(this);

		btnPriceIncrease.setOnClickListener(this);
		btnPriceDecrease.setOnClickListener(this);

		btnSendOrder.setOnClickListener(this);

		btnStockSymbolRight.setOnClickListener(this);
		btnStockSymbolLeft.setOnClickListener(this);

		btnNumOrderIncrease.setOnClickListener(this);
		btnNumOrderDecrease.setOnClickListener(this);

		btnVolStepIncrease.setOnClickListener(this);
		btnVolStepDecrease.setOnClickListener(this);

		btnPriceStepIncrease.setOnClickListener(this);
		btnPriceStepDecrease.setOnClickListener(this);

		linearMainBuySell.setOnClickListener(this);
		linearHideAccountStock.setOnClickListener(this);
		mainView.setOnClickListener(this);

		txtNumber0.setOnClickListener(this);
		txtNumber1.setOnClickListener(this);
		txtNumber2.setOnClickListener(this);
		txtNumber3.setOnClickListener(this);
		txtNumber4.setOnClickListener(this);
		txtNumber5.setOnClickListener(this);
		txtNumber6.setOnClickListener(this);
		txtNumber7.setOnClickListener(this);
		txtNumber8.setOnClickListener(this);
		txtNumber9.setOnClickListener(this);
		txtDecHigh.setOnClickListener(this);
		txtDecMedium.setOnClickListener(this);
		txtDecLow.setOnClickListener(this);
		txtIncHigh.setOnClickListener(this);
		txtIncMedium.setOnClickListener(this);
		txtIncLow.setOnClickListener(this);
		txtClear.setOnClickListener(this);
		txtDifVol.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		lnKeyboardBack.setOnClickListener(this);
		txtPoint.setOnClickListener(this);

		// Fires on every change of the volume text, including setText calls from the steppers, the
		// pad and loadOrderDetail. Each change recomputes the hints and totals.
		etVol.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				notifyData(NEED_CALC_TOTAL_VAL);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Defaults for the volume steppers. loadCommonData then replaces vfStep with the lot of
		// the stock's market.
		this.vfNumDecimals = 0;
		this.vfStep = Enums.HOSEVolumeSub;
		this.vfMinimum = 0;
		this.nofStep = 1;
	}

	/**
	 * Uses the same TYPE_NULL trick as the other fields: the native handler places the cursor and
	 * the soft keyboard stays closed. The saved input type and the caret move refer to
	 * etPriceStep, which is the only view passed in.
	 */
	private void hideStandardKeyboard(EditText edittextStockPrice, MotionEvent event) {
		hideVirtualKeyboard();
		int inType = etPriceStep.getInputType();
		edittextStockPrice.setInputType(InputType.TYPE_NULL);
		edittextStockPrice.onTouchEvent(event); // call native handler
		edittextStockPrice.setInputType(inType);

		String szExistingText = etPriceStep.getText().toString();
		if (szExistingText != null && szExistingText.length() > 0) {
			etPriceStep.setSelection(szExistingText.length());
		}
	}

	/**
	 * Its selected position indexes lstOrderType, and several methods read the current order type
	 * through lstOrderType.get(getSelectedItemPosition()).
	 */
	private Gallery galleryOrderType;

	private void initSettings() {
		this.heightScreen = this.getWindowManager().getDefaultDisplay().getHeight();
		this.enableAutoEditVol = true;
		this.enableAutoEditPrice = true;
	}

	/**
	 * Picks the volume lot from the stock's market and builds the order type list, with "LO" first
	 * followed by the types MTSHelper gives for the symbol's market. It preselects a type from
	 * conPrice when one maps into the list. It then installs the listener that turns the price
	 * controls on or off by type.
	 */
	private void loadCommonData() {

		if (stockInfoModel != null) {
			String market = Utils.getMarket(this.stockInfoModel.market);
			// Market codes N, H and U use the HNX lot; every other code, and a missing
			// stockInfoModel, uses the HOSE lot.
			if (market.equals("N") || market.equals("H") || market.equals("U")) {
				vfStep = Enums.HNXVolumeSub;
			} else {
				vfStep = Enums.HOSEVolumeSub;
			}
		} else {
			vfStep = Enums.HOSEVolumeSub;
		}

		// The order type list and its listener are set up only for a non-empty symbol.
		String s = requestInfo.secSymbol;
		if (s != null && s.length() != 0) {
			if (!s.equals(s.toUpperCase()))
				s = s.toUpperCase();
			if (allSymbols.contains(s))
				this.editingSymbol = s;
			final String market = StockDataManager.getInstance().determineMarketCodeForSymbol(
					this.editingSymbol);
			// "LO" always comes first, so position 0 is the limit order.
			lstOrderType = new ArrayList<String>();
			lstOrderType.add("LO");
			lstOrderType.addAll(MTSHelper.getOrderTypeForMarket(market));

			TF_OE_BuySellAdapter adapter = new TF_OE_BuySellAdapter(this, lstOrderType);
			galleryOrderType.setAdapter(adapter);
			int selected = -1;
			// indexOf returns -1 when the formatted condition is not in the list, and the range
			// check below then leaves the gallery at its default.
			if (this.conPrice != null && this.conPrice.length() > 0) {
				try {
					selected = lstOrderType.indexOf(Utils.formatStockConPrice(this.conPrice, market));
				} catch (Exception ex) {
					//
				}
			}
			if (selected >= 0 && selected < lstOrderType.size()) {
				galleryOrderType.setSelection(selected);
			}
			galleryOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View view, int pos, long arg3) {
					try {
						// Choosing a non-limit type closes the quick pad if it is open on a row
						// other than volume, and restores the rows it hid. It then forces the
						// price to zero, recalculates, and disables the price and price step
						// steppers. Choosing "LO" enables them again.
						if (!lstOrderType.get(pos).equals("LO")) {
							if (selectedField != VOLUME_FIELD
									&& rlStockNumpadView.getVisibility() == View.VISIBLE) {
								swipeDownKeyboard();
								linearHideAccountStock.setVisibility(View.VISIBLE);
								layoutLandScapePrice.setVisibility(View.VISIBLE);
								layoutLandScapeVolume.setVisibility(View.VISIBLE);
								hideVirtualKeyboard();
								btnSendOrder.setClickable(true);
							}
							enableAutoEditPrice = false;
							etPrice.setText(Utils.formatStockPrice_WithZero(0));
							notifyData(NEED_CALC_TOTAL_VAL);
							btnPriceDecrease.setEnabled(false);
							btnPriceIncrease.setEnabled(false);
							btnPriceStepDecrease.setEnabled(false);
							btnPriceStepIncrease.setEnabled(false);
						} else {
							btnPriceDecrease.setEnabled(true);
							btnPriceIncrease.setEnabled(true);
							btnPriceStepDecrease.setEnabled(true);
							btnPriceStepIncrease.setEnabled(true);
						}
					} catch (Exception e) {
						//
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					//

				}
			});
		}
	}

	/**
	 * Copies symbol, volume and price from the draft into the form. It shows the first price,
	 * selects the order type from conPrice, and computes the price step bounds. tvFirstPrice is
	 * the base price that helpStepPrice and calcTotalValueIfNeed later parse.
	 */
	private void loadOrderDetail() {
		if (requestInfo != null) {
			etSymbol.setText(requestInfo.secSymbol);
			etVol.setText(requestInfo.volume);
			etPrice.setText(requestInfo.price);

			final String market = StockDataManager.getInstance().determineMarketCodeForSymbol(
					this.editingSymbol);
			// A price of "0" marks a market-type draft, so the formatted condition is shown in
			// place of a numeric price.
			if (requestInfo.price.equals("0")) {
				tvFirstPrice.setText(Utils.formatStockConPrice((this.requestInfo.conPrice), market));
			} else {
				tvFirstPrice.setText(Utils.formatStockPriceWithDongUnit(Utils
						.parseLong(requestInfo.price)));
			}
			// If the condition is not in lstOrderType, indexOf gives -1 and that value goes
			// straight to setSelection.
			galleryOrderType.setSelection(lstOrderType.indexOf(Utils.formatStockConPrice(
					requestInfo.conPrice, market)));

			this.helpStepPrice();

		}
	}

	public void onTvTitleBack(View view) {
		this.finish();
	}

	/**
	 * Sets up the screen for buy / sell order mode
	 */
	private void updateChangeOrder() {
		// There are three branches: buy, mortgage sell, and any other value, which is shown as a
		// plain sell. Each one colours the title and back button, labels the side, and sets the
		// toggle button to the opposite side.
		final int sdkVersion = Build.VERSION.SDK_INT;
		int side = this.prepareViewOrderType;
		if (side == Enums.ORDER_TYPE_BUY) {
			btnBack.setBackgroundResource(R.drawable.mts_navigationbar_button_back);
			btnBack.setPadding(30, 0, 20, 0);
			btnBack.setBackgroundResource(R.drawable.bg_back_buy_state);
			// SDK versions above 15 use setBackground, which exists from API 16; older versions
			// fall back to the deprecated setBackgroundDrawable.
			if (sdkVersion > 15) {
				layoutTopTitle.setBackground(MTSHelper
						.getDrawable(R.drawable.bg_navigation_buy));
			} else {
				layoutTopTitle.setBackgroundDrawable((MTSHelper
						.getDrawable(R.drawable.bg_navigation_buy)));
			}

			tvOrderType.setText(MTSHelper.getString(R.string.mts_trading_order_buy));
			tvOrderType.setTextColor(Utils.getSideColor("B"));
			changeOrderTouched.setBackgroundResource(R.drawable.bg_logout_red_state);
			changeOrderTouched.setText(R.string.mts_trading_order_sell);
			changeOrderTouched.setPadding(20, 0, 20, 0);
		} else if (side == Enums.ORDER_TYPE_MORTAGE_SELL) {

			btnBack.setBackgroundResource(R.drawable.btn_back_red);
			if (sdkVersion > 15) {
				layoutTopTitle.setBackground(MTSHelper
						.getDrawable(R.drawable.bg_navigation_sell));
			} else {
				layoutTopTitle.setBackgroundDrawable(MTSHelper
						.getDrawable(R.drawable.bg_navigation_sell));
			}

			tvOrderType.setText(MTSHelper.getString(R.string.mts_trading_mortage_sell));
			tvOrderType.setTextColor(Utils.getSideColor("S"));
			this.btnBack.setBackgroundResource(R.drawable.bg_back_sell_state);
			changeOrderTouched.setBackgroundResource(R.drawable.btn_logout_green);
			changeOrderTouched.setBackgroundResource(R.drawable.bg_buy_state);
			changeOrderTouched.setText(R.string.mts_trading_order_buy);
			changeOrderTouched.setPadding(20, 0, 20, 0);
		} else {

			btnBack.setBackgroundResource(R.drawable.btn_back_red);
			if (sdkVersion > 15) {
				layoutTopTitle.setBackground(MTSHelper
						.getDrawable(R.drawable.bg_navigation_sell));
			} else {
				layoutTopTitle.setBackgroundDrawable(MTSHelper
						.getDrawable(R.drawable.bg_navigation_sell));
			}

			tvOrderType.setText(MTSHelper.getString(R.string.mts_trading_order_sell));
			tvOrderType.setTextColor(Utils.getSideColor("S"));
			this.btnBack.setBackgroundResource(R.drawable.bg_back_sell_state);
			changeOrderTouched.setBackgroundResource(R.drawable.btn_logout_green);
			changeOrderTouched.setBackgroundResource(R.drawable.bg_buy_state);
			changeOrderTouched.setText(R.string.mts_trading_order_buy);
			changeOrderTouched.setPadding(20, 0, 20, 0);
		}
		// Upper bound used by the volume and count handlers. 1e50 is larger than any long value.
		this.vfMaximum = 1e50;
	}

	/**
	 * Snapshots all five field texts first, so every branch below works from what is on screen
	 * right now. It then dispatches on the clicked view's id: send, the stepper buttons, closing
	 * the pad, or the quick pad keys. Keys that change a value end by posting NEED_CALC_TOTAL_VAL.
	 */
	@Override
	public void onClickInternal(final View v) {
		this.valueVolume = this.etVol.getText().toString();
		this.valuePrice = this.etPrice.getText().toString();
		this.valueNumOrder = this.etNumOrder.getText().toString();
		this.valueVolStep = this.etVolStep.getText().toString();
		this.valuePriceStep = Utils.parseLong(etPriceStep.getText().toString());

		// Only the send button leaves the form's values untouched in this method.
		int id = v.getId();
		if (R.id.btnSendOrder == id) {
			sendTouched();
		} else if (R.id.btnVol_increase_tf_oe_buy_sell_group_order == id) {// ++ volume
			this.moveHightlightBarTo(VOLUME_FIELD);
			// An empty field counts as 0, and one lot is added to it. A result longer than 12
			// digits keeps the old value, and the result is capped at vfMaximum.
			long vol = etVol.getText().toString() != null
					&& !etVol.getText().toString().equals("") ? Utils.parseLong(etVol.getText().toString()) : 0;
			vol += vfStep;
			vol = String.valueOf(vol).length() > MAX_DIGIT_INPUT ? 
					Utils.parseLong(etVol.getText().toString()) : vol;
			vol = vol >= vfMaximum ? (long) vfMaximum : vol;
			this.enableAutoEditVol = false;
			etVol.setText(String.valueOf(vol));
			String szExistingText = etVol.getText().toString();
			if (szExistingText != null && szExistingText.length() > 0)
				etVol.setSelection(szExistingText.length());
			this.notifyData(NEED_CALC_TOTAL_VAL);
		} else if (R.id.btnVol_decrease_tf_oe_buy_sell_group_order == id) {// -- volume
			this.moveHightlightBarTo(VOLUME_FIELD);
			long value = 0;
			value = etVol.getText().toString() != null
					&& !etVol.getText().toString().equals("") ? Utils.parseLong(etVol.getText().toString()) : 0;

			// The lot is subtracted only when the value is above both the minimum and the lot.
			// Otherwise the value drops to vfMinimum (0), so it never goes negative. Example: with
			// a lot of 100, 150 becomes 50 and 100 becomes 0.
			if (value > Math.max(vfMinimum, vfStep)) {
				value -= vfStep;
			} else {
				value = (long) vfMinimum;
			}
			this.enableAutoEditVol = false;
			etVol.setText(String.valueOf(value));
			String szExistingText = etVol.getText().toString();
			if (szExistingText != null && szExistingText.length() > 0)
				etVol.setSelection(szExistingText.length());
			this.notifyData(NEED_CALC_TOTAL_VAL);
		}  else if (R.id.btnNumOrder_increase_tf_oe_buy_sell_group_order == id) {// ++ number of orders
			this.moveHightlightBarTo(NUM_ORDER_FIELD);
			long vol = etNumOrder.getText().toString() != null
					&& !etNumOrder.getText().toString().equals("") ? Utils.parseLong(etNumOrder.getText().toString()) : 0;
			// The count rises by nofStep, which is 1. Example: 3 becomes 4.
			vol += nofStep;
			vol = String.valueOf(vol).length() > MAX_DIGIT_INPUT ? 
					Utils.parseLong(etNumOrder.getText().toString()) : vol;
			vol = vol >= vfMaximum ? (long) vfMaximum : vol;
			this.enableAutoEditVol = false;
			etNumOrder.setText(String.valueOf(vol));
			String szExistingText = etNumOrder.getText().toString();
			if (szExistingText != null && szExistingText.length() > 0)
				etNumOrder.setSelection(szExistingText.length());
			this.notifyData(NEED_CALC_TOTAL_VAL);
		} else if (R.id.btnNumOrder_decrease_tf_oe_buy_sell_group_order == id) {// -- number of orders
			this.moveHightlightBarTo(NUM_ORDER_FIELD);
			long value = 0;
			value = etNumOrder.getText().toString() != null
					&& !etNumOrder.getText().toString().equals("") ? Utils.parseLong(etNumOrder.getText().toString()) : 0;
			// A count of 1 is not above max(0, 1), so it drops to 0 instead of staying at 1.
			if (value > Math.max(vfMinimum, nofStep)) {
				value -= nofStep;
			} else {
				value = (long) vfMinimum;
			}
			this.enableAutoEditVol = false;
			etNumOrder.setText(String.valueOf(value));
			String szExistingText = etNumOrder.getText().toString();
			if (szExistingText != null && szExistingText.length() > 0)
				etNumOrder.setSelection(szExistingText.length());
			this.notifyData(NEED_CALC_TOTAL_VAL);
		} else if (R.id.btnVolStep_increase_tf_oe_buy_sell_group_order == id) {// ++ volume step
			this.moveHightlightBarTo(VOLUME_STEP_FIELD);
			long vol = etVolStep.getText().toString() != null
					&& !etVolStep.getText().toString().equals("") ? Utils.parseLong(etVolStep.getText().toString()) : 0;
			vol += vfStep;
			vol = String.valueOf(vol).length() > MAX_DIGIT_INPUT ? 
					Utils.parseLong(etVolStep.getText().toString()) : vol;
			vol = vol >= vfMaximum ? (long) vfMaximum : vol;
			this.enableAutoEditVol = false;
			etVolStep.setText(String.valueOf(vol));
			String szExistingText = etVolStep.getText().toString();
			if (szExistingText != null && szExistingText.length() > 0)
				etVolStep.setSelection(szExistingText.length());
			this.notifyData(NEED_CALC_TOTAL_VAL);
		} else if (R.id.btnVolStep_decrease_tf_oe_buy_sell_group_order == id) {// -- volume step
			this.moveHightlightBarTo(VOLUME_STEP_FIELD);
			long value = 0;
			value = etVolStep.getText().toString() != null
					&& !etVolStep.getText().toString().equals("") ? Utils.parseLong(etVolStep.getText().toString()) : 0;

			if (value > Math.max(vfMinimum, vfStep)) {
				value -= vfStep;
			} else {
				value = (long) vfMinimum;
			}
			this.enableAutoEditVol = false;
			etVolStep.setText(String.valueOf(value));
			String szExistingText = etVolStep.getText().toString();
			if (szExistingText != null && szExistingText.length() > 0)
				etVolStep.setSelection(szExistingText.length());
			this.notifyData(NEED_CALC_TOTAL_VAL);
		} else if (R.id.btnPrice_increase_tf_oe_buy_sell_group_order == id) {// ++ price
			this.moveHightlightBarTo(PRICE_FIELD);
			// Works in BigDecimal so that ticks such as 0.1 add exactly. The shown price is
			// unformatted, the symbol's tick from getPriceIncrease is added, and the result is
			// formatted again. Example: 25.3 on a 0.1 tick becomes 25.4.
			this.priceDecimal = new BigDecimal(Utils.convertToOriginalDecimal(valuePrice));
			this.priceIncrement = getPriceIncrease(this.etSymbol.getText().toString());
			this.valuePrice = Utils.formatStockPrice(priceDecimal.add(priceIncrement));
			if (valuePrice.length() > MAX_DIGIT_INPUT) {
				valuePrice = this.etPrice.getText().toString();
			}
			this.enableAutoEditPrice = false;
			// An empty formatted result shows as a formatted zero.
			if (valuePrice.equals(MTSHelper.getString(R.string.mts_empty_string))) {
				etPrice.setText(Utils.formatStockPrice_WithZero(0));
			} else
				etPrice.setText(valuePrice);

			String szExistingText = etPrice.getText().toString();
			if (szExistingText != null && szExistingText.length() > 0)
				etPrice.setSelection(szExistingText.length());
			this.notifyData(NEED_CALC_TOTAL_VAL);
		} else if (R.id.btnPrice_decrease_tf_oe_buy_sell_group_order == id) {// -- price
			this.moveHightlightBarTo(PRICE_FIELD);
			this.enableAutoEditPrice = false;
			// A price below 0.1 goes straight to zero instead of becoming negative.
			if (Double.parseDouble(Utils.convertToOriginalDecimal(valuePrice)) < 0.1) {
				this.etPrice.setText(Utils.formatStockPrice_WithZero(0));
			} else {
				this.priceDecimal = new BigDecimal(Utils.convertToOriginalDecimal(valuePrice));
				this.priceIncrement = getPriceIncrease(this.etSymbol.getText().toString());
				this.valuePrice = Utils.formatStockPrice(priceDecimal.subtract(priceIncrement));
				if (valuePrice.equals(MTSHelper.getString(R.string.mts_empty_string))) {
					this.etPrice.setText(Utils.formatStockPrice_WithZero(0));
				} else
					this.etPrice.setText(valuePrice);

				String szExistingText = etPrice.getText().toString();
				if (szExistingText != null && szExistingText.length() > 0)
					etPrice.setSelection(szExistingText.length());
				this.notifyData(NEED_CALC_TOTAL_VAL);
			}
		} else if (R.id.btnPriceStep_increase_tf_oe_buy_sell_group_order == id) {// ++ price step
			// The price step moves by 100 and has no floor, so it can go negative. A negative step
			// gives descending child prices; validateStepPrice later holds it between stepDes and
			// stepIncre.
			valuePriceStep += 100;
			etPriceStep.setText(Utils.formatAsStockVolume(valuePriceStep));
			this.notifyData(NEED_CALC_TOTAL_VAL);
		} else if (R.id.btnPriceStep_decrease_tf_oe_buy_sell_group_order == id) {// -- price step
			valuePriceStep -= 100;
			etPriceStep.setText(Utils.formatAsStockVolume(valuePriceStep));
			this.notifyData(NEED_CALC_TOTAL_VAL);

		} else if (R.id.btnStockSymbol_right_tf_oe_buy_sell_group_order == id) {// next stock symbol
			if (this.allSymbols != null && this.allSymbols.size() > 0) {
				String s = this.etSymbol.getText().toString();
				if (s != null) {
					if (!s.equals(s.toUpperCase()))
						s = s.toUpperCase();
					int index = this.allSymbols.indexOf(s);
					if (index >= 0) {
						index++;
						if (index >= this.allSymbols.size())
							index = 0;
					}
				}
			}
		} else if (R.id.btnStockSymbol_left_tf_oe_buy_sell_group_order == id) {// previous stock symbol
			if (this.allSymbols != null && this.allSymbols.size() > 0) {
				String s = this.etSymbol.getText().toString();
				if (s != null) {
					if (!s.equals(s.toUpperCase()))
						s = s.toUpperCase();
					int index = this.allSymbols.indexOf(s);
					if (index > 0) {
						index--;
						if (index < 0)
							index = this.allSymbols.size();
					}
				}
			}
		} else if (R.id.linear_main_buy_sell_group_order_stock == id
				|| R.id.mainview_tf_oe_buy_sell_group_order_view_controller == id) {// hide the keypad
			// Tapping the form background closes the quick pad and shows the rows it hid. It also
			// closes the soft keyboard and makes the send button clickable again.
			if (this.rlStockNumpadView.getVisibility() == View.VISIBLE)
				this.swipeDownKeyboard();

			linearHideAccountStock.setVisibility(View.VISIBLE);
			layoutLandScapePrice.setVisibility(View.VISIBLE);
			layoutLandScapeVolume.setVisibility(View.VISIBLE);

			this.hideVirtualKeyboard();

			btnSendOrder.setClickable(true);
		} else if (R.id.btn_close_numpad_keyboard == id) {
			swipeDownKeyboard();
		} else if (R.id.txt_keyboard_number_0 == id) {// number 0
			this.onVirtualLeyboard_NumberClicks("0");
		} else if (R.id.txt_keyboard_number_1 == id) {// number 1
			this.onVirtualLeyboard_NumberClicks("1");
		} else if (R.id.txt_keyboard_number_2 == id) {// number 2
			this.onVirtualLeyboard_NumberClicks("2");
		} else if (R.id.txt_keyboard_number_3 == id) {// number 3
			this.onVirtualLeyboard_NumberClicks("3");
		} else if (R.id.txt_keyboard_number_4 == id) {// number 4
			this.onVirtualLeyboard_NumberClicks("4");
		} else if (R.id.txt_keyboard_number_5 == id) {// number 5
			this.onVirtualLeyboard_NumberClicks("5");
		} else if (R.id.txt_keyboard_number_6 == id) {// number 6
			this.onVirtualLeyboard_NumberClicks("6");
		} else if (R.id.txt_keyboard_number_7 == id) {// number 7
			this.onVirtualLeyboard_NumberClicks("7");
		} else if (R.id.txt_keyboard_number_8 == id) {// number 8
			this.onVirtualLeyboard_NumberClicks("8");
		} else if (R.id.txt_keyboard_number_9 == id) {// number 9
			this.onVirtualLeyboard_NumberClicks("9");
		} else if (R.id.txt_keyboard_number_decr_high == id) {// subtract the large step
			// The large minus key, applied to whichever row is selected. For the volume-type rows
			// a text shorter than 4 characters becomes "0"; otherwise 1000 is subtracted. Example:
			// "999" becomes "0" and "1500" becomes "500".
			switch (selectedField) {
			case VOLUME_FIELD:
				this.enableAutoEditVol = false;
				if (this.valueVolume.length() < 4) {
					this.etVol.setText("0");
				} else {
					this.valueVolume = String.valueOf(Utils.parseLong(this.valueVolume) - 1000);
					this.etVol.setText(this.valueVolume);
				}
				String szExistingText = etVol.getText().toString();
				if (szExistingText != null && szExistingText.length() > 0)
					etVol.setSelection(szExistingText.length());
				break;
			// The price drops by 0.5, or goes to zero when below 0.5. The zero case returns before
			// the notifyData call after the switch.
			case PRICE_FIELD:
				this.decimalPointerType = true;
				this.enableAutoEditPrice = false;
				double dPriceTmp = Double
						.parseDouble(Utils.convertToOriginalDecimal(valuePrice));
				if (dPriceTmp < 0.5) {
					this.etPrice.setText(Utils.formatStockPrice_WithZero(0));
					String szExistingTextTmp = etPrice.getText().toString();
					if (szExistingTextTmp != null && szExistingTextTmp.length() > 0)
						etPrice.setSelection(szExistingTextTmp.length());
					return;
				} else {
					this.priceDecimal = new BigDecimal(Utils.convertToOriginalDecimal(valuePrice));
					this.priceIncrement = new BigDecimal("0.5");
					this.valuePrice = Utils
							.formatStockPrice(priceDecimal.subtract(priceIncrement));
					if (valuePrice.equals(MTSHelper
							.getString(R.string.mts_empty_string))) {
						this.etPrice.setText(Utils.formatStockPrice_WithZero(0));
					} else
						this.etPrice.setText(valuePrice);
					String szExistingText1 = etPrice.getText().toString();
					if (szExistingText1 != null && szExistingText1.length() > 0)
						etPrice.setSelection(szExistingText1.length());
				}

				break;
			// The count drops by 100; a text shorter than 3 characters becomes "0".
			case NUM_ORDER_FIELD:
				this.enableAutoEditVol = false;
				if (this.valueNumOrder.length() < 3) {
					this.etNumOrder.setText("0");
				} else {
					this.valueNumOrder = String.valueOf(Utils.parseLong(this.valueNumOrder) - 100);
					this.etNumOrder.setText(this.valueNumOrder);
				}
				String szExistingTextNo = etNumOrder.getText().toString();
				if (szExistingTextNo != null && szExistingTextNo.length() > 0)
					etNumOrder.setSelection(szExistingTextNo.length());
				break;
			case VOLUME_STEP_FIELD:
				this.enableAutoEditVol = false;
				if (this.valueVolStep.length() < 4) {
					this.etVolStep.setText("0");
				} else {
					this.valueVolStep = String
							.valueOf(Utils.parseLong(this.valueVolStep) - 1000);
					this.etVolStep.setText(this.valueVolStep);
				}
				String szExistingTextVolS = etVolStep.getText().toString();
				if (szExistingTextVolS != null && szExistingTextVolS.length() > 0)
					etVolStep.setSelection(szExistingTextVolS.length());
				break;
			default:
				break;
			}
			notifyData(NEED_CALC_TOTAL_VAL);
		} else if (R.id.txt_keyboard_number_incr_high == id) {// add the large step
			// The large plus key. Volume and volume step add 1000, the price adds 0.5 and the
			// count adds 100, each dropped if the text would pass 12 characters.
			switch (selectedField) {
			case VOLUME_FIELD:
				String volumeTmp = String.valueOf(Utils.parseLong(this.valueVolume) + 1000);
				if (volumeTmp.length() <= MAX_DIGIT_INPUT)
					this.valueVolume = volumeTmp;
				this.enableAutoEditVol = false;
				// Above vfMaximum, the field takes the account's sellable volume from the stock
				// balance, or "0" when there is none.
				if (Utils.parseLong(this.valueVolume) > vfMaximum) {
					TF_OE_StockBalance stock = TradingManager.getInstance().getStockBalance();
					if (stock != null && stock.volCanSell > 0) {
						etVol.setText(String.valueOf(stock.volCanSell));
					} else {
						etVol.setText("0");
					}
				} else
					this.etVol.setText(this.valueVolume);

				String szExistingText = etVol.getText().toString();
				if (szExistingText != null && szExistingText.length() > 0)
					etVol.setSelection(szExistingText.length());
				break;
			case PRICE_FIELD:
				// Sets decimal mode, so the next digit typed becomes the single decimal digit.
				this.decimalPointerType = true;
				this.priceDecimal = new BigDecimal(Utils.convertToOriginalDecimal(valuePrice));
				this.priceIncrement = new BigDecimal("0.5");
				this.valuePrice = Utils.formatStockPrice(priceDecimal.add(priceIncrement));
				if (valuePrice.length() > MAX_DIGIT_INPUT) {
					valuePrice = this.etPrice.getText().toString();
				}
				this.enableAutoEditPrice = false;
				if (this.valuePrice.equals(MTSHelper.getString(R.string.mts_empty_string))) {
					this.etPrice.setText(Utils.formatStockPrice_WithZero(0));
				} else
					this.etPrice.setText(this.valuePrice);
				String szExistingText1 = etPrice.getText().toString();
				if (szExistingText1 != null && szExistingText1.length() > 0)
					etPrice.setSelection(szExistingText1.length());
				break;
			case NUM_ORDER_FIELD:
				String numOrderTmp = String.valueOf(Utils.parseLong(this.valueNumOrder) + 100);
				if (numOrderTmp.length() <= MAX_DIGIT_INPUT)
					this.valueNumOrder = numOrderTmp;
				this.enableAutoEditVol = false;
				this.etNumOrder.setText(this.valueNumOrder);
				String szExistingTextNo = etNumOrder.getText().toString();
				if (szExistingTextNo != null && szExistingTextNo.length() > 0)
					etNumOrder.setSelection(szExistingTextNo.length());
				break;
			case VOLUME_STEP_FIELD:
				String volStepTmp = String.valueOf(Utils.parseLong(this.valueVolStep) + 1000);
				if (volStepTmp.length() <= MAX_DIGIT_INPUT)
					this.valueVolStep = volStepTmp;
				this.enableAutoEditVol = false;
				if (Utils.parseLong(this.valueVolStep) > vfMaximum) {
					TF_OE_StockBalance stock = TradingManager.getInstance().getStockBalance();
					if (stock != null && stock.volCanSell > 0) {
						etVolStep.setText(String.valueOf(stock.volCanSell));
					} else {
						etVolStep.setText("0");
					}
				} else
					this.etVolStep.setText(this.valueVolStep);

				String szExistingTextVolStep = etVolStep.getText().toString();
				if (szExistingTextVolStep != null && szExistingTextVolStep.length() > 0)
					etVolStep.setSelection(szExistingTextVolStep.length());
				break;
			default:
				break;
			}
			notifyData(NEED_CALC_TOTAL_VAL);
		} else if (R.id.txt_keyboard_number_decr_medium == id) {// subtract the medium step
			// The medium minus key subtracts 500 from the volume rows, 0.2 from the price and 50
			// from the count. A value below the step, or a text too short to reach it, becomes
			// zero and returns at once, so nothing is posted. Example: 1200 becomes 700 and 300
			// becomes 0.
			switch (selectedField) {
			case VOLUME_FIELD:
				this.enableAutoEditVol = false;
				if (this.valueVolume.length() < 3) {
					this.etVol.setText("0");
					String szExistingTextA = etVol.getText().toString();
					if (szExistingTextA != null && szExistingTextA.length() > 0)
						etVol.setSelection(szExistingTextA.length());
					return;
				} else if (Utils.parseLong(this.valueVolume) < 500) {
					this.etVol.setText("0");
					String szExistingTextA = etVol.getText().toString();
					if (szExistingTextA != null && szExistingTextA.length() > 0)
						etVol.setSelection(szExistingTextA.length());
					return;
				} else {
					this.valueVolume = String.valueOf(Utils.parseLong(this.valueVolume) - 500);
					this.etVol.setText(this.valueVolume);
					String szExistingText = etVol.getText().toString();
					if (szExistingText != null && szExistingText.length() > 0)
						etVol.setSelection(szExistingText.length());
				}
				break;
			case PRICE_FIELD:
				this.decimalPointerType = true;
				this.enableAutoEditPrice = false;
				double dPriceTmp = Double.parseDouble(Utils
						.convertToOriginalDecimal(valuePrice));
				// Below 0.2 the price goes to zero instead of becoming negative.
				if (dPriceTmp < 0.2) {
					this.etPrice.setText(Utils.formatStockPrice_WithZero(0));
					String szExistingTextPr = etPrice.getText().toString();
					if (szExistingTextPr != null && szExistingTextPr.length() > 0)
						etPrice.setSelection(szExistingTextPr.length());
					return;
				} else {
					this.priceDecimal = new BigDecimal(Utils.convertToOriginalDecimal(valuePrice));
					this.priceIncrement = new BigDecimal("0.2");
					this.valuePrice = Utils
							.formatStockPrice(priceDecimal.subtract(priceIncrement));
					if (valuePrice.equals(MTSHelper
							.getString(R.string.mts_empty_string))) {
						this.etPrice.setText(Utils.formatStockPrice_WithZero(0));
					} else
						this.etPrice.setText(valuePrice);
					String szExistingText1 = etPrice.getText().toString();
					if (szExistingText1 != null && szExistingText1.length() > 0)
						etPrice.setSelection(szExistingText1.length());
				}

				break;
			case NUM_ORDER_FIELD:
				this.enableAutoEditVol = false;
				// Counts of one digit or below 50 become 0; larger counts drop by 50.
				if (this.valueNumOrder.length() < 2) {
					this.etNumOrder.setText("0");
					String szExistingTextNO = etNumOrder.getText().toString();
					if (szExistingTextNO != null && szExistingTextNO.length() > 0)
						etNumOrder.setSelection(szExistingTextNO.length());
					return;
				} else if (Utils.parseLong(this.valueNumOrder) < 50) {
					this.etNumOrder.setText("0");
					String szExistingTextNO = etNumOrder.getText().toString();
					if (szExistingTextNO != null && szExistingTextNO.length() > 0)
						etNumOrder.setSelection(szExistingTextNO.length());
					return;
				} else {
					this.valueNumOrder = String.valueOf(Utils.parseLong(this.valueNumOrder) - 50);
					this.etNumOrder.setText(this.valueNumOrder);
					String szExistingTextNO = etNumOrder.getText().toString();
					if (szExistingTextNO != null && szExistingTextNO.length() > 0)
						etNumOrder.setSelection(szExistingTextNO.length());
				}
				break;
			case VOLUME_STEP_FIELD:
				this.enableAutoEditVol = false;
				if (this.valueVolStep.length() < 3) {
					this.etVolStep.setText("0");
					String szExistingTextVolR = etVolStep.getText().toString();
					if (szExistingTextVolR != null && szExistingTextVolR.length() > 0)
						etVolStep.setSelection(szExistingTextVolR.length());
					return;
				} else if (Utils.parseLong(this.valueVolStep) < 500) {
					this.etVolStep.setText("0");
					String szExistingTextVolT = etVolStep.getText().toString();
					if (szExistingTextVolT != null && szExistingTextVolT.length() > 0)
						etVolStep.setSelection(szExistingTextVolT.length());
					return;
				} else {
					this.valueVolStep = String.valueOf(Utils.parseLong(this.valueVolStep) - 500);
					this.etVolStep.setText(this.valueVolStep);
					String szExistingTextVolR = etVolStep.getText().toString();
					if (szExistingTextVolR != null && szExistingTextVolR.length() > 0)
						etVolStep.setSelection(szExistingTextVolR.length());
				}
				break;
			default:
				break;
			}
			notifyData(NEED_CALC_TOTAL_VAL);
		} else if (R.id.txt_keyboard_number_incr_medium == id) {// add the medium step
			switch (selectedField) {
			case VOLUME_FIELD:
				String volumeTmp = String.valueOf(Utils.parseLong(this.valueVolume) + 500);
				if (volumeTmp.length() <= MAX_DIGIT_INPUT)
					this.valueVolume = volumeTmp;
				this.enableAutoEditVol = false;
				if (Utils.parseLong(this.valueVolume) > vfMaximum) {
					TF_OE_StockBalance stock = TradingManager.getInstance().getStockBalance();
					if (stock != null && stock.volCanSell > 0) {
						etVol.setText(String.valueOf(stock.volCanSell));
					} else {
						etVol.setText("0");
					}
				}
				else {
					this.etVol.setText(this.valueVolume);
				}
				String szExistingTextVol = etVol.getText().toString();
				if (szExistingTextVol != null && szExistingTextVol.length() > 0)
					etVol.setSelection(szExistingTextVol.length());
				break;
			case PRICE_FIELD:
				this.decimalPointerType = true;
				this.priceDecimal = new BigDecimal(Utils.convertToOriginalDecimal(valuePrice));
				this.priceIncrement = new BigDecimal("0.2");
				this.valuePrice = Utils.formatStockPrice(priceDecimal.add(priceIncrement));
				if (valuePrice.length() > MAX_DIGIT_INPUT) {
					valuePrice = this.etPrice.getText().toString();
				}

				this.enableAutoEditPrice = false;
				if (this.valuePrice.equals(MTSHelper.getString(R.string.mts_empty_string))) {
					this.etPrice.setText(Utils.formatStockPrice_WithZero(0));
				} else
					this.etPrice.setText(this.valuePrice);
				String szExistingText1nnn = etPrice.getText().toString();
				if (szExistingText1nnn != null && szExistingText1nnn.length() > 0)
					etPrice.setSelection(szExistingText1nnn.length());
				break;
			case NUM_ORDER_FIELD:
				String numOrderTmp = String.valueOf(Utils.parseLong(this.valueNumOrder) + 50);
				if (numOrderTmp.length() <= MAX_DIGIT_INPUT)
					this.valueNumOrder = numOrderTmp;
				this.enableAutoEditVol = false;
				this.etNumOrder.setText(this.valueNumOrder);
				String szExistingTextNo = etNumOrder.getText().toString();
				if (szExistingTextNo != null && szExistingTextNo.length() > 0)
					etNumOrder.setSelection(szExistingTextNo.length());
				break;
			case VOLUME_STEP_FIELD:
				String volStepTmp = String.valueOf(Utils.parseLong(this.valueVolStep) + 500);
				if (volStepTmp.length() <= MAX_DIGIT_INPUT)
					this.valueVolStep = volStepTmp;
				this.enableAutoEditVol = false;
				if (Utils.parseLong(this.valueVolStep) > vfMaximum) {
					TF_OE_StockBalance stock = TradingManager.getInstance().getStockBalance();
					if (stock != null && stock.volCanSell > 0) {
						etVolStep.setText(String.valueOf(stock.volCanSell));
					} else {
						etVolStep.setText("0");
					}
				}
				else {
					this.etVolStep.setText(this.valueVolStep);
				}
				String szExistingTextVolStep = etVolStep.getText().toString();
				if (szExistingTextVolStep != null && szExistingTextVolStep.length() > 0)
					etVolStep.setSelection(szExistingTextVolStep.length());
				break;
			default:
				break;
			}
			notifyData(NEED_CALC_TOTAL_VAL);
		} else if (R.id.txt_keyboard_number_decr_low == id) {// subtract the small step
			switch (selectedField) {
			case VOLUME_FIELD:
				this.enableAutoEditVol = false;
				if (this.valueVolume.length() < 3) {
					this.etVol.setText("0");
					String szExistingTextA = etVol.getText().toString();
					if (szExistingTextA != null && szExistingTextA.length() > 0)
						etVol.setSelection(szExistingTextA.length());
					return;
				} else if (Utils.parseLong(this.valueVolume) < 100) {
					this.etVol.setText("0");
					String szExistingTextA = etVol.getText().toString();
					if (szExistingTextA != null && szExistingTextA.length() > 0)
						etVol.setSelection(szExistingTextA.length());
					return;
				} else {
					this.valueVolume = String.valueOf(Utils.parseLong(this.valueVolume) - 100);
					this.etVol.setText(this.valueVolume);
					String szExistingText = etVol.getText().toString();
					if (szExistingText != null && szExistingText.length() > 0)
						etVol.setSelection(szExistingText.length());
				}
				break;
			case PRICE_FIELD:
				this.decimalPointerType = true;
				this.enableAutoEditPrice = false;
				double dPriceTmp = Double.parseDouble(Utils
						.convertToOriginalDecimal(valuePrice));
				if (dPriceTmp < 0.1) {
					this.etPrice.setText(Utils.formatStockPrice_WithZero(0));
					String szExistingTextPr = etPrice.getText().toString();
					if (szExistingTextPr != null && szExistingTextPr.length() > 0)
						etPrice.setSelection(szExistingTextPr.length());
					return;
				} else {
					this.priceDecimal = new BigDecimal(Utils.convertToOriginalDecimal(valuePrice));
					this.priceIncrement = new BigDecimal("0.1");
					this.valuePrice = Utils
							.formatStockPrice(priceDecimal.subtract(priceIncrement));
					if (valuePrice.equals(MTSHelper
							.getString(R.string.mts_empty_string))) {
						this.etPrice.setText(Utils.formatStockPrice_WithZero(0));
					} else
						this.etPrice.setText(valuePrice);
					String szExistingText1 = etPrice.getText().toString();
					if (szExistingText1 != null && szExistingText1.length() > 0)
						etPrice.setSelection(szExistingText1.length());
				}

				break;
			case NUM_ORDER_FIELD:
				this.enableAutoEditVol = false;
				if (this.valueNumOrder.length() < 2) {
					this.etNumOrder.setText("0");
					String szExistingTextNO = etNumOrder.getText().toString();
					if (szExistingTextNO != null && szExistingTextNO.length() > 0)
						etNumOrder.setSelection(szExistingTextNO.length());
					return;
				} else if (Utils.parseLong(this.valueNumOrder) < 10) {
					this.etNumOrder.setText("0");
					String szExistingTextNO = etNumOrder.getText().toString();
					if (szExistingTextNO != null && szExistingTextNO.length() > 0)
						etNumOrder.setSelection(szExistingTextNO.length());
					return;
				} else {
					this.valueNumOrder = String.valueOf(Utils.parseLong(this.valueNumOrder) - 10);
					this.etNumOrder.setText(this.valueNumOrder);
					String szExistingTextNO = etNumOrder.getText().toString();
					if (szExistingTextNO != null && szExistingTextNO.length() > 0)
						etNumOrder.setSelection(szExistingTextNO.length());
				}
				break;
			case VOLUME_STEP_FIELD:
				this.enableAutoEditVol = false;
				if (this.valueVolStep.length() < 3) {
					this.etVolStep.setText("0");
					String szExistingTextVolR = etVolStep.getText().toString();
					if (szExistingTextVolR != null && szExistingTextVolR.length() > 0)
						etVolStep.setSelection(szExistingTextVolR.length());
					return;
				} else if (Utils.parseLong(this.valueVolStep) < 100) {
					this.etVolStep.setText("0");
					String szExistingTextVolT = etVolStep.getText().toString();
					if (szExistingTextVolT != null && szExistingTextVolT.length() > 0)
						etVolStep.setSelection(szExistingTextVolT.length());
					return;
				} else {
					this.valueVolStep = String.valueOf(Utils.parseLong(this.valueVolStep) - 100);
					this.etVolStep.setText(this.valueVolStep);
					String szExistingTextVolR = etVolStep.getText().toString();
					if (szExistingTextVolR != null && szExistingTextVolR.length() > 0)
						etVolStep.setSelection(szExistingTextVolR.length());
				}
				break;
			default:
				break;
			}
			notifyData(NEED_CALC_TOTAL_VAL);
		} else if (R.id.txt_keyboard_number_incr_low == id) {// add the small step
			switch (selectedField) {
			case VOLUME_FIELD:
				String volumeTmp = String.valueOf(Utils.parseLong(this.valueVolume) + 100);
				if (volumeTmp.length() <= MAX_DIGIT_INPUT)
					this.valueVolume = volumeTmp;
				this.enableAutoEditVol = false;
				if (Utils.parseLong(this.valueVolume) > vfMaximum) {
					TF_OE_StockBalance stock = TradingManager.getInstance().getStockBalance();
					if (stock != null && stock.volCanSell > 0) {
						etVol.setText(String.valueOf(stock.volCanSell));
					} else {
						etVol.setText("0");
					}
				}
				else {
					this.etVol.setText(this.valueVolume);
				}
				String szExistingTextVol = etVol.getText().toString();
				if (szExistingTextVol != null && szExistingTextVol.length() > 0)
					etVol.setSelection(szExistingTextVol.length());
				break;
			case PRICE_FIELD:
				this.decimalPointerType = true;
				this.priceDecimal = new BigDecimal(Utils.convertToOriginalDecimal(valuePrice));
				this.priceIncrement = new BigDecimal("0.1");
				this.valuePrice = Utils.formatStockPrice(priceDecimal.add(priceIncrement));
				if (valuePrice.length() > MAX_DIGIT_INPUT) {
					valuePrice = this.etPrice.getText().toString();
				}

				this.enableAutoEditPrice = false;
				if (this.valuePrice.equals(MTSHelper.getString(R.string.mts_empty_string))) {
					this.etPrice.setText(Utils.formatStockPrice_WithZero(0));
				} else
					this.etPrice.setText(this.valuePrice);
				String szExistingText1nnn = etPrice.getText().toString();
				if (szExistingText1nnn != null && szExistingText1nnn.length() > 0)
					etPrice.setSelection(szExistingText1nnn.length());
				break;
			case NUM_ORDER_FIELD:
				String numOrderTmp = String.valueOf(Utils.parseLong(this.valueNumOrder) + 10);
				if (numOrderTmp.length() <= MAX_DIGIT_INPUT)
					this.valueNumOrder = numOrderTmp;
				this.enableAutoEditVol = false;
				this.etNumOrder.setText(this.valueNumOrder);
				String szExistingTextNo = etNumOrder.getText().toString();
				if (szExistingTextNo != null && szExistingTextNo.length() > 0)
					etNumOrder.setSelection(szExistingTextNo.length());
				break;
			case VOLUME_STEP_FIELD:
				String volStepTmp = String.valueOf(Utils.parseLong(this.valueVolStep) + 100);
				if (volStepTmp.length() <= MAX_DIGIT_INPUT)
					this.valueVolStep = volStepTmp;
				this.enableAutoEditVol = false;
				if (Utils.parseLong(this.valueVolStep) > vfMaximum) {
					TF_OE_StockBalance stock = TradingManager.getInstance().getStockBalance();
					if (stock != null && stock.volCanSell > 0) {
						etVolStep.setText(String.valueOf(stock.volCanSell));
					} else {
						etVolStep.setText("0");
					}
				}
				else {
					this.etVolStep.setText(this.valueVolStep);
				}
				String szExistingTextVolStep = etVolStep.getText().toString();
				if (szExistingTextVolStep != null && szExistingTextVolStep.length() > 0)
					etVolStep.setSelection(szExistingTextVolStep.length());
				break;
			default:
				break;
			}
			notifyData(NEED_CALC_TOTAL_VAL);
		} else if (R.id.txt_keyboard_point == id) {// decimal point
			this.decimalPointerType = true;
		} else if (R.id.txt_keyboard_number_000 == id) {// 000
			// The "000" key. The volume rows append three zeros unless the value is 0 or the text
			// would pass 12 characters; example: "12" becomes "12000". The price and count rows
			// copy the key's current label instead.
			switch (selectedField) {
			case VOLUME_FIELD:
				if (Utils.parseLong(this.valueVolume) == 0) {
					this.valueVolume = "0";
				} else {
					String volumeTmp = this.valueVolume + "000";
					if (volumeTmp.length() <= MAX_DIGIT_INPUT) {
						this.valueVolume = volumeTmp;
					}
				}
				this.enableAutoEditVol = false;
				if (Utils.parseLong(this.valueVolume) > vfMaximum) {
					TF_OE_StockBalance stock = TradingManager.getInstance().getStockBalance();
					if (stock != null && stock.volCanSell > 0) {
						etVol.setText(String.valueOf(stock.volCanSell));
					} else {
						etVol.setText("0");
					}
				} else
					this.etVol.setText(this.valueVolume);

				String szExistingText = etVol.getText().toString();
				if (szExistingText != null && szExistingText.length() > 0)
					etVol.setSelection(szExistingText.length());
				break;
			// For the price row the key's label comes from Utils.setNumpadPriceAndColor in
			// switchQuickPadTo, so pressing it copies that price into the field.
			case PRICE_FIELD:
				this.enableAutoEditPrice = false;
				if (txtDifVol.getText().toString()
						.equals(getResources().getString(R.string.mts_empty_string))) {
					etPrice.setText(Utils.formatStockPrice_WithZero(0));
				} else
					etPrice.setText(txtDifVol.getText().toString());
				String szExistingText1000Z = etPrice.getText().toString();
				if (szExistingText1000Z != null && szExistingText1000Z.length() > 0)
					etPrice.setSelection(szExistingText1000Z.length());

				break;
			case NUM_ORDER_FIELD:
				if (txtDifVol.getText().toString()
						.equals(getResources().getString(R.string.mts_empty_string))) {
					etNumOrder.setText(Utils.formatStockVolume(0));
				} else
					etNumOrder.setText(txtDifVol.getText().toString());
				String szExistingTextNo = etNumOrder.getText().toString();
				if (szExistingTextNo != null && szExistingTextNo.length() > 0)
					etNumOrder.setSelection(szExistingTextNo.length());
				break;
			case VOLUME_STEP_FIELD:
				if (Utils.parseLong(this.valueVolStep) == 0) {
					this.valueVolStep = "0";
				} else {
					String volStepTmp = this.valueVolStep + "000";
					if (volStepTmp.length() <= MAX_DIGIT_INPUT) {
						this.valueVolStep = volStepTmp;
					}
				}
				this.enableAutoEditVol = false;
				if (Utils.parseLong(this.valueVolStep) > vfMaximum) {
					TF_OE_StockBalance stock = TradingManager.getInstance().getStockBalance();
					if (stock != null && stock.volCanSell > 0) {
						etVolStep.setText(String.valueOf(stock.volCanSell));
					} else {
						etVolStep.setText("0");
					}
				} else
					this.etVolStep.setText(this.valueVolStep);

				String szExistingTextVolStep = etVolStep.getText().toString();
				if (szExistingTextVolStep != null && szExistingTextVolStep.length() > 0)
					etVolStep.setSelection(szExistingTextVolStep.length());
				break;
			default:
				break;
			}
			notifyData(NEED_CALC_TOTAL_VAL);
		} else if (R.id.ln_keyboard_back == id || R.id.btn_keyboard_back == id) {// delete one character
			// Backspace. The volume rows and the count drop their last character, and a single
			// character becomes "0". The price works on text of the form digits, dot, one decimal
			// digit.
			switch (selectedField) {
			case VOLUME_FIELD: {
				this.enableAutoEditVol = false;
				if (this.valueVolume.length() == 1) {
					this.etVol.setText("0");
				} else {
					this.valueVolume = this.valueVolume.substring(0, this.valueVolume.length() - 1);
					this.etVol.setText(this.valueVolume);
				}
				String szExistingTextVol = etVol.getText().toString();
				if (szExistingTextVol != null && szExistingTextVol.length() > 0)
					etVol.setSelection(szExistingTextVol.length());
			}
				break;
			case PRICE_FIELD: {
				this.decimalPointerType = false;
				double dPriceTmp = Double.parseDouble(Utils
						.convertToOriginalDecimal(valuePrice));
				// A zero price is left unchanged.
				if (dPriceTmp != 0) {
					long number = Utils.parseLong(String.valueOf(valuePrice.charAt(valuePrice
							.length() - 1)));
					// If the decimal digit is not 0 it is cleared: "12.5" becomes "12.0". If it is
					// already 0, the last integer digit is removed instead: "12.0" becomes "1.0"
					// and "2.0" becomes "0.0".
					if (number > 0) {// simple delete of the last digit
						this.valuePrice = this.valuePrice.substring(0,
								this.valuePrice.length() - 1) + "0";
					} else {
						// delete back into the integer part
						String mFrontStr = this.valuePrice.substring(0,
								this.valuePrice.length() - 3);
						if (mFrontStr.length() > 0) {
							this.valuePrice = this.valuePrice.substring(0,
									this.valuePrice.length() - 3)
									+ this.valuePrice.substring(this.valuePrice.length() - 2,
											this.valuePrice.length());
						} else {
							this.valuePrice = "0"
									+ this.valuePrice.substring(
											this.valuePrice.length() - 2,
											this.valuePrice.length());
						}
					}
				}
				this.enableAutoEditPrice = false;
				if (this.valuePrice.equals(MTSHelper
						.getString(R.string.mts_empty_string))) {
					this.etPrice.setText(Utils.formatStockPrice_WithZero(0));
				} else
					this.etPrice.setText(this.valuePrice);

				String szExistingTextddd = etPrice.getText().toString();
				if (szExistingTextddd != null && szExistingTextddd.length() > 0)
					etPrice.setSelection(szExistingTextddd.length());
			}
				break;
			case NUM_ORDER_FIELD: {
				if (this.valueNumOrder.length() == 1) {
					this.etNumOrder.setText("0");
				} else {
					this.valueNumOrder = this.valueNumOrder.substring(0,
							this.valueNumOrder.length() - 1);
					this.etNumOrder.setText(this.valueNumOrder);
				}
				String szExistingTextddd1 = etNumOrder.getText().toString();
				if (szExistingTextddd1 != null && szExistingTextddd1.length() > 0)
					etNumOrder.setSelection(szExistingTextddd1.length());
			}
				break;
			case VOLUME_STEP_FIELD: {
				this.enableAutoEditVol = false;
				if (this.valueVolStep.length() == 1) {
					this.etVolStep.setText("0");
				} else {
					this.valueVolStep = this.valueVolStep.substring(0,
							this.valueVolStep.length() - 1);
					this.etVolStep.setText(this.valueVolStep);
				}
				String szExistingText = etVolStep.getText().toString();
				if (szExistingText != null && szExistingText.length() > 0)
					etVolStep.setSelection(szExistingText.length());
			}
				break;
			default:
				break;
			}
			notifyData(NEED_CALC_TOTAL_VAL);
		} else if (R.id.txt_keyboard_clear == id) {// clear the whole field
			// The clear key sets the selected row to zero; for the price it also leaves decimal
			// mode. Unlike the other pad keys, it posts no recalculation.
			switch (selectedField) {
			case VOLUME_FIELD:
				this.enableAutoEditVol = false;
				this.etVol.setText("0");
				String szExistingText = etVol.getText().toString();
				if (szExistingText != null && szExistingText.length() > 0)
					etVol.setSelection(szExistingText.length());
				break;
			case PRICE_FIELD:
				this.decimalPointerType = false;
				this.enableAutoEditPrice = false;
				this.etPrice.setText(Utils.formatStockPrice_WithZero(0));
				String szExistingTextEtp = etPrice.getText().toString();
				if (szExistingTextEtp != null && szExistingTextEtp.length() > 0)
					etPrice.setSelection(szExistingTextEtp.length());
				break;
			case NUM_ORDER_FIELD:
				this.etNumOrder.setText("0");
				String szExistingTextkkk1 = etNumOrder.getText().toString();
				if (szExistingTextkkk1 != null && szExistingTextkkk1.length() > 0)
					etNumOrder.setSelection(szExistingTextkkk1.length());
				break;
			case VOLUME_STEP_FIELD:
				this.enableAutoEditVol = false;
				this.etVolStep.setText("0");
				String szExistingTextkkk = etVolStep.getText().toString();
				if (szExistingTextkkk != null && szExistingTextkkk.length() > 0)
					etVolStep.setSelection(szExistingTextkkk.length());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A single animation field serves both the slide-in and the slide-out of the quick pad.
	 */
	Animation adsSlideInAnim = null;

	/**
	 * The showKeyboard listener makes the pad visible as the animation starts and hides the price
	 * step pad.
	 */
	private void swipeUpKeyboard() {
		adsSlideInAnim = AnimationUtils.loadAnimation(MTSHelper.context,
				R.anim.push_up_in);
		adsSlideInAnim.setAnimationListener(showKeyboard);
		rlStockNumpadView.startAnimation(adsSlideInAnim);
	}

	/**
	 * The hideKeyboard listener sets the pad to GONE only when the animation ends, so the pad
	 * stays visible while it slides out.
	 */
	private void swipeDownKeyboard() {
		adsSlideInAnim = AnimationUtils.loadAnimation(MTSHelper.context,
				R.anim.push_down_out);
		adsSlideInAnim.setAnimationListener(hideKeyboard);
		rlStockNumpadView.startAnimation(adsSlideInAnim);
	}

	/**
	 * Switches the window to resize mode and hides the input method from mainView's window.
	 * mainView must already be set, which initView does.
	 */
	private void hideVirtualKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) MTSHelper.context
		.getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		inputManager.hideSoftInputFromWindow(mainView.getWindowToken(), 0);
	}

	/**
	 * Showing the quick pad also closes the price step pad, so the two never appear together.
	 */
	Animation.AnimationListener showKeyboard = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			mNumericKeyboard.setVisibility(View.GONE);
			rlStockNumpadView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

		}
	};
	Animation.AnimationListener hideKeyboard = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			rlStockNumpadView.setVisibility(View.GONE);
		}
	};

	/**
	 * Adds a typed digit to the selected row. For volume, volume step and count, a digit replaces
	 * a zero value and is otherwise appended, as long as the text stays within 12 characters;
	 * example: "12" and "5" give "125". Past vfMaximum the same sellable-volume fallback as the
	 * plus keys applies.
	 */
	private void onVirtualLeyboard_NumberClicks(String value) {
		switch (selectedField) {
		case VOLUME_FIELD:
			if (Utils.parseLong(this.valueVolume) == 0) {
				this.valueVolume = value;
			} else {
				String volumeTmp = this.valueVolume + value;
				if (volumeTmp.length() <= MAX_DIGIT_INPUT) {
					this.valueVolume = volumeTmp;
				}
			}

			this.enableAutoEditVol = false;
			if (Utils.parseLong(this.valueVolume) > vfMaximum) {
				TF_OE_StockBalance stock = TradingManager.getInstance().getStockBalance();
				if (stock != null && stock.volCanSell > 0) {
					etVol.setText(String.valueOf(stock.volCanSell));
				} else {
					etVol.setText("0");
				}
			} else
				this.etVol.setText(this.valueVolume);

			String szExistingTextVol = etVol.getText().toString();
			if (szExistingTextVol != null && szExistingTextVol.length() > 0)
				etVol.setSelection(szExistingTextVol.length());
			break;
		case PRICE_FIELD:
			// A typed 0 changes nothing while the price is zero. In decimal mode it sets the
			// decimal digit; otherwise it goes in before the ".d" part, for example "12.0" becomes
			// "120.0". That insert is skipped when the text starts with "0".
			if (value.equals("0")) {
				double dPriceTmp = Double.parseDouble(Utils
						.convertToOriginalDecimal(valuePrice));
				if (dPriceTmp != 0) {
					if (this.decimalPointerType) {
						this.valuePrice = this.valuePrice.substring(0, this.valuePrice.length() - 2) + "." + value;
					} else {
						String valueTmp = "";
						if (!this.valuePrice.startsWith("0")) {
							valueTmp = this.valuePrice.substring(0, this.valuePrice.length() - 2)
									+ value
									+ this.valuePrice.substring(this.valuePrice.length() - 2, this.valuePrice.length());
							if (valueTmp.length() <= MAX_DIGIT_INPUT) {
								this.valuePrice = valueTmp;
							}
						}
					}
					this.enableAutoEditPrice = false;
					this.etPrice.setText(Utils.formatStockPrice_WithZero(Double.parseDouble(Utils
							.convertToOriginalDecimal(valuePrice))));
				}
			} else {
				// From a zero price a digit gives "0.d" in decimal mode and "d.0" otherwise.
				// Example: 7 gives "7.0", or "0.7" after the point key.
				if (Double.parseDouble(Utils.convertToOriginalDecimal(this.valuePrice)) == 0) {
					if (this.decimalPointerType) {
						this.valuePrice = "0." + value;
					} else {
						this.valuePrice = value + ".0";
					}
				} else {
					String valueTmp = "";
					// In decimal mode the last two characters are replaced by a dot and the digit.
					// Otherwise the digit goes in before the ".d" part and one leading zero is
					// dropped. Example: "12.0" with 7 gives "127.0", and "0.5" with 3 gives "3.5".
					if (this.decimalPointerType) {
						this.valuePrice = this.valuePrice.substring(0, this.valuePrice.length() - 2) + "." + value;
					} else {
						valueTmp = this.valuePrice.substring(0, this.valuePrice.length() - 2)
								+ value
								+ this.valuePrice.substring(this.valuePrice.length() - 2, this.valuePrice.length());
						if (valueTmp.startsWith("0")) {
							valueTmp = valueTmp.substring(1);
						}
						if (valueTmp.length() <= MAX_DIGIT_INPUT) {
							this.valuePrice = valueTmp;
						}
					}
				}
				this.enableAutoEditPrice = false;
				if (valuePrice.equals(MTSHelper.getString(R.string.mts_empty_string))) {
					this.etPrice.setText(Utils.formatStockPrice_WithZero(0));
				} else
					this.etPrice.setText(Utils.formatStockPrice_WithZero(Double.parseDouble(Utils
							.convertToOriginalDecimal(this.valuePrice))));
			}
			String szExistingText1 = etPrice.getText().toString();
			if (szExistingText1 != null && szExistingText1.length() > 0)
				etPrice.setSelection(szExistingText1.length());
			break;
		case NUM_ORDER_FIELD:
			if (Utils.parseLong(this.valueNumOrder) == 0) {
				this.valueNumOrder = value;
			} else {
				String numOrderTmp = this.valueNumOrder + value;
				if (numOrderTmp.length() <= MAX_DIGIT_INPUT) {
					this.valueNumOrder = numOrderTmp;
				}
			}
			this.enableAutoEditVol = false;
			if (Utils.parseLong(this.valueNumOrder) > vfMaximum) {
				TF_OE_StockBalance stock = TradingManager.getInstance().getStockBalance();
				if (stock != null && stock.volCanSell > 0) {
					this.etNumOrder.setText(String.valueOf(stock.volCanSell));
				} else {
					this.etNumOrder.setText("0");
				}
			} else
				this.etNumOrder.setText(this.valueNumOrder);

			String szExistingTextNo = etNumOrder.getText().toString();
			if (szExistingTextNo != null && szExistingTextNo.length() > 0)
				etNumOrder.setSelection(szExistingTextNo.length());
			break;
		case VOLUME_STEP_FIELD:
			if (Utils.parseLong(this.valueVolStep) == 0) {
				this.valueVolStep = value;
			} else {
				String volStepTmp = this.valueVolStep + value;
				if (volStepTmp.length() <= MAX_DIGIT_INPUT) {
					this.valueVolStep = volStepTmp;
				}
			}

			this.enableAutoEditVol = false;
			if (Utils.parseLong(this.valueVolStep) > vfMaximum) {
				TF_OE_StockBalance stock = TradingManager.getInstance().getStockBalance();
				if (stock != null && stock.volCanSell > 0) {
					etVolStep.setText(String.valueOf(stock.volCanSell));
				} else {
					etVolStep.setText("0");
				}
			} else
				this.etVolStep.setText(this.valueVolStep);

			String szExistingTextVolStep = etVolStep.getText().toString();
			if (szExistingTextVolStep != null && szExistingTextVolStep.length() > 0)
				etVolStep.setSelection(szExistingTextVolStep.length());
			break;
		default:
			break;
		}
		notifyData(NEED_CALC_TOTAL_VAL);
	}

	/**
	 * The order matters. helpStepPrice refreshes the step bounds and setHint the valid counts;
	 * then calTotalVol writes the per-order volume into tvTotalVol, which calcTotalValueIfNeed
	 * reads.
	 */
	@Override
	protected void updateData(int hint) {
		if (hint == NEED_CALC_TOTAL_VAL) {
			this.helpStepPrice();
			setHint();
			this.calTotalVol();
			calcTotalValueIfNeed();
		} 
	}
	
	/**
	 * Despite the name, tvTotalVol shows the volume of one child order: the total volume divided
	 * by the count.
	 */
	private void calTotalVol(){
		long numOrder = Utils.parseLong(etNumOrder.getText().toString().trim());
		long curVol = Utils.parseLong(etVol.getText().toString().trim());
		
		if (numOrder == 0) {
			tvTotalVol.setText("0");
		} else {
			// Integer division drops any remainder. Example: 1000 over 3 orders shows 333 each.
			long calVol = curVol / numOrder;
			tvTotalVol.setText(Utils.formatAsStockVolume(calVol));
		}
	}

	/**
	 * Estimates the group's value. For LO, order i is priced at the first price plus (i-1) times
	 * the step. For other types every order uses the ceiling price on buy or the floor price on
	 * sell, times 1000. Each price is multiplied by the per-order volume from tvTotalVol.
	 */
	private void calcTotalValueIfNeed() {
		String typeOrder = lstOrderType.get(galleryOrderType.getSelectedItemPosition());
		long numOrder = Utils.parseLong(etNumOrder.getText().toString().trim());
		long totalVol = Utils.parseLong(tvTotalVol.getText().toString());
		long price = Utils.parseLong(this.tvFirstPrice.getText().toString());
		long stepPrice = Utils.parseLong(etPriceStep.getText().toString().trim());
		double totalValue = 0;

		// total for LO orders
		if ("LO".equals(typeOrder)) {
			// Example: first price 10000, step 100, 3 orders of 500 give 5,000,000 + 5,050,000 +
			// 5,100,000 = 15,150,000.
			for (long i = 1; i <= numOrder; i++) {
				if (i != 1)
					price += stepPrice;

				totalValue += price * totalVol;
			}

		} else {
			// ATO, ATC, MP: buy at the ceiling price, sell at the floor price
			if ("B".equals(requestInfo.side)) {
				// Floor and ceiling are multiplied by 1000 to reach the same unit as the typed
				// prices.
				price = (long) (stockInfoModel.ceilingPrice * 1000);
			} else if ("S".equals(requestInfo.side)) {
				price = (long) (stockInfoModel.floorPrice * 1000);
			}
			for (int i = 1; i <= numOrder; i++) {
				totalValue += price * totalVol;
			}
		}
		tvTotalValue.setText(Utils.formatAsStockValue(totalValue));
	}

	/**
	 * True only when the trading session for the symbol's market is "N". sendTouched uses it to
	 * mark the group as a night order.
	 */
	private Boolean isTypeOfNightOrder() {
		String market = StockDataManager.getInstance().determineMarketCodeForSymbol(
				this.editingSymbol);
		String tradingStatus = MarketDataManager.getInstance().getTradingSession(market);

		if (tradingStatus != null && tradingStatus.equals("N"))
			return true;

		return false;
	}

	/**
	 * Opens the quick pad for one row. It first closes the price step pad and the soft keyboard,
	 * then slides the pad in if it is hidden and resets decimal mode. It highlights the row and
	 * relabels the six step keys and the "000" key to match the row's steps.
	 */
	private void switchQuickPadTo(int value) {
		mNumericKeyboard.hideNumericKeyboard();
		if (this.rlStockNumpadView == null)
			return;

		checkHideKeyboard = true;

		hideVirtualKeyboard();

		if (rlStockNumpadView.getVisibility() == View.GONE) {
			if (height < width) {
				layoutLandScapeVolume.setVisibility(View.GONE);
			} else {
				linearHideAccountStock.setVisibility(View.GONE);
			}
			swipeUpKeyboard();

			this.decimalPointerType = false;
		}
		moveHightlightBarTo(value);
		// The labels here must match the amounts the key handlers in onClickInternal apply for
		// each row.
		switch (value) {
		case NUM_ORDER_FIELD:
			txtDecHigh.setText("-100");
			txtDecMedium.setText("-50");
			txtDecLow.setText("-10");
			txtIncHigh.setText("+100");
			txtIncMedium.setText("+50");
			txtIncLow.setText("+10");
			txtDifVol.setText("000");
			txtDifVol.setTextColor(getResources().getColor(R.color.kPriceUnknownColor));
			helpNumberOfOrder();
			helpStepPrice();
			break;
		// Price step labels are formatted from 0.5, 0.2 and 0.1, and the "000" key shows a price
		// chosen by Utils.setNumpadPriceAndColor for the symbol.
		case PRICE_FIELD:

			txtDecHigh.setText("-" + Utils.formatStockPrice(0.5));
			txtDecMedium.setText("-" + Utils.formatStockPrice(0.2));
			txtDecLow.setText("-" + Utils.formatStockPrice(0.1));
			txtIncHigh.setText("+" + Utils.formatStockPrice(0.5));
			txtIncMedium.setText("+" + Utils.formatStockPrice(0.2));
			txtIncLow.setText("+" + Utils.formatStockPrice(0.1));
			Utils.setNumpadPriceAndColor(this,
					txtDifVol, requestInfo.secSymbol);
			helpStepPrice();
			break;
		case VOLUME_FIELD:
			txtDecHigh.setText("-1000");
			txtDecMedium.setText("-500");
			txtDecLow.setText("-100");
			txtIncHigh.setText("+1000");
			txtIncMedium.setText("+500");
			txtIncLow.setText("+100");
			txtDifVol.setText("000");
			txtDifVol.setTextColor(getResources().getColor(R.color.kPriceUnknownColor));
			helpStepPrice();
			break;
		case VOLUME_STEP_FIELD:
			txtDecHigh.setText("-1000");
			txtDecMedium.setText("-500");
			txtDecLow.setText("-100");
			txtIncHigh.setText("+1000");
			txtIncMedium.setText("+500");
			txtIncLow.setText("+100");
			txtDifVol.setText("000");
			txtDifVol.setTextColor(getResources().getColor(R.color.kPriceUnknownColor));
			break;
		default:
			break;
		}
	}

	/**
	 * Computes how far the price step may go down (stepDes) and up (stepIncre) so that the last
	 * order still lands on the floor or ceiling, trimmed to the price tick. It then shows both as
	 * "down/up" in the step hint. It reads stockInfoModel, the first price, the count and the
	 * selected type, so all of these must be set before it runs.
	 */
	private void helpStepPrice() {
		double floorValue = this.stockInfoModel.floorPrice * 1000;
		double ceilingValue = this.stockInfoModel.ceilingPrice * 1000;
		long price = Utils.parseLong(this.tvFirstPrice.getText().toString());
		long orderNumber = Utils.parseLong(etNumOrder.getText().toString().trim());
		// Replaces the "not configured" marker with the build default before setHint or
		// sendTouched compares against it.
		if(numberMaxGroupOrder == -1){
			numberMaxGroupOrder = BuildConfig.getInstance().numberMaxGroupOrder;
		}
		String typeOrder = lstOrderType.get(galleryOrderType.getSelectedItemPosition());
		// For ATO, ATC and MP both bounds are 0 and the hint is left as it was.
		if (("ATO").equals(typeOrder) || ("ATC").equals(typeOrder) || ("MP").equals(typeOrder)) {
			stepDes = 0;
			stepIncre = 0;
			return;
		}
		// A count below 2 is treated as 2, so the divisor orderNumber-1 is never zero.
		if(orderNumber<2){
			orderNumber = 2;
		}

		// The lower step is the distance from the current first price to the floor value
		// spread over the gaps between orders. Example: floor 9.3 becomes 9300, first
		// price 10000, 3 orders gives (9300 - 10000) / 2 = -350.
		stepDes = (floorValue - price) / (orderNumber-1);
		// The tick depends on the first price, the market and the security type, as
		// Utils.getPriceStep returns it.
		double tick = Utils.getPriceStep(price, this.stockInfoModel.market, stockInfoModel.secType);
		// round the magnitude down to a multiple of the price tick, keeping the sign
		double absStepDes = Math.abs(stepDes);
		absStepDes = absStepDes - (absStepDes % tick);
		if (this.stepDes < 0) {
			this.stepDes = -absStepDes;
		} else{
			this.stepDes = absStepDes;
		}
		// The upper step uses the ceiling value. Example: ceiling 10.7
		// becomes 10700, first price 10000, 3 orders gives 700 / 2 = 350, trimmed to 300 with a
		// tick of 100. Unlike stepDes, no absolute value is taken here, so a negative result is
		// trimmed toward zero.
		stepIncre = (ceilingValue - price) / (orderNumber-1);
		stepIncre = stepIncre - (stepIncre % tick);
		String temp = "";
		// Example: bounds of -300 and 300 give "-300/300" in the note text.
		temp = this.stepDes != 0.0 ? Utils.formatAsStockVolume(this.stepDes) : "0";
		temp += "/" + Utils.formatAsStockVolume(this.stepIncre);
		if (!skipSetHintStepPrice) {
			tvHintStepPrice.setText(getString(R.string.mts_trading_gorder_step_price_note).replace("{0}",
					temp));
		} else {
			tvHintStepPrice.setText("0/0");
		}
	}

	/**
	 * Returns every count that splits the volume into equal multiples of the market lot. The lot
	 * comes from the raw market field (O, U or N), with 10 for any other code. Example: 1200 with
	 * a lot of 100 gives 12, whose divisors are [1, 2, 3, 4, 6, 12]. A volume below one lot gives
	 * an empty list.
	 */
	private ArrayList<Long> getDivisor(long totalVol) {
		int vol_sub = 10;
		if (this.stockInfoModel != null) {
			if (this.stockInfoModel.market.equals("O")) {
				vol_sub = Enums.HOSEVolumeSub;
			}
			if (this.stockInfoModel.market.equals("U")) {
				vol_sub = Enums.UPCOMVolumeSub;
			}
			if (this.stockInfoModel.market.equals("N")) {
				vol_sub = Enums.HNXVolumeSub;
			}
		}

		// The loop runs once for each value up to volume/lot, so its cost grows with the volume.
		long temp = totalVol / vol_sub;
		ArrayList<Long> listDivisor = new ArrayList<Long>();
		for (long i = 1; i <= temp; i++) {
			if (temp % i == 0) {
				listDivisor.add(i);
			}
		}
		return listDivisor;
	}

	/**
	 * Collects the counts i for which the per-order volume shown in tvTotalVol divides evenly into
	 * i blocks of the lot. Example: 500 with a lot of 100 gives a limit of 5, and only 1 and 5
	 * divide evenly.
	 */
	private void helpNumberOfOrder() {

		ArrayList<Long> listDivisor = new ArrayList<Long>();
		String market = Utils.getMarket(this.stockInfoModel.market);

		String temp = Utils.removeOriginalDecimal(Utils.convertToOriginalDecimal(this.tvTotalVol
				.getText().toString().trim()));
		long totalVolume = 0;
		if ("-".equals(temp)) {
			totalVolume = 0;
		} else
			totalVolume = Utils.parseLong(temp);

		int vol_sub = 1;

		// The lot of the market: HOSE 10, HNX and UPCOM 100; any other code keeps vol_sub at 1.
		if ("O".equals(market)) {
			vol_sub = 10;
		}
		if ("N".equals(market) || "U".equals(market)) {
			vol_sub = 100;
		}

		long limit = totalVolume / vol_sub;
		StringBuilder sb = new StringBuilder();
		for (long i = 1; i <= limit; i++) {
			if (totalVolume % (i * vol_sub) == 0) {
				listDivisor.add(i);
				if (sb.toString().length() != 0) {
					sb.append("," + i);
				} else {
					sb.append(i);
				}
			}
		}
		// When a count is set, the per-order volume is recomputed from the current fields.
		if (Utils.parseLong((etNumOrder.getText().toString().trim())) != 0) {
			this.calTotalVol();
		}
	}

	/**
	 * Resets all six rows to the normal colours, then highlights one row. Positions 0 to 3 match
	 * VOLUME_FIELD, PRICE_FIELD, NUM_ORDER_FIELD and VOLUME_STEP_FIELD. The symbol and price step
	 * rows are never highlighted, and any other position leaves every row plain.
	 */
	private void moveHightlightBarTo(int position) {
		int bg = getResources().getColor(R.color.bg_watch_list_stock);
		layoutSymbol.setBackgroundColor(bg);
		layoutVolume.setBackgroundColor(bg);
		layoutPrice.setBackgroundColor(bg);
		layoutNumOrder.setBackgroundColor(bg);
		layoutVolStep.setBackgroundColor(bg);
		layoutPriceStep.setBackgroundColor(bg);

		int color = getResources().getColor(R.color.listview_text_color_normal);
		txtSymbol.setTextColor(color);
		txtVolume.setTextColor(color);
		txtPrice.setTextColor(color);
		txtNumberOrder.setTextColor(color);
		txtVolStep.setTextColor(color);
		txtPriceStep.setTextColor(color);

		int bgH = getResources().getColor(R.color.highlight_row);
		int colorH = getResources().getColor(R.color.highlight_row_text);
		if (position == 0) {
			layoutVolume.setBackgroundColor(bgH);
			txtVolume.setTextColor(colorH);
		} else if (position == 1) {
			layoutPrice.setBackgroundColor(bgH);
			txtPrice.setTextColor(colorH);
		} else if (position == 2) {
			layoutNumOrder.setBackgroundColor(bgH);
			txtNumberOrder.setTextColor(colorH);
		} else if (position == 3) {
			layoutVolStep.setBackgroundColor(bgH);
			txtVolStep.setTextColor(colorH);
		}
	}

	/**
	 * Copies the form into requestInfo and runs ValidationFrom. It then checks the count against
	 * the valid divisors and the maximum, and for LO checks the second order's price. It builds
	 * one child request per order, with equal volumes and stepped prices, and splits any child
	 * above the market's maximum. The list and totals go to TF_OE_NewGroupOrderViewController
	 * through static fields before that screen starts.
	 */
	private void sendTouched() {

		// The empty editingSymbol of an unknown symbol is what gets submitted, and validateSymbol
		// checks the text field, not this value.
		requestInfo.secSymbol = editingSymbol;
		requestInfo.reaCustomerId = requestInfo.customerId;
		requestInfo.market = this.stockInfoModel.market;
		// "B" only for ORDER_TYPE_BUY; mortgage sell and every other type are sent as "S".
		requestInfo.side = prepareViewOrderType == Enums.ORDER_TYPE_BUY ? "B" : "S";
		requestInfo.price = this.etPrice.getText().toString();
		requestInfo.volume = this.etVol.getText().toString();
		requestInfo.accountNo = this.requestInfo.accountNo;
		// The selected type label, such as "LO", becomes the condition price that
		// checkPriceValidation branches on.
		requestInfo.conPrice = lstOrderType.get(galleryOrderType.getSelectedItemPosition());
		requestInfo.orderPin = this.requestInfo.orderPin;
		requestInfo.orderType = 1;

		// Validation reads the requestInfo fields assigned just above, so those assignments must
		// come first.
		if (!ValidationFrom())
			return;

		String market = StockDataManager.getInstance().determineMarketCodeForSymbol(
				requestInfo.secSymbol);
		String priceText = "";
		// Limit orders show the typed price; other types show their formatted condition.
		if (Utils.isTypeOfLimitOrder(requestInfo.conPrice)) {
			priceText = requestInfo.price;
		} else {
			priceText = Utils.formatStockConPrice(requestInfo.conPrice, market);
		}
		String sideTmp = prepareViewOrderType == Enums.ORDER_TYPE_BUY ? "B" : "S";

		StringBuilder message = new StringBuilder();

		message.append(MTSHelper.getString(R.string.mts_account_no));
		message.append(": " + requestInfo.accountNo + "\n");

		message.append(MTSHelper.getString(R.string.mts_trading_order_type));
		message.append(": " + Utils.formatSideString(sideTmp) + "\n");

		message.append(MTSHelper.getString(R.string.mts_trading_stock_symbol));
		message.append(": " + requestInfo.secSymbol + "\n");

		message.append(MTSHelper.getString(R.string.mts_stock_price));
		try {
			message.append(": "
					+ Utils.formatStockPrice(Double.parseDouble(Utils
							.convertToOriginalDecimal(priceText.toString()))) + "\n");
		} catch (Exception e) {
			message.append(": " + priceText + "\n");
		}

		message.append(this.getString(R.string.mts_stock_volume)).append(
				": " + requestInfo.volume);

		ArrayList<FO_TF_OE_NewOrderRequest> requestInfoList = new ArrayList<FO_TF_OE_NewOrderRequest>();

		String orderType = lstOrderType.get(galleryOrderType.getSelectedItemPosition());

		// The step is parsed after removing the decimal formatting, and an empty field counts as
		// a step of 0.
		String stepText = Utils.removeDecimal(etPriceStep.getText().toString().trim());
		double step = TextUtils.isEmpty(stepText) ? 0 : Double.parseDouble(stepText);
		boolean isOrderTypeLO = "LO".equals(orderType);
		long numOrder = Utils.parseLong(etNumOrder.getText().toString().trim());

		// The count must be one of the divisors from getDivisor and no larger than
		// numberMaxGroupOrder. Example: 1200 with a lot of 100 rejects a count of 5, since 5 is
		// not in [1, 2, 3, 4, 6, 12].
		ArrayList<Long> listDivisor = getDivisor(Utils.parseLong(etVol.getText().toString()));
		if (!listDivisor.contains(numOrder)
				|| Utils.parseLong(etNumOrder.getText().toString()) > numberMaxGroupOrder) {// invalid number of group orders
			MTSHelper.showMessage(MTSHelper
					.getString(R.string.ECI_UNKNOWN7));
			return;
		} else {
			// Only the second order's price, first price plus step, goes through
			// Utils.checkPriceStep. A non-empty result is an error message and stops the send.
			if (orderType.equals("LO") && numOrder > 1) {// check that the price step gives a valid price
				String priceStep = Utils.parseLong(etPriceStep.getText().toString())
						+ Utils.parseLong(tvFirstPrice.getText().toString()) + "";
				priceStep = Utils.checkPriceStep(Utils.parseLong(priceStep), 0,
						stockInfoModel.market, stockInfoModel.secType, false);
				if (!priceStep.equals("")) {
					Utils.showErrorMessage(priceStep);
					return;
				}
			}
			String editingSideTmp = prepareViewOrderType == Enums.ORDER_TYPE_BUY ? "B" : "S";

			long stepVolume = Utils.parseLong(etVolStep.getText().toString().trim());

			// Each child starts as a copy of requestInfo and gets an equal share of the total
			// volume.
			for (int i = 1; i <= numOrder; i++) {
				FO_TF_OE_NewOrderRequest request = new FO_TF_OE_NewOrderRequest(requestInfo);
				String initPrice = request.price;
				request.price = Utils.formatStockPrice(Utils.priceFromString(request.price));
				// The division is integer division; example: 1200 over 3 orders gives 400 each.
				request.volume = Utils.formatStockVolumeFromLong(Utils.volumeFromString(request.volume)
						/ numOrder);
				request.side = editingSideTmp;
				// Non-limit children carry the order type in the price field.
				if (!isOrderTypeLO) {
					request.price = orderType;
				} else if (i != 1) {
					// Example: first price 10000 and step 100 give 10100 for the second order and
					// 10200 for the third.
					double nextPrice = (i - 1) * step + Utils.priceFromString(initPrice);
					// The BuildConfig mode decides what happens when a stepped price leaves the
					// band between floor and ceiling, both times 1000. Mode 0 aborts with an
					// error, mode 1 clamps to the crossed limit, and mode 2 falls back to the
					// first price. Any other mode keeps the stepped price.
					if (BuildConfig.getInstance().groupOrderValidationStepPrice == 0) {
						if (nextPrice > stockInfoModel.ceilingPrice * 1000) {
							MTSHelper.showError("out of celling");
							return;
						}
						if (nextPrice < stockInfoModel.floorPrice * 1000) {
							MTSHelper.showError("out of floor");
							return;
						}
					} else if (BuildConfig.getInstance().groupOrderValidationStepPrice == 1) {
						if (nextPrice > stockInfoModel.ceilingPrice * 1000) {
							nextPrice = stockInfoModel.ceilingPrice * 1000;
						} else if (nextPrice < stockInfoModel.floorPrice * 1000) {
							nextPrice = stockInfoModel.floorPrice * 1000;
						}
					} else if (BuildConfig.getInstance().groupOrderValidationStepPrice == 2) {
						if (nextPrice > stockInfoModel.ceilingPrice * 1000) {
							nextPrice = Utils.priceFromString(initPrice);
						} else if (nextPrice < stockInfoModel.floorPrice * 1000) {
							nextPrice = Utils.priceFromString(initPrice);
						}
					}
					request.price = Utils.formatStockPrice(nextPrice);
				}
				
				if (isOrderTypeLO) {
					// Limit children are sent with an empty conPrice.
					request.conPrice = "";
				}
				request.side = editingSideTmp;
				// Adds one request, or several pieces when the child is above the market's
				// per-order maximum.
				CalculateRequestInfoForArrSplitOrder(request, requestInfoList);
			}
			Intent mIntent = MTSHelper
					.createIntent(TF_OE_NewGroupOrderViewController.class);

			// The next screen reads these static fields, so they must all be set before
			// startActivity.
			TF_OE_NewGroupOrderViewController.groupType = 1;

			// send as night order when it is the off trading time for
			// HSX/HNX/UPCOM
			TF_OE_NewGroupOrderViewController.needSendAsNightOrder = isTypeOfNightOrder();
			TF_OE_NewGroupOrderViewController.requestInfoList = requestInfoList;
			TF_OE_NewGroupOrderViewController.requestInfoRoot = this.requestInfo;
			TF_OE_NewGroupOrderViewController.editingSide = editingSideTmp;
			if (this.prepareViewOrderType == Enums.ORDER_TYPE_MORTAGE_SELL) {
				TF_OE_NewGroupOrderViewController.isMortageSell = true;
			} else {
				TF_OE_NewGroupOrderViewController.isMortageSell = false;
			}
			// requestInfoRoot is this.requestInfo itself, so these totals are written into the
			// draft request too.
			TF_OE_NewGroupOrderViewController.requestInfoRoot.numberOrder = numOrder;
			TF_OE_NewGroupOrderViewController.requestInfoRoot.stepVolume = stepVolume;
			TF_OE_NewGroupOrderViewController.requestInfoRoot.stepPrice = step;

			// tvTotalVol holds the per-order volume; its commas are removed before parsing.
			long totalVol = Utils.volumeFromString(tvTotalVol.getText().toString().replace(",", ""));
			TF_OE_NewGroupOrderViewController.requestInfoRoot.totalVolume = totalVol;
			TF_OE_NewGroupOrderViewController.requestInfoRoot.totalValue = Utils
					.volumeFromString(tvTotalValue.getText().toString());
			MTSHelper.startActivity(
					"TF_OE_NewGroupOrderViewController",
					mIntent);
		}
	}

	/**
	 * Appends the order unchanged when its volume is within the market's per-order maximum.
	 * Otherwise it appends a first piece at the maximum, then pieces of the maximum until the rest
	 * fits. Example: a volume of 2.5 times the maximum gives pieces of the maximum, the maximum
	 * and half the maximum. Markets other than O, N and U are never split.
	 */
	private void CalculateRequestInfoForArrSplitOrder(
			FO_TF_OE_NewOrderRequest orderViaUser,
			ArrayList<FO_TF_OE_NewOrderRequest> requestInfoArrList) {
		String market = Utils.getMarket(this.stockInfoModel.market);
		// && binds tighter than ||, so each market code is paired with its own maximum.
		if (market.equals("O")
				&& (Utils.volumeFromString(orderViaUser.volume) > Enums.HOSEMaxVolume)
				|| market.equals("N")
				&& (Utils.volumeFromString(orderViaUser.volume) > Enums.HNXMaxVolume)
				|| market.equals("U")
				&& (Utils.volumeFromString(orderViaUser.volume) > Enums.UPCOMMaxVolume)) {
			long capacity = 0;
			long volume = Utils.volumeFromString(orderViaUser.volume);

			if (market.equals("O")) {
				capacity = Enums.HOSEMaxVolume;

			} else if (market.equals("N")) {
				capacity = Enums.HNXMaxVolume;
			} else if (market.equals("U")) {
				capacity = Enums.UPCOMMaxVolume;
			}
			// Only the first piece gets secType from stockInfoModel; the later pieces keep
			// whatever the copy carried.
			FO_TF_OE_NewOrderRequest requestInfoTmp = new FO_TF_OE_NewOrderRequest(orderViaUser);
			requestInfoTmp.volume = Utils.formatStockVolumeFromLong(capacity);
			requestInfoTmp.secType = this.stockInfoModel.secType;
			requestInfoArrList.add(requestInfoTmp);
			while (volume > capacity) {
				volume = volume - capacity;
				FO_TF_OE_NewOrderRequest requestInfo = new FO_TF_OE_NewOrderRequest(orderViaUser);
				requestInfo.volume = capacity < volume ? Utils
						.formatStockVolumeFromLong(capacity) : Utils
						.formatStockVolumeFromLong(volume);
				requestInfoArrList.add(requestInfo);
			}
		} else {
			requestInfoArrList.add(orderViaUser);
		}
	}

	/**
	 * Runs the form checks in a fixed order and stops at the first failure, which shows its own
	 * error dialog. Cancel requests skip every check. The volume checks use tvTotalVol, so they
	 * test the per-order volume, not the total.
	 */
	private boolean ValidationFrom() {

		if (this.prepareViewOrderType != Enums.ORDER_TYPE_CANCEL) {
			long numOrder = Utils.parseLong(etNumOrder.getText().toString().trim());

			String volume = tvTotalVol.getText().toString().trim();

			if (!validateSymbol())
				return false;

			if (!validateMaxNumberOfOrder(numOrder))
				return false;

			if (!checkValidationTotalVolumn(Utils.parseLong(volume)))
				return false;

			if (!checkValidationStepVolumn(Utils.parseLong(etVolStep.getText().toString().trim())))
				return false;

			if (!checkPriceValidation())
				return false;

			if (!ValidateNumberOfOrder())
				return false;

			if (!validateStepPrice())
				return false;

		}
		return true;
	}

	/**
	 * For LO the typed step must lie between stepDes and stepIncre, both inclusive. Example: with
	 * bounds of -300 and 300, a step of 400 is rejected and -300 is accepted. The bounds come from
	 * the last helpStepPrice run, so they follow the current first price and count.
	 */
	private boolean validateStepPrice() {

		long stepPrice = Utils.parseLong(etPriceStep.getText().toString().trim());

		String typeOrder = lstOrderType.get(galleryOrderType.getSelectedItemPosition());

		if ("LO".equals(typeOrder)
				&& (stepPrice > this.stepIncre || stepPrice < this.stepDes)) {

			MTSHelper.showDialogError(this,
					R.string.ECI312);
			return false;
		}
		return true;
	}

	/**
	 * A count of zero is rejected here; counts that are not divisors are caught in sendTouched.
	 */
	private boolean ValidateNumberOfOrder() {
		if (Utils.parseLong(etNumOrder.getText().toString().trim()) == 0) {
			MTSHelper.showDialogError(this,
					R.string.ECI310);
			return false;
		}

		return true;
	}

	/**
	 * Checks the price and, depending on the build flags, the trading session and the account
	 * balance. LO needs a positive price. One of two tick-check paths runs, chosen by a flag.
	 * Market-type conditions must suit the exchange and its current session. Buys are checked
	 * against buying power and sells against the sellable volume.
	 */
	private boolean checkPriceValidation() {
		TF_MI_MarketInfo HSXindex = MarketDataManager.getInstance().getIndexData("O");
		TF_MI_MarketInfo HNXindex = MarketDataManager.getInstance().getIndexData("N");

		boolean enabeMPorder = BuildConfig.getInstance().EnableMP;
		boolean enableChangeHNX_MP_ATC = BuildConfig.getInstance().HNXChangeEnable;
		boolean enableATO_ATC = BuildConfig.getInstance().enableNightOrder;
		boolean checkATC_MP = BuildConfig.getInstance().checkATC;
		int enableCheckCashVolumn = BuildConfig.getInstance().isCheckCashBalance;
		boolean enableCreditType = BuildConfig.getInstance().EnableCheckCreditType;
		boolean enableIsCheckCash = BuildConfig.getInstance().IsCheckCash;
		boolean enableIsCheckStockVal = BuildConfig.getInstance().isCheckStockVal;
		int options = AppConfigKeyFromAPI.getInstance().getAPIValueByKey(
				"OptionkMarginRatio",0);
		// The price is parsed from the draft after its formatting is removed.
		String priceString = Utils.convertToOriginalDecimal(requestInfo.price);
		double price = Double.parseDouble(priceString);
		// totalVolume is the whole group's volume from the volume field, not the per-order share.
		long totalVolume = Utils.parseLong(requestInfo.volume);

		String conPrice = requestInfo.conPrice;
		if (conPrice.equals("LO") && price <= 0) {
			MTSHelper.showDialogError(this,
					getString(R.string.ECI004));
			return false;
		}

		long priceTempPrice = 0;

		// Under the newer validation only LO prices are checked: first against ceiling and floor
		// (price/1000 matches the stock data's unit), then against the tick.
		if(Enums.enableNewStepPricevalidation){
			if(conPrice.equals("LO")){
				String message = Utils.checkCellAndFloorPrice(this.stockInfoModel, price/1000, requestInfo.market);
				
				if (message.length() > 0) {
					// validate celling and floor
					MTSHelper.showDialogError(this,
							message);
					return false;
				}	
				message = Utils.checkPriceStep(price, totalVolume, requestInfo.market, this.stockInfoModel.secType, false);

				if (message.length() > 0) {
					// validate price step
					MTSHelper.showDialogError(this,
							message);
					return false;
				}
			}
		} else {
			// The older path runs only when MP orders are enabled and the condition is not a
			// market-type code.
			if (!conPrice.equals("ATO") && !conPrice.equals("ATC") && enabeMPorder
					&& !conPrice.equals("MP") && !conPrice.equals("MTL") && !conPrice.equals("MOK")
					&& !conPrice.equals("MAK")) {
				// In this branch the price in dong is used for the tick checks, and also for the
				// buying power check below. Under the new validation branch it stays 0.
				priceTempPrice = (long) price;

				if (price <= 0) {
					MTSHelper.showDialogError(this,
							getString(R.string.ECI006));
					return false;
				}

				if (Utils.getMarket(requestInfo.market).equals("N")) {
					if ((priceTempPrice % 100) != 0) {
						MTSHelper.showDialogError(this,
								getString(R.string.ECI021));
						return false;
					}
				} else if (Utils.getMarket(requestInfo.market).equals("U")) {
					if ((priceTempPrice % 100) != 0) {
						MTSHelper.showDialogError(this,
								getString(R.string.ECI225));
						return false;
					}
				} else if (Utils.getMarket(requestInfo.market).equals("O")) {
					// For O, prices below 50,000 must be multiples of 100, prices above 100,000
					// multiples of 1000 and prices between them multiples of 500 (the ticks of
					// getPriceIncrease). The exact values 50,000 and 100,000 fit either tick.
					if (priceTempPrice < 50 * 1000) {
						if ((priceTempPrice % 100) != 0) {
							MTSHelper.showDialogError(this,
									getString(R.string.ECI022));
							return false;
						}
					} else if (priceTempPrice > 100 * 1000) {
						if ((priceTempPrice % 1000) != 0) {
							MTSHelper.showDialogError(this,
									getString(R.string.ECI024));
							return false;
						}
					} else if (priceTempPrice > 50 * 1000) {
						if ((priceTempPrice % 500) != 0) {
							MTSHelper.showDialogError(this,
									getString(R.string.ECI023));
							return false;
						}
					}
				}

				String message = Utils.checkCellAndFloorPrice(this.stockInfoModel, price/1000, requestInfo.market);
				if (!message.equals("")) {
					MTSHelper.showDialogError(this,
							message);
					return false;
				}
			}
		}

		// Market-type conditions are refused on U, and on N unless HNX changes are enabled. The
		// rest depend on the session: ATO, ATC and MP on the HSX index status, and MTL, MOK and
		// MAK on the HNX index status.
		if ((conPrice.equals("ATO") || conPrice.equals("ATC") || conPrice.equals("MP")
				|| conPrice.equals("MTL") || conPrice.equals("MAK") || conPrice.equals("MOK"))) {
			String message = "";
			if (enableChangeHNX_MP_ATC == false && Utils.getMarket(requestInfo.market).equals("N")) {
				message = getString(R.string.ECI025);
				MTSHelper.showDialogError(this, message);
				return false;
			} else if (Utils.getMarket(requestInfo.market).equals("U")) {
				message = getString(R.string.ECI226);
				MTSHelper.showDialogError(this, message);
				return false;
			}

			// ATO is refused only when the night-order flag is on and the status is none of P, S
			// and N.
			if (conPrice.equals("ATO")) {
				if ((!HSXindex.webTradingStatus.equals("P")
						&& !HSXindex.webTradingStatus.equals("S")
						&& !HSXindex.webTradingStatus.equals("N") && enableATO_ATC)) {
					message = getString(R.string.ECI026);
					MTSHelper.showDialogError(this, message);
					return false;
				}
			} else if (conPrice.equals("ATC")) {
				// ATC is refused only when checkATC and the night-order flag are both on and the
				// status is none of P, O, B, A, N and S.
				if ((checkATC_MP && !HSXindex.webTradingStatus.equals("P")
						&& !HSXindex.webTradingStatus.equals("O")
						&& !HSXindex.webTradingStatus.equals("B")
						&& !HSXindex.webTradingStatus.equals("A")
						&& !HSXindex.webTradingStatus.equals("N") && enableATO_ATC)
						&& !HSXindex.webTradingStatus.equals("S") && enableATO_ATC) {
					message = getString(R.string.ECI027);
					MTSHelper.showDialogError(this, message);
					return false;
				}
			} else if (enabeMPorder && conPrice.equals("MP")) {
				if (!HSXindex.webTradingStatus.equals("O") &&
						!HSXindex.webTradingStatus.equals("B")) {
					message = getString(R.string.ECI231);
					MTSHelper.showDialogError(this, message);
					return false;
				}
			} else if ((enabeMPorder && conPrice.equals("MTL"))
					|| (enabeMPorder && conPrice.equals("MOK"))
					|| (enabeMPorder && conPrice.equals("MAK"))) {

				// MTL, MOK and MAK each need status O or B on the HNX index, with a separate
				// message for each.
				if (conPrice.equals("MTL")) {
					if (!HNXindex.webTradingStatus.equals("O") &&
							!HNXindex.webTradingStatus.equals("B")) {
						message = getString(R.string.ECI414);
						MTSHelper.showDialogError(this, message);
						return false;
					}
				} else if (conPrice.equals("MOK")) {
					if (!HNXindex.webTradingStatus.equals("O") &&
							!HNXindex.webTradingStatus.equals("B")) {
						message = getString(R.string.ECI412);
						MTSHelper.showDialogError(this, message);
						return false;
					}
				} else if (conPrice.equals("MAK")) {
					if (!HNXindex.webTradingStatus.equals("O") &&
							!HNXindex.webTradingStatus.equals("B")) {
						message = getString(R.string.ECI413);
						MTSHelper.showDialogError(this, message);
						return false;
					}
				}
			}
		}

		if (requestInfo.side.equals("B") && enableCheckCashVolumn == 1) { // only check when the order is a buy
			// check buying power

			TF_OE_CashBalance_V2 cash = TradingManager.getInstance().getCashBalance_V2();
			// A margin ratio is used only when it is positive; otherwise it stays 0.
			double marginRatio = 0;
			if (cash != null) {
				if (cash.marginRatio > 0)
					marginRatio = cash.marginRatio;
			}
			TF_AM_AI_AccountListResult2 basic = AccountManager.getInstance().getAccount(
					requestInfo.accountNo);
			double buyingPower = 0;
			// A normal account's buying power is the cash total. Other accounts use min(eER,
			// total), plus eER times the margin ratio when option 1 is set. Example: eER
			// 100,000,000, total 80,000,000 and ratio 50 give 80,000,000 + 50,000,000 =
			// 130,000,000.
			if (basic.accountType == MTSConstant.ACCOUNT_TYPE_NORMAL) {
				if (cash != null) {
					buyingPower = cash.total;
				}
			} else {
				if (cash != null) {
					double min = Math.min(cash.eER, cash.total);
					if (options == 1) {
						buyingPower = (long) (min + cash.eER * marginRatio / 100.0);
					} else
						buyingPower = min;
				}
			}
			// The fee ratio is configured as a percentage and turned into a fraction.
			double feeRatio = AppConfig.getInstance().FeeRatioConfiguration / 100F;

			// Per-share cost including the fee, compared below as orderValue × totalVolume against
			// buying power. Example: price 10,000 with a 0.5% fee gives 10,050 a share.
			double orderValue = priceTempPrice * (1 + feeRatio);
			// Without credit types, the check runs only when IsCheckCash is set and the cash total
			// is non-zero. With credit types, accounts whose creditType is "H" are skipped.
			if (!enableCreditType) {
				if (cash != null && enableIsCheckCash) {

					if (cash.total != 0 && totalVolume > 0
							&& orderValue * totalVolume > buyingPower) {

						if (basic != null && basic.accountType == MTSConstant.ACCOUNT_TYPE_MARGIN) {
							MTSHelper.showDialogError(this, 
									getString(R.string.ECI345));
							return false;
						} else if (basic != null && basic.accountType == MTSConstant.ACCOUNT_TYPE_NORMAL) {
							MTSHelper.showDialogError(this, 
									getString(R.string.ECI018));
							return false;
						}

					}
				}

			} else {

				if (cash != null) {
					if (totalVolume > 0
							&& basic.creditType != null
							&& !basic.creditType.equals("H")
							&& (orderValue * totalVolume > buyingPower)) {

						if (basic != null && basic.accountType == MTSConstant.ACCOUNT_TYPE_MARGIN) {
							MTSHelper.showDialogError(this, 
									getString(R.string.ECI345));
							return false;
						} else if (basic != null && basic.accountType == MTSConstant.ACCOUNT_TYPE_NORMAL) {
							MTSHelper.showDialogError(this, 
									getString(R.string.ECI018));
							return false;
						}

					}
				}
			}
		} else if (requestInfo.side.equals("S") && enableIsCheckStockVal) { // only check when the order is a sell
			// check available volume
			TF_OE_StockBalance availableVolume = TradingManager.getInstance()
					.getStockBalance();

			// A sell needs a known stock balance whose volCanSell covers the whole group volume.
			if (availableVolume == null || totalVolume > availableVolume.volCanSell) {
				MTSHelper.showDialogError(this,
						getString(R.string.ECI017));
				return false;
			}
		}
		return true;
	}

	/**
	 * The step volume must be a multiple of its market's lot. Zero passes, and markets other than
	 * O, N and U are not checked. Example: with a lot of 100, 250 is rejected and 300 is accepted.
	 */
	private boolean checkValidationStepVolumn(long stepVolume) {
		String market = Utils.getMarket(this.stockInfoModel.market);

		// The exchange code (O, N, U) of the stock's market decides the lot.
		if ("O".equals(market)) {
			if (stepVolume % Enums.HOSEVolumeSub != 0) {
				MTSHelper.showDialogError(this,
						getString(R.string.ECI014)
								.replace("{0}", Enums.HOSEVolumeSub + ""));
				return false;
			}
		}

		if ("N".equals(market)) {
			if (stepVolume % Enums.HNXVolumeSub != 0) {
				MTSHelper.showDialogError(this,
						getString(R.string.ECI013)
								.replace("{0}", Enums.HNXVolumeSub + ""));
				return false;
			}
		}

		if ("U".equals(market)) {
			if (stepVolume % Enums.UPCOMVolumeSub != 0) {
				MTSHelper.showDialogError(this,
						getString(R.string.ECI013)
								.replace("{0}", Enums.UPCOMVolumeSub + ""));
				return false;
			}
		}
		return true;
	}

	/**
	 * Rejects zero, then requires a multiple of the market's lot, with the same message choice as
	 * the step check: ECI014 for O and ECI013 for N and U.
	 */
	private boolean checkValidationTotalVolumn(long totalVolumn) {
		String market = Utils.getMarket(this.stockInfoModel.market);
		if (totalVolumn == 0) {

			MTSHelper.showDialogError(this, R.string.ECI003);
			return false;

		}
		if ("O".equals(market)) {
			if (totalVolumn % Enums.HOSEVolumeSub != 0) {
				MTSHelper.showDialogError(this,
						getString(R.string.ECI014)
								.replace("{0}", Enums.HOSEVolumeSub + ""));
				return false;
			}

		}
		if ("N".equals(market)) {
			if (totalVolumn % Enums.HNXVolumeSub != 0) {
				MTSHelper.showDialogError(this,
						getString(R.string.ECI013)
								.replace("{0}", Enums.HNXVolumeSub + ""));
				return false;
			}

		}
		if ("U".equals(market)) {
			if (totalVolumn % Enums.UPCOMVolumeSub != 0) {
				MTSHelper.showDialogError(this,
						getString(R.string.ECI013)
								.replace("{0}", Enums.UPCOMVolumeSub + ""));
				return false;
			}

		}
		return true;
	}

	/**
	 * Only an empty symbol is rejected; whether the symbol is known is not checked here.
	 */
	private boolean validateSymbol() {

		if (etSymbol.getText().toString().length() == 0) {
			MTSHelper.showDialogError(this,
					R.string.ECI002);
			return false;
		}
		return true;
	}

	/**
	 * Returns the price tick for the steppers. The symbol argument is only tested for being empty;
	 * the market is resolved from editingSymbol, and an unresolved market gives 0.
	 */
	private BigDecimal getPriceIncrease(String symbol) {
		if (TextUtils.isEmpty(symbol))
			return new BigDecimal("0");

		String market = StockDataManager.getInstance().determineMarketCodeForSymbol(
				editingSymbol);
		if (TextUtils.isEmpty(market))
			return new BigDecimal("0");

		// Every market other than O uses a fixed 0.1 tick.
		if (!market.equals("O")) {
			return new BigDecimal("0.1");
		}

		// Symbol is on HOSE
		double priceTemp = Double
				.parseDouble(Utils.convertToOriginalDecimal(this.valuePrice));
		// On O the tick follows the current price: below 50 it is 0.1, below 100 it is 0.5, and
		// otherwise 1.0. Example: 75 gives 0.5.
		if (priceTemp < 50) {
			return new BigDecimal("0.1");
		} else if (priceTemp < 100) {
			return new BigDecimal("0.5");
		} else {
			return new BigDecimal("1.0");
		}
	}

	/**
	 * Accepts every count; sendTouched compares the count with numberMaxGroupOrder itself.
	 */
	private boolean validateMaxNumberOfOrder(long numOrder) {
		return true;
	}

}
