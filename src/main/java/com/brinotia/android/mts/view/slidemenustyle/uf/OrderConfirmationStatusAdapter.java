/*
 * Binds order-confirmation status records into list rows, each with a tappable checkbox area and a
 * confirm button. Selection lives in each record's isChecked flag, and getSelectedOrder and
 * getSelectedCount scan datas for it. A checkbox tap flips one record and reports the new count to
 * the fragment. A confirm tap clears every flag, checks only the tapped record and hands that
 * record to the fragment. Both handlers then call notifyDataSetChanged, so getView repaints the
 * checkbox colours from the flags.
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

import com.brinotia.android.mts.dto.trading.FO_UF_OC_Get_OrderConfirmationStatusDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class OrderConfirmationStatusAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<FO_UF_OC_Get_OrderConfirmationStatusDTO> datas;
	private ArrayList<FO_UF_OC_Get_OrderConfirmationStatusDTO> checkedList;
	/**
	 * Resolved once in the constructor so getView only applies the stored colour values.
	 */
	int item_color_checked =0;
	int item_color_unchecked =0;
	/**
	 * The one fragment fills both callback fields, so it must implement both listener interfaces
	 * for this to compile.
	 */
	public OrderConfirmationStatusAdapter(ArrayList<FO_UF_OC_Get_OrderConfirmationStatusDTO> _datas, OrderConfirmationStatusFragment _listener) {
		this.context = MTSHelper.context;
		checkedList = new ArrayList<FO_UF_OC_Get_OrderConfirmationStatusDTO>();
		datas = _datas;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemClickListener = _listener;
		itemConfirmListener = _listener;
		item_color_checked = MTSHelper.context.getResources().getColor(
				R.color.order_status_item_checked_color);
		item_color_unchecked = MTSHelper.context.getResources().getColor(
				R.color.order_status_item_unchecked_color);

	}
	public ArrayList<FO_UF_OC_Get_OrderConfirmationStatusDTO> getDatas() {
		return datas;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must do so for the rows to show the new
	 * list.
	 */
	public void setDatas(ArrayList<FO_UF_OC_Get_OrderConfirmationStatusDTO> datas) {
		this.datas = datas;
	}

	/**
	 * Builds a new list on each call, in data order; it is empty when nothing is checked.
	 */
	public ArrayList<FO_UF_OC_Get_OrderConfirmationStatusDTO> getSelectedOrder()
	{
		ArrayList<FO_UF_OC_Get_OrderConfirmationStatusDTO> myCheckList = new ArrayList<FO_UF_OC_Get_OrderConfirmationStatusDTO>();
		
		for(int i=0; i<this.datas.size();i++)
			if(datas.get(i).isChecked)
				myCheckList.add(datas.get(i));
		return myCheckList;
	}
	@Override
	public int getCount() {
		return datas.size();
	}
	/**
	 * For three records with the first and third checked, this returns 2.
	 */
	public int getSelectedCount(){
		int selectedCount=0;
		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i).isChecked) {
				selectedCount=selectedCount+1;
			}
		}
		return selectedCount;
	}
	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	/**
	 * Caches a row's child views in the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		TextView orderDate;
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
		RelativeLayout checkBox;
		RelativeLayout checkBoxRoot ;
		LinearLayout rootCell;
		Button btnConfirm;
		FO_UF_OC_Get_OrderConfirmationStatusDTO item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is no recycled view to reuse; otherwise its holder
		// comes back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.uf_oc_status_adapter_row, parent, false);
			holder = new ViewHolder();
			holder.rootCell = (LinearLayout) convertView.findViewById(R.id.uf_oc_status_rootCell);
			holder.checkBoxRoot = (RelativeLayout) convertView.findViewById(R.id.uf_oc_status_checkBoxRoot);
			holder.checkBox = (RelativeLayout) convertView.findViewById(R.id.uf_oc_status_checkBox);
			holder.orderDate = (TextView) convertView.findViewById(R.id.uf_oc_status_order_date);
			holder.accountNo = (TextView) convertView.findViewById(R.id.uf_oc_status_accountNo);
			holder.orderId = (TextView) convertView.findViewById(R.id.uf_oc_status_order_id);
			holder.refOrderId = (TextView) convertView.findViewById(R.id.uf_oc_status_ref_order_id);
			holder.originOrderId = (TextView) convertView.findViewById(R.id.uf_oc_status_origin_order_id);
			holder.market = (TextView) convertView.findViewById(R.id.uf_oc_status_market);
			holder.orderType = (TextView) convertView.findViewById(R.id.uf_oc_status_order_type);
			holder.symbol = (TextView) convertView.findViewById(R.id.uf_oc_status_symbol);
			holder.vol = (TextView) convertView.findViewById(R.id.uf_oc_status_vol);
			holder.price = (TextView) convertView.findViewById(R.id.uf_oc_status_price);
			holder.chanel = (TextView) convertView.findViewById(R.id.uf_oc_status_chanel);
			holder.btnConfirm = (Button) convertView.findViewById(R.id.uf_oc_status_confirm);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rows alternate by index parity: rows 0 and 2 get row_4_cell_state, rows 1 and 3 get
		// row_3_cell_state.
		if (position % 2 == 0) {
			holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
		} else {
			holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
		}

		
		FO_UF_OC_Get_OrderConfirmationStatusDTO tempC = datas.get(position);
		// The record is stored on both tappable views, and new listeners are made on every bind,
		// so a recycled row acts on its current position, not the one it first showed.
		holder.checkBoxRoot.setTag(tempC);
		holder.btnConfirm.setTag(tempC);
		holder.checkBoxRoot.setOnClickListener(new OCStatus_MyOnClickListener(convertView, position));
		holder.btnConfirm.setOnClickListener(new OCStatus_OnConfirmClick(convertView, position));
		
		holder.item=datas.get(position);
		FO_UF_OC_Get_OrderConfirmationStatusDTO obj = datas.get(position);
		if (obj.isChecked) {
			holder.checkBox.setBackgroundColor(item_color_checked);
		} else{
			holder.checkBox.setBackgroundColor(item_color_unchecked);
		}

		
		if(obj!=null){
			holder.orderDate.setText(Utils.cutstringDate(context, Utils.getStringFormatDateTime(obj.transDate,"")));
			holder.originOrderId.setText(obj.rootOrderNo);
			holder.price.setText(Utils.formatStockPrice(obj.price));
			holder.symbol.setText(obj.secSymbol);
			// Only the first character of channel is used, so channel must be non-empty, or
			// charAt(0) throws StringIndexOutOfBoundsException.
			holder.chanel.setText(Utils.getOrderChannel2(MTSHelper.context,obj.channel.charAt(0)));
			holder.accountNo.setText(obj.accountNo);
			holder.refOrderId.setText(obj.refOrderNo);
			holder.orderId.setText(obj.coreId);
			holder.market.setText(Utils.getMarketName(obj.market));
			holder.orderType.setText(Utils.getOrderConfirmationOrderType(obj.side));
			holder.vol.setText(Utils.formatStockVolume(obj.volume));
		}
	
		return convertView;
	}

	OCStatus_ItemClickListener itemClickListener;
	OCStatus_ItemConfirmener itemConfirmListener;

	public interface OCStatus_ItemClickListener {
		public void onItemClick(int selectedCount, int position);
	}
	public interface OCStatus_ItemConfirmener {
		public void onItemConfirm(FO_UF_OC_Get_OrderConfirmationStatusDTO item);
	}
	/**
	 * Handles a tap on the checkbox area of the row it was bound to.
	 */
	class OCStatus_MyOnClickListener implements View.OnClickListener {

		View v;
		RelativeLayout checkBox;
		int position;

		public OCStatus_MyOnClickListener(View v, int position) {
			this.v = v;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The tag is the record bound at this position, so an unchecked record becomes checked
			// and a checked one unchecked.
			checkBox = (RelativeLayout) this.v.findViewById(R.id.uf_oc_status_checkBoxRoot);
			FO_UF_OC_Get_OrderConfirmationStatusDTO	tempC =(FO_UF_OC_Get_OrderConfirmationStatusDTO) checkBox.getTag();
			datas.get(position).isChecked = !tempC.isChecked;
			// The count is taken after the flip, so checking a second row reports 2.
			itemClickListener.onItemClick(getSelectedCount(), position);
			notifyDataSetChanged();
		}
	}
	/**
	 * Confirm works as a single selection: it leaves exactly one record checked, the one whose
	 * button was tapped.
	 */
	class OCStatus_OnConfirmClick implements View.OnClickListener {

		Button btnConfirm;
		View view;
		int position;

		public OCStatus_OnConfirmClick(View v, int position) {
			this.view = v;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			btnConfirm = (Button) this.view.findViewById(R.id.uf_oc_status_confirm);
			// Clearing all flags first means that if rows 1 and 3 were checked and row 2 is
			// confirmed, only row 2 stays checked and getSelectedCount returns 1.
			for(int i=0;i < datas.size(); i++){
				datas.get(i).isChecked = false;
			}
			FO_UF_OC_Get_OrderConfirmationStatusDTO TempC = (FO_UF_OC_Get_OrderConfirmationStatusDTO) btnConfirm.getTag();
			datas.get(position).isChecked = true;
			// The fragment gets the record tagged on this row's button, the same record just
			// flagged.
			itemConfirmListener.onItemConfirm(TempC);
			notifyDataSetChanged();
		}
	}
}
