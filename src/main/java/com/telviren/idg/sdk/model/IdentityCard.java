/*
 * Holds one identity-card recognition result read from JSON by Gson, with each field bound to its
 * snake_case key through @SerializedName. Gson fills the public fields directly by reflection, so
 * the getters and setters serve callers only and are not on the parse path; both routes read and
 * write the same state. Text values stay Strings, per-field confidence scores are floats, and the
 * nested tampering object is parsed as a Tampering. @Expose marks only some fields and has effect
 * only if the Gson instance is built with excludeFieldsWithoutExposeAnnotation; under that setting
 * the unmarked fields, such as name, id and the dates, are neither read nor written.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * With no explicit constructor, Gson uses the implicit no-argument one, so field initializers run
 * first. A key absent from the JSON leaves its field at the Java default: 0 for the two int ids,
 * 0.0f for each score, and null for Strings, lists and tampering. A real score of 0.0f therefore
 * cannot be told apart from a missing one.
 */
public class IdentityCard {

    /**
     * Read with Gson's int handling: a JSON null leaves 0 in place, and a value that is not a
     * whole number, such as 1.5 or a non-numeric string, makes parsing fail with
     * JsonSyntaxException.
     */
    @SerializedName("back_type_id")
    public int backTypeId;

    @SerializedName("back_expire_warning")
    public String back_expire_warning;

    @SerializedName("birth_day")
    public String birthDay;

    @Expose
    @SerializedName("birth_day_prob")
    public float birthDayProb;

    @SerializedName("card_type")
    public String cardType;

    @Expose
    @SerializedName("citizen_id_prob")
    public float citizenIdProb;

    @SerializedName("expire_warning")
    public String expire_warning;

    @SerializedName("gender")
    public String gender;

    @Expose
    @SerializedName("gender_prob")
    public float genderProb;

    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("id_fake_prob")
    public float idFakeProb;

    /**
     * id_probs is kept as a single String as received, unlike issue_date_probs, which Gson
     * requires to be a JSON array whose elements are each read as a Float.
     */
    @Expose
    @SerializedName("id_probs")
    public String idProbs;

    @SerializedName("issue_date")
    public String issueDate;

    @Expose
    @SerializedName("issue_date_prob")
    public float issueDateProb;

    /**
     * The null initializer matches the default, so an absent key leaves null and callers must
     * check before iterating. Elements are boxed Float, so a JSON null element becomes a null
     * entry that would throw on unboxing.
     */
    @Expose
    @SerializedName("issue_date_probs")
    public List<Float> issueDateProbs = null;

    @SerializedName("issue_place")
    public String issuePlace;

    @Expose
    @SerializedName("issue_place_prob")
    public float issuePlaceProb;

    /**
     * The JSON key is msg, while the Java field, getter and setter all use message.
     */
    @SerializedName("msg")
    public String message;

    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("name_prob")
    public float nameProb;

    @SerializedName("nationality")
    public String nationality;

    @Expose
    @SerializedName("nationality_prob")
    public float nationalityProb;

    @SerializedName("origin_location")
    public String originLocation;

    @Expose
    @SerializedName("origin_location_prob")
    public float originLocationProb;

    @SerializedName("recent_location")
    public String recentLocation;

    @Expose
    @SerializedName("recent_location_prob")
    public float recentLocationProb;

    @Expose
    @SerializedName("tampering")
    public Tampering tampering;

    /**
     * Follows the same int rules as backTypeId; the matching type_id field in Passport is a String
     * instead.
     */
    @SerializedName("type_id")
    public int typeId;

    @SerializedName("valid_date")
    public String validDate;

    @Expose
    @SerializedName("valid_date_prob")
    public float validDateProb;

    /**
     * Stays null when the key is absent and becomes an empty list for an empty JSON array, so
     * those two cases remain distinct.
     */
    @SerializedName("warning_msg")
    public List<String> warning_msg;

    /**
     * Getters return the field as it stands with no copy, so a returned list is the instance's own
     * object and changes made to it show through later reads.
     */
    public int getBackTypeId() {
        return backTypeId;
    }

    public String getBack_expire_warning() {
        return back_expire_warning;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public float getBirthDayProb() {
        return birthDayProb;
    }

    public String getCardType() {
        return cardType;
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

    public String getIdProbs() {
        return idProbs;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public float getIssueDateProb() {
        return issueDateProb;
    }

    public List<Float> getIssueDateProbs() {
        return issueDateProbs;
    }

    public String getIssuePlace() {
        return issuePlace;
    }

    public float getIssuePlaceProb() {
        return issuePlaceProb;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public float getNameProb() {
        return nameProb;
    }

    public String getNationality() {
        return nationality;
    }

    public float getNationalityProb() {
        return nationalityProb;
    }

    public String getOriginLocation() {
        return originLocation;
    }

    public float getOriginLocationProb() {
        return originLocationProb;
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

    public float getValidDateProb() {
        return validDateProb;
    }

    public List<String> getWarning_msg() {
        return warning_msg;
    }

    /**
     * Setters store the argument as is, with no range check on scores and no copy of lists, so a
     * list passed in stays shared with the caller.
     */
    public void setBackTypeId(int backTypeId) {
        this.backTypeId = backTypeId;
    }

    public void setBack_expire_warning(String back_expire_warning) {
        this.back_expire_warning = back_expire_warning;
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

    public void setCitizenIdProb(float citizenIdProb) {
        this.citizenIdProb = citizenIdProb;
    }

    public void setExpire_warning(String expire_warning) {
        this.expire_warning = expire_warning;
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

    public void setIdProbs(String idProbs) {
        this.idProbs = idProbs;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setIssueDateProb(float issueDateProb) {
        this.issueDateProb = issueDateProb;
    }

    public void setIssueDateProbs(List<Float> issueDateProbs) {
        this.issueDateProbs = issueDateProbs;
    }

    public void setIssuePlace(String issuePlace) {
        this.issuePlace = issuePlace;
    }

    public void setIssuePlaceProb(float issuePlaceProb) {
        this.issuePlaceProb = issuePlaceProb;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameProb(float nameProb) {
        this.nameProb = nameProb;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setNationalityProb(float nationalityProb) {
        this.nationalityProb = nationalityProb;
    }

    public void setOriginLocation(String originLocation) {
        this.originLocation = originLocation;
    }

    public void setOriginLocationProb(float originLocationProb) {
        this.originLocationProb = originLocationProb;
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

    public void setValidDateProb(float validDateProb) {
        this.validDateProb = validDateProb;
    }

    public void setWarning_msg(List<String> warning_msg) {
        this.warning_msg = warning_msg;
    }
}
