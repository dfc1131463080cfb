/*
 * Computes TA-Lib momentum of the chosen price series into one item. It has one period, which
 * defaults to 12 and is edited in the same single-period layout as the volume average.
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
 * Momentum Indicator
 */
public class MomIndicator extends Indicator {
	private int period;

	public MomIndicator() {
		// super(true) sets the period to 12 through setParams before this body runs.
		super(true);
		items.add(new IndicatorItem());
	}

	public MomIndicator(int period) {
		super(false);
		items.add(new IndicatorItem());

		this.period = period;
	}

	@Override
	protected void putDataInternal(EODData data, Core core) {
		double[] inReal = getValueForData(data);
		double[] outReal = new double[inReal.length];

		// Output 0 belongs to input bar outBegIdx, and setDatas keeps that offset so getValue maps
		// bar indexes back onto the output.
		core.mom(0, inReal.length - 1, inReal, period, outBegIdx,
						outNBElement, outReal);

		items.get(0).setDatas(outReal, outBegIdx.value, outNBElement.value);
	}

	@Override
	public void setParams(int... params) {
		// Needs at least one value; any extra values are ignored.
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

		// initValueFor selects the current source in the spinner if the layout has one.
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
			// Text is parsed with the current period as the fallback.
			period = Helper.StringToInt(t.getText().toString(), period);
		}
	}

	@Override
	public String getInfo(Context context) {
		// Gives "MOM (12)" when getSourceName returns null, or the period followed by ", " and the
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
		return "MOM";
	}
	
	@Override
	public int[] getDefaultParams() {
		return new int[] { 12 };
	}
	
	@Override
	protected void saveTemplateInternal(StringBuilder buffer) {
		XMLTag.buildAttributeTag(buffer, "period", period);
	}
	
	@Override
	protected void loadTemplateInternal(XMLObject xmlObject) {
		// The period is read under the attribute name period, matching saveTemplateInternal.
		period = xmlObject.getAttributeAsInt("period");

	}
}
