/*
 * Generic Gson envelope for video call service replies. It holds a message, a typed payload in
 * object, and the strings dataSign and dataBase64, on top of the fields inherited from BaseError.
 * Each method in IVideoCallServices picks T as that endpoint's payload type.
 */
package com.telviren.video_call_sdk.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telviren.video_call_sdk.model.error.BaseError;

import java.io.Serializable;

public class BaseResponseVideoCall<T> extends BaseError implements Serializable {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Gson resolves T from the declared Call type. Where the response type is raw, as in
     * putUpdateLocation, this field gets generic JSON maps and lists.
     */
    @SerializedName("object")
    @Expose
    private T object;
    @Expose
    @SerializedName("dataSign")
    private String dataSign;
    @Expose
    @SerializedName("dataBase64")
    private String dataBase64;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public String getDataSign() {
        return dataSign;
    }

    public void setDataSign(String dataSign) {
        this.dataSign = dataSign;
    }

    public String getDataBase64() {
        return dataBase64;
    }

    public void setDataBase64(String dataBase64) {
        this.dataBase64 = dataBase64;
    }
}
