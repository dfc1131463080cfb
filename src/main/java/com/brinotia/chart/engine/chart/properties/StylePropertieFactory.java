/*
 * Maps each style type constant to a factory that builds a fresh StyleProperties instance, using a
 * static SparseArray filled once when the class loads. Callers can create a style by type, look up
 * its display name, or list the registered types, either all of them or filtered for indicator or
 * price charts. For an unregistered type, the static lookups return an empty string or null
 * instead of throwing.
 */
package com.brinotia.chart.engine.chart.properties;

import android.util.SparseArray;

import com.brinotia.chart.engine.chart.CustomBackgroundStyleProperties;
import com.brinotia.chart.engine.chart.StyleProperties;

import java.util.LinkedList;

public abstract class StylePropertieFactory {
    /**
     * Keyed by style constant; SparseArray keeps its keys in ascending order, so every list built
     * from it comes out sorted by type.
     */
    private static SparseArray<StylePropertieFactory> array = new SparseArray<>();
    private String name;

    static {
        // Each put replaces any entry already stored under the same key.
        array.put(StyleProperties.STYLE_AREA, new StylePropertieFactory() {
            StyleProperties create() {
                return new AreaStyleProperties();
            }
        });
        array.put(StyleProperties.STYLE_COLUMN, new StylePropertieFactory() {
            StyleProperties create() {
                return new ColumnStyleProperties();
            }
        });
        array.put(StyleProperties.STYLE_HISTOGRAM, new StylePropertieFactory() {
            StyleProperties create() {
                return new HistogramStyleProperties();
            }
        });
        array.put(StyleProperties.STYLE_LINE, new StylePropertieFactory() {
            StyleProperties create() {
                return new LineStyleProperties();
            }
        });
        array.put(StyleProperties.STYLE_CANDLE, new StylePropertieFactory() {
            StyleProperties create() {
                return new CandleStyleProperties();
            }
        });
        // The OHLC key builds OHLCStyleProperties2, not OHLCStyleProperties.
        array.put(StyleProperties.STYLE_OHLC, new StylePropertieFactory() {
            StyleProperties create() {
                return new OHLCStyleProperties2();
            }
        });
        array.put(StyleProperties.STYLE_LINE_BREAK, new StylePropertieFactory() {
            StyleProperties create() {
                return new LineBreakStyleProperties();
            }
        });
        array.put(StyleProperties.STYLE_KAGI, new StylePropertieFactory() {
            StyleProperties create() {
                return new KagiStyleProperties();
            }
        });
        array.put(StyleProperties.STYLE_HOLLOW_CANDLE, new StylePropertieFactory() {
            StyleProperties create() {
                return new HollowCandlesStyleProperties();
            }
        });
        array.put(StyleProperties.STYLE_HORIZONTAL, new StylePropertieFactory() {
            StyleProperties create() {
                return new HorizontalStyleProperties();
            }
        });
        array.put(StyleProperties.STYLE_BACKGROUND, new StylePropertieFactory() {
            StyleProperties create() {
                return new BackgroundStyleProperties();
            }
        });
        array.put(StyleProperties.STYLE_CUSTOM_BACKGROUND, new StylePropertieFactory() {
            StyleProperties create() {
                return new CustomBackgroundStyleProperties();
            }
        });
    }

    abstract StyleProperties create();

    /**
     * The first call builds a throwaway instance just to read its name, then caches the name.
     * Because constructors run, the line style needs Helper.context set before its name is
     * requested.
     */
    public String getName() {
        if (this.name == null) {
            this.name = create().getName();
        }
        return this.name;
    }

    public static String getName(int type) {
        StylePropertieFactory stylePropertieFactory = array.get(type);
        if (stylePropertieFactory == null) {
            return "";
        }
        return stylePropertieFactory.getName();
    }

    /**
     * Returns a new, independent instance on every call, or null for an unregistered type.
     */
    public static StyleProperties create(int type) {
        StylePropertieFactory stylePropertieFactory = array.get(type);
        if (stylePropertieFactory == null) {
            return null;
        }
        return stylePropertieFactory.create();
    }

    /**
     * Copies the keys into a new list on each call, so callers may modify it without affecting the
     * registry.
     */
    public static LinkedList<Integer> getKeys() {
        int size = array.size();
        LinkedList<Integer> list = new LinkedList<>();
        for (int i = 0; i < size; i++) {
            list.add(Integer.valueOf(array.keyAt(i)));
        }
        return list;
    }

    /**
     * Drops candle, hollow candle, Kagi, line break, OHLC, horizontal and both background types;
     * among the registrations above, that leaves area, column, histogram and line.
     */
    public static LinkedList<Integer> getIndicatorStyleList() {
        int size = array.size();
        LinkedList<Integer> list = new LinkedList<>();
        for (int i = 0; i < size; i++) {
            int keyAt = array.keyAt(i);
            if (!(keyAt == StyleProperties.STYLE_CANDLE || keyAt == StyleProperties.STYLE_HOLLOW_CANDLE
                    || keyAt == StyleProperties.STYLE_KAGI || keyAt == StyleProperties.STYLE_HORIZONTAL
                    || keyAt == StyleProperties.STYLE_CUSTOM_BACKGROUND || keyAt == StyleProperties.STYLE_LINE_BREAK
                    || keyAt == StyleProperties.STYLE_BACKGROUND || keyAt == StyleProperties.STYLE_OHLC)) {
                list.add(Integer.valueOf(keyAt));
            }
        }
        return list;
    }

    /**
     * Drops histogram, horizontal and both background types, so area, column, line, candle, OHLC,
     * line break, Kagi and hollow candle remain.
     */
    public static LinkedList<Integer> getPriceStyleList() {
        int size = array.size();
        LinkedList<Integer> list = new LinkedList<>();
        for (int i = 0; i < size; i++) {
            int keyAt = array.keyAt(i);
            if (!(keyAt == StyleProperties.STYLE_HISTOGRAM || keyAt == StyleProperties.STYLE_HORIZONTAL
                    || keyAt == StyleProperties.STYLE_CUSTOM_BACKGROUND || keyAt == StyleProperties.STYLE_BACKGROUND)) {
                list.add(Integer.valueOf(keyAt));
            }
        }
        return list;
    }
}
