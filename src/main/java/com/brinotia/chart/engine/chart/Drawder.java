/*
 * Maps the visible slice of an indicator's values into screen coordinates for one rectangular
 * panel and draws them in many chart styles: candles, OHLC bars, Kagi, histograms, columns,
 * smoothed lines and filled areas. build stores the panel rectangle and calls buildInternal (or a
 * subclass uses buildBar), which fills pointers with one entry per visible index, each holding a y
 * coordinate per indicator line, together with itemWidth, zeroY and the optional horizontals. draw
 * translates and clips the canvas and hands it to each DrawderItem, so build must run before
 * anything is drawn. The same pointers also serve hit-testing, and the class builds a settings
 * view per item and saves or loads items as an XML template.
 */
package com.brinotia.chart.engine.chart;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.brinotia.chart.engine.chart.parameter.ChartItemStyleAdapter;
import com.brinotia.chart.engine.chart.properties.AreaStyleProperties;
import com.brinotia.chart.engine.chart.properties.BackgroundStyleProperties;
import com.brinotia.chart.engine.chart.properties.CandleStyleProperties;
import com.brinotia.chart.engine.chart.properties.ColumnStyleProperties;
import com.brinotia.chart.engine.chart.properties.HistogramStyleProperties;
import com.brinotia.chart.engine.chart.properties.HollowCandlesStyleProperties;
import com.brinotia.chart.engine.chart.properties.HorizontalStyleProperties;
import com.brinotia.chart.engine.chart.properties.KagiStyleProperties;
import com.brinotia.chart.engine.chart.properties.LineBreakStyleProperties;
import com.brinotia.chart.engine.chart.properties.LineStyleProperties;
import com.brinotia.chart.engine.chart.properties.OHLCStyleProperties;
import com.brinotia.chart.engine.chart.properties.OHLCStyleProperties2;
import com.brinotia.chart.engine.chart.properties.StylePropertieFactory;
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.indicator.Indicator;
import com.brinotia.chart.engine.indicator.IndicatorItem;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.engine.utils.XMLTag;
import com.brinotia.chart.enginev2.R;

import java.lang.reflect.Field;
import java.util.LinkedList;

/**
 * 各种 Drawdber 的基类
 * 每个 drawder 的实例 划分出屏幕的 一块，根据 indicator 进行绘画
 *
 */
public abstract class Drawder {

    protected static final int MARGIN_BOTTOM = 30;
    /**
     * Static, so every Drawder shares one decoded bitmap; it is decoded by the first instance
     * constructed.
     */
    private static Bitmap bitmap;
    /**
     * One entry per indicator line; index i is matched with indicator item i in getValues and with
     * the layout id chartItem(i+1) in updateParamOnView.
     */
    protected DrawderItem[] items;
    /**
     * Set by build as a copy of the caller's rectangle; draw translates by its left and top, and
     * the hit tests subtract them.
     */
    protected RectF rec;//每个 Drawder 所占 屏幕的 宽高 界限
    /**
     * Screen y of the value 0, computed in buildInternal with the same mapping as the data; it
     * lies outside the panel when 0 is outside [min, max].
     */
    protected float zeroY;//y=0 在 屏幕中的 位置y 坐标
    /**
     * Null until the first build and again after reset; draw and the hit tests return early while
     * it is null.
     */
    protected Pointer[] pointers;//每个 drawder都有一个 集合 。 每个 pointer 包含多个 value
    /**
     * 底部基线的 Y坐标
     */
    protected float startY;
    /**
     * 每个元素的 宽度
     */
    protected float itemWidth;
    /**
     * Written by drawArea, drawLines and drawArea3 through getStartIndex just before their loops,
     * then read by si to clamp neighbour indices.
     */
    protected int startPointerIndex;
    /**
     * Null unless a subclass's buildHorizontalLineIfNeed returns y values; drawHorizontalLine and
     * drawBackground do nothing while it is null.
     */
    protected float[] horizontals;
    /**
     * Scales how far each Bezier control point sits from its point, as a fraction of the span
     * between the two neighbouring points.
     */
    protected static final float GRAPH_SMOOTHNES = 0.15f;

    /**
     * Called from the base constructor, so a subclass override runs before that subclass's own
     * field initializers and must not rely on them.
     */
    public abstract void initDefaultProperties();

    protected Drawder() {
        if (null == bitmap) {
            // Helper.context must already be set before the first Drawder is constructed, since
            // the resources are read from it here.
            bitmap = BitmapFactory.decodeResource(Helper.context.getResources(), R.drawable.area);
        }
        initDefaultProperties();
    }

    /**
     * 抽象 核心画线的 绘制方法
     *
     * @param canvas
     * @param paint
     */
    public void draw(Canvas canvas, Paint paint) {
        // No build has happened yet, or reset cleared the data.
        if (null == pointers) {
            return;
        }
        paint.setStyle(Style.STROKE);
        canvas.save();
        // After this translation every draw method works in panel-local coordinates, where x = 0
        // is the panel's left edge and y = 0 its top.
        canvas.translate(rec.left, rec.top);
        // The clip starts 20 px above the area so strokes at the top edge are not cut off. The top
        // edge is y = 0.
        canvas.clipRect(0, -20, rec.right, rec.bottom);
        // save and restore around this call keep the translation and the clip from leaking into
        // whatever draws on the canvas afterwards.
        drawInternal(canvas, paint);
        canvas.restore();
    }

