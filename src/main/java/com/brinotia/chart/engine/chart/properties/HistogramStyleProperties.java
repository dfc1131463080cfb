/*
 * Holds the color and opacity for drawing a series as a histogram, and passes itself with the bar
 * index to the Drawder's histogram routine. getPropertieView builds a color spinner and an opacity
 * seek bar seeded from the fields. updatePropertieView copies their selections back, so it needs a
 * view made by getPropertieView. Of these settings, only opacity is written to the template here.
 */
package com.brinotia.chart.engine.chart.properties;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.brinotia.chart.engine.chart.Drawder;
import com.brinotia.chart.engine.chart.StyleProperties;
import com.brinotia.chart.engine.chart.parameter.ColorParamAdapter;
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.engine.utils.XMLTag;
import com.brinotia.chart.enginev2.R;

public class HistogramStyleProperties extends StyleProperties {
    public int opacity;

    HistogramStyleProperties() {
        super(STYLE_HISTOGRAM);
        // Default fill color int; getPropertieView selects it in the spinner only if the color
        // adapter lists this exact value.
        this.color = -7920861;
        this.opacity = MAX_OPACITY;
    }

    public String getName() {
        return "Histogram";
    }

    protected void drawStyle(Canvas canvas, Paint paint, int index, Drawder drawder) {
        drawder.drawHistogram(canvas, paint, index, this);
    }

    protected View getPropertieView() {
        View inflate = Helper.getInflater().inflate(R.layout.innochart_parameter_drawder_style_histogram_layout, null);
        Spinner spinner = (Spinner) inflate.findViewById(R.id.colorSpinner);
        ColorParamAdapter colorParamAdapter = new ColorParamAdapter();
        spinner.setAdapter(colorParamAdapter);
        spinner.setSelection(colorParamAdapter.getDatas().indexOf(Integer.valueOf(this.color)));
        ((SeekBar) inflate.findViewById(R.id.seekBar)).setProgress(this.opacity);
        return inflate;
    }

    protected View updatePropertieView(View view) {
        Spinner spinner = (Spinner) view.findViewById(R.id.colorSpinner);
        ColorParamAdapter colorParamAdapter = (ColorParamAdapter) spinner.getAdapter();
        // Without an adapter the color keeps its value; opacity is taken from the seek bar's
        // progress in either case.
        if (colorParamAdapter != null) {
            this.color = colorParamAdapter.getItemByPosition(spinner.getSelectedItemPosition()).intValue();
        }
        this.opacity = ((SeekBar) view.findViewById(R.id.seekBar)).getProgress();
        return view;
    }

    protected void saveTemplateInternal(StringBuilder stringBuilder) {
        XMLTag.buildAttributeTag(stringBuilder, "opacity", this.opacity);
    }

    protected void loadTemplateInternal(XMLObject xmlObject) {
        // Reads the same attribute name that saveTemplateInternal writes; renaming one side breaks
        // the round trip.
        this.opacity = xmlObject.getAttributeAsInt("opacity");
    }
}
