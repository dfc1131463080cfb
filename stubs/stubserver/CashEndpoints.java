// Part of the stand-in broker server (see StubServer): the cash and portfolio endpoints of the
// app's FO_CM_API. Balances, portfolio and asset figures are computed from the account's cash,
// holdings and the stocks' current prices; statements list the recorded transactions.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.obj;

final class CashEndpoints {
    private CashEndpoints() {
    }

    static void register(StubServer s) {
        s.on("FO_CM_PM_Get_CashBalance", CashEndpoints::cashBalance);
        s.on("FO_CM_PM_GetPurchasePower", CashEndpoints::purchasePower);
        s.on("FO_CM_PM_Get_Portfolio", CashEndpoints::portfolio);
        s.on("FO_CM_PM_Get_PortfolioStockList", CashEndpoints::portfolio);
        s.on("FO_CM_PM_Get_Total_Portfolio", CashEndpoints::totalPortfolio);
        s.on("FO_CM_PM_TotalAsset", CashEndpoints::totalAsset);
        s.on("FO_CM_CAH_GetCashTransaction", CashEndpoints::cashTransactions);
        s.on("FO_CM_SEH_GetStockTransaction", CashEndpoints::stockTransactions);
        s.on("FO_CM_OH_Get_OrderHistory", CashEndpoints::orderHistory);
        s.on("FO_CM_OH_GetListChannel", CashEndpoints::channels);
        s.on("FO_CM_RGRL_GetRealizeGainLoss", CashEndpoints::realizedGainLoss);
        s.on("FO_CM_PM_GetRemainRoom", CashEndpoints::remainRoom);
        s.on("FO_CM_PM_GetMarginStockList", CashEndpoints::marginStocks);
        s.on("FO_CM_PM_GetBasketList", CashEndpoints::baskets);
        s.on("FO_CM_PM_GET_Total_Loan_Info", CashEndpoints::loans);
        s.on("FO_CM_PM_Search_Money", CashEndpoints::searchMoney);
        s.on("FO_CM_PM_GetBankBalance", CashEndpoints::bankBalance);
    }

    // ---- figures shared with the other endpoint groups ----

    /** Market value of the account's holdings at current prices. */
    static double stockValue(Store store, Store.Account a) {
        double v = 0;
        for (Store.Holding h : a.holdings) {
            v += h.total * store.price(h.symbol);
        }
        return v;
    }

    /** Value the margin account may borrow against its holdings (stock value x margin ratio). */
    static double marginValue(Store store, Store.Account a) {
        if (a.accountType != 2) {
            return 0;
        }
        double v = 0;
        for (Store.Holding h : a.holdings) {
            Store.Stock s = store.stock(h.symbol);
            if (s != null) {
                v += h.total * store.price(h.symbol) * s.marginRatio / 100.0;
            }
        }
        return v;
    }

    /** Purchasing power: free cash, plus for a margin account the room left under its credit limit. */
    static double purchasingPower(Store store, Store.Account a) {
        double pp = a.available();
        if (a.accountType == 2) {
            pp += Math.max(0, Math.min(a.creditLimit, marginValue(store, a)) - a.loan);
        }
        return Math.max(0, pp);
    }

    /** Cash that may leave the account: free cash less margin debt. */
    static double withdrawable(Store.Account a) {
        return Math.max(0, a.available() - a.loan);
    }

    /** Cash, sale cash still to come, and stock at current prices, less debt. */
    static double netAsset(Store store, Store.Account a) {
        return a.cash + TransferEndpoints.availableAdvance(a) + stockValue(store, a) - a.loan;
    }

    // ---- cash ----

