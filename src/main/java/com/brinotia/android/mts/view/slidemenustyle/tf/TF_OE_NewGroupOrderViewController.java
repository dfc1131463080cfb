package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderListDto;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderListRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderListResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderList_MortageSellRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderList_MortageSellResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_NewOrderRequest;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_NewOrderListDto;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_NewOrderListRequest;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_NewOrderListResponse;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Confirms a group order built on GroupOrdersActivity and sends its orders in one batch, after a
 * PIN and a yes/no dialog: as advance (night) orders in the night session, as mortgage sells for a
 * mortgage sell, else as normal orders. The caller sets the static fields before starting it.
 */
public class TF_OE_NewGroupOrderViewController extends TF_OE_PinConfirmActivity {
	/** Night orders are conditional orders of type 1 (2 TCO, 3 PRO, 5 TS). */
	private static final int COO_TYPE_NIGHT_ORDER = 1;

	/**
	 * These fields are static, so their values outlive the screen and carry into the next start
	 * unless the caller sets them all again.
	 */
	public static int groupType;
	public static boolean needSendAsNightOrder;
	public static boolean isMortageSell;
	public static String editingSide;
	public static FO_TF_OE_NewOrderRequest requestInfoRoot;
	public static ArrayList<FO_TF_OE_NewOrderRequest> requestInfoList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tf_oe_new_group_order_confirm);
		// A missing list becomes empty, so the summary shows 0 orders and Send does nothing.
		if (requestInfoList == null) {
			requestInfoList = new ArrayList<FO_TF_OE_NewOrderRequest>();
		}
		TextView summary = (TextView) findViewById(R.id.tv_group_order_confirm_summary);
		// Without a root request the summary stays as the layout has it, but the rows are still
		// listed.
		if (requestInfoRoot != null) {
			summary.setText(getString(R.string.mts_trading_stock_symbol) + ": " + requestInfoRoot.secSymbol
					+ "\n" + getString(R.string.mts_trading_order_type) + ": " + Utils.formatSideString(editingSide)
					+ (needSendAsNightOrder ? " (" + getString(R.string.tf_oe_night_order) + ")" : "")
					+ "\n" + getString(R.string.tf_oe_group_order_number) + ": " + requestInfoList.size()
					+ "\n" + getString(R.string.mts_stock_volume) + ": " + Utils.formatStockVolume(requestInfoRoot.totalVolume)
					+ "\n" + getString(R.string.tf_oe_group_order_total_value) + ": " + Utils.formatStockVolume(requestInfoRoot.totalValue));
		}
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < requestInfoList.size(); i++) {
			FO_TF_OE_NewOrderRequest r = requestInfoList.get(i);
			// Rows are numbered from 1. A conPrice that is null, empty or a single space shows the
			// price instead: a conPrice of " " with a price of "25.5" shows "@ 25.5".
			rows.add((i + 1) + ".  " + Utils.formatSideString(r.side) + "  " + r.secSymbol + "  " + r.volume + "  @ "
					+ (TextUtils.isEmpty(r.conPrice) || " ".equals(r.conPrice) ? r.price : r.conPrice));
		}
		ListView list = (ListView) findViewById(R.id.list_group_order_confirm);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));

		findViewById(R.id.btn_group_order_confirm_send).setOnClickListener(this);
		findViewById(R.id.btn_group_order_confirm_cancel).setOnClickListener(this);
	}

	@Override
	public void onClickInternal(View v) {
		int id = v.getId();
		if (id == R.id.btn_group_order_confirm_cancel) {
			finish();
		} else if (id == R.id.btn_group_order_confirm_send) {
			// With no orders, neither the PIN check nor the dialog runs.
			if (requestInfoList.isEmpty()) {
				return;
			}
			// The orders are sent only after a PIN is entered and "yes" is chosen.
			confirmWithPin(getString(R.string.ConfirmTitle), getString(R.string.tf_oe_group_order_confirm), new PinAction() {
				@Override
				public void run(String pin) {
					send(pin);
				}
			});
		}
	}

	/**
	 * Sends every order of requestInfoList in one request. The route is chosen by the static
	 * flags, and the night flag is checked first, so with both flags true the orders go as night
	 * orders.
	 */
	private void send(String pin) {
		String customerId = AccountManager.getInstance().getLoggedUserName();
		ArrayList<String> accounts = new ArrayList<String>(), markets = new ArrayList<String>(),
				symbols = new ArrayList<String>(), sides = new ArrayList<String>(), volumes = new ArrayList<String>(),
				prices = new ArrayList<String>(), conPrices = new ArrayList<String>(),
				stopPrices = new ArrayList<String>(), publishVols = new ArrayList<String>();
		// Parallel lists: index i of every list is order i.
		for (FO_TF_OE_NewOrderRequest r : requestInfoList) {
			accounts.add(r.accountNo);
			markets.add(r.market);
			symbols.add(r.secSymbol);
			sides.add(r.side);
			volumes.add(Utils.removeDecimal(r.volume));
			prices.add(r.price);
			// Null conPrice, stopPrice and publishVol get defaults, so each list gets one entry
			// per order and all lists keep the same length. accountNo, market, side and price go
			// in as they are, nulls included.
			conPrices.add(r.conPrice == null ? "" : r.conPrice);
			stopPrices.add(r.stopPrice == null ? "0" : r.stopPrice);
			publishVols.add(r.publishVol == null ? "0" : r.publishVol);
		}
		String metaData = Utils.getMetadata(this);

		if (needSendAsNightOrder) {
			TF_COO_NO_NewOrderListRequest request = new TF_COO_NO_NewOrderListRequest();
			request.customerId = customerId;
			request.accountNoList = accounts;
			request.marketList = markets;
			request.symbolList = symbols;
			request.sideList = sides;
			request.volumeList = volumes;
			request.priceList = prices;
			request.conPriceList = conPrices;
			request.stopPrice = stopPrices;
			request.publishVol = publishVols;
			request.clientIdList = new ArrayList<String>();
			// Marks the batch as night orders on the conditional-order service.
			request.cooType = COO_TYPE_NIGHT_ORDER;
			request.pin = pin;
			request.metaData = metaData;
			TradingAPIClient.getInstance().FO_TF_COO_NO_NewOrderList(request, new APICallBack<TF_COO_NO_NewOrderListResponse>() {
				@Override
				public void onSuccess(TF_COO_NO_NewOrderListResponse response) {
					// A request-level error shows only the error text; no per-order result is
					// stored or counted.
					if (response.hasError()) {
						showError(response.getErrorString());
						return;
					}
					// The result is stored before it is read, even when it is null.
					TradingManager.getInstance().setOrderListNO(response.result);
					int failed = 0;
					StringBuilder errors = new StringBuilder();
					if (response.result != null) {
						for (TF_COO_NO_NewOrderListDto dto : response.result) {
							// Any non-zero retCode counts as refused, and its message goes on a
							// line of its own.
							if (dto.retCode != 0) {
								failed++;
								errors.append("\n").append(dto.message);
							}
						}
					}
					showResult(failed, errors.toString());
				}

				@Override
				public void onFailed(Throwable e) {
					// A transport failure gives the same generic message on all three routes, and
					// nothing from the server is read.
					showError(getString(R.string.ECI063));
				}
			});
		} else if (isMortageSell) {
			FO_TF_OE_NewOrderList_MortageSellRequest request = new FO_TF_OE_NewOrderList_MortageSellRequest();
			request.customerId = customerId;
			request.accountNoList = accounts;
			request.marketList = markets;
			request.secSymbolList = symbols;
			request.sideList = sides;
			request.volumeList = volumes;
			request.priceList = prices;
			request.conPriceList = conPrices;
			request.stopPriceList = stopPrices;
			request.publishVolList = publishVols;
			// Without a root request, orderType 0 is sent.
			request.orderType = requestInfoRoot == null ? 0 : requestInfoRoot.orderType;
			request.orderPin = pin;
			request.metaData = metaData;
			TradingAPIClient.getInstance().FO_TF_OE_NewOrderList_MortageSell(request, new APICallBack<FO_TF_OE_NewOrderList_MortageSellResponse>() {
				@Override
				public void onSuccess(FO_TF_OE_NewOrderList_MortageSellResponse response) {
					onOrderListResult(response.hasError(), response.getErrorString(), response.result);
				}

				@Override
				public void onFailed(Throwable e) {
					showError(getString(R.string.ECI063));
				}
			});
		} else {
			FO_TF_OE_NewOrderListRequest request = new FO_TF_OE_NewOrderListRequest();
			request.customerId = customerId;
			request.accountNoList = accounts;
			request.marketList = markets;
			request.secSymbolList = symbols;
			request.sideList = sides;
			request.volumeList = volumes;
			request.priceList = prices;
			request.conPriceList = conPrices;
			request.stopPrice = stopPrices;
			request.publishVol = publishVols;
			request.orderPin = pin;
			request.metaData = metaData;
			TradingAPIClient.getInstance().FO_TF_OE_NewOrderList(request, new APICallBack<FO_TF_OE_NewOrderListResponse>() {
				@Override
				public void onSuccess(FO_TF_OE_NewOrderListResponse response) {
					onOrderListResult(response.hasError(), response.getErrorString(), response.result);
				}

				@Override
				public void onFailed(Throwable e) {
					showError(getString(R.string.ECI063));
				}
			});
		}
	}

	/**
	 * Shared by the mortgage and normal routes, with the same counting as the night route: request
	 * error first, then retCode per order.
	 */
	private void onOrderListResult(boolean hasError, String error, ArrayList<FO_TF_OE_NewOrderListDto> result) {
		if (hasError) {
			showError(error);
			return;
		}
		TradingManager.getInstance().setOrderlist(result);
		int failed = 0;
		StringBuilder errors = new StringBuilder();
		if (result != null) {
			for (FO_TF_OE_NewOrderListDto dto : result) {
				if (dto.retCode != 0) {
					failed++;
					errors.append("\n").append(dto.message);
				}
			}
		}
		showResult(failed, errors.toString());
	}

	/** Tells how many of the orders were accepted, with the reasons of the refused ones. */
	private void showResult(int failed, String errors) {
		// The total is the number of orders sent, not the number of results. An order with no
		// result row counts as accepted. For example, 5 sent with 2 non-zero retCodes gives format
		// arguments 3 and 5.
		int total = requestInfoList.size();
		String text = String.format(getString(R.string.tf_oe_group_order_result), total - failed, total) + errors;
		// The screen finishes with RESULT_OK even when every order was refused.
		showDone(text);
	}
}
