/*
 * Binds a list of order-confirmation history records to list rows. Each call to getView inflates a
 * row, fills its text fields from the record at that position, and gives it an alternating
 * background. Three boolean flags each choose one of two alternate cells in every row:
 * contentValue1 or 2, 3 or 4, and 5 or 6. The showContentValue setters change a flag and redraw
 * the list. setDatas only swaps the list, so a caller must call notifyDataSetChanged after it.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_UF_OC_Get_OrderConfirmationHistoryDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class OrderConfirmationHistoryAdapter extends BaseAdapter {

	/**
	 * Read from MTSHelper.context when the adapter is created; it must already be set because the
	 * constructor uses it to get the inflater.
	 */
	private Context context =MTSHelper.context;
	private LayoutInflater inflater = null;
	/**
	 * Held by reference and indexed directly by getCount, getItem and getView, so it must not be
	 * null.
	 */
	private ArrayList<FO_UF_OC_Get_OrderConfirmationHistoryDTO> datas;
	/**
	 * True shows the odd-numbered cell of its pair and hides the even one; false does the reverse.
	 * All three start true.
	 */
	private boolean showContentValue1 = true;
	private boolean showContentValue3 = true;
	private boolean showContentValue5 = true;

	public OrderConfirmationHistoryAdapter(ArrayList<FO_UF_OC_Get_OrderConfirmationHistoryDTO> datas) {
		this.datas = datas;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Does not notify the list; initAdapter in the fragment calls notifyDataSetChanged right after
	 * this.
	 */
	public void setDatas(ArrayList<FO_UF_OC_Get_OrderConfirmationHistoryDTO> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not used, so every call builds a new row and a new holder, and the holder
		// only groups lookups within this call.
		View rowView = inflater.inflate(R.layout.uf_oc_history_adapter_row,
				parent, false);
		ViewHolder holder = new ViewHolder();

		holder.rootCell = (LinearLayout) rowView
				.findViewById(R.id.uf_oc_history_rootCell);
		holder.orderDate = (TextView) rowView.findViewById(R.id.uf_oc_history_order_date);
		holder.orderDateConfirm = (TextView) rowView.findViewById(R.id.uf_oc_history_order_date_confirm);
		holder.accountNo = (TextView) rowView.findViewById(R.id.uf_oc_history_accountNo);
		holder.orderId = (TextView) rowView.findViewById(R.id.uf_oc_history_order_id);
		holder.refOrderId = (TextView) rowView
				.findViewById(R.id.uf_oc_history_ref_order_id);
		holder.originOrderId = (TextView) rowView
				.findViewById(R.id.uf_oc_history_origin_order_id);
		holder.market = (TextView) rowView.findViewById(R.id.uf_oc_history_market);
		holder.orderType = (TextView) rowView.findViewById(R.id.uf_oc_history_order_type);
		holder.symbol = (TextView) rowView.findViewById(R.id.uf_oc_history_symbol);
		holder.vol = (TextView) rowView
				.findViewById(R.id.uf_oc_history_vol);
		holder.price = (TextView) rowView
				.findViewById(R.id.uf_oc_history_price);
		holder.chanel = (TextView) rowView
				.findViewById(R.id.uf_oc_history_channel);
		holder.status = (TextView) rowView
				.findViewById(R.id.uf_oc_history_status);
		holder.confirmBy = (TextView) rowView
				.findViewById(R.id.uf_oc_user_confirm);
		
		// Visibility comes from the current flags on each bind, so a flag change shows once the
		// list redraws.
		if(showContentValue1){
			rowView.findViewById(R.id.contentValue1).setVisibility(View.VISIBLE);
			rowView.findViewById(R.id.contentValue2).setVisibility(View.GONE);
		}else{
			rowView.findViewById(R.id.contentValue1).setVisibility(View.GONE);
			rowView.findViewById(R.id.contentValue2).setVisibility(View.VISIBLE);
			
		}
		
		if(showContentValue3){
			rowView.findViewById(R.id.contentValue3).setVisibility(View.VISIBLE);
			rowView.findViewById(R.id.contentValue4).setVisibility(View.GONE);
		}else{
			rowView.findViewById(R.id.contentValue3).setVisibility(View.GONE);
			rowView.findViewById(R.id.contentValue4).setVisibility(View.VISIBLE);
		}
		if(showContentValue5){
			rowView.findViewById(R.id.contentValue5).setVisibility(View.VISIBLE);
			rowView.findViewById(R.id.contentValue6).setVisibility(View.GONE);
		}else{
			rowView.findViewById(R.id.contentValue5).setVisibility(View.GONE);
			rowView.findViewById(R.id.contentValue6).setVisibility(View.VISIBLE);
		}
		// Even positions (0, 2, 4…) get row_4_cell_state and odd positions get row_3_cell_state.
		if (position % 2 == 0) {
			holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
		} else {
			holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);

		}
		FO_UF_OC_Get_OrderConfirmationHistoryDTO dto =  datas.get(position);
		// A null entry keeps the layout's default texts but still gets its background and cell
		// visibility.
		if(dto != null ){
			holder.orderDate.setText(Utils.getStringFormatDateTime(dto.transDate,""));
			holder.orderDateConfirm.setText(Utils.getStringFormatDateTime(dto.confirmDate,""));
			holder.confirmBy.setText(dto.confirmBy);
			holder.originOrderId.setText(dto.rootOrderNo);
			// The price is cast to long before formatting, dropping any fraction: 12500.7 is shown
			// as 12500.
			holder.price.setText(Utils.formatStockVolume((long)dto.price));
			holder.symbol.setText(dto.secSymbol);
			// Only the first character of channel is mapped to a label, so channel must be
			// non-null and non-empty.
			holder.chanel.setText(Utils.getOrderChannel2(MTSHelper.context,dto.channel.charAt(0)));
			holder.accountNo.setText(dto.accountNo);
			holder.refOrderId.setText(dto.refOrderNo);
			holder.orderId.setText(dto.coreId);
			holder.market.setText(Utils.getMarketName(dto.market));
			holder.orderType.setText(Utils.getOrderConfirmationOrderType(dto.side));
			holder.vol.setText(Utils.formatStockVolume(dto.volume));
			// The status is truncated to int before Utils turns it into text with this adapter's
			// context.
			holder.status.setText(Utils.getMoneyTransferStatusMsg(context,(int)dto.status));

		}
		return rowView;
	}
	
	
	class ViewHolder {
		LinearLayout rootCell;
		TextView orderDate;
		TextView orderDateConfirm;
		TextView accountNo;
		TextView orderId;
		TextView refOrderId;
		TextView originOrderId;
		TextView market;
		TextView orderType;
		TextView symbol;
		TextView vol;
		TextView price;
		TextView chanel;
		TextView status;
		
		TextView  confirmBy;

	}
	
	/**
	 * Each setter stores its flag and calls notifyDataSetChanged, so the visible rows rebind with
	 * the other cell of the pair.
	 */
	public void showContentValue1(boolean val){
		showContentValue1 = val;
			this.notifyDataSetChanged();
	}
	
	public void showContentValue3(boolean val){
		showContentValue3 = val;
			this.notifyDataSetChanged();
	}
	public void showContentValue5(boolean val){
		showContentValue5 = val;
			this.notifyDataSetChanged();
	}
	/**
	 * Inserts a newline after the fifth character, e.g. "ABCDEFG" becomes "ABCDE\nFG"; a string
	 * shorter than five characters throws.
	 */
	private String cutstring(String str){
		return str.substring(0,5)+"\n"+str.substring(5,str.length());
	}
}
