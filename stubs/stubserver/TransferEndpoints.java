// Part of the stand-in broker server (see StubServer): the money-moving endpoints of the app's
// FO_UF_API: money transfers, stock transfers, cash advance, rights, savings and their
// confirmations. Step one makes a contract; step two (the PIN) does the work on the balances
// that the account endpoints read.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.obj;
import static stubserver.Store.num;

final class TransferEndpoints {
    private TransferEndpoints() {
    }

    /** Status codes the app shows for transfers (Utils.getMoneyTransferStatusMsg). */
    static final int WAITING = 1, ACCEPTED = 3, CANCELED = 5;
    /** Advance fee: 0.03% a day, at least 2 days. */
    static final double ADVANCE_RATE = 0.0003;

    static void register(StubServer s) {
        s.on("FO_UF_MT_GetConfigMoneyTransfer", TransferEndpoints::transferConfig);
        s.on("FO_UF_MT_GetMaxTransferAmount", TransferEndpoints::maxTransfer);
        s.on("FO_UF_MT_GetMoneyTransferBalance", TransferEndpoints::transferBalance);
        s.on("FO_UF_MT_GetCustomerLookup", TransferEndpoints::customerLookup);
        s.on("FO_UF_MT_NewMoneyTransfer", TransferEndpoints::newMoneyTransfer);
        s.on("FO_UF_MT_SubmitNewRequest", r -> r.submit("MT"));
        s.on("FO_UF_MT_CancelMoneyTransfer", TransferEndpoints::cancelMoneyTransfer);
        s.on("FO_UF_MT_SubmitCancelMoneyTransfer", r -> r.submit("MT_CANCEL"));
        s.on("FO_UF_MT_GetMoneyTransferStatus", r -> transfers(r, true));
        s.on("FO_UF_MT_GetMoneyTransferHistory", r -> transfers(r, false));
        s.on("FO_UF_OC_CHK_ConfirmCode", r -> {
            if (r.str("contractNo").isEmpty()) {
                r.checkPin("confirmCode");
                return obj();
            }
            return r.submit("MT", "ST", "CA", "RIR", "RIR_REFUSE", "SAV", "SAV_OUT", "KH");
        });

        s.on("FO_UF_ST_GetStockTransferInfo", TransferEndpoints::stockTransferInfo);
        s.on("FO_UF_ST_NewStockTransfer", TransferEndpoints::newStockTransfer);
        s.on("FO_UF_ST_SubmitStockTransfer", r -> r.submit("ST"));
        s.on("FO_UF_ST_CancelStockTransfer", TransferEndpoints::cancelStockTransfer);
        s.on("FO_UF_ST_GetStockTransferStatus", r -> stockTransfers(r, true));
        s.on("FO_UF_ST_GetStockTransferHistory", r -> stockTransfers(r, false));

        s.on("FO_UF_CA_GetAdvanceInfo", TransferEndpoints::advanceInfo);
        s.on("FO_UF_CA_GetSellOrderInfo", TransferEndpoints::sellOrderInfo);
        s.on("FO_UF_CA_NewCashAdvance_V2", TransferEndpoints::newCashAdvance);
        s.on("FO_UF_CA_SubmitNewRequest", TransferEndpoints::submitCashAdvance);
        s.on("FO_UF_CA_CancelAdvance", TransferEndpoints::cancelAdvance);
        s.on("FO_UF_CA_GetAdvanceStatus", r -> advances(r, true));
        s.on("FO_UF_CA_GetAdvanceHistory", r -> advances(r, false));

        s.on("FO_UF_RIR_GetRightInfo", TransferEndpoints::rightInfo);
        s.on("FO_UF_RIR_NewRightInfoRegistration", TransferEndpoints::newRightRegistration);
        s.on("FO_UF_RIR_SubmitRightInfoRegistration", r -> r.submit("RIR"));
        s.on("FO_UF_RIR_RefuseRightRegistration", TransferEndpoints::refuseRight);
        s.on("FO_UF_RIR_SubmitRefuseRightInfoRegistration", r -> r.submit("RIR_REFUSE"));
        s.on("FO_UF_RIR_GetStatus", r -> rightHistory(r, true));
        s.on("FO_UF_RIR_GetHistory", r -> rightHistory(r, false));

        s.on("FO_UF_OTH_SAV_GetSavingType", r -> {
            r.account();
            return r.store.savingTypes;
        });
        s.on("FO_UF_OTH_SAV_GetSavingBooks", TransferEndpoints::savingBooks);
        s.on("FO_UF_OTH_SAV_CreateRequestForSaving", TransferEndpoints::newSaving);
        s.on("FO_UF_OTH_SAV_SubmitRequestForSaving", r -> r.submit("SAV"));
        s.on("FO_UF_OTH_SAV_GetEstimatedSavingCashOut", TransferEndpoints::estimateCashOut);
        s.on("FO_UF_OTH_SAV_CreateRequestForCashOut", TransferEndpoints::cashOut);
        s.on("FO_UF_OTH_SAV_GetCashOutHistory", TransferEndpoints::cashOutHistory);
        s.on("FO_UF_SAV_SavingBookDetail", TransferEndpoints::savingBookDetail);
        s.on("FO_UF_SAV_DiscountLoan", TransferEndpoints::discountLoan);
        s.on("FO_UF_SAV_PayDiscountLoan", TransferEndpoints::payDiscountLoan);
    }

