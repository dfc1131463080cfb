package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.TF_OS_NightOrderDataDto;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;

import vn.brinotia.bvsc.mts.R;

/**
 * Rows of the advance (night) order book. With order status V2 on, each row that can be cancelled
 * carries a check box; the ids of the checked rows go to the bulk-cancel screen.
 */
public class TF_OS_NightOrdersAdapter extends BaseAdapter {

	/**
	 * Called with the iD of the row whose check box was clicked, after the selection has changed.
	 */
	public interface ItemClickedListener {
		void onItemClicked(int id);
	}

	class ViewHolder {
		LinearLayout root;
		CheckBox check;
		TextView symbol, side, volume, price, time, status;
	}

	private final LayoutInflater inflater;
	private ArrayList<TF_OS_NightOrderDataDto> data = new ArrayList<TF_OS_NightOrderDataDto>();
	/** Ids (iD) of the checked rows. */
	private final HashSet<Integer> selected = new HashSet<Integer>();
	private ItemClickedListener itemClickedListener;

	public TF_OS_NightOrdersAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setItemClickedListener(ItemClickedListener listener) {
		itemClickedListener = listener;
	}

	public void setData(ArrayList<TF_OS_NightOrderDataDto> list) {
		// A null list becomes empty. A given list is kept, not copied, so later changes to it show
		// on the next notify.
		data = list == null ? new ArrayList<TF_OS_NightOrderDataDto>() : list;
		// Keep only the checks of rows still shown and still cancellable.
		HashSet<Integer> keep = new HashSet<Integer>();
		for (TF_OS_NightOrderDataDto dto : data) {
			// Checks of rows that are gone or no longer cancellable are dropped here, so counts
			// never include them.
			if (selected.contains(dto.iD) && isCancelable(dto)) {
				keep.add(dto.iD);
			}
		}
		selected.clear();
		selected.addAll(keep);
		notifyDataSetChanged();
	}

	private static boolean isCancelable(TF_OS_NightOrderDataDto dto) {
		// Only canCancel 1 counts as cancellable.
		return dto.canCancel == 1;
	}

	/**
	 * false clears every check. true checks each cancellable row, even when enableOrderStatusV2 is
	 * off and the boxes are hidden.
	 */
	public void checkAll(boolean checked) {
		selected.clear();
		if (checked) {
			for (TF_OS_NightOrderDataDto dto : data) {
				if (isCancelable(dto)) {
					selected.add(dto.iD);
				}
			}
		}
		notifyDataSetChanged();
	}

	public int getSelectedCount() {
		return selected.size();
	}

	public int getCancelableCount() {
		int count = 0;
		for (TF_OS_NightOrderDataDto dto : data) {
			if (isCancelable(dto)) {
				count++;
			}
		}
		return count;
	}

	/** Ids of the checked orders, in list order. */
	public ArrayList<Integer> getSelectedOrders() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		// The order is taken from data, since the HashSet has none. Two rows sharing an iD give
		// that id twice.
		for (TF_OS_NightOrderDataDto dto : data) {
			if (selected.contains(dto.iD)) {
				ids.add(dto.iD);
			}
		}
		return ids;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TF_OS_NightOrderDataDto getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return data.get(position).iD;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tf_os_night_orders_cell, parent, false);
			holder = new ViewHolder();
			holder.root = (LinearLayout) convertView.findViewById(R.id.night_order_cell_root);
			holder.check = (CheckBox) convertView.findViewById(R.id.night_order_cell_check);
			holder.symbol = (TextView) convertView.findViewById(R.id.night_order_cell_symbol);
			holder.side = (TextView) convertView.findViewById(R.id.night_order_cell_side);
			holder.volume = (TextView) convertView.findViewById(R.id.night_order_cell_volume);
			holder.price = (TextView) convertView.findViewById(R.id.night_order_cell_price);
			holder.time = (TextView) convertView.findViewById(R.id.night_order_cell_time);
			holder.status = (TextView) convertView.findViewById(R.id.night_order_cell_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final TF_OS_NightOrderDataDto dto = getItem(position);
		holder.root.setBackgroundResource(position % 2 == 0 ? R.drawable.row_4_cell_state : R.drawable.row_3_cell_state);
		holder.symbol.setText(dto.secSymbol);
		holder.side.setText(Utils.formatSideString(dto.side));
		Utils.applySideColor(holder.side, dto.side);
		holder.volume.setText(Utils.formatStockVolume(dto.volume));
		holder.price.setText(Utils.formatStockPrice(dto.price, dto.conPrice, ""));
		holder.time.setText(dto.orderTime);
		holder.status.setText(Utils.getNightOrderStatusRes(dto.orderStatus, dto.executedVol, dto.cancelStatus).strStatus);

		// A check box shows only with order status V2 on and canCancel 1.
		boolean selectable = BuildConfig.getInstance().enableOrderStatusV2 && isCancelable(dto);
		holder.check.setOnCheckedChangeListener(null);
		// INVISIBLE still takes layout space, so the columns line up on rows without a box.
		holder.check.setVisibility(selectable ? View.VISIBLE : View.INVISIBLE);
		// A programmatic setChecked does not fire the click listener, so the selection changes
		// only on user clicks.
		holder.check.setChecked(selected.contains(dto.iD));
		// A new listener is set on each bind, so a recycled view acts on the row it now shows.
		holder.check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					selected.add(dto.iD);
				} else {
					selected.remove(dto.iD);
				}
				if (itemClickedListener != null) {
					itemClickedListener.onItemClicked(dto.iD);
				}
			}
		});
		return convertView;
	}
}
