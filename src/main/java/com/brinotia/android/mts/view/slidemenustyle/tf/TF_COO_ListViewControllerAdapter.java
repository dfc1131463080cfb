/*
 * Backs a fixed menu of five entries whose labels are read from string resources once, in the
 * constructor. Rows reuse a ViewHolder from the view's tag and alternate between two background
 * drawables by position.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.brinotia.bvsc.mts.R;

public class TF_COO_ListViewControllerAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private String[] data;

	public TF_COO_ListViewControllerAdapter(Context context ){
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The labels are fixed at construction, so a locale change shows up only in a new adapter.
		data = new String[]{mContext.getResources().getString(R.string.mts_trading_order_management),
				mContext.getResources().getString(R.string.mts_trading_coo_tco),
				mContext.getResources().getString(R.string.mts_trading_coo_pro),
				mContext.getResources().getString(R.string.mts_trading_coo_ts),
				mContext.getResources().getString(R.string.mts_trading_coo_st)};
	}
	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int pos) {
		return data[pos];
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			 
			convertView = mInflater.inflate(R.layout.tf_mi_market_list_cell_controller, null);

			viewHolder = new ViewHolder();
			viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtName_tf_mi_market_listview_cell_controller);
			viewHolder.relativeMarKetListView = (RelativeLayout) convertView.findViewById(R.id.relative_tf_mi_market_listview_cell_controller); 
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder  = (ViewHolder) convertView.getTag();
		}
		// The label is set on every call because a recycled row still carries its previous text.
		viewHolder.txtName.setText(data[pos]);
		// Even positions use row_3 and odd ones use row_4: positions 0, 2 and 4 get row_3, and
		// positions 1 and 3 get row_4.
		if (pos % 2 == 0) {
			viewHolder.relativeMarKetListView.setBackgroundResource(R.drawable.row_3_cell_state);
		} else {
			viewHolder.relativeMarKetListView.setBackgroundResource(R.drawable.row_4_cell_state);
		}
		return convertView;
	}

	private class ViewHolder{
		TextView txtName;
		RelativeLayout relativeMarKetListView;
	}
}
