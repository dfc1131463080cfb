/*
 * Shows the stroke width entries from Helper.getLinesWidth as image rows, reusing convertView.
 * AreaStyleProperties uses this adapter to pick its border stroke width.
 */
package com.brinotia.chart.engine.chart.parameter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.enginev2.R;

import java.util.LinkedList;

public class StrokeWidthParamAdapter extends BrinotiaAdapter<Integer> {

	@Override
	public LinkedList<Integer> getDatas() {
		// AreaStyleProperties looks up its current borderStrokeWidth in this list with indexOf, so
		// the entries must be the same kind of value as that field.
		return Helper.getLinesWidth();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = Helper.getInflater().inflate(R.layout.innochart_parameter_item_image_layout, null);
		}
		ImageView itemView = (ImageView)convertView.findViewById(R.id.itemView);
		// The value is a STROKE_WIDTH_* index; Helper maps it to an image.
		int strokeIndex = this.getItemByPosition(position);
		itemView.setBackgroundResource(Helper.getLineStrokeResId(strokeIndex));
		return convertView;
	}

}
