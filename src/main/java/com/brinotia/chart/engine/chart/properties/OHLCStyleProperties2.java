/*
 * Holds four integers, o, h, l and c, persisted under the open, high, low and close attributes. It
 * draws by handing itself to the Drawder's second OHLC routine. It offers no property editor: both
 * view methods return null.
 */
package com.brinotia.chart.engine.chart.properties;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.brinotia.chart.engine.chart.Drawder;
import com.brinotia.chart.engine.chart.StyleProperties;
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.XMLTag;

public class OHLCStyleProperties2 extends StyleProperties {
    public int c = 0;
    public int h = 2;
    public int l = 3;
    public int o = 1;

    OHLCStyleProperties2() {
        this(STYLE_OHLC);
    }

    /**
     * Lets a caller pick a style type other than STYLE_OHLC, which is what the no-argument
     * constructor passes.
     */
    OHLCStyleProperties2(int styleType) {
        super(styleType);
    }

    public String getName() {
        return "Candles";
    }

    protected void drawStyle(Canvas canvas, Paint paint, int index, Drawder drawder) {
        drawder.drawOHLC2(canvas, paint, this);
    }

    protected View getPropertieView() {
        return null;
    }

    protected View updatePropertieView(View view) {
        return null;
    }

    protected void saveTemplateInternal(StringBuilder sb) {
        XMLTag.buildAttributeTag(sb, "open", this.o);
        XMLTag.buildAttributeTag(sb, "high", this.h);
        XMLTag.buildAttributeTag(sb, "low", this.l);
        XMLTag.buildAttributeTag(sb, "close", this.c);
    }

    protected void loadTemplateInternal(XMLObject xmlObject) {
        // Each attribute name must match the one written in saveTemplateInternal for the value to
        // round-trip.
        this.o = xmlObject.getAttributeAsInt("open");
        this.h = xmlObject.getAttributeAsInt("high");
        this.l = xmlObject.getAttributeAsInt("low");
        this.c = xmlObject.getAttributeAsInt("close");
    }
}
