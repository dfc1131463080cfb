package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_NO_CancelOrderListResponse;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_CancelOrderRequest;
import com.brinotia.android.mts.dto.trading.TF_COO_NO_CancelOrderResponse;
import com.brinotia.android.mts.dto.trading.TF_OE_CancelTrading;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import vn.brinotia.bvsc.mts.R;

/**
 * Confirms cancelling one order after a PIN and a yes/no dialog. "activity" = "Night_Order"
 * cancels an advance (night) order; any other caller's order is cancelled as a normal order.
 * A cancelled order finishes the screen with RESULT_OK.
 */
public class TF_OE_CancelOrderActivity extends TF_OE_PinConfirmActivity {
	/** The screen on display, for the back key of the PIN box (EditTextBackEvent, flag 9). */
	private static TF_OE_CancelOrderActivity current;

	private String accountNo, orderId, activityName;
	private boolean checkCancel;

	/** Called when the keyboard of the PIN box is closed with the back key. */
	public static void getEventBack() {
		if (current != null && current.txtPinCode != null) {
			current.txtPinCode.clearFocus();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tf_oe_cancel_order);
		// This is a static hook for the PIN box back key. onDestroy clears it only while it still
		// points here, so destroying an older screen does not wipe a newer one.
		current = this;
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		accountNo = extras.getString("accountNo");
		// Several orders of today come as "idList" and are cancelled in one request.
		ArrayList<String> ids = extras.getStringArrayList("idList");
		// Several ids become one comma-joined string, for example ["101","102"] becomes "101,102".
		// A normal cancel splits it back apart; a night cancel sends it as one id.
		orderId = ids != null ? TextUtils.join(",", ids) : extras.getString("id");
		activityName = extras.getString("activity");
		// Defaults to true when the extra is absent. false disables the confirm button, and the
		// click is also ignored.
		checkCancel = extras.getBoolean("checkCancel", true);

		setText(R.id.tv_cancel_order_account, accountNo);
		setText(R.id.tv_cancel_order_id, orderId);
		setText(R.id.tv_cancel_order_symbol, extras.getString("symbol"));
		String side = extras.getString("side", "");
		TextView tvSide = setText(R.id.tv_cancel_order_side, side.isEmpty() ? "" : Utils.formatSideString(side));
		Utils.applySideColor(tvSide, side);
		setText(R.id.tv_cancel_order_volume, extras.getString("volume"));
		// The price is only formatted when the key is present, because getDouble on a missing key
		// would show 0.
		setText(R.id.tv_cancel_order_price, extras.containsKey("price")
				? Utils.formatStockPrice(extras.getDouble("price"), extras.getString("conPrice"), "") : "");

		findViewById(R.id.btn_cancel_order_back).setOnClickListener(this);
		findViewById(R.id.btn_cancel_order_confirm).setOnClickListener(this);
		if (txtPinCode != null) {
			txtPinCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						// While the PIN box has focus, the global back-event flag names this
						// screen, so the back key reaches getEventBack.
						Enums.CHECK_EVENT_BACK = Enums.EVENT_BACK_TF_OE_CANCEL_ORDER_VIEW_CONTROLLER_ACTIVITY;
					}
				}
			});
		}
		if (!checkCancel) {
			findViewById(R.id.btn_cancel_order_confirm).setEnabled(false);
		}
	}

	private TextView setText(int id, String text) {
		TextView tv = (TextView) findViewById(id);
		tv.setText(text == null ? "" : text);
		return tv;
	}

	@Override
	protected void onDestroy() {
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClickInternal(View v) {
		int id = v.getId();
		if (id == R.id.btn_cancel_order_back) {
			finish();
		} else if (id == R.id.btn_cancel_order_confirm) {
			// Nothing is sent when cancelling is not allowed or no id was given.
			if (!checkCancel || orderId == null || orderId.length() == 0) {
				return;
			}
			confirmWithPin(getString(R.string.TF_OE_CancelOrder), getString(R.string.OrderList_Confirm_Cancel), new PinAction() {
				@Override
				public void run(String pin) {
					cancelOrder(pin);
				}
			});
		}
	}

	private void cancelOrder(String pin) {
		// Exact, case-sensitive match; a null activityName takes the normal-order branch.
		if ("Night_Order".equals(activityName)) {
			TF_COO_NO_CancelOrderRequest request = new TF_COO_NO_CancelOrderRequest();
			request.customerId = AccountManager.getInstance().getLoggedUserName();
			request.accountNo = accountNo;
			request.id = orderId;
			request.orderPin = pin;
			TradingAPIClient.getInstance().TF_COO_NO_CancelNightOrder(request, new APICallBack<TF_COO_NO_CancelOrderResponse>() {
				@Override
				public void onSuccess(TF_COO_NO_CancelOrderResponse response) {
					onCancelled(response.hasError(), response.getErrorString());
				}

				@Override
				public void onFailed(Throwable e) {
					// A transport failure shows the generic ECI063 message, not the exception
					// text.
					onCancelled(true, getString(R.string.ECI063));
				}
			});
		} else {
			TF_OE_CancelTrading request = new TF_OE_CancelTrading();
			request.customerId = AccountManager.getInstance().getLoggedUserName();
			request.accountNoList = new ArrayList<String>();
			// idList and accountNoList stay the same length, with one account per id. For example,
			// "101,102" gives ids [101, 102] and accounts [acc, acc].
			request.idList = new ArrayList<String>(Arrays.asList(orderId.split(",")));
			for (int i = 0; i < request.idList.size(); i++) {
				request.accountNoList.add(accountNo);
			}
			request.orderPin = pin;
			request.metaData = Utils.getMetadata(this);
			TradingAPIClient.getInstance().FO_TF_OE_CancelOrderList(request, new APICallBack<FO_TF_COO_NO_CancelOrderListResponse>() {
				@Override
				public void onSuccess(FO_TF_COO_NO_CancelOrderListResponse response) {
					onCancelled(response.hasError(), response.getErrorString());
				}

				@Override
				public void onFailed(Throwable e) {
					onCancelled(true, getString(R.string.ECI063));
				}
			});
		}
	}

	private void onCancelled(boolean failed, String error) {
		if (failed) {
			showError(error);
		} else {
			showDone(getString(R.string.RejectOrderReasonSuccess));
		}
	}
}
