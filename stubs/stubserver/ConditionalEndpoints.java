// Part of the stand-in broker server (see StubServer): conditional and advance orders of the
// app's FO_TF_API (FO_TF_COO_*). They wait on the server and place normal orders (see
// TradingEndpoints) when their condition is met: good till date (cOOType 2) every day of its
// range until matched, PRO (3) on its effective date at the market, stop loss / take profit (4)
// when the price crosses a trigger, trailing stop (5) when the price turns by the trailing amount;
// advance orders are sent at the next session after the day they were placed.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.obj;
import static stubserver.Store.num;

final class ConditionalEndpoints {
    private ConditionalEndpoints() {
    }

    static final int GTD = 2, PRO = 3, ST = 4, TS = 5;
    /** cOOOrderStatus codes the app shows (TF_COO_ManagementAdapter). */
    static final int OPEN = 1, TRIGGERED = 3, PARTLY = 4, MATCHED = 6, CANCELLED = 7;

    static void register(StubServer s) {
        s.on("FO_TF_COO_GTD_NewOrder", r -> newConditional(r, GTD, null));
        s.on("FO_TF_COO_PRO_NewOrder", r -> newConditional(r, PRO, null));
        s.on("FO_TF_COO_ST_NewOrder", r -> newConditional(r, ST, null));
        s.on("FO_TF_COO_TS_NewOrder", r -> newConditional(r, TS, null));
        s.on("FO_TF_COO_GTD_ChangeOrder", r -> newConditional(r, GTD, conditional(r)));
        s.on("FO_TF_COO_PRO_ChangeOrder", r -> newConditional(r, PRO, conditional(r)));
        s.on("FO_TF_COO_ST_ChangeOrder", r -> newConditional(r, ST, conditional(r)));
        s.on("FO_TF_COO_TS_ChangeOrder", r -> newConditional(r, TS, conditional(r)));
        s.on("FO_TF_COO_CancelOrder", r -> {
            TradingEndpoints.checkPin(r.customer(), r.str("orderPin"));
            Map<String, Object> c = conditional(r);
            cancel(r.store, c);
            return obj("orderId", (long) num(c.get("id")), "refOrderId", (long) num(c.get("id")), "transactionId", "T" + c.get("id"));
        });
        s.on("FO_TF_COO_CancelOrderList", ConditionalEndpoints::cancelList);
        s.on("FO_TF_COO_Get_OrderInfo", ConditionalEndpoints::orderInfo);
        s.on("FO_TF_COO_Get_OrderInfoDetail", ConditionalEndpoints::orderInfoDetail);
        s.on("FO_TF_COO_ST_GetAvgPrice", r -> {
            Store.Holding h = r.account().holding(r.required("symbol", "Symbol"));
            return h == null ? 0.0 : h.averagePrice;
        });
        s.on("FO_TF_COO_ST_GetTriggerPrice", ConditionalEndpoints::triggerPrice);

        s.on("FO_TF_COO_NO_NewOrder", ConditionalEndpoints::newAdvance);
        s.on("FO_TF_COO_NO_NewOrderList", ConditionalEndpoints::newAdvanceList);
        s.on("FO_TF_COO_NO_ChangeOrder", ConditionalEndpoints::changeAdvance);
        s.on("FO_TF_COO_NO_CancelOrder", r -> {
            TradingEndpoints.checkPin(r.customer(), r.str("orderPin"));
            Map<String, Object> n = advance(r, r.required("id", "Order"));
            cancelAdvance(n);
            return obj("orderId", (long) num(n.get("iD")), "refOrderId", (long) num(n.get("iD")), "transactionId", "T" + n.get("iD"));
        });
        s.on("FO_TF_COO_NO_CancelOrderList", ConditionalEndpoints::cancelAdvanceList);
        s.on("FO_TF_COO_NO_Get_OrderInfo", ConditionalEndpoints::advanceInfo);
    }

    // ---- conditional orders ----

    private static Map<String, Object> conditional(Req r) throws Fail {
        Store.Customer c = r.customer();
        String id = r.required("id", "Order");
        for (Store.Account a : r.store.accountsOf(c.customerId)) {
            for (Map<String, Object> x : a.conditional) {
                if (id.equals(String.valueOf(x.get("id")))) {
                    return x;
                }
            }
        }
        throw Fail.msg("The conditional order " + id + " does not exist.");
    }

