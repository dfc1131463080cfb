/*
 * Computes a simple moving average of the volume series through TA-Lib into one item, with a
 * single period that defaults to 50.
 */
package com.brinotia.chart.engine.indicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.brinotia.chart.engine.EODData;
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.engine.utils.XMLTag;
import com.brinotia.chart.enginev2.R;
import com.tictactec.ta.lib.Core;

public class MAVolumeIndicator extends Indicator {
	private int period;

	public MAVolumeIndicator() {
		super(true);
		items.add(new IndicatorItem());

		// This runs after super, so volume replaces the close default; loadTemplate or the source
		// spinner can still change it later.
		setValueFor(VOLUME_DATA);
	}

	public MAVolumeIndicator(int period) {
		super(false);
		items.add(new IndicatorItem());

		this.period = period;

		setValueFor(VOLUME_DATA);
	}

	@Override
	protected void putDataInternal(EODData data, Core core) {
		double[] inReal = getValueForData(data);
		double[] outReal = new double[inReal.length];

		// Output 0 belongs to input bar outBegIdx, so setDatas lets getValue(i) read average i -
		// outBegIdx.
		core.sma(0, inReal.length - 1, inReal, period, outBegIdx,
						outNBElement, outReal);
		items.get(0).setDatas(outReal, outBegIdx.value, outNBElement.value);
	}

	@Override
	public void setParams(int... params) {
		// Reads only the first value; with defaults it is called from the Indicator constructor
		// with { 50 }.
		period = params[0];
	}

	@Override
	public int getMaxPeriod() {
		return period;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getParamAsView() {
		View content = Helper.getInflater().inflate(
						R.layout.innochart_parameter_indicator_sma_layout,
						null);

		// Selects the current source in the spinner when the layout has one.
		initValueFor(content);

		EditText t = (EditText) content.findViewById(R.id.periodView);
		t.setText(String.valueOf(period));

		return content;
	}

	@Override
	public void updateParamOnView(View v) {
		updateValueFor(v);

		EditText t = (EditText) v.findViewById(R.id.periodView);
		if (t != null) {
			// The current period is the fallback; with no periodView the period stays as it is.
			this.period = Helper.StringToInt(t.getText().toString(), period);
		}
	}

	@Override
	public String getInfo(Context context) {
		// Leaves out the source name, for example "MA Volume (50)".
		return getName() + " (" + period + ")";
	}

	@Override
	public String getName() {
		return "MA Volume";
	}
	
	@Override
	public int[] getDefaultParams() {
		return new int[] { 50 };
	}
	
	@Override
	protected void saveTemplateInternal(StringBuilder buffer) {
		XMLTag.buildAttributeTag(buffer, "period", period);
	}
	
	@Override
	protected void loadTemplateInternal(XMLObject xmlObject) {
		period = xmlObject.getAttributeAsInt("period");
	}
}
