package com.telviren.video_call_sdk.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Client-credentials token request of the auth service.
 */
public class GetAccessTokenParam {
    /**
     * The fields are sent as the JSON keys client_id, client_secret and grant_type, the OAuth 2.0
     * names.
     */
    @SerializedName("client_id")
    @Expose
    private String client_id;
    @SerializedName("client_secret")
    @Expose
    private String client_secret;
    @SerializedName("grant_type")
    @Expose
    private String grant_type;

    /**
     * Under OAuth 2.0 the grant_type for this request is "client_credentials".
     */
    public GetAccessTokenParam(String client_id, String client_secret, String grant_type) {
        this.client_id = client_id;
        this.client_secret = client_secret;
        this.grant_type = grant_type;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public String getGrant_type() {
        return grant_type;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

}
