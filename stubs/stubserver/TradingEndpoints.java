// Part of the stand-in broker server (see StubServer): order entry and today's orders of the
// app's FO_TF_API. An order checks the session, the PIN, the price band, the price step and lot
// size, and the cash or stock it needs; it holds them while it waits; it matches when its price
// meets the stock's current price (which the market-data part moves: it calls match after a move),
// changing cash and holdings; cancelling releases what it held.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.obj;
import static stubserver.Store.num;

public final class TradingEndpoints {
    private TradingEndpoints() {
    }

    /** Order history status codes (Utils.getHistoryOrder). */
    static final String WAITING = "1", MATCHED = "2", REJECTED = "3", CANCELLED = "4";
    static final double SELL_TAX = 0.001;

    static void register(StubServer s) {
        s.on("FO_TF_COMMON_GetServerTime", r -> new java.text.SimpleDateFormat("yyyyMMdd HHmmss").format(new java.util.Date()));
        s.on("FO_TF_OE_Get_StockInformation", TradingEndpoints::stockInformation);
        s.on("FO_TF_COO_NO_StockInfo", TradingEndpoints::stockInformation);
        for (String p : new String[]{"FO_TF_OE_Get_CashBalance", "FO_TF_OE_Get_CashBalance_V2", "FO_TF_OE_Get_CashBalance4Edit",
                "FO_TF_COO_GetCashBalance", "FO_TF_COO_GetCashBalance4Edit", "FO_TF_COO_NO_GetCashBalance_V2", "FO_TF_COO_NO_GetCashBalance4Edit"}) {
            s.on(p, TradingEndpoints::cashBalance);
        }
        for (String p : new String[]{"FO_TF_OE_Get_StockBalance", "FO_TF_OE_Get_StockBalance4Edit", "FO_TF_COO_GetStockBalance",
                "FO_TF_COO_GetStockBalance4Edit", "FO_TF_COO_NO_GetStockBalance", "FO_TF_COO_NO_GetStockBalance4Edit"}) {
            s.on(p, TradingEndpoints::stockBalance);
        }
        s.on("FO_TF_OE_CheckApprovalAccount", r -> {
            r.account();
            return "";
        });
        s.on("FO_TF_OE_NewOrder", TradingEndpoints::newOrder);
        s.on("FO_TF_OE_New_MortageSell", TradingEndpoints::newOrder);
        s.on("FO_TF_OE_NewOrderList", TradingEndpoints::newOrderList);
        s.on("FO_TF_OE_NewOrderList_MortageSell", TradingEndpoints::newOrderList);
        s.on("FO_TF_OE_ChangeOrder", TradingEndpoints::changeOrder);
        s.on("FO_TF_OE_CancelOrderList", TradingEndpoints::cancelOrderList);

        s.on("FO_TF_OS_Get_OrderInfo", TradingEndpoints::todayOrders);
        s.on("FO_TF_OS_SEL_SubOrderInfo", TradingEndpoints::todayOrders);
        s.on("FO_TF_OS_SEL_OrderInfoExecTrans", TradingEndpoints::todayOrders);
        s.on("FO_TF_OS_Get_DealInfo", TradingEndpoints::dealInfo);
        s.on("FO_TF_OE_Get_SumMatching", TradingEndpoints::sumMatching);
    }

    // ---- rules ----

    static double feeRatio(Store store) {
        for (Map<String, Object> f : store.feeRatios) {
            if ("M".equals(f.get("key"))) {
                return num(f.get("value"));
            }
        }
        return 0.0015;
    }

    /** Price step of a price on a market, from the seeded step table. */
    static double priceStep(Store store, String market, double price) {
        for (Map<String, Object> p : store.priceSteps) {
            if (market.equalsIgnoreCase((String) p.get("market")) && price >= num(p.get("min")) && price <= num(p.get("max"))) {
                return num(p.get("priceStep"));
            }
        }
        return 100;
    }

    static long maxVolume(Store store, String market) {
        for (Map<String, Object> p : store.priceSteps) {
            if (market.equalsIgnoreCase((String) p.get("market"))) {
                return (long) num(p.get("maxVol"));
            }
        }
        return 500000;
    }

    /** The price type of an order: LO when none is given (the app sends " " for LO). */
    static String orderType(String type) {
        return type == null || type.trim().isEmpty() ? "LO" : type.trim().toUpperCase();
    }

