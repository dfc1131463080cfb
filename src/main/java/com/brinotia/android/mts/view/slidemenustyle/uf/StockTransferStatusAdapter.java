/*
 * Turns stock-transfer status records into list rows, each with a cancel button and an expandable
 * detail panel. A tap on a row copies the record's status and id onto the parent activity and
 * toggles the row's panel. When the panel opens, it is filled with the remark and, for rejected
 * records, the rejection reason. The cancel button opens a yes/no dialog, and confirming it sends
 * a cancel request for the record through TradingManager. Only records whose isNew is 1 get an
 * enabled button, and the open row is tracked by indexSelected, which getView compares with each
 * position.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_UF_ST_GetStockTransferStatusDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class StockTransferStatusAdapter extends BaseAdapter {	

	/**
	 * Remark text built on the latest opening tap; it is reset to empty before each rebuild.
	 */
	private String txtContent = "";
	
	private String txtReason = "";
	
	/**
	 * Position of the open row, or -1 for none; it is a long compared against int positions.
	 */
	private long indexSelected = -1;

	private ArrayList<FO_UF_ST_GetStockTransferStatusDTO> dataDto;
	
	/**
	 * Status value treated as rejected; only rows with this status show a reason.
	 */
	private int kRejected = 4;
	
	private StockTransferStatusActivity _parent;
	
	private LayoutInflater mInflater;
	
	/**
	 * Context used to get the inflater.
	 */
	Context mContext;
	
	public StockTransferStatusAdapter(Context con, StockTransferStatusActivity parent, ArrayList<FO_UF_ST_GetStockTransferStatusDTO> data) {
		mContext = con;
		dataDto = data;
		_parent = parent; 
		
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void loadData(ArrayList<FO_UF_ST_GetStockTransferStatusDTO> data) {
		this.dataDto = data;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return dataDto != null ? dataDto.size(): 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of failing when no list is set.
		return dataDto != null ? dataDto.get(position): null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderTodayOrders holder = null;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.stock_transfer_status_adapter_item, null);
			holder = new ViewHolderTodayOrders();

			holder.txtStockSymbol = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_stock_symbol);
			holder.txtRequestTime = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_requestime);
			holder.txtVolume = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_volume);
			holder.txtStockType = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_stock_type);
			holder.txtReceiver = (TextView) convertView
					.findViewById(R.id.uf_mt_money_transfer_status_receiver);
			holder.btnStockAction = (Button) convertView
					.findViewById(R.id.btn_transfer_stock_action);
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
		// Even positions use one background and odd positions the other; the selected row is
		// recoloured just below.
		if(position % 2 == 0){
			holder.layout.setBackgroundResource(R.drawable.row_3_cell_state);
		}else{
			holder.layout.setBackgroundResource(R.drawable.row_4_cell_state);
		}
		
		final FO_UF_ST_GetStockTransferStatusDTO data = dataDto.get(position);
		// The selected row is highlighted and keeps the panel state the click handler gave it;
		// every other row has its panel hidden, which clears panels left open on recycled views.
		if(position == indexSelected){
			holder.layout.setBackgroundResource(R.color.listview_bg_color_selected);
		} else {
			holder.layoutInfo.setVisibility(LinearLayout.GONE);
		}
		
		final ViewHolderTodayOrders viewHolder = holder;
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The parent fields are written before the toggle, so even a tap that collapses
				// the panel leaves that record's status and id on the activity.
				indexSelected = position;
				_parent.statusIndex = dataDto.get(position).status;
				_parent.index = (int)data.iD;
				_parent.dataId = (int)data.iD;
				// Tapping an open panel collapses it and clears the selection.
				if(viewHolder.layoutInfo.getVisibility() == LinearLayout.VISIBLE){
					viewHolder.layoutInfo.setVisibility(LinearLayout.GONE);
					indexSelected = -1;
				} else {
					txtContent = "";
					txtReason = "";
					if(viewHolder.layoutInfo.getVisibility() == LinearLayout.VISIBLE){
						viewHolder.layoutInfo.setVisibility(LinearLayout.GONE);
					    indexSelected = -1;
					    return;
					}
					
					// Remark and reason stay empty when missing; the reason is added only for
					// kRejected, so status 4 with reason "x" gives the rejection label plus ": x".
					if(!data.remark.equals("")){						
						txtContent = _parent.getString(R.string.mts_stockTranfer_detail_remark) + ": " + data.remark;
					}
					if(data.status == kRejected && !data.reason.equals("")){
						txtReason = _parent.getString(R.string.mts_string_rejected_reason) + ": " + data.reason;
					}
					
					// Both text views are written every time, empty when the row has no remark or
					// reason, so a recycled view shows nothing of the row it held before.
					viewHolder.txtContent.setText(txtContent);
					viewHolder.txtReason.setText(txtReason);
					
					// The panel is shown on this view right away instead of waiting for the next
					// getView.
					viewHolder.layoutInfo.setVisibility(LinearLayout.VISIBLE);
					indexSelected = position;
					_parent.notifyData();
					_parent.notifyData();
				}

			}
		});
		
		holder.btnStockAction.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is built on the shared context from MTSHelper, not on the parent
				// activity.
				final MTSDialog dialog = new MTSDialog(MTSHelper.context);
				dialog.showDialog2Button(MTSHelper
						.getString(R.string.mts_notice), MTSHelper.getString(R.string.StockTransfer_Status_CancelMessage)
						, MTSHelper.getString(R.string.mts_no), MTSHelper
								.getString(R.string.mts_yes));

				dialog.setListener(new MTSDialog.Listener() {

					@Override
					public void onClicked(int buttonId) {
						// Button id 2 only closes the dialog; id 1 sends the cancel request with
						// the record's contract number and id, then closes it; any other id does
						// nothing.
						if (buttonId == 2) {
							dialog.cancel();
						} else {
							if (buttonId == 1) {
								TradingManager.getInstance().FO_UF_ST_CancelStockTransfer (data.contractNo, data.iD);								
								dialog.cancel();
							}
						}
					}
				});
			}
		});
		
		// Enabled state and background are set in both branches on every bind, because recycled
		// buttons may carry another row's state.
		if(data.isNew == 1){
			holder.btnStockAction.setEnabled(true);
			holder.btnStockAction.setBackgroundResource(R.drawable.btn_status_state);
		} else {
			holder.btnStockAction.setBackgroundResource(R.drawable.rouned_text_grey);
			holder.btnStockAction.setEnabled(false);
		}

		holder.txtRequestTime.setText(Utils.getStringFormatDateTime(data.transferDate, ""));
		// A secType of 2 shows the available-stock label; any other value shows the rights-stock
		// label.
		if(data.secType == 2){
			holder.txtStockType.setText(R.string.mts_stockTranfer_available);
		}else{
			holder.txtStockType.setText(R.string.RightStocks);
		}
		
		holder.txtStockSymbol.setText(data.symbol);
		holder.txtReceiver.setText(data.receiver);

		holder.txtVolume.setText(Utils.formatAsStockVolume(data.executedQtty));
		holder.txtStatus.setText(Utils.getMoneyTransferStatusMsg(_parent, data.status));
		
		return convertView;
	}

	/**
	 * Holds the looked-up child views of a row so that recycled rows skip findViewById.
	 */
	private class ViewHolderTodayOrders {
		private TextView txtStockSymbol;
		private TextView txtRequestTime;
		private TextView txtVolume;
		private TextView txtStockType;
		private TextView txtReceiver;
		private Button btnStockAction;
		private TextView txtStatus;
		private RelativeLayout layout;
		private LinearLayout layoutInfo;
		private TextView txtContent;
		private TextView txtReason;
	}
}
