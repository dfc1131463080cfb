/*
 * Mutable Gson bean for a call-creation payload with twelve fields, each written under the JSON
 * key in its @SerializedName annotation. Two fields are lists that carry several device or caller
 * ids, and the rest are plain strings. Nothing is validated or defaulted here, so whatever the
 * setters received, including null, is what Gson sees.
 */
package com.telviren.video_call_sdk.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateCallParam {
    @SerializedName("callerId")
    @Expose
    private String callerId;
    @SerializedName("callerName")
    @Expose
    private String callerName;
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("deviceIds")
    @Expose
    private List<String> deviceIds;
    /**
     * The JSON key is taken verbatim from the annotation, so renaming this Java field or its
     * accessors leaves the wire key reciverCallers unchanged.
     */
    @SerializedName("reciverCallers")
    @Expose
    private List<String> reciverCallers;
    @SerializedName("idgTokenId")
    @Expose
    private String idgTokenId;
    @SerializedName("recevicerName")
    @Expose
    private String recevicerName;
    /**
     * additionalData is a single string, so the caller has to turn any structured extra data into
     * text before setting it. Gson then writes it as a quoted JSON string, not as a nested object.
     */
    @SerializedName("additionalData")
    @Expose
    private String additionalData;
    @SerializedName("callerIdDest")
    @Expose
    private String callerIdDest;
    @SerializedName("tokenIdAppSrc")
    @Expose
    private String tokenIdAppSrc;
    @SerializedName("tokenIdAppDest")
    @Expose
    private String tokenIdAppDest;
    @SerializedName("version")
    @Expose
    private String version;

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getCallerName() {
        return callerName;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    /**
     * Both list setters keep the passed reference, so the caller and this object share one list
     * until it is replaced.
     */
    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public List<String> getReciverCallers() {
        return reciverCallers;
    }

    public void setReciverCallers(List<String> reciverCallers) {
        this.reciverCallers = reciverCallers;
    }

    public String getIdgTokenId() {
        return idgTokenId;
    }

    public void setIdgTokenId(String idgTokenId) {
        this.idgTokenId = idgTokenId;
    }

    public String getRecevicerName() {
        return recevicerName;
    }

    public void setRecevicerName(String recevicerName) {
        this.recevicerName = recevicerName;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    public String getCallerIdDest() {
        return callerIdDest;
    }

    public void setCallerIdDest(String callerIdDest) {
        this.callerIdDest = callerIdDest;
    }

    public String getTokenIdAppSrc() {
        return tokenIdAppSrc;
    }

    public void setTokenIdAppSrc(String tokenIdAppSrc) {
        this.tokenIdAppSrc = tokenIdAppSrc;
    }

    public String getTokenIdAppDest() {
        return tokenIdAppDest;
    }

    public void setTokenIdAppDest(String tokenIdAppDest) {
        this.tokenIdAppDest = tokenIdAppDest;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
