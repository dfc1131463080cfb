package com.brinotia.android.mts.view.component;

import android.graphics.drawable.Drawable;

/**
 * One choice of a QuickAction pop-up: an id given back on click, a title and an optional icon.
 */
public class ActionItem {
	/**
	 * -1 marks an item built without an id.
	 */
	private int actionId = -1;
	private String title;
	private Drawable icon;
	/**
	 * While set, QuickAction stays open after a click on this item.
	 */
	private boolean selected;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public ActionItem(int actionId, String title) {
		// No icon.
		this(actionId, title, null);
	}

	public ActionItem(int actionId, Drawable icon) {
		// No title; the pop-up shows only the icon.
		this(actionId, null, icon);
	}

	public ActionItem() {
		this(-1, null, null);
	}

	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
