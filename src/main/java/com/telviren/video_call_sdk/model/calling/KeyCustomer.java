package com.telviren.video_call_sdk.model.calling;

import java.io.Serializable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The SDK keys of the customer that an incoming call is for.
 */
public class KeyCustomer implements Serializable {
    @SerializedName("access_token")
    @Expose
    private String access_token;
    @SerializedName("token_id")
    @Expose
    private String token_id;
    @SerializedName("token_key")
    @Expose
    private String token_key;

    /**
     * Accessor names keep the underscores of the fields.
     */
    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public String getToken_key() {
        return token_key;
    }

    public void setToken_key(String token_key) {
        this.token_key = token_key;
    }

}
