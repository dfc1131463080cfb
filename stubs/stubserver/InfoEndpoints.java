// Part of the stand-in broker server (see StubServer): the information endpoints of the app's
// FO_UF_API: news and research, market insight, price and index alerts, order and contract
// confirmations, margin and loan reports, language.
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.Reply.obj;
import static stubserver.Store.num;

final class InfoEndpoints {
    private InfoEndpoints() {
    }

    /** notifyAction of price and of index alerts (NotificationRegisteredFragment). */
    static final long PRICE = 2, INDEX = 3;

    static void register(StubServer s) {
        s.on("FO_UF_LANG_SwitchLanguage", r -> {
            r.customer().languageId = (int) r.num("languageId", 1);
            return obj("retCode", "0");
        });
        s.on("FO_UF_NLS_GetLatestNews", InfoEndpoints::latestNews);
        s.on("FO_UF_NRS_GetNewsResearchCategory", InfoEndpoints::newsCategories);
        s.on("FO_UF_NRS_GetNewsResearch", InfoEndpoints::newsResearch);
        s.on("FO_UF_NRS_SearchNewsResearch", InfoEndpoints::searchNews);
        s.on("FO_UF_NRS_GetNewsResearch_TopView", InfoEndpoints::topViewNews);
        s.on("FO_UF_NRS_GetNewsResearchDetail", InfoEndpoints::newsDetail);

        s.on("FO_UF_MI_GetStockPicksCategory", r -> r.store.stockPickCategories);
        s.on("FO_UF_MI_GetStockPicks", InfoEndpoints::stockPicks);
        s.on("FO_UF_MI_GetMarketInSightCall", InfoEndpoints::insightCalls);
        s.on("FO_UF_MI_GetOHLCV", InfoEndpoints::ohlcv);
        s.on("FO_UF_MI_GetTechnicalView", InfoEndpoints::technicalView);

        s.on("FO_UF_AS_NewPriceNotifier", r -> saveNotifier(r, null, PRICE));
        s.on("FO_UF_AS_NewIndexNotifier", r -> saveNotifier(r, null, INDEX));
        s.on("FO_UF_AS_UpdatePriceNotifier", r -> saveNotifier(r, notifier(r), PRICE));
        s.on("FO_UF_AS_UpdateIndexNotifier", r -> saveNotifier(r, notifier(r), INDEX));
        s.on("FO_UF_AS_DeleteNotifier", r -> {
            r.customer().notifiers.remove(notifier(r));
            return null;
        });
        s.on("FO_UF_AS_GetNotifierRegistered", InfoEndpoints::registeredNotifiers);
        s.on("FO_UF_AS_GetNotifier", r -> raisedAlerts(r, true));
        s.on("FO_UF_AS_GetNotifierHistory", r -> raisedAlerts(r, false));
        s.on("FO_UF_AS_ConfirmNotifier", InfoEndpoints::confirmNotifier);
        s.on("FO_UF_AS_GetNotification", InfoEndpoints::pendingCounts);

        s.on("FO_UF_OC_Get_OrderConfirmationStatus", r -> confirmations(r, false));
        s.on("FO_UF_OC_Get_OrderConfirmationHistory", r -> confirmations(r, true));
        s.on("FO_UF_OC_SignOrderList", InfoEndpoints::signOrders);
        s.on("FO_UF_OTH_KH_GetListIndenture", InfoEndpoints::indentures);
        s.on("FO_UF_OTH_KH_CreateRequestForIndentureConfirmation", InfoEndpoints::confirmIndentures);
        s.on("FO_UF_OTH_KH_SubmitRequestForIndenture", r -> r.submit("KH"));

        s.on("FO_UF_QRY_GetAccountInfo", InfoEndpoints::accountInfo);
        s.on("FO_UF_QRY_GetRoomMargin", InfoEndpoints::roomMargin);
        s.on("FO_UF_QRY_VMR_0001", InfoEndpoints::marginStatus);
        s.on("FO_UF_QRY_VMR_9000", InfoEndpoints::marginCall);
        s.on("FO_UF_RPT_GetAssetInfo", InfoEndpoints::assetReport);
        s.on("FO_UF_RPT_GetLoanInfo", InfoEndpoints::loanReport);
        s.on("FO_UF_ST_GetMarginRate", InfoEndpoints::marginRate);
        s.on("FO_UF_ST_Get_ValCanTransFromMargin", InfoEndpoints::valCanTransfer);
    }

    // ---- news ----

