/*
 * Holds app-wide market state in one lazily created instance: per-index info and transaction
 * series in marketDataMap, plus watch-list symbol caches, favourite groups, sector lists and
 * margin stock lists. Index snapshots come from a 5-second polling loop (startLoadMarketInfo, then
 * loadMarketInfoV2, falling back to loadMarketInfo) and are merged by updateMarketInfo.
 * Pipe-delimited or typed streaming messages patch the same TF_MI_MarketInfo objects in place
 * through updateIndexData and updateMarketStatus. Updates that reach stored info call refresh on
 * the single registered MTSMarketInfoRefreshListener when one is set. Watch-list loads go out
 * through MarketAPICLient or AccountAPIClient and cache symbol lists under the options' unique
 * key; getWatchListData reads those caches back, optionally filtered by a search key.
 */
package com.brinotia.android.mts.data;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MTSMarketInfoRefreshListener;
import com.brinotia.android.mts.MTSProcessManager;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.data.streamingservice.StreamingServiceBuilder;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Port_Folio_Request;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Port_Folio_Response;
import com.brinotia.android.mts.dto.market.FavoriteItemDTO;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsDto;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfoRequest;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfoRespone;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo_Streaming;
import com.brinotia.android.mts.dto.market.TF_MI_WatchListFavoriteDto;
import com.brinotia.android.mts.dto.market.TF_MI_WatchListFavoriteRequest;
import com.brinotia.android.mts.dto.market.TF_MI_WatchListFavoriteResponse;
import com.brinotia.android.mts.dto.market.TF_MS_MarketStatus;
import com.brinotia.android.mts.dto.market.TF_SQ_FavoriteSymbolRequest;
import com.brinotia.android.mts.dto.market.TF_SQ_FavoriteSymbolResponse;
import com.brinotia.android.mts.dto.market.TF_SQ_FavoriteSymbolResult;
import com.brinotia.android.mts.dto.market.TF_SQ_WatchListOptions;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetMarginStockListDTO;
import com.brinotia.android.mts.dto.trading.TF_OS_FVActionRequest;
import com.brinotia.android.mts.dto.trading.TF_OS_FVActionResponse;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.StockListListener;
import com.brinotia.android.mts.webservices.AccountAPIClient;
import com.brinotia.android.mts.webservices.RestApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import retrofit2.HttpException;

import vn.brinotia.bvsc.mts.R;

/**
 * Singleton: getInstance creates it on first use and resetAll drops it, so the next getInstance
 * rebuilds every map and sends the default watch-list request again. State lives in plain fields
 * with no locking, except that the watch-list readers are synchronized.
 */
public class MarketDataManager {
    private static MarketDataManager instance;
    /**
     * Timer key handed to MTSProcessManager.stopViewTimer when resetAll tears the instance down.
     */
    private long marketInfoKey;
    /**
     * Keyed by market code (for example "O") for live index info and transactions, and by
     * resolutionPrefix plus code (for example "RES_O") for the separate resolution series.
     * updateMarketInfo adds an entry for any new market code it receives.
     */
    private HashMap<String, MarketTransactionData> marketDataMap;
    /**
     * Only one listener is held; registerMarketInfoListener replaces any earlier one. It is
     * refreshed after snapshot, status and streaming index updates.
     */
    private MTSMarketInfoRefreshListener listener;

    /**
     * Each index has a code, used as the marketDataMap key, and a name, given to its
     * MarketTransactionData; converToMarketCodeIfNeed and getmarketCode turn names back into
     * codes.
     */
    public static final String HOSE_MARKET_NAME = "VN-Index";
    public static final String HOSE_MARKET_CODE = "O";

    public static final String HNX_MARKET_CODE = "N";
    /**
     * A watch-list marketId equal to this value, compared ignoring case, is sent to the server as
     * "N" by loadWatchListDataIfRequired.
     */
    public static final String HNX_MARKET_CODE_ODD = "NO";
    public static final String HNX_MARKET_NAME = "HNX-Index";

    public static final String VN30_MARKET_CODE = "V";
    public static final String VN30_MARKET_NAME = "VN30-Index";
    public static final String VNFE_MARKET_CODE = "F";

    public static final String UPCOM_MARKET_CODE = "U";
    public static final String UPCOM_MARKET_NAME = "UPCOM-Index";

    public static final String HNX30_MARKET_CODE = "H";
    public static final String HNX30_MARKET_NAME = "HNX30-Index";

    public static final String VN_ALLSHARE_CODE = "X";
    public static final String VN_ALLSHARE_NAME = "VNX-ALL";

    public static final String VNX50_CODE = "P";
    public static final String VNX50_NAME = "VNX50-Index";

    public static final String VNX200_MARKET_CODE = "Q";
    public static final String VNX200_MARKET_NAME = "VNX200";

    public static final String ALL_MARKET_NAME = "ALL";

    public static final String HSX = "HSX";
    public static final String HNX = "HNX";
    public static final String UPCOM = "UPCOM";

    public static final String HSX_TOP_MARKET_NAME = "HSX";
    public static final String HNX_TOP_MARKET_NAME = "HNX";
    public static final String UPCOM_TOP_MARKET_NAME = "UPCOM";


    /**
     * Compared with the marketStatus and webTradingStatus strings stored in TF_MI_MarketInfo.
     * updateMarketInfo checks kMarketStatusReady against webTradingStatus, and the HNX branch of
     * getWebTradingStatus checks marketStatus against the Ready, PreOpen and Open values.
     */
    public static final String kMarketStatusOpen = "O";
    public static final String kMarketStatusReady = "S";
    public static final String kMarketStatusPreOpen = "P";
    public static final String kMarketStatusCloseS = "S";
    public static final String kMarketStatusCloseK = "K";
    public static final String kMarketStatusCloseI = "I";
    public static final String kMarketStatusClose = "C";

    /**
     * Prepended to a market code to form the key of its resolution entry, so "O" and "RES_O" hold
     * separate MarketTransactionData objects for the same index.
     */
    String resolutionPrefix = "RES_";

    /**
     * Last result of FO_TF_MI_Favourite_OrderBy; null until that call succeeds.
     */
    protected ArrayList<TF_SQ_FavoriteSymbolResult> favoriteSymbols;

    /**
     * Loaded from TF_SQ_WatchListOptions storage by resetDefaultWatchlistOption. Its getUnikey
     * value is the cache key of the main watch list, and the portfolio load also stores its
     * symbols under that key.
     */
    private TF_SQ_WatchListOptions defaultWatchListOptions;
    /**
     * Copied from defaultWatchListOptions on the first getMIWatchListOptions call and kept
     * separate afterwards, so later changes to the default do not show here.
     */
    private TF_SQ_WatchListOptions miWatchListOptions;
    /**
     * Server favourite groups, rebuilt by TF_MI_WatchListFavorite or setFavoriteWatchList; null
     * until one of them runs.
     */
    protected ArrayList<TF_MI_WatchListFavoriteDto> watchListFavorites;
    /**
     * Sector or category lists keyed by favId string; getSectorName reads the entry stored under
     * "All".
     */
    protected HashMap<String, ArrayList<FavoriteItemDTO>> categoryMap;
    /**
     * Symbol lists keyed by TF_SQ_WatchListOptions.getUnikey(). Watch-list loads, portfolio loads
     * and putStockToFavorite fill it, getWatchListData reads it, and clearCacheListSymbol empties
     * it.
     */
    private HashMap<String, ArrayList<String>> watchListDataOfFavors;


    /**
     * Set from outside by setMarginStockList; getMarginStockList filters it on demand.
     */
    private ArrayList<FO_CM_PM_GetMarginStockListDTO> marginStockList;
    private ArrayList<FO_CM_PM_GetMarginStockListDTO> marginStockListSearch;

