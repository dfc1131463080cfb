// Part of the stand-in broker server (see StubServer): put-through deals and adverts, auction
// and fund registration, and the broker's credit guarantee of the app's FO_TF_API
// (FO_TF_OE_PT_*, FO_TF_OE_PA_*, FO_TF_OE_AUC_*, FO_TF_OE_FUND_*, FO_TF_OE_GUA_*).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.obj;
import static stubserver.Store.num;

final class DealEndpoints {
    private DealEndpoints() {
    }

    /** Status codes the app shows for these requests (Utils.getTFOEStatus). */
    static final int WAITING = 1, FINISHED = 3, REJECTED = 4, CANCELLED = 5;

    static void register(StubServer s) {
        s.on("FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD", DealEndpoints::tradingBalance);
        s.on("FO_TF_OE_PT_New_PutThroughOrder", DealEndpoints::newPutThrough);
        s.on("FO_TF_OE_PT_Cancel_PutThroughOrder", DealEndpoints::cancelPutThrough);
        s.on("FO_TF_OE_PT_Get_PutThroughOrderStatus", r -> putThroughs(r, true));
        s.on("FO_TF_OE_PT_Get_PutThroughOrderHistory", r -> putThroughs(r, false));
        s.on("FO_TF_OE_PA_New_Advertising", DealEndpoints::newAdvert);
        s.on("FO_TF_OE_PA_Cancel_Advertising", DealEndpoints::cancelAdvert);
        s.on("FO_TF_OE_PA_Get_AdvertisingStatus", r -> adverts(r, true));
        s.on("FO_TF_OE_PA_Get_AdvertisingHistory", r -> adverts(r, false));
        s.on("FO_TF_OE_AUC_Get_Auction_List", DealEndpoints::auctions);
        s.on("FO_TF_OE_AUC_Get_Reg_Auction_List", DealEndpoints::auctionRegistrations);
        s.on("FO_TF_OE_AUC_Action", DealEndpoints::auctionAction);
        s.on("FO_TF_OE_FUND_Get_Register_List", DealEndpoints::fundRegistrations);
        s.on("FO_TF_OE_FUND_ActionRequest", DealEndpoints::fundAction);
        s.on("FO_TF_OE_GUA_GetCreditBrokerInfo", DealEndpoints::brokerCredit);
        s.on("FO_TF_OE_GUA_GetCustomerCreditLineInfo", DealEndpoints::creditLineInfo);
        s.on("FO_TF_OE_GUA_GetCustomerCreditLineStatus", DealEndpoints::creditLineStatus);
        s.on("FO_TF_OE_GUA_RequestAddCreditAmountForCustodyCD", r -> credit(r, "Request"));
        s.on("FO_TF_OE_GUA_AddCreditAmountForAccountNo", r -> credit(r, "Add"));
        s.on("FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNo", r -> credit(r, "Retrieve"));
    }

    private static boolean inRange(Req r, String day, boolean today) {
        String from = today ? Req.today() : r.date("fromDate", "00000000");
        String to = today ? Req.today() : r.date("toDate", "99999999");
        return day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
    }

    // ---- put-through ----

