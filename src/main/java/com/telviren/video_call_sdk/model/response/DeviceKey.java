/*
 * Gson-mapped pair of identifiers, idgTokenId and deviceId, read from the deviceKey key of a
 * device registration payload in RegisterDeviceObject.
 */
package com.telviren.video_call_sdk.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceKey {
    @Expose
    @SerializedName("idgTokenId")
    private String idgTokenId;
    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    public String getIdgTokenId() {
        return idgTokenId;
    }

    public void setIdgTokenId(String idgTokenId) {
        this.idgTokenId = idgTokenId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
