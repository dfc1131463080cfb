/*
 * ADX indicator that produces one series through TA-Lib's Core.adx from the high, low and close
 * arrays. Its single parameter, period, comes from setParams, the inflated parameter view or a
 * loaded template. The same period is saved to the template and shown in the info text.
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

public class ADXIndicator extends Indicator {
	private int period;
	
	public ADXIndicator(){
		super(true);
		items.add(new IndicatorItem());
	}

	public ADXIndicator(int period){
		super(false);
		items.add(new IndicatorItem());
		this.period   = period;
	}

	@Override
	protected void putDataInternal(EODData data, Core core) {
		// The source series is used only for its length; ADX reads high, low and close straight
		// from data.
		double[] in = getValueForData(data);
		double[] out = new double[in.length];
		// TA-Lib fills out from index 0. outBegIdx gives the first input index that has a value,
		// and outNBElement gives how many values were written.
		core.adx(0, in.length - 1, data.getHigh(), data.getLow(), data.getClose(), period, outBegIdx, outNBElement, out);
		items.get(0).setDatas(out, outBegIdx.value,  outNBElement.value);
	}



	@Override
	public void setParams(int... objects) {
		// Only the first value is read; an empty array throws ArrayIndexOutOfBoundsException.
		period = objects[0];
	}

	@Override
	public int getMaxPeriod() {
		return period;
	}

	@Override
	public View getParamAsView() {
		LayoutInflater inflater = Helper.getInflater();
		View parameter = inflater.inflate(R.layout.innochart_parameter_indicator_adx_layout, null);
		initValueFor(parameter);
		EditText text = (EditText) parameter.findViewById(R.id.periodView);
		text.setText(String.valueOf(period));
		return parameter;
	}

	@Override
	public void updateParamOnView(View view) {
		updateValueFor(view);
		EditText text = (EditText) view.findViewById(R.id.periodView);
		// If the layout has no period field, or its text does not parse, the current period is
		// kept as the fallback.
		if(text != null)
			period = Helper.StringToInt(text.getText().toString(), period);
	}

	@Override
	public String getInfo(Context context) {
		String source = getSourceName();
		if(source == null) source = "";
		else source = ", " + source;
		// With period 20 and no source this gives "ADX (20)"; a source named X gives "ADX (20,
		// X)".
		return getName() + " (" + period + source + ")";
	}

	@Override
	protected void saveTemplateInternal(StringBuilder sb) {
		XMLTag.buildAttributeTag(sb, "period", period);
	}

	@Override
	protected void loadTemplateInternal(XMLObject xml) {
		// The attribute is required; a template without it makes getAttributeAsInt throw.
		period = xml.getAttributeAsInt("period");
	}

	@Override
	public int[] getDefaultParams() {
		return new int[]{20};
	}

	@Override
	public String getName() {
		return "ADX";
	}
}
