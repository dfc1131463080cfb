/*
 * CCI indicator that computes one series with TA-Lib's Core.cci from high, low and close. It also
 * carries overBought and overSold levels for other code to read through the getters. All three
 * parameters move together through setParams, the parameter view and the template. getMinMax
 * reports a fixed -200 to 200 range instead of one taken from the data.
 */
package com.brinotia.chart.engine.indicator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.brinotia.chart.engine.EODData;
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.engine.utils.XMLTag;
import com.brinotia.chart.enginev2.R;
import com.tictactec.ta.lib.Core;

public class CCIIndicator extends Indicator {
	private int period,overBought,overSold;
	
	public CCIIndicator(){
		super(true);
		items.add(new IndicatorItem());
	}

	/**
	 * This constructor sets only period; overBought and overSold stay 0 until setParams or a
	 * template sets them.
	 */
	public CCIIndicator(int period){
		super(false);
		items.add(new IndicatorItem());
		this.period   = period;
	}

	@Override
	protected void putDataInternal(EODData data, Core core) {
		// Only the length of the source series is used; the calculation reads high, low and close
		// directly.
		double[] in = getValueForData(data);
		double[] out = new double[in.length];
		// Values start at out[0] and line up with input index outBegIdx.
		core.cci(0, in.length - 1, data.getHigh(), data.getLow(), data.getClose(), period, outBegIdx, outNBElement, out);
		items.get(0).setDatas(out, outBegIdx.value,  outNBElement.value);
	}



	@Override
	public int[] getDefaultParams() {
		// The order is period, overBought, overSold, matching the indices read in setParams.
		return new int[]{20, 100, -100};
	}

	@Override
	public void setParams(int... objects) {
		// Needs at least three values, or ArrayIndexOutOfBoundsException is thrown.
		period = objects[0];
		overBought = objects[1];
		overSold = objects[2];
	}

	@Override
	public int getMaxPeriod() {
		// Only period sets the lookback; the levels do not change the computed series.
		return period;
	}

	@Override
	public View getParamAsView() {
		LayoutInflater inflater = Helper.getInflater();
		View parameter = inflater.inflate(R.layout.innochart_parameter_indicator_cci_layout, null);
		initValueFor(parameter);
		EditText text = (EditText) parameter.findViewById(R.id.periodView);
		text.setText(String.valueOf(period));
		text = (EditText) parameter.findViewById(R.id.boughtView);
		text.setText(String.valueOf(overBought));
		text = (EditText) parameter.findViewById(R.id.soldView);
		text.setText(String.valueOf(overSold));
		return parameter;
	}

	@Override
	public void updateParamOnView(View view) {
		updateValueFor(view);
		EditText text = (EditText) view.findViewById(R.id.periodView);
		if(text != null)
			period = Helper.StringToInt(text.getText().toString(), period);
		text = (EditText) view.findViewById(R.id.boughtView);
		if(text != null)
			overBought = Helper.StringToInt(text.getText().toString(), overBought);
		text = (EditText) view.findViewById(R.id.soldView);
		// Each field keeps its old value if its view is missing or its text does not parse.
		if(text != null)
			overSold = Helper.StringToInt(text.getText().toString(), overSold);
	}
	
	
	public final int getPeriod() {
		return period;
	}

	public final int getOverBought() {
		return overBought;
	}

	public final int getOverSold() {
		return overSold;
	}
	

	@Override
	public double[] getMinMax() {
		// A fixed range that matches the default levels of 100 and -100, whatever values the data
		// produces.
		return new double[]{-200,200};
	}

	@Override
	public String getInfo(Context context) {
		String source = getSourceName();
		if(source == null) source = "";
		else source = ", " + source;
		// With the defaults and no source this gives "CCI (20, 100, -100)".
		return getName() + " (" + period + ", " + overBought  + ", " + overSold + source + ")";
	}
	
	@Override
	protected void saveTemplateInternal(StringBuilder sb) {
		// The period, overBought and overSold are written and restored by
		// loadTemplateInternal.
		XMLTag.buildAttributeTag(sb, "period", period);
		XMLTag.buildAttributeTag(sb, "overBought", overBought);
		XMLTag.buildAttributeTag(sb, "overSold", overSold);
	}
	

	@Override
	protected void loadTemplateInternal(XMLObject xml) {
		// Unlike the levels, period has no fallback; a template without it throws.
		period = xml.getAttributeAsInt("period");
		// Templates saved before the levels were written keep the current levels.
		overBought = Helper.StringToInt(xml.getAttributeAsString("overBought"), overBought);
		overSold = Helper.StringToInt(xml.getAttributeAsString("overSold"), overSold);
	}
	

	@Override
	public String getName() {
		return "CCI";
	}
}
