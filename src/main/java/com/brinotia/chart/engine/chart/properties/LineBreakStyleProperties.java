/*
 * Candle settings that give the parent the line-break style type and draw through the Drawder's
 * line-break routine, passing no bar index.
 */
package com.brinotia.chart.engine.chart.properties;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.brinotia.chart.engine.chart.Drawder;

public class LineBreakStyleProperties extends CandleStyleProperties {
    protected LineBreakStyleProperties() {
        super(STYLE_LINE_BREAK);
    }

    public String getName() {
        return "Line break";
    }

    protected void drawStyle(Canvas canvas, Paint paint, int index, Drawder drawder) {
        drawder.drawLineBreak(canvas, paint, this);
    }
}
