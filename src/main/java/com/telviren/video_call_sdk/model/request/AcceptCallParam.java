/*
 * Mutable Gson bean whose six fields map one-to-one onto the JSON keys named in their
 * @SerializedName annotations. Callers fill it through the setters, and Gson reads the fields
 * directly when serializing, so the accessors play no part in the JSON itself.
 */
package com.telviren.video_call_sdk.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AcceptCallParam {
    /**
     * Every field starts null, and with Gson's default settings a null field is left out of the
     * JSON rather than written as null.
     */
    @SerializedName("callerId")
    @Expose
    private String callerId;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("deviceIds")
    @Expose
    private List<String> deviceIds;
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

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show up
     * in this object and in its JSON.
     */
    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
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
