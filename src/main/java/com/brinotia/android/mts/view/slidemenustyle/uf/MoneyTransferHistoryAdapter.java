/*
 * Binds a list of money transfer history records to list rows, reusing each row's views through a
 * holder kept in the row's tag. getView fills the row's text fields from the record at its
 * position and picks a background: the selected row gets a highlight color, and the rest alternate
 * between two drawables by even or odd position. Tapping a row marks it as selected, shows a
 * tooltip with the remark and, for status 4, the rejection reason, then refreshes the list so the
 * highlight moves. Tapping the type or bank cell, whose text goes through getShortString with a
 * limit of 20, opens a popup holding the value as passed to getShortString.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferHistoryInfoDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.component.ActionItem;
import com.brinotia.android.mts.view.component.MTSToolTip;
import com.brinotia.android.mts.view.component.QuickAction;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class MoneyTransferHistoryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<UF_MT_GetMoneyTransferHistoryInfoDTO> dataDto;
	public int dataId = -1;
	private Context mContext;
	/**
	 * Holds the tooltip text built by the last row tap; each tap overwrites it.
	 */
	private String txtContent = "";
	private String txtReason = "";
	private MoneyTransferHistoryFragment _parent;
	private int valueSelected = -1;
	/**
	 * Index of the highlighted row, or -1 for none; the row click handler sets it and getView
	 * compares against it.
	 */
	private int selectedPosition = -1;

	public MoneyTransferHistoryAdapter(Context c,
			MoneyTransferHistoryFragment parent,
			ArrayList<UF_MT_GetMoneyTransferHistoryInfoDTO> data) {
		mContext = c;
		_parent = parent;
		dataDto = data;
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Swaps the list reference and redraws; selectedPosition is kept, so the highlight stays on
	 * the same index even if the new list differs.
	 */
	public void setData(ArrayList<UF_MT_GetMoneyTransferHistoryInfoDTO> data) {
		dataDto = data;
		notifyDataSetChanged();
	}

	/**
	 * A null list counts as zero rows, so the list can be shown before data is set.
	 */
	public int getCount() {
		if (dataDto == null) {
			return 0;
		} else {
			return dataDto.size();
		}
	}

	/**
	 * Unlike getCount there is no null guard, and an out-of-range position throws from
	 * ArrayList.get.
	 */
	public Object getItem(int position) {
		return dataDto.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById; index follows the position
	 * the row currently shows.
	 */
	private class ViewHolderTodayOrders {
		private TextView uf_mt_history_registerDate;
		private TextView uf_mt_history_effectiveDate;
		private TextView uf_mt_history_beneficiaryName;
		private TextView uf_mt_history_beneficiaryAccCode;
		private TextView uf_mt_history_bankName;
		private TextView uf_mt_history_amount;
		private TextView uf_mt_history_account;
		private TextView uf_mt_history_type;
		private TextView txtStatus;
		private int index = -1;
		private LinearLayout layout;
		QuickAction popupQuickAction;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderTodayOrders holder;
		// Inflate and look up views only for a new row; the holder is stored with setTag for
		// reuse.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.uf_mt_money_transfer_history_cell_controller,
					parent, false);
			holder = new ViewHolderTodayOrders();
			holder.uf_mt_history_account = (TextView) convertView
					.findViewById(R.id.uf_mt_history_account);
			holder.uf_mt_history_bankName = (TextView) convertView
					.findViewById(R.id.uf_mt_history_bankName);
			holder.uf_mt_history_registerDate = (TextView) convertView
					.findViewById(R.id.uf_mt_history_registerDate);
			holder.uf_mt_history_effectiveDate = (TextView) convertView
					.findViewById(R.id.uf_mt_history_effectiveDate);
			holder.uf_mt_history_beneficiaryName = (TextView) convertView
					.findViewById(R.id.uf_mt_history_beneficiaryName);
			holder.uf_mt_history_beneficiaryAccCode = (TextView) convertView
					.findViewById(R.id.uf_mt_history_beneficiaryAccCode);
			holder.uf_mt_history_amount = (TextView) convertView
					.findViewById(R.id.uf_mt_history_amount);

			holder.txtStatus = (TextView) convertView
					.findViewById(R.id.uf_mi_status);
			holder.uf_mt_history_type = (TextView) convertView
					.findViewById(R.id.uf_mt_history_type);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout_uf_mt_transfer_history_cell);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderTodayOrders) convertView.getTag();
		}

		// Final copy so the anonymous listeners below can reach the holder.
		final ViewHolderTodayOrders viewHolder = holder;
		// Must be reset on every bind because a recycled row may now show a different position.
		holder.index = position;
		// With selectedPosition 3, row 3 gets the highlight, row 2 gets row_4_cell_state and row 5
		// gets row_3_cell_state.
		if(position == selectedPosition)
		{
			holder.layout.setBackgroundResource(R.color.listview_bg_color_selected);
		}		
		else if (position % 2 == 0) {
			holder.layout.setBackgroundResource(R.drawable.row_4_cell_state);
		} else {
			holder.layout.setBackgroundResource(R.drawable.row_3_cell_state);
		}

		holder.layout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				selectedPosition =  viewHolder.index;
				// One tip serves both messages: for status 4 with a remark, the content tip is
				// shown, then its text is replaced by the rejection reason.
				MTSToolTip tip = new MTSToolTip(mContext);
				// An empty or null remark shows no content tip.
				if (dataDto.get(position).remark != null && !dataDto.get(position).remark.equals(""))
				{
					txtContent = _parent.getString(R.string.mts_moneytransfer_content) + ": " + dataDto.get(position).remark;
					tip.setText(txtContent);
					tip.show(viewHolder.layout);
				}
			
				// status 4: rejected transfer, show the rejection reason
				if (dataDto.get(position).status == 4)
				{
					// An empty reason returns early and skips notifyDataSetChanged, so the new
					// highlight waits for the next refresh.
					if (dataDto.get(position).rejectedReason.equals(""))
						return;

					txtReason = _parent
							.getString(R.string.mts_string_rejected_reason)
							+ ": " + dataDto.get(position).rejectedReason;
					tip.setText(txtReason);

					tip.show(viewHolder.layout);
				}
				// Redraws all rows so the new selection gets its color and the previous one
				// reverts.
				notifyDataSetChanged();
			}

		});
		
		// With an empty list the row is returned without its text being filled.
		if (dataDto.size() == 0){

			return convertView;
		}
		
		holder.uf_mt_history_registerDate.setText(Utils.cutstringDate(mContext,
				Utils.getStringFormatDateTime(
						dataDto.get(position).transDate, "")));
		holder.uf_mt_history_effectiveDate.setText(Utils.cutstringDate(
				mContext, Utils.getStringFormatDateTime(
						dataDto.get(position).effectDate, "")));
		holder.uf_mt_history_beneficiaryAccCode
				.setText(dataDto.get(position).receiverAccount);
		holder.uf_mt_history_beneficiaryName
				.setText(dataDto.get(position).receiverName);
		// The cast to long drops any fractional part of the amount before formatting, e.g. 1500.75
		// becomes 1500.
		holder.uf_mt_history_amount.setText(Utils
				.formatStockVolume((long) dataDto.get(position).amount));

		holder.uf_mt_history_type
				.setText(Utils.getShortString(Utils.getMoneyTransferType(dataDto.get(position).transferType), 20));
		holder.uf_mt_history_type.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new popup replaces the holder's previous one on each tap; it holds a single
				// item with id 1.
				viewHolder.popupQuickAction = new QuickAction(MTSHelper.context,
						1);

				ActionItem address = new ActionItem(1, Utils.getMoneyTransferType(dataDto.get(position).transferType),
						null);

				viewHolder.popupQuickAction.addActionItem(address);
				viewHolder.popupQuickAction.show(viewHolder.uf_mt_history_type);
			}
		});
		
		// The numeric status is turned into display text by Utils using the adapter's context.
		holder.txtStatus.setText(Utils.getMoneyTransferStatusMsg(mContext, dataDto.get(position).status));
		holder.uf_mt_history_account
				.setText(dataDto.get(position).customerNo);
		holder.uf_mt_history_bankName.setText(Utils.getShortString(dataDto.get(position).bankName, 20));
		holder.uf_mt_history_bankName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewHolder.popupQuickAction = new QuickAction(MTSHelper.context,
						1);

				ActionItem address = new ActionItem(1, dataDto.get(position).bankName,
						null);

				viewHolder.popupQuickAction.addActionItem(address);
				viewHolder.popupQuickAction.show(viewHolder.uf_mt_history_bankName);
			}
		});
		return convertView;
	}
}
