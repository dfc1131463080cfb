/*
 * Holds a keyed, named menu container and its list of MTSContainerBagItem entries. The constructor
 * sets only the key and name, so getItems returns null until setItems is called from this package.
 */
package com.brinotia.android.mts.view.slidemenustyle.leftmenu;

import java.util.LinkedList;

public class MTSContainerBag {

	private int key;
	private String name;
	private LinkedList<MTSContainerBagItem> items;
	
	public MTSContainerBag(int key,String name){
		this.key = key;
		this.name = name;
	}

	final void setItems(LinkedList<MTSContainerBagItem> items) {
		this.items = items;
	}

	
	public final int getKey() {
		return key;
	}

	public final String getName() {
		return name;
	}

	public final LinkedList<MTSContainerBagItem> getItems() {
		return items;
	}
}
