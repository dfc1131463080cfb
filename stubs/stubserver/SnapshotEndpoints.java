// Part of the stand-in broker server (see StubServer): the market data snapshot API of the app's
// StreamingEndpoints (Stock/GetStocks, Stock/GetStatic, Stock/GetTransLogs, Stock/Resolution,
// Index/GetList, Index/GetIndexes, Index/Resolution, healthcheck), under the path that the config
// key MarketDataSnapshotURL gives (AdminEndpoints.SNAPSHOT). Prices are in dong, as the feed
// sends them; the app divides them by 1000.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.obj;

final class SnapshotEndpoints {
    private SnapshotEndpoints() {
    }

    private interface Handler {
        Object handle(Market m, JsonObject body) throws Fail;
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();

    static {
        ROUTES.put("Stock/GetStocks", SnapshotEndpoints::stocks);
        ROUTES.put("Stock/GetStatic", SnapshotEndpoints::statics);
        ROUTES.put("Stock/GetTransLogs", SnapshotEndpoints::transLogs);
        ROUTES.put("Stock/Resolution", SnapshotEndpoints::stockResolution);
        ROUTES.put("Index/GetList", SnapshotEndpoints::indexList);
        ROUTES.put("Index/GetIndexes", SnapshotEndpoints::indexes);
        ROUTES.put("Index/Resolution", SnapshotEndpoints::indexResolution);
        ROUTES.put("healthcheck", (m, b) -> obj("serverName", m.serverName));
    }

    static void register(StubServer s) {
        s.context(AdminEndpoints.SNAPSHOT, ex -> serve(s, ex));
    }

