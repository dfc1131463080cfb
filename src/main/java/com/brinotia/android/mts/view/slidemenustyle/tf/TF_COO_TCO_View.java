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
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_GTD_ChangeOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_GTD_NewOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_GTD_NewOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDTOs;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Time conditional order (TCO, conditional order type 2, sent as a GTD order): a limit order that
 * stays in force from a begin to an end date, matched once (OOC) or until filled (GTC). In edit
 * state it changes the order given by setEditDto; with buy/sell-plus it starts a new order from it.
 */
public class TF_COO_TCO_View extends MTSFragment {
	private static final String COO_TAG = "TF_COO";
	private static final int LOAD_STOCK_INFO = 1;
	private static final int ORDER_SENT = 2;
	private static final int SHOW_ERROR = 3;

	private boolean mIsEditState, mIsBuySellPlus;
	private FO_TF_COO_Get_OrderInfoDTOs orderInfo;

	private View view;
	private Gallery galleryAccount;
	private ArrayList<String> lsAccount = new ArrayList<String>();
	private AutoCompleteTextView etSymbol;
	private TextView tvStockInfo, tvTitle;
	private EditText etVolume, etPrice, etFromDate, etToDate;
	private RadioButton rbOOC, rbGTC;
	private Button btnBuy, btnSell, btnSend;
	private MTSDateTimePicker dateTimePicker;
	private boolean mIsFromDate;
	/** 0 buy, 1 sell. */
	private int mOrderType;
	private TF_OE_StockInfo stockInfo;
	private String responseMsg = "";

	public void setIsEditState(boolean isEditState) {
		mIsEditState = isEditState;
	}

	public void setIsBuySellPlus(boolean isBuySellPlus) {
		mIsBuySellPlus = isBuySellPlus;
	}

