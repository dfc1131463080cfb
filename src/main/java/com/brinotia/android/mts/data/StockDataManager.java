/*
 * Keeps one shared holder of live stock data, split across per-exchange StockData stores (codes
 * "O", "N", "U") plus a separate HNX odd-lot store that also reports "N". It starts and stops
 * those stores' fetch loops, routes pushed and polled dynamic quotes into the matching store, and
 * forwards the resulting change maps to a single registered StockChangeListener. Symbol lookups
 * search the stores in the fixed order HOSE, HNX, UPCOM, so the first store holding a symbol wins.
 * It also caches intraday transaction and resolution series, stock-pick lists, suggestions,
 * comparables and technical views that callers feed in. getInstance creates the holder lazily and
 * resetAll stops every feed before dropping it.
 */
package com.brinotia.android.mts.data;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto;
import com.brinotia.android.mts.dto.market.TF_MI_StaticStockDataDto;
import com.brinotia.android.mts.dto.marketinsight.StockPickDetailDTO;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_StockIntradayDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetMarketInSightCallDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksCategoryDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksDetailDTO;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetTechnicalViewDTO;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.view.StockChangeListener;
import com.brinotia.android.mts.view.slidemenustyle.stock.DynamicChange;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.stream.Collectors;

public class StockDataManager {
    /**
     * Null until the first getInstance call and set back to null by resetAll, so the next
     * getInstance builds a fresh manager whose caches all start empty.
     */
    private static StockDataManager instance;

    /**
     * Each store is an anonymous StockData whose only override is getCode; that code is compared
     * with MarketDataManager codes in getSymbols, returned by determineMarketCodeForSymbol and
     * matched against dto.market in filterData and updateStreamingDataForJava.
     */
    private StockData hoseData = new StockData() {
        @Override
        public String getCode() {
            return "O";
        }
    };
    private StockData hnxData = new StockData() {
        @Override
        public String getCode() {
            return "N";
        }
    };

    /**
     * Odd-lot quotes live here, apart from hnxData. Code-based routing in this class (getSymbols,
     * determineMarketCodeForSymbol, filterData, updateStreamingDataForJava) only ever touches
     * hnxData for "N", so this store is reached only through the odd-lot methods.
     */
    private StockData hnxOddLotData = new StockData() {
        @Override
        public String getCode() {
            return "N";
        }
    };

    private StockData upComData = new StockData() {
        @Override
        public String getCode() {
            return "U";
        }
    };
    /**
     * Only one listener is held at a time; registerStockChangeListener replaces any earlier one.
     */
    private StockChangeListener stockChangeListener;
    /**
     * Both getTransactionData and handlerTransactionData read and write this one map, so whatever
     * string a caller uses as the key must be the same on both sides.
     */
    private HashMap<String, StockTransactionData> stockTransactionDataMap;
    /**
     * Separate from the transaction map, so clearing or filling transaction data never touches
     * resolution data that uses the same key.
     */
    private HashMap<String, StockTransactionData> stockResolutionDataMap;
    private ArrayList<FO_UF_MI_GetStockPicksCategoryDTO> pickNewsCategories;
    private StockPickDetailDTO stockpickSelected;

    /**
     * suggestion, stockPicks, technicalInfos and comparables start as null and are created by
     * their first put method, so every getter must cope with a missing map.
     */
    private HashMap<String, FO_UF_MI_GetMarketInSightCallDTO> suggestion;
    private ArrayList<String> allStockPicks;
    private SparseArray<ArrayList<FO_UF_MI_GetStockPicksDetailDTO>> stockPicks;
    private HashMap<String, FO_UF_MI_GetTechnicalViewDTO> technicalInfos;

    private SparseArray<ArrayList<StockPickDetailDTO>> comparables;

    /**
     * Guards startUpdate against starting the regular feeds twice; stopUpdate and resetAll clear
     * it so a later startUpdate can run again.
     */
    private boolean isRunning;

    private StockDataManager() {
        stockTransactionDataMap = new HashMap<>();
        stockResolutionDataMap = new HashMap<>();
        // Going through the getter guarantees a non-null, empty category list from the moment the
        // manager exists.
        pickNewsCategories = getPickNewsCategories();
    }

