/*
 * Supplies the two pages of a stock detail pager: a price chart and a list of matched prices. The
 * chart starts from intraday rows held by StockDataManager. Picking a longer range requests OHLCV
 * history through StockAPIClient. The reply is stored in dataOHLCV and EODDataManager, then a
 * message to mHandler rebuilds both the chart and the list. initInnoChartData and initMatchedView
 * both pick their data source by whether dataOHLCV is null. The fields chartType, chartStyle,
 * currentChartPosition and isChangerTime carry the user's choices from onClick into the next
 * rebuild.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.StockAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MTSCallBack;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_StockIntradayDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetOHLCVDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetOHLCVRequest;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetOHLCVRespone;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.TechnicalChartActivity;
import com.brinotia.android.mts.view.component.MTSViewPager;
import com.brinotia.android.mts.view.slidemenustyle.MTSPageAdapter;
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

/**
 * Acts as click listener for its own buttons, receives redraw requests from ChartContext, and
 * receives data requests from the chart engine through OHLCVListener.
 */
public class StockDetailPageAdapter extends MTSPageAdapter implements View.OnClickListener,
        ChartContext.ChartContextListener, OHLCVListener {
    /**
     * Period unit of the last requested range, from TechnicalChartActivity.periodToType. Unit 1
     * changes the start date and trims the reply to five rows.
     */
    int periodType = 1;
    private StockDetailMatchedPriceByHistoryAdapter adapterHistory;
    /**
     * Key into TechnicalChartActivity.PERIOD_VALUES for the last chosen range (1, 3, 4, 5 or 6
     * from onClick). 0 means no range has been fetched, and getDataForChartTime then does nothing.
     */
    private int chartType = 0;
    /**
     * Price chart drawn in the history branch: 0 SMA, 1 line (PriceChart), 2 OHLC. Any other value
     * leaves the price axis without a chart.
     */
    private int chartStyle;
    /**
     * OHLCV rows from the last reply, in reply order. When non-null it selects the history branch
     * in both initInnoChartData and initMatchedView; null means the intraday view.
     */
    private ArrayList<FO_UF_MI_GetOHLCVDTO> dataOHLCV;
    private LinearLayout layoutOption;
    private ImageView btnShowLineChart, btnShowOHLC, btnShowOHLCLine, btnShowFullScreen;

    /**
     * Header now attached to the matched list, kept so it can be removed before the other mode's
     * header is added.
     */
    private View viewHeaderGrid;
    private StockDetailMatchedPriceAdapter matchedPriceAdapter;
    /**
     * Last matched page inflated, kept so a chart rebuild can also switch its list to the current
     * data source.
     */
    private View matchedView;

    private static final int PAGE_CHART_INDEX = 0;
    private static final int MATCHED_PRICE_INDEX = 1;

    private LayoutInflater inflater;
    private MTSViewPager page;

    private String stockSymbol;

    /**
     * When true, the next initInnoChartData replaces the ChartContext with a fresh one and clears
     * this flag.
     */
    boolean isChangerTime = false;

    //Chart
    private ChartContext context;
    private ChartView chartView;
    private ImageView btnCrossAir;
    /**
     * View id of the selected range button. It stays 0 until initInnoChartView defaults it to
     * btn1day, and setSelectChartTime highlights the button with this id.
     */
    private int currentChartPosition;

    /**
     * MTSHelper.context must already be set, since the inflater is built from it. No page view
     * exists until the pager instantiates one.
     */
    StockDetailPageAdapter(String stockSymbol, MTSCallBack callBackRequest, final MTSViewPager page) {
        this.callBackRequest = callBackRequest;
        this.stockSymbol = stockSymbol;
        inflater = LayoutInflater.from(MTSHelper.context);
        this.page = page;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page is its own key, since instantiateItem returns the inflated view itself.
        return arg0 == (View) arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View collection, int position) {
        if (position == PAGE_CHART_INDEX) {
            // The chart view is cached in the pager's tag, so a later instantiation reuses the
            // same view and its state instead of inflating again.
            View view = (View)collection.getTag();
            if (view == null) {
                view = inflater.inflate(R.layout.mts_stock_chart_view_layout, page, false);
            }

            if (view != null) {
                collection.setTag(view);
                ((ViewPager) collection).addView(view, 0);
            }

            // Runs on every instantiation, so the listeners and the chart are rebound to the view
            // now attached.
            initInnoChartView(view);
            return view;
        } else if (position == MATCHED_PRICE_INDEX) {
            // The matched page is inflated fresh each time, and only the latest one is kept in
            // matchedView.
            View view = inflater.inflate(R.layout.mts_matched_price_stock_layout, page, false);
            matchedView = view;
            ((ViewPager) collection).addView(view, 0);
            initMatchedView(view);
            return view;
        }

        // Any position other than the two pages (getCount returns 2) yields no page.
        return null;
    }

    /**
     * Binds the buttons, the range bar and the chart view, then builds the chart. The buttons must
     * be found before hideOptionSelectChart, and layoutOption before setSelectChartTime, because
     * both read those fields.
     */
    private void initInnoChartView(View view) {
        btnCrossAir = (ImageView) view.findViewById(R.id.stock_chart_btn_cross_air);
        btnShowLineChart = (ImageView) view.findViewById(R.id.btnShowLineChart);
        btnShowOHLC = (ImageView) view.findViewById(R.id.btnShowOHLC);
        btnShowOHLCLine = (ImageView) view.findViewById(R.id.btnShowOHLCLine);
        btnShowFullScreen = (ImageView) view.findViewById(R.id.btnExpand);

        btnShowLineChart.setOnClickListener(this);
        btnShowOHLC.setOnClickListener(this);
        btnShowOHLCLine.setOnClickListener(this);
        btnShowFullScreen.setOnClickListener(this);

        btnCrossAir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles crosshair-follow mode on the shared ChartContext and shows the new state
                // in the icon.
                context.setCrossMove(!context.isCrossMove());

                int drawable = context.isCrossMove() ? R.drawable.icon_add_active : R.drawable.icon_add_unactive;
                btnCrossAir.setImageResource(drawable);
            }
        });

        hideOptionSelectChart();

        layoutOption = (LinearLayout) view.findViewById(R.id.optionTime);

        // The range bar shows only when the build enables intraday charts. Without it no range can
        // be picked, so the chart stays on intraday data.
        if (BuildConfig.getInstance().useIntradayChart) {
            layoutOption.setVisibility(View.VISIBLE);
            if (currentChartPosition == 0) {
                currentChartPosition = R.id.btn1day;
            }
            view.findViewById(R.id.btn1day).setOnClickListener(this);
            view.findViewById(R.id.btn3Months).setOnClickListener(this);
            view.findViewById(R.id.btn6Months).setOnClickListener(this);
            view.findViewById(R.id.btn1Year).setOnClickListener(this);
            view.findViewById(R.id.btn5day).setOnClickListener(this);
            view.findViewById(R.id.btn3Year).setOnClickListener(this);
            setSelectChartTime();
        } else {
            layoutOption.setVisibility(View.GONE);
        }

        chartView = (ChartView) view.findViewById(R.id.tc_chart_view_stock);
        initInnoChartData();
    }

    /**
     * Rebuilds the chart from the current source. With dataOHLCV set, it draws what onSuccess
     * already put in EODDataManager. Otherwise it first copies the intraday rows from
     * StockDataManager into EODDataManager. Each call adds a new Tab to the context.
     */
    private void initInnoChartData() {
        // chartView is null until the chart page is instantiated. Data that arrives earlier is
        // ignored here and drawn when the page appears.
        if (chartView == null) {
            return;
        }

        ArrayList<FO_TF_SQ_StockIntradayDTO> stockIntradayList = StockDataManager.getInstance().getResolutionData(stockSymbol);

        // A new context is made on first use or after a range or style change set isChangerTime;
        // otherwise the existing one is reused.
        if (isChangerTime || context == null) {
            isChangerTime = false;
            context = new ChartContext(MTSHelper.context, this, stockSymbol);
        }

        //Sync cross-air button icon with the current state
        int drawable = context.isCrossMove() ? R.drawable.icon_add_active : R.drawable.icon_add_unactive;
        btnCrossAir.setImageResource(drawable);

        chartView.setChartContext(context);

        // Only the intraday branch reads length, and there dataOHLCV is null. So it is the
        // intraday row count, or 0 when no list is held.
        int length = 0;
        if (stockIntradayList != null) {
            length = stockIntradayList.size();
        }

        if (dataOHLCV != null) {
            length = dataOHLCV.size();
        }

        TF_OE_StockInfo stockInfo = StockDataManager.getInstance().transformToStockInfo(stockSymbol);

        // Keeps the list page in step with the chart's source, switching its header and adapter
        // when dataOHLCV has appeared or been cleared.
        if (matchedView != null) {
            initMatchedView(matchedView);
        }

        // History branch: the rows are already in EODDataManager, so this only builds the tab, the
        // axes and the charts.
        if (dataOHLCV != null ) {
            Tab tab = new Tab(0, context);

            tab.setListener(this);
            context.addTab(tab);

            Part part = new Part(tab);
            tab.addPart(part);
            // The part's right axis carries volume; its left axis, marked as left, carries the
            // price chart.
            Axis volumeAxis = part.getRightAxis();
            Axis priceAxis = part.getLeftAxis();


            priceAxis.setHideAxis(false);
            priceAxis.setIsLeftAsix(true);
            priceAxis.setContainCandleChart(true);

            SMAChart smaChart = new SMAChart(priceAxis);
            PriceChart lineChart = new PriceChart(priceAxis);
            lineChart.setStyle(8);
            OHLCChart ohlcChart = new OHLCChart(priceAxis);
            ohlcChart.setStyle(15);
            volumeAxis.addChart(new VolumeChart(volumeAxis));


            // Only the chart picked by chartStyle goes on the price axis, while the volume chart
            // is attached in every style.
            switch (chartStyle) {
                case 0:
                    priceAxis.addChart(smaChart);
                    break;
                case 1:
                    priceAxis.addChart(lineChart);
                    break;
                case 2:
                    priceAxis.addChart(ohlcChart);
                    break;
            }

            // The tab is built before invalidate so the redraw sees the new layout.
            context.getCurrentTab().buildAll();
            chartView.invalidate();


        } else {
            // The intraday branch needs stock info for the symbol; without it nothing is built or
            // drawn.
            if (stockInfo != null) {

                double priceOpen[] = new double[length];
                double priceHigh[] = new double[length];
                double priceLow[] = new double[length];
                double priceClose[] = new double[length];
                double volume[] = new double[length];
                long dateTimeStamp[] = new long[length];

                FO_TF_SQ_StockIntradayDTO stockFO;
                // Rows are written in reverse: with 3 rows, row 0 lands in slot 2 and row 2 in
                // slot 0. Only closePrice is read, so open, high, low and close all get closePrice
                // / 1000.0 (25500 becomes 25.5).
                for (int i = 0; i < length; i++) {
                    stockFO = stockIntradayList.get(i);
                    priceOpen[length - 1 - i] = stockFO.closePrice / 1000.0;
                    priceHigh[length - 1 - i] = stockFO.closePrice / 1000.0;
                    priceLow[length - 1 - i] = stockFO.closePrice / 1000.0;
                    priceClose[length - 1 - i] = stockFO.closePrice / 1000.0;
                    volume[length - 1 - i] = stockFO.vol;
                    dateTimeStamp[length - 1 - i] = stockFO.time;
                }

                // With no intraday list, length is 0 and empty arrays are stored for the symbol.
                EODDataManager.getInstance().putData(stockSymbol, priceOpen, priceHigh, priceLow, priceClose, volume,
                        dateTimeStamp, length);

                Tab tab = new Tab(0, context);

                tab.setListener(this);
                context.addTab(tab);

                Part part = new Part(tab);
                tab.addPart(part);
                Axis volumeAxis = part.getRightAxis();
                Axis priceAxis = part.getLeftAxis();

                priceAxis.setIsLeftAsix(true);
                // Unlike the history branch, the price axis is not marked as holding candles and
                // keeps only the SMA chart.
                priceAxis.setContainCandleChart(false);

                SMAChart smaChart = new SMAChart(priceAxis);

                volumeAxis.addChart(new VolumeChart(volumeAxis));
                priceAxis.addChart(smaChart);

                context.getCurrentTab().buildAll();
                chartView.invalidate();
            }
        }
    }

    /**
     * Requests OHLCV history for range key chartTime, then hands the reply to the chart through
     * EODDataManager and mHandler. It returns at once for 0, the value chartType has before any
     * range is chosen.
     */
    private void getDataForChartTime(int chartTime) {
        if (chartTime == 0) {
            return;
        }

        int numberTime, typeTime;
        // The key maps to a period value, which is split into a count and a unit; the unit is also
        // kept in periodType for handling the reply.
        numberTime =  TechnicalChartActivity.periodToValue(TechnicalChartActivity.PERIOD_VALUES.get(chartTime));
        typeTime = TechnicalChartActivity.periodToType(TechnicalChartActivity.PERIOD_VALUES.get(chartTime));
        periodType = typeTime;
        String preDate;
        // For unit 1 the last argument of subtractionDate is 10 instead of 0, which changes the
        // start date; both dates use yyyyMMdd.
        if (periodType == 1) {
            preDate = MTSHelper.subtractionDate(numberTime, "yyyyMMdd", typeTime, 10);
        } else {
            preDate = MTSHelper.subtractionDate(numberTime, "yyyyMMdd", typeTime, 0);
        }

        String nowDate = MTSHelper.getCurrentDate("yyyyMMdd");

        FO_UF_MI_GetOHLCVRequest requestOhlcv = new FO_UF_MI_GetOHLCVRequest();
        requestOhlcv.symbol = stockSymbol;
        requestOhlcv.customerId = AccountManager.getInstance().getLoggedUserName();
        requestOhlcv.fromDate = preDate;
        requestOhlcv.toDate = nowDate;
        requestOhlcv.interval = 0;

        StockAPIClient.getInstance()
                .FO_UF_MI_GetOHLCV(requestOhlcv,
                        new APICallBack<FO_UF_MI_GetOHLCVRespone>() {
                            @Override
                            public void onSuccess(FO_UF_MI_GetOHLCVRespone fO_UF_MI_GetOHLCVRespone) {
                                // The reply is stored before the empty check, so a null or empty
                                // reply still replaces earlier history, but then no redraw is
                                // posted.
                                dataOHLCV = fO_UF_MI_GetOHLCVRespone.result;

                                if (dataOHLCV == null  || dataOHLCV.size() == 0) {
                                    return;
                                }

                                // For unit 1 only the first five reply rows are kept: 12 rows
                                // become rows 0 to 4, and a 3-row reply stays at 3.
                                if (periodType == 1) {
                                    dataOHLCV = new ArrayList<>(dataOHLCV.subList(0, Math.min(5, dataOHLCV.size())));
                                }

                                ArrayList<FO_UF_MI_GetOHLCVDTO> data = dataOHLCV;

                                if (null == data || data.size() == 0) {
                                    return;
                                }

                                int length = data.size();

                                double priceOpen[] = new double[length];
                                double priceHigh[] = new double[length];
                                double priceLow[] = new double[length];
                                double priceClose[] = new double[length];
                                double volume[] = new double[length];
                                long dateTimeStamp[] = new long[length];

                                FO_UF_MI_GetOHLCVDTO stockFO;
                                // Same reversal as the intraday copy: reply row i goes to slot
                                // length-1-i, and each timestamp is parsed from tradeDateTime.
                                for (int i = 0; i < length; i++) {
                                    stockFO = data.get(i);
                                    priceOpen[length - 1 - i] = stockFO.open;
                                    priceHigh[length - 1 - i] = stockFO.high;
                                    priceLow[length - 1 - i] = stockFO.low;
                                    priceClose[length - 1 - i] = stockFO.close;
                                    volume[length - 1 - i] = stockFO.volume;
                                    dateTimeStamp[length - 1 - i] = MTSHelper.dateStringToLong(stockFO.tradeDateTime);
                                }

                                EODDataManager.getInstance().putData(stockSymbol, priceOpen, priceHigh, priceLow, priceClose, volume,
                                        dateTimeStamp, length);

                                // The callback may not run on the main thread, so chart and list
                                // updates are posted through mHandler instead of touching views here.
                                mHandler.sendEmptyMessage(0);
                            }

                            // A failure is dropped. Flags set by onClick stay as they are, and the
                            // chart keeps its previous data until another rebuild.
                            @Override
                            public void onFailed(Throwable t) {
                            }
                        });
    }

    /**
     * Highlights the range button whose id equals currentChartPosition and resets the others. Only
     * direct Button children of layoutOption are touched, and the text stays white either way.
     */
    private void setSelectChartTime() {
        Button button;
        int childrenCount = layoutOption.getChildCount();

        for (int i = 0; i < childrenCount; i++) {
            View view = layoutOption.getChildAt(i);

            if (view instanceof Button) {
                if (view.getId() == currentChartPosition) {
                    button = (Button) view;
                    button.setTextColor(0xFFFFFFFF);
                    view.setBackgroundResource(R.drawable.btn_chart_time_current_selected);
                } else {
                    button = (Button) view;
                    button.setTextColor(0xFFFFFFFF);
                    view.setBackgroundResource(R.drawable.btn_chart_time_current);
                }
            }
        }
    }

    /**
     * With dataOHLCV, the list shows a history adapter over those rows under the history header;
     * otherwise it shows the live matched-price adapter under its own header. An adapter is made
     * only when its field is null, which is why onClick nulls adapterHistory so the next reply
     * gets wrapped.
     */
    private View initMatchedView(View view) {
        ListView matchedPriceListView = (ListView) view.findViewById(R.id.matchedPriceListView);
        matchedPriceListView.setDividerHeight(0);
        matchedPriceListView.setEmptyView(view.findViewById(R.id.emptyElement));

        if (dataOHLCV != null) {
            // The other mode's adapter is dropped, so switching back later builds a fresh one with
            // the right header.
            matchedPriceAdapter = null;
            if (adapterHistory == null) {
                if (viewHeaderGrid != null) {
                    // The previous mode's header is removed before the new one is added, so the
                    // list never shows two headers.
                    matchedPriceListView.removeHeaderView(viewHeaderGrid);
                }
                viewHeaderGrid = inflater.inflate(R.layout.mts_stock_detail_matched_price_byhistory_header, matchedPriceListView, false);
                matchedPriceListView.addHeaderView(viewHeaderGrid);
                isChanger = true;

                adapterHistory = new StockDetailMatchedPriceByHistoryAdapter(stockSymbol, callBackRequest, dataOHLCV);
                matchedPriceListView.setAdapter(adapterHistory);
            }

            // The adapter is notified on every call, so an adapter kept from before redraws its
            // current rows.
            adapterHistory.notifyDataSetChanged();
        } else {
            adapterHistory = null;
            if (matchedPriceAdapter == null) {
                if (viewHeaderGrid != null) {
                    matchedPriceListView.removeHeaderView(viewHeaderGrid);
                }
                viewHeaderGrid = inflater.inflate(R.layout.mts_stock_detail_matched_price_header, matchedPriceListView, false);
                matchedPriceListView.addHeaderView(viewHeaderGrid);

                if (matchedPriceAdapter != null) {
                    matchedPriceListView.setAdapter(matchedPriceAdapter);
                } else {
                    matchedPriceAdapter = new StockDetailMatchedPriceAdapter(stockSymbol);
                    matchedPriceListView.setAdapter(matchedPriceAdapter);
                }
            }
            matchedPriceAdapter.notifyDataSetChanged();
        }

        return view;
    }

    /**
     * Refreshes only the live matched-price adapter. In history mode that field is null and
     * nothing happens.
     */
    public void onReceiveData() {
        if (matchedPriceAdapter != null) {
            matchedPriceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Called when new intraday data arrives. It rebuilds the chart, which in history mode redraws
     * the history instead.
     */
    public void onReceiveResolutionData() {
        initInnoChartData();
    }

    /**
     * Both this and hideOptionSelectChart need initInnoChartView to have bound the three style
     * buttons first.
     */
    public void showOptionSelectChart() {
        btnShowLineChart.setVisibility(View.VISIBLE);
        btnShowOHLCLine.setVisibility(View.VISIBLE);
        btnShowOHLC.setVisibility(View.VISIBLE);
    }

    public void hideOptionSelectChart() {
        btnShowLineChart.setVisibility(View.GONE);
        btnShowOHLCLine.setVisibility(View.GONE);
        btnShowOHLC.setVisibility(View.GONE);
    }

    private Boolean isChanger = false;
    /**
     * Handler(Callback) binds to the Looper of the thread that creates the adapter, so messages
     * posted from the API callback are handled there. Every message, whatever its code, rebuilds
     * the chart and then refreshes the matched list.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            initInnoChartData();
            onReceiveData();
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        // The style buttons are shown for any click. The 1-day and expand branches hide them
        // again, so they stay visible only with history ranges.
        showOptionSelectChart();

        // 1-day clears dataOHLCV, so the posted rebuild returns both the chart and the list to
        // intraday data under a new context. No request is made.
        if (v.getId() == R.id.btn1day) {
            hideOptionSelectChart();
            currentChartPosition = v.getId();
            isChanger = false;
            dataOHLCV = null;
            notifyDataSetChanged();

            isChangerTime = true;
            mHandler.sendEmptyMessage(0);
        } else if (v.getId() == R.id.btn5day) {
            currentChartPosition = v.getId();
            adapterHistory = null;
            isChangerTime = true;
            chartType = 1;
            getDataForChartTime(chartType);
        } else if (v.getId() == R.id.btn3Months) {
            currentChartPosition = v.getId();
            isChangerTime = true;
            adapterHistory = null;
            isChanger = false;
            chartType = 3;
            getDataForChartTime(chartType);
        } else if (v.getId() == R.id.btn6Months) {
            currentChartPosition = v.getId();
            isChangerTime = true;
            isChanger = false;
            adapterHistory = null;
            chartType = 4;
            getDataForChartTime(chartType);
        } else if (v.getId() == R.id.btn1Year) {
            currentChartPosition = v.getId();
            isChanger = false;
            adapterHistory = null;
            isChangerTime = true;
            chartType = 5;
            getDataForChartTime(chartType);
        } else if (v.getId() == R.id.btn3Year) {
            currentChartPosition = v.getId();
            isChanger = false;
            adapterHistory = null;
            isChangerTime = true;
            chartType = 6;
            getDataForChartTime(chartType);
        } else if (v.getId() == btnShowLineChart.getId()) {
            isChanger = false;
            adapterHistory = null;
            isChangerTime = true;
            chartStyle = 0;
            getDataForChartTime(chartType);
        }
        else if (v.getId() == btnShowOHLC.getId()) {
            isChanger = false;
            adapterHistory = null;
            isChangerTime = true;
            chartStyle = 1;
            getDataForChartTime(chartType);
        }
        else if (v.getId() == btnShowOHLCLine.getId()) {
            isChanger = false;
            adapterHistory = null;
            isChangerTime = true;
            chartStyle = 2;
            getDataForChartTime(chartType);
        }
        else if (v.getId() == btnShowFullScreen.getId()) {
            hideOptionSelectChart();
            Intent intent = MTSHelper.createIntent(StockChartFullScreenActivity.class);
            intent.putExtra("STOCK_SYMBOL", stockSymbol);
            MTSHelper.startActivity("StockChartFullScreenActivity", intent);
        }

        // Runs after every click so the highlight follows currentChartPosition; style and expand
        // clicks leave that value unchanged.
        setSelectChartTime();
    }

    @Override
    public void onInvalidate() {
        chartView.invalidate();
    }

    @Override
    public void onRequestData(String _stockSymbol, int position) {
        stockSymbol = _stockSymbol;
        if (!EODDataManager.getInstance().hasData(stockSymbol)) {
            getDataForChartTime(position);
        } else {
            chartView.getChartContext().getCurrentTab().buildAll();
        }
    }
}
