/*
 * Wraps one chart series, named by lineName, with its saved style, an in-progress edited style and
 * a flag that switches its drawing on or off. Editing goes through buildPropertieView, which
 * starts editing on the saved style when no edit is pending. It then goes through
 * updateParamOnView, which on OK reads the series' check box and commits the edit.
 * updateParamOnView clears the pending edit whether or not OK was pressed. saveTemplate and
 * loadTemplate write and read a DrawderItem element holding the flag, the name, the style id and
 * the style's own attributes.
 */
package com.brinotia.chart.engine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;

import com.brinotia.chart.engine.chart.properties.StylePropertieFactory;
import com.brinotia.chart.engine.chart.template.XMLObject;
import com.brinotia.chart.engine.utils.XMLTag;
import com.brinotia.chart.enginev2.R;

import java.lang.reflect.Field;
import java.util.LinkedList;

public class DrawderItem {

	private StyleProperties properties;

	private boolean isDraw; // 是否绘制

	private String lineName;

	/**
	 * A style set here replaces properties only when updateParamOnView commits it.
	 */
	private StyleProperties editingProperties;

	public DrawderItem(String lineName){
		isDraw = true;
		this.lineName = lineName;
	}


	void drawStyle(Canvas canvas, Paint paint, int dynamicColorIndex,
			Drawder drawder) {
		if (!isDraw)
			return;

		if (properties != null) {
			this.properties.drawStyle(canvas, paint, dynamicColorIndex, drawder);
		}
	}

	public final boolean isDraw() {
		return isDraw;
	}

	public final String getLineName() {
		return lineName;
	}

	public final void setDraw(boolean isDraw) {
		this.isDraw = isDraw;
	}

	public final StyleProperties getProperties() {
		return properties;
	}

	public final void setProperties(StyleProperties properties) {
		this.properties = properties;
	}

	public View buildPropertieView() {
		if (properties == null){
			return null;
		}

		View view;
		// A pending edit keeps its own style, so reopening the editor shows that style rather than
		// the saved one.
		if (editingProperties != null){
			view = editingProperties.getPropertieView();
		}else {
			editingProperties = properties;
			view = properties.getPropertieView();
		}

		return view;
	}

	public final StyleProperties getEditingProperties() {
		return editingProperties;
	}

	public final void setEditingProperties(StyleProperties editingProperties) {
		this.editingProperties = editingProperties;
	}

	/**
	 * Prefers the style being edited, then the saved one, and returns -1 only when neither exists.
	 */
	public int getLastSelectedId(){
		int lastSelectedId = -1;
		if (editingProperties!=null){
			lastSelectedId = editingProperties.getId();
		}else {
			if (properties == null){
				return -1;
			}

			lastSelectedId = properties.getId();
		}
		return lastSelectedId;
	}

	public void updateParamOnView(View view, boolean okClicked,int dynamicColorIndex){
		if(okClicked && view!=null) {
			updateDraw(view, dynamicColorIndex);
			// With no edit open, the saved style is kept.
			if (editingProperties != null) {
				editingProperties.updatePropertieView(view);
				properties = editingProperties;
			}
		}
		// Clearing here on cancel as well means the next buildPropertieView starts again from the
		// saved style.
		editingProperties = null;
	}

	private void updateDraw(View view, int dynamicColorIndex) {
		try {
			// Check boxes are numbered from 1, so a dynamicColorIndex of 0 looks up R.id.checkBox1
			// by reflection.
			String checkBoxName = "checkBox" + (dynamicColorIndex+1);
			Field field = R.id.class.getDeclaredField(checkBoxName);
			if (field == null)
				return;
			// R.id fields are static, so the object passed to getInt is ignored.
			int checkBoxId = field.getInt(0);
			CheckBox itemCheckBoxView = (CheckBox) view.findViewById(checkBoxId);

			// If the field lookup throws, the trace is printed and isDraw keeps its previous
			// value.
			isDraw = itemCheckBoxView.isChecked();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	void saveTemplate(StringBuilder sb) {
		XMLTag.buildStartTag(sb, "DrawderItem");
		XMLTag.buildAttributeTag(sb, "isDraw", isDraw);
		XMLTag.buildAttributeTag(sb, "lineName", lineName);
		// A style must have been set before saving, since its id and attributes are written here.
		XMLTag.buildAttributeTag(sb, "id", properties.getId());
		properties.saveTemplate(sb);
		XMLTag.buildEndTag(sb, "DrawderItem");
	}

	void loadTemplate(XMLObject xmlObject) {
		isDraw = xmlObject.getAttributeAsBoolean("isDraw");
		lineName = xmlObject.getAttributeAsString("lineName");
		// The factory builds an empty style from the saved id, and every nested child object
		// across all lists is then loaded into it.
		properties = StylePropertieFactory.create(xmlObject
				.getAttributeAsInt("id"));
		for (LinkedList<XMLObject> list : xmlObject.objectList) {
			for (XMLObject object : list) {
				properties.loadTemplate(object);
			}
		}
	}

}