    static boolean isMarketOrder(String type) {
        return !"LO".equals(orderType(type));
    }

    /** The price that an order holds cash at: its own for LO, the ceiling for a market buy. */
    static double holdPrice(Store.Stock s, String side, String type, double price) {
        if (!isMarketOrder(type)) {
            return price;
        }
        return "B".equals(side) ? s.ceiling : s.floor;
    }

    static Store.Stock checkStock(Store store, String symbol) throws Fail {
        Store.Stock s = store.stock(symbol);
        if (s == null) {
            throw Fail.msg("The symbol " + symbol + " does not exist.");
        }
        return s;
    }

    /** Band, step, lot and volume rules of an order. */
    static void checkOrder(Store store, Store.Stock s, String side, String type, long volume, double price) throws Fail {
        if (!"B".equals(side) && !"S".equals(side)) {
            throw Fail.msg("Choose buy or sell.");
        }
        if (volume <= 0) {
            throw Fail.msg("Enter the volume.");
        }
        if (volume > maxVolume(store, s.market)) {
            throw Fail.msg("The volume must not be more than " + maxVolume(store, s.market) + ".");
        }
        if (volume % 100 != 0 && (volume > 100 || "HOSE".equalsIgnoreCase(s.market))) {
            throw Fail.msg("The volume must be a multiple of 100.");
        }
        if (isMarketOrder(type)) {
            return;
        }
        if (price < s.floor || price > s.ceiling) {
            throw Fail.msg("The price must be between the floor " + (long) s.floor + " and the ceiling " + (long) s.ceiling + ".");
        }
        double step = priceStep(store, s.market, price);
        if (Math.abs(price / step - Math.rint(price / step)) > 1e-9) {
            throw Fail.msg("The price must be a multiple of " + (long) step + ".");
        }
    }

    static void checkPin(Store.Customer c, String pin) throws Fail {
        if (pin == null || pin.isEmpty()) {
            throw Fail.msg("PIN is required.");
        }
        if (!c.pinMatches(pin)) {
            throw new Fail(Reply.WRONG_CODE, "The PIN is not correct.");
        }
    }

    /** Turns a price sent as 66.5 (thousands) or 66500 into dong. */
    static double dong(Store.Stock s, double price) {
        return price > 0 && price < s.floor / 100 ? price * 1000 : price;
    }

    // ---- placing, matching, changing, cancelling ----

    /** Places an order: checks it, holds its cash or stock, then lets it match. */
    public static Store.Order place(Store store, Store.Account a, String symbol, String side, String type,
                                    long volume, double price, String channel, long cooId) throws Fail {
        Store.Stock s = checkStock(store, symbol);
        price = dong(s, price);
        checkOrder(store, s, side, type, volume, price);
        Store.Order o = new Store.Order();
        o.orderNo = String.valueOf(store.next());
        o.transactionId = "T" + o.orderNo;
        o.accountNo = a.accountNo;
        o.symbol = s.symbol;
        o.side = side;
        o.orderType = orderType(type);
        o.price = isMarketOrder(o.orderType) ? 0 : price;
        o.volume = volume;
        o.market = s.market;
        o.orderDate = Req.today();
        o.orderTime = Req.nowTime();
        o.channel = channel == null || channel.isEmpty() ? "M" : channel;
        o.cooId = cooId;
        hold(store, a, o, s);
        o.orderStatus = WAITING;
        a.orders.add(o);
        match(store);
        return o;
    }

    private static void hold(Store store, Store.Account a, Store.Order o, Store.Stock s) throws Fail {
        if ("B".equals(o.side)) {
            double need = o.volume * holdPrice(s, o.side, o.orderType, o.price) * (1 + feeRatio(store));
            double pp = CashEndpoints.purchasingPower(store, a);
            if (need > pp) {
                throw Fail.msg("The purchasing power (" + (long) pp + ") is not enough for this order (" + (long) need + ").");
            }
            o.heldCash = need;
            a.holdCash += need;
        } else {
            Store.Holding h = a.holding(o.symbol);
            long can = h == null ? 0 : h.sellable();
            if (o.volume > can) {
                throw Fail.msg("The volume is more than the " + can + " " + o.symbol + " that can be sold.");
            }
            o.heldStock = o.volume;
            h.blocked += o.volume;
        }
    }

