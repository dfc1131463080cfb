package com.telviren.video_call_sdk.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of create-call: room, its join token, the conference domain and the state (PENDING).
 */
public class CreateCallObject {
    /**
     * Every field is null when its key is absent. The token and domain belong to this roomId.
     */
    @SerializedName("roomId")
    @Expose
    private String roomId;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("domain")
    @Expose
    private String domain;
    @SerializedName("calling")
    @Expose
    private String calling;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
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

    public String getCalling() {
        return calling;
    }

    public void setCalling(String calling) {
        this.calling = calling;
    }

}
