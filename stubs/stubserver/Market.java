// Part of the stand-in broker server (see StubServer): the live market. Prices, volumes and
// indexes move over time from the seed's reference prices, within each stock's band (floor ..
// ceiling); every trade is recorded, and the snapshot API, the streaming hub and the trading
// endpoints read the same state (the current price is Store.Stock.price, read by Store.price).
// Intraday ticks and resolution bars are built from the recorded trades and index moves.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Market {
    /** How often the market moves (ms); the stub.tickMillis setting changes it. */
    static final long TICK_MILLIS = Long.getLong("stub.tickMillis", 2000);

    /** Told after every move, outside the store's lock. */
    public interface Listener {
        void onMove(List<Quote> quotes, List<Index> indexes);
    }

    public final Store store;
    public final String serverName;
    /** Live quotes by symbol, in the seed's order. */
    public final Map<String, Quote> quotes = new LinkedHashMap<>();
    /** Indexes by the app's market code (O, N, U, V, H). */
    public final Map<String, Index> indexes = new LinkedHashMap<>();
    /** Sectors of the seed ({id, name, symbols}), when it has them. */
    public final List<Map<String, Object>> sectors = new ArrayList<>();
    public final StreamingHub hub;
    final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Random rnd = new Random(7);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "market-mover");
        t.setDaemon(true);
        return t;
    });
    private long sequence;
    private String tradeDate = Req.today();

    public static class Trade {
        public long seq;
        public String time;
        public double price;
        public long vol;
        public long accVol;
        public double accVal;
        public double high;
        public double low;
    }

    public static class Quote {
        public Store.Stock stock;
        /** The app's market code: O (HOSE), N (HNX), U (UPCOM). */
        public String code;
        public long listedShares;
        public long room;
        public double open;
        public double high;
        public double low;
        public long lastVol;
        public long totalVol;
        public double totalVal;
        public long foreignBuy;
        public long foreignSell;
        public long seq;
        public String time = "";
        public final double[] bid = new double[3];
        public final long[] bidVol = new long[3];
        public final double[] offer = new double[3];
        public final long[] offerVol = new long[3];
        public final List<Trade> trades = new ArrayList<>();

        public double last() {
            return stock.price;
        }

        /** Change from the reference price; 0 before the first trade. */
        public double change() {
            return stock.price > 0 ? stock.price - stock.ref : 0;
        }

        public double changePercent() {
            return stock.ref > 0 ? Math.round(change() * 10000 / stock.ref) / 100.0 : 0;
        }

        public double avg() {
            return totalVol > 0 ? Math.round(totalVal / totalVol) : 0;
        }
    }

    /** One recorded index value. share / value are what traded since the record before. */
    public static class IndexTick {
        public long seq;
        public String time;
        public double value;
        public long share;
        public double val;
        public long totalShare;
        public double totalValue;
        public int advances;
        public int nochange;
        public int declines;
    }

    public static class Index {
        public String code;
        public String indexCode;
        /** Exchange name as the snapshot API names it (HSX, HNX, UPX). */
        public String exchange;
        public double ref;
        public double value;
        public double open;
        public double high;
        public double low;
        public long totalShare;
        public double totalValue;
        public int advances;
        public int nochange;
        public int declines;
        public int totalTrade;
        public final List<String> members = new ArrayList<>();
        public final List<IndexTick> ticks = new ArrayList<>();
        /** Earlier days: {tradeDate, open, high, low, close, vol, value}, oldest first. */
        public final List<double[]> days = new ArrayList<>();
        public final List<String> dayDates = new ArrayList<>();
        /** The seed's entry of the index (null for VN30 and HNX30), kept at the current value. */
        Map<String, Object> seed;

        public double change() {
            return Math.round((value - ref) * 100) / 100.0;
        }

        public double percent() {
            return ref > 0 ? Math.round((value - ref) * 10000 / ref) / 100.0 : 0;
        }
    }

    Market(StubServer server) throws IOException {
        store = server.store;
        JsonObject cfg;
        try (InputStream in = Market.class.getResourceAsStream("market.json")) {
            if (in == null) {
                throw new IOException("stubserver/market.json is not on the classpath");
            }
            cfg = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        serverName = cfg.get("serverName").getAsString();
        JsonObject shares = cfg.getAsJsonObject("listedShares");
        JsonObject rooms = cfg.getAsJsonObject("foreignRoom");
        for (Store.Stock s : store.stocks) {
            Quote q = new Quote();
            q.stock = s;
            q.code = codeOf(s.market);
            q.listedShares = shares.has(s.symbol) ? shares.get(s.symbol).getAsLong() : 100_000_000L;
            q.room = rooms.has(s.symbol) ? rooms.get(s.symbol).getAsLong() : s.room;
            quotes.put(s.symbol.toUpperCase(), q);
        }
        for (Map<String, Object> i : store.indexes) {
            Index x = new Index();
            x.code = codeOf(String.valueOf(i.get("market")));
            x.exchange = exchangeOf(x.code);
            x.indexCode = String.valueOf(i.get("name"));
            x.ref = Store.num(i.get("ref"));
            x.seed = i;
            for (Quote q : quotes.values()) {
                if (q.code.equals(x.code)) {
                    x.members.add(q.stock.symbol.toUpperCase());
                }
            }
            indexes.put(x.code, x);
        }
        addListIndex(cfg, "V", "HSX", "VN30", "vn30");
        addListIndex(cfg, "H", "HNX", "HNX30", "hnx30");
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (seed.has("sectors")) {
                seed.getAsJsonArray("sectors").forEach(e -> {
                    JsonObject o = e.getAsJsonObject();
                    List<String> symbols = new ArrayList<>();
                    o.getAsJsonArray("symbols").forEach(x -> symbols.add(x.getAsString().toUpperCase()));
                    sectors.add(Reply.obj("id", o.get("id").getAsLong(), "name", o.get("name").getAsString(), "symbols", symbols));
                });
            }
        }
        // The seed's current prices are the day's first trades.
        for (Quote q : quotes.values()) {
            double p = q.stock.price;
            q.stock.price = 0;
            if (p > 0) {
                trade(q, p, 1000 + 100L * rnd.nextInt(50));
            }
            book(q);
        }
        for (Index x : indexes.values()) {
            x.value = valueOf(x);
            x.open = x.high = x.low = x.value;
            pastDays(x);
        }
        recordIndexes();
        hub = new StreamingHub(this, server);
    }

    /** An index of listed members (VN30, HNX30): its members and reference from market.json. */
    private void addListIndex(JsonObject cfg, String code, String exchange, String indexCode, String key) {
        Index x = new Index();
        x.code = code;
        x.exchange = exchange;
        x.indexCode = indexCode;
        x.ref = cfg.getAsJsonObject(key + "Index").get("ref").getAsDouble();
        cfg.getAsJsonArray(key).forEach(e -> x.members.add(e.getAsString()));
        indexes.put(x.code, x);
    }

    static Market start(StubServer server) throws IOException {
        MarketEndpoints.register(server);
        SnapshotEndpoints.register(server);
        Market m = new Market(server);
        m.hub.begin();
        m.listeners.add(m.hub);
        m.timer.scheduleAtFixedRate(m::move, TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS);
        return m;
    }

    void stop() {
        timer.shutdownNow();
        hub.end();
    }

    /** The address of the streaming hub (config keys InnoDataFeedLink4Android / _UpgradePush). */
    public String hubUrl() {
        return hub.url();
    }

    static String codeOf(String market) {
        switch (market.toUpperCase()) {
            case "HOSE":
            case "HSX":
            case "O":
                return "O";
            case "HNX":
            case "N":
                return "N";
            case "UPCOM":
            case "UPX":
            case "U":
                return "U";
            default:
                return market;
        }
    }

    static String exchangeOf(String code) {
        switch (code) {
            case "O":
            case "V":
                return "HSX";
            case "N":
            case "H":
                return "HNX";
            case "U":
                return "UPX";
            default:
                return code;
        }
    }

    public Quote quote(String symbol) {
        return symbol == null ? null : quotes.get(symbol.trim().toUpperCase());
    }

    public String tradeDate() {
        return tradeDate;
    }

    static String now() {
        return new SimpleDateFormat("HHmmss").format(new Date());
    }

    /**
     * The web trading session: "O" in the exchange's hours (Vietnam time, weekdays 9:00-11:30 and
     * 13:00-15:00), else "N" (advance orders for the next session). The stub.session setting fixes it.
     */
    static String session() {
        java.time.ZonedDateTime t = java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Ho_Chi_Minh"));
        int hm = t.getHour() * 100 + t.getMinute();
        boolean open = t.getDayOfWeek().getValue() <= 5 && (hm >= 900 && hm < 1130 || hm >= 1300 && hm < 1500);
        return System.getProperty("stub.session", open ? "O" : "N");
    }

    /** The price step of a stock at a price, from the seed's price steps. */
    double step(Store.Stock s, double price) {
        for (Map<String, Object> p : store.priceSteps) {
            if (s.market.equalsIgnoreCase(String.valueOf(p.get("market")))
                    && price >= Store.num(p.get("min")) && price <= Store.num(p.get("max"))) {
                return Store.num(p.get("priceStep"));
            }
        }
        return 100;
    }

    /** Records one trade of a stock at a price (kept inside the band). */
    private void trade(Quote q, double price, long vol) {
        Store.Stock s = q.stock;
        price = Math.max(s.floor, Math.min(s.ceiling, price));
        if (q.trades.isEmpty()) {
            q.open = q.high = q.low = price;
        }
        q.high = Math.max(q.high, price);
        q.low = Math.min(q.low, price);
        s.price = price;
        q.lastVol = vol;
        q.totalVol += vol;
        q.totalVal += price * vol;
        s.open = q.open;
        s.high = q.high;
        s.low = q.low;
        s.totalVolume = q.totalVol;
        q.seq = ++sequence;
        q.time = now();
        // About a tenth of the volume is foreign investors'; their buying takes from the room.
        long foreign = vol / 1000 * rnd.nextInt(3) * 100;
        if (rnd.nextBoolean()) {
            long bought = Math.min(foreign, q.room);
            q.foreignBuy += bought;
            q.room -= bought;
        } else {
            q.foreignSell += foreign;
            q.room += foreign;
        }
        Trade t = new Trade();
        t.seq = q.seq;
        t.time = q.time;
        t.price = price;
        t.vol = vol;
        t.accVol = q.totalVol;
        t.accVal = q.totalVal;
        t.high = q.high;
        t.low = q.low;
        q.trades.add(t);
    }

    /** Three bid and offer levels around the last price, inside the band. */
    private void book(Quote q) {
        Store.Stock s = q.stock;
        double p = s.price > 0 ? s.price : s.ref;
        double b = p;
        double o = p;
        for (int i = 0; i < 3; i++) {
            b -= step(s, b);
            o += step(s, o);
            q.bid[i] = b >= s.floor ? b : 0;
            q.bidVol[i] = q.bid[i] > 0 ? 100L * (10 + rnd.nextInt(500)) : 0;
            q.offer[i] = o <= s.ceiling ? o : 0;
            q.offerVol[i] = q.offer[i] > 0 ? 100L * (10 + rnd.nextInt(500)) : 0;
        }
    }

    /** Index value from its members' prices against their reference prices, weighted by listed shares. */
    private double valueOf(Index x) {
        double now = 0;
        double ref = 0;
        for (String sym : x.members) {
            Quote q = quotes.get(sym);
            if (q == null || q.stock.ref <= 0) {
                continue;
            }
            now += (q.stock.price > 0 ? q.stock.price : q.stock.ref) * q.listedShares;
            ref += q.stock.ref * q.listedShares;
        }
        return ref > 0 ? Math.round(x.ref * now / ref * 100) / 100.0 : x.ref;
    }

    /** Earlier trading days of an index: a fixed walk that ends at its reference (yesterday's close). */
    private void pastDays(Index x) {
        Random r = new Random(x.indexCode.hashCode());
        int n = 250;
        double[] closes = new double[n];
        double c = x.ref;
        for (int i = n - 1; i >= 0; i--) {
            closes[i] = Math.round(c * 100) / 100.0;
            c = c * (1 + (r.nextDouble() - 0.5) * 0.03);
        }
        Calendar cal = Calendar.getInstance();
        List<String> dates = new ArrayList<>();
        while (dates.size() < n) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
            int dow = cal.get(Calendar.DAY_OF_WEEK);
            if (dow != Calendar.SATURDAY && dow != Calendar.SUNDAY) {
                dates.add(0, new SimpleDateFormat("yyyyMMdd").format(cal.getTime()));
            }
        }
        double prev = closes[0];
        for (int i = 0; i < n; i++) {
            double open = prev;
            double close = closes[i];
            double span = Math.abs(close - open) + close * 0.004 * r.nextDouble();
            double high = Math.round((Math.max(open, close) + span / 2) * 100) / 100.0;
            double low = Math.round((Math.min(open, close) - span / 2) * 100) / 100.0;
            long vol = 100_000_000L + r.nextInt(400_000_000);
            x.days.add(new double[]{open, high, low, close, vol, vol * 25_000.0});
            x.dayDates.add(dates.get(i));
            prev = close;
        }
    }

    private List<Index> recordIndexes() {
        List<Index> moved = new ArrayList<>();
        for (Index x : indexes.values()) {
            long share = 0;
            double val = 0;
            int adv = 0;
            int noch = 0;
            int decl = 0;
            int trades = 0;
            for (String sym : x.members) {
                Quote q = quotes.get(sym);
                if (q == null) {
                    continue;
                }
                share += q.totalVol;
                val += q.totalVal;
                trades += q.trades.size();
                if (q.change() > 0) {
                    adv++;
                } else if (q.change() < 0) {
                    decl++;
                } else {
                    noch++;
                }
            }
            double value = valueOf(x);
            if (!x.ticks.isEmpty() && share == x.totalShare && value == x.value) {
                continue;
            }
            IndexTick t = new IndexTick();
            t.seq = ++sequence;
            t.time = now();
            t.value = value;
            t.share = share - x.totalShare;
            t.val = val - x.totalValue;
            t.totalShare = share;
            t.totalValue = val;
            t.advances = adv;
            t.nochange = noch;
            t.declines = decl;
            x.value = value;
            x.high = Math.max(x.high, value);
            x.low = Math.min(x.low, value);
            x.totalShare = share;
            x.totalValue = val;
            x.advances = adv;
            x.nochange = noch;
            x.declines = decl;
            x.totalTrade = trades;
            x.ticks.add(t);
            if (x.seed != null) {
                // The seed's index entry carries the current value for the other endpoints.
                x.seed.put("value", value);
            }
            moved.add(x);
        }
        return moved;
    }

    /** One move of the market: some stocks trade a step or two up or down; the indexes follow. */
    void move() {
        List<Quote> moved = new ArrayList<>();
        List<Index> movedIdx;
        try {
            synchronized (store) {
                if (!Req.today().equals(tradeDate)) {
                    newDay();
                }
                for (Quote q : quotes.values()) {
                    Store.Stock s = q.stock;
                    // Volume that the trading endpoints matched since the last move trades at the current price.
                    if (s.totalVolume > q.totalVol) {
                        trade(q, s.price > 0 ? s.price : s.ref, s.totalVolume - q.totalVol);
                        book(q);
                        moved.add(q);
                        continue;
                    }
                    if (rnd.nextDouble() > 0.35 || s.ref <= 0) {
                        continue;
                    }
                    double p = s.price > 0 ? s.price : s.ref;
                    // A drift back towards the reference keeps prices away from the band's edges.
                    double pull = (s.ref - p) / (s.ceiling - s.floor);
                    double r = rnd.nextDouble() + pull;
                    int steps = r < 0.3 ? -1 : r > 0.7 ? 1 : 0;
                    if (rnd.nextDouble() < 0.1) {
                        steps *= 2;
                    }
                    double np = p;
                    for (int i = 0; i < Math.abs(steps); i++) {
                        np += steps > 0 ? step(s, np) : -step(s, np - 1);
                    }
                    trade(q, np, 100L * (1 + rnd.nextInt(100)));
                    book(q);
                    moved.add(q);
                }
                movedIdx = recordIndexes();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        for (Listener l : listeners) {
            try {
                l.onMove(moved, movedIdx);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** Daily price limit of an exchange: HOSE 7%, HNX 10%, UPCOM 15%. */
    static double band(String code) {
        return "O".equals(code) ? 0.07 : "N".equals(code) ? 0.10 : 0.15;
    }

    /**
     * A new trading day: yesterday's last prices become the reference prices, the bands follow
     * them (on the price steps), today's trades start empty, and yesterday's index values join
     * the daily history.
     */
    private void newDay() {
        for (Quote q : quotes.values()) {
            Store.Stock s = q.stock;
            if (s.price > 0) {
                s.ref = s.price;
            }
            double hi = s.ref * (1 + band(q.code));
            double lo = s.ref * (1 - band(q.code));
            s.ceiling = Math.floor(hi / step(s, hi)) * step(s, hi);
            s.floor = Math.ceil(lo / step(s, lo)) * step(s, lo);
            s.price = 0;
            s.open = s.high = s.low = 0;
            s.totalVolume = 0;
            q.trades.clear();
            q.open = q.high = q.low = 0;
            q.lastVol = q.totalVol = q.foreignBuy = q.foreignSell = 0;
            q.totalVal = 0;
            book(q);
        }
        for (Index x : indexes.values()) {
            x.days.add(new double[]{x.open, x.high, x.low, x.value, x.totalShare, x.totalValue});
            x.dayDates.add(tradeDate);
            x.ref = x.value;
            x.open = x.high = x.low = x.value;
            x.totalShare = 0;
            x.totalValue = 0;
            x.ticks.clear();
        }
        tradeDate = Req.today();
        recordIndexes();
    }

    // ---- bars built from the recorded moves ----

    /** Minutes-long bar key of a time HHmmss: the bar's start as HHmm00. */
    static String barTime(String time, int minutes) {
        int hh = Integer.parseInt(time.substring(0, 2));
        int mm = Integer.parseInt(time.substring(2, 4));
        int m = (hh * 60 + mm) / minutes * minutes;
        return String.format("%02d%02d00", m / 60, m % 60);
    }

    static int minutes(String resolution) {
        try {
            return Math.max(1, Integer.parseInt(resolution.trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** A stock's bars of the given minutes, oldest first: {time, open, high, low, close, vol, val, accVol, accVal}. */
    public List<Object[]> stockBars(Quote q, int minutes) {
        List<Object[]> bars = new ArrayList<>();
        Object[] bar = null;
        for (Trade t : q.trades) {
            String key = barTime(t.time, minutes);
            if (bar == null || !bar[0].equals(key)) {
                bar = new Object[]{key, t.price, t.price, t.price, t.price, 0L, 0.0, 0L, 0.0};
                bars.add(bar);
            }
            bar[2] = Math.max((double) bar[2], t.price);
            bar[3] = Math.min((double) bar[3], t.price);
            bar[4] = t.price;
            bar[5] = (long) bar[5] + t.vol;
            bar[6] = (double) bar[6] + t.price * t.vol;
            bar[7] = t.accVol;
            bar[8] = t.accVal;
        }
        return bars;
    }

    /** An index's bars of the given minutes, oldest first: {time, open, high, low, close, share, value, totalShare, totalValue}. */
    public List<Object[]> indexBars(Index x, int minutes) {
        List<Object[]> bars = new ArrayList<>();
        Object[] bar = null;
        for (IndexTick t : x.ticks) {
            String key = barTime(t.time, minutes);
            if (bar == null || !bar[0].equals(key)) {
                bar = new Object[]{key, t.value, t.value, t.value, t.value, 0L, 0.0, 0L, 0.0};
                bars.add(bar);
            }
            bar[2] = Math.max((double) bar[2], t.value);
            bar[3] = Math.min((double) bar[3], t.value);
            bar[4] = t.value;
            bar[5] = (long) bar[5] + t.share;
            bar[6] = (double) bar[6] + t.val;
            bar[7] = t.totalShare;
            bar[8] = t.totalValue;
        }
        return bars;
    }

    public Index indexByCode(String indexCode) {
        for (Index x : indexes.values()) {
            if (x.indexCode.equalsIgnoreCase(indexCode) || x.code.equalsIgnoreCase(indexCode)) {
                return x;
            }
        }
        return null;
    }

}
