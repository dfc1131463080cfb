/*
 * Holds the tampering check nested in IdentityCard and Passport: isLegal as a String, and warning
 * as a list of strings that stays null when the key is absent.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Tampering {

    @Expose
    @SerializedName("is_legal")
    public String isLegal;

    @Expose
    @SerializedName("warning")
    public List<String> warning = null;

    public String getIsLegal() {
        return isLegal;
    }

    public List<String> getWarning() {
        return warning;
    }

    public void setIsLegal(String isLegal) {
        this.isLegal = isLegal;
    }

    public void setWarning(List<String> warning) {
        this.warning = warning;
    }
}
