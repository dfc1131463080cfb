/*
 * Gson-mapped result of a face comparison reply, with msg and result strings, a multiple_faces
 * flag and a prob score, read and written through plain getters and setters.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.SerializedName;

public class CompareFaceObject {

    @SerializedName("msg")
    public String msg;
    /**
     * Primitive fields keep false and 0.0f when their keys are missing, so an absent value reads
     * the same as a real false or zero.
     */
    @SerializedName("multiple_faces")
    public boolean multipleFaces;
    @SerializedName("prob")
    public float prob;
    @SerializedName("result")
    public String result;

    public String getMsg() {
        return msg;
    }

    public float getProb() {
        return prob;
    }

    public String getResult() {
        return result;
    }

    public boolean isMultipleFaces() {
        return multipleFaces;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMultipleFaces(boolean multipleFaces) {
        this.multipleFaces = multipleFaces;
    }

    public void setProb(float prob) {
        this.prob = prob;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
