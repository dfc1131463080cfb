/*
 * Stacks Part panes vertically above a shared time bar and shows a scrollable, zoomable window
 * (start, viewCount) over one stock symbol's end-of-day series from EODDataManager. Touch gestures
 * come in through touchDown, touchMove, touchUp, onTwoDown and zoom. They share the crosshair
 * point (downX/downY), the handle code in keyHandle, and the lastStart/lastViewCount snapshot
 * taken when a gesture begins. Panning and zooming change the window, then call clear() and
 * build() to rebuild every part. calculateDimens must run before layout and drawing, because it
 * sets TIME_BAR_HEIGHT and the bounds. The indicator menu lets the user drag a factory-made Chart
 * into a part.
 */
package com.brinotia.chart.engine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.brinotia.chart.engine.EODDataManager;
import com.brinotia.chart.engine.OHLCVListener;
import com.brinotia.chart.engine.chart.factory.ChartFactory;
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.Config;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.engine.utils.XMLTag;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public class Tab implements NavigationItem.NavigationListener {
    /**
     * Handle codes come back from Part.handle and are kept in keyHandle. touchUp stores -1, which
     * matches none of them.
     */
    public static final int HANDLE_NONE = 0;
    public static final int HANDLE_CLOSE_BUTTON = 1;
    public static final int HANDLE_FLIP_PART_BUTTON = 2;
    public static final int HANDLE_RESIZE_TOP = 3;
    public static final int HANDLE_RESIZE_BOTTOM = 4;
    public static final int HANDLE_CONTENT_PART = 5;
    public static final int HANDLE_DRAGGING_CHART = 6;
    public static final String TAB_NAME_DEFAULT = "Technical";
    /**
     * Smallest pane height in pixels. resize refuses to go below it, and splitPart does nothing
     * below it.
     */
    public static final int MINIMUM_PART_SIZE = 70;
    /**
     * The indicator menu grid is at most 5 rows tall and 3 items wide.
     */
    private static final int INDICATOR_ITEM_ROW = 5;
    private static final int INDICATOR_ITEM_COLUMN = 3;
    private final int id;
    private LinkedList<Part> parts;
    private float width;
    private float height;
    private float x;
    private float y;
    /**
     * Set to the part hit in touchDown. While it is non-null, touchMove treats the gesture as a
     * resize or a pan.
     */
    private Part currentHandle;
    private int keyHandle;
    private ChartContext context;
    private int viewCount;

    /**
     * The touch point also serves as the crosshair that draw, drawInfoValue and drawTime read. NaN
     * hides the readouts.
     */
    private float downX;
    private float downY;

    /**
     * Set to NaN on touchDown, so drawAction draws nothing until the first move of an indicator
     * drag.
     */
    private float moveX;
    private float moveY;

    private Chart chartDragging;

    /**
     * The second finger's point from onTwoDown. zoom compares the current pinch span with the span
     * between this point and downX/downY.
     */
    private float downX2;
    private float downY2;
    private boolean isOpenIndicatorMenu;
    /**
     * -1 means no indicator is being dragged. drawAction checks this.
     */
    private int curIndicatorMenuIndex = -1;
    private int selectedPeriod;
    private LongPressListener longPressListener;
    private String stockSymbol;

    public Tab(final int id, final ChartContext context) {
        this.id = id;
        this.context = context;
        this.parts = new LinkedList<Part>();
        this.stockSymbol = context.getDefSymbol();

        // The label is 1-based, so id 0 becomes "Technical 1".
        this.name = TAB_NAME_DEFAULT + " " + (id + 1);
        // stockSymbol is set first because this call reads the data size for that symbol.
        // selectedPeriod starts at 0, so period 4 is never skipped as a repeat.
        setSelectedPeriod(4, 20000);
    }

    public int getId() {
        return id;
    }

    public int getPartCount() {
        return parts.size();
    }

    /**
     * Axis width is a tenth of the tab width. Menu items and the drag box are sized from it.
     */
    public float getAxisWidth() {
        return width / 10.0F;
    }

    public float getMenuItemWidth() {
        return getAxisWidth();
    }

    public float getMenuItemHeight() {
        return getAxisWidth() * 3 / 4;
    }

    public Part getPart(final int index) {
        if (index < 0 || index >= parts.size())
            return null;
        return parts.get(index);
    }

    /**
     * In this class a RectF carries width in right and height in bottom, not edges. isInRec adds
     * left/top back. Example: width 1000 with both axes gives left x+100 and width 800.
     */
    private RectF getTimeBarRec() {
        float lAxis = Config.isEnableLeftAxis ? getAxisWidth() : 0;
        float rAxis = Config.isEnableRightAxis ? getAxisWidth() : 0;
        return new RectF(getX() + lAxis, getY() + (getHeight() - TIME_BAR_HEIGHT), getWidth() - (lAxis + rAxis), TIME_BAR_HEIGHT);
    }

    private RectF getTabContent() {
        return new RectF(getX(), getY(), getWidth(), getHeight() - TIME_BAR_HEIGHT);
    }

    /**
     * bottom holds getY(). getIndicatorMenuRec and drawAction use it as the bar's height.
     */
    private RectF getNavigationBar() {
        float height = getY();
        return new RectF(getX(), getY(), getX() + getWidth(), height);
    }

    public void addPart(final Part part) {
        parts.add(part);
        setBoundInternal();
    }

    /**
     * The removed pane's height goes to a neighbour. If it was first, the pane below moves up to
     * the content top. Otherwise the pane above grows down over the gap.
     */
    public void removePart(final Part part) {
        int index = parts.indexOf(part);
        if (index == 0) {
            Part neighbor = parts.get(1);
            RectF rect = getTabContent();
            neighbor.setBound(rect.left, rect.top, neighbor.getWidth(), neighbor.getHeight() + part.getHeight());
        } else {
            Part neighbor = parts.get(index - 1);
            neighbor.setBound(neighbor.getX(), neighbor.getY(), neighbor.getWidth(), neighbor.getHeight() + part.getHeight());
        }
        this.parts.remove(part);
    }

    public Part createPart() {
        return new Part(this);
    }

    private void addPart(int index, final Part part) {
    }

    /**
     * Placement order: an empty tab gets one part covering the content area. Otherwise the chart
     * goes to the first part with a free slot. Failing that, the first splittable part is split
     * and the chart goes to the following part in the list. The last resort is the first part.
     */
    public Part addChart(final Chart chart) {
        if (parts.size() == 0) {
            Part part = createPart();
            addPart(part);
            // addPart has already sized the part by weight. This call then makes it cover the
            // whole content area.
            part.setBound(getTabContent());
            part.addChart(chart);
            return part;
        }

        for (Part part : parts) {
            if (part.addChartIfHasSlot(chart))
                return part;
        }

        for (Part part : parts) {
            if (part.isCanSplit()) {
                splitPart(part);
                int index = this.parts.indexOf(part);
                Part retval = parts.get(index + 1);
                if (retval != null) {
                    retval.addChart(chart);
                    return retval;
                }
                part.addChart(chart);
                return part;
            }
        }

        Part retval = parts.get(0);
        retval.addChart(chart);
        return retval;
    }

    /**
     * Paint order matters, since later layers cover earlier ones: info text, time labels, parts,
     * crosshair values, pane grips, cursor line, menu, drag box.
     */
    void draw(final Canvas canvas, final Paint paint) {
        if (viewCount < 1) {
            Log.w("MTSTracker", "viewCount = " + viewCount);
        }

        drawInfoValue(canvas);
        drawTime(canvas, paint);
        for (int i = 0; i < parts.size(); i++) {
            Part part = parts.get(i);
            part.draw(canvas, paint, start, viewCount);
            // Only the pane holding the crosshair's y draws its axis readout.
            if (part.containPos(downY)) {
                part.drawCrossValueOnAxis(canvas, paint, start, viewCount, downX, downY);
            }
        }

        drawEditPartButton(canvas, paint);

        float lAxis = Config.isEnableLeftAxis ? getAxisWidth() : 0;
        float rAxis = Config.isEnableRightAxis ? getAxisWidth() : 0;
        float from = getX() + lAxis;

        // Snaps a vertical cursor to the candle cell under the finger. Example: x 0, width 1000,
        // both axes: from 100, to 800, viewCount 80 gives cellWidth 10. downX 235 gives index 13
        // and posX 232.5.
        if (downX > from) {
            float to = getX() + getWidth() - (from + rAxis);
            float cellWidth = to / getViewCount();
            int index = (int) ((downX - from) / cellWidth);
            // The quarter-cell offset matches the tick position in drawTime, so the cursor lines
            // up with the labels.
            float posX = from + index * cellWidth + cellWidth / 4;
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            Path p = new Path();
            p.moveTo(posX, getY() + 20);
            p.lineTo(posX, getX() + getHeight() - TIME_BAR_HEIGHT);
            canvas.drawPath(p, paint);
        }
        if (Config.enableAdvanceChart)
            drawIndicatorMenu(canvas, paint);
        drawAction(canvas, paint);
    }

    private void drawInfoValue(final Canvas canvas) {
        Paint p = new Paint();
        p.setARGB(200, 254, 0, 0);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(18);

        // Without a touch point there is no candle to describe.
        if (Float.isNaN(downX) || Float.isNaN(downY))
            return;
        final EODDataManager dataManager = EODDataManager.getInstance();
        double[] vols = dataManager.getVolumes(getStockSymbol());
        double[] values = dataManager.getCloses(getStockSymbol());
        if (vols == null || vols.length == 0)
            return;
        // Volume and close price of the candle under the touch point
        RectF rectF = getTimeBarRec();
        // rectF.right is the time bar's width under this class's RectF convention.
        float cellWidth = rectF.right / getViewCount();
        // The visible window begins at the scrolled "start" field, as drawn by the parts. The tmp
        // range check guards the array access.
        int start = getStart();
        // Converts the touch x into a cell offset from the time bar's left edge. It is then added
        // to start to index the data arrays.
        int pos = (int) ((downX - rectF.left) / cellWidth);
        if (pos >= 0) {
            int tmp = start + pos;
            if (tmp >= 0 && tmp < vols.length) {
                double vol = vols[tmp];
                double value = values[tmp];
                int center = canvas.getWidth() / 2;
                // Candles with zero volume show no text.
                if (vol != 0) {
                    DecimalFormat format = new DecimalFormat("###,###,###");
                    DecimalFormat valueFormat = new DecimalFormat("0.0#");
                    // Centred across the canvas, with the baseline near the top at text size minus
                    // 5.
                    canvas.drawText("KL: " + format.format(vol) + "  Gi\u00e1: " + valueFormat.format(value), center, p.getTextSize() - 5, p);
                }
            }
        }
    }

    /**
     * Draws a small grip at mid-width on the top edge of every pane except the first, which puts
     * one on each boundary between panes.
     */
    private void drawEditPartButton(final Canvas canvas, final Paint paint) {
        float x = (getWidth() - getX()) / 2;
        for (int i = 0; i < parts.size(); i++) {
            if (i == 0)
                continue;
            Part part = parts.get(i);
            float y = part.getY();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xff464646);
            RectF rectF = new RectF(x - 5, y - 2, x + 5, y + 2);
            canvas.drawRoundRect(rectF, 0, 0, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x90575a5a);
            rectF = new RectF(x - 10, y - 5, 10 + x, y + 5);
            canvas.drawRoundRect(rectF, 1, 1, paint);
        }
    }

    /**
     * Shown only during an indicator drag after at least one move. Two nested boxes follow the
     * finger. Half-width is half an axis width, half-height is half the navigation bar value, and
     * the inner box is 80% of the outer.
     */
    private void drawAction(final Canvas canvas, final Paint paint) {
        if (chartDragging == null || this.curIndicatorMenuIndex == -1)
            return;
        if (Float.isNaN(moveX) || Float.isNaN(moveY))
            return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xff7e8cee);
        RectF menuContentRec = getNavigationBar();
        float w = getAxisWidth() / 2;
        float h = menuContentRec.bottom / 2;
        float innerW = w * 0.8f;
        float innerH = h * 0.8f;
        canvas.drawRect(moveX - w, moveY - h, moveX + w, moveY + h, paint);
        canvas.drawRect(moveX - innerW, moveY - innerH, moveX + innerW, moveY + innerH, paint);

    }

    /**
     * Lays the factory names out in a grid inside getIndicatorMenuRec. The background is filled
     * first, and the grid lines are drawn in stroke style over it.
     */
    private void drawIndicatorMenu(final Canvas canvas, final Paint paint) {
        if (!isOpenIndicatorMenu)
            return;
        final LinkedList<ChartFactory> factories = ChartFactory.getCharts();
        final int totalFactory = factories.size();
        Helper.resetPaint(paint);

        RectF indicatorMenuRec = getIndicatorMenuRec();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ChartContext.INDICATOR_MENU_BACKGROUND_COLOR);
        canvas.drawRect(indicatorMenuRec.left, indicatorMenuRec.top,
                indicatorMenuRec.left + indicatorMenuRec.right,
                indicatorMenuRec.top + indicatorMenuRec.bottom, paint);

        float itemHeight = getMenuItemHeight();
        float itemWidth = getMenuItemWidth();

        paint.setColor(ChartContext.INDICATOR_MENU_TEXT_COLOR);
        paint.setStyle(Paint.Style.STROKE);


        // Worked example: 13 factories give (13 - 1) / 5 + 1 = 3. The value is then used as a
        // column stride in i % columns and i / columns. With 3 columns this matches the hit test in
        // handleIndicatorMenu only when it equals INDICATOR_ITEM_COLUMN.
        int columns = (totalFactory - 1) / INDICATOR_ITEM_ROW + 1;

        for (int i = 0; i < totalFactory; i++) {
            String name = factories.get(i).getName();
            // Steps by axis width, which equals the menu item width.
            float x = indicatorMenuRec.left + (i % columns) * getAxisWidth();
            float y = indicatorMenuRec.top + (i / columns) * itemHeight;

            float w = paint.measureText(name);

            // Centres the name within its cell.
            x += (itemWidth - w) / 2;

            canvas.drawText(name, x, y + 7 + itemHeight / 2, paint);
            // Underlines the first 12 items only.
            if (i < 12) {
                canvas.drawLine(x - (itemWidth - w) / 2, y + itemHeight,
                        x + (itemWidth - w) / 2 + w, y + itemHeight, paint);
            }
            // Draws a vertical divider after every item except the last in each group of
            // INDICATOR_ITEM_COLUMN.
            if (i % INDICATOR_ITEM_COLUMN < (INDICATOR_ITEM_COLUMN - 1)) {
                float xOffset = (itemWidth - w) / 2 + w + x - (itemWidth - w) / 2;
                canvas.drawLine(xOffset, y - x * 0 + 0, xOffset, y - 0 * y + itemHeight, paint);
            }
        }

    }

    /**
     * Rows are ceil(factories / 3), capped at 5, and the menu sits just below the navigation bar.
     * Example: 13 factories give 4 full rows plus a remainder, so 5 rows, 5 items tall and 3 items
     * wide.
     */
    private RectF getIndicatorMenuRec() {
        RectF menuContentRec = getNavigationBar();
        float h = getMenuItemHeight();
        int totalFactory = ChartFactory.getSize();
        int row = totalFactory / INDICATOR_ITEM_COLUMN;
        if ( (totalFactory % INDICATOR_ITEM_COLUMN) != 0)
            row++;
        if (row > INDICATOR_ITEM_ROW)
            h *= INDICATOR_ITEM_ROW;
        else
            h *= row;
        return new RectF(menuContentRec.left, menuContentRec.top + menuContentRec.bottom,
                getMenuItemWidth() * INDICATOR_ITEM_COLUMN, h);
    }

    private void drawTime(final Canvas canvas, final Paint paint) {
        long[] allTimes = EODDataManager.getInstance().getTimes(getStockSymbol());

        if (allTimes == null || allTimes.length == 0)
            return;
        Helper.resetPaint(paint);


        RectF rectF = getTimeBarRec();
        paint.setColor(ChartContext.TEXT_AXIS_COLOR);
        paint.setTextSize(18);
        // Translating to the time bar's top-left makes every coordinate below local. The restore
        // at the end undoes it.
        canvas.save();
        canvas.translate(rectF.left, rectF.top);
        float cellWidth = rectF.right / getViewCount();

        // The sample text only measures how wide a date label is. It is never drawn.
        String sampleTime = "dd/mm/yyyy";
        float textW = paint.measureText(sampleTime) + 5;
        // The label step is ceil(label width / cell width), so labels never overlap. Example: 95
        // px labels over 10 px cells give one label every 10 candles. Any positive width gives a
        // step of at least 1, so the loop always advances.
        float rate = textW / cellWidth;

        int ratio = (int) rate;
        if (rate > ratio) {
            ratio++;
        }

        rate = ratio;

        int count = getViewCount();
        int start = getStart();
        Log.e("debug", "start = " + start + " count = " + count);

        // Like drawInfoValue, the window begins at the scrolled start field. The first visible
        // point is skipped so that its label does not hang off the left edge.
        for (int k = start; k < start + count; k += rate) {
            if (k < 0 || k >= allTimes.length)
                break;
            if (k == start)
                continue;
            String time = formatTime(allTimes[k]);
            float w = paint.measureText(time);
            // Local x of tick k, with the same quarter-cell offset used by draw's cursor.
            float x = (k - start) * cellWidth + cellWidth / 4;
            if (x > rectF.right)
                break;
            canvas.drawText(time, x - w / 2, paint.getTextSize() + 8, paint);
            if (k >= start) {
                canvas.drawLine(x, 0, x, 6, paint);
            }
        }
        // Draws the date of the candle under the finger on a filled box over the regular labels.
        if (!Float.isNaN(downX) && !Float.isNaN(downY)) {
            float cW = rectF.right / getViewCount();
            int pos = (int) ((downX - rectF.left) / cW);
            // tdX is already local because downX is measured from rectF.left.
            float tdX = pos * cW;
            if (pos >= 0) {
                pos += start;
                if (pos >= 0 && pos < allTimes.length) {
                    String time = formatTime(allTimes[pos]);
                    float w = paint.measureText(time);
                    final int PADDING = 3;
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xff872323);
                    canvas.drawRect(tdX - w / 2 - PADDING + w / 4, 8,
                            tdX + w / 4 + w / 2 + PADDING, 8 + paint.getTextSize() + PADDING, paint);
                    paint.setColor(ChartContext.TEXT_AXIS_COLOR);
                    paint.setColor(Color.WHITE);
                    canvas.drawText(time, tdX - (w / 4), 8 + paint.getTextSize(), paint);
                }
            }
        }
        Helper.resetPaint(paint);
        canvas.restore();
    }

    /**
     * Values under 1,000,000 are read as an HHMMSS-style integer and split from the right: 143000
     * becomes "14:30:00", and 93015 becomes "9:30:15". Larger values are treated as epoch
     * milliseconds and formatted dd/MM/yyyy in the default locale.
     */
    private String formatTime(long time) {
        String output = "";
        if (time < 1000000) {
            output = "" + time;
            if ((output == null) || "".equals(output))
                return "";
            int timeLength = output.length();
            String second = timeLength >= 2 ? output.substring(timeLength - 2) : "";
            String minute = timeLength >= 4 ? output.substring(timeLength - 4, timeLength - 2) : "";
            String hour = timeLength > 4 ? output.substring(0, timeLength - 4) : "";
            output = hour + ":" + minute + ":" + second;
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            output = formatter.format(new Date(time));
        }
        return output;
    }

    /**
     * The longest length among the parts. build uses it when viewCount is -1.
     */
    private int getMaxLength() {
        int length = 0;
        for (Part part : parts)
            if (length < part.getLength())
                length = part.getLength();
        return length;
    }

    /**
     * Returns the live list, so callers' changes affect layout directly.
     */
    public final LinkedList<Part> getParts() {
        return parts;
    }

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    /**
     * Resets every part. Callers follow it with build() to refill them.
     */
    private void clear() {
        for (Part part : parts)
            part.reset();
    }

    /**
     * Shares the height above the time bar among the parts by weight, stacked top to bottom at
     * full width. Example: height 600, bar 40, weights 2 and 1 give 373.3 and 186.7. A total
     * weight of zero, which includes having no parts, leaves the bounds as they are.
     */
    private void setBoundInternal() {
        int totalWeight = 0;
        for (Part part : parts)
            totalWeight += part.getWeight();
        if (totalWeight == 0)
            return;
        float perWeight = (height - TIME_BAR_HEIGHT) / totalWeight;
        float tmpY = y;
        for (Part part : parts) {
            part.setBound(x, tmpY, width, part.getWeight() * perWeight);
            tmpY += part.getWeight() * perWeight;
        }
    }

    /**
     * Halves the pane in place and makes a new pane for the lower half. Panes shorter than
     * MINIMUM_PART_SIZE are not split.
     */
    void splitPart(final Part part) {
        float x = part.getX();
        float y = part.getY();
        float width = part.getWidth();
        float height = part.getHeight();
        if (height < MINIMUM_PART_SIZE)
            return;
        part.setBound(x, y, width, height / 2);
        Part newPart = createPart();
        // The height read here comes after the halving setBound call.
        newPart.setBound(x, y + part.getHeight(), width, part.getHeight());
        int index = parts.indexOf(part);
        addPart(index + 1, newPart);
    }

    /**
     * Records the point as the crosshair and clears the drag position. An open indicator menu gets
     * first claim on the touch. Otherwise the first part whose handle area contains the point
     * takes it, and the method returns false if none does.
     */
    public boolean touchDown(final float x, final float y) {
        downX = x;
        downY = y;
        moveX = Float.NaN;
        moveY = Float.NaN;
        if (Config.enableAdvanceChart && isHandleIndicatorMenu(x, y)) {
            return handleIndicatorMenu(x, y);
        }
        for (Part part : parts) {
            if (part.isHandle(x, y)) {
                keyHandle = part.handle(x, y);
                setCurrentHandle(part);
                // A content touch snapshots the window for panning and zooming. A chart under the
                // finger is registered for long press, and touchMove cancels that after 20 px of
                // movement.
                if (keyHandle == Tab.HANDLE_CONTENT_PART) {
                    lastViewCount = viewCount;
                    lastStart = start;
                    Chart longPressChart = part.isPointOn(x, y);
                    if (longPressChart != null) {
                        this.longPressListener = longPressChart;
                        getContext().registerLongPressListener(this.longPressListener);
                    }
                }
                return true;
            }
        }
        return false;
    }

    private void setCurrentHandle(final Part currentHandle) {
        this.currentHandle = currentHandle;
    }

    /**
     * Converts the touch into menu-local coordinates and then into a row-major index. Example:
     * item 100×75 at local (250,160) gives column 2, row 2, index 8. A miss returns false and
     * changes nothing. A hit creates the chart and switches keyHandle to dragging.
     */
    private boolean handleIndicatorMenu(float x, float y) {
        LinkedList<ChartFactory> factories = ChartFactory.getCharts();
        int totalFactory = factories.size();
        RectF indicatorMenuRec = getIndicatorMenuRec();
        x -= indicatorMenuRec.left;
        y -= indicatorMenuRec.top;
        float itemWidth = getMenuItemWidth();
        float itemHeight = getMenuItemHeight();

        // The index comes out row-major, 3 items per row.
        int column = (int) (x / itemWidth);
        int row = (int) (y / itemHeight);
        int index = row * INDICATOR_ITEM_COLUMN + column;
        if (index < 0 || index >= totalFactory)
            return false;
        this.curIndicatorMenuIndex = index;
        this.chartDragging = factories.get(index).create(null);
        keyHandle = HANDLE_DRAGGING_CHART;
        return true;
    }

    private boolean isHandleIndicatorMenu(final float x, final float y) {
        if (!isOpenIndicatorMenu)
            return false;
        return isInRec(getIndicatorMenuRec(), x, y);
    }

    /**
     * Bounds are inclusive, with right and bottom read as width and height.
     */
    private boolean isInRec(final RectF rectF, final float x, final float y) {
        return (x >= rectF.left && x <= rectF.left + rectF.right &&
                y >= rectF.top && y <= rectF.top + rectF.bottom);
    }

    boolean isFirst(final Part part) {
        return parts.indexOf(part) == 0;
    }

    boolean isLast(final Part part) {
        return parts.indexOf(part) == parts.size() - 1;
    }

    /**
     * With a part handle, the move either resizes that part or pans the window. In cross-move mode
     * the crosshair follows the finger instead of panning.
     */
    public boolean touchMove(final float x, final float y) {
        if (currentHandle != null) {
            if (keyHandle == HANDLE_RESIZE_TOP)
                currentHandle.resize(x, y, true);
            else if (keyHandle == HANDLE_RESIZE_BOTTOM)
                currentHandle.resize(x, y, false);
            else if (keyHandle == HANDLE_CONTENT_PART) {
                if (longPressListener != null && Helper.getRange(this.downX, this.downY, x, y) > 20) {
                    this.getContext().removeLongPressListener(longPressListener);
                    longPressListener = null;
                }
                if (getContext().isCrossMove()) {
                    this.downX = x;
                    this.downY = y;
                } else {
                    // Panning measures candle width from the viewCount at touchDown. Dragging left
                    // moves start forward. Example: width 1000, axis 100, lastViewCount 80 give 10
                    // px per candle, so 35 px left gives start = lastStart + 3.
                    int unit = lastViewCount;
                    float w = (getWidth() - 2 * getAxisWidth()) / unit;
                    float len = downX - x;
                    int kUnit = (int) (len / w);
                    start = lastStart + kUnit;
                    if (start < 0)
                        start = 0;
                    int totalSize = EODDataManager.getInstance().getDataSize(getStockSymbol());
                    // Keeps the window from running past the last data point.
                    if (start + viewCount > totalSize)
                        start = totalSize - viewCount;
                    // Rebuilds only when the whole-candle offset actually changed.
                    if (start != lastStart) {
                        this.clear();
                        this.build();
                    }
                }
            }
            return true;
        } else if (keyHandle == HANDLE_DRAGGING_CHART && chartDragging != null) {
            moveX = x;
            moveY = y;
            return true;
        } else {

            return false;
        }
    }


    public boolean touchUp(MotionEvent event, final float x, final float y) {
        if (this.longPressListener != null) {
            this.getContext().removeLongPressListener(longPressListener);
            longPressListener = null;
        }

        // One finger of two was lifted. The crosshair jumps to the finger that stayed, and the
        // method returns before any handle or drag state is cleared.
        if (event.getPointerCount() == 2) {
            float downX1 = event.getX(0);
            float downY1 = event.getY(0);
            float downX2 = event.getX(1);
            float downY2 = event.getY(1);
            if (downX1 == x && downY1 == y) {
                downX = downX2;
                downY = downY2;
            } else {
                downX = downX1;
                downY = downY1;
            }
            return true;
        }

        // Dropping over the menu places the chart by addChart's rules. Dropping on a pane inside
        // the plot area uses that pane if it has a slot, otherwise addChart. Dropping anywhere
        // else discards the chart.
        if (keyHandle == HANDLE_DRAGGING_CHART && chartDragging != null) {
            Part dragPart = null;

            if (isHandleIndicatorMenu(x, y)) {
                dragPart = addChart(chartDragging);
            } else {

                dragPart = handleContentPart(x, y);

                if (dragPart != null) {
                    if (!dragPart.addChartIfHasSlot(chartDragging)) {
                        dragPart = addChart(chartDragging);
                    }
                }
            }

            if (dragPart != null) {
                // The indicator gets data for this tab's symbol before its part is built.
                EODDataManager.getInstance().putData(chartDragging.getIndicator(), getStockSymbol());
                dragPart.build();
            }

            // The menu closes after every indicator drag, placed or not.
            isOpenIndicatorMenu = false;
        }

        setCurrentHandle(null);
        resetDrag();
        keyHandle = -1;
        return true;
    }

    /**
     * The time bar is 1/16 of Helper.HEIGHT. The tab rectangle uses the
     * width/height-in-right/bottom convention. TIME_BAR_HEIGHT is 0 until this runs.
     */
    public void calculateDimens() {
        TIME_BAR_HEIGHT = Helper.HEIGHT / 16.0F;
        final RectF rect = context.getTabRec();
        x = rect.left;
        y = rect.top;
        width = rect.right;
        height = rect.bottom;
        setBoundInternal();
    }

    /**
     * Does nothing until the symbol has data. The window is anchored at the end of the series.
     * Example: 500 points and viewCount 120 give start 380, and a viewCount larger than the data
     * shows all of it from 0.
     */
    public void buildAll() {
        if (!EODDataManager.getInstance().hasData(this.stockSymbol))
            return;
        final int maxSize = EODDataManager.getInstance().getDataSize(this.stockSymbol);

        if (maxSize > 0 && viewCount > -1) {
            if (viewCount > maxSize) {
                start = 0;
                viewCount = maxSize;
            } else
                start = maxSize - viewCount;
        }
        // Each part is reset and its charts' indicators get fresh data before any building.
        for (Part part : parts) {
            part.reset();
            for (Chart chart : part.getCharts())
                EODDataManager.getInstance().putData(chart.getIndicator(), this.getStockSymbol());
        }

        // With little data, start the view at the first point of the last six months
        if (maxSize < 132) {
            long[] times = EODDataManager.getInstance().getTimes(stockSymbol);
            if (times != null && times.length > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -6);
                long millis = calendar.getTimeInMillis();
                for (int i = 0; i < times.length; i++) {
                    if (times[i] > millis) {
                        start = i;
                        viewCount = maxSize - start;
                        break;
                    }
                }
            }
        }

        for (Part part : parts)
            part.build();
    }

    /**
     * Only x between the two axis widths counts, whatever the Config axis flags say. This keeps
     * drops off the axes.
     */
    private Part handleContentPart(final float x, final float y) {
        if (x < getX() + getAxisWidth() || x > getX() + getWidth() - getAxisWidth())
            return null;

        for (Part part : parts) {
            if (part.isHandle(x, y)) {
                return part;
            }
        }
        return null;
    }

    /**
     * The same hit test without the axis restriction.
     */
    Part getPartByXY(final float x, final float y) {
        for (Part part : parts) {
            if (part.isHandle(x, y))
                return part;
        }
        return null;
    }

    private void resetDrag() {
        this.curIndicatorMenuIndex = -1;
        this.chartDragging = null;
    }

    /**
     * offsetY is the new boundary y. isTop moves the boundary shared with the pane above,
     * otherwise the one shared with the pane below. The first pane has no top boundary and the
     * last has no bottom. A move that would leave either pane under MINIMUM_PART_SIZE is ignored.
     */
    void resize(final Part topHandle, final boolean isTop, final float offsetY) {
        int index = parts.indexOf(topHandle);
        if (index == 0 && isTop) {
            return;
        }
        if (index == parts.size() - 1 && !isTop)
            return;
        if (isTop) {
            Part neighbor = parts.get(index - 1);
            if (neighbor == null)
                return;
            if (offsetY - neighbor.getY() < MINIMUM_PART_SIZE)
                return;
            if (topHandle.getY() + topHandle.getHeight() - offsetY < MINIMUM_PART_SIZE)
                return;
            neighbor.setBound(neighbor.getX(), neighbor.getY(), neighbor.getWidth(),
                    offsetY - neighbor.getY());
            // The height argument uses the old y before setBound runs, so the bottom edge stays
            // put. Example: pane at 300 with height 300 and offsetY 250 give y 250 and height 350.
            topHandle.setBound(topHandle.getX(), offsetY, topHandle.getWidth(),
                    topHandle.getY() + topHandle.getHeight() - offsetY);
        } else {
            Part neighbor = parts.get(index + 1);
            if (offsetY - topHandle.getY() < MINIMUM_PART_SIZE)
                return;
            if (neighbor.getY() + neighbor.getHeight() - offsetY < MINIMUM_PART_SIZE) {
                return;
            }
            topHandle.setBound(topHandle.getX(), topHandle.getY(), topHandle.getWidth(),
                    offsetY - topHandle.getY());
            neighbor.setBound(neighbor.getX(), offsetY, neighbor.getWidth(),
                    neighbor.getY() + neighbor.getHeight() - offsetY);
        }
    }

    private String name;

    public final String getName() {
        return name;
    }

    /**
     * viewCount -1 means show everything, so start resets to 0 and the count becomes the longest
     * part's length. Parts are built over the explicit window.
     */
    void build() {
        if (viewCount == 0)
            Log.w("MTSTracker", "viewCount == 0");
        if (viewCount == -1) {
            start = 0;
            viewCount = getMaxLength();

        }
        for (Part part : parts)
            part.build(start, viewCount);
    }


    /**
     * Zero until calculateDimens sets it.
     */
    private float TIME_BAR_HEIGHT;

    /**
     * Index of the first visible data point. lastStart and lastViewCount hold the values from the
     * start of a gesture, for panning and zooming.
     */
    private int start;
    private int lastStart;
    private int lastViewCount;

    public final int getStart() {
        return start;
    }

    public final void setStart(final int start) {
        this.start = start;
    }

    public final int getViewCount() {
        return viewCount;
    }

    public final void setViewCount(final int viewCount) {
        Log.i("debug", "viewCount = " + viewCount);
        this.viewCount = viewCount;
    }

    public final void setMainSymbol(final String symbol) {
        this.stockSymbol = symbol;
    }

    /**
     * A negative period, or the same period again, is ignored even if viewCount differs. Otherwise
     * the window is anchored at the end of the data and the parts are rebuilt.
     */
    public void setSelectedPeriod(final int selectedPeriod, final int viewCount) {
        if (selectedPeriod < 0)
            return;
        if (selectedPeriod == this.selectedPeriod)
            return;
        this.selectedPeriod = selectedPeriod;
        this.viewCount = viewCount;
        final int maxSize = EODDataManager.getInstance().getDataSize(this.stockSymbol);
        if (maxSize > 0 && viewCount > -1) {
            if (viewCount > maxSize)
                start = 0;
            else
                start = maxSize - viewCount;
        }
        clear();
        build();
    }

    public final int getSelectedPeriod() {
        return selectedPeriod;
    }

    public String getStockSymbol() {
        return this.stockSymbol;
    }

    /**
     * A second finger starts a pinch. It snapshots the window, and cancels any indicator drag and
     * long press.
     */
    public boolean onTwoDown(final float downX2, final float downY2) {
        if (longPressListener != null) {
            this.getContext().removeLongPressListener(longPressListener);
            longPressListener = null;
        }

        this.downX2 = downX2;
        this.downY2 = downY2;
        lastStart = start;
        lastViewCount = viewCount;
        resetDrag();
        return true;
    }

    /**
     * The initial pinch span counted in candles, divided into the new span, gives the new candle
     * width. Example: plot 800 px and lastViewCount 80 give 10 px per candle. A 200 px span is 20
     * candles. At 400 px each candle is 20 px wide, so the count is 40 and the diff is -40.
     */
    public boolean zoom(final PointF point1, final PointF point2) {
        if (longPressListener != null) {
            this.getContext().removeLongPressListener(longPressListener);
            longPressListener = null;
        }

        if (currentHandle != null) {
            if (keyHandle == Tab.HANDLE_CONTENT_PART) {
                float range = Helper.getRange(point1.x, point1.y, point2.x, point2.y);
                float distance = range / (Helper.getRange(downX, downY, downX2, downY2)
                        / ((getWidth() - 2 * getAxisWidth()) / lastViewCount));
                float newViewCount = (getWidth() - 2 * getAxisWidth()) / distance;
                int diff = (int) (newViewCount - lastViewCount);
                // A change of less than one candle is ignored and returns false.
                if (diff < 1 && diff > -1)
                    return false;
                // Moving start by half the change keeps the window centred. In the example, start
                // moves 20 forward.
                int newStart = lastStart - diff / 2;
                if (newStart < 0)
                    newStart = 0;

                if (newViewCount < 1)
                    newViewCount = 1;
                int totalSize = EODDataManager.getInstance().getDataSize(getStockSymbol());
                // The count is clamped so the window ends at or before the last data point.
                if (newStart + newViewCount > totalSize) {
                    newViewCount = totalSize - newStart;
                }
                if (start + viewCount > totalSize)
                    start = totalSize - viewCount + 1;
                setViewCount((int)newViewCount);
                setStart(newStart);
                clear();
                build();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onNavigationItemClick(final String itemName, final int index) {
    }

    /**
     * Returns the first part holding the chart, or null.
     */
    public Part findPartByChart(final Chart chart) {
        for (Part part : this.parts) {
            if (part.isContainChart(chart))
                return part;
        }
        return null;
    }

    /**
     * Moves the crosshair without any touch-handling side effects.
     */
    void hoverMove(final float x, final float y) {
        downX = x;
        downY = y;
    }

    /**
     * Writes the same attribute names that loadTemplate reads, followed by each part nested inside
     * the Tab element.
     */
    void saveTemplate(final StringBuilder builder) {
        XMLTag.buildStartTag(builder, "Tab");
        XMLTag.buildAttributeTag(builder, "id", this.id);
        XMLTag.buildAttributeTag(builder, "name", this.name);
        XMLTag.buildAttributeTag(builder, "selectedPeriod", this.selectedPeriod);
        XMLTag.buildAttributeTag(builder, "start", this.start);
        XMLTag.buildAttributeTag(builder, "viewCount", this.viewCount);
        for (final Part part : parts)
            part.saveTemplate(builder);
        XMLTag.buildEndTag(builder, "Tab");
    }

    /**
     * id is not read back, because it is final and comes from the constructor. Parts are appended
     * after any existing ones, one for each child of every list in objectList. Each part is added
     * before its template loads, so it is already in the layout.
     */
    void loadTemplate(final XMLObject xmlObject) {
        this.name = xmlObject.getAttributeAsString("name");
        this.start = xmlObject.getAttributeAsInt("start");
        this.viewCount = xmlObject.getAttributeAsInt("viewCount");
        this.selectedPeriod = xmlObject.getAttributeAsInt("selectedPeriod");
        Iterator<LinkedList<XMLObject>> iterator = xmlObject.objectList.iterator();
        while (iterator.hasNext())
            for (final XMLObject child : iterator.next()) {
                Part part = new Part(this);
                addPart(part);
                part.loadTemplate(child);
            }
    }

    /**
     * Stored and returned here, never read by this class.
     */
    private OHLCVListener listener;

    public OHLCVListener getListener() {
        return this.listener;
    }

    public void setListener(final OHLCVListener listener) {
        this.listener = listener;
    }

    public ChartContext getContext() {
        return context;
    }

    /**
     * Lays the panes out again by weight, then rebuilds from the data.
     */
    public void partSizeChanged() {
        setBoundInternal();
        buildAll();
    }
}
