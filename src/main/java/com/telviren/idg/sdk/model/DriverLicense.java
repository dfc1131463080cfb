/*
 * Gson-mapped result for a recognized card. Its text values come as Strings, and several of them
 * (birth day, citizen ID, gender, ID, issue date, issue place, name, origin and recent location)
 * are paired with a *_prob float score. It also holds card type, type_id, an id_fake_prob score,
 * warnings and a nested Tampering object. The class only carries data: the getters and setters
 * read and write the public fields, and nothing checks ranges or formats.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverLicense {

    @SerializedName("birth_day")
    @Expose
    public String birthDay;

    /**
     * Each *_prob float is taken straight from the JSON number. When the key is missing the field
     * stays 0.0f, so an absent score cannot be told apart from a zero score.
     */
    @SerializedName("birth_day_prob")
    @Expose
    public float birthDayProb;

    @SerializedName("card_type")
    @Expose
    public String cardType;

    @SerializedName("citizen_id")
    @Expose
    public String citizenId;

    @SerializedName("citizen_id_prob")
    @Expose
    public float citizenIdProb;


    /**
     * expire_warning is a single String, separate from the warning_msg list, and both are stored
     * exactly as received.
     */
    @SerializedName("expire_warning")
    @Expose
    public String expire_warning;


    @SerializedName("gender")
    @Expose
    public String gender;

    @SerializedName("gender_prob")
    @Expose
    public float genderProb;

    @SerializedName("id")
    @Expose
    public String id;

    /**
     * id_fake_prob has no text field of its own; like the other scores it is stored as given, with
     * no threshold applied in this class.
     */
    @SerializedName("id_fake_prob")
    @Expose
    public float idFakeProb;

    @SerializedName("id_prob")
    @Expose
    public float idProb;

    /**
     * id_probs is held as a raw String rather than a number or list, so any parsing of individual
     * values happens in the caller.
     */
    @SerializedName("id_probs")
    @Expose
    public String idProbs;

    @SerializedName("issue_date")
    @Expose
    public String issueDate;

    @SerializedName("issue_date_prob")
    @Expose
    public float issueDateProb;

    @SerializedName("issue_place")
    @Expose
    public String issuePlace;

    @SerializedName("issue_place_prob")
    @Expose
    public float issuePlaceProb;

    @SerializedName("msg")
    @Expose
    public String msg;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("name_prob")
    @Expose
    public float nameProb;

    @SerializedName("nation_policy")
    @Expose
    public String nationPolicy;
    @SerializedName("nation_slogan")
    @Expose
    public String nationSlogan;
    @SerializedName("nationality")
    @Expose
    public String nationality;


    @SerializedName("origin_location")
    @Expose
    public String originLocation;

    @SerializedName("origin_location_prob")
    @Expose
    public float originLocationProb;

    @SerializedName("rank")
    @Expose
    public String rank;

    @SerializedName("recent_location")
    @Expose
    public String recentLocation;

    @SerializedName("recent_location_prob")
    @Expose
    public float recentLocationProb;

    /**
     * Gson builds this nested object with the Tampering class's own mapping; it is null when the
     * key is absent or JSON null.
     */
    @SerializedName("tampering")
    @Expose
    public Tampering tampering;

    /**
     * typeId is a primitive int, so a missing type_id leaves 0, which this class does not
     * distinguish from a real 0.
     */
    @SerializedName("type_id")
    @Expose
    public int typeId;

    @SerializedName("valid_date")
    @Expose
    public String validDate;

    @SerializedName("warning_msg")
    public List<String> warning_msg;

    public String getBirthDay() {
        return birthDay;
    }

    public float getBirthDayProb() {
        return birthDayProb;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCitizenId() {
        return citizenId;
    }

    public float getCitizenIdProb() {
        return citizenIdProb;
    }

    public String getExpire_warning() {
        return expire_warning;
    }

    public String getGender() {
        return gender;
    }

    public float getGenderProb() {
        return genderProb;
    }

    public String getId() {
        return id;
    }

    public float getIdFakeProb() {
        return idFakeProb;
    }

    public float getIdProb() {
        return idProb;
    }

    public String getIdProbs() {
        return idProbs;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public float getIssueDateProb() {
        return issueDateProb;
    }

    public String getIssuePlace() {
        return issuePlace;
    }

    public float getIssuePlaceProb() {
        return issuePlaceProb;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public float getNameProb() {
        return nameProb;
    }

    public String getNationPolicy() {
        return nationPolicy;
    }

    public String getNationSlogan() {
        return nationSlogan;
    }

    public String getNationality() {
        return nationality;
    }

    public String getOriginLocation() {
        return originLocation;
    }

    public float getOriginLocationProb() {
        return originLocationProb;
    }

    public String getRank() {
        return rank;
    }

    public String getRecentLocation() {
        return recentLocation;
    }

    public float getRecentLocationProb() {
        return recentLocationProb;
    }

    public Tampering getTampering() {
        return tampering;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getValidDate() {
        return validDate;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object.
     */
    public List<String> getWarning_msg() {
        return warning_msg;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setBirthDayProb(float birthDayProb) {
        this.birthDayProb = birthDayProb;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public void setCitizenIdProb(float citizenIdProb) {
        this.citizenIdProb = citizenIdProb;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGenderProb(float genderProb) {
        this.genderProb = genderProb;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdFakeProb(float idFakeProb) {
        this.idFakeProb = idFakeProb;
    }

    public void setIdProb(float idProb) {
        this.idProb = idProb;
    }

    public void setIdProbs(String idProbs) {
        this.idProbs = idProbs;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setIssueDateProb(float issueDateProb) {
        this.issueDateProb = issueDateProb;
    }

    public void setIssuePlace(String issuePlace) {
        this.issuePlace = issuePlace;
    }

    public void setIssuePlaceProb(float issuePlaceProb) {
        this.issuePlaceProb = issuePlaceProb;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameProb(float nameProb) {
        this.nameProb = nameProb;
    }

    public void setNationPolicy(String nationPolicy) {
        this.nationPolicy = nationPolicy;
    }

    public void setNationSlogan(String nationSlogan) {
        this.nationSlogan = nationSlogan;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setOriginLocation(String originLocation) {
        this.originLocation = originLocation;
    }

    public void setOriginLocationProb(float originLocationProb) {
        this.originLocationProb = originLocationProb;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRecentLocation(String recentLocation) {
        this.recentLocation = recentLocation;
    }

    public void setRecentLocationProb(float recentLocationProb) {
        this.recentLocationProb = recentLocationProb;
    }

    public void setTampering(Tampering tampering) {
        this.tampering = tampering;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setWarning_msg(List<String> warning_msg) {
        this.warning_msg = warning_msg;
    }
}
