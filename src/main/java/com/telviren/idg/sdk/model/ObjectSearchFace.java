/*
 * Holds a face-search result read by Gson: the matched CustomerInformation object, a float
 * face_probability, and the msg and result strings, all marked @Expose.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjectSearchFace {

    @Expose
    @SerializedName("customer_information")
    public CustomerInformation customerInformation;

    @Expose
    @SerializedName("face_probability")
    public float face_probability;

    @Expose
    @SerializedName("msg")
    public String msg;

    @Expose
    @SerializedName("result")
    public String result;

    /**
     * Gson calls this no-argument constructor when building an instance. A missing
     * face_probability then stays 0.0f, which cannot be told apart from a real zero score.
     */
    public ObjectSearchFace() {
    }

    public CustomerInformation getCustomerInformation() {
        return customerInformation;
    }

    public float getFace_probability() {
        return face_probability;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }

    public void setCustomerInformation(CustomerInformation customerInformation) {
        this.customerInformation = customerInformation;
    }

    public void setFace_probability(float face_probability) {
        this.face_probability = face_probability;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
