package com.brinotia.android.mts.view.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * News ticker of the left menu footer and the tablet bottom bar: the given views stand in one row
 * that scrolls slowly to the left and starts over at its end while the view is on screen.
 */
public class MTSHorizotalSrollView_News extends HorizontalScrollView {

	private static final int STEP_PX = 2;
	private static final int STEP_MS = 50;

	private LinearLayout wrapper;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			// Stops a run already queued when the view is detached.
			if (!running) {
				return;
			}
			// This is how far the row can scroll. When the row fits in the view, nothing moves,
			// but the timer keeps running so scrolling starts once items are wider.
			int max = wrapper.getWidth() - getWidth();
			if (max > 0) {
				int x = getScrollX() + STEP_PX;
				// Past the end it jumps back to the start. With a 1000-pixel row in a 400-pixel
				// view, max is 600: 300 steps of 2 pixels, about 15 seconds at 50 ms each.
				scrollTo(x > max ? 0 : x, 0);
			}
			handler.postDelayed(this, STEP_MS);
		}
	};

	public MTSHorizotalSrollView_News(Context context) {
		super(context);
		init();
	}

	public MTSHorizotalSrollView_News(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MTSHorizotalSrollView_News(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		wrapper = new LinearLayout(getContext());
		wrapper.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		wrapper.setOrientation(LinearLayout.HORIZONTAL);
		setHorizontalScrollBarEnabled(false);
		addView(wrapper);
	}

	public void setFeatureItems(ArrayList<? extends View> items) {
		wrapper.removeAllViews();
		if (items != null) {
			for (View v : items) {
				// The views must not already have a parent, or addView throws.
				wrapper.addView(v);
			}
		}
		scrollTo(0, 0);
	}

	public void removeAllView() {
		wrapper.removeAllViews();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		running = true;
		// Removing first keeps repeated attaches from starting two loops.
		handler.removeCallbacks(step);
		handler.postDelayed(step, STEP_MS);
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		handler.removeCallbacks(step);
		super.onDetachedFromWindow();
	}
}
