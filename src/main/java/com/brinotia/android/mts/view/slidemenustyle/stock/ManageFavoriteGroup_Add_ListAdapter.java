/*
 * Feeds the favorite-group list with one row per group, showing each group's name on alternating
 * row backgrounds. It starts from the server's cached list, and setData replaces that list
 * wholesale; a null list counts as empty.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_WatchListFavoriteDto;
import com.brinotia.android.mts.utils.MTSHelper;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class ManageFavoriteGroup_Add_ListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<TF_MI_WatchListFavoriteDto> dataDto;

	public ManageFavoriteGroup_Add_ListAdapter() {
		this.dataDto = MarketDataManager.getInstance().getTF_MI_WatchListFavorite();
		mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Swaps the list reference only; callers follow with notifyDataSetChanged to redraw.
	 */
	public void setData(ArrayList<TF_MI_WatchListFavoriteDto> data) {
		this.dataDto = data;
	}

	@Override
	public int getCount() {
		// Null data gives a count of 0, so getView is never asked for a row then.
		if(dataDto == null) {
			return 0;
		}
		return dataDto.size();
	}

	@Override
	public Object getItem(int position) {
		if(dataDto == null) {
			return null;
		}
		return dataDto.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderWatchListFavo viewHolder = null;
		// Rows are inflated once and then reused; the holder in the tag saves repeated
		// findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tf_mi_edit_favorite_cell_controller, parent, false);
			viewHolder = new ViewHolderWatchListFavo();
			viewHolder.root = convertView.findViewById(R.id.root);
			viewHolder.txtFavoriteName = (TextView) convertView
					.findViewById(R.id.tf_mi_favorite_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderWatchListFavo) convertView.getTag();
		}
		viewHolder.txtFavoriteName.setText(dataDto.get(position).getName());
		// Even positions get row_3_cell_state and odd ones get row_4_cell_state, so rows 0, 1 and
		// 2 alternate 3, 4, 3.
		if(position % 2 == 0) {
			viewHolder.root.setBackgroundResource(R.drawable.row_3_cell_state);
		} else {
			viewHolder.root.setBackgroundResource(R.drawable.row_4_cell_state);
		}
		return convertView;
	}

	private class ViewHolderWatchListFavo {
		private View root;
		private TextView txtFavoriteName;
	}
}
