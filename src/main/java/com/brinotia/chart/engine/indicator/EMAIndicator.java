/*
 * EMA indicator that computes one exponential moving average series with TA-Lib's Core.ema over
 * the selected source series. Its single parameter, period, is set by setParams, the int
 * constructor, the parameter view or a template. The same period is saved to the template and
 * shown in the info text.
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

public class EMAIndicator extends Indicator{
	private int period;
	public EMAIndicator(){
		super(true);
		items.add(new IndicatorItem());
	}
	
	public EMAIndicator(int period){
		super(false);
		items.add(new IndicatorItem());
		this.period = period;
	}

	@Override
	protected void putDataInternal(EODData data, Core core) {
		double[] in = getValueForData(data);
		double[] out = new double[in.length];
		// out is filled from index 0. outBegIdx is the input index of the first average, and
		// outNBElement is the number of values written.
		core.ema(0, in.length-1, in, period, outBegIdx, outNBElement, out);
		items.get(0).setDatas(out, outBegIdx.value,  outNBElement.value);
	}


	@Override
	public void setParams(int... objects) {
		// Reads only the first value; an empty array throws ArrayIndexOutOfBoundsException.
		period = objects[0];
	}
	

	@Override
	public int getMaxPeriod() {
		// Period is also the lookback, so a larger period leaves more leading bars without a
		// value.
		return period;
	}

	@Override
	public View getParamAsView() {
		LayoutInflater inflater = Helper.getInflater();
		View parameter = inflater.inflate(R.layout.innochart_parameter_indicator_ema_layout, null);
		initValueFor(parameter);
		EditText text = (EditText) parameter.findViewById(R.id.periodView);
		text.setText(String.valueOf(period));
		return parameter;
	}

	@Override
	public void updateParamOnView(View view) {
		updateValueFor(view);
		EditText text = (EditText) view.findViewById(R.id.periodView);
		// The current period is passed as the fallback if the text does not parse.
		if(text != null)
			period = Helper.StringToInt(text.getText().toString(), period);
	}
	
	@Override
	public String getInfo(Context context) {
		String source = getSourceName();
		if(source == null) source = "";
		else source = ", " + source;
		// With period 20 and no source this gives "EMA (20)".
		return getName() + " (" + period + source + ")";
	}
	
	@Override
	protected void saveTemplateInternal(StringBuilder sb) {
		XMLTag.buildAttributeTag(sb, "period", period);
	}
	
	@Override
	protected void loadTemplateInternal(XMLObject xml) {
		// A template without "period" makes getAttributeAsInt throw.
		period = xml.getAttributeAsInt("period");
	}

	@Override
	public int[] getDefaultParams() {
		return new int[]{20};
	}

	@Override
	public String getName() {
		return "EMA";
	}

}
