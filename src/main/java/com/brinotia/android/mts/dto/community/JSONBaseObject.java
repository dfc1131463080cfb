/*
 * Common base for the JSON models, where subclasses override the id and display hooks, whose
 * defaults are -1 and null.
 */
package com.brinotia.android.mts.dto.community;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONBaseObject {
	public abstract String toString();
    public int getIntId(){ return -1;};
	public String getStringId(){ return null;};
	public String getDisplayString(){ return null;};
	
	public JSONBaseObject(){
		
	}
	
	public JSONBaseObject(JSONObject json) throws JSONException {
	}
}