    private static void serve(StubServer s, HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(AdminEndpoints.SNAPSHOT.length());
        Handler h = ROUTES.get(name);
        if (h == null || "healthcheck".equals(name) != "GET".equals(ex.getRequestMethod())) {
            StubServer.send(ex, 404, "{\"retCode\":\"404\",\"coreErrorMsg\":\"No such operation: " + name + "\"}");
            return;
        }
        JsonObject body;
        try {
            JsonElement el = JsonParser.parseString(StubServer.readBody(ex));
            body = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        Object out;
        synchronized (s.store) {
            try {
                out = Reply.ok(h.handle(s.market, body));
            } catch (Fail f) {
                out = Reply.error(f.code, f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = Reply.error("2000", "Server error: " + e);
            }
        }
        StubServer.send(ex, 200, StubServer.GSON.toJson(out));
    }

    static String str(JsonObject b, String name) {
        JsonElement e = b.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static long num(JsonObject b, String name) {
        try {
            return (long) Double.parseDouble(str(b, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A quote as the app's TF_MI_DynamicStockDataDto. */
    static Map<String, Object> dynamic(Market m, Market.Quote q) {
        Store.Stock s = q.stock;
        Map<String, Object> d = obj("stockSymbol", s.symbol.toUpperCase(), "market", q.code, "secType", "ST",
                "stockType", "ST", "MsgType", "FULL_DATA_MODE",
                "securityName", s.name, "securityNameEN", s.name, "companyNameVN", s.name, "companyNameEN", s.name,
                "marginRatio", (double) s.marginRatio, "halt", 0, "isBond", 0,
                "lastSalePrice", s.price, "lastSaleVol", q.lastVol, "lastSaleVal", s.price * q.lastVol,
                "highPrice", q.high, "lowPrice", q.low, "openPrice", q.open, "closePrice", s.price,
                "priorClose", s.ref, "ceilingPrice", s.ceiling, "floorPrice", s.floor,
                "change", q.change(), "changePercent", q.changePercent(), "avgPrice", q.avg(),
                "totalShares", (double) q.totalVol, "accumulatedVol", (double) q.totalVol,
                "totalValue", (double) Math.round(q.totalVal),
                "foreignBuy", q.foreignBuy, "foreignSell", q.foreignSell, "remainRoom", (double) q.room,
                "sequence", q.seq, "tradeTime", q.time, "tradeDate", m.tradeDate(), "tradingDate", m.tradeDate(),
                "date", m.tradeDate(), "marketPhase", "O", "stockStatus", "");
        for (int i = 0; i < 3; i++) {
            d.put("bestBidPrice" + (i + 1), q.bid[i]);
            d.put("bestBidVol" + (i + 1), q.bidVol[i]);
            d.put("bestOfferPrice" + (i + 1), q.offer[i]);
            d.put("bestOfferVol" + (i + 1), q.offerVol[i]);
        }
        return d;
    }

    /** Stock/GetStocks {stockList}: one quote per symbol asked, in the order asked (the app pairs them by index). */
    private static Object stocks(Market m, JsonObject b) {
        List<Object> list = new ArrayList<>();
        JsonElement e = b.get("stockList");
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                Market.Quote q = m.quote(x.getAsString());
                list.add(q != null ? dynamic(m, q) : obj("stockSymbol", x.getAsString()));
            }
        }
        return list;
    }

    /** A stock as the app's TF_MI_StaticStockDataDto. */
    static Map<String, Object> statics(Market m, Market.Quote q) {
        Store.Stock s = q.stock;
        long sector = 0;
        for (Map<String, Object> x : m.sectors) {
            if (((List<?>) x.get("symbols")).contains(s.symbol.toUpperCase())) {
                sector = (long) x.get("id");
            }
        }
        return obj("stockSymbol", s.symbol.toUpperCase(), "securityName", s.name, "securityNameEN", s.name,
                "stockType", "ST", "secType", "ST", "market", q.code, "ceiling", s.ceiling, "floor", s.floor,
                "priorClosePrice", s.ref, "creditLineRatio", (double) s.marginRatio, "marginRatio", (double) s.marginRatio,
                "sectorID", sector, "sectorId", sector, "halt", 0, "listedShare", (double) q.listedShares,
                "lastTradingDate", m.tradeDate());
    }

    /** Stock/GetStatic {marketCode: HSX, HNX, UPX or empty for all}. */
    private static Object statics(Market m, JsonObject b) {
        String market = str(b, "marketCode");
        String code = market.isEmpty() ? "" : Market.codeOf(market);
        List<Object> list = new ArrayList<>();
        for (Market.Quote q : m.quotes.values()) {
            if (code.isEmpty() || q.code.equals(code)) {
                list.add(statics(m, q));
            }
        }
        return list;
    }

    private static Market.Quote quote(Market m, JsonObject b) throws Fail {
        String sym = str(b, "stockSymbol");
        Market.Quote q = m.quote(sym);
        if (q == null) {
            throw Fail.msg("The symbol " + sym + " does not exist.");
        }
        return q;
    }

    /**
     * Stock/GetTransLogs: the day's trades, oldest first (the app keeps the rising ones);
     * fromSequence / toSequence bound the sequence, min/maxTotalQtty the accumulated volume, and
     * pageSize keeps the latest ones.
     */
    private static Object transLogs(Market m, JsonObject b) throws Fail {
        Market.Quote q = quote(m, b);
        long from = num(b, "fromSequence");
        long to = num(b, "toSequence");
        long min = num(b, "minTotalQtty");
        long max = num(b, "maxTotalQtty");
        long size = num(b, "pageSize");
        List<Object> list = new ArrayList<>();
        for (Market.Trade t : q.trades) {
            if ((from > 0 && t.seq <= from) || (to > 0 && t.seq > to)
                    || (min > 0 && t.accVol < min) || (max > 0 && t.accVol > max)) {
                continue;
            }
            list.add(obj("stockSymbol", q.stock.symbol.toUpperCase(), "time", Long.parseLong(t.time), "tradeTime", t.time,
                    "tradeDate", m.tradeDate(), "price", t.price, "closePrice", t.price, "vol", t.vol,
                    "val", Math.round(t.price * t.vol), "accumulatedVol", t.accVol, "accumulatedVal", Math.round(t.accVal),
                    "change", t.price - q.stock.ref, "tranType", 0, "marketName", Market.exchangeOf(q.code),
                    "highest", t.high, "lowest", t.low));
        }
        if (size > 0 && list.size() > size) {
            list = new ArrayList<>(list.subList(list.size() - (int) size, list.size()));
        }
        return list;
    }

    /** Stock/Resolution {stockSymbol, resolution (minutes)}: bars built from the day's trades, newest first. */
    private static Object stockResolution(Market m, JsonObject b) throws Fail {
        Market.Quote q = quote(m, b);
        List<Object> list = new ArrayList<>();
        for (Object[] bar : m.stockBars(q, Market.minutes(str(b, "resolution")))) {
            list.add(obj("stockSymbol", q.stock.symbol.toUpperCase(), "tradeDate", m.tradeDate(), "tradeTime", bar[0],
                    "time", Long.parseLong((String) bar[0]), "price", bar[4], "closePrice", bar[4],
                    "highest", bar[2], "lowest", bar[3], "vol", bar[5], "val", Math.round((double) bar[6]),
                    "accumulatedVol", bar[7], "accumulatedVal", Math.round((double) bar[8]),
                    "change", (double) bar[4] - q.stock.ref, "marketName", Market.exchangeOf(q.code)));
        }
        Collections.reverse(list);
        return list;
    }

    private static List<Market.Index> indexesOf(Market m, String market) {
        String code = market.isEmpty() ? "" : Market.codeOf(market);
        List<Market.Index> list = new ArrayList<>();
        for (Market.Index x : m.indexes.values()) {
            if (code.isEmpty() || x.code.equals(code) || Market.exchangeOf(x.code).equalsIgnoreCase(market)) {
                list.add(x);
            }
        }
        return list;
    }

    /** Index/GetList {marketCode}: the index codes. */
    private static Object indexList(Market m, JsonObject b) {
        List<Object> list = new ArrayList<>();
        for (Market.Index x : indexesOf(m, str(b, "marketCode"))) {
            list.add(x.indexCode);
        }
        return list;
    }

    /** An index as the app's TF_MI_MarketInfo; totalValue in dong, or in billions (REST). */
    static Map<String, Object> info(Market m, Market.Index x, boolean billions) {
        Market.IndexTick t = x.ticks.get(x.ticks.size() - 1);
        long atCeiling = 0;
        long atFloor = 0;
        for (String sym : x.members) {
            Market.Quote q = m.quote(sym);
            atCeiling += q != null && q.stock.price > 0 && q.stock.price >= q.stock.ceiling ? 1 : 0;
            atFloor += q != null && q.stock.price > 0 && q.stock.price <= q.stock.floor ? 1 : 0;
        }
        return obj("msgType", "MI", "market", x.code, "indexCode", x.indexCode, "indexValue", x.value,
                "change", x.change(), "percent", x.percent(), "sequence", (int) t.seq, "time", Long.parseLong(t.time),
                "advance", x.advances, "nochange", x.nochange, "decline", x.declines,
                "share", (double) t.share, "totalShare", (double) x.totalShare,
                "totalValue", billions ? Math.round(x.totalValue / 1e7) / 100.0 : (double) Math.round(x.totalValue),
                "tradeDate", m.tradeDate(), "currentDate", Req.today(), "date", m.tradeDate(),
                "marketStatus", "O", "marketTime", t.time, "webTradingStatus", Market.session(), "totalTrade", (long) x.totalTrade,
                "ceiling", atCeiling, "floor", atFloor, "ptShare", 0.0, "ptValue", 0.0,
                "pT_TotalValue", 0.0, "pT_TotalShare", 0L);
    }

    /** Index/GetIndexes {marketCode, indexList}: the indexes asked (all when both are empty). */
    private static Object indexes(Market m, JsonObject b) {
        List<String> wanted = new ArrayList<>();
        JsonElement e = b.get("indexList");
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                wanted.add(x.getAsString().toUpperCase());
            }
        }
        List<Object> list = new ArrayList<>();
        for (Market.Index x : indexesOf(m, str(b, "marketCode"))) {
            if (wanted.isEmpty() || wanted.contains(x.indexCode.toUpperCase()) || wanted.contains(x.code)) {
                list.add(info(m, x, false));
            }
        }
        return list;
    }

    /** An index bar or record as the app's TF_MI_GetMarketTransactionsDto. */
    static Map<String, Object> transaction(Market m, Market.Index x, String date, String time, long seq, double open,
                                           double high, double low, double close, double vol, double value,
                                           double totalShare, double totalValue, double prior) {
        return obj("market", x.code, "tradeDate", date, "tradeTime", time, "sequence", (int) seq,
                "time", time.isEmpty() ? 0L : Long.parseLong(time), "open", open, "high", high, "low", low, "close", close,
                "setIndex", close, "priorClosePrice", prior, "change", Math.round((close - prior) * 100) / 100.0,
                "share", vol, "vol", vol, "value", value, "totalshare", totalShare, "totalValue", totalValue,
                "advances", x.advances, "declines", x.declines, "nochange", x.nochange, "totalTrade", (double) x.totalTrade);
    }

    /** Index/Resolution {indexCode, resolution (minutes)}: bars built from the day's index records, newest first. */
    private static Object indexResolution(Market m, JsonObject b) throws Fail {
        Market.Index x = m.indexByCode(str(b, "indexCode"));
        if (x == null) {
            throw Fail.msg("The index " + str(b, "indexCode") + " does not exist.");
        }
        List<Object> list = new ArrayList<>();
        for (Object[] bar : m.indexBars(x, Market.minutes(str(b, "resolution")))) {
            list.add(transaction(m, x, m.tradeDate(), (String) bar[0], 0, (double) bar[1], (double) bar[2],
                    (double) bar[3], (double) bar[4], (double) (long) bar[5], Math.round((double) bar[6]),
                    (double) (long) bar[7], Math.round((double) bar[8]), x.ref));
        }
        Collections.reverse(list);
        return list;
    }
}
