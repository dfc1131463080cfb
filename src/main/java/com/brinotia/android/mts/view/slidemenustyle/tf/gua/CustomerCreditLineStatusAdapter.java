/*
 * Binds credit-line transaction records from TradingManager's guaStatusDtos list to rows of a
 * status list. Each bind reuses a per-row ViewHolder and alternates between two row backgrounds.
 * It formats the dates and the amount through Utils, and getStatus maps the numeric status code to
 * a localized label. Rows are display only: unlike the credit-line info adapter, this one has no
 * parent fragment and no click handling.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.gua;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineStatusDTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class CustomerCreditLineStatusAdapter extends MTSBaseAdapter<FO_TF_OE_GUA_GetCustomerCreditLineStatusDTO> {

	LayoutInflater mInflater;

	/**
	 * The inflater comes from the app-wide context held in MTSHelper, so the constructor needs no
	 * arguments.
	 */
	public CustomerCreditLineStatusAdapter() {
		mInflater = (LayoutInflater) MTSHelper.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected ArrayList<FO_TF_OE_GUA_GetCustomerCreditLineStatusDTO> getData() {

		// Reads the shared list on every call, so the rows follow whatever was last stored with
		// setGuaStatusDtos.
		return TradingManager.getInstance().getGuaStatusDtos();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and all ten child views are looked up once. Recycled rows reuse
		// the holder stored in their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.tf_oe_gua_status_list_row, parent,
					false);
			
			viewHolder.rootCell = (LinearLayout) convertView
					.findViewById(R.id.tf_oe_gua_status_rootCell);

			viewHolder.tf_oe_gua_custodyCD = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_custodyCD);

			viewHolder.tf_oe_gua_accountNo = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_accountNo);

			viewHolder.tf_oe_gua_transactionName = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_transactionName);

			viewHolder.tf_oe_gua_transactionTime = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_transactionTime);

			viewHolder.tf_oe_gua_effectDate = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_effectDate);

			viewHolder.tf_oe_gua_desc = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_desc);

			viewHolder.tf_oe_gua_amount = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_amount);
			
			viewHolder.tf_oe_gua_markerName = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_markerName);
			
			viewHolder.tf_oe_gua_checkerName = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_checkerName);
			
			viewHolder.tf_oe_gua_status = (TextView) convertView
					.findViewById(R.id.tf_oe_gua_status);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Even positions get row_4_cell_state and odd positions get row_3_cell_state. For example,
		// position 3 gives row_3. Both branches are needed because recycled rows keep their
		// previous background.
		if (position % 2 == 0) {
			viewHolder.rootCell
					.setBackgroundResource(R.drawable.row_4_cell_state);
		} else {
			viewHolder.rootCell
					.setBackgroundResource(R.drawable.row_3_cell_state);
		}
		// Not final, because no listener captures the record in this adapter.
		FO_TF_OE_GUA_GetCustomerCreditLineStatusDTO item = getItemByPosition(position);

		viewHolder.tf_oe_gua_custodyCD.setText(item.custodyCD);

		viewHolder.tf_oe_gua_accountNo.setText(item.accountNo);

		viewHolder.tf_oe_gua_transactionName.setText(item.transactionName);
		
		// The cell shows two lines: the formatted transactionDate followed by "-", then a newline
		// and the raw transactionTime. For example, a formatted date D and a time T give "D-"
		// above "T".
		viewHolder.tf_oe_gua_transactionTime.setText(Utils.getStringFormatDateTime(item.transactionDate,"" ) +"-" + "\n" +item.transactionTime);
		
		// effectDate goes through the same formatting call, with the same empty second argument,
		// as transactionDate.
		viewHolder.tf_oe_gua_effectDate.setText(Utils.getStringFormatDateTime(item.effectDate,""));
		
		viewHolder.tf_oe_gua_desc.setText(item.desc);
		
		viewHolder.tf_oe_gua_amount.setText(Utils.formatAsStockVolume(item.amount));
		
		viewHolder.tf_oe_gua_markerName.setText(item.markerName);
		
		viewHolder.tf_oe_gua_checkerName.setText(item.checkerName);
		
		// The raw status code is never shown. Only the label that getStatus returns is displayed.
		viewHolder.tf_oe_gua_status.setText(getStatus(item.status));

		return convertView;
	}

	/**
	 * Holds one row's child views so the lookups happen only at inflation.
	 */
	class ViewHolder {
		LinearLayout rootCell;
		TextView tf_oe_gua_custodyCD;
		TextView tf_oe_gua_accountNo;
		TextView tf_oe_gua_transactionName;
		TextView tf_oe_gua_transactionTime;
		TextView tf_oe_gua_effectDate;
		TextView tf_oe_gua_desc;
		TextView tf_oe_gua_amount;
		TextView tf_oe_gua_markerName;
		TextView tf_oe_gua_checkerName;
		TextView tf_oe_gua_status;
	}

	/**
	 * Maps codes "1" to "5" to the pending, processing, finished, rejected and canceled labels. A
	 * null or any other code yields an empty string, leaving the cell blank. For example, "4"
	 * gives the mts_status_rejected text.
	 */
	private String getStatus(String status) {
		String statusString = "";
		// The check is required because a switch on a null String throws NullPointerException.
		if (status == null) {
			return statusString;
		}

		switch (status) {
		case "1":
			statusString = MTSHelper.getString(R.string.mts_status_pending);
			break;
		case "2":
			statusString = MTSHelper.getString(R.string.mts_status_processing);
			break;
		case "3":
			statusString = MTSHelper.getString(R.string.mts_status_finished);
			break;
		case "4":
			statusString = MTSHelper.getString(R.string.mts_status_rejected);
			break;
		case "5":
			statusString = MTSHelper.getString(R.string.mts_status_canceled);
			break;
		// Unknown codes such as "0" or "6" also produce an empty label.
		default:
			statusString = "";
			break;
		}
		return statusString;
	}

}