    private static void release(Store.Account a, Store.Order o) {
        a.holdCash = Math.max(0, a.holdCash - o.heldCash);
        o.heldCash = 0;
        if (o.heldStock > 0) {
            Store.Holding h = a.holding(o.symbol);
            if (h != null) {
                h.blocked = Math.max(0, h.blocked - o.heldStock);
            }
            o.heldStock = 0;
        }
    }

    /**
     * Matches every waiting order whose price meets its stock's current price: a buy at or above
     * it, a sell at or below it, a market order at once. Runs before each trading call; the
     * market-data part calls it after it moves a price.
     */
    public static synchronized void match(Store store) {
        if (matching) {
            return;
        }
        matching = true;
        try {
            settle(store);
            ConditionalEndpoints.trigger(store);
            matchOrders(store);
        } finally {
            matching = false;
        }
    }

    private static boolean matching;

    /** Sale cash due today or before arrives in the account, less what was advanced on it. */
    private static void settle(Store store) {
        String today = Req.today();
        for (Store.Account a : store.accounts) {
            for (Map<String, Object> rc : new ArrayList<>(a.receivables)) {
                if (String.valueOf(rc.get("dueDate")).compareTo(today) <= 0) {
                    double left = num(rc.get("amount")) - num(rc.get("advanced"));
                    if (left > 0) {
                        a.addCash(left, "Sales of " + rc.get("tradeDate") + " settled", "", 0, 0);
                    }
                    a.receivables.remove(rc);
                }
            }
        }
    }

    private static void matchOrders(Store store) {
        for (Store.Account a : store.accounts) {
            for (Store.Order o : new ArrayList<>(a.orders)) {
                if (!o.waiting()) {
                    continue;
                }
                if (!o.orderDate.equals(Req.today())) {
                    release(a, o);
                    o.orderStatus = "5";
                    continue;
                }
                double p = store.price(o.symbol);
                boolean meets = isMarketOrder(o.orderType) || ("B".equals(o.side) ? o.price >= p : o.price <= p);
                if (p > 0 && meets) {
                    fill(store, a, o, p);
                }
            }
        }
    }

    private static void fill(Store store, Store.Account a, Store.Order o, double p) {
        release(a, o);
        double value = o.volume * p;
        double fee = Math.round(value * feeRatio(store));
        Store.Stock s = store.stock(o.symbol);
        if ("B".equals(o.side)) {
            a.addCash(-(value + fee), "Buy " + o.volume + " " + o.symbol + " at " + (long) p, o.symbol, o.volume, p);
            if (a.cash < 0) {
                a.loan += -a.cash;
                a.cash = 0;
            }
            a.addStock(o.symbol, o.volume, p, "Buy " + o.volume + " " + o.symbol);
        } else {
            Store.Holding h = a.holding(o.symbol);
            double avg = h == null ? 0 : h.averagePrice;
            double tax = Math.round(value * SELL_TAX);
            o.tax = tax;
            a.addStock(o.symbol, -o.volume, p, "Sell " + o.volume + " " + o.symbol);
            double net = value - fee - tax;
            // The cash of a sale arrives two days later; until then it can be advanced.
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.add(java.util.Calendar.DAY_OF_MONTH, 2);
            Map<String, Object> rc = null;
            for (Map<String, Object> x : a.receivables) {
                if (Req.today().equals(x.get("tradeDate"))) {
                    rc = x;
                }
            }
            if (rc == null) {
                rc = obj("tradeDate", Req.today(), "dueDate", new java.text.SimpleDateFormat("yyyyMMdd").format(cal.getTime()),
                        "amount", 0.0, "advanced", 0.0);
                a.receivables.add(rc);
            }
            rc.put("amount", num(rc.get("amount")) + net);
            a.realized.add(0, obj("tradingType", "NS", "symbol", o.symbol, "tradeDate", Req.today(), "averageBuyPrice", avg,
                    "sellPrice", p, "buyPrice", avg, "volume", (double) o.volume, "sellValue", (long) value, "fee", fee + tax,
                    "gainLoss", net - avg * o.volume, "percent", avg == 0 ? 0 : (net - avg * o.volume) * 100 / (avg * o.volume),
                    "iND", 0, "id", (int) store.next()));
        }
        o.commission = fee;
        o.matchVolume = o.volume;
        o.matchPrice = p;
        o.matchedTime = Req.nowTime();
        o.orderStatus = MATCHED;
        if (s != null) {
            s.totalVolume += o.volume;
            s.high = Math.max(s.high, p);
            s.low = s.low == 0 ? p : Math.min(s.low, p);
        }
    }