    /** The request's field (any case), or its "new..." form when changing. */
    private static String f(Req r, boolean change, String name) {
        String want = change ? "new" + name : name;
        for (String k : r.body.keySet()) {
            if (k.equalsIgnoreCase(want)) {
                return r.str(k);
            }
        }
        return "";
    }

    private static double fn(Req r, boolean change, String name) {
        return num(f(r, change, name));
    }

    private static Object newConditional(Req r, int type, Map<String, Object> old) throws Fail {
        TradingEndpoints.match(r.store);
        Store.Customer cu = r.customer();
        TradingEndpoints.checkPin(cu, r.str("orderPin"));
        boolean change = old != null;
        if (change && (int) num(old.get("cOOOrderStatus")) != OPEN) {
            throw Fail.msg("Only a conditional order that has not been triggered can be changed.");
        }
        Store.Account a = change ? r.store.account((String) old.get("accountNo")) : r.account();
        String symbol = f(r, change, "SecSymbol");
        if (symbol.isEmpty() && change) {
            symbol = (String) old.get("stockName");
        }
        Store.Stock s = TradingEndpoints.checkStock(r.store, symbol.isEmpty() ? r.required("secSymbol", "Symbol") : symbol);
        String side = f(r, change, "Side");
        if (side.isEmpty() && change) {
            side = (String) old.get("side");
        }
        long volume = (long) fn(r, change, "Volume");
        double price = TradingEndpoints.dong(s, fn(r, change, "Price"));
        String begin = r.date(change ? "newBeginEffectiveDate" : "beginEffectiveDate", "");
        String end = r.date(change ? "newEndEffectiveDate" : "endEffectiveDate", "");
        if (type == PRO) {
            begin = end = r.date(change ? "newEffectiveDate" : "effectiveDate", Req.today());
        }
        if (begin.isEmpty()) {
            begin = Req.today();
        }
        if (end.isEmpty()) {
            end = begin;
        }
        if (end.compareTo(begin) < 0 || end.compareTo(Req.today()) < 0) {
            throw Fail.msg("The effective dates are not valid.");
        }
        TradingEndpoints.checkOrder(r.store, s, side, type == GTD ? "LO" : "MP", volume, price);
        if ("S".equals(side)) {
            Store.Holding h = a.holding(s.symbol);
            if (h == null || h.sellable() < volume) {
                throw Fail.msg("The volume is more than the " + (h == null ? 0 : h.sellable()) + " " + s.symbol + " that can be sold.");
            }
        }
        Map<String, Object> c = change ? old : new LinkedHashMap<>();
        if (!change) {
            c.put("id", (int) r.store.next());
            c.put("orderDate", Req.today());
            c.put("orderTime", Req.nowTime());
            c.put("childOrders", new ArrayList<String>());
            c.put("matchedVolume", 0);
            a.conditional.add(0, c);
        }
        c.put("accountNo", a.accountNo);
        c.put("customerId", a.customerId);
        c.put("stockName", s.symbol);
        c.put("market", s.market);
        c.put("side", side);
        c.put("volume", volume);
        c.put("price", (long) price);
        c.put("placePrice", price);
        c.put("cOOType", type);
        c.put("orderType", String.valueOf(type));
        c.put("cOOOrderStatus", OPEN);
        c.put("beginEffectiveDate", begin);
        c.put("endEffectiveDate", end);
        c.put("effectiveDate", begin);
        c.put("conPrice", type == GTD ? "LO" : "MP");
        c.put("matchingType", (int) fn(r, change, type == GTD ? "MatchType" : "MatchingType"));
        c.put("warningType", f(r, change, "WarningType"));
        if (type == ST) {
            double avg = fn(r, change, "AvgPrice");
            c.put("stopLossPer", fn(r, change, "StopLossPercent"));
            c.put("takeProfitPer", fn(r, change, "TakeProfitPercent"));
            c.put("stopLossAbs", fn(r, change, "StopLossAbs"));
            c.put("takeProfiTabs", fn(r, change, "TakeProfitAbs"));
            c.put("stopLossTriggerPrice", (long) fn(r, change, "TriggerStopLossPrice"));
            c.put("takeProfitTriggerPrice", (long) fn(r, change, "TriggerTakeProfitPrice"));
            c.put("stopLossOrderPrice", (long) fn(r, change, "StopLossOrderPrice"));
            c.put("takeProfitOrderPrice", (long) fn(r, change, "TakeProfitOrderPrice"));
            c.put("refPrice", (long) avg);
            if (num(c.get("stopLossTriggerPrice")) <= 0 && num(c.get("takeProfitTriggerPrice")) <= 0) {
                throw Fail.msg("Enter a stop loss or a take profit price.");
            }
        }
        if (type == TS) {
            c.put("minbuyPrice", (float) fn(r, change, "MinBuyPrice"));
            c.put("maxsellPrice", (float) fn(r, change, "MaxSellPrice"));
            c.put("trailingAmtType", (int) fn(r, change, "TrailingAmtType"));
            c.put("trailingAmtPer", (float) (fn(r, change, "TrailingAmtPer") + fn(r, change, "TrailingAmtPercent")));
            c.put("trailingAmtAbs", (float) fn(r, change, "TrailingAmtAbs"));
            c.put("peak", r.store.price(s.symbol));
            if (num(c.get("trailingAmtPer")) <= 0 && num(c.get("trailingAmtAbs")) <= 0) {
                throw Fail.msg("Enter the trailing amount.");
            }
        }
        TradingEndpoints.match(r.store);
        Map<String, Object> out = obj("messageType", "", "orderPin", "", "accountNo", a.accountNo, "customerId", a.customerId,
                "stockSymbol", s.symbol, "orderType", String.valueOf(type), "beginEffectiveDate", begin,
                "endEffectiveDate", end, "conPrice", c.get("conPrice"), "orderId", c.get("id"), "retCode", "0",
                "market", s.market, "traderId", "", "price", price, "volume", (int) volume, "side", side,
                "matchingType", String.valueOf(c.get("matchingType")), "orderStatus", String.valueOf(c.get("cOOOrderStatus")),
                "ordRejReason", "", "warningType", c.get("warningType"), "cancelStatus", "", "marketStatus", "O",
                "orderSource", "M", "orderFlag", "", "orderTime", c.get("orderTime"));
        if (type == ST) {
            return obj("rowCount", 1, "isNext", 0, "isSuccess", true, "retCode", "0", "result", c.get("id"));
        }
        return out;
    }

