/*
 * Shows a chart for one symbol, given in the intent's "extra" bundle, either as a one-day view
 * built from cached transactions or as a longer history fetched from the server. Period buttons
 * set showOneDay, chartType and currentChartPosition. Longer periods send a history request, and
 * its success callback stores the result in transData and calls updateChartView, which reruns
 * initChartView on the UI thread. initChartView copies transData into parallel arrays in reverse
 * list order and registers them with EODDataManager under the symbol. It then builds one Tab with
 * one Part: the right axis carries volume, and the left axis carries the price series picked by
 * showOneDay and chartStyle.
 */
package com.brinotia.android.mts.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.market.FO_TF_MI_GetMarketTransactionsHistoryRequest;
import com.brinotia.android.mts.dto.market.FO_TF_MI_GetMarketTransactionsHistoryResponse;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsDto;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;
import com.brinotia.chart.engine.EODDataManager;
import com.brinotia.chart.engine.OHLCVListener;
import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.ChartContext;
import com.brinotia.chart.engine.chart.ChartView;
import com.brinotia.chart.engine.chart.Part;
import com.brinotia.chart.engine.chart.Tab;
import com.brinotia.chart.engine.chart.factory.OHLCChart;
import com.brinotia.chart.engine.chart.factory.PriceChart;
import com.brinotia.chart.engine.chart.factory.RefChart;
import com.brinotia.chart.engine.chart.factory.SMAChart;
import com.brinotia.chart.engine.chart.factory.VolumeChart;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * The activity is its own chart-context and OHLCV listener, and both of its callbacks below are
 * empty. Button clicks arrive in onClickInternal.
 */
public class IntradayChartActivity extends MTSActivity implements ChartContext.ChartContextListener, OHLCVListener {

	private LinearLayout layoutOptionTime;
	private LinearLayout optChartType;
	
	private ChartView chartView;
    private ChartContext context;
    
	private boolean isMarket;
	private String symbol;
	private String indexText;
	private ArrayList<TF_MI_GetMarketTransactionsDto> transData;
	private ImageView btnExitFullScreen;
	/**
	 * Starts true, so the first initChartView reads the cached one-day transactions rather than
	 * waiting for a fetch.
	 */
	private boolean showOneDay = true;
	private int periodType = 1;
	
