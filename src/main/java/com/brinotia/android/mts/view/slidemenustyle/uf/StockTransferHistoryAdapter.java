/*
 * Turns a list of stock-transfer history records into list rows with alternating backgrounds,
 * where one row at a time can be expanded to show a detail panel. A tap on a row stores that
 * record's id and position in adapter fields, builds the remark text, and asks the parent activity
 * to refresh. The stored state only reaches the screen when getView runs again: the row whose
 * record id equals dataId gets the text, and the row at positionClicked is highlighted with its
 * panel shown. A tap on the open row collapses it directly. loadData only swaps the list, so the
 * caller must request a redraw.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferHistoryDTO;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class StockTransferHistoryAdapter extends BaseAdapter {
	
	/**
	 * Remark text for the expanded row, built on a tap and copied into the row's content view
	 * during getView only when it is not empty.
	 */
	private String txtContent = "";
	
	/**
	 * Reason text for the expanded row, cleared on every tap and written to the view only when it
	 * is not empty.
	 */
	private String txtReason = "";
	
	/**
	 * Id of the last tapped record, whether that tap opened its panel or closed it.
	 */
	private int valueSelected = -1; 

	/**
	 * List position of the expanded row, or -1 when no row is open; getView compares each position
	 * against it.
	 */
	private int positionClicked = -1;

	private ArrayList<FO_UF_ST_GetStockTransferHistoryDTO> dataDto;
	
	private StockTransferHistoryActivity _parent;

	
	private LayoutInflater mInflater;

	/**
	 * Id of the record whose detail text is shown, or -1 for none, in which case no row gets text
	 * copied in.
	 */
	public int dataId = -1;
	
	public StockTransferHistoryAdapter(Context con, StockTransferHistoryActivity parent, ArrayList<FO_UF_ST_GetStockTransferHistoryDTO> data) {
		_parent = parent; 
		this.dataDto = data;
		mInflater = (LayoutInflater) _parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Replaces the list reference without notifying the list view.
	 */
	public void loadData(ArrayList<FO_UF_ST_GetStockTransferHistoryDTO> data) {
		this.dataDto = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		if (dataDto == null) return 0;
		return dataDto.size();
	}

	@Override
	public Object getItem(int position) {
		return dataDto.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderTodayOrders holder = null;
		
		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.stock_transfer_history_adapter_item, null);
			holder = new ViewHolderTodayOrders();

			holder.txtStockSymbol = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_stock_symbol);
			holder.txtRequestTime = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_requestime);
			holder.txtVolume = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_volume);
			holder.txtSender = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_sender);
			holder.txtReceiver = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_receiver);
			holder.txtStatus = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_status);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.uf_mt_money_trasfer_status_cell);
			holder.txtContent = (TextView) convertView
					.findViewById(R.id.txt_uf_mt_content);
			holder.txtReason = (TextView) convertView
					.findViewById(R.id.txt_uf_mt_reason);
			holder.layoutInfo = (LinearLayout) convertView
					.findViewById(R.id.uf_mt_show_info_status);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolderTodayOrders) convertView.getTag();
		}

		// Even positions use one row background and odd positions the other, so position 3 gets
		// row_4_cell_state; the selected row overrides this below.
		if(position % 2 == 0){
			holder.layout.setBackgroundResource(R.drawable.row_3_cell_state);
		}else{
			holder.layout.setBackgroundResource(R.drawable.row_4_cell_state);
		}
		
		final FO_UF_ST_GetStockTransferHistoryDTO data = dataDto.get(position);
		
		// Only the row whose record id equals dataId receives detail text, and only non-empty
		// strings are written; otherwise the text views are left unchanged.
		if(dataId != -1 && dataDto.get(position).iD == dataId){
			if(txtContent.length() > 0 || txtReason.length() > 0){
				if(txtContent.length() > 0){
					holder.txtContent.setText(txtContent);
				}
				if(txtReason.length() > 0){
					holder.txtReason.setText(txtReason);
				}
			}
		}
		
		// Panel visibility is set on every bind, in both branches, because a recycled view may
		// still show the panel state of another row.
		if(position == positionClicked){
			holder.layout.setBackgroundResource(R.color.listview_bg_color_selected);
			holder.layoutInfo.setVisibility(LinearLayout.VISIBLE);
		}else{
			holder.layoutInfo.setVisibility(LinearLayout.GONE);
		}
		
		final ViewHolderTodayOrders viewHolder = holder;
		
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Every tap clears the detail state first, so only the newly opened row can carry
				// text.
				dataId = -1;
				txtContent = "";
				txtReason = "";
				// When the panel is open, it is hidden on the view itself and positionClicked is
				// reset without asking the parent to refresh.
				if(viewHolder.layoutInfo.getVisibility() == LinearLayout.VISIBLE){
					viewHolder.layoutInfo.setVisibility(LinearLayout.GONE);
					valueSelected  = (int)data.iD;
					positionClicked = -1;
				} else {
					dataId = (int)data.iD;
					valueSelected  = (int)data.iD;
					// A null or empty remark still produces the label followed by ": ".
					if(data.remark != null && !data.remark.equals("")){
						txtContent = _parent.getString(R.string.mts_stockTranfer_detail_remark) + ": " + data.remark;
					} else {
						txtContent = _parent.getString(R.string.mts_stockTranfer_detail_remark) + ": ";
					}
					
					positionClicked = position;
					// The new positionClicked and dataId are applied only when getView runs again
					// after this refresh.
					_parent.notifyData();
				}
			}
		});
		
		// The request time is formatted only when a transfer date is present.
		if (data.transferDate != null){
			holder.txtRequestTime.setText(Utils.getStringFormatDateTime(data.transferDate, ""));	
		}		
		holder.txtStockSymbol.setText(data.symbol);
		holder.txtSender.setText(data.accountNo);
		holder.txtReceiver.setText(data.receiver);

		holder.txtVolume.setText(Utils.formatAsStockVolume(data.executedQtty));
		holder.txtStatus.setText(Utils.getMoneyTransferStatusMsg(_parent, data.status));
		
		return convertView;
	}

	/**
	 * Holds the looked-up child views of a row so that getView skips findViewById for recycled
	 * rows.
	 */
	private class ViewHolderTodayOrders {
		private TextView txtStockSymbol;
		private TextView txtRequestTime;
		private TextView txtVolume;
		private TextView txtSender;
		private TextView txtReceiver;
		private TextView txtStatus;
		private RelativeLayout layout;
		private LinearLayout layoutInfo;
		private TextView txtContent;
		private TextView txtReason;
	}
}
