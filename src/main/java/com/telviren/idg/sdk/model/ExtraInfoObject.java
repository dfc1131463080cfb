/*
 * Holds a date string and the hash_front, hash_rear and hash_portrait strings. Gson maps these
 * fields, and toJSON writes them by hand; CustomerInformation.toJSON nests that output under
 * extra_info.
 */
package com.telviren.idg.sdk.model;

import app.common.ViewUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.json.JSONObject;

public class ExtraInfoObject {
    /**
     * date is set when the instance is constructed, from ViewUtils.formatDate applied to the
     * current time. There is no setter, so it changes only through direct field writes or when
     * Gson reads a date key.
     */
    @SerializedName("date")
    @Expose
    public String date = ViewUtils.formatDate(new Date());

    @SerializedName("hash_front")
    @Expose
    public String hash_front;

    @SerializedName("hash_portrait")
    @Expose
    public String hash_portrait;

    @SerializedName("hash_rear")
    @Expose
    public String hash_rear;

    public String getHash_front() {
        return hash_front;
    }

    public String getHash_portrait() {
        return hash_portrait;
    }

    public String getHash_rear() {
        return hash_rear;
    }

    public void setHash_front(String hash_front) {
        this.hash_front = hash_front;
    }

    public void setHash_portrait(String hash_portrait) {
        this.hash_portrait = hash_portrait;
    }

    public void setHash_rear(String hash_rear) {
        this.hash_rear = hash_rear;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unset values are written as JSONObject.NULL so the key stays present, because
            // org.json drops a key that is put with a plain null.
            jsonObject.put("date", date == null ? JSONObject.NULL : date);
            jsonObject.put("hash_front", hash_front == null ? JSONObject.NULL : hash_front);
            // The rear hash is only written when it is present
            if (!ViewUtils.isEmpty(hash_rear)) {
                // Unlike date, hash_front and hash_portrait, which appear even as JSON null, this
                // key is missing from the output whenever the check above reports the value empty.
                jsonObject.put("hash_rear", hash_rear == null ? JSONObject.NULL : hash_rear);
            }
            jsonObject.put("hash_portrait", hash_portrait == null ? JSONObject.NULL : hash_portrait);
        } catch (Exception e) {
            // A failure is only printed, and the keys already added are still returned.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
