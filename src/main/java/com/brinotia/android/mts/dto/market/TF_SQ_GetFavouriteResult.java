/*
 * One favourite list record: id, name, type and a text value.
 */
package com.brinotia.android.mts.dto.market;

public class TF_SQ_GetFavouriteResult {
    public int id;
    public String name;
    public int type;
    public String value;
}
