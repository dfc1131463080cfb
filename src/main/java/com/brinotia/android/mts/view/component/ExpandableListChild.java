package com.brinotia.android.mts.view.component;

/**
 * Plain holder for one child row of an ExpandableListGroup: display name and value.
 */
public class ExpandableListChild {
	private String Name;
	private String Value;

	/**
	 * Sets both fields in one call; either may be null.
	 */
	public void SetData(String Name, String Value) {
		this.Name = Name;
		this.Value = Value;
	}

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String Value) {
		this.Value = Value;
	}
}
