package com.brinotia.android.mts.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One market index of the index ticker: market name and trading status, index value with the
 * trend arrow, and the change with its percentage in the trend colour.
 */
public class MarketIndexCell extends LinearLayout {

	private TextView tvName;
	private TextView tvStatus;
	private TextView tvIndex;
	private TextView tvChange;
	private ImageView ivIndicator;

	private String marketCode;
	private int status;
	private String marketStatus;

	public MarketIndexCell(Context context) {
		super(context);
		init();
	}

	public MarketIndexCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics());
		setPadding(pad, pad, pad, pad);
		// Each cell is one screen width wide, so the ticker shows one index at a time.
		int width = getResources().getDisplayMetrics().widthPixels;
		setLayoutParams(new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout top = new LinearLayout(getContext());
		top.setOrientation(HORIZONTAL);
		tvName = text(14);
		tvStatus = text(12);
		// Twice the padding (8 dp) sets the status apart from the name.
		tvStatus.setPadding(pad * 2, 0, 0, 0);
		top.addView(tvName);
		top.addView(tvStatus);
		addView(top);

		LinearLayout bottom = new LinearLayout(getContext());
		bottom.setOrientation(HORIZONTAL);
		bottom.setGravity(Gravity.CENTER_VERTICAL);
		ivIndicator = new ImageView(getContext());
		tvIndex = text(14);
		tvIndex.setPadding(pad, 0, pad, 0);
		tvChange = text(12);
		bottom.addView(ivIndicator);
		bottom.addView(tvIndex);
		bottom.addView(tvChange);
		addView(bottom);
	}

	private TextView text(int sp) {
		TextView tv = new TextView(getContext());
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(Color.WHITE);
		// Single-line texts keep all cells the same height.
		tv.setSingleLine(true);
		return tv;
	}

	/**
	 * @param indicatorRes the trend arrow image
	 * @param color        the trend colour of the index and change texts
	 * @param status       the web trading status code of MarketDataManager.MarketStatus
	 */
	public void setWidgetValue(String marketCode, String marketName, String webMarketStatus,
			String statusMessage, String indexValue, String changePercent, int indicatorRes,
			int color, int status, String marketStatus) {
		// The code, status and market status are kept only for the getters.
		this.marketCode = marketCode;
		this.status = status;
		this.marketStatus = marketStatus;
		tvName.setText(marketName);
		// A non-empty status message wins over the web market status.
		tvStatus.setText(statusMessage != null && statusMessage.length() > 0 ? statusMessage
				: webMarketStatus);
		tvIndex.setText(indexValue);
		tvIndex.setTextColor(color);
		tvChange.setText(changePercent);
		tvChange.setTextColor(color);
		// 0 leaves the arrow already shown, so a reused cell keeps its previous arrow.
		if (indicatorRes != 0) {
			ivIndicator.setImageResource(indicatorRes);
		}
	}

	public String getMarketCode() {
		return marketCode;
	}

	public int getStatus() {
		return status;
	}

	public String getMarketStatus() {
		return marketStatus;
	}
}
