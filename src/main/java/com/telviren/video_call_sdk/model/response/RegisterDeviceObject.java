/*
 * Gson target for the payload of the register-device and update-device replies. It holds a nested
 * DeviceKey plus the device token, type id, topic and last date, each kept as the string the
 * server sends. The getters and setters do no validation, so any key missing from the JSON stays
 * null.
 */
package com.telviren.video_call_sdk.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterDeviceObject {
    /**
     * Null when the reply has no deviceKey object.
     */
    @Expose
    @SerializedName("deviceKey")
    private DeviceKey deviceKey;
    @Expose
    @SerializedName("deviceToken")
    private String deviceToken;
    @Expose
    @SerializedName("deviceTypeId")
    private String deviceTypeId;
    @Expose
    @SerializedName("topicUsing")
    private String topicUsing;
    /**
     * Kept as raw text with no date parsing, so callers read it in whatever format the server
     * uses.
     */
    @Expose
    @SerializedName("lastDate")
    private String lastDate;

    public DeviceKey getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(DeviceKey deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getTopicUsing() {
        return topicUsing;
    }

    public void setTopicUsing(String topicUsing) {
        this.topicUsing = topicUsing;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }
}
