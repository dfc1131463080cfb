/*
 * Mutable Gson bean with the same six fields and JSON keys as the accept-call payload: callerId,
 * deviceId, deviceIds, idgTokenId, roomId and tokenIdApp. It adds no behavior beyond storing
 * values for Gson to write.
 */
package com.telviren.video_call_sdk.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RejectCallParam {
    /**
     * Each field is null until set, and Gson omits a null field unless the Gson instance was built
     * with serializeNulls.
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
     * The list is stored by reference, so changing it after this call changes what gets
     * serialized.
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
