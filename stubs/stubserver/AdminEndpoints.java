// Part of the stand-in broker server (see StubServer): the configuration endpoints of the app's
// FO_AD_API. The config keys hold the streaming hub and snapshot addresses of this server.
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.obj;

final class AdminEndpoints {
    private AdminEndpoints() {
    }

    /** Path of the market data snapshot API (AppConfigKeyFromAPI.MarketDataSnapshotURL). */
    static final String SNAPSHOT = "/streaming/";
    /** Path of the SignalR streaming hub (InnoDataFeedLink4Android), on the hub's own port (StreamingHub). */
    static final String HUB = "/hubs/market";

    static void register(StubServer s) {
        s.on("FO_AD_SC_GetAllConfiguration", AdminEndpoints::allConfiguration);
        s.on("FO_AD_SC_GetConfiguration4AppPreLogon", AdminEndpoints::preLogonConfiguration);
        s.on("FO_AD_SC_GetConfigurationHoliday", AdminEndpoints::holidays);
        s.on("FO_AD_SC_GetConfigurationWorking", AdminEndpoints::workingDays);
        s.on("FO_AD_SC_GetFeeRatioConfiguration", AdminEndpoints::feeRatios);
        s.on("FO_AD_SC_GetPriceStepRange", AdminEndpoints::priceSteps);
    }

    /** The seed's config keys plus the addresses built from the port in use. */
    static List<Map<String, Object>> configuration(Req r) {
        String base = r.server.baseUrl();
        List<Map<String, Object>> list = new ArrayList<>();
        String name = r.str("name");
        for (Map.Entry<String, String> e : r.store.config.entrySet()) {
            list.add(entry(e.getKey(), e.getValue()));
        }
        list.add(entry("MarketDataSnapshotURL", base + SNAPSHOT));
        list.add(entry("EKYCBaseURL", base + EkycEndpoints.PATH));
        list.add(entry("InnoDataFeedLink4Android", r.server.market.hubUrl()));
        list.add(entry("InnoDataFeedLink_UpgradePush", r.server.market.hubUrl()));
        if (!name.isEmpty()) {
            list.removeIf(m -> !name.equalsIgnoreCase((String) m.get("confName")));
        }
        for (Map<String, Object> m : list) {
            m.put("rowCount", list.size());
        }
        return list;
    }

    private static Map<String, Object> entry(String key, String value) {
        return obj("confName", key, "confValue", value, "rowCount", 0, "isNext", false, "description", "");
    }

    private static Object allConfiguration(Req r) throws Fail {
        r.session();
        return configuration(r);
    }

    private static Object preLogonConfiguration(Req r) {
        return configuration(r);
    }

    private static Object holidays(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        int id = 1;
        for (Map<String, Object> h : r.store.holidays) {
            list.add(obj("holidayID", id++, "holiday", h.get("holiday"), "description", h.get("description"),
                    "repeat", Boolean.TRUE.equals(h.get("repeat"))));
        }
        return list;
    }

    /** Monday to Friday are working days. */
    private static Object workingDays(Req r) {
        String[] days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
        int[] calendar = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY,
                Calendar.SATURDAY, Calendar.SUNDAY};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < days.length; i++) {
            list.add(obj("workingID", calendar[i], "workingDay", days[i], "isWork", i < 5, "rowCount", days.length));
        }
        return list;
    }

    /** One fee ratio per order channel; the key is the channel id. */
    private static Object feeRatios(Req r) {
        return r.store.feeRatios;
    }

    private static Object priceSteps(Req r) {
        String market = r.str("market");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : r.store.priceSteps) {
            if (market.isEmpty() || market.equalsIgnoreCase((String) p.get("market"))) {
                list.add(p);
            }
        }
        return list;
    }
}
