/*
 * Wraps the single masked value from a JSON response as a String, which Gson leaves null when the
 * key is absent.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaskedObject {

    @Expose
    @SerializedName("masked")
    public String masked;

    public String getMasked() {
        return masked;
    }

    public void setMasked(String masked) {
        this.masked = masked;
    }
}
