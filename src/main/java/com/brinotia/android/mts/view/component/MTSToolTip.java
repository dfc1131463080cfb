package com.brinotia.android.mts.view.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A one-text pop-up shown under a view (connection status of the left menu, remarks of the
 * transfer lists, technical hints); a touch outside closes it.
 */
public class MTSToolTip extends PopupWindow {

	private final TextView textView;

	public MTSToolTip(Context context) {
		super(context);
		textView = new TextView(context);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				context.getResources().getDisplayMetrics());
		textView.setPadding(pad, pad, pad, pad);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(Color.parseColor("#FF333333"));
		setContentView(textView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background is set so that touches outside close the pop-up on older Android versions.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		// Focusable also lets the back key close it.
		setFocusable(true);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void show(View anchor) {
		// An anchor not attached to a window has no token to show against, so nothing is shown.
		if (anchor == null || anchor.getWindowToken() == null) {
			return;
		}
		showAsDropDown(anchor);
	}
}
