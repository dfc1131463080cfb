package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.TF_OS_NightOrderDataDto;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;

import vn.brinotia.bvsc.mts.R;

/**
 * Detail of one advance (night) order, opened from the night order book with the order's fields
 * as arguments. Cancel opens the cancel screen when the order can still be cancelled; buy+/sell+
 * opens order entry pre-filled from this order.
 */
public class TF_OS_NightOrdersDetailActivity extends MTSFragment {
	private View view;
	private TF_OS_NightOrderDataDto item;
	private String accountNo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tf_os_night_orders_detail, container, false);
		Bundle args = getArguments();
		if (args != null) {
			// Without arguments, item stays null and initView disables both buttons.
			item = (TF_OS_NightOrderDataDto) args.getSerializable("dataDTO");
			accountNo = args.getString("accountNo");
		}
		initView();
		return view;
	}

	private void initView() {
		view.findViewById(R.id.btn_back_night_order_detail).setOnClickListener(this);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel_night_order_detail);
		Button btnBuySell = (Button) view.findViewById(R.id.btn_buy_sell_night_order_detail);
		btnCancel.setOnClickListener(this);
		btnBuySell.setOnClickListener(this);
		if (item == null) {
			btnCancel.setEnabled(false);
			btnBuySell.setEnabled(false);
			return;
		}
		setText(R.id.tv_night_order_detail_account, item.account);
		setText(R.id.tv_night_order_detail_symbol, item.secSymbol);
		TextView side = setText(R.id.tv_night_order_detail_side, Utils.formatSideString(item.side));
		Utils.applySideColor(side, item.side);
		setText(R.id.tv_night_order_detail_volume, Utils.formatStockVolume(item.volume));
		setText(R.id.tv_night_order_detail_price, Utils.formatStockPrice(item.price, item.conPrice, ""));
		setText(R.id.tv_night_order_detail_order_time, item.orderTime);
		setText(R.id.tv_night_order_detail_sent_time, item.sentTime);
		setText(R.id.tv_night_order_detail_cancelled_time, item.cancelledTime);
		// A null or empty orderSource is shown as "A", and only its first character is used.
		String source = item.orderSource == null || item.orderSource.length() == 0 ? "A" : item.orderSource;
		setText(R.id.tv_night_order_detail_channel, Utils.getOrderChannel2(MTSHelper.context, source.charAt(0)));
		setText(R.id.tv_night_order_detail_status,
				Utils.getNightOrderStatusRes(item.orderStatus, item.executedVol, item.cancelStatus).strStatus);

		// Side "B" gives buy+; any other side, null included, gives sell+.
		btnBuySell.setText(getString("B".equals(item.side) ? R.string.mts_trading_order_buy : R.string.mts_trading_order_sell) + "+");
		btnBuySell.setBackgroundResource("B".equals(item.side) ? R.drawable.btn_buy_state : R.drawable.btn_sell_state);
		// Only canCancel 1 keeps Cancel enabled.
		if (item.canCancel != 1) {
			btnCancel.setEnabled(false);
			btnCancel.setBackgroundResource(R.drawable.button_disable);
		}
	}

	private TextView setText(int id, String text) {
		TextView tv = (TextView) view.findViewById(id);
		// Null fields show as empty text.
		tv.setText(text == null ? "" : text);
		return tv;
	}

	@Override
	protected void onClickInternal(View v) {
		int id = v.getId();
		if (id == R.id.btn_back_night_order_detail) {
			getActivity().onBackPressed();
		} else if (id == R.id.btn_cancel_night_order_detail) {
			// The check is repeated here because the click listener is set even when the button is
			// disabled.
			if (item == null || item.canCancel != 1) {
				return;
			}
			Intent intent = new Intent(getActivity(), TF_OE_CancelOrderActivity.class);
			Bundle bundle = new Bundle();
			// The cancel screen gets the whole order under "Bundle" and the id as a String.
			bundle.putSerializable("nightDataDTO", item);
			intent.putExtra("Bundle", bundle);
			intent.putExtra("accountNo", accountNo);
			intent.putExtra("checkCancel", true);
			intent.putExtra("symbol", item.secSymbol);
			intent.putExtra("conPrice", item.conPrice);
			intent.putExtra("price", item.price);
			intent.putExtra("volume", Utils.formatStockVolume(item.volume));
			intent.putExtra("side", item.side);
			intent.putExtra("id", String.valueOf(item.iD));
			intent.putExtra("activity", "Night_Order");
			// Request code 2 is matched in onActivityResult.
			startActivityForResult(intent, 2);
		} else if (id == R.id.btn_buy_sell_night_order_detail) {
			if (item == null) {
				return;
			}
			Intent intent = new Intent(getActivity(), TF_OE_BuySellActivity.class);
			// OrderType is 0 for side "B" and 1 otherwise.
			intent.putExtra("OrderType", "B".equals(item.side) ? 0 : 1);
			intent.putExtra("OrderRequestPrice", String.valueOf(item.price));
			intent.putExtra("OrderRequestVolume", String.valueOf(item.volume));
			intent.putExtra("OrderRequestSecSymbol", item.secSymbol);
			intent.putExtra("OrderRequestConprice", item.conPrice);
			MTSHelper.startActivity("TF_OE_BuySellActivity", intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled order goes back to the refreshed order book.
		if (requestCode == 2 && resultCode == android.app.Activity.RESULT_OK && getActivity() != null) {
			getActivity().onBackPressed();
		}
	}

	@Override
	public int getUniqueId() {
		return 1096;
	}
}
