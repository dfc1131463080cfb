package com.telviren.video_call_sdk.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of accept-call: calling is the call state (ACCEPTED on success).
 */
public class AcceptCallObject {
    /**
     * Every field is null when the response lacks its key. Check calling before using the token
     * and domain.
     */
    @SerializedName("roomId")
    @Expose
    private String roomId;
    @SerializedName("calling")
    @Expose
    private String calling;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("domain")
    @Expose
    private String domain;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCalling() {
        return calling;
    }

    public void setCalling(String calling) {
        this.calling = calling;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

}
