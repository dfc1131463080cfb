/*
 * Lays out and draws one horizontal pane of a chart tab: a top bar, a left and a right Axis that
 * each own charts, and the content area between them. The owning Tab's context supplies the bounds
 * through setBound, which rebuilds both axes, and draw then paints the background, chart content,
 * axes, borders and optional flip and close controls in that order. Touches go through isHandle
 * and handle, which choose between flipping, closing, border dragging and content hits by
 * returning an int code. Panes are also written to and read from XML templates.
 */
package com.brinotia.chart.engine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.Config;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.engine.utils.XMLTag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class Part {
	
	public static final float BAR_HEIGHT = 20;
	
	/**
	 * Colors shared by every Part: the symbol and indicator badges use these for their text and
	 * fill, and the flip and close glyphs use flipColor.
	 */
	private static int TEXT_COLOR = Color.WHITE;
	private static int ICON_COLOR = 0xFF575A5A;
	private static int flipColor = Color.WHITE;
	/**
	 * Set from the context's CLOSE_BUTTON_WIDTH minus 10 only inside draw when advanced charts are
	 * on, so it stays 0 until then and drawStockSymbol's x offset depends on draw having run
	 * first.
	 */
	private float closeButtonSize;
	/**
	 * Width of the last drawn symbol badge plus a 15 px gap, kept so later labels in the top bar
	 * can start after it.
	 */
	private float symbolTextWidth = 0f;
	
	private float x;
	private float y;
	private float width;
	private float height;
	private Tab parent;
	private Axis rightAxis;
	private Axis leftAxis;

	/**
	 * Starts at 1 and is changed through setWeight, which also notifies the Tab.
	 */
	private int weight = 1;
	public Part(Tab parent) {
		this.parent = parent;
		leftAxis = new Axis(this);
		// Each axis object always exists; the Config flags only hide it, so the null checks in
		// getLength and drawLastValueOnAxis never skip anything for a newly built Part.
		if(!Config.isEnableLeftAxis) leftAxis.setHideAxis(true);
		rightAxis = new Axis(this);
		if(!Config.isEnableRightAxis) rightAxis.setHideAxis(true);
	}

	public Axis getLeftAxis() {
		return leftAxis;
	}

	public Axis getRightAxis() {
		return rightAxis;
	}

	public void draw(Canvas canvas, Paint paint, int start, int viewCount) {
		RectF contectRec = getContectRec();
		paint.setColor(ChartContext.PART_BACKGROUND_COLOR);
		paint.setStyle(Style.FILL);
		// The content rectangle stores width and height in right and bottom, so they are added to
		// left and top here to get the real edges.
		canvas.drawRect(contectRec.left, contectRec.top,
				contectRec.left + contectRec.right,
				contectRec.top + contectRec.bottom, paint);
		drawContent(canvas, paint);

		drawAxis(canvas, paint, start, viewCount);

		paint.setColor(ChartContext.BORDER_COLOR);
		
		// A vertical border is drawn only on a side whose axis holds at least one chart.
		if (leftAxis.hasChart()) {
			canvas.drawLine(contectRec.left, contectRec.top, contectRec.left,
					contectRec.top + contectRec.bottom, paint);
		}
		if (rightAxis.hasChart()) {
			canvas.drawLine(contectRec.left + contectRec.right, contectRec.top,
					contectRec.left + contectRec.right, contectRec.top
							+ contectRec.bottom, paint);
		}

		// Bottom separator line across the full pane width, axes included.
		canvas.drawLine(getX(), getY() + getHeight(), getX() + getWidth(),
				getY() + getHeight(), paint);
		drawFlip(canvas, paint);

		paint.setColor(ChartContext.BORDER_COLOR);

		if (Config.enableAdvanceChart) {
			// Recomputed on every draw so drawStockSymbol and drawCloseButton see the current
			// button size.
			closeButtonSize = parent.getContext().CLOSE_BUTTON_WIDTH - 10;
			drawCloseButton(canvas, paint);
		}
	}

	public void drawStockSymbol(Canvas canvas, Paint paint) {
		String stockSymbol = getTab().getStockSymbol();
		if (TextUtils.isEmpty(stockSymbol))
			return;

		// The badge starts after the close button, a 16 px gap, the left axis and 2 more px, and
		// is drawn 16 px tall inside the 20 px top bar (y + 2 to y + 18).
		float startX = getX() + closeButtonSize + 16 + leftAxis.getWidth() + 2;
		float startY = getY();

        symbolTextWidth = paint.measureText(stockSymbol);

        paint.setColor(ICON_COLOR);
        paint.setStyle(Style.FILL);
        RectF rectF = new RectF(startX, startY + 2, startX + symbolTextWidth + 10, startY + 18);
        canvas.drawRoundRect(rectF, 2, 2, paint);
        paint.setColor(TEXT_COLOR);

        canvas.drawText(stockSymbol, startX + 5, startY + 13, paint);
        
        symbolTextWidth += 15;
	}
	
	private void drawIndicatorNameIcon(Canvas canvas, Paint paint) {
		float startX = getX() + closeButtonSize + 16 + leftAxis.getWidth() + 5 + symbolTextWidth;
		float startY = getY() + 2;
		
		String textSample = "MACD(12,26,9) Khoi luong";
		Rect bounds = new Rect();
		paint.getTextBounds(textSample, 0, textSample.length(), bounds);
		
		LinkedList<Chart> charts = new LinkedList<Chart>(leftAxis.getCharts());
		charts.addAll(rightAxis.getCharts());
		
		for (Chart chart : charts) {
			String description = chart.getIndicator().getInfo(getTab().getContext().getContext());
			if (description == null) continue;
			
			paint.setColor(ICON_COLOR);
			paint.setStyle(Style.FILL);
			float descWidth = paint.measureText(description);
			RectF rectF = new RectF(startX,
					startY,
					startX + descWidth + 8,
					startY + bounds.height() + 8);
			
			canvas.drawRect(rectF, paint);
			paint.setColor(TEXT_COLOR);
			
			canvas.drawText(description, startX + 4, startY + bounds.height() + 2, paint);
			
			startX += descWidth + 10 + 2;
		}
	}

	// The returned RectF holds x, y, width and height rather than edges.
	private RectF getContectRec() {
		float startX = getX() + leftAxis.getWidth();
		float startY = getY() + BAR_HEIGHT;
		// Content width is the pane width minus both axis widths; for example a 400 px pane with
		// 50 px axes on each side leaves 300 px.
		float width = getWidth() - (leftAxis.getWidth() + rightAxis.getWidth());
		float height = getHeight() - BAR_HEIGHT;
		return new RectF(startX, startY, width, height);
	}

	private RectF getAxisRec(boolean isLeft) {
		if (isLeft) {
			return new RectF(getX(), getY() + BAR_HEIGHT, leftAxis.getWidth(),
					getHeight() - BAR_HEIGHT);
		}
		return new RectF(getX() + getWidth() - rightAxis.getWidth(), getY()
				+ BAR_HEIGHT, rightAxis.getWidth(), getHeight() - BAR_HEIGHT);
	}

	private void drawContent(Canvas canvas, Paint paint) {
		leftAxis.drawContent(canvas, paint);
		rightAxis.drawContent(canvas, paint);
	}

	private void drawAxis(Canvas canvas, Paint paint, int start, int viewCount) {
		leftAxis.drawAxis(canvas, paint, getAxisRec(true), start, viewCount);
		rightAxis.drawAxis(canvas, paint, getAxisRec(false), start, viewCount);
	}

	private void drawCloseButton(Canvas canvas, Paint paint) {
		// A lone pane gets no close button, so a tab can never be reduced to zero panes through
		// it.
		if (parent.getPartCount() < 2)
			return;
		paint.setStyle(Style.STROKE);

		// The caller's stroke width is saved and restored after the two crossing lines that form
		// the close glyph.
		float strokeWidth = paint.getStrokeWidth();
		paint.setColor(flipColor);
		paint.setStrokeWidth(3.3f);

		float startX = getX() + 8;
		float startY = getY() + 2;
		canvas.drawLine(startX, startY, startX + closeButtonSize, startY
				+ closeButtonSize, paint);
		canvas.drawLine(startX, startY + closeButtonSize, startX
				+ closeButtonSize, startY, paint);

		paint.setStrokeWidth(strokeWidth);
	}

	private void drawFlip(Canvas canvas, Paint paint) {
		// The flip control is hidden on panes whose content area is under 140 px tall, and handle
		// ignores taps on it in that case.
		if (!isShowFlipPart()) return;
		if (Config.enableAdvanceChart) {
			paint.setStyle(Style.STROKE);
			paint.setColor(flipColor);
			float strokeWidth = paint.getStrokeWidth();
			paint.setStrokeWidth(1.7f);
			float y = this.y + (x + getHeight() / 2);
			float buttonWidth = parent.getContext().CLOSE_BUTTON_WIDTH;
			canvas.drawLine(width - buttonWidth / 2, y - 10, width, y - 10,
					paint);
			canvas.drawLine(width - buttonWidth / 2, y + 10, width, y + 10,
					paint);

			paint.setStrokeWidth(3f);
			canvas.drawLine(width - buttonWidth, y, width, y, paint);

			paint.setStrokeWidth(strokeWidth);
		}
	}

	/**
	 * Only the vertical range is tested; any x inside the pane's height counts as a hit.
	 */
	public boolean isHandle(float px, float py) {
		return py >= y && py <= y + height;
	}

	/**
	 * Returns 2 after flipping, 1 after removing this pane, 0 when a tap on the hidden flip area
	 * is ignored, otherwise the border/content code from isHandleBorder; the flip test is checked
	 * before the close button.
	 */
	public int handle(float px, float py) {
		if (isHandleFlip(px, py)) {
			if (!isShowFlipPart()) return 0;
			parent.getContext().flipPart(parent, this);
			return 2;
		} else {
			if (isHandleCloseButton(px, py)) {
				parent.getContext().remove(this);
				return 1;
			} else {
				return isHandleBorder(px, py);
			}
		}
	}
	
	private boolean isShowFlipPart() {
		return getContectRec().bottom >= 140;
	}

	private int isHandleBorder(float px, float py) {
		// A 32 px band centred on an edge, so a touch up to 16 px above or below it counts.
		float handleWidth = 32.0f;
		// The top edge can be dragged only on panes that are not first (code 3) and the bottom
		// edge only on panes that are not last (code 4); otherwise a touch between the two axes
		// returns 5 and anything else 0.
		if (!parent.getContext().isFirst(this)) {
			if (py >= getY() - handleWidth / 2
					&& py <= getY() + handleWidth / 2) {
				return 3;
			}
		}

		if (!parent.getContext().isLast(this)) {
			if (py >= getY() + getHeight() - handleWidth / 2
					&& py <= getY() + getHeight() + handleWidth / 2) {
				return 4;
			}
		}
		if (px >= getX() + leftAxis.getWidth()
				&& px <= getX() + getWidth() - rightAxis.getWidth()) {
			return 5;
		}
		return 0;
	}

	private boolean isHandleCloseButton(float px, float py) {
		if (!Config.enableAdvanceChart)
			return false;
		// The close button's hit area is a square of CLOSE_BUTTON_WIDTH at the pane's top-left
		// corner, larger than the glyph drawn inside it.
		return px >= getX()
				&& px <= getX() + parent.getContext().CLOSE_BUTTON_WIDTH
				&& py >= getY()
				&& py <= getY() + parent.getContext().CLOSE_BUTTON_WIDTH;
	}

	private boolean isHandleFlip(float px, float py) {
		// Hit area is 50 px wide against the right side and 50 px tall around the pane's vertical
		// middle.
		if (px >= width - 50
				&& py >= y + height / 2 - 25
				&& py <= y + height / 2 + 25) {
			return true;
		}
		return false;
	}

	/**
	 * Fills the left axis first and then the right; returns false without adding when neither axis
	 * has room.
	 */
	boolean addChartIfHasSlot(Chart chart) {
		if (leftAxis.isCanAddMoreChart()) {
			leftAxis.addChart(chart);
			return true;
		} else if (rightAxis.isCanAddMoreChart()) {
			rightAxis.addChart(chart);
			return true;
		}
		return false;
	}

	void addChart(Chart chart) {
		if (leftAxis.isCanAddMoreChart()) {
			leftAxis.addChart(chart);
		} else if (rightAxis.isCanAddMoreChart()) {
			rightAxis.addChart(chart);
		} else {
			// When both axes are full the chart is still forced onto the right axis, unlike
			// addChartIfHasSlot.
			rightAxis.addChart(chart);
		}
	}

	public void setBound(RectF border) {
		setBound(border.left, border.top, border.right, border.bottom);
	}

	public void setBound(float x, float y, float width, float height) {
		// Unchanged bounds return early, so repeated layout passes do not clear and rebuild the
		// axes.
		if (this.x == x && this.y == y && this.width == width && this.height == height)
			return;
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		// Both axes are cleared before build so they are rebuilt against the new content and axis
		// rectangles.
		leftAxis.clearChart();
		rightAxis.clearChart();
		build();
	}

	public void build() {
		build(parent.getStart(), parent.getViewCount());
	}

	public final float getX() {
		return x;
	}

	public final float getY() {
		return y;
	}

	public final float getHeight() {
		return height;
	}

	public final float getWidth() {
		return width;
	}

	public void resize(float px, float py, boolean isTop) {
		parent.getContext().resize(parent, this, isTop, py);
	}

	/**
	 * Uses the full pane height, while isShowFlipPart measures only the content height below the
	 * bar.
	 */
	public boolean isCanSplit() {
		return getHeight() >= 140;
	}

	/**
	 * Reports the larger of the two axes' lengths.
	 */
	public int getLength() {
		int length = 0;
		if(leftAxis != null) {
			length = leftAxis.getLength();
			if(rightAxis != null) {
				length = Math.max(length, rightAxis.getLength());
			}
		} else if (rightAxis != null) {
			length = rightAxis.getLength();
		}
		return length;
	}

	void reset() {
		leftAxis.reset();
		rightAxis.reset();
	}

	void build(int start, int viewCount) {
		RectF contectRec = getContectRec();
		// A content area under 1 px in either direction skips the build, which happens while
		// bounds are still unset or collapsed.
		if (contectRec.right < 1 || contectRec.bottom < 1) return;
		leftAxis.build(contectRec, getAxisRec(true), start, viewCount);
		rightAxis.build(contectRec, getAxisRec(false), start, viewCount);
	}

	public boolean isRight(Axis axis) {
		return rightAxis.equals(axis);
	}

	/**
	 * Picks the chart nearest to the point across both axes; a NaN range means that axis found no
	 * candidate, and on equal ranges the right axis wins.
	 */
	Chart isPointOn(float px, float py) {
		ChartPoint leftChartPoint = leftAxis.getShortestChart(px, py);
		ChartPoint rightChartPoint = rightAxis.getShortestChart(px, py);
		if (Float.isNaN(leftChartPoint.range)) {
			if (Float.isNaN(rightChartPoint.range)) {
				return null;
			} else {
				return rightChartPoint.chart;
			}
		} else if (Float.isNaN(rightChartPoint.range)) {
			if (Float.isNaN(leftChartPoint.range)) {
				return null;
			} else {
				return leftChartPoint.chart;
			}
		} else {
			if (leftChartPoint.range < rightChartPoint.range) {
				return leftChartPoint.chart;
			} else {
				return rightChartPoint.chart;
			}
		}
	}

	boolean isContainChart(Chart chart) {
		if (leftAxis.isContainChart(chart))
			return true;
		return rightAxis.isContainChart(chart);
	}

	public boolean remove(Chart chart) {
		if (leftAxis.isContainChart(chart)) {
			leftAxis.removeChart(chart);
			return true;
		} else if (rightAxis.isContainChart(chart)) {
			rightAxis.removeChart(chart);
			return true;
		}
		return false;
	}

	void drawCrossValueOnAxis(Canvas canvas, Paint paint, int start,
			int viewCount, float x, float y) {
		if (Float.isNaN(x) || Float.isNaN(y))
			return;
		// Nothing is drawn while the cursor is over the left axis.
		if (x < getX() + leftAxis.getWidth())
			return;
		
		RectF contectRec = getContectRec();
		// Maps the cursor height to a value over a span 20 px shorter than the content area: with
		// content top 120 and height 220, bottom is 200 and y = 170 gives top = 150, so each axis
		// labels min + 0.75 × (max − min).
		float bottom = contectRec.bottom - 20;
		float top = bottom - (y - contectRec.top);
		if (leftAxis.hasChart()) {
			drawAxis(canvas, paint, start, viewCount, x, y, top, bottom,
					leftAxis, true);
		}
		if (rightAxis.hasChart()) {
			drawAxis(canvas, paint, start, viewCount, x, y, top, bottom,
					rightAxis, false);
		}
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.STROKE);
		Path path = new Path();
		// The dashed horizontal crosshair line spans only the content area; Helper.resetPaint then
		// restores the paint after the path effect.
		paint.setPathEffect(new DashPathEffect(new float[] { 2, 2, 2, 2 }, 0));
		path.moveTo(getX() + leftAxis.getWidth(), y);
		path.lineTo(getX() + getWidth() - rightAxis.getWidth(), y);
		canvas.drawPath(path, paint);
		Helper.resetPaint(paint);
	}

	private void drawAxis(Canvas canvas, Paint paint, int start, int viewCount,
			float x, float y, float top, float bottom, Axis axis, boolean isLeft) {
		String content = axis.getValueString(
				axis.getMin()
						+ ((double) top)
						* (axis.getMax() - axis.getMin()) / bottom, 1);

		paint.setStyle(Style.FILL);
		paint.setColor(0xff872323);
		float textWidth = paint.measureText(content);

		if (isLeft) {
			// The left label is right-aligned 6 px inside the left axis edge, with 3 px padding
			// before the text.
			float textStartX = getX() + leftAxis.getWidth() - (6 + 3 + textWidth);
			canvas.drawRect(
					textStartX,
					y,
					getX() + leftAxis.getWidth() - 6,
					y + 3 + paint.getTextSize(), paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(content, textStartX + 3, y
					+ paint.getTextSize(), paint);
		} else {
			// The right label starts 6 px into the right axis.
			float textStartX = getX() + getWidth()
					- (rightAxis.getWidth() - 6);
			canvas.drawRect(textStartX, y, textStartX + textWidth + 3, y
					+ 3 + paint.getTextSize(), paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(content, textStartX + 3, y
					+ paint.getTextSize(), paint);
		}
	}

	Point getViewPort() {
		return new Point(parent.getStart(), parent.getViewCount());
	}

	boolean hasPriceChart() {
		return leftAxis.hasPriceChart() || rightAxis.hasPriceChart();
	}

	public ArrayList<Chart> getCharts() {
		ArrayList<Chart> charts = new ArrayList<Chart>();
		charts.addAll(leftAxis.getCharts());
		charts.addAll(rightAxis.getCharts());
		return charts;
	}

	void drawLastValueOnAxis(Canvas canvas, Paint paint, int start, int viewCount) {
		if(rightAxis == null) return;
		// Index of the last visible bar; every right-axis chart's values at that index get a
		// colored tag on the right axis.
		int last = start + viewCount - 1;
		double min = rightAxis.getMin();
		double max = rightAxis.getMax();
		float bottom = getContectRec().bottom - 20;
		float yPos = 0;
		for (Chart chart : rightAxis.getCharts()) {
			Value[] values = chart.getValues(last);
			for (Value value : values) {
				if(value == null || Float.isNaN(value.value)) continue;
				String content = rightAxis.getValueString(value.value, 1);
				float textWidth = paint.measureText(content);
				// Same mapping as the crosshair, inverted: with min 10, max 20 and bottom 200, a
				// value of 15 sits 100 px below the content top (getY() + BAR_HEIGHT).
				yPos = bottom - (float) ((((double) value.value) - min)
						* bottom / (max - min))
						+ (getY() + BAR_HEIGHT);
				paint.setColor(value.color);
				paint.setStyle(Style.FILL);
				float textStartX = getX()
						+ getWidth() - (rightAxis.getWidth() - 6);
				canvas.drawRect(
						textStartX,
						yPos,
						textStartX + textWidth + 3,
						yPos + 3 + paint.getTextSize(),
						paint);
				paint.setStyle(Style.STROKE);
				paint.setColor(Color.BLACK);
				canvas.drawText(content, textStartX + 3, yPos
						+ paint.getTextSize(), paint);
			}

		}
	}

	/**
	 * Bounds are exclusive, so a point exactly on a pane edge belongs to neither pane.
	 */
	boolean containPos(float yPostion) {
		return yPostion > getY() && yPostion < getY() + getHeight();
	}

	/**
	 * Only y, height and the right axis are written; the left axis and x and width are not stored
	 * in the template.
	 */
	void saveTemplate(StringBuilder builder) {
		XMLTag.buildStartTag(builder, "Part");
		XMLTag.buildAttributeTag(builder, "y", y);
		XMLTag.buildAttributeTag(builder, "height", height);
		rightAxis.saveTemplate(builder);
		XMLTag.buildEndTag(builder, "Part");
	}

	void loadTemplate(XMLObject param) {
		y = param.getAttributeAsFloat("y");
		height = param.getAttributeAsFloat("height");
		// Each child object creates a new right axis and loads it, so with several children the
		// last one loaded is kept.
		for (LinkedList<XMLObject> children : param.objectList) {
			for (XMLObject xmlObject : children) {
				rightAxis = new Axis(this);
				rightAxis.loadTemplate(xmlObject);
			}
		}
	}

	public Tab getTab() {
		return parent;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
		parent.partSizeChanged();
	}

}
