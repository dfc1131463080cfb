/*
 * Android View that hosts one ChartContext and passes it drawing and touch input. It turns
 * MotionEvents into touch down, move, up, extra-pointer down, two-finger zoom and hover calls, and
 * redraws whenever a call reports a change. Each draw copies the view size into the shared
 * Helper.WIDTH and Helper.HEIGHT and recomputes dimensions before drawing. Nothing is drawn until
 * a ChartContext is set.
 */
package com.brinotia.chart.engine.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brinotia.chart.engine.utils.Helper;

@SuppressWarnings("deprecation")
public class ChartView extends View {
	private Paint paint;

	public ChartView(Context context) {
		super(context);
		init(context);
	}

	public ChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Stores the context in a static Helper field, so the most recently created view's context is
	 * the one that is used.
	 */
	private void init(Context context) {
		Helper.context = context; 
		paint = new Paint();
		paint.setAntiAlias(true);

	}

	private ChartContext chartContext;
	public ChartContext getChartContext(){
		return this.chartContext;
	}

	public void setChartContext(ChartContext context) {
		this.chartContext = context;
	}

	protected void onDraw(Canvas canvas) {
		if (getChartContext() == null) {
			return;
		}
		// Draws only when Helper already holds a nonzero size. This block is what copies the view
		// size into Helper, so another place must set a nonzero size first.
		if (Helper.WIDTH != 0 && Helper.HEIGHT != 0) {
			Helper.WIDTH = getWidth();
			Helper.HEIGHT = getHeight();
			if (getChartContext() != null) {
				getChartContext().calculateDimens();
			}
			getChartContext().draw(canvas, paint);
		}
	} 

	/**
	 * Any exception thrown while handling the event is swallowed, and the event is reported as not
	 * handled.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		try {
			return onTouchEventInternal(event);
		} catch (Exception e) {
			// if exception happened, ignore
			return false;
		}
	}

	private final boolean onTouchEventInternal(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (getParent() != null) {
			// Stops parent containers such as scroll views from taking over the gesture partway
			// through.
			getParent().requestDisallowInterceptTouchEvent(true); 
		}

		// Extract the index of the pointer that went up or down
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

		PointF p = new PointF();
		int pointerCount = event.getPointerCount();
		if (action == MotionEvent.ACTION_UP) {
			p = getPos(event, 0);
			boolean touchUp = onTouchUp(event, p.x, p.y);
			if (touchUp) {
				invalidate();
			}
			return touchUp;
		} else if (action == MotionEvent.ACTION_POINTER_UP //
				|| action == MotionEvent.ACTION_POINTER_2_UP //
				|| action == MotionEvent.ACTION_POINTER_3_UP) {
			p = getPos(event, pointerIndex);
			boolean touchUp = onTouchUp(event, p.x, p.y);
			if (touchUp) {
				invalidate();
			}
			return touchUp;
		} else if (action == MotionEvent.ACTION_DOWN) {
			p = getPos(event, 0);
			if (onTouchDown(p.x, p.y)) {
				invalidate();
				return true;
			}
			return false;
		} else if (action == MotionEvent.ACTION_POINTER_3_DOWN 
				|| action == MotionEvent.ACTION_POINTER_2_DOWN //
				|| action == MotionEvent.ACTION_POINTER_DOWN //
				) {
			// A secondary finger going down always triggers a redraw, and the method then falls
			// through to return true.
			p = getPos(event, pointerIndex);
			onTwoDown(event, p.x, p.y);

			invalidate();
		} else if (action == MotionEvent.ACTION_MOVE) {
			// One pointer drags. Two pointers zoom, while three or more are ignored by zoom, but
			// the move is still reported as handled.
			if (pointerCount == 1) {
				p = getPos(event, 0);
				boolean touchMove = onTouchMove(p.x, p.y);
				if (touchMove) {
					invalidate();
				}
				return touchMove;
			} else {
				if (zoom(event)) {
					invalidate();
				};
			}
		}

		// Hover events come from a mouse or stylus and are passed on with position only.
		if (action == MotionEvent.ACTION_HOVER_MOVE) {
			p = getPos(event, 0);
			getChartContext().hoverMove(p.x, p.y);
			invalidate();
		}
		return true;
	}

	private PointF getPos(MotionEvent e, int index) {
		PointF p = new PointF();
		p.x = e.getX(index);
		p.y = e.getY(index);
		return p;
	}

	private boolean zoom(MotionEvent e) {
		if (e.getPointerCount() != 2) {
			return false;
		}

		PointF point1 = getPos(e, 0);
		PointF point2 = getPos(e, 1);
		return getChartContext().zoom(point1, point2);
	}

	private boolean onTouchMove(float x, float y) {
		return getChartContext().touchMove(x, y);
	}

	private boolean onTwoDown(MotionEvent e, float x, float y) {

		return getChartContext().onTwoDown(x, y);
	}

	private boolean onTouchDown(float x, float y) {
		return getChartContext().touchDown(x, y);
	}

	private boolean onTouchUp(MotionEvent e, float x, float y) {
		return getChartContext().touchUp(e, x, y);
	}

	/**
	 * The flag is only stored and read here; this view does not load templates itself.
	 */
	private boolean isNeedLoadTemplate;
	public final boolean isNeedLoadTemplate() {
		return isNeedLoadTemplate;
	}

	public final void setNeedLoadTemplate(boolean isNeedLoadTemplate) {
		this.isNeedLoadTemplate = isNeedLoadTemplate;
	}
}
