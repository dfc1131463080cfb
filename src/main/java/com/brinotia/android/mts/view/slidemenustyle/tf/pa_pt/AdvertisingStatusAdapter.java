/*
 * Turns a list of FO_TF_OE_PA_Get_AdvertisingDTO records into rows for a list view. getView reuses
 * recycled rows through a ViewHolder and formats each field through Utils helpers. The row at
 * selectedIndex is painted with the selected colour; the other rows alternate between two striped
 * backgrounds. setDatas and setSelectedIndex only replace state, and the next getView call reads
 * it.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.pa_pt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_Get_AdvertisingDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class AdvertisingStatusAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<FO_TF_OE_PA_Get_AdvertisingDTO> datas;
	private LayoutInflater inflater;
	/**
	 * -1 means no row is highlighted, since no position equals it.
	 */
	private int selectedIndex = -1;
	private AdvertisingStatusFragment parent ;

	public AdvertisingStatusAdapter(ArrayList<FO_TF_OE_PA_Get_AdvertisingDTO> items, AdvertisingStatusFragment parent) {
		// Context and inflater come from MTSHelper.context, not from the owning fragment.
		this.context = MTSHelper.context;
		this.datas = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.parent = parent;
	}

	public ArrayList<FO_TF_OE_PA_Get_AdvertisingDTO> getDatas() {
		return datas;
	}
	
	public FO_TF_OE_PA_Get_AdvertisingDTO getData(int position){
		return datas.get(position);
	}

	public void setDatas(ArrayList<FO_TF_OE_PA_Get_AdvertisingDTO> datas) {
		this.datas = datas;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		// The item id is the position, so ids change whenever the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row layout is inflated, and its views looked up, only when no recycled row is given;
		// recycled rows keep their ViewHolder in the tag.
		if ((convertView == null)) {
			convertView = inflater.inflate(R.layout.tf_oe_pa_status_list_row, parent, false);
			holder = new ViewHolder();
			holder.rootCell = (LinearLayout) convertView.findViewById(R.id.tf_oe_pa_rootCell);

			holder.tf_oe_pa_symbol = (TextView) convertView.findViewById(R.id.tf_oe_pa_symbol);
			holder.tf_oe_pa_side = (TextView) convertView.findViewById(R.id.tf_oe_pa_side);

			holder.tf_oe_pa_volume = (TextView) convertView.findViewById(R.id.tf_oe_pa_volume);
			holder.tf_oe_pa_price = (TextView) convertView.findViewById(R.id.tf_oe_pa_price);

			holder.tf_oe_pa_orderStatus = (TextView) convertView.findViewById(R.id.tf_oe_pa_orderStatus);
			holder.tf_oe_pa_cancelStatus = (TextView) convertView.findViewById(R.id.tf_oe_pa_cancelStatus);

			holder.tf_oe_pa_secPartner = (TextView) convertView.findViewById(R.id.tf_oe_pa_secPartner);
			holder.tf_oe_pa_contactInfo = (TextView) convertView.findViewById(R.id.tf_oe_pa_contactInfo);

			holder.tf_oe_pa_traderId = (TextView) convertView.findViewById(R.id.tf_oe_pa_traderId);
			holder.tf_oe_pa_orderSource = (TextView) convertView.findViewById(R.id.tf_oe_pa_orderSource);

			holder.tf_oe_pa_transTime = (TextView) convertView.findViewById(R.id.tf_oe_pa_transTime);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Selection wins over striping. Otherwise even rows, such as 0 and 2, get row_4_cell_state
		// and odd rows get row_3_cell_state.
		if (position == selectedIndex) {
			holder.rootCell.setBackgroundColor(MTSHelper.context.getResources().getColor(R.color.listview_bg_color_selected));
		} else {

			if (position % 2 == 0) {
				holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
			} else {
				holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
			}
		}

		FO_TF_OE_PA_Get_AdvertisingDTO tf_oe_pa_get_adv = datas.get(position);
		if (tf_oe_pa_get_adv != null) {
			holder.tf_oe_pa_symbol.setText(tf_oe_pa_get_adv.symbol);
			holder.tf_oe_pa_side.setText(Utils.formatSideString(tf_oe_pa_get_adv.side));
			holder.tf_oe_pa_side.setTextColor(Utils.getSideColor(tf_oe_pa_get_adv.side));
			holder.tf_oe_pa_volume.setText(Utils.formatAsStockVolume(tf_oe_pa_get_adv.volume));
			holder.tf_oe_pa_price.setText(Utils.formatStockPriceWithDongUnit(tf_oe_pa_get_adv.price));
			holder.tf_oe_pa_orderStatus.setText(Utils.getTFOEStatus(tf_oe_pa_get_adv.orderStatus));
			// The cancel status is cast to int and shown through the same status mapping as the
			// order status.
			holder.tf_oe_pa_cancelStatus.setText(Utils.getTFOEStatus((int) tf_oe_pa_get_adv.cancelStatus));
			holder.tf_oe_pa_secPartner.setText(tf_oe_pa_get_adv.secPartner);
			holder.tf_oe_pa_contactInfo.setText(tf_oe_pa_get_adv.contactInfo);
			holder.tf_oe_pa_traderId.setText(tf_oe_pa_get_adv.traderId);
			// The lot number is shown as a lot name in this column, using the 1-based codes the
			// creation form sends.
			holder.tf_oe_pa_orderSource.setText(Utils.getNameLot(context, (int) tf_oe_pa_get_adv.lotNumber));
			// transTime must be at least 15 characters: the first 8 are the date and characters 9
			// to 14 are the time (HHmmss), so position 8 is a separator that gets skipped. A shorter
			// string throws.
			String transDate = tf_oe_pa_get_adv.transTime.substring(0, 8);
			String time = tf_oe_pa_get_adv.transTime.substring(9, 15);
			// The date and time parts are joined into one formatted string, which cutstringDate
			// then shortens for the cell.
			transDate = Utils.getStringFormatDateTime(transDate, time);
			holder.tf_oe_pa_transTime.setText(Utils.cutstringDate(context, transDate));
		}
		return convertView;
	}

	/**
	 * Caches each row's views once so a recycled row needs no further findViewById calls.
	 */
	class ViewHolder {
		LinearLayout rootCell;
		TextView tf_oe_pa_symbol;
		TextView tf_oe_pa_side;
		TextView tf_oe_pa_volume;
		TextView tf_oe_pa_price;
		TextView tf_oe_pa_orderStatus;
		TextView tf_oe_pa_cancelStatus;
		TextView tf_oe_pa_secPartner;
		TextView tf_oe_pa_contactInfo;
		TextView tf_oe_pa_traderId;
		TextView tf_oe_pa_orderSource;
		TextView tf_oe_pa_transTime;

	}
}
