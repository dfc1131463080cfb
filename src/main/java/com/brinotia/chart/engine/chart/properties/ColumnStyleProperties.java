/*
 * Holds the settings for drawing a series as bars: fill color, border color, opacity and stroke
 * width. It hands itself, with the bar index, to the Drawder's column routine. getPropertieView
 * builds an editor seeded from the fields, and updatePropertieView reads the same colorSpinner and
 * seekBar ids back, so it expects a view built by getPropertieView. The editor covers only color
 * and opacity; borderColor and strokeWidth come from the constructor, a template load or direct
 * assignment.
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

public class ColumnStyleProperties extends StyleProperties {
    public int borderColor;
    public int opacity;
    public float strokeWidth;

    ColumnStyleProperties() {
        super(STYLE_COLUMN);
        this.color = Helper.COLOR_COLUME;
        this.borderColor = Helper.COLOR_BAR_BODER;
        // MAX_OPACITY is the top of the 0-255 alpha range; the seek bar progress is stored directly
        // into this field.
        this.opacity = MAX_OPACITY;
        this.strokeWidth = 0.0f;
    }

    public String getName() {
        return "Bar";
    }

    protected void drawStyle(Canvas canvas, Paint paint, int index, Drawder drawder) {
        drawder.drawColumn(canvas, paint, index, this);
    }

    protected View getPropertieView() {
        View layout = Helper.getInflater().inflate(R.layout.innochart_parameter_drawder_style_bar_layout, null);
        Spinner color = (Spinner) layout.findViewById(R.id.colorSpinner);
        ColorParamAdapter adapter2 = new ColorParamAdapter();
        color.setAdapter(adapter2);
        // List.indexOf compares with equals, so the color is boxed before being matched against
        // the adapter's entries. The lookup yields -1 when the current color is not one of them.
        color.setSelection(adapter2.getDatas().indexOf(Integer.valueOf(this.color)));

        SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seekBar);
        seekBar.setProgress(this.opacity);
        return layout;
    }

    protected View updatePropertieView(View layout) {
        Spinner color = (Spinner) layout.findViewById(R.id.colorSpinner);
        ColorParamAdapter adapter2 = (ColorParamAdapter) color.getAdapter();
        // A spinner without an adapter leaves color unchanged, while opacity is read from the seek
        // bar either way.
        if (adapter2 != null) {
            this.color = adapter2.getItemByPosition(color.getSelectedItemPosition()).intValue();
        }
        this.opacity = ((SeekBar) layout.findViewById(R.id.seekBar)).getProgress();
        return layout;
    }

    protected void saveTemplateInternal(StringBuilder xml) {
        // These attribute names must match the ones loadTemplateInternal reads for values to
        // round-trip; color is not among them.
        XMLTag.buildAttributeTag(xml, "opacity", this.opacity);
        XMLTag.buildAttributeTag(xml, "borderColor", this.borderColor);
        XMLTag.buildAttributeTag(xml, "strokeWidth", this.strokeWidth);
    }

    protected void loadTemplateInternal(XMLObject xmlObj) {
        this.opacity = xmlObj.getAttributeAsInt("opacity");
        this.borderColor = xmlObj.getAttributeAsInt("borderColor");
        this.strokeWidth = xmlObj.getAttributeAsFloat("strokeWidth");
    }
}
