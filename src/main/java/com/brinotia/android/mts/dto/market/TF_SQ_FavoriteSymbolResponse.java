/*
 * Holds the favourite-symbol list from a response and offers it as one comma-joined string or as a
 * list of symbol codes, both in result order.
 */
package com.brinotia.android.mts.dto.market;

import android.text.TextUtils;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class TF_SQ_FavoriteSymbolResponse extends ResponseData {
    public ArrayList<TF_SQ_FavoriteSymbolResult> result;

    /**
     * Joins the symbols with commas and no trailing separator, so AAA then BBB gives "AAA,BBB"; a
     * null result gives an empty string.
     */
    public String getSymbolString(){
        final StringBuffer symbols = new StringBuffer();

        if (result == null){
            return symbols.toString();
        }

        for (TF_SQ_FavoriteSymbolResult item : result){

            if (TextUtils.isEmpty(symbols)){
                symbols.append(item.symbol);
            } else {
                symbols.append(",");
                symbols.append(item.symbol);
            }
        }

        return symbols.toString();
    }

    /**
     * A null result yields an empty list, never null.
     */
    public ArrayList<String> getListAsString(){
        final ArrayList<String> listSymbol = new ArrayList<>();
        if (result == null){
            return listSymbol;
        }

        for (TF_SQ_FavoriteSymbolResult item : result){
            listSymbol.add(item.symbol);
        }

        return listSymbol;
    }
}
