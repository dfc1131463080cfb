/*
 * Full-screen demo activity that builds a chart in code and does not read a template. It creates a
 * ChartView and a ChartContext with one Tab split into four Parts. On each Part's right axis it
 * places the price chart with SMA, or the volume, MACD or MOM chart. Next it loads example
 * end-of-day arrays into EODDataManager under the tab's stock symbol and builds the tab, logging
 * the time taken. On finish it saves the template, and on onInvalidate it redraws the view.
 */
package com.brinotia.chart.engine.chart.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.brinotia.chart.engine.AAPLExampleData1;
import com.brinotia.chart.engine.AAPLExampleData2;
import com.brinotia.chart.engine.EODDataManager;
import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.ChartContext;
import com.brinotia.chart.engine.chart.ChartView;
import com.brinotia.chart.engine.chart.Part;
import com.brinotia.chart.engine.chart.StyleProperties;
import com.brinotia.chart.engine.chart.Tab;
import com.brinotia.chart.engine.chart.factory.MACDChart;
import com.brinotia.chart.engine.chart.factory.MOMChart;
import com.brinotia.chart.engine.chart.factory.PriceChart;
import com.brinotia.chart.engine.chart.factory.SMAChart;
import com.brinotia.chart.engine.chart.factory.VolumeChart;

public class ExampleActivity extends Activity implements ChartContext.ChartContextListener {

	private ChartView view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, which comes
        // later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
        long start = System.currentTimeMillis();
         
        view = new ChartView(this);  

        ChartContext chartContext = new ChartContext(this, this, "AAA");
        view.setChartContext(chartContext);

        Tab tab = new Tab(0, chartContext);
        chartContext.addTab(tab);

        Part partPrice = new Part(tab);
        Part partVolume = new Part(tab);
        Part partMACD = new Part(tab);
        Part partMOM = new Part(tab);

        tab.addPart(partPrice);
        tab.addPart(partVolume);
        tab.addPart(partMACD);
        tab.addPart(partMOM);

        // Each Part exposes its own right axis, and each indicator chart below is bound to the
        // axis it is added to.
        Axis axis1 = partPrice.getRightAxis();
        Axis axis2 = partVolume.getRightAxis();
        Axis axis3 = partMACD.getRightAxis();
        Axis axis4 = partMOM.getRightAxis();

        SMAChart sma = new SMAChart(axis1);
        PriceChart price = new PriceChart(axis1);
        // Price is drawn as candles. SMA shares axis1, so both plot on the price scale.
        price.setStyle(StyleProperties.STYLE_CANDLE);
        VolumeChart volume = new VolumeChart(axis2);
        MACDChart macd = new MACDChart(axis3);
        MOMChart mom = new MOMChart(axis4);

        axis1.addChart(sma);
        axis1.addChart(price);
        axis2.addChart(volume);
        axis3.addChart(macd);
        axis4.addChart(mom);

        // The view is shown before data is loaded; buildAll below prepares the charts.
        ExampleActivity.this.setContentView(view);
        
        // load table and chart data
        Tab currentTab = view.getChartContext().getCurrentTab();
        try {
			// The price arrays come from one example class and the volume and time arrays from
			// another. A failure is only printed, and buildAll still runs.
			EODDataManager.getInstance().putData(currentTab.getStockSymbol(), AAPLExampleData1.open, AAPLExampleData1.high, AAPLExampleData1.low, AAPLExampleData1.close, AAPLExampleData2.volume, AAPLExampleData2.time, 132);
		} catch (Exception e) {
			e.printStackTrace();
		}
        currentTab.buildAll();
        long end = System.currentTimeMillis();
        Log.i("debug", "time draw = " + (end - start));
    }
    
    @Override
    public void finish(){
    	// Saves the current layout as a template before the activity closes; the null check covers
    	// finish() being called before onCreate set the view.
    	if(view != null) view.getChartContext().saveTemplate();
    	super.finish();
    }

	@Override
	public void onInvalidate() {
		// Called through ChartContextListener when the chart needs repainting; invalidate only
		// schedules a redraw.
		view.invalidate();
	}
    
}
