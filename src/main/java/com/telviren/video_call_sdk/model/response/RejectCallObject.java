package com.telviren.video_call_sdk.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of reject-call.
 */
public class RejectCallObject {
    @SerializedName("roomId")
    @Expose
    private String roomId;
    /**
     * Gson fills both fields by their serialized names; a field missing from the response stays
     * null.
     */
    @SerializedName("calling")
    @Expose
    private String calling;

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

}