    static Store.Order findOrder(Req r, String accountField, String idField) throws Fail {
        Store.Customer c = r.customer();
        String id = r.required(idField, "Order");
        for (Store.Account a : r.store.accountsOf(c.customerId)) {
            for (Store.Order o : a.orders) {
                if (o.orderNo.equals(id) || o.transactionId.equals(id)) {
                    return o;
                }
            }
        }
        throw Fail.msg("The order " + id + " does not exist.");
    }

    public static void cancel(Store store, Store.Order o) throws Fail {
        if (!o.waiting()) {
            throw Fail.msg("The order " + o.orderNo + " can't be cancelled any more.");
        }
        release(store.account(o.accountNo), o);
        o.orderStatus = CANCELLED;
        o.cancelStatus = 2;
        o.cancelVolume = o.volume - o.matchVolume;
        o.cancelledTime = Req.nowTime();
    }

    // ---- order entry ----

    private static Map<String, Object> orderDto(Store.Order o) {
        return obj("orderId", o.id(), "refOrderId", o.id(), "transactionId", o.transactionId);
    }

    private static Object newOrder(Req r) throws Fail {
        match(r.store);
        Store.Account a = r.account();
        checkPin(r.customer(), r.str("orderPin"));
        String symbol = r.required("secSymbol", "Symbol");
        long volume = r.num("volume", 0);
        double price = r.dbl("price");
        String type = r.str("conPrice");
        Store.Order o = place(r.store, a, symbol, r.str("side"), type, volume, price, "M", 0);
        return orderDto(o);
    }

    private static List<String> list(Req r, String field) {
        List<String> out = new ArrayList<>();
        JsonElement el = r.body.get(field);
        if (el != null && el.isJsonArray()) {
            for (JsonElement e : (JsonArray) el) {
                out.add(e.isJsonNull() ? "" : e.getAsString());
            }
        } else if (el != null && !el.isJsonNull()) {
            for (String s : el.getAsString().split(",")) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** Each order of the list is placed or refused on its own. */
    private static Object newOrderList(Req r) throws Fail {
        match(r.store);
        Store.Customer c = r.customer();
        checkPin(c, r.str("orderPin"));
        List<String> accounts = list(r, "accountNoList"), symbols = list(r, "secSymbolList"), sides = list(r, "sideList"),
                volumes = list(r, "volumeList"), prices = list(r, "priceList"), types = list(r, "conPriceList");
        if (symbols.isEmpty()) {
            throw Fail.msg("The order list is empty.");
        }
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < symbols.size(); i++) {
            try {
                String accNo = i < accounts.size() ? accounts.get(i) : accounts.isEmpty() ? c.defaultAccount : accounts.get(0);
                Store.Account a = r.store.account(accNo);
                if (a == null || !a.customerId.equals(c.customerId)) {
                    throw Fail.msg("Account " + accNo + " does not exist.");
                }
                String type = i < types.size() ? types.get(i) : "LO";
                Store.Order o = place(r.store, a, symbols.get(i), i < sides.size() ? sides.get(i) : "",
                        type, (long) num(i < volumes.size() ? volumes.get(i) : "0"), num(i < prices.size() ? prices.get(i) : "0"), "M", 0);
                out.add(obj("retCode", 0, "coreErrorMsg", "", "message", "", "transactionId", o.transactionId,
                        "refOrderId", o.orderNo));
            } catch (Fail f) {
                out.add(obj("retCode", Integer.parseInt(f.code), "coreErrorMsg", f.getMessage(), "message", f.getMessage(),
                        "transactionId", "", "refOrderId", ""));
            }
        }
        return out;
    }

    /** Replaces the waiting order's price and volume; it keeps its number. */
    private static Object changeOrder(Req r) throws Fail {
        match(r.store);
        Store.Customer c = r.customer();
        checkPin(c, r.str("orderPin"));
        Store.Order o = findOrder(r, "accountNo", "id");
        if (!o.waiting()) {
            throw Fail.msg("The order " + o.orderNo + " can't be changed any more.");
        }
        Store.Account a = r.store.account(o.accountNo);
        Store.Stock s = checkStock(r.store, o.symbol);
        double price = r.str("newPrice").isEmpty() ? o.price : dong(s, r.dbl("newPrice"));
        long volume = r.str("newVolume").isEmpty() ? o.volume : r.num("newVolume", 0);
        checkOrder(r.store, s, o.side, o.orderType, volume, price);
        double oldPrice = o.price;
        long oldVolume = o.volume;
        release(a, o);
        o.price = price;
        o.volume = volume;
        try {
            hold(r.store, a, o, s);
        } catch (Fail f) {
            o.price = oldPrice;
            o.volume = oldVolume;
            hold(r.store, a, o, s);
            throw f;
        }
        o.changeStatus = 2;
        match(r.store);
        return orderDto(o);
    }

    private static Object cancelOrderList(Req r) throws Fail {
        match(r.store);
        Store.Customer c = r.customer();
        checkPin(c, r.str("orderPin"));
        List<String> ids = list(r, "idList");
        if (ids.isEmpty()) {
            throw Fail.msg("Choose the orders to cancel.");
        }
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> e = obj("id", (long) num(id));
            try {
                Store.Order found = null;
                for (Store.Account a : r.store.accountsOf(c.customerId)) {
                    for (Store.Order o : a.orders) {
                        if (o.orderNo.equals(id)) {
                            found = o;
                        }
                    }
                }
                if (found == null) {
                    throw Fail.msg("The order " + id + " does not exist.");
                }
                cancel(r.store, found);
                e.put("retCode", "0");
                e.put("message", "");
                e.put("coreErrorMsg", "");
            } catch (Fail f) {
                e.put("retCode", f.code);
                e.put("message", f.getMessage());
                e.put("coreErrorMsg", f.getMessage());
            }
            out.add(e);
        }
        return out;
    }

