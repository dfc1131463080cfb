/*
 * Gson maps the short JSON keys t, m and d onto these fields.
 */
package com.brinotia.android.mts.dto.stock;

import com.google.gson.annotations.SerializedName;

public class DataCompressDTO {
    @SerializedName("t")
    public String type;

    @SerializedName("m")
    public String msgType;

    @SerializedName("d")
    public String data;

    /**
     * data must be non-null; split drops trailing empty fields, so a|b|| gives [a, b].
     */
    public String[] getListData() {
        return data.split("\\|");
    }
}
