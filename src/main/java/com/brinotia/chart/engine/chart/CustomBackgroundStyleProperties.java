/*
 * Holds a background color and an opacity for a chart style, edits them through an inflated layout
 * with a color spinner and a seek bar, and writes them to or reads them from template XML.
 * getPropertieView fills the widgets from the fields, and updatePropertieView copies the widget
 * values back. The fields change only when updatePropertieView is called on a view built this way;
 * moving the widgets alone changes nothing.
 */
package com.brinotia.chart.engine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.brinotia.chart.engine.chart.parameter.ColorParamAdapter;
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.engine.utils.XMLTag;
import com.brinotia.chart.enginev2.R;

public class CustomBackgroundStyleProperties extends StyleProperties {
	public int color;
	public int opacity = 38; // 透明度

	public CustomBackgroundStyleProperties() {
		super(STYLE_CUSTOM_BACKGROUND);
	}

	@Override
	public String getName() {
		return "Background";
	}

	@Override
	protected View getPropertieView() {
		View view = Helper.getInflater()
				.inflate(R.layout.innochart_parameter_drawder_style_background_layout,
						null);
		Spinner colorSpinner = (Spinner) view.findViewById(R.id.colorSpinner);
		ColorParamAdapter colorAdapter = new ColorParamAdapter();
		colorSpinner.setAdapter(colorAdapter);
		// The spinner entry is found by value, by searching the adapter's data list for the stored
		// color.
		colorSpinner.setSelection(colorAdapter.getDatas().indexOf(color));

		SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
		seekBar.setProgress(opacity);
		return view;
	}

	@Override
	protected View updatePropertieView(View view) {
		Spinner colorSpinner = (Spinner) view.findViewById(R.id.colorSpinner);
		ColorParamAdapter colorAdapter = (ColorParamAdapter) colorSpinner
				.getAdapter();
		// If the spinner has no adapter, the color keeps its old value while opacity is still
		// read.
		if (colorAdapter != null)
			color = colorAdapter.getItemByPosition(colorSpinner
					.getSelectedItemPosition());

		SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
		opacity = seekBar.getProgress();
		return view;
	}

	@Override
	protected void drawStyle(Canvas canvas, Paint paint, int dynamicColorIndex,
			Drawder drawder) {

	}

	@Override
	protected void saveTemplateInternal(StringBuilder sb) {
		// These attribute names must match the ones read in loadTemplateInternal, or a saved
		// template loads different values.
		XMLTag.buildAttributeTag(sb, "color", color);
		XMLTag.buildAttributeTag(sb, "opacity", opacity);

	}

	@Override
	protected void loadTemplateInternal(XMLObject xmlObject) {
		// Both values are read as ints with no default here, so a template is expected to carry
		// both attributes.
		color = xmlObject.getAttributeAsInt("color");
		opacity = xmlObject.getAttributeAsInt("opacity");
	}

}