    // ---- money transfer ----

    private static long limit(Req r, String key) {
        return (long) num(r.store.moneyTransferLimits.get(key));
    }

    private static Object transferConfig(Req r) throws Fail {
        r.session();
        return r.store.moneyTransferLimits;
    }

    /** The most that may leave the account now, keeping the required minimum balance. */
    static long maxAmount(Req r, Store.Account a) {
        return Math.max(0, (long) CashEndpoints.withdrawable(a) - limit(r, "localTransfer_RequiredMinBalance"));
    }

    private static Object maxTransfer(Req r) throws Fail {
        return maxAmount(r, r.account());
    }

    private static Object transferBalance(Req r) throws Fail {
        Store.Account a = r.account();
        return obj("aVLADVANCE", (long) availableAdvance(a), "accountNo", a.accountNo, "cashBalance", (long) a.cash,
                "moneyPPTransfer", (long) CashEndpoints.purchasingPower(r.store, a), "moneyTransfer", maxAmount(r, a));
    }

    private static Object customerLookup(Req r) throws Fail {
        r.session();
        String name = r.str("fullName").toLowerCase();
        String id = r.str("identity");
        if (name.isEmpty() && id.isEmpty()) {
            throw Fail.msg("Enter a name or an ID card number.");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Customer c : r.store.customers) {
            if ((id.isEmpty() || id.equals(c.cardID) || id.equalsIgnoreCase(c.custodyCD))
                    && (name.isEmpty() || c.customerName.toLowerCase().contains(name))) {
                for (Store.Account a : r.store.accountsOf(c.customerId)) {
                    list.add(obj("custID", c.customerId, "fullName", c.customerName, "accountNo", a.accountNo,
                            "idDate", c.cardIssue, "idPlace", c.placeIssue, "typeName", a.accountType == 2 ? "Margin" : "Normal",
                            "custodyCD", c.custodyCD, "isCoreBank", false));
                }
            }
        }
        return list;
    }

    /** transferType 1: cash out by ID card, 2: to a registered bank account, 3: to another account at the broker. */
    private static Object newMoneyTransfer(Req r) throws Fail {
        Store.Account a = r.account("senderAccountNo");
        Store.Customer c = r.customer();
        int type = (int) r.num("transferType", 0);
        long amount = r.num("amount", 0);
        if (amount <= 0) {
            throw Fail.msg("Enter the amount to transfer.");
        }
        if (amount < limit(r, "minMoneyTransfer") || amount > limit(r, "maxMoneyTransfer")) {
            throw Fail.msg("The amount must be between " + limit(r, "minMoneyTransfer") + " and "
                    + limit(r, "maxMoneyTransfer") + ".");
        }
        long fee = type == 3 ? 0 : (long) num(r.store.config.get("CashTransferFee"));
        if (amount + fee > maxAmount(r, a)) {
            return Reply.error("690", "The amount is more than the " + maxAmount(r, a) + " that can be transferred.")
                    .with("result", obj("keepingAmount", (double) limit(r, "localTransfer_RequiredMinBalance")));
        }
        Store.Account to = null;
        String receiver = r.str("receiverAccount");
        String bank = r.str("bankName");
        if (type == 3) {
            to = r.store.account(r.required("receiverAccount", "Receiving account"));
            // The app's internal transfer sends the receiver's custody code here and the account in receiverName.
            Store.Account named = r.store.account(r.str("receiverName"));
            if (to == null && named != null && receiver.equalsIgnoreCase(r.store.customer(named.customerId).custodyCD)) {
                to = named;
            }
            if (to == null || to == a) {
                throw Fail.msg("The receiving account " + receiver + " is not valid.");
            }
            boolean registered = to.customerId.equals(a.customerId);
            for (Map<String, Object> i : a.internals) {
                registered |= to.accountNo.equals(i.get("accountNo"));
            }
            if (!registered) {
                throw Fail.msg("The account " + receiver + " is not registered for transfers from " + a.accountNo + ".");
            }
        } else if (type == 2) {
            Map<String, Object> found = null;
            for (Map<String, Object> b : a.banks) {
                if (r.required("receiverAccount", "Bank account").equals(b.get("bankAccount"))) {
                    found = b;
                }
            }
            if (found == null) {
                throw Fail.msg("The bank account " + receiver + " is not registered for this account.");
            }
            bank = (String) found.get("bankName");
        } else if (type == 1) {
            if (!r.required("identityCard", "ID card").equals(c.cardID)) {
                throw Fail.msg("The ID card number does not match the account holder.");
            }
        } else {
            throw Fail.msg("Choose the kind of transfer.");
        }
        final Store.Account target = to;
        final String bankName = bank;
        Store.Pending p = r.store.addPending("MT", a, null);
        Map<String, Object> rec = obj("iD", (int) r.store.next(), "transDate", Req.today(), "transTime", Req.nowTime(),
                "userId", c.customerId, "userName", c.customerName, "contractNo", p.contractNo,
                "accountNo", a.accountNo, "customerNo", c.customerNo, "accountName", c.customerName,
                "receiverAccount", type == 1 ? "" : receiver, "branchBankName", r.str("branchBankName"),
                "bankName", bankName, "amount", (double) amount, "receiverName", r.str("receiverName"),
                "identityCard", r.str("identityCard"), "remark", r.str("remark"), "status", WAITING,
                "transType", type, "transferType", type, "fee", (double) fee, "feeType", (int) r.num("feeType", 0),
                "rejectedReason", "", "amountType", 0, "canCancel", 1, "effectDate", Req.today(), "editTime", "",
                "customerId", c.customerId, "approveId", "", "approveTime", "", "tRFPLACE", "");
        p.action = () -> {
            if (amount + fee > maxAmount(r, a)) {
                throw Fail.msg("The amount is more than the " + maxAmount(r, a) + " that can be transferred.");
            }
            a.addCash(-amount, "Transfer " + p.contractNo + " to " + (type == 1 ? "cash by ID card" : receiver), "", 0, 0);
            if (fee > 0) {
                a.addCash(-fee, "Transfer fee " + p.contractNo, "", 0, 0);
            }
            if (target != null) {
                target.addCash(amount, "Transfer " + p.contractNo + " from " + a.accountNo, "", 0, 0);
                rec.put("status", ACCEPTED);
                rec.put("canCancel", 0);
                rec.put("approveTime", Req.nowTime());
            }
            a.moneyTransfers.add(0, rec);
            return obj("contractNo", p.contractNo, "otpType", r.str("otpType"), "keepingAmount", 0.0,
                    "partnerCode", "0", "transactionId", p.contractNo, "transferAmountDetails", new ArrayList<>());
        };
        // The message asks for the confirmation code: the confirm screen shows the PIN entry with it.
        return Reply.ok(obj("contractNo", p.contractNo, "otpType", r.str("otpType"), "keepingAmount", 0.0, "partnerCode", "0",
                "transactionId", p.contractNo, "transferAmountDetails", new ArrayList<>()))
                .with("messageObject", Reply.lang("Enter your PIN to confirm the transfer."));
    }

