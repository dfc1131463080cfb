package com.telviren.video_call_sdk.model.error;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Error code that the video call server puts in a failed response ("IDG-..."), mapped by
 * ErrorHandling.checkError.
 */
public class BaseError implements Serializable {
    /**
     * Null when the failed response has no "error" key.
     */
    @SerializedName("error")
    @Expose
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
