/*
 * Offers the four Indicator constants CLOSE_DATA, OPEN_DATA, HIGH_DATA and LOW_DATA, close first.
 * Each row is labeled with the matching string resource, and a recycled convertView is reused when
 * given.
 */
package com.brinotia.chart.engine.chart.parameter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.chart.engine.indicator.Indicator;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.enginev2.R;

import java.util.LinkedList;

public class SourceParamAdapter extends BrinotiaAdapter<Integer> {

	@Override
	public LinkedList<Integer> getDatas() {
		// Close is added first, so position 0 holds CLOSE_DATA and position 3 holds LOW_DATA.
		LinkedList<Integer> result = new LinkedList<Integer>();
		result.add(Indicator.CLOSE_DATA);
		result.add(Indicator.OPEN_DATA);
		result.add(Indicator.HIGH_DATA);
		result.add(Indicator.LOW_DATA);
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
		// CLOSE_DATA has no case of its own: the default branch labels it, along with any value
		// not listed.
		switch (source) {
		case Indicator.OPEN_DATA:
			value = Helper.getString(R.string.open);
			break;
		case Indicator.LOW_DATA:
			value = Helper.getString(R.string.low);
			break;
		case Indicator.HIGH_DATA:
			value = Helper.getString(R.string.high);
			break;
		default:
			value = Helper.getString(R.string.close);
			break;
		}
		itemView.setText(value);
		return convertView;
	}
}
