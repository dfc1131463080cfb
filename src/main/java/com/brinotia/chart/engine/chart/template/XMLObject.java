/*
 * Generic node of a parsed template tree. It holds a class label, raw string attributes, and child
 * lists whose positions are fixed by the parser. The typed getters parse the stored strings on
 * every call.
 */
package com.brinotia.chart.engine.chart.template;

import java.util.HashMap;
import java.util.LinkedList;

public class XMLObject {
	public String classKey;
	public HashMap<String,Object> attributes;
	public LinkedList<LinkedList<XMLObject>> objectList;

	public XMLObject(){
		attributes = new HashMap<String, Object>();
		objectList = new LinkedList<LinkedList<XMLObject>>();
	}

	public String getAttributeAsString(String key){
		return (String) attributes.get(key);
	}

	public int getAttributeAsInt(String key){
		// A missing key passes null to Integer.parseInt, which throws NumberFormatException.
		// Float.parseFloat(null) throws NullPointerException, and Boolean.parseBoolean(null)
		// returns false.
		return Integer.parseInt((String) attributes.get(key));
	}

	public float getAttributeAsFloat(String key){
		return Float.parseFloat((String) attributes.get(key));
	}

	public boolean getAttributeAsBoolean(String key){
		return Boolean.parseBoolean((String) attributes.get(key));
	}
}
