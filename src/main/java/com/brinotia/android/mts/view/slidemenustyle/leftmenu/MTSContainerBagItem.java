package com.brinotia.android.mts.view.slidemenustyle.leftmenu;

import com.brinotia.android.mts.view.MTSFragment;

/**
 * The item of container model. This class defines the content ( fragment )
 * of the item.
 */
public abstract class MTSContainerBagItem {

	private int key;
	private String name;

	public MTSContainerBagItem(int key,String name){
		this.key = key;
		this.name = name;
	}
	
	/**
	 * Subclasses supply the content fragment shown for this item.
	 */
	abstract public MTSFragment getFragment();

	final public int getKey() {
		return key;
	}

	final public String getName() {
		return name;
	}
}