    // ---- balances and stock information for order entry ----

    /** For the "4Edit" forms, the order being changed gives back what it holds. */
    private static Store.Order editing(Req r, Store.Account a) {
        String id = r.str("id");
        for (Store.Order o : a.orders) {
            if (!id.isEmpty() && o.orderNo.equals(id) && o.waiting()) {
                return o;
            }
        }
        return null;
    }

    private static Object cashBalance(Req r) throws Fail {
        match(r.store);
        Store.Account a = r.account();
        Store.Order edit = editing(r, a);
        double pp = CashEndpoints.purchasingPower(r.store, a) + (edit == null ? 0 : edit.heldCash);
        Store.Stock s = r.str("symbol").isEmpty() ? null : r.store.stock(r.str("symbol"));
        double price = r.dbl("quotePrice") > 0 ? r.dbl("quotePrice") : r.dbl("price");
        if (s != null) {
            price = price > 0 ? dong(s, price) : r.store.price(s.symbol);
        }
        long maxVol = price > 0 ? (long) (pp / (price * (1 + feeRatio(r.store)))) : 0;
        if (s != null && (maxVol > 100 || "HOSE".equalsIgnoreCase(s.market))) {
            maxVol = maxVol / 100 * 100;
        }
        Store.Holding h = s == null ? null : a.holding(s.symbol);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("eXT", 0);
        m.put("buyCredit", pp);
        m.put("creditLimit", a.creditLimit);
        m.put("total", a.cash);
        m.put("withDrawable", CashEndpoints.withdrawable(a));
        m.put("overDue", 0.0);
        m.put("marginRatio", s == null ? 0.0 : (double) s.marginRatio);
        m.put("currentStockVolume", h == null ? 0L : h.total);
        m.put("avaiVolume", (double) maxVol);
        m.put("creditLineRatio", s == null ? 0.0 : (double) s.marginRatio);
        m.put("isCheckCash", 1);
        m.put("eER", 0.0);
        m.put("mrgCode", a.accountType == 2 ? 1 : 0);
        m.put("sharesIssuedQtty", s == null ? 0L : s.room / 10);
        m.put("maxQuatity", maxVol);
        m.put("stockCanBuy", "Y");
        m.put("stockCanSell", "Y");
        return m;
    }

