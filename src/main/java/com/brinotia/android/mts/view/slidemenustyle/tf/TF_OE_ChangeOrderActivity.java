package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_ChangeOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_ChangeOrderResponse;
import com.brinotia.android.mts.utils.Utils;

import vn.brinotia.bvsc.mts.R;

/**
 * Changes the price and volume of one of today's orders (FO_TF_OE_ChangeOrder) after a PIN and a
 * yes/no dialog. Market-type orders keep their type and only their volume changes. A changed order
 * finishes the screen with RESULT_OK.
 */
public class TF_OE_ChangeOrderActivity extends TF_OE_PinConfirmActivity {
	private String accountNo, orderId, symbol, side;
	private EditText etPrice, etVolume;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tf_oe_change_order);
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		accountNo = extras.getString("accountNo");
		orderId = extras.getString("id");
		symbol = extras.getString("symbol");
		side = extras.getString("side");
		((TextView) findViewById(R.id.tv_change_order_account)).setText(accountNo);
		((TextView) findViewById(R.id.tv_change_order_id)).setText(orderId);
		((TextView) findViewById(R.id.tv_change_order_symbol)).setText(symbol);
		TextView tvSide = (TextView) findViewById(R.id.tv_change_order_side);
		tvSide.setText(Utils.formatSideString(side));
		Utils.applySideColor(tvSide, side);
		etPrice = (EditText) findViewById(R.id.et_change_order_price);
		etVolume = (EditText) findViewById(R.id.et_change_order_volume);
		// The price is shown as a whole number; the cast drops any fraction, so 23.5 becomes "23".
		etPrice.setText(String.valueOf((long) extras.getDouble("price")));
		// Only limit-type orders allow a new price. For any other type the field is disabled and
		// newPrice is sent as "", so the order keeps its type.
		etPrice.setEnabled(Utils.isTypeOfLimitOrder(extras.getString("conPrice")));
		// A missing "volume" extra shows 0.
		etVolume.setText(String.valueOf(extras.getInt("volume")));
		findViewById(R.id.btn_change_order_back).setOnClickListener(this);
		findViewById(R.id.btn_change_order_confirm).setOnClickListener(this);
	}

	@Override
	public void onClickInternal(View v) {
		int id = v.getId();
		if (id == R.id.btn_change_order_back) {
			finish();
		} else if (id == R.id.btn_change_order_confirm) {
			// The entered price and volume are not checked before the PIN dialog opens.
			confirmWithPin(getString(R.string.tf_oe_edit_order), getString(R.string.tf_oe_edit_order_confirm), new PinAction() {
				@Override
				public void run(String pin) {
					changeOrder(pin);
				}
			});
		}
	}

	private void changeOrder(String pin) {
		FO_TF_OE_ChangeOrderRequest request = new FO_TF_OE_ChangeOrderRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.accountNo = accountNo;
		request.orderPin = pin;
		request.id = orderId;
		// Account, symbol and side cannot be changed here; the current values are sent as the new
		// ones.
		request.newAccount = accountNo;
		request.newSymbol = symbol;
		request.newSide = side;
		request.newPrice = etPrice.isEnabled() ? String.valueOf(Utils.parseLong(etPrice.getText().toString())) : "";
		request.newVolume = String.valueOf(Utils.parseLong(etVolume.getText().toString()));
		request.metaData = Utils.getMetadata(this);
		TradingAPIClient.getInstance().FO_TF_OE_ChangeOrder(request, new APICallBack<FO_TF_OE_ChangeOrderResponse>() {
			@Override
			public void onSuccess(FO_TF_OE_ChangeOrderResponse response) {
				if (response.hasError()) {
					showError(response.getErrorString());
				} else {
					showDone(getString(R.string.tf_oe_edit_order_done));
				}
			}

			@Override
			public void onFailed(Throwable e) {
				showError(getString(R.string.ECI063));
			}
		});
	}
}
