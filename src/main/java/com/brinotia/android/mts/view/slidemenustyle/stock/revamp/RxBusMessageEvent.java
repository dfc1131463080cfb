/*
 * Defines a message for MTS_RxBus: an int key taken from the constants below, plus an optional
 * payload that receivers interpret according to that key. Keys fall into ranges, 1–2, 11–13,
 * 21–29, and 201 and 209, and each constant is meant to be unique so that subscribers can filter
 * on it.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp;

public class RxBusMessageEvent {
    public static final int OPENFIRE_CHAT_LOGGINED = 1;
    public static final int OPENFIRE_KICK_OUT_USER = 2;
    public static final int SIGNALR_FAILUER = 11;
    public static final int SIGNALR_SUCCESS = 12;
    public static final int SIGNALR_DISCONNECT = 13;
    public static final int STOCK_INTRADAY = 21;
    public static final int STOCK_OHLC = 22;
    public static final int CHANGE_ADAPTER_TYPE = 23;
    public static final int CHANGE_CHART_DATE = 24;
    public static final int REFRESH_NOTIFICAION = 25;
    public static final int SIGNALR_STATE_CHANGE = 26;
    public static final int UPDATE_STATIC_DATA = 27;
    public static final int UPDATE_STOCK_INFO = 28;
    public static final int REFRESH_PRICE = 29;
    public static final int ADD_ITEM_TO_STOCK_INTRADAY = 201;
    public static final int REFRESH_HORIZONTAL_CHART = 209; // re-draw horizontal intraday

    public int key;
    /**
     * Stays null when the single-argument constructor is used, so receivers must check it before
     * reading it.
     */
    public Object message;

    public RxBusMessageEvent(int key) {
        this.key = key;
    }

    public RxBusMessageEvent(int key, Object message) {
        this.key = key;
        this.message = message;
    }
}
