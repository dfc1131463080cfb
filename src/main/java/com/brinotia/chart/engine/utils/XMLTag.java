/*
 * Writes XML text into a StringBuilder the caller owns. createBuilder starts the text with the XML
 * declaration, then the caller nests buildStartTag and buildEndTag pairs around buildAttributeTag
 * calls, each of which writes one element followed by a newline. Nothing checks that start and end
 * tags match or nest, so the caller must close tags in the reverse order of opening. Settings are
 * written as leaf elements named by the TAG_ATT_ constants, whose names are also collected in the
 * attributes set.
 */
package com.brinotia.chart.engine.utils;

import java.util.HashSet;

public class XMLTag {
	/**
	 * Appended after every tag so each element ends its own line.
	 */
	public static final String ENTER ="\n";
	/**
	 * Filled in the static block below with each of the 40 TAG_ATT_ names; none equals a TAG_
	 * element name, so a contains check tells a setting element from a structural one.
	 */
	public static final HashSet<String> attributes = new HashSet<String>();
	/**
	 * No newline follows the declaration, so the first start tag is written on the same line.
	 */
	private static final String HEAHDER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	public static final String TAG_CHART_CONTEXT = "ChartContext";
	public static final String TAG_CHART = "Chart";
	public static final String TAG_STYLE_PROPERTIES = "StyleProperties";
	public static final String TAG_DRAWDER = "Drawder";
	public static final String TAG_DRAWDER_ITEM = "DrawderItem";
	
	public static final String TAG_INDICATOR = "Indicator";
	public static final String TAG_TAB = "Tab";
	public static final String TAG_PART = "Part";
	public static final String TAG_AXIS = "Axis";
	
	/**
	 * Element names for settings; buildAttributeTag uses them as tag names.
	 */
	public static final String TAG_ATT_OPEN = "open";
	public static final String TAG_ATT_HIGH = "high";
	public static final String TAG_ATT_LOW = "low";
	public static final String TAG_ATT_CLOSE = "close";
	
	public static final String TAG_ATT_SYMBOL = "symbol";
	public static final String TAG_ATT_PERIOD = "period";
	public static final String TAG_ATT_Y = "y";
	public static final String TAG_ATT_HEIGHT = "height";
	public static final String TAG_ATT_WIDTH = "width";
	public static final String TAG_ATT_COLOR = "color";
	public static final String TAG_ATT_OPACITY = "opacity";
	public static final String TAG_ATT_BORDER_COLOR = "borderColor";
	public static final String TAG_ATT_BORDER_STROKE_WIDTH = "borderStrokeWidth";
	public static final String TAG_ATT_HORIZONTAL_TOP_INDEX = "horizontalTopIndex";
	public static final String TAG_ATT_HORIZONTAL_BOT_INDEX = "horizontalBotIndex";
	public static final String TAG_ATT_DOWN_COLOR = "downColor";
	public static final String TAG_ATT_LINE_COLOR = "lineColor";
	public static final String TAG_ATT_BORDER_DOWN_COLOR = "borderDownColor";
	public static final String TAG_ATT_STROKE_WIDTH = "strokeWidth";
	public static final String TAG_ATT_STYLE = "style";
	