    private static void cancel(Store store, Map<String, Object> c) throws Fail {
        int st = (int) num(c.get("cOOOrderStatus"));
        if (st == MATCHED || st == CANCELLED) {
            throw Fail.msg("The conditional order " + c.get("id") + " can't be cancelled any more.");
        }
        Store.Account a = store.account((String) c.get("accountNo"));
        for (Store.Order o : a.orders) {
            if (children(c).contains(o.orderNo) && o.waiting()) {
                TradingEndpoints.cancel(store, o);
            }
        }
        c.put("cOOOrderStatus", CANCELLED);
        c.put("cancelledDate", Req.today());
        c.put("cancelledTime", Req.nowTime());
    }

    @SuppressWarnings("unchecked")
    private static List<String> children(Map<String, Object> c) {
        return (List<String>) c.computeIfAbsent("childOrders", k -> new ArrayList<String>());
    }

    private static Object cancelList(Req r) throws Fail {
        TradingEndpoints.checkPin(r.customer(), r.str("orderPin"));
        List<Object> out = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        if (r.body.has("idList") && r.body.get("idList").isJsonArray()) {
            r.body.getAsJsonArray("idList").forEach(e -> ids.add(e.getAsString()));
        } else {
            for (String id : r.str("idList").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        for (String id : ids) {
            r.body.addProperty("id", id);
            try {
                cancel(r.store, conditional(r));
                out.add(obj("id", (int) num(id), "retCode", 0, "remark", ""));
            } catch (Fail f) {
                out.add(obj("id", (int) num(id), "retCode", Integer.parseInt(f.code), "remark", f.getMessage()));
            }
        }
        return out;
    }

    /** Checks every waiting conditional and advance order; places what is due. */
    static void trigger(Store store) {
        String today = Req.today();
        for (Store.Account a : store.accounts) {
            for (Map<String, Object> c : a.conditional) {
                try {
                    triggerOne(store, a, c, today);
                } catch (Fail f) {
                    c.put("ordRejReason", 1);
                    c.put("rejectMessage", f.getMessage());
                    c.put("cOOOrderStatus", CANCELLED);
                }
            }
            for (Map<String, Object> n : a.advanceOrders) {
                if (n.get("sentOrder") == null && num(n.get("cancelStatus")) != 2 && today.compareTo((String) n.get("sendDate")) >= 0) {
                    try {
                        Store.Order o = TradingEndpoints.place(store, a, (String) n.get("secSymbol"), (String) n.get("side"),
                                (String) n.get("conPrice"), (long) num(n.get("volume")), num(n.get("price")), "M", (long) num(n.get("iD")));
                        n.put("sentOrder", o.orderNo);
                        n.put("sentTime", Req.nowTime());
                    } catch (Fail f) {
                        n.put("sentOrder", "");
                        n.put("rejected", f.getMessage());
                    }
                }
            }
        }
    }

    private static void triggerOne(Store store, Store.Account a, Map<String, Object> c, String today) throws Fail {
        int st = (int) num(c.get("cOOOrderStatus"));
        // Follow the orders already placed.
        long matched = 0;
        boolean waiting = false;
        for (Store.Order o : a.orders) {
            if (children(c).contains(o.orderNo)) {
                matched += o.matchVolume;
                waiting |= o.waiting();
                if (o.matchVolume > 0) {
                    c.put("matchedPrice", (float) o.matchPrice);
                    c.put("matchedTime", o.matchedTime);
                }
            }
        }
        c.put("matchedVolume", (int) matched);
        long volume = (long) num(c.get("volume"));
        if (st == CANCELLED || st == MATCHED) {
            return;
        }
        if (matched >= volume) {
            c.put("cOOOrderStatus", MATCHED);
            return;
        }
        if (today.compareTo((String) c.get("endEffectiveDate")) > 0) {
            c.put("cOOOrderStatus", CANCELLED);
            return;
        }
        if (waiting || today.compareTo((String) c.get("beginEffectiveDate")) < 0) {
            if (waiting) {
                c.put("cOOOrderStatus", matched > 0 ? PARTLY : TRIGGERED);
            }
            return;
        }
        int type = (int) num(c.get("cOOType"));
        String symbol = (String) c.get("stockName");
        String side = (String) c.get("side");
        double p = store.price(symbol);
        double orderPrice = 0;
        String conPrice = "LO";
        boolean due;
        if (type == GTD) {
            // Placed again each day of its range until its volume has matched.
            due = !today.equals(c.get("lastPlaced"));
            orderPrice = num(c.get("placePrice"));
        } else if (type == PRO) {
            due = st == OPEN;
            conPrice = "MP";
        } else if (type == ST) {
            double loss = num(c.get("stopLossTriggerPrice")), profit = num(c.get("takeProfitTriggerPrice"));
            boolean sell = "S".equals(side);
            boolean lossHit = loss > 0 && (sell ? p <= loss : p >= loss);
            boolean profitHit = profit > 0 && (sell ? p >= profit : p <= profit);
            due = st == OPEN && (lossHit || profitHit);
            orderPrice = lossHit ? num(c.get("stopLossOrderPrice")) : num(c.get("takeProfitOrderPrice"));
            if (orderPrice <= 0) {
                conPrice = "MP";
            }
        } else {
            // Trailing stop: follows the best price since it was placed.
            boolean sell = "S".equals(side);
            double peak = num(c.get("peak"));
            peak = sell ? Math.max(peak, p) : (peak == 0 ? p : Math.min(peak, p));
            c.put("peak", peak);
            double trail = num(c.get("trailingAmtAbs")) > 0 ? num(c.get("trailingAmtAbs")) : peak * num(c.get("trailingAmtPer")) / 100;
            double limit = sell ? num(c.get("maxsellPrice")) : num(c.get("minbuyPrice"));
            due = st == OPEN && (sell ? p <= peak - trail && (limit <= 0 || p >= limit) : p >= peak + trail && (limit <= 0 || p <= limit));
            c.put("triggerPrice", (float) (sell ? peak - trail : peak + trail));
            conPrice = "MP";
        }
        if (!due) {
            return;
        }
        Store.Order o = TradingEndpoints.place(store, a, symbol, side, conPrice, volume - matched, orderPrice, "M", (long) num(c.get("id")));
        children(c).add(o.orderNo);
        c.put("lastPlaced", today);
        c.put("sentDate", today);
        c.put("sentTime", Req.nowTime());
        c.put("cOOOrderStatus", TRIGGERED);
    }

    private static Map<String, Object> conditionalEntry(Map<String, Object> c, int total) {
        Map<String, Object> m = new LinkedHashMap<>(c);
        int st = (int) num(c.get("cOOOrderStatus"));
        m.remove("childOrders");
        m.putIfAbsent("sentDate", "");
        m.putIfAbsent("sentTime", "");
        m.put("beginEffectiveDate", restDate((String) c.get("beginEffectiveDate")));
        m.put("endEffectiveDate", restDate((String) c.get("endEffectiveDate")));
        m.put("isNew", 0);
        m.put("orderSource", "M");
        m.put("marketstatus", "O");
        m.put("value", (int) (num(c.get("volume")) * num(c.get("placePrice"))));
        m.put("canCancel", st == OPEN || st == TRIGGERED || st == PARTLY ? 1 : 0);
        m.put("cancelStatus", st == CANCELLED ? 2 : -1);
        m.put("orderStatus", String.valueOf(st));
        m.put("orderDateTime", c.get("orderDate") + " " + c.get("orderTime"));
        m.put("orderSentDateTime", c.get("sentDate") == null ? "" : c.get("sentDate") + " " + c.get("sentTime"));
        m.put("cancelledDateTime", c.get("cancelledDate") == null ? "" : c.get("cancelledDate") + " " + c.get("cancelledTime"));
        m.put("cancelVolume", st == CANCELLED ? (int) (num(c.get("volume")) - num(c.get("matchedVolume"))) : 0);
        m.put("cancelledVolume", m.get("cancelVolume"));
        m.put("matchedVolumePreCalc", (int) num(c.get("matchedVolume")));
        m.put("totalRow", total);
        return m;
    }

    /** yyyyMMdd as the app's REST date (Utils.convertRestDateTime): /Date(ms+0700)/ at the server's midnight. */
    private static String restDate(String day) {
        java.time.ZonedDateTime t = java.time.LocalDate.parse(day, java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
                .atStartOfDay(java.time.ZoneId.systemDefault());
        return "/Date(" + t.toInstant().toEpochMilli() + "+0700)/";
    }

    private static Object orderInfo(Req r) throws Fail {
        TradingEndpoints.match(r.store);
        Store.Account a = r.account();
        long type = r.num("orderType", -1);
        long status = r.num("orderStatus", -1);
        String side = r.str("side");
        String symbol = r.str("secSymbol");
        String from = r.date("fromDate", "00000000");
        String to = r.date("toDate", "99999999");
        boolean cancellable = r.num("canCancel", 0) == 1;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : a.conditional) {
            String d = (String) c.get("orderDate");
            int st = (int) num(c.get("cOOOrderStatus"));
            if ((type <= 0 || type == num(c.get("cOOType"))) && (status <= 0 || status == st)
                    && (side.isEmpty() || side.equals(c.get("side"))) && (symbol.isEmpty() || symbol.equalsIgnoreCase((String) c.get("stockName")))
                    && d.compareTo(from) >= 0 && d.compareTo(to) <= 0 && (!cancellable || st == OPEN || st == TRIGGERED || st == PARTLY)) {
                found.add(c);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : r.page(found, "pageNumber", "pageSize")) {
            out.add(conditionalEntry(c, found.size()));
        }
        return Reply.ok(out).with("rowCount", found.size());
    }

    /** The normal orders that a conditional order placed. */
    private static Object orderInfoDetail(Req r) throws Fail {
        TradingEndpoints.match(r.store);
        r.body.addProperty("id", r.required("orderId", "Order"));
        Map<String, Object> c = conditional(r);
        Store.Account a = r.store.account((String) c.get("accountNo"));
        List<Object> out = new ArrayList<>();
        for (Store.Order o : a.orders) {
            if (children(c).contains(o.orderNo)) {
                Map<String, Object> m = conditionalEntry(c, children(c).size());
                m.put("id", o.id());
                m.put("sourceID", 0);
                m.put("price", o.price);
                m.put("volume", o.volume);
                m.put("matchedVolume", (int) o.matchVolume);
                m.put("matchedPrice", (float) o.matchPrice);
                m.put("changeStatus", o.changeStatus);
                m.put("cancelRejectReason", "");
                m.put("cancelStatus", o.cancelStatus);
                m.put("orderStatus", o.orderStatus);
                m.put("orderDate", o.orderDate);
                m.put("orderTime", o.orderTime);
                out.add(m);
            }
        }
        return out;
    }

    /** Trigger prices from the average price and the stop loss / take profit percent or amount. */
    private static Object triggerPrice(Req r) throws Fail {
        Store.Account a = r.account();
        Store.Stock s = TradingEndpoints.checkStock(r.store, r.required("symbol", "Symbol"));
        double avg = r.dbl("avgPrice");
        if (avg <= 0) {
            Store.Holding h = a.holding(s.symbol);
            avg = h == null ? r.store.price(s.symbol) : h.averagePrice;
        }
        double lossPer = r.dbl("stopLossPercent"), profitPer = r.dbl("takeProfitPercent");
        double lossAbs = r.dbl("stopLossAbs"), profitAbs = r.dbl("takeProfitAbs");
        double loss = lossAbs > 0 ? avg - lossAbs : avg * (1 - lossPer / 100);
        double profit = profitAbs > 0 ? avg + profitAbs : avg * (1 + profitPer / 100);
        long lossP = round(r.store, s, loss), profitP = round(r.store, s, profit);
        return obj("stopLossPercent", avg == 0 ? 0 : (avg - lossP) * 100 / avg, "takeProfitPercent", avg == 0 ? 0 : (profitP - avg) * 100 / avg,
                "stopLossAbs", avg - lossP, "takeProfitAbs", profitP - avg, "triggerProfitPrice", profitP, "triggerLossPrice", lossP,
                "stopLossOrderPrice", r.dbl("stopLossOrderPrice") > 0 ? (long) r.dbl("stopLossOrderPrice") : lossP,
                "takeProfitOrderPrice", r.dbl("takeProfitOrderPrice") > 0 ? (long) r.dbl("takeProfitOrderPrice") : profitP);
    }

    private static long round(Store store, Store.Stock s, double price) {
        double step = TradingEndpoints.priceStep(store, s.market, price);
        return (long) (Math.round(price / step) * step);
    }

    // ---- advance orders ----

    private static Map<String, Object> advance(Req r, String id) throws Fail {
        Store.Customer c = r.customer();
        for (Store.Account a : r.store.accountsOf(c.customerId)) {
            for (Map<String, Object> n : a.advanceOrders) {
                if (id.equals(String.valueOf(n.get("iD")))) {
                    return n;
                }
            }
        }
        throw Fail.msg("The advance order " + id + " does not exist.");
    }

    /** The next working day after today. */
    static String nextSession() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        do {
            cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
        } while (cal.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SATURDAY
                || cal.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SUNDAY);
        return new java.text.SimpleDateFormat("yyyyMMdd").format(cal.getTime());
    }

    private static Map<String, Object> placeAdvance(Store store, Store.Account a, String symbol, String side, String type,
                                                    long volume, double price) throws Fail {
        Store.Stock s = TradingEndpoints.checkStock(store, symbol);
        price = TradingEndpoints.dong(s, price);
        type = TradingEndpoints.orderType(type);
        TradingEndpoints.checkOrder(store, s, side, type, volume, price);
        if ("S".equals(side)) {
            Store.Holding h = a.holding(s.symbol);
            if (h == null || h.sellable() < volume) {
                throw Fail.msg("The volume is more than the " + (h == null ? 0 : h.sellable()) + " " + s.symbol + " that can be sold.");
            }
        } else if (volume * TradingEndpoints.holdPrice(s, side, type, price) > CashEndpoints.purchasingPower(store, a)) {
            throw Fail.msg("The purchasing power (" + (long) CashEndpoints.purchasingPower(store, a) + ") is not enough for this order.");
        }
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("iD", (int) store.next());
        n.put("account", a.accountNo);
        n.put("customerId", a.customerId);
        n.put("secSymbol", s.symbol);
        n.put("market", s.market);
        n.put("side", side);
        n.put("volume", volume);
        n.put("price", "LO".equals(type) ? price : 0.0);
        n.put("conPrice", type);
        n.put("orderTime", Req.today() + " " + Req.nowTime());
        n.put("sendDate", nextSession());
        n.put("cancelStatus", -1);
        a.advanceOrders.add(0, n);
        return n;
    }

    private static Object newAdvance(Req r) throws Fail {
        TradingEndpoints.checkPin(r.customer(), r.str("orderPin"));
        Map<String, Object> n = placeAdvance(r.store, r.account(), r.required("secSymbol", "Symbol"), r.str("side"),
                r.str("conPrice"), r.num("volume", 0), r.dbl("price"));
        return obj("orderId", (long) num(n.get("iD")), "transactionId", "T" + n.get("iD"));
    }

    private static List<String> list(Req r, String field) {
        List<String> out = new ArrayList<>();
        if (r.body.has(field) && r.body.get(field).isJsonArray()) {
            r.body.getAsJsonArray(field).forEach(e -> out.add(e.isJsonNull() ? "" : e.getAsString()));
        } else if (!r.str(field).isEmpty()) {
            for (String s : r.str(field).split(",")) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static Object newAdvanceList(Req r) throws Fail {
        Store.Customer cu = r.customer();
        TradingEndpoints.checkPin(cu, r.str("pin"));
        List<String> accounts = list(r, "accountNoList"), symbols = list(r, "symbolList"), sides = list(r, "sideList"),
                volumes = list(r, "volumeList"), prices = list(r, "priceList"), types = list(r, "conPriceList"), clients = list(r, "clientIdList");
        if (symbols.isEmpty()) {
            throw Fail.msg("The order list is empty.");
        }
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < symbols.size(); i++) {
            String client = i < clients.size() ? clients.get(i) : "";
            try {
                String accNo = i < accounts.size() ? accounts.get(i) : cu.defaultAccount;
                Store.Account a = r.store.account(accNo);
                if (a == null || !a.customerId.equals(cu.customerId)) {
                    throw Fail.msg("Account " + accNo + " does not exist.");
                }
                Map<String, Object> n = placeAdvance(r.store, a, symbols.get(i), i < sides.size() ? sides.get(i) : "",
                        i < types.size() ? types.get(i) : "LO", (long) num(i < volumes.size() ? volumes.get(i) : "0"),
                        num(i < prices.size() ? prices.get(i) : "0"));
                out.add(obj("retCode", 0, "message", "", "refOrderId", String.valueOf(n.get("iD")), "clientId", client, "coreErrorMsg", ""));
            } catch (Fail f) {
                out.add(obj("retCode", Integer.parseInt(f.code), "message", f.getMessage(), "refOrderId", "", "clientId", client,
                        "coreErrorMsg", f.getMessage()));
            }
        }
        return out;
    }

    private static Object changeAdvance(Req r) throws Fail {
        TradingEndpoints.checkPin(r.customer(), r.str("orderPin"));
        Map<String, Object> n = advance(r, r.required("id", "Order"));
        if (n.get("sentOrder") != null || num(n.get("cancelStatus")) == 2) {
            throw Fail.msg("The advance order has been sent and can't be changed.");
        }
        Store.Stock s = TradingEndpoints.checkStock(r.store, (String) n.get("secSymbol"));
        long volume = r.str("newVolume").isEmpty() ? (long) num(n.get("volume")) : r.num("newVolume", 0);
        double price = r.str("newPrice").isEmpty() ? num(n.get("price")) : TradingEndpoints.dong(s, r.dbl("newPrice"));
        String type = r.str("newConPrice").isEmpty() ? (String) n.get("conPrice") : TradingEndpoints.orderType(r.str("newConPrice"));
        TradingEndpoints.checkOrder(r.store, s, (String) n.get("side"), type, volume, price);
        n.put("volume", volume);
        n.put("price", price);
        n.put("conPrice", type);
        return obj("orderId", (long) num(n.get("iD")), "refOrderId", (long) num(n.get("iD")), "transactionId", "T" + n.get("iD"));
    }

    private static void cancelAdvance(Map<String, Object> n) throws Fail {
        if (n.get("sentOrder") != null || num(n.get("cancelStatus")) == 2) {
            throw Fail.msg("The advance order has been sent or cancelled already.");
        }
        n.put("cancelStatus", 2);
        n.put("cancelledTime", Req.today() + " " + Req.nowTime());
    }

    private static Object cancelAdvanceList(Req r) throws Fail {
        TradingEndpoints.checkPin(r.customer(), r.str("pin"));
        List<Object> out = new ArrayList<>();
        for (String id : list(r, "refOrderIdList")) {
            try {
                cancelAdvance(advance(r, id));
                out.add(obj("id", (int) num(id), "retCode", "0", "message", "", "coreErrorMsg", ""));
            } catch (Fail f) {
                out.add(obj("id", (int) num(id), "retCode", f.code, "message", f.getMessage(), "coreErrorMsg", f.getMessage()));
            }
        }
        return out;
    }

    /** Advance orders as TF_OS_NightOrderDataDto: orderStatus -1 not sent, 1 in the market, 2 done, 3 rejected. */
    private static Object advanceInfo(Req r) throws Fail {
        TradingEndpoints.match(r.store);
        Store.Account a = r.account();
        String symbol = r.str("symbol");
        String side = r.str("side");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> n : a.advanceOrders) {
            if ((symbol.isEmpty() || symbol.equalsIgnoreCase((String) n.get("secSymbol"))) && (side.isEmpty() || side.equals(n.get("side")))) {
                found.add(n);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : r.page(found, "pageIndex", "pageSize")) {
            Map<String, Object> m = new LinkedHashMap<>(n);
            String sent = (String) n.get("sentOrder");
            Store.Order o = null;
            for (Store.Order x : a.orders) {
                if (x.orderNo.equals(sent)) {
                    o = x;
                }
            }
            int status = num(n.get("cancelStatus")) == 2 ? 2 : sent == null ? -1 : o == null ? 3
                    : o.waiting() ? 1 : TradingEndpoints.REJECTED.equals(o.orderStatus) ? 3 : 2;
            m.put("orderStatus", status);
            m.put("cancelStatus", o != null && o.cancelStatus == 2 ? 2 : (int) num(n.get("cancelStatus")));
            m.put("executedVol", o == null ? 0 : (int) o.matchVolume);
            m.put("executedPrice", o == null ? 0.0 : o.matchPrice);
            m.put("cancelledVolume", o == null ? 0.0 : (double) o.cancelVolume);
            m.put("cancelVolume", m.get("cancelledVolume"));
            m.put("realID", o == null ? 0 : (int) o.id());
            m.put("referID", (int) num(n.get("iD")));
            m.put("canCancel", status == -1 ? 1L : 0L);
            m.put("canEdit", status == -1 ? 1L : 0L);
            m.put("orderType", 0);
            m.put("orderSource", "M");
            m.put("marketStatus", "");
            m.put("ordRejReason", n.get("rejected") == null ? 0 : 1);
            m.put("cancelResult", n.get("rejected") == null ? "" : n.get("rejected"));
            m.put("totalRow", found.size());
            m.put("confirmNo", o == null ? "" : o.orderNo);
            m.put("traderID", "");
            m.put("messageType", "");
            m.put("ind", 0);
            m.put("stopPrice", 0L);
            m.put("publishVol", 0L);
            out.add(m);
        }
        return Reply.ok(out).with("rowCount", found.size());
    }
}
