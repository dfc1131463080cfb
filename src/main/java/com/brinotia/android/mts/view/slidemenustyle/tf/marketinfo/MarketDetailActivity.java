/*
 * Shows one market index, chosen by the "marketSymbol" intent extra, as a header of index figures
 * and a paged list of transactions. Network results from a REST call and two streaming calls are
 * stored in the MarketDataManager singleton. The activity then posts message codes to mHandler,
 * which reads the stored data back on the UI thread and redraws the header or the pager. While the
 * realtime connection is not started, REQUEST_DATA messages and resolutionHandler posts keep
 * polling every 10 s. The listener callbacks and a local broadcast also trigger redraws, and
 * onPause stops and remembers the REQUEST_DATA poll so that onResumeInternal can restart it.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.marketinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MTSMarketInfoRefreshListener;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MTSSignalR;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.MarketTransactionData;
import com.brinotia.android.mts.data.streamingservice.StreamingServiceBuilder;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsDto;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsRequest;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsResponse;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfoRespone;
import com.brinotia.android.mts.dto.market.TF_SQ_WatchListOptions;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.component.MTSViewPager;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.stock.revamp.PriceBoardNewFragment;
import com.viewpagerindicator.LinePageIndicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class MarketDetailActivity extends MTSActivity implements View.OnClickListener,
                                                                 MTSMarketInfoRefreshListener
{
    /**
     * Message codes for mHandler; each what value selects one branch of handleMessage.
     * REQUEST_DATA is the only code that scheduleRequestData queues with a delay, and the only one
     * whose pending state onPause records.
     */
    private static final int LOAD_MARKET_INFO = 1;
    private static final int LOAD_MARKET_TRANSACTION = 2;
    private static final int REQUEST_DATA = 3;
    private static final int SHOW_LOADING = 4;
    private static final int HIDE_LOADING = 5;
    /**
     * Counts transaction successes since the last loadMarketData, which resets it to 0. A success
     * that finds it at 1 resets it to 0 and schedules the next poll; a success that finds it at 0
     * raises it to 1.
     */
    private int countResponseLoadMarketData = 0;

    private TextView txtTitle;
    private LinearLayout layoutLoading;
    private Button btnMarKetInfo, btnTopRanking;
    private TextView txtNameMarket, txtMarketIndex, txtMarketIndexChange, txtMarketIndexChangePct, txtTotalShare,
            txtTotalValue, txtTotalTrade,txtpT_TotalValue, txtIncValue, txtDecValue, txtIncCeiling, txtDecFloor, txtNocValue, txtStatusMarket;
    private ImageView imgStatusMarket;
    private MTSViewPager pager_uf_nrs;
    private LinePageIndicator viewpagerIndicator;
    /**
     * Snapshot read from MarketDataManager by each LOAD_MARKET_TRANSACTION message; the adapter
     * receives it only once, when it is built.
     */
    private ArrayList<TF_MI_GetMarketTransactionsDto> transData;
    private TF_MI_MarketInfo marketInfoModel;
    /**
     * Key for every MarketDataManager lookup and request; it stays null when the intent has no
     * extras.
     */
    private String marketSymbol;
    /**
     * Built lazily by the first LOAD_MARKET_TRANSACTION message that gets past the
     * transaction-data check.
     */
    private MarketDetailPageAdapter adapter;
    private Context context;

    /**
     * Holds the streaming subscriptions from both load methods; onDestroy clears it.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Runs the resolution polling; only onDestroy clears it.
     */
    private final Handler resolutionHandler = new Handler(Looper.getMainLooper());
    /**
     * True when a REQUEST_DATA poll was queued at the time of onPause.
     */
    private boolean requestDataPaused;

    /**
     * Created without a Looper on the thread that builds the activity, which is the main thread,
     * so every branch runs on the UI thread and may touch views. Each branch returns false.
     */
    private Handler mHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(final Message msg) 
        {
            // When index data is missing, the transaction lookup is skipped and the code goes on
            // with the transData left from an earlier message. When index data exists but its
            // transactions do not, a fetch starts and no redraw happens.
            if (msg.what == LOAD_MARKET_TRANSACTION) 
            {
                // Get index data by symbol.
                // Reset index data for recreating adapter data.
                marketInfoModel = MarketDataManager.getInstance().getIndexData(marketSymbol);

                if (marketInfoModel != null)
                {
                    transData = MarketDataManager.getInstance().getMarketTransData(marketInfoModel.market);

                    if (transData == null)
                    {
                        // There is no transaction data, so make request for obtaining its data.
                        loadMarketData();
                        return false;
                    }
                }
                
                // Only the first pass builds the adapter; later passes refresh it through
                // onReceiveData, unless isLockToZoom reports true, in which case the update is
                // dropped. The offscreen limit of 3 keeps up to three pages on each side of the
                // current one alive.
                if (adapter == null) 
                {
                    adapter = new MarketDetailPageAdapter(marketInfoModel, transData, pager_uf_nrs, marketSymbol);
                    pager_uf_nrs.setOffscreenPageLimit(3);
                    pager_uf_nrs.setAdapter(adapter);
                    // LinePageIndicator reads the pager's adapter when bound, so binding must come
                    // after setAdapter.
                    viewpagerIndicator.setViewPager(pager_uf_nrs);
                }
                else if (!adapter.isLockToZoom())
                {
                    adapter.onReceiveData();
                }
            }
            else if (msg.what == REQUEST_DATA)
            {
                // A poll tick reruns both requests in loadMarketData.
                loadMarketData();
            }
            else if (msg.what == LOAD_MARKET_INFO)
            {
                // Without stored index data for the symbol, the header keeps its old values.
                TF_MI_MarketInfo model = MarketDataManager.getInstance().getIndexData(marketSymbol);
                
                if (model == null) 
                {
                    return false;
                }

                String market = Utils.getMarket(model.market);
                // One trend value, derived from the sign of change, picks the shared color for
                // index, change and percent, and later the indicator image.
                int trend = Utils.getPriceTrend(model.change);
                int colorID = Utils.getStockColor(trend);

                txtTitle.setText(Utils.getMarketIndexName(market));
                txtNameMarket.setText(Utils.getMarketIndexName(market));
                txtMarketIndex.setText(Utils.formatMarketIndex(model.indexValue));
                txtMarketIndex.setTextColor(MTSHelper.getColor(colorID));
                txtMarketIndexChange.setText(Utils.formatStockChange(model.change));
                txtMarketIndexChange.setTextColor(MTSHelper.getColor(colorID));
                txtMarketIndexChangePct.setText(Utils.formatStockChangePct(model.percent));
                txtMarketIndexChangePct.setTextColor(MTSHelper.getColor(colorID));
                txtTotalShare.setText(Utils.formatStockVolume(model.totalShare));
                txtTotalValue.setText(Utils.getStringFromNumberReturnMinus(Double.valueOf(model.totalValue)) + " " + context.getResources().getString(R.string.MarketValueUnit));
                txtTotalTrade.setText(Utils.formatStockVolume(model.ptShare));
                // ptValue arrives unscaled and is shown in billions like totalValue, for example
                // 2,500,000,000,000 becomes 2500. totalValue on the line above was already divided
                // by 1e9 in loadMarketData.
                txtpT_TotalValue.setText(Utils.getStringFromNumberReturnMinus(Double.valueOf(model.ptValue / 1E09)) + " " + context.getResources().getString(R.string.MarketValueUnit));
                txtIncValue.setText(String.valueOf(model.advance));
                txtDecValue.setText(String.valueOf(model.decline));
                // Ceiling and floor counts are shown in parentheses beside the advance and decline
                // counts, e.g. "(5)".
                txtIncCeiling.setText("(" + model.ceiling + ")");
                txtDecFloor.setText("(" + model.floor + ")");
                txtNocValue.setText(String.valueOf(model.nochange));
                txtStatusMarket.setText(Utils.getMarketStatus(model.marketStatus, market));

                // A closed market shows its status in red; any other status uses the price-up
                // color.
                if(Utils.isMarketClose(model.marketStatus, market))
                {
                    txtStatusMarket.setTextColor(Color.RED);
                }
                else
                {
                    txtStatusMarket.setTextColor(MTSHelper.getColor(R.color.kPriceUpColor));
                }

                imgStatusMarket.setBackgroundResource(Utils.getStockIndicatorImage(trend));

            } else if (msg.what == SHOW_LOADING) {
                layoutLoading.setVisibility(View.VISIBLE);
            } else if (msg.what == HIDE_LOADING) {
                layoutLoading.setVisibility(View.GONE);
            }


            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because initView looks up every view by id.
        setContentView(R.layout.market_detail);
        context = this;
        initView();
    }

    @Override
    protected void onResumeInternal()
    {
        super.onResumeInternal();
        
        // Start listening for market info refreshes.
        MarketDataManager.getInstance().registerMarketInfoListener(this);
        // The poll restarts only if one was pending at pause. Removing first keeps a single
        // REQUEST_DATA queued, and the poll runs at once instead of after 10 s.
        if (requestDataPaused)
        {
            requestDataPaused = false;
            mHandler.removeMessages(REQUEST_DATA);
            mHandler.sendEmptyMessage(REQUEST_DATA);
        }

        // Registered on every resume and unregistered in onStop.
        IntentFilter i = new IntentFilter();
        i.addAction("reload_index_chart_resolution");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReloadChartResolution, i);
    }

    @Override
    protected void onPause() {
        // This drops every pending message, including queued REQUEST_DATA polls, so the
        // handler-driven refresh loop stops while paused; onResumeInternal starts it again when a
        // poll was pending. The resolution poll in
        // loadMarketResolution posts on its own Handler, so it is not cancelled here.
        requestDataPaused = mHandler.hasMessages(REQUEST_DATA);
        mHandler.removeCallbacksAndMessages(null);
        // Stop listening for market info refreshes.
        MarketDataManager.getInstance().registerMarketInfoListener(null);
        super.onPause();
    }

    /**
     * Does not fetch anything. It redraws, 500 ms later, the transaction data that
     * MarketDataManager already holds.
     */
    private BroadcastReceiver mReloadChartResolution = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MarketDetailActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mHandler.sendEmptyMessageDelayed(LOAD_MARKET_TRANSACTION, 500);
                }
            });
        }
    };

    /**
     * Requests resolution "1" data for the index, with every range and paging field set to 0 and
     * the session and user taken from AccountManager. On success it replaces the stored resolution
     * data for the symbol and redraws. The error consumer only logs, so a failure ends this
     * polling chain.
     */
    private void loadMarketResolution() {
        JsonObject request = new JsonObject();
        // Without index data for marketSymbol there is nothing to request.
        TF_MI_MarketInfo indexData = MarketDataManager.getInstance().getIndexData(marketSymbol);
        if (indexData == null)
            return;
        request.addProperty("indexCode", indexData.indexCode);
        request.addProperty("resolution", "1");
        request.addProperty("fromSequence", 0);
        request.addProperty("toSequence", 0);
        request.addProperty("minTotalQtty", 0);
        request.addProperty("maxTotalQtty", 0);
        request.addProperty("pageSize", 0L);
        request.addProperty("workingDay", 0);
        request.addProperty("sessionId", AccountManager.getInstance().getSessionId());
        request.addProperty("customerId", AccountManager.getInstance().getLoggedUserName());

        // subscribeOn moves the network call to the io scheduler, and observeOn delivers both
        // consumers on the main thread, where mHandler and the views may be used.
        compositeDisposable.add(StreamingServiceBuilder.INSTANCE.buildService().getIndexResolution(request).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<TF_MI_GetMarketTransactionsResponse>() {
                    @Override
                    public void accept(TF_MI_GetMarketTransactionsResponse response) throws Exception {
                        Log.e("MarketTrace2", response.toString());
                        mHandler.sendEmptyMessage(HIDE_LOADING);

                        // Stored resolution data is cleared before the new result is handed over,
                        // so it is replaced rather than merged.
                        MarketDataManager.getInstance().clearResolutionData(marketSymbol);
                        // One try wraps the whole loop, so the first tradeTime that fails to parse
                        // stops conversion for every later item. For example, if items 0 and 1
                        // parse and item 2 holds "abc", items 2 onward keep their previous time.
                        try {
                            for (int i = 0; i < response.result.size(); i++) {
                                response.result.get(i).time = Long.parseLong(response.result.get(i).tradeTime);
                            }
                        } catch (Exception e) {
                        }

                        MarketDataManager.getInstance().handleResolutionData(response.result, marketSymbol);

                        // The redraw is queued after the data is stored, so the pager reads the
                        // new resolution data.
                        mHandler.sendEmptyMessageDelayed(LOAD_MARKET_TRANSACTION, 500);

                        // Poll again while the realtime connection is not running.
                        if (!MTSSignalR.getInstance().isStarted()) {
                            resolutionHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadMarketResolution();
                                }
                            }, 10000);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("MarketTrace", "Stock detail error: " + throwable.getMessage());
                    }
                }));
    }

    /**
     * Sends two independent requests: transactions through MarketAPICLient and index figures
     * through the streaming service. If there is no MarketTransactionData for the symbol, nothing
     * is sent and no poll is scheduled, so the REQUEST_DATA loop ends here.
     */
    private void loadMarketData() 
    {
        countResponseLoadMarketData = 0;
        MarketTransactionData data = MarketDataManager.getInstance().getMarketTransactionData(marketSymbol);

        if (data == null)
            return;

        final TF_MI_GetMarketTransactionsRequest request = new TF_MI_GetMarketTransactionsRequest();
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.interval = 0;
        // The request carries the time of the last stored transaction for this symbol.
        request.time = data.getLastTransactionTime();
        request.market = marketSymbol;

        MarketAPICLient.getInstance().FO_TF_MI_GetMarketTransactions(request, new APICallBack<TF_MI_GetMarketTransactionsResponse>() 
        {
            @Override
            public void onSuccess(TF_MI_GetMarketTransactionsResponse response)
            {
                // The data is stored before LOAD_MARKET_TRANSACTION is posted, so the handler
                // reads the new transactions.
                mHandler.sendEmptyMessage(HIDE_LOADING);
                MarketDataManager.getInstance().handleTransactionReceiverData(response.result, marketSymbol);
                mHandler.sendEmptyMessage(LOAD_MARKET_TRANSACTION);
                if (countResponseLoadMarketData == 1) {
                    countResponseLoadMarketData = 0;
                    scheduleRequestData();
                } else {
                    countResponseLoadMarketData++;
                }
                // While the realtime connection is not started, every success queues another poll
                // in 10 s. A pending poll is replaced, so only one REQUEST_DATA stays queued.
                if (!MTSSignalR.getInstance().isStarted()) {
                    scheduleRequestData();
                }
            }

            @Override
            public void onFailed(Throwable t)
            {
                // A failed transaction call retries in 10 s, whether or not the realtime
                // connection is running.
                scheduleRequestData();
            }
        });

        // Sent with an empty marketCode and an empty indexList array, together with the session
        // and user from AccountManager.
        JsonObject requestSce = new JsonObject();
        JsonArray marketCodeList = new JsonArray();
        requestSce.addProperty("marketCode", "");
        requestSce.add("indexList", marketCodeList);
        requestSce.addProperty("sessionId", AccountManager.getInstance().getSessionId());
        requestSce.addProperty("customerId", AccountManager.getInstance().getLoggedUserName());

        compositeDisposable.add(StreamingServiceBuilder.INSTANCE.buildService().getIndexes(requestSce).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<TF_MI_MarketInfoRespone>() {
                    @Override
                    public void accept(final TF_MI_MarketInfoRespone value) throws Exception {
                        Log.e("d", "d");

                        // A null result stores nothing, redraws nothing and schedules no poll; an
                        // error result is only logged.
                        if (value.result == null) {

                        } else if (value.hasError()) {
                            Log.e("error", "getIndexes");
                        } else {
                            if (value.result.size() > 0) {
                                for (int i = 0; i < value.result.size(); i++) {
                                    // Scales each index's totalValue in place before storing, e.g.
                                    // 3,200,000,000,000 becomes 3200; LOAD_MARKET_INFO then
                                    // appends the unit string without scaling again.
                                    value.result.get(i).totalValue = value.result.get(i).totalValue / 1000000000;
                                }
                            }
                            MarketDataManager.getInstance().updateMarketInfo(value.result);
                            mHandler.sendEmptyMessage(LOAD_MARKET_INFO);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.e("d", "d");
                        // A streaming failure schedules a poll in 10 s, which reruns both
                        // requests.
                        scheduleRequestData();
                    }
                }));
    }

    private void initView() 
    {
        layoutLoading = (LinearLayout) findViewById(R.id.market_detail_layout_loading);
        btnTopRanking = (Button) findViewById(R.id.btn_top_ranking_market_detail);
        // The top-ranking button is hidden, though listener still attaches its click handler.
        btnTopRanking.setVisibility(View.GONE);
        btnMarKetInfo = (Button) findViewById(R.id.btnMarKetInfo_tf_mi_market_detail_view_controller);
        txtNameMarket = (TextView) findViewById(R.id.txtNameMarket_InfoDetailView);
        txtMarketIndex = (TextView) findViewById(R.id.txtMarketIndex_InfoDetailView);
        txtMarketIndexChange = (TextView) findViewById(R.id.txtMarketIndexChange_InfoMarketDetail);
        txtMarketIndexChangePct = (TextView) findViewById(R.id.txtMarketIndexChangePct_InfoDetailView);
        txtTotalShare = (TextView) findViewById(R.id.totalShare_InfoDetailView);
        txtTotalValue = (TextView) findViewById(R.id.totalValue_InfoDetailView);
        txtTotalTrade = (TextView) findViewById(R.id.totalTrade_InfoDetailView);
        txtpT_TotalValue = (TextView) findViewById(R.id.totalTrade_pT_TotalValue);
        txtIncValue = (TextView) findViewById(R.id.txtInc_InfoDetailView);
        txtDecValue = (TextView) findViewById(R.id.txtDec_InfoDetailView);
        txtIncCeiling = (TextView) findViewById(R.id.txtInc_ceiling);
        txtDecFloor = (TextView) findViewById(R.id.txtDec_floor);
        txtNocValue = (TextView) findViewById(R.id.txtNoc_InfoDetailView);
        txtStatusMarket = (TextView) findViewById(R.id.txtStatusMarket_InfoDetailView);
        imgStatusMarket = (ImageView) findViewById(R.id.imgStatusMarket_InfoDetailView);
        pager_uf_nrs = (MTSViewPager) findViewById(R.id.view_pager_tf_mi_market_detail_list_view_controller);
        viewpagerIndicator = (LinePageIndicator) findViewById(R.id.indicator_tf_mi_market_detail_list_view_controller);

        txtTitle = (TextView)findViewById(R.id.titleTextView);
        Bundle data = this.getIntent().getExtras();

        // marketSymbol must be read before both load calls and the realtime subscription, since
        // each looks up data by it.
        if (data != null)
            marketSymbol = data.getString("marketSymbol");

        listener();
        // Both loads read MarketDataManager at call time, so each returns early if the manager has
        // no entry for the symbol yet.
        loadMarketData();
        loadMarketResolution();
        // This subscribes to realtime updates for this index when getIndexData has an entry for
        // marketSymbol.
        TF_MI_MarketInfo indexData = MarketDataManager.getInstance().getIndexData(marketSymbol);
        if (indexData != null)
            MTSSignalR.getInstance().subRI(indexData.indexCode, true);
    }

    private void listener() 
    {
        btnMarKetInfo.setOnClickListener(this);
        btnTopRanking.setOnClickListener(this);
    }

    @Override
    public void onClickInternal(View v)
    {
        // The market-info button just closes this screen.
        if (v.getId() == R.id.btnMarKetInfo_tf_mi_market_detail_view_controller) 
        {
            finish();
        } else if (v.getId() == R.id.btn_top_ranking_market_detail) {

            // Points the default watch-list options at this market, then queues a
            // PriceBoardNewFragment that MTSMainActivity shows when it resumes, and closes this
            // screen.
            String market = marketSymbol;
            TF_SQ_WatchListOptions option = MarketDataManager.getInstance().getDefaultWatchListOptions();
            option.marketId = market;
            option.typeId = "market";
            option.displayText = MarketDataManager.getInstance().getMarketNameByCode(market);
            MarketDataManager.getInstance().getDefaultWatchListData();

            PriceBoardNewFragment fragment = new PriceBoardNewFragment();
            fragment.setNeedShowTopLayoutInInnit(true);
            MTSMainActivity.registerFragmentOnResume(fragment);
            finish();
        }
    }

    /**
     * Posting, instead of drawing directly, keeps the header update on the UI thread whatever
     * thread calls refresh.
     */
    @Override
    public void refresh(){
        mHandler.sendEmptyMessage(LOAD_MARKET_INFO);
    }

    @Override
    public void onTransactionLog(TF_MI_GetMarketTransactionsDto item) {
        // Only transactions for this screen's symbol are stored; each accepted item is added to
        // MarketDataManager and causes a pager redraw.
        if (item != null && item.market.equals(marketSymbol)) {
            MarketDataManager.getInstance().handleTransactionReceiverData(item, marketSymbol);
            Log.w("onMarketTransactionLog", "market" + new Gson().toJson(item));
            if (mHandler != null) {
                mHandler.sendEmptyMessage(LOAD_MARKET_TRANSACTION);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResumeInternal.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReloadChartResolution);
    }

    @Override
    protected void onDestroy() {
        // Stops pending resolution polls and drops the streaming subscriptions. clear keeps the
        // CompositeDisposable usable, unlike dispose.
        resolutionHandler.removeCallbacksAndMessages(null);
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * Removing first keeps at most one poll queued. For example, if a success and an error both
     * call this within a second, only one REQUEST_DATA runs, about 10 s after the later call.
     */
    private void scheduleRequestData() {
        mHandler.removeMessages(REQUEST_DATA);
        mHandler.sendEmptyMessageDelayed(REQUEST_DATA, 10000);
    }
}