    private static Object latestNews(Req r) {
        long n = r.num("numberNews", 10);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : r.store.news) {
            if (list.size() >= n) {
                break;
            }
            list.add(obj("description", x.get("introduction"), "title", x.get("title"), "publishedDate", x.get("publishedDate"),
                    "languageId", x.get("languageId"), "dueDate", "", "url", "", "createdDate", x.get("createDate"),
                    "createdBy", x.get("author"), "modifiedDate", x.get("createDate"), "modifiedBy", "",
                    "createdTime", x.get("publishedTime"), "iD", x.get("id"), "isPublished", 1));
        }
        return list;
    }

    private static Object newsCategories(Req r) {
        String type = r.str("CategoryType");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : r.store.newsCategories) {
            if (type.isEmpty() || type.equals(String.valueOf(c.get("type")))) {
                list.add(c);
            }
        }
        return list.isEmpty() ? r.store.newsCategories : list;
    }

    /** News of a category (0 = all), of a symbol (quotes), a keyword, a date range; newest first. */
    private static List<Map<String, Object>> findNews(Req r, String category, String keyword, String quotes,
                                                      String from, String to) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : r.store.news) {
            String day = String.valueOf(x.get("publishedDate"));
            if ((category.isEmpty() || category.equals("0") || category.equals("-1") || category.equals(String.valueOf(x.get("categoryId"))))
                    && (keyword.isEmpty() || String.valueOf(x.get("title")).toLowerCase().contains(keyword.toLowerCase())
                    || String.valueOf(x.get("content")).toLowerCase().contains(keyword.toLowerCase()))
                    && (quotes.isEmpty() || ("," + x.get("quotes") + ",").toUpperCase().contains("," + quotes.toUpperCase() + ","))
                    && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                Map<String, Object> e = obj();
                e.putAll(x);
                list.add(e);
            }
        }
        for (Map<String, Object> e : list) {
            e.put("totalRow", list.size());
            e.put("rowCount", list.size());
        }
        return list;
    }

    private static Map<String, Object> group(Req r, String category, List<Map<String, Object>> items) {
        Map<String, Object> g = obj("items", items, "level", 1, "name", "", "parentName", "", "parentId", 0,
                "description", "", "textID", "", "subCategorys", new ArrayList<>(), "rowCount", items.size(),
                "order", 0, "createDate", "", "modifiedDate", "", "createBy", "", "modifiedBy", "",
                "languageId", 1, "id", (int) num(category), "isPublished", 1);
        for (Map<String, Object> c : r.store.newsCategories) {
            if (category.equals(String.valueOf(c.get("id")))) {
                g.put("name", c.get("name"));
                g.put("description", c.get("description"));
            }
        }
        return g;
    }

    private static Object newsResearch(Req r) {
        String category = r.str("Categoryid");
        List<Map<String, Object>> all = findNews(r, category, r.str("Keyname"), r.str("Quotes"),
                r.date("Fromdate", "00000000"), r.date("Todate", "99999999"));
        List<Object> list = new ArrayList<>();
        list.add(group(r, category, r.page(all, "Pageindex", "Pagesize")));
        return list;
    }

    private static Object searchNews(Req r) {
        String category = r.str("categoryId");
        String quotes = r.str("Quotes").isEmpty() ? r.str("quotes") : r.str("Quotes");
        List<Map<String, Object>> all = findNews(r, category, r.str("keyName"), quotes,
                r.date("fromDate", "00000000"), r.date("toDate", "99999999"));
        return group(r, category, r.page(all, "pageIndex", "pageSize"));
    }

    private static Object topViewNews(Req r) {
        List<Map<String, Object>> all = findNews(r, r.str("categoryId"), r.str("keyName"), r.str("Quotes"),
                r.date("fromDate", "00000000"), r.date("toDate", "99999999"));
        all.sort((a, b) -> Double.compare(num(b.get("numViews")), num(a.get("numViews"))));
        return group(r, r.str("categoryId"), r.page(all, "pageIndex", "pageSize"));
    }

    /** Reading a news item counts a view. */
    private static Object newsDetail(Req r) throws Fail {
        String id = r.num("newsId", 0) == 0 ? r.str("id") : r.str("newsId");
        for (Map<String, Object> x : r.store.news) {
            if (id.equals(String.valueOf(x.get("id")))) {
                x.put("numViews", (long) num(x.get("numViews")) + 1);
                List<Map<String, Object>> items = new ArrayList<>();
                items.add(x);
                return group(r, String.valueOf(x.get("categoryId")), items);
            }
        }
        throw Fail.msg("The news item does not exist.");
    }

    // ---- market insight ----

    private static Object stockPicks(Req r) {
        String category = r.str("stockPickCategoryId");
        String symbol = r.str("stockSymbol");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : r.store.stockPickCategories) {
            if (category.isEmpty() || category.equals("0") || category.equals(String.valueOf(c.get("stockPickCategoryId")))) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Object sym : (List<?>) c.get("symbols")) {
                    if (symbol.isEmpty() || symbol.equalsIgnoreCase((String) sym)) {
                        items.add(obj("symbol", sym));
                    }
                }
                list.add(obj("stockPickCategoryId", c.get("stockPickCategoryId"), "categoryName", c.get("categoryName"),
                        "itemList", items));
            }
        }
        return list;
    }

    private static Object insightCalls(Req r) {
        String symbol = r.str("stockSymbol");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : r.store.insightCalls) {
            if (symbol.isEmpty() || symbol.equalsIgnoreCase((String) c.get("stockSymbol"))) {
                list.add(c);
            }
        }
        for (Map<String, Object> c : list) {
            c.put("totalRow", list.size());
        }
        return list;
    }

    /** Daily bars: a walk from the stock's reference price, the same for a symbol every time, ending at today's price. */
    static List<Map<String, Object>> bars(Store store, Store.Stock s, int days) {
        Random rnd = new Random(s.symbol.hashCode());
        List<Map<String, Object>> list = new ArrayList<>();
        double close = s.ref;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -days);
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd");
        double[] closes = new double[days];
        for (int i = days - 1; i >= 0; i--) {
            closes[i] = close;
            close = Math.max(s.ref * 0.3, close * (1 + (rnd.nextDouble() - 0.5) * 0.04));
        }
        for (int i = 0; i < days; i++) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            double c = i == days - 1 ? store.price(s.symbol) : Math.round(closes[i] / 100) * 100;
            double o = Math.round(c * (1 + (rnd.nextDouble() - 0.5) * 0.02) / 100) * 100;
            list.add(obj("symbol", s.symbol, "tradeDateTime", f.format(cal.getTime()), "open", o,
                    "high", Math.max(o, c) + 100, "low", Math.min(o, c) - 100, "close", c, "closeAdjusted", c,
                    "volume", (double) (100000 + rnd.nextInt(900000)), "openInterest", 0.0, "stockName", s.name));
        }
        return list;
    }

    private static Store.Stock stock(Req r, String field) throws Fail {
        Store.Stock s = r.store.stock(r.required(field, "Symbol"));
        if (s == null) {
            throw Fail.msg("The symbol " + r.str(field) + " does not exist.");
        }
        return s;
    }

    private static Object ohlcv(Req r) throws Fail {
        Store.Stock s = stock(r, "symbol");
        String from = r.date("fromDate", "00000000");
        String to = r.date("toDate", "99999999");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : bars(r.store, s, 250)) {
            String d = (String) b.get("tradeDateTime");
            if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
                // The charts read yyyyMMdd-HHmmss (MTSHelper.dateStringToLong) and want the newest bar first.
                b.put("tradeDateTime", d + "-000000");
                list.add(0, b);
            }
        }
        return list;
    }

    /** Trend and momentum from the daily bars: 20-day against 50-day average, 10-day change. */
    private static Object technicalView(Req r) throws Fail {
        Store.Stock s = stock(r, "stockSymbol");
        List<Map<String, Object>> bars = bars(r.store, s, 250);
        int n = bars.size();
        double ma20 = avg(bars, n - 20, n), ma50 = avg(bars, n - 50, n), hi = 0, lo = Double.MAX_VALUE;
        for (Map<String, Object> b : bars) {
            hi = Math.max(hi, num(b.get("high")));
            lo = Math.min(lo, num(b.get("low")));
        }
        double last = num(bars.get(n - 1).get("close"));
        double momentum = (last - num(bars.get(n - 11).get("close"))) * 100 / num(bars.get(n - 11).get("close"));
        int trend = ma20 > ma50 ? 1 : -1;
        List<Object> list = new ArrayList<>();
        list.add(obj("id", 1, "stockSymbol", s.symbol, "stockName", s.name, "stockType", "1", "trend", (double) trend,
                "mACD", ma20 - ma50, "momentum", momentum, "volume", (long) num(bars.get(n - 1).get("volume")),
                "weekHigh52", hi, "weekLow52", lo, "lastPrice", last, "lastVolume", (long) num(bars.get(n - 1).get("volume")),
                "lastDate", bars.get(n - 1).get("tradeDateTime"), "createDate", Req.today(), "modifiedDate", Req.today(),
                "volume_Parameters", "20", "mACD_Parameters", "20,50", "momentum_Parameters", "10", "trend_Parameters", "20,50",
                "volume_Value", (long) num(bars.get(n - 1).get("volume")), "mACD_Value", ma20 - ma50,
                "momentum_Value", momentum, "trend_Value", (double) trend, "momentum_Condition", momentum > 0 ? 1.0 : -1.0,
                "mACD_Condition", ma20 > ma50 ? 1.0 : -1.0, "remark", ""));
        return list;
    }

    private static double avg(List<Map<String, Object>> bars, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += num(bars.get(i).get("close"));
        }
        return sum / (to - from);
    }

    // ---- price and index alerts ----

    private static Map<String, Object> notifier(Req r) throws Fail {
        long id = r.num("notifierId", -1);
        for (Map<String, Object> n : r.customer().notifiers) {
            if ((long) num(n.get("id")) == id) {
                return n;
            }
        }
        throw Fail.msg("The alert does not exist.");
    }

    private static Object saveNotifier(Req r, Map<String, Object> n, long action) throws Fail {
        Store.Customer c = r.customer();
        Store.Account a = r.account();
        String from = r.date("effectiveFromDate", Req.today());
        String to = r.date("effectiveToDate", "");
        if (to.isEmpty() || to.compareTo(from) < 0) {
            throw Fail.msg("The end date must not be before the start date.");
        }
        if (n == null) {
            n = obj("id", r.store.next(), "customerId", c.customerId);
            c.notifiers.add(n);
        }
        n.put("accountNo", a.accountNo);
        n.put("notifyAction", String.valueOf(action));
        n.put("getNotifyAction", action);
        n.put("effectiveFromDate", from);
        n.put("effectiveToDate", to);
        n.put("effectiveFromDateTime", from + " 000000");
        n.put("effectiveToDateTime", to + " 235959");
        n.put("maxVolume", r.num("maxVolume", 0));
        if (action == PRICE) {
            Store.Stock s = stock(r, "symbol");
            n.put("symbol", s.symbol);
            n.put("market", s.market);
            n.put("maxPrice", r.num("maxPrice", 0));
            n.put("minPrice", r.num("minPrice", 0));
            n.put("maxBuyPrice", r.num("maxBuyPrice", 0));
            n.put("minSellPrice", r.num("minSellPrice", 0));
            if (r.num("maxPrice", 0) == 0 && r.num("minPrice", 0) == 0 && r.num("maxVolume", 0) == 0) {
                c.notifiers.remove(n);
                throw Fail.msg("Enter at least one condition.");
            }
        } else {
            n.put("symbol", "");
            n.put("market", r.required("market", "Market"));
            n.put("maxIndex", r.num("maxIndex", 0));
            n.put("minIndex", r.num("minIndex", 0));
            if (r.num("maxIndex", 0) == 0 && r.num("minIndex", 0) == 0 && r.num("maxVolume", 0) == 0) {
                c.notifiers.remove(n);
                throw Fail.msg("Enter at least one condition.");
            }
        }
        return null;
    }

    private static Object registeredNotifiers(Req r) throws Fail {
        Store.Customer c = r.customer();
        Store.Account a = r.account();
        String action = r.str("notifyAction");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> n : c.notifiers) {
            if (a.accountNo.equals(n.get("accountNo")) && (action.isEmpty() || action.equals("0") || action.equals(n.get("notifyAction")))) {
                list.add(n);
            }
        }
        return Reply.ok(r.page(list, "pageNumer", "pageSize")).with("rowCount", list.size());
    }

    /** The index value of a market (O, N, U, and VN30 V, HNX30 H), as the live market keeps it. */
    private static double indexValue(Store store, String market) {
        Market.Index x = store.server.market.indexes.get(Market.codeOf(market));
        return x == null ? 0 : x.value;
    }

    /** Checks the alerts in force against current prices; each condition is raised once. */
    static void checkAlerts(Store store, Store.Customer c) {
        String today = Req.today();
        for (Map<String, Object> n : c.notifiers) {
            if (today.compareTo((String) n.get("effectiveFromDate")) < 0 || today.compareTo((String) n.get("effectiveToDate")) > 0) {
                continue;
            }
            boolean price = num(n.get("getNotifyAction")) == PRICE;
            double value = price ? store.price((String) n.get("symbol")) : indexValue(store, (String) n.get("market"));
            double max = num(n.get(price ? "maxPrice" : "maxIndex"));
            double min = num(n.get(price ? "minPrice" : "minIndex"));
            String cond = max > 0 && value >= max ? "MAX" : min > 0 && value <= min ? "MIN" : null;
            // The mark names the condition and its bound (an edited bound is a new condition), not the value.
            String mark = cond == null ? null : ";" + cond + (cond.equals("MAX") ? max : min) + ";";
            if (mark == null || String.valueOf(n.get("raised")).contains(mark)) {
                continue;
            }
            n.put("raised", n.getOrDefault("raised", "") + mark);
            c.notifierHistory.add(0, obj("id", store.next(), "customerId", c.customerId, "accountNo", n.get("accountNo"),
                    "symbol", n.get("symbol"), "market", n.get("market"),
                    "actionName", (price ? n.get("symbol") : n.get("market")) + (cond.equals("MAX") ? " reached " : " fell to ") + (long) value,
                    "type", cond.equals("MAX") ? (price ? 3L : 6L) : (price ? 4L : 7L), "triggerDate", today, "triggerTime", Req.nowTime(),
                    "notifyStatus", 1L, "triggerId", store.next(), "triggerDateTime", today + " " + Req.nowTime(),
                    "conditionType", cond, "conditionValue", cond.equals("MAX") ? max : min, "confirmStatus", 0L,
                    "matchedValue", value, "alertRegId", (long) num(n.get("id")), "ccToOwner", 0L, "notifyType", 1L,
                    "notifyAction", n.get("notifyAction")));
        }
    }

    private static Object raisedAlerts(Req r, boolean unconfirmedOnly) throws Fail {
        Store.Customer c = r.customer();
        Store.Account a = r.account();
        checkAlerts(r.store, c);
        String action = r.str("notifyAction");
        String from = r.date("fromDate", "00000000");
        String to = r.date("toDate", "99999999");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> h : c.notifierHistory) {
            String d = (String) h.get("triggerDate");
            if (a.accountNo.equals(h.get("accountNo")) && (!unconfirmedOnly || num(h.get("confirmStatus")) == 0)
                    && (action.isEmpty() || action.equals("0") || action.equals(h.get("notifyAction")))
                    && d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
                list.add(h);
            }
        }
        return Reply.ok(r.page(list, "pageNumer", "pageSize")).with("rowCount", list.size());
    }

    private static Object confirmNotifier(Req r) throws Fail {
        long id = r.num("notifierId", -1);
        for (Map<String, Object> h : r.customer().notifierHistory) {
            if ((long) num(h.get("id")) == id) {
                h.put("confirmStatus", 1L);
                return null;
            }
        }
        throw Fail.msg("The alert does not exist.");
    }

    /** Counts for the menu badge: unsigned orders, unconfirmed loan contracts, unread alerts. */
    private static Object pendingCounts(Req r) throws Fail {
        Store.Customer c = r.customer();
        Store.Account a = r.account();
        checkAlerts(r.store, c);
        int orders = 0, contracts = 0, alerts = 0;
        for (Store.Order o : a.orders) {
            if (o.signedAt == null) {
                orders++;
            }
        }
        for (Map<String, Object> k : a.indentures) {
            if (!"Confirmed".equals(k.get("contractStatus"))) {
                contracts++;
            }
        }
        for (Map<String, Object> h : c.notifierHistory) {
            if (a.accountNo.equals(h.get("accountNo")) && num(h.get("confirmStatus")) == 0) {
                alerts++;
            }
        }
        List<Object> list = new ArrayList<>();
        list.add(obj("type", "UF_OC", "customerId", c.customerId, "accountNo", a.accountNo, "value", String.valueOf(orders), "desc", "Orders to confirm"));
        list.add(obj("type", "UF_OTH_KH", "customerId", c.customerId, "accountNo", a.accountNo, "value", String.valueOf(contracts), "desc", "Loan contracts to confirm"));
        list.add(obj("type", "UF_AS", "customerId", c.customerId, "accountNo", a.accountNo, "value", String.valueOf(alerts), "desc", "Alerts"));
        return list;
    }

    // ---- order and contract confirmations ----

    private static Map<String, Object> confirmation(Store store, Store.Account a, Store.Order o, int total) {
        long id = Long.parseLong(o.orderNo.replaceAll("\\D", "0"));
        Store.Stock s = store.stock(o.symbol);
        String signed = o.signedAt == null ? "" : o.signedAt;
        return obj("rowID", (double) id, "totalRows", (double) total, "totalPages", 1.0, "channel", o.channel,
                "sourceID", 0.0, "volume", (double) o.volume, "contractNo", o.orderNo, "execTransType", 0.0,
                "customerID", a.customerId, "coreId", o.orderNo, "price", o.price, "refOrderNo", o.orderNo,
                "rootOrderNo", o.orderNo, "cancelledRejReason", 0.0, "parentID", 0.0, "accountNo", a.accountNo,
                "totalSigned", o.signedAt == null ? 0.0 : 1.0, "orderInfoID", (double) id, "cancelStatus", 0.0,
                "fisOrderID", (double) id, "ordRejReason", 0.0, "orderConfirmationID", (double) id,
                "cancelledVolume", (double) o.cancelVolume, "orderStatus", num(o.orderStatus),
                "market", s == null ? "" : s.market, "cancelVolume", (double) o.cancelVolume,
                "executedVol", (double) o.matchVolume, "executedPrice", o.matchPrice, "secSymbol", o.symbol,
                "transDate", o.orderDate, "transTime", o.orderTime, "side", o.side, "conPrice", "",
                "isChecked", false, "status", o.signedAt == null ? 0.0 : 3.0,
                "confirmDate", signed.length() >= 8 ? signed.substring(0, 8) : "",
                "confirmTime", signed.length() > 9 ? signed.substring(9) : "", "brokerName", "",
                "confirmBy", o.signedAt == null ? "" : a.customerId);
    }

    private static Object confirmations(Req r, boolean signed) throws Fail {
        Store.Account a = r.account();
        String from = r.date("beginDate", "00000000");
        String to = r.date("endDate", "99999999");
        String symbol = r.str("symbol");
        String side = r.str("side");
        List<Store.Order> found = new ArrayList<>();
        for (Store.Order o : a.orders) {
            if ((o.signedAt != null) == signed && o.orderDate.compareTo(from) >= 0 && o.orderDate.compareTo(to) <= 0
                    && (symbol.isEmpty() || o.symbol.equalsIgnoreCase(symbol)) && (side.isEmpty() || side.equals("*") || side.equals(o.side))) {
                found.add(o);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Order o : r.page(found, "pageIndex", "pageSize")) {
            list.add(confirmation(r.store, a, o, found.size()));
        }
        return Reply.ok(list).with("rowCount", found.size());
    }

    /** Signs the listed orders; the PIN comes with the list (orderPin or confirmCode). */
    private static Object signOrders(Req r) throws Fail {
        Store.Customer c = r.customer();
        String pin = r.str("orderPin").isEmpty() ? r.str("confirmCode") : r.str("orderPin");
        if (!c.pinMatches(pin)) {
            throw new Fail(Reply.WRONG_CODE, "The PIN is not correct.");
        }
        List<String> ids = new ArrayList<>();
        if (r.body.has("fisOrderID") && r.body.get("fisOrderID").isJsonArray()) {
            r.body.getAsJsonArray("fisOrderID").forEach(e -> ids.add(String.valueOf(e.getAsLong())));
        }
        if (ids.isEmpty()) {
            throw Fail.msg("Choose the orders to confirm.");
        }
        int signed = 0;
        Store.Order last = null;
        for (Store.Account a : r.store.accountsOf(c.customerId)) {
            for (Store.Order o : a.orders) {
                if (ids.contains(String.valueOf(Long.parseLong(o.orderNo.replaceAll("\\D", "0")))) && o.signedAt == null) {
                    o.signedAt = Req.today() + " " + Req.nowTime();
                    signed++;
                    last = o;
                }
            }
        }
        if (signed == 0) {
            throw Fail.msg("The orders have already been confirmed.");
        }
        return obj("contractNo", last.orderNo, "result", signed, "otpType", r.str("otpType"), "orderVolume", (int) last.volume,
                "canceledVolume", (int) last.cancelVolume, "partnerCode", "0", "orderPrice", (int) last.price,
                "matchedPrice", (int) last.matchPrice, "macthedVolume", (int) last.matchVolume, "orderConfirmationID", signed);
    }

    private static Object indentures(Req r) throws Fail {
        Store.Account a = r.account();
        String from = r.date("fromDate", "00000000");
        String to = r.date("toDate", "99999999");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> k : a.indentures) {
            String d = (String) k.get("withdrawalDate");
            if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
                k.put("cancelable", !"Confirmed".equals(k.get("contractStatus")));
                list.add(k);
            }
        }
        return Reply.ok(r.page(list, "pageIndex", "pageSize")).with("rowCount", list.size());
    }

    private static Object confirmIndentures(Req r) throws Fail {
        Store.Account a = r.account();
        List<String> nos = new ArrayList<>();
        if (r.body.has("contractNos") && r.body.get("contractNos").isJsonArray()) {
            r.body.getAsJsonArray("contractNos").forEach(e -> nos.add(e.getAsString()));
        } else {
            for (String s : r.str("contractNos").split(",")) {
                if (!s.trim().isEmpty()) {
                    nos.add(s.trim());
                }
            }
        }
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (Map<String, Object> k : a.indentures) {
            if (nos.contains(String.valueOf(k.get("contractNo"))) && !"Confirmed".equals(k.get("contractStatus"))) {
                chosen.add(k);
            }
        }
        if (chosen.isEmpty()) {
            throw Fail.msg("Choose the contracts to confirm.");
        }
        Store.Pending p = r.store.addPending("KH", a, () -> {
            for (Map<String, Object> k : chosen) {
                k.put("contractStatus", "Confirmed");
            }
            return obj();
        });
        return obj("contractNo", p.contractNo, "partnerCode", "0", "otpType", r.str("otpType"));
    }

    // ---- margin and loan reports ----

    private static Object accountInfo(Req r) throws Fail {
        Store.Customer c = r.customer();
        Store.Account a = r.account();
        List<Object> delegates = new ArrayList<>();
        if (c.delegate != null) {
            delegates.add(obj("delegateFullName", c.delegate.get("name"), "effectDate", c.openingDate, "tradingOnline", true,
                    "expireDate", "", "accountNo", a.accountNo, "cardID", c.delegate.get("cardID"),
                    "accountType", a.accountType == 2 ? "Margin" : "Normal", "delegateCustodyCD", c.custodyCD));
        }
        return obj("email", c.email, "sex", c.sex, "delegateAccountNos", delegates, "birthday", c.birthday,
                "address", c.address, "issuePlace", c.placeIssue, "fullname", c.customerName, "issueCardNo", c.cardID,
                "phone", c.telephone, "issueDate", c.cardIssue, "cellphone", c.phone);
    }

    private static Object roomMargin(Req r) throws Fail {
        Store.Account a = r.account();
        String symbol = r.str("stockSymbol");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Stock s : r.store.stocks) {
            if (s.marginRatio > 0 && (symbol.isEmpty() || s.symbol.equalsIgnoreCase(symbol))) {
                Store.Holding h = a.holding(s.symbol);
                long used = h == null ? 0 : (long) (h.total * r.store.price(s.symbol) * s.marginRatio / 100);
                list.add(obj("stockSymbol", s.symbol, "maximumRoomInEstablishment", s.room, "maximumRoom", s.room,
                        "queryTime", Req.today() + " " + Req.nowTime(), "currentRoom", s.room - used, "usedRoom", used,
                        "usedCreaditLineDF", 0L, "currentRoomOfOutstandingStock", s.room - used, "listedVolume", s.room / 10));
            }
        }
        return list;
    }

    private static long rate(Store store, Store.Account a) {
        return (long) CashEndpoints.marginRate(store, a);
    }

    private static Object marginStatus(Req r) throws Fail {
        Store.Account a = r.account();
        Store.Customer c = r.customer();
        long stocks = (long) CashEndpoints.stockValue(r.store, a);
        long margin = (long) CashEndpoints.marginValue(r.store, a);
        long need = a.loan > 0 && rate(r.store, a) < 150 ? (long) (a.loan * 1.5 - a.cash - stocks) : 0;
        List<Object> list = new ArrayList<>();
        list.add(obj("actualRate_deferredPayment", rate(r.store, a), "accountNo", a.accountNo, "actualRate", rate(r.store, a),
                "overdueGuaranteeValue", 0L, "forceSellRate", 130L, "brokerId", c.brokerID, "totalGuaranteeValue", margin,
                "warningRate", 150L, "accountTypeName", a.accountType == 2 ? "Margin" : "Normal", "complianceProperties", true,
                "overdueMarginValue", 0L, "outstandingGuarantee", 0L, "grantedGuarantee", 0L, "totalMarginValue", margin,
                "expectedGuaranteedMargin", 0L, "convertedT2asset", 0L, "t2Properties", 0L, "clCreditLine", (long) a.creditLimit,
                "usedDFCreditLine", 0L, "amountToSubmit_deferred", need, "otherAsset", 0L,
                "accountType", String.valueOf(a.accountType), "co_sponsor", false, "grantedCreditLine", (long) a.creditLimit,
                "safetyRate", 200L, "amountToSubmit", need, "outstandingMargin", (long) a.loan,
                "status", need > 0 ? "Call" : "Safe", "expectedAuthorizedMargin", 0L, "customerId", c.customerId,
                "customerName", c.customerName, "convertedAsset", stocks));
        return Reply.ok(list).with("rowCount", 1);
    }

    private static Object marginCall(Req r) throws Fail {
        Store.Account a = r.account();
        Store.Customer c = r.customer();
        long stocks = (long) CashEndpoints.stockValue(r.store, a);
        long need = a.loan > 0 && rate(r.store, a) < 150 ? (long) (a.loan * 1.5 - a.cash - stocks) : 0;
        List<Object> list = new ArrayList<>();
        list.add(obj("accountNo", a.accountNo, "carebyGroupCode", "G1", "marginAmountToBeGranted", 0L,
                "intraDayUnmatchedDeposit", 0L, "accountType", String.valueOf(a.accountType),
                "additionalGuaranteedMarginForGranting", 0L, "cash", (long) a.cash,
                "payableGuaranteeAndPayableCustodianFee", 0L, "advancedSellValue", 0L, "brokerName", c.brokerName,
                "customerName", c.customerName, "carebyGroupName", "Retail", "handoverValue", 0.0,
                "delayedPaymentCharacteristics", "", "accountBalance", (long) a.cash, "expectedGuaranteedMargin", 0L,
                "intraDayMatchedDeposit", 0L, "expectedAuthorizedMargin", 0L, "cashAndAdvancedSellValue", (long) a.cash,
                "amountToSubmit2AvoidGuaranteedMargin", need, "customerId", c.customerId, "matureDate", "",
                "amountToSubmit", need, "processedValue", 0L));
        return list;
    }

    private static Object assetReport(Req r) throws Fail {
        Store.Account a = r.account();
        List<Map<String, Object>> infos = new ArrayList<>();
        long equivalent = 0;
        for (Store.Holding h : a.holdings) {
            Store.Stock s = r.store.stock(h.symbol);
            long ratio = s == null ? 0 : s.marginRatio;
            long price = (long) r.store.price(h.symbol);
            equivalent += h.total * price * ratio / 100;
            infos.add(obj("stockOrderedWithinDay", 0L, "priceLoanCL", price, "equivalentTangibleAsset", h.total * price * ratio / 100,
                    "totalStockOrderedWithinDay", 0L, "symbol", h.symbol, "moneyWithrawalCallAsset", 0L, "priceCallCL", price,
                    "mortgageQtty", 0L, "rateCL", ratio, "availableForLendingBeforeEndDayAsset", h.total * price * ratio / 100,
                    "incomingQttty", h.receiving, "availableRoomOfSubaccount", s == null ? 0 : s.room, "incomingStock", h.receiving,
                    "matchedStock", 0L, "tradingQtty", h.sellable(), "purchasingPowerAsset", h.total * price * ratio / 100,
                    "totalIncomingQtty", h.receiving, "usedRoomOfSubaccount", 0L, "deferredPaymentCallAsset", 0L));
        }
        long margin = (long) CashEndpoints.marginValue(r.store, a);
        return obj("custudianFee", 0L, "customerId", a.customerId, "intradayDeferredValue", 0L,
                "totalMoneyWithrawalCallAsset", 0L, "totalAvailableForLendingBeforeEndDayAsset", margin,
                "remainLine", (long) Math.max(0, a.creditLimit - a.loan), "netAsset", (long) CashEndpoints.netAsset(r.store, a),
                "tradingDate", Req.today(), "accountNo", a.accountNo, "intradayPayableDeposit", 0L, "guaranteedLoan", (long) a.loan,
                "assetInfos", infos, "totalDeferredPaymentCallAsset", 0L, "cash", (long) a.cash,
                "totalEquivalentTangibleAsset", equivalent, "creditLine", (long) a.creditLimit,
                "principalAndInterestCLLoan", (long) a.loan, "lendableAmt", margin);
    }

    private static Object loanReport(Req r) throws Fail {
        Store.Account a = r.account();
        Store.Customer c = r.customer();
        List<Map<String, Object>> statements = new ArrayList<>();
        double interest = 0;
        for (Map<String, Object> l : a.loans) {
            interest += num(l.get("lai_cong_don"));
            statements.add(obj("payableInterestAndFee", num(l.get("lai_cong_don")), "fundingSource", "Company",
                    "matureDate", l.get("overduedate"), "loanDate", l.get("rlsdate"), "unsettledDealSellingAmount", 0L,
                    "currentBalance", (long) num(l.get("goc_conLai")), "liquidationValue", (long) num(l.get("paid")),
                    "kRate", (long) num(l.get("lai_xuat")), "percentageInterestAndFee", l.get("lai_xuat"),
                    "accountNo", a.accountNo, "customerName", c.customerName, "customerId", c.customerId,
                    "disbursementValue", (long) num(l.get("no_goc")), "indentureId", l.get("mnemonic"),
                    "loanType", l.get("refName"), "cashInHand", (long) a.cash, "outstandingBalance", (long) a.loan,
                    "advance", 0L, "assets", (long) (a.cash + CashEndpoints.stockValue(r.store, a)), "amountToSubmit", 0L));
        }
        List<Object> infos = new ArrayList<>();
        infos.add(obj("totalCurrentBalance", (long) a.loan, "totalDisbursementValue", (long) a.loan,
                "totalLiquidationValue", 0L, "totalPayableInterestAndFee", interest, "loanType", "Margin",
                "statements", statements));
        return obj("customerId", c.customerId, "customerName", c.customerName, "accountNo", a.accountNo,
                "cashInHand", (long) a.cash, "advance", (long) TransferEndpoints.availableAdvance(a),
                "total", (long) (a.cash + TransferEndpoints.availableAdvance(a)), "outstandingBalance", (long) a.loan,
                "loanInfos", infos);
    }

    private static Object marginRate(Req r) throws Fail {
        Store.Account a = r.account();
        String symbol = r.str("symbol");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Holding h : a.holdings) {
            Store.Stock s = r.store.stock(h.symbol);
            if (s != null && (symbol.isEmpty() || s.symbol.equalsIgnoreCase(symbol))) {
                double price = r.store.price(s.symbol);
                list.add(obj("symbol", s.symbol, "volume", (double) h.sellable(),
                        "aVLPP", (long) CashEndpoints.purchasingPower(r.store, a),
                        "vALCANTRANS", h.sellable() * price * s.marginRatio / 100, "mRPRICE", price, "mRRATE", (double) s.marginRatio));
            }
        }
        return list;
    }

    /** How much of the value the account may move out without going under its margin room. */
    private static Object valCanTransfer(Req r) throws Fail {
        Store.Account a = r.account();
        double room = a.accountType == 2
                ? Math.min(a.creditLimit, CashEndpoints.marginValue(r.store, a)) - a.loan + a.available()
                : a.available();
        long asked = r.num("valCanTrans", 0);
        return obj("vals", asked <= room ? 1 : 0);
    }
}
