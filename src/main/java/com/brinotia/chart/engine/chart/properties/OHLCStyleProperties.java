/*
 * Candle settings labeled OHLC that draw through the Drawder's OHLC routine; its constructor sets
 * no style type and relies on the parent's no-argument constructor.
 */
package com.brinotia.chart.engine.chart.properties;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.brinotia.chart.engine.chart.Drawder;

public class OHLCStyleProperties extends CandleStyleProperties {
    protected OHLCStyleProperties() {
    }

    public String getName() {
        return "OHLC";
    }

    protected void drawStyle(Canvas canvas, Paint paint, int index, Drawder drawder) {
        drawder.drawOHLC(canvas, paint, this);
    }
}
