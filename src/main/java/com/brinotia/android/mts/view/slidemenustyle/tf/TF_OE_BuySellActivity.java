package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.stock.TF_OE_BalanceRequest;
import com.brinotia.android.mts.dto.stock.TF_OE_CashBalanceResponse;
import com.brinotia.android.mts.dto.stock.TF_OE_CashBalance_V2;
import com.brinotia.android.mts.dto.stock.TF_OE_StockBalance;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_New_MortageSellRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_New_MortageSellResponse;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_NewOrderRequest;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_NewOrderResponse;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * The order-entry screen (buy, sell, mortgage sell). Extras: "OrderType" 0 buy, 1 sell, 3 mortgage
 * sell; "OrderRequestSecSymbol", "OrderRequestPrice" (dong), "OrderRequestVolume" and
 * "OrderRequestConprice" pre-fill the ticket. The order is checked (symbol, lot, band and tick,
 * sellable volume), confirmed with the PIN and placed: in the night session as an advance order,
 * else as a normal (or mortgage sell) order. A placed order finishes the screen with RESULT_OK.
 * The group button hands the ticket to GroupOrdersActivity.
 */
public class TF_OE_BuySellActivity extends MTSActivity {
	public static final int ORDER_TYPE_BUY = 0;
	public static final int ORDER_TYPE_SELL = 1;
	public static final int ORDER_TYPE_MORTGAGE_SELL = 3;
	/** Night orders are conditional orders of type 1. */
	private static final int COO_TYPE_NIGHT_ORDER = 1;
	private static final int LOAD_STOCK_INFO = 1;
	private static final int LOAD_STOCK_BALANCE = 2;
	private static final int LOAD_CASH_BALANCE = 3;
	private static final int ORDER_PLACED = 4;
	private static final int SHOW_ERROR = 5;
	private static final int GROUP_ORDER = 6;

