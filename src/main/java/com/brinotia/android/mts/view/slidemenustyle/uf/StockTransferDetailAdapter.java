/*
 * Shows the stock-transfer rows from TradingManager as an editable list, one row per holding: a
 * selector, the symbol, the available volume, an amount field, a remark field and an optional
 * margin-money column. Each bind tags the row's views with that row's DTO. The listeners read the
 * DTO back from the tag and write selection, amount and remark straight into it. getSelectedOrder
 * later collects the checked DTOs. When the margin column is on, a symbol tap or a confirmed
 * amount goes to the parent activity's loadValCanTransFromMargin; otherwise the list simply
 * redraws.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferInfoDTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class StockTransferDetailAdapter extends
		MTSBaseAdapter<FO_UF_ST_GetStockTransferInfoDTO> {

	Context mContext;
	/**
	 * Used by the inner listeners to request the margin value; the getView parameter of the same
	 * name shadows it only inside getView.
	 */
	private StockTransferDetailActivity parent;
	private LayoutInflater mInflater;
	private Resources res;

	/**
	 * Both branches store the given value. The list is not refreshed here, so the change shows on
	 * rows bound after the next redraw.
	 */
	public void setShowFieldCanTrans(boolean show) {
		if (show) {
			showFieldMoneyCanTrans = show;
		} else {
			showFieldMoneyCanTrans = show;
		}
	}

	/**
	 * Controls whether the margin column is shown, and whether edits are routed through the parent
	 * activity or only redraw the list.
	 */
	private boolean showFieldMoneyCanTrans;

	public StockTransferDetailAdapter(Context context, StockTransferDetailActivity parent) {
		res = context.getResources();
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.parent = parent;
		this.mContext = context;
	}

	/**
	 * Returns a new list of the checked DTOs in list order, or an empty list when none is checked.
	 * More than one row can be checked, because a symbol tap toggles its row without clearing the
	 * others.
	 */
	public ArrayList<FO_UF_ST_GetStockTransferInfoDTO> getSelectedOrder() {
		ArrayList<FO_UF_ST_GetStockTransferInfoDTO> selectedItem = new ArrayList<FO_UF_ST_GetStockTransferInfoDTO>();
		FO_UF_ST_GetStockTransferInfoDTO item;
		for (int k = 0; k < data.size(); k++) {
			item = data.get(k);
			if (item.isChecked) {
				selectedItem.add(item);
			}
		}
		return selectedItem;
	}

	/**
	 * Clears each row's selection and remark but keeps transferAmount; the redraw then blanks the
	 * fields of every unchecked row.
	 */
	public void uncheckAllItem() {
		for (int i = 0; i < data.size(); i++) {
			data.get(i).isChecked = false;
			data.get(i).remark = "";
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder;
		if (convertView == null) {
			view = mInflater.inflate(R.layout.mts_stock_transfer_detail_adapter, null,
					true);
			viewHolder = new ViewHolder();
			viewHolder.layout = (LinearLayout) view
					.findViewById(R.id.root_layout);
			viewHolder.check = view
					.findViewById(R.id.mts_stock_transfer_detail_check);
			viewHolder.stockSymbol = (TextView) view
					.findViewById(R.id.mts_stock_transfer_detail_stock_symbol);
			viewHolder.available = (TextView) view
					.findViewById(R.id.mts_stock_transfer_detail_available);
			viewHolder.amount = (EditText) view
					.findViewById(R.id.mts_stock_transfer_detail_volume);
			viewHolder.remark = (EditText) view
					.findViewById(R.id.mts_stock_transfer_detail_remark);
			viewHolder.moneyCanTransFromMargin = (TextView) view
					.findViewById(R.id.mts_stock_transfer_moneyCanTransFromMargin);
			viewHolder.splitMoneyCanTransFromMargin = view
					.findViewById(R.id.mts_stock_transfer_splitMoneyCanTransFromMargin);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		// The weight sum follows the column count, so the four remaining columns still fill the
		// row when the margin column is hidden.
		if(showFieldMoneyCanTrans) {
			viewHolder.moneyCanTransFromMargin.setVisibility(View.VISIBLE);
			viewHolder.splitMoneyCanTransFromMargin.setVisibility(View.VISIBLE);
			viewHolder.layout.setWeightSum(5);
		} else {
			viewHolder.moneyCanTransFromMargin.setVisibility(View.GONE);
			viewHolder.splitMoneyCanTransFromMargin.setVisibility(View.GONE);
			viewHolder.layout.setWeightSum(4);
		}
		// Even and odd positions get different row backgrounds.
		if (position % 2 == 0) {
			viewHolder.layout.setBackgroundResource(R.drawable.row_4_cell_state);
		} else {
			viewHolder.layout.setBackgroundResource(R.drawable.row_3_cell_state);
		}

		// Recycled rows keep their old tags, so the DTO is tagged onto every view again on each
		// bind for the listeners to read.
		final FO_UF_ST_GetStockTransferInfoDTO item = getItemByPosition(position);

		viewHolder.amount.setTag(item);
		viewHolder.amount.addTextChangedListener(new MyTextWatcherAmount(view,
				position));
		viewHolder.amount.setTag(item);
		viewHolder.amount.setOnEditorActionListener(new MyEdittorActionAmount(
				view, position));
		viewHolder.remark.setTag(item);
		viewHolder.remark.addTextChangedListener(new MyTextWatcherRemark(view,
				position));
		viewHolder.remark.setTag(item);
		viewHolder.remark.setOnEditorActionListener(new MyEdittorActionRemark(
				view, position));
		viewHolder.stockSymbol.setTag(item);
		viewHolder.stockSymbol.setOnClickListener(new MyOnClickListener(view,
				position));

		viewHolder.stockSymbol.setText(item.symbol);
		viewHolder.available.setText(Utils.formatStockVolume(item.volume));
		// This value is always replaced by the checked or unchecked branch below. It still fires
		// the amount watcher, which parses it back into the same transferAmount.
		viewHolder.amount.setText(item.transferAmount + "");

		viewHolder.check.setTag(item);
		// Keeps the selector out of focus so that focus stays with the row's edit fields.
		viewHolder.check.setFocusable(false);
		viewHolder.check.setOnClickListener(new OCStatus_OnConfirmClick(view,
				position));

		// Checked rows show the stored values, with an amount of 0 shown as empty and a margin
		// value of 0 shown as "-". Unchecked rows are blanked; the watchers return early on empty
		// text, so the DTO's amount and remark are left as they are.
		if ((item.isChecked) == true) {
			viewHolder.check.setBackgroundColor(Color.parseColor("#0044ff"));
			viewHolder.amount.setText(item.transferAmount == 0 ? "" : String
					.valueOf(item.transferAmount));
			if(item.moneyCanTransFromMargin == 0) {
				viewHolder.moneyCanTransFromMargin.setText("-");
			} else {
				viewHolder.moneyCanTransFromMargin.setText(item.moneyCanTransFromMargin+"");
			}
			viewHolder.remark.setText(item.remark);
		} else {
			viewHolder.check.setBackgroundColor(Color.parseColor("#969696"));
			viewHolder.moneyCanTransFromMargin.setText("-");
			viewHolder.amount.setText("");
			viewHolder.amount.setError(null);
			viewHolder.remark.setText("");
		}

		return view;
	}

	/**
	 * The selector captures the row position at bind time and makes that row the only checked one.
	 */
	class OCStatus_OnConfirmClick implements View.OnClickListener {
		View view;
		View checkItem;
		int position;

		public OCStatus_OnConfirmClick(View view, int position) {
			this.view = view;
			this.position = position;

		}

		// Only one row can be selected at a time
		@Override
		public void onClick(View v) {
			checkItem = view
					.findViewById(R.id.mts_stock_transfer_detail_check);
			int size = data.size();

			for (int i = 0; i < size; i++) {
				data.get(i).isChecked = false;
			}
			FO_UF_ST_GetStockTransferInfoDTO checkItemTag = (FO_UF_ST_GetStockTransferInfoDTO) checkItem
					.getTag();
			// The row is found by the captured position, not by the tag read above.
			data.get(position).isChecked = true;

			notifyDataSetChanged();
		}

	}

	/**
	 * A symbol tap toggles the tagged DTO and presets the amount to the full available volume,
	 * whether the row is being checked or unchecked. For example, a volume of 1000 gives a
	 * transferAmount of 1000.
	 */
	class MyOnClickListener implements View.OnClickListener {
		TextView stockSymbol;
		View view;
		int position;

		public MyOnClickListener(View view, int position) {
			this.view = view;
			this.position = position;

		}

		public void onClick(View v) {
			stockSymbol = (TextView) view
					.findViewById(R.id.mts_stock_transfer_detail_stock_symbol);

			FO_UF_ST_GetStockTransferInfoDTO item = (FO_UF_ST_GetStockTransferInfoDTO) stockSymbol
					.getTag();
			item.isChecked = !item.isChecked;
			item.transferAmount = item.volume;
			if(showFieldMoneyCanTrans) {
				// With the margin column on, the list is redrawn through the parent once it has
				// loaded the value for this symbol, position and amount.
				parent.loadValCanTransFromMargin(item.symbol, position, item.transferAmount);
			} else {
				notifyDataSetChanged();
			}
		}

	}

	/**
	 * Copies non-empty remark text into the tagged DTO. Clearing the field leaves the last remark
	 * in place until uncheckAllItem resets it, and any exception is ignored.
	 */
	class MyTextWatcherRemark implements TextWatcher {
		EditText remark;
		View view;
		int position;

		public MyTextWatcherRemark(View view, int position) {
			this.view = view;
			this.position = position;

		}

		@Override
		public void afterTextChanged(Editable s) {
			String val = s.toString();
			if (TextUtils.isEmpty(val)) {
				return;
			}
			try {
				remark = (EditText) view
						.findViewById(R.id.mts_stock_transfer_detail_remark);
				FO_UF_ST_GetStockTransferInfoDTO item = (FO_UF_ST_GetStockTransferInfoDTO) remark
						.getTag();
				item.remark = val;
				boolean isChecked = item.isChecked;
			} catch (Exception ex) {

			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}

	/**
	 * Parses the amount into the tagged DTO on each edit, even for unchecked rows, and checks the
	 * limit only for checked rows. With a volume of 500, typing 600 shows the error and resets
	 * transferAmount to 0, while the field still shows 600. Empty text keeps the previous amount.
	 */
	class MyTextWatcherAmount implements TextWatcher {
		EditText amount;
		View view;
		int position;

		public MyTextWatcherAmount(View view, int position) {
			this.view = view;
			this.position = position;

		}

		@Override
		public void afterTextChanged(Editable s) {
			String value = s.toString();
			if (TextUtils.isEmpty(value)) {
				return;
			}

			try {
				amount = (EditText) view
						.findViewById(R.id.mts_stock_transfer_detail_volume);
				FO_UF_ST_GetStockTransferInfoDTO item = (FO_UF_ST_GetStockTransferInfoDTO) amount
						.getTag();
				item.transferAmount = Utils.parseLong(value);
				if (!item.isChecked) {
					return;
				}
				// The transfer amount may not exceed the available volume
				if (item.transferAmount > item.volume) {
					amount.setError(res
							.getString(R.string.mts_stockTranfer_over_base));
					item.transferAmount = 0;
				} else {
					amount.setError(null);
				}
			} catch (Exception ex) {

			}

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}

	/**
	 * Treats search, done or an Enter key-down as confirming the remark. It stores the untrimmed
	 * text only when the trimmed text is non-blank, and returns true to consume the action.
	 */
	class MyEdittorActionRemark implements TextView.OnEditorActionListener {
		EditText remark;
		View view;
		int position;

		public MyEdittorActionRemark(View view, int position) {
			this.view = view;
			this.position = position;

		}

		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH
					|| actionId == EditorInfo.IME_ACTION_DONE
					|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event
							.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				remark = (EditText) view
						.findViewById(R.id.mts_stock_transfer_detail_remark);
				FO_UF_ST_GetStockTransferInfoDTO item = (FO_UF_ST_GetStockTransferInfoDTO) remark
						.getTag();
				// A blank remark returns false, so the keyboard action gets its default handling.
				String val = remark.getText().toString().trim();
				if (TextUtils.isEmpty(val)) {
					return false;
				}
				item.remark = remark.getText().toString();
				return true;
			}
			return false;
		}
	}

	/**
	 * On the same confirm keys, parses the amount again from the field, falling back to 0 if
	 * parsing throws. It then follows the same route as a symbol tap: a margin lookup through the
	 * parent, or a redraw.
	 */
	class MyEdittorActionAmount implements TextView.OnEditorActionListener {
		EditText amount;
		View view;
		int position;

		public MyEdittorActionAmount(View view, int position) {
			this.view = view;
			this.position = position;
		}

		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH
					|| actionId == EditorInfo.IME_ACTION_DONE
					|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event
							.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				amount = (EditText) view
						.findViewById(R.id.mts_stock_transfer_detail_volume);
				FO_UF_ST_GetStockTransferInfoDTO item = (FO_UF_ST_GetStockTransferInfoDTO) amount
						.getTag();
				String val = amount.getText().toString().trim();
				if (TextUtils.isEmpty(val)) {
					return false;
				}
				try {
					item.transferAmount = Utils
							.parseLong(amount.getText().toString());
				} catch (Exception ex) {
					item.transferAmount = 0;
				}
				if(showFieldMoneyCanTrans) {
					parent.loadValCanTransFromMargin(item.symbol, position, item.transferAmount);
				} else {
					notifyDataSetChanged();
				}
				return true;
			}
			return false;
		}
	}

	/**
	 * Caches the view lookups of a row so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		private LinearLayout layout;
		private View check;
		private TextView stockSymbol;
		private TextView available;
		private EditText amount;
		private EditText remark;
		private TextView moneyCanTransFromMargin;
		private View splitMoneyCanTransFromMargin;
	}

	/**
	 * The rows come from the stock-transfer list held by the TradingManager singleton.
	 */
	@Override
	protected ArrayList<FO_UF_ST_GetStockTransferInfoDTO> getData() {
		return TradingManager.getInstance().getStockTransferInfos();
	}

}
