/*
 * A ChartView subclass that adds nothing; it only forwards the Context.
 */
package com.brinotia.chart.engine.chart.view;

import android.content.Context;

import com.brinotia.chart.engine.chart.ChartView;

public class ExampleView extends ChartView {

    public ExampleView(Context context) {
        super(context);
    }
}
