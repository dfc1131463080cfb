/*
 * Computes TA-Lib's fast stochastic: %K over fastK bars and its fastD-bar simple average as %D,
 * filling two items in that order. The values come straight from the high, low and close arrays of
 * the data; the selected source series only sets the output length. Both lines share one begin
 * index and count. fastK and fastD move together through setParams, the edit view, the info text
 * and the template.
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
import com.tictactec.ta.lib.MAType;

public class SFIndicator extends Indicator {
    private int fastK;
    private int fastD;

    /**
     * Two items: index 0 receives %K and index 1 receives %D, as putDataInternal fills them.
     */
    public SFIndicator() {
        super(true);
        items.add(new IndicatorItem());
        items.add(new IndicatorItem());
    }

    public SFIndicator(int fastK, int fastD) {
        super(false);
        items.add(new IndicatorItem());
        items.add(new IndicatorItem());
        this.fastK = fastK;
        this.fastD = fastD;
    }

    @Override
    protected void putDataInternal(EODData data, Core talib) {
        // Read only for its length; the stochastic uses high, low and close instead.
        double[] datas = getValueForData(data);
        double[] out = new double[datas.length];
        double[] out2 = new double[datas.length];
        // The TA-Lib lookback is (fastK - 1) + (fastD - 1). With 5 and 3 over 100 bars, outBegIdx
        // is 6 and each array gets 94 values from index 0, so one offset and count serve both
        // items. MAType.Sma fixes the %D smoothing to a simple average.
        talib.stochF(0,datas.length - 1, data.getHigh(), data.getLow(), data.getClose(), fastK, fastD, MAType.Sma, outBegIdx, outNBElement, out, out2);
        items.get(0).setDatas(out, outBegIdx.value, outNBElement.value);
        items.get(1).setDatas(out2, outBegIdx.value, outNBElement.value);
    }

    @Override
    public int[] getDefaultParams() {
        // Same order as setParams: fastK, then fastD.
        return new int[]{5, 3};
    }

    @Override
    public void setParams(int... params) {
        fastK = params[0];
        fastD = params[1];
    }

    @Override
    public View getParamAsView() {
        View indicatorSF = Helper.getInflater().inflate(R.layout.innochart_parameter_indicator_sf_layout, null);
        initValueFor(indicatorSF);

        EditText editFastK = (EditText) indicatorSF.findViewById(R.id.fastK);
        editFastK.setText(String.valueOf(fastK));

        EditText editFastD = (EditText) indicatorSF.findViewById(R.id.fastD);
        editFastD.setText(String.valueOf(fastD));
        return indicatorSF;
    }

    @Override
    public void updateParamOnView(View paramView) {
        updateValueFor(paramView);

        EditText editFastK = (EditText) paramView.findViewById(R.id.fastK);
        if (editFastK != null) {
            fastK = Helper.StringToInt(editFastK.getText().toString(), fastK);
        }

        EditText editFastD = (EditText) paramView.findViewById(R.id.fastD);
        if (editFastD != null) {
            fastD = Helper.StringToInt(editFastD.getText().toString(), fastD);
        }
    }

    @Override
    public int getMaxPeriod() {
        // Returns zero whatever fastK and fastD are.
        return 0;
    }

    @Override
    public String getName() {
        return "SF";
    }

    @Override
    public String getInfo(Context ctx) {
        String srcName = getSourceName();
        if (srcName == null)
            srcName = "";
        else
            srcName = ", " + srcName;
        // With a null source name this gives "SF (5, 3)".
        return getName() + " (" + fastK + ", " + fastD + srcName + ")";

    }

    @Override
    protected void saveTemplateInternal(StringBuilder sb) {
        XMLTag.buildAttributeTag(sb, "fastK", fastK);
        XMLTag.buildAttributeTag(sb, "fastD", fastD);

    }

    @Override
    protected void loadTemplateInternal(XMLObject indicator) {
        // Both attributes are read without a fallback, so a template must carry both.
        this.fastK = indicator.getAttributeAsInt("fastK");
        this.fastD = indicator.getAttributeAsInt("fastD");

    }
}
