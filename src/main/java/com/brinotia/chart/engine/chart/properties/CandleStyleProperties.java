/*
 * Settings for candle drawing: the up color (the inherited color), the down color, the line color,
 * the border colors and width, opacity, and four integer codes o, h, l and c. drawStyle hands the
 * whole set to Drawder.drawCandles. The editor covers the up, down and line colors and opacity,
 * and updatePropertieView copies those back. The border fields and the four codes change only
 * through template loading or direct field access. Template save and load handle every field
 * declared here, under attribute names that match on both sides.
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
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.engine.utils.XMLTag;
import com.brinotia.chart.enginev2.R;

import java.util.LinkedList;

public class CandleStyleProperties extends StyleProperties {

	public int downColor = Helper.COLOR_CANDLE_DOWN;
	
	public int lineColor = Color.WHITE;	

	public int borderColor = Helper.COLOR_CANDLE_BORDER_COLOR;
	public int borderDownColor = Helper.COLOR_CANDLE_BORDER_DOWN_COLOR;
	
	public int opacity = MAX_OPACITY;
	
	/**
	 * The only float field: it is loaded with getAttributeAsFloat, while every other field uses
	 * getAttributeAsInt.
	 */
	public float borderStrokeWidth = 0.7f;
	
	/**
	 * The defaults 1, 2, 3 and 0 are the codes that IndicatorStyleParamAdapter labels open, high,
	 * low and close; c at 0 gets that adapter's default close label.
	 */
	public int o = 1;
	public int h = 2;
	public int l = 3;
	public int c = 0;
	
	/**
	 * Builds the plain candle style by passing STYLE_CANDLE to the typed constructor.
	 */
	CandleStyleProperties() {
		this(STYLE_CANDLE);
	}

	/**
	 * Lets a caller in this package choose the style type while keeping the candle fields. color
	 * is set after super, so the up color replaces any value the base constructor stores.
	 */
	CandleStyleProperties(int type) {
		super(type);
		this.color = Helper.COLOR_CANDLE_UP;
	}
	
	@Override
	protected void drawStyle(Canvas canvas, Paint paint, int index, Drawder drawder) {
		
		// index is ignored, and drawCandles receives the whole property set.
		drawder.drawCandles(canvas, paint, this);
	}

	@Override
	protected View getPropertieView() {
		// generate view
		View result = Helper.getInflater().inflate(R.layout.innochart_parameter_drawder_style_candle_layout, null);
		
		Spinner upColorSpinner = (Spinner)result.findViewById(R.id.upColorSpinner);
		ColorParamAdapter adapter = new ColorParamAdapter();
		upColorSpinner.setAdapter(adapter);
		LinkedList<Integer> items = adapter.getDatas();
		// indexOf gives -1 when the up color is not in the palette.
		upColorSpinner.setSelection(items.indexOf(this.color));
		
		Spinner downColorSpinner = (Spinner)result.findViewById(R.id.downColorSpinner);
		ColorParamAdapter downColorAdapter = new ColorParamAdapter();
		downColorSpinner.setAdapter(downColorAdapter);
		LinkedList<Integer> downItems = downColorAdapter.getDatas();
		downColorSpinner.setSelection(downItems.indexOf(this.downColor));
		
		Spinner lineColorSpinner = (Spinner)result.findViewById(R.id.lineColorSpinner);
		ColorParamAdapter lineColorAdapatar = new ColorParamAdapter();
		lineColorSpinner.setAdapter(lineColorAdapatar);
		LinkedList<Integer> lineColorsItems = lineColorAdapatar.getDatas();
		// Each spinner gets its own ColorParamAdapter, and each adapter is built from
		// Helper.getColors.
		lineColorSpinner.setSelection(lineColorsItems.indexOf(this.lineColor));
		
		SeekBar seekBar = (SeekBar)result.findViewById(R.id.seekBar);
		seekBar.setProgress(this.opacity);
		
		return result;
	}

	@Override
	protected View updatePropertieView(View view) {
		// update values
		Spinner upColorSpinner = (Spinner)view.findViewById(R.id.upColorSpinner);
		ColorParamAdapter adapter = (ColorParamAdapter)upColorSpinner.getAdapter();
		if(adapter != null) {
			// The selected row's palette entry becomes the up color.
			this.color = adapter.getItemByPosition(upColorSpinner.getSelectedItemPosition());
		}
		
		Spinner downColorSpinner = (Spinner)view.findViewById(R.id.downColorSpinner);
		ColorParamAdapter downColorAdapter = (ColorParamAdapter)downColorSpinner.getAdapter();
		if(downColorAdapter != null) {
			this.downColor = downColorAdapter.getItemByPosition(downColorSpinner.getSelectedItemPosition());
		}
		
		Spinner lineColorSpinner = (Spinner)view.findViewById(R.id.lineColorSpinner);
		ColorParamAdapter lineColorAdapter = (ColorParamAdapter)lineColorSpinner.getAdapter();
		if(lineColorAdapter != null) {
			this.lineColor = lineColorAdapter.getItemByPosition(lineColorSpinner.getSelectedItemPosition());
		}
		
		// Opacity takes the seek bar progress directly.
		this.opacity = ((SeekBar)view.findViewById(R.id.seekBar)).getProgress();
		return view;
	}

	@Override
	public String getName() {
		return "Candles";
	}

	@Override
	protected void saveTemplateInternal(StringBuilder sb) {
		XMLTag.buildAttributeTag(sb, "downColor", this.downColor);
		XMLTag.buildAttributeTag(sb, "lineColor", this.lineColor);
		XMLTag.buildAttributeTag(sb, "borderColor", this.borderColor);
		XMLTag.buildAttributeTag(sb, "borderDownColor", this.borderDownColor);
		XMLTag.buildAttributeTag(sb, "borderStrokeWidth", this.borderStrokeWidth);
		XMLTag.buildAttributeTag(sb, "opacity", this.opacity);
		// The four codes are saved as open, high, low and close, not under their field names, and
		// loadTemplateInternal reads the same names back.
		XMLTag.buildAttributeTag(sb, "open", this.o);
		XMLTag.buildAttributeTag(sb, "high", this.h);
		XMLTag.buildAttributeTag(sb, "low", this.l);
		XMLTag.buildAttributeTag(sb, "close", this.c);
	}

	@Override
	protected void loadTemplateInternal(XMLObject object) {
		this.downColor = object.getAttributeAsInt("downColor");
		this.lineColor = object.getAttributeAsInt("lineColor");
		this.borderColor = object.getAttributeAsInt("borderColor");
		this.borderDownColor = object.getAttributeAsInt("borderDownColor");
		// Read as a float to match the float written by saveTemplateInternal.
		this.borderStrokeWidth = object.getAttributeAsFloat("borderStrokeWidth");
		this.opacity = object.getAttributeAsInt("opacity");
		this.o = object.getAttributeAsInt("open");
		this.h = object.getAttributeAsInt("high");
		this.l = object.getAttributeAsInt("low");
		this.c = object.getAttributeAsInt("close");
	}

}
