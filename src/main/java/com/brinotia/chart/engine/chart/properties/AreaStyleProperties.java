/*
 * Holds the settings of an area style: fill color, border color, border width and opacity. Drawing
 * is handed to the Drawder's drawArea. getPropertieView builds an editor from three spinners and a
 * seek bar, preset from the current fields, and updatePropertieView copies the edited values back.
 * updatePropertieView expects a view with the same widget ids and adapters, such as the one
 * getPropertieView returns. Template save and load carry the border fields and opacity as XML
 * attributes.
 */
package com.brinotia.chart.engine.chart.properties;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.brinotia.chart.engine.chart.Drawder;
import com.brinotia.chart.engine.chart.StyleProperties;
import com.brinotia.chart.engine.chart.parameter.ColorParamAdapter;
import com.brinotia.chart.engine.chart.parameter.StrokeWidthParamAdapter;
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.engine.utils.XMLTag;
import com.brinotia.chart.enginev2.R;

import java.util.LinkedList;

public class AreaStyleProperties extends StyleProperties {

	// border properties
	public int borderColor = 0xff74e05e;
	/**
	 * Holds a value from the StrokeWidthParamAdapter list, because the editor both finds it in
	 * that list and writes it back from that list.
	 */
	public int borderStrokeWidth = 2;
	
	// opacity
	public int opacity = MAX_OPACITY;
	
	/**
	 * Runs the base constructor with the area type, then sets the fill color to cyan.
	 */
	AreaStyleProperties() {
		super(STYLE_AREA);
		
		this.color = Color.CYAN;
	}

	@Override
	protected void drawStyle(Canvas canvas, Paint paint, int index, Drawder drawder) {
		drawder.drawArea(canvas, paint, index, this);
	}

	@Override
	protected View getPropertieView() {
		View result = Helper.getInflater().inflate(R.layout.innochart_parameter_drawder_style_area_layout, null);

		Spinner colorSpinner = (Spinner)result.findViewById(R.id.colorSpinner);
		ColorParamAdapter adapter = new ColorParamAdapter();
		colorSpinner.setAdapter(adapter);
		LinkedList<Integer> items = adapter.getDatas();
		// indexOf compares the current color with the palette entries by value, and returns -1
		// when the color is not among them.
		colorSpinner.setSelection(items.indexOf(this.color));

		Spinner lineColorSpinner = (Spinner)result.findViewById(R.id.lineColorSpinner);
		ColorParamAdapter lineColorAdapter = new ColorParamAdapter();
		lineColorSpinner.setAdapter(lineColorAdapter);
		LinkedList<Integer> lineItems = lineColorAdapter.getDatas();
		lineColorSpinner.setSelection(lineItems.indexOf(this.borderColor));

		Spinner strokeSpinner = (Spinner)result.findViewById(R.id.strokeSpinner);
		StrokeWidthParamAdapter strokeWidthAdapter = new StrokeWidthParamAdapter();
		strokeSpinner.setAdapter(strokeWidthAdapter);
		LinkedList<Integer> strokeWidths = strokeWidthAdapter.getDatas();
		strokeSpinner.setSelection(strokeWidths.indexOf(this.borderStrokeWidth));

		SeekBar seekBar = (SeekBar)result.findViewById(R.id.seekBar);
		// Opacity is used directly as the seek bar progress, with no scaling.
		seekBar.setProgress(this.opacity);
		
		return result;
	}

	@Override
	protected View updatePropertieView(View view) {
		
		Spinner colorSpinner = (Spinner)view.findViewById(R.id.colorSpinner);
		ColorParamAdapter adapter = (ColorParamAdapter)colorSpinner.getAdapter();
		if(adapter != null) {
			// The selected position indexes the adapter's list, so the stored color is the palette
			// entry shown in that row.
			this.color = adapter.getItemByPosition(colorSpinner.getSelectedItemPosition());
		}
		
		Spinner lineColorSpinner = (Spinner)view.findViewById(R.id.lineColorSpinner);
		ColorParamAdapter lineColorAdapter = (ColorParamAdapter)lineColorSpinner.getAdapter();
		if(lineColorAdapter != null) {
			this.borderColor = lineColorAdapter.getItemByPosition(lineColorSpinner.getSelectedItemPosition());
		}
		
		Spinner strokeWidthSpinner = (Spinner)view.findViewById(R.id.strokeSpinner);
		StrokeWidthParamAdapter strokeWidthAdapter = (StrokeWidthParamAdapter)strokeWidthSpinner.getAdapter();
		if(strokeWidthAdapter != null) {
			this.borderStrokeWidth = strokeWidthAdapter.getItemByPosition(strokeWidthSpinner.getSelectedItemPosition());
		}
		
		// The seek bar value is taken as it is, so opacity ends up within the bar's progress
		// range.
		this.opacity = ((SeekBar)view.findViewById(R.id.seekBar)).getProgress();
		
		return view;
	}

	@Override
	public String getName() {
		return "Area";
	}

	@Override
	protected void saveTemplateInternal(StringBuilder sb) {
		// Writes the three fields declared here under attribute names that loadTemplateInternal
		// reads back; renaming either side breaks the round trip.
		XMLTag.buildAttributeTag(sb, "opacity", this.opacity);
		XMLTag.buildAttributeTag(sb, "borderColor", this.borderColor);
		XMLTag.buildAttributeTag(sb, "borderStrokeWidth", this.borderStrokeWidth);
	}

	@Override
	protected void loadTemplateInternal(XMLObject object) {
		// Each read uses exactly the name written by saveTemplateInternal.
		this.opacity = object.getAttributeAsInt("opacity");
		this.borderColor = object.getAttributeAsInt("borderColor");
		this.borderStrokeWidth = object.getAttributeAsInt("borderStrokeWidth");
	}
}
