package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_ChangeOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_GetTriggerPriceRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_GetTriggerPriceRes2;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_NewOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_ST_NewOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDTOs;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Stop-loss / take-profit order (ST): sells a holding when its price falls to the stop-loss or
 * rises to the take-profit trigger, both set as percents of the average cost price. The trigger
 * prices are worked out by the server as the percents change. In edit state it changes the order
 * given by setEditDto; with buy-plus it starts a new order from it.
 */
public class TF_COO_ST_View extends MTSFragment {
	private static final String COO_TAG = "TF_COO";
	private static final int LOAD_AVG_PRICE = 1;
	private static final int LOAD_TRIGGER_PRICE = 2;
	private static final int ORDER_SENT = 3;
	private static final int SHOW_ERROR = 4;
	/** The triggers are given as percents of the average price. */
	private static final int TRIGGER_PRICE_TYPE_PERCENT = 1;

	private boolean mIsEditState, mIsBuyPlus;
	private FO_TF_COO_Get_OrderInfoDTOs orderInfo;

	private View view;
	private Gallery galleryAccount;
	private ArrayList<String> lsAccount = new ArrayList<String>();
	private AutoCompleteTextView etSymbol;
	private TextView tvTitle, tvAvgPrice, tvStopLossTrigger, tvTakeProfitTrigger;
	private EditText etVolume, etStopLossPercent, etTakeProfitPercent, etFromDate, etToDate;
	private RadioButton rbOOC, rbGTC;
	private Button btnSend;
	private MTSDateTimePicker dateTimePicker;
	private boolean mIsFromDate;
	private double avgPrice;
	private FO_TF_COO_ST_GetTriggerPriceRes2 triggerPrice;
	private String responseMsg = "";

	public void setIsEditState(boolean isEditState) {
		mIsEditState = isEditState;
	}

	public void setIsBuyPlus(boolean isBuyPlus) {
		mIsBuyPlus = isBuyPlus;
	}

	public void setEditDto(FO_TF_COO_Get_OrderInfoDTOs editDto) {
		orderInfo = editDto;
	}

