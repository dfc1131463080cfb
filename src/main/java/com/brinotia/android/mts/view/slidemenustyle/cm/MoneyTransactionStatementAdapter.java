/*
 * Binds cash transaction records to list rows through a recycled view holder and picks, per
 * position, which sections of the row layout are visible. Position 0 shows a separate balance row
 * instead of the normal detail line. The last position swaps the detail line for a totals line and
 * a footer. Tapping a row stores its position in itemIndex and rebinds, which paints that row in
 * the selection color, and tapping the description opens a popup with the full remark. loadData
 * only swaps the list reference, so rows change only once notifyDataSetChanged is called.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.CM_CAH_CashTransDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.component.ActionItem;
import com.brinotia.android.mts.view.component.QuickAction;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class MoneyTransactionStatementAdapter extends BaseAdapter {

	private MoneyTransactionStatementFragment _parent;
	private ArrayList<CM_CAH_CashTransDTO> dataDto;
	private LayoutInflater mInflater;

	public MoneyTransactionStatementAdapter(Context context,
											MoneyTransactionStatementFragment fr, ArrayList<CM_CAH_CashTransDTO> data) {
		_parent =fr;
		dataDto = data;
		mInflater = (LayoutInflater) MTSHelper.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void loadData(ArrayList<CM_CAH_CashTransDTO> newList) {
		dataDto = newList;
	}

	public int getCount() {
		if (dataDto == null) return 0;
		return dataDto.size();
	}

	public Object getItem(int index) {
		return dataDto.get(index);
	}

	public long getItemId(int index) {
		return index;
	}

	private class ViewHolderTodayOrders {
		private LinearLayout layout;
		private TextView txtDate;
		private TextView txtDescription;
		private TextView txtUp;
		private TextView txtUpTotal;
		private TextView txtDown;
		private TextView txtDownTotal;
		private TextView txtBalance;
		private TextView txtBalanceTotal;
		private TextView txtBlockedAmt;
		private TextView txtCM_CAH_marginBlockedAmt;
		private TextView txtContent;
		private LinearLayout layoutRow0;
		private TextView layoutRow0TvBalance;
		private LinearLayout layoutFooter;
		private LinearLayout layoutNormalItem, layoutTotalItem;
		private TextView cashBlock;

		/**
		 * Replaced with a new popup each time a description with text is tapped.
		 */
		QuickAction popupQuickAction;
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		final ViewHolderTodayOrders holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.mts_cash_transfer_statement_adapter, null);
			holder = new ViewHolderTodayOrders();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
			holder.txtDate = (TextView) convertView
					.findViewById(R.id.mts_moneyTransactionStatment_date);
			holder.txtUp = (TextView) convertView
					.findViewById(R.id.mts_moneyTransactionStatment_up);
			holder.txtUpTotal = (TextView) convertView
					.findViewById(R.id.mts_moneyTransactionStatment_upTotal);
			holder.txtDown = (TextView) convertView
					.findViewById(R.id.mts_moneyTransactionStatment_down);
			holder.txtDownTotal = (TextView) convertView
					.findViewById(R.id.mts_moneyTransactionStatment_downTotal);
			holder.txtBalance = (TextView) convertView
					.findViewById(R.id.mts_moneyTransactionStatment_balance);
			holder.txtBalanceTotal = (TextView) convertView
					.findViewById(R.id.mts_moneyTransactionStatment_balanceTotal);
			holder.txtBlockedAmt = (TextView) convertView
					.findViewById(R.id.mts_moneyTransactionStatment_blockedAmt);
			holder.txtCM_CAH_marginBlockedAmt = (TextView) convertView
					.findViewById(R.id.txtCM_CAH_marginBlockedAmt);
			holder.txtDescription = (TextView) convertView
					.findViewById(R.id.mts_moneyTransactionStatment_description);
			holder.txtContent = (TextView) convertView
					.findViewById(R.id.txt_uf_mt_content);
			holder.layoutRow0 = (LinearLayout)convertView.findViewById(R.id.cash_transaction_row1);
			holder.layoutRow0TvBalance = (TextView)convertView.findViewById(R.id.cash_transaction_row1_balance);
			holder.layoutNormalItem = (LinearLayout) convertView.findViewById(R.id.mts_moneyTransactionStatment_item);
			holder.layoutTotalItem = (LinearLayout) convertView.findViewById(R.id.mts_moneyTransactionStatment_total);
			holder.layoutFooter = (LinearLayout) convertView.findViewById(R.id.cash_transaction_footer);
			
			holder.cashBlock = (TextView) convertView.findViewById(R.id.mts_moneyTransactionStatment_cashBlock);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderTodayOrders) convertView.getTag();
		}
		
		// Both listeners below capture this item and this holder. They are registered again on
		// every bind, so a recycled view always acts on its current record.
		final CM_CAH_CashTransDTO item = dataDto.get(index);

		// The stripe background is set first so that a selected row can override it.
		if ((index%2) == 0) {
			holder.layoutNormalItem.setBackgroundResource(R.drawable.row_4_cell_state);
		} else {
			holder.layoutNormalItem.setBackgroundResource(R.drawable.row_3_cell_state);
		}

		// itemIndex starts at -1, which matches no position, so no row is highlighted until one is
		// tapped.
		if (index == itemIndex) {
			holder.layoutNormalItem.setBackgroundResource(R.color.listview_bg_color_selected);
		}

		// A missing date is shown as a dash.
		if (item.transDate == null) {
			holder.txtDate.setText("-");
		} else {
			holder.txtDate.setText(Utils.getStringFormatDateTime(item.transDate, ""));
		}

		holder.txtUp.setText(toString(index, (long) item.up));
		holder.txtDown.setText(toString(index, (long) item.down));
		holder.txtBalance.setText(toString(index, (long) item.balance));

		// Long remarks are cut to 85 characters by getShortString, and a null remark shows empty
		// text.
		holder.txtDescription.setText(item.remark == null ? "" : Utils.getShortString(item.remark, 85));
		final ViewHolderTodayOrders viewHolder = holder;
		holder.txtDescription.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup opens only for non-null, non-empty text. The full
				// remark is shown, while the cell holds only the first 85 characters.
				if (item.remark != null && !item.remark.equals("")) {
					viewHolder.popupQuickAction = new QuickAction(
							MTSHelper.context,
							1);
					ActionItem addItem = new ActionItem(
							1,
							item.remark,
							null);
					viewHolder.popupQuickAction.addActionItem(addItem);
					viewHolder.popupQuickAction.show(viewHolder.txtDescription);
				}
			}
		});

		holder.txtCM_CAH_marginBlockedAmt.setText(Utils.formatStockPriceWithDongUnit(item.marginBlockedAmt));
		holder.txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

		// Position 0 hides its normal detail line and shows only the balance row, filled with that
		// item's balance. With a single-item list the last-row block below also applies, so that
		// row shows the balance row, the totals line and the footer.
		if (index == 0) {
			holder.layoutRow0.setVisibility(View.VISIBLE);
			holder.layoutNormalItem.setVisibility(View.GONE);
			holder.layoutRow0TvBalance.setText(toString(index, (long)item.balance));
		} else {
			holder.layoutRow0.setVisibility(View.GONE);
			holder.layoutNormalItem.setVisibility(View.VISIBLE);
		}

		// Visibility is set in both branches because a recycled view may still carry the state of
		// another position.
		if (index == dataDto.size() - 1) {
			holder.layoutNormalItem.setVisibility(View.GONE);
			holder.layoutTotalItem.setVisibility(View.VISIBLE);
			holder.layoutFooter.setVisibility(View.VISIBLE);
			// The totals line's stripe is the opposite of the detail stripe at the same index.
			if ((index%2) == 0) {
				holder.layoutTotalItem.setBackgroundResource(R.drawable.row_3_cell_state);
			} else {
				holder.layoutTotalItem.setBackgroundResource(R.drawable.row_4_cell_state);
			}
			// Up and down amounts are summed over all items, so ups of 500 and 1500 give 2000.
			// Balance, blocked amount and cash balance are not summed; they are taken from the
			// last item.
			long upTotal = 0;
			long downTotal = 0;

			for (int i = 0; i < dataDto.size(); i++) {
				CM_CAH_CashTransDTO dto = dataDto.get(i);
				upTotal += dto.up;
				downTotal += dto.down;
			}

			holder.txtUpTotal.setText(toString(index, upTotal));
			holder.txtDownTotal.setText(toString(index, downTotal));
			holder.txtBalanceTotal.setText(toString(index, (long)item.balance));

			holder.txtBlockedAmt.setText(toString(index, (long)item.blockedAmt));
			holder.cashBlock.setText(toString(index, (long)dataDto.get(index).cashBalance));
		} else {
			holder.layoutTotalItem.setVisibility(View.GONE);
			holder.layoutFooter.setVisibility(View.GONE);
		}
		
		// A tap sets itemIndex and rebinds every visible row. The tapped row gets the selection
		// color, and the previously selected row goes back to its stripe.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemIndex = index;
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
	
	/**
	 * Holds a position, not a record, so after loadData the highlight stays on the same position
	 * even if the records change.
	 */
	private int itemIndex = -1; 

	/**
	 * Formats through Utils.formatAsStockVolume. Callers cast doubles to long first, which drops
	 * any fraction.
	 */
	private String toString(int index, long balance) {
		return Utils.formatAsStockVolume(balance);
	}
}
