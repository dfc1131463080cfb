package com.brinotia.android.mts.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.StockAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetOHLCVDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetOHLCVRequest;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetOHLCVRespone;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;
import com.brinotia.chart.engine.EODDataManager;
import com.brinotia.chart.engine.OHLCVListener;
import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.Chart;
import com.brinotia.chart.engine.chart.ChartContext;
import com.brinotia.chart.engine.chart.ChartView;
import com.brinotia.chart.engine.chart.Part;
import com.brinotia.chart.engine.chart.Tab;
import com.brinotia.chart.engine.chart.factory.BollingerBandChart;
import com.brinotia.chart.engine.chart.factory.ChartFactory;
import com.brinotia.chart.engine.chart.factory.MACDChart;
import com.brinotia.chart.engine.chart.factory.MOMChart;
import com.brinotia.chart.engine.chart.factory.PriceChart;
import com.brinotia.chart.engine.chart.factory.SMAChart;
import com.brinotia.chart.engine.chart.factory.VolumeChart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import vn.brinotia.bvsc.mts.R;

/**
 * Full-screen technical chart of one symbol (extra "StockSymbol"): daily OHLCV bars of the chosen
 * period drawn by the chart engine as candles with SMA and Bollinger bands, volume below, and one
 * indicator pane (MACD, RSI or momentum).
 */
public class TechnicalChartActivity extends MTSActivity implements ChartContext.ChartContextListener, OHLCVListener {

    /**
     * Chart periods by position: 0 one day, 1 five days, 2 one month, 3 three months, 4 six
     * months, 5 one year, 6 three years. Each value is the count times ten plus the unit type of
     * MTSHelper.subtractionDate (1 days, 2 months, 3 years).
     */
    public static final List<Integer> PERIOD_VALUES = Collections.unmodifiableList(
            Arrays.asList(11, 51, 12, 32, 62, 13, 33));

    /**
     * These values are also indexes into INDICATOR_BUTTONS, so the two orders must match.
     */
    private static final int INDICATOR_MACD = 0;
    private static final int INDICATOR_RSI = 1;
    private static final int INDICATOR_MOM = 2;

    /**
     * Button i selects PERIOD_VALUES position 3 + i: three months, six months, one year and three
     * years. Positions 0 to 2 have no button here.
     */
    private static final int[] PERIOD_BUTTONS = {R.id.tc_btn3Months, R.id.tc_btn6Months, R.id.tc_btn1Year, R.id.tc_btn3Year};
    private static final int[] INDICATOR_BUTTONS = {R.id.tc_btnMACD, R.id.tc_btnRSI, R.id.tc_btnMOM};

    private String stockSymbol;
    /**
     * Position 4 is six months, the second period button.
     */
    private int periodPosition = 4;
    private int indicator = INDICATOR_MACD;
    private ChartContext context;
    private ChartView chartView;
    private TextView noDataView;
    private boolean hasData;

    /** The number of units of a PERIOD_VALUES entry, e.g. 3 for three months. */
    public static int periodToValue(int period) {
        // 62 gives 6; 13 gives 1.
        return period / 10;
    }