    private static Object stockBalance(Req r) throws Fail {
        match(r.store);
        Store.Account a = r.account();
        Store.Holding h = a.holding(r.str("symbol"));
        Store.Order edit = editing(r, a);
        long canSell = (h == null ? 0 : h.sellable()) + (edit == null ? 0 : edit.heldStock);
        Store.Stock s = r.store.stock(r.str("symbol"));
        return obj("volCanSell", canSell, "eXT", 0.0, "pledgeShare", 0.0, "currentStockVolume", h == null ? 0 : (int) h.total,
                "sharesIssuedQtty", s == null ? 0 : (int) (s.room / 10), "totalQtty", h == null ? 0L : h.total,
                "stockCanBuy", "Y", "stockCanSell", "Y", "subAccount", a.accountNo);
    }

    /** TF_OE_StockInfo carries prices in thousands of dong (the app multiplies them by 1000). */
    private static double k(double dong) {
        return dong / 1000.0;
    }

    private static Object stockInformation(Req r) throws Fail {
        match(r.store);
        Store.Stock s = r.store.stock(r.str("symbol"));
        if (s == null) { // as the server: code 155 and an empty TF_OE_StockInfo, which TradingManager reads on
            return Reply.error("155", "The symbol " + r.str("symbol") + " does not exist.").with("result", obj());
        }
        Store.Account a = r.account();
        Store.Holding h = a.holding(s.symbol);
        double p = r.store.price(s.symbol);
        double step = priceStep(r.store, s.market, p);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stockSymbol", s.symbol);
        m.put("stockName", s.name);
        m.put("market", s.market);
        m.put("ceilingPrice", k(s.ceiling));
        m.put("floorPrice", k(s.floor));
        for (int i = 1; i <= 3; i++) {
            m.put("bestBidPrice" + i, k(Math.max(s.floor, p - step * i)));
            m.put("bestBidVol" + i, 1000 * i);
            m.put("bestOfferPrice" + i, k(Math.min(s.ceiling, p + step * i)));
            m.put("bestOfferVol" + i, 1200 * i);
        }
        m.put("lastSalePrice", k(p));
        m.put("realLastSalePrice", k(p));
        m.put("lastSaleVol", 100);
        m.put("change", k(p - s.ref));
        m.put("changePercent", s.ref == 0 ? 0 : (p - s.ref) * 100 / s.ref);
        m.put("avgPrice", k(p));
        m.put("openPrice", k(s.open > 0 ? s.open : s.ref));
        m.put("highPrice", k(Math.max(s.high, p)));
        m.put("lowPrice", k(s.low > 0 ? Math.min(s.low, p) : p));
        m.put("priorClose", k(s.ref));
        m.put("priceCanBuy", CashEndpoints.purchasingPower(r.store, a));
        m.put("buyCredit", CashEndpoints.purchasingPower(r.store, a));
        m.put("creditLimit", a.creditLimit);
        m.put("volCanSell", h == null ? 0 : (int) h.sellable());
        m.put("remainRoom", (double) s.room);
        m.put("cashBalance", a.cash);
        m.put("stockBalance", h == null ? 0.0 : (double) h.total);
        m.put("total", (double) s.totalVolume);
        m.put("totalshares", (double) s.totalVolume);
        m.put("foreignRoom", (double) s.room);
        m.put("marketPhase", "O");
        m.put("haltFlag", 0);
        m.put("isBond", 0);
        m.put("eXT", 0);
        m.put("foreignBuy", 0L);
        m.put("foreignSell", 0L);
        m.put("secType", "1");
        m.put("stockType", "1");
        return m;
    }

    // ---- today's orders ----

