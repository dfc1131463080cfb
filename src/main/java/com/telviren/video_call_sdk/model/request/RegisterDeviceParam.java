/*
 * Mutable Gson bean for a device-registration payload with thirteen string fields, each written
 * under the key in its @SerializedName annotation. All of them start null except deviceTypeId,
 * which is preset, so a freshly built object already sends that one value. Callers set the rest
 * through plain setters, and no field depends on another.
 */
package com.telviren.video_call_sdk.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterDeviceParam {
    /**
     * The keys here mix snake_case and camelCase, and each is emitted exactly as annotated; the
     * field and accessor names such as getAccess_token follow the key rather than Java style.
     */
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
     * persionIdApp and personIdApp below are two independent fields with two distinct JSON keys.
     * Setting one leaves the other untouched, and under default Gson settings each is emitted only
     * when it is non-null.
     */
    @SerializedName("persionIdApp")
    @Expose
    private String persionIdApp;
    @SerializedName("personIdApp")
    @Expose
    private String personIdApp;
    @SerializedName("personName")
    @Expose
    private String personName;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;
    /**
     * The initializer runs at construction, so "ANDROID" is sent unless setDeviceTypeId overrides
     * it. When Gson deserializes through the implicit no-arg constructor, the preset stays if the
     * JSON lacks this key. Passing null to the setter clears it.
     */
    @SerializedName("deviceTypeId")
    @Expose
    private String deviceTypeId = "ANDROID";
    @SerializedName("idgTokenId")
    @Expose
    private String idgTokenId;
    @SerializedName("topicUsing")
    @Expose
    private String topicUsing;
    @SerializedName("tokenIdApp")
    @Expose
    private String tokenIdApp;
    @SerializedName("configBank")
    @Expose
    private String configBank;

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

    public String getPersionIdApp() {
        return persionIdApp;
    }

    public void setPersionIdApp(String persionIdApp) {
        this.persionIdApp = persionIdApp;
    }

    public String getPersonIdApp() {
        return personIdApp;
    }

    public void setPersonIdApp(String personIdApp) {
        this.personIdApp = personIdApp;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getIdgTokenId() {
        return idgTokenId;
    }

    public void setIdgTokenId(String idgTokenId) {
        this.idgTokenId = idgTokenId;
    }

    public String getTopicUsing() {
        return topicUsing;
    }

    public void setTopicUsing(String topicUsing) {
        this.topicUsing = topicUsing;
    }

    public String getTokenIdApp() {
        return tokenIdApp;
    }

    public void setTokenIdApp(String tokenIdApp) {
        this.tokenIdApp = tokenIdApp;
    }

    public String getConfigBank() {
        return configBank;
    }

    public void setConfigBank(String configBank) {
        this.configBank = configBank;
    }

}
