/*
 * Holds one passport recognition result read from JSON by Gson, with each field bound to its
 * snake_case key through @SerializedName and filled directly by reflection, so the getters and
 * setters are for callers and not for parsing. Value fields keep snake_case Java names while their
 * confidence scores use camelCase, e.g. birth_day is paired with birthDayProb; the nested
 * tampering object is parsed as a Tampering. @Expose sits only on the score fields (including the
 * two String probs fields), tampering and expire_warning. If Gson is built with
 * excludeFieldsWithoutExposeAnnotation, every other field, including name, passport_no and the
 * dates, is skipped in both directions.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson builds instances through the implicit no-argument constructor. Any key absent from the JSON
 * or set to JSON null leaves its field at the Java default: 0.0f for every score and null for
 * Strings, the list and tampering. A 0.0f score therefore cannot be told apart from a missing one.
 */
public class Passport {

    @Expose
    @SerializedName("birth_day_prob")
    public float birthDayProb;

    @Expose
    @SerializedName("birth_place_prob")
    public float birthPlaceProb;

    @SerializedName("birth_day")
    public String birth_day;

    @SerializedName("birth_place")
    public String birth_place;

    @Expose
    @SerializedName("card_sub_type_prob")
    public float cardSubTypeProb;

    @SerializedName("card_sub_type")
    public String card_sub_type;

    @SerializedName("card_type")
    public String card_type;

    @Expose
    @SerializedName("citizen_id_prob")
    public float citizenIdProb;

    /**
     * citizen_id and code_number are separate values here, each with its own score, whereas
     * IdentityCard has only the citizen_id_prob score and no citizen_id field.
     */
    @SerializedName("citizen_id")
    public String citizen_id;

    @Expose
    @SerializedName("code_number_prob")
    public float codeNumberProb;

    @SerializedName("code_number")
    public String code_number;

    @Expose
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
     * The id confidence comes in two shapes: id_prob is a single float, and id_probs is held as
     * one String as received, not parsed into numbers. Either key may appear without the other.
     */
    @Expose
    @SerializedName("id_prob")
    public float idProb;

    @Expose
    @SerializedName("id_probs")
    public String idProbs;

    @Expose
    @SerializedName("issue_date_prob")
    public float issueDateProb;

    @Expose
    @SerializedName("issue_place_prob")
    public float issuePlaceProb;

    @SerializedName("issue_date")
    public String issue_date;

    @SerializedName("issue_place")
    public String issue_place;

    @SerializedName("msg")
    public String msg;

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

    /**
     * Only the scores are mapped for origin_location and recent_location. No field names their
     * text values, so Gson skips those keys if the JSON carries them, since it ignores unknown
     * keys by default.
     */
    @Expose
    @SerializedName("origin_location_prob")
    public float originLocationProb;

    @Expose
    @SerializedName("passport_no_prob")
    public float passportNoProb;

    /**
     * Kept as one String like idProbs. Gson's String handling also accepts a JSON number or
     * boolean here and stores its text, but an array or object makes parsing fail.
     */
    @Expose
    @SerializedName("passport_no_probs")
    public String passportNoProbs;

    @SerializedName("passport_no")
    public String passport_no;

    @Expose
    @SerializedName("recent_location_prob")
    public float recentLocationProb;

    @Expose
    @SerializedName("tampering")
    public Tampering tampering;

    /**
     * type_id is a String here, while IdentityCard maps the same key to an int. A numeric JSON
     * value is stored as its text, so comparing it with a number needs parsing first.
     */
    @SerializedName("type_id")
    public String type_id;

    @Expose
    @SerializedName("valid_date_prob")
    public float validDateProb;

    @SerializedName("valid_date")
    public String valid_date;

    @SerializedName("warning_msg")
    public List<String> warning_msg;

    /**
     * Getters hand back the field itself with no copy, so the list from getWarning_msg and the
     * Tampering object are the instance's own, and edits to them show in later reads.
     */
    public float getBirthDayProb() {
        return birthDayProb;
    }

    public float getBirthPlaceProb() {
        return birthPlaceProb;
    }