    /**
     * 抽象 内部 绘制方法
     *
     * @param canvas
     * @param paint
     */
    protected void drawInternal(Canvas canvas, Paint paint) {
        if (null == items) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            // Each item receives its position i and this Drawder.
            items[i].drawStyle(canvas, paint, i, this);
        }
    }

    /**
     * 画 蜡烛图
     *
     * @param canvas
     * @param paint
     * @param styleProperties
     */
    public void drawCandles(Canvas canvas, Paint paint, CandleStyleProperties styleProperties) {
        float padding;
        paint.setStyle(Style.FILL);
        // The candle body spans two paddings, half the item width, and the wick sits at x +
        // padding, its centre; for itemWidth 16, padding is 4, the body runs from x to x + 8 and
        // the wick is at x + 4.
        padding = itemWidth / 4;
        // Wick thickness is a quarter of the padding, capped at 1 px; itemWidth 8 gives padding 2
        // and a 0.5 px wick.
        float width = padding / 4;
        if (width > 1) {
            width = 1;
        }
        for (int i = 0; i < pointers.length; i++) {//遍历每根 线条实体
            Pointer pointer = pointers[i];
            paint.setColor(styleProperties.lineColor);
            float start = pointer.values[styleProperties.o];// 开盘 位置y 坐标
            float high = pointer.values[styleProperties.h];// 最高 位置y 坐标
            float low = pointer.values[styleProperties.l];// 最低 位置y 坐标
            float stop = pointer.values[styleProperties.c];// 收盘 位置y 坐标
            paint.setStyle(Style.STROKE);//当 Style=STROKE 画出来的 是线 ；Style=FILL画矩形
            paint.setStrokeWidth(width);//设置线的宽
            paint.setColor(styleProperties.lineColor);//设置颜色

            // Screen y grows downward, so high has the smaller y and low the larger.
            canvas.drawLine(pointer.x + padding, high, pointer.x + padding, low, paint);//画出 最高到最低 的影线
            /**
             * 画矩形
             */
            paint.setStyle(Style.FILL);
            // A larger open y than close y means the close value is higher, since values are
            // mapped top-down.
            if (start >= stop) {//涨
                paint.setColor(styleProperties.color);
                canvas.drawRect(pointer.x, stop, pointer.x + padding * 2, start, paint);
                // Open equal to close gives a body of zero height, so a line marks the level
                // instead.
                if (start == stop) {
                    paint.setColor(Color.WHITE);
                    canvas.drawLine(pointer.x, start, pointer.x + padding * 2, start, paint);
                }
            } else {//跌
                paint.setColor(styleProperties.downColor);
                canvas.drawRect(pointer.x, start, pointer.x + padding * 2, stop, paint);
                // The falling body is filled first and then outlined, which leaves the paint in
                // STROKE style with the border width; the next iteration resets both before
                // drawing its wick.
                paint.setColor(styleProperties.borderDownColor);
                paint.setStyle(Style.STROKE);
                paint.setStrokeWidth(styleProperties.borderStrokeWidth);
                canvas.drawRect(pointer.x, start, pointer.x + padding * 2, stop, paint);
            }
        }
    }

    /**
     * 画 美国线
     *
     * @param canvas
     * @param paint
     * @param styleProperties
     */
    public void drawOHLC2(Canvas canvas, Paint paint, OHLCStyleProperties2 styleProperties) {
        paint.setStyle(Style.FILL);
        // Same geometry as drawCandles: for itemWidth 16, padding is 4 and the vertical line is at
        // x + 4.
        float padding = itemWidth / 4;
        float width = padding / 4;
        if (width > 1) {
            width = 1;
        }
        for (int i = 0; i < pointers.length; i++) {
            Pointer pointer = pointers[i];
            float start = pointer.values[styleProperties.o];
            float high = pointer.values[styleProperties.h];
            float low = pointer.values[styleProperties.l];
            float stop = pointer.values[styleProperties.c];
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setColor(Color.WHITE);
            canvas.drawLine(pointer.x + padding, high, pointer.x + padding, low, paint);
            paint.setStyle(Style.FILL);
            // The open tick runs from the bar's left edge to the centre line and the close tick
            // from the centre line to the right edge, at x + 2 * padding.
            if (start >= stop) {
                canvas.drawLine(pointer.x, start, pointer.x + padding, start, paint);
                canvas.drawLine(pointer.x + padding, stop, pointer.x + 2 * padding, stop, paint);
            } else {
                canvas.drawLine(pointer.x, start, pointer.x + padding, start, paint);
                canvas.drawLine(pointer.x + padding, stop, pointer.x + 2 * padding, stop, paint);
            }
        }
    }

    public void drawOHLC(Canvas canvas, Paint paint, OHLCStyleProperties styleProperties) {
        float padding;
        paint.setStyle(Style.FILL);
        // Unlike drawCandles, the body here is centred on pointer.x: it runs from x - padding to x
        // + padding, two thirds of the item width, and the high-low line is drawn at pointer.x
        // itself.
        padding = itemWidth / 3;
        for (int i = 0; i < pointers.length; i++) {
            Pointer pointer = pointers[i];
            paint.setColor(styleProperties.lineColor);
            float start = pointer.values[styleProperties.o];
            float high = pointer.values[styleProperties.h];
            float low = pointer.values[styleProperties.l];
            float stop = pointer.values[styleProperties.c];
            canvas.drawLine(pointer.x, high, pointer.x, low, paint);
            // The rising case (close above open on screen) fills with downColor and the falling
            // case with color.
            if (start >= stop) {//涨
                paint.setColor(styleProperties.downColor);
                canvas.drawRect(pointer.x - padding, stop, pointer.x + padding, start, paint);
            } else {//跌
                paint.setColor(styleProperties.color);
                canvas.drawRect(pointer.x - padding, start, pointer.x + padding, stop, paint);
            }
        }
    }

    /**
     * 空心蜡烛图
     *
     * @param canvas
     * @param paint
     * @param styleProperties
     */
    public void drawHollowCandles(Canvas canvas, Paint paint, HollowCandlesStyleProperties styleProperties) {
        float padding;
        padding = itemWidth / 3;
        // The first pointer uses color; later ones change colour only when their close differs
        // from the previous close, so an equal close keeps the colour of the bar before.
        int currentColor = styleProperties.color;
        for (int i = 0; i < pointers.length; i++) {
            Pointer pointer = pointers[i];
            float start = pointer.values[styleProperties.o];
            float high = pointer.values[styleProperties.h];
            float low = pointer.values[styleProperties.l];
            float stop = pointer.values[styleProperties.c];
            if (i > 0) {
                Pointer prePointer = pointers[i - 1];
                // A smaller close y means a higher close value than the previous bar: for a
                // previous close at y 100 and this close at y 90, color is used; at y 110,
                // downColor.
                if (stop < prePointer.values[styleProperties.c]) {
                    currentColor = styleProperties.color;
                } else if (stop > prePointer.values[styleProperties.c]) {
                    currentColor = styleProperties.downColor;
                }
            }
            paint.setColor(currentColor);
            // A rising bar (open y below close y) is outlined hollow and a falling bar is filled,
            // both in the colour chosen above.
            if (start > stop) {//涨

                paint.setStyle(Style.STROKE);
                canvas.drawRect(pointer.x - padding, stop, pointer.x + padding, start, paint);
                paint.setColor(styleProperties.lineColor);
                // The wick is drawn in two parts, from high to the top of the body and from the
                // bottom of the body to low, so it does not cross the hollow body.
                canvas.drawLine(pointer.x, high, pointer.x, stop, paint);
                canvas.drawLine(pointer.x, start, pointer.x, low, paint);
            } else {//跌
                paint.setStyle(Style.FILL);
                canvas.drawRect(pointer.x - padding, start, pointer.x + padding, stop, paint);
                paint.setColor(styleProperties.lineColor);
                canvas.drawLine(pointer.x, high, pointer.x, start, paint);
                canvas.drawLine(pointer.x, stop, pointer.x, low, paint);
            }
        }
    }

    /**
     * 画 新价线图
     *
     * @param canvas
     * @param paint
     * @param styleProperties
     */
    public void drawLineBreak(Canvas canvas, Paint paint, LineBreakStyleProperties styleProperties) {
        float padding;
        paint.setStyle(Style.FILL);
        // Only open and close are read; the body spans two thirds of the item width, centred on
        // pointer.x.
        padding = itemWidth / 3;
        for (int i = 0; i < pointers.length; i++) {
            Pointer pointer = pointers[i];
            float start = pointer.values[styleProperties.o];
            float stop = pointer.values[styleProperties.c];
            if (start >= stop) {//涨
                paint.setColor(styleProperties.downColor);
                canvas.drawRect(pointer.x - padding, stop, pointer.x + padding, start, paint);
            } else {//跌
                paint.setColor(styleProperties.color);
                canvas.drawRect(pointer.x - padding, start, pointer.x + padding, stop, paint);
            }

        }
    }

    public void drawKagi(Canvas canvas, Paint paint, KagiStyleProperties styleProperties) {
        // Kagi needs a previous point for every segment, so fewer than two pointers draws nothing.
        int maxLength = pointers.length;
        if (maxLength < 2) {
            return;
        }
        paint.setStyle(Style.STROKE);
        paint.setColor(styleProperties.color);
        float oldStrokeWidth = paint.getStrokeWidth();
        // The lines are a third as thick as the incoming stroke width, which is restored at the
        // end of the method.
        float strokeWidth = oldStrokeWidth / 3;
        paint.setStrokeWidth(strokeWidth);

        float x, y, oldX, oldY;
        Pointer prePointer;
        Pointer pointer;
        boolean first = true;
        // Only values[0] is read, so the Kagi line follows the first indicator line; i = 0 and
        // null pointers are skipped because each step needs its predecessor.
        for (int i = 0; i < maxLength; i++) {
            pointer = pointers[i];
            if (pointer == null || i == 0) {
                continue;
            }
            prePointer = pointers[i - 1];
            if (prePointer == null) {
                continue;
            }
            if (first) {
                oldX = prePointer.x;
                float[] preValues = prePointer.values;
                oldY = preValues[0];
                // The horizontal runs at the previous value from the previous x to half a stroke
                // past the current x, so it meets the vertical drawn below at a full corner.
                canvas.drawLine(oldX, oldY, pointer.x + strokeWidth / 2, oldY, paint);
                first = false;
            } else {
                // After the first segment the horizontal also starts half a stroke left of the
                // previous x, which closes the corner with the previous vertical.
                oldX = prePointer.x - strokeWidth / 2;
                float[] preValues = prePointer.values;
                oldY = preValues[0];
                canvas.drawLine(oldX, oldY, pointer.x + strokeWidth / 2, oldY, paint);
            }
            x = pointer.x;
            float[] preValues = prePointer.values;
            oldY = preValues[0];
            y = pointer.values[0];
            // Vertical step at the current x from the previous level to the current level.
            canvas.drawLine(x, oldY, x, y, paint);
        }
        paint.setStrokeWidth(oldStrokeWidth);
    }

    /**
     * 画 柱状图
     *
     * @param canvas
     * @param paint
     * @param lineIndex
     * @param styleProperties
     */
    public void drawHistogram(Canvas canvas, Paint paint, int lineIndex, HistogramStyleProperties styleProperties) {
        // Colour and alpha are set before the length check, so they stay on the paint even when
        // nothing is drawn.
        paint.setStyle(Style.FILL);
        paint.setColor(styleProperties.color);
        paint.setAlpha(styleProperties.opacity);

        int maxLength = pointers.length;
        if (maxLength < 2) {
            return;
        }
        // Bars are two thirds of the item width, at least 1 px, centred on pointer.x.
        float drawWidth = itemWidth * 2 / 3;
        if (drawWidth <= 1) {
            drawWidth = 1;
        }
        float x;
        Pointer pointer;
        for (int i = 0; i < maxLength; i++) {
            pointer = pointers[i];
            if (pointer == null) {
                continue;
            }
            x = pointer.x - drawWidth / 2;
            float zeroY = this.zeroY;
            float[] values = pointer.values;
            // The rectangle is always given with the smaller y first; with zeroY 200 a value at y
            // 150 gives 150..200 (above zero) and a value at y 250 gives 200..250.
            if (zeroY > values[lineIndex]) {
                canvas.drawRect(x, values[lineIndex], x + drawWidth, zeroY, paint);
            } else {
                canvas.drawRect(x, zeroY, x + drawWidth, values[lineIndex], paint);
            }
        }
        Helper.resetPaint(paint);
    }

    /**
     * 画 竖向 柱状图，从数值位置画到底部
     *
     * @param canvas          画布
     * @param paint
     * @param lineIndex
     * @param styleProperties 竖向直方图属性
     */
    public void drawColumn(Canvas canvas, Paint paint, int lineIndex, ColumnStyleProperties styleProperties) {
        int maxLength = pointers.length;
        if (maxLength < 2) {
            return;
        }
        // drawWidth is at least 1, and the rectangle below is half of it, starting at pointer.x.
        float drawWidth = itemWidth;
        if (drawWidth <= 1) {
            drawWidth = 1;
        }
        float x;
        Pointer pointer;
        for (int i = 0; i < maxLength; i++) {
            pointer = pointers[i];
            if (pointer == null) {
                continue;
            }
            x = pointer.x;

            paint.setStyle(Style.FILL);
            paint.setColor(styleProperties.color);
            paint.setAlpha(styleProperties.opacity);

            float[] values = pointer.values;
            // Each column reaches from its value down to rec.bottom, the bottom of the rectangle
            // passed to build.
            canvas.drawRect(x, values[lineIndex], x + drawWidth / 2, rec.bottom, paint);
        }
        Helper.resetPaint(paint);
    }

    /**
     * 画一条横线
     *
     * @param canvas
     * @param paint
     * @param styleProperties
     */
    public void drawHorizontalLine(Canvas canvas, Paint paint, HorizontalStyleProperties styleProperties) {  // 画横向线
        // Nothing is drawn when no horizontal levels were built.
        if (null == horizontals) {
            return;
        }
        paint.setStyle(Style.STROKE);
        paint.setColor(styleProperties.color);
        paint.setStrokeWidth(styleProperties.strokeWidth);

        // Each dash array lists alternating on and off lengths; the DOT case uses the stroke width
        // for both, so the dots are as long as the line is thick.
        if (styleProperties.style == Helper.LINE_STYLE_DASH) {//画虚线
            paint.setPathEffect(new DashPathEffect(new float[]{10f, 10f, 10f, 10f}, 0));
        } else if (styleProperties.style == Helper.LINE_STYLE_DOT) {
            paint.setPathEffect(new DashPathEffect(new float[]{styleProperties.strokeWidth, styleProperties.strokeWidth, styleProperties.strokeWidth, styleProperties.strokeWidth}, 0));
        } else if (styleProperties.style == Helper.LINE_STYLE_DOTDASH) {
            paint.setPathEffect(new DashPathEffect(new float[]{5f, 10f, 15f, 10f}, 0));
        }

        Path path = new Path();
        // horizontalIndex selects which built level to draw; the line spans the panel from x = 0
        // to rec.right.
        path.moveTo(0, horizontals[styleProperties.horizontalIndex]);
        path.lineTo(rec.right, horizontals[styleProperties.horizontalIndex]);
        canvas.drawPath(path, paint);
        Helper.resetPaint(paint);
    }

    /**
     * 面积图
     * 创建一个 点路径 它连接每一个点。 在 指定点之前 或之后使用 Bezier 曲线 来 平滑对比线
     *
     * @param canvas
     * @param paint
     * @param lineIndex
     * @param styleProperties
     */
    public void drawArea(Canvas canvas, Paint paint, int lineIndex, AreaStyleProperties styleProperties) {
        int maxLength = pointers.length;
        if (maxLength < 2) {
            return;
        }
        // Leading NaN values are skipped by starting at the first valid point, and si below clamps
        // neighbours to that start.
        startPointerIndex = getStartIndex(lineIndex);
        Path path = new Path();
        Pointer startPointer = pointers[startPointerIndex], endPointer = pointers[maxLength - 1];
        path.moveTo(startPointer.x, startPointer.values[lineIndex]);
        // 核心方法
        for (int i = startPointerIndex; i < maxLength - 1; i++) {
            Pointer pointer = pointers[i];
            Pointer pointer2 = pointers[i + 1];
            float x1 = pointer.x;
            float y1 = pointer.values[lineIndex];
            float x2 = pointer2.x;
            float y2 = pointer2.values[lineIndex];
            Pointer pre_pointer2 = pointers[si(i - 1)];
            Pointer next_pointer2 = pointers[si(i + 2)];
            // Each control point is moved along the line joining the two neighbours; for points at
            // x 0, 10 and 20 with i at the start, pre_pointer2 is clamped to x 0, so ctrlX1 = 0 +
            // 0.15 * 10 = 1.5 and ctrlX2 = 10 - 0.15 * 20 = 7.
            float ctrlX1 = x1 + GRAPH_SMOOTHNES * (x2 - pre_pointer2.x);
            float ctrlY1 = y1 + GRAPH_SMOOTHNES * (y2 - pre_pointer2.values[lineIndex]);
            float ctrlX2 = x2 - GRAPH_SMOOTHNES * (next_pointer2.x - x1);
            float ctrlY2 = y2 - GRAPH_SMOOTHNES * (next_pointer2.values[lineIndex] - y1);
            path.cubicTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, x2, y2);
        }
        // The curve is dropped to the baseline startY and back to the first x; the fill closes the
        // path implicitly.
        if (null != endPointer) {
            path.lineTo(endPointer.x, startY);
            path.lineTo(startPointer.x, startY);
        }
        paint.setStyle(Style.FILL);
        paint.setColor(styleProperties.color);
        paint.setAlpha(styleProperties.opacity);
        canvas.drawPath(path, paint);
        // Opacity is restored before the outline so the border is drawn fully opaque.
        paint.setAlpha(StyleProperties.MAX_OPACITY);
        if (null != endPointer) {
            // The outline runs back along the base and up the right edge, so the border stroke
            // follows the curve, the base and the right edge of the filled shape.
            path.lineTo(endPointer.x, startY);
            path.lineTo(endPointer.x, endPointer.values[lineIndex]);
        }

        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(styleProperties.borderStrokeWidth);
        paint.setColor(styleProperties.borderColor);
        canvas.drawPath(path, paint);
    }

    public Path drawLines(Canvas canvas, Paint paint, int lineIndex, LineStyleProperties styleProperties) {
        // Returns null, not a path, when there are fewer than two pointers.
        int maxLength = pointers.length;
        if (maxLength < 2) {
            return null;
        }

        Helper.resetPaint(paint);

        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(styleProperties.strokeWidth);
        paint.setColor(styleProperties.color);

        // The shadow is offset by 2 px down and right, with the stroke width as its blur radius.
        if (styleProperties.isDrawShadow) {
            paint.setShadowLayer(styleProperties.strokeWidth, 2, 2, 0x81000000);
        }
        // Like drawArea, lines start at the first value that is not NaN, and si() clamps to it.
        startPointerIndex = getStartIndex(lineIndex);
        Path myPath = new Path();
        Pointer startPointer = pointers[startPointerIndex];
        // Points are shifted by a quarter item width, the x where drawCandles draws its wick, so
        // the line runs through candle centres.
        float x = startPointer.x + itemWidth / 4;
        float y = startPointer.values[lineIndex];
        myPath.moveTo(x, y);
        for (int i = startPointerIndex; i < maxLength - 1; i++) {
            Pointer pointer = pointers[i];
            float x1 = pointer.x + itemWidth / 4;
            float y1 = pointer.values[lineIndex];
            Pointer pointer2 = pointers[i + 1];
            float x2 = pointer2.x + itemWidth / 4;
            float y2 = pointer2.values[lineIndex];
            // Neighbours are clamped with si, so at the ends the point itself stands in for a
            // missing neighbour and the tangent flattens.
            Pointer pre_pointer2 = pointers[si(i - 1)];
            float pre_point2_y = pre_pointer2.values[lineIndex];
            Pointer next_pointer2 = pointers[si(i + 2)];
            float next_point2_y = next_pointer2.values[lineIndex];
            float ctrlX1 = x1 + GRAPH_SMOOTHNES * (x2 - pre_pointer2.x);
            float ctrlY1 = y1 + GRAPH_SMOOTHNES * (y2 - pre_point2_y);
            float ctrlX2 = x2 - GRAPH_SMOOTHNES * (next_pointer2.x - x1);
            float ctrlY2 = y2 - GRAPH_SMOOTHNES * (next_point2_y - y1);

            myPath.cubicTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, x2, y2);
        }

        // Dash intervals alternate on and off lengths; DOT uses the stroke width so the dots match
        // the line thickness.
        if (styleProperties.style == Helper.LINE_STYLE_DASH) {
            paint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 0));
        } else if (styleProperties.style == Helper.LINE_STYLE_DOT) {
            paint.setPathEffect(new DashPathEffect(new float[]{styleProperties.strokeWidth, styleProperties.strokeWidth, styleProperties.strokeWidth, styleProperties.strokeWidth}, 0));
        } else if (styleProperties.style == Helper.LINE_STYLE_DOTDASH) {
            paint.setPathEffect(new DashPathEffect(new float[]{5, 10, 15, 20}, 0));
        }

        // 根据画线参数设置好后。 在此处 绘画
        canvas.drawPath(myPath, paint);

        // 恢复到 为设置影子前的 画笔
        if (styleProperties.isDrawShadow) {
            // The shadow layer is cleared on the shared paint so it does not carry into later
            // drawing.
            paint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
        }
        Helper.resetPaint(paint);
        // The caller receives the same path that was drawn.
        return myPath;

    }

    /**
     * Clearing pointers makes draw and the hit tests return early until the next build.
     */
    protected void reset() {
        pointers = null;
        resetInternalIfNeed();
    }

    /**
     * Hook for subclasses to clear their own cached data; the base version does nothing.
     */
    protected void resetInternalIfNeed() {
    }

    /**
     * 开始 build Drawder 数据
     *
     * @param indicator  数据源
     * @param rect       
     * @param startIndex 开始索引
     * @param length     总长度
     * @param min        面板最小值
     * @param max        面板最大值
     */
    public final void build(Indicator indicator, RectF rect, int startIndex, int length, double min, double max) {
        // rec is a copy, so later changes to the caller's RectF do not move this panel; startY
        // becomes the baseline used by the area fills.
        rec = new RectF(rect);
        startY = rect.bottom;
        // With no data at startIndex nothing is rebuilt, and pointers keep whatever they held
        // before.
        if (startIndex >= indicator.size()) {
            return;
        }
        // The inner rectangle starts at the origin because draw translates to the panel; its
        // height is 20 less than rect.bottom, and its width is taken as rect.right.
        buildInternal(indicator, new RectF(0, 0, rect.right, rect.bottom - 20), startIndex, length, min, max);
    }

    /**
     * 真正 build  Drawder 内部缓存数据，只缓存可见范围数据  the number of data of indicator will be length
     *
     * @param indicator  数据源
     * @param rect
     * @param startIndex 开始索引
     * @param length     总长度
     * @param min        面板最小值
     * @param max        面板最大值
     */
    protected void buildInternal(Indicator indicator, RectF rect, int startIndex, int length, double min, double max) {
        int end = startIndex + length;
        // Each visible index gets an equal slice of the width; 400 px over 50 points gives
        // itemWidth 8, so pointer i sits at x = 8 * i.
        itemWidth = rect.right / length;//通过长度和x左边 计算出 每个元素的 宽度
        final double typedRange = max - min;//面板的最大值 和最小值 之差
        LinkedList<IndicatorItem> items = indicator.getItems();//从  数据源 获取 所有的值
        int cnt = items.size();
        pointers = new Pointer[length];// pointers 的 长度 是 可见数据范围之内的值
        // i counts visible slots from 0 while k walks the indicator's indices from startIndex, so
        // the indicator must hold values up to startIndex + length - 1.
        for (int i = 0, k = startIndex; k < end; k++, i++) {//number 可见范围 的开始/结束 索引值
            Pointer pointer = new Pointer();
            pointer.x = i * itemWidth;// x坐标 是线的 宽度 乘以 i 值
            pointer.values = new float[cnt];
            for (int j = 0; j < cnt; j++) {
                IndicatorItem item = items.get(j);
                // Every indicator item is sampled at the same index k, so values[j] of a pointer
                // is line j at that time position.
                final double value = item.getValue(k);
                if (Double.isNaN(value)) {
                    // A NaN value stays NaN, so it is not drawn at the top edge of the panel, and
                    // getStartIndex skips the leading ones.
                    pointer.values[j] = Float.NaN;
                } else {
                    // With top 0 this is bottom - (value - min) * bottom / range: min maps to the
                    // bottom and max to the top; for bottom 200, min 0, max 100 and value 25 it
                    // gives 150.
                    pointer.values[j] = (float) (rect.top + (rect.bottom - (value - min) * rect.bottom / typedRange));
                }
            }
            pointers[i] = pointer;
        }
        // Built after the points with the same range and min, so the levels use the same mapping
        // as the data.
        horizontals = buildHorizontalLineIfNeed(indicator, rect, typedRange, min);
        // 0 is mapped with the same formula as the data, giving the baseline used by
        // drawHistogram.
        zeroY = (float) (rect.top + (rect.bottom - (0 - min) * rect.bottom / typedRange));
    }

    /**
     * Subclasses return the screen y of each horizontal level; the default leaves horizontals
     * null.
     */
    protected float[] buildHorizontalLineIfNeed(Indicator indicator, RectF rect, double typedRange, double min) {
        return null;
    }

    /**
     * Builds two values per pointer for drawBars: values[0] is the bar's base and values[1] the
     * screen y of line lineIndex.
     */
    protected void buildBar(Indicator indicator, RectF rect, int startIndex, int length, double min, double max, int lineIndex) {
        pointers = new Pointer[length];
        int end = startIndex + length;
        itemWidth = rect.right / length;
        final double typedRange = max - min;
        LinkedList<IndicatorItem> items = indicator.getItems();
        IndicatorItem item = items.get(lineIndex);
        for (int i = 0, k = startIndex; k < end; k++, i++) {
            Pointer pointer = new Pointer();
            pointer.x = i * itemWidth;
            pointer.values = new float[2];
            // When min < 0, the base is the zero row, so bars grow up or down from the value 0.
            if (min < 0) {
                // When min < 0 the base is the row of the value 0, so bars grow up or down from
                // zero; otherwise the base is rec.bottom.
                pointer.values[0] = (float) (rect.bottom - (0 - min) * rect.bottom / typedRange);
            } else {
                pointer.values[0] = rec.bottom;
            }
            // Only the chosen line lineIndex is sampled, at each visible index k.
            final double value = item.getValue(k);
            if (Double.isNaN(value)) {
                pointer.values[1] = Float.NaN;
            } else {
                double off = value - min;
                // A zero range would divide by zero, so every value is placed at rec.top instead.
                if (min == max) {
                    pointer.values[1] = rec.top;
                } else {
                    pointer.values[1] = (float) (rect.bottom - off * rect.bottom / typedRange);
                }
            }
            pointers[i] = pointer;
        }
    }

    /**
     * Reads values[lineIndex] and values[lineIndex + 1]; with buildBar data and lineIndex 0 these
     * are the base and the value.
     */
    protected void drawBars(Canvas canvas, Paint paint, int lineIndex, int color) {//画 柱状图
        paint.setStyle(Style.FILL);
        paint.setColor(color);

        int maxLength = pointers.length;
        if (maxLength < 2) {
            return;
        }
        // Bars are two thirds of the item width, at least 1 px, centred on pointer.x.
        float drawWidth = itemWidth * 2 / 3;
        if (drawWidth <= 1) {
            drawWidth = 1;
        }
        float x;
        Pointer pointer;
        for (int i = 0; i < maxLength; i++) {
            pointer = pointers[i];
            if (pointer == null) {
                continue;
            }
            x = pointer.x - drawWidth / 2;
            // The two y values are put in top-to-bottom order, so a bar works whether its value
            // lies above or below the base.
            if (pointer.values[lineIndex + 1] > pointer.values[lineIndex]) {
                canvas.drawRect(x, pointer.values[lineIndex], x + drawWidth, pointer.values[lineIndex + 1], paint);
            } else {
                canvas.drawRect(x, pointer.values[lineIndex + 1], x + drawWidth, pointer.values[lineIndex], paint);
            }
        }
        Helper.resetPaint(paint);
    }


    /**
     * Straight-segment area: the path rises from the baseline at the first non-null pointer, runs
     * through each value and drops back to the baseline at the last.
     */
    protected void drawArea(Canvas canvas, Paint paint, int lineIndex, int color, int borderColor, float borderWidth) {
        int maxLength = pointers.length;
        if (maxLength < 2) {
            return;
        }
        Path path = new Path();
        Pointer pointer;
        boolean move = false;
        Pointer lastPointer = null;
        // Null pointers are skipped, so the path bridges any gap with a straight segment.
        for (int i = 0; i < maxLength; i++) {
            pointer = pointers[i];
            if (pointer == null) {
                continue;
            }
            // The first pointer starts at the baseline and rises to its value; it never becomes
            // lastPointer, so with only one non-null pointer there is no closing drop.
            if (!move) {
                path.moveTo(pointer.x, startY);
                path.lineTo(pointer.x, pointer.values[lineIndex]);
                move = true;
            } else {
                path.lineTo(pointer.x, pointer.values[lineIndex]);
                lastPointer = pointer;
            }
        }
        if (null != lastPointer) {
            path.lineTo(lastPointer.x, startY);
        }
        // The fill is drawn at alpha 100; the stroke that follows uses the same open path, so the
        // border covers both vertical edges and the top line but not the base.
        paint.setStyle(Style.FILL);
        paint.setColor(color);
        paint.setAlpha(100);
        canvas.drawPath(path, paint);

        // The caller's stroke width is kept and restored after the border.
        float oldStrokeWidth = paint.getStrokeWidth();

        paint.setStrokeWidth(borderWidth);
        paint.setAlpha(StyleProperties.MAX_OPACITY);
        paint.setStyle(Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(oldStrokeWidth);
    }

    /**
     * colors[0] is the fill and colors[1] the border, so at least two colours must be passed.
     */
    protected void drawArea(Canvas canvas, Paint paint, int lineIndex, int strokeWidth, int... colors) {
        int maxLength = pointers.length;
        if (maxLength < 2) {
            return;
        }
        Path path = new Path();
        Pointer pointer;
        boolean move = false;
        Pointer lastPointer = null;
        for (int i = 0; i < maxLength; i++) {
            pointer = pointers[i];
            if (pointer == null) {
                continue;
            }
            if (!move) {
                path.moveTo(pointer.x, startY);
                path.lineTo(pointer.x, pointer.values[lineIndex]);
                move = true;
            } else {
                path.lineTo(pointer.x, pointer.values[lineIndex]);
                lastPointer = pointer;
            }
        }
        if (null != lastPointer) {
            path.lineTo(lastPointer.x, startY);
        }
        paint.setStyle(Style.FILL);
        paint.setColor(colors[0]);
        // The fill is drawn fully opaque here, unlike the alpha-100 fill of the previous overload.
        paint.setAlpha(StyleProperties.MAX_OPACITY);
        canvas.drawPath(path, paint);

        // After the fill, the path climbs back from the baseline to the last value, so the border
        // ends on the last point.
        if (null != lastPointer) {
            path.lineTo(lastPointer.x, lastPointer.values[lineIndex]);
        }

        float oldStrokeWidth = paint.getStrokeWidth();

        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha(StyleProperties.MAX_OPACITY);
        paint.setStyle(Style.STROKE);
        // colors[1] must be present, or this line throws.
        paint.setColor(colors[1]);
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(oldStrokeWidth);
    }

    /**
     * Same shape as the previous overload, but the fill uses the given alpha and the border stays
     * fully opaque.
     */
    protected void drawArea(Canvas canvas, Paint paint, int lineIndex, int strokeWidth, int alpha, int... colors) {
        int maxLength = pointers.length;
        if (maxLength < 2) {
            return;
        }
        Path path = new Path();
        Pointer pointer;
        boolean move = false;
        Pointer lastPointer = null;
        for (int i = 0; i < maxLength; i++) {
            pointer = pointers[i];
            if (pointer == null) {
                continue;
            }
            if (!move) {
                path.moveTo(pointer.x, startY);
                path.lineTo(pointer.x, pointer.values[lineIndex]);
                move = true;
            } else {
                path.lineTo(pointer.x, pointer.values[lineIndex]);
                lastPointer = pointer;
            }
        }
        if (null != lastPointer) {
            path.lineTo(lastPointer.x, startY);
        }
        paint.setStyle(Style.FILL);
        paint.setColor(colors[0]);
        // alpha applies only to the fill; the border below resets it to MAX_OPACITY.
        paint.setAlpha(alpha);
        canvas.drawPath(path, paint);

        if (null != lastPointer) {
            path.lineTo(lastPointer.x, lastPointer.values[lineIndex]);
        }

        float oldStrokeWidth = paint.getStrokeWidth();

        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha(StyleProperties.MAX_OPACITY);
        paint.setStyle(Style.STROKE);
        paint.setColor(colors[1]);
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(oldStrokeWidth);
    }

    /**
     * Draws one smoothed stroke through every pointer with the paint's current colour, using a
     * tangent per point; no pointer may be null.
     */
    protected void drawArea2(Canvas canvas, Paint paint, int lineIndex, int... colors) {
        int maxLength = pointers.length;
        if (maxLength < 2) {
            return;
        }
        paint.setStyle(Style.STROKE);

        Path path = new Path();
        Pointer pointer;
        boolean first = true;
        float[] dx = new float[maxLength], dy = new float[maxLength];
        // Interior points take one third of the difference between their two neighbours; the end
        // points use the one-sided difference to their single neighbour.
        for (int i = 0; i < maxLength; i++) {
            if (i < 0) {
                continue;
            }
            pointer = pointers[i];
            if (i == 0) {
                Pointer nextPointer = pointers[i + 1];
                // This pass keeps each point's tangent, one third of the neighbour difference, in
                // dx and dy. The pointers themselves are left as built.
                dx[i] = (nextPointer.x - pointer.x) / 3;
                dy[i] = (nextPointer.values[lineIndex] - pointer.values[lineIndex]) / 3;
            } else if (i == maxLength - 1) {
                Pointer prePointer = pointers[i - 1];
                dx[i] = (pointer.x - prePointer.x) / 3;
                dy[i] = (pointer.values[lineIndex] - prePointer.values[lineIndex]) / 3;
            } else {
                Pointer nextPointer = pointers[i + 1];
                Pointer prePointer = pointers[i - 1];
                dx[i] = (nextPointer.x - prePointer.x) / 3;
                dy[i] = (nextPointer.values[lineIndex] - prePointer.values[lineIndex]) / 3;
            }
        }
        // For points at x 0, 10 and 20, dx[1] = 20 / 3, so the curve into the middle point has its
        // second control point 20 / 3 px to its left.
        for (int i = 0; i < maxLength; i++) {
            pointer = pointers[i];
            if (first) {
                path.moveTo(pointer.x, pointer.values[lineIndex]);
                first = false;
            } else {
                Pointer prePointer = pointers[i - 1];
                // Each segment uses the previous point plus its tangent and the current point
                // minus its tangent, so adjacent segments share a tangent and join smoothly.
                path.cubicTo(prePointer.x + dx[i - 1], prePointer.values[lineIndex] + dy[i - 1], pointer.x - dx[i], pointer.values[lineIndex] - dy[i]
                        , pointer.x, pointer.values[lineIndex]);
            }
        }

        canvas.drawPath(path, paint);


    }

    /**
     * 面积图
     * 创建一个 点路径连接每一个点在 指定点之前 或之后使用 Bezier 曲线平滑对比线
     *
     * @param canvas
     * @param paint
     * @param lineIndex
     * @param strokeWidth
     * @param alpha
     * @param colors
     */
    protected void drawArea3(Canvas canvas, Paint paint, int lineIndex, int strokeWidth, int alpha, int... colors) {
        // Same curve as the public drawArea, but the fill and border colours and the border width
        // come from the arguments.
        int maxLength = pointers.length;
        if (maxLength < 2) {
            return;
        }
        // startPointerIndex must be set before the loop because si reads it.
        startPointerIndex = getStartIndex(lineIndex);
        Path path = new Path();
        Pointer startPointer = pointers[startPointerIndex], endPointer = pointers[maxLength - 1];
        path.moveTo(startPointer.x, startPointer.values[lineIndex]);
        // 核心方法
        for (int i = startPointerIndex; i < maxLength - 1; i++) {
            Pointer pointer = pointers[i];
            Pointer pointer2 = pointers[i + 1];
            float x1 = pointer.x;
            float y1 = pointer.values[lineIndex];
            float x2 = pointer2.x;
            float y2 = pointer2.values[lineIndex];
            Pointer pre_pointer2 = pointers[si(i - 1)];
            Pointer next_pointer2 = pointers[si(i + 2)];
            float ctrlX1 = x1 + GRAPH_SMOOTHNES * (x2 - pre_pointer2.x);
            float ctrlY1 = y1 + GRAPH_SMOOTHNES * (y2 - pre_pointer2.values[lineIndex]);
            float ctrlX2 = x2 - GRAPH_SMOOTHNES * (next_pointer2.x - x1);
            float ctrlY2 = y2 - GRAPH_SMOOTHNES * (next_pointer2.values[lineIndex] - y1);
            path.cubicTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, x2, y2);
        }
        // The curve is dropped to the baseline and back to the first point; the fill closes the
        // path implicitly.
        if (null != endPointer) {
            path.lineTo(endPointer.x, startY);
            path.lineTo(startPointer.x, startY);
        }
        paint.setStyle(Style.FILL);
        // The fill takes its alpha from colors[0] itself.
        paint.setColor(colors[0]);
        canvas.drawPath(path, paint);
        // The outline then retraces the base and climbs the right edge back to the last value.
        if (null != endPointer) {
            path.lineTo(endPointer.x, startY);
            path.lineTo(endPointer.x, endPointer.values[lineIndex]);
        }

        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(colors[1]);
        canvas.drawPath(path, paint);
    }

    /**
     * Fills the band between two built horizontal levels across the full panel width.
     */
    public void drawBackground(Canvas canvas, Paint paint, BackgroundStyleProperties styleProperties) {// 背景色绘制函数
        if (null == horizontals) {
            return;
        }
        // setAlpha runs after setColor because setColor also replaces the alpha.
        paint.setColor(styleProperties.color);//设置画笔的颜色
        paint.setAlpha(styleProperties.opacity);//设置画笔的透明度
        //设置矩形的边长范围
        canvas.drawRect(0, horizontals[styleProperties.horizontalTopIndex], rec.right, horizontals[styleProperties.horizontalBotIndex], paint);//画矩形
        Helper.resetPaint(paint);
    }

    /**
     * 获取 第一个有效值的 索引
     *
     * @param lineIndex
     * @return
     */
    protected int getStartIndex(int lineIndex) {
        // Null pointers are passed over; the first pointer whose value for this line is a number
        // is the start.
        for (int i = 0; i < pointers.length; i++) {
            final Pointer pointer = pointers[i];
            if (null == pointer) {
                continue;
            }
            // Returns 0 when no value is valid.
            if (!Float.isNaN(pointer.values[lineIndex])) {
                return i;
            }

        }
        return 0;
    }

    /**
     * 将索引限制在 startPointerIndex 与最后一个元素之间
     */
    protected int si(int index) {
        // Clamps into [startPointerIndex, length - 1]; with 10 pointers and startPointerIndex 3,
        // si(2) = 3, si(5) = 5 and si(11) = 9.
        if (index > pointers.length - 1) {
            return pointers.length - 1;
        } else if (index < startPointerIndex) {
            return startPointerIndex;
        }
        return index;
    }

    /**
     * 判断点 是否落在 已画的线上
     *
     * @param x 点的X坐标
     * @param y 点的Y坐标
     * @return 点是否 在线的 允许范围内
     */
    public boolean isPointOn(float x, float y) {//判断手指拖动的位置是否有绘画的线
        // Without a build there is nothing to hit.
        if (null == rec) {
            return false;
        }
        if (null == pointers) {
            return false;
        }

        // Screen coordinates are turned into panel-local ones, the same frame draw uses after its
        // translation.
        x -= rec.left;
        y -= rec.top;
        if (x < 0) {
            return false;
        }
        // Because pointer i sits at x = i * itemWidth, rounding picks the nearest pointer; with
        // itemWidth 10, x = 26 gives target 3.
        int target = Math.round(x / itemWidth);
        if (target < 0 || target >= pointers.length) {
            return false;
        }
        final Pointer pointer = pointers[target];//根据手指拖动的x坐标来获取点为终点进行画线
        // Each line's value at that position is tested against ChartContext.RANGE_ALLOW, and any
        // one within range counts as a hit.
        for (float value : pointer.values) {
            if (Helper.getRange(x, y, pointer.x, value) <= ChartContext.RANGE_ALLOW) {
                System.out.println("ISPOINT_ON: " + this);
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the smallest Helper.getRange from the touch point to any value at the nearest
     * pointer, or NaN when nothing was built or the point is outside the pointers.
     */
    public float getRange(float dx, float dy) {
        if (null == rec) {
            return Float.NaN;
        }
        if (null == pointers) {
            return Float.NaN;
        }

        float x = dx - rec.left;
        float y = dy - rec.top;
        final float rx = (dx - rec.left);
        if (rx < 0) {
            return Float.NaN;
        }
        float rt = Float.NaN;
        // Same nearest-pointer rounding as isPointOn.
        int target = Math.round(rx / itemWidth);
        if (target < 0 || target >= pointers.length) {
            return Float.NaN;
        }
        final Pointer pointer = pointers[target];
        for (float value : pointer.values) {
            float rte = Helper.getRange(x, y, pointer.x, value);
            // rt > NaN is false and a NaN rt is always replaced, so a number wins over a NaN
            // result in either order.
            if (Float.isNaN(rt)) {
                rt = rte;
            } else if (rt > rte) {
                rt = rte;
            }
        }
        return rt;
    }

    /**
     * items must not be null here; with a null view each item gets a null layout instead.
     */
    public void updateParamOnView(View view, boolean effictive) {
        for (int i = 0; i < items.length; i++) {
            final DrawderItem item = items[i];
            if (null == view) {
                item.updateParamOnView(null, effictive, i);
            } else {
                try {
                    // Item i is matched to the layout id field chartItem(i+1); when that field
                    // does not exist the exception is printed and the item is left without a
                    // layout.
                    Field field = R.id.class.getDeclaredField("chartItem" + (i + 1));
                    if (null != field) {
                        // The id is a static field, so the argument passed to getInt is ignored.
                        final LinearLayout layout = (LinearLayout) view.findViewById(field.getInt(0));
                        item.updateParamOnView(layout, effictive, i);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 创建 widget 控件 用来绘制每个 Drawdber item
     *
     * @param layout
     */
    protected void initParamView(DrawderItem item, CheckBox drawed, Spinner styleSelector, LinearLayout layout) {
        initParamView(item, drawed, styleSelector, layout, new ChartItemStyleAdapter());
    }

    /**
     * Syncs the check box with the item's draw flag, selects the item's current style in the
     * spinner and fills the layout with the item's property view.
     */
    protected void initParamView(DrawderItem item, CheckBox drawed, Spinner styleSelector, LinearLayout layout, final ChartItemStyleAdapter adapter) {

        drawed.setChecked(item.isDraw());
        if (null != styleSelector) {
            styleSelector.setAdapter(adapter);
            // The spinner position is found by looking up the current properties id in the
            // adapter's data.
            styleSelector.setSelection(adapter.getDatas().indexOf(Integer.valueOf(item.getProperties().getId())));
            styleSelector.setOnItemSelectedListener(new OnItemSelectedListener() {//设置 item 选择监听器

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    final int sid = adapter.getItemByPosition(arg2);
                    // Choosing the style that is already the last selected one does nothing, so
                    // the item's current edits are kept.
                    if (sid == item.getLastSelectedId()) {
                        return;
                    }
                    // A new style id creates fresh default properties from the factory, sets them
                    // as the item's editing properties and rebuilds the layout for them.
                    final StyleProperties properties = StylePropertieFactory.create(sid);
                    item.setEditingProperties(properties);
                    layout.removeAllViews();
                    addViewToLayout(layout, item);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        }
        addViewToLayout(layout, item);
    }

    /**
     * 将指引 view 到 layout
     *
     * @param layout 面板容器
     * @param item   item
     */
    protected void addViewToLayout(LinearLayout layout, DrawderItem item) {
        // The layout is cleared first, so calling this again replaces the view rather than adding
        // a second one.
        layout.removeAllViews();
        View view = buildPropertieView(item);
        // A null view leaves the layout empty; a non-null view fills the layout in both
        // directions.
        if (null != view)
            layout.addView(view, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Hook for subclasses; the default asks the item for its own view.
     */
    protected View buildPropertieView(DrawderItem item) {
        return item.buildPropertieView();
    }

    protected abstract View getParamAsView();

    /**
     * Returns the array itself, so changes made by the caller affect this Drawder.
     */
    public final DrawderItem[] getItems() {
        return items;
    }

    /**
     * 获取面板上 所有的 实时值
     *
     * @param items     提供需要转化为具体的数值
     * @param lineIndex 数据索引
     * @return
     */
    public Value[] getValues(LinkedList<IndicatorItem> items, int lineIndex) {
        // Entries for items that are not drawn stay null; this.items must have at least
        // items.size() entries.
        Value[] values = new Value[items.size()];
        for (int i = 0; i < items.size(); i++) {
            final DrawderItem drawderItem = this.items[i];
            if (!drawderItem.isDraw()) {
                continue;
            }

            IndicatorItem indicatorItem = items.get(i);
            // lineIndex is passed to getValue, so it chooses a data position, as k does in
            // buildInternal, and the value is raw rather than a screen coordinate.
            double value = indicatorItem.getValue(lineIndex);
            StyleProperties properties = drawderItem.getProperties();
            values[i] = new Value((float) value, properties.color);
        }
        return values;
    }

    /**
     * Returns value minus base; subclasses may override it.
     */
    protected double getChange(double value, double base) {
        return value - base;
    }

    /**
     * Writes a Drawder element holding each item's own template; with null items the element is
     * empty.
     */
    void saveTemplate(StringBuilder builder) {
        XMLTag.buildStartTag(builder, "Drawder");

        if (null != items) {
            for (DrawderItem item : items) {
                item.saveTemplate(builder);
            }
        }
        XMLTag.buildEndTag(builder, "Drawder");
    }

    void loadTemplate(XMLObject object) {
        // Every list in objectList builds a new items array that replaces the previous one, so
        // only the last list is kept; an empty objectList leaves items as they were.
        for (LinkedList<XMLObject> vs : object.objectList) {
            LinkedList<DrawderItem> list = new LinkedList<DrawderItem>();
            for (XMLObject o : vs) {
                // Each item starts empty and takes its settings from its XML object.
                DrawderItem item = new DrawderItem("");
                list.add(item);
                item.loadTemplate(o);
            }
            items = new DrawderItem[list.size()];
            for (int i = 0; i < list.size(); i++) {
                items[i] = list.get(i);
            }
        }
    }
}
