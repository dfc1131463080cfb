/*
 * Shows market index cells side by side in a horizontal scroller that advances one cell-width page
 * on a timer and snaps to a page when a drag ends. init must run first: it builds the inner row,
 * creates the cell map, installs the touch listener, starts a self-repeating data refresh on the
 * handler and registers the page timer. updateData creates one MarketIndexCell per eligible market
 * code the first time that code has API data, then rewrites its values on each pass.
 * mActiveFeature is the current page index, and the timer, touch handler and gesture listener all
 * read and change it. destroy removes queued handler messages and stops the timer.
 */
package com.brinotia.android.mts.view.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brinotia.android.mts.MTSProcessManager;
import com.brinotia.android.mts.TimerSheetListener;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.MarketTransactionData;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import vn.brinotia.bvsc.mts.R;

public class MTSHorizotalSrollView extends HorizontalScrollView {
	private final static int SWIPE_MIN_DISTANCE = 5;
	private final static int SWIPE_THRESHOLD_VELOCITY = 300;

	private static final int SMOOTH_SCROLL_TO = 0;
	private static final int UPDATE_DATA = 9;
	private LinearLayout wrapper;
	private int mActiveFeature = 0;
	private int mPreIndex = 0;
	private long timerKey;
	private float downX;
	private float upX;
	private int mScrollTo = 0;

	private HashMap<String, MarketIndexCell> indexes;
	/**
	 * Maps market codes to the short names shown on the cells; it is filled in every constructor.
	 */
	private HashMap<String, String> listMarket = new HashMap<String, String>();

	public final String HOSE_MARKET_CODE = "O";
	public final String HNX_MARKET_CODE = "N";
	public final String HNX_MARKET_CODE_ODD = "NO";
	public final String UPCOM_MARKET_CODE = "U";
	public final String VN30_MARKET_CODE = "V";
	public final String HNX30_MARKET_CODE = "H";
	public final String VN_ALLSHARE_CODE = "X";
	public final String VNX50_CODE = "P";
	public final String VN_ALLSHARE_NAME = "VNX-ALL";
	public final String HOSE_MARKET_NAME = "HSX";
	public final String HNX_MARKET_NAME = "HNX";
	public final String VN30_MARKET_NAME = "VN30";
	public final String HNX30_MARKET_NAME = "HNX30";
	public final String UPCOM_MARKET_NAME = "UPCOM";
	public final String ALL_MARKET_NAME = "ALL";
	public final String VNX50_NAME = "VNX50";

