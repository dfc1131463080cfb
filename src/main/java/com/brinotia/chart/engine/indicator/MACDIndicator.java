/*
 * Computes the MACD of one chosen price series through TA-Lib into three items: 0 is the MACD
 * line, 1 the signal line and 2 the histogram. The three periods come from the defaults, the
 * constructor, the parameter view or a template. Items change only in putDataInternal, so a period
 * change shows only after data is put again.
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

public class MACDIndicator extends Indicator {
	/** Params of MACD */
	private int fastPeriod;
	private int slowPeriod;
	private int signalPeriod;

	public MACDIndicator() {
		// super(true) stores 12, 26 and 9 through setParams before this body runs; the periods
		// have no field initializers, which would otherwise reset them afterwards.
		super(true);

		// The order matters, since putDataInternal writes the MACD line, signal and histogram to
		// positions 0, 1 and 2.
		items.add(new IndicatorItem());
		items.add(new IndicatorItem());
		items.add(new IndicatorItem());
	}

	public MACDIndicator(int fastPeriod, int slowPeriod, int signalPeriod) {
		super(false);

		this.fastPeriod = fastPeriod;
		this.slowPeriod = slowPeriod;
		this.signalPeriod = signalPeriod;

		items.add(new IndicatorItem());
		items.add(new IndicatorItem());
		items.add(new IndicatorItem());
	}

	@Override
	protected void putDataInternal(EODData data, Core core) {
		double[] inReal = getValueForData(data);
		// TA-Lib fills each output from position 0, sets outBegIdx to the first input bar that has
		// a value, and sets outNBElement to the number of values written.
		double[] outMACD = new double[inReal.length];
		double[] outMACDSignal = new double[inReal.length];
		double[] outMACDHist = new double[inReal.length];

		core.macd(0, inReal.length - 1, inReal, fastPeriod, slowPeriod,
				signalPeriod, outBegIdx, outNBElement, outMACD, outMACDSignal,
				outMACDHist);

		// Storing outBegIdx as the item index makes getValue(i) read output i - outBegIdx. For
		// example, with outBegIdx 33, bar 33 reads the first value and earlier bars read 0. Zero
		// index and count clear the item.
		items.get(0).setDatas(outMACD, outBegIdx.value, outNBElement.value);
		items.get(1).setDatas(outMACDSignal, outBegIdx.value, outNBElement.value);
		items.get(2).setDatas(outMACDHist, outBegIdx.value, outNBElement.value);
	}

	public final int getFastPeriod() {
		return fastPeriod;
	}

	public final void setFastPeriod(int fastPeriod) {
		this.fastPeriod = fastPeriod;
	}

	public final int getSlowPeriod() {
		return slowPeriod;
	}

	public final void setSlowPeriod(int slowPeriod) {
		this.slowPeriod = slowPeriod;
	}

	public final int getSignalPeriod() {
		return signalPeriod;
	}

	public final void setSignalPeriod(int signalPeriod) {
		this.signalPeriod = signalPeriod;
	}

	@Override
	public int[] getDefaultParams() {
		return new int[] { 12, 26, 9 };
	}

	@Override
	public void setParams(int... params) {
		// Needs at least three values, in getDefaultParams order: fast, slow, signal.
		fastPeriod = params[0];
		slowPeriod = params[1];
		signalPeriod = params[2];
	}

	@Override
	public int getMaxPeriod() {
		// Example: 12, 26 and 9 give 26.
		int max = fastPeriod > slowPeriod ? fastPeriod : slowPeriod;
		max = max > signalPeriod ? max : signalPeriod;
		
		return max;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getParamAsView() {
		View content = Helper.getInflater().inflate(
						R.layout.innochart_parameter_indicator_macd_layout,
						null);

		initValueFor(content);
		
		EditText t = (EditText) content.findViewById(R.id.fastPeriod);
		t.setText(String.valueOf(fastPeriod));

		// The slow period sits in the view under id lowPeriod, the same name as its template
		// attribute.
		t = (EditText) content.findViewById(R.id.lowPeriod);
		t.setText(String.valueOf(slowPeriod));

		t = (EditText) content.findViewById(R.id.signalPeriod);
		t.setText(String.valueOf(signalPeriod));

		return content;
	}

	@Override
	public void updateParamOnView(View v) {
		updateValueFor(v);
		
		EditText t = (EditText) v.findViewById(R.id.fastPeriod);
		if (t != null) {
			// The current period is the fallback value, and a missing field leaves the period
			// unchanged.
			fastPeriod = Helper.StringToInt(t.getText().toString(), fastPeriod);
		}

		t = (EditText) v.findViewById(R.id.lowPeriod);
		if (t != null) {
			slowPeriod = Helper.StringToInt(t.getText().toString(), slowPeriod);
		}

		t = (EditText) v.findViewById(R.id.signalPeriod);
		if (t != null) {
			signalPeriod = Helper.StringToInt(t.getText().toString(),
							signalPeriod);
		}
	}

	@Override
	public String getInfo(Context context) {
		// With the base getSourceName returning null, the defaults give "MACD (12, 26, 9)".
		String source = getSourceName();
		if (source == null) {
			source = "";
		} else {
			source = ", " + source;
		}
		return getName() + " (" + fastPeriod + ", " + slowPeriod + ", "
						+ signalPeriod + source + ")";
	}

	@Override
	public String getName() {
		return "MACD";
	}

	@Override
	protected void saveTemplateInternal(StringBuilder buffer) {
		XMLTag.buildAttributeTag(buffer, "fastPeriod", fastPeriod);
		// Saved under lowPeriod; loadTemplateInternal reads the same key, so the two must change
		// together.
		XMLTag.buildAttributeTag(buffer, "lowPeriod", slowPeriod);
		XMLTag.buildAttributeTag(buffer, "signalPeriod", signalPeriod);
	}

	@Override
	protected void loadTemplateInternal(XMLObject xmlObject) {
		fastPeriod = xmlObject.getAttributeAsInt("fastPeriod");
		slowPeriod = xmlObject.getAttributeAsInt("lowPeriod");
		signalPeriod = xmlObject.getAttributeAsInt("signalPeriod");
	}
}
