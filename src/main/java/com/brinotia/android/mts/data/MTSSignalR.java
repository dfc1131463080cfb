/*
 * Keeps one SignalR hub connection to a streaming market feed and turns its pushed messages into
 * updates for StockDataManager and MarketDataManager, plus local broadcasts for connection state,
 * server name and chart reloads. start builds the connection from config values and the logged
 * user's credentials, then starts it on an AsyncTask. The completion callback there sets isStarted
 * and re-sends the remembered stock, ResolutionStock and ResolutionIndex subscriptions. The
 * subscription fields change only after the server acknowledges an unsubscribe-then-subscribe
 * pair. start must run before any subscribe method, since they all use hubConnection, and
 * setContext must run before any broadcast can be sent.
 */
package com.brinotia.android.mts.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsDto;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo_Streaming;
import com.brinotia.android.mts.dto.stock.DataCompressDTO;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_StockIntradayDTO;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;
import com.microsoft.signalr.OnClosedCallback;
import com.microsoft.signalr.TransportEnum;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MTSSignalR {
    public static final String TAG = "MTSSignalR";
    /**
     * Event names handled in start, and the hub method names that subscribeStockSymbol invokes to
     * swap its topic subscription.
     */
    public static final String UPDATE_STOCK_MSG = "UpdateStockMsg";
    private static final String marketStatus = "UpdateMarketMsg";
    private static final String marketIndex = "UpdateIndexMsg";
    private static final String UNSUBSCRIBE_TOPIC_DATA_FEED = "UnSubscribeTopicDataFeed";
    private static final String SUBSCRIBE_TOPIC_DATA_FEED = "SubscribeTopicDataFeed";
    private static final String SNAP_SHOT_DATA = "SnapShotData";

    /**
     * Lazily built by getInstance; after clearInstance the next getInstance returns a fresh object
     * with no context, connection or subscription state.
     */
    private static MTSSignalR instance = null;
    private static Disposable timerRunSubscribeTopic;
    /**
     * Set true only by the start completion action in HubConnectionTask and false only in
     * onClosed. subRS and subRI send nothing while it is false, and the delayed retry checks it so
     * it does not restart a hub that is already up.
     */
    private boolean isStarted = false;
    /**
     * Last comma-separated list acknowledged by the server; it is unsubscribed before a new list
     * is sent and is re-subscribed on each successful connect.
     */
    public String currentSubList = "";
    /**
     * Last single symbol acknowledged through the non-list branch of subscribeStockSymbol, so
     * swapping one symbol unsubscribes only that symbol and not the whole list.
     */
    public String currentSubSymbol = "";
    public boolean appForeground = false;
    /**
     * Replaced on every start call; the reconnect runnable restarts this same object, so the
     * handlers registered on it in start stay attached.
     */
    HubConnection hubConnection;
    MTSCallBackRequest disconnectCallback;
    private Context context;
    /**
     * Created by whichever parser needs it first and then shared; processCompressMsg builds its
     * own Gson instances instead.
     */
    private Gson gson;
    private SubscribeData currentSubscribeStreaming;
    private SubscribeData additionalTopicStreaming;
    public static void clearInstance() {
        instance = null;
    }

    public static MTSSignalR getInstance() {
        return instance != null ? instance : (instance = new MTSSignalR());
    }

    /**
     * Every broadcast helper returns silently while this is null, so state, server-name and reload
     * events raised before it is set are lost.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isStarted() {
        return this.isStarted;
    }

    private MTSSignalR() {

    }

    public void start() {
        // If EnableStreamingData is false, or forceDisConnect is still set from stopSignalR, only
        // not_available is broadcast and no connection is built.
        if (!AppConfigKeyFromAPI.getInstance().getAPIValueByKey("EnableStreamingData", true) || forceDisConnect) {
            sendStateMessage("not_available");
            return;
        }

        // Falls back to the second config key when the Android-specific link is null or empty.
        String baseUrl = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("InnoDataFeedLink4Android");
        if (baseUrl == null || baseUrl.length() == 0) {
            baseUrl = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("InnoDataFeedLink_UpgradePush");
        }
        // User name and session id are read once here and sent as query parameters, so a later
        // login takes effect only after a new start call.
        String query = "?AppID=" + AccountManager.getInstance().getLoggedUserName() + "&AppSecret=" + AccountManager.getInstance().getSessionId();
        // Negotiation is skipped, which the SignalR client allows only with the WebSockets
        // transport, so the URL must point straight at the socket endpoint.
        hubConnection = HubConnectionBuilder.create(baseUrl + query)
                .withTransport(TransportEnum.WEBSOCKETS).shouldSkipNegotiate(true)
                .build();


        // The task calls blockingAwait on start, so it runs off the calling thread.
        new HubConnectionTask().execute(hubConnection);

        // Each registration maps a hub event to a handler that receives the payload deserialized
        // as the given class. All but Configuration take the raw String and parse it themselves.
        hubConnection.on(
                "UpdateServerTime",
                this::receiveServerTime,
                String.class);

        // Of the StreamingConfig payload, only serverName is used; it is forwarded as a broadcast.
        hubConnection.on("Configuration", config -> {
            sendServerNameMessage(config.serverName);
        }, StreamingConfig.class);

        hubConnection.on(
                marketStatus,
                this::updateMarketStatus,
                String.class);

        hubConnection.on(
                marketIndex,
                this::updateMarketIndex,
                String.class);

        hubConnection.on(
                UPDATE_STOCK_MSG,
                this::updateStock,
                String.class);

        hubConnection.on(
            "ResolutionStock",
                this::receiveResolutionStock
        ,String.class);

        hubConnection.on(
                "ResolutionIndex",
                this::receiveResolutionIndex
                ,String.class);

        hubConnection.onClosed(new OnClosedCallback() {
            @Override
            public void invoke(Exception exception) {
                Log.e("DevLog", "onClosed");
                // A close caused by stopSignalR marks the hub as stopped, consumes the flag and
                // does not retry. Any other close marks the hub as stopped and schedules a reconnect.
                if (forceDisConnect) {
                    forceDisConnect = false;
                    isStarted = false;
                    return;
                }
                isStarted = false;
                // Broadcast before the retry is scheduled, so listeners learn of the drop at once
                // rather than after the delay.
                sendStateMessage("onClosed");
                // retry the connection after a delay unless it was stopped on purpose meanwhile
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Both flags are read when the runnable fires, ten seconds after the
                        // close. If a connect succeeded meanwhile, or stopSignalR was called, the
                        // retry is dropped.
                        if (!isStarted) {
                            if (!forceDisConnect) {
                                new HubConnectionTask().execute(hubConnection);
                            }
                        }
                    }
                }, 10_000);
            }
        });
    }

    /**
     * Sends not_available, onClosed or connected under action signal_r_state_changed with extra
     * signal_r_state; only receivers registered through LocalBroadcastManager get it.
     */
    private void sendStateMessage(String state) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("signal_r_state_changed");
        intent.putExtra("signal_r_state", state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sent after each accepted ResolutionStock item; it carries no extras.
     */
    private void sendReloadResolutionMessage() {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("reload_chart_resolution");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sent after each accepted ResolutionIndex item; it carries no extras.
     */
    private void sendReloadResolutionIndexMessage() {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("reload_index_chart_resolution");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Relays the serverName taken from the Configuration event under extra signal_r_server_name.
     */
    private void sendServerNameMessage(String serverName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("signal_r_show_server_name");
        intent.putExtra("signal_r_server_name", serverName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void receiveServerTime(String message) {
        Log.e("UpdateServerTime", message);
    }

    /**
     * The only symbol whose ResolutionStock messages are stored. subRS sets it after the server
     * acknowledges the Sub, and every connect re-registers it. While it is empty, messages for any
     * non-empty symbol are dropped.
     */
    String curSymbolListenRSMsg = "";
    /**
     * Each message becomes one intraday item appended to StockDataManager's resolution data for
     * its symbol, followed by a reload broadcast.
     */
    private void receiveResolutionStock(String message) {
        Log.e("DevLogRS", message);
        try {
            // pipe-separated fields, the first one is the stock symbol
            String[] temp = message.split("\\|");

            FO_TF_SQ_StockIntradayDTO item = new FO_TF_SQ_StockIntradayDTO();
            item.stockSymbol = temp[0];
            // The symbol check runs before any number is parsed, so messages for other symbols
            // cost only the split; case is ignored.
            if (!curSymbolListenRSMsg.equalsIgnoreCase(item.stockSymbol)) {
                return;
            }
            // Indices read: 3 vol, 6 price (also used as closePrice), 7 time, 8 lowest, 9 highest,
            // 11 accumulated volume, 12 accumulated value. A message with fewer than 13 fields or
            // a non-numeric field throws, and the empty catch drops it before anything is stored.
            item.price = Double.parseDouble(temp[6]);
            item.closePrice = Double.parseDouble(temp[6]);
            item.vol = Long.parseLong(temp[3]);
            item.accumulatedVol = Long.parseLong(temp[11]);
            item.accumulatedVal = Long.parseLong(temp[12]);
            item.highest = Double.parseDouble(temp[9]);
            item.lowest = Double.parseDouble(temp[8]);
            item.time = Long.parseLong(temp[7]);

            // The item is stored before the broadcast, so listeners that read the store on reload
            // already see it.
            StockDataManager.getInstance().add1ItemToResolutionData(item.stockSymbol, item);
            sendReloadResolutionMessage();
        } catch (Exception e) {

        }
    }

    /**
     * The only market code whose ResolutionIndex messages are stored; subRI sets it after the
     * server acknowledges the Sub.
     */
    String curMarketListenRIMsg = "";
    private void receiveResolutionIndex(String message) {
        Log.e("DevLogRI", message);
        try {
            TF_MI_GetMarketTransactionsDto item = new TF_MI_GetMarketTransactionsDto();
            // pipe-separated fields, the first one is the market code
            String[] temp = message.split("\\|");
            if (!temp[0].equalsIgnoreCase(curMarketListenRIMsg)) {
                return;
            }
            // Indices read: 2 volume (stored as both share and vol), 5 close, 6 time, 9 value
            // (stored as totalshare). A message needs at least 10 fields; a short or non-numeric
            // one is dropped by the catch.
            double vol = Double.parseDouble(temp[2]);
            double close = Double.parseDouble(temp[5]);
            long time = Long.parseLong(temp[6]);
            double val = Double.parseDouble(temp[9]);

            item.share = vol;
            item.vol = vol;
            item.close = close;
            item.time = time;
            item.totalshare = val;
            // The item is stored with the fixed market argument O.
            MarketDataManager.getInstance().add1ItemToResolutionData(item,"O");
            sendReloadResolutionIndexMessage();
        } catch (Exception e) {

        }
    }

    /**
     * Handles two shapes. When m equals pk in any case, d holds a JSON array of strings, each
     * itself DataCompressDTO JSON: MI items go to updateIndexData, MS items to updateMarketStatus,
     * and all others are decoded as stock updates. Otherwise the whole message is one stock
     * update. A missing m makes get throw JSONException, which updateStock catches.
     */
    private void processCompressMsg(String compressMsg) throws JSONException {
        JSONObject jsonObject = new JSONObject(compressMsg);
        if (jsonObject.get("m").toString().equalsIgnoreCase("pk")) {
            Type listType = new TypeToken<List<String>>(){}.getType();
            List<String> lstCompressMsg = new Gson().fromJson(jsonObject.get("d").toString(), listType);
            // An exception in one packed item ends the loop, so later items in the same pack are
            // skipped and stopGetDynamicData below is not reached.
            for (String compressItem : lstCompressMsg) {
                DataCompressDTO dataCompressDTO = new Gson().fromJson(compressItem, DataCompressDTO.class);

                if (dataCompressDTO.msgType.equalsIgnoreCase("MI")) {
                    MarketDataManager.getInstance().updateIndexData(dataCompressDTO.data);
                } else if (dataCompressDTO.msgType.equalsIgnoreCase("MS")) {
                    MarketDataManager.getInstance().updateMarketStatus(dataCompressDTO.data);
                } else {
                    TF_MI_DynamicStockDataDto dynamicStockDataDto = cloneAndUpdateDataCompress(compressItem);
                    if (dynamicStockDataDto != null) {
                        updateStreamingData(dynamicStockDataDto);
                    }
                }
            }
        }
        else {
            TF_MI_DynamicStockDataDto dynamicStockDataDto = cloneAndUpdateDataCompress(compressMsg);
            if (dynamicStockDataDto != null) {
                updateStreamingData(dynamicStockDataDto);
            }
        }

        // Runs once per message after all items, even when updateStreamingData has already called
        // it for each stock item.
        StockDataManager.getInstance().stopGetDynamicData();
    }

    /**
     * The market code comes from the message, or else from StockDataManager's lookup by symbol. If
     * both are empty, the update is dropped before stopGetDynamicData. O, N, U and F each go to
     * their own handler. Any other code reaches no handler but still calls stopGetDynamicData.
     */
    private void updateStreamingData(TF_MI_DynamicStockDataDto data) {
        String market = data.market;
        if (TextUtils.isEmpty(market)) {
            market = StockDataManager.getInstance().determineMarketCodeForSymbol(data.stockSymbol);
        }
        if (TextUtils.isEmpty(market)) {
            return;
        }
        if (market.equals("O")) {
            StockDataManager.getInstance().processPushingDataOfHose(data);
        }
        if (market.equals("N")) {
            StockDataManager.getInstance().processPushingDataOfHNX(data);
        }
        if (market.equals("U")) {
            StockDataManager.getInstance().processPushingDataOfUpcome(data);
        }
        if (market.equals("F")) {
            StockDataManager.getInstance().processPushingDataOfFOS(data);
        }
        StockDataManager.getInstance().stopGetDynamicData();
    }

    /**
     * Set by stopSignalR before it stops the hub, and cleared by the onClosed that stop triggers.
     * It stays true until then or until setForceDisConnect(false), and while it is true start
     * refuses to connect and a pending retry does nothing.
     */
    private boolean forceDisConnect;
    public void setForceDisConnect(boolean forceDisConnect) {
        this.forceDisConnect = forceDisConnect;
    }
    /**
     * Only messages with a d key are handled: the whole message is mapped onto DataCompressDTO and
     * its data is passed on. Other messages are ignored, and parse errors are only logged.
     */
    private void updateMarketStatus(String message) {
        Log.e(marketStatus, message);
        try {
            if (gson == null) {
                gson = new Gson();
            }
            JSONObject jsonObject = new JSONObject(message);
            if (jsonObject.has("d")) {

                Log.d(TAG, "Market Status 1: " + message);
                DataCompressDTO dataCompressDTO = gson.fromJson(message, DataCompressDTO.class);
                if (dataCompressDTO != null) {
                    MarketDataManager.getInstance().updateMarketStatus(dataCompressDTO.data);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());

        }

    }


    /**
     * Field 0 of the decoded list is the stock code. The stored snapshot for that code is
     * deep-copied with SerializationUtils.clone, which needs the DTO to be Serializable, so the
     * stored object is not changed here. With no snapshot, a new object holding only the symbol is
     * used. The copy's fields are overwritten by message type and returned for updateStreamingData
     * to apply.
     */
    private TF_MI_DynamicStockDataDto cloneAndUpdateDataCompress(String dataCompressString) {
        if (gson == null) {
            gson = new Gson();
        }
        DataCompressDTO dataCompressDTO = gson.fromJson(dataCompressString, DataCompressDTO.class);
        String[] dataCompressList = dataCompressDTO.getListData();

        //invalid string to parse
        if (dataCompressList.length <= 0) {
            return null;
        }
        String stockCode = dataCompressList[0];
        TF_MI_DynamicStockDataDto temp = StockDataManager.getInstance().getDynamicStockData(stockCode);

        if (temp == null) {
            temp = StockDataManager.getInstance().getDynamicStockData(stockCode);
        }

        TF_MI_DynamicStockDataDto newDataUpdate;
        if (temp == null) {
            newDataUpdate = new TF_MI_DynamicStockDataDto();
            newDataUpdate.stockSymbol = stockCode;
        } else {
            newDataUpdate = SerializationUtils.clone(temp);
        }

        // prices arrive multiplied by 1000
        newDataUpdate.MsgType = dataCompressDTO.msgType;
        // SI sets stock type and the three reference prices, for example a field 2 of 25500 gives
        // priorClose 25.5. DI, and any type not listed, changes only MsgType. TR, PO, LS and TP
        // each fill their own fields.
        if (dataCompressDTO.msgType.equals("SI")) {
            newDataUpdate.stockType = dataCompressList[1];
            newDataUpdate.priorClose = Double.parseDouble(dataCompressList[2]) / 1000;
            newDataUpdate.ceilingPrice = Double.parseDouble(dataCompressList[3]) / 1000;
            newDataUpdate.floorPrice = Double.parseDouble(dataCompressList[4]) / 1000;
        } else if (!dataCompressDTO.msgType.equals("DI")) {
            if (dataCompressDTO.msgType.equals("TR")) {
                // Index 3 is not read; foreign sell comes from index 4.
                newDataUpdate.remainRoom = Long.parseLong(dataCompressList[1]);
                newDataUpdate.foreignBuy = Long.parseLong(dataCompressList[2]);
                newDataUpdate.foreignSell = Long.parseLong(dataCompressList[4]);
            } else if (dataCompressDTO.msgType.equals("PO")) {
                // changePercent is taken as sent; only the two prices are divided.
                newDataUpdate.lastSalePrice = Double.parseDouble(dataCompressList[1]) / 1000;
                newDataUpdate.lastSaleVol = Integer.parseInt(dataCompressList[2]);
                newDataUpdate.change = Double.parseDouble(dataCompressList[3]) / 1000;
                newDataUpdate.changePercent = Double.parseDouble(dataCompressList[4]);
            } else if (dataCompressDTO.msgType.equals("LS")) {
                // Needs at least 18 fields, since index 17 is the highest read; indices 7, 9 and
                // 14 are skipped. Volumes, totalValue, lastSaleVal and changePercent are taken as
                // sent; only prices and change are divided by 1000.
                newDataUpdate.lastSalePrice = Double.parseDouble(dataCompressList[1]) / 1000;
                newDataUpdate.lastSaleVol = Integer.parseInt(dataCompressList[2]);
                newDataUpdate.totalShares = Long.parseLong(dataCompressList[3]);
                newDataUpdate.accumulatedVol = Long.parseLong(dataCompressList[13]);
                newDataUpdate.totalValue = Long.parseLong(dataCompressList[4]);
                newDataUpdate.avgPrice = Double.parseDouble(dataCompressList[5]) / 1000;
                newDataUpdate.openPrice = Double.parseDouble(dataCompressList[6]) / 1000;
                newDataUpdate.closePrice = Double.parseDouble(dataCompressList[8]) / 1000;
                newDataUpdate.highPrice = Double.parseDouble(dataCompressList[10]) / 1000;
                newDataUpdate.lowPrice = Double.parseDouble(dataCompressList[11]) / 1000;
                newDataUpdate.tradeTime = dataCompressList[12];
                newDataUpdate.lastSaleVal = Double.parseDouble(dataCompressList[15]);
                newDataUpdate.change = Double.parseDouble(dataCompressList[16]) / 1000;
                newDataUpdate.changePercent = Double.parseDouble(dataCompressList[17]);
            } else if (dataCompressDTO.msgType.equals("TP")) {
                // Bid price/volume pairs sit at indices 1 to 6 and offer pairs at 21 to 26, so the
                // list needs 27 fields. Volumes above Integer.MAX_VALUE make parseInt throw.
                newDataUpdate.bestBidPrice1 = Double.parseDouble(dataCompressList[1]) / 1000;
                newDataUpdate.bestBidPrice2 = Double.parseDouble(dataCompressList[3]) / 1000;
                newDataUpdate.bestBidPrice3 = Double.parseDouble(dataCompressList[5]) / 1000;
                newDataUpdate.bestOfferPrice1 = Double.parseDouble(dataCompressList[21]) / 1000;
                newDataUpdate.bestOfferPrice2 = Double.parseDouble(dataCompressList[23]) / 1000;
                newDataUpdate.bestOfferPrice3 = Double.parseDouble(dataCompressList[25]) / 1000;
                newDataUpdate.bestBidVol1 = Integer.parseInt(dataCompressList[2]);
                newDataUpdate.bestBidVol2 = Integer.parseInt(dataCompressList[4]);
                newDataUpdate.bestBidVol3 = Integer.parseInt(dataCompressList[6]);
                newDataUpdate.bestOfferVol1 = Integer.parseInt(dataCompressList[22]);
                newDataUpdate.bestOfferVol2 = Integer.parseInt(dataCompressList[24]);
                newDataUpdate.bestOfferVol3 = Integer.parseInt(dataCompressList[26]);
            }
        }
        return newDataUpdate;
    }

    /**
     * With a d key, the message is a DataCompressDTO whose data goes to updateIndexData. Without
     * it, the MsgData object is mapped to TF_MI_MarketInfo_Streaming and passed to the other
     * updateIndexData overload. Any parse error is logged and the message is dropped.
     */
    private void updateMarketIndex(String message) {
        Log.e(marketIndex, message);

        try {
            if (gson == null) {
                gson = new Gson();
            }
            JSONObject jsonObject = new JSONObject(message);
            if (jsonObject.has("d")) {
                Log.d(TAG, "Market Index 1 " + message);
                DataCompressDTO dataCompressDTO = gson.fromJson(message, DataCompressDTO.class);
                if (dataCompressDTO != null) {
                    MarketDataManager.getInstance().updateIndexData(dataCompressDTO.data);
                }
            }
            else {
                Log.d(TAG, "Market Index 2 " + message);
                // throws when MsgData is missing or not an object
                jsonObject.getJSONObject("MsgData");
                // getString returns the nested object's JSON text, which Gson then maps.
                TF_MI_MarketInfo_Streaming marketInfoItem = gson.fromJson(jsonObject.getString("MsgData"),
                        TF_MI_MarketInfo_Streaming.class);

                if (marketInfoItem != null) {

                    MarketDataManager.getInstance().updateIndexData(marketInfoItem);
                }

            }

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Runs the blocking hub start on AsyncTask's background executor. The doOnComplete action runs
     * before blockingAwait returns. If the start fails, the exception is only logged and isStarted
     * stays false.
     */
    class HubConnectionTask extends AsyncTask<HubConnection, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("CheckResult")
        @Override
        protected Void doInBackground(HubConnection... params) {
            try {
                params[0].start()
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                Log.e("DevLog", "doOnComplete 1");
                                // Order matters: isStarted must be true first, because subRI and
                                // subRS return early while it is false. Passing false for force
                                // makes all three calls re-register even when the stored value has
                                // not changed, which a fresh connection needs.
                                isStarted = true;
                                StockDataManager.getInstance().stopLoadStockData();
                                MarketDataManager.getInstance().stopLoadMarketInfo();
                                sendStateMessage("connected");
                                subscribeStockSymbol(currentSubList, false);
                                subRI(curMarketListenRIMsg, false);
                                subRS(curSymbolListenRSMsg, false);
                            }
                        }).blockingAwait();
            } catch (Exception ex) {
                Log.e("DevLog", ex.getLocalizedMessage());
            }
            return null;
        }

    }

    private void updateStock(String message) {
        Log.e(UPDATE_STOCK_MSG, message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            if (jsonObject.has("d")) {
                Log.d(TAG, "Stock Message 1: " + message);
                processCompressMsg(message);
            }
        } catch (Exception ex) {
            Log.d("SignalR exception", " " + ex.getMessage());
        }

    }

    /**
     * A null or comma-containing argument takes the first branch and replaces currentSubList. A
     * single symbol replaces currentSubSymbol and is skipped when currentSubList already contains
     * it as a substring. Example: with currentSubList AAA,BBB, BBB sends nothing, while CCC
     * unsubscribes currentSubSymbol and subscribes CCC. forceSubscribe true skips a list equal to
     * the current one, ignoring case.
     */
    public void subscribeStockSymbol(String _subList, boolean forceSubscribe) {
        if (currentSubList.equalsIgnoreCase(_subList) && forceSubscribe) {
            return;
        }
        if (_subList == null || _subList.contains(",")) {
            // The subscribe is sent only after the unsubscribe completes, and the stored list
            // changes only after the subscribe is acknowledged; an error at either step is just
            // logged.
            hubConnection.invoke(UNSUBSCRIBE_TOPIC_DATA_FEED, "", currentSubList).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    Log.e("DevLog", "unsub success " + currentSubList);
                    hubConnection.invoke(SUBSCRIBE_TOPIC_DATA_FEED, "", _subList).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            Log.e("DevLog", "sub success " + _subList);
                            currentSubList = _subList;
                        }
                    }).subscribe(() -> { }, error -> Log.e("DevLog", "sub error: " + error.getMessage()));
                }
            }).subscribe(() -> { }, error -> Log.e("DevLog", "unsub error: " + error.getMessage()));
        } else {
            if (!currentSubList.contains(_subList)) {
                hubConnection.invoke(UNSUBSCRIBE_TOPIC_DATA_FEED, "", currentSubSymbol).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.e("DevLog", "unsub 1 symbol success " + currentSubSymbol);
                        hubConnection.invoke(SUBSCRIBE_TOPIC_DATA_FEED, "", _subList).doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                Log.e("DevLog", "sub 1 symbol success " + _subList);
                                currentSubSymbol = _subList;

                            }
                        }).subscribe(() -> { }, error -> Log.e("DevLog", "sub 1 symbol error: " + error.getMessage()));
                    }
                }).subscribe(() -> { }, error -> Log.e("DevLog", "unsub 1 symbol error: " + error.getMessage()));
            }
        }
    }

    /**
     * Sends two Register calls in sequence, each a one-element RSItem list with Type 1 and Topic
     * left unset. The first is an UnSub for the current symbol, the second a Sub for the new one.
     * curSymbolListenRSMsg changes only after the Sub is acknowledged, so receiveResolutionStock
     * keeps filtering on the old symbol until then.
     */
    public void subRS(String item, Boolean force) {
        if (curSymbolListenRSMsg.equalsIgnoreCase(item) && force) {
            return;
        }
        if (!isStarted) {
            return;
        }

        RSItem RSItem = new RSItem();
        RSItem.Method = "UnSub";
        ArrayList<String> list = new ArrayList<>();
        list.add(curSymbolListenRSMsg);
        RSItem.List = list;
        RSItem.Type = "1";
        ArrayList<RSItem> listItem = new ArrayList<>();
        listItem.add(RSItem);

        RSItem RSItem1 = new RSItem();
        RSItem1.Method = "Sub";
        ArrayList<String> list1 = new ArrayList<>();
        list1.add(item);
        RSItem1.List = list1;
        RSItem1.Type = "1";
        ArrayList<RSItem> listItem1 = new ArrayList<>();
        listItem1.add(RSItem1);


        Completable unSubCompletable = hubConnection.invoke("Register",  listItem);
        unSubCompletable.subscribe(() -> {
            Log.d("DevLog", "unsub RS success " + curSymbolListenRSMsg);
            Completable subCompletable = hubConnection.invoke("Register", listItem1);
            subCompletable.subscribe(() -> {
                Log.d("DevLog", "sub RS success "  + item);
                curSymbolListenRSMsg = item;
            }, (error) -> {
                Log.d("DevLog", "sub RS error: " + error.getMessage());
            });

        }, (error) -> {
            Log.d("DevLog", "unsub RS error: " + error.getMessage());
        });

    }

    /**
     * Same two-step Register sequence as subRS, but with Topic ResolutionIndex.
     * curMarketListenRIMsg is updated only once the Sub is acknowledged.
     */
    public void subRI(String item, Boolean force) {
        if (curMarketListenRIMsg.equalsIgnoreCase(item) &&force) {
            return;
        }
        if (!isStarted) {
            return;
        }
        RSItem RSItem = new RSItem();
        RSItem.Method = "UnSub";
        RSItem.Topic = "ResolutionIndex";
        ArrayList<String> list = new ArrayList<>();
        list.add(curMarketListenRIMsg);
        RSItem.List = list;
        RSItem.Type = "1";
        ArrayList<RSItem> listItem = new ArrayList<>();
        listItem.add(RSItem);

        RSItem RSItem1 = new RSItem();
        RSItem1.Method = "Sub";
        RSItem1.Topic = "ResolutionIndex";
        ArrayList<String> list1 = new ArrayList<>();
        list1.add(item);
        RSItem1.List = list1;
        RSItem1.Type = "1";
        ArrayList<RSItem> listItem1 = new ArrayList<>();
        listItem1.add(RSItem1);


        Completable unSubCompletable = hubConnection.invoke("Register",  listItem);

        unSubCompletable.subscribe(() -> {
        Log.e("DevLog", "unsub RI success " + curMarketListenRIMsg);
        Completable subCompletable = hubConnection.invoke("Register", listItem1);
        subCompletable.subscribe(() ->{
            Log.e("DevLog", "sub RI success "  + item);
            curMarketListenRIMsg = item;
        }, (error) -> {
            Log.e("DevLog", "sub RI error: " + error.getMessage());
        });

        }, (error) -> Log.e("DevLog", "unsub RI error: " + error.getMessage()));

    }

    /**
     * The flag is set before stop so the onClosed this stop triggers clears it instead of
     * scheduling a reconnect. If stop throws, for example because start never built a connection,
     * the flag stays true and start keeps reporting not_available.
     */
    public void stopSignalR() {
        try {
            forceDisConnect = true;
            hubConnection.stop();
        } catch (Exception ex) {

        }
    }
}
