/*
 * Package-private pair of a favourites name and its symbol list, set through the constructor.
 */
package com.brinotia.android.mts.data;

class SubscribeData {
    String favName;
    String symbolList;

    SubscribeData(String favName, String symbolList) {
        this.favName = favName;
        this.symbolList = symbolList;
    }
}
