/*
 * Draws a blue step line through each pointer's first value at one third of the current stroke
 * width, and restores the width afterwards. For each pair of neighbouring non-null pointers, it
 * draws a horizontal line at the earlier value up to the later x. It then draws a vertical line at
 * the later x from the earlier value to the later value.
 */
package com.brinotia.chart.engine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class KagiDrawder extends Drawder {

	@Override
	public void initDefaultProperties() {

	}

	@Override
	protected View getParamAsView() {
		return null;
	}

	@Override
	protected void drawInternal(Canvas canvas, Paint paint) {
		int drawItemsCount = pointers.length;
		if (drawItemsCount < 2)
			return;

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLUE);
		float strokeWidth = paint.getStrokeWidth();
		float width = strokeWidth / 3.0f;
		paint.setStrokeWidth(width);

		boolean isFirstPoint = true;
		for (int i = 0; i < drawItemsCount; i++) {
			Pointer point = pointers[i];
			if (point == null)
				continue;

			// Index 0 has no predecessor, so drawing starts from the second pointer.
			if (i == 0)
				continue;

			Pointer prePoint = pointers[i - 1];

			if (prePoint == null)
				continue;

			// The first horizontal starts exactly at prePoint.x. Later ones start half a stroke
			// back, so with a stroke of 3 the width is 1 and the line begins 0.5 before
			// prePoint.x.
			if (isFirstPoint) {
				isFirstPoint = false;
				canvas.drawLine(prePoint.x,
						prePoint.values[0],
						point.x + width/2, prePoint.values[0],
						paint);
			} else {
				canvas.drawLine(prePoint.x - width/2,
						prePoint.values[0],
						point.x + width/2, prePoint.values[0],
						paint);
			}

			canvas.drawLine(point.x, prePoint.values[0], point.x,
					point.values[0], paint);

		}

		paint.setStrokeWidth(strokeWidth);

	}

}
