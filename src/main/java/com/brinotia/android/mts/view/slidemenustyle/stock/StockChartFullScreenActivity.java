/*
 * Shows a full-screen price chart for the stock symbol passed in the launching intent, built from
 * the chart engine's ChartContext, Tab, Part and Axis objects. At first it draws the intraday
 * trades from StockDataManager as a line with volume. A period button instead requests OHLCV
 * history from StockAPIClient, loads the arrays into EODDataManager and posts to mHandler, which
 * rebuilds the chart through initInnoChartData. The fields carry state between clicks: a non-null
 * dataOHLCV selects the history branch, isChangerTime forces a new ChartContext, chartStyle picks
 * the left-axis chart, and currentChartPosition marks the selected button and lets late responses
 * be dropped.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.StockAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_StockIntradayDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetOHLCVDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetOHLCVRequest;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetOHLCVRespone;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.TechnicalChartActivity;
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
import com.brinotia.chart.engine.chart.factory.SMAChart;
import com.brinotia.chart.engine.chart.factory.VolumeChart;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class StockChartFullScreenActivity extends MTSActivity implements ChartContext.ChartContextListener, OHLCVListener{

    private String 											stockSymbol;
    /**
     * Defaults to type 1, and a type of 1 makes onSuccess keep at most five OHLCV rows; it is
     * overwritten per request and after each build.
     */
    int 													periodType = 1;
    boolean 												isChangerTime = false;
    /**
     * Index into TechnicalChartActivity.PERIOD_VALUES for getDataForChartTime; 0 means no period
     * is chosen, and requests are then skipped.
     */
    private int 											chartType = 0; //1: 5day, 3: 3month, 4: 6month, 5: 1year, 6: 3year
    // khai bao bien su dung cho thu vien innochart
    private ChartContext 									context;
    private ChartView 										chartView;
    /**
     * View id of the selected time button, 0 until initInnoChartView defaults it to the 1-day
     * button.
     */
    private int 											currentChartPosition;
    /**
     * Null while in intraday mode; a successful period response fills it, and the 1-day button
     * clears it again.
     */
    private ArrayList<FO_UF_MI_GetOHLCVDTO> 				dataOHLCV;
    private LinearLayout 									layoutOption;

    private Boolean 										isChanger = false;
    private ImageView 										btnShowLineChart;
    private ImageView 										btnShowOHLC;
    private ImageView 										btnShowOHLCLine;
    private ImageView 										btnClose;

    private int 											chartStyle; //0: line chart, 1:ohlc chart, 2: ohcl line chart

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The full-screen flag is set before super.onCreate and setContentView, so the layout is
    	// created without the status bar.
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.mts_stock_chart_full_screen);
        // The intent must carry extras; if getExtras() returns null this line throws before any
        // view is set up.
        stockSymbol = getIntent().getExtras().getString("STOCK_SYMBOL");
        // init views
        initView();
    }

    private void initView() {
    	layoutOption = (LinearLayout) findViewById(R.id.optionTime);
    	btnShowLineChart = (ImageView) findViewById(R.id.btnShowLineChart);
        btnShowOHLC = (ImageView) findViewById(R.id.btnShowOHLC);
        btnShowOHLCLine = (ImageView) findViewById(R.id.btnShowOHLCLine);
        btnClose = (ImageView) findViewById(com.telviren.idg.sdk.R.id.btnClose);
        chartView = (ChartView) findViewById(R.id.tc_chart_view_stock);

    	btnShowLineChart.setOnClickListener(this);
    	btnShowOHLC.setOnClickListener(this);
    	btnShowOHLCLine.setOnClickListener(this);
    	btnClose.setOnClickListener(this);

        // The style buttons start hidden; onClickInternal shows them for every click except 1-day
        // and close.
        hideOptionSelectChart();
        initInnoChartView();
	}

    /////////////////////////////////////////////////////////////////////////
    //// BEGIN INNOCHART/////////////////
    /////////////////////////////////////////////////////////////////////////
    private void initInnoChartView() {
        if (BuildConfig.getInstance().useIntradayChart) {
            layoutOption.setVisibility(View.VISIBLE);

            // Keeps an existing selection and defaults to 1-day only when nothing has been picked
            // yet.
            if (currentChartPosition == 0) {
                currentChartPosition = R.id.btn1day;
            }
            findViewById(R.id.btn1day).setOnClickListener(this);
            findViewById(R.id.btn3Months).setOnClickListener(this);
            findViewById(R.id.btn6Months).setOnClickListener(this);
            findViewById(R.id.btn1Year).setOnClickListener(this);
            findViewById(R.id.btn5day).setOnClickListener(this);
            findViewById(R.id.btn3Year).setOnClickListener(this);

            // Highlights the button whose id equals currentChartPosition.
            setSelectChartTime();
        } else {
            layoutOption.setVisibility(View.GONE);
        }

        // Runs whether or not the time buttons are shown, so the intraday chart is always drawn on
        // first open.
        initInnoChartData();

    }

    private void setSelectChartTime() {
		// Only Button children are touched; both cases set white text, so the selection shows only
		// through the background drawable.
		int countChild = layoutOption.getChildCount();
		for (int i = 0; i < countChild; i++) {
			View view = layoutOption.getChildAt(i);
			if (view instanceof Button) {
				if (view.getId() == currentChartPosition) {
					((Button)view).setTextColor(0xffffffff);
					view.setBackgroundResource(R.drawable.btn_chart_time_current_selected);
				} else {
					((Button)view).setTextColor(0xffffffff);
					view.setBackgroundResource(R.drawable.btn_chart_time_current);
				}

			}
		}
	}

	private void initInnoChartData() {
        if (chartView == null){
            return;
        }

        // May return null, in which case size below stays 0.
        final ArrayList<FO_TF_SQ_StockIntradayDTO> listData = StockDataManager.getInstance()
                .getTransactionData(stockSymbol, null);


        // A fresh context is created on first use or after a time or style click set
        // isChangerTime; otherwise the previous context is reused.
        if (isChangerTime || context == null) {
            isChangerTime = false;
            context = new ChartContext(MTSHelper.context, StockChartFullScreenActivity.this, stockSymbol);
        }

        chartView.setChartContext(context);

        int size = listData != null ? listData.size() : 0;
        if (dataOHLCV != null) {
        	size = dataOHLCV.size();
        }
        TF_OE_StockInfo stockInfo = StockDataManager.getInstance().transformToStockInfo(stockSymbol);
        
        // History branch: the OHLCV arrays were already put into EODDataManager by onSuccess, so
        // this branch only builds the layout, with volume on the right axis and a price chart on
        // the left.
        if (dataOHLCV != null) {
        	Tab tab = new Tab(0, context);
            tab.setListener(this);
            context.addTab(tab);
            Part part = new Part(tab);
            tab.addPart(part);

            Axis rightAxis = part.getRightAxis();
            Axis leftAxis = part.getLeftAxis();
            leftAxis.setHideAxis(false);

            leftAxis.setIsLeftAsix(true);
            leftAxis.setContainCandleChart(true);
            SMAChart sma = new SMAChart(leftAxis);
            PriceChart priceChart = new PriceChart(leftAxis);
            priceChart.setStyle(8);
            OHLCChart ohlcChart = new OHLCChart(leftAxis);
            ohlcChart.setStyle(15);

            VolumeChart volChart = new VolumeChart(rightAxis);
            rightAxis.addChart(volChart);

            // chartStyle 0 adds the SMAChart, 1 the PriceChart and 2 the OHLCChart; any other
            // value leaves the left axis without a price chart.
            switch (chartStyle) {
				case 0:
		            leftAxis.addChart(sma);
					break;
				case 1:
					leftAxis.addChart(priceChart);
					break;
				case 2:
					leftAxis.addChart(ohlcChart);
					break;

				default:
					break;
				}

            context.getCurrentTab().buildAll();
            chartView.invalidate();

        } else if (stockInfo != null) {
            final double[] open = new double[size];
            final double[] high = new double[size];
            final double[] low = new double[size];
            final double[] close = new double[size];
            final double[] volume = new double[size];
            final long[] date = new long[size];

            // Reverses the order: with size 3, listData[0] lands at index 2. Each trade price is
            // divided by 1000 and used for all four of open, high, low and close, so every point
            // is flat.
            for (int i = 0; i < size; i++) {
                FO_TF_SQ_StockIntradayDTO data = listData.get(i);
                open[size - 1 - i] = data.price / 1000d;
                high[size - 1 - i] = data.price / 1000d;
                low[size - 1 - i] = data.price / 1000d;
                close[size - 1 - i] = data.price / 1000d;
                volume[size - 1 - i] = data.vol;
                date[size - 1 - i] = data.time;
                // periodType takes the type of the first PERIOD_VALUES entry.
                periodType = TechnicalChartActivity.periodToType(TechnicalChartActivity.PERIOD_VALUES.get(0));
            }

            // The arrays are loaded under the symbol before the tab is built and buildAll runs.
            EODDataManager.getInstance().putData(stockSymbol, open, high, low, close, volume, date, size);

            Tab tab = new Tab(0, context);
            context.addTab(tab);
            Part part = new Part(tab);
            tab.addPart(part);

            Axis rightAxis = part.getRightAxis();
            Axis leftAxis = part.getLeftAxis();
            leftAxis.setIsLeftAsix(true);
            leftAxis.setContainCandleChart(false);

            SMAChart sma = new SMAChart(leftAxis);

            VolumeChart volChart = new VolumeChart(rightAxis);
            rightAxis.addChart(volChart);
            // Only the SMA line is added in this branch, and setContainCandleChart(false) above
            // matches that.
            leftAxis.addChart(sma);
            context.getCurrentTab().buildAll();
            chartView.invalidate();
        }

        // If neither branch added a tab, a dialog whose OK button finishes the activity is shown;
        // otherwise periodType is synced from the tab's selected period.
        if (context.getCurrentTab() != null) {
            periodType = context.getCurrentTab().getSelectedPeriod();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MTSHelper.context);
            builder.setTitle(R.string.dialog_title_ok);
            builder.setMessage(R.string.NoData2);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	StockChartFullScreenActivity.this.finish();
                }
            });
            builder.show();
        }
    }

    private void getDataForChartTime(final int realTimeId){
        // 0 is not a period index, so a style click made while in 1-day mode asks for nothing.
        if(realTimeId == 0){
            return;
        }
        // The PERIOD_VALUES entry at realTimeId supplies both the amount and the unit used to
        // compute the start date.
        int fromDate = TechnicalChartActivity.periodToValue(TechnicalChartActivity.PERIOD_VALUES.get(realTimeId));
        int fromDateType = TechnicalChartActivity.periodToType(TechnicalChartActivity.PERIOD_VALUES.get(realTimeId));
        this.periodType = fromDateType;
        // Captured so that a response arriving after the user picked another time button can be
        // recognised and ignored.
        final int requestPosition = currentChartPosition;
        // The start date is counted back from today in yyyyMMdd form; for type 1 the last argument
        // to subtractionDate is 10 rather than 0.
        String fD = fromDateType == 1 ? MTSHelper.subtractionDate(fromDate, "yyyyMMdd", fromDateType, 10) : MTSHelper.subtractionDate(fromDate, "yyyyMMdd", fromDateType, 0);
        String tD = MTSHelper.getCurrentDate("yyyyMMdd");
        FO_UF_MI_GetOHLCVRequest req = new FO_UF_MI_GetOHLCVRequest();
        req.symbol = stockSymbol;
        req.customerId = AccountManager.getInstance().getLoggedUserName();
        req.fromDate = fD;
        req.toDate = tD;
        req.interval = 0;
        StockAPIClient.getInstance().FO_UF_MI_GetOHLCV(req, new APICallBack<FO_UF_MI_GetOHLCVRespone>() {

            @Override
            public void onSuccess(FO_UF_MI_GetOHLCVRespone response) {
                // Style clicks do not change currentChartPosition, so their responses pass this
                // check.
                if (requestPosition != currentChartPosition) {
                    return;
                }
                dataOHLCV = response.result;
                // An empty result returns without a redraw and leaves the chart as it was drawn.
                if (dataOHLCV == null || dataOHLCV.size() == 0) {
                    return;
                }

                // daily period: keep at most the first 5 entries
                if (periodType == 1) {
                    // For example, 12 rows keep indices 0 to 4. The rows are copied into a new
                    // ArrayList rather than kept as a subList view of the response list.
                    dataOHLCV = new ArrayList<FO_UF_MI_GetOHLCVDTO>(dataOHLCV.subList(0, Math.min(5, dataOHLCV.size())));
                }

                if (dataOHLCV != null && dataOHLCV.size() != 0) {
                    int size = dataOHLCV.size();
                    final double[] open = new double[size];
                    final double[] high = new double[size];
                    final double[] low = new double[size];
                    final double[] close = new double[size];
                    final double[] volume = new double[size];
                    final long[] date = new long[size];

                    // Reversed as in the intraday branch; the trade time strings are converted to
                    // longs through MTSHelper.dateStringToLong.
                    for (int i = 0; i < size; i++) {
                        FO_UF_MI_GetOHLCVDTO data = dataOHLCV.get(i);
                        open[size -1 - i] = data.open;
                        high[size - 1 - i] = data.high;
                        low[size - 1 - i] = data.low;
                        close[size - 1 - i] = data.close;
                        volume[size - 1 - i] = data.volume;
                        date[size - 1 - i] = MTSHelper.dateStringToLong(data.tradeDateTime);
                    }

                    EODDataManager.getInstance().putData(stockSymbol, open, high, low, close, volume, date, size);
                    // The rebuild goes through mHandler and so runs on the thread that created the
                    // activity, not inside the API callback.
                    mHandler.sendEmptyMessage(0);
                }
            }

            // A failed request changes no state, so the previous chart stays on screen.
            @Override
            public void onFailed(Throwable error) {

            }
        });
    }

    /**
     * Created during field initialisation without a Looper argument, so it is bound to the looper
     * of the thread that creates the activity.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            initInnoChartData();
            return false;
        }
    });

    public void showOptionSelectChart() {
		btnShowLineChart.setVisibility(View.VISIBLE);
		btnShowOHLC.setVisibility(View.VISIBLE);
		btnShowOHLCLine.setVisibility(View.VISIBLE);
	}

    public void hideOptionSelectChart() {
		btnShowLineChart.setVisibility(View.GONE);
		btnShowOHLC.setVisibility(View.GONE);
		btnShowOHLCLine.setVisibility(View.GONE);
	}

    /////////////////////////////////////////////////////////////////////////
    //// INNOCHART LISTENER /////////////////
    /////////////////////////////////////////////////////////////////////////
    @Override
    public void onRequestData(String symbol, int tabID) {

    }

    @Override
    public void onInvalidate() {

    }

    @Override
    public void onClickInternal(View v) {
    	// The style buttons are shown first, and the 1-day and close branches hide them again.
    	showOptionSelectChart();
    	// Clearing dataOHLCV sends the rebuild through the intraday branch with a new context. The
    	// rebuild is posted rather than called, so it runs after this click handler returns.
    	if (v.getId() == R.id.btn1day) {
    		hideOptionSelectChart();
        	currentChartPosition = v.getId();
            isChanger = false;
            dataOHLCV = null;
            isChangerTime = true;
            mHandler.sendEmptyMessage(0);
        } else if(v.getId() == R.id.btn5day) {
            currentChartPosition = v.getId();
            isChangerTime = true;
            chartType = 1;
            // Each period button stores its PERIOD_VALUES index in chartType before requesting, so
            // later style clicks re-request the same period.
            getDataForChartTime(chartType);
        } else if(v.getId() == R.id.btn3Months) {
            currentChartPosition = v.getId();
            isChangerTime = true;
            isChanger = false;
            chartType = 3;
            getDataForChartTime(chartType);
        } else if(v.getId() == R.id.btn6Months) {
            currentChartPosition = v.getId();
            isChangerTime = true;
            isChanger = false;
            chartType = 4;
            getDataForChartTime(chartType);
        } else if(v.getId() == R.id.btn1Year){
            currentChartPosition = v.getId();
            isChanger = false;
            isChangerTime = true;
            chartType = 5;
            getDataForChartTime(chartType);
        } else if(v.getId() == R.id.btn3Year){
            currentChartPosition = v.getId();
            isChanger = false;
            isChangerTime = true;
            chartType = 6;
            getDataForChartTime(chartType);
        } else if (v.getId() == btnShowLineChart.getId()) {
        	// The three style buttons keep the current period and only change chartStyle, which
        	// takes effect when the refetched data is rebuilt.
        	isChanger = false;
    		isChangerTime = true;
        	chartStyle = 0;
        	getDataForChartTime(chartType);
        } else if (v.getId() == btnShowOHLC.getId()) {
        	isChanger = false;
    		isChangerTime = true;
        	chartStyle = 1;
        	getDataForChartTime(chartType);
        } else if (v.getId() == btnShowOHLCLine.getId()) {
        	isChanger = false;
    		isChangerTime = true;
        	chartStyle = 2;
        	getDataForChartTime(chartType);
        } else if (v.getId() == btnClose.getId()) {
        	hideOptionSelectChart();
        	finish();
        }

    	// Runs after every click, so the highlight always follows currentChartPosition.
    	setSelectChartTime();
    }

}