    private static Object cashBalance(Req r) throws Fail {
        Store.Account a = r.account();
        Store.Customer c = r.customer();
        double pp = purchasingPower(r.store, a);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("customerNo", c.customerNo);
        m.put("total", a.cash);
        m.put("withDrawable", withdrawable(a));
        m.put("available", a.available());
        m.put("cashBalance", a.cash);
        m.put("cashBalance_total", a.cash);
        m.put("canBuy", pp > 0 ? 1 : 0);
        m.put("buyUnMatch", a.holdCash);
        m.put("sellUnMatch", 0.0);
        m.put("aR", TransferEndpoints.availableAdvance(a));
        m.put("boughtVal", 0.0);
        m.put("soldVal", 0.0);
        m.put("payment", a.loan);
        m.put("overdue", 0.0);
        m.put("dividendCash", 0.0);
        m.put("equity", netAsset(r.store, a));
        m.put("liabilities", a.loan);
        m.put("advanceLine", 0.0);
        m.put("mRRATE", (long) marginRate(r.store, a));
        m.put("mRRatioLoan", 50L);
        m.put("advWithdraw", 0.0);
        m.put("advancePending", 0.0);
        for (String k : new String[]{"aMT_T1", "aMT_T2", "aMT_T3", "aR_T1", "aR_T2", "aP_T1", "aP_T2", "aP",
                "advanceFinished", "unsettleBuy", "wTR_T1", "wTR_T2", "wTR_T3", "wTS_T1", "wTS_T2", "wTS_T3",
                "WTR_T2", "totalT0FinishedAdvanceT0", "totalT0FinishedAdvanceT1", "totalT0FinishedAdvanceT2",
                "totalT0FinishedAdvanceT3"}) {
            m.put(k, 0.0);
        }
        m.put("maxQuatity", 0L);
        m.put("cALLAMT", 0L);
        m.put("cALLDAY", 0L);
        m.put("aDDAMT", 0L);
        return m;
    }

    /** Net asset over debt in percent; 0 when there is no debt. */
    static double marginRate(Store store, Store.Account a) {
        if (a.loan <= 0) {
            return 0;
        }
        return (a.cash + stockValue(store, a)) * 100.0 / a.loan;
    }

    private static Object purchasePower(Req r) throws Fail {
        Store.Account a = r.account();
        double stocks = stockValue(r.store, a);
        double pp = purchasingPower(r.store, a);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("action", 0);
        m.put("pP", pp);
        m.put("pP_app", pp);
        m.put("cashBalance", a.cash);
        m.put("buyUnmatch", a.holdCash);
        m.put("sellUnmatch", 0.0);
        m.put("withdrawal", withdrawable(a));
        m.put("loanLimit", a.creditLimit);
        m.put("debt", a.loan);
        m.put("liabilities", a.loan);
        m.put("collateral", marginValue(r.store, a));
        m.put("assets", a.cash + stocks);
        m.put("equity", netAsset(r.store, a));
        m.put("grossAssets", a.cash + stocks);
        m.put("grossEquity", netAsset(r.store, a));
        m.put("lMV", stocks);
        m.put("marginRatio", marginRate(r.store, a));
        m.put("mR", marginRate(r.store, a));
        for (String k : new String[]{"aP", "aP_T2", "aP_T1", "nonPSV", "advWithdrawAP", "sellMr", "buyMr", "aR",
                "aR_T1", "aR_T2", "eE", "mustSell", "eE_app", "eE_inc_app", "accEE_70", "mtmEE_70", "accEE_50",
                "mtmEE_50", "callLmv", "callSmv", "callMargin", "forceLmv", "forceSmv", "shortageCall",
                "shortageForce", "sMV", "callForceSell", "accEE_60", "mtmEE_60", "accEE_1", "mtmEE_1"}) {
            m.put(k, 0.0);
        }
        m.put("eE", pp);
        m.put("aP_a", "0");
        m.put("aP_T2a", "0");
        m.put("aP_T1a", "0");
        List<Object> list = new ArrayList<>();
        list.add(m);
        return list;
    }

    // ---- portfolio and assets ----

