/*
 * Produces a flat line: every bar of the source series gets the same refValue, which is set at
 * construction. The period parameter does not shape the line. It only feeds getMaxPeriod, the info
 * text, the edit view and the template, and refValue itself is not written to the template.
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

public class RefIndicator extends Indicator {
    /**
     * Public, so it can be changed after construction; the next putDataInternal call picks up the
     * new value.
     */
    public double refValue;
    private int period;

    public RefIndicator(double value) {
        super(true);
        items.add(new IndicatorItem());
        refValue= value;
    }

    /**
     * Unlike the public constructor, this one adds no item, so a subclass using it must add one
     * before putDataInternal reads items.get(0).
     */
    protected RefIndicator(boolean defaultValue) {
        super(defaultValue);
    }

    @Override
    public int getMaxPeriod() {
        return period;
    }

    @Override
    protected void putDataInternal(EODData data, Core talib) {
        double[] datas = getValueForData(data);
        // Same length as the source. With value 50 and 3 bars the output is {50, 50, 50}, handed
        // over at offset 0 with the full count, since a constant needs no warm-up bars.
        double[] ref= new double[datas.length];
        for (int i = 0; i < ref.length; i++) {
            ref[i] = refValue;
        }
        items.get(0).setDatas(ref, 0, datas.length);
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
    public View getParamAsView() {
        // Uses the single-period layout shared with SMAIndicator; only the period field is filled.
        View indicatorSMA = Helper.getInflater().inflate(R.layout.innochart_parameter_indicator_sma_layout, null);
        initValueFor(indicatorSMA);
        EditText editPeriod = (EditText) indicatorSMA.findViewById(R.id.periodView);
        editPeriod.setText(String.valueOf(period));
        return indicatorSMA;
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
        return "REF";
    }

    @Override
    public String getInfo(Context ctx) {
        String srcName = getSourceName();
        if (srcName == null)
            srcName = "";
        else
            srcName = ", " + srcName;
        return getName() + " (" + period + srcName + ")";

    }

    @Override
    protected void saveTemplateInternal(StringBuilder sb) {
        XMLTag.buildAttributeTag(sb, "period", period);

    }

    @Override
    protected void loadTemplateInternal(XMLObject indicator) {
        // Only the period is restored, so refValue keeps whatever the constructor set.
        period = indicator.getAttributeAsInt("period");

    }
}
