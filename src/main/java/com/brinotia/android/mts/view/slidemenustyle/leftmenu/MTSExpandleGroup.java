/*
 * Base class for one left-menu group. Subclasses fill key, name, icon and items in init, which the
 * constructor calls. getCount and getItem handle null items by returning 0 and null.
 */
package com.brinotia.android.mts.view.slidemenustyle.leftmenu;

import java.util.LinkedList;

public abstract class MTSExpandleGroup {

	private int key;
	private String name;
	private int resId;
	protected LinkedList<MTSExpandleItem> items;

	/**
	 * init runs before any subclass field initializers. A subclass must not rely on its own
	 * initialized fields inside init, and explicit initializers would overwrite values that init
	 * set.
	 */
	public MTSExpandleGroup(){
		this.init();
	}
	
	public final LinkedList<MTSExpandleItem> getItems() {
		return items;
	}

	final void setItems(LinkedList<MTSExpandleItem> items) {
		this.items = items;
	}

	public final int getKey() {
		return key;
	}

	public final void setKey(int key) {
		this.key = key;
	}

	public final String getName() {
		return name;
	}

	final void setName(String name) {
		this.name = name;
	}

	public final int getResId() {
		return resId;
	}

	final void setResId(int resId) {
		this.resId = resId;
	}
	
	public int getCount(){
		if(items!= null){
			return items.size();
		}
		return 0;
	}
	
	public MTSExpandleItem getItem(int index){
		if(items != null && index >= 0 && index < items.size()){
			return items.get(index);
		}
		return null;
	}
	
	abstract void init();
}
