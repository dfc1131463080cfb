/*
 * Drives a four-page market detail pager: page 0 is a price and volume chart, page 1 a
 * matched-price list, page 2 a pie of advancing, declining and unchanged counts, and page 3 a news
 * list. Each page view is inflated on first request, then cached in a field and re-added when the
 * pager asks again. Chart data comes from MarketDataManager in one-day mode, or from a history
 * request through MarketAPICLient for longer periods. The reply posts a message to mHandler, which
 * calls loadChart. loadChart reverses the transactions into arrays, stores them in EODDataManager
 * under the symbol and builds a fresh ChartContext. onClick keeps the selected period, chart style
 * and highlighted button in fields that loadChart and setSelectChartTime read.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.marketinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.dto.market.FO_TF_MI_GetMarketTransactionsHistoryRequest;
import com.brinotia.android.mts.dto.market.FO_TF_MI_GetMarketTransactionsHistoryResponse;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsDto;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsResearchDataDto;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.IntradayChartActivity;
import com.brinotia.android.mts.view.TechnicalChartActivity;
import com.brinotia.android.mts.view.component.MTSViewPager;
import com.brinotia.android.mts.view.slidemenustyle.MTSPageAdapter;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_MarketNewsAdapter;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_NewsDetailActivity;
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

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

import vn.brinotia.bvsc.mts.R;

public class MarketDetailPageAdapter extends MTSPageAdapter implements ChartContext.ChartContextListener, OHLCVListener, View.OnClickListener {

    /**
     * Page positions used by instantiateItem; totalPages has to match the number of these indices.
     */
    private static final int PAGE_CHART_INDEX = 0;
    private static final int PAGE_MATCHED_PRICE_INDEX = 1;
    private static final int PAGE_PIE_CHART_INDEX = 2;
    private static final int PAGE_NEWS_INDEX = 3;
    private UF_NRS_MarketNewsAdapter adapter_UF_NRS;
    /**
     * Returned by getCount, so the pager asks for positions 0 to 3 only; any other position gets
     * null from instantiateItem.
     */
    private int totalPages = 4;
    private LayoutInflater inflater;
    private String symbol;
    //inno chart
    private ChartView chartView;
    private ImageView btnLockToZoom;
    private ImageView btnFullScreen;
    /**
     * Toggled by btnLockToZoom; while true, cross movement on the chart context is switched off.
     */
    private boolean lockToZoom;
    /**
     * Transactions to draw: replaced from MarketDataManager on each one-day load, or by the
     * history reply otherwise; loadChart stores them in reverse list order.
     */
    private ArrayList<TF_MI_GetMarketTransactionsDto> transData;
    /**
     * Rebuilt on every loadChart call, so tabs and charts from an earlier load are dropped rather
     * than added to.
     */
    private ChartContext context;
    /**
     * True for the one-day view, which draws only close prices and hides the chart-type options;
     * false after any longer period is chosen.
     */
    private boolean showOneDay = true;
    /**
     * Index into TechnicalChartActivity.PERIOD_VALUES, set to 3 to 6 by the period buttons; a
     * style button pressed before any period button requests index 0.
     */
    private int chartType = 0;
    /**
     * Chart drawn on the left axis in multi-day mode: 0 SMA line, 1 price chart, 2 OHLC chart; any
     * other value leaves only volume.
     */
    private int chartStyle;
    private LinearLayout optChartType;
    /**
     * Any message rebuilds the chart; the handler is bound to the looper of the thread that built
     * the adapter, so network replies are drawn there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            loadChart();
            return false;
        }
    });
    private LinearLayout layoutOptionTime;
    private Boolean flagLoadData = true;
    /**
     * Set as a side effect of computing the start date in getDataForChartTime.
     */
    private int periodType = 1;

    private MTSViewPager page;
    /**
     * Page 0
     */
    private View chartViewLayout;
    /**
     * Page 1
     */
    private View matchedPriceLayout;
    /**
     * Page 2
     */
    private View pieChartLayout;
    /**
     * Page 3
     */
    private View newsLayout;

    /**
     * Supplies the market code for requests and intents and the three counts for the pie; when
     * null the chart page is not wired and the pie stays empty.
     */
    private TF_MI_MarketInfo marketInfoModel;


    // Pie chart
    private GraphicalView mPieChartView;
    private DefaultRenderer mPieRenderer;
    private CategorySeries mPieSeries;
    /**
     * Slice colours picked by slice index modulo three, so advance, decline and unchanged get
     * green, red and yellow in that order.
     */
    private final static int[] COLORS = new int[]{
            Color.GREEN, Color.RED, Color.YELLOW
    };

    // News list
    private ListView list_news_tf_mi;
    /**
     * News list obtained once in the constructor; loadIdDataDto reads its ids when a news row is
     * tapped.
     */
    private ArrayList<FO_UF_NRS_ResearchNewsResearchDataDto> dataDto;
    private TextView tvWarningEmptyData;

    /**
     * Created once in initMatchedView and refreshed from onReceiveData.
     */
    private MarketDetailMachedPriceAdapter matchedPriceAdapter;

    /**
     * Holds the view id of the highlighted period button, not a page index; 0 means none yet and
     * becomes the one-day button id on chart init.
     */
    private int currentChartPosition;

    /**
     * MTSHelper.context must already be set, since the inflater is taken from it here and used by
     * every page.
     */
    public MarketDetailPageAdapter(TF_MI_MarketInfo marketInfoModel, ArrayList<TF_MI_GetMarketTransactionsDto> transData, MTSViewPager page, String symbol) {
        this.symbol = symbol;
        this.page = page;
        inflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.marketInfoModel = marketInfoModel;
        this.transData = transData;
        dataDto = NewsDataManager.getInstance().getFO_UF_NRS_SearchNewsResearch();
    }

    /**
     * Opens the intraday chart with a bundle under "extra" holding isMarket true and the market
     * code as "key"; it is only reached from the full-screen button, which is wired after
     * marketInfoModel is checked for null.
     */
    protected void startActivity(Class<IntradayChartActivity> c) {
        Intent mintent = MTSHelper.createIntent(c);
        Bundle extras = new Bundle();
        extras.putBoolean("isMarket", true);
        extras.putString("key", marketInfoModel.market);
        mintent.putExtra("extra", extras);
        MTSHelper.startActivity("IntradayChartActivity", mintent);
    }

    @Override
    public int getCount() {
        return totalPages;
    }

    /**
     * Pages are inflated against page but attached to collection by hand, so each view has one
     * parent and can be re-added after destroyItem.
     */
    @Override
    public Object instantiateItem(View collection, int position) {
        // Each page is inflated and added to the pager only once and then cached in its field.
        // Later calls return the cached view, adding it again only if the pager removed it.
        if (position == PAGE_CHART_INDEX) {
            if (chartViewLayout == null) {
                chartViewLayout = inflater.inflate(R.layout.mts_market_chart_view_layout, page, false);
                ((ViewPager) collection).addView(chartViewLayout);
                // Wiring runs after the view is attached and only on first inflation; later
                // re-adds reuse the configured view.
                iniInnoChartByCanvas(chartViewLayout);
            } else if (chartViewLayout.getParent() == null) {
                ((ViewPager) collection).addView(chartViewLayout);
            }
            return chartViewLayout;

        } else if (position == PAGE_MATCHED_PRICE_INDEX) {
            if (matchedPriceLayout == null) {
                matchedPriceLayout = inflater.inflate(R.layout.mts_matched_price_layout, page, false);
                ((ViewPager) collection).addView(matchedPriceLayout);
                initMatchedView(matchedPriceLayout);
            } else if (matchedPriceLayout.getParent() == null) {
                ((ViewPager) collection).addView(matchedPriceLayout);
            }
            return matchedPriceLayout;

        } else if (position == PAGE_PIE_CHART_INDEX) {
            if (pieChartLayout == null) {
                pieChartLayout = inflater.inflate(R.layout.tf_mi_market_details_piechart_cell_controller, page, false);
                ((ViewPager) collection).addView(pieChartLayout);
                initPieView(pieChartLayout);
            } else if (pieChartLayout.getParent() == null) {
                ((ViewPager) collection).addView(pieChartLayout);
            }
            return pieChartLayout;

        } else if (position == PAGE_NEWS_INDEX) {
            if (newsLayout == null) {
                newsLayout = inflater.inflate(R.layout.tf_mi_market_details_news_cell_controller, page, false);
                ((ViewPager) collection).addView(newsLayout);
                initNewsListView(newsLayout);
            } else if (newsLayout.getParent() == null) {
                ((ViewPager) collection).addView(newsLayout);
            }
            return newsLayout;

        } else {
            return null;
        }
    }

    /**
     * Wires the chart page: type and period buttons, highlight of the current period, lock and
     * full-screen buttons, then the first draw; a null model or a missing chart view ends it early
     * with nothing drawn.
     */
    private void iniInnoChartByCanvas(View chartViewLayout) {
        if (marketInfoModel == null)
            return;

        MTSHelper.logForDebug("iniInnoChartByCanvas");
        optChartType = (LinearLayout) chartViewLayout.findViewById(R.id.market_chart_optChartType);
        chartViewLayout.findViewById(R.id.market_chart_btnShowLineChart).setOnClickListener(this);
        chartViewLayout.findViewById(R.id.market_chart_btnShowOHLCLine).setOnClickListener(this);
        chartViewLayout.findViewById(R.id.market_chart_btnShowOHLC).setOnClickListener(this);
        layoutOptionTime = (LinearLayout) chartViewLayout.findViewById(R.id.market_chart_optionTime);
        // First run selects the one-day button, matching showOneDay's initial true.
        if (currentChartPosition == 0) {
            currentChartPosition = R.id.market_chart_btn1day;
        }
        chartViewLayout.findViewById(R.id.market_chart_btn1day).setOnClickListener(this);
        chartViewLayout.findViewById(R.id.market_chart_btn3Months).setOnClickListener(this);
        chartViewLayout.findViewById(R.id.market_chart_btn6Months).setOnClickListener(this);
        chartViewLayout.findViewById(R.id.market_chart_btn1Year).setOnClickListener(this);
        chartViewLayout.findViewById(R.id.market_chart_btn3Year).setOnClickListener(this);
        // layoutOptionTime must be assigned before this call, since setSelectChartTime walks its
        // children.
        setSelectChartTime();
        chartView = (ChartView) chartViewLayout.findViewById(R.id.innoChartView);
        if (chartView == null)
            return;

        btnLockToZoom = (ImageView) chartViewLayout.findViewById(R.id.market_chart_btnLockToZoom);
        // Toggle shows the unlock icon and disables cross movement when locking; context is always
        // set by then because loadChart runs at the end of this method.
        btnLockToZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLockToZoom(!isLockToZoom());
                if (isLockToZoom()) {
                    btnLockToZoom.setImageResource(R.drawable.mts_chart_icon_unlock);
                    context.setCrossMove(false);
                } else {
                    btnLockToZoom.setImageResource(R.drawable.mts_chart_icon_lock);
                    context.setCrossMove(true);
                }

            }
        });

        btnFullScreen = (ImageView) chartViewLayout.findViewById(R.id.market_chart_btnFullScreen);
        btnFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(IntradayChartActivity.class);
            }
        });

        // showOneDay is true on first run, so this draws the one-day data held by
        // MarketDataManager.
        loadChart();

    }

    /**
     * Creates the matched-price adapter only once, so a re-inflated list would keep no adapter;
     * the notify makes the list show current data.
     */
    private View initMatchedView(View view) {
        ListView matchedPriceListView = (ListView) view.findViewById(R.id.matchedPriceListView);
        if (matchedPriceAdapter == null) {
            matchedPriceAdapter = new MarketDetailMachedPriceAdapter(symbol);
            matchedPriceListView.setAdapter(matchedPriceAdapter);
        }
        matchedPriceAdapter.notifyDataSetChanged();
        return view;
    }

    /**
     * Starts the news search with the inherited callBackRequest; the list receives its adapter
     * only in updateData, which needs list_news_tf_mi assigned here first.
     */
    private void initNewsListView(View view) {
        MTSHelper.logForDebug("initNewsListView");
        list_news_tf_mi = (ListView) view.findViewById(R.id.list_news_tf_miView);
        list_news_tf_mi.setDividerHeight(0);
        NewsDataManager.getInstance().FO_UF_NRS_SearchNewsResearch(callBackRequest);
        listener();
    }

    /**
     * Builds the pie renderer and an empty series, attaches the chart view, then adds one slice
     * each for advance, decline and unchanged before repainting.
     */
    private View initPieView(View view) {
        mPieRenderer = new DefaultRenderer();
        mPieRenderer.setChartTitleTextSize(Utils.dpToPixels(15f));
        mPieRenderer.setLabelsTextSize(Utils.dpToPixels(17f));
        mPieRenderer.setLegendTextSize(Utils.dpToPixels(17f));
        mPieRenderer.setStartAngle(Utils.dpToPixels(20f));
        mPieRenderer.setDisplayValues(true);
        mPieRenderer.setShowLabels(false);
        mPieRenderer.setAxesColor(Color.BLACK);
        mPieRenderer.setLabelsColor(Color.BLACK);
        mPieSeries = new CategorySeries("");
        LinearLayout mPieChartContainer = (LinearLayout) view.findViewById(R.id.pie_chart_tf_mi_market_detail);

        double valueSum = 0;
        if (marketInfoModel != null) {
            // Total of the three counts, used as the percentage base; stays 0 when there is no
            // model.
            valueSum = 0 + (marketInfoModel.advance + marketInfoModel.decline + marketInfoModel.nochange);
        }

        // The view keeps references to the series and renderer, so slices added below appear on
        // the repaint at the end.
        mPieChartView = ChartFactory.getPieChartView(MTSHelper.context, mPieSeries, mPieRenderer);
        mPieRenderer.setClickEnabled(true);
        mPieRenderer.setSelectableBuffer(20);
        mPieChartContainer.addView(mPieChartView);

        if (marketInfoModel != null) {
            // Draw pie chart content
            double pecent = 0;
            // A zero total leaves every percentage at 0 instead of dividing by zero; with 30, 50
            // and 20 the labels become 30, 50 and 20 percent.
            if (valueSum != 0) {
                pecent = ((double) marketInfoModel.advance / valueSum) * 100;
            }
            // Label is the formatted percentage, while the slice size is the raw count.
            mPieSeries.add(Utils.formatStockChangePct_ForPieChart(pecent) + " ", marketInfoModel.advance);
            SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
            // Item count minus one is the new slice's index, 0 here, giving green.
            renderer.setColor(COLORS[(mPieSeries.getItemCount() - 1) % COLORS.length]);
            mPieRenderer.addSeriesRenderer(renderer);

            pecent = 0;
            if (valueSum != 0) {
                pecent = ((double) marketInfoModel.decline / valueSum) * 100;
            }
            mPieSeries.add(Utils.formatStockChangePct_ForPieChart(pecent) + " ", marketInfoModel.decline);
            SimpleSeriesRenderer renderer2 = new SimpleSeriesRenderer();
            renderer2.setColor(COLORS[(mPieSeries.getItemCount() - 1) % COLORS.length]);
            mPieRenderer.addSeriesRenderer(renderer2);

            pecent = 0;
            if (valueSum != 0) {
                pecent = ((double) marketInfoModel.nochange / valueSum) * 100;
            }
            mPieSeries.add(Utils.formatStockChangePct_ForPieChart(pecent), (marketInfoModel.nochange));
            SimpleSeriesRenderer renderer3 = new SimpleSeriesRenderer();
            renderer3.setColor(COLORS[(mPieSeries.getItemCount() - 1) % COLORS.length]);
            mPieRenderer.addSeriesRenderer(renderer3);
        }
        if (mPieChartView != null)
            mPieChartView.repaint();
        return view;
    }

    /**
     * Only detaches the view; the cached field still holds it, so instantiateItem re-adds it on
     * return.
     */
    @Override
    public void destroyItem(View container, int position, Object view) {
        ((ViewPager) container).removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object view1) {
        return view == ((View) view1);
    }

    /**
     * A tap opens the news detail with the tapped row position and the ids of every dataDto entry
     * in list order.
     */
    private void listener() {
        list_news_tf_mi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            Intent intMarKetListView;

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intMarKetListView = new Intent(MTSHelper.context, UF_NRS_NewsDetailActivity.class);
                Bundle b = new Bundle();
                b.putInt("id", position);
                b.putIntArray("arrIdDataDto", loadIdDataDto());
                intMarKetListView.putExtras(b);
                MTSHelper.startActivity("NewsDetailActivity", intMarKetListView);
            }
        });
    }

    /**
     * Copies ids in list order; an empty list yields an empty array.
     */
    private int[] loadIdDataDto() {
        int[] arrIdDataDto = new int[dataDto.size()];
        for (int i = 0; i < dataDto.size(); i++) {
            arrIdDataDto[i] = dataDto.get(i).id;
        }
        return arrIdDataDto;
    }

    /**
     * Creates a new ChartContext, picks the data source by mode, converts the transactions to
     * arrays, stores them and builds a tab whose left axis holds the price chart and whose right
     * axis holds volume.
     */
    private void loadChart() {
        context = new ChartContext(MTSHelper.context, this, symbol);
        // context is assigned before this check, so it is never null after a call even when the
        // chart view is missing.
        if (chartView == null)
            return;
        if (showOneDay) {
            transData = MarketDataManager.getInstance().getMarketResolutionTransData(symbol);
            optChartType.setVisibility(View.GONE);
        } else {
            optChartType.setVisibility(View.VISIBLE);
        }

        chartView.setChartContext(context);
        // With no data the chart view keeps the new, empty context and shows nothing.
        if (transData == null || transData.size() == 0)
            return;
        int size = transData.size();
        double[] open = new double[size];
        double[] high = new double[size];
        double[] low = new double[size];
        double[] close = new double[size];
        double[] volume = new double[size];
        long[] trading_time = new long[size];
        int count = 0;
        for (int i = 0; i < size; i++) {
            TF_MI_GetMarketTransactionsDto dto = this.transData.get(i);
            // Reverses order: with three items, item 0 goes to index 2 and item 2 to index 0.
            count = size - 1 - i;
            if (showOneDay) {
                // One-day mode sets open, high and low to the close, so every bar is flat and only
                // the closing line carries information.
                open[count] = dto.close;
                high[count] = dto.close;
                low[count] = dto.close;
                close[count] = dto.close;
            } else {
                open[count] = dto.open;
                high[count] = dto.high;
                low[count] = dto.low;
                close[count] = dto.close;
            }
            volume[count] = dto.vol;
            // A zero time falls back to the trade date parsed at midnight by appending "-000000".
            if (dto.time == 0) {
                trading_time[count] = MTSHelper.dateStringToLong(dto.tradeDate + "-000000");
            } else {
                trading_time[count] = dto.time;
            }
        }
        // Arrays are stored under symbol, the same key given to the ChartContext above.
        EODDataManager.getInstance().putData(symbol, open, high, low, close, volume, trading_time, size);
        if (showOneDay) {

            // One-day layout: SMA line and a reference line on the left axis, volume on the right.
            Tab tab = new Tab(0, context);
            tab.setListener(this);
            context.addTab(tab);
            Part part = new Part(tab);
            tab.addPart(part);
            Axis rightAxis = part.getRightAxis();
            Axis leftAxis = part.getLeftAxis();
            leftAxis.setIsLeftAsix(true);
            leftAxis.setContainCandleChart(false);
            SMAChart smaChart = new SMAChart(leftAxis);
            double refValue = 0;
            try {
                // Last list element, which the loop placed at index 0; left at 0 if reading it
                // throws.
                refValue = transData.get(transData.size() - 1).close;
            } catch (Exception e) {

            }
            RefChart refChart = new RefChart(leftAxis, refValue);

            VolumeChart volumeChart = new VolumeChart(rightAxis);
            rightAxis.addChart(volumeChart);

            leftAxis.addChart(smaChart);
            leftAxis.addChart(refChart);

            // Built only after every chart is added to its axis; invalidate then repaints with the
            // new context.
            context.getCurrentTab().buildAll();

            chartView.invalidate();

        } else {

            // Multi-day layout: all three price charts are created, but chartStyle picks the one
            // added to the left axis; volume is always on the right.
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

            SMAChart smaChart = new SMAChart(leftAxis);
            PriceChart priceChart = new PriceChart(leftAxis);
            priceChart.setStyle(8);
            OHLCChart ohlcChart = new OHLCChart(leftAxis);
            ohlcChart.setStyle(15);

            VolumeChart volumeChart = new VolumeChart(rightAxis);
            rightAxis.addChart(volumeChart);

            switch (chartStyle) {
                case 0:
                    leftAxis.addChart(smaChart);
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
        }
    }

    /**
     * Gives the news list its adapter on first call and refreshes it on later calls; the news page
     * must have been instantiated first, or list_news_tf_mi is null.
     */
    @Override
    protected void updateData() {
        if (adapter_UF_NRS == null) {
            adapter_UF_NRS = new UF_NRS_MarketNewsAdapter();
            list_news_tf_mi.setAdapter(adapter_UF_NRS);
        } else {
            list_news_tf_mi.setAdapter(adapter_UF_NRS);
            adapter_UF_NRS.notifyDataSetChanged();
        }
    }

    public boolean isLockToZoom() {
        return lockToZoom;
    }

    public void setLockToZoom(boolean lockToZoom) {
        this.lockToZoom = lockToZoom;
    }

    /**
     * Every Button child keeps white text; only the one whose id equals currentChartPosition gets
     * the selected background, and non-button children are skipped.
     */
    private void setSelectChartTime() {
        int childCount = layoutOptionTime.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View viewById = layoutOptionTime.getChildAt(i);
            if (viewById instanceof Button) {
                int viewId = viewById.getId();
                if (viewId == currentChartPosition) {
                    ((Button) viewById).setTextColor(Color.WHITE);
                    viewById.setBackgroundResource(R.drawable.btn_chart_time_current_selected);
                } else {
                    ((Button) viewById).setTextColor(Color.WHITE);
                    viewById.setBackgroundResource(R.drawable.btn_chart_time_current);
                }
            }
        }
    }

    /**
     * Converts the period at the given PERIOD_VALUES index into a count and unit, asks for market
     * history from that far back until today in yyyyMMdd form, and redraws on success.
     */
    private void getDataForChartTime(int position) {
        int selectValue = TechnicalChartActivity.PERIOD_VALUES.get(position);
        int initialValue = TechnicalChartActivity.periodToValue(selectValue);
        // Start date is today minus that many units; periodType is assigned inside the call.
        String starDate = MTSHelper.subtractionDate(initialValue, "yyyyMMdd", periodType = TechnicalChartActivity.periodToType(selectValue), 0);
        String endDate = MTSHelper.getCurrentDate("yyyyMMdd");

        FO_TF_MI_GetMarketTransactionsHistoryRequest request =
                new FO_TF_MI_GetMarketTransactionsHistoryRequest();

        String customerId = AccountManager.getInstance().getTargetCustomerId();

        // Falls back to the logged-in user name when no target customer is set.
        request.targetCustomerId = customerId != null ? customerId : AccountManager.getInstance().getLoggedUserName();
        request.market = marketInfoModel.market;
        request.fromDate = starDate;
        request.toDate = endDate;
        request.interval = 1;

        MarketAPICLient.getInstance().FO_TF_MI_GetMarketTransactionsHistory(request, new APICallBack<FO_TF_MI_GetMarketTransactionsHistoryResponse>() {
            @Override
            public void onSuccess(FO_TF_MI_GetMarketTransactionsHistoryResponse response) {
                // An error reply shows a message and keeps the old data; onFailed does nothing, so
                // the chart stays as it was.
                if (response.hasError()) {
                    MTSHelper.showMessage("MarketDetailPageAdapter hasError");
                    return;
                }
                transData = response.result;
                // Redraw goes through mHandler instead of calling loadChart here; if one-day mode
                // is still on when it runs, loadChart replaces these rows with the one-day data.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailed(Throwable error) {

            }
        });

    }


    /**
     * Refreshes the matched-price list if it exists and rebuilds the chart with the current mode's
     * data.
     */
    public void onReceiveData() {
        if (matchedPriceAdapter != null) {
            matchedPriceAdapter.notifyDataSetChanged();
        }
        loadChart();
    }

    @Override
    public void onRequestData(String s, int i) {

    }

    @Override
    public void onInvalidate() {

    }

    /**
     * POSITION_NONE makes the pager destroy and re-instantiate every page on notifyDataSetChanged;
     * the cached views are re-added because their parent is null then.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Period buttons set the mode, period index and highlight; one-day redraws at once, others
     * fetch history. Style buttons keep the period and refetch, so choosing OHLC after 6 months
     * requests PERIOD_VALUES index 4 again. Ids are distinct, so at most one branch runs.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.market_chart_btn1day) {
            showOneDay = true;
            currentChartPosition = viewId;
            // No request is needed for one day; the message makes loadChart reload from
            // MarketDataManager.
            mHandler.sendEmptyMessage(0);
        }

        if (viewId == R.id.market_chart_btn3Months) {
            currentChartPosition = viewId;
            showOneDay = false;
            chartType = 3;
            getDataForChartTime(chartType);
        }
        if (viewId == R.id.market_chart_btn6Months) {
            showOneDay = false;
            chartType = 4;
            currentChartPosition = viewId;
            getDataForChartTime(chartType);
        }
        if (viewId == R.id.market_chart_btn1Year) {
            showOneDay = false;
            chartType = 5;
            currentChartPosition = viewId;
            getDataForChartTime(chartType);
        }
        if (viewId == R.id.market_chart_btn3Year) {
            showOneDay = false;
            chartType = 6;
            currentChartPosition = viewId;
            getDataForChartTime(chartType);
        }
        if (viewId == R.id.market_chart_btnShowLineChart) {
            chartStyle = 0;
            getDataForChartTime(chartType);
        }
        if (viewId == R.id.market_chart_btnShowOHLC) {
            chartStyle = 1;
            getDataForChartTime(chartType);
        }
        if (viewId == R.id.market_chart_btnShowOHLCLine) {
            chartStyle = 2;
            getDataForChartTime(chartType);
        }

        // Runs after every click, including style buttons, which leave currentChartPosition
        // unchanged.
        setSelectChartTime();

    }
}
