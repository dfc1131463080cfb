/*
 * Mutable Gson bean of five string fields for a device-removal payload, each serialized under its
 * @SerializedName key.
 */
package com.telviren.video_call_sdk.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoveDeviceParam {
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("idgTokenId")
    @Expose
    private String idgTokenId;
    @SerializedName("personIdApp")
    @Expose
    private String personIdApp;
    /**
     * Preset to "ANDROID" at construction, matching the registration payload's default, so this
     * key is present in the JSON even when the caller never sets it.
     */
    @SerializedName("deviceTypeId")
    @Expose
    private String deviceTypeId = "ANDROID";
    /**
     * tokenIdApp, like every field here except deviceTypeId, stays null until set and is then
     * dropped from default Gson output.
     */
    @SerializedName("tokenIdApp")
    @Expose
    private String tokenIdApp;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getIdgTokenId() {
        return idgTokenId;
    }

    public void setIdgTokenId(String idgTokenId) {
        this.idgTokenId = idgTokenId;
    }

    public String getPersonIdApp() {
        return personIdApp;
    }

    public void setPersonIdApp(String personIdApp) {
        this.personIdApp = personIdApp;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getTokenIdApp() {
        return tokenIdApp;
    }

    public void setTokenIdApp(String tokenIdApp) {
        this.tokenIdApp = tokenIdApp;
    }

}