	public MTSHorizotalSrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		createListMarket();

	}

	public MTSHorizotalSrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		createListMarket();
	}

	public MTSHorizotalSrollView(Context context) {
		super(context);
		createListMarket();
	}

	private void createListMarket() {
		listMarket.put(UPCOM_MARKET_CODE, UPCOM_MARKET_NAME);
		listMarket.put(HOSE_MARKET_CODE, HOSE_MARKET_NAME);
		listMarket.put(HNX_MARKET_CODE, HNX_MARKET_NAME);
		listMarket.put(VN30_MARKET_CODE, VN30_MARKET_NAME);
		listMarket.put(HNX30_MARKET_CODE, HNX30_MARKET_NAME);
		listMarket.put(VN_ALLSHARE_CODE, VN_ALLSHARE_NAME);
		listMarket.put(VNX50_CODE, VNX50_NAME);
	}

	/**
	 * Both messages run on the view's thread. SMOOTH_SCROLL_TO scrolls to the offset the timer
	 * stored in mScrollTo. UPDATE_DATA refreshes and then queues itself again 5000 later, so one
	 * message keeps the refresh going until destroy clears the queue.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SMOOTH_SCROLL_TO:
				smoothScrollTo(mScrollTo, 0);
				break;
			case UPDATE_DATA:
				updateData();
				mHandler.sendEmptyMessageDelayed(UPDATE_DATA, 5000);
				break;
			}
			return false;
		}
	});

	private void startTimer(int duration) {
		// Any earlier timer under the same key is stopped first, so repeated init calls leave only
		// one timer running.
		MTSProcessManager.getInstance().stopViewTimer(timerKey);
		timerKey = MTSProcessManager.getInstance().registerViewTimer(
				new TimerSheetListener() {

					@Override
					public void run() {
						int width = getWidth();
						// Advances one page and wraps after the last cell. With three cells and a
						// width of 300, the page goes 0, 1, 2, 0 and the offset goes 0, 300, 600,
						// 0.
						mActiveFeature = (mActiveFeature < indexes.size() - 1) ? mActiveFeature + 1
								: 0;
						mScrollTo = mActiveFeature * width;
						// The scroll itself is posted to the handler, so it runs on the view's
						// thread.
						mHandler.sendEmptyMessage(SMOOTH_SCROLL_TO);
						// The data itself is refreshed by the single 5-second UPDATE_DATA chain
						// that init starts.

					}
				}, 30, 1000 * duration);
	}

	private void stopTimer() {
		MTSProcessManager.getInstance().stopViewTimer(timerKey);
	}

	public void init() {
		// Clears any earlier content, so calling init again rebuilds an empty row and a new cell
		// map.
		removeAllViews();
		wrapper = new LinearLayout(getContext());
		wrapper.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		wrapper.setOrientation(LinearLayout.HORIZONTAL);
		addView(wrapper);

		setOnTouchListener(onTouch);

		indexes = new HashMap<String, MarketIndexCell>();
		// The first refresh runs after a 50 delay, and the page timer gets 1000 times 4, which is
		// 4000.
		mHandler.sendEmptyMessageDelayed(UPDATE_DATA, 50);
		startTimer(4);
	}

	/**
	 * Removes pending messages and stops the view timer registered in startTimer.
	 */
	public void destroy() {
		mHandler.removeCallbacksAndMessages(null);
		stopTimer();
	}

	OnTouchListener onTouch = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int scrollX = getScrollX();
			int featureWidth = v.getMeasuredWidth();
			// Rounds the scroll offset to the nearest page: scrollX 250 with width 100 gives (250
			// + 50) / 100, which is page 3.
			mActiveFeature = ((scrollX + (featureWidth / 2)) / featureWidth);
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = event.getX();
			}
			if ((event.getAction() == MotionEvent.ACTION_UP)) {
				upX = event.getX();
				// A release at the same x as the press is treated as a tap and consumed without
				// snapping.
				if (downX == upX) {
					return true;
				}
				// Ending a drag while the previous snap was on the last cell wraps to the first
				// cell.
				if (mPreIndex == indexes.size() - 1) {
					mActiveFeature = 0;
				} else if (mActiveFeature == -1) {
					mActiveFeature = indexes.size() - 1;
				}
				// Snaps to the chosen page and remembers it as the previous page for the next
				// drag.
				mScrollTo = mActiveFeature * featureWidth;
				smoothScrollTo(mScrollTo, 0);
				mPreIndex = mActiveFeature;
				return true;
			}
			return false;
		}
	};

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			try {

				// right to left swipe

				if ((e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// Moves to the next page but stops at the last cell instead of wrapping.
					int featureWidth = getMeasuredWidth();
					mActiveFeature = (mActiveFeature < indexes.size() - 1) ? mActiveFeature + 1
							: indexes.size() - 1;
					smoothScrollTo(mActiveFeature * featureWidth, 0);
					return true;
				}

				// left to right swipe

				else if ((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					mActiveFeature = -1;
					int featureWidth = getMeasuredWidth();
					mActiveFeature = ((mActiveFeature > 0) ? mActiveFeature
							: indexes.size()) - 1;
					smoothScrollTo(mActiveFeature * featureWidth, 0);
					return true;
				}

			} catch (Exception e) {
			}
			return false;
		}

	}

	private void updateData() {
		Set<String> marketList = MarketDataManager.getInstance()
				.getMarketList();
		if (marketList == null) {
			return;
		}
		Iterator<String> iterator = marketList.iterator();

		String marketCode;
		while (iterator.hasNext()) {
			marketCode = iterator.next();
			// Codes without transaction data are skipped. A cell is shown only when the data has
			// come back from the API and the code is one that showInfoInLeftMenu accepts.
			if (MarketDataManager.getInstance().getMarketTransactionData(
					marketCode) == null) {
				continue;
			}
			MarketTransactionData mtData = MarketDataManager.getInstance()
					.getMarketTransactionData(marketCode);
			if (mtData != null && mtData.isReturnFromAPI
					&& showInfoInLeftMenu(marketCode)) {
				MarketIndexCell cell = null;
				// A cell is made once per code and appended to the row, so cells keep the order in
				// which their codes first qualified.
				if (indexes.containsKey(marketCode)) {
					cell = indexes.get(marketCode);
				} else {
					cell = new MarketIndexCell(getContext());
					indexes.put(marketCode, cell);
					wrapper.addView(cell);
				}
				TF_MI_MarketInfo marketInfo = MarketDataManager.getInstance()
						.getIndexData(marketCode);
				// When there is no index data yet, the cell shows dashes with the no-change colour
				// and icon, and the loop moves to the next code.
				if (marketInfo == null) {
					cell.setWidgetValue(marketCode, MarketDataManager
							.getInstance().getMarketNameByCode(marketCode),
							"-", "-", "-", "- (-)", R.drawable.ico_normal,
							MTSHelper.getColor(R.color.kPriceNocColor),
							2, "");
					continue;
				}
				String webMarketStatusStr = Utils.getMarketStatus(
						marketInfo.marketStatus, marketCode);
				MarketDataManager.MarketStatus marketStatusObj = MarketDataManager
						.getInstance().getWebTradingStatus(
								marketInfo.webTradingStatus, marketInfo.market,
								marketInfo.marketStatus);

				// Builds the change text as the formatted change, a space, and the formatted
				// percent followed by "%" in brackets. The trend from the change picks both the
				// arrow image and the text colour.
				String changePercent = Utils
						.formatStockChange(marketInfo.change)
						+ " ("
						+ Utils.formatStockChange(marketInfo.percent)
						+ "%)";
				int trend = Utils.getPriceTrend(marketInfo.change);
				String low = Utils.formatMarketIndex(marketInfo.indexValue);
				int indicator = Utils.getStockIndicatorImage(trend);
				int color = MTSHelper.getColor(Utils.getStockColor(trend));
				cell.setWidgetValue(marketCode, listMarket.get(marketCode),
						webMarketStatusStr, marketStatusObj.statusMessage, low,
						changePercent, indicator, color,
						marketStatusObj.status, marketInfo.marketStatus);
			}
		}
	}

	private boolean showInfoInLeftMenu(String market) {
		// Accepts the HSX, HNX, UPCOM, VN30, VNX50 and VNX-ALL codes. HNX30 and the odd-lot HNX
		// code are left out, so they never get a cell.
		if (HOSE_MARKET_CODE.equals(market) || HNX_MARKET_CODE.equals(market)
				|| UPCOM_MARKET_CODE.equals(market)
				|| VN30_MARKET_CODE.equals(market)
				|| VNX50_CODE.equals(market)
				|| VN_ALLSHARE_CODE.equals(market)) {
			return true;
		}
		return false;
	}
}
