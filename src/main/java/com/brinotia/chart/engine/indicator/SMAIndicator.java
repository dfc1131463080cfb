/*
 * Averages the selected source series over a fixed number of bars with TA-Lib and hands the result
 * to its single item. The period is the only parameter; it flows through setParams, the edit view,
 * the info text and the template. putDataInternal reads the period at call time.
 */
package com.brinotia.chart.engine.indicator;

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
 * Simple moving average of the selected source series.
 */
public class SMAIndicator extends Indicator {
    private int period;

    /**
     * The period stays zero until setParams or a template supplies one.
     */
    public SMAIndicator() {
        super(true);
        items.add(new IndicatorItem());
    }

    public SMAIndicator(int period) {
        super(false);
        items.add(new IndicatorItem());
        this.period = period;
    }

    @Override
    protected void putDataInternal(EODData data, Core talib) {
        double[] in = getValueForData(data);
        double[] out = new double[in.length];
        // The lookback is period - 1. With period 20 and 100 bars, outBegIdx is 19 and
        // outNBElement is 81, and the 81 averages sit at the start of out.
        talib.sma(0, in.length - 1, in, period, outBegIdx, outNBElement, out);
        items.get(0).setDatas(out, outBegIdx.value, outNBElement.value);
    }

    @Override
    public int[] getDefaultParams() {
        return new int[]{20};
    }

    @Override
    public void setParams(int... params) {
        period = params[0];
    }

    @Override
    public int getMaxPeriod() {
        // Equals the period, one more than the TA-Lib lookback used in putDataInternal.
        return period;
    }

    @Override
    public View getParamAsView() {
        View indicatorSMA = Helper.getInflater().inflate(R.layout.innochart_parameter_indicator_sma_layout, null);
        initValueFor(indicatorSMA);

        EditText editPeriod = (EditText) indicatorSMA.findViewById(R.id.periodView);
        editPeriod.setText(String.valueOf(period));
        return indicatorSMA;
    }

    @Override
    public void updateParamOnView(View paramView) {
        updateValueFor(paramView);

        // An absent field leaves the period as it was; the current period is passed as the parse
        // fallback.
        EditText editPeriod = (EditText) paramView.findViewById(R.id.periodView);
        if (editPeriod != null) {
            period = Helper.StringToInt(editPeriod.getText().toString(), period);
        }
    }

    @Override
    public String getName() {
        return "SMA";
    }

    @Override
    public String getInfo(Context ctx) {
        String srcName = getSourceName();
        if (srcName == null)
            srcName = "";
        else
            srcName = ", " + srcName;
        // With a null source name this gives "SMA (20)".
        return getName() + " (" + period + srcName + ")";

    }

    @Override
    protected void saveTemplateInternal(StringBuilder sb) {
        XMLTag.buildAttributeTag(sb, "period", period);

    }

    @Override
    protected void loadTemplateInternal(XMLObject indicator) {
        // Read straight as an int, with no fallback to the current period.
        period = indicator.getAttributeAsInt("period");

    }
}
