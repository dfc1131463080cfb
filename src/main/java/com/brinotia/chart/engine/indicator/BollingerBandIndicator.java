/*
 * Bollinger Band indicator with three output series (upper, middle, lower) computed by TA-Lib's
 * Core.bbands over the selected source series. Period sets the moving average window, and step is
 * the deviation multiplier used for both bands. The two values are set through setParams,
 * setPeriodAndStep, the parameter view or a template, and all paths keep them in the same fields.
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
import com.tictactec.ta.lib.MAType;

public class BollingerBandIndicator extends Indicator {
	private int period;
	private int step;
	
	/**
	 * Only a no-argument constructor exists, so period and step stay 0 until set.
	 */
	public BollingerBandIndicator(){
		super(true);
		items.add(new IndicatorItem());
		items.add(new IndicatorItem());
		items.add(new IndicatorItem());
	}
	
	public void setPeriodAndStep(int period, int step)
	{
		this.period = period;
		this.step   = step;
	}

	@Override
	protected void putDataInternal(EODData data, Core core) {
		double[] in = getValueForData(data);
		double[] upperBand = new double[in.length];
		double[] middleBand = new double[in.length];
		double[] lowerBand = new double[in.length];
		// Step is passed as both the up and down deviation, so the bands are symmetric. With
		// period 20 and step 2, the middle band is the 20-bar simple average and the outer bands
		// are 2 standard deviations from it.
		core.bbands(0, in.length-1, in, period, step, step, MAType.Sma, outBegIdx, outNBElement, upperBand, middleBand, lowerBand);
		
		// All three bands share one start index and count, so they line up bar for bar.
		items.get(0).setDatas(upperBand, outBegIdx.value,  outNBElement.value);
		items.get(1).setDatas(middleBand, outBegIdx.value,  outNBElement.value);
		items.get(2).setDatas(lowerBand, outBegIdx.value,  outNBElement.value);
	}

	@Override
	public void setParams(int... objects) {
		// The array must hold at least two values, in the order period, step.
		period = objects[0];
		step = objects[1];
	}

	@Override
	public int[] getDefaultParams() {
		return new int[]{20, 2};
	}

	@Override
	public int getMaxPeriod() {
		// Only period affects how many leading bars have no value; step does not.
		return period;
	}

	@Override
	public View getParamAsView() {
		LayoutInflater inflater = Helper.getInflater();
		View parameter = inflater.inflate(R.layout.innochart_parameter_indicator_bband_layout, null);
		initValueFor(parameter);
		EditText text = (EditText) parameter.findViewById(R.id.periodView);
		text.setText(String.valueOf(period));
		text = (EditText) parameter.findViewById(R.id.stepView);
		text.setText(String.valueOf(step));
		return parameter;
	}

	@Override
	public void updateParamOnView(View view) {
		updateValueFor(view);
		EditText text = (EditText) view.findViewById(R.id.periodView);
		// Each field falls back to its own current value, so one bad entry leaves the other
		// applied.
		if(text != null)
			period = Helper.StringToInt(text.getText().toString(), period);
		text = (EditText) view.findViewById(R.id.stepView);
		if(text != null)
			step = Helper.StringToInt(text.getText().toString(), step);
	}

	@Override
	public String getInfo(Context context) {
		String source = getSourceName();
		if(source == null) source = "";
		else source = ", " + source;
		// With the defaults this gives "BBand (20, 2)".
		return getName() + " (" + period  + ", " + step + source + ")";
	}
	
	@Override
	protected void saveTemplateInternal(StringBuilder sb) {
		XMLTag.buildAttributeTag(sb, "period", period);
		XMLTag.buildAttributeTag(sb, "step", step);
	}
	

	@Override
	protected void loadTemplateInternal(XMLObject xml) {
		// Both attributes are required; if either is missing, getAttributeAsInt throws.
		period = xml.getAttributeAsInt("period");
		step = xml.getAttributeAsInt("step");
	}

	@Override
	public String getName() {
		return "BBand";
	}

}
