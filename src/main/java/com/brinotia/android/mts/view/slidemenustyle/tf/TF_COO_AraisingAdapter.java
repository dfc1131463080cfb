/*
 * Adapter that turns a list of order detail records into rows of the tf_coo_araising_cellview
 * layout for TF_COO_Araising. Each row shows a running number, order fields formatted through
 * Utils helpers, and a status text worked out from several fields at once. Row views are recycled
 * through a ViewHolder stored as the view's tag, so the findViewById lookups run only when a new
 * row is inflated.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDetail;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class TF_COO_AraisingAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Rows to show, held by reference. getCount needs it to be non-null, and TF_COO_Araising only
	 * builds this adapter with a non-empty list.
	 */
	private ArrayList<FO_TF_COO_Get_OrderInfoDetail> mLsData;
	public TF_COO_AraisingAdapter(Context context, ArrayList<FO_TF_COO_Get_OrderInfoDetail> lsData ){
		mContext = context;
		mLsData = lsData;
		// The inflater comes from the shared MTSHelper.context rather than from the context
		// argument.
		mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return mLsData.size();
	}

	@Override
	public Object getItem(int position) {
		return mLsData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views are looked up once; a recycled row reuses the holder
		// from its tag.
		if (convertView == null){
			convertView = mInflater.inflate(R.layout.tf_coo_araising_cellview, null);
			holder = new ViewHolder();
			holder.mTxtNo = (TextView) convertView.findViewById(R.id.txt_orderNo_tf_coo_araising);
			holder.mTxtOrderId = (TextView) convertView.findViewById(R.id.txt_orderID_tf_coo_araising);
			holder.mTxtSide = (TextView) convertView.findViewById(R.id.txt_orderSide_tf_coo_araising);
			holder.mTxtSymbol = (TextView) convertView.findViewById(R.id.txt_symbol_tf_coo_araising);
			holder.mTxtOrderedVol = (TextView) convertView.findViewById(R.id.txt_orderVol_tf_coo_araising);
			holder.mTxtMatchedVol = (TextView) convertView.findViewById(R.id.txt_matchedVol_tf_coo_araising);
			holder.mTxtPlacedPrice = (TextView) convertView.findViewById(R.id.txt_placedPrice_tf_coo_araising);
			holder.mTxtMatchedPrice = (TextView) convertView.findViewById(R.id.txt_matchedPrice_tf_coo_araising);
			holder.mTxtTime = (TextView) convertView.findViewById(R.id.txt_time_tf_coo_araising);
			holder.mTxtTotal = (TextView) convertView.findViewById(R.id.txt_total_tf_coo_araising);
			holder.mTxtCanceledVol = (TextView) convertView.findViewById(R.id.txt_canceledVol_tf_coo_araising);
			holder.mTxtStatus = (TextView) convertView.findViewById(R.id.txt_status_tf_coo_araising);
			holder.mLnRoot = (LinearLayout) convertView.findViewById(R.id.ln_root_tf_coo_araising);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on every call, because a recycled row still shows the values of the
		// item it held before.
		FO_TF_COO_Get_OrderInfoDetail item = mLsData.get(position);
		// Numbering starts at one: position 0 shows 1, and position 4 shows 5.
		holder.mTxtNo.setText(String.valueOf(position + 1));
		holder.mTxtOrderId.setText(item.orderNo);
		holder.mTxtSide.setText(Utils.formatSideString(item.side));
		holder.mTxtSymbol.setText(item.stockName);
		holder.mTxtOrderedVol.setText(Utils.formatAsStockVolume(item.volume));
		holder.mTxtMatchedVol.setText(String.valueOf(item.matchedVolume));
		// The placed price is formatted from price, conPrice and market together, not from the
		// price alone.
		holder.mTxtPlacedPrice.setText(Utils.formatStockPrice(item.price, item.conPrice, item.market));
		holder.mTxtMatchedPrice.setText(Utils.formatAsStockVolume(item.matchedPrice));
		holder.mTxtTime.setText(Utils.getStringFormatDateTime(item.orderDate, item.orderTime));
		holder.mTxtTotal.setText(Utils.formatAsStockVolume(item.value));
		holder.mTxtCanceledVol.setText(String.valueOf(item.cancelVolume));
		// The status arrives as text, is parsed to a long and cast to int, then combined with the
		// volume, matched and cancelled volumes, cancel and change state and source to pick the
		// label; only strStatus of the result is used. A value beyond int range keeps only its low
		// 32 bits after the cast.
		holder.mTxtStatus.setText(Utils.getOrderStatus((int) Utils.parseLong(item.orderStatus), item.volume , item.matchedVolume, item.cancelStatus, item.sourceID, item.cancelRejectReason, item.cancelledVolume, item.changeStatus).strStatus);
		// The background is reset on each bind so every row, new or recycled, uses the same row_3
		// state drawable.
		holder.mLnRoot.setBackgroundResource(R.drawable.row_3_cell_state);
		return convertView;
	}

	private String getOrderStatus(int value)
	{
		String result = "";
		switch (value)
		{
			case -1:
				result = mContext.getResources().getString(R.string.mts_status_all);
				break;
			case 1:
				result = mContext.getResources().getString(R.string.COO_OderInfo_Status_OPEN);
				break;
			case 2:
				result = mContext.getResources().getString(R.string.COO_OderInfo_Status_WFBT);
				break;
			case 3:
				result = mContext.getResources().getString(R.string.COO_OderInfo_Status_TRIGGERED);
				break;
			case 4:
				result = mContext.getResources().getString(R.string.COO_OderInfo_Status_PMPC);
				break;
			case 5:
				result = mContext.getResources().getString(R.string.COO_OderInfo_Status_WFFM);
				break;
			case 6:
				result = mContext.getResources().getString(R.string.COO_OderInfo_Status_MATCHED);
				break;
			case 7:
				result = mContext.getResources().getString(R.string.COO_OderInfo_Status_CANCELED);
				break;
		}
	return result;
	}


	/**
	 * Caches the row's thirteen child views so that binding skips repeated lookups.
	 */
	private class ViewHolder {
		private TextView mTxtNo;
		private TextView mTxtOrderId;
		private TextView mTxtSide;
		private TextView mTxtSymbol;
		private TextView mTxtOrderedVol;
		private TextView mTxtMatchedVol;
		private TextView mTxtPlacedPrice;
		private TextView mTxtMatchedPrice;
		private TextView mTxtTime;
		private TextView mTxtTotal;
		private TextView mTxtCanceledVol;
		private TextView mTxtStatus;
		private LinearLayout mLnRoot;
	}
}
