/*
 * Mutable Gson bean of five string fields, each serialized under its @SerializedName key; unlike
 * the accept and reject payloads, it carries no deviceIds list.
 */
package com.telviren.video_call_sdk.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EndCallParam {
    /**
     * Fields default to null, and default Gson settings drop null fields from the output, so an
     * unset roomId simply goes missing from the JSON.
     */
    @SerializedName("callerId")
    @Expose
    private String callerId;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("idgTokenId")
    @Expose
    private String idgTokenId;
    @SerializedName("roomId")
    @Expose
    private String roomId;
    @SerializedName("tokenIdApp")
    @Expose
    private String tokenIdApp;

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIdgTokenId() {
        return idgTokenId;
    }

    public void setIdgTokenId(String idgTokenId) {
        this.idgTokenId = idgTokenId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTokenIdApp() {
        return tokenIdApp;
    }

    public void setTokenIdApp(String tokenIdApp) {
        this.tokenIdApp = tokenIdApp;
    }
}