	private int orderType;
	private Gallery galleryAccount, galleryPriceType;
	private ArrayList<String> lsAccount = new ArrayList<String>();
	private ArrayList<String> lsPriceType = new ArrayList<String>();
	private ArrayList<String> allSymbols;
	private AutoCompleteTextView etSymbol;
	private EditText etPrice, etVolume;
	private TextView tvTitle, tvCeiling, tvReference, tvFloor, tvLastPrice, tvAvailable, tvTotalValue;
	private Button btnBuy, btnSell, btnSend;
	private TF_OE_StockInfo stockInfo;
	private TF_OE_StockBalance stockBalance;
	private TF_OE_CashBalance_V2 cashBalance;
	private String presetConPrice = "";
	private String responseMsg = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tf_oe_buy_sell_view_controller);
		initView();
		Bundle extras = getIntent().getExtras();
		String symbol = "";
		if (extras != null) {
			orderType = toInt(extras.get("OrderType"));
			symbol = toText(extras.get("OrderRequestSecSymbol")).trim().toUpperCase();
			double price = toNumber(extras.get("OrderRequestPrice"));
			if (price > 0) {
				etPrice.setText(String.valueOf((long) price));
			}
			long volume = (long) toNumber(extras.get("OrderRequestVolume"));
			if (volume > 0) {
				etVolume.setText(String.valueOf(volume));
			}
			presetConPrice = toText(extras.get("OrderRequestConprice"));
		}
		if (orderType != ORDER_TYPE_SELL && orderType != ORDER_TYPE_MORTGAGE_SELL) {
			orderType = ORDER_TYPE_BUY;
		}
		updateSide();
		if (symbol.length() > 0) {
			etSymbol.setText(symbol);
			etSymbol.dismissDropDown();
		} else {
			setPriceTypes("");
		}
	}

	private static int toInt(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return (int) Utils.parseLong(toText(value));
	}

	private static String toText(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	/** Callers hand prices and volumes as numbers, as "25500.0" or as grouped text "25,500". */
	private static double toNumber(Object value) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		String text = toText(value).trim();
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return Utils.parseLong(text);
		}
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title_tf_oe_buy_sell);
		galleryAccount = (Gallery) findViewById(R.id.gallery_account_tf_oe_buy_sell);
		galleryPriceType = (Gallery) findViewById(R.id.gallery_price_type_tf_oe_buy_sell);
		etSymbol = (AutoCompleteTextView) findViewById(R.id.edt_symbol_tf_oe_buy_sell);
		etPrice = (EditText) findViewById(R.id.edt_price_tf_oe_buy_sell);
		etVolume = (EditText) findViewById(R.id.edt_volume_tf_oe_buy_sell);
		tvCeiling = (TextView) findViewById(R.id.tv_ceiling_tf_oe_buy_sell);
		tvReference = (TextView) findViewById(R.id.tv_reference_tf_oe_buy_sell);
		tvFloor = (TextView) findViewById(R.id.tv_floor_tf_oe_buy_sell);
		tvLastPrice = (TextView) findViewById(R.id.tv_last_price_tf_oe_buy_sell);
		tvAvailable = (TextView) findViewById(R.id.tv_available_tf_oe_buy_sell);
		tvTotalValue = (TextView) findViewById(R.id.tv_total_value_tf_oe_buy_sell);
		btnBuy = (Button) findViewById(R.id.btn_buy_tf_oe_buy_sell);
		btnSell = (Button) findViewById(R.id.btn_sell_tf_oe_buy_sell);
		btnSend = (Button) findViewById(R.id.btn_send_tf_oe_buy_sell);

		try {
			allSymbols = StockDataManager.getInstance().getSymbols("ALL");
		} catch (Exception e) {
			allSymbols = new ArrayList<String>();
		}
		etSymbol.setAdapter(new TF_OE_BuySellViewAutocompleteAdapter(this, R.layout.tf_oe_buy_sell_auto_complete_cell, allSymbols));
		etSymbol.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
		etSymbol.addTextChangedListener(new AfterTextChanged() {
			@Override
			public void afterTextChanged(Editable s) {
				String symbol = s.toString().trim();
				stockInfo = null;
				showStockInfo();
				if (allSymbols.contains(symbol)) {
					setPriceTypes(StockDataManager.getInstance().determineMarketCodeForSymbol(symbol));
					TradingManager.getInstance().FO_TF_OE_Get_StockInformation(symbol, callBackRequest.key(LOAD_STOCK_INFO));
					loadBalances();
				}
			}
		});
		AfterTextChanged totalWatcher = new AfterTextChanged() {
			@Override
			public void afterTextChanged(Editable s) {
				showTotalValue();
			}
		};
		etPrice.addTextChangedListener(totalWatcher);
		etVolume.addTextChangedListener(totalWatcher);
		Utils.autoFormatNumber(etVolume);

		lsAccount = AccountManager.getInstance().getAccountListAsString();
		galleryAccount.setAdapter(new TF_OE_BuySellAdapter(this, lsAccount));
		int current = lsAccount.indexOf(getCurrentAccountViewed());
		if (current >= 0) {
			galleryAccount.setSelection(current);
		}
		galleryPriceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only a limit order carries a price; market types are priced by the exchange.
				boolean isLO = isLimitOrder();
				etPrice.setEnabled(isLO);
				if (!isLO) {
					etPrice.setText("");
				}
				showTotalValue();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		int[] clickable = {R.id.btn_account_left_tf_oe_buy_sell, R.id.btn_account_right_tf_oe_buy_sell,
				R.id.btn_price_type_left_tf_oe_buy_sell, R.id.btn_price_type_right_tf_oe_buy_sell,
				R.id.btn_group_order_tf_oe_buy_sell, R.id.btn_cancel_tf_oe_buy_sell};
		for (int id : clickable) {
			findViewById(id).setOnClickListener(this);
		}
		btnBuy.setOnClickListener(this);
		btnSell.setOnClickListener(this);
		btnSend.setOnClickListener(this);
	}

	/** LO first, then the order types of the market; the type the caller gave is selected. */
	private void setPriceTypes(String market) {
		lsPriceType = new ArrayList<String>();
		lsPriceType.add("LO");
		for (String type : MTSHelper.getOrderTypeForMarket(market)) {
			if (!lsPriceType.contains(type)) {
				lsPriceType.add(type);
			}
		}
		galleryPriceType.setAdapter(new TF_OE_BuySellAdapter(this, lsPriceType));
		int selected = Utils.isTypeOfLimitOrder(presetConPrice) ? 0
				: lsPriceType.indexOf(Utils.formatStockConPrice(presetConPrice, market));
		galleryPriceType.setSelection(Math.max(0, selected));
	}

	private boolean isLimitOrder() {
		int position = galleryPriceType.getSelectedItemPosition();
		return position < 0 || position >= lsPriceType.size() || "LO".equals(lsPriceType.get(position));
	}

	private String priceType() {
		int position = galleryPriceType.getSelectedItemPosition();
		return position < 0 || position >= lsPriceType.size() ? "LO" : lsPriceType.get(position);
	}

	private String selectedAccount() {
		return lsAccount.isEmpty() ? "" : lsAccount.get(Math.max(0, galleryAccount.getSelectedItemPosition()));
	}

	private String side() {
		return orderType == ORDER_TYPE_BUY ? "B" : "S";
	}

	private void updateSide() {
		boolean buy = orderType == ORDER_TYPE_BUY;
		btnBuy.setSelected(buy);
		btnSell.setSelected(!buy);
		tvTitle.setText(buy ? R.string.mts_trading_order_buy
				: orderType == ORDER_TYPE_MORTGAGE_SELL ? R.string.mts_trading_mortage_sell : R.string.mts_trading_order_sell);
		tvTitle.setTextColor(Utils.getSideColor(side()));
		btnSend.setBackgroundResource(buy ? R.drawable.btn_buy_state : R.drawable.btn_sell_state);
		showAvailable();
	}

	private void loadBalances() {
		String symbol = etSymbol.getText().toString().trim();
		String accountNo = selectedAccount();
		if (symbol.length() == 0 || accountNo.length() == 0) {
			return;
		}
		TradingManager.getInstance().FO_TF_OE_Get_StockBalance(symbol, accountNo, callBackRequest.key(LOAD_STOCK_BALANCE));
		TF_OE_BalanceRequest request = new TF_OE_BalanceRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.accountNo = accountNo;
		request.symbol = symbol;
		TradingAPIClient.getInstance().FO_TF_OE_Get_CashBalance(request, new APICallBack<TF_OE_CashBalanceResponse>() {
			@Override
			public void onSuccess(TF_OE_CashBalanceResponse response) {
				if (!response.hasError() && response.result != null) {
					cashBalance = response.result;
					TradingManager.getInstance().setCashBalance_V2(cashBalance);
					notifyData(LOAD_CASH_BALANCE);
				}
			}

			@Override
			public void onFailed(Throwable e) {
			}
		});
	}

	private void showStockInfo() {
		boolean has = stockInfo != null;
		tvCeiling.setText(has ? Utils.formatStockPrice(stockInfo.ceilingPrice) : "");
		tvReference.setText(has ? Utils.formatStockPrice(stockInfo.priorClose) : "");
		tvFloor.setText(has ? Utils.formatStockPrice(stockInfo.floorPrice) : "");
		tvLastPrice.setText(has ? Utils.formatStockPrice(stockInfo.lastSalePrice) : "");
	}

	/** Buying power for a buy, the sellable volume for a sell. */
	private void showAvailable() {
		if (orderType == ORDER_TYPE_BUY) {
			tvAvailable.setText(cashBalance == null ? ""
					: getString(R.string.tf_oe_purchasing_power) + ": " + Utils.formatAsStockValue(cashBalance.buyCredit));
		} else {
			tvAvailable.setText(stockBalance == null ? ""
					: getString(R.string.tf_oe_volume_can_sell) + ": " + Utils.formatAsStockVolume(stockBalance.volCanSell));
		}
	}

	private void showTotalValue() {
		double price = isLimitOrder() ? Utils.parseLong(etPrice.getText().toString()) : 0;
		long volume = Utils.parseLong(etVolume.getText().toString());
		tvTotalValue.setText(price > 0 && volume > 0 ? Utils.formatAsStockValue(price * volume) : "");
	}

	@Override
	protected void updateData(int key) {
		if (key == LOAD_STOCK_INFO) {
			TF_OE_StockInfo info = TradingManager.getInstance().getLastStockInfo();
			if (info != null && etSymbol.getText().toString().trim().equalsIgnoreCase(info.stockSymbol)) {
				stockInfo = info;
				showStockInfo();
			}
		} else if (key == LOAD_STOCK_BALANCE) {
			stockBalance = TradingManager.getInstance().getStockBalance();
			showAvailable();
		} else if (key == LOAD_CASH_BALANCE) {
			showAvailable();
		} else if (key == ORDER_PLACED) {
			hideLoadingIndicator();
			showDialog(getString(R.string.dialog_title_ok), getString(R.string.RejectOrderReasonSuccess), getString(R.string.ok),
					new MTSDialog.Listener() {
						@Override
						public void onClicked(int button) {
							setResult(RESULT_OK);
							finish();
						}
					});
		} else if (key == SHOW_ERROR) {
			hideLoadingIndicator();
			showDialog(getString(R.string.dialog_title_error), responseMsg, getString(R.string.ok), null);
		}
	}

	@Override
	public void onClickInternal(View v) {
		int id = v.getId();
		if (id == R.id.btn_cancel_tf_oe_buy_sell) {
			finish();
		} else if (id == R.id.btn_buy_tf_oe_buy_sell) {
			orderType = ORDER_TYPE_BUY;
			updateSide();
		} else if (id == R.id.btn_sell_tf_oe_buy_sell) {
			if (orderType == ORDER_TYPE_BUY) {
				orderType = ORDER_TYPE_SELL;
			}
			updateSide();
		} else if (id == R.id.btn_account_left_tf_oe_buy_sell || id == R.id.btn_account_right_tf_oe_buy_sell) {
			int position = galleryAccount.getSelectedItemPosition() + (id == R.id.btn_account_left_tf_oe_buy_sell ? -1 : 1);
			if (position >= 0 && position < lsAccount.size()) {
				galleryAccount.setSelection(position);
				loadBalances();
			}
		} else if (id == R.id.btn_price_type_left_tf_oe_buy_sell || id == R.id.btn_price_type_right_tf_oe_buy_sell) {
			int position = galleryPriceType.getSelectedItemPosition() + (id == R.id.btn_price_type_left_tf_oe_buy_sell ? -1 : 1);
			if (position >= 0 && position < lsPriceType.size()) {
				galleryPriceType.setSelection(position);
			}
		} else if (id == R.id.btn_send_tf_oe_buy_sell) {
			FO_TF_OE_NewOrderRequest request = buildRequest();
			if (request != null && validate(request)) {
				confirm(request);
			}
		} else if (id == R.id.btn_group_order_tf_oe_buy_sell) {
			FO_TF_OE_NewOrderRequest request = buildRequest();
			if (request == null || stockInfo == null) {
				Utils.showErrorMessage(getString(R.string.ECI002));
				return;
			}
			Intent intent = new Intent(this, GroupOrdersActivity.class);
			intent.putExtra("requestInfo", request);
			intent.putExtra("prepareViewOrderType", orderType);
			intent.putExtra("stockInfoModel", stockInfo);
			intent.putExtra(CURRENT_ACCOUNT, request.accountNo);
			startActivityForResult(intent, GROUP_ORDER);
		}
	}

	/** The ticket as a request: price in dong for LO, "0" and the type in conPrice otherwise. */
	private FO_TF_OE_NewOrderRequest buildRequest() {
		if (lsAccount.isEmpty()) {
			Utils.showErrorMessage(getString(R.string.ECI230));
			return null;
		}
		String symbol = etSymbol.getText().toString().trim().toUpperCase();
		FO_TF_OE_NewOrderRequest request = new FO_TF_OE_NewOrderRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.reaCustomerId = request.customerId;
		request.accountNo = selectedAccount();
		request.secSymbol = symbol;
		request.market = stockInfo != null ? stockInfo.market : StockDataManager.getInstance().determineMarketCodeForSymbol(symbol);
		request.side = side();
		request.volume = String.valueOf(Utils.parseLong(etVolume.getText().toString()));
		if (isLimitOrder()) {
			request.price = String.valueOf(Utils.parseLong(etPrice.getText().toString()));
			request.conPrice = " ";
		} else {
			request.price = "0";
			request.conPrice = priceType();
		}
		request.orderType = orderType == ORDER_TYPE_MORTGAGE_SELL ? ORDER_TYPE_MORTGAGE_SELL : 1;
		request.stopPrice = "0";
		request.publishVol = "0";
		request.secType = stockInfo != null ? stockInfo.secType : "";
		return request;
	}

	/** Symbol, lot and maximum volume, band and tick of a limit price, volume that can be sold. */
	private boolean validate(FO_TF_OE_NewOrderRequest request) {
		String error = Utils.validateSymbol(request.secSymbol);
		if (error.length() > 0) {
			Utils.showErrorMessage(error);
			return false;
		}
		if (stockInfo == null) {
			Utils.showErrorMessage(getString(R.string.ECI010).replace("{0}", "08").replace("{1}", "30"));
			return false;
		}
		long volume = Utils.parseLong(request.volume);
		String marketCode = Utils.getMarket(stockInfo.market);
		error = Utils.checkValidationTotalVolumn(volume, "", stockInfo.market);
		if (error != null) {
			Utils.showErrorMessage(error);
			return false;
		}
		if (!Utils.checkMaxVol(volume, marketCode)) {
			return false;
		}
		if (isLimitOrder()) {
			double price = Utils.parseLong(request.price);
			if (price <= 0) {
				Utils.showErrorMessage(getString(R.string.ECI004));
				return false;
			}
			// The band is given in thousands of dong, the tick table in dong.
			error = Utils.checkCellAndFloorPrice(stockInfo, price / 1000, request.secSymbol);
			if (error.length() == 0 && Enums.enableNewStepPricevalidation) {
				error = Utils.checkPriceStep(price, stockInfo.floorPrice, request.market, stockInfo.secType, false);
			}
			if (error.length() > 0) {
				Utils.showErrorMessage(error);
				return false;
			}
		}
		if (orderType != ORDER_TYPE_BUY) {
			return Utils.validateSymbol(request.secSymbol, "S", volume, stockBalance);
		}
		return true;
	}

	private boolean isNightSession(String symbol) {
		String market = StockDataManager.getInstance().determineMarketCodeForSymbol(symbol);
		return "N".equals(MarketDataManager.getInstance().getTradingSession(market));
	}

	private void confirm(final FO_TF_OE_NewOrderRequest request) {
		String price = isLimitOrder() ? Utils.formatAsStockVolume(Utils.parseLong(request.price)) : request.conPrice;
		String content = getString(R.string.mts_account_no) + ": <b>" + request.accountNo + "</b><br/>"
				+ getString(R.string.mts_trading_order_type) + ": <b>"
				+ Utils.tintTextByXML(Utils.getSideColor(request.side), tvTitle.getText().toString()) + "</b><br/>"
				+ getString(R.string.mts_trading_stock_symbol) + ": <b>" + request.secSymbol + "</b><br/>"
				+ getString(R.string.mts_stock_volume) + ": <b>" + Utils.formatAsStockVolume(Utils.parseLong(request.volume)) + "</b><br/>"
				+ getString(R.string.tf_oe_price) + ": <b>" + price + "</b>";
		TF_OE_OrderConfirm.show(this, AccountManager.FUNCTION_TF_OE, request.accountNo, content, new TF_OE_OrderConfirm.Listener() {
			@Override
			public void onConfirmed(String pinCode) {
				request.orderPin = pinCode;
				request.metaData = Utils.getMetadata(TF_OE_BuySellActivity.this);
				showLoadingIndicator();
				placeOrder(request);
			}
		});
	}

	private void placeOrder(FO_TF_OE_NewOrderRequest request) {
		String conPrice = Utils.isTypeOfLimitOrder(request.conPrice) ? "LO" : request.conPrice;
		if (isNightSession(request.secSymbol)) {
			TF_COO_NO_NewOrderRequest night = new TF_COO_NO_NewOrderRequest();
			night.customerId = request.customerId;
			night.accountNo = request.accountNo;
			night.market = request.market;
			night.secSymbol = request.secSymbol;
			night.side = request.side;
			night.volume = request.volume;
			night.price = request.price;
			night.stopPrice = request.stopPrice;
			night.conPrice = conPrice;
			night.cooType = COO_TYPE_NIGHT_ORDER;
			night.orderPin = request.orderPin;
			night.publishVol = request.publishVol;
			night.metaData = request.metaData;
			TradingAPIClient.getInstance().FO_TF_COO_NO_NewOrder(night, new APICallBack<TF_COO_NO_NewOrderResponse>() {
				@Override
				public void onSuccess(TF_COO_NO_NewOrderResponse response) {
					onPlaced(response.hasError(), response.getErrorString());
				}

				@Override
				public void onFailed(Throwable e) {
					onPlaced(true, MTSHelper.getString(R.string.ECI063));
				}
			});
		} else if (orderType == ORDER_TYPE_MORTGAGE_SELL) {
			FO_TF_OE_New_MortageSellRequest mortgage = new FO_TF_OE_New_MortageSellRequest();
			mortgage.customerId = request.customerId;
			mortgage.accountNo = request.accountNo;
			mortgage.market = request.market;
			mortgage.orderPin = request.orderPin;
			mortgage.secSymbol = request.secSymbol;
			mortgage.side = request.side;
			mortgage.volume = request.volume;
			mortgage.price = request.price;
			mortgage.conPrice = conPrice;
			mortgage.publishVol = request.publishVol;
			mortgage.stopPrice = request.stopPrice;
			mortgage.orderType = request.orderType;
			mortgage.channelId = "";
			mortgage.metaData = request.metaData;
			TradingAPIClient.getInstance().FO_TF_OE_New_MortageSell(mortgage, new APICallBack<FO_TF_OE_New_MortageSellResponse>() {
				@Override
				public void onSuccess(FO_TF_OE_New_MortageSellResponse response) {
					onPlaced(response.hasError(), response.getErrorString());
				}

				@Override
				public void onFailed(Throwable e) {
					onPlaced(true, MTSHelper.getString(R.string.ECI063));
				}
			});
		} else {
			request.conPrice = conPrice;
			TradingAPIClient.getInstance().FO_TF_OE_NewOrder(request, new APICallBack<FO_TF_OE_NewOrderResponse>() {
				@Override
				public void onSuccess(FO_TF_OE_NewOrderResponse response) {
					onPlaced(response.hasError(), response.getErrorString());
				}

				@Override
				public void onFailed(Throwable e) {
					onPlaced(true, MTSHelper.getString(R.string.ECI063));
				}
			});
		}
	}

	private void onPlaced(boolean failed, String error) {
		if (failed) {
			responseMsg = error;
			notifyData(SHOW_ERROR);
		} else {
			notifyData(ORDER_PLACED);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Orders placed from the group screen close this ticket too.
		if (requestCode == GROUP_ORDER && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	private abstract static class AfterTextChanged implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
}
