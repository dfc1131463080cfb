/*
 * Lets the user register a new price notification for a stock symbol, or edit an existing one, by
 * entering buy/sell price thresholds, a matched volume, two price bounds and an effective date
 * range. A DTO passed to newInstance is restored in onCreate and puts the form in edit mode with
 * the symbol locked; without it the form starts from the defaults written by Reset_Value. Clicks
 * are routed by view id in onClickInternal: the date buttons toggle a wheel date picker, the
 * arrows step through the symbol list, and Accept validates, confirms in a dialog, then calls
 * AddNewPriceNotifier or EditPriceNotifier. Server callbacks post messages to mHandler, which
 * hides the loading view, shows dialogs or inline errors, resets the form or navigates back. The
 * isLoading flag, set while a request is pending, makes Accept and both request methods return
 * early.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRegistered_DTO;
import com.brinotia.android.mts.dto.account.FO_UF_AS_NewPriceNotifier_Request;
import com.brinotia.android.mts.dto.account.FO_UF_AS_UpdatePriceNotifier_Request;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import vn.brinotia.bvsc.mts.R;

/**
 * Register notification price
 * 
 */
public class NotificationPriceRegisterFragment extends MTSFragment {

	/**
	 * Bundle key under which newInstance stores the DTO and onCreate reads it back.
	 */
	private static final String ARG_DATA_ITEM = "ArgDataItem";

	private RelativeLayout rootView;

	private View view;
	/**
	 * True from the start of an add or edit request until its callback runs; Accept and both
	 * request methods return early while it is set.
	 */
	private boolean isLoading;

	private ImageButton imgBtn_CalendarPicker_from;
	private ImageButton imgBtn_CalendarPicker_to;

	/**
	 * Text of the last error; it must be assigned before ERR_IN_LINE is sent, because the handler
	 * reads this field when it handles the message.
	 */
	public String err = "";
	private TextView edtText_DateFrom;
	private TextView edtText_DateTo;
	/**
	 * True means the next click on that date button opens the picker, false means it closes it;
	 * opening one field's picker sets the other flag back to true, so switching fields reopens the
	 * picker instead of closing it.
	 */
	private boolean flagFromDate = true;
	private boolean flagToDate = true;

	/**
	 * Which date field the picker edits: -1 before any picker is opened, 0 for the from-date, 1
	 * for the to-date; read by setInfoDate and updateDays.
	 */
	private int checkSetDate = -1;
	private RelativeLayout relative_CalendarPicker;
	private Animation pickerMoveUpAnimation;
	private Animation pickerMoveDownAnimation;
	private Button btnClosePicker;

	private ImageView btnStockBack;
	private ImageView btnStockNext;
	private AutoCompleteTextView txtView_StockIdentifier;
	/**
	 * Filled by getStockList; backs both the autocomplete adapter and the back/next symbol
	 * navigation.
	 */
	private ArrayList<String> allSymbols;

	private EditText editText_maxBuyPrice;
	private EditText editText_minSellPrice;
	private EditText editText_maxVolume;
	private EditText editText_maxPrice;
	private EditText editText_minPrice;

	/**
	 * Message codes that mHandler branches on.
	 */
	private static final int EDIT_NOTIFY_COMPLETE = 4;
	private static final int RESET_VALUE = 3;
	private static final int ERR_IN_LINE = 5;
	private static final int SHOW_TOAST_MESSAGE = 2;
	private static final int HANDLER_SHOW_LOADING = 0;
	private static final int HANDLER_HIDE_LOADING = 1;
	/**
	 * Symbol that Reset_Value writes into the symbol field.
	 */
	private String stock_ID_default = "BVH"; // default Stock ID
	/**
	 * Non-null only when an existing notifier was passed in, which switches the fragment to edit
	 * mode.
	 */
	private FO_UF_AS_GetNotifierRegistered_DTO dataItem = null;