    static Map<String, Object> holdingEntry(Store store, Store.Account a, Store.Holding h) {
        Store.Stock s = store.stock(h.symbol);
        double price = store.price(h.symbol);
        double invest = h.total * h.averagePrice;
        double current = h.total * price;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountNo", a.accountNo);
        m.put("symbol", h.symbol);
        m.put("secType", 1);
        m.put("total", (double) h.total);
        m.put("totalVolume", (double) h.total);
        m.put("totalInAccount", (double) h.total);
        m.put("total4GainLoss", (double) h.total);
        m.put("available", (double) h.sellable());
        m.put("canSell", h.sellable() > 0 ? 1 : 0);
        m.put("blocked", (int) h.blocked);
        m.put("marketPrice", price);
        m.put("startPrice", s == null ? 0 : s.ref);
        m.put("averagePrice", h.averagePrice);
        m.put("investValue", invest);
        m.put("currentInvestValue", current);
        m.put("tempProfit", current - invest);
        m.put("percentProfit", invest == 0 ? 0 : (current - invest) * 100.0 / invest);
        m.put("marginRatio", s == null ? 0 : (int) s.marginRatio);
        m.put("marginValue", current * (s == null ? 0 : s.marginRatio) / 100.0);
        m.put("wTR_T0", 0);
        m.put("wTR_T1", 0);
        m.put("wTR_T2", (int) h.receiving);
        m.put("wtr_T0", 0);
        m.put("wtr_T1", 0);
        m.put("wtr_T2", (int) h.receiving);
        m.put("settlementPendingQtty", (double) h.receiving);
        for (String k : new String[]{"dividendShare", "wTR_T3", "wTS_T0", "wTS_T1", "wTS_T2", "wTS_T3", "wts_T0",
                "wts_T1", "pledgeShare", "limitTransfer", "right", "pledgePrice", "limitTransferPrice", "rightPrice"}) {
            m.put(k, 0);
        }
        m.put("dividendRemark", "");
        m.put("dividendType", "");
        return m;
    }