	private boolean isChange() {
		return mIsEditState && !mIsBuyPlus && orderInfo != null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tf_coo_st_view, container, false);
		initView();
		displayData();
		return view;
	}

	private void initView() {
		tvTitle = (TextView) view.findViewById(R.id.tv_title_tf_coo_st);
		galleryAccount = (Gallery) view.findViewById(R.id.gallery_account_tf_coo_st);
		etSymbol = (AutoCompleteTextView) view.findViewById(R.id.edt_symbol_tf_coo_st);
		tvAvgPrice = (TextView) view.findViewById(R.id.tv_avg_price_tf_coo_st);
		etVolume = (EditText) view.findViewById(R.id.edt_volume_tf_coo_st);
		etStopLossPercent = (EditText) view.findViewById(R.id.edt_stop_loss_percent_tf_coo_st);
		etTakeProfitPercent = (EditText) view.findViewById(R.id.edt_take_profit_percent_tf_coo_st);
		tvStopLossTrigger = (TextView) view.findViewById(R.id.tv_stop_loss_trigger_tf_coo_st);
		tvTakeProfitTrigger = (TextView) view.findViewById(R.id.tv_take_profit_trigger_tf_coo_st);
		etFromDate = (EditText) view.findViewById(R.id.edt_from_date_tf_coo_st);
		etToDate = (EditText) view.findViewById(R.id.edt_to_date_tf_coo_st);
		rbOOC = (RadioButton) view.findViewById(R.id.rb_ooc_tf_coo_st);
		rbGTC = (RadioButton) view.findViewById(R.id.rb_gtc_tf_coo_st);
		btnSend = (Button) view.findViewById(R.id.btn_send_tf_coo_st);
		dateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.datetimePicker_tf_coo_st);

		ArrayList<String> symbols;
		try {
			symbols = StockDataManager.getInstance().getSymbols("ALL");
		} catch (Exception e) {
			symbols = new ArrayList<String>();
		}
		etSymbol.setAdapter(new TF_OE_BuySellViewAutocompleteAdapter(MTSHelper.context,
				R.layout.tf_oe_buy_sell_auto_complete_cell, symbols));
		etSymbol.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
		etSymbol.addTextChangedListener(new AfterTextChanged() {
			@Override
			public void afterTextChanged(Editable s) {
				loadAvgPrice();
			}
		});
		AfterTextChanged percentWatcher = new AfterTextChanged() {
			@Override
			public void afterTextChanged(Editable s) {
				loadTriggerPrice();
			}
		};
		etStopLossPercent.addTextChangedListener(percentWatcher);
		etTakeProfitPercent.addTextChangedListener(percentWatcher);
		Utils.autoFormatNumber(etVolume);

		lsAccount = AccountManager.getInstance().getAccountListAsString();
		galleryAccount.setAdapter(new TF_OE_BuySellAdapter(MTSHelper.context, lsAccount));
		dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {
			@Override
			public void showDateTime(String date) {
				(mIsFromDate ? etFromDate : etToDate).setText(date);
			}

			@Override
			public void hideDateTime() {
			}
		});
		int[] clickable = {R.id.btn_back_tf_coo_st, R.id.btn_account_left_tf_coo_st, R.id.btn_account_right_tf_coo_st,
				R.id.btn_from_date_tf_coo_st, R.id.btn_to_date_tf_coo_st, R.id.btn_send_tf_coo_st};
		for (int id : clickable) {
			view.findViewById(id).setOnClickListener(this);
		}
	}

	private void displayData() {
		etFromDate.setText(Utils.getCurrentDate());
		etToDate.setText(Utils.getCurrentDate());
		rbGTC.setChecked(true);
		int account = lsAccount.indexOf(getCurrentAccountViewed());
		if (orderInfo != null) {
			account = lsAccount.indexOf(orderInfo.accountNo);
			etSymbol.setText(orderInfo.stockName);
			etVolume.setText(String.valueOf(orderInfo.volume));
			etStopLossPercent.setText(String.valueOf(orderInfo.stopLossPer));
			etTakeProfitPercent.setText(String.valueOf(orderInfo.takeProfitPer));
			rbOOC.setChecked(orderInfo.matchingType == 1);
			rbGTC.setChecked(orderInfo.matchingType != 1);
			if (isChange()) {
				etFromDate.setText(Utils.convertRestDateTime(orderInfo.beginEffectiveDate));
				etToDate.setText(Utils.convertRestDateTime(orderInfo.endEffectiveDate));
				// The symbol and account of an order are kept on change.
				etSymbol.setEnabled(false);
				galleryAccount.setEnabled(false);
			}
		}
		if (account >= 0) {
			galleryAccount.setSelection(account);
		}
		tvTitle.setText(isChange() ? R.string.mts_trading_order_edit : R.string.COO_OderInfo_CooType_ST);
		btnSend.setText(isChange() ? R.string.mts_trading_order_edit : R.string.mts_trading_order_send);
	}

	private String selectedAccount() {
		return lsAccount.isEmpty() ? "" : lsAccount.get(Math.max(0, galleryAccount.getSelectedItemPosition()));
	}

	private void loadAvgPrice() {
		String symbol = etSymbol.getText().toString().trim();
		if (symbol.length() > 0 && !lsAccount.isEmpty()) {
			TradingManager.getInstance().FO_TF_COO_ST_GetAvgPrice(symbol, selectedAccount(), callBackRequest.key(LOAD_AVG_PRICE));
		}
	}

	private void loadTriggerPrice() {
		String symbol = etSymbol.getText().toString().trim();
		if (symbol.length() == 0 || avgPrice <= 0) {
			return;
		}
		FO_TF_COO_ST_GetTriggerPriceRequest request = new FO_TF_COO_ST_GetTriggerPriceRequest();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.accountNo = selectedAccount();
		request.symbol = symbol;
		request.avgPrice = (long) avgPrice;
		request.stopLossPercent = Utils.parseDouble(etStopLossPercent.getText().toString());
		request.takeProfitPercent = Utils.parseDouble(etTakeProfitPercent.getText().toString());
		TradingManager.getInstance().FO_TF_COO_ST_GetTriggerPrice(request, callBackRequest.key(LOAD_TRIGGER_PRICE));
	}

	@Override
	protected void updateData(int key) {
		if (key == LOAD_AVG_PRICE) {
			avgPrice = TradingManager.getInstance().getAvgPrice();
			tvAvgPrice.setText(Utils.formatStockPrice(avgPrice));
			loadTriggerPrice();
		} else if (key == LOAD_TRIGGER_PRICE) {
			triggerPrice = TradingManager.getInstance().getTriggerPrice();
			if (triggerPrice != null) {
				tvStopLossTrigger.setText(Utils.formatStockPrice(triggerPrice.triggerLossPrice));
				tvTakeProfitTrigger.setText(Utils.formatStockPrice(triggerPrice.triggerProfitPrice));
			}
		} else if (key == ORDER_SENT) {
			hideLoadingIndicator();
			showDialog(getString(R.string.dialog_title_ok), getString(R.string.RejectOrderReasonSuccess), getString(R.string.ok), null);
			MTSMainActivity.switchContent(new TF_COO_Management(), true);
		} else if (key == SHOW_ERROR) {
			hideLoadingIndicator();
			showDialog(getString(R.string.dialog_title_error), responseMsg, getString(R.string.ok), null);
		}
	}

	@Override
	protected void onClickInternal(View v) {
		int id = v.getId();
		if (id == R.id.btn_back_tf_coo_st) {
			getActivity().onBackPressed();
		} else if (id == R.id.btn_account_left_tf_coo_st) {
			if (galleryAccount.getSelectedItemPosition() > 0) {
				galleryAccount.setSelection(galleryAccount.getSelectedItemPosition() - 1);
				loadAvgPrice();
			}
		} else if (id == R.id.btn_account_right_tf_coo_st) {
			if (galleryAccount.getSelectedItemPosition() < lsAccount.size() - 1) {
				galleryAccount.setSelection(galleryAccount.getSelectedItemPosition() + 1);
				loadAvgPrice();
			}
		} else if (id == R.id.btn_from_date_tf_coo_st) {
			mIsFromDate = true;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, true);
		} else if (id == R.id.btn_to_date_tf_coo_st) {
			mIsFromDate = false;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, false);
		} else if (id == R.id.btn_send_tf_coo_st) {
			send();
		}
	}

	/** Checks the order, then confirms it with the PIN and sends it. */
	private void send() {
		if (lsAccount.isEmpty()) {
			Utils.showErrorMessage(getString(R.string.ECI230));
			return;
		}
		final String accountNo = selectedAccount();
		final String symbol = etSymbol.getText().toString().trim();
		final long volume = Utils.parseLong(etVolume.getText().toString());
		final double stopLossPercent = Utils.parseDouble(etStopLossPercent.getText().toString());
		final double takeProfitPercent = Utils.parseDouble(etTakeProfitPercent.getText().toString());
		String error = Utils.validateSymbol(symbol);
		if (error.length() == 0) {
			String volumeError = Utils.checkValidationTotalVolumn(volume, "", symbol);
			error = volumeError == null ? "" : volumeError;
		}
		if (error.length() == 0 && (triggerPrice == null || (stopLossPercent <= 0 && takeProfitPercent <= 0))) {
			error = getString(R.string.tf_coo_st_no_trigger);
		}
		if (error.length() > 0) {
			Utils.showErrorMessage(error);
			return;
		}
		if (!Utils.validateFrom_ToDate(etFromDate.getText().toString(), etToDate.getText().toString())) {
			return;
		}
		final int matchingType = rbOOC.isChecked() ? 1 : 2;
		final FO_TF_COO_ST_GetTriggerPriceRes2 trigger = triggerPrice;
		String content = getString(R.string.mts_account_no) + ": <b>" + accountNo + "</b><br/>"
				+ getString(R.string.mts_trading_order_type) + ": <b>" + Utils.formatSideString("S") + " ST</b><br/>"
				+ getString(R.string.mts_trading_stock_symbol) + ": <b>" + symbol + "</b><br/>"
				+ getString(R.string.mts_stock_volume) + ": <b>" + Utils.formatAsStockVolume(volume) + "</b><br/>"
				+ getString(R.string.tf_coo_st_stop_loss) + ": <b>" + Utils.formatStockPrice(trigger.triggerLossPrice) + "</b><br/>"
				+ getString(R.string.tf_coo_st_take_profit) + ": <b>" + Utils.formatStockPrice(trigger.triggerProfitPrice) + "</b><br/>"
				+ getString(R.string.mts_trading_order_effective_date) + ": <b>" + etFromDate.getText() + " - " + etToDate.getText() + "</b>";
		TF_OE_OrderConfirm.show(getActivity(), COO_TAG, accountNo, content, new TF_OE_OrderConfirm.Listener() {
			@Override
			public void onConfirmed(String pinCode) {
				showLoadingIndicator();
				APICallBack<FO_TF_COO_ST_NewOrderResponse> callBack = new APICallBack<FO_TF_COO_ST_NewOrderResponse>() {
					@Override
					public void onSuccess(FO_TF_COO_ST_NewOrderResponse response) {
						if (response.hasError()) {
							responseMsg = response.getErrorString();
							notifyData(SHOW_ERROR);
						} else {
							notifyData(ORDER_SENT);
						}
					}

					@Override
					public void onFailed(Throwable e) {
						responseMsg = MTSHelper.getString(R.string.ECI063);
						notifyData(SHOW_ERROR);
					}
				};
				String beginDate = Utils.parseDate(etFromDate.getText().toString());
				String endDate = Utils.parseDate(etToDate.getText().toString());
				if (isChange()) {
					FO_TF_COO_ST_ChangeOrderRequest request = new FO_TF_COO_ST_ChangeOrderRequest();
					request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
					request.accountNo = accountNo;
					request.orderPin = pinCode;
					request.id = String.valueOf(orderInfo.id);
					request.newSecSymbol = symbol;
					request.newside = "S";
					request.newVolume = String.valueOf(volume);
					request.newAvgPrice = avgPrice;
					request.newBeginEffectiveDate = beginDate;
					request.newEndEffectiveDate = endDate;
					request.newStopLossPercent = stopLossPercent;
					request.newTakeProfitPercent = takeProfitPercent;
					request.newStopLossAbs = trigger.stopLossAbs;
					request.newTakeProfitAbs = trigger.takeProfitAbs;
					request.newTriggerStopLossPrice = trigger.triggerLossPrice;
					request.newTriggerTakeProfitPrice = trigger.triggerProfitPrice;
					request.newstopLossOrderPrice = trigger.stopLossOrderPrice;
					request.newtakeProfitOrderPrice = trigger.takeProfitOrderPrice;
					request.newStopLossTriggerPriceType = TRIGGER_PRICE_TYPE_PERCENT;
					request.newTakeProfitTriggerPriceType = TRIGGER_PRICE_TYPE_PERCENT;
					request.newMatchingType = matchingType;
					request.metaData = Utils.getMetadata(MTSHelper.context);
					TradingAPIClient.getInstance().FO_TF_COO_ST_ChangeOrder(request, callBack);
				} else {
					FO_TF_COO_ST_NewOrderRequest request = new FO_TF_COO_ST_NewOrderRequest();
					request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
					request.accountNo = accountNo;
					request.orderPin = pinCode;
					request.market = StockDataManager.getInstance().determineMarketCodeForSymbol(symbol);
					request.secSymbol = symbol;
					request.side = "S";
					request.volume = String.valueOf(volume);
					request.avgPrice = (long) avgPrice;
					request.beginEffectiveDate = beginDate;
					request.endEffectiveDate = endDate;
					request.matchingType = matchingType;
					request.triggerStopLossPrice = trigger.triggerLossPrice;
					request.triggerTakeProfitPrice = trigger.triggerProfitPrice;
					request.stopLossPercent = stopLossPercent;
					request.stopLossAbs = trigger.stopLossAbs;
					request.stopLossOrderPrice = trigger.stopLossOrderPrice;
					request.stopLossTriggerPriceType = TRIGGER_PRICE_TYPE_PERCENT;
					request.takeProfitPercent = takeProfitPercent;
					request.takeProfitAbs = trigger.takeProfitAbs;
					request.takeProfitOrderPrice = trigger.takeProfitOrderPrice;
					request.takeProfitTriggerPriceType = TRIGGER_PRICE_TYPE_PERCENT;
					request.idOrder = "";
					request.metaData = Utils.getMetadata(MTSHelper.context);
					TradingAPIClient.getInstance().FO_TF_COO_ST_NewOrder(request, callBack);
				}
			}
		});
	}

	private abstract static class AfterTextChanged implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}

	@Override
	public int getUniqueId() {
		return 1100;
	}
}
