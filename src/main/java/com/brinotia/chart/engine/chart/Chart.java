/*
 * Ties an indicator's series to a Drawder that turns them into screen geometry, under one Axis
 * that supplies the value range. Axis calls getMinMax, then build with the merged bounds, then
 * draw, and hit tests, ranges and values all go to the Drawder. Subclasses set chartId, indicator
 * and drawder in initInternal.
 */
package com.brinotia.chart.engine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.indicator.Indicator;
import com.brinotia.chart.engine.indicator.IndicatorItem;
import com.brinotia.chart.engine.utils.XMLTag;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class Chart implements ChartLongPressListener {
    protected int chartId;
    protected Indicator indicator;
    protected Drawder drawder;
    protected Axis parent;
    protected double refValue;

    protected Chart(Axis parent) {
        super();
        this.parent = parent;
        initInternal();
    }

    protected Chart(Axis parent, double refValue) {
        this.parent = parent;
        this.refValue = refValue;
        initInternal();
    }

    /**
     * Runs inside this constructor, before subclass field initializers, so those initializers can
     * overwrite values set here; in the two-argument form refValue is already assigned.
     */
    protected abstract void initInternal();

    void build(RectF viewport, int firstIndex, int length, double min, double max) {
        drawder.reset();
        drawder.build(indicator, viewport, firstIndex, length, min, max);
    }

    void draw(Canvas canvas, Paint paint) {
        drawder.draw(canvas, paint);
    }

    public Axis getAxis() {
        return parent;
    }

    public void setAxis(Axis axis) {
        this.parent = axis;
    }

    public final Indicator getIndicator() {
        return indicator;
    }
    
    public final Drawder getDrawder() {
    	 return drawder;
    }

    public final int getChartId() {
        return chartId;
    }

    public int getLength() {
        return indicator.size();
    }

    void reset() {
        drawder.reset();
    }

    /**
     * A fixed range from the indicator wins. Otherwise every item is scanned from firstIndex up to
     * firstIndex plus length, skipping NaN: items 3, NaN, 7 and 5 give {3, 7}, and a window
     * holding only NaN returns {0, 0}.
     */
    public double[] getMinMax(int firstIndex, int length) {
        double[] minMax = indicator.getMinMax();
        if (minMax != null) {
            return minMax;
        }
        double min = 0, max = 0, tmp;
        boolean isFirst = true;
        int endIndex = firstIndex + length;
        for (IndicatorItem item : indicator.getItems()) {
            for (int i = firstIndex; i < endIndex; i++) {
                tmp = item.getValue(i);
                if (!Double.isNaN(tmp)) {
                    if (isFirst) {
                        min = max = tmp;
                        isFirst = false;
                    } else {
                        if (max < tmp) max = tmp;
                        if (min > tmp) min = tmp;
                    }
                }
            }
        }
        return new double[]{min, max};
    }

    boolean isPointOn(float x, float y) {
        return drawder.isPointOn(x, y);
    }

    /**
     * Asks the tab's context to show properties for this chart.
     */
    @Override
    public void onLongPress() {
        parent.getPart().getTab().getContext().showProperties(this);
    }

    public float getRange(float x, float y) {
        return drawder.getRange(x, y);
    }

    public Value[] getValues(int index) {
        return drawder.getValues(indicator.getItems(), index);
    }

    /**
     * Writes the id, then the indicator, then the drawder, the same order loadTemplate reads back.
     */
    void saveTemplate(StringBuilder sb) {
        XMLTag.buildStartTag(sb, "Chart");
        XMLTag.buildAttributeTag(sb, "id", chartId);
        indicator.saveTemplate(sb);
        drawder.saveTemplate(sb);
        XMLTag.buildEndTag(sb, "Chart");
    }

    /**
     * Expects objectList[0][0] to hold the indicator and passes each entry of objectList[1] to the
     * drawder in order; fewer lists throw IndexOutOfBoundsException.
     */
    public void loadTemplate(XMLObject obj) {
        XMLObject indicatorObj = obj.objectList.get(0).get(0);
        indicator.loadTemplate(indicatorObj);

        XMLObject tmpObj;
        for (Iterator<XMLObject> iterator = obj.objectList.get(1).iterator(); iterator.hasNext(); ) {
            tmpObj = iterator.next();
            drawder.loadTemplate(tmpObj);
        }

    }
}