	/**
	 * Factory method for create instance for this Fragment
	 */
	public static NotificationPriceRegisterFragment newInstance(FO_UF_AS_GetNotifierRegistered_DTO dto) {

		// The DTO travels in the argument bundle as a Parcelable, so it survives re-creation of
		// the fragment; a null dto gives add mode.
		NotificationPriceRegisterFragment fragment = new NotificationPriceRegisterFragment();
		final Bundle bundle = new Bundle();
		bundle.putParcelable(ARG_DATA_ITEM, dto);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		if (args != null) {
			// Missing arguments leave dataItem null, which means add mode.
			dataItem = args.getParcelable(ARG_DATA_ITEM);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mts_slidemenu_notify_price_history_fragment, container, false);
		// initView must run before initData, which writes into the views; the adapter is attached
		// after initData because getStockList fills allSymbols there.
		initView(view);
		isLoading = false;
		initData();
		txtView_StockIdentifier.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, allSymbols));
		return view;
	}

	/**
	 * Init for View
	 * 
	 * @param view
	 */
	private void initView(View view) {

		// Both picker animations are loaded once here and reused on every open and close of the
		// calendar panel.
		pickerMoveUpAnimation = AnimationUtils.loadAnimation(MTSHelper.context, R.anim.picker_move_up);
		pickerMoveDownAnimation = AnimationUtils.loadAnimation(MTSHelper.context, R.anim.picker_move_down);
		// mProgressBar and mTvErrorInline are inherited fields, assigned here from this layout.
		mProgressBar = view.findViewById(R.id.layout_loading);

		rootView = (RelativeLayout) view.findViewById(R.id.notify_price_fragment_rootView);
		view.findViewById(R.id.btn_back_assests).setOnClickListener(this);
		view.findViewById(R.id.btnAccept).setOnClickListener(this);
		view.findViewById(R.id.btnRefresh).setOnClickListener(this);

		txtView_StockIdentifier = (AutoCompleteTextView) view
				.findViewById(R.id.mts_common_autocomplete_autoCompleteTextView);
		// Init view order info date
		imgBtn_CalendarPicker_from = (ImageButton) view.findViewById(R.id.tf_oh_date_from_order_history);
		// Init view order info date
		imgBtn_CalendarPicker_to = (ImageButton) view.findViewById(R.id.tf_oh_date_to_order_history);
		// set value and layout info date
		edtText_DateFrom = (TextView) view.findViewById(R.id.tf_oh_from_date_history);
		// set value and layout info date
		edtText_DateTo = (TextView) view.findViewById(R.id.tf_oh_to_date_history);
		// set view info date
		relative_CalendarPicker = (RelativeLayout) view.findViewById(R.id.relative_calendar_picker);
		// button close picker
		btnClosePicker = (Button) this.view.findViewById(R.id.layout_calendar_btn_close);
		btnStockBack = (ImageView) this.view.findViewById(R.id.mts_common_autocomplete_back);
		btnStockNext = (ImageView) this.view.findViewById(R.id.mts_common_autocomplete_next);
		// init edittext
		editText_maxBuyPrice = (EditText) this.view.findViewById(R.id.notify_price_fragment_editText_maxBuyPrice);
		editText_minSellPrice = (EditText) this.view.findViewById(R.id.notify_price_fragment_editText_minSellPrice);
		editText_maxVolume = (EditText) this.view.findViewById(R.id.notify_price_fragment_editText_maxVolume);
		editText_maxPrice = (EditText) this.view.findViewById(R.id.notify_price_fragment_editText_maxPrice);
		editText_minPrice = (EditText) this.view.findViewById(R.id.notify_price_fragment_editText_minPrice);
		// For validation
		mTvErrorInline = (TextView) this.view.findViewById(R.id.mts_common_tvErrorInline);
		// The ids registered here as clickable are the ones onClickInternal branches on.
		imgBtn_CalendarPicker_from.setOnClickListener(this);
		imgBtn_CalendarPicker_to.setOnClickListener(this);
		btnClosePicker.setOnClickListener(this);
		btnStockBack.setOnClickListener(this);
		btnStockNext.setOnClickListener(this);
		// Set auto format input
		Utils.autoFormatNumber(editText_maxBuyPrice);
		Utils.autoFormatNumber(editText_minSellPrice);
		Utils.autoFormatNumber(editText_maxVolume);
		Utils.autoFormatNumber(editText_maxPrice);
		Utils.autoFormatNumber(editText_minPrice);

	}

	/**
	 * init value
	 */
	private void initData() {
		// Order matters: the symbol list is loaded, Reset_Value writes the defaults, and in edit
		// mode the DTO values then overwrite those defaults.
		getStockList();
		Reset_Value();
		if (dataItem != null) {

			// disable for edit
			txtView_StockIdentifier.setEnabled(false);
			btnStockBack.setEnabled(false);
			btnStockNext.setEnabled(false);

			txtView_StockIdentifier.setText(dataItem.symbol);
			// Appending to "" turns the numeric DTO values into text; the two dates are converted
			// with Utils.convertToDateTime.
			editText_maxBuyPrice.setText(dataItem.maxBuyPrice + "");
			editText_minSellPrice.setText(dataItem.minSellPrice + "");
			editText_maxVolume.setText(dataItem.maxVolume + "");
			editText_minPrice.setText(dataItem.maxPrice + "");
			editText_maxPrice.setText(dataItem.minPrice + "");
			edtText_DateFrom.setText(Utils.convertToDateTime(dataItem.effectiveFromDate));
			edtText_DateTo.setText(Utils.convertToDateTime(dataItem.effectiveToDate));
		}
	}

	@Override
	protected void onClickInternal(View view) {
		// The keyboard is hidden on every click before the clicked id is handled.
		hideKeyboard();
		int eviewId = view.getId();
		// Toggle example: with flagFromDate true a click opens the picker for the from-date
		// (checkSetDate 0); a following click on To finds flagToDate true, so the picker is
		// reloaded for the to-date; a second click on To closes it.
		if (eviewId == R.id.tf_oh_date_from_order_history) {
			if (flagFromDate) {
				relative_CalendarPicker.setVisibility(View.VISIBLE);
				relative_CalendarPicker.startAnimation(pickerMoveUpAnimation);
				checkSetDate = 0;
				// false loads the wheels from the field's current text without writing them back
				// into the field.
				setInfoDate(false);
				flagFromDate = false;
				flagToDate = true;

			} else {
				relative_CalendarPicker.startAnimation(pickerMoveDownAnimation);
				relative_CalendarPicker.setVisibility(View.GONE);
				flagFromDate = true;
				flagToDate = true;
			}

		} else if (eviewId == R.id.tf_oh_date_to_order_history) {
			if (flagToDate) {
				relative_CalendarPicker.setVisibility(View.VISIBLE);
				relative_CalendarPicker.startAnimation(pickerMoveUpAnimation);
				checkSetDate = 1;
				setInfoDate(false);
				flagToDate = false;
				flagFromDate = true;

			} else {
				relative_CalendarPicker.startAnimation(pickerMoveDownAnimation);
				relative_CalendarPicker.setVisibility(View.GONE);
				flagToDate = true;
				flagFromDate = true;
			}
		} else if (eviewId == R.id.layout_calendar_btn_close) {
			// Closes only if the picker is showing; both flags become true so either date button
			// opens it next time.
			if (relative_CalendarPicker.getVisibility() == View.VISIBLE) {
				relative_CalendarPicker.startAnimation(pickerMoveDownAnimation);
				relative_CalendarPicker.setVisibility(View.GONE);
				flagToDate = true;
				flagFromDate = true;
			}
		} else if (eviewId == R.id.mts_common_autocomplete_next) {
		    try {
                // indexOfStockList returns the neighbour of the current symbol, clamped at the
                // list end; with an empty allSymbols list, get throws and the empty catch leaves
                // the field as it was.
                int stockNext = indexOfStockList(txtView_StockIdentifier.getText().toString(), true);

                txtView_StockIdentifier.setText(allSymbols.get(stockNext));
                txtView_StockIdentifier.dismissDropDown();
                // Moves the cursor to the end of the new symbol text.
                txtView_StockIdentifier.setSelection(txtView_StockIdentifier.getText().length());

                // Update button state
                UpdateStateNavigateButton(stockNext);
            }
            catch (Exception ex){}
		} else if (eviewId == R.id.mts_common_autocomplete_back) {
		    try {
                int stockBack = indexOfStockList(txtView_StockIdentifier.getText().toString(), false);
                txtView_StockIdentifier.setText(allSymbols.get(stockBack));
                txtView_StockIdentifier.dismissDropDown();
                txtView_StockIdentifier.setSelection(txtView_StockIdentifier.getText().length());

                UpdateStateNavigateButton(stockBack);
            }
            catch (Exception ex){}
		} else if (eviewId == R.id.btnAccept) {
			// Ignores Accept while a request is still pending.
			if (true == isLoading) {  return;  }

			String symbol = txtView_StockIdentifier.getText().toString();
			// Input validation for price
			String maxBuyPrice = editText_maxBuyPrice.getText().toString();
			String minSellPrice = editText_minSellPrice.getText().toString();
			String maxVolume = editText_maxVolume.getText().toString();
			String maxPrice = editText_maxPrice.getText().toString();
			String minPrice = editText_minPrice.getText().toString();
			// Input validation for date
			Date currentDate = Utils.convertStr2Date(Utils.getCurrentDate());
			Date dateFrom = Utils.convertStr2Date(edtText_DateFrom.getText().toString());
			Date dateTo = Utils.convertStr2Date(edtText_DateTo.getText().toString());

			// validateSymbol returns "" when the symbol passes; any other text is shown as a
			// notice and stops the submit.
			String msgError = Utils.validateSymbol(symbol);
			if (!msgError.equals("")) {
				MTSHelper.showErrorDialog(msgError, MTSHelper.getString(R.string.notice_message));
				return;
			}

			// Check symbol
			if (symbol.length() == 0) // not select symbol
			{
				// Each failed check shows a dialog, stores the same text in err, and sends
				// ERR_IN_LINE so the text also appears inline.
				MTSHelper.showErrorDialog(R.string.ECI002, getString(R.string.dialog_title_error));
				err = MTSHelper.getString(R.string.ECI002);
				mHandler.sendEmptyMessage(ERR_IN_LINE);
				return;
			}
			// Check Price
			else if (maxBuyPrice.length() == 0 && minSellPrice.length() == 0 && maxVolume.length() == 0
					&& maxPrice.length() == 0 && minPrice.length() == 0) {
				// At least one of the five numeric fields must be filled; which ones is left to
				// the user.
				MTSHelper.showErrorDialog(R.string.ECI322, getString(R.string.dialog_title_error));
				err = MTSHelper.getString(R.string.ECI322);
				mHandler.sendEmptyMessage(ERR_IN_LINE);
				return;
			} else if (dateFrom.compareTo(currentDate) < 0) {
				// The from-date may be today but not earlier.
				MTSHelper.showErrorDialog(R.string.ECI373, getString(R.string.dialog_title_error));
				err = MTSHelper.getString(R.string.ECI373);
				mHandler.sendEmptyMessage(ERR_IN_LINE);
				return;
			} else if (dateTo.compareTo(dateFrom) < 0) {
				// The to-date may equal the from-date; a to-date one day before the from-date
				// gives compareTo < 0 and shows ECI251.
				MTSHelper.showErrorDialog(R.string.ECI251, getString(R.string.dialog_title_error));
				err = MTSHelper.getString(R.string.ECI251);
				mHandler.sendEmptyMessage(ERR_IN_LINE);
				return;
			}

			else {
				// No DTO means a new notifier; otherwise the existing one is updated.
				if (dataItem == null) {

					// The confirmation text is HTML: the symbol in red, then each value parsed
					// with Utils.parseLong and formatted with the currency unit, then the date
					// range.
					final MTSDialog dialog = new MTSDialog(getActivity(), R.layout.dialog);
					String message = getString(R.string.tf_oe_pt_status_symbol) + ": <b><font color='red'>" + symbol
							+ "</font></b><br>" + getString(R.string.Notifier_BuyPrice) + ": "
							+ Utils.formatStockPriceWithDongUnit(Utils.parseLong(maxBuyPrice)) + "<br>"
							+ getString(R.string.Notifier_SellPrice) + ": "
							+ Utils.formatStockPriceWithDongUnit(Utils.parseLong(minSellPrice)) + "<br>"
							+ getString(R.string.Notifier_PriceEndMax) + ": "
							+ Utils.formatStockPriceWithDongUnit(Utils.parseLong(minPrice)) + "<br>"
							+ getString(R.string.Notifier_PriceEndMin) + ": "
							+ Utils.formatStockPriceWithDongUnit(Utils.parseLong(maxPrice)) + "<br>"
							+ getString(R.string.Notifier_MatchedVolume) + ": "
							+ Utils.formatStockPriceWithDongUnit(Utils.parseLong(maxVolume)) + "<br>"
							+ getString(R.string.mts_moneytransfer_active_date) + ": "
							+ edtText_DateFrom.getText().toString() + " -> " + edtText_DateTo.getText().toString();

					dialog.showDialog2ButtonHidePinCode(getString(R.string.FO_UF_AS_PriceConfirm), message,
							getString(R.string.mts_cancel), getString(R.string.mts_confirm));

					dialog.setListener(new MTSDialog.Listener() {
						@Override
						public void onClicked(int id) {
							// Button id 1 sends the request and closes the dialog; id 2 only
							// closes it.
							if (id == 2) {
								dialog.cancel();
							} else if (id == 1) {
								// AddNewPriceNotifier reads the fields again at this moment, so
								// edits made while the dialog was open are what get sent.
								AddNewPriceNotifier(symbol);
								dialog.cancel();
							}
						}
					});
				}
				else {
					final MTSDialog dialog = new MTSDialog(getActivity(), R.layout.dialog);
					String message = getString(R.string.tf_oe_pt_status_symbol) + ": <b><font color='red'>" + symbol
							+ "</font></b><br>" + getString(R.string.Notifier_BuyPrice) + ": "
							+ Utils.formatStockPriceWithDongUnit(Utils.parseLong(maxBuyPrice)) + "<br>"
							+ getString(R.string.Notifier_SellPrice) + ": "
							+ Utils.formatStockPriceWithDongUnit(Utils.parseLong(minSellPrice)) + "<br>"
							+ getString(R.string.Notifier_PriceEndMax) + ": "
							+ Utils.formatStockPriceWithDongUnit(Utils.parseLong(minPrice)) + "<br>"
							+ getString(R.string.Notifier_PriceEndMin) + ": "
							+ Utils.formatStockPriceWithDongUnit(Utils.parseLong(maxPrice)) + "<br>"
							+ getString(R.string.Notifier_MatchedVolume) + ": "
							+ Utils.formatStockPriceWithDongUnit(Utils.parseLong(maxVolume)) + "<br>"
							+ getString(R.string.mts_moneytransfer_active_date) + ": "
							+ edtText_DateFrom.getText().toString() + "->" + edtText_DateTo.getText().toString();

					dialog.showDialog2ButtonHidePinCode(getString(R.string.FO_UF_AS_PriceConfirm), message,
							getString(R.string.mts_cancel), getString(R.string.mts_confirm));

					dialog.setListener(new MTSDialog.Listener() {
						@Override
						public void onClicked(int id) {
							if (id == 2) {
								dialog.cancel();
							} else if (id == 1) {
								// The id and symbol come from the DTO, not from the form.
								EditPriceNotifier(dataItem.id, dataItem.symbol);
								dialog.cancel();
							}
						}
					});

				}
			}
		} else if (eviewId == R.id.btnRefresh) {
			// Refresh restores the defaults; in edit mode only the symbol is put back from the
			// DTO, because Reset_Value writes the default symbol into the disabled field, and the
			// other fields stay cleared.
			Reset_Value();
			if (dataItem != null) {
				txtView_StockIdentifier.setText(dataItem.symbol);
			}
			hideErrorInline();
		} else if (eviewId == R.id.btn_back_assests) {
			// Delegates to the activity's back handling to leave this screen.
			getActivity().onBackPressed();
		}
	}

	/**
	 * Hide keyboard when on Touch view
	 */
	private void hideKeyboard() {
		// Sets the window to resize for the keyboard, then hides the keyboard using the root
		// view's window token.
		InputMethodManager imm = (InputMethodManager) MTSHelper.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
	}

	/**
	 * Get positon item in list stock
	 * 
	 * @param input
	 * @param isNavigateNext
	 * @return
	 */
	private int indexOfStockList(String input, Boolean isNavigateNext) {

		// Lookup order: empty input gives 0; an exact match returns its neighbour, clamped to the
		// list bounds; a case-insensitive match does the same; a prefix or substring match returns
		// that index itself without stepping; no match gives 0. With [AAA, ACB, BVH], "bvh" plus
		// next stays at 2, "bvh" plus back gives 1, and "AC" gives 1 by prefix.
		input = input.toUpperCase();

		// Refresh data input is empty
		if (input.length() == 0) {
			return 0;
		}

		// Find by item
		if (allSymbols.contains(input)) {
			int index = allSymbols.indexOf(input);
			if (isNavigateNext) {
				if (index + 1 < allSymbols.size()) {
					index++;
				}
			} else {
				if (index - 1 >= 0) {
					index--;
				}
			}
			return index;
		}

		// Case insensitive
		for (int i = 0; i < allSymbols.size(); i++) {
			if (allSymbols.get(i).toUpperCase().equalsIgnoreCase(input)) {
				if (isNavigateNext) {
					if (i + 1 < allSymbols.size()) {
						i++;
					}
				} else {
					if (i - 1 >= 0) {
						i--;
					}
				}
				return i;
			}
		}

		// Find by begin with
		for (int i = 0; i < allSymbols.size(); i++) {

			if (allSymbols.get(i).toUpperCase().startsWith(input)) {
				return i;
			}
		}

		// Find by contain
		for (int i = 0; i < allSymbols.size(); i++) {

			if (allSymbols.get(i).toUpperCase().contains(input)) {
				return i;
			}
		}

		// No match of any kind falls back to the first symbol.
		return 0;
	}

	/**
	 * Update navigate button
	 * 
	 * @param index
	 */
	private void UpdateStateNavigateButton(int index) {
		// Both arrows are enabled first, then disabled at the ends; with a single symbol, index 0
		// disables both.
		btnStockBack.setEnabled(true);
		btnStockNext.setEnabled(true);

		if (index == 0) {
			btnStockBack.setEnabled(false);
		}

		if (index == allSymbols.size() - 1) {
			btnStockNext.setEnabled(false);
		}

	}

	/**
	 * get list symbol
	 */
	private void getStockList() {
		try {
			// Any exception leaves an empty list instead of null, so the later size, contains and
			// adapter calls still work.
			allSymbols = StockDataManager.getInstance().getSymbols("ALL");
		} catch (Exception e) {
			allSymbols = new ArrayList<String>();
		}
	}

	private void setDateDefault() {
		// From-date defaults to today's date string; to-date takes the value
		// Utils.dateSubtractionDate gives for -7.
		edtText_DateFrom.setText(Utils.getCurrentDate());
		edtText_DateTo.setText(Utils.dateSubtractionDate(-7));
	}

	/**
	 * Reset value default
	 */
	private void Reset_Value() {

		// Called at start-up, on Refresh, and from the RESET_VALUE message after a successful add.
		txtView_StockIdentifier.setText(stock_ID_default);
		editText_maxBuyPrice.setText("");
		editText_minSellPrice.setText("");
		editText_maxVolume.setText("");
		editText_maxPrice.setText("");
		editText_minPrice.setText("");
		hideErrorInline();
		setDateDefault();
	}

	/**
	 * Add new notification price
	 * 
	 * @param symbol
	 */
	private void AddNewPriceNotifier(String symbol) {
        // Second guard, since a confirm dialog can be answered after another request has started.
        if (true == isLoading) {
            return;
        }
        isLoading = true;

		// Blank fields are sent as "0"; other fields pass through Utils.parseLong and back to
		// text.
		String maxBuyPrice = TextUtils.isEmpty(editText_maxBuyPrice.getText().toString()) ? "0" : String
				.valueOf(Utils.parseLong(editText_maxBuyPrice.getText().toString()));
		String minSellPrice = TextUtils.isEmpty(editText_minSellPrice.getText().toString()) ? "0" : String
				.valueOf(Utils.parseLong(editText_minSellPrice.getText().toString()));
		String maxPrice = TextUtils.isEmpty(editText_maxPrice.getText().toString()) ? "0" : String.valueOf(Utils
				.parseLong(editText_maxPrice.getText().toString()));
		String minPrice = TextUtils.isEmpty(editText_minPrice.getText().toString()) ? "0" : String.valueOf(Utils
				.parseLong(editText_minPrice.getText().toString()));
		String maxVolume = TextUtils.isEmpty(editText_maxVolume.getText().toString()) ? "0" : String
				.valueOf(Utils.parseLong(editText_maxVolume.getText().toString()));

		// The loading view is shown here directly; it is hidden through mHandler, so the callbacks
		// never touch views themselves.
		showLoadingIndicator();

		FO_UF_AS_NewPriceNotifier_Request registerPriceNotification = new FO_UF_AS_NewPriceNotifier_Request();
		// The request is tied to the account currently viewed, taken from the base fragment.
		registerPriceNotification.accountNo = getCurrentAccountViewed();
		registerPriceNotification.symbol = symbol;
		registerPriceNotification.maxBuyPrice = maxBuyPrice;
		registerPriceNotification.minSellPrice = minSellPrice;
		registerPriceNotification.maxPrice = minPrice;
		registerPriceNotification.minPrice = maxPrice;
		registerPriceNotification.maxVolume = maxVolume;
		// Field text is turned into the request date format by Utils.parseDate.
		registerPriceNotification.effectiveFromDate = Utils.parseDate(edtText_DateFrom.getText().toString());
		registerPriceNotification.effectiveToDate = Utils.parseDate(edtText_DateTo.getText().toString());

		MarketAPICLient.getInstance().FO_UF_AS_AddNewPriceNotifier_DTO(registerPriceNotification,
				new APICallBack<ResponseData>() {

					@Override
					public void onSuccess(ResponseData object) {

						// isLoading is cleared before the messages are posted, so Accept works
						// again as soon as the reply arrives.
						isLoading = false;
						mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
						String message = "";
						// Messages run in the order sent: hide loading, then the inline error or
						// the form reset, then a dialog with the server error or the success text.
						if (object.hasError()) {
							message = object.getErrorString();

							err = message;
							mHandler.sendEmptyMessage(ERR_IN_LINE);

						} else {
							message = getString(R.string.Notifier_AddNotifyComplete);
							mHandler.sendEmptyMessage(RESET_VALUE);
						}
						Message msg = new Message();
						msg.what = SHOW_TOAST_MESSAGE;
						msg.obj = message;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailed(Throwable throwable) {
						// A transport failure gives only a generic dialog; no inline error is set
						// and the form keeps its values.
						mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
						isLoading = false;
						String message = getString(R.string.Notifier_AddNotifyUnComplete);
						Message msg = new Message();
						msg.what = SHOW_TOAST_MESSAGE;
						msg.obj = message;
						mHandler.sendMessage(msg);
					}
				});

	}

	/**
	 * Edit price notifier
	 * 
	 * @param symbol
	 */
	private void EditPriceNotifier(long notifierId, String symbol) {

        if (true == isLoading) {
            return;
        }
        isLoading = true;
		// Same conversion as in AddNewPriceNotifier: blank becomes "0", otherwise the text passes
		// through Utils.parseLong.
		String maxBuyPrice = TextUtils.isEmpty(editText_maxBuyPrice.getText().toString()) ? "0" : String
				.valueOf(Utils.parseLong(editText_maxBuyPrice.getText().toString()));
		String minSellPrice = TextUtils.isEmpty(editText_minSellPrice.getText().toString()) ? "0" : String
				.valueOf(Utils.parseLong(editText_minSellPrice.getText().toString()));
		String maxPrice = TextUtils.isEmpty(editText_maxPrice.getText().toString()) ? "0" : String.valueOf(Utils
				.parseLong(editText_maxPrice.getText().toString()));
		String minPrice = TextUtils.isEmpty(editText_minPrice.getText().toString()) ? "0" : String.valueOf(Utils
				.parseLong(editText_minPrice.getText().toString()));
		String maxVolume = TextUtils.isEmpty(editText_maxVolume.getText().toString()) ? "0" : String
				.valueOf(Utils.parseLong(editText_maxVolume.getText().toString()));

		showLoadingIndicator();

		FO_UF_AS_UpdatePriceNotifier_Request updatePriceNotification = new FO_UF_AS_UpdatePriceNotifier_Request();
		updatePriceNotification.accountNo = getCurrentAccountViewed();
		// The notifier id is sent as text.
		updatePriceNotification.notifierId = String.valueOf(notifierId);
		updatePriceNotification.symbol = symbol;
		updatePriceNotification.maxBuyPrice = maxBuyPrice;
		updatePriceNotification.minSellPrice = minSellPrice;
		updatePriceNotification.maxPrice = minPrice;
		updatePriceNotification.minPrice = maxPrice;
		updatePriceNotification.maxVolume = maxVolume;
		updatePriceNotification.effectiveFromDate = Utils.parseDate(edtText_DateFrom.getText().toString());
		updatePriceNotification.effectiveToDate = Utils.parseDate(edtText_DateTo.getText().toString());

		MarketAPICLient.getInstance().FO_UF_AS_UpdatePriceNotifier(updatePriceNotification,
				new APICallBack<ResponseData>() {

					@Override
					public void onSuccess(ResponseData object) {

						isLoading = false;
						mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
						String message = "";
						// A server error shows both an inline error and a dialog; on success the
						// form is not reset and EDIT_NOTIFY_COMPLETE shows a dialog that leaves
						// the screen.
						if (object.hasError()) {
							message = object.getErrorString();

							err = message;
							mHandler.sendEmptyMessage(ERR_IN_LINE);

							Message msg = new Message();
							msg.what = SHOW_TOAST_MESSAGE;
							msg.obj = message;
							mHandler.sendMessage(msg);
						} else {
							message = getString(R.string.Notifier_EditNotifyComplete);
							Message msg = new Message();
							msg.what = EDIT_NOTIFY_COMPLETE;
							msg.obj = message;
							mHandler.sendMessage(msg);
						}

					}

					@Override
					public void onFailed(Throwable throwable) {
						isLoading = false;
						mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
						String message = getString(R.string.Notifier_EditNotifyUnComplete);
						Message msg = new Message();
						msg.what = SHOW_TOAST_MESSAGE;
						msg.obj = message;
						mHandler.sendMessage(msg);
					}
				});

	}

	/**
	 * Set up the date picker from the selected date field
	 * 
	 * @param updateTextView
	 */
	private void setInfoDate(final Boolean updateTextView) {
		// Reads the selected field, splits it on "/" and orders the parts by language: langId 1
		// means day/month/year, otherwise month/day/year, so "05/03/Y" gives day 5 and month 3
		// under 1, and day 3 and month 5 otherwise.
		Calendar calendar = Calendar.getInstance();

		final WheelView month = (WheelView) view.findViewById(R.id.layout_calendar_month);
		final WheelView year = (WheelView) view.findViewById(R.id.layout_calendar_year);
		final WheelView day = (WheelView) view.findViewById(R.id.layout_calendar_day);

		// Any wheel change recomputes the days of the chosen month and, with true, writes the
		// wheels back into the selected field.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(year, day, month, true);
			}
		};
		try {
			// read the date shown in the selected field
			String from = null;

			int startYear = 0;
			int startMonth = 0;
			int startDay = 0;

			if (checkSetDate == 0) {
				from = edtText_DateFrom.getText().toString();
			} else if (checkSetDate == 1) {
				from = edtText_DateTo.getText().toString();
			}

			String[] arrDateFrom = null;

			if (null != from) {
				arrDateFrom = from.split("/");
			}

			if (null != arrDateFrom) {

				int langId = AppConfig.getInstance().resolveLangId();
				if (langId == 1) { // Vi
					startDay = Integer.parseInt(arrDateFrom[0]);
					startMonth = Integer.parseInt(arrDateFrom[1]);
				} else {
					startDay = Integer.parseInt(arrDateFrom[1]);
					startMonth = Integer.parseInt(arrDateFrom[0]);
				}

				startYear = Integer.parseInt(arrDateFrom[2]);
			}

			int curMonth = calendar.get(Calendar.MONTH);
			// Month names are localized; the wheel highlights the current calendar month.
			String months[] = new String[] { getString(R.string.Month_1), getString(R.string.Month_2),
					getString(R.string.Month_3), getString(R.string.Month_4), getString(R.string.Month_5),
					getString(R.string.Month_6), getString(R.string.Month_7), getString(R.string.Month_8),
					getString(R.string.Month_9), getString(R.string.Month_10), getString(R.string.Month_11),
					getString(R.string.Month_12) };

			DateArrayAdapter adapter = new DateArrayAdapter(MTSHelper.context, months, curMonth);
			month.setViewAdapter(adapter);
			// Wheel positions are zero-based, so month 3 is item 2.
			month.setCurrentItem(startMonth - 1);
			month.addChangingListener(listener);

			// year
			int curYear = calendar.get(Calendar.YEAR);
			// The year wheel spans MIN_YEAR_CALENDAR to MAX_YEAR_CALENDAR, and the current year is
			// highlighted by its offset from the minimum.
			DateNumericAdapter dateNumerAdapter = new DateNumericAdapter(MTSHelper.context, Enums.MIN_YEAR_CALENDAR, Enums.MAX_YEAR_CALENDAR,
					curYear - Enums.MIN_YEAR_CALENDAR);
			year.setViewAdapter(dateNumerAdapter);
			// The year item is its offset from the minimum year.
			year.setCurrentItem(startYear - Enums.MIN_YEAR_CALENDAR);
			year.addChangingListener(listener);

			// day
			updateDays(year, day, month, updateTextView);
			// The day is set after updateDays, so the day adapter already matches the chosen
			// month's length.
			day.setCurrentItem(startDay - 1);
			day.addChangingListener(listener);
		} catch (Exception ex) {
			// Parse failures, such as field text that does not split into three numeric parts, end
			// here; the wheels keep whatever was set before the failure.
			System.out.println("error" + ex.getMessage());
		}
	}

	/**
	 * Wheel adapter for month names that draws one item in blue; currentValue is an item index,
	 * not a month value.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		int currentItem;
		int currentValue;

		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.currentValue = current;
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				// Opaque blue in ARGB marks the highlighted item.
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// The index is stored before super.getItem builds the view, so configureTextView can
			// compare it with currentValue while the view is configured.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Numeric wheel adapter with the same highlighting; currentValue is the item's offset from
	 * minValue, so for days the highlight is today's day of month minus one.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		int currentItem;
		int currentValue;

		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Sizes the day wheel to the selected month and year, keeps the chosen day within range, and
	 * with updateTextView writes the result into the field picked by checkSetDate.
	 */
	void updateDays(WheelView year, WheelView day, WheelView month, Boolean updateTextView) {
		Calendar calendar = Calendar.getInstance();
		int curDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// Setting day 1 before the month stops the calendar rolling over; if today were the 31st,
		// moving to a 30-day month would otherwise land in the next month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// year wheel starts at 1900
		calendar.set(Calendar.YEAR, Enums.MIN_YEAR_CALENDAR + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new DateNumericAdapter(MTSHelper.context, 1, maxDays, curDayOfMonth - 1));
		// Clamp example: day item 30 (the 31st) in a 30-day month gives min(30, 31) = 30, so item
		// 29 is selected.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);

		if (checkSetDate == 0 && updateTextView) {
			edtText_DateFrom.setText(setDateInfo(day, month, year));
		}
		if (checkSetDate == 1 && updateTextView) {
			edtText_DateTo.setText(setDateInfo(day, month, year));
		}
	}

	/**
	 * Build the date string from the wheels
	 * 
	 * @param day
	 * @param month
	 * @param year
	 * @return
	 */
	private String setDateInfo(WheelView day, WheelView month, WheelView year) {
		String d, m, y = "";

		// Wheel items are zero-based, so item 4 becomes day "5", which is then padded to "05".
		d = String.valueOf(day.getCurrentItem() + 1);

		if (d.length() == 1) {
			d = "0" + d;
		}

		m = String.valueOf(month.getCurrentItem() + 1);
		if (1 == m.length()) {
			m = "0" + m;
		}
		y = String.valueOf(year.getCurrentItem() + Enums.MIN_YEAR_CALENDAR);

		// The field order matches what setInfoDate parses: day/month/year for langId 1, otherwise
		// month/day/year; day item 4 and month item 2 give "05/03/y" or "03/05/y".
		int langId = AppConfig.getInstance().resolveLangId();
		String dateInfo;
		if (langId == 1) { // Vi
			dateInfo = d + "/" + m + "/" + y;
		} else {
			dateInfo = m + "/" + d + "/" + y;
		}
		return dateInfo;
	}

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the fragment; API callbacks reach the UI only through these messages.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == HANDLER_SHOW_LOADING) {
				showLoadingIndicator();
			} else if (msg.what == HANDLER_HIDE_LOADING) {
				hideLoadingIndicator();
			} else if (msg.what == SHOW_TOAST_MESSAGE) {
				// The message text is shown through MTSHelper.showErrorDialog with an OK title,
				// for both success and error text.
				MTSHelper.showErrorDialog((String) msg.obj, getString(R.string.dialog_title_ok));
			} else if (msg.what == RESET_VALUE) {
				Reset_Value();
			} else if (msg.what == EDIT_NOTIFY_COMPLETE) {
				// After a successful edit, OK leaves the screen; the catch covers a detached
				// fragment, where getActivity returns null.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(getString(R.string.order_status));
				builder.setMessage((String) msg.obj);
				builder.setPositiveButton(getString(R.string.mts_notication_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									getActivity().onBackPressed();
								} catch (Exception e) {
								}

							}
						});
				builder.show();
			} else if (msg.what == ERR_IN_LINE) {
				// err is read now, so the latest value assigned before sending is shown.
				showErrorInline(err);
			}
			// Returning false lets Handler.handleMessage run after this callback.
			return false;
		}
	});

	@Override
	public int getUniqueId() {
		// Returns the constant that identifies this fragment.
		return MTSConstant.FRAGMENT_NOTIFICATION_PRICE_REGISTER;
	}

}
