package com.telviren.video_call_sdk.model.calling;

import java.util.List;
import java.io.Serializable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The caller of an incoming call, passed to the incoming screen and the notification actions.
 */
public class CallingPerson implements Serializable {
    /**
     * Serializable so it can go into the intent extras of the incoming screen and notification
     * actions.
     */
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("sessionId")
    @Expose
    private String sessionId;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * A JSON array, unlike the single deviceIds string of CallMessagePayload. Null when the key is
     * absent.
     */
    @SerializedName("deviceIds")
    @Expose
    private List<String> deviceIds;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

}
