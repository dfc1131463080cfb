/*
 * Candle settings that pass the hollow-candle style type to the parent and route drawing to the
 * Drawder's hollow-candle routine, which receives no bar index.
 */
package com.brinotia.chart.engine.chart.properties;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.brinotia.chart.engine.chart.Drawder;

public class HollowCandlesStyleProperties extends CandleStyleProperties {
    protected HollowCandlesStyleProperties() {
        super(STYLE_HOLLOW_CANDLE);
    }

    public String getName() {
        return "Hollow Candles";
    }

    protected void drawStyle(Canvas canvas, Paint paint, int index, Drawder drawder) {
        drawder.drawHollowCandles(canvas, paint, this);
    }
}
