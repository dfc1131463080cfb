/*
 * One favourite entry: a symbol code and its order value as text.
 */
package com.brinotia.android.mts.dto.market;

public class TF_SQ_FavoriteSymbolResult {
    public String symbol;
    public String order;
}
