// Part of the stand-in broker server (see StubServer): the market endpoints of the app's FO_TF_API
// that MarketAPICLient calls: market information, the index's intraday records and daily
// history, and the watch lists (favourite groups, sectors, the symbols of a list sorted as asked).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.obj;

final class MarketEndpoints {
    private MarketEndpoints() {
    }

    static void register(StubServer s) {
        s.on("FO_TF_MI_Get_MarketInformation", MarketEndpoints::marketInformation);
        s.on("FO_TF_MI_GetMarketTransactions", MarketEndpoints::marketTransactions);
        s.on("FO_TF_MI_GetMarketTransactionsHistory", MarketEndpoints::marketHistory);
        s.on("FO_TF_MI_Favourite_GetFavouriteList", MarketEndpoints::favouriteList);
        s.on("FO_TF_MI_Favourite_GetSectorList", MarketEndpoints::sectorList);
        s.on("FO_TF_MI_Favourite_Actions", MarketEndpoints::favouriteAction);
        s.on("FO_TF_MI_Favourite_OrderBy", MarketEndpoints::symbols);
    }

    /** The market named by field market (the app's codes O, N, U, V ...); null when unknown. */
    private static Market.Index index(Req r) throws Fail {
        String market = r.required("market", "Market");
        Market.Index x = r.server.market.indexes.get(Market.codeOf(market));
        if (x == null) {
            x = r.server.market.indexByCode(market);
        }
        if (x == null) {
            throw Fail.msg("The market " + market + " does not exist.");
        }
        return x;
    }

    /** TF_MI_MarketInfo of every market (or the one asked); total value in billions. */
    private static Object marketInformation(Req r) throws Fail {
        r.session();
        String market = r.str("market");
        List<Object> list = new ArrayList<>();
        for (Market.Index x : r.server.market.indexes.values()) {
            if (market.isEmpty() || x.code.equals(Market.codeOf(market))) {
                list.add(SnapshotEndpoints.info(r.server.market, x, true));
            }
        }
        return list;
    }

    /** The day's index records after time (HHmmss), newest first. */
    private static Object marketTransactions(Req r) throws Fail {
        r.session();
        Market m = r.server.market;
        Market.Index x = index(r);
        long after = r.num("time", 0);
        List<Object> list = new ArrayList<>();
        double prior = x.ref;
        for (Market.IndexTick t : x.ticks) {
            if (Long.parseLong(t.time) > after) {
                list.add(0, SnapshotEndpoints.transaction(m, x, m.tradeDate(), t.time, t.seq, prior, Math.max(prior, t.value),
                        Math.min(prior, t.value), t.value, (double) t.share, Math.round(t.val), (double) t.totalShare,
                        Math.round(t.totalValue), x.ref));
            }
            prior = t.value;
        }
        return list;
    }

