// Part of the stand-in broker server (see StubServer): the index endpoints of the app's FO_TF_API
// that MarketAPICLient calls, built from the market's recorded moves (Market): the day's index
// records and the daily history. They are registered after the other FO_TF_MI endpoints
// (Market.start runs last in StubServer's constructor), so these answer those two paths.
package stubserver;

import java.util.ArrayList;
import java.util.List;

final class MarketEndpoints {
    private MarketEndpoints() {
    }

    static void register(StubServer s) {
        s.on("FO_TF_MI_GetMarketTransactions", MarketEndpoints::marketTransactions);
        s.on("FO_TF_MI_GetMarketTransactionsHistory", MarketEndpoints::marketHistory);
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
}