	public void setEditDto(FO_TF_COO_Get_OrderInfoDTOs editDto) {
		orderInfo = editDto;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tf_coo_tco_view, container, false);
		initView();
		displayData();
		return view;
	}

	private void initView() {
		tvTitle = (TextView) view.findViewById(R.id.tv_title_tf_coo_tco);
		galleryAccount = (Gallery) view.findViewById(R.id.gallery_account_tf_coo_tco);
		etSymbol = (AutoCompleteTextView) view.findViewById(R.id.edt_symbol_tf_coo_tco);
		tvStockInfo = (TextView) view.findViewById(R.id.tv_stock_info_tf_coo_tco);
		etVolume = (EditText) view.findViewById(R.id.edt_volume_tf_coo_tco);
		etPrice = (EditText) view.findViewById(R.id.edt_price_tf_coo_tco);
		etFromDate = (EditText) view.findViewById(R.id.edt_from_date_tf_coo_tco);
		etToDate = (EditText) view.findViewById(R.id.edt_to_date_tf_coo_tco);
		rbOOC = (RadioButton) view.findViewById(R.id.rb_ooc_tf_coo_tco);
		rbGTC = (RadioButton) view.findViewById(R.id.rb_gtc_tf_coo_tco);
		btnBuy = (Button) view.findViewById(R.id.btn_buy_tf_coo_tco);
		btnSell = (Button) view.findViewById(R.id.btn_sell_tf_coo_tco);
		btnSend = (Button) view.findViewById(R.id.btn_send_tf_coo_tco);
		dateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.datetimePicker_tf_coo_tco);

		ArrayList<String> symbols;
		try {
			symbols = StockDataManager.getInstance().getSymbols("ALL");
		} catch (Exception e) {
			symbols = new ArrayList<String>();
		}
		etSymbol.setAdapter(new TF_OE_BuySellViewAutocompleteAdapter(MTSHelper.context,
				R.layout.tf_oe_buy_sell_auto_complete_cell, symbols));
		etSymbol.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
		etSymbol.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				loadStockInfo();
			}
		});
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

		int[] clickable = {R.id.btn_back_tf_coo_tco, R.id.btn_account_left_tf_coo_tco, R.id.btn_account_right_tf_coo_tco,
				R.id.btn_from_date_tf_coo_tco, R.id.btn_to_date_tf_coo_tco};
		for (int id : clickable) {
			view.findViewById(id).setOnClickListener(this);
		}
		btnBuy.setOnClickListener(this);
		btnSell.setOnClickListener(this);
		btnSend.setOnClickListener(this);
	}

	private void displayData() {
		etFromDate.setText(Utils.getCurrentDate());
		etToDate.setText(Utils.getCurrentDate());
		rbGTC.setChecked(true);
		int account = lsAccount.indexOf(getCurrentAccountViewed());
		if (orderInfo != null) {
			mOrderType = "B".equals(orderInfo.side) ? 0 : 1;
			etSymbol.setText(orderInfo.stockName);
			etVolume.setText(String.valueOf(orderInfo.volume));
			etPrice.setText(Utils.formatStockPrice(orderInfo.price));
			if (mIsEditState && !mIsBuySellPlus) {
				etFromDate.setText(Utils.convertRestDateTime(orderInfo.beginEffectiveDate));
				etToDate.setText(Utils.convertRestDateTime(orderInfo.endEffectiveDate));
				account = lsAccount.indexOf(orderInfo.accountNo);
				// The symbol, side and account of an order are kept on change.
				etSymbol.setEnabled(false);
				btnBuy.setEnabled(false);
				btnSell.setEnabled(false);
				galleryAccount.setEnabled(false);
			}
			rbOOC.setChecked(orderInfo.matchingType == 1);
			rbGTC.setChecked(orderInfo.matchingType != 1);
		}
		if (account >= 0) {
			galleryAccount.setSelection(account);
		}
		tvTitle.setText(mIsEditState && !mIsBuySellPlus ? R.string.mts_trading_order_edit : R.string.COO_OderInfo_CooType_TCO);
		btnSend.setText(mIsEditState && !mIsBuySellPlus ? R.string.mts_trading_order_edit : R.string.mts_trading_order_send);
		updateSide();
	}

	private void updateSide() {
		btnBuy.setSelected(mOrderType == 0);
		btnSell.setSelected(mOrderType == 1);
		btnSend.setBackgroundResource(mOrderType == 0 ? R.drawable.btn_buy_state : R.drawable.btn_sell_state);
	}

	private void loadStockInfo() {
		String symbol = etSymbol.getText().toString().trim();
		if (symbol.length() > 0) {
			TradingManager.getInstance().FO_TF_OE_Get_StockInformation(symbol, callBackRequest.key(LOAD_STOCK_INFO));
		}
	}

	@Override
	protected void updateData(int key) {
		if (key == LOAD_STOCK_INFO) {
			stockInfo = TradingManager.getInstance().getLastStockInfo();
			if (stockInfo != null && stockInfo.stockSymbol != null
					&& stockInfo.stockSymbol.equalsIgnoreCase(etSymbol.getText().toString().trim())) {
				tvStockInfo.setText(getString(R.string.mts_trading_order_ceiling) + " " + Utils.formatStockPrice(stockInfo.ceilingPrice)
						+ "   " + getString(R.string.mts_trading_order_reference) + " " + Utils.formatStockPrice(stockInfo.priorClose)
						+ "   " + getString(R.string.mts_trading_order_floor) + " " + Utils.formatStockPrice(stockInfo.floorPrice));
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
		if (id == R.id.btn_back_tf_coo_tco) {
			getActivity().onBackPressed();
		} else if (id == R.id.btn_account_left_tf_coo_tco) {
			if (galleryAccount.getSelectedItemPosition() > 0) {
				galleryAccount.setSelection(galleryAccount.getSelectedItemPosition() - 1);
			}
		} else if (id == R.id.btn_account_right_tf_coo_tco) {
			if (galleryAccount.getSelectedItemPosition() < lsAccount.size() - 1) {
				galleryAccount.setSelection(galleryAccount.getSelectedItemPosition() + 1);
			}
		} else if (id == R.id.btn_buy_tf_coo_tco) {
			mOrderType = 0;
			updateSide();
		} else if (id == R.id.btn_sell_tf_coo_tco) {
			mOrderType = 1;
			updateSide();
		} else if (id == R.id.btn_from_date_tf_coo_tco) {
			mIsFromDate = true;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, true);
		} else if (id == R.id.btn_to_date_tf_coo_tco) {
			mIsFromDate = false;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, false);
		} else if (id == R.id.btn_send_tf_coo_tco) {
			send();
		}
	}

	/** Checks the order, then confirms it with the PIN and sends it. */
	private void send() {
		if (lsAccount.isEmpty()) {
			Utils.showErrorMessage(getString(R.string.ECI230));
			return;
		}
		final String accountNo = lsAccount.get(galleryAccount.getSelectedItemPosition());
		final String symbol = etSymbol.getText().toString().trim();
		final String side = mOrderType == 0 ? "B" : "S";
		final long volume = Utils.parseLong(etVolume.getText().toString());
		final double price = Utils.priceFromString(etPrice.getText().toString());
		String error = Utils.validateSymbol(symbol);
		if (error.length() == 0) {
			String volumeError = Utils.checkValidationTotalVolumn(volume, "", symbol);
			error = volumeError == null ? "" : volumeError;
		}
		if (error.length() == 0 && price <= 0) {
			error = getString(R.string.ECI004);
		}
		if (error.length() == 0 && !Utils.validateFrom_ToDate(etFromDate.getText().toString(), etToDate.getText().toString())) {
			return;
		}
		if (error.length() > 0) {
			Utils.showErrorMessage(error);
			return;
		}
		final int matchType = rbOOC.isChecked() ? 1 : 2;
		String content = getString(R.string.mts_account_no) + ": <b>" + accountNo + "</b><br/>"
				+ getString(R.string.mts_trading_order_type) + ": <b>" + Utils.formatSideString(side) + " TCO</b><br/>"
				+ getString(R.string.mts_trading_stock_symbol) + ": <b>" + symbol + "</b><br/>"
				+ getString(R.string.mts_stock_volume) + ": <b>" + Utils.formatAsStockVolume(volume) + "</b><br/>"
				+ getString(R.string.mts_trading_order_price) + ": <b>" + etPrice.getText().toString() + "</b><br/>"
				+ getString(R.string.mts_trading_order_effective_date) + ": <b>" + etFromDate.getText() + " - " + etToDate.getText() + "</b>";
		TF_OE_OrderConfirm.show(getActivity(), COO_TAG, accountNo, content, new TF_OE_OrderConfirm.Listener() {
			@Override
			public void onConfirmed(String pinCode) {
				showLoadingIndicator();
				String market = stockInfo != null ? stockInfo.market : StockDataManager.getInstance().determineMarketCodeForSymbol(symbol);
				// Sent in dong, without grouping marks.
				String priceText = String.valueOf((long) price);
				APICallBack<FO_TF_COO_GTD_NewOrderResponse> callBack = new APICallBack<FO_TF_COO_GTD_NewOrderResponse>() {
					@Override
					public void onSuccess(FO_TF_COO_GTD_NewOrderResponse response) {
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
				if (mIsEditState && !mIsBuySellPlus) {
					FO_TF_COO_GTD_ChangeOrderRequest request = new FO_TF_COO_GTD_ChangeOrderRequest();
					request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
					request.accountNo = accountNo;
					request.orderPin = pinCode;
					request.id = String.valueOf(orderInfo.id);
					request.newSecSymbol = symbol;
					request.newSide = side;
					request.newVolume = String.valueOf(volume);
					request.newPrice = priceText;
					request.newConPrice = "LO";
					request.newBeginEffectiveDate = Utils.parseDate(etFromDate.getText().toString());
					request.newEndEffectiveDate = Utils.parseDate(etToDate.getText().toString());
					request.newmatchType = matchType;
					request.market = market;
					request.metaData = Utils.getMetadata(MTSHelper.context);
					TradingAPIClient.getInstance().FO_TF_COO_GTD_ChangeOrder(request, callBack);
				} else {
					FO_TF_COO_GTD_NewOrderRequest request = new FO_TF_COO_GTD_NewOrderRequest();
					request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
					request.accountNo = accountNo;
					request.orderPin = pinCode;
					request.secSymbol = symbol;
					request.side = side;
					request.volume = String.valueOf(volume);
					request.price = priceText;
					request.conPrice = "LO";
					request.matchType = matchType;
					request.market = market;
					request.beginEffectiveDate = Utils.parseDate(etFromDate.getText().toString());
					request.endEffectiveDate = Utils.parseDate(etToDate.getText().toString());
					request.metaData = Utils.getMetadata(MTSHelper.context);
					TradingAPIClient.getInstance().FO_TF_COO_GTD_NewOrder(request, callBack);
				}
			}
		});
	}

	@Override
	public int getUniqueId() {
		return 1097;
	}
}
