/*
 * Binds each advance DTO to a list row showing a 1-based number, the formatted trade date, the
 * requested amount, the fee and the cash received, with alternating backgrounds. It keeps the list
 * reference it is given, so a notifyDataSetChanged call from the confirm screen shows later
 * changes to that shared list. Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceInfoDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_CA_RequestConfirmControllerAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<FO_UF_CA_GetAdvanceInfoDTO> mData;

	public FO_UF_CA_RequestConfirmControllerAdapter(Context context,
			ArrayList<FO_UF_CA_GetAdvanceInfoDTO> data) {
		this.mData = data;
		// The inflater comes from MTSHelper.context.
		mInflater = (LayoutInflater) MTSHelper.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up child views only when there is no recycled view; later binds reuse
		// the holder from the tag.
		if (view == null) {
			view = mInflater.inflate(
					R.layout.fo_uf_ca_request_confirm_header_controller,
					parent, false);
			holder = new ViewHolder();
			holder.layoutMain = (LinearLayout) view
					.findViewById(R.id.layout_fo_uf_ca_request_confirm_row_main);
			holder.layoutRow = (LinearLayout) view
					.findViewById(R.id.layout_fo_uf_ca_request_confirm_row);
			holder.txtNo = (TextView) view
					.findViewById(R.id.txt_fo_uf_ca_request_confirm_header_no);
			holder.txtSoldDate = (TextView) view
					.findViewById(R.id.txt_fo_uf_ca_request_confirm_header_sold_date);
			holder.txtCARequested = (TextView) view
					.findViewById(R.id.txt_fo_uf_ca_request_confirm_header_ca_requested);
			holder.txtAdvanceFee = (TextView) view
					.findViewById(R.id.txt_fo_uf_ca_request_confirm_header_advance_fee);
			holder.txtTax = (TextView) view
					.findViewById(R.id.txt_fo_uf_ca_request_confirm_header_tax);
			holder.txtCashReceive = (TextView) view
					.findViewById(R.id.txt_fo_uf_ca_request_confirm_header_cash_advance);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Positions are 0-based, so the first row shows "1".
		holder.txtNo.setText(String.valueOf(position + 1));
		holder.txtSoldDate.setText(Utils.formatDate(mData.get(position).tradeDate));
		holder.txtCARequested.setText(Utils.formatAsStockVolume(mData
				.get(position).cashAdvancedValueInput));
		holder.txtAdvanceFee
				.setText(Utils.formatAsStockVolume(mData.get(position).advanceFeeDynamic));
		holder.txtCashReceive.setText(Utils.formatAsStockVolume(mData
				.get(position).cashReceiveInput));

		// Even positions (0, 2, …) use row_3_cell_state and odd positions use row_4_cell_state.
		// The background is set on every bind because recycled views keep their previous one.
		if (position % 2 == 0) {
			holder.layoutMain.setBackgroundResource(R.drawable.row_3_cell_state);
		} else {
			holder.layoutMain.setBackgroundResource(R.drawable.row_4_cell_state);
		}

		return view;
	}

	/**
	 * Caches the row's child views, which are found once when the row is inflated.
	 */
	private class ViewHolder {
		private LinearLayout layoutMain, layoutRow;
		private TextView txtNo, txtSoldDate, txtCARequested, txtAdvanceFee,
				txtTax, txtCashReceive;
	}

}
