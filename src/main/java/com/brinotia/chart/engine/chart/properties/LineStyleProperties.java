/*
 * Holds the settings for drawing a series as a connected line: color, stroke width, line style and
 * a shadow flag. It passes itself, with the bar index, to the Drawder's line routine.
 * getPropertieView builds color, stroke and style spinners seeded from the fields, and
 * updatePropertieView reads the same ids back, so it expects a view created by getPropertieView.
 * The template stores strokeWidth, isDrawShadow and style under matching attribute names in
 * saveTemplateInternal and loadTemplateInternal.
 */
package com.brinotia.chart.engine.chart.properties;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.Spinner;

import com.brinotia.chart.engine.chart.Drawder;
import com.brinotia.chart.engine.chart.StyleProperties;
import com.brinotia.chart.engine.chart.parameter.ColorParamAdapter;
import com.brinotia.chart.engine.chart.parameter.LineStyleParamAdapter;
import com.brinotia.chart.engine.chart.parameter.StrokeWidthParamAdapter;
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.engine.utils.XMLTag;
import com.brinotia.chart.enginev2.R;

public class LineStyleProperties extends StyleProperties {
    /**
     * Defaults to false and has no widget in the editor; within this class only
     * loadTemplateInternal changes it.
     */
    public boolean isDrawShadow;
    public int style;
    public float strokeWidth;

    LineStyleProperties() {
        super(STYLE_LINE);
        this.color = Helper.COLOR_LINE;
        this.style = Helper.LINE_STYLE_TROKE;
        // One scaled pixel: with a scaledDensity of 2.0 the default width is 2.0. Building this
        // object dereferences Helper.context, so it must be set first.
        this.strokeWidth = Helper.context.getResources().getDisplayMetrics().scaledDensity * 1.0f;
    }

    public String getName() {
        return "Lines";
    }

    protected void drawStyle(Canvas canvas, Paint paint, int index, Drawder drawder) {
        drawder.drawLines(canvas, paint, index, this);
    }

    protected View getPropertieView() {
        View inflate = Helper.getInflater().inflate(R.layout.innochart_parameter_drawder_style_line_layout, null);
        Spinner spinner = (Spinner) inflate.findViewById(R.id.colorSpinner);
        ColorParamAdapter colorParamAdapter = new ColorParamAdapter();
        spinner.setAdapter(colorParamAdapter);
        spinner.setSelection(colorParamAdapter.getDatas().indexOf(Integer.valueOf(this.color)));
        Spinner spinner2 = (Spinner) inflate.findViewById(R.id.strokeSpinner);
        StrokeWidthParamAdapter strokeWidthParamAdapter = new StrokeWidthParamAdapter();
        spinner2.setAdapter(strokeWidthParamAdapter);
        // The width is boxed as a Float before List.indexOf compares it by equals with the adapter
        // entries; no equal entry gives -1.
        spinner2.setSelection(strokeWidthParamAdapter.getDatas().indexOf(Float.valueOf(this.strokeWidth)));
        Spinner spinner3 = (Spinner) inflate.findViewById(R.id.styleSpinner);
        LineStyleParamAdapter lineStyleParamAdapter = new LineStyleParamAdapter();
        spinner3.setAdapter(lineStyleParamAdapter);
        spinner3.setSelection(lineStyleParamAdapter.getDatas().indexOf(Integer.valueOf(this.style)));
        return inflate;
    }

    protected View updatePropertieView(View view) {
        Spinner spinner = (Spinner) view.findViewById(R.id.colorSpinner);
        ColorParamAdapter colorParamAdapter = (ColorParamAdapter) spinner.getAdapter();
        // A missing adapter skips only that field; the other spinners are still read.
        if (colorParamAdapter != null) {
            this.color = colorParamAdapter.getItemByPosition(spinner.getSelectedItemPosition()).intValue();
        }
        Spinner spinner2 = (Spinner) view.findViewById(R.id.strokeSpinner);
        StrokeWidthParamAdapter strokeWidthParamAdapter = (StrokeWidthParamAdapter) spinner2.getAdapter();
        if (strokeWidthParamAdapter != null) {
            // intValue truncates, so the field receives a whole number; for example, 2.7 becomes
            // 2.0.
            this.strokeWidth = strokeWidthParamAdapter.getItemByPosition(spinner2.getSelectedItemPosition()).intValue();
        }
        Spinner spinner3 = (Spinner) view.findViewById(R.id.styleSpinner);
        LineStyleParamAdapter lineStyleParamAdapter = (LineStyleParamAdapter) spinner3.getAdapter();
        if (lineStyleParamAdapter != null) {
            this.style = lineStyleParamAdapter.getItemByPosition(spinner3.getSelectedItemPosition()).intValue();
        }
        return view;
    }

    protected void saveTemplateInternal(StringBuilder stringBuilder) {
        XMLTag.buildAttributeTag(stringBuilder, "strokeWidth", this.strokeWidth);
        XMLTag.buildAttributeTag(stringBuilder, "isDrawShadow", this.isDrawShadow);
        XMLTag.buildAttributeTag(stringBuilder, "style", this.style);
    }

    protected void loadTemplateInternal(XMLObject xmlObject) {
        // The width is read through the int accessor and widened to float.
        this.strokeWidth = xmlObject.getAttributeAsInt("strokeWidth");
        this.isDrawShadow = xmlObject.getAttributeAsBoolean("isDrawShadow");
        this.style = xmlObject.getAttributeAsInt("style");
    }
}
