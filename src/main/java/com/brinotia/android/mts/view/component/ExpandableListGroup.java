/*
 * Holds a named group with a value and its child entries for an expandable list; fields stay null
 * until their setters are called.
 */
package com.brinotia.android.mts.view.component;

import java.util.ArrayList;

public class ExpandableListGroup {
	private String Name;
	private String Value;
	private ArrayList<ExpandableListChild> Items;
	public String getValue() {
		return Value;
	}
	public void setValue(String Value) {
		this.Value = Value;
	}
	public String getName() {
		return Name;
	}
	public void setName(String Name) {
		this.Name = Name;
	}
	/**
	 * Returns the stored list itself, so changes made through it show in the group.
	 */
	public ArrayList<ExpandableListChild> getItems() {
		return Items;
	}
	public void setItems(ArrayList<ExpandableListChild> Items) {
		this.Items = Items;
	}

	
}
