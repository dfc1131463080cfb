/*
 * Feeds a list of DataHolder names into single-text rows whose backgrounds alternate between two
 * drawables by row position. The list passed to the constructor or to setData is read directly on
 * each call, so it must be non-null.
 */
package com.brinotia.android.mts.view.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class CommonAdapter extends BaseAdapter {
	private LinkedList<DataHolder> data;
	private Context mContext;
	private LayoutInflater mInflater;
	private class ViewHolder {
		TextView txtName;
		RelativeLayout relative_TF_CM_PM_ListView;
	}
	/**
	 * Pairs a display name with an integer position; only itemName is read by this adapter.
	 */
	public static class DataHolder{
		public String itemName;
		public int position;
		public DataHolder(String itemName, int position){
			this.itemName = itemName;
			this.position = position;
		}
	}
	
	public CommonAdapter(Context context, LinkedList<DataHolder> data) {
		this.mContext = context; 
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
	}
	
	/**
	 * Swaps the backing list without notifying observers, so the caller must call
	 * notifyDataSetChanged for the list to redraw.
	 */
	public void setData(LinkedList<DataHolder> data) {
		this.data = data;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index rather than the DataHolder, so getItemAtPosition on the owning list
		// yields an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.tf_mi_market_list_cell_controller, parent, false);
			holder = new ViewHolder();
			holder.txtName = (TextView) convertView
					.findViewById(R.id.txtName_tf_mi_market_listview_cell_controller);
			
			holder.relative_TF_CM_PM_ListView = (RelativeLayout) convertView
					.findViewById(R.id.relative_tf_mi_market_listview_cell_controller);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtName.setText(data.get(position).itemName);
		// Both branches set a background, so a recycled row never keeps the stripe of its earlier
		// position. For example, rows 0 and 2 get row_3_cell_state and row 1 gets
		// row_4_cell_state.
		if(position % 2 == 0){
			holder.relative_TF_CM_PM_ListView.setBackgroundResource(R.drawable.row_3_cell_state);
		}else{
			holder.relative_TF_CM_PM_ListView.setBackgroundResource(R.drawable.row_4_cell_state);
		}
		return convertView;
	}
}
