/*
 * Generic Gson envelope for a server reply. The payload under the object key is typed by the Data
 * parameter. Alongside it sit message, logID, challengeCode, server_version, the dataBase64 and
 * dataSign strings and an errors list. Getters and setters only read and write the public fields,
 * and nothing here validates or decodes any value.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data is erased at runtime, so Gson builds a typed object only when it is given the full
 * parameterized type, for example through a TypeToken; given the raw class, it fills object with
 * its own generic map form.
 */
public class BaseResultResponse<Data> {
    @SerializedName("dataBase64")
    public String dataBase64;

    @SerializedName("dataSign")
    public String dataSign;

    @Expose
    @SerializedName("errors")
    public List<String> errors;

    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("server_version")
    public String server_version;

    @SerializedName("challengeCode")
    public String challengeCode;

    @SerializedName("logID")
    public String logID;

    @SerializedName("object")
    public Data object;

    public String getChallengeCode() {
        return challengeCode;
    }

    public String getDataBase64() {
        return dataBase64;
    }

    public String getDataSign() {
        return dataSign;
    }

    public List<String> getErrors() {
        return errors;
    }

    public String getLogID() {
        return logID;
    }

    public String getMessage() {
        return message;
    }

    public Data getObject() {
        return object;
    }

    public String getServer_version() {
        return server_version;
    }

    public void setChallengeCode(String challengeCode) {
        this.challengeCode = challengeCode;
    }

    public void setDataBase64(String dataBase64) {
        this.dataBase64 = dataBase64;
    }

    public void setDataSign(String dataSign) {
        this.dataSign = dataSign;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }

    public void setLogID(String logID) {
        this.logID = logID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setObject(Data object) {
        this.object = object;
    }

    public void setServer_version(String server_version) {
        this.server_version = server_version;
    }
}
