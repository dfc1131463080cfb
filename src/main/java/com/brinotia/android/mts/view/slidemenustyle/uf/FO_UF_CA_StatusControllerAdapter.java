/*
 * Binds each cash advance status record into a list row and turns a tap on a row into the
 * selection that the owning activity acts on. Rows come from mData, which starts as the list the
 * activity passes in and is replaced from AccountManager.getAdvanceStatus on every
 * notifyDataSetChanged. A tap writes the row's contract number and status into the activity's
 * public fields and into the shared Enums.index_CA_STATUS, asks the activity to refresh, and then
 * highlights the row through selectedIndex.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceStatusDTO;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_CA_StatusControllerAdapter extends BaseAdapter {

	private ArrayList<FO_UF_CA_GetAdvanceStatusDTO> mData = new ArrayList<FO_UF_CA_GetAdvanceStatusDTO>();
	private LayoutInflater mInflater;
	/**
	 * caStatus and status are scratch values that every getView call overwrites, so they hold only
	 * the most recently bound row.
	 */
	private String caStatus;
	private FO_UF_CA_StatusControllerActivity mActivity;
	private int status = -1;
	/**
	 * Position of the tapped row, or -1 for none; getView paints that row with the selected color
	 * instead of the striped background.
	 */
	public int selectedIndex = -1;
	
	public FO_UF_CA_StatusControllerAdapter(Context context, FO_UF_CA_StatusControllerActivity activity,
			ArrayList<FO_UF_CA_GetAdvanceStatusDTO> data) {
		mActivity = activity;
		mData = data;
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// Returning 0 for a null list keeps the ListView from calling getView, which indexes mData
		// without a null check.
		if (mData == null) {
			return 0;
		} else {
			return mData.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (mData == null) {
			return null;
		} else {
			return mData.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Re-reads the list from AccountManager before redrawing, so the rows follow the manager's
	 * current list rather than the one passed to the constructor.
	 */
	public void notifyDataSetChanged() {
		mData = AccountManager.getInstance().getAdvanceStatus();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fo_uf_ca_status_cell_controller, parent, false);
			holder = new ViewHolder();
			holder.layoutCell = (LinearLayout) convertView.findViewById(R.id.layout_ca_status_cell);
			holder.txtRequestTime = (TextView) convertView.findViewById(R.id.txt_ca_request_time);
			holder.txtAdvanceFee = (TextView) convertView.findViewById(R.id.txt_ca_advance_fee);
			holder.txtSellDate = (TextView) convertView.findViewById(R.id.txt_ca_sell_date);
			holder.txtReceiveDay = (TextView) convertView.findViewById(R.id.txt_ca_receive_day);
			holder.txtCashAdvance = (TextView) convertView.findViewById(R.id.txt_ca_cash_receive);
			holder.txtGrossMoney = (TextView) convertView.findViewById(R.id.txt_ca_gross_money_request);
			holder.txtStatus = (TextView) convertView.findViewById(R.id.txt_ca_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A recycled view still carries its old index, so the index is reset on every bind.
		holder.index = position;

		holder.txtRequestTime.setText(Utils.getStringFormatDateTime(mData.get(position).advanceDate, ""));
		holder.txtSellDate.setText(Utils.getStringFormatDateTime(mData.get(position).tradeDate, ""));
		holder.txtReceiveDay.setText(Utils.getStringFormatDateTime(mData.get(position).dueDate, ""));
		holder.txtGrossMoney.setText(Utils.formatAsStockVolume(mData.get(position).grossAdvance));
		holder.txtAdvanceFee.setText(Utils.formatAsStockVolume(mData.get(position).advanceFEE));
		holder.txtCashAdvance.setText(Utils.formatAsStockVolume(mData.get(position).nETAdvance));
		status = mData.get(position).advanceStatus;
		caStatus = Utils.getCashAdvanceStatusMsg(mActivity, status);
		holder.txtStatus.setText(caStatus.toString());
		if (position == selectedIndex) {
			holder.layoutCell.setBackgroundColor(mActivity.getResources().getColor(R.color.listview_bg_color_selected));
		} else {
			// Unselected rows alternate by position parity: rows 0, 2 and 4 get row_4_cell_state,
			// and rows 1, 3 and 5 get row_3_cell_state.
			if( position%2 == 0 ){
				holder.layoutCell.setBackgroundResource( R.drawable.row_4_cell_state );
			} else {
				holder.layoutCell.setBackgroundResource( R.drawable.row_3_cell_state );
			}
		}
		
		final ViewHolder viewHolder = holder;
		// A new listener is attached on every bind, so the captured position always matches the
		// row this recycled view now shows.
		holder.layoutCell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The contractNo and statusIndex written into the activity here are what its
				// cancel button and option panel check later.
				mActivity.advanceStatus = mData.get(position).advanceStatus;
				mActivity.contractNo = mData.get(position).contractNo;
				Enums.index_CA_STATUS = position;
				mActivity.loadRefreshDataCashAdvance();
				mActivity.statusIndex = mData.get(position).advanceStatus;
				selectedIndex = viewHolder.index;
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder {
		
		private int index;
		
		private LinearLayout layoutCell;
		
		private TextView txtRequestTime;
		
		private TextView txtAdvanceFee;
		
		private TextView txtSellDate;
		
		private TextView txtReceiveDay;
		
		private TextView txtCashAdvance;
		
		private TextView txtGrossMoney;
		
		private TextView txtStatus;
	}

}
