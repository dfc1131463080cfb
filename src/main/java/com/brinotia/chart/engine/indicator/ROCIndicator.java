/*
 * Computes the TA-Lib rate of change of the chosen price series into one item. It has one period,
 * which defaults to 9. The view, title and template follow the same single-period pattern as the
 * momentum indicator.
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

/**
 * Rate of Change Indicator
 */
public class ROCIndicator extends Indicator {
	private int period;

	public ROCIndicator() {
		// super(true) sets the period to 9 through setParams before the item is added.
		super(true);
		items.add(new IndicatorItem());
	}

	public ROCIndicator(int period) {
		super(false);
		items.add(new IndicatorItem());

		this.period = period;
	}

	@Override
	protected void putDataInternal(EODData data, Core core) {
		double[] inReal = getValueForData(data);
		double[] outReal = new double[inReal.length];

		// Output 0 belongs to input bar outBegIdx, so getValue(i) reads output i - outBegIdx; zero
		// index and count clear the item.
		core.roc(0, inReal.length - 1, inReal, period, outBegIdx, outNBElement, outReal);
		items.get(0).setDatas(outReal, outBegIdx.value, outNBElement.value);
	}

	@Override
	public void setParams(int... params) {
		// Reads only params[0], in the order of getDefaultParams.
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

		// Selects the current source in the spinner if the layout has one.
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
			// The current period is the fallback; a missing periodView leaves it unchanged.
			period = Helper.StringToInt(t.getText().toString(), period);
		}
	}

	@Override
	public String getInfo(Context context) {
		// Gives "ROC (9)" when getSourceName returns null, or the period followed by ", " and the
		// name otherwise.
		String source = getSourceName();
		if (source == null) {
			source = "";
		} else {
			source = ", " + source;
		}
		return getName() + " (" + period + source + ")";
	}

	@Override
	public String getName() {
		return "ROC";
	}
	
	@Override
	public int[] getDefaultParams() {
		return new int[] { 9 };
	}
	
	@Override
	protected void saveTemplateInternal(StringBuilder buffer) {
		XMLTag.buildAttributeTag(buffer, "period", period);
	}
	
	@Override
	protected void loadTemplateInternal(XMLObject xmlObject) {
		// Reads the same period attribute that saveTemplateInternal writes.
		period = xmlObject.getAttributeAsInt("period");

	}
}
