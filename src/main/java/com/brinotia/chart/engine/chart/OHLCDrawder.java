/*
 * Drawder subclass whose default-property, parameter-view and drawing hooks are empty, with
 * getParamAsView returning null.
 */
package com.brinotia.chart.engine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class OHLCDrawder extends Drawder {

	@Override
	public void initDefaultProperties() {

	}

	@Override
	protected View getParamAsView() {
		return null;
	}

	@Override
	protected void drawInternal(Canvas canvas, Paint paint) {

	}

}
