/*
 * Mutable Gson bean of five string fields for a device-update payload, each serialized under its
 * @SerializedName key and null until set.
 */
package com.telviren.video_call_sdk.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateDeviceParam {
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;
    @SerializedName("idgTokenId")
    @Expose
    private String idgTokenId;
    /**
     * lastDate is kept as free text: this class applies no date type or format, so the string
     * passed to setLastDate is written to the JSON unchanged.
     */
    @SerializedName("lastDate")
    @Expose
    private String lastDate;
    /**
     * No field here has a default, so an untouched instance serializes to an empty JSON object
     * under default Gson settings.
     */
    @SerializedName("topicUsing")
    @Expose
    private String topicUsing;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getIdgTokenId() {
        return idgTokenId;
    }

    public void setIdgTokenId(String idgTokenId) {
        this.idgTokenId = idgTokenId;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public String getTopicUsing() {
        return topicUsing;
    }

    public void setTopicUsing(String topicUsing) {
        this.topicUsing = topicUsing;
    }

}
