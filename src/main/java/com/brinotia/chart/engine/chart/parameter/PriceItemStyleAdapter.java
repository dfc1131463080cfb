/*
 * Gives the same name rows as ChartItemStyleAdapter, but fills them from
 * StylePropertieFactory.getPriceStyleList.
 */
package com.brinotia.chart.engine.chart.parameter;

import com.brinotia.chart.engine.chart.properties.StylePropertieFactory;

import java.util.LinkedList;

public class PriceItemStyleAdapter extends ChartItemStyleAdapter {

	@Override
	public LinkedList<Integer> getDatas() {
		return StylePropertieFactory.getPriceStyleList();
	}
}
