/*
 * Computes Williams %R over a period with TA-Lib from the data's high, low and close arrays; the
 * selected source series only sets the output length. The period is the single parameter. It is
 * edited through the same single-period layout as SMAIndicator and saved under the same "period"
 * attribute.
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

public class WillRIndicator extends Indicator {
    private int period;

    /**
     * The period stays zero until setParams or a template sets it.
     */
    public WillRIndicator() {
        super(true);
        items.add(new IndicatorItem());
    }

    public WillRIndicator(int period) {
        super(false);
        items.add(new IndicatorItem());
        this.period = period;
    }

    @Override
    protected void putDataInternal(EODData data, Core talib) {
        // Only the length is used; %R reads high, low and close directly.
        double[] datas = getValueForData(data);
        double[] out = new double[datas.length];
        // The lookback is period - 1. With 14 and 100 bars, outBegIdx is 13 and outNBElement is
        // 87. TA-Lib's %R values lie between -100 and 0.
        talib.willR(0,datas.length - 1, data.getHigh(), data.getLow(), data.getClose(), period, outBegIdx, outNBElement, out);
        items.get(0).setDatas(out, outBegIdx.value, outNBElement.value);
    }

    @Override
    public int[] getDefaultParams() {
        return new int[]{14};
    }

    @Override
    public void setParams(int... params) {
        period = params[0];
    }

    @Override
    public int getMaxPeriod() {
        return period;
    }

    @Override
    public View getParamAsView() {
        // Reuses the single-period layout, so only periodView is filled here.
        View indicatorWillR = Helper.getInflater().inflate(R.layout.innochart_parameter_indicator_sma_layout, null);
        initValueFor(indicatorWillR);

        EditText editPeriod = (EditText) indicatorWillR.findViewById(R.id.periodView);
        editPeriod.setText(String.valueOf(period));
        return indicatorWillR;
    }

    @Override
    public void updateParamOnView(View paramView) {
        updateValueFor(paramView);

        EditText editPeriod = (EditText) paramView.findViewById(R.id.periodView);
        if (editPeriod != null) {
            period = Helper.StringToInt(editPeriod.getText().toString(), period);
        }
    }

    @Override
    public String getName() {
        return "%R";
    }

    @Override
    public String getInfo(Context ctx) {
        String srcName = getSourceName();
        if (srcName == null)
            srcName = "";
        else
            srcName = ", " + srcName;
        // With a null source name this gives "%R (14)".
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
