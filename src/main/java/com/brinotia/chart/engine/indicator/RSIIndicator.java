/*
 * Computes a relative strength index of the chosen source series with TA-Lib and keeps two level
 * values, overbought and oversold. The levels are shown, edited, reported and saved along with the
 * period, but they never enter the calculation. Parameters arrive through setParams, the edit view
 * or a template, and putDataInternal reads the period at call time, so parameters must be set
 * before data is pushed.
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

public class RSIIndicator extends Indicator {
    private int period;
    private int overBought;
    private int overSold;
    /**
     * Period and both levels stay at zero until setParams or loadTemplateInternal fills them, for
     * example with the values from getDefaultParams.
     */
    public RSIIndicator() {
        super(true);
        items.add(new IndicatorItem());
    }

    public RSIIndicator(int period) {
        super(false);
        items.add(new IndicatorItem());
        this.period = period;
    }

    @Override
    protected void putDataInternal(EODData data, Core talib) {
        // The source array fixes the output length. TA-Lib writes results from out[0] onward and
        // reports in outBegIdx which input index the first one belongs to: with period 14 and 100
        // bars, outBegIdx is 14 and outNBElement is 86, so the item gets an offset rather than a
        // shifted array.
        double[] datas = getValueForData(data);
        double[] out = new double[datas.length];
        talib.rsi(0,datas.length - 1, datas, period, outBegIdx, outNBElement, out);
        items.get(0).setDatas(out, outBegIdx.value, outNBElement.value);
    }

    @Override
    public int[] getDefaultParams() {
        // Same order as setParams expects: period, overbought, oversold.
        return new int[]{14, 70, 30};
    }

    @Override
    public void setParams(int... params) {
        // Needs at least three values in this order; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        period = params[0];
        overBought = params[1];
        overSold = params[2];
    }

    @Override
    public int getMaxPeriod() {
        return period;
    }

    @Override
    public View getParamAsView() {
        View indicatorRSI = Helper.getInflater().inflate(R.layout.innochart_parameter_indicator_cci_layout, null);
        initValueFor(indicatorRSI);

        // Each field is pre-filled with the value currently in use.
        EditText editPeriod = (EditText) indicatorRSI.findViewById(R.id.periodView);
        editPeriod.setText(String.valueOf(period));

        EditText editBought = (EditText) indicatorRSI.findViewById(R.id.boughtView);
        editBought.setText(String.valueOf(overBought));

        EditText editSold = (EditText) indicatorRSI.findViewById(R.id.soldView);
        editSold.setText(String.valueOf(overSold));
        return indicatorRSI;
    }

    @Override
    public void updateParamOnView(View paramView) {
        // Inherited fields are handled first. Each field that is found is parsed with its current
        // value as the fallback, so an absent field leaves that parameter unchanged.
        updateValueFor(paramView);

        EditText editPeriod = (EditText) paramView.findViewById(R.id.periodView);
        if (editPeriod != null) {
            period = Helper.StringToInt(editPeriod.getText().toString(), period);
        }

        EditText editBough = (EditText) paramView.findViewById(R.id.boughtView);
        if (editBough != null) {
            overBought = Helper.StringToInt(editBough.getText().toString(), overBought);
        }

        EditText editSold = (EditText) paramView.findViewById(R.id.soldView);
        if (editSold != null) {
            overSold = Helper.StringToInt(editSold.getText().toString(), overSold);
        }
    }

    @Override
    public String getName() {
        return "RSI";
    }

    /**
     * @return the period
     */
    public final int getPeriod() {
        return period;
    }

    /**
     * @return the overBought
     */
    public final int getOverBought() {
        return overBought;
    }

    /**
     * @return the overSold
     */
    public final int getOverSold() {
        return overSold;
    }

    @Override
    public double[] getMinMax() {
        // A fixed pair, returned whatever the overbought and oversold levels are.
        return new double[]{10,90};
    }

    @Override
    public String getInfo(Context ctx) {
        // With a null source name the text is "RSI (14, 70, 30)"; otherwise the name follows after
        // a comma before the closing parenthesis.
        String srcName = getSourceName();
        if (srcName == null)
            srcName = "";
        else
            srcName = ", " + srcName;
        return getName() + " (" + period + ", " + overBought + ", " + overSold + srcName + ")";

    }

    @Override
    protected void saveTemplateInternal(StringBuilder sb) {
        // Writes the period and the overbought and oversold levels.
        XMLTag.buildAttributeTag(sb, "period", period);
        XMLTag.buildAttributeTag(sb, "overBought", overBought);
        XMLTag.buildAttributeTag(sb, "overSold", overSold);

    }

    @Override
    protected void loadTemplateInternal(XMLObject indicator) {
        // Reads back the attributes written by saveTemplateInternal.
        period = indicator.getAttributeAsInt("period");
        // Templates saved before the levels were written keep the current levels.
        overBought = Helper.StringToInt(indicator.getAttributeAsString("overBought"), overBought);
        overSold = Helper.StringToInt(indicator.getAttributeAsString("overSold"), overSold);

    }

}