    public String getBirth_day() {
        return birth_day;
    }

    public String getBirth_place() {
        return birth_place;
    }

    public float getCardSubTypeProb() {
        return cardSubTypeProb;
    }

    public String getCard_sub_type() {
        return card_sub_type;
    }

    public String getCard_type() {
        return card_type;
    }

    public float getCitizenIdProb() {
        return citizenIdProb;
    }

    public String getCitizen_id() {
        return citizen_id;
    }

    public float getCodeNumberProb() {
        return codeNumberProb;
    }

    public String getCode_number() {
        return code_number;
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

    public float getIssueDateProb() {
        return issueDateProb;
    }

    public float getIssuePlaceProb() {
        return issuePlaceProb;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public String getIssue_place() {
        return issue_place;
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

    public String getNationality() {
        return nationality;
    }

    public float getNationalityProb() {
        return nationalityProb;
    }

    public float getOriginLocationProb() {
        return originLocationProb;
    }

    public float getPassportNoProb() {
        return passportNoProb;
    }

    public String getPassportNoProbs() {
        return passportNoProbs;
    }

    public String getPassport_no() {
        return passport_no;
    }

    public float getRecentLocationProb() {
        return recentLocationProb;
    }

    public Tampering getTampering() {
        return tampering;
    }

    public String getType_id() {
        return type_id;
    }

    public float getValidDateProb() {
        return validDateProb;
    }

    public String getValid_date() {
        return valid_date;
    }

    public List<String> getWarning_msg() {
        return warning_msg;
    }

    /**
     * Setters assign the argument as is: there is no range check on scores and no trimming of
     * strings, and a list passed in stays shared with the caller.
     */
    public void setBirthDayProb(float birthDayProb) {
        this.birthDayProb = birthDayProb;
    }

    public void setBirthPlaceProb(float birthPlaceProb) {
        this.birthPlaceProb = birthPlaceProb;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public void setBirth_place(String birth_place) {
        this.birth_place = birth_place;
    }

    public void setCardSubTypeProb(float cardSubTypeProb) {
        this.cardSubTypeProb = cardSubTypeProb;
    }

    public void setCard_sub_type(String card_sub_type) {
        this.card_sub_type = card_sub_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setCitizenIdProb(float citizenIdProb) {
        this.citizenIdProb = citizenIdProb;
    }

    public void setCitizen_id(String citizen_id) {
        this.citizen_id = citizen_id;
    }

    public void setCodeNumberProb(float codeNumberProb) {
        this.codeNumberProb = codeNumberProb;
    }

    public void setCode_number(String code_number) {
        this.code_number = code_number;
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

    public void setIdProb(float idProb) {
        this.idProb = idProb;
    }

    public void setIdProbs(String idProbs) {
        this.idProbs = idProbs;
    }

    public void setIssueDateProb(float issueDateProb) {
        this.issueDateProb = issueDateProb;
    }

    public void setIssuePlaceProb(float issuePlaceProb) {
        this.issuePlaceProb = issuePlaceProb;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public void setIssue_place(String issue_place) {
        this.issue_place = issue_place;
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

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setNationalityProb(float nationalityProb) {
        this.nationalityProb = nationalityProb;
    }

    public void setOriginLocationProb(float originLocationProb) {
        this.originLocationProb = originLocationProb;
    }

    public void setPassportNoProb(float passportNoProb) {
        this.passportNoProb = passportNoProb;
    }

    public void setPassportNoProbs(String passportNoProbs) {
        this.passportNoProbs = passportNoProbs;
    }

    public void setPassport_no(String passport_no) {
        this.passport_no = passport_no;
    }

    public void setRecentLocationProb(float recentLocationProb) {
        this.recentLocationProb = recentLocationProb;
    }

    public void setTampering(Tampering tampering) {
        this.tampering = tampering;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setValidDateProb(float validDateProb) {
        this.validDateProb = validDateProb;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    public void setWarning_msg(List<String> warning_msg) {
        this.warning_msg = warning_msg;
    }
}