    /** Today's order as FO_TF_OS_Get_OrderInfoDTO: orderStatus 1 waiting, 2 done, 3 rejected. */
    static Map<String, Object> todayEntry(Store.Account a, Store.Order o, int total) {
        int status = o.waiting() ? 1 : REJECTED.equals(o.orderStatus) ? 3 : 2;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tOTAL_ROW", total);
        m.put("stopPrice", 0f);
        m.put("iD", (int) o.id());
        m.put("cOO_ID", (int) o.cooId);
        m.put("orderNo", o.orderNo);
        m.put("refOrderId", o.orderNo);
        m.put("secSymbol", o.symbol);
        m.put("side", o.side);
        m.put("price", o.price);
        m.put("conPrice", o.orderType);
        m.put("volume", (int) o.volume);
        m.put("orderVolume", o.volume);
        m.put("orderTime", o.orderTime);
        m.put("createDateTime", o.orderDate + " " + o.orderTime);
        m.put("orderSource", o.channel);
        m.put("createdType", 0);
        m.put("orderStatus", status);
        m.put("matchedVolume", o.matchVolume);
        m.put("matchedPrice", (float) o.matchPrice);
        m.put("matchedTime", o.matchedTime);
        m.put("numOfMatch", o.matchVolume > 0 ? 1 : 0);
        m.put("orderRejectReason", o.rejectReason);
        m.put("cancelVolume", o.cancelVolume);
        m.put("cancelledTime", o.cancelledTime);
        m.put("cancelStatus", o.cancelStatus);
        m.put("changeStatus", o.changeStatus);
        m.put("cancelRejectReason", "");
        m.put("sourceID", 0);
        m.put("isNew", 0);
        m.put("market", o.market);
        m.put("marketStatus", "O");
        m.put("value", o.volume * o.price);
        m.put("orderValue", o.volume * o.price);
        m.put("traderID", "");
        m.put("customerId", a.customerId);
        m.put("accountNo", a.accountNo);
        m.put("feeRatio", 0.0015f);
        m.put("commission", o.commission);
        m.put("tax", (float) o.tax);
        m.put("canEdit", o.waiting() ? 1 : 0);
        m.put("canCancel", o.waiting() ? 1 : 0);
        m.put("messageType", "");
        m.put("remainVol", o.waiting() ? o.volume - o.matchVolume : 0);
        m.put("total_Volume", (int) o.volume);
        m.put("total_ExecutedVol", (double) o.matchVolume);
        m.put("total_ExecutedVal", o.matchVolume * o.matchPrice);
        m.put("total_Value", o.volume * o.price);
        m.put("total_Pending", o.waiting() ? (double) o.volume : 0.0);
        m.put("totalBuyMatchedVal", "B".equals(o.side) ? o.matchVolume * o.matchPrice : 0.0);
        m.put("cOO_CreatedTime", "");
        m.put("tradingType", 1);
        m.put("execTransType", 0);
        m.put("vietNameseMsg", "");
        m.put("cancelResult", "");
        m.put("detailStatus", "");
        return m;
    }

    private static boolean flag(Req r, String name) {
        String v = r.str(name);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    private static Object todayOrders(Req r) throws Fail {
        match(r.store);
        Store.Customer c = r.customer();
        String acc = r.str("accountNo");
        String symbol = r.str("symbol").isEmpty() ? r.str("secSymbol") : r.str("symbol");
        String side = r.str("side");
        List<String> ids = list(r, "idList");
        ids.removeIf(String::isEmpty); // the app sends idList "" for "any order"
        boolean pending = flag(r, "isPending"), matched = flag(r, "isMatched"), cancelled = flag(r, "isCancelled"),
                rejected = flag(r, "isRejected"), any = !(pending || matched || cancelled || rejected);
        boolean cancellable = r.num("canCancel", 0) == 1;
        List<Object[]> found = new ArrayList<>();
        for (Store.Account a : r.store.accountsOf(c.customerId)) {
            if (!acc.isEmpty() && !acc.equals(a.accountNo)) {
                continue;
            }
            for (int i = a.orders.size() - 1; i >= 0; i--) {
                Store.Order o = a.orders.get(i);
                boolean ok = o.orderDate.equals(Req.today())
                        && (symbol.isEmpty() || o.symbol.equalsIgnoreCase(symbol))
                        && (side.isEmpty() || side.equals(o.side))
                        && (ids.isEmpty() || ids.contains(o.orderNo))
                        && (!cancellable || o.waiting())
                        && (any || (pending && o.waiting()) || (matched && MATCHED.equals(o.orderStatus))
                        || (cancelled && CANCELLED.equals(o.orderStatus)) || (rejected && REJECTED.equals(o.orderStatus)));
                if (ok) {
                    found.add(new Object[]{a, o});
                }
            }
        }
        long size = r.num("pageSize", 0);
        long page = Math.max(1, r.num("pageNumber", r.num("pageIndex", 1)));
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            if (size <= 0 || (i >= (page - 1) * size && i < page * size)) {
                out.add(todayEntry((Store.Account) found.get(i)[0], (Store.Order) found.get(i)[1], found.size()));
            }
        }
        return Reply.ok(out).with("rowCount", found.size()).with("isNext", out.size() < found.size() && size > 0
                && page * size < found.size() ? 1 : 0);
    }

