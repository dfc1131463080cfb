/*
 * List adapter that shows contact phone numbers, each with a status text read from string
 * resources. Rows are recycled through a ViewHolder stored as the view tag.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.android.mts.dto.account.FO_AM_AI_GetPhones;

import java.util.List;

import vn.brinotia.bvsc.mts.R;

public class AccountContactPhonesAdapter extends BaseAdapter {


	private final List<FO_AM_AI_GetPhones> listPhones;
	private LayoutInflater mInflater;
	private final Activity mContext;

	/**
	 * The Activity is kept to read the status strings from its resources in getView.
	 */
	public AccountContactPhonesAdapter(Activity context,
			List<FO_AM_AI_GetPhones> listPhone) {
		
		this.mContext = context;
		this.listPhones = listPhone;
		Log.v("TestLog","sdsd"+String.valueOf(listPhone.size()));
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		if (listPhones == null)
			return 0;
		return listPhones.size();
	}

	@Override
	public Object getItem(int position) {
		return listPhones.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		Log.v("TestLog",listPhones.get(position).phone);
		
		ViewHolder holder = new ViewHolder();

		// A fresh row gets its text views looked up and tagged; a recycled row takes the tagged
		// holder in place of the one made above.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.mts_adapter_account_contact_phones, null);


			holder.txtPhoneNumber = convertView
					.findViewById(R.id.txtPhoneNumber);
			holder.txtStatus = convertView.findViewById(R.id.txtStatus);


			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();

		
		holder.txtPhoneNumber.setText(listPhones.get(position).phone);
		// Only isActive equal to 1 shows the active label; 0 or any other value shows the
		// suspended label.
		if(listPhones.get(position).isActive ==1)
			holder.txtStatus
			.setText(mContext.getResources().getString(
					R.string.InternalStatus_Active));
		else
			holder.txtStatus
			.setText(mContext.getResources().getString(
					R.string.InternalStatus_Suspend));

		return convertView;
	}

	private class ViewHolder {

		TextView txtPhoneNumber;
		TextView txtStatus;
	}



}
