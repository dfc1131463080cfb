package com.telviren.video_call_sdk.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Access token answered by the auth service.
 */
public class Token {
    /**
     * Field and accessor names keep the JSON keys' underscores, so the getters read
     * getAccess_token and so on.
     */
    @SerializedName("access_token")
    @Expose
    private String access_token;
    @SerializedName("token_type")
    @Expose
    private String token_type;
    /**
     * A boxed Long, so a response without expires_in leaves null rather than 0; check for null
     * before unboxing.
     */
    @SerializedName("expires_in")
    @Expose
    private Long expires_in;
    @SerializedName("scope")
    @Expose
    private String scope;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public Long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(Long expires_in) {
        this.expires_in = expires_in;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

}
