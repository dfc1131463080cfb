/*
 * Passes the volume array of the data straight to its one item, at offset 0 with its full length.
 * It has no parameters and no edit view, and saves nothing to templates.
 */
package com.brinotia.chart.engine.indicator;

import android.content.Context;
import android.view.View;

import com.brinotia.chart.engine.EODData;
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.enginev2.R;
import com.tictactec.ta.lib.Core;

public class VolumeIndicator extends Indicator {
    public VolumeIndicator() {
        super(false);
        items.add(new IndicatorItem());
    }

    @Override
    protected void putDataInternal(EODData data, Core talib) {
        // Volume needs no warm-up, so the first value belongs to bar 0.
        items.get(0).setDatas(data.getVolume(), 0, data.getVolume().length);
    }

    @Override
    public int getMaxPeriod() {
        return 0;
    }

    @Override
    protected void saveTemplateInternal(StringBuilder sb) {
    }

    @Override
    protected void loadTemplateInternal(XMLObject indicator) {
    }

    @Override
    public View getParamAsView() {
        return null;
    }

    @Override
    public void updateParamOnView(View paramView) {

    }

    @Override
    public String getName() {
        return "Volume";
    }

    @Override
    public String getInfo(Context ctx) {
        // The label comes from a string resource rather than getName, so it follows the app's
        // localized resources.
        return ctx.getString(R.string.chart_name_volume);
    }
}