	public static final String TAG_ATT_IS_DRAW = "isDraw";
	public static final String TAG_ATT_NAME = "name";
	public static final String TAG_ATT_LINE_NAME = "lineName";
	public static final String TAG_ATT_CURRENTTAB = "currentTab";
	public static final String TAG_ATT_IS_DRAW_SHADOW = "isDrawShadow";
	public static final String TAG_ATT_HORIZONTAL_INDEX = "horizontalIndex";
	public static final String TAG_ATT_SELECTED_PERIOD = "selectedPeriod";
	public static final String TAG_ATT_START = "start";
	public static final String TAG_ATT_VIEW_COUNT = "viewCount";
	public static final String TAG_ATT_LOW_PERIOD = "lowPeriod";
	public static final String TAG_ATT_SIGNAL_PERIOD = "signalPeriod";
	public static final String TAG_ATT_FAST_PERIOD = "fastPeriod";
	public static final String TAG_ATT_STEP = "step";
	public static final String TAG_ATT_OVER_BOUGHT = "overBought";
	public static final String TAG_ATT_OVER_SOLD= "overSold";
	public static final String TAG_ATT_FAST_K = "fastK";
	public static final String TAG_ATT_FAST_D = "fastD";
	public static final String TAG_ATT_ID = "id";
	public static final String TAG_ATT_IS_DRAW_TEXT_SHADOW = "isDrawTextShadow";
	public static final String TAG_ATT_VALUE_FOR = "valueFor";
	
	
	static{
		attributes.add(TAG_ATT_ID);
		attributes.add(TAG_ATT_CURRENTTAB);
		attributes.add(TAG_ATT_IS_DRAW_TEXT_SHADOW);
		attributes.add(TAG_ATT_NAME);
		attributes.add(TAG_ATT_SELECTED_PERIOD);
		attributes.add(TAG_ATT_START);
		attributes.add(TAG_ATT_VIEW_COUNT);
		attributes.add(TAG_ATT_SYMBOL);
		attributes.add(TAG_ATT_Y);
		attributes.add(TAG_ATT_HEIGHT);
		attributes.add(TAG_ATT_WIDTH);
		attributes.add(TAG_ATT_IS_DRAW);
		attributes.add(TAG_ATT_LINE_NAME);
		attributes.add(TAG_ATT_COLOR);
		attributes.add(TAG_ATT_OPACITY);
		attributes.add(TAG_ATT_BORDER_COLOR);
		attributes.add(TAG_ATT_BORDER_STROKE_WIDTH);
		attributes.add(TAG_ATT_HORIZONTAL_TOP_INDEX);
		attributes.add(TAG_ATT_HORIZONTAL_BOT_INDEX);
		attributes.add(TAG_ATT_DOWN_COLOR);
		attributes.add(TAG_ATT_LINE_COLOR);
		attributes.add(TAG_ATT_BORDER_DOWN_COLOR);
		attributes.add(TAG_ATT_STROKE_WIDTH);
		attributes.add(TAG_ATT_STYLE);
		attributes.add(TAG_ATT_OPEN);
		attributes.add(TAG_ATT_HIGH);
		attributes.add(TAG_ATT_LOW);
		attributes.add(TAG_ATT_CLOSE);
		attributes.add(TAG_ATT_IS_DRAW_SHADOW);
		attributes.add(TAG_ATT_HORIZONTAL_INDEX);
		attributes.add(TAG_ATT_PERIOD);
		attributes.add(TAG_ATT_FAST_PERIOD);
		attributes.add(TAG_ATT_LOW_PERIOD);
		attributes.add(TAG_ATT_SIGNAL_PERIOD);
		attributes.add(TAG_ATT_STEP);
		attributes.add(TAG_ATT_OVER_BOUGHT);
		attributes.add(TAG_ATT_OVER_SOLD);
		attributes.add(TAG_ATT_FAST_K);
		attributes.add(TAG_ATT_FAST_D);
		attributes.add(TAG_ATT_VALUE_FOR);
		
	}
	
	
	
	
	
	/**
	 * 创建xml串
	 */
	public static final StringBuilder createBuilder(){
		// A fresh builder for each document; the caller appends everything else through the build
		// methods.
		StringBuilder sb = new StringBuilder();
		sb.append(HEAHDER);
		return sb;
	}
	/**
	 * 创建开始标签
	 */
	public static final void buildStartTag(StringBuilder sb, String tagName){
		// For tagName Chart this appends "<Chart>" and a newline; the name is not escaped, so it
		// must already be a valid XML name.
		sb.append(getStartTag(tagName));
		sb.append(ENTER);
	}
	/**
	 * 创建结束标签
	 */
	public static final void buildEndTag(StringBuilder sb,String tagName){
		// Must be given the same name as its matching buildStartTag, after all children are
		// written.
		sb.append(getEndTag(tagName));
		sb.append(ENTER);
	}
	/**
	 * 创建属性标签
	 */
	public static final void buildAttributeTag(StringBuilder sb, String name, Object value){
		// The name and value are written as a child element, <name>value</name>, not as an XML
		// attribute. The value goes through StringBuilder.append(Object), so null is written as
		// "null". Characters such as < and & in the value are escaped.
		sb.append(getStartTag(name));
		// For name width and value 800 the line written is "<width>800</width>"; only the value is
		// escaped, never the name.
		sb.append(escape(String.valueOf(value)));
		sb.append(getEndTag(name));
		sb.append(ENTER);
	}
	
	private static String getStartTag(String tagName){
		return "<"+tagName+">";
	}
	private static String getEndTag(String tagName){
		return "</"+tagName+">";
	}
	private static String escape(String text){
		// The ampersand is replaced first so the ampersands inside "&lt;" and "&gt;" are not
		// escaped again: "a<b&c" becomes "a&lt;b&amp;c". Quotes are left as they are, which is
		// enough for element text.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
