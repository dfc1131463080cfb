/*
 * Sets up a Bollinger band drawer with four items: top, middle and bottom lines, plus an unnamed
 * background item whose inline drawStyle fills the region between the top and bottom bands.
 * getParamAsView binds each item to its row of the bband layout. The fill reads the pointers array
 * and start index held by the enclosing Drawder rather than anything passed to it, and it builds
 * one closed path, forward along the top band and back along the bottom.
 */
package com.brinotia.chart.engine.chart.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.brinotia.chart.engine.chart.CustomBackgroundStyleProperties;
import com.brinotia.chart.engine.chart.Drawder;
import com.brinotia.chart.engine.chart.DrawderItem;
import com.brinotia.chart.engine.chart.Pointer;
import com.brinotia.chart.engine.chart.StyleProperties;
import com.brinotia.chart.engine.chart.properties.LineStyleProperties;
import com.brinotia.chart.engine.chart.properties.StylePropertieFactory;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.enginev2.R;

public class BollingerBandDrawder extends Drawder {
	@Override
	protected View getParamAsView() {
		View view = Helper.getInflater().inflate(
				R.layout.innochart_parameter_drawder_bband_layout, null);

		DrawderItem item1 = items[0];
		CheckBox checkBox1 = (CheckBox) view
				.findViewById(R.id.checkBox1);
		checkBox1.setText(item1.getLineName());
		Spinner styleSpinner1 = (Spinner) view
				.findViewById(R.id.styleSpinner1);
		LinearLayout linear1 = (LinearLayout) view.findViewById(R.id.linear1);
		initParamView(item1, checkBox1, styleSpinner1, linear1);
		
		DrawderItem item2 = items[1];
		CheckBox checkBox2 = (CheckBox) view
				.findViewById(R.id.checkBox2);
		checkBox2.setText(item2.getLineName());
		Spinner styleSpinner2 = (Spinner) view
				.findViewById(R.id.styleSpinner2);
		LinearLayout linear2 = (LinearLayout) view.findViewById(R.id.linear2);
		initParamView(item2, checkBox2, styleSpinner2, linear2);
		
		DrawderItem item3 = items[2];
		CheckBox checkBox3 = (CheckBox) view
				.findViewById(R.id.checkBox3);
		checkBox3.setText(item3.getLineName());
		Spinner styleSpinner3 = (Spinner) view
				.findViewById(R.id.styleSpinner3);
		LinearLayout linear3 = (LinearLayout) view.findViewById(R.id.linear3);
		initParamView(item3, checkBox3, styleSpinner3, linear3);
		
		// The fourth row is the background fill. It gets no label text and a null spinner, so only
		// its checkbox and container are bound.
		DrawderItem item4 = items[3];
		CheckBox checkBox4 = (CheckBox) view
				.findViewById(R.id.checkBox4);
		LinearLayout linear4 = (LinearLayout) view.findViewById(R.id.linear4);
		initParamView(item4, checkBox4, null, linear4);

		return view;
	}