    /**
     * The object returned here stays the same until resetAll clears the static field.
     */
    public static StockDataManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new StockDataManager();
        return instance;
    }

    /**
     * Clears isRunning and stops all four stores before dropping the instance; the odd-lot store
     * is stopped with its odd-lot specific stop. The static StockData.delay is left as it was.
     */
    public static void resetAll() {
        if (instance == null) {
            return;
        }

        instance.isRunning = false;
        instance.hoseData.stopFeechingData();
        instance.hnxData.stopFeechingData();
        instance.hnxOddLotData.stopFeechingDataOddLotData();
        instance.upComData.stopFeechingData();
        instance = null;
    }

    public void setStockPickCategory(ArrayList<FO_UF_MI_GetStockPicksCategoryDTO> pickNewsCategories) {
        this.pickNewsCategories = pickNewsCategories;
    }

    /**
     * This form passes true to the three main stores, while the per-market form below passes
     * false; the odd-lot store is not started here, although stopForceUpdate stops it too.
     */
    public void startForceUpdate() {
        hoseData.startForceUpdateData(true);
        hnxData.startForceUpdateData(true);
        upComData.startForceUpdateData(true);

    }

    public void startForceUpdate(String marketCode) {
        // A null marketCode makes the String switch throw NullPointerException; an unknown code
        // falls to default and does nothing.
        switch (marketCode) {
            case "O":
                hoseData.startForceUpdateData(false);
                break;
            case "N":
                hnxData.startForceUpdateData(false);
                break;
            case "U":
                upComData.startForceUpdateData(false);
                break;
            default:
                break;
        }


    }

    public void stopForceUpdate() {
        hoseData.stopForceUpdateData();
        hnxData.stopForceUpdateData();
        upComData.stopForceUpdateData();
        hnxOddLotData.stopForceUpdateData();

    }

    public void startUpdate() {
        // A second call while the feeds run returns at once, so each store's fetch loop is started
        // only once.
        if (isRunning) {
            return;
        }

        // Without a session id it returns before setting isRunning, so a later call after login
        // can still start the feeds.
        if (AccountManager.getInstance().getSessionId() == null) {
            return;
        }

        isRunning = true;
        hoseData.startFeechingData();
        hnxData.startFeechingData();
        hnxOddLotData.startFeechingOddLotData();
        upComData.startFeechingData();
    }

    /**
     * Unlike startUpdate there is no isRunning guard here, and the odd-lot store is left out of
     * the streaming switch.
     */
    public void startUpdateWhenStreaming() {

        if (AccountManager.getInstance().getSessionId() == null) {
            return;
        }

        hoseData.startFeechingDataStreaming();
        hnxData.startFeechingDataStreaming();
        upComData.startFeechingDataStreaming();
    }

    public void stopUpdateWhenStreaming() {

        // The same session check applies when stopping, so once the session id is gone this call
        // leaves the streaming state of the stores unchanged.
        if (AccountManager.getInstance().getSessionId() == null) {
            return;
        }

        hoseData.stopFeechingDataStreaming();
        hnxData.stopFeechingDataStreaming();
        upComData.stopFeechingDataStreaming();
    }

    /**
     * Each of these three push handlers sends the quote only to its own store; the caller must
     * already know the market, as updateStreamingDataForJava does.
     */
    public void processPushingDataOfHNX(TF_MI_DynamicStockDataDto dto) {
        hnxData.processPushingData(dto);
    }

    public void processPushingDataOfHose(TF_MI_DynamicStockDataDto dto) {
        hoseData.processPushingData(dto);
    }

    public void processPushingDataOfUpcome(TF_MI_DynamicStockDataDto dto) {
        upComData.processPushingData(dto);
    }

    /**
     * Odd-lot pushes for HNX are handed to hnxOddLotData, the store that getDynamicStockOddLotData
     * reads; the regular HNX store is not touched here.
     */
    public void processPushingDataOfHNXOddLot(TF_MI_DynamicStockDataDto dto) {
        hnxOddLotData.processPushingOddLotData(dto);
    }

    public void stopUpdate() {
        // Clearing the flag first lets startUpdate run again even though the stores are stopped
        // one by one below.
        isRunning = false;
        if (hoseData != null) {
            hoseData.stopFeechingData();
        }

        if (hnxData != null) {
            hnxData.stopFeechingData();
        }

        if (upComData != null) {
            upComData.stopFeechingData();
        }

        if (hnxOddLotData != null) {
            hnxOddLotData.stopFeechingData();
        }
    }

    /**
     * Stops only the odd-lot feed and leaves isRunning and the regular stores alone.
     */
    public void stopUpdateOddLot() {
        if (hnxOddLotData != null)
            hnxOddLotData.stopFeechingDataOddLotData();
    }

    /**
     * Returns the static record from the first store, in HOSE, HNX, UPCOM order, whose static map
     * holds the symbol, or null when none does.
     */
    public TF_MI_StaticStockDataDto getStaticStockData(String symbol) {
        if (hoseData.containsStaticKey(symbol)) {
            return hoseData.getStaticData(symbol);
        }
        if (hnxData.containsStaticKey(symbol)) {
            return hnxData.getStaticData(symbol);
        }
        if (upComData.containsStaticKey(symbol)) {
            return upComData.getStaticData(symbol);
        }
        return null;
    }

    /**
     * Never returns null: an unknown symbol gets a new placeholder built from the symbol alone,
     * and that placeholder is not stored in any market.
     */
    public TF_MI_DynamicStockDataDto getDynamicStockData(String symbol) {
        if (hoseData.containsKey(symbol)) {
            return hoseData.getDynamicData(symbol);
        }
        if (hnxData.containsKey(symbol)) {
            return hnxData.getDynamicData(symbol);
        }
        if (upComData.containsKey(symbol)) {
            return upComData.getDynamicData(symbol);
        }

        return new TF_MI_DynamicStockDataDto(symbol);
    }

    /**
     * Membership is tested in the regular HNX store and the record is then read from the odd-lot
     * store; any symbol not listed in HNX yields null.
     */
    public TF_MI_DynamicStockDataDto getDynamicStockOddLotData(String symbol) {
        if (hnxData.containsKey(symbol)) {
            return hnxOddLotData.getDynamicOddLotData(symbol);
        }
        return null;
    }

    /**
     * Copies the quote fields one to one; the name is the English company name when resolveLangId
     * reports kLang_EN, otherwise the Vietnamese one. Because getDynamicStockData always returns
     * an object, unknown symbols produce a result filled from the placeholder.
     */
    public TF_OE_StockInfo transformToStockInfo(String stockSymbol) {
        TF_MI_DynamicStockDataDto dto = getDynamicStockData(stockSymbol);
        if (dto == null) {
            return null;
        }
        TF_OE_StockInfo result = new TF_OE_StockInfo();
        result.stockSymbol = dto.stockSymbol;
        //<editor-fold defaultstate="collapsed" desc="stockName">
        if (AppConfig.getInstance().resolveLangId() == Enums.kLang_EN) {
            result.stockName = dto.companyNameEN;
        } else {
            result.stockName = dto.companyNameVN;
        }
        //</editor-fold>
        result.market = dto.market;
        result.lastSalePrice = dto.lastSalePrice;
        result.lastSaleVol = dto.lastSaleVol;
        result.totalshares = dto.totalShares;
        result.total = dto.total;
        result.change = dto.change;
        result.avgPrice = dto.avgPrice;
        result.highPrice = dto.highPrice;
        result.lowPrice = dto.lowPrice;
        result.priorClose = dto.priorClose;
        result.ceilingPrice = dto.ceilingPrice;
        result.floorPrice = dto.floorPrice;
        result.openPrice = dto.openPrice;
        result.bestBidPrice1 = dto.bestBidPrice1;
        result.bestBidPrice2 = dto.bestBidPrice2;
        result.bestBidPrice3 = dto.bestBidPrice3;
        result.bestBidVol1 = dto.bestBidVol1;
        result.bestBidVol2 = dto.bestBidVol2;
        result.bestBidVol3 = dto.bestBidVol3;
        result.bestOfferPrice1 = dto.bestOfferPrice1;
        result.bestOfferPrice2 = dto.bestOfferPrice2;
        result.bestOfferPrice3 = dto.bestOfferPrice3;
        result.bestOfferVol1 = dto.bestOfferVol1;
        result.bestOfferVol2 = dto.bestOfferVol2;
        result.bestOfferVol3 = dto.bestOfferVol3;
        result.foreignBuy = dto.foreignBuy;
        result.foreignSell = dto.foreignSell;
        result.remainRoom = dto.remainRoom;
        result.changePercent = dto.changePercent;
        result.marketPhase = dto.marketPhase;
        result.secType = dto.secType;
        return result;
    }

    /**
     * With isOddLot set, the record comes from the odd-lot lookup, so a symbol not in the HNX
     * store gives null here; otherwise it behaves like the single-argument form.
     */
    public TF_OE_StockInfo transformToStockInfo(String stockSymbol, boolean isOddLot) {
        TF_MI_DynamicStockDataDto dto;
        if (!isOddLot) {
            dto = getDynamicStockData(stockSymbol);
        } else {
            dto = getDynamicStockOddLotData(stockSymbol);
        }

        if (dto == null) {
            return null;
        }
        TF_OE_StockInfo result = new TF_OE_StockInfo();
        result.stockSymbol = dto.stockSymbol;
        //<editor-fold defaultstate="collapsed" desc="stockName">
        if (AppConfig.getInstance().resolveLangId() == Enums.kLang_EN) {
            result.stockName = dto.companyNameEN;
        } else {
            result.stockName = dto.companyNameVN;
        }
        //</editor-fold>
        result.market = dto.market;
        result.lastSalePrice = dto.lastSalePrice;
        result.lastSaleVol = dto.lastSaleVol;
        result.totalshares = dto.totalShares;
        result.total = dto.total;
        result.change = dto.change;
        result.avgPrice = dto.avgPrice;
        result.highPrice = dto.highPrice;
        result.lowPrice = dto.lowPrice;
        result.priorClose = dto.priorClose;
        result.ceilingPrice = dto.ceilingPrice;
        result.floorPrice = dto.floorPrice;
        result.openPrice = dto.openPrice;
        result.bestBidPrice1 = dto.bestBidPrice1;
        result.bestBidPrice2 = dto.bestBidPrice2;
        result.bestBidPrice3 = dto.bestBidPrice3;
        result.bestBidVol1 = dto.bestBidVol1;
        result.bestBidVol2 = dto.bestBidVol2;
        result.bestBidVol3 = dto.bestBidVol3;
        result.bestOfferPrice1 = dto.bestOfferPrice1;
        result.bestOfferPrice2 = dto.bestOfferPrice2;
        result.bestOfferPrice3 = dto.bestOfferPrice3;
        result.bestOfferVol1 = dto.bestOfferVol1;
        result.bestOfferVol2 = dto.bestOfferVol2;
        result.bestOfferVol3 = dto.bestOfferVol3;
        result.foreignBuy = dto.foreignBuy;
        result.foreignSell = dto.foreignSell;
        result.remainRoom = dto.remainRoom;
        result.changePercent = dto.changePercent;
        result.marketPhase = dto.marketPhase;
        result.secType = dto.secType;
        return result;
    }

    /**
     * The market name is first turned into a code; a matching store returns its own list. Only
     * when no store matches and the name is null, empty or "ALL" are the HOSE and HNX keys, plus
     * UPCOM when the build enables it, merged and sorted.
     */
    public ArrayList<String> getSymbols(String marketName) {
        String marketCode = MarketDataManager.getInstance().getmarketCode(marketName);
        if (hoseData.getCode().equals(marketCode)) {
            return hoseData.getSymbols();
        }
        if (hnxData.getCode().equals(marketCode)) {
            return hnxData.getSymbols();
        }
        if (upComData.getCode().equals(marketCode)) {
            return upComData.getSymbols();
        }
        if (marketName == null || marketName.length() == 0 || marketName.equals("ALL")) {
            try {
                ArrayList<String> symbols = new ArrayList<String>();
                symbols.addAll(hoseData.keySet());
                symbols.addAll(hnxData.keySet());
                if (BuildConfig.getInstance().isEnableUPCOM) {
                    symbols.addAll(upComData.keySet());
                }
                // The sort ignores case, so "acb", "BBB", "aaa" come out as "aaa", "acb", "BBB".
                Collections.sort(symbols, String.CASE_INSENSITIVE_ORDER);
                return symbols;
            } catch (Exception e) {
                // Any failure while merging is printed and the method falls through to the empty
                // list below.
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /**
     * A null or empty prefix is the same as no prefix. For a market name that matches no store and
     * is not null, empty or "ALL", this form returns null, whereas the one-argument form returns
     * an empty list, so callers must check.
     */
    public ArrayList<String> getSymbols(String marketName, String prefix) {
        if (prefix == null || "".equals(prefix)) {
            return getSymbols(marketName);
        }

        String marketCode = MarketDataManager.getInstance().getmarketCode(marketName);
        if (hoseData.getCode().equals(marketCode)) {
            return hoseData.getSymbols(prefix);
        }
        if (hnxData.getCode().equals(marketCode)) {
            return hnxData.getSymbols(prefix);
        }
        if (upComData.getCode().equals(marketCode)) {
            return upComData.getSymbols(prefix);
        }
        if (marketName == null || marketName.length() == 0 || marketName.equals("ALL")) {
            ArrayList<String> symbols = new ArrayList<>();
            symbols.addAll(hoseData.getSymbols(prefix));
            symbols.addAll(hnxData.getSymbols(prefix));
            if (BuildConfig.getInstance().isEnableUPCOM) {
                symbols.addAll(upComData.getSymbols(prefix));
            }
            Collections.sort(symbols, String.CASE_INSENSITIVE_ORDER);
            return symbols;
        }
        return null;
    }

    /**
     * Searches the dynamic maps in HOSE, HNX, UPCOM order; the empty string means the symbol is in
     * none of them, and updateStreamingDataForJava drops data on that value.
     */
    public String determineMarketCodeForSymbol(String symbol) {
        if (hoseData.containsKey(symbol)) {
            return hoseData.getCode();
        }
        if (hnxData.containsKey(symbol)) {
            return hnxData.getCode();
        }
        if (upComData.containsKey(symbol)) {
            return upComData.getCode();
        }
        return "";
    }

    /**
     * Same search as above but over the static maps, so it can name a market for a symbol that has
     * static data but no quote yet.
     */
    public String determineMarketCodeForSymbolUseStatic(String symbol) {
        if (hoseData.containsStaticKey(symbol)) {
            return hoseData.getCode();
        }
        if (hnxData.containsStaticKey(symbol)) {
            return hnxData.getCode();
        }
        if (upComData.containsStaticKey(symbol)) {
            return upComData.getCode();
        }
        return "";
    }

    void processPushingDataOfFOS(TF_MI_DynamicStockDataDto dto) {
    }

    /**
     * Changes are dropped silently while no listener is registered; processSymbolListDynamic
     * passes null as the optional record.
     */
    void notifyDynamicStockChanged(HashMap<String, DynamicChange> changes, TF_MI_DynamicStockDataDto optional) {
        if (stockChangeListener == null) {
            return;
        }

        stockChangeListener.notifyDataChanged(changes, optional);
    }

    private Disposable subsGetDynamicData;

    /**
     * Disposal is skipped when there is no subscription or it is already disposed, so repeated
     * calls do nothing.
     */
    public void stopGetDynamicData() {
        if (subsGetDynamicData != null && !subsGetDynamicData.isDisposed()) {
            subsGetDynamicData.dispose();
        }
    }

    /**
     * A quote without a market is routed by looking its symbol up in the dynamic stores; if that
     * also fails, the quote is dropped and the pending subscription is left alone. A market code
     * other than "O", "N" or "U" matches no branch, yet stopGetDynamicData still runs after the
     * checks.
     */
    public void updateStreamingDataForJava(TF_MI_DynamicStockDataDto data){
        String market = data.market;
        if (TextUtils.isEmpty(market))
            market = StockDataManager.getInstance().determineMarketCodeForSymbol(data.stockSymbol);
        if (TextUtils.isEmpty(market))
            return;

        if("O".equals(market)) StockDataManager.getInstance().processPushingDataOfHose(data);
        if("N".equals(market)) StockDataManager.getInstance().processPushingDataOfHNX(data);
        if("U".equals(market)) StockDataManager.getInstance().processPushingDataOfUpcome(data);
        StockDataManager.getInstance().stopGetDynamicData();
    }

    /**
     * The batch is split by market and each part goes to its store with false as the second
     * argument; the three change maps are merged with putAll, so a later market overwrites an
     * earlier entry under the same key. The listener is notified even when the merged map is
     * empty.
     */
    public void processSymbolListDynamic(ArrayList<TF_MI_DynamicStockDataDto> data) {
        HashMap<String, DynamicChange> changeInfo = new HashMap<>();
        //1.Process data of HOSE
        HashMap<String, DynamicChange> dataHose = hoseData.processDynamicStockData(filterData("O", data), false);
        if (dataHose != null && dataHose.size() > 0) {
            changeInfo.putAll(dataHose);
        }

        //2. Process data of HNX
        HashMap<String, DynamicChange> dataHNX = hnxData.processDynamicStockData(filterData("N", data), false);
        if (dataHNX != null && dataHNX.size() > 0) {
            changeInfo.putAll(dataHNX);
        }

        //3. Process data of UPCOM
        HashMap<String, DynamicChange> dataUPCOM = upComData.processDynamicStockData(filterData("U", data), false);
        if (dataUPCOM != null && dataUPCOM.size() > 0) {
            changeInfo.putAll(dataUPCOM);
        }

        StockDataManager.getInstance().notifyDynamicStockChanged(changeInfo, null);
    }

    /**
     * Returns a new list, empty for null or empty input. Matching ignores case, so an entry with
     * market "o" lands in the HOSE part, and every entry needs a non-null market since
     * equalsIgnoreCase is called on it.
     */
    private ArrayList<TF_MI_DynamicStockDataDto> filterData(String market, ArrayList<TF_MI_DynamicStockDataDto> data) {
        if (data == null || data.size() == 0)
            return new ArrayList<>();

        ArrayList<TF_MI_DynamicStockDataDto> result = new ArrayList<>();
        // On API 24 and above a parallel stream does the filtering; collecting into an ArrayList
        // from an ordered source keeps the input order, the same order the loop below produces.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = data.parallelStream()
                          .filter(stock -> stock.market.equalsIgnoreCase(market))
                          .collect(Collectors.toCollection(ArrayList::new));
        } else {
            for (TF_MI_DynamicStockDataDto itr: data) {
                if (itr.market.equalsIgnoreCase(market))
                    result.add(itr);
            }
        }

        return result;
    }

    private Disposable subsLoadStockData;
    public void startFetchingDynamicData(String stocks, ArrayList<String> listSymbol) {

    }

    public void stopLoadStockData() {

    }

    /**
     * The first call for a key only creates an empty holder and returns a new empty list; from the
     * second call on, the holder's own list is returned.
     */
    public ArrayList<FO_TF_SQ_StockIntradayDTO> getTransactionData(String marketCode,
                                                                   MTSCallBackRequest callback) {
        StockTransactionData temp = stockTransactionDataMap.get(marketCode);
        if (temp == null) {
            temp = new StockTransactionData(marketCode);
            stockTransactionDataMap.put(marketCode, temp);
            return new ArrayList<>();
        }
        return temp.getDatas();
    }


    /**
     * Unlike getTransactionData, this returns the holder's resolution data even on the call that
     * creates the holder.
     */
    public ArrayList<FO_TF_SQ_StockIntradayDTO> getResolutionData(String marketCode) {
        StockTransactionData temp = stockResolutionDataMap.get(marketCode);
        if (temp == null) {
            temp = new StockTransactionData(marketCode);
            stockResolutionDataMap.put(marketCode, temp);
        }
        return temp.getResolutionData();
    }

    /**
     * Keys with no holder are ignored, so clearing never creates an entry.
     */
    public void clearTransactionData(String marketCode) {
        StockTransactionData temp = stockTransactionDataMap.get(marketCode);
        if (temp != null) {
            temp.clearData();
        }
    }

    public void clearResolutionData(String marketCode) {
        StockTransactionData temp = stockResolutionDataMap.get(marketCode);
        if (temp != null) {
            temp.clearResolutionData();
        }
    }

    /**
     * Gets or creates the holder for the key, then hands it the whole batch.
     */
    public void handlerTransactionData(String stockSymbol, ArrayList<FO_TF_SQ_StockIntradayDTO> datas) {
        StockTransactionData temp = stockTransactionDataMap.get(stockSymbol);
        if (temp == null) {
            temp = new StockTransactionData(stockSymbol);
            stockTransactionDataMap.put(stockSymbol, temp);
        }
        temp.handleResult(datas);
    }

    /**
     * Same get-or-create step on the resolution map; the batch is passed to addResolutionData of
     * that holder.
     */
    public void addResolutionData(String orderSymbol, ArrayList<FO_TF_SQ_StockIntradayDTO> data) {
        StockTransactionData temp = stockResolutionDataMap.get(orderSymbol);
        if (temp == null) {
            temp = new StockTransactionData(orderSymbol);
            stockResolutionDataMap.put(orderSymbol, temp);
        }
        temp.addResolutionData(data);
    }

    /**
     * Single-item form of addResolutionData, using the same get-or-create step.
     */
    public void add1ItemToResolutionData(String orderSymbol, FO_TF_SQ_StockIntradayDTO data) {
        StockTransactionData temp = stockResolutionDataMap.get(orderSymbol);
        if (temp == null) {
            temp = new StockTransactionData(orderSymbol);
            stockResolutionDataMap.put(orderSymbol, temp);
        }
        temp.add1ItemToResolutionData(data);
    }
    /**
     * Single-item form of the batch handler above; it shares the same map, so both forms update
     * one holder per key.
     */
    public void handlerTransactionData(String stockSymbol, FO_TF_SQ_StockIntradayDTO data) {
        StockTransactionData temp = stockTransactionDataMap.get(stockSymbol);
        if (temp == null) {
            temp = new StockTransactionData(stockSymbol);
            stockTransactionDataMap.put(stockSymbol, temp);
        }
        temp.handleResult(data);
    }

    /**
     * Returns "0" when nothing has been recorded for the key.
     */
    public String getStockTransactionTime(String marketCode) {
        StockTransactionData temp = stockTransactionDataMap.get(marketCode);
        if (temp != null) {
            return temp.getTime();
        }
        return "0";
    }
    /**
     * StockData.delay is static, so registering a listener sets 1000 for every store at once;
     * removing it puts back 8000.
     */
    public void registerStockChangeListener(StockChangeListener l) {
        this.stockChangeListener = l;
        StockData.delay = 1000;
    }

    public void removePriceBoardStockChangeListener() {
        this.stockChangeListener = null;
        StockData.delay = 8000;
    }

    public boolean isHNXContainSymbol(String stockCode) {
        return hnxData.containsKey(stockCode);
    }

    public boolean isUPCOMContainSymbol(String stockCode) {
        return upComData.containsKey(stockCode);
    }

    public StockPickDetailDTO getSelectedStockPickDetail() {
        return stockpickSelected;
    }

    public String getSelectedStockPickName() {
        if (stockpickSelected != null)
            return stockpickSelected.stockName;
        return "";
    }

    /**
     * The previous selection is replaced before the lookup. Prices, change and high and low come
     * from the quote; time is the raw tradeDate string and volume is totalValue. The sector id is
     * set only when static data exists, and the name here follows getLangId rather than
     * resolveLangId.
     */
    public boolean setStockPickSelected(String stockSymbol) {
        stockpickSelected = new StockPickDetailDTO();
        stockpickSelected.stockName = stockSymbol;
        TF_MI_DynamicStockDataDto dynamicData = StockDataManager.getInstance().getDynamicStockData(stockSymbol);

        if (dynamicData != null) {
            stockpickSelected.marketName = dynamicData.market;
            if (AppConfig.getInstance().getLangId() == Enums.kLang_EN) {
                stockpickSelected.companyName = dynamicData.companyNameEN;
            } else {
                stockpickSelected.companyName = dynamicData.companyNameVN;
            }
            MTSHelper.logForDebug("foreignBuy = " + dynamicData.foreignBuy);
            MTSHelper.logForDebug("foreignSell = " + dynamicData.foreignSell);
            stockpickSelected.stockPrice = dynamicData.lastSalePrice;
            stockpickSelected.powerPercent = dynamicData.changePercent;
            stockpickSelected.powerValue = dynamicData.change;
            stockpickSelected.valueHigh = dynamicData.highPrice;
            stockpickSelected.valueLow = dynamicData.lowPrice;
            stockpickSelected.vol = dynamicData.lastSaleVol;
            stockpickSelected.time = dynamicData.tradeDate;
            stockpickSelected.volume = dynamicData.totalValue;
            stockpickSelected.lastSalePrice = dynamicData.lastSalePrice;
            stockpickSelected.priorClose = dynamicData.priorClose;
            stockpickSelected.ceiling = dynamicData.ceilingPrice;
            stockpickSelected.floor = dynamicData.floorPrice;

            TF_MI_StaticStockDataDto fullInfo = StockDataManager.getInstance().getStaticStockData(stockSymbol);
            if (fullInfo != null) {
                stockpickSelected.sectorId = fullInfo.sectorID;
            }

        } else {
            return false;
        }

        return true;
    }

    /**
     * Results are appended in HOSE, HNX, then UPCOM order, UPCOM only when the build enables it,
     * without sorting or removing duplicates.
     */
    public ArrayList<String> getStockBySectorId(int sectorId) {
        ArrayList<String> result = new ArrayList<>();
        result.addAll(hoseData.getStockBySectorId(sectorId)); //HOSE
        result.addAll(hnxData.getStockBySectorId(sectorId)); //HNX
        if (BuildConfig.getInstance().isEnableUPCOM) {
            result.addAll(upComData.getStockBySectorId(sectorId)); //UPCOM
        }

        return result;
    }

    /**
     * Returns null for a sector never stored through setComparables.
     */
    public ArrayList<StockPickDetailDTO> getComparables(int sectorId) {
        if (comparables == null) {
            comparables = new SparseArray<>();
        }

        return comparables.get(sectorId);
    }

    public void setComparables(int sectorId, ArrayList<StockPickDetailDTO> data) {
        if (comparables == null) {
            comparables = new SparseArray<>();
        }

        comparables.put(sectorId, data);
    }

    /**
     * Builds a new detail each call and stores nothing; it reads fields without a null check
     * because getDynamicStockData always returns an object.
     */
    public StockPickDetailDTO getComparable(String stockSymbol) {
        StockPickDetailDTO temp = new StockPickDetailDTO();
        temp.stockName = stockSymbol;
        TF_MI_DynamicStockDataDto dynamicData = StockDataManager.getInstance().getDynamicStockData(stockSymbol);
        temp.marketName = dynamicData.market;
        if (AppConfig.getInstance().getLangId() == Enums.kLang_EN) {
            temp.companyName = dynamicData.companyNameEN;
        } else {
            temp.companyName = dynamicData.companyNameVN;
        }
        temp.stockPrice = dynamicData.lastSalePrice;
        temp.powerPercent = dynamicData.changePercent;
        temp.powerValue = dynamicData.change;
        temp.valueHigh = dynamicData.highPrice;
        temp.valueLow = dynamicData.lowPrice;
        temp.vol = dynamicData.lastSaleVol;
        temp.time = dynamicData.tradeDate;
        temp.volume = dynamicData.totalValue;
        temp.lastSalePrice = dynamicData.lastSalePrice;
        temp.priorClose = dynamicData.priorClose;
        temp.ceiling = dynamicData.ceilingPrice;
        temp.floor = dynamicData.floorPrice;
        TF_MI_StaticStockDataDto fullInfo = StockDataManager.getInstance().getStaticStockData(stockSymbol);
        if (fullInfo != null) {
            temp.sectorId = fullInfo.sectorID;
        }
        return temp;
    }

    /**
     * Ignores the quote when nothing is selected or the symbol differs from the selected name. The
     * copy lets the listener receive the old and new details as separate objects, and the listener
     * runs before the field is replaced, so getSelectedStockPickDetail still returns the old one
     * during the callback.
     */
    public void updateStockPickSelected(TF_MI_DynamicStockDataDto dto) {
        //1. Get info of stock pick is watching now
        StockPickDetailDTO stockPickCurrent = getSelectedStockPickDetail();
        if (stockPickCurrent != null) {
            if (!dto.stockSymbol.equals(stockPickCurrent.stockName)) {
                //if this stock Pick is not using now, just skip
                return;
            }
        } else {
            return;
        }

        //2. copy current data
        StockPickDetailDTO stockPickNew = new StockPickDetailDTO(stockPickCurrent);

        //3. filled data and update stock pick
        stockPickNew.marketName = dto.market;
        if (AppConfig.getInstance().getLangId() == Enums.kLang_EN) {
            stockPickNew.companyName = dto.companyNameEN;
        } else {
            stockPickNew.companyName = dto.companyNameVN;
        }
        stockPickNew.stockPrice = dto.lastSalePrice;
        stockPickNew.powerValue = dto.change;
        stockPickNew.powerPercent = dto.changePercent;
        // In this path the high and low fields take the day's high and low prices, and the time is
        // the parsed trade date. This matches setStockPickSelected, which also uses the day's high
        // and low.
        stockPickNew.valueHigh = dto.highPrice;
        stockPickNew.valueLow = dto.lowPrice;
        stockPickNew.vol = dto.lastSaleVol;
        // The time is parsed with the "dd/MM/yyyy" pattern here, while setStockPickSelected stores
        // tradeDate unparsed.
        stockPickNew.time = MTSHelper.parseLongDate(dto.tradeDate, "dd/MM/yyyy");

        //4.notify stock pick change
        if (spdListener != null) {
            spdListener.notifyDataChange(stockPickCurrent, stockPickNew);
        }
        stockpickSelected = stockPickNew;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in later calls.
     */
    public final ArrayList<FO_UF_MI_GetStockPicksCategoryDTO> getPickNewsCategories() {
        if (pickNewsCategories == null) {
            pickNewsCategories = new ArrayList<>();
        }
        return pickNewsCategories;
    }

    /**
     * When null, updateStockPickSelected still replaces the selection but notifies nobody.
     */
    private StockPickDetailListener spdListener;

    //<editor-fold defaultstate="collapsed" desc="Search all Stock Picks with keyword">
    public void addAllStockPicks(ArrayList<FO_UF_MI_GetStockPicksDTO> dtos) {
        allStockPicks = new ArrayList<>();
        for (FO_UF_MI_GetStockPicksDTO pack : dtos) {
            for (FO_UF_MI_GetStockPicksDetailDTO item : pack.itemList) {
                if (!allStockPicks.contains(item.symbol)) {
                    allStockPicks.add(item.symbol);
                }
            }
        }
    }

    /**
     * Returns a new list of the category's symbols, or an empty list when the category is unknown,
     * empty or initStockPick has not run.
     */
    public ArrayList<String> getStockPicksSymbol(int stockPickCategoryId) {
        if (stockPicks != null) {
            ArrayList<FO_UF_MI_GetStockPicksDetailDTO> data = stockPicks.get(stockPickCategoryId);
            if (data != null && data.size() > 0) {
                ArrayList<String> symbols = new ArrayList<>();
                for (FO_UF_MI_GetStockPicksDetailDTO item : data) {
                    symbols.add(item.symbol);
                }
                return symbols;
            }
        }
        return new ArrayList<>();
    }

    /**
     * An empty keyword returns a copy of every pick. Otherwise both sides are lowercased with the
     * default locale and matched as substrings, so "bc" matches "ABC"; the contains check keeps
     * each symbol once.
     */
    public ArrayList<String> searchStockPicksSymbol(String keyword) {
        if (allStockPicks == null || allStockPicks.size() == 0) {
            return new ArrayList<>();
        }
        if (TextUtils.isEmpty(keyword))
            return new ArrayList<>(allStockPicks);

        ArrayList<String> result = new ArrayList<>();
        final String key = keyword.toLowerCase(Locale.getDefault());
        for (String str : allStockPicks) {
            if (str.toLowerCase(Locale.getDefault()).contains(key)
                    && !result.contains(str)) {
                result.add(str);
            }
        }
        return result;
    }
    //</editor-fold>

    public FO_UF_MI_GetMarketInSightCallDTO getSuggestion(String stockSymbol) {
        // Null both when no suggestion has ever been stored and when this symbol has none.
        return suggestion != null ? suggestion.containsKey(stockSymbol) ? suggestion.get(stockSymbol)
                                            : null : null;
    }

    public void putSuggestion(String stockSymbol, FO_UF_MI_GetMarketInSightCallDTO dto) {
        if (suggestion == null) {
            suggestion = new HashMap<>();
        }

        suggestion.put(stockSymbol, dto);
    }

    /**
     * Merges rather than replaces: a category id already present is overwritten, others stay. The
     * dto's itemList object itself is stored, not a copy.
     */
    public void initStockPick(ArrayList<FO_UF_MI_GetStockPicksDTO> dtos) {
        if (stockPicks == null)
            stockPicks = new SparseArray<>();

        for (FO_UF_MI_GetStockPicksDTO item : dtos) {
            stockPicks.put(item.stockPickCategoryId, item.itemList);
        }
    }

    /**
     * Null both when no technical view has ever been stored and when this symbol has none.
     */
    public FO_UF_MI_GetTechnicalViewDTO getTechnicalInfo(String stockSymbol) {
        if (technicalInfos == null)
            return null;

        return technicalInfos.containsKey(stockSymbol) ? technicalInfos.get(stockSymbol) : null;
    }

    /**
     * A later put for the same symbol overwrites the earlier view.
     */
    public void putTechnicalInfo(String stockSymbol, FO_UF_MI_GetTechnicalViewDTO dto) {
        if (technicalInfos == null)
            technicalInfos = new HashMap<>();

        technicalInfos.put(stockSymbol, dto);
    }
}
