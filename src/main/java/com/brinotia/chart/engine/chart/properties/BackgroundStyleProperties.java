/*
 * Style for the chart background. Drawing hands the whole property set to Drawder.drawBackground.
 * The editor offers a color spinner and an opacity seek bar, and templates carry opacity together
 * with horizontalTopIndex and horizontalBotIndex. The two index fields are saved and loaded, but
 * they are not shown in the editor.
 */
package com.brinotia.chart.engine.chart.properties;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.brinotia.chart.engine.chart.Drawder;
import com.brinotia.chart.engine.chart.StyleProperties;
import com.brinotia.chart.engine.chart.parameter.ColorParamAdapter;
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.engine.utils.XMLTag;
import com.brinotia.chart.enginev2.R;

import java.util.LinkedList;

public class BackgroundStyleProperties extends StyleProperties {
	
	// opacity
	public int opacity = 38;
	
	// values dedicated to background drawer
	public int horizontalTopIndex;
	public int horizontalBotIndex;
	
	/**
	 * Sets no color of its own, so color starts as whatever StyleProperties gives it.
	 */
	protected BackgroundStyleProperties() {
		super(STYLE_BACKGROUND);
	}

	@Override
	protected void drawStyle(Canvas canvas, Paint paint, int index,
			Drawder drawder) {
		
		// index is not passed on; the background is not drawn per data index.
		drawder.drawBackground(canvas, paint, this);
	}

	@Override
	protected View getPropertieView() {
		// generate view
		View result = Helper.getInflater().inflate(R.layout.innochart_parameter_drawder_style_background_layout, null);
		
		Spinner colorSpinner = (Spinner)result.findViewById(R.id.colorSpinner);
		ColorParamAdapter adapter = new ColorParamAdapter();
		colorSpinner.setAdapter(adapter);
		LinkedList<Integer> items = adapter.getDatas();
		// indexOf returns -1 when the current color is not one of the palette entries.
		colorSpinner.setSelection(items.indexOf(this.color));

		SeekBar seekBar = (SeekBar)result.findViewById(R.id.seekBar);
		seekBar.setProgress(this.opacity);
		
		return result;
	}

	@Override
	protected View updatePropertieView(View view) {
		// update values
		Spinner colorSpinner = (Spinner)view.findViewById(R.id.colorSpinner);
		ColorParamAdapter adapter = (ColorParamAdapter)colorSpinner.getAdapter();
		if(adapter != null) {
			// The stored color is the palette entry at the selected row.
			this.color = adapter.getItemByPosition(colorSpinner.getSelectedItemPosition());
		}
		
		// Opacity takes the raw seek bar progress, matching how getPropertieView set it.
		this.opacity = ((SeekBar)view.findViewById(R.id.seekBar)).getProgress();
		return view;
	}

	@Override
	public String getName() {
		return "Background";
	}

	@Override
	protected void saveTemplateInternal(StringBuilder sb) {
		// Writes opacity and the two index fields under names that loadTemplateInternal reads back
		// as ints.
		XMLTag.buildAttributeTag(sb, "opacity", this.opacity);
		XMLTag.buildAttributeTag(sb, "horizontalTopIndex", this.horizontalTopIndex);
		XMLTag.buildAttributeTag(sb, "horizontalBotIndex", this.horizontalBotIndex);
	}

	@Override
	protected void loadTemplateInternal(XMLObject object) {
		// Attribute names must match those used in saveTemplateInternal.
		this.opacity = object.getAttributeAsInt("opacity");
		this.horizontalTopIndex = object.getAttributeAsInt("horizontalTopIndex");
		this.horizontalBotIndex = object.getAttributeAsInt("horizontalBotIndex");
	}

}
