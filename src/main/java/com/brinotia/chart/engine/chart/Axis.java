/*
 * Groups the charts drawn against one vertical value scale inside a Part, computes a shared min
 * and max for the visible index window, and renders tick labels on either side. Part drives it:
 * build first merges each chart's range into min and max, then passes those bounds to every
 * chart's build, and drawContent and drawAxis then paint the result. Left axes pad the range on
 * both sides, while right axes double the maximum. The same bounds also turn touch positions back
 * into values.
 */
package com.brinotia.chart.engine.chart;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;

import com.brinotia.chart.engine.chart.factory.ChartFactory;
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.engine.utils.XMLTag;

import java.text.DecimalFormat;
import java.util.LinkedList;

public class Axis {
    private Part parent;
    private LinkedList<Chart> charts;
    private boolean hideAxis;
    /**
     * NaN means no range has been computed yet, and drawAxis draws nothing while min is NaN.
     */
    private double min = Double.NaN;
    private double max = Double.NaN;

    // left or right aixs
    private boolean isLeftAsix;

    /**
     * On a left axis, a candle chart makes the lower bound half the data minimum instead of
     * padding it by half the range.
     */
    private boolean isContainCandleChart;
    
    private static final int BILLION = 1000 * 1000 * 1000;
    private static final int MILLION = 1000 * 1000;
    private static final int THOUSAND = 1000;

    static final float AXIS_MARGIN_HEIGHT = 30;

    public Axis(Part parent) {
        this.parent = parent;
        charts = new LinkedList<Chart>();
    }

    public Part getPart() {
        return parent;
    }

    /**
     * A hidden axis reports zero width, which also makes isCanAddMoreChart return false.
     */
    final float getWidth() {
        return (hideAxis) ? 0 : parent.getTab().getAxisWidth();
    }

    public void setHideAxis(boolean hideAxis) {
        this.hideAxis = hideAxis;
    }

    /**
     * Charts are de-duplicated by chart id, not identity; a chart bound to another axis is rebound
     * here without being removed from that axis's list.
     */
    public void addChart(Chart chart) {
        for (Chart chartTmp : charts) {
            if (chartTmp.getChartId() == chart.getChartId()) {
                return;
            }
        }
        if (chart.getAxis() == null) {
            chart.setAxis(this);
        } else if (chart.getAxis() != this) {
            Log.w("MTSTracker", "Add chart to another axis");
            chart.setAxis(this);
        }
        charts.add(chart);
    }

    /**
     * After removal the range is rebuilt from the remaining charts, using the part's viewport
     * point as first index in x and length in y.
     */
    void removeChart(Chart chart) {
        if (charts.remove(chart)) {
            clearMinMax();
            Point viewPort = parent.getViewPort();
            if (viewPort == null) return;
            calculatingMinMax(viewPort.x, viewPort.y);
        }
    }

    public LinkedList<Chart> getCharts() {
        return charts;
    }

    public boolean hasChart() {
        return charts.size() > 0;
    }

