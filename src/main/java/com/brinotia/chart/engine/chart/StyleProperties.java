package com.brinotia.chart.engine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.XMLTag;

/**
 * Base for chart drawing styles, identified by one of the STYLE_ ids below and carrying a color.
 * Subclasses draw each index through a Drawder, supply a properties view, and add their own
 * attributes to the template. saveTemplate writes id and color and then the subclass data inside
 * one StyleProperties tag; loadTemplate reads color and then hands the same element to the
 * subclass.
 */
public abstract class StyleProperties {

	public static final int STYLE_LINE = 0;
	public static final int STYLE_LINE_WITH_BREAK = 1;
	public static final int STYLE_HISTOGRAM = 2;
	public static final int STYLE_CROSS = 3;
	public static final int STYLE_AREA = 4;
	public static final int STYLE_AREA_WITH_BREAK = 5;
	public static final int STYLE_COLUMN = 6;
	public static final int STYLE_CIRCLE = 7;
	public static final int STYLE_CANDLE = 8;
	public static final int STYLE_HORIZONTAL = 9;
	public static final int STYLE_BACKGROUND = 10;
	public static final int STYLE_CUSTOM_BACKGROUND = 11;
	public static final int STYLE_LINE_BREAK = 12;
	public static final int STYLE_KAGI = 13;
	public static final int STYLE_HOLLOW_CANDLE = 14;
	public static final int STYLE_OHLC = 15;
	/**
	 * Static and not final, so a change here applies to every style.
	 */
	public static int MAX_OPACITY = 0xFF;
	public int color;
	private final int id;
	/**
	 * The id is fixed at construction; loadTemplate never reads it back.
	 */
	protected StyleProperties(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	protected abstract void drawStyle(Canvas canvas, Paint paint, int index, Drawder drawder);
	/**
	 * The subclass attributes are written after id and color, inside the same element.
	 */
	void saveTemplate(StringBuilder builder) {
		XMLTag.buildStartTag(builder, "StyleProperties");
		XMLTag.buildAttributeTag(builder, "id", id);
		XMLTag.buildAttributeTag(builder, "color", color);
		saveTemplateInternal(builder);
		XMLTag.buildEndTag(builder, "StyleProperties");
	}
	protected abstract void saveTemplateInternal(StringBuilder builder);
	protected abstract void loadTemplateInternal(XMLObject param);

	protected abstract View getPropertieView();
	protected abstract View updatePropertieView(View convertView);

	/**
	 * Color must be restored before the subclass loads its own attributes from the same element.
	 */
	public void loadTemplate(XMLObject param) {
		color = param.getAttributeAsInt("color");
		loadTemplateInternal(param);
	}
	public abstract String getName();
}