    private static Object dealInfo(Req r) throws Fail {
        match(r.store);
        String id = r.str("orderNo").isEmpty() ? r.str("refOrderId") : r.str("orderNo");
        Store.Customer c = r.customer();
        for (Store.Account a : r.store.accountsOf(c.customerId)) {
            for (Store.Order o : a.orders) {
                if (o.orderNo.equals(id)) {
                    List<Object> out = new ArrayList<>();
                    if (o.matchVolume > 0) {
                        out.add(obj("dealVolume", (double) o.matchVolume, "dealPrice", o.matchPrice, "dealTime", o.matchedTime,
                                "sumCOMM", o.commission, "sumVAT", o.tax, "dealDate", o.orderDate));
                    }
                    return out;
                }
            }
        }
        throw Fail.msg("The order " + id + " does not exist.");
    }

    private static Object sumMatching(Req r) throws Fail {
        match(r.store);
        Store.Account a = r.account();
        String symbol = r.str("symbol");
        Map<String, Map<String, Object>> bySymbol = new LinkedHashMap<>();
        for (Store.Order o : a.orders) {
            if (!o.orderDate.equals(Req.today()) || (!symbol.isEmpty() && !o.symbol.equalsIgnoreCase(symbol))) {
                continue;
            }
            Map<String, Object> d = bySymbol.computeIfAbsent(o.symbol, k -> {
                Map<String, Object> m = obj("customerId", a.customerId, "accountNo", a.accountNo, "symbol", k);
                for (String f : new String[]{"totalMatchedVolume", "totalVolume", "avgMatchedPrice", "totalAllBuyVal",
                        "totalAllSellVal", "totalMatchedBuyVol", "totalMatchedBuyVal", "totalMatchedSellVol",
                        "totalMatchedSellVal", "avgMatchedBuyPrice", "avgMatchedSellPrice", "totalBuyWaitingVol",
                        "totalBuyCancelledVol", "totalSellWaitingVol", "totalSellCancelledVol", "totalBuyVolume",
                        "totalSellVolume"}) {
                    m.put(f, 0L);
                }
                return m;
            });
            boolean buy = "B".equals(o.side);
            String sd = buy ? "Buy" : "Sell";
            add(d, "totalVolume", o.volume);
            add(d, "total" + sd + "Volume", o.volume);
            add(d, "totalAll" + sd + "Val", (long) (o.volume * o.price));
            add(d, "totalMatchedVolume", o.matchVolume);
            add(d, "totalMatched" + sd + "Vol", o.matchVolume);
            add(d, "totalMatched" + sd + "Val", (long) (o.matchVolume * o.matchPrice));
            if (o.waiting()) {
                add(d, "total" + sd + "WaitingVol", o.volume);
            }
            add(d, "total" + sd + "CancelledVol", o.cancelVolume);
        }
        for (Map<String, Object> d : bySymbol.values()) {
            long bv = (Long) d.get("totalMatchedBuyVol"), sv = (Long) d.get("totalMatchedSellVol");
            d.put("avgMatchedBuyPrice", bv == 0 ? 0L : (Long) d.get("totalMatchedBuyVal") / bv);
            d.put("avgMatchedSellPrice", sv == 0 ? 0L : (Long) d.get("totalMatchedSellVal") / sv);
            d.put("avgMatchedPrice", bv + sv == 0 ? 0L : ((Long) d.get("totalMatchedBuyVal") + (Long) d.get("totalMatchedSellVal")) / (bv + sv));
        }
        List<Object> out = new ArrayList<>();
        out.add(obj("accountNo", a.accountNo, "detailList", new ArrayList<>(bySymbol.values())));
        return out;
    }

    private static void add(Map<String, Object> m, String k, long v) {
        m.put(k, (Long) m.get(k) + v);
    }
}
