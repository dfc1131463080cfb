// Part of the stand-in broker server (see StubServer): the market information endpoints of the
// app's FO_TF_API (FO_TF_MI_*, FO_TF_SQ_*): indexes, stock data, intraday trades, watch lists
// (favourites) and sectors, fund NAV. Prices are the stocks' current prices in the store.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.obj;
import static stubserver.Store.num;

final class MarketInfoEndpoints {
    private MarketInfoEndpoints() {
    }

    static void register(StubServer s) {
        s.on("FO_TF_MI_Get_MarketInformation", MarketInfoEndpoints::marketInformation);
        s.on("FO_TF_MI_GetDynamicStockData", r -> dynamicData(r, false));
        s.on("FO_TF_MI_GetStockOddLotDynamic", r -> dynamicData(r, true));
        s.on("FO_TF_MI_GetStaticStockData", MarketInfoEndpoints::staticData);
        s.on("FO_TF_SQ_StockIntraday", MarketInfoEndpoints::intraday);
        s.on("FO_TF_SQ_WL_GetInfo", MarketInfoEndpoints::recommendations);
        s.on("FO_TF_SQ_NAVL_GetInfo", MarketInfoEndpoints::fundNav);
        s.on("FO_TF_MI_Favourite_GetFavouriteList", r -> r.customer().favourites);
        s.on("FO_TF_MI_Favourite_GetSectorList", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : r.store.sectors) {
                out.add(obj("childKey", 0, "id", x.get("id"), "name", x.get("name"), "codeName", x.get("id"), "type", "1"));
            }
            return out;
        });
        s.on("FO_TF_MI_Favourite_OrderBy", MarketInfoEndpoints::favouriteSymbols);
        s.on("FO_TF_MI_Favourite_Actions", MarketInfoEndpoints::favouriteAction);
    }

    /**
     * The indexes as TF_MI_MarketInfo, from the live market: market keyed "O"/"N"/"U" as the app's
     * marketDataMap is, time as HHmmss, totalValue in billions (this REST path stores it unscaled,
     * where the snapshot path divides by 10^9).
     */
    private static Object marketInformation(Req r) {
        String market = r.str("market");
        String code = market.isEmpty() ? "" : Market.codeOf(market);
        List<Object> out = new ArrayList<>();
        for (Market.Index x : r.server.market.indexes.values()) {
            if (code.isEmpty() || x.code.equals(code)) {
                out.add(SnapshotEndpoints.info(r.server.market, x, true));
            }
        }
        return out;
    }

    /** One stock as TF_MI_DynamicStockDataDto. */
    static Map<String, Object> dynamic(Store store, Store.Stock s) {
        double p = store.price(s.symbol);
        double step = TradingEndpoints.priceStep(store, s.market, p);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("secType", "1");
        m.put("stockSymbol", s.symbol);
        m.put("market", s.market);
        m.put("marginRatio", (double) s.marginRatio);
        m.put("halt", 0);
        m.put("isBond", 0);
        m.put("lastSalePrice", p);
        m.put("lastSaleVol", 100);
        m.put("highPrice", Math.max(s.high, p));
        m.put("lowPrice", s.low > 0 ? Math.min(s.low, p) : p);
        m.put("priorClose", s.ref);
        m.put("openPrice", s.open > 0 ? s.open : s.ref);
        m.put("change", p - s.ref);
        m.put("changePercent", s.ref == 0 ? 0 : (p - s.ref) * 100 / s.ref);
        m.put("avgPrice", p);
        m.put("marketPrice", p);
        m.put("closePrice", p);
        for (int i = 1; i <= 3; i++) {
            m.put("bestBidPrice" + i, Math.max(s.floor, p - step * i));
            m.put("bestBidVol" + i, 1000 * i);
            m.put("bestOfferPrice" + i, Math.min(s.ceiling, p + step * i));
            m.put("bestOfferVol" + i, 1200 * i);
        }
        m.put("total", (double) s.totalVolume);
        m.put("totalShares", (double) s.totalVolume);
        m.put("accumulatedVol", (double) s.totalVolume);
        m.put("totalValue", s.totalVolume * p);
        m.put("remainRoom", (double) s.room);
        m.put("sequence", 1L);
        m.put("ceilingPrice", s.ceiling);
        m.put("floorPrice", s.floor);
        m.put("startingPrice", s.ref);
        m.put("securityName", s.name);
        m.put("securityNameEN", s.name);
        m.put("companyNameEN", s.name);
        m.put("companyNameVN", s.name);
        m.put("stockType", "1");
        m.put("marketPhase", "O");
        m.put("canBuy", "Y");
        m.put("canSell", "Y");
        m.put("canDeposit", "Y");
        m.put("tradeDate", Req.today());
        m.put("tradingDate", Req.today());
        m.put("tradeTime", Req.nowTime());
        m.put("date", Req.today());
        return m;
    }

    private static List<Store.Stock> selected(Req r) throws Fail {
        String market = r.str("market");
        long sector = r.num("sectorId", 0);
        long fav = r.num("favId", 0);
        List<String> only = null;
        if (fav > 0) {
            only = favouriteList(r.customer(), fav);
        } else if (sector > 0) {
            for (Map<String, Object> x : r.store.sectors) {
                if ((long) num(x.get("id")) == sector) {
                    only = new ArrayList<>();
                    for (Object o : (List<?>) x.get("symbols")) {
                        only.add(String.valueOf(o));
                    }
                }
            }
        }
        List<Store.Stock> out = new ArrayList<>();
        for (Store.Stock s : r.store.stocks) {
            if ((market.isEmpty() || market.equalsIgnoreCase(s.market)) && (only == null || only.contains(s.symbol))) {
                out.add(s);
            }
        }
        return out;
    }

    private static Object dynamicData(Req r, boolean oddLot) throws Fail {
        TradingEndpoints.match(r.store);
        List<Object> out = new ArrayList<>();
        for (Store.Stock s : selected(r)) {
            Map<String, Object> m = dynamic(r.store, s);
            if (oddLot) {
                m.put("MsgType", "OL");
            }
            out.add(m);
        }
        return out;
    }

    private static Object staticData(Req r) throws Fail {
        List<Object> out = new ArrayList<>();
        for (Store.Stock s : selected(r)) {
            long sector = 0;
            for (Map<String, Object> x : r.store.sectors) {
                if (((List<?>) x.get("symbols")).contains(s.symbol)) {
                    sector = (long) num(x.get("id"));
                }
            }
            out.add(obj("securityName", s.name, "securityNameEN", s.name, "stockType", "1", "underLyingAssetName", "",
                    "underlyingAssetCode", "", "underlyingAssetType", "", "lastTradingDate", "", "lastTradingTime", "",
                    "maturityDate", "", "maturityTime", "", "market", s.market, "secType", "1", "stockSymbol", s.symbol,
                    "creditLineRatio", (float) s.marginRatio, "ceiling", s.ceiling, "floor", s.floor, "priorClosePrice", s.ref,
                    "sectorID", (int) sector, "sectorId", (int) sector, "halt", 0, "coveredWarrantType", "", "exerciseRatio", "",
                    "exercisePrice", 0.0, "listedDate", "", "marginRatio", (double) s.marginRatio, "listedShare", (double) s.room * 10));
        }
        return out;
    }

    /** Today's trades of a symbol: the fills of the orders matched here. */
    private static Object intraday(Req r) throws Fail {
        Store.Stock s = TradingEndpoints.checkStock(r.store, r.required("symbol", "Symbol"));
        TradingEndpoints.match(r.store);
        List<Store.Order> fills = new ArrayList<>();
        for (Store.Account a : r.store.accounts) {
            for (Store.Order o : a.orders) {
                if (o.symbol.equals(s.symbol) && o.orderDate.equals(Req.today()) && o.matchVolume > 0) {
                    fills.add(o);
                }
            }
        }
        fills.sort((x, y) -> x.matchedTime.compareTo(y.matchedTime));
        List<Object> out = new ArrayList<>();
        long vol = 0, val = 0;
        double hi = 0, lo = 0;
        for (Store.Order o : fills) {
            vol += o.matchVolume;
            val += (long) (o.matchVolume * o.matchPrice);
            hi = Math.max(hi, o.matchPrice);
            lo = lo == 0 ? o.matchPrice : Math.min(lo, o.matchPrice);
            out.add(obj("stockSymbol", s.symbol, "time", Long.parseLong(o.matchedTime), "price", o.matchPrice, "vol", o.matchVolume,
                    "val", (long) (o.matchVolume * o.matchPrice), "accumulatedVol", vol, "accumulatedVal", val,
                    "change", o.matchPrice - s.ref, "tranType", "B".equals(o.side) ? 1 : 2, "marketName", s.market,
                    "tradeDate", Req.today(), "tradeTime", o.matchedTime, "lowest", lo, "highest", hi, "closePrice", o.matchPrice));
        }
        return out;
    }

    private static Object recommendations(Req r) throws Fail {
        Store.Customer c = r.customer();
        String symbol = r.str("symbol");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : r.store.insightCalls) {
            if (symbol.isEmpty() || symbol.equalsIgnoreCase((String) x.get("stockSymbol"))) {
                out.add(obj("childKey", 0, "id", x.get("id"), "name", x.get("headLine"), "codeName", x.get("id"),
                        "customerId", c.customerId, "symbol", x.get("stockSymbol"), "price", (int) num(x.get("targetPrice")),
                        "signal", num(x.get("signal")) > 0 ? "BUY" : "HOLD", "effectedDate", x.get("fromDate"),
                        "expiredDate", x.get("toDate"), "status", "1", "remark", x.get("content"), "createdBy", x.get("createBy"),
                        "createdDate", x.get("createDate"), "modifiedBy", "", "modifiedDate", x.get("modifiedDate"),
                        "targetCustomerId", c.customerId));
            }
        }
        return out;
    }

    private static Object fundNav(Req r) throws Fail {
        r.session();
        List<Object> out = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> f : r.store.funds) {
            i++;
            out.add(obj("fundCode", f.get("symbol"), "valuationDate", Req.today(), "nextTraddingDate", ConditionalEndpoints.nextSession(),
                    "timeClosedRecord", Req.today() + "-143000", "valuationDayAsset", (long) num(f.get("nav")),
                    "valuationDayAssetBefore", (long) num(f.get("navBefore")),
                    "assetVolatilityBefore", (long) (num(f.get("nav")) - num(f.get("navBefore"))), "repurchaseFee", "0.5%",
                    "publishFee", "0.3%", "isNext", false, "repurchaseFeeFrom", 0, "repurchaseFeeTo", 0, "publishFeeFrom", 0,
                    "publishFeeTo", 0, "status", "1", "rowcount", r.store.funds.size(), "rownumber", i, "iD", i,
                    "assetVolatilityMin", 0L, "assetVolatilityMax", 0L));
        }
        return out;
    }

    // ---- favourites ----

    private static List<String> favouriteList(Store.Customer c, long favId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> f : c.favourites) {
            if ((long) num(f.get("codeName")) == favId || (long) num(f.get("id")) == favId) {
                for (String s : String.valueOf(f.get("value")).split(",")) {
                    if (!s.trim().isEmpty()) {
                        out.add(s.trim().toUpperCase());
                    }
                }
            }
        }
        return out;
    }

    private static Object favouriteSymbols(Req r) throws Fail {
        Store.Customer c = r.customer();
        long fav = r.num("favoriteId", 0) > 0 ? r.num("favoriteId", 0) : r.num("favId", 0);
        String type = r.str("dataType");
        List<String> symbols;
        if ("market".equalsIgnoreCase(type)) {
            // A market list: VN30 ("V"), HNX30 ("H") or an exchange ("O"/"N"/"U", or its name), from the live market.
            Market.Index x = r.server.market.indexes.get(Market.codeOf(r.str("market")));
            symbols = x == null ? new ArrayList<>() : new ArrayList<>(x.members);
        } else if ("sector".equalsIgnoreCase(type)) {
            symbols = new ArrayList<>();
            for (Map<String, Object> x : r.store.sectors) {
                if ((long) num(x.get("id")) == r.num("sectorId", 0)) {
                    for (Object o : (List<?>) x.get("symbols")) {
                        symbols.add(String.valueOf(o).toUpperCase());
                    }
                }
            }
        } else {
            symbols = favouriteList(c, fav);
        }
        if ("DESC".equalsIgnoreCase(r.str("orderByType"))) {
            java.util.Collections.reverse(symbols);
        }
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < symbols.size(); i++) {
            out.add(obj("symbol", symbols.get(i), "order", String.valueOf(i + 1)));
        }
        return out;
    }

    private static String field(Req r, String name) {
        for (String k : r.body.keySet()) {
            if (k.equalsIgnoreCase(name)) {
                return r.str(k);
            }
        }
        return "";
    }

    /** Action 1 adds a watch list (name), 2 sets its symbols (value, comma separated), 3 deletes it. */
    private static Object favouriteAction(Req r) throws Fail {
        Store.Customer c = r.customer();
        int action = (int) num(field(r, "action"));
        String name = field(r, "name");
        long id = (long) num(field(r, "favoriteId"));
        Map<String, Object> found = null;
        for (Map<String, Object> f : c.favourites) {
            if ((id > 0 && (long) num(f.get("codeName")) == id) || (id <= 0 && name.equals(f.get("name")))) {
                found = f;
            }
        }
        if (action == 1) {
            if (name.isEmpty()) {
                throw Fail.msg("Enter a name for the watch list.");
            }
            for (Map<String, Object> f : c.favourites) {
                if (name.equalsIgnoreCase((String) f.get("name"))) {
                    return "The watch list " + name + " already exists.";
                }
            }
            long next = r.store.next();
            c.favourites.add(obj("childKey", 0, "id", next, "name", name, "codeName", next, "type", 0, "value", ""));
            return "success";
        }
        if (found == null) {
            return "The watch list does not exist.";
        }
        if (action == 2) {
            List<String> clean = new ArrayList<>();
            for (String s : field(r, "value").split(",")) {
                String sym = s.trim().toUpperCase();
                if (!sym.isEmpty() && !clean.contains(sym)) {
                    if (r.store.stock(sym) == null) {
                        return "The symbol " + sym + " does not exist.";
                    }
                    clean.add(sym);
                }
            }
            found.put("value", String.join(",", clean));
            if (!name.isEmpty()) {
                found.put("name", name);
            }
            return "success";
        }
        if (action == 3) {
            c.favourites.remove(found);
            return "success";
        }
        throw Fail.msg("Unknown watch list action " + action + ".");
    }
}
