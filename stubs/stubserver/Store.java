// Part of the stand-in broker server (see StubServer): the in-memory state, seeded from the
// classpath resource stubserver/seed.json. Every endpoint reads and changes this state, so what
// one call changes the next call reads.
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    public List<Customer> customers = new ArrayList<>();
    public List<Account> accounts = new ArrayList<>();
    public List<Stock> stocks = new ArrayList<>();
    /** Config keys served by FO_AD_SC_GetAllConfiguration (AppConfigKeyFromAPI). */
    public Map<String, String> config = new LinkedHashMap<>();
    public List<Map<String, Object>> holidays = new ArrayList<>();
    public List<Map<String, Object>> channels = new ArrayList<>();
    public List<Map<String, Object>> feeRatios = new ArrayList<>();
    public List<Map<String, Object>> priceSteps = new ArrayList<>();
    public List<Map<String, Object>> baskets = new ArrayList<>();
    public List<Map<String, Object>> contactCenter = new ArrayList<>();
    public List<Map<String, Object>> news = new ArrayList<>();
    public List<Map<String, Object>> newsCategories = new ArrayList<>();
    public List<Map<String, Object>> savingTypes = new ArrayList<>();
    public List<Map<String, Object>> indexes = new ArrayList<>();
    public Map<String, Object> moneyTransferLimits = new LinkedHashMap<>();
    public List<Map<String, Object>> stockPickCategories = new ArrayList<>();
    public List<Map<String, Object>> insightCalls = new ArrayList<>();
    /** Sectors: {id, name, symbols}. */
    public List<Map<String, Object>> sectors = new ArrayList<>();
    /** Open-ended funds: {symbol, name, nav, navBefore}. */
    public List<Map<String, Object>> funds = new ArrayList<>();
    public List<Map<String, Object>> auctions = new ArrayList<>();
    /** The broker's guarantee limit: {allocateLimit}. */
    public Map<String, Object> guarantee = new LinkedHashMap<>();

    /** Requests waiting for their confirmation code (PIN), by contract number. */
    public transient Map<String, Pending> pending = new HashMap<>();

    /** Live sessions by id. */
    public transient Map<String, Session> sessions = new HashMap<>();
    public transient StubServer server;
    private transient long sequence = 1000;

    static Store load(StubServer server) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("stubserver/seed.json is not on the classpath");
            }
            String seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Store s = StubServer.GSON.fromJson(shiftDates(seed), Store.class);
            s.sessions = new HashMap<>();
            s.pending = new HashMap<>();
            s.server = server;
            for (Customer c : s.customers) {
                c.passwordHash = md5(c.password);
                c.pinHash = md5(c.pin);
            }
            return s;
        }
    }

    /** The day the seed's dates were written for: they move by the days from it to today. */
    static final String SEED_DAY = "20261212";
    private static final Pattern SEED_DATE = Pattern.compile("\"(\\w+)\": \"(20[2-9]\\d{5})(\\d{6})?\"");

    /** Moves the seed's recent and coming dates (yyyyMMdd[HHmmss], from 2020 on; holidays stay) so
     *  that they stand as far from today as they stood from SEED_DAY. */
    static String shiftDates(String seed) {
        DateTimeFormatter f = DateTimeFormatter.BASIC_ISO_DATE;
        long days = ChronoUnit.DAYS.between(LocalDate.parse(SEED_DAY, f), LocalDate.now());
        Matcher m = SEED_DATE.matcher(seed);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String date = m.group(1).equals("holiday") ? m.group(2) : LocalDate.parse(m.group(2), f).plusDays(days).format(f);
            String time = m.group(3) == null ? "" : m.group(3);
            m.appendReplacement(out, Matcher.quoteReplacement("\"" + m.group(1) + "\": \"" + date + time + "\""));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** A new number for sessions, orders, transfers ... */
    public synchronized long next() {
        return ++sequence;
    }

    public Customer customer(String id) {
        for (Customer c : customers) {
            if (c.customerId.equalsIgnoreCase(id) || c.custodyCD.equalsIgnoreCase(id)) {
                return c;
            }
        }
        return null;
    }

    public Account account(String accountNo) {
        for (Account a : accounts) {
            if (a.accountNo.equals(accountNo)) {
                return a;
            }
        }
        return null;
    }

    public List<Account> accountsOf(String customerId) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts) {
            if (a.customerId.equals(customerId)) {
                list.add(a);
            }
        }
        return list;
    }

    public Stock stock(String symbol) {
        for (Stock s : stocks) {
            if (s.symbol.equalsIgnoreCase(symbol)) {
                return s;
            }
        }
        return null;
    }

    /** Current price of a symbol; the reference price when no trade happened yet. */
    public double price(String symbol) {
        Stock s = stock(symbol);
        if (s == null) {
            return 0;
        }
        return s.price > 0 ? s.price : s.ref;
    }

    public static String md5(String s) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : m.digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(Character.forDigit((b & 0xf0) >> 4, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A secret as the app sends it: MD5 hex of the text (login, PIN), or the text itself. */
    static boolean secretMatches(String given, String hash) {
        if (given == null || given.isEmpty()) {
            return false;
        }
        if (given.contains("|")) {
            given = given.substring(given.lastIndexOf('|') + 1);
        }
        return given.equalsIgnoreCase(hash) || md5(given).equals(hash);
    }

    /** The hash to keep for a new secret sent by the app (already MD5, or plain). */
    static String hashOf(String given) {
        return given.matches("[0-9a-fA-F]{32}") ? given.toLowerCase() : md5(given);
    }

    public static class Customer {
        public String customerId;
        public String custodyCD;
        public String password;
        public String pin;
        public transient String passwordHash;
        public transient String pinHash;
        public String customerName;
        public String customerNo;
        public String email;
        public String phone;
        public String address;
        public String cardID;
        public String cardIssue;
        public String placeIssue;
        public String birthday;
        public String sex;
        public String nationality;
        public String occupation;
        public String taxCode;
        public String companyAddress;
        public String companyPhones;
        public String defaultAccount;
        public String brokerID;
        /** 1: a broker, who works on the customers of its brokerID. */
        public int agentType;
        public String brokerName;
        public String openingDate;
        /** 0 = PIN, other values name the token / OTP kinds the app offers. */
        public int authType;
        public String tokenSerial;
        public boolean agreed = true;
        /** The password and PIN must be changed before going on (logon answers 34 until they are). */
        public boolean mustChangePassword;
        public Map<String, Object> delegate;
        public List<Map<String, Object>> phones = new ArrayList<>();
        public List<Map<String, Object>> emailSms = new ArrayList<>();
        public List<Map<String, Object>> loginHistory = new ArrayList<>();
        public List<Map<String, Object>> changeHistory = new ArrayList<>();
        public List<Map<String, Object>> notifySettings = new ArrayList<>();
        public List<Map<String, Object>> feedback = new ArrayList<>();
        /** Price and index alerts, and the alerts they raised. */
        public List<Map<String, Object>> notifiers = new ArrayList<>();
        public List<Map<String, Object>> notifierHistory = new ArrayList<>();
        public int languageId = 1;
        /** Watch lists: {id, codeName, name, type, value (symbols, comma separated)}. */
        public List<Map<String, Object>> favourites = new ArrayList<>();
        /** Put-through adverts that this customer (a broker) placed. */
        public List<Map<String, Object>> adverts = new ArrayList<>();
        public String telephone = "";
        public String autoTransfer = "N";
        public String modifiedDatePassword = "";
        public String modifiedDatePin = "";

        public boolean passwordMatches(String given) {
            return secretMatches(given, passwordHash);
        }

        public boolean pinMatches(String given) {
            return secretMatches(given, pinHash);
        }
    }

    public static class Account {
        public String accountNo;
        public String customerId;
        /** 1 = cash, 2 = margin. */
        public int accountType;
        public String creditType;
        public double cash;
        /** Cash held by pending buy orders and transfers. */
        public double holdCash;
        /** Margin debt. */
        public double loan;
        public double creditLimit;
        public List<Holding> holdings = new ArrayList<>();
        public List<Map<String, Object>> banks = new ArrayList<>();
        public List<Map<String, Object>> internals = new ArrayList<>();
        public List<CashTx> cashTx = new ArrayList<>();
        public List<StockTx> stockTx = new ArrayList<>();
        public List<Map<String, Object>> realized = new ArrayList<>();
        public List<Map<String, Object>> loans = new ArrayList<>();
        public List<Map<String, Object>> deposits = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        /** Conditional orders (good till date, PRO, stop, trailing stop) and advance orders. */
        public List<Map<String, Object>> conditional = new ArrayList<>();
        public List<Map<String, Object>> advanceOrders = new ArrayList<>();
        public List<Map<String, Object>> putThroughs = new ArrayList<>();
        public List<Map<String, Object>> auctionRegistrations = new ArrayList<>();
        public List<Map<String, Object>> fundOrders = new ArrayList<>();
        public List<Map<String, Object>> creditRequests = new ArrayList<>();
        /** Part of the credit limit that the broker's guarantee gave. */
        public double guaranteed;
        public List<Map<String, Object>> moneyTransfers = new ArrayList<>();
        public List<Map<String, Object>> stockTransfers = new ArrayList<>();
        /** Sold, not yet received cash (T+2): {tradeDate, amount, advanced}. */
        public List<Map<String, Object>> receivables = new ArrayList<>();
        public List<Map<String, Object>> advances = new ArrayList<>();
        public List<Map<String, Object>> rights = new ArrayList<>();
        public List<Map<String, Object>> rightHistory = new ArrayList<>();
        public List<Map<String, Object>> savings = new ArrayList<>();
        public List<Map<String, Object>> cashOuts = new ArrayList<>();
        /** Loan contracts waiting for the customer's online confirmation. */
        public List<Map<String, Object>> indentures = new ArrayList<>();

        public double available() {
            return cash - holdCash;
        }

        public Holding holding(String symbol) {
            for (Holding h : holdings) {
                if (h.symbol.equalsIgnoreCase(symbol)) {
                    return h;
                }
            }
            return null;
        }

        /** Moves cash in (amount > 0) or out, and records it in the money statement. */
        public void addCash(double amount, String remark, String symbol, long volume, double price) {
            cash += amount;
            CashTx t = new CashTx();
            t.transDate = Req.today();
            t.remark = remark;
            t.up = amount > 0 ? (long) amount : 0;
            t.down = amount < 0 ? (long) -amount : 0;
            t.balance = (long) cash;
            t.symbol = symbol == null ? "" : symbol;
            t.volume = volume;
            t.price = price;
            cashTx.add(t);
        }

        /** Moves stock in (qty > 0) or out, and records it in the stock statement. */
        public void addStock(String symbol, long qty, double price, String remark) {
            Holding h = holding(symbol);
            if (h == null) {
                h = new Holding();
                h.symbol = symbol.toUpperCase();
                holdings.add(h);
            }
            if (qty > 0) {
                h.averagePrice = (h.averagePrice * h.total + price * qty) / (h.total + qty);
            }
            h.total += qty;
            if (h.total == 0) {
                h.averagePrice = 0;
            }
            StockTx t = new StockTx();
            t.transDate = Req.today();
            t.symbol = h.symbol;
            t.remark = remark;
            t.up = qty > 0 ? qty : 0;
            t.down = qty < 0 ? -qty : 0;
            t.balance = h.total;
            t.price = price;
            stockTx.add(t);
        }
    }

    public static class Holding {
        public String symbol;
        public long total;
        /** Held by pending sell orders and transfers. */
        public long blocked;
        /** Bought, not yet settled (T+2): counted in total, not sellable. */
        public long receiving;
        public double averagePrice;

        public long sellable() {
            return Math.max(0, total - blocked - receiving);
        }
    }

    public static class Stock {
        public String symbol;
        public String name;
        /** HOSE, HNX or UPCOM. */
        public String market;
        public double ref;
        public double ceiling;
        public double floor;
        public double price;
        public long marginRatio;
        public long room;
        /** Today's trading, kept by the order matching and the market-data part. */
        public double open;
        public double high;
        public double low;
        public long totalVolume;
    }

    /** An order, today's or past (orderDate yyyyMMdd, orderTime HHmmss). */
    public static class Order {
        public String orderNo;
        public String accountNo;
        public String symbol;
        /** B or S. */
        public String side;
        public String orderType = "LO";
        public double price;
        public long volume;
        public long matchVolume;
        public double matchPrice;
        public long cancelVolume;
        /** Status code as the app shows it (see TradingEndpoints). */
        public String orderStatus;
        public String orderDate;
        public String orderTime;
        public String channel = "M";
        public double commission;
        public double tax;
        /** Signed in the order confirmation screen (yyyyMMdd HHmmss), null while unsigned. */
        public String signedAt;
        public String market;
        /** -1 none, 2 cancelled (the app's cancel status codes). */
        public int cancelStatus = -1;
        /** -1 none, 2 changed (the app's change status codes). */
        public int changeStatus = -1;
        public String matchedTime = "";
        public String cancelledTime = "";
        public String stopPrice = "";
        public long publishVol;
        /** Cash or stock this order holds while it waits. */
        public double heldCash;
        public long heldStock;
        /** The conditional / advance order that placed it, 0 for none. */
        public long cooId;
        public String rejectReason = "";
        public String transactionId = "";

        public long id() {
            return Long.parseLong(orderNo);
        }

        public boolean waiting() {
            return "1".equals(orderStatus);
        }
    }

    public static class CashTx {
        public String transDate;
        public String remark;
        public long up;
        public long down;
        public long balance;
        public String symbol;
        public long volume;
        public double price;
    }

    public static class StockTx {
        public String transDate;
        public String symbol;
        public String remark;
        public long up;
        public long down;
        public long balance;
        public double price;
    }

    /** The work a confirmed request does. */
    public interface Action {
        Object run() throws Fail;
    }

    /** A request made in step one, done when step two brings the PIN. */
    public static class Pending {
        public String contractNo;
        public String accountNo;
        public String kind;
        public Action action;
    }

    public Pending addPending(String kind, Account a, Action action) {
        Pending p = new Pending();
        p.contractNo = "C" + next();
        p.accountNo = a.accountNo;
        p.kind = kind;
        p.action = action;
        pending.put(p.contractNo, p);
        return p;
    }

    /** A number from a seeded map value (Long or Double), 0 when missing. */
    public static double num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return o == null ? 0 : Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static class Session {
        public String id;
        public String customerId;
        /** yyyyMMdd HHmmss */
        public String loginTime;
        public String ip;
        public String userAgent;
        public String macAddress;
        public String deviceId;
        public String channel;
        public Map<String, Object> history;
    }
}