    /** The unit of a PERIOD_VALUES entry for MTSHelper.subtractionDate: 1 days, 2 months, 3 years. */
    public static int periodToType(int period) {
        // 62 gives 2, months; 33 gives 3, years.
        return period % 10;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before the content view is set, so the screen is full-screen
        // from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mts_technical_chart);
        Bundle extras = getIntent().getExtras();
        stockSymbol = extras != null ? extras.getString("StockSymbol") : null;
        // A missing extra leaves an empty symbol, and the request is still sent with it.
        if (stockSymbol == null) {
            stockSymbol = "";
        }

        ((TextView) findViewById(R.id.tc_symbol)).setText(stockSymbol);
        chartView = (ChartView) findViewById(R.id.tc_chart_view_stock);
        noDataView = (TextView) findViewById(R.id.tc_no_data);
        findViewById(R.id.tc_btnClose).setOnClickListener(this);
        for (int id : PERIOD_BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
        for (int id : INDICATOR_BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
        markSelected();
        requestData();
    }

    @Override
    public void onClickInternal(View v) {
        int id = v.getId();
        if (id == R.id.tc_btnClose) {
            finish();
            return;
        }
        for (int i = 0; i < PERIOD_BUTTONS.length; i++) {
            if (id == PERIOD_BUTTONS[i]) {
                // Buttons start at PERIOD_VALUES position 3.
                periodPosition = 3 + i;
                markSelected();
                requestData();
                return;
            }
        }
        for (int i = 0; i < INDICATOR_BUTTONS.length; i++) {
            if (id == INDICATOR_BUTTONS[i]) {
                indicator = i;
                markSelected();
                // Changing the indicator redraws from the data already loaded without a new
                // request. Before data arrives, only the choice is stored for the next build.
                if (hasData) {
                    buildChart();
                }
                return;
            }
        }
    }

    private void markSelected() {
        for (int i = 0; i < PERIOD_BUTTONS.length; i++) {
            findViewById(PERIOD_BUTTONS[i]).setBackgroundResource(periodPosition == 3 + i
                    ? R.drawable.btn_chart_time_current_selected : R.drawable.btn_chart_time_current);
        }
        for (int i = 0; i < INDICATOR_BUTTONS.length; i++) {
            findViewById(INDICATOR_BUTTONS[i]).setBackgroundResource(indicator == i
                    ? R.drawable.btn_chart_time_current_selected : R.drawable.btn_chart_time_current);
        }
    }

    private void requestData() {
        int period = PERIOD_VALUES.get(periodPosition);
        FO_UF_MI_GetOHLCVRequest req = new FO_UF_MI_GetOHLCVRequest();
        req.symbol = stockSymbol;
        req.customerId = AccountManager.getInstance().getLoggedUserName();
        // For 62 this asks for a from date 6 units of type 2 (months) back.
        req.fromDate = MTSHelper.subtractionDate(periodToValue(period), "yyyyMMdd", periodToType(period), 0);
        req.toDate = MTSHelper.getCurrentDate("yyyyMMdd");
        req.interval = 0;
        showLoadingIndicator();
        StockAPIClient.getInstance().FO_UF_MI_GetOHLCV(req, new APICallBack<FO_UF_MI_GetOHLCVRespone>() {
            @Override
            public void onSuccess(FO_UF_MI_GetOHLCVRespone response) {
                hideLoadingIndicator();
                ArrayList<FO_UF_MI_GetOHLCVDTO> data = response == null ? null : response.result;
                // An empty result is handled like a failure: the no-data text is shown.
                hasData = data != null && !data.isEmpty();
                if (hasData) {
                    putData(data);
                }
                // The view changes go through mHandler, which was created on the main thread. They
                // therefore run there whichever thread runs this callback.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailed(Throwable error) {
                hideLoadingIndicator();
                hasData = false;
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /** The reply lists the newest bar first; the chart wants the oldest first. */
    private void putData(ArrayList<FO_UF_MI_GetOHLCVDTO> data) {
        // The bars are reversed: with 3 bars, data[0] (the newest) goes to index 2 and data[2] to
        // index 0.
        int size = data.size();
        double[] open = new double[size];
        double[] high = new double[size];
        double[] low = new double[size];
        double[] close = new double[size];
        double[] volume = new double[size];
        long[] date = new long[size];
        for (int i = 0; i < size; i++) {
            FO_UF_MI_GetOHLCVDTO bar = data.get(i);
            open[size - 1 - i] = bar.open;
            high[size - 1 - i] = bar.high;
            low[size - 1 - i] = bar.low;
            close[size - 1 - i] = bar.close;
            volume[size - 1 - i] = bar.volume;
            date[size - 1 - i] = MTSHelper.dateStringToLong(bar.tradeDateTime);
        }
        // The chart engine reads the bars from EODDataManager by symbol when the chart is built.
        EODDataManager.getInstance().putData(stockSymbol, open, high, low, close, volume, date, size);
    }

    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A reply that arrives after the activity started to close is dropped.
            if (isFinishing()) {
                return true;
            }
            noDataView.setVisibility(hasData ? View.GONE : View.VISIBLE);
            // INVISIBLE keeps the chart's space, so the no-data text does not shift the layout.
            chartView.setVisibility(hasData ? View.VISIBLE : View.INVISIBLE);
            if (hasData) {
                buildChart();
            }
            return true;
        }
    });

    private void buildChart() {
        // Every build starts from a new ChartContext, replacing the charts of the previous build.
        context = new ChartContext(MTSHelper.context, this, stockSymbol);
        chartView.setChartContext(context);

        Tab tab = new Tab(0, context);
        tab.setListener(this);
        context.addTab(tab);
        Part pricePart = new Part(tab);
        Part volumePart = new Part(tab);
        Part indicatorPart = new Part(tab);
        tab.addPart(pricePart);
        tab.addPart(volumePart);
        tab.addPart(indicatorPart);

        Axis priceAxis = pricePart.getRightAxis();
        priceAxis.setContainCandleChart(true);
        PriceChart price = new PriceChart(priceAxis);
        price.setStyle(8);
        priceAxis.addChart(price);
        priceAxis.addChart(new SMAChart(priceAxis));
        priceAxis.addChart(new BollingerBandChart(priceAxis));

        Axis volumeAxis = volumePart.getRightAxis();
        volumeAxis.addChart(new VolumeChart(volumeAxis));

        Axis indicatorAxis = indicatorPart.getRightAxis();
        Chart lower;
        if (indicator == INDICATOR_RSI) {
            lower = ChartFactory.getChart(ChartFactory.INDICATOR_RSI_ID, indicatorAxis);
        } else if (indicator == INDICATOR_MOM) {
            lower = new MOMChart(indicatorAxis);
        } else {
            lower = new MACDChart(indicatorAxis);
        }
        indicatorAxis.addChart(lower);

        // The charts are computed before the view is redrawn.
        context.getCurrentTab().buildAll();
        chartView.invalidate();
    }

    @Override
    public void onRequestData(String symbol, int tabID) {
    }

    @Override
    public void onInvalidate() {
        chartView.invalidate();
    }
}
