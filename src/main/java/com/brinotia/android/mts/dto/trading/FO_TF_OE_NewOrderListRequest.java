/*
 * Request for several orders at once: accounts, markets, symbols, sides, volumes, prices,
 * condition and stop prices and publish volumes as string lists, with one orderPin and metaData.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.util.ArrayList;

public class FO_TF_OE_NewOrderListRequest extends RequestParam {

    public ArrayList<String> accountNoList;
    public ArrayList<String> marketList;
    public String orderPin;

    public ArrayList<String> secSymbolList;
    public ArrayList<String> sideList;
    public ArrayList<String> volumeList;
    public ArrayList<String> priceList;
    public ArrayList<String> conPriceList;
    public ArrayList<String> stopPrice;
    public ArrayList<String> publishVol;

    public String metaData;

    @Override
    public String toString() {
        // Each line is a label plus a value, with ArrayList values printed as [a, b] and null as
        // null; customerId comes from RequestParam, the last line has no newline and metaData is
        // not printed.
        String t = "";

        t += ">>> FO_TF_OE_NewOrderListRequest" + "\n";
        t += "customerId: " + customerId + "\n";
        t += "accountNoList: " + accountNoList + "\n";
        t += "marketList: " + marketList + "\n";
        t += "orderPin: " + orderPin + "\n";
        t += "secSymbolList: " + secSymbolList + "\n";
        t += "sideList: " + sideList + "\n";
        t += "volumneList: " + volumeList + "\n";
        t += "priceList: " + priceList + "\n";
        t += "conPriceList: " + conPriceList + "\n";
        t += "stopPrice: " + stopPrice + "\n";
        t += "publishVol: " + publishVol;
        return t;
    }
}
