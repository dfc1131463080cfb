/*
 * Carries a set of validation flags from JSON: eight booleans plus the version_server string, all
 * marked @Expose and bound by Gson through @SerializedName. Any flag missing from the JSON is left
 * false, so an absent flag and a false one read the same to callers.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidationObject {

    @Expose
    @SerializedName("expire_card")
    public boolean expire_card;

    @Expose
    @SerializedName("liveness_card")
    public boolean liveness_card;

    @Expose
    @SerializedName("liveness_face")
    public boolean liveness_face;

    @Expose
    @SerializedName("masked_face")
    public boolean masked_face;

    @Expose
    @SerializedName("number_card_valid")
    public boolean number_card_valid;

    @Expose
    @SerializedName("sampe_type_card")
    public boolean sampe_type_card;

    @Expose
    @SerializedName("show_ocr_success")
    public boolean show_ocr_success;

    @Expose
    @SerializedName("show_sampe_type")
    public boolean show_sampe_type;

    @Expose
    @SerializedName("version_server")
    public String version_server;

    /**
     * getMasked_face and isMasked_face both read masked_face and always return the same value.
     * Gson ignores both and reads the field itself.
     */
    public boolean getMasked_face() {
        return masked_face;
    }

    public String getVersion_server() {
        return version_server;
    }

    public boolean isExpire_card() {
        return expire_card;
    }

    public boolean isLiveness_card() {
        return liveness_card;
    }

    public boolean isLiveness_face() {
        return liveness_face;
    }

    public boolean isMasked_face() {
        return masked_face;
    }

    public boolean isNumber_card_valid() {
        return number_card_valid;
    }

    public boolean isSampe_type_card() {
        return sampe_type_card;
    }

    public boolean isShow_ocr_success() {
        return show_ocr_success;
    }

    public boolean isShow_sampe_type() {
        return show_sampe_type;
    }

    /**
     * Setters write the public fields directly with no checks, and the same fields can also be
     * assigned without them.
     */
    public void setExpire_card(boolean expire_card) {
        this.expire_card = expire_card;
    }

    public void setLiveness_card(boolean liveness_card) {
        this.liveness_card = liveness_card;
    }

    public void setLiveness_face(boolean liveness_face) {
        this.liveness_face = liveness_face;
    }

    public void setMasked_face(boolean masked_face) {
        this.masked_face = masked_face;
    }

    public void setNumber_card_valid(boolean number_card_valid) {
        this.number_card_valid = number_card_valid;
    }

    public void setSampe_type_card(boolean sampe_type_card) {
        this.sampe_type_card = sampe_type_card;
    }

    public void setShow_ocr_success(boolean show_ocr_success) {
        this.show_ocr_success = show_ocr_success;
    }

    public void setShow_sampe_type(boolean show_sampe_type) {
        this.show_sampe_type = show_sampe_type;
    }

    public void setVersion_server(String version_server) {
        this.version_server = version_server;
    }
}
