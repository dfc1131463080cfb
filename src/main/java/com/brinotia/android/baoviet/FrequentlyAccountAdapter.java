/*
 * List adapter for saved frequently used accounts, with a two-step delete. Each row shows the
 * customer ID and name and puts the stored password in a password-typed field, with a delete icon
 * shown while delete mode is on. setShowDelete toggles that mode. Tapping a row's icon marks that
 * position and reveals its confirm button; confirming removes the entry from this list, passes the
 * same position to LoginActivity, and leaves delete mode. All rows share showDelete, showConfirm
 * and selectIndex, and each change calls notifyDataSetChanged to redraw.
 */
package com.brinotia.android.baoviet;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FrequentlyAccountAdapter extends BaseAdapter {

	ArrayList<FrequentlyAccountDTO> lstAccount;
	LayoutInflater inflater;
	LoginActivity loginActivity;
	boolean showDelete;
	boolean showConfirm;
	/**
	 * Position of the row waiting for confirmation; it starts at 0 and matters only while
	 * showConfirm is true.
	 */
	int selectIndex;

	public FrequentlyAccountAdapter(ArrayList<FrequentlyAccountDTO> lstAccount, LayoutInflater inflater, LoginActivity loginActivity) {
		this.lstAccount = lstAccount;
		this.inflater = inflater;
		this.loginActivity=loginActivity;
	}

	@Override
	public int getCount() {
		return lstAccount.size();
	}

	@Override
	public Object getItem(int position) {
		return lstAccount.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A view is inflated and its children cached in a ViewHolder tag only when no recycled
		// view is given; every field below is set again on each bind so a recycled row keeps none
		// of another row's state.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.broker_account_list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tvAccountNo = (TextView) convertView.findViewById(R.id.tvAccountNo);
			viewHolder.tvAccountName = (TextView) convertView.findViewById(R.id.tvAccountName);
			viewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
			viewHolder.btnConfirmDelete = (Button) convertView.findViewById(R.id.btnConfirmDelete);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final FrequentlyAccountDTO item = lstAccount.get(position);

		viewHolder.tvAccountNo.setTextSize(11);
		viewHolder.tvAccountNo.setText(item.customerID + " - " + item.customerName);
		viewHolder.tvAccountName.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		viewHolder.tvAccountName.setText(item.password);
		if (showDelete) {
			viewHolder.ivDelete.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivDelete.setVisibility(View.GONE);
		}
		// The confirm button appears only when all three conditions hold, so turning delete mode
		// off hides a pending confirmation without clearing showConfirm.
		if(showConfirm&&(position==selectIndex)&&showDelete)
		{
			viewHolder.btnConfirmDelete.setVisibility(View.VISIBLE);
			viewHolder.ivDelete.setBackgroundResource(R.drawable.ico_subactive);
		}else
		{
			viewHolder.btnConfirmDelete.setVisibility(View.GONE);
			viewHolder.ivDelete.setBackgroundResource(R.drawable.ico_sub);
		}

		// Listeners are set again on each bind so they capture this bind's position, not the one a
		// recycled view was first built for.
		viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfirm=true;
				selectIndex=position;
				notifyDataSetChanged();
			}
		});
		viewHolder.btnConfirmDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDelete=false;
				showConfirm=false;
				lstAccount.remove(position);
				loginActivity.removeFrequentlyAccount(position);
				notifyDataSetChanged();

			}
		});

		return convertView;
	}

	public void setShowDelete() {
		showDelete = !showDelete;
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tvAccountNo;
		TextView tvAccountName;
		ImageView ivDelete;
		Button btnConfirmDelete;
	}
}
