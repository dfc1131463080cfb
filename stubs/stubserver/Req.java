// Part of the stand-in broker server (see StubServer): one request body with the checks that
// every endpoint shares (session, required fields, the caller's own accounts, PIN).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Req {
    public final StubServer server;
    public final Store store;
    public final JsonObject body;

    Req(StubServer server, JsonObject body) {
        this.server = server;
        this.store = server.store;
        this.body = body;
    }

    public String str(String name) {
        JsonElement el = body.get(name);
        if (el == null || el.isJsonNull()) {
            return "";
        }
        return el.isJsonPrimitive() ? el.getAsString().trim() : el.toString();
    }

    /** A field that must not be empty; label names it in the error the app shows. */
    public String required(String name, String label) throws Fail {
        String v = str(name);
        if (v.isEmpty()) {
            throw Fail.msg(label + " is required.");
        }
        return v;
    }

    public long num(String name, long def) {
        String v = str(name);
        if (v.isEmpty()) {
            return def;
        }
        try {
            return (long) Double.parseDouble(v.replace(",", ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double dbl(String name) {
        try {
            return Double.parseDouble(str(name).replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The session that the body's sessionId names; none ends the app's session. */
    public Store.Session session() throws Fail {
        Store.Session s = store.sessions.get(str("sessionId"));
        if (s == null) {
            throw new Fail(Reply.SESSION_ENDED, "Your session has ended. Please log in again.");
        }
        return s;
    }

    /** The customer logged in. */
    public Store.Customer user() throws Fail {
        return store.customer(session().customerId);
    }

    /**
     * The customer the request works on: the one logged in, or for a broker (agentType 1) the
     * broker's customer that owns the account in accountNo, else the one that targetCustomerId
     * names (id, custody code or customer number).
     */
    public Store.Customer customer() throws Fail {
        Store.Customer u = user();
        String t = str("targetCustomerId");
        Store.Account a = store.account(str("accountNo"));
        if (u.agentType != 1 || a == null && (t.isEmpty() || t.equalsIgnoreCase(u.customerId))) {
            return u;
        }
        for (Store.Customer c : store.customers) {
            if (c != u && u.brokerID.equals(c.brokerID) && (a != null ? a.customerId.equals(c.customerId)
                    : t.equalsIgnoreCase(c.customerId) || t.equalsIgnoreCase(c.custodyCD) || t.equals(c.customerNo))) {
                return c;
            }
        }
        throw Fail.msg("The customer " + (a != null ? a.customerId : t) + " is not one of yours.");
    }

    /** Whether the one logged in may work on the account: its own, or as its broker a customer's. */
    public boolean mayUse(Store.Account a) throws Fail {
        Store.Customer u = user();
        return a.customerId.equals(u.customerId) || u.agentType == 1 && u.brokerID.equals(store.customer(a.customerId).brokerID);
    }

    /** The caller's account named by field accountNo (its default account when empty). */
    public Store.Account account() throws Fail {
        return account("accountNo");
    }

    public Store.Account account(String field) throws Fail {
        Store.Customer c = customer();
        String no = str(field);
        if (no.isEmpty()) {
            no = c.defaultAccount;
        }
        Store.Account a = store.account(no);
        if (a == null || !a.customerId.equals(c.customerId)) {
            throw Fail.msg("Account " + no + " does not exist.");
        }
        return a;
    }

    /** Checks a PIN field: plain, MD5, or "type|transactionId|pin" as AccountManager.getPinCode sends it. */
    public void checkPin(String field) throws Fail {
        String given = required(field, "PIN");
        if (!user().pinMatches(given)) {
            throw new Fail(Reply.WRONG_CODE, "The PIN is not correct.");
        }
    }

    /**
     * Step two of a two-step request: the contract made in step one (of one of the kinds given),
     * the caller's own, confirmed by the PIN in confirmCode; then its work is done.
     */
    public Object submit(String... kinds) throws Fail {
        String no = required("contractNo", "Contract");
        Store.Pending p = store.pending.get(no);
        Store.Account a = p == null ? null : store.account(p.accountNo);
        if (p == null || a == null || !a.customerId.equals(customer().customerId)
                || !java.util.Arrays.asList(kinds).contains(p.kind)) {
            throw Fail.msg("The request " + no + " does not exist or has already been processed.");
        }
        checkPin("confirmCode");
        store.pending.remove(no);
        return p.action.run();
    }

    /** A date field as yyyyMMdd (the app sends yyyyMMdd, or dd/MM/yyyy on a few screens); def when empty. */
    public String date(String name, String def) {
        String v = str(name);
        if (v.isEmpty()) {
            return def;
        }
        if (v.contains("/")) {
            String[] p = v.split("/");
            if (p.length == 3) {
                return p[2] + p[1] + p[0];
            }
        }
        return v.replace("-", "");
    }

    /** One page of a list: pageIndex counts from 1 (0 is the first page too); no size means all on the first page. */
    public <T> List<T> page(List<T> all, String indexField, String sizeField) {
        long size = num(sizeField, 0);
        long index = Math.max(1, num(indexField, 1));
        if (size <= 0) {
            return index == 1 ? all : new ArrayList<>();
        }
        int from = (int) Math.min(all.size(), (index - 1) * size);
        int to = (int) Math.min(all.size(), from + size);
        return new ArrayList<>(all.subList(from, to));
    }

    public static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    public static String nowTime() {
        return new SimpleDateFormat("HHmmss").format(new Date());
    }
}