	@Override
	public void initDefaultProperties() {
		items = new DrawderItem[4];

		items[0] = new DrawderItem("Top");
		LineStyleProperties top = (LineStyleProperties) StylePropertieFactory
				.create(StyleProperties.STYLE_LINE);
		top.color = Helper.COLOR_BBAND;
		items[0].setProperties(top);
		
		items[1] = new DrawderItem("Mid");
		LineStyleProperties mid = (LineStyleProperties) StylePropertieFactory
				.create(StyleProperties.STYLE_LINE);
		mid.color = Helper.COLOR_BBAND_MIDDLE;
		items[1].setProperties(mid);
		
		items[2] = new DrawderItem("Bot");
		LineStyleProperties bot = (LineStyleProperties) StylePropertieFactory
				.create(StyleProperties.STYLE_LINE);
		bot.color = Helper.COLOR_BBAND;
		items[2].setProperties(bot);
		
		// An empty name leaves the background row unlabelled. Its drawing is supplied inline
		// instead of by a StylePropertieFactory style.
		items[3] = new DrawderItem("");
		CustomBackgroundStyleProperties background = new CustomBackgroundStyleProperties(){
			@Override
			public void drawStyle(Canvas canvas, Paint paint, int lineNums,
					Drawder drawder) {
				// The size is taken from the whole pointers array, not from the start index. With
				// fewer than two pointers no segment can be formed, so nothing is drawn.
				int size = BollingerBandDrawder.this.pointers.length;
				if (size < 2) {
					return;
				}

				// Recomputed on every draw and stored on the enclosing drawer. Both loops and the
				// path's first point start from it.
				BollingerBandDrawder.this.startPointerIndex = BollingerBandDrawder.this.getStartIndex(0);

				// fill the area between the top band (values[0]) and the bottom band (values[2])
				Path bgPath = new Path();
				Pointer p = BollingerBandDrawder.this.pointers[BollingerBandDrawder.this.startPointerIndex];
				bgPath.moveTo(p.x, p.values[0]);
				Pointer nex, now, prev, afterNext;
				// Each top-band segment from now to nex is a cubic Bezier. Its first control point
				// moves from now along the chord prev→nex, and its second moves back from nex
				// along the chord now→afterNext, both scaled by GRAPH_SMOOTHNES. For example, with
				// prev.x 0, now.x 10, nex.x 20 and a factor of 0.25, the first control x is 10 +
				// 0.25 * 20 = 15.
				for (int i = BollingerBandDrawder.this.startPointerIndex; i < size - 1; i++) {
					now = BollingerBandDrawder.this.pointers[i];
					nex = BollingerBandDrawder.this.pointers[i + 1];

					// At the first and last segments, i - 1 and i + 2 lie outside 0..size-1. They
					// go through si instead of indexing pointers directly.
					prev = BollingerBandDrawder.this.pointers[BollingerBandDrawder.this.si(i - 1)];
					afterNext = BollingerBandDrawder.this.pointers[BollingerBandDrawder.this.si(i + 2)];
					bgPath.cubicTo(now.x + GRAPH_SMOOTHNES * (nex.x - prev.x),
							now.values[0] + GRAPH_SMOOTHNES * (nex.values[0] - prev.values[0]),
							nex.x - GRAPH_SMOOTHNES * (afterNext.x - now.x),
							nex.values[0] - GRAPH_SMOOTHNES * (afterNext.values[0] - now.values[0]),
							nex.x, nex.values[0]);
				}
				// A straight edge joins the last top point to the last bottom point, closing the
				// right side of the band.
				Pointer last = BollingerBandDrawder.this.pointers[size - 1];
				bgPath.lineTo(last.x, last.values[2]);

				// This backward pass along the bottom band uses the same smoothing with the
				// neighbour roles mirrored: nex is the point to the left and prev the one to the
				// right. The path walks back toward the start index, and drawPath closes the fill
				// shape.
				for (int i = size - 1; i >= BollingerBandDrawder.this.startPointerIndex; i--) {
					now = BollingerBandDrawder.this.pointers[i];
					nex = BollingerBandDrawder.this.pointers[BollingerBandDrawder.this.si(i - 1)];

					prev = BollingerBandDrawder.this.pointers[BollingerBandDrawder.this.si(i + 1)];
					afterNext = BollingerBandDrawder.this.pointers[BollingerBandDrawder.this.si(i - 2)];
					bgPath.cubicTo(now.x + GRAPH_SMOOTHNES * (nex.x - prev.x),
							now.values[2] + GRAPH_SMOOTHNES * (nex.values[2] - prev.values[2]),
							nex.x - GRAPH_SMOOTHNES * (afterNext.x - now.x),
							nex.values[2] - GRAPH_SMOOTHNES * (afterNext.values[2] - now.values[2]),
							nex.x, nex.values[2]);
				}

				// The Paint is passed in from outside, so it is reset before and after. This keeps
				// the fill style, colour and alpha set here out of later drawing.
				Helper.resetPaint(paint);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(color);
				paint.setAlpha(opacity);
				canvas.drawPath(bgPath, paint);
				Helper.resetPaint(paint);
			}
		};
		// The fill uses the same colour as the top and bottom lines. Opacity is left at its
		// default.
		background.color = Helper.COLOR_BBAND;
		items[3].setProperties(background);
	}
}
