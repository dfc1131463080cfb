/*
 * Offers eight fixed integer codes in a set order and labels each row with the open, high, low or
 * close string. A recycled convertView is reused, and a new row is inflated only when none is
 * given.
 */
package com.brinotia.chart.engine.chart.parameter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.enginev2.R;

import java.util.LinkedList;

public class IndicatorStyleParamAdapter extends BrinotiaAdapter<Integer> {

	@Override
	public LinkedList<Integer> getDatas() {
		// List order is row order: position 0 holds 4 and position 7 holds 1.
		LinkedList<Integer> result = new LinkedList<Integer>();
		result.add(4);
		result.add(5);
		result.add(7);
		result.add(6);
		result.add(3);
		result.add(2);
		result.add(0);
		result.add(1);

		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = Helper.getInflater().inflate(R.layout.innochart_parameter_item_text_layout, null);
		}
		TextView itemView = (TextView)convertView.findViewById(R.id.itemTextView);
		int source = this.getItemByPosition(position);
		String value;
		// Only 1, 2 and 3 have labels of their own. Every other code falls to the default, so code
		// 4 at position 0 shows the close string, as do 5, 7, 6 and 0.
		switch (source) {
		case 1:
			value = Helper.getString(R.string.open);
			break;
		case 2:
			value = Helper.getString(R.string.high);
			break;
		case 3:
			value = Helper.getString(R.string.low);
			break;
		default:
			value = Helper.getString(R.string.close);
			break;
		}
		itemView.setText(value);
		return convertView;
	}
}
