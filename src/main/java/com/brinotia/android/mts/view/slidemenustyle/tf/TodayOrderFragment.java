package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_Get_OrderInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OS_Get_OrderInfoRequest;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import vn.brinotia.bvsc.mts.R;

/**
 * Today's order book (left menu): the orders of the account viewed, reloaded on resume, on account
 * change and on search. Tapping a row opens its actions: cancel (when the order can still be
 * cancelled), buy+/sell+ from the order, and the day's matching summary.
 */
public class TodayOrderFragment extends MTSFragment {
	private View view;
	private ListView listView;
	private TextView tvEmpty;
	private EditText etSymbol;
	private LinearLayout layoutOption;
	private Button btnOptionCancel, btnOptionBuySell, btnOptionEdit, btnCancelSelected;
	private TodayOrderAdapter adapter;
	private int index = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tf_os_today_orders, container, false);
		listView = (ListView) view.findViewById(R.id.listViewTodayOrders);
		tvEmpty = (TextView) view.findViewById(R.id.emptyElement);
		listView.setEmptyView(tvEmpty);
		adapter = new TodayOrderAdapter(getActivity());
		listView.setAdapter(adapter);
		etSymbol = (EditText) view.findViewById(R.id.et_today_order_symbol);
		etSymbol.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
		layoutOption = (LinearLayout) view.findViewById(R.id.layout_today_order_option);
		btnOptionCancel = (Button) view.findViewById(R.id.btn_today_order_cancel);
		btnOptionBuySell = (Button) view.findViewById(R.id.btn_today_order_buy_sell);
		btnOptionCancel.setOnClickListener(this);
		btnOptionBuySell.setOnClickListener(this);
		btnOptionEdit = (Button) view.findViewById(R.id.btn_today_order_edit);
		btnOptionEdit.setOnClickListener(this);
		btnOptionEdit.setVisibility(BuildConfig.getInstance().EnableChangeOrder ? View.VISIBLE : View.GONE);
		btnCancelSelected = (Button) view.findViewById(R.id.btn_today_order_cancel_selected);
		btnCancelSelected.setOnClickListener(this);
		btnCancelSelected.setVisibility(BuildConfig.getInstance().enableCancelMultipleOrder ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.btn_today_order_close).setOnClickListener(this);
		view.findViewById(R.id.btn_today_order_search).setOnClickListener(this);
		view.findViewById(R.id.btn_today_order_sum_matching).setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				index = position;
				FO_TF_OS_Get_OrderInfoDTO item = adapter.getItem(position);
				boolean buy = "B".equals(item.side);
				btnOptionBuySell.setText(getString(buy ? R.string.mts_trading_order_buy : R.string.mts_trading_order_sell) + "+");
				btnOptionBuySell.setBackgroundResource(buy ? R.drawable.btn_buy_state : R.drawable.btn_sell_state);
				btnOptionCancel.setEnabled(item.canCancel == 1);
				btnOptionEdit.setEnabled(item.canEdit == 1);
				layoutOption.setVisibility(View.VISIBLE);
				// With several cancels allowed, a tap also selects or unselects a cancellable order.
				if (BuildConfig.getInstance().enableCancelMultipleOrder && item.canCancel == 1
						&& !adapter.checked.remove(item.orderNo)) {
					adapter.checked.add(item.orderNo);
				}
				showSelected();
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadOrders();
	}

	@Override
	protected void reloadDataByAccountType() {
		loadOrders();
	}

	private void loadOrders() {
		FO_TF_OS_Get_OrderInfoRequest request = new FO_TF_OS_Get_OrderInfoRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.accountNo = getCurrentAccountViewed();
		request.symbol = etSymbol == null ? "" : etSymbol.getText().toString().trim().toUpperCase();
		request.channelId = "";
		request.idList = "";
		request.side = "";
		request.market = "";
		request.orderPrice = "";
		request.matchedPrice = "";
		// Every state is asked for; canCancel -1 means cancellable or not.
		request.isPending = true;
		request.isMatched = true;
		request.isSemiMatched = true;
		request.isCancelling = true;
		request.isCancelled = true;
		request.isRejected = true;
		request.canCancel = -1;
		request.pageNumber = 0;
		request.pageSize = 0;
		TradingManager.getInstance().TF_OS_TodayOrderRequest(request, callBackRequest);
	}

	@Override
	protected void updateData() {
		ArrayList<FO_TF_OS_Get_OrderInfoDTO> list = TradingManager.getInstance().getTodayOrders();
		adapter.setData(list);
		showSelected();
		index = -1;
		layoutOption.setVisibility(View.GONE);
		tvEmpty.setText(list == null || list.isEmpty() ? getString(R.string.NoData2) : "");
	}

	@Override
	protected void onClickInternal(View v) {
		int id = v.getId();
		if (id == R.id.btn_today_order_search) {
			Utils.hidekeyboard(getActivity());
			loadOrders();
		} else if (id == R.id.btn_today_order_sum_matching) {
			Intent intent = new Intent(getActivity(), FO_TF_OE_Get_SumMatchingActivity.class);
			intent.putExtra(MTSActivity.CURRENT_ACCOUNT, getCurrentAccountViewed());
			MTSHelper.startActivity("FO_TF_OE_Get_SumMatchingActivity", intent);
		} else if (id == R.id.btn_today_order_close) {
			layoutOption.setVisibility(View.GONE);
		} else if (id == R.id.btn_today_order_cancel_selected && !adapter.checked.isEmpty()) {
			ArrayList<String> symbols = new ArrayList<String>();
			for (FO_TF_OS_Get_OrderInfoDTO dto : adapter.data) {
				if (adapter.checked.contains(dto.orderNo)) {
					symbols.add(dto.secSymbol);
				}
			}
			Intent intent = new Intent(getActivity(), TF_OE_CancelOrderActivity.class);
			intent.putExtra("accountNo", getCurrentAccountViewed());
			intent.putExtra("checkCancel", true);
			intent.putExtra("symbol", TextUtils.join(", ", symbols));
			intent.putStringArrayListExtra("idList", new ArrayList<String>(adapter.checked));
			intent.putExtra("activity", "Today_Order");
			startActivityForResult(intent, 2);
			layoutOption.setVisibility(View.GONE);
		} else if (index > -1 && index < adapter.getCount()) {
			FO_TF_OS_Get_OrderInfoDTO item = adapter.getItem(index);
			if (id == R.id.btn_today_order_cancel && item.canCancel == 1) {
				Intent intent = new Intent(getActivity(), TF_OE_CancelOrderActivity.class);
				intent.putExtra("accountNo", item.accountNo);
				intent.putExtra("checkCancel", true);
				intent.putExtra("symbol", item.secSymbol);
				intent.putExtra("conPrice", item.conPrice);
				intent.putExtra("price", item.price);
				intent.putExtra("volume", Utils.formatStockVolume(item.volume));
				intent.putExtra("side", item.side);
				intent.putExtra("id", String.valueOf(item.iD));
				intent.putExtra("activity", "Today_Order");
				startActivityForResult(intent, 2);
				layoutOption.setVisibility(View.GONE);
			} else if (id == R.id.btn_today_order_edit && item.canEdit == 1) {
				Intent intent = new Intent(getActivity(), TF_OE_ChangeOrderActivity.class);
				intent.putExtra("accountNo", item.accountNo);
				intent.putExtra("id", String.valueOf(item.iD));
				intent.putExtra("symbol", item.secSymbol);
				intent.putExtra("side", item.side);
				intent.putExtra("conPrice", item.conPrice);
				intent.putExtra("price", item.price);
				intent.putExtra("volume", item.volume);
				startActivityForResult(intent, 2);
				layoutOption.setVisibility(View.GONE);
			} else if (id == R.id.btn_today_order_buy_sell) {
				Intent intent = new Intent(getActivity(), TF_OE_BuySellActivity.class);
				intent.putExtra("OrderType", "B".equals(item.side) ? 0 : 1);
				intent.putExtra("OrderRequestPrice", String.valueOf(item.price));
				intent.putExtra("OrderRequestVolume", String.valueOf(item.volume));
				intent.putExtra("OrderRequestSecSymbol", item.secSymbol);
				intent.putExtra("OrderRequestConprice", item.conPrice);
				MTSHelper.startActivity("TF_OE_BuySellActivity", intent);
				layoutOption.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2 && resultCode == android.app.Activity.RESULT_OK) {
			loadOrders();
		}
	}

	private void showSelected() {
		adapter.notifyDataSetChanged();
		btnCancelSelected.setText(getString(R.string.tf_oe_cancel_selected, adapter.checked.size()));
		btnCancelSelected.setEnabled(!adapter.checked.isEmpty());
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_TODAY_ORDER;
	}

	/** Rows of today's orders: symbol, side, volume, price, matched volume, status and time. */
	static class TodayOrderAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		private ArrayList<FO_TF_OS_Get_OrderInfoDTO> data = new ArrayList<FO_TF_OS_Get_OrderInfoDTO>();
		/** The order numbers selected for cancelling together. */
		final LinkedHashSet<String> checked = new LinkedHashSet<String>();

		TodayOrderAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		void setData(ArrayList<FO_TF_OS_Get_OrderInfoDTO> list) {
			data = list == null ? new ArrayList<FO_TF_OS_Get_OrderInfoDTO>() : new ArrayList<FO_TF_OS_Get_OrderInfoDTO>(list);
			checked.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public FO_TF_OS_Get_OrderInfoDTO getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return data.get(position).iD;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tf_os_today_orders_cell, parent, false);
			}
			FO_TF_OS_Get_OrderInfoDTO dto = getItem(position);
			convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.row_4_cell_state : R.drawable.row_3_cell_state);
			if (checked.contains(dto.orderNo)) {
				convertView.setBackgroundColor(0xFFDDE8F6);
			}
			((TextView) convertView.findViewById(R.id.today_order_cell_symbol)).setText(dto.secSymbol);
			TextView side = (TextView) convertView.findViewById(R.id.today_order_cell_side);
			side.setText(Utils.formatSideString(dto.side));
			Utils.applySideColor(side, dto.side);
			((TextView) convertView.findViewById(R.id.today_order_cell_volume)).setText(Utils.formatStockVolume(dto.volume));
			((TextView) convertView.findViewById(R.id.today_order_cell_price)).setText(Utils.formatStockPrice(dto.price, dto.conPrice, ""));
			((TextView) convertView.findViewById(R.id.today_order_cell_matched)).setText(Utils.formatStockVolume(dto.matchedVolume));
			((TextView) convertView.findViewById(R.id.today_order_cell_time)).setText(Utils.parseOrderTime(dto.orderTime));
			((TextView) convertView.findViewById(R.id.today_order_cell_status)).setText(Utils.getOrderStatus(dto.orderStatus, dto.volume,
					dto.matchedVolume, dto.cancelStatus, dto.sourceID, dto.cancelRejectReason, dto.cancelledVolume, dto.changeStatus).strStatus);
			return convertView;
		}
	}
}
