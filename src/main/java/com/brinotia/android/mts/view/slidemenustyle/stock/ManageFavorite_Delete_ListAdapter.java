/*
 * Binds a favorite group's symbols to list rows, each showing the symbol and its security name
 * looked up in StockDataManager. At most one row at a time shows its delete panel, tracked by
 * selectedIndex and toggled by the row's icon. Pressing delete builds a comma-separated list of
 * every other symbol and passes it to DeleteFavoriteListener with type 2.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_DeleteFavoriteDataDto;
import com.brinotia.android.mts.dto.market.TF_MI_StaticStockDataDto;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class ManageFavorite_Delete_ListAdapter extends BaseAdapter {
	private ArrayList<TF_MI_DeleteFavoriteDataDto> dataDto;
	private LayoutInflater mInflater;
	private DeleteFavoriteListener listener;
	private String favoriteName;
	/**
	 * -1 means no row has its delete panel open.
	 */
	private int selectedIndex = -1;

	public interface DeleteFavoriteListener {
		/**
		 * value holds the complete list that should remain, not the symbol being removed.
		 */
		void onDeleteFavorite(String name, String value, int type);
	}

	public ManageFavorite_Delete_ListAdapter(String favoriteName, DeleteFavoriteListener listener) {

		this.listener = listener;
		this.favoriteName = favoriteName;
		// The inflater comes from the shared MTSHelper context, not from the parent view.
		mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Positions in the old list no longer match, so the open row is cleared; the caller still has
	 * to call notifyDataSetChanged.
	 */
	public void setData(ArrayList<TF_MI_DeleteFavoriteDataDto> dataDto) {
		selectedIndex = -1;
		this.dataDto = dataDto;
	}

	@Override
	public int getCount() {
		return dataDto == null ? 0 : dataDto.size();
	}

	@Override
	public Object getItem(int position) {
		// Only called for positions below getCount, which is 0 while dataDto is null.
		return dataDto.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	private class ViewHolderDeleteFavo {
		private View root;
		private TextView txtSymbol;
		private TextView txtFavoriteInfo;
		private ImageView imgDelete;
		private Button btnDelete;
		private LinearLayout linearDelete;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderDeleteFavo holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tf_mi_delete_favorite_cell_controller, parent, false);
			holder = new ViewHolderDeleteFavo();
			holder.root = convertView.findViewById(R.id.root);
			holder.txtSymbol = (TextView) convertView.findViewById(R.id.tf_mi_favorite_name);
			holder.txtFavoriteInfo = (TextView) convertView.findViewById(R.id.tf_mi_favorite_info);

			holder.imgDelete = (ImageView) convertView.findViewById(R.id.delete_favorite);
			// Listeners are attached once per inflated row and read the position from the view's
			// tag, because the row is reused for other positions. With row 3 open, tapping 3
			// closes it and tapping 5 opens row 5 instead.
			holder.imgDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					if(selectedIndex != position){
						selectedIndex = position;
					}else {
						selectedIndex = -1;
					}
					notifyDataSetChanged();
				}
			});

			holder.linearDelete = (LinearLayout) convertView.findViewById(R.id.next);

			holder.btnDelete = (Button) convertView.findViewById(R.id.btn_delete);
			holder.btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					loadData(pos);
				}
			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolderDeleteFavo) convertView.getTag();
		}

		// Tags are set again on every bind so the click handlers see this row's current position.
		holder.imgDelete.setTag(position);
		holder.btnDelete.setTag(position);
		if(position == selectedIndex) {
			holder.imgDelete.setBackgroundResource(R.drawable.ico_subactive);
			holder.linearDelete.setVisibility(View.VISIBLE);
		}else {
			holder.imgDelete.setBackgroundResource(R.drawable.ico_sub);
			holder.linearDelete.setVisibility(View.GONE);
		}

		TF_MI_StaticStockDataDto infoDto = StockDataManager.getInstance().getStaticStockData(dataDto.get(position).symbol);
		// Language id 2 selects the English security name. A symbol without static data shows a
		// blank name.
		if (AppConfig.getInstance().resolveLangId() == 2) {
			if (infoDto != null) {
				holder.txtFavoriteInfo.setText(infoDto.securityNameEN);
			} else {
				holder.txtFavoriteInfo.setText("");
			}

		} else {
			if (infoDto != null) {
				holder.txtFavoriteInfo.setText(infoDto.securityName);
			} else {
				holder.txtFavoriteInfo.setText("");
			}
		}

		// Even and odd rows get different backgrounds.
		if(position%2 == 0){
			holder.root.setBackgroundResource(R.drawable.row_3_cell_state);
		}else {
			holder.root.setBackgroundResource(R.drawable.row_4_cell_state);
		}

		holder.txtSymbol.setText(dataDto.get(position).symbol);

		return convertView;
	}

	/**
	 * Builds the list without the chosen row, so [A, B, C] with position 1 gives "A,C". A
	 * one-symbol group gives "", which the fragment stores or sends as an empty list.
	 */
	private void loadData(int position) {
		if (dataDto == null || dataDto.size() == 0)
			return;

		if (position < 0 || position >= dataDto.size())
			return;

		// Comma-separated list of all symbols except the one being removed
		String listSym = "";
		for (int i = 0; i < dataDto.size(); i++) {
			if (i != position) {
				if (TextUtils.isEmpty(listSym)) {
					listSym += dataDto.get(i).symbol;
				} else {
					listSym += "," + dataDto.get(i).symbol;
				}
			}
		}

		if (listener != null) {
			// 2 is forwarded by the fragment as the request action.
			listener.onDeleteFavorite(favoriteName, listSym, 2);
		}

	}
}