    /** Daily bars of an index from fromDate to toDate (yyyyMMdd), today's from its records; newest first. */
    private static Object marketHistory(Req r) throws Fail {
        r.session();
        Market m = r.server.market;
        Market.Index x = index(r);
        String from = r.date("fromDate", "00000000");
        String to = r.date("toDate", "99999999");
        List<Object> list = new ArrayList<>();
        double prior = x.days.isEmpty() ? x.ref : x.days.get(0)[0];
        for (int i = 0; i < x.days.size(); i++) {
            double[] d = x.days.get(i);
            String date = x.dayDates.get(i);
            if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                list.add(0, SnapshotEndpoints.transaction(m, x, date, "", 0, d[0], d[1], d[2], d[3], d[4], d[5], d[4], d[5], prior));
            }
            prior = d[3];
        }
        String today = m.tradeDate();
        if (today.compareTo(from) >= 0 && today.compareTo(to) <= 0) {
            list.add(0, SnapshotEndpoints.transaction(m, x, today, "", 0, x.open, x.high, x.low, x.value,
                    (double) x.totalShare, Math.round(x.totalValue), (double) x.totalShare, Math.round(x.totalValue), x.ref));
        }
        return list;
    }

    // ---- watch lists ----

    /** The caller's favourite groups (type 0): id / codeName, name, and the symbols joined by commas. */
    private static Object favouriteList(Req r) throws Fail {
        String customer = r.customer().customerId;
        List<Object> list = new ArrayList<>();
        for (Market.Favourite f : r.server.market.favourites(customer)) {
            list.add(obj("childKey", 0, "id", f.id, "codeName", f.id, "name", f.name, "type", 0,
                    "value", String.join(",", f.symbols)));
        }
        return list;
    }

    private static Object sectorList(Req r) throws Fail {
        r.session();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> s : r.server.market.sectors) {
            list.add(obj("childKey", 0, "id", s.get("id"), "codeName", s.get("id"), "name", s.get("name"), "type", "sector"));
        }
        return list;
    }

    /** A field the app sends as Name (TF_SQ request) or name (TF_OS request). */
    private static String field(Req r, String name) {
        String v = r.str(name);
        return v.isEmpty() ? r.str(Character.toLowerCase(name.charAt(0)) + name.substring(1)) : v;
    }

    private static Market.Favourite group(List<Market.Favourite> groups, long id, String name) {
        for (Market.Favourite f : groups) {
            if ((id > 0 && f.id == id) || (id <= 0 && f.name.equalsIgnoreCase(name))) {
                return f;
            }
        }
        return null;
    }

    /**
     * Action 1 adds a group named Name; 2 sets the group's symbols to Value (comma-separated);
     * 3 deletes the group. The result is "success", or the message the app shows.
     */
    private static Object favouriteAction(Req r) throws Fail {
        Market m = r.server.market;
        List<Market.Favourite> groups = m.favourites(r.customer().customerId);
        String name = field(r, "Name");
        String value = field(r, "Value");
        long action = Long.parseLong(field(r, "Action").isEmpty() ? "0" : field(r, "Action"));
        long id = r.num("favoriteId", 0);
        switch ((int) action) {
            case 1: {
                if (name.isEmpty()) {
                    throw Fail.msg("Watch list name is required.");
                }
                if (group(groups, 0, name) != null) {
                    return "The watch list " + name + " already exists.";
                }
                Market.Favourite f = new Market.Favourite();
                f.id = m.nextFavouriteId();
                f.name = name;
                addSymbols(m, f, value);
                groups.add(f);
                return "success";
            }
            case 2: {
                Market.Favourite f = group(groups, id, name);
                if (f == null) {
                    f = group(groups, 0, name);
                }
                if (f == null) {
                    if (name.isEmpty()) {
                        return "The watch list does not exist.";
                    }
                    f = new Market.Favourite();
                    f.id = m.nextFavouriteId();
                    f.name = name;
                    groups.add(f);
                }
                f.symbols.clear();
                return addSymbols(m, f, value);
            }
            case 3: {
                Market.Favourite f = group(groups, id, name);
                if (f == null) {
                    f = group(groups, 0, name);
                }
                if (f == null) {
                    return "The watch list " + name + " does not exist.";
                }
                groups.remove(f);
                return "success";
            }
            default:
                throw Fail.msg("Unknown watch list action " + action + ".");
        }
    }

    private static String addSymbols(Market m, Market.Favourite f, String value) {
        List<String> unknown = new ArrayList<>();
        for (String s : value.split(",")) {
            String sym = s.trim().toUpperCase();
            if (sym.isEmpty() || f.symbols.contains(sym)) {
                continue;
            }
            if (m.quote(sym) == null && m.indexByCode(sym) == null) {
                unknown.add(sym);
            } else {
                f.symbols.add(sym);
            }
        }
        return unknown.isEmpty() ? "success" : "Unknown symbols: " + String.join(", ", unknown);
    }

    /**
     * The symbols of a watch list: dataType market (market O, N, U, V), sector (sectorId),
     * favourite (favName or favId / favoriteId); others list every stock. fieldSort (Change,
     * ChangePercent, Totalshares, TotalValue; UnChange keeps the unchanged ones) and orderByType
     * (ASC, DESC) order them.
     */
    @SuppressWarnings("unchecked")
    private static Object symbols(Req r) throws Fail {
        r.session();
        Market m = r.server.market;
        String type = r.str("dataType");
        List<Market.Quote> quotes = new ArrayList<>();
        if ("market".equalsIgnoreCase(type) && !r.str("market").isEmpty()) {
            String code = Market.codeOf(r.str("market"));
            Market.Index x = m.indexes.get(code);
            for (Market.Quote q : m.quotes.values()) {
                if (q.code.equals(code) || (x != null && x.members.contains(q.stock.symbol.toUpperCase()))) {
                    quotes.add(q);
                }
            }
        } else if ("sector".equalsIgnoreCase(type)) {
            long sector = r.num("sectorId", 0);
            for (Map<String, Object> s : m.sectors) {
                if ((long) s.get("id") == sector) {
                    for (String sym : (List<String>) s.get("symbols")) {
                        add(quotes, m.quote(sym));
                    }
                }
            }
        } else if ("favourite".equalsIgnoreCase(type) || r.num("favId", 0) > 0 && type.isEmpty()) {
            List<Market.Favourite> groups = m.favourites(r.customer().customerId);
            long id = Math.max(r.num("favId", 0), r.num("favoriteId", 0));
            Market.Favourite f = group(groups, 0, r.str("favName"));
            if (f == null) {
                f = group(groups, id, "");
            }
            if (f != null) {
                for (String sym : f.symbols) {
                    add(quotes, m.quote(sym));
                }
            }
        } else {
            quotes.addAll(m.quotes.values());
        }
        String sort = r.str("fieldSort");
        Comparator<Market.Quote> by;
        switch (sort) {
            case "Change":
                by = Comparator.comparingDouble(Market.Quote::change);
                break;
            case "ChangePercent":
                by = Comparator.comparingDouble(Market.Quote::changePercent);
                break;
            case "Totalshares":
                by = Comparator.comparingLong(q -> q.totalVol);
                break;
            case "TotalValue":
                by = Comparator.comparingDouble(q -> q.totalVal);
                break;
            default:
                by = null;
        }
        if ("UnChange".equals(sort)) {
            quotes.removeIf(q -> q.change() != 0);
        }
        if (by != null) {
            quotes.sort("DESC".equalsIgnoreCase(r.str("orderByType")) ? by.reversed() : by);
        }
        List<Object> list = new ArrayList<>();
        for (Market.Quote q : quotes) {
            list.add(obj("symbol", q.stock.symbol.toUpperCase(), "order", list.size() + 1));
        }
        return list;
    }

    private static void add(List<Market.Quote> list, Market.Quote q) {
        if (q != null && !list.contains(q)) {
            list.add(q);
        }
    }
}
