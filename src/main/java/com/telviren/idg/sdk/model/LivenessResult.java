/*
 * Maps a liveness-check JSON response onto six public fields through Gson, all marked @Expose so
 * they still take part under excludeFieldsWithoutExposeAnnotation. The two booleans default to
 * false when their keys are missing, while the four String fields stay null, so a missing
 * face_swapping reads the same as an explicit false.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LivenessResult {

    @Expose
    @SerializedName("blur_face")
    public String blur_face;

    @Expose
    @SerializedName("face_swapping")
    public boolean face_swapping;

    @Expose
    @SerializedName("fake_liveness")
    public boolean fake_liveness;

    @Expose
    @SerializedName("is_eye_open")
    public String is_eye_open;

    @Expose
    @SerializedName("liveness")
    public String liveness;

    @Expose
    @SerializedName("liveness_msg")
    public String liveness_msg;

    /**
     * Accessors keep the field names as they stand, and the boolean fields are read through
     * is-prefixed getters.
     */
    public String getBlur_face() {
        return blur_face;
    }

    public String getIs_eye_open() {
        return is_eye_open;
    }

    public String getLiveness() {
        return liveness;
    }

    public String getLiveness_msg() {
        return liveness_msg;
    }

    public boolean isFace_swapping() {
        return face_swapping;
    }

    public boolean isFake_liveness() {
        return fake_liveness;
    }

    public void setBlur_face(String blur_face) {
        this.blur_face = blur_face;
    }

    public void setFace_swapping(boolean face_swapping) {
        this.face_swapping = face_swapping;
    }

    public void setFake_liveness(boolean fake_liveness) {
        this.fake_liveness = fake_liveness;
    }

    public void setIs_eye_open(String is_eye_open) {
        this.is_eye_open = is_eye_open;
    }

    public void setLiveness(String liveness) {
        this.liveness = liveness;
    }

    public void setLiveness_msg(String liveness_msg) {
        this.liveness_msg = liveness_msg;
    }
}
