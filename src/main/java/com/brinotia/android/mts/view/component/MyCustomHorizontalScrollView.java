/*
 * Pages horizontally through a row of views held in one LinearLayout wrapper, snapping the scroll
 * offset to whole multiples of this view's width. When a touch is released, the touch listener
 * picks the page nearest the current offset and scrolls to it. An optional repeating timer steps
 * forward one page at a time and hands the scroll to mHandler. The page index and target offset
 * are static fields, so every instance shares them. setFeatureItems must supply the pages before
 * any snapping or timer step does anything, and destroy drops pending handler messages.
 */
package com.brinotia.android.mts.view.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brinotia.android.mts.MTSProcessManager;
import com.brinotia.android.mts.TimerSheetListener;

import java.util.ArrayList;

public class MyCustomHorizontalScrollView extends HorizontalScrollView {

	private LinearLayout wrapper;
	private ArrayList<View> arrayView = null;
	private static int mActiveFeature = 0;
	private static int mScrollTo = 0;
	private float upX;
	private float downX;

	private static final int SWIPE_MIN_DISTANCE = 5;
	private static final int SWIPE_THRESHOLD_VELOCITY = 300;
	private int mPreIndex = 0;

	public MyCustomHorizontalScrollView(Context context) {
		super(context);
		init();
	}

	public MyCustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyCustomHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private long timerKey;
	
	// Advances to the next page every time seconds, wrapping back to the first one
	private void startTimer(int time) {
		// Stops any timer registered earlier under timerKey, so each call leaves just one
		// repeating timer for this view.
		MTSProcessManager.getInstance().stopViewTimer(timerKey);
		timerKey = MTSProcessManager.getInstance().registerViewTimer(new TimerSheetListener() {
			@Override
			public void run() {	
				try {
					if (arrayView == null || arrayView.size() <= 0) {
						return;
					}
					int featureWidth = getWidth();
					mActiveFeature = (mActiveFeature + 1);
					
					// Wraps around: with three pages, index 2 becomes 3 and is reset to 0.
					if (mActiveFeature >= arrayView.size()) {
						mActiveFeature = 0;
					}
					mScrollTo = mActiveFeature * featureWidth;
					// The scroll itself runs in mHandler, on the looper of the thread that built
					// this view, rather than inside the timer callback.
					mHandler.sendEmptyMessage(SMOOTH_SCROLL_TO);
				} catch (Exception ex) {
				}
			}
		}, 30, time * 1000);
	}
	
	private void stopTimer() {
		MTSProcessManager.getInstance().stopViewTimer(timerKey);
	}

	private void init(){
		wrapper = new LinearLayout(getContext());
		wrapper.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		wrapper.setOrientation(LinearLayout.HORIZONTAL);
		// HorizontalScrollView accepts only one direct child, so all pages go into wrapper.
		this.addView(wrapper);
        this.setOnTouchListener(onTouch);
		mHandler.sendEmptyMessageDelayed(UPDATE_DATA, 50);
	}

    /**
     * Replaces every page and resets the index and target offset to the first page, but does not
     * scroll.
     */
    public void setFeatureItems(ArrayList<View> array) {
        arrayView = array;

        wrapper.removeAllViews();

        for (int i = 0; i < arrayView.size(); i++) {
        	wrapper.addView(arrayView.get(i));
        }

        mActiveFeature = 0;
        mScrollTo = 0;
    }
    
    public void removeAllView() {
    	wrapper.removeAllViews();
    }

    private static final int UPDATE_DATA = 9;
    private static final int SMOOTH_SCROLL_TO = 0;

    View.OnTouchListener onTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int scrollX = MyCustomHorizontalScrollView.this.getScrollX();
            int featureWidth = v.getMeasuredWidth();
            // Rounds to the nearest page: with width 1000 and scrollX 1600, (1600 + 500) / 1000 =
            // 2.
            mActiveFeature = ((scrollX + (featureWidth / 2)) / featureWidth);

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                upX = event.getX();

                // A press and release at the same x is consumed without snapping.
                if (downX == upX) {
                    return true;
                }

                if(arrayView == null || arrayView.size() == 0) {
                    return true;
                }

                // If the previous release landed on the last page, this release goes back to page
                // 0 whatever the new offset is.
                if (mPreIndex == arrayView.size() - 1) {
                    mActiveFeature = 0;
                } else if (mActiveFeature == -1) {
                    mActiveFeature = arrayView.size() - 1;
                }

                mScrollTo = mActiveFeature * featureWidth;

                MyCustomHorizontalScrollView.this.smoothScrollTo(mScrollTo, 0);
                mPreIndex = mActiveFeature ;

                // Consuming ACTION_UP replaces the scroll view's own fling with the snap, while
                // returning false for other actions leaves dragging to the default handling.
                return true;
            } else {
                return false;
            }
        }
    };


	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Other message codes are ignored.
			if (msg.what == SMOOTH_SCROLL_TO) {
				MyCustomHorizontalScrollView.this.smoothScrollTo(mScrollTo, 0);
			}
			return false;
		}
	});
	
	public void destroy() {
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * A fling counts only when it covers more than 5 px horizontally at more than 300 px/s. A
	 * leftward fling moves forward and stops at the last page, so with four pages index 3 stays 3.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				if(arrayView == null || arrayView.size() == 0) {
					return true;
				}
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// Fling left
					int featureWidth = MyCustomHorizontalScrollView.this.getMeasuredWidth();
					mActiveFeature = (mActiveFeature < (arrayView.size() - 1)) ? mActiveFeature + 1 : arrayView.size() - 1;
					MyCustomHorizontalScrollView.this.smoothScrollTo(mActiveFeature * featureWidth, 0);
					return true;
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					mActiveFeature = -1;
					int featureWidth = MyCustomHorizontalScrollView.this.getMeasuredWidth();
					mActiveFeature = (( mActiveFeature > 0) ? mActiveFeature : arrayView.size()) - 1;
					MyCustomHorizontalScrollView.this.smoothScrollTo(mActiveFeature * featureWidth, 0);
					return true;
				}
			} catch (Exception e) {
			}
			return false;
		}

	}
	
}