    public boolean isCanAddMoreChart() {
        if (charts.size() == 0 && getWidth() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getLength() {
        int length = 0, tmp;
        for (Chart chart : charts) {
            tmp = chart.getLength();
            if (length < tmp) {
                length = tmp;
            }
        }
        return length;
    }

    void clearMinMax() {
        min = Double.NaN;
        max = Double.NaN;
    }

    void reset() {
        clearMinMax();
        clearChart();
    }

    /**
     * Min and max must be settled before the charts build, since each chart's build receives them;
     * viewPort is not used here.
     */
    void build(RectF global, RectF viewPort, int firstIndex, int length) {
        calculatingMinMax(firstIndex, length);
        calculatingChartData(global, firstIndex, length);
    }

    private void calculatingChartData(final RectF viewport, final int firstIndex, final int length) {
        for (Chart chart : charts) {
            chart.build(viewport, firstIndex, length, min, max);
        }
    }

    /**
     * Merges each chart's range, padded by axis side. With data 40..60 a left axis gives 30..70, a
     * left axis with a candle chart gives 20..70, and a right axis gives 40..120. The tests
     * compare the stored, already padded bounds with raw chart values, and nothing clears them
     * here, so a later narrower window keeps the earlier wider bounds until clearMinMax runs.
     */
    private void calculatingMinMax(int firstIndex, int length) {
        double tmp[];
        for (Chart chart : charts) {
            tmp = chart.getMinMax(firstIndex, length);
            if (min >= tmp[0] || Double.isNaN(min)) {
                if(isLeftAsix()) {
                	if(isContainCandleChart) {
                		min = tmp[0] / 2.0;
                	} else {
                        min = tmp[0] - (tmp[1] - tmp[0]) / 2.0;
                	}
                } else {
                	min = tmp[0];
                }
            }
            if (max <= tmp[1] || Double.isNaN(max)) {
            	if(isLeftAsix()) {
                    max = tmp[1] + (tmp[1] - tmp[0]) / 2.0;
            	} else {
            		max = tmp[1] * 2.0;
            	}
            }				
        }
    }

    void drawContent(Canvas canvas, Paint paint) {
        for (Chart chart : charts) {
            chart.draw(canvas, paint);
        }
    }

    /**
     * Places one label every three text heights: view.bottom 320 and text size 20 give a 300px
     * scale and 5 labels, so range 30..70 has step 8 and labels 30, 38, 46, 54, 62 at 0, 60, 120,
     * 180 and 240px above the bottom.
     */
    void drawAxis(Canvas canvas, Paint paint, RectF view, int firstIndex, int length) {
        if (Double.isNaN(min)) {
            return;
        }
        if (view.right < 1.0F) {
            return;
        }

        Helper.resetPaint(paint);
        paint.setTextSize(20);
        paint.setColor(ChartContext.TEXT_AXIS_COLOR);
        if(ChartContext.isDrawTextShadow) {
            paint.setShadowLayer(1.0F, 1.0F, 1.0F, 0xFFF70013);
        }
        
        final float width = view.right;

        float scaleHeight = view.bottom - 20.0F;
        final double valueRange = max - min;
        float textSize = paint.getTextSize();
        float maxNumOfValue = (scaleHeight) / (3.0F * textSize);
        double valueStep = valueRange / maxNumOfValue;
        float bottomY = scaleHeight + view.top;
        double tmpVal;
        float yPosVal;
        String outValStr;
        float xPosAxis = 8.0F;
        for (int i = 0; i < maxNumOfValue; i++) {
            tmpVal = min + (i * valueStep);// start position min
            yPosVal = (float) (bottomY - i * valueStep * scaleHeight / valueRange);
            outValStr = getValueString(tmpVal, valueStep);
            float x = view.left;
            
            // Right-side axes draw a short tick and left-aligned text, while others go through
            // drawLeftAxisLabel.
            if (parent.isRight(this)) {
                canvas.drawLine(view.left, yPosVal, view.left + 6, yPosVal, paint);
                canvas.drawText(outValStr, xPosAxis + x, yPosVal + textSize / 2.0F, paint);
            } else {
            	drawLeftAxisLabel( canvas,  paint,  view, xPosAxis,  x, yPosVal, outValStr, width);
               
            }        
        }
        Helper.resetPaint(paint);
    }

	// draws tick, grid line and right-aligned label for an axis on the left side
	private void drawLeftAxisLabel(Canvas canvas, Paint paint, RectF view,
			float xPosAxis, float x, float yPosVal,
			String outValStr, final float width) {
		// Right-aligns the text 8px before the axis edge, then adds x as the axis's left offset.
		xPosAxis = width - (8.0f + paint.measureText(outValStr));
		xPosAxis += x;
		canvas.drawLine(view.left + width, yPosVal, view.left + width - 6, yPosVal, paint);
		
		Paint p = new Paint();
		p.setColor(ChartContext.TEXT_AXIS_COLOR);
		p.setStrokeWidth(0.5f);
		p.setDither(true);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeJoin(Paint.Join.ROUND);
		p.setStrokeCap(Paint.Cap.ROUND);
		p.setPathEffect(new CornerPathEffect(2));
		p.setAntiAlias(true);
		Path path = new Path();
		path.moveTo(view.left + width, yPosVal);
		// The grid line spans from this axis's edge to the part width minus this axis's own width.
		path.lineTo(parent.getWidth() - getWidth(), yPosVal);
		canvas.drawPath(path, p);
		
		canvas.drawText(outValStr, xPosAxis, yPosVal + paint.getTextSize() / 2.0F, paint);
	}

    /**
     * Maps a pixel offset linearly onto min..max, treating listLength minus 60 as the full span:
     * yPos 0 returns min, and listLength 360 with yPos 150 gives the middle of the range.
     */
    double getValue(double yPos, int listLength) {
        return min + (yPos * (max - min) / (listLength - 60));
    }

    /**
     * Uses the whole range as the step, so two decimals appear only when the range is under one.
     */
    public String getValueAsString(double yPos, int listLength) {
        double value = getValue(yPos, listLength);
        return getValueString(value, max - min);
    }

    /**
     * Scales by K, M or B and truncates instead of rounding. Examples: 2,500,000 with step 10
     * gives 2 M; 1,500,000 gives 1.5 M, since a scaled whole part of 1 forces one decimal; 12.345
     * with step 0.5 gives 12.34; 12.345 with step 10 gives 12.3 through the 0.0# pattern.
     */
    String getValueString(double value, double step) {
        float result = (float) value;
        float decimal = 10;
        String postfix = "";
        if (result >= BILLION) {
            result /= BILLION;
            postfix = "B";
            decimal = 1;
        } else if (result >= MILLION) {
            result /= MILLION;
            postfix = "M";
            decimal = 1;
        } else if (result >= THOUSAND) {
            result /= THOUSAND;
            postfix = "K";
            decimal = 1;
        }
        if (step < 1) {
            decimal = 100;
        } else if ((int) result == 1) {
            decimal = 10;
        }
        if (decimal == 1) {
            if ("".equals(postfix)) {
                return (int) result + "";
            }
            return (int) result + " " + postfix;
        } else {
            float tmp = (int) result + (int) ((result - (int) result) * decimal) / decimal;
            if ("".equals(postfix)) {
                return new DecimalFormat("0.0#").format(tmp);
            }
            return tmp + " " + postfix;
        }
    }

    /**
     * Clear all data in chart
     */
    void clearChart() {
        for (Chart chart : charts) {
            chart.reset();
        }
    }

    /**
     * is point on chart
     *
     * @param x
     * @param y
     * @return true if point on chart
     */
    Chart isPointOn(float x, float y) {
        // Returns the first chart in list order that reports a hit.
        for (Chart chart : charts) {
            if (chart.isPointOn(x, y)) return chart;
        }
        return null;
    }

    boolean isContainChart(Chart chart) {
        return charts.contains(chart);
    }

    /**
     * Keeps the chart with the smallest range. While the kept range is NaN, any chart's value
     * replaces it; after that, only smaller non-NaN values do.
     */
    public ChartPoint getShortestChart(float x, float y) {
        ChartPoint cp = new ChartPoint();
        float tmp;
        for (Chart chart : charts) {
            tmp = chart.getRange(x, y);
            if (Float.isNaN(cp.range)) {
                cp.range = tmp;
                cp.chart = chart;
            } else if (!Float.isNaN(tmp)) {
                if (cp.range > tmp) {
                    cp.range = tmp;
                    cp.chart = chart;
                }
            }
        }
        return cp;
    }

    final double getMin() {
        return min;
    }

    final double getMax() {
        return max;
    }

    boolean hasPriceChart() {
        for (Chart chart : charts) {
            if (chart.getIndicator().isPriceLine()) return true;
        }
        return false;
    }

    void saveTemplate(StringBuilder sb) {
        XMLTag.buildStartTag(sb, "Axis");
        XMLTag.buildAttributeTag(sb, "width", getWidth());
        for (Chart chart : charts) {
            chart.saveTemplate(sb);
        }
        XMLTag.buildEndTag(sb, "Axis");
    }

    /**
     * Charts are built from each nested object's id through ChartFactory and appended directly,
     * without the id check that addChart makes.
     */
    void loadTemplate(XMLObject obj) {
        Chart chart;
        for (LinkedList<XMLObject> objects : obj.objectList) {
            for (XMLObject chartObj : objects) {
                chart = ChartFactory.getChart(chartObj.getAttributeAsInt("id"), this);
                charts.add(chart);
                chart.loadTemplate(chartObj);
            }
        }
    }

    public boolean isLeftAsix() {
        return isLeftAsix;
    }

    public void setIsLeftAsix(boolean isLeftAsix) {
        this.isLeftAsix = isLeftAsix;
    }

    public boolean isContainCandleChart() {
        return isContainCandleChart;
    }

    public void setContainCandleChart(boolean isContainCandleChart) {
        this.isContainCandleChart = isContainCandleChart;
    }
}