    protected long endTimeCallAPI;
    /**
     * Refreshed after a watch-list or portfolio load finishes. getWatchListData stores the
     * caller's listener here when the requested list is still empty, and stopStockListListener or
     * resetAll clears it.
     */
    private StockListListener stockListListener;
    /**
     * Handle of the polling interval. startLoadMarketInfo always disposes the previous one through
     * stopLoadMarketInfo before creating a new one, so this field tracks at most one loop.
     */
    private Disposable subsLoadMarketInfo;
    /**
     * Set while a loadMarketInfoV2 request is open. Interval ticks that arrive meanwhile return at
     * once instead of stacking requests.
     */
    boolean isLoadingMarketInfo = false;
    /**
     * Collects each getIndexes subscription made by loadMarketInfoV2.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected boolean isUpdatingData;

    /**
     * Replaces the previous listener; passing null stops the refreshes, because every caller
     * checks for null first.
     */
    public void registerMarketInfoListener(MTSMarketInfoRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Private, so getInstance is the way to obtain the manager. Construction runs initData, which
     * also starts a network request.
     */
    private MarketDataManager() {
        super();
        initData();
    }

    /**
     * Builds two MarketTransactionData per index: one under the plain code and one under
     * resolutionPrefix plus the code. The UPCOM pair exists only when BuildConfig.isEnableUPCOM is
     * set; otherwise UPCOM lookups return null and the handlers below skip the update.
     */
    private void initData() {
        marketDataMap = new HashMap<>();
        marketDataMap.put(HOSE_MARKET_CODE, new MarketTransactionData(HOSE_MARKET_NAME));
        marketDataMap.put(HNX_MARKET_CODE, new MarketTransactionData(HNX_MARKET_NAME));
        marketDataMap.put(VN30_MARKET_CODE, new MarketTransactionData(VN30_MARKET_NAME));
        marketDataMap.put(HNX30_MARKET_CODE, new MarketTransactionData(HNX30_MARKET_NAME));
        marketDataMap.put(VN_ALLSHARE_CODE, new MarketTransactionData(VN_ALLSHARE_NAME));
        marketDataMap.put(VNX50_CODE, new MarketTransactionData(VNX50_NAME));
        if (BuildConfig.getInstance().isEnableUPCOM){
            marketDataMap.put(UPCOM_MARKET_CODE, new MarketTransactionData(UPCOM_MARKET_NAME));
        }
        marketDataMap.put(VNX200_MARKET_CODE, new MarketTransactionData(VNX200_MARKET_NAME));


        marketDataMap.put(resolutionPrefix + HOSE_MARKET_CODE, new MarketTransactionData(HOSE_MARKET_NAME));
        marketDataMap.put(resolutionPrefix + HNX_MARKET_CODE, new MarketTransactionData(HNX_MARKET_NAME));
        marketDataMap.put(resolutionPrefix + VN30_MARKET_CODE, new MarketTransactionData(VN30_MARKET_NAME));
        marketDataMap.put(resolutionPrefix + HNX30_MARKET_CODE, new MarketTransactionData(HNX30_MARKET_NAME));
        marketDataMap.put(resolutionPrefix + VN_ALLSHARE_CODE, new MarketTransactionData(VN_ALLSHARE_NAME));
        marketDataMap.put(resolutionPrefix + VNX50_CODE, new MarketTransactionData(VNX50_NAME));
        if (BuildConfig.getInstance().isEnableUPCOM) {
            marketDataMap.put(resolutionPrefix + UPCOM_MARKET_CODE, new MarketTransactionData(UPCOM_MARKET_NAME));
        }
        marketDataMap.put(resolutionPrefix + VNX200_MARKET_CODE, new MarketTransactionData(VNX200_MARKET_NAME));


        // The caches must exist before loadWatchListDataIfRequired runs, because its success
        // callback writes into watchListDataOfFavors.
        categoryMap = new HashMap<>();
        watchListDataOfFavors = new HashMap<>();

        // The default options are loaded first because loadWatchListDataIfRequired reads their
        // typeId and marketId straight away.
        resetDefaultWatchlistOption();
        loadWatchListDataIfRequired(defaultWatchListOptions);
    }


    /**
     * Lazy creation with no locking. The first call constructs the manager, which fires the
     * default watch-list request.
     */
    public static MarketDataManager getInstance() {
        if (null != instance) {
            return instance;
        } else {
            instance = new MarketDataManager();
            return instance;
        }
    }

    /**
     * Stops the view timer for marketInfoKey, detaches stockListListener and drops the reference.
     * The next getInstance then builds a fresh manager with empty caches.
     */
    public static void resetAll() {
        if (null != instance) {
            MTSProcessManager.getInstance().stopViewTimer(instance.marketInfoKey);
            instance.stockListListener = null;
            instance = null;
        }
    }

    // hook for subclasses when a market switches to ready state
    protected void resetMarketTransData(String marketCode) {

    }

    /**
     * Merges a snapshot list into marketDataMap. Unknown markets get a new entry named after their
     * code; known ones get the new info object swapped in. Before the swap it compares old and new
     * trading dates, and a change while webTradingStatus equals kMarketStatusReady makes
     * StockDataManager force-update that market. The listener is refreshed once per non-empty
     * batch; an empty list changes nothing and sends no refresh.
     */
    public void updateMarketInfo(ArrayList<TF_MI_MarketInfo> data) {
        int count = data.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                TF_MI_MarketInfo info = data.get(i);

                // Codes not set up in initData, such as UPCOM when its flag is off, get their own
                // entry the first time a snapshot carries them.
                MarketTransactionData marketTransactionData = marketDataMap.get(info.market);
                if (null == marketTransactionData) {
                    marketTransactionData = new MarketTransactionData(info.market);
                    marketTransactionData.setInfo(info);
                    marketDataMap.put(info.market, marketTransactionData);
                } else {
                    // Set only on entries that already existed; entries created just above keep
                    // whatever the MarketTransactionData constructor gives them.
                    marketTransactionData.isReturnFromAPI = true;
                    TF_MI_MarketInfo oldInfo = marketTransactionData.getInfo();

                    // A null info or null date counts as an empty string, and both sides are
                    // trimmed, so trailing spaces alone never count as a date change.
                    String oldDate = oldInfo != null && oldInfo.date != null ? oldInfo.date.trim() : "";
                    String newDate = info.date != null ? info.date.trim() : "";

                    if (!oldDate.equals(newDate)) {
                        if (kMarketStatusReady.equals(info.webTradingStatus)) {
                            StockDataManager.getInstance().startForceUpdate(info.market);
                        }

                    }
                    marketTransactionData.setInfo(info);
                    // The reset hook runs only when the new marketStatus is "S" and either there
                    // was no previous info or one of the two status strings changed. An unchanged
                    // "S" in later snapshots does not reset the market again.
                    if (oldInfo == null || !oldInfo.marketStatus.equals(info.marketStatus) ||
                            !oldInfo.webTradingStatus.equals(info.webTradingStatus)) {
                        if (info.marketStatus.equals("S")) {
                            resetMarketTransData(info.market);
                        }
                    }

                }

            }
            if (null != listener) {
                listener.refresh();
            }
        }
    }

    /**
     * Parses a pipe-delimited status message. Field 1 is the market, field 2 the new marketStatus
     * and field 5 the new webTradingStatus. Code "O" fans out to the VN30, HOSE, VNX50 and
     * VN-All-share entries, "N" to HNX and HNX30, and "U" to UPCOM; any other code updates only
     * the entry with that key. For example, "x|N|S|a|b|P" sets marketStatus "S" and
     * webTradingStatus "P" on both the "N" and "H" entries.
     */
    void updateMarketStatus(String marketStatusChangeMessage) {
        if (TextUtils.isEmpty(marketStatusChangeMessage))
            return;

        // split takes a regex, so the pipe is escaped. A message with fewer than two fields throws
        // ArrayIndexOutOfBoundsException here, and one with fewer than six throws later in
        // updateMarketStatusByKey.
        String[] components = marketStatusChangeMessage.split("\\|");
        switch (components[1]) {
            case "O":
                updateMarketStatusByKey(VN30_MARKET_CODE, components);
                updateMarketStatusByKey(HOSE_MARKET_CODE, components);
                updateMarketStatusByKey(VNX50_CODE, components);
                updateMarketStatusByKey(VN_ALLSHARE_CODE, components);
                break;
            case "N":
                updateMarketStatusByKey(HNX_MARKET_CODE, components);
                updateMarketStatusByKey(HNX30_MARKET_CODE, components);
                break;
            case "U":
                updateMarketStatusByKey(UPCOM_MARKET_CODE, components);
                break;
            default:
                updateMarketStatusByKey(components[1], components);
                break;
        }
    }

    /**
     * Empties every cached symbol list, so getWatchListData returns null for the cached types
     * until their lists are loaded again.
     */
    public void clearCacheListSymbol() {
        if (watchListDataOfFavors!=null){
            watchListDataOfFavors.clear();
        }
    }

    /**
     * Same fan-out as the string version, driven by TF_MS_MarketStatus.getMarket(); a null status
     * object is ignored.
     */
    public void updateMarketStatus(TF_MS_MarketStatus marketStatus) {
        if (null == marketStatus)
            return;

        switch (marketStatus.getMarket()) {
            case "O":
                updateMarketStatusByKey(VN30_MARKET_CODE, marketStatus);
                updateMarketStatusByKey(HOSE_MARKET_CODE, marketStatus);
                updateMarketStatusByKey(VNX50_CODE, marketStatus);
                updateMarketStatusByKey(VN_ALLSHARE_CODE, marketStatus);
                break;
            case "N":
                updateMarketStatusByKey(HNX_MARKET_CODE, marketStatus);
                updateMarketStatusByKey(HNX30_MARKET_CODE, marketStatus);
                break;
            case "U":
                updateMarketStatusByKey(UPCOM_MARKET_CODE, marketStatus);
                break;
            default:
                updateMarketStatusByKey(marketStatus.getMarket(), marketStatus);
                break;
        }
    }

    /**
     * Only touches entries that exist and already hold info, so a status message that arrives
     * before the first snapshot is dropped. The listener is refreshed even when both values were
     * unchanged. For the three exchange codes a local "market_state_changed" broadcast carries the
     * key and the new status; fan-out targets such as VN30 or HNX30 update their info but send no
     * broadcast.
     */
    private void updateMarketStatusByKey(String key, String[] components) {
        if (null != marketDataMap.get(key)) {
            MarketTransactionData marketTransactionData = marketDataMap.get(key);
            TF_MI_MarketInfo info = marketTransactionData.getInfo();
            if (null != info) {
                // Indexes 2 and 5 must exist. The equality checks only skip rewriting a value that
                // is already equal.
                String newStatus = components[2];
                if (!newStatus.equals(info.marketStatus))
                    info.marketStatus = newStatus;
                String newWebTradingStatus = components[5];
                if (!newWebTradingStatus.equals(info.webTradingStatus))
                    info.webTradingStatus = newWebTradingStatus;
                if (null != listener) {
                    listener.refresh();
                }

                if (key.equalsIgnoreCase(HOSE_MARKET_CODE) ||
                        key.equalsIgnoreCase(HNX_MARKET_CODE) ||
                        key.equalsIgnoreCase(UPCOM_MARKET_CODE)){
                    Intent i = new Intent("market_state_changed");
                    i.putExtra("market", key);
                    i.putExtra("state", newStatus);
                    // LocalBroadcastManager needs a Context, so MTSHelper.context has to be set
                    // before status messages for the exchanges arrive.
                    LocalBroadcastManager.getInstance(MTSHelper.context).sendBroadcast(i);
                }
            }
        }
    }

    /**
     * Typed counterpart of the string updater. Besides marketStatus, it always overwrites
     * webTradingStatus and marketTime, and it sends no broadcast.
     */
    private void updateMarketStatusByKey(String key, TF_MS_MarketStatus marketStatus) {
        MarketTransactionData marketTransactionData = marketDataMap.get(key);
        if (null != marketTransactionData) {
            TF_MI_MarketInfo info = marketTransactionData.getInfo();
            if (null != info) {
                String newStatus = marketStatus.getStatus();
                if (!newStatus.equals(info.marketStatus))
                    info.marketStatus = newStatus;
                info.webTradingStatus = marketStatus.getTradingStatus();
                info.marketTime = marketStatus.getTradingTime();
                if (null != listener) {
                    listener.refresh();
                }
            }
        }
    }

    /**
     * With no search key the stored list itself is returned, or null if it was never set.
     * Otherwise a new list holds the items whose symbol contains the key, ignoring case under the
     * default locale. For example, key "ab" keeps "ABC" and "XAB" but not "ACB".
     */
    public final ArrayList<FO_CM_PM_GetMarginStockListDTO> getMarginStockList(String searchKey) {
        if (TextUtils.isEmpty(searchKey))
            return marginStockList;
        if (null == marginStockList)
            return null;

        String key = searchKey.toLowerCase(Locale.getDefault());
        ArrayList<FO_CM_PM_GetMarginStockListDTO> result = new ArrayList<>();
        for (FO_CM_PM_GetMarginStockListDTO item : marginStockList) {
            if (item.symbol.toLowerCase(Locale.getDefault()).contains(key))
                result.add(item);
        }

        return result;
    }

    /**
     * Keeps the caller's list reference as is, so changes the caller makes later show through
     * getMarginStockList.
     */
    public void setMarginStockList(ArrayList<FO_CM_PM_GetMarginStockListDTO> data) {
        marginStockList = data;
    }

    public final ArrayList<FO_CM_PM_GetMarginStockListDTO> getMarginStockListSearch() {
        return marginStockListSearch;
    }

    public void setMarginStockListSearch(ArrayList<FO_CM_PM_GetMarginStockListDTO> data) {
        marginStockListSearch = data;
    }

    /**
     * Returns the live key set of marketDataMap. It includes the resolutionPrefix keys alongside
     * plain codes and reflects entries that updateMarketInfo adds later.
     */
    public Set<String> getMarketList() {
        if (null != marketDataMap) {
            return marketDataMap.keySet();
        }
        return null;
    }


    /**
     * Accepts a code or a display name, because getMarketTransactionData converts names; unknown
     * markets are ignored.
     */
    public void handleTransactionReceiverData(TF_MI_GetMarketTransactionsDto data, String marketCode) {
        MarketTransactionData marketData = getMarketTransactionData(marketCode);
        if ( null == marketData)
            return;
        marketData.handleReceiveData(data);
    }

    public void handleTransactionReceiverData(ArrayList<TF_MI_GetMarketTransactionsDto> dataList, String marketCode) {
        // Null or empty batches are dropped before the lookup.
        if (dataList == null || dataList.size() == 0) return;
        MarketTransactionData marketData = getMarketTransactionData(marketCode);
        if (null == marketData)
            return;
        marketData.handleReceiveData(dataList, marketCode);
    }

    //chỉ sử dụng để nhận và cập nhật data resolution
    public void handleResolutionData(ArrayList<TF_MI_GetMarketTransactionsDto> dataList, String marketCode) {
        if (dataList == null || dataList.size() == 0) return;
        // Resolution data lives in the separate resolutionPrefix entry, so these methods never
        // change the live transaction list of the same market.
        MarketTransactionData marketData = getMarketResolutionData(marketCode);
        if (null == marketData)
            return;
        marketData.addResolutionData(dataList, marketCode);
    }

    //thêm mới 1 item cho resolution data (realtime)
    public void add1ItemToResolutionData(TF_MI_GetMarketTransactionsDto data, String marketCode) {
        MarketTransactionData marketData = getMarketResolutionData(marketCode);
        if (null == marketData)
            return;
        marketData.add1ItemToResolutionData(data, marketCode);

    }

    //Xóa item resolution data
    public void clearResolutionData(String marketCode) {
        MarketTransactionData marketData = getMarketResolutionData(marketCode);
        if (null == marketData)
            return;
        marketData.clearResolutionData();
    }

    /**
     * Converts an index name such as "HNX-Index" to its code before the lookup, so both forms
     * reach the same entry.
     */
    public MarketTransactionData getMarketTransactionData(String marketCode) {
        return marketDataMap.get(converToMarketCodeIfNeed(marketCode));
    }

    //* resolution Data
    public MarketTransactionData getMarketResolutionData(String marketCode) {
        // Looks up resolutionPrefix plus the code; for example, "VN30-Index" becomes "V" and then
        // the key "RES_V".
        return marketDataMap.get(resolutionPrefix + converToMarketCodeIfNeed(marketCode));
    }

    /**
     * Maps known display names to codes and passes anything else through unchanged, so codes,
     * unknown names and null all come back as given.
     */
    public String converToMarketCodeIfNeed(String marketCode){
        if (HOSE_MARKET_NAME.equals(marketCode))
            return HOSE_MARKET_CODE;
        if (HNX_MARKET_NAME.equals(marketCode))
            return HNX_MARKET_CODE;
        if (UPCOM_MARKET_NAME.equals(marketCode))
            return UPCOM_MARKET_CODE;
        if (VN30_MARKET_NAME.equals(marketCode))
            return VN30_MARKET_CODE;
        if (HNX30_MARKET_NAME.equals(marketCode))
            return HNX30_MARKET_CODE;
        if (VN_ALLSHARE_NAME.equals(marketCode))
            return VN_ALLSHARE_CODE;
        if (VNX200_MARKET_NAME.equals(marketCode))
            return VNX200_MARKET_CODE;
        return marketCode;
    }
    /**
     * Expects a code, not a name. A missing entry throws NullPointerException inside the try and
     * yields a fresh empty TF_MI_MarketInfo instead. An entry whose info is still null returns
     * null.
     */
    public TF_MI_MarketInfo getIndexData(String marketCode) {
        try {
            return marketDataMap.get(marketCode).getInfo();
        } catch (Exception e){
            return new TF_MI_MarketInfo();
        }
    }

    /**
     * Same fallback: an unknown code returns a new empty list, not null.
     */
    public ArrayList<TF_MI_GetMarketTransactionsDto> getMarketTransData(String marketCode) {
        try {
            return marketDataMap.get(marketCode).getDatas();
        } catch (Exception e){
            return new ArrayList<>();
        }
    }

    /**
     * Adds resolutionPrefix but does not convert names, so callers pass a code such as "O".
     */
    public ArrayList<TF_MI_GetMarketTransactionsDto> getMarketResolutionTransData(String marketCode) {
        try {

            return marketDataMap.get(resolutionPrefix + marketCode).getResolutionData();
        } catch (Exception e){
            return new ArrayList<>();
        }
    }

    /**
     * Returns status 0 (waiting), 1 (open) or 2 (closed) with a localized label. Null arguments,
     * market codes other than HOSE, VN30, HNX and UPCOM, and unmatched statuses all end at Close.
     * Two BuildConfig flags widen the rules: enableOrderInBreakingTime makes session or status "B"
     * count as tradable, and enableNightOrder turns status "N" into the night label.
     */
    public MarketStatus getWebTradingStatus(String marketStatus, String marketCode, String tradingSession){
        if (null == marketStatus || null == marketCode || null == tradingSession){
            return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_Close));
        }
        boolean enableOrderInBreakingTime = BuildConfig.getInstance().enableOrderInBreakingTime;
        boolean enableNightOrder = BuildConfig.getInstance().enableNightOrder;
        if (marketCode.equals(HOSE_MARKET_CODE) || marketCode.equals(VN30_MARKET_CODE)) {
                if (
                    ((" ".equals(tradingSession) || "".equals(tradingSession)) && !"N".equals(marketStatus))
                    ||( "W".equals(marketStatus) || "I".equals(marketStatus) || marketStatus.equals(" ") || marketStatus.equals(""))
                        && (tradingSession.equals("S") || tradingSession.equals("P") || tradingSession.equals("O") || tradingSession.equals("A") || (enableOrderInBreakingTime && tradingSession.equals("B")))
                ) {
                    return new MarketStatus(0, MTSHelper.getString(R.string.TradingStatus_Waiting));
                } else if (marketStatus.equals("S")) {
                    return  new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_Ready));
                } else if (marketStatus.equals("P")) {
                    return  new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_PreOpen));
                } else if (marketStatus.equals("O")) {
                    return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_Open));
                } else if (marketStatus.equals("O") && tradingSession.equals("B") && !enableOrderInBreakingTime) {
                    return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_BreakingTime_Pre));
                } else if (marketStatus.equals("O") && tradingSession.equals("B") && enableOrderInBreakingTime) {
                    return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_BreakingTime_Enable));
                } else if (marketStatus.equals("A")) {
                    return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_PreClose));
                } else if (marketStatus.equals("C")) {
                    return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_PutThrough));
                } else if (marketStatus.equals("N") && enableNightOrder) {
                    return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_Night));
                } else if (enableOrderInBreakingTime && marketStatus.equals("B")) {
                    return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_BreakingTime_Enable));
                } else if (!enableOrderInBreakingTime && marketStatus.equals("B")){
                    return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_BreakingTime));
                } else {
                    return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_Close));
                }
        } else if (marketCode.equals(HNX_MARKET_CODE)) {
            // With HNXChangeEnable the HNX rules are the same as the HOSE ones above; without it
            // the legacy rules below apply.
            if (BuildConfig.getInstance().HNXChangeEnable) {
                if (((" ".equals(tradingSession) || "".equals(tradingSession)) && !"N".equals(marketStatus))
                        || ("W".equals(marketStatus) || "I".equals(marketStatus) || marketStatus.equals(" ") || marketStatus.equals(""))
                            && (tradingSession.equals("S") || tradingSession.equals("P") || tradingSession.equals("O") || tradingSession.equals("A") || (enableOrderInBreakingTime && tradingSession.equals("B")))) {
                    return new MarketStatus(0, MTSHelper.getString(R.string.TradingStatus_Waiting));
                }
                if (kMarketStatusReady.equals(marketStatus)) {
                    return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_Ready));
                } else if (kMarketStatusPreOpen.equals(marketStatus)) {
                    return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_PreOpen));
                } else if (kMarketStatusOpen.equals(marketStatus)) {
                    return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_Open));
                } else if (kMarketStatusOpen.equals(marketStatus) && "B".equals(tradingSession) && !enableOrderInBreakingTime) {
                    return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_BreakingTime_Pre));
                } else if (kMarketStatusOpen.equals(marketStatus) && "B".equals(tradingSession) && enableOrderInBreakingTime) {
                    return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_BreakingTime_Enable));
                } else if ("A".equals(marketStatus)) {
                    return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_PreClose));
                } else if ("C".equals(marketStatus)) {
                    return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_PutThrough));
                } else if ("N".equals(marketStatus) && enableNightOrder) {
                    return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_Night));
                } else if (enableOrderInBreakingTime && marketStatus.equals("B")) {
                    return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_BreakingTime_Enable));
                } else if (!enableOrderInBreakingTime && marketStatus.equals("B")){
                    return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_BreakingTime));
                } else {
                    return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_Close));
                }
            } else {
                // Passing this test is the opposite of waiting. The result is waiting when
                // (session blank and status not "N") or (status W or blank, and session S or O, or
                // B when enabled). Unlike the HOSE test, status "I" and sessions "P" and "A" never
                // give waiting here. Example: status "W" with session "S" gives waiting; status
                // "O" with session "O" passes and gets the PreOpen label.
                if ((!" ".equals(tradingSession) && !"".equals(tradingSession) || "N".equals(marketStatus))
                    && (!"W".equals(marketStatus) && !" ".equals(marketStatus) && !"".equals(marketStatus)
                        || !"S".equals(tradingSession) && !"O".equals(tradingSession) && (!enableOrderInBreakingTime || !tradingSession.equals("B")))
                ) {
                    if ("S".equals(marketStatus)) {
                        return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_Ready));
                    } else if ("O".equals(marketStatus) && "O".equals(tradingSession)) {
                        return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_PreOpen));
                    } else if ("O".equals(marketStatus) && "B".equals(tradingSession) && !enableOrderInBreakingTime) {
                        return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_BreakingTime_Pre));
                    } else if ("O".equals(marketStatus) && "B".equals(tradingSession) && enableOrderInBreakingTime) {
                        return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_BreakingTime_Enable));
                    } else if ("O".equals(marketStatus) && "C".equals(tradingSession)) {
                        return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_Close_Pre));
                    } else if ("N".equals(marketStatus) && enableNightOrder) {
                        return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_Night));
                    } else if (enableOrderInBreakingTime && marketStatus.equals("B")) {
                        return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_BreakingTime_Enable));
                    } else if (!enableOrderInBreakingTime && marketStatus.equals("B")){
                        return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_BreakingTime));
                    } else {
                        return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_Close));
                    }
                } else {
                    return new MarketStatus(0, MTSHelper.getString(R.string.TradingStatus_Waiting));
                }
            }
        } else if (marketCode.equals(UPCOM_MARKET_CODE)) {
                // UPCOM always uses the legacy test from the HNX branch, with no HNXChangeEnable
                // switch.
                if ((!" ".equals(tradingSession) && !"".equals(tradingSession) || "N".equals(marketStatus))
                    && (!"W".equals(marketStatus) && !" ".equals(marketStatus) && !"".equals(marketStatus)
                        || !"S".equals(tradingSession) && !"O".equals(tradingSession) && (!enableOrderInBreakingTime || !"B".equals(tradingSession)))) {
                    if ("S".equals(marketStatus)) {
                        return new MarketStatus(1,MTSHelper.getString(R.string.TradingStatus_Ready));
                    } else if ("O".equals(marketStatus) && "O".equals(tradingSession)) {
                        return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_PreOpen));
                    } else if ("O".equals(marketStatus) && "B".equals(tradingSession) && !enableOrderInBreakingTime) {
                        return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_BreakingTime_Pre));
                    } else if ("O".equals(marketStatus) && "B".equals(tradingSession) && enableOrderInBreakingTime) {
                        return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_BreakingTime_Enable));
                    } else if ("O".equals(marketStatus) && "C".equals(tradingSession)) {
                        return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_Close_Pre));
                    } else if ("N".equals(marketStatus) && enableNightOrder) {
                        return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_Night));
                    } else if (enableOrderInBreakingTime && marketStatus.equals("B")) {
                        return new MarketStatus(1, MTSHelper.getString(R.string.TradingStatus_BreakingTime_Enable));
                    } else if (!enableOrderInBreakingTime && marketStatus.equals("B")){
                        return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_BreakingTime));
                    } else {
                        return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_Close));
                    }
                } else {
                    return new MarketStatus(0, MTSHelper.getString(R.string.TradingStatus_Waiting));
                }
        }
        // Reached for codes such as HNX30, VNX50 or VN-All-share, which have no session rules.
        return new MarketStatus(2, MTSHelper.getString(R.string.TradingStatus_Close));
    }

    /**
     * get Day session status
     * @param marketCode HOSE_MARKET_CODE | HNX_MARKET_CODE
     * @return null if not found, otherwise session, WebTradingStatus
     */
    public String getTradingSession(String marketCode) {
        // Returns webTradingStatus from the code's info. Because getIndexData substitutes an empty
        // info for a missing entry, an unknown code yields that empty object's field instead of
        // failing.
        if (null == marketCode) return null;
        TF_MI_MarketInfo marketInfo = getIndexData(marketCode);
        if (null == marketInfo) return null;
        return marketInfo.webTradingStatus;
    }

    /**
     * Inner, non-static class, so each instance holds a reference to the manager that created it
     * and outside code needs a manager instance to construct one.
     */
    public class MarketStatus {
        // 0: waiting, 1: open, 2: closed
        public int status;
        public String statusMessage;
        public MarketStatus(int status, String message) {
            this.status  = status;
            this.statusMessage= message;
        }
    }

    /**
     * Requests the logged-in user's favourite symbols with favId 1 in ascending order and stores
     * response.result in favoriteSymbols before calling back. On failure only error ECI063 is
     * shown, and the callback does not run.
     */
    public void FO_TF_MI_Favourite_OrderBy(final MTSCallBackRequest mtsCallBackRequest) {
        TF_SQ_FavoriteSymbolRequest dto = new TF_SQ_FavoriteSymbolRequest();
        dto.customerId = AccountManager.getInstance().getLoggedUserName();
        dto.favId = 1;
        dto.orderByType = "ASC";
        MarketAPICLient.getInstance().FO_TF_MI_Favourite_OrderBy(dto, new APICallBack<TF_SQ_FavoriteSymbolResponse>() {
            @Override
            public void onSuccess(TF_SQ_FavoriteSymbolResponse response) {
                favoriteSymbols = response.result;
                mtsCallBackRequest.callBack();
            }

            @Override
            public void onFailed(Throwable error) {
                MTSHelper.showError(R.string.ECI063);
            }
        });

    }

    public ArrayList<TF_SQ_FavoriteSymbolResult> getFO_TF_MI_Favourite_OrderBy() {
        return favoriteSymbols;
    }


    /**
     * Rebuilds watchListFavorites from the target customer's groups. It keeps only type 0 and,
     * when disablefavViewList is set, drops the group named "favViewList". A null result leaves an
     * empty list and still calls back; a failed call shows ECI063 and leaves the previous list in
     * place without calling back.
     */
    public void TF_MI_WatchListFavorite(final MTSCallBackRequest mtsCallBackRequest) {
        TF_MI_WatchListFavoriteRequest dto = new TF_MI_WatchListFavoriteRequest();
        dto.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();

        MarketAPICLient.getInstance().TF_MI_WatchListFavorite(dto, new APICallBack<TF_MI_WatchListFavoriteResponse>() {
            @Override
            public void onSuccess(TF_MI_WatchListFavoriteResponse response) {
                // A new list is assigned, so references obtained earlier from
                // getTF_MI_WatchListFavorite keep the old contents.
                watchListFavorites = new ArrayList<>();
                if (response.result != null) {
                    ArrayList<TF_MI_WatchListFavoriteDto> items = response.result;
                    for (int i = 0; i < items.size(); i++) {
                        TF_MI_WatchListFavoriteDto item = items.get(i);
                        if (item.type == 0) {
                            if (BuildConfig.getInstance().disablefavViewList) {
                                if (!item.name.equals("favViewList")) {
                                    watchListFavorites.add(item);
                                }
                            } else {
                                watchListFavorites.add(item);
                            }
                        }
                    }
                }
                // Runs on every success, whether or not any item passed the filters.
                mtsCallBackRequest.callBack();
            }

            @Override
            public void onFailed(Throwable error) {
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }

    public ArrayList<TF_MI_WatchListFavoriteDto> getTF_MI_WatchListFavorite() {
        return watchListFavorites;
    }

    /**
     * Key under which favourite groups are read from MTSHelper.tinydb.
     */
    public static final String FAV_GROUP_LIST = "fav_group_list";

    /**
     * Reads the groups stored under FAV_GROUP_LIST and casts each one to
     * TF_MI_WatchListFavoriteDto; null or empty storage gives a new empty list.
     */
    public ArrayList<TF_MI_WatchListFavoriteDto> loadFavGroupListFromLocal() {
        ArrayList<Object> list = MTSHelper.tinydb.getListObject(FAV_GROUP_LIST, TF_MI_WatchListFavoriteDto.class);
        if (null == list || list.size() == 0)
            return new ArrayList<>();

        ArrayList<TF_MI_WatchListFavoriteDto> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++)
            data.add((TF_MI_WatchListFavoriteDto) list.get(i));

        return data;
    }

    /**
     * Refills watchListFavorites in place, so earlier references see the new content. Unlike the
     * server load it keeps every type and applies only the favViewList filter. list must not be
     * null.
     */
    public void setFavoriteWatchList(ArrayList<TF_MI_WatchListFavoriteDto> list){
        if (watchListFavorites != null){
            watchListFavorites.clear();
        } else {
            watchListFavorites = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            TF_MI_WatchListFavoriteDto item = list.get(i);
            if (BuildConfig.getInstance().disablefavViewList) {
                if (!item.name.equals("favViewList")) {
                    watchListFavorites.add(item);
                }
            } else {
                watchListFavorites.add(item);
            }
        }
    }

    public boolean checkFavoritePersisted(String favName){
        if (watchListFavorites == null || watchListDataOfFavors.size() == 0){
            return true;
        }
        // Names are compared with equals, so the match is case-sensitive.
        for (TF_MI_WatchListFavoriteDto item : watchListFavorites){
            if (item.name.equals(favName)){
                return true;
            }
        }
        return false;
    }

    /**
     * Sends one favourite action for the target customer. Every success response calls back, and a
     * result other than "success" (ignoring case) is shown to the user when it is non-empty.
     * Failure only shows ECI063 and does not call back.
     */
    public void FO_TF_MI_Favourite_Actions(String name, String value, int action, int type, long favoriteId, final MTSCallBackRequest mtsCallBack) {
        TF_OS_FVActionRequest dto = new TF_OS_FVActionRequest();
        dto.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        dto.name = name;
        dto.value = value;
        dto.action = action;
        dto.type = type;
        dto.favoriteId = favoriteId;

        MarketAPICLient.getInstance().FO_TF_MI_Favourite_Actions(dto, new APICallBack<TF_OS_FVActionResponse>() {
            @Override
            public void onSuccess(TF_OS_FVActionResponse response) {
                if (!"success".equalsIgnoreCase(response.result)) {
                    if (null != response.result && !response.result.isEmpty()) {
                        MTSHelper.showMessage(response.result);
                    }
                }

                mtsCallBack.callBack();
            }

            @Override
            public void onFailed(Throwable error) {
                MTSHelper.showError(R.string.ECI063);
            }
        });
    }

    /**
     * Replaces defaultWatchListOptions with what loadWatchListOption returns; miWatchListOptions
     * is not touched.
     */
    public void resetDefaultWatchlistOption(){
        defaultWatchListOptions = TF_SQ_WatchListOptions.getInstance().loadWatchListOption();
    }

    /**
     * Same reload, then writes the loaded typeId and sectorId back through saveWatchListName when
     * options exist.
     */
    public void resetDefaultWatchlistOptionAfterLogin() {
        defaultWatchListOptions = TF_SQ_WatchListOptions.getInstance().loadWatchListOption();
        if (defaultWatchListOptions != null){
            TF_SQ_WatchListOptions.getInstance().saveWatchListName(defaultWatchListOptions.typeId, defaultWatchListOptions.sectorId);
        }
    }

    private void loadWatchListDataIfRequired(final TF_SQ_WatchListOptions watchListOptions){
        loadWatchListDataIfRequired(watchListOptions, null);
    }
    /**
     * Always issues a request. Portfolio options go to FO_CM_PM_Get_StockBalance for the default
     * account; every other type goes to FO_TF_MI_Favourite_OrderBy, built from the options. A
     * success without error caches the symbols, refreshes stockListListener and calls back. An
     * error response or failure leaves the cache as it was and skips the callback.
     */
    private void loadWatchListDataIfRequired(final TF_SQ_WatchListOptions watchListOptions, final MTSCallBackRequest callBack){
        if ("portfolio".equals(watchListOptions.typeId)) {
            FO_CM_PM_Get_StockBalance(AccountManager.getInstance().getDefaultAccountId(), callBack);
            return;
        }
        TF_SQ_FavoriteSymbolRequest dto = new TF_SQ_FavoriteSymbolRequest();
        dto.dataType = watchListOptions.typeId;
        // The odd-lot market id "NO" is requested as "N"; the cache key still comes from the
        // original options.
        if (watchListOptions.marketId.equalsIgnoreCase("NO")) { // odd list
            dto.market = "N";
        } else {
            dto.market = watchListOptions.marketId;
        }
        dto.sectorId = watchListOptions.sectorId;
        dto.favId = watchListOptions.favId;
        dto.fieldSort = watchListOptions.fieldSort;
        dto.orderByType = watchListOptions.orderByType;
        if (dto.orderByType == null) {
            dto.orderByType = "ASC";
        }
        // The favourite name is sent only for favourite lists, taken from displayText; other types
        // send an empty name.
        if ("favourite".equals(watchListOptions.typeId))
            dto.favName = watchListOptions.displayText;
        else
            dto.favName = "";
        dto.customerId = AccountManager.getInstance().getLoggedUserName();
        MTSHelper.logForDebug("--- Load watchlist:\n" + watchListOptions.toString());
        MarketAPICLient.getInstance().FO_TF_MI_Favourite_OrderBy(dto, new APICallBack<TF_SQ_FavoriteSymbolResponse>() {
            @Override
            public void onSuccess(TF_SQ_FavoriteSymbolResponse response) {
                if (!response.hasError()) {
                    // getUnikey is evaluated when the response arrives, on the options object
                    // passed in.
                    watchListDataOfFavors.put(watchListOptions.getUnikey(), response.getListAsString());
                    if (null != stockListListener) {
                        stockListListener.refresh();
                    }
                    if (callBack != null) {
                        callBack.callBack();
                    }
                }
            }

            @Override
            public void onFailed(Throwable error) {
            }
        });
    }

    /**
     * Loads the account's stock balance with pageIndex and pageSize 0 and an empty symbol filter.
     * On success the symbol list is cached under defaultWatchListOptions.getUnikey(), which must
     * be non-null by then, and the full balance goes to AccountManager. Failures are silent and
     * skip the callback.
     */
    public void FO_CM_PM_Get_StockBalance(String accountNo, final MTSCallBackRequest callBack) {
        TF_CM_PM_Port_Folio_Request dto = new TF_CM_PM_Port_Folio_Request();
        dto.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        dto.accountNo = accountNo;
        dto.symbol = "";
        dto.pageIndex = 0;
        dto.pageSize = 0;

        AccountAPIClient.getInstance().FO_CM_PM_Get_StockBalance(dto, new APICallBack<TF_CM_PM_Port_Folio_Response>() {
            @Override
            public void onSuccess(TF_CM_PM_Port_Folio_Response response) {
                putStockToFavorite(defaultWatchListOptions.getUnikey(), response.getListAsString());
                AccountManager.getInstance().setStockBalances(response.result);

                if (null != stockListListener) {
                    stockListListener.refresh();
                }
                if (callBack != null) {
                    callBack.callBack();
                }
            }

            @Override
            public void onFailed(Throwable error) {
            }
        });
    }

    /**
     * Overwrites any list already stored under the key.
     */
    public void putStockToFavorite(String unikeyList, ArrayList<String> symbols){
        watchListDataOfFavors.put(unikeyList, symbols);
    }

    /**
     * Missing keys give a new empty list rather than null.
     */
    public ArrayList<String> getStockFromFavorite(String unikeyList){
        if (watchListDataOfFavors.containsKey(unikeyList)){
            return watchListDataOfFavors.get(unikeyList);
        }
        return new ArrayList<>();
    }

    public final TF_SQ_WatchListOptions getDefaultWatchListOptions(){
        return defaultWatchListOptions;
    }

    /**
     * defaultWatchListOptions must be non-null on the first call.
     */
    public final TF_SQ_WatchListOptions getMIWatchListOptions(){
        if (miWatchListOptions == null)
            miWatchListOptions = defaultWatchListOptions.copy();
        return miWatchListOptions;
    }
    /**
     * Reads the cached default list without searching; returns null while nothing is cached.
     */
    public synchronized ArrayList<String> getDefaultWatchListData(){
        return getWatchListData(defaultWatchListOptions, false, null, null, false, null);
    }
    /**
     * With isLoadAllSymbols the search runs over every symbol known to StockDataManager instead of
     * the cached watch list.
     */
    public synchronized ArrayList<String> getDefaultWatchListData(String searchKey, boolean isLoadAllSymbols){
        return  getWatchListData(defaultWatchListOptions, false, null, searchKey, isLoadAllSymbols, null);
    }

    /*
    @return list of symbols, filtered by searchKey when one is given
     */
    private synchronized ArrayList<String> getWatchListData(TF_SQ_WatchListOptions options, boolean isRequest, StockListListener listListener, String searchKey, boolean isLoadAllSymbols, MTSCallBackRequest callBack){
        // With isRequest set it only starts a load and returns null; the results reach the caller
        // later through stockListListener or callBack.
        if (isRequest){
            loadWatchListDataIfRequired(options, callBack);
            return null;
        } else {
            // Local favourite lists come straight from tinydb under "fav_list" plus displayText,
            // bypassing both the cache and the search key.
            if (options.typeId.equals("favourite_local")){
                return MTSHelper.tinydb.getListString("fav_list" + options.displayText);
            } else {
                ArrayList<String> fullKeys;
                if (isLoadAllSymbols) {
                    fullKeys = StockDataManager.getInstance().getSymbols(null); //get all symbols
                } else {
                    fullKeys = watchListDataOfFavors.get(options.getUnikey());
                }

                ArrayList<String> searchKeys;
                boolean isSeaching = !TextUtils.isEmpty(searchKey);
                // Without a search key, a missing or empty list returns null, and for types other
                // than "sq_wl" the caller's listener is kept so a later load can refresh it. With
                // a search key, a null list returns null and an empty list gives an empty result.
                // Example: key "vn" over ["VNM", "ACB", "HVN"] returns ["VNM", "HVN"].
                if (isSeaching || (null == fullKeys || fullKeys.size() == 0)) {
                    if (!isSeaching) {
                        if ("sq_wl".equals(options.typeId))
                            return null;
                        this.stockListListener = listListener;
                        return null;
                    }
                    // list for searching
                    searchKeys = new ArrayList<>();

                    String key = searchKey.toLowerCase(Locale.getDefault());

                    if (null == fullKeys)
                        return null;

                    for (String item : fullKeys) {
                        if (item.toLowerCase(Locale.getDefault()).contains(key)) {
                            searchKeys.add(item);
                        }
                    }
                } else {
                    // full keys
                    searchKeys = fullKeys;
                }
                // Without a search the cached list itself is returned, not a copy, so a caller
                // that modifies it changes the cache.
                return searchKeys;
            }
        }
    }

    /**
     * An empty or unknown favId gives a new empty list; otherwise the stored list itself is
     * returned.
     */
    public ArrayList<? extends FavoriteItemDTO> getFO_TF_MI_Favourite_GetSectorList(String favId){
        if (TextUtils.isEmpty(favId)){
            return new ArrayList<>();
        } else {
            ArrayList<FavoriteItemDTO> items = categoryMap.get(favId);
            if (items == null){
                return new ArrayList<>();
            } else {
                return items;
            }
        }
    }

    /**
     * Replaces the list stored under nKey, recreating categoryMap first if it is null.
     */
    public void putSectorList(String nKey, ArrayList<FavoriteItemDTO> items){
        if (categoryMap == null)
            categoryMap = new HashMap<>();

        categoryMap.put(nKey, items);
    }

    /**
     * Searches the "All" category for favId and returns the first match's name, or "" when there
     * is no "All" list or no match.
     */
    public String getSectorName(int favId){
        String sectorName = "";
        if (categoryMap != null && categoryMap.containsKey("All")){
            for (FavoriteItemDTO category : categoryMap.get("All")){
                if (category.id == favId){
                    sectorName = category.getName();
                    break;
                }
            }
        }
        return  sectorName ;
    }

    /**
     * Resolves the default options' marketId through marketDataMap. Only ids that are map keys,
     * such as "O", give a name; anything else, such as the odd-lot id, gives "".
     */
    public String getMarketName() {
        if (defaultWatchListOptions == null){
            return "";
        } else {
            return getMarketNameByCode(defaultWatchListOptions.marketId);
        }
    }

    /**
     * Throws if no default options were loaded.
     */
    public String getFavouriteDefaultName(){
        return defaultWatchListOptions.displayText;
    }

    /**
     * Like converToMarketCodeIfNeed but also maps VNX50_NAME; unknown input comes back unchanged.
     */
    public String getmarketCode(String market){
        if (HOSE_MARKET_NAME.equals(market))
            return HOSE_MARKET_CODE;
        if (HNX_MARKET_NAME.equals(market))
            return HNX_MARKET_CODE;
        if (HNX30_MARKET_NAME.equals(market))
            return HNX30_MARKET_CODE;
        if (UPCOM_MARKET_NAME.equals(market))
            return UPCOM_MARKET_CODE;
        if (VN30_MARKET_NAME.equals(market))
            return VN30_MARKET_CODE;
        if (VN_ALLSHARE_NAME.equals(market))
            return VN_ALLSHARE_CODE;
        if (VNX50_NAME.equals(market))
            return VNX50_CODE;
        if (VNX200_MARKET_NAME.equals(market))
            return VNX200_MARKET_CODE;
        return market;
    }

    public void stopStockListListener(){
        stockListListener = null;
    }

    /**
     * Groups index codes under an exchange label. HOSE, VN30, VNX200 and VN-All-share give "HSX",
     * HNX and HNX30 give "HNX", and UPCOM gives "UPCOM". Other codes, such as VNX50, are returned
     * as given.
     */
    public String getMarketNameDisplayByCode(String marketCode) {
        // marketCode = HOSE_MARKET_CODE, HNX_MARKET_CODE, UPCOM_MARKET_CODE, HNX30_MARKET_CODE, VN30_MARKET_CODE,...
        if (HOSE_MARKET_CODE.equals(marketCode) || VN30_MARKET_CODE.equals(marketCode) || VNX200_MARKET_CODE.equals(marketCode)) {
            return "HSX";
        } else if (HNX30_MARKET_CODE.equals(marketCode) || HNX_MARKET_CODE.equals(marketCode)) {
            return "HNX";
        } else if (UPCOM_MARKET_CODE.equals(marketCode)) {
            return "UPCOM";
        }else if (VN_ALLSHARE_CODE.equals(marketCode)) {
            return "HSX";
        }
        return marketCode;
    }

    /**
     * Same grouping as getMarketNameDisplayByCode, with VN-All-share folded into the first test.
     */
    public String getFloorNameDisplayByCode(String marketCode) {
        // marketCode = HOSE_MARKET_CODE, HNX_MARKET_CODE, UPCOM_MARKET_CODE, HNX30_MARKET_CODE, VN30_MARKET_CODE,...
        if (HOSE_MARKET_CODE.equals(marketCode) || VN30_MARKET_CODE.equals(marketCode) || VN_ALLSHARE_CODE.equals(marketCode) || VNX200_MARKET_CODE.equals(marketCode)) {
            return "HSX";
        } else if (HNX30_MARKET_CODE.equals(marketCode) || HNX_MARKET_CODE.equals(marketCode)) {
            return "HNX";
        } else if (UPCOM_MARKET_CODE.equals(marketCode)) {
            return "UPCOM";
        }
        return marketCode;
    }

    /**
     * Returns, for each code, the same string as the matching *_NAME constant; unknown codes pass
     * through.
     */
    public String getAllMarketNameDisplayByCode(String marketCode) {
        // marketCode = HOSE_MARKET_CODE, HNX_MARKET_CODE, UPCOM_MARKET_CODE, HNX30_MARKET_CODE, VN30_MARKET_CODE,...
        if (HOSE_MARKET_CODE.equals(marketCode)) {
            return "VN-Index";
        } else if (VN30_MARKET_CODE.equals(marketCode)) {
            return "VN30-Index";
        } else if (HNX30_MARKET_CODE.equals(marketCode)) {
            return "HNX30-Index";
        }else if (HNX_MARKET_CODE.equals(marketCode)) {
            return "HNX-Index";
        } else if (UPCOM_MARKET_CODE.equals(marketCode)) {
            return "UPCOM-Index";
        } else if (VN_ALLSHARE_CODE.equals(marketCode)) {
            return "VNX-ALL";
        }else if (VNX50_CODE.equals(marketCode)) {
            return "VNX50-Index";
        }else if (VNX200_MARKET_CODE.equals(marketCode)) {
            return "VNX200";
        }
        return marketCode;
    }

    /**
     * Uses the name stored in the map entry; for entries created by updateMarketInfo that name is
     * the market code itself. Missing codes give "".
     */
    public String getMarketNameByCode(String marketCode) {
        MarketTransactionData data = marketDataMap.get(marketCode);
        if (null == data)
            return "";
        return data.getName();
    }

    /**
     * Returns null for any code outside the three exchange groups, including VN-All-share and
     * VNX50.
     */
    public String getMarketNameDisplayTopByCode(String marketCode) {
        // marketCode = HOSE_MARKET_CODE, HNX_MARKET_CODE, UPCOM_MARKET_CODE, HNX30_MARKET_CODE, VN30_MARKET_CODE,...
        if (HOSE_MARKET_CODE.equals(marketCode) || VN30_MARKET_CODE.equals(marketCode) || VNX200_MARKET_CODE.equals(marketCode) ) {
            return "HSX";
        } else if (HNX30_MARKET_CODE.equals(marketCode) || HNX_MARKET_CODE.equals(marketCode)) {
            return "HNX";
        } else if (UPCOM_MARKET_CODE.equals(marketCode)) {
            return "UPCOM";
        }
        return null;
    }

    /**
     * Does nothing when no poll exists or it was already disposed.
     */
    public void stopLoadMarketInfo() {
        if (null != subsLoadMarketInfo && !subsLoadMarketInfo.isDisposed())
            subsLoadMarketInfo.dispose();
    }

    /**
     * Restarts polling: the previous interval is disposed first. The first tick fires at once and
     * later ones every 5 seconds on the io scheduler; loadMarketInfoV2 drops ticks while a request
     * is still open.
     */
    public void startLoadMarketInfo() {
        stopLoadMarketInfo();
        // Polling needs a logged-in session; a null or empty session id leaves polling stopped.
        if (AccountManager.getInstance().getSessionId() == null || AccountManager.getInstance().getSessionId().isEmpty()) {
            return;
        }
        // poll index data every 5 seconds
        subsLoadMarketInfo = Observable.interval(0, 5, TimeUnit.SECONDS, Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                loadMarketInfoV2();
            }
        });
    }

    /**
     * Fallback snapshot request through MarketAPICLient for all markets, using an empty market
     * filter. It records the outcome in RestApiService.connectionState: 1 after a successful
     * merge, 2 on an error response or failure.
     */
    private void loadMarketInfo() {
        TF_MI_MarketInfoRequest request = new TF_MI_MarketInfoRequest();
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.sessionId = AccountManager.getInstance().getSessionId();
        request.market = "";
        MarketAPICLient.getInstance().getMarketInformation(request, new APICallBack<TF_MI_MarketInfoRespone>() {
            @Override
            public void onSuccess(TF_MI_MarketInfoRespone response) {
                if (response.hasError()) {
                    RestApiService.connectionState = 2;
                } else {
                    getInstance().updateMarketInfo(response.result);
                    RestApiService.connectionState = 1;
                }
            }
            @Override
            public void onFailed(Throwable error) {
                RestApiService.connectionState = 2;
            }
        });
    }

    /**
     * Fetches all index snapshots from the streaming service with an empty market code and an
     * empty index list. Results are observed on the main thread, so updateMarketInfo and the
     * listener callbacks run there. A response with no result, or with an error, changes nothing.
     */
    public void loadMarketInfoV2(){
        if (isLoadingMarketInfo) return;
        isLoadingMarketInfo = true;
        JsonObject body = new JsonObject();
        JsonArray arrays = new JsonArray();
        body.addProperty("marketCode", "");
        body.add("indexList", arrays);

        compositeDisposable.add(StreamingServiceBuilder.INSTANCE.buildService().getIndexes(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<TF_MI_MarketInfoRespone>() {
                    @Override
                    public void accept(TF_MI_MarketInfoRespone response) throws Exception {
                        // Cleared first on both paths so the next tick, or the retry below, can
                        // start a request.
                        isLoadingMarketInfo = false;
                        Log.e("IndexStream","on success get indexs");
                        if (response.result != null) {
                            if (response.hasError()) {
                                Log.e("error","getIndexes");
                            } else {

                            for (int i =0 ; i< response.result.size(); i++){
                                  // Divides totalValue by 10^9 before merging, as the streaming
                                  // parsers do; for example, 3,200,000,000,000 becomes 3200.
                                  response.result.get(i).totalValue = response.result.get(i).totalValue/1000000000;
                              }
                                getInstance().updateMarketInfo(response.result);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isLoadingMarketInfo = false;
                        Log.e("d","d");
                        // An HTTP 404 rebuilds the streaming service and retries at once; any
                        // other error falls back to one loadMarketInfo call for this tick.
                        if (throwable instanceof  HttpException && ((HttpException) throwable).code() ==404 ){
                            Log.e("IndexStream","onFailure snapshot api, rebuild service");
                            // The rebuilt service is used by the retry on the next line; the retry
                            // does not wait for the next tick.
                            StreamingServiceBuilder.INSTANCE.reBuildService();
                            loadMarketInfoV2();
                        }else {
                            loadMarketInfo();
                        }
                    }
                }));
    }

    /**
     * Patches the stored info for the market in field 0 from a pipe-delimited index message. It
     * uses fields 2-4 for value, change and percent, 6-8 for advance, no-change and decline, 10-13
     * for volumes and values, 14 for trade date, 15 for time, 26 for share and 27 for message
     * type. Any parse or index error is caught and logged; fields assigned before it keep their
     * new values, and no refresh is sent.
     */
    public void updateIndexData(String data) {

            try{
                if (TextUtils.isEmpty(data)) return;
                String[] components = data.split("\\|");
                String marketCode = components[0];
                // Both the entry and its info must already exist from a snapshot, so index
                // messages that arrive before the first updateMarketInfo are ignored.
                if (null == marketDataMap.get(marketCode) || null == marketDataMap.get(marketCode).getInfo()) return;
                TF_MI_MarketInfo info = marketDataMap.get(marketCode).getInfo();

                info.indexValue = Double.parseDouble(components[2]);
                info.change = Double.parseDouble(components[3]);
                info.percent = Double.parseDouble(components[4]);
                info.advance = Integer.parseInt(components[6]);
                info.nochange = Integer.parseInt(components[7]);
                info.decline = Integer.parseInt(components[8]);
                info.totalShare = Double.parseDouble(components[10]);
                // Long division by 10^9 truncates: "2500700000000" becomes 2500.
                info.totalValue = Long.parseLong(components[11]) / 1000000000;
                info.ptShare = Double.parseDouble(components[12]);
                info.ptValue = Double.parseDouble(components[13]);
                // An unparsable time is replaced by 100000 instead of aborting the update.
                try {
                    info.time = Long.parseLong(components[15]);
                } catch (Exception e) {
                    info.time = 100000;
                }
                info.share = Utils.parseDouble(components[26]);
                info.msgType = components[27];
                info.tradeDate = components[14];
                if (null != listener) {
                    listener.refresh();
                    // Only messages of type "MI" also add a transaction-log entry built from the
                    // updated info; the refresh happens for every type.
                    if (info.msgType.equals("MI"))
                        try {
                            // A JSONException while building the log entry is printed and
                            // swallowed; the refresh above has already run.
                            listener.onTransactionLog(new TF_MI_GetMarketTransactionsDto().cloneAndUpdateData(info));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                }
            } catch (Exception e) {
                Log.e("d", "d");
            }

    }

    /**
     * Typed counterpart of the string parser: it takes the same fields from a
     * TF_MI_MarketInfo_Streaming record and also sets sequence. There is no catch around the
     * assignments, and advance, decline and share are narrowed with int casts. record must be
     * non-null.
     */
    public void updateIndexData(TF_MI_MarketInfo_Streaming record) {
        if (null == marketDataMap.get(record.getMarket()) || null == marketDataMap.get(record.getMarket()).getInfo()) return;
        TF_MI_MarketInfo info = marketDataMap.get(record.getMarket()).getInfo();
        info.indexValue = record.getIndexValue();
        info.change = record.getIndexChange();
        info.percent = record.getIndexPercent();
        info.advance = (int) record.getUps();
        info.nochange = record.getNoChanges();
        info.decline = (int) record.getDowns();
        info.totalShare = record.getTradedVolume();
        // Divided by 10^9 like the other paths; for example, 1,500,000,000,000 becomes 1500.
        info.totalValue = record.getTradedValue()/1000000000;
        info.ptShare = record.getPutThroughVolume();
        info.ptValue = record.getPutThroughValue();
        info.tradeDate = record.getTradingDate();
        info.time = record.getServerTime();
        info.share = (int) record.getVolume();
        info.sequence = record.getSequence();
        if (null != listener) {
            listener.refresh();
            if (record.getMsgType().equals("MI"))
                try {
                    listener.onTransactionLog(new TF_MI_GetMarketTransactionsDto().cloneAndUpdateData(info));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

}

    /**
     * Case-insensitive check for the HOSE, HNX and UPCOM codes; a null code throws.
     */
    public boolean isLargeMarket(String marketCode){
        return marketCode.equalsIgnoreCase(HOSE_MARKET_CODE)
                || marketCode.equalsIgnoreCase(HNX_MARKET_CODE)
                || marketCode.equalsIgnoreCase(UPCOM_MARKET_CODE);
    }

    // true for any code other than the three main exchanges
    public boolean isMarketCodeLimit(String marketCode) {
        // Unlike isLargeMarket this comparison is case-sensitive, so "o" counts as limited.
        return !(marketCode.equals(HOSE_MARKET_CODE) || marketCode.equals(HNX_MARKET_CODE) || marketCode.equals(UPCOM_MARKET_CODE));
    }
}
