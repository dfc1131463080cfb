package com.brinotia.android.mts.view.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pop-up list of ActionItems shown under (or over) an anchor view: the language choice of the
 * login screen, and the full-text tooltips of the list cells. A click hands the item's position
 * and action id to the OnActionItemClickListener and closes the pop-up.
 */
public class QuickAction extends PopupWindow implements PopupWindow.OnDismissListener {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private final Context context;
	private final int orientation;
	private final LinearLayout track;
	private final List<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener itemClickListener;
	private OnDismissListener dismissListener;

	public QuickAction(Context context) {
		this(context, VERTICAL);
	}

	public QuickAction(Context context, int orientation) {
		super(context);
		this.context = context;
		this.orientation = orientation;
		track = new LinearLayout(context);
		track.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		int pad = dp(6);
		track.setPadding(pad, pad, pad, pad);
		track.setBackgroundColor(Color.parseColor("#FF333333"));
		setContentView(track);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setTouchable(true);
		setFocusable(true);
		setOutsideTouchable(true);
		super.setOnDismissListener(this);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Replaces the item list with a layout of its own (a tooltip whose views the caller fills
	 * through getContentView()).
	 */
	public void setRootViewId(int layoutId) {
		View root = LayoutInflater.from(context).inflate(layoutId, null);
		root.setBackgroundColor(Color.parseColor("#FF333333"));
		setContentView(root);
	}

	public ActionItem getActionItem(int index) {
		return actionItems.get(index);
	}

	public int getItemCount() {
		return actionItems.size();
	}

	public void addActionItem(final ActionItem action) {
		actionItems.add(action);
		final int pos = actionItems.size() - 1;
		TextView text = new TextView(context);
		text.setTextColor(Color.WHITE);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		text.setPadding(dp(8), dp(6), dp(8), dp(6));
		text.setGravity(Gravity.CENTER_VERTICAL);
		if (action.getTitle() != null) {
			text.setText(action.getTitle());
		}
		Drawable icon = action.getIcon();
		if (icon != null) {
			icon.setBounds(0, 0, dp(24), dp(16));
			text.setCompoundDrawables(icon, null, null, null);
			text.setCompoundDrawablePadding(dp(8));
		}
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(QuickAction.this, pos, action.getActionId());
				}
				dismiss();
			}
		});
		text.setFocusable(true);
		text.setClickable(true);
		track.addView(text);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Shows the pop-up under the anchor.
	 */
	public void show(View anchor) {
		if (anchor == null || anchor.getWindowToken() == null) {
			return;
		}
		showAsDropDown(anchor);
	}

	public void setOnDismissListener(QuickAction.OnDismissListener listener) {
		dismissListener = listener;
	}

	@Override
	public void onDismiss() {
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}

	public int getOrientation() {
		return orientation;
	}

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}
}
