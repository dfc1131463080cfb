/*
 * Adapts a list of account-number strings into dropdown or list rows, each showing the number with
 * a bracketed account-type label looked up through AccountManager. Rows are recycled through a
 * ViewHolder stored in the view tag, and an optional font size set through setFont is applied to
 * the number text on each bind.
 */
package com.brinotia.android.mts.view.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.utils.MTSHelper;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class AccountNoAdapter extends BaseAdapter {
	private ArrayList<String> accountList;
	private LayoutInflater mInflater;
	private class ViewHolder {
		private TextView tvAccountNo;
		private TextView tvAccountType;
	}
	public AccountNoAdapter(Context context, ArrayList<String> list) {
		this.accountList = list;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row in that case.
		return (accountList == null) ? 0 : accountList.size();
	}

	@Override
	public Object getItem(int position) {
		return (accountList == null) ? null : accountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.account_no_view, null);
			holder = new ViewHolder();
			holder.tvAccountNo = (TextView) convertView.findViewById(R.id.tvAccountNo);
			holder.tvAccountType = (TextView) convertView.findViewById(R.id.tvAccountType);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is rewritten on each bind because a recycled row still holds the previous
		// account's text.
		String value = accountList.get(position);
		holder.tvAccountNo.setText(value);
		int type = getAccType(accountList.get(position));
		String string = "";
		// A type of 1 gives the localized normal label in brackets, 3 gives "(T3)" and 6 gives
		// "(margin)". Any other type keeps the empty string, which clears a label left over from a
		// reused row.
		switch (type) {
			case 1:
				string = "(" + MTSHelper.getString(R.string.account_type_normal) + ")";
				break;
			case 3:
				string = "(T3)";
				break;
			case 6:
				string = "(margin)";
				break;
		}
		holder.tvAccountType.setText(string);
		// A size of zero or less keeps the layout's own text size. setFont does not refresh rows
		// already shown, so it should be called before the list binds.
		if (fontSize > 0) {
			holder.tvAccountNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
		}
		return convertView;
	}
	
	public int getAccType(String accno){
		return AccountManager.getInstance().getaccountTypeByAccountNo(accno);
	}

	int fontSize;
	public void setFont(int fontSize) {
		this.fontSize = fontSize;
	}
}
