package com.telviren.video_call_sdk.model.calling;

import java.io.Serializable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Call message pushed by the router (socket or push): title is the call state (ACCEPTED, REJECTED, TIMEOUT, FINISHED, DENIED).
 */
public class CallMessagePayload implements Serializable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("roomId")
    @Expose
    private String roomId;
    /**
     * Any field missing from the JSON stays null; check before use.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("domain")
    @Expose
    private String domain;
    @SerializedName("publisher")
    @Expose
    private String publisher;
    /**
     * A single string here, while CallingPerson holds a list. A JSON array in this key makes Gson
     * throw JsonSyntaxException.
     */
    @SerializedName("deviceIds")
    @Expose
    private String deviceIds;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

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

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }

}