    private static List<Map<String, Object>> holdings(Store store, Store.Account a, String symbol) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Holding h : a.holdings) {
            if (h.total > 0 && (symbol.isEmpty() || h.symbol.equalsIgnoreCase(symbol))) {
                list.add(holdingEntry(store, a, h));
            }
        }
        return list;
    }

    private static Object portfolio(Req r) throws Fail {
        Store.Account a = r.account();
        List<Map<String, Object>> list = holdings(r.store, a, r.str("symbol"));
        List<Map<String, Object>> page = new ArrayList<>(r.page(list, "pageIndex", "pageSize"));
        // The app's portfolio lists read the last entry as the totals of the holdings.
        double invest = 0, current = 0;
        for (Map<String, Object> m : list) {
            invest += (double) m.get("investValue");
            current += (double) m.get("currentInvestValue");
        }
        page.add(obj("symbol", "", "investValue", invest, "currentInvestValue", current, "tempProfit", current - invest,
                "percentProfit", invest == 0 ? 0 : (current - invest) * 100.0 / invest));
        return Reply.ok(page).with("rowCount", list.size());
    }

    private static Object totalPortfolio(Req r) throws Fail {
        Store.Customer c = r.customer();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Account a : r.store.accountsOf(c.customerId)) {
            list.addAll(holdings(r.store, a, r.str("symbol")));
        }
        List<Map<String, Object>> page = r.page(list, "pageindex", "pagesize");
        return Reply.ok(page).with("rowCount", list.size()).with("isNext", page.size() < list.size() ? 1 : 0);
    }

    private static Object totalAsset(Req r) throws Fail {
        Store.Account a = r.account();
        long stocks = (long) stockValue(r.store, a);
        long cash = (long) a.cash;
        long net = (long) netAsset(r.store, a);
        long deposits = 0;
        for (Map<String, Object> d : a.deposits) {
            deposits += ((Number) d.get("bALANCE")).longValue();
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"aDVANDFEE", "rCVADVAMT", "rCVAMT1", "rCVAMT", "cARECEIVING", "rCVR",
                "dFODAMT", "mRCRLIMITMAX", "ratRequiredAmt", "rdtRequiredAmt", "requiredDepositAmt",
                "cASH_RECEIVING_T0", "cASH_RECEIVING_T1", "cASH_RECEIVING_T2", "sMSFee", "aVLLIMIT",
                "aDVANCELINE", "dFQTTYAMT", "t0AMT", "rat", "rdt", "iNTBALANCE", "tRFBUYAMT", "bANKAVLBAL",
                "sECUREAMT", "sESECURED", "sESECURED_AVL", "sESECURED_BUY", "tDODAMT"}) {
            m.put(k, 0L);
        }
        long receiving = (long) TransferEndpoints.availableAdvance(a);
        m.put("cARECEIVING", receiving);
        m.put("rCVAMT", receiving);
        m.put("aDVANDFEE", receiving - TransferEndpoints.advanceFeeOf(receiving));
        m.put("aCCOUNTVALUE", cash + receiving + stocks + deposits);
        m.put("totalAssetValue", cash + receiving + stocks + deposits);
        m.put("portfolioValue", stocks);
        m.put("tOTALSEAMT", stocks);
        m.put("qTTYAMT", stocks);
        m.put("mRQTTYAMT", (long) marginValue(r.store, a));
        m.put("nONMRQTTYAMT", stocks - (long) marginValue(r.store, a));
        m.put("mRAMT", (long) marginValue(r.store, a));
        m.put("bALANCE", cash);
        m.put("cIBALANCE", cash);
        m.put("cIBALANCE2", cash);
        m.put("caAvailableAmt", (long) a.available());
        m.put("pP0", (long) purchasingPower(r.store, a));
        m.put("pendingBuyAmt", (long) a.holdCash);
        m.put("hOLDBALANCE", (long) a.holdCash);
        m.put("tDBALANCE", deposits);
        m.put("tOTALODAMT", a.loan);
        m.put("tOTALODAMT2", (long) a.loan);
        m.put("debtAmt", (long) a.loan);
        m.put("mRCRLIMIT", (long) a.creditLimit);
        m.put("mRRATE", marginRate(r.store, a));
        m.put("dEPOFEEAMT", 0.0);
        m.put("nETASSVAL", net + deposits);
        m.put("netAssetValue", (double) (net + deposits));
        m.put("bANKINQIRYDT", Req.today());
        return m;
    }

    // ---- statements ----

    /** The range's transactions between an opening row (the balance before beginDate) and a closing row (the balance at endDate). */
    private static Object cashTransactions(Req r) throws Fail {
        Store.Account a = r.account();
        String from = r.date("beginDate", "00000000");
        String to = r.date("endDate", "99999999");
        List<Map<String, Object>> list = new ArrayList<>();
        Store.CashTx first = null, last = null;
        for (Store.CashTx t : a.cashTx) {
            if (t.transDate.compareTo(from) >= 0 && t.transDate.compareTo(to) <= 0) {
                first = first == null ? t : first;
                last = t;
                list.add(obj("dueDate", t.transDate, "accountNo", a.accountNo, "transDate", t.transDate,
                        "symbol", t.symbol, "remark", t.remark, "volume", t.volume, "up", t.up, "down", t.down,
                        "amount", t.up - t.down, "balance", t.balance, "cashBalance", t.balance,
                        "blockedAmt", 0, "marginBlockedAmt", 0.0, "price", t.price));
            }
        }
        if (first != null) {
            long open = first.balance - first.up + first.down;
            list.add(0, obj("accountNo", a.accountNo, "transDate", from, "remark", "", "balance", open, "cashBalance", open));
            list.add(obj("accountNo", a.accountNo, "transDate", to, "remark", "", "balance", last.balance, "cashBalance", last.balance));
        }
        List<Map<String, Object>> page = r.page(list, "pageIndex", "pageSize");
        return Reply.ok(page).with("rowCount", list.size()).with("isNext", page.size() < list.size() ? 1 : 0);
    }

    /** Grouped by symbol: opening balance before beginDate, then the movements in the range. */
    private static Object stockTransactions(Req r) throws Fail {
        Store.Account a = r.account();
        String from = r.date("beginDate", "00000000");
        String to = r.date("endDate", "99999999");
        String symbol = r.str("symbol");
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Store.StockTx t : a.stockTx) {
            if (!symbol.isEmpty() && !t.symbol.equalsIgnoreCase(symbol)) {
                continue;
            }
            Map<String, Object> g = groups.get(t.symbol);
            if (g == null) {
                g = obj("accountNo", a.accountNo, "stockType", "1", "stockName", t.symbol, "balance", 0.0,
                        "openSellableStocks", 0L, "openWaitToReceive", 0L, "detail", new ArrayList<>());
                groups.put(t.symbol, g);
            }
            if (t.transDate.compareTo(from) < 0) {
                g.put("openSellableStocks", t.balance);
            } else if (t.transDate.compareTo(to) <= 0) {
                @SuppressWarnings("unchecked")
                List<Object> detail = (List<Object>) g.get("detail");
                detail.add(obj("transDate", t.transDate, "accountNo", a.accountNo, "refType", "", "stockType", "1",
                        "symbol", t.symbol, "remark", t.remark, "up", t.up, "down", t.down, "balance", t.balance,
                        "sellableStocks", (float) t.balance, "transType1", t.up > 0 ? "C" : "D", "transType2", "",
                        "price", (float) t.price, "dueDate", t.transDate, "custType", "", "stockType2", "",
                        "stockTransNo", ""));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : groups.values()) {
            Store.Holding h = a.holding((String) g.get("stockName"));
            long total = h == null ? 0 : h.total;
            g.put("balance", (double) total);
            g.put("sellableStocks", h == null ? 0 : h.sellable());
            g.put("waitToReceive", h == null ? 0 : h.receiving);
            if (!((List<?>) g.get("detail")).isEmpty() || total > 0) {
                list.add(g);
            }
        }
        List<Map<String, Object>> page = r.page(list, "pageIndex", "pageSize");
        return Reply.ok(page).with("rowCount", list.size()).with("isNext", page.size() < list.size() ? 1 : 0);
    }

    static Map<String, Object> orderEntry(Store.Account a, Store.Order o, int totalRows) {
        return obj("tOTAL_ROW", totalRows, "orderTime", o.orderTime, "orderDate", o.orderDate,
                "orderSeqNo", o.orderNo, "enterID", a.customerId, "trusteeID", "", "cancelVolume", o.cancelVolume,
                "volume", o.volume, "pubVolume", o.volume, "conditionPrice", "", "cancelID", "",
                "orderNo", o.orderNo, "cancelTime", "", "customerId", a.customerId, "accountNo", a.accountNo,
                "symbol", o.symbol, "side", o.side, "orderType", o.orderType, "orderStatus", o.orderStatus,
                "matchVolume", o.matchVolume, "totalValue", o.matchVolume * o.matchPrice, "matchPrice", o.matchPrice,
                "channel", o.channel, "serviceType", "", "iND", "", "effectedDate", o.orderDate, "price", o.price,
                "condition", "", "tax", o.tax, "commission", o.commission, "stopPrice", "", "publishVol", "");
    }

    private static Object orderHistory(Req r) throws Fail {
        Store.Account a = r.account();
        String from = r.date("beginDate", "00000000");
        String to = r.date("endDate", "99999999");
        String symbol = r.str("symbol");
        String side = r.str("side");
        String channel = r.str("channel");
        String status = r.str("orderStatus");
        List<Store.Order> found = new ArrayList<>();
        for (int i = a.orders.size() - 1; i >= 0; i--) {
            Store.Order o = a.orders.get(i);
            if (o.orderDate.compareTo(from) >= 0 && o.orderDate.compareTo(to) <= 0
                    && (symbol.isEmpty() || o.symbol.equalsIgnoreCase(symbol))
                    && (side.isEmpty() || o.side.equals(side))
                    && (channel.isEmpty() || o.channel.equals(channel))
                    && (status.isEmpty() || status.equals("-1") || o.orderStatus.equals(status))) {
                found.add(o);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Order o : r.page(found, "pageIndex", "pageSize")) {
            list.add(orderEntry(a, o, found.size()));
        }
        return Reply.ok(list).with("rowCount", found.size()).with("isNext", list.size() < found.size() ? 1 : 0);
    }

    private static Object channels(Req r) throws Fail {
        r.session();
        return r.store.channels;
    }

    private static Object realizedGainLoss(Req r) throws Fail {
        Store.Account a = r.account();
        String from = r.date("beginDate", "00000000");
        String to = r.date("endDate", "99999999");
        String symbol = r.str("symbol");
        String type = r.str("tradeType");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : a.realized) {
            String day = String.valueOf(g.get("tradeDate"));
            if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0
                    && (symbol.isEmpty() || symbol.equalsIgnoreCase(String.valueOf(g.get("symbol"))))
                    && (type.isEmpty() || String.valueOf(g.get("tradingType")).contains(type))) {
                Map<String, Object> e = new LinkedHashMap<>(g);
                e.put("accountNo", a.accountNo);
                list.add(e);
            }
        }
        for (Map<String, Object> e : list) {
            e.put("tOTAL_ROW", list.size());
        }
        return Reply.ok(r.page(list, "pageindex", "pagesize")).with("rowCount", list.size());
    }

    // ---- margin ----

    private static Object remainRoom(Req r) throws Fail {
        r.session();
        String symbol = r.str("symbol");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Stock s : r.store.stocks) {
            if (s.marginRatio > 0 && (symbol.isEmpty() || s.symbol.equalsIgnoreCase(symbol))) {
                list.add(obj("remain", s.room, "symbol", s.symbol));
            }
        }
        return list;
    }

    private static Object marginStocks(Req r) throws Fail {
        r.session();
        String symbol = r.str("symbol");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Stock s : r.store.stocks) {
            if (s.marginRatio > 0 && (symbol.isEmpty() || s.symbol.toUpperCase().startsWith(symbol.toUpperCase()))) {
                all.add(obj("iD", all.size() + 1, "symbol", s.symbol, "securityName", s.name, "description", s.name,
                        "marketId", s.market, "languageId", 1, "mRPRICERATE", (long) s.ref, "mRRATIOLOAN", s.marginRatio,
                        "ratio", (float) s.marginRatio, "rowCount", 0, "canBuy", 1, "canSell", 1, "canDeposit", 1,
                        "rowNumber", all.size() + 1, "isNext", 0, "bASKETID", "B1"));
            }
        }
        List<Map<String, Object>> page = r.page(all, "pageindex", "pagesize");
        for (Map<String, Object> m : page) {
            m.put("rowCount", all.size());
        }
        return Reply.ok(page).with("rowCount", all.size()).with("isNext", page.size() < all.size() ? 1 : 0);
    }

    private static Object baskets(Req r) throws Fail {
        r.account();
        return r.store.baskets;
    }

    private static Object loans(Req r) throws Fail {
        Store.Account a = r.account();
        return a.loans;
    }

    /** Money kinds of the account: its current balance, then each term deposit. */
    private static Object searchMoney(Req r) throws Fail {
        Store.Account a = r.account();
        String type = r.str("moneyType");
        List<Map<String, Object>> list = new ArrayList<>();
        if (type.isEmpty() || type.equals("CI")) {
            list.add(obj("customerId", a.customerId, "cI_TYPE", "CI", "cI_CODE", a.accountNo, "accountNo", a.accountNo,
                    "mNEMONIC", "Cash", "tDTERM", "", "bLOCKAMT", a.holdCash, "pP0", purchasingPower(r.store, a),
                    "aVLWITHDRAW", withdrawable(a), "bALANCE", a.cash, "iNTRATE", 0.1, "fRDATE", "", "tODATE", "",
                    "oRGAMT", a.cash, "oDAMT", a.loan, "vALUEFLINTRATE", 0.0));
        }
        for (Map<String, Object> d : a.deposits) {
            if (type.isEmpty() || type.equals(d.get("cI_TYPE"))) {
                Map<String, Object> e = new LinkedHashMap<>(d);
                e.put("customerId", a.customerId);
                e.put("accountNo", a.accountNo);
                list.add(e);
            }
        }
        return list;
    }

    private static Object bankBalance(Req r) throws Fail {
        Store.Account a = r.account();
        String acc = r.str("bankAcc");
        for (Map<String, Object> b : a.banks) {
            if (acc.isEmpty() || acc.equals(b.get("bankAccount"))) {
                double bal = b.get("balance") == null ? 0 : ((Number) b.get("balance")).doubleValue();
                double hold = b.get("hold") == null ? 0 : ((Number) b.get("hold")).doubleValue();
                List<Object> list = new ArrayList<>();
                list.add(obj("totalBalance", bal, "availBalance", bal - hold, "holdBalance", hold));
                return list;
            }
        }
        throw Fail.msg("Bank account " + acc + " is not linked to account " + a.accountNo + ".");
    }
}
