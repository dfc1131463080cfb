/*
 * Holds the settings for a horizontal line: color, stroke width, line style, a shadow flag and a
 * horizontalIndex. It hands itself to the Drawder's horizontal-line routine without the bar index.
 * getPropertieView builds three spinners seeded from color, strokeWidth and style, and
 * updatePropertieView reads the same spinner ids back, so it needs a view made by
 * getPropertieView. isDrawShadow and horizontalIndex have no widget; the template stores them
 * along with strokeWidth and style.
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

public class HorizontalStyleProperties extends StyleProperties {
    /**
     * Persisted with the template but never touched by the property view; it defaults to 0.
     */
    public int horizontalIndex;
    /**
     * Starts true; within this class only loadTemplateInternal changes it.
     */
    public boolean isDrawShadow = true;
    public int strokeWidth;
    public int style;

    HorizontalStyleProperties() {
        super(STYLE_HORIZONTAL);
        // Stroke width and style start at 0.
        this.color = Helper.COLOR_HORIZONTAL;
    }

    public String getName() {
        return "Horizontal";
    }

    protected void drawStyle(Canvas canvas, Paint paint, int index, Drawder drawder) {
        drawder.drawHorizontalLine(canvas, paint, this);
    }

    protected View getPropertieView() {
        View layout = Helper.getInflater().inflate(R.layout.innochart_parameter_drawder_style_horizontal_layout, null);
        Spinner color = (Spinner) layout.findViewById(R.id.colorSpinner);
        ColorParamAdapter adapter2 = new ColorParamAdapter();
        color.setAdapter(adapter2);
        color.setSelection(adapter2.getDatas().indexOf(Integer.valueOf(this.color)));

        Spinner stroke = (Spinner) layout.findViewById(R.id.strokeSpinner);
        StrokeWidthParamAdapter adapter = new StrokeWidthParamAdapter();
        stroke.setAdapter(adapter);
        // The int is boxed to Integer so List.indexOf can match it by equals against the adapter
        // entries; an absent value gives -1.
        stroke.setSelection(adapter.getDatas().indexOf(Integer.valueOf(this.strokeWidth)));

        Spinner style = (Spinner) layout.findViewById(R.id.styleSpinner);
        LineStyleParamAdapter adapter3 = new LineStyleParamAdapter();
        style.setAdapter(adapter3);
        style.setSelection(adapter3.getDatas().indexOf(Integer.valueOf(this.style)));
        return layout;
    }

    protected View updatePropertieView(View layout) {
        Spinner color = (Spinner) layout.findViewById(R.id.colorSpinner);
        ColorParamAdapter adapter2 = (ColorParamAdapter) color.getAdapter();
        // Each spinner is read on its own: one without an adapter leaves its field unchanged while
        // the others are still updated.
        if (adapter2 != null) {
            this.color = adapter2.getItemByPosition(color.getSelectedItemPosition()).intValue();
        }

        Spinner stroke = (Spinner) layout.findViewById(R.id.strokeSpinner);
        StrokeWidthParamAdapter adapter = (StrokeWidthParamAdapter) stroke.getAdapter();
        if (adapter != null) {
            this.strokeWidth = adapter.getItemByPosition(stroke.getSelectedItemPosition()).intValue();
        }

        Spinner style = (Spinner) layout.findViewById(R.id.styleSpinner);
        LineStyleParamAdapter adapterl = (LineStyleParamAdapter) style.getAdapter();
        if (adapterl != null) {
            this.style = adapterl.getItemByPosition(style.getSelectedItemPosition()).intValue();
        }
        return layout;
    }

    protected void saveTemplateInternal(StringBuilder xml) {
        // These attribute names must stay identical to those in loadTemplateInternal; color is not
        // written by this method.
        XMLTag.buildAttributeTag(xml, "strokeWidth", this.strokeWidth);
        XMLTag.buildAttributeTag(xml, "isDrawShadow", this.isDrawShadow);
        XMLTag.buildAttributeTag(xml, "style", this.style);
        XMLTag.buildAttributeTag(xml, "horizontalIndex", this.horizontalIndex);
    }

    protected void loadTemplateInternal(XMLObject xmlObj) {
        this.strokeWidth = xmlObj.getAttributeAsInt("strokeWidth");
        // Loading replaces the true default with the stored flag.
        this.isDrawShadow = xmlObj.getAttributeAsBoolean("isDrawShadow");
        this.style = xmlObj.getAttributeAsInt("style");
        this.horizontalIndex = xmlObj.getAttributeAsInt("horizontalIndex");
    }
}
