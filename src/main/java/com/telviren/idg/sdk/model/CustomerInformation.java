/*
 * Customer identity record that Gson fills from snake_case keys and that toJSON writes back out by
 * hand with org.json. The 17 mapped fields are strings plus a nested ExtraInfoObject. Four
 * transient boolean flags sit beside them, and both serialized forms leave them out. toJSON writes
 * every mapped key, using JSONObject.NULL for unset fields and delegating extra_info to
 * ExtraInfoObject.toJSON, and toStringJson renders that result as text.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class CustomerInformation {

    @SerializedName("address")
    @Expose
    public String address;

    /**
     * The several *_id fields are independent strings, and nothing in this class requires exactly
     * one of them to be set.
     */
    @SerializedName("card_id")
    @Expose
    public String card_id;

    @SerializedName("customer_id")
    @Expose
    public String customer_id;

    @SerializedName("dob")
    @Expose
    public String dob;

    @SerializedName("driver_license_id")
    @Expose
    public String driver_license_id;

    /**
     * Gson builds this from the extra_info key, but toJSON writes it through ExtraInfoObject's own
     * toJSON instead of Gson.
     */
    @SerializedName("extra_info")
    @Expose
    public ExtraInfoObject extra_info;

    @SerializedName("fullname")
    @Expose
    public String fullname;

    @SerializedName("gender")
    @Expose
    public String gender;

    @SerializedName("hometown")
    @Expose
    public String hometown;

    @SerializedName("ipfs")
    @Expose
    public String ipfs;

    @SerializedName("military_id")
    @Expose
    public String military_id;

    @SerializedName("nationality")
    @Expose
    public String nationality;

    @SerializedName("other_id")
    @Expose
    public String other_id;

    @SerializedName("other_type")
    @Expose
    public String other_type;

    @SerializedName("passport_id")
    @Expose
    public String passport_id;

    @SerializedName("police_id")
    @Expose
    public String police_id;

    @SerializedName("title")
    @Expose
    public String title;

    /**
     * These flags are transient, so Gson skips all four on both read and write, and toJSON leaves
     * them out too. They start false on every new instance and change only through their setters
     * or direct field writes.
     */
    public transient boolean isOcrSuccess = false;
    public transient boolean isCompareSuccess = false;
    public transient boolean isLivenessSuccess = false;
    public transient boolean isMarkedSucess = false;

    /**
     * Builds the text from toJSON rather than Gson, so it has the same key set with explicit
     * nulls. If anything throws, the stack trace is printed and the initial value of s is
     * returned.
     */
    public String toStringJson() {
        String s = "";
        try {
            s = toJSON().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public String getAddress() {
        return address;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getDob() {
        return dob;
    }

    public String getDriver_license_id() {
        return driver_license_id;
    }

    public ExtraInfoObject getExtra_info() {
        return extra_info;
    }

    public String getFullname() {
        return fullname;
    }

    public String getGender() {
        return gender;
    }

    public String getHometown() {
        return hometown;
    }

    public String getIpfs() {
        return ipfs;
    }

    public String getMilitary_id() {
        return military_id;
    }

    public String getNationality() {
        return nationality;
    }

    public String getOther_id() {
        return other_id;
    }

    public String getOther_type() {
        return other_type;
    }

    public String getPassport_id() {
        return passport_id;
    }

    public String getPolice_id() {
        return police_id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCompareSuccess() {
        return isCompareSuccess;
    }

    public boolean isLivenessSuccess() {
        return isLivenessSuccess;
    }

    public boolean isMarkedSucess() {
        return isMarkedSucess;
    }

    public boolean isOcrSuccess() {
        return isOcrSuccess;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setCompareSuccess(boolean compareSuccess) {
        isCompareSuccess = compareSuccess;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setDriver_license_id(String driver_license_id) {
        this.driver_license_id = driver_license_id;
    }

    public void setExtra_info(ExtraInfoObject extra_info) {
        this.extra_info = extra_info;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setIpfs(String ipfs) {
        this.ipfs = ipfs;
    }

    public void setLivenessSuccess(boolean livenessSuccess) {
        isLivenessSuccess = livenessSuccess;
    }

    public void setMarkedSucess(boolean markedSucess) {
        isMarkedSucess = markedSucess;
    }

    public void setMilitary_id(String military_id) {
        this.military_id = military_id;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setOcrSuccess(boolean ocrSuccess) {
        isOcrSuccess = ocrSuccess;
    }

    public void setOther_id(String other_id) {
        this.other_id = other_id;
    }

    public void setOther_type(String other_type) {
        this.other_type = other_type;
    }

    public void setPassport_id(String passport_id) {
        this.passport_id = passport_id;
    }

    public void setPolice_id(String police_id) {
        this.police_id = police_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key when put is given a plain null, so JSONObject.NULL is
            // substituted to keep every key present. For example, an instance with only fullname
            // set to "A" yields 17 keys, 16 of them null.
            jsonObject.put("customer_id", customer_id == null ? JSONObject.NULL : customer_id);
            jsonObject.put("card_id", card_id == null ? JSONObject.NULL : card_id);
            jsonObject.put("passport_id", passport_id == null ? JSONObject.NULL : passport_id);
            jsonObject.put("driver_license_id", driver_license_id == null ? JSONObject.NULL : driver_license_id);
            jsonObject.put("military_id", military_id == null ? JSONObject.NULL : military_id);
            jsonObject.put("police_id", police_id == null ? JSONObject.NULL : police_id);
            jsonObject.put("other_id", other_id == null ? JSONObject.NULL : other_id);
            jsonObject.put("fullname", fullname == null ? JSONObject.NULL : fullname);
            jsonObject.put("dob", dob == null ? JSONObject.NULL : dob);
            jsonObject.put("gender", gender == null ? JSONObject.NULL : gender);
            jsonObject.put("address", address == null ? JSONObject.NULL : address);
            jsonObject.put("hometown", hometown == null ? JSONObject.NULL : hometown);
            jsonObject.put("nationality", nationality == null ? JSONObject.NULL : nationality);
            jsonObject.put("ipfs", ipfs == null ? JSONObject.NULL : ipfs);
            jsonObject.put("title", title == null ? JSONObject.NULL : title);
            jsonObject.put("other_type", other_type == null ? JSONObject.NULL : other_type);
            // The nested object is rendered through ExtraInfoObject.toJSON, so its own key rules
            // apply here, including leaving out hash_rear when it is empty.
            jsonObject.put("extra_info", extra_info == null ? JSONObject.NULL : extra_info.toJSON());
        } catch (Exception e) {
            // A failure from put is only printed; the method still returns the object with
            // whatever keys were added before the exception.
            e.printStackTrace();
        }
        return jsonObject;
    }
}