    private static Object cancelMoneyTransfer(Req r) throws Fail {
        Store.Account a = r.account();
        String no = r.required("contractNo", "Contract");
        for (Map<String, Object> t : a.moneyTransfers) {
            if (no.equals(t.get("contractNo"))) {
                if (num(t.get("status")) != WAITING) {
                    throw Fail.msg("Only a transfer that is waiting can be cancelled.");
                }
                Store.Pending p = r.store.addPending("MT_CANCEL", a, () -> {
                    if (num(t.get("status")) != WAITING) {
                        throw Fail.msg("Only a transfer that is waiting can be cancelled.");
                    }
                    t.put("status", CANCELED);
                    t.put("canCancel", 0);
                    t.put("editTime", Req.nowTime());
                    a.addCash(num(t.get("amount")) + num(t.get("fee")), "Transfer " + no + " cancelled", "", 0, 0);
                    return obj();
                });
                return obj("contractNo", p.contractNo, "accountNo", a.accountNo, "otpType", r.str("otpType"));
            }
        }
        throw Fail.msg("The transfer " + no + " does not exist.");
    }

    private static Object transfers(Req r, boolean today) throws Fail {
        Store.Account a = r.account();
        String from = today ? Req.today() : r.date("beginDate", "00000000");
        String to = today ? Req.today() : r.date("endDate", "99999999");
        String status = r.str("status");
        String receiver = r.str("receiverAccount");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : a.moneyTransfers) {
            String d = (String) t.get("transDate");
            if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0
                    && (status.isEmpty() || status.equals("-1") || status.equals("0") || num(t.get("status")) == num(status))
                    && (receiver.isEmpty() || receiver.equals(t.get("receiverAccount")))) {
                list.add(t);
            }
        }
        List<Map<String, Object>> page = r.page(list, "pageIndex", "pageSize");
        return Reply.ok(page).with("rowCount", list.size()).with("isNext", page.size() < list.size() ? 1 : 0);
    }

    // ---- stock transfer ----

    private static Object stockTransferInfo(Req r) throws Fail {
        Store.Account a = r.account();
        String symbol = r.str("symbol");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Holding h : a.holdings) {
            if (h.sellable() > 0 && (symbol.isEmpty() || h.symbol.equalsIgnoreCase(symbol))) {
                list.add(obj("accountNo", a.accountNo, "symbol", h.symbol, "secType", "1", "status", 1,
                        "volume", h.sellable(), "moneyCanTransFromMargin", 0, "highlight", "", "remark", "",
                        "aVLPP", (long) CashEndpoints.purchasingPower(r.store, a),
                        "transferAmount", h.sellable(), "isChecked", false));
            }
        }
        return Reply.ok(r.page(list, "pageIndex", "pageSize")).with("rowCount", list.size());
    }

    /** A field sent as a list (or as one value). */
    private static List<String> values(Req r, String field) {
        List<String> out = new ArrayList<>();
        if (r.body.has(field) && r.body.get(field).isJsonArray()) {
            r.body.getAsJsonArray(field).forEach(e -> out.add(e.isJsonNull() ? "" : e.getAsString()));
        } else if (!r.str(field).isEmpty()) {
            out.add(r.str(field));
        }
        return out;
    }

    /** Moves stocks (symbol, volume and remark lists) to another of the customer's own accounts. */
    private static Object newStockTransfer(Req r) throws Fail {
        Store.Account a = r.account();
        Store.Account to = r.account("receiver");
        if (to == a) {
            throw Fail.msg("Choose another account to receive the stock.");
        }
        List<String> symbols = values(r, "symbol"), volumes = values(r, "volume"), remarks = values(r, "remark");
        if (symbols.isEmpty() || symbols.size() != volumes.size()) {
            throw Fail.msg("Choose the stocks to transfer.");
        }
        List<Object[]> items = new ArrayList<>();
        for (int i = 0; i < symbols.size(); i++) {
            String symbol = symbols.get(i).toUpperCase();
            long volume = (long) num(volumes.get(i));
            Store.Holding h = a.holding(symbol);
            if (volume <= 0) {
                throw Fail.msg("Enter the volume of " + symbol + " to transfer.");
            }
            if (h == null || volume > h.sellable()) {
                throw Fail.msg("The volume is more than the " + (h == null ? 0 : h.sellable()) + " " + symbol + " that can be transferred.");
            }
            items.add(new Object[]{symbol, volume, h, i < remarks.size() ? remarks.get(i) : ""});
        }
        Store.Pending p = r.store.addPending("ST", a, null);
        p.action = () -> {
            for (Object[] it : items) {
                Store.Holding h = (Store.Holding) it[2];
                if ((Long) it[1] > h.sellable()) {
                    throw Fail.msg("The volume is more than the " + h.sellable() + " " + it[0] + " that can be transferred.");
                }
            }
            for (Object[] it : items) {
                String symbol = (String) it[0];
                long volume = (Long) it[1];
                double avg = ((Store.Holding) it[2]).averagePrice;
                a.addStock(symbol, -volume, avg, "Transfer to " + to.accountNo);
                to.addStock(symbol, volume, avg, "Transfer from " + a.accountNo);
                a.stockTransfers.add(0, obj("fee", 0f, "transferDate", Req.today(), "secType", 1, "executedQtty", (int) volume,
                        "traderId", "", "symbol", symbol, "accountNo", a.accountNo, "volume", (int) volume,
                        "transferTime", Req.nowTime(), "receiver", to.accountNo, "iD", r.store.next(), "contractNo", p.contractNo,
                        "isNew", 0, "reason", "", "status", ACCEPTED, "customerId", a.customerId, "source", "M", "feeType", 0,
                        "approveTime", Req.nowTime(), "approveId", "", "remark", it[3], "editTime", ""));
            }
            return obj("partnerCode", "0");
        };
        return obj("contractNo", p.contractNo, "partnerCode", "0", "otpType", r.str("otpType"));
    }

    private static Object cancelStockTransfer(Req r) throws Fail {
        Store.Customer c = r.customer();
        String no = r.required("contractNo", "Contract");
        Store.Pending p = r.store.pending.get(no);
        if (p != null && p.kind.equals("ST") && r.store.account(p.accountNo).customerId.equals(c.customerId)) {
            r.store.pending.remove(no);
            return "";
        }
        throw Fail.msg("The transfer " + no + " has been done and can't be cancelled.");
    }

    private static Object stockTransfers(Req r, boolean today) throws Fail {
        Store.Account a = r.account();
        String from = today ? Req.today() : r.date("beginDate", "00000000");
        String to = today ? Req.today() : r.date("endDate", "99999999");
        String symbol = r.str("symbol");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : a.stockTransfers) {
            String d = (String) t.get("transferDate");
            if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0
                    && (symbol.isEmpty() || symbol.equalsIgnoreCase((String) t.get("symbol")))) {
                list.add(t);
            }
        }
        return Reply.ok(r.page(list, "pageIndex", "pageSize")).with("rowCount", list.size());
    }

    // ---- cash advance on sold stock ----

    static double availableAdvance(Store.Account a) {
        double sum = 0;
        for (Map<String, Object> rc : a.receivables) {
            sum += num(rc.get("amount")) - num(rc.get("advanced"));
        }
        return sum;
    }

    private static Map<String, Object> receivable(Store.Account a, String tradeDate) throws Fail {
        for (Map<String, Object> rc : a.receivables) {
            if (tradeDate.equals(rc.get("tradeDate"))) {
                return rc;
            }
        }
        throw Fail.msg("There is no sold stock cash of " + tradeDate + " to advance.");
    }

    static long advanceFeeOf(double amount) {
        return Math.round(amount * ADVANCE_RATE * 2);
    }

    private static Object advanceInfo(Req r) throws Fail {
        Store.Account a = r.account();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> rc : a.receivables) {
            double left = num(rc.get("amount")) - num(rc.get("advanced"));
            if (left <= 0) {
                continue;
            }
            long fee = advanceFeeOf(left);
            list.add(obj("tradeDate", rc.get("tradeDate"), "cashAmount", left, "maximumAdvance", (long) left - fee,
                    "advanceFee", (double) fee, "advanceFeeDynamic", fee, "advanceFeeDynamicTotal", fee,
                    "cashAdvancedValueInput", 0L, "cashAdvancedValueInputTotal", 0L, "cashReceiveInput", 0L,
                    "cashReceiveInputTotal", 0L, "dueDate", rc.get("dueDate"), "feeRate", ADVANCE_RATE * 100 * 360,
                    "grossAdvance", left, "numberOfday", 2, "tax", 0.0, "netAdvance", left - fee,
                    "advancePending", 0.0, "advanceFinished", num(rc.get("advanced"))));
        }
        return list;
    }

    private static Object sellOrderInfo(Req r) throws Fail {
        Store.Account a = r.account();
        String day = r.date("tradeDate", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Order o : a.orders) {
            if ("S".equals(o.side) && o.matchVolume > 0 && (day.isEmpty() || day.equals(o.orderDate))) {
                list.add(obj("symbol", o.symbol, "dealDate", o.orderDate, "dealTime", o.orderTime, "dealPrice", o.matchPrice,
                        "dealVolume", (double) o.matchVolume, "matchValue", o.matchVolume * o.matchPrice,
                        "sumComm", o.commission, "sumVAT", o.tax));
            }
        }
        return list;
    }

    /** The sold stock cash of the trade dates given, each by its net amount. */
    private static Object newCashAdvance(Req r) throws Fail {
        Store.Account a = r.account();
        List<String> dates = new ArrayList<>();
        List<Double> nets = new ArrayList<>();
        if (r.body.has("tradeDates") && r.body.get("tradeDates").isJsonArray()
                && r.body.has("netAdvances") && r.body.get("netAdvances").isJsonArray()) {
            r.body.getAsJsonArray("tradeDates").forEach(e -> dates.add(e.getAsString()));
            r.body.getAsJsonArray("netAdvances").forEach(e -> nets.add(e.getAsDouble()));
        }
        if (dates.isEmpty() || dates.size() != nets.size()) {
            throw Fail.msg("Choose the sold stock cash to advance.");
        }
        List<Map<String, Object>> parts = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            Map<String, Object> rc = receivable(a, dates.get(i).replace("/", ""));
            double left = num(rc.get("amount")) - num(rc.get("advanced"));
            double net = nets.get(i);
            if (net <= 0 || net + advanceFeeOf(net) > left) {
                throw Fail.msg("The amount must be more than 0 and at most " + ((long) left - advanceFeeOf(left)) + ".");
            }
            parts.add(obj("rc", rc, "net", net));
        }
        Store.Pending p = r.store.addPending("CA", a, null);
        p.action = () -> {
            for (Map<String, Object> part : parts) {
                @SuppressWarnings("unchecked")
                Map<String, Object> rc = (Map<String, Object>) part.get("rc");
                double net = (Double) part.get("net");
                long fee = advanceFeeOf(net);
                rc.put("advanced", num(rc.get("advanced")) + net + fee);
                a.addCash(net, "Cash advance " + p.contractNo + " on sales of " + rc.get("tradeDate"), "", 0, 0);
                a.advances.add(0, obj("rowNumber", a.advances.size() + 1, "rowCount", 0, "editTime", "",
                        "getAdvanceDate", Req.today(), "advanceStatus", ACCEPTED, "isNext", "0", "reason", "",
                        "tradeType", 1, "cashAmount", num(rc.get("amount")), "customerId", a.customerId,
                        "accountNo", a.accountNo, "advanceDate", Req.today(), "contractNo", p.contractNo,
                        "tradeDate", rc.get("tradeDate"), "approveId", "", "approveTime", Req.nowTime(),
                        "numberOfDay", 2, "dueDate", rc.get("dueDate"), "grossAdvance", net + fee, "nETAdvance", net,
                        "userID", a.customerId, "tAX", 0.0, "advanceFEE", (double) fee, "advanceTime", Req.nowTime(),
                        "advanceID", (int) r.store.next()));
            }
            List<Object> out = new ArrayList<>();
            out.add(obj("msgLanguage", Reply.lang("The cash advance is done."), "partnerCode", "0",
                    "adavanceStatus", String.valueOf(ACCEPTED)));
            return out;
        };
        return Reply.ok(obj("contractNo", p.contractNo, "otpType", r.str("otpType"), "partnerCode", "0"))
                .with("messageObject", Reply.lang("Enter your PIN to confirm the cash advance."));
    }

    private static Object submitCashAdvance(Req r) throws Fail {
        return r.submit("CA");
    }

    private static Object cancelAdvance(Req r) throws Fail {
        Store.Customer c = r.customer();
        String no = r.required("contractNo", "Contract");
        Store.Pending p = r.store.pending.get(no);
        if (p != null && p.kind.equals("CA") && r.store.account(p.accountNo).customerId.equals(c.customerId)) {
            r.store.pending.remove(no);
            return obj();
        }
        // A listed advance that still waits for the broker (status 1) is cancelled; nothing was paid yet.
        for (Store.Account a : r.store.accountsOf(c.customerId)) {
            for (Map<String, Object> x : a.advances) {
                if (no.equals(x.get("contractNo")) && num(x.get("advanceStatus")) == WAITING) {
                    x.put("advanceStatus", CANCELED);
                    x.put("editTime", Req.nowTime());
                    return obj();
                }
            }
        }
        throw Fail.msg("The advance " + no + " has been done and can't be cancelled.");
    }

    private static Object advances(Req r, boolean today) throws Fail {
        Store.Account a = r.account();
        String from = today ? Req.today() : r.date("beginAdvDate", "00000000");
        String to = today ? Req.today() : r.date("endAdvDate", "99999999");
        // -1 (or none): all; -2: any status but accepted (3), cancelled (5) and rejected (9); else that status.
        double status = r.str("status").isEmpty() ? -1 : num(r.str("status"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : a.advances) {
            String d = (String) x.get("advanceDate");
            double s = num(x.get("advanceStatus"));
            boolean shown = status == -1 || (status == -2 ? s != ACCEPTED && s != CANCELED && s != 9 : s == status);
            if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0 && shown) {
                list.add(x);
            }
        }
        List<Map<String, Object>> page = r.page(list, "pageIndex", "pageSize");
        return Reply.ok(page).with("rowCount", list.size()).with("isNext", page.size() < list.size() ? 1 : 0);
    }

    // ---- rights ----

    private static Map<String, Object> right(Store.Account a, String id) throws Fail {
        for (Map<String, Object> x : a.rights) {
            if (id.equals(String.valueOf(x.get("id"))) || id.equals(String.valueOf(x.get("camasId")))) {
                return x;
            }
        }
        throw Fail.msg("The right " + id + " does not exist.");
    }

    private static Object rightInfo(Req r) throws Fail {
        Store.Account a = r.account();
        for (Map<String, Object> x : a.rights) {
            x.put("accountNo", a.accountNo);
            x.put("registerable", num(x.get("rightQtty")) > num(x.get("compUnitConfirm")));
            x.put("compUnitNew", num(x.get("rightQtty")) - num(x.get("compUnitConfirm")));
        }
        return Reply.ok(r.page(a.rights, "pageIndex", "pageSize")).with("rowCount", a.rights.size());
    }

    private static Map<String, Object> rightRecord(Store.Account a, Map<String, Object> x, String contractNo,
                                                   double volume, int status, String type) {
        return obj("accountNo", a.accountNo, "symbol", x.get("symbol"), "price", num(x.get("price")),
                "customerId", a.customerId, "rightTime", Req.nowTime(), "editTime", "", "amount", volume * num(x.get("price")),
                "newShareCode", x.get("newShareCode"), "volume", volume, "payRate", num(x.get("payRate")),
                "expireDate", x.get("expireDate"), "rightRate", x.get("ownRate"), "source", "M",
                "rightDate", x.get("rightDate"), "ownRate", x.get("ownRate"), "closeDate", x.get("closeDate"),
                "compUnitNew", volume, "realAmount", volume * num(x.get("price")), "approveId", "",
                "receiverAccount", a.accountNo, "registerDate", Req.today(), "compUnitConfirm", volume,
                "status", (double) status, "rightQtty", num(x.get("rightQtty")), "transferToDate", x.get("transferToDate"),
                "confirmDate", Req.today(), "reason", "", "userId", a.customerId, "txtStatus", status == ACCEPTED ? "Done" : "Refused",
                "compAmt", volume * num(x.get("price")), "txtType", type, "xtype", num(x.get("xType")),
                "approveTime", Req.nowTime(), "contractNo", contractNo, "id", num(x.get("id")), "isNew", 0.0,
                "New", num(x.get("New")), "old", num(x.get("old")));
    }

    private static Object newRightRegistration(Req r) throws Fail {
        Store.Account a = r.account();
        Map<String, Object> x = right(a, r.str("camasId").isEmpty() ? r.required("id", "Right") : r.str("camasId"));
        long volume = r.num("volume", 0);
        double left = num(x.get("rightQtty")) - num(x.get("compUnitConfirm"));
        double price = num(x.get("price"));
        if (volume <= 0 || volume > left) {
            throw Fail.msg("The volume must be more than 0 and at most " + (long) left + ".");
        }
        if (volume * price > CashEndpoints.withdrawable(a)) {
            throw Fail.msg("The cash balance is not enough to buy " + volume + " rights.");
        }
        Store.Pending p = r.store.addPending("RIR", a, null);
        p.action = () -> {
            if (volume * price > CashEndpoints.withdrawable(a)) {
                throw Fail.msg("The cash balance is not enough to buy " + volume + " rights.");
            }
            a.addCash(-volume * price, "Buy " + volume + " rights of " + x.get("symbol"), (String) x.get("symbol"), volume, price);
            x.put("compUnitConfirm", num(x.get("compUnitConfirm")) + volume);
            x.put("stockQuantityUserWanToBuy", (long) num(x.get("compUnitConfirm")));
            x.put("confirmFlag", 1);
            a.rightHistory.add(0, rightRecord(a, x, p.contractNo, volume, ACCEPTED, "Register"));
            return obj("partnerCode", "0");
        };
        return Reply.ok(obj("contractNo", p.contractNo, "partnerCode", "0", "otpType", r.str("otpType")))
                .with("messageObject", Reply.lang("Enter your PIN to confirm the registration."));
    }

    private static Object refuseRight(Req r) throws Fail {
        Store.Account a = r.account();
        Map<String, Object> x = right(a, r.str("id").isEmpty() ? r.required("camastId", "Right") : r.str("id"));
        Store.Pending p = r.store.addPending("RIR_REFUSE", a, () -> {
            x.put("status", 2);
            x.put("registerable", false);
            a.rightHistory.add(0, rightRecord(a, x, "", 0, CANCELED, "Refuse"));
            return obj("partnerCode", "0");
        });
        return obj("contractNo", p.contractNo, "partnerCode", "0", "otpType", r.str("otpType"));
    }

    private static Object rightHistory(Req r, boolean today) throws Fail {
        Store.Account a = r.account();
        String from = today ? Req.today() : r.date("beginDate", "00000000");
        String to = today ? Req.today() : r.date("endDate", "99999999");
        String symbol = r.str("symbol");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : a.rightHistory) {
            String d = (String) x.get("registerDate");
            if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0
                    && (symbol.isEmpty() || symbol.equalsIgnoreCase((String) x.get("symbol")))) {
                list.add(x);
            }
        }
        return Reply.ok(r.page(list, "pageIndex", "pageSize")).with("rowCount", list.size());
    }

    // ---- savings ----

    private static Map<String, Object> book(Store.Account a, String bookNo) throws Fail {
        for (Map<String, Object> b : a.savings) {
            if (bookNo.equals(b.get("bookNo")) || bookNo.equals(String.valueOf(b.get("savingCode")))) {
                return b;
            }
        }
        throw Fail.msg("The saving book " + bookNo + " does not exist.");
    }

    private static Object savingBooks(Req r) throws Fail {
        Store.Account a = r.account();
        String from = r.date("fromDate", "00000000");
        String to = r.date("toDate", "99999999");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : a.savings) {
            String d = (String) b.get("savingDate");
            if (num(b.get("remainAmt")) > 0 && d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
                b.put("canWithdraw", (long) num(b.get("remainAmt")));
                list.add(b);
            }
        }
        return Reply.ok(r.page(list, "pageIndex", "pageSize")).with("rowCount", list.size());
    }

    private static Object newSaving(Req r) throws Fail {
        Store.Account a = r.account();
        String code = r.required("savingTypeCode", "Saving type");
        Map<String, Object> type = null;
        for (Map<String, Object> t : r.store.savingTypes) {
            if (code.equals(t.get("savingTypeCode"))) {
                type = t;
            }
        }
        if (type == null) {
            throw Fail.msg("Unknown saving type " + code + ".");
        }
        long amount = r.num("savingAmount", 0);
        if (amount < num(type.get("minimumAmt"))) {
            throw Fail.msg("The amount must be at least " + (long) num(type.get("minimumAmt")) + ".");
        }
        if (amount > CashEndpoints.withdrawable(a)) {
            throw Fail.msg("The amount is more than the cash available (" + (long) CashEndpoints.withdrawable(a) + ").");
        }
        final Map<String, Object> t = type;
        Store.Pending p = r.store.addPending("SAV", a, null);
        p.action = () -> {
            if (amount > CashEndpoints.withdrawable(a)) {
                throw Fail.msg("The amount is more than the cash available.");
            }
            a.addCash(-amount, "Saving " + p.contractNo, "", 0, 0);
            String bookNo = "SB" + r.store.next();
            a.savings.add(0, obj("savingCode", bookNo, "savingAmt", amount, "deadlineDate", "", "interestReceived", 0L,
                    "remark", r.str("remark"), "interestNotReceived", 0L, "accountNo", a.accountNo,
                    "savingTypeName", t.get("savingTypeName"), "remainAmt", amount, "interestRate", num(t.get("interestRate")),
                    "bookNo", bookNo, "autoWithdraw", r.num("autoWithdraw", 0), "savingDate", Req.today(),
                    "noNeedShowAction", false, "withdrawAmt", 0L, "canWithdraw", amount, "discountLoan", 0L));
            detail(a.savings.get(0), amount, 1);
            return obj("partnerCode", "0", "savingAmount", amount);
        };
        return obj("partnerCode", "0", "contractNo", p.contractNo, "otpType", r.str("otpType"), "savingAmount", amount);
    }

    /** Interest of a pay-out at the saving's rate (per year) for the days it was kept. */
    private static double interest(Map<String, Object> b, long amount) {
        long days = 1;
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd");
            days = Math.max(1, (f.parse(Req.today()).getTime() - f.parse((String) b.get("savingDate")).getTime()) / 86400000L);
        } catch (java.text.ParseException ignored) {
        }
        return Math.floor(amount * num(b.get("interestRate")) / 100 * days / 365);
    }

    private static Object estimateCashOut(Req r) throws Fail {
        Store.Account a = r.account();
        Map<String, Object> b = book(a, r.required("bookNo", "Saving book"));
        long amount = r.num("amount", 0);
        if (amount <= 0 || amount > num(b.get("remainAmt")) - num(b.get("discountLoan"))) {
            throw Fail.msg("The amount must be more than 0 and at most " + (long) (num(b.get("remainAmt")) - num(b.get("discountLoan"))) + ".");
        }
        double interest = interest(b, amount);
        return obj("estimateDate", Req.today(), "newStatus", amount == num(b.get("remainAmt")) ? "Closed" : "Open",
                "newAmount", (long) num(b.get("remainAmt")) - amount, "orderPendingCashOutAmount", 0L,
                "receivableAmount", amount + interest, "newInterestRate", (long) num(b.get("interestRate")),
                "cashOutFee", 0L, "note", 0, "interestAmount", interest);
    }

    /** Step one (withdrawAmount, bookNo) and step two (contractNo, confirmCode) share this path. */
    private static Object cashOut(Req r) throws Fail {
        if (!r.str("confirmCode").isEmpty()) {
            return r.submit("SAV_OUT");
        }
        Store.Account a = r.account();
        Map<String, Object> b = book(a, r.required("bookNo", "Saving book"));
        long amount = r.num("withdrawAmount", 0);
        if (amount <= 0 || amount > num(b.get("remainAmt")) - num(b.get("discountLoan"))) {
            throw Fail.msg("The amount must be more than 0 and at most " + (long) (num(b.get("remainAmt")) - num(b.get("discountLoan"))) + ".");
        }
        Store.Pending p = r.store.addPending("SAV_OUT", a, null);
        p.action = () -> {
            double interest = interest(b, amount);
            b.put("remainAmt", (long) num(b.get("remainAmt")) - amount);
            b.put("withdrawAmt", (long) num(b.get("withdrawAmt")) + amount);
            b.put("interestReceived", (long) (num(b.get("interestReceived")) + interest));
            a.addCash(amount + interest, "Saving pay-out " + b.get("bookNo"), "", 0, 0);
            a.cashOuts.add(0, obj("cashOutDate", Req.today(), "withdrawAmt", amount, "cashOutFee", 0L,
                    "receivedAmount", (long) (amount + interest), "savingCode", b.get("savingCode"),
                    "interestRate", (long) num(b.get("interestRate")), "remark", "", "accountNo", a.accountNo,
                    "savingTypeName", b.get("savingTypeName"), "bookNo", b.get("bookNo"), "status", "Done"));
            detail(b, amount, 2);
            return obj("partnerCode", "0", "bookNo", b.get("bookNo"), "withdrawAmount", amount, "accountNo", a.accountNo);
        };
        return obj("partnerCode", "0", "contractNo", p.contractNo, "otpType", r.str("otpType"), "withdrawAmount", amount);
    }

    @SuppressWarnings("unchecked")
    private static void detail(Map<String, Object> b, double amount, int type) {
        List<Object> d = (List<Object>) b.computeIfAbsent("detail", k -> new ArrayList<>());
        d.add(obj("amount", amount, "date", Req.today(), "type", type));
    }

    private static Object cashOutHistory(Req r) throws Fail {
        Store.Account a = r.account();
        String from = r.date("fromDate", "00000000");
        String to = r.date("toDate", "99999999");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : a.cashOuts) {
            String d = (String) x.get("cashOutDate");
            if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
                list.add(x);
            }
        }
        return Reply.ok(r.page(list, "pageIndex", "pageSize")).with("rowCount", list.size());
    }

    private static Object savingBookDetail(Req r) throws Fail {
        Map<String, Object> b = book(r.account(), r.required("bookSavingId", "Saving book"));
        Object d = b.get("detail");
        return d == null ? new ArrayList<>() : d;
    }

    /** A loan against a saving book, up to 80% of what is left in it. */
    private static Object discountLoan(Req r) throws Fail {
        Store.Customer c = r.customer();
        r.checkPin("pinCode");
        String id = r.required("bookSavingId", "Saving book");
        for (Store.Account a : r.store.accountsOf(c.customerId)) {
            for (Map<String, Object> b : a.savings) {
                if (id.equals(b.get("bookNo"))) {
                    long amount = r.num("amount", 0);
                    double room = num(b.get("remainAmt")) * 0.8 - num(b.get("discountLoan"));
                    if (amount <= 0 || amount > room) {
                        throw Fail.msg("The loan must be more than 0 and at most " + (long) room + ".");
                    }
                    b.put("discountLoan", (long) num(b.get("discountLoan")) + amount);
                    a.addCash(amount, "Loan on saving book " + id, "", 0, 0);
                    detail(b, amount, 3);
                    return obj();
                }
            }
        }
        throw Fail.msg("The saving book " + id + " does not exist.");
    }

    private static Object payDiscountLoan(Req r) throws Fail {
        Store.Account a = r.account();
        r.checkPin("pinCode");
        Map<String, Object> b = book(a, r.required("bookSavingId", "Saving book"));
        long root = r.num("rootDiscountLoan", 0);
        long interest = r.num("interestDiscountLoan", 0);
        if (root <= 0 || root > num(b.get("discountLoan"))) {
            throw Fail.msg("The amount must be more than 0 and at most " + (long) num(b.get("discountLoan")) + ".");
        }
        if (root + interest > CashEndpoints.withdrawable(a)) {
            throw Fail.msg("The cash balance is not enough to pay " + (root + interest) + ".");
        }
        b.put("discountLoan", (long) num(b.get("discountLoan")) - root);
        a.addCash(-(root + interest), "Pay loan on saving book " + b.get("bookNo"), "", 0, 0);
        detail(b, root, 4);
        return obj();
    }
}
