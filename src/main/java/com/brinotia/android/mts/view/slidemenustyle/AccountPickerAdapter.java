/*
 * Renders a list of account results as rows showing the account number and customer name, keeping
 * each row's child views in a holder stored in the view's tag so recycled rows skip the lookups. A
 * row is highlighted with white text, the active background and a visible check icon when the
 * item's selectedIndex equals the row's position; any other row gets the default background, black
 * text and a hidden icon. changeData swaps the backing list and asks the attached list view to
 * redraw.
 */
package com.brinotia.android.mts.view.slidemenustyle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.utils.MTSHelper;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class AccountPickerAdapter extends BaseAdapter {
	/**
	 * Held by reference, so selectedIndex values the caller sets on these items show up on the
	 * next redraw.
	 */
	ArrayList<TF_AM_AI_AccountListResult2> lstAccount;
	LayoutInflater inflater;
	
	public AccountPickerAdapter(LayoutInflater inflater, ArrayList<TF_AM_AI_AccountListResult2> arr) {
		lstAccount = arr;
		this.inflater = inflater;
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

	/**
	 * Filled only when a row is first inflated; reused rows read it back from the tag.
	 */
	class ViewHolder{
		RelativeLayout rootCell;
		TextView tvAccountNo;
		TextView tvAccountName;
		ImageView ivChecked;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.account_picker_list_item, parent, false);
			holder = new ViewHolder();
			holder.rootCell = (RelativeLayout) convertView.findViewById(R.id.rootCell);
			holder.tvAccountNo = (TextView) convertView.findViewById(R.id.tvAccountNo);
			holder.tvAccountName = (TextView) convertView.findViewById(R.id.tvAccountName);
			holder.ivChecked = (ImageView) convertView.findViewById(R.id.ivChecked);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TF_AM_AI_AccountListResult2 ob = lstAccount.get(position);
		holder.tvAccountNo.setText(ob.accountNo);
		holder.tvAccountName.setText(ob.customerName);


		// selectedIndex holds the position the item was marked at, so an item at position 2 with
		// selectedIndex 2 is highlighted, and -1 never matches.
		if (ob.selectedIndex == position) {
			holder.tvAccountName.setTextColor(MTSHelper.getColor(R.color.white));
			holder.tvAccountNo.setTextColor(MTSHelper.getColor(R.color.white));
			holder.rootCell.setBackgroundResource(R.drawable.bg_whole_account_active);
			holder.ivChecked.setVisibility(View.VISIBLE);
		} else {
			// Both branches set every styled property because a recycled row still carries the
			// previous item's colors and icon visibility.
			holder.rootCell.setBackgroundResource(R.drawable.bg_top_account_state);
			holder.ivChecked.setVisibility(View.GONE);
			holder.tvAccountName.setTextColor(MTSHelper.getColor(R.color.black));
			holder.tvAccountNo.setTextColor(MTSHelper.getColor(R.color.black));
		}
		
		return convertView;	
	}

	public void changeData(ArrayList<TF_AM_AI_AccountListResult2> arr) {
		lstAccount = arr;
		notifyDataSetChanged();
	}

}