    private static Object tradingBalance(Req r) throws Fail {
        Store.Account a = r.account();
        String symbol = r.str("symbol");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Holding h : a.holdings) {
            if (h.total > 0 && (symbol.isEmpty() || h.symbol.equalsIgnoreCase(symbol))) {
                list.add(CashEndpoints.holdingEntry(r.store, a, h));
            }
        }
        return Reply.ok(list).with("isNext", 0);
    }

    /**
     * A deal between a seller and a buyer at an agreed price. Both at this broker: done at once
     * (stock to the buyer, cash to the seller). With another firm: it waits, the seller's stock held.
     */
    private static Object newPutThrough(Req r) throws Fail {
        Store.Customer c = r.user();
        TradingEndpoints.checkPin(c, r.str("pinCode"));
        Store.Account sell = r.store.account(r.required("sellAccountNo", "Selling account"));
        if (sell == null || !r.mayUse(sell)) {
            throw Fail.msg("The selling account must be one of yours.");
        }
        Store.Stock s = TradingEndpoints.checkStock(r.store, r.required("symbol", "Symbol"));
        double price = TradingEndpoints.dong(s, r.dbl("price"));
        long volume = r.num("volume", 0);
        if (volume <= 0) {
            throw Fail.msg("Enter the volume.");
        }
        if (price < s.floor || price > s.ceiling) {
            throw Fail.msg("The price must be between the floor " + (long) s.floor + " and the ceiling " + (long) s.ceiling + ".");
        }
        Store.Holding h = sell.holding(s.symbol);
        if (h == null || h.sellable() < volume) {
            throw Fail.msg("The volume is more than the " + (h == null ? 0 : h.sellable()) + " " + s.symbol + " that can be sold.");
        }
        String buyNo = r.str("buyAccountNo");
        Store.Account buy = buyNo.isEmpty() ? null : r.store.account(buyNo);
        Map<String, Object> d = obj("id", (int) r.store.next(), "advertisementID", 0, "agentFloor", r.str("dai_Dien_San"),
                "buyAccountNo", buyNo, "buyCustomerNo", buy == null ? r.str("homologous_CustomerId") : buy.customerId,
                "buySecSymbol", s.symbol, "cancelStatus", -1, "cancelledRejReason", "", "cancelledTime", "", "confirmCode", "",
                "confirmCodeDate", "", "createBy", c.customerId, "createDate", Req.today(), "description", r.str("desc"),
                "firm_type", (int) r.num("putThroughType", 1), "homologos_TVLK", r.str("tVLK_Doi_Ung"),
                "homologous_CustomerId", r.str("homologous_CustomerId"), "market", s.market, "matchedTime", "",
                "messageType", "", "modifiedBy", "", "modifiedDate", "", "mortgageVolume", (int) r.num("mortgageVolume", 0),
                "ordRejReason", "", "orderSource", "M", "orderStatus", WAITING, "price", (int) price, "sellAccountNo", sell.accountNo,
                "sellCustomerNo", sell.customerId, "sellSecSymbol", s.symbol, "signDate", Req.today(), "status", WAITING,
                "symbol", s.symbol, "traderID", "", "tradingType", (int) r.num("tradingType", 1), "tradingVolume", 0,
                "transTime", Req.nowTime(), "volume", (int) volume);
        if (buy != null && buy != sell) {
            double value = volume * price;
            if (buy.available() < value) {
                throw Fail.msg("The buying account does not have " + (long) value + " available.");
            }
            double avg = h.averagePrice;
            sell.addStock(s.symbol, -volume, price, "Put-through sale to " + buy.accountNo);
            buy.addStock(s.symbol, volume, price, "Put-through purchase from " + sell.accountNo);
            buy.addCash(-value, "Put-through purchase of " + volume + " " + s.symbol, s.symbol, volume, price);
            sell.addCash(value, "Put-through sale of " + volume + " " + s.symbol, s.symbol, volume, price);
            sell.realized.add(0, obj("tradingType", "NS", "symbol", s.symbol, "tradeDate", Req.today(), "averageBuyPrice", avg,
                    "sellPrice", price, "buyPrice", avg, "volume", (double) volume, "sellValue", (long) value, "fee", 0.0,
                    "gainLoss", (price - avg) * volume, "percent", avg == 0 ? 0 : (price - avg) * 100 / avg, "iND", 0, "id", (int) r.store.next()));
            d.put("orderStatus", FINISHED);
            d.put("status", FINISHED);
            d.put("tradingVolume", (int) volume);
            d.put("matchedTime", Req.nowTime());
        } else {
            h.blocked += volume;
            d.put("held", volume);
        }
        sell.putThroughs.add(0, d);
        return obj("id", String.valueOf(d.get("id")), "transactionId", "T" + d.get("id"));
    }

    private static Object cancelPutThrough(Req r) throws Fail {
        TradingEndpoints.checkPin(r.user(), r.str("pinCode"));
        String id = r.required("id", "Deal");
        for (Store.Account a : r.store.accounts) {
            for (Map<String, Object> d : a.putThroughs) {
                if (id.equals(String.valueOf(d.get("id"))) && r.mayUse(a)) {
                    if (num(d.get("status")) != WAITING) {
                        throw Fail.msg("The deal " + id + " can't be cancelled any more.");
                    }
                    Store.Holding h = a.holding((String) d.get("symbol"));
                    if (h != null) {
                        h.blocked = Math.max(0, h.blocked - (long) num(d.get("held")));
                    }
                    d.put("status", CANCELLED);
                    d.put("orderStatus", CANCELLED);
                    d.put("cancelStatus", 2);
                    d.put("cancelledTime", Req.nowTime());
                    return obj();
                }
            }
        }
        throw Fail.msg("The deal " + id + " does not exist.");
    }

    private static Object putThroughs(Req r, boolean today) throws Fail {
        Store.Account a = r.account();
        String symbol = r.str("symbol");
        long status = r.num("status", -1);
        long type = r.num("tradingType", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : a.putThroughs) {
            if (inRange(r, (String) d.get("createDate"), today) && (symbol.isEmpty() || symbol.equalsIgnoreCase((String) d.get("symbol")))
                    && (status <= 0 || status == num(d.get("status"))) && (type <= 0 || type == num(d.get("tradingType")))) {
                list.add(d);
            }
        }
        return Reply.ok(r.page(list, "pageIndex", "pageSize")).with("rowCount", list.size());
    }

    // ---- adverts ----

    /** Adverts are the one logged in's own (a broker's): the requests name no account. */
    private static Object newAdvert(Req r) throws Fail {
        Store.Customer c = r.user();
        TradingEndpoints.checkPin(c, r.str("pinCode"));
        Store.Stock s = TradingEndpoints.checkStock(r.store, r.required("symbol", "Symbol"));
        double price = TradingEndpoints.dong(s, r.dbl("price"));
        long volume = r.num("volume", 0);
        String side = r.str("side");
        TradingEndpoints.checkOrder(r.store, s, side, "LO", volume, price);
        Map<String, Object> d = obj("cancelStatus", -1L, "cancelledRejReason", "", "cancelledTime", "", "confirmCode", "",
                "confirmCodeDate", "", "contactInfo", r.str("contractInfo"), "createBy", c.customerId, "createDate", Req.today(),
                "dealTime", "", "id", (int) r.store.next(), "lotNumber", r.num("lotNumber", 0), "market", s.market,
                "modifiedBy", "", "modifiedDate", "", "ordRejReason", "", "orderSource", "M", "orderStatus", WAITING,
                "price", (long) price, "priceType", r.num("priceType", 0), "secPartner", r.str("secpartner"), "side", side,
                "signDate", Req.today(), "status", (long) WAITING, "symbol", s.symbol, "traderId", "",
                "transTime", Req.today() + " " + Req.nowTime(), "volume", volume);
        c.adverts.add(0, d);
        return obj("partnerCode", "0", "transactionId", "T" + d.get("id"));
    }

    private static Object cancelAdvert(Req r) throws Fail {
        Store.Customer c = r.user();
        TradingEndpoints.checkPin(c, r.str("pinCode"));
        String id = r.required("id", "Advert");
        for (Map<String, Object> d : c.adverts) {
            if (id.equals(String.valueOf(d.get("id")))) {
                if (num(d.get("status")) != WAITING) {
                    throw Fail.msg("The advert " + id + " can't be cancelled any more.");
                }
                d.put("status", (long) CANCELLED);
                d.put("orderStatus", CANCELLED);
                d.put("cancelStatus", 2L);
                d.put("cancelledTime", Req.nowTime());
                return obj();
            }
        }
        throw Fail.msg("The advert " + id + " does not exist.");
    }

    private static Object adverts(Req r, boolean today) throws Fail {
        Store.Customer c = r.user();
        String symbol = r.str("symbol");
        String side = r.str("side");
        long status = r.num("status", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : c.adverts) {
            if (inRange(r, (String) d.get("createDate"), today) && (symbol.isEmpty() || symbol.equalsIgnoreCase((String) d.get("symbol")))
                    && (side.isEmpty() || side.equals(d.get("side"))) && (status <= 0 || status == num(d.get("status")))) {
                list.add(d);
            }
        }
        return Reply.ok(r.page(list, "pageIndex", "pageSize")).with("rowCount", list.size());
    }

    // ---- auctions ----

    private static Map<String, Object> registration(Store.Account a, long auctionId) {
        for (Map<String, Object> x : a.auctionRegistrations) {
            if ((long) num(x.get("auctionListId")) == auctionId && num(x.get("cancelStatus")) != 2) {
                return x;
            }
        }
        return null;
    }

    private static Object auctions(Req r) throws Fail {
        Store.Account a = r.account();
        String name = r.str("companyName").toLowerCase();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : r.store.auctions) {
            if (!name.isEmpty() && !String.valueOf(x.get("companyName")).toLowerCase().contains(name)) {
                continue;
            }
            Map<String, Object> m = obj();
            m.putAll(x);
            boolean registered = registration(a, (long) num(x.get("auctionListId"))) != null;
            boolean open = Req.today().compareTo((String) x.get("registerDate")) <= 0;
            m.put("accountNo", a.accountNo);
            m.put("customerId", a.customerId);
            m.put("targetCustomerId", a.customerId);
            m.put("registerStatus", registered ? 1L : 0L);
            m.put("canRegister", !registered && open ? 1L : 0L);
            list.add(m);
        }
        return Reply.ok(r.page(list, "pageIndex", "pageSize")).with("rowCount", list.size());
    }

    private static Object auctionRegistrations(Req r) throws Fail {
        Store.Account a = r.account();
        boolean current = r.num("viewType", 1) == 1;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : a.auctionRegistrations) {
            if (current ? num(x.get("cancelStatus")) != 2 && num(x.get("executedStatus")) == 0
                    : inRange(r, (String) x.get("createdDate"), false)) {
                list.add(x);
            }
        }
        return Reply.ok(r.page(list, "pageIndex", "pageSize")).with("rowCount", list.size());
    }

    /** Action 1 registers the account for an auction; 2 cancels the registration. */
    private static Object auctionAction(Req r) throws Fail {
        Store.Customer c = r.customer();
        Store.Account a = r.account();
        TradingEndpoints.checkPin(c, r.str("pinCode"));
        long action = r.num("action", 0);
        if (action == 1) {
            long id = r.num("auctionId", 0);
            Map<String, Object> auction = null;
            for (Map<String, Object> x : r.store.auctions) {
                if ((long) num(x.get("auctionListId")) == id) {
                    auction = x;
                }
            }
            if (auction == null) {
                throw Fail.msg("The auction does not exist.");
            }
            if (Req.today().compareTo((String) auction.get("registerDate")) > 0) {
                throw Fail.msg("The registration for this auction has closed.");
            }
            if (registration(a, id) != null) {
                throw Fail.msg("The account is already registered for this auction.");
            }
            Map<String, Object> x = obj("regAuctionId", (int) r.store.next(), "auctionListId", (int) id, "accountNo", a.accountNo,
                    "registerDate", Req.today() + " " + Req.nowTime(), "customerId", c.customerId, "status", WAITING, "executedStatus", 0,
                    "cancelStatus", 0, "remark", r.str("remark"), "createdBy", c.customerId, "createdDate", Req.today(),
                    "modifiedBy", "", "modifiedDate", "", "targetCustomerId", c.customerId, "companyName", auction.get("companyName"));
            a.auctionRegistrations.add(0, x);
            return obj("transactionId", "T" + x.get("regAuctionId"));
        }
        if (action == 2) {
            long id = r.num("regAuctionId", 0);
            for (Map<String, Object> x : a.auctionRegistrations) {
                if ((long) num(x.get("regAuctionId")) == id && num(x.get("cancelStatus")) != 2) {
                    x.put("cancelStatus", 2);
                    x.put("status", CANCELLED);
                    x.put("modifiedDate", Req.today());
                    return obj("transactionId", "T" + id);
                }
            }
            throw Fail.msg("The registration does not exist or is already cancelled.");
        }
        throw Fail.msg("Unknown action.");
    }

    // ---- funds ----

    private static Map<String, Object> fund(Store store, String symbol) throws Fail {
        for (Map<String, Object> f : store.funds) {
            if (symbol.equalsIgnoreCase((String) f.get("symbol"))) {
                return f;
            }
        }
        throw Fail.msg("The fund " + symbol + " does not exist.");
    }

    private static Object fundRegistrations(Req r) throws Fail {
        Store.Account a = r.account();
        boolean current = r.num("viewType", 1) == 1;
        String symbol = r.str("symbol");
        String side = r.str("side");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : a.fundOrders) {
            if ((symbol.isEmpty() || symbol.equalsIgnoreCase((String) x.get("symbol"))) && (side.isEmpty() || side.equals(x.get("side")))
                    && (current ? num(x.get("status")) == WAITING : inRange(r, ((String) x.get("registerDate")).substring(0, 8), false))) {
                list.add(x);
            }
        }
        return Reply.ok(r.page(list, "pageIndex", "pageSize")).with("rowCount", list.size());
    }

    /** Action 1 registers a fund purchase (cash held at the NAV) or sale; 2 cancels a waiting one. */
    private static Object fundAction(Req r) throws Fail {
        Store.Customer c = r.customer();
        Store.Account a = r.account();
        TradingEndpoints.checkPin(c, r.str("pinCode"));
        long action = r.num("action", 0);
        if (action == 1) {
            Map<String, Object> f = fund(r.store, r.required("symbol", "Fund"));
            String side = r.str("side");
            long volume = r.num("volume", 0);
            if (volume <= 0) {
                throw Fail.msg("Enter the number of fund units.");
            }
            double held = 0;
            if ("B".equals(side)) {
                held = volume * num(f.get("nav"));
                if (held > a.available()) {
                    throw Fail.msg("The cash available (" + (long) a.available() + ") is not enough for " + (long) held + ".");
                }
                a.holdCash += held;
            } else if ("S".equals(side)) {
                Store.Holding h = a.holding((String) f.get("symbol"));
                if (h == null || h.sellable() < volume) {
                    throw Fail.msg("The account holds " + (h == null ? 0 : h.sellable()) + " units of " + f.get("symbol") + ".");
                }
                h.blocked += volume;
            } else {
                throw Fail.msg("Choose buy or sell.");
            }
            Map<String, Object> x = obj("id", (int) r.store.next(), "registerDate", Req.today() + " " + Req.nowTime(), "accountNo", a.accountNo,
                    "customerId", c.customerId, "symbol", f.get("symbol"), "side", side, "volume", volume, "orderStatus", 0,
                    "executedDate", ConditionalEndpoints.nextSession(), "cancelStatus", 0, "status", WAITING, "remark", r.str("remark"),
                    "createdDate", Req.today(), "createBy", c.customerId, "modifiedDate", "", "modifiedBy", "",
                    "targetCustomerId", c.customerId, "held", held);
            a.fundOrders.add(0, x);
            return obj("transactionId", "T" + x.get("id"));
        }
        if (action == 2) {
            long id = r.num("id", 0);
            for (Map<String, Object> x : a.fundOrders) {
                if ((long) num(x.get("id")) == id && num(x.get("status")) == WAITING) {
                    if ("B".equals(x.get("side"))) {
                        a.holdCash = Math.max(0, a.holdCash - num(x.get("held")));
                    } else {
                        Store.Holding h = a.holding((String) x.get("symbol"));
                        if (h != null) {
                            h.blocked = Math.max(0, h.blocked - (long) num(x.get("volume")));
                        }
                    }
                    x.put("status", CANCELLED);
                    x.put("cancelStatus", 2);
                    x.put("modifiedDate", Req.today());
                    return obj("transactionId", "T" + id);
                }
            }
            throw Fail.msg("The fund order does not exist or can't be cancelled.");
        }
        throw Fail.msg("Unknown action.");
    }

    // ---- credit guarantee (the broker's own limit, lent to margin accounts) ----

    private static Object brokerCredit(Req r) throws Fail {
        Store.Customer c = r.customer();
        long used = 0;
        for (Store.Account a : r.store.accounts) {
            used += (long) a.guaranteed;
        }
        long limit = (long) num(r.store.guarantee.get("allocateLimit"));
        return obj("userName", c.brokerID, "fullName", c.brokerName, "allocateLimit", limit, "usedLimit", used,
                "remainLimit", limit - used, "allocatedCreditAmountT0", limit, "usedCreditAmountT0", used,
                "remainCreditAmountT0", limit - used);
    }

    private static Object creditLineInfo(Req r) throws Fail {
        Store.Customer c = r.customer();
        String only = r.str("accountNo");
        long limit = (long) num(r.store.guarantee.get("allocateLimit"));
        long used = 0;
        for (Store.Account a : r.store.accounts) {
            used += (long) a.guaranteed;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Account a : r.store.accountsOf(c.customerId)) {
            if (only.isEmpty() ? a.accountType == 2 : only.equals(a.accountNo)) {
                list.add(obj("accountNo", a.accountNo, "custodyCD", c.custodyCD, "fullName", c.customerName,
                        "canableRetrieveAmountT0", (long) Math.max(0, Math.min(a.guaranteed, a.creditLimit - a.loan)),
                        "allocatedMaxT0", limit, "allocatedAccountNoT0", (long) a.guaranteed, "allocatedAccountNoLimit", (long) a.creditLimit,
                        "canableRetrieveAmountOfUser", String.valueOf((long) a.guaranteed), "limitOfUser", String.valueOf(limit),
                        "sumAllocatedAllAccountNo", used, "remainAmountAllocate", limit - used, "canableRetrieveAmountHistory", 0L));
            }
        }
        return Reply.ok(r.page(list, "pageIndex", "pageSize")).with("rowCount", list.size());
    }

    private static Object creditLineStatus(Req r) throws Fail {
        String only = r.str("accountNo");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Account a : r.store.accounts) { // a broker's: those of all its customers
            if (r.mayUse(a) && (only.isEmpty() || only.equals(a.accountNo))) {
                list.addAll(a.creditRequests);
            }
        }
        return Reply.ok(r.page(list, "pageIndex", "pageSize")).with("rowCount", list.size());
    }

    /** Add raises the margin account's credit limit from the broker's limit; Retrieve takes back what is unused; Request only asks. */
    private static Object credit(Req r, String kind) throws Fail {
        Store.Customer c = r.customer();
        Store.Account a = r.account();
        long amount = r.num("amount", 0);
        if (amount <= 0) {
            throw Fail.msg("Enter the amount.");
        }
        if (a.accountType != 2 && !kind.equals("Request")) { // a request names the customer, not an account
            throw Fail.msg("The account " + a.accountNo + " is not a margin account.");
        }
        long used = 0;
        for (Store.Account x : r.store.accounts) {
            used += (long) x.guaranteed;
        }
        long remain = (long) num(r.store.guarantee.get("allocateLimit")) - used;
        String status = "Done";
        if (kind.equals("Add")) {
            if (amount > remain) {
                throw Fail.msg("The amount is more than the " + remain + " left to allocate.");
            }
            a.guaranteed += amount;
            a.creditLimit += amount;
        } else if (kind.equals("Retrieve")) {
            double can = Math.max(0, Math.min(a.guaranteed, a.creditLimit - a.loan));
            if (amount > can) {
                throw Fail.msg("At most " + (long) can + " can be taken back.");
            }
            a.guaranteed -= amount;
            a.creditLimit -= amount;
        } else {
            status = "Waiting";
        }
        a.creditRequests.add(0, obj("accountNo", a.accountNo, "custodyCD", c.custodyCD, "customerName", c.customerName,
                "status", status, "transactionID", "G" + r.store.next(), "transactionDate", Req.today(),
                "transactionTime", Req.nowTime(), "markerName", c.customerId, "checkerName", "", "effectDate", Req.today(),
                "amount", amount, "desc", r.str("desc"), "transactionName", kind));
        return obj("partnerCode", "0");
    }
}
