/*
 * Binds the money transfer status rows to list cells and turns row taps into selection state on
 * the owning screen. Each bound cell shows dates, receiver details, bank, transfer type, amount
 * and status. A tap or long press records the row index for highlighting and copies the row's
 * canCancel flag and contract number into the parent fragment's public fields. A tap also shows
 * the remark and, for rejected rows, the rejection reason in a tooltip, while a long press toggles
 * the parent's action panel. Tapping the shortened bank name or transfer type opens a popup with
 * the full text.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferStatusDto;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.component.ActionItem;
import com.brinotia.android.mts.view.component.MTSToolTip;
import com.brinotia.android.mts.view.component.QuickAction;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class MoneyTransferStatusAdapter extends BaseAdapter {

	// ------------------------------------------------------------
	// Data
	// ------------------------------------------------------------
	private ArrayList<UF_MT_GetMoneyTransferStatusDto> dataDto; 
	private LayoutInflater mInflater;
	/**
	 * Owning fragment; row handlers write its canCancel and contracNo and call its showHideAction.
	 */
	private MoneyTransferStatusActivity _parent;
	private String txtContent = "";
	private String txtReason = "";
	/**
	 * Status code treated as rejected; only rows with this status show a rejection-reason tooltip.
	 */
	private int kRejected = 4;
	/**
	 * -1 means no row is highlighted; it changes only through a row click, a long press or
	 * setSelectedIndex.
	 */
	private int selectedIndex = -1; // This is used for cell selected state
	private Context mContext;

	public MoneyTransferStatusAdapter(Context c,
			MoneyTransferStatusActivity activity,ArrayList<UF_MT_GetMoneyTransferStatusDto> dataDto) {
		_parent = activity;
		this.mContext = MTSHelper.context;
		this.dataDto = dataDto;
		mInflater = (LayoutInflater) MTSHelper.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Only replaces the list reference; callers must call notifyDataSetChanged themselves, as the
	 * fragment's updateData does.
	 */
	public void loadData(ArrayList<UF_MT_GetMoneyTransferStatusDto> dataDto) {
		this.dataDto = dataDto;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the ListView shows its empty view.
		if (dataDto == null) {
			return 0;
		} else {
			return dataDto.size();
		}
	}

	public Object getItem(int position) {
		return dataDto.get(position);
	}

	public long getItemId(int position) {
		// Row ids are just positions, so they are not stable across reloads.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderTodayOrders viewHolder;
		// A ViewHolder keeps references to children views to avoid unneccessary
		// calls to findViewById() on each row.
		// When the convertView is null, then inflate the layout and use
		// ViewHolder
		if (convertView == null) {

			convertView = mInflater.inflate(
					R.layout.uf_mt_money_transfer_status_cell_controller, parent,
					false);
			viewHolder = new ViewHolderTodayOrders();

			viewHolder.transDate = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_transDate);

			viewHolder.effectDate = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_effectDate);
			
			viewHolder.customerNo = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_customerNo);
			
			viewHolder.receiverName = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_receiverName);
			
			viewHolder.receiverAccount = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_receiverAccount);
			
			viewHolder.bankName = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_bankName);
			
			viewHolder.txtTransferAmount = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_amount);
			
			viewHolder.transferType = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_transferType);
			
			viewHolder.txtStatus = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_status);

			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.uf_mt_money_trasfer_status_cell);
			
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderTodayOrders) convertView.getTag();
		}

		// Recorded so the click handlers store the position this recycled cell is bound to now.
		viewHolder.index = position;

		// Set selected color
		if (position == selectedIndex) {
			viewHolder.layout.setBackgroundColor(_parent.getResources().getColor(R.color.listview_bg_color_selected));
		} else {
			if (position % 2 == 0) {
				viewHolder.layout.setBackgroundResource(R.drawable.row_3_cell_state);
			}else{
				viewHolder.layout.setBackgroundResource(R.drawable.row_4_cell_state);
			}
		}

		final ViewHolderTodayOrders viewHolder1 = viewHolder;
		
		// Handlers are re-attached on every bind, so each one captures the current position and
		// not that of an earlier row in the recycled cell.
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				selectedIndex = viewHolder1.index;
				// These parent fields decide whether the action panel's Cancel button is enabled
				// and which contract it cancels.
				_parent.canCancel = dataDto.get(position).canCancel;
				_parent.contracNo = dataDto.get(position).contractNo;
				
				MTSToolTip tooltip = new MTSToolTip(MTSHelper.context);
				
				// An empty or null remark shows no tooltip.
				if (dataDto.get(position).remark != null && !dataDto.get(position).remark.equals("")) {
					txtContent = _parent.getString(R.string.mts_moneytransfer_content) + ": " + dataDto.get(position).remark;
					tooltip.setText(txtContent);
					tooltip.show(viewHolder1.layout);
				}
				// Both tooltips use the same tooltip object, so for a rejected row with a remark,
				// the reason text replaces the remark.
				if (dataDto.get(position).status == kRejected) {
					// An empty reason returns at once, so notifyDataSetChanged below is not called
					// on this path.
					if (dataDto.get(position).rejectedReason.equals("")) {
						return;
					}
					txtReason = _parent.getString(R.string.mts_string_rejected_reason) + ": " + dataDto.get(position).rejectedReason;
					tooltip.setText(txtReason );
					tooltip.show(viewHolder1.layout);
				}
				notifyDataSetChanged();
			}
		});
		
		// A long press selects the row like a tap and also toggles the parent's action panel;
		// returning false leaves the event unconsumed.
		viewHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				selectedIndex = viewHolder1.index;
				_parent.canCancel = dataDto.get(position).canCancel;
				_parent.contracNo = dataDto.get(position).contractNo;
				_parent.showHideAction();
				notifyDataSetChanged();
				return false;
			}
		});
		
		// Both dates are formatted with an empty pattern argument and then passed through
		// cutstringDate with the adapter's context.
		viewHolder.transDate.setText(Utils.cutstringDate(mContext,Utils.getStringFormatDateTime(dataDto.get(position).transDate, "")));
		
		viewHolder.effectDate.setText(Utils.cutstringDate(mContext,Utils.getStringFormatDateTime(dataDto.get(position).effectDate, "")));
		
		viewHolder.customerNo.setText(dataDto.get(position).customerNo);
		
		viewHolder.receiverName.setText(dataDto.get(position).receiverName);
		
		viewHolder.receiverAccount.setText(dataDto.get(position).receiverAccount);
		
		// The cell shows at most 20 characters of the bank name; tapping it opens a popup with the
		// full name, and an empty name opens no popup.
		viewHolder.bankName.setText(Utils.getShortString(dataDto.get(position).bankName, 20));
		viewHolder.bankName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!dataDto.get(position).bankName.equals("")) {
					viewHolder1.popupQuickAction = new QuickAction(MTSHelper.context, 1);
					ActionItem actionSocTriply = new ActionItem(1, dataDto.get(position).bankName, null);
					viewHolder1.popupQuickAction.addActionItem(actionSocTriply);
					viewHolder1.popupQuickAction.show(viewHolder1.bankName);
				}
			}
		});
		
		// The transfer type code is turned into text and shortened to 25 characters, while its
		// popup shows the full text.
		String transferType = Utils.getMoneyTransferType(dataDto.get(position).transferType);
		String typeString = Utils.getShortString(transferType, 25);
		viewHolder.transferType.setText(typeString);
		
		viewHolder.transferType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				viewHolder1.popupQuickAction = new QuickAction(MTSHelper.context, 1);
				ActionItem actionSocTriply = new ActionItem(1, Utils.getMoneyTransferType(dataDto.get(position).transferType), null);
				viewHolder1.popupQuickAction.addActionItem(actionSocTriply);
				viewHolder1.popupQuickAction.show(viewHolder1.transferType);
			}
		});
		
		// The amount is cast to long before being formatted.
		viewHolder.txtTransferAmount.setText(Utils.formatStockVolume((long) dataDto.get(position).amount));
		
		viewHolder.txtStatus.setText(Utils.getMoneyTransferStatusMsg(MTSHelper.context, dataDto.get(position).status));

		return convertView;
	}

	/**
	 * Class ViewHolder set Today Orders Adapter
	 * 
	 */
	private class ViewHolderTodayOrders {
		private TextView transDate, effectDate, customerNo, receiverName;
		private TextView receiverAccount, bankName, transferType;
		private LinearLayout layout;
		private TextView txtTransferAmount,txtStatus;
		/**
		 * Position bound to this cell, refreshed on each getView call.
		 */
		private int index;
		/**
		 * A new popup is created on each tap of the bank name or transfer type and replaces the
		 * previous one.
		 */
		QuickAction popupQuickAction;
	}
}
