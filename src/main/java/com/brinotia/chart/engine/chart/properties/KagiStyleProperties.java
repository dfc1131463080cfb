/*
 * Candle settings that give the parent the Kagi style type and draw through the Drawder's Kagi
 * routine, passing no bar index.
 */
package com.brinotia.chart.engine.chart.properties;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.brinotia.chart.engine.chart.Drawder;

public class KagiStyleProperties extends CandleStyleProperties {
    protected KagiStyleProperties() {
        super(STYLE_KAGI);
    }

    public String getName() {
        return "Kagi";
    }

    protected void drawStyle(Canvas canvas, Paint paint, int index, Drawder drawder) {
        drawder.drawKagi(canvas, paint, this);
    }
}
