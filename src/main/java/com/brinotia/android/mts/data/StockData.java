/*
 * Keeps one market's stock data in memory: static reference records, regular dynamic quotes and
 * odd-lot dynamic quotes, each in a map keyed by the trimmed symbol. requestStaticStockData
 * fetches the static list through a streaming service, and processStaticStockData stores it and
 * seeds a dynamic entry per symbol. Later snapshot batches and pushed single quotes are merged
 * into the stored entries, with change flags computed against the prior state, and forwarded to
 * StockDataManager as DynamicChange maps. Subclasses supply the market code through getCode, which
 * chooses the request market and which static records are kept. A Timer drives the periodic static
 * refresh and an Rx interval drives a bounded forced refresh.
 */
package com.brinotia.android.mts.data;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brinotia.android.mts.data.streamingservice.StreamingServiceBuilder;
import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto;
import com.brinotia.android.mts.dto.market.TF_MI_GetDynamicStockDataRequest;
import com.brinotia.android.mts.dto.market.TF_MI_GetStaticStockDataRequest;
import com.brinotia.android.mts.dto.market.TF_MI_GetStaticStockDataResponse;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo;
import com.brinotia.android.mts.dto.market.TF_MI_StaticStockDataDto;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.slidemenustyle.stock.DynamicChange;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public abstract class StockData {

    /**
     * Highest odd-lot sequence seen by processDynamicStockOddLotData; -1 until the first batch.
     */
    public long maxSequenceOdd = -1;
    int latestUpdateDay = -1;

    boolean loadedForCloseSession;
    boolean markedAsCloseSession;
    private Timer updateTimer;
    private Timer updateTimerDynamicStreaming;

    /**
     * Odd-lot subscription handle disposed by stopFeechingDataOddLotData.
     */
    private Disposable updateTimerForOddLot = null;
    /**
     * Current 30-second forced-refresh subscription, replaced on each startForceUpdateData call.
     */
    private Disposable forceUpdateTimer = null;

    /**
     * Ticks run by the forced refresh, reset only when it starts without isRetry and capped at 10.
     */
    private int countForceTimes = 0;

    private boolean forceUpdateRunning = false;

    /**
     * Holds the static-request subscriptions made by requestStaticStockData.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    public abstract String getCode();

    private Timer updateTimerStatic;
    /**
     * Sent by buildDynamicStockDataRequest; the static request always sends -1 instead.
     */
    public long maxSequence = -1;
    public static int delay = 5000;
    /**
     * Static records keyed by trimmed symbol, holding only records whose market matches getCode.
     */
    private HashMap<String, TF_MI_StaticStockDataDto> staticData = new HashMap<>();
    private HashMap<String, TF_MI_DynamicStockDataDto> dynamicData = new HashMap<>();
    /**
     * Odd-lot quotes; entries are created only by the odd-lot batch and push paths, never by
     * static loading.
     */
    private HashMap<String, TF_MI_DynamicStockDataDto> stockOddLotDynamicData = new HashMap<>();

    /**
     * Gets a symbol appended each time a new regular dynamic entry is created.
     */
    private ArrayList<String> listNameStock = new ArrayList<>();

    public ArrayList<String> getSymbols() {
        // A copy of the static keys, so callers may change it; its order follows the HashMap and
        // is not sorted.
        return new ArrayList<>(staticData.keySet());
    }

    /**
     * Case-insensitive substring search over static symbols, e.g. "ab" matches "XAB"; a null or
     * empty keyword returns all symbols.
     */
    public ArrayList<String> getSymbols(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return getSymbols();
        } else {
            ArrayList<String> result = new ArrayList<>();
            keyword = keyword.toLowerCase(Locale.getDefault());
            Iterator<String> iterator = staticData.keySet().iterator();
            while (iterator.hasNext()) {
                String stockSymbol = iterator.next();
                if (stockSymbol.toLowerCase(Locale.getDefault()).contains(keyword)) {
                    result.add(stockSymbol);
                }
            }
            return result;
        }
    }

    /**
     * Returns the live key view of the static map, so it reflects later loads and clears.
     */
    public Collection<String> keySet() {
        return staticData.keySet();
    }

    /**
     * Checks the regular dynamic map, not the static one; containsStaticKey checks that.
     */
    public boolean containsKey(String stockID) {
        return dynamicData.containsKey(stockID);
    }

    public boolean containsStaticKey(String stockID) {
        return staticData.containsKey(stockID);
    }

    public TF_MI_DynamicStockDataDto getDynamicOddLotData(String stockID) {
        // Returns null when no odd-lot data has arrived yet, the same as for an unknown symbol.
        if (stockOddLotDynamicData == null || stockOddLotDynamicData.size() <= 0) {
            return null;
        }
        return stockOddLotDynamicData.get(stockID);
    }

    public TF_MI_DynamicStockDataDto getDynamicData(String stockID) {
        return dynamicData.get(stockID);
    }

    public TF_MI_StaticStockDataDto getStaticData(String stockID) {
        return staticData.get(stockID);
    }

    /**
     * Sends maxSequence -1, while the dynamic request sends the current maxSequence field.
     */
    public TF_MI_GetStaticStockDataRequest buildStaticStockDataRequest() {
        TF_MI_GetStaticStockDataRequest request = new TF_MI_GetStaticStockDataRequest();

        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.sessionId = AccountManager.getInstance().getSessionId();
        request.market = getCode();
        request.maxSequence = -1;
        request.langId = AppConfig.getInstance().resolveLangId();

        return request;
    }

    /**
     * Skips null or empty lists and keeps whatever is already stored.
     */
    private void processStaticStockData(ArrayList<TF_MI_StaticStockDataDto> result) {
        if (result == null || result.size() == 0) {
            return;
        }

        int size = result.size();
        HashMap<String, TF_MI_StaticStockDataDto> staticData = new HashMap<>(size);

        for (TF_MI_StaticStockDataDto dto : result) {
            // The trimmed symbol is the key in all three maps; empty names fall back to the
            // symbol.
            String key = dto.stockSymbol.trim();
            dto.stockSymbol = key;
            if (dto.securityName == null || dto.securityName.length() == 0) {
                dto.securityName = key;
            }
            if (dto.securityNameEN == null || dto.securityNameEN.length() == 0) {
                dto.securityNameEN = key;
            }

            // Stores or merges the static record. Records from another market are dropped there,
            // yet the dynamic seeding below still runs for them.
            updateStaticDataDto(dto);

            TF_MI_DynamicStockDataDto dynamicStockDataDto = getDynamicData(key);
            // A new dynamic entry is seeded from static prices divided by 1000, e.g. ceiling 27500
            // becomes 27.5. An existing entry only gets its names refreshed.
            if (dynamicStockDataDto == null) {
                dynamicStockDataDto = new TF_MI_DynamicStockDataDto();
                dynamicStockDataDto.market = getCode();
                dynamicStockDataDto.stockSymbol = key;
                dynamicStockDataDto.companyNameEN = dto.securityNameEN;
                dynamicStockDataDto.companyNameVN = dto.securityName;
                dynamicStockDataDto.ceilingPrice = dto.ceiling / 1000.0;
                dynamicStockDataDto.floorPrice = dto.floor / 1000.0;
                dynamicStockDataDto.priorClose = dto.priorClosePrice / 1000.0;
                updateDynamicDataDto(dynamicStockDataDto);
            } else {
                dynamicStockDataDto.companyNameVN = dto.securityName;
                dynamicStockDataDto.companyNameEN = dto.securityNameEN;
                updateDynamicDataDto(dynamicStockDataDto);
            }

            // Odd-lot entries are only renamed here, never created.
            TF_MI_DynamicStockDataDto dynamicOddLotStockDataDto = getDynamicOddLotData(key);
            if (dynamicOddLotStockDataDto != null) {
                dynamicOddLotStockDataDto.companyNameVN = dto.securityName;
                dynamicOddLotStockDataDto.companyNameEN = dto.securityNameEN;
                updateDynamicOddLotDataDto(dynamicOddLotStockDataDto);
            }
        }
    }

    private void updateDynamicDataDto(TF_MI_DynamicStockDataDto dto) {
        // The first dto for a symbol becomes the stored object itself; later ones are merged into
        // it with update.
        TF_MI_DynamicStockDataDto old = dynamicData.get(dto.stockSymbol);
        if (old == null) {
            dynamicData.put(dto.stockSymbol, dto);
            listNameStock.add(dto.stockSymbol);
        } else {
            old.update(dto);
        }

        // Forwards the incoming dto, not the stored entry, to StockDataManager.
        StockDataManager.getInstance().updateStockPickSelected(dto);
    }

    private void updateDynamicOddLotDataDto(TF_MI_DynamicStockDataDto dto) {
        TF_MI_DynamicStockDataDto old = stockOddLotDynamicData.get(dto.stockSymbol);
        if (old == null) {
            stockOddLotDynamicData.put(dto.stockSymbol, dto);
        } else {
            old.update(dto);
        }

        StockDataManager.getInstance().updateStockPickSelected(dto);
    }

    /**
     * For a push, a FULL_DATA_MODE message only recomputes the stored entry's change flags against
     * it, and any other message goes through updateWhenPushingV2. MsgType must be non-null once an
     * entry exists.
     */
    private void updateDynamicDataDtoWhenPushing(TF_MI_DynamicStockDataDto dto) {
        TF_MI_DynamicStockDataDto old = dynamicData.get(dto.stockSymbol);
        if (old == null) {
            dynamicData.put(dto.stockSymbol, dto);
            listNameStock.add(dto.stockSymbol);
        } else if (dto.MsgType.equals("FULL_DATA_MODE")) {
            old.updateChangeFlags(dto);
        } else {
            old.updateWhenPushingV2(dto);
        }

        StockDataManager.getInstance().updateStockPickSelected(dto);
    }

    /**
     * Merges a snapshot batch. result must be non-null, and an empty batch returns null without
     * notifying. A symbol repeated in the batch keeps only its last DynamicChange in the returned
     * map.
     */
    HashMap<String, DynamicChange> processDynamicStockData(ArrayList<TF_MI_DynamicStockDataDto> result, boolean updateAdapter) {
        if (result.size() == 0) {
            return null;
        }
        HashMap<String, DynamicChange> changesMap = new HashMap<>();

        for (int i = 0; i < result.size(); i++) {
            TF_MI_DynamicStockDataDto dto = result.get(i);
            dto.stockSymbol = dto.stockSymbol.trim();

            // Zero prices are filled from static data; static values are used here with the
            // /1000 scaling applied in processStaticStockData.
            if (dto.priorClose == 0 || dto.ceilingPrice == 0 || dto.floorPrice == 0) {
                TF_MI_StaticStockDataDto staticDto = staticData.get(dto.stockSymbol);
                if (staticDto != null) {
                    if (dto.ceilingPrice == 0) {
                        dto.ceilingPrice = staticDto.ceiling / 1000.0;
                    }
                    if (dto.floorPrice == 0) {
                        dto.floorPrice = staticDto.floor / 1000.0;
                    }
                    if (dto.priorClose == 0) {
                        dto.priorClose = staticDto.priorClosePrice / 1000.0;
                    }
                    // If prior close is still zero, it falls back to the scaled midpoint, e.g.
                    // ceiling 110000 and floor 90000 give 100.
                    if (dto.priorClose == 0) {
                        dto.priorClose = (staticDto.ceiling + staticDto.floor) / 2.0 / 1000.0;
                    }
                    if (dto.companyNameEN == null) {
                        dto.companyNameEN = staticDto.securityNameEN;
                    }
                    if (dto.companyNameVN == null) {
                        dto.companyNameVN = staticDto.securityName;
                    }
                }
            }

            // Each quote takes the market's current status as its phase whenever index data for
            // getCode is available.
            TF_MI_MarketInfo marketInfo = MarketDataManager.getInstance().getIndexData(getCode());
            if (marketInfo != null) {
                dto.marketPhase = marketInfo.marketStatus;
            }

            // Flags must be computed before updateDynamicDataDto merges dto into the stored entry,
            // so they compare with the previous values. If that comparison throws, flags are
            // computed as for a first quote.
            try {
                dto.updateChangeFlags(dynamicData.get(dto.stockSymbol));
            } catch (Exception e) {
                dto.updateChangeFlags(null);
            }

            changesMap.put(dto.stockSymbol, new DynamicChange(dto.stockSymbol, dto.changeFlags));

            updateDynamicDataDto(dto);
        }

        // Callers passing false get the map back without StockDataManager being told.
        if (updateAdapter) {
            StockDataManager.getInstance().notifyDynamicStockChanged(changesMap, null);
        }

        return changesMap;
    }

    /**
     * Odd-lot counterpart of processDynamicStockData; it always notifies and returns nothing.
     */
    private void processDynamicStockOddLotData(ArrayList<TF_MI_DynamicStockDataDto> result) {
        if (result == null || result.size() == 0) {
            return;
        }

        ArrayList<String> listTemp = new ArrayList<>();

        HashMap<String, DynamicChange> changesMap = new HashMap<>();

        for (int i = 0; i < result.size(); i++) {
            TF_MI_DynamicStockDataDto dto = result.get(i);
            dto.stockSymbol = dto.stockSymbol.trim();

            if (!listTemp.contains(dto.stockSymbol)) {
                listTemp.add(dto.stockSymbol);
            }

            // Unlike processDynamicStockData, static fallbacks here are copied without dividing by
            // 1000, e.g. a static ceiling of 27500 stays 27500.
            if (dto.priorClose == 0 || dto.ceilingPrice == 0 || dto.floorPrice == 0) {
                TF_MI_StaticStockDataDto staticDto = staticData.get(dto.stockSymbol);
                if (staticDto != null) {
                    if (dto.ceilingPrice == 0) {
                        dto.ceilingPrice = staticDto.ceiling;
                    }
                    if (dto.floorPrice == 0) {
                        dto.floorPrice = staticDto.floor;
                    }
                    if (dto.priorClose == 0) {
                        dto.priorClose = staticDto.priorClosePrice;
                    }
                    if (dto.priorClose == 0) {
                        dto.priorClose = (staticDto.ceiling + staticDto.floor) / 2.0;
                    }
                    if (dto.companyNameEN == null) {
                        dto.companyNameEN = staticDto.securityNameEN;
                    }
                    if (dto.companyNameVN == null) {
                        dto.companyNameVN = staticDto.securityName;
                    }
                }
            }

            TF_MI_MarketInfo marketInfo = MarketDataManager.getInstance().getIndexData(getCode());
            if (marketInfo != null) {
                // An empty status is only logged and is still copied into marketPhase.
                if (TextUtils.isEmpty(marketInfo.marketStatus)) {
                    MTSHelper.logForDebug("StockData >> processDynamicStock Data >> " + dto.stockSymbol + " >> " + marketInfo.marketStatus);
                }
                dto.marketPhase = marketInfo.marketStatus;
            }

            // Compared with the stored odd-lot entry before updateDynamicOddLotDataDto merges dto
            // into it.
            try {
                dto.updateChangeFlags(stockOddLotDynamicData.get(dto.stockSymbol));
            } catch (Exception e) {
                dto.updateChangeFlags(null);
            }

            // Both odd-lot paths in this class use the three-argument DynamicChange form.
            changesMap.put(dto.stockSymbol, new DynamicChange(dto.stockSymbol, dto.changeFlags, true));

            updateDynamicOddLotDataDto(dto);

            // maxSequenceOdd only grows, e.g. sequences 7, 12 and 9 leave it at 12.
            if (maxSequenceOdd < dto.sequence) {
                maxSequenceOdd = dto.sequence;
            }
        }

        MTSHelper.logForDebug("------" + getCode() + " callback changes------");
        StockDataManager.getInstance().notifyDynamicStockChanged(changesMap, null);
    }

    /**
     * Applies one pushed quote and ignores a null dto; stockSymbol must be non-null because it is
     * trimmed.
     */
    public void processPushingData(TF_MI_DynamicStockDataDto dto) {
        if (dto == null) {
            return;
        }

        HashMap<String, DynamicChange> changesMap = new HashMap<>();
        dto.stockSymbol = dto.stockSymbol.trim();

        TF_MI_MarketInfo marketInfo = MarketDataManager.getInstance().getIndexData(getCode());
        if (marketInfo != null) {
            dto.marketPhase = marketInfo.marketStatus;
        }

        MTSHelper.logForDebug("------" + dto.stockSymbol + "callback changes pushing------");
        // After this call an entry for the symbol exists, so the lookup below finds one. When an
        // entry already existed, the flags read are those of the stored entry, not of dto.
        updateDynamicDataDtoWhenPushing(dto);

        changesMap.put(dto.stockSymbol, new DynamicChange(dto.stockSymbol, dynamicData.get(dto.stockSymbol).changeFlags));
        // Unlike batch processing, the pushed dto itself is passed along with the change map.
        StockDataManager.getInstance().notifyDynamicStockChanged(changesMap, dto);
    }

    /**
     * Looks up and stores into the odd-lot map only; the regular dynamic map is not touched.
     */
    private void updateDynamicOddLotDataDtoWhenPushing(TF_MI_DynamicStockDataDto dto) {
        TF_MI_DynamicStockDataDto old = stockOddLotDynamicData.get(dto.stockSymbol);
        if (old == null) {
            stockOddLotDynamicData.put(dto.stockSymbol, dto);
        } else if (dto.MsgType.equals("FULL_DATA_MODE")) {
            old.updateChangeFlags(dto);
        } else {
            old.updateWhenOddPushing(dto);
        }

        StockDataManager.getInstance().updateStockPickSelected(dto);
    }

    /**
     * Odd-lot counterpart of processPushingData; a null dto is ignored.
     */
    public void processPushingOddLotData(TF_MI_DynamicStockDataDto dto) {
        if (dto == null) {
            return;
        }

        HashMap<String, DynamicChange> changesMap = new HashMap<>();
        dto.stockSymbol = dto.stockSymbol.trim();

        TF_MI_MarketInfo marketInfo = MarketDataManager.getInstance().getIndexData(getCode());
        if (marketInfo != null) {
            dto.marketPhase = marketInfo.marketStatus;
        }

        MTSHelper.logForDebug("------" + dto.stockSymbol + "callback changes pushing------");
        updateDynamicOddLotDataDtoWhenPushing(dto);

        // Reads flags from the odd-lot map, where updateDynamicOddLotDataDtoWhenPushing has put an
        // entry for this symbol.
        changesMap.put(dto.stockSymbol, new DynamicChange(dto.stockSymbol, stockOddLotDynamicData.get(dto.stockSymbol).changeFlags, true));
        StockDataManager.getInstance().notifyDynamicStockChanged(changesMap, dto);
    }

    /**
     * When the record was just inserted, update runs on the same object it is given.
     */
    private void updateStaticDataDto(TF_MI_StaticStockDataDto dto) {
        if (!initNewStaticStockDataIfNeed(dto)) {
            return;
        }
        staticData.get(dto.stockSymbol).update(dto);
    }

    /**
     * Returns true when dto belongs to this market and inserts it if its symbol is new. A null
     * dto.market also returns false, since equalsIgnoreCase returns false for null.
     */
    private boolean initNewStaticStockDataIfNeed(TF_MI_StaticStockDataDto dto) {
        if (dto == null) {
            return false;
        }

        // Data belonging to another market is not stored here
        if (!this.getCode().equalsIgnoreCase(dto.market)) {
            return false;
        }

        TF_MI_StaticStockDataDto old = staticData.get(dto.stockSymbol);
        if (old == null) {
            staticData.put(dto.stockSymbol, dto);
        }

        return true;
    }

    /**
     * Set while a static request is in flight, so periodic ticks do not start a second one.
     */
    boolean isUpdatingStaticData = false;
    boolean isUpdatingDynamicData = false;

    /**
     * Package-private, so subclasses must live in this package.
     */
    StockData() {
        this.latestUpdateDay = -1;
        this.isUpdatingStaticData = false;
        this.isUpdatingDynamicData = false;
    }

    /**
     * Carries the maxSequence field, which is -1 unless raised elsewhere.
     */
    public TF_MI_GetDynamicStockDataRequest buildDynamicStockDataRequest() {
        TF_MI_GetDynamicStockDataRequest request = new TF_MI_GetDynamicStockDataRequest();

        request.setCustomerId(AccountManager.getInstance().getLoggedUserName());
        request.sessionId = AccountManager.getInstance().getSessionId();
        request.setMarket(getCode());

        request.setMaxSequence(maxSequence);
        request.setLangId(AppConfig.getInstance().resolveLangId());

        return request;
    }

    /**
     * Does nothing once any static data is loaded or while a request is pending.
     * startForceUpdateData clears the map so that a new load can happen.
     */
    public void requestStaticStockData() {
        if (staticData != null && staticData.size() > 0) {
            return;
        }
        if (isUpdatingStaticData) {
            return;
        }
        isUpdatingStaticData = true;
        JsonObject ob = new JsonObject();
        ob.add("stockList", new JsonArray());
        ob.addProperty("marketCode", "");

        String market;
        // Maps the market code to the marketCode string sent in the body; any other code sends an
        // empty marketCode.
        switch (getCode()) {
            case "O":
                market = "HSX";
                break;
            case "U":
                market = "UPX";
                break;
            case "N":
                market = "HNX";
                break;
            default:
                market = "";
        }

        ob.addProperty("indexCode", "");
        // Replaces the empty marketCode added above, since addProperty overwrites an existing key.
        ob.addProperty("marketCode", market);

        ob.addProperty("sessionId", AccountManager.getInstance().getSessionId());
        ob.addProperty("customerId", AccountManager.getInstance().getLoggedUserName());
        // The HTTP call runs on the io scheduler and both callbacks on the main thread, so
        // processStaticStockData and the flag reset happen there.
        compositeDisposable.add(StreamingServiceBuilder.INSTANCE.buildService().getStatic(ob).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<TF_MI_GetStaticStockDataResponse>() {
            @Override
            public void accept(TF_MI_GetStaticStockDataResponse response) throws Exception {
                // Cleared before processing, so if the result is null or empty the map stays empty
                // and a later tick fetches again.
                isUpdatingStaticData = false;
                if (response.getResult() != null) {
                    processStaticStockData(response.getResult());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                isUpdatingStaticData = false;
                // Only a 404 rebuilds the service and retries at once. Other errors leave the map
                // empty, so the next startFeechingData tick, if running, tries again.
                if (throwable instanceof retrofit2.HttpException) {
                    retrofit2.HttpException ex = (retrofit2.HttpException) throwable;
                    if (ex.code() == 404) {
                        Log.e("StockDataLog", "onFailure snapshot api" + ", rebuild service");
                        StreamingServiceBuilder.INSTANCE.reBuildService();
                        requestStaticStockData();
                    }
                }
            }
        }));
    }

    void requestDynamicStockData() {
    }

    void requestDynamicStockOddLotData() {
    }

    public void startFeechingOddLotData() {
    }

    public void startFeechingDataStreaming() {

    }

    /**
     * With isRetry false, the 10-tick budget restarts and the static and dynamic maps are emptied,
     * so requestStaticStockData will fetch again. A retry keeps both maps and the count, and the
     * odd-lot map is left as is either way.
     */
    public void startForceUpdateData(boolean isRetry) {

        if (!isRetry) {
            countForceTimes = 0;
            dynamicData.clear();
            staticData.clear();
        }

        // Disposes any previous timer first, so two forced refreshes never run together.
        stopForceUpdateData();
        // The first tick fires 30 seconds after start on an io thread. Ticks 1 to 10 each run one
        // round and the 11th stops the timer, giving about 300 seconds of refreshes.
        forceUpdateTimer = Observable.interval(30, TimeUnit.SECONDS, Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                if (10 == countForceTimes) {
                    stopForceUpdateData();
                    return;
                }
                forceUpdateStaticStockData();
                forceUpdateDynamicStockData();
                forceUpdateDynamicStockOddLotData();
                countForceTimes++;
                forceUpdateRunning = true;
            }
        });
    }

    /**
     * forceUpdateRunning is reset only when a live timer was disposed.
     */
    public void stopForceUpdateData() {
        if (forceUpdateTimer != null && !forceUpdateTimer.isDisposed()) {
            forceUpdateTimer.dispose();
            forceUpdateRunning = false;
        }
    }

    private void forceUpdateStaticStockData() {
    }

    private void forceUpdateDynamicStockData() {
    }

    private void forceUpdateDynamicStockOddLotData() {

    }

    /**
     * Runs requestStaticStockData at once and then every 60 seconds on the Timer's thread. Calling
     * again before stopFeechingData adds another task to the same Timer.
     */
    public void startFeechingData() {
        if (updateTimerStatic == null) updateTimerStatic = new Timer();

        updateTimerStatic.schedule(new TimerTask() {
            @Override
            public void run() {
                requestStaticStockData();
            }
        }, 0, 60 * 1000);
    }

    public void stopFeechingDataOddLotData() {
        if (updateTimerForOddLot != null && !updateTimerForOddLot.isDisposed()) {
            updateTimerForOddLot.dispose();
        }
    }

    /**
     * Timers are nulled after cancel because a cancelled Timer cannot take new tasks, so the next
     * startFeechingData makes a fresh one.
     */
    public void stopFeechingData() {
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer.purge();
        }

        if (updateTimerStatic != null) {
            updateTimerStatic.cancel();
            updateTimerStatic.purge();
        }

        updateTimer = null;
        updateTimerStatic = null;
    }

    public void stopFeechingDataStreaming() {
        if (updateTimerDynamicStreaming != null) {
            updateTimerDynamicStreaming.cancel();
            updateTimerDynamicStreaming.purge();
            updateTimerDynamicStreaming = null;
        }
    }

    /**
     * Linear scan of the static records; an unknown sector gives an empty list.
     */
    public ArrayList<String> getStockBySectorId(int sectorID) {
        if (staticData == null) {
            return new ArrayList<>();
        }

        ArrayList<String> result = new ArrayList<>();
        Iterator<String> iterator = staticData.keySet().iterator();
        while (iterator.hasNext()) {
            String stockSymbol = iterator.next();
            TF_MI_StaticStockDataDto dto = staticData.get(stockSymbol);
            if (dto.sectorID == sectorID) {
                result.add(dto.stockSymbol);
            }
        }
        return result;
    }

}