	/**
	 * Holds the view id of the selected period button. It is 0 on a new instance, and onCreate
	 * then sets it to the 1-day button.
	 */
	private int currentChartPosition;
	/**
	 * Index into TechnicalChartActivity.PERIOD_VALUES. The period buttons set it to 3 to 6, and
	 * the style buttons reuse it to refetch the same period.
	 */
	private int chartType = 0;
	/**
	 * Picks the left-axis series in multi-day mode: 0 adds the SMA chart, 1 the price chart and 2
	 * the OHLC chart.
	 */
	private int chartStyle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intraday_chart_activity);
		
		// Must run before initChartView, because it sets symbol, which names both the data and the
		// chart context.
		loadInit(savedInstanceState);
		
		chartView = (ChartView) findViewById(R.id.market_chart_intraday_);
		
		btnExitFullScreen = (ImageView) findViewById(R.id.market_chart_intraday_btnFullScreen);
		btnExitFullScreen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		layoutOptionTime = (LinearLayout)findViewById(R.id.market_chart_intraday_optionTime);
		optChartType = (LinearLayout)findViewById(R.id.market_chart_intraday_optChartType);
		
		findViewById(R.id.market_chart_intraday_btnShowLineChart).setOnClickListener(this);
		findViewById(R.id.market_chart_intraday_btnShowOHLC).setOnClickListener(this);
		findViewById(R.id.market_chart_intraday_btnShowOHLCLine).setOnClickListener(this);
		
		if(currentChartPosition == 0)
			this.currentChartPosition = R.id.market_chart_intraday_btn1day;
		
		findViewById(R.id.market_chart_intraday_btn1day).setOnClickListener(this);
		findViewById(R.id.market_chart_intraday_btn3Months).setOnClickListener(this);
		findViewById(R.id.market_chart_intraday_btn6Months).setOnClickListener(this);
		findViewById(R.id.market_chart_intraday_btn1Year).setOnClickListener(this);
		findViewById(R.id.market_chart_intraday_btn3Year).setOnClickListener(this);
		
		// Highlights the default or restored period button before the chart is built.
		setSelectChartTime();
		
		initChartView();
	}
	
	public void initChartView() {
		if(chartView==null)
			return;
		
		// A new ChartContext is made on every call and set on the view, replacing the one from the
		// previous build.
		context = new ChartContext(MTSHelper.context, this, symbol);
		
		chartView.setChartContext(context);
		
		// In one-day mode the cached transactions replace any fetched history. The style row is
		// hidden because the one-day chart ignores chartStyle. Style buttons are therefore only
		// reachable after a period button has set chartType to 3 to 6.
		if(showOneDay){
			transData = MarketDataManager.getInstance().getMarketTransData(symbol);
			
			optChartType.setVisibility(View.GONE);
		}else
			optChartType.setVisibility(View.VISIBLE);
		
		// With no data the method stops here, and the view keeps the new context with no tabs.
		if(transData == null || transData.size() == 0)
			return;
		
		double[] dOpen = new double[transData.size()];
		double[] dHigh = new double[transData.size()];
		double[] dLow = new double[transData.size()];
		double[] dClose = new double[transData.size()];
		double[] dVol = new double[transData.size()];
		long[] lTime = new long[transData.size()];
		
		int reverseIndex;
		TF_MI_GetMarketTransactionsDto dto;
		for(int i=0; i<transData.size(); i++){
			dto = transData.get(i);
			
			//Arrays are filled in reverse order of the list.
			//For one day, every price value is setIndex.
			reverseIndex = transData.size() - 1 - i;
			if(showOneDay){
				dOpen[reverseIndex] = dto.setIndex;
				dHigh[reverseIndex] = dto.setIndex;
				dLow[reverseIndex] = dto.setIndex;
				dClose[reverseIndex] = dto.setIndex;
			}else{
				dOpen[reverseIndex] = dto.open;
				dHigh[reverseIndex] = dto.high;
				dLow[reverseIndex] = dto.low;
				dClose[reverseIndex] = dto.close;
			}
			
			// Volume falls back to totalshare when share is 0.
			if(dto.share == 0){
				dVol[reverseIndex] = dto.totalshare;
			}
				else{
				dVol[reverseIndex] = dto.share;
				}
			
			// A zero time is rebuilt from tradeDate with an all-zero time part appended before
			// parsing.
			if(dto.time == 0){
				lTime[reverseIndex] = MTSHelper.dateStringToLong(dto.tradeDate + "-000000");
			}
			else{
				lTime[reverseIndex] = dto.time;
			}
				
		}

		// The count passed equals the array length, so every slot filled above is used.
		EODDataManager.getInstance().putData(symbol, dOpen, dHigh, dLow, dClose, dVol, lTime, transData.size());
		
		if(showOneDay){
			// Both modes build the same structure: one Tab at index 0 that holds one Part.
			Tab rightSection = new Tab(0, context);
			rightSection.setListener(this);
			context.addTab(rightSection);
			
			Part part = new Part(rightSection);
			rightSection.addPart(part);
			
			// The right axis carries volume, and the left axis, flagged as left, carries the price
			// series.
			Axis axis = part.getRightAxis();
			
			Axis axis2 = part.getLeftAxis();
			axis2.setIsLeftAsix(true);
			axis2.setContainCandleChart(false);
			
			SMAChart smaChart = new SMAChart(axis2);

			// The reference line uses priorClosePrice of list element 0, which sits in the last
			// array slot after the reversal.
			RefChart refChart = new RefChart(axis2, transData.get(0).priorClosePrice);
			VolumeChart volumeCHart = new VolumeChart(axis);

			axis.addChart(volumeCHart);
			axis2.addChart(smaChart);
			axis2.addChart(refChart);
			
			// buildAll lays out the charts just added, and invalidate asks the view to redraw with
			// them.
			context.getCurrentTab().buildAll();
			chartView.invalidate();
		}else{
			Tab rightSection = new Tab(0, context);
			rightSection.setListener(this);
			context.addTab(rightSection);
			
			Part part = new Part(rightSection);
			rightSection.addPart(part);
			
			Axis axis = part.getRightAxis();
			
			Axis axis2 = part.getLeftAxis();
			axis2.setHideAxis(false);
			axis2.setIsLeftAsix(true);
			axis2.setContainCandleChart(true);

			SMAChart smaChart = new SMAChart(axis2);
			PriceChart priceChart = new PriceChart(axis2);
			priceChart.setStyle(8);
			OHLCChart ohlcChart = new OHLCChart(axis2);
			ohlcChart.setStyle(15);
			VolumeChart volumeCHart = new VolumeChart(axis);

			axis.addChart(volumeCHart);
			
			// All three series are constructed, but only the one matching chartStyle is added. Any
			// other value leaves the left axis with no series.
			switch (chartStyle) {
			case 0:
				axis2.addChart(smaChart);
				break;
			case 1:
				axis2.addChart(priceChart);
				break;
			case 2:
				axis2.addChart(ohlcChart);
				break;
			default:
				break;
			}
			
			context.getCurrentTab().buildAll();
			chartView.invalidate();
		}
	}
	
	@Override
	protected void onResumeInternal(){
		super.onResumeInternal();
	}
	@Override
	public void onInvalidate() {
		
	}

	@Override
	public void onRequestData(String tabTitle, int symbolCode) {
	}
	
	private void loadInit(Bundle savedInstanceState){
		
		// isMarket and the symbol come from the bundle stored under "extra" in the launching
		// intent.
		Bundle intentExtras = getIntent().getBundleExtra("extra");
		
		//isMarket selects the value label: index or price.
		isMarket = intentExtras.getBoolean("isMarket");
		symbol = intentExtras.getString("key");
		
		if(isMarket)
			indexText = "Index";
		else
			indexText = getString(R.string.mts_string_price);
		
	}
	
	// set Chart Selected
	private void setSelectChartTime(){
		// Only Button children are touched. Every button gets white text, and only the background
		// marks the one whose id equals currentChartPosition.
		int count =  this.layoutOptionTime.getChildCount();
		for(int i=0; i< count; i++){
			View childView = this.layoutOptionTime.getChildAt(i);
			if(childView instanceof Button){
				if(childView.getId() == this.currentChartPosition){
					((Button)childView).setTextColor(Color.WHITE);
					childView.setBackgroundResource(R.drawable.btn_chart_time_current_selected);
				}else{
					((Button)childView).setTextColor(Color.WHITE);
					childView.setBackgroundResource(R.drawable.btn_chart_time_current);
				}
			}
		}
	}
	
	private void getDataForChartTime(int chartTimeIndex){
		// The value and the type of the same PERIOD_VALUES entry are passed to subtractionDate,
		// giving fromDate that far before today. Both dates use yyyyMMdd.
		int period = TechnicalChartActivity.periodToValue(TechnicalChartActivity.PERIOD_VALUES.get(chartTimeIndex));
		String fromDate = MTSHelper.subtractionDate(period, "yyyyMMdd",  TechnicalChartActivity.periodToType(TechnicalChartActivity.PERIOD_VALUES.get(chartTimeIndex)), 0);
	
		periodType = TechnicalChartActivity.periodToType(TechnicalChartActivity.PERIOD_VALUES.get(chartTimeIndex));
		String toDate = MTSHelper.getCurrentDate("yyyyMMdd");
		
		FO_TF_MI_GetMarketTransactionsHistoryRequest request = new FO_TF_MI_GetMarketTransactionsHistoryRequest();
		
		// Falls back to the logged user name when no target customer is set.
		String customerId = AccountManager.getInstance().getTargetCustomerId();
		if(customerId == null ) customerId = AccountManager.getInstance().getLoggedUserName();
		request.targetCustomerId = customerId;
		
		request.market = symbol;
		request.fromDate = fromDate;
		request.toDate = toDate;
		request.interval = 1;
		
		
		// The result is applied through updateChartView, which posts to the UI thread, so it does
		// not matter which thread runs the callback.
		MarketAPICLient.getInstance().FO_TF_MI_GetMarketTransactionsHistory(request, new APICallBack<FO_TF_MI_GetMarketTransactionsHistoryResponse>() {
			
			@Override
			public void onSuccess(FO_TF_MI_GetMarketTransactionsHistoryResponse response) {
				// On a server error only a message is shown, and the current chart stays as it is.
				if(response.hasError())
					MTSHelper.showMessage("IntradayChartActivity hasError");
				else{
					transData = response.result;
					updateChartView();
				}
			}
			
			@Override
			public void onFailed(Throwable t) {
				
			}
		});
		
	}
	
	/**
	 * runOnUiThread runs the rebuild at once when called on the UI thread, and queues it
	 * otherwise.
	 */
	public void updateChartView(){
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				initChartView();
			}
		});
	}

	@Override
	public void onClickInternal(View v) {
		// The checks are independent ifs, and a click id matches at most one of them.
		int id = v.getId();
		
		// One day does not fetch: initChartView reloads the cached transactions. chartType is left
		// as it was.
		if(id == R.id.market_chart_intraday_btn1day){
			showOneDay = true;
			currentChartPosition = id;
			updateChartView();
		}
		
		if(id == R.id.market_chart_intraday_btn3Months){
			currentChartPosition = id;
			showOneDay = false;
			chartType = 3;
			getDataForChartTime(3);
		}
		
		if(id == R.id.market_chart_intraday_btn6Months){
			showOneDay = false;
			chartType = 4;
			currentChartPosition = id;
			getDataForChartTime(4);
		}
		
		if(id == R.id.market_chart_intraday_btn1Year){
			showOneDay = false;
			chartType = 5;
			currentChartPosition = id;
			getDataForChartTime(5);
		}
		
		if(id == R.id.market_chart_intraday_btn3Year){
			showOneDay = false;
			chartType = 6;
			currentChartPosition = id;
			getDataForChartTime(6);
		}
		
		// A style change refetches the current period instead of rebuilding from the transData
		// already held.
		if(id == R.id.market_chart_intraday_btnShowLineChart){
			chartStyle = 0;
			getDataForChartTime(chartType);
		}
		
		if(id == R.id.market_chart_intraday_btnShowOHLC){
			chartStyle = 1;
			getDataForChartTime(chartType);
		}
		
		if(id == R.id.market_chart_intraday_btnShowOHLCLine){
			chartStyle = 2;
			getDataForChartTime(chartType);
		}
		
		// Re-highlights after every click. Style buttons leave currentChartPosition unchanged, so
		// the period highlight stays.
		setSelectChartTime();
	}
}
