package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_NO_CancelOrderListRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_NO_CancelOrderListResponse;
import com.brinotia.android.mts.dto.trading.TF_OS_NightOrderDataDto;
import com.brinotia.android.mts.dto.trading.TF_OS_NightOrderResponse;
import com.brinotia.android.mts.dto.trading.TF_OS_NightOrdersRequest;
import com.brinotia.android.mts.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Confirms cancelling several advance (night) orders after a PIN and a yes/no dialog: the ids in
 * "orderList", or every cancellable order of the filter in "requestParams" when "isCancelAll".
 * A successful cancel finishes the screen with RESULT_OK.
 */
public class TF_OE_CancelOrderAllViewActivity extends TF_OE_PinConfirmActivity {
	/**
	 * Message code passed to notifyData and matched again in updateData.
	 */
	private static final int LOAD_ORDER = 2;

	private ListView listView;
	private Button btnConfirm;
	private TextView tvEmpty;
	private TF_OS_NightOrdersAdapter adapter;

	private boolean isCancelAll;
	private ArrayList<Integer> orderIds;
	private TF_OS_NightOrdersRequest request;
	private final ArrayList<TF_OS_NightOrderDataDto> orderSelected = new ArrayList<TF_OS_NightOrderDataDto>();

	@Override
	protected void updateData(int what) {
		if (what == LOAD_ORDER) {
			hideLoadingIndicator();
			adapter.setData(orderSelected);
			adapter.checkAll(true);
			// Confirm is only usable when the load found at least one order to cancel.
			btnConfirm.setEnabled(!orderSelected.isEmpty());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tf_oe_cancel_order_viewall);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isCancelAll = bundle.getBoolean("isCancelAll", false);
			orderIds = bundle.getIntegerArrayList("orderList");
			Serializable tmp = bundle.getSerializable("requestParams");
			// The instanceof check also rejects a missing key, which yields null.
			if (tmp instanceof TF_OS_NightOrdersRequest) {
				request = (TF_OS_NightOrdersRequest) tmp;
			}
		}
		// With no filter handed in, the orders of the logged-in user on the account being viewed
		// are fetched.
		if (request == null) {
			request = new TF_OS_NightOrdersRequest();
			request.customerId = AccountManager.getInstance().getLoggedUserName();
			request.accountNo = getCurrentAccountViewed();
		}
		// Only orders that can still be cancelled are offered here.
		request.canCancel = 1;

		findViewById(R.id.btn_cancel_order_all_back).setOnClickListener(this);
		findViewById(R.id.btn_cancel_order_all_close).setOnClickListener(this);
		btnConfirm = (Button) findViewById(R.id.btn_cancel_order_all_confirm);
		btnConfirm.setOnClickListener(this);
		// Kept disabled until the load finishes and finds at least one order.
		btnConfirm.setEnabled(false);
		listView = (ListView) findViewById(R.id.list_cancel_order_all);
		tvEmpty = (TextView) findViewById(R.id.tv_cancel_order_all_empty);
		listView.setEmptyView(tvEmpty);
		adapter = new TF_OS_NightOrdersAdapter(this);
		listView.setAdapter(adapter);
		loadOrder();
	}

	private void loadOrder() {
		showLoadingIndicator();
		TradingAPIClient.getInstance().TF_OS_NightOrderRequest(request, new APICallBack<TF_OS_NightOrderResponse>() {
			@Override
			public void onSuccess(TF_OS_NightOrderResponse response) {
				// Cleared before refilling, so a reload does not duplicate rows.
				orderSelected.clear();
				if (response.result != null) {
					for (TF_OS_NightOrderDataDto dto : response.result) {
						// canCancel is checked again on each order. Without "isCancelAll", only
						// ids listed in "orderList" are kept. A null "orderList" then selects
						// nothing, and confirm stays disabled.
						if (dto.canCancel == 1 && (isCancelAll || (orderIds != null && orderIds.contains(dto.iD)))) {
							orderSelected.add(dto);
						}
					}
				}
				notifyData(LOAD_ORDER);
			}

			@Override
			public void onFailed(Throwable e) {
				showError(getString(R.string.ECI063));
			}
		});
	}

	@Override
	public void onClickInternal(View v) {
		int id = v.getId();
		if (id == R.id.btn_cancel_order_all_back || id == R.id.btn_cancel_order_all_close) {
			finish();
		} else if (id == R.id.btn_cancel_order_all_confirm) {
			// Nothing is sent when no orders were selected.
			if (orderSelected.isEmpty()) {
				return;
			}
			confirmWithPin(getString(R.string.TF_OE_CancelOrder), getString(R.string.OrderList_Confirm_Cancel), new PinAction() {
				@Override
				public void run(String pin) {
					cancelOrders(pin);
				}
			});
		}
	}

	private void cancelOrders(String pin) {
		FO_TF_COO_NO_CancelOrderListRequest requestData = new FO_TF_COO_NO_CancelOrderListRequest();
		requestData.customerId = AccountManager.getInstance().getLoggedUserName();
		requestData.pin = pin;
		requestData.accountNoList = new ArrayList<String>();
		requestData.refOrderIdList = new ArrayList<String>();
		// Parallel lists: account and id of the same order at the same index.
		for (TF_OS_NightOrderDataDto dto : orderSelected) {
			requestData.accountNoList.add(dto.account);
			// Ids are sent as strings, at the same index as their account.
			requestData.refOrderIdList.add(String.valueOf(dto.iD));
		}
		requestData.metaData = Utils.getMetadata(this);
		TradingAPIClient.getInstance().FO_TF_COO_NO_CancelOrderList(requestData, new APICallBack<FO_TF_COO_NO_CancelOrderListResponse>() {
			@Override
			public void onSuccess(FO_TF_COO_NO_CancelOrderListResponse response) {
				if (response.hasError()) {
					showError(response.getErrorString());
				} else {
					showDone(getString(R.string.RejectOrderReasonSuccess));
				}
			}

			@Override
			public void onFailed(Throwable e) {
				showError(getString(R.string.ECI063));
			}
		});
	}
}
