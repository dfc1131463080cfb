package com.brinotia.MTS.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of enrollment/kycConfig (after the OTP): the enrollment id and confirm number that the
 * later steps send, which registration fields the customer may change, and the options of the
 * eKYC capture SDK (its tokens, versions and switches).
 */
public class KycConfigResponse {
    @SerializedName("success")
    private boolean success;
    /**
     * Null when the server sends no errorMessages key, so check getErrorMessages for null before
     * iterating.
     */
    @SerializedName("errorMessages")
    private List<String> errorMessages;
    /**
     * Both are null when absent. The later enrollment steps send them back as received.
     */
    @SerializedName("ekId")
    private String ekId;
    @SerializedName("confirmNumber")
    private String confirmNumber;
    /**
     * Each allow flag is false when its key is missing, which reads as the customer may not change
     * that field.
     */
    @SerializedName("allowFullNameChange")
    private boolean allowFullNameChange;
    @SerializedName("allowBirthdayChange")
    private boolean allowBirthdayChange;
    @SerializedName("allowNationalityChange")
    private boolean allowNationalityChange;
    @SerializedName("allowCitizenCardNoChange")
    private boolean allowCitizenCardNoChange;
    @SerializedName("allowIssueDateChange")
    private boolean allowIssueDateChange;
    @SerializedName("allowIssuePlaceChange")
    private boolean allowIssuePlaceChange;
    @SerializedName("allowContactAddressChange")
    private boolean allowContactAddressChange;
    @SerializedName("allowContactEmailChange")
    private boolean allowContactEmailChange;
    /**
     * Null when the server omits clientSDKOptions, so check before reading any option.
     */
    @SerializedName("clientSDKOptions")
    private ClientSDKOptions clientSDKOptions;

    /**
     * Boolean getters are named get rather than is. Gson uses neither these nor the setters when
     * parsing.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<String> getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(List<String> errorMessages) {
        this.errorMessages = errorMessages;
    }

    public String getEkId() {
        return ekId;
    }

    public void setEkId(String ekId) {
        this.ekId = ekId;
    }

    public String getConfirmNumber() {
        return confirmNumber;
    }

    public void setConfirmNumber(String confirmNumber) {
        this.confirmNumber = confirmNumber;
    }

    public boolean getAllowFullNameChange() {
        return allowFullNameChange;
    }

    public void setAllowFullNameChange(boolean allowFullNameChange) {
        this.allowFullNameChange = allowFullNameChange;
    }

    public boolean getAllowBirthdayChange() {
        return allowBirthdayChange;
    }

    public void setAllowBirthdayChange(boolean allowBirthdayChange) {
        this.allowBirthdayChange = allowBirthdayChange;
    }

    public boolean getAllowNationalityChange() {
        return allowNationalityChange;
    }

    public void setAllowNationalityChange(boolean allowNationalityChange) {
        this.allowNationalityChange = allowNationalityChange;
    }

    public boolean getAllowCitizenCardNoChange() {
        return allowCitizenCardNoChange;
    }

    public void setAllowCitizenCardNoChange(boolean allowCitizenCardNoChange) {
        this.allowCitizenCardNoChange = allowCitizenCardNoChange;
    }

    public boolean getAllowIssueDateChange() {
        return allowIssueDateChange;
    }

    public void setAllowIssueDateChange(boolean allowIssueDateChange) {
        this.allowIssueDateChange = allowIssueDateChange;
    }

    public boolean getAllowIssuePlaceChange() {
        return allowIssuePlaceChange;
    }

    public void setAllowIssuePlaceChange(boolean allowIssuePlaceChange) {
        this.allowIssuePlaceChange = allowIssuePlaceChange;
    }

    public boolean getAllowContactAddressChange() {
        return allowContactAddressChange;
    }

    public void setAllowContactAddressChange(boolean allowContactAddressChange) {
        this.allowContactAddressChange = allowContactAddressChange;
    }

    public boolean getAllowContactEmailChange() {
        return allowContactEmailChange;
    }

    public void setAllowContactEmailChange(boolean allowContactEmailChange) {
        this.allowContactEmailChange = allowContactEmailChange;
    }

    public ClientSDKOptions getClientSDKOptions() {
        return clientSDKOptions;
    }

    public void setClientSDKOptions(ClientSDKOptions clientSDKOptions) {
        this.clientSDKOptions = clientSDKOptions;
    }

    @Override
    public String toString() {
        // Leaves out confirmNumber and clientSDKOptions, so printing this object does not print
        // sdAuthorization or the SDK tokens.
        return "KycConfigResponse{success=" + success + ", ekId=" + ekId + ", errorMessages=" + errorMessages + "}";
    }

    /** Options of the eKYC capture SDK. */
    public static class ClientSDKOptions {
        /**
         * The three SDK credentials are kept exactly as sent and are null when absent.
         */
        @SerializedName("sdAuthorization")
        private String sdAuthorization;
        @SerializedName("sdTokenId")
        private String sdTokenId;
        @SerializedName("sdTokenKey")
        private String sdTokenKey;
        /**
         * Versions stay strings as sent and are never parsed here.
         */
        @SerializedName("ekOCRSDKVersion")
        private String ekOCRSDKVersion;
        @SerializedName("ekFaceCompareSDKVersion")
        private String ekFaceCompareSDKVersion;
        /**
         * Every option is false when its key is missing, so a missing key turns the option off.
         */
        @SerializedName("ekOptionShowHelp")
        private boolean ekOptionShowHelp;
        @SerializedName("ekOptionShowResult")
        private boolean ekOptionShowResult;
        @SerializedName("ekOptionShowTrademark")
        private boolean ekOptionShowTrademark;
        @SerializedName("ekOptionCheckLivenessCard")
        private boolean ekOptionCheckLivenessCard;
        @SerializedName("ekOptionCheckLivenessFace")
        private boolean ekOptionCheckLivenessFace;
        @SerializedName("ekOptionCheckMaskFace")
        private boolean ekOptionCheckMaskFace;
        @SerializedName("ekOptionShowRotateCamera")
        private boolean ekOptionShowRotateCamera;
        @SerializedName("ekOptionWantRotateCameraBack")
        private boolean ekOptionWantRotateCameraBack;
        @SerializedName("ekOptionSkipVoiceVideo")
        private boolean ekOptionSkipVoiceVideo;

        public String getSdAuthorization() {
            return sdAuthorization;
        }

        public void setSdAuthorization(String sdAuthorization) {
            this.sdAuthorization = sdAuthorization;
        }

        public String getSdTokenId() {
            return sdTokenId;
        }

        public void setSdTokenId(String sdTokenId) {
            this.sdTokenId = sdTokenId;
        }

        public String getSdTokenKey() {
            return sdTokenKey;
        }

        public void setSdTokenKey(String sdTokenKey) {
            this.sdTokenKey = sdTokenKey;
        }

        public String getEkOCRSDKVersion() {
            return ekOCRSDKVersion;
        }

        public void setEkOCRSDKVersion(String ekOCRSDKVersion) {
            this.ekOCRSDKVersion = ekOCRSDKVersion;
        }

        public String getEkFaceCompareSDKVersion() {
            return ekFaceCompareSDKVersion;
        }

        public void setEkFaceCompareSDKVersion(String ekFaceCompareSDKVersion) {
            this.ekFaceCompareSDKVersion = ekFaceCompareSDKVersion;
        }

        public boolean getEkOptionShowHelp() {
            return ekOptionShowHelp;
        }

        public void setEkOptionShowHelp(boolean ekOptionShowHelp) {
            this.ekOptionShowHelp = ekOptionShowHelp;
        }

        public boolean getEkOptionShowResult() {
            return ekOptionShowResult;
        }

        public void setEkOptionShowResult(boolean ekOptionShowResult) {
            this.ekOptionShowResult = ekOptionShowResult;
        }

        public boolean getEkOptionShowTrademark() {
            return ekOptionShowTrademark;
        }

        public void setEkOptionShowTrademark(boolean ekOptionShowTrademark) {
            this.ekOptionShowTrademark = ekOptionShowTrademark;
        }

        public boolean getEkOptionCheckLivenessCard() {
            return ekOptionCheckLivenessCard;
        }

        public void setEkOptionCheckLivenessCard(boolean ekOptionCheckLivenessCard) {
            this.ekOptionCheckLivenessCard = ekOptionCheckLivenessCard;
        }

        public boolean getEkOptionCheckLivenessFace() {
            return ekOptionCheckLivenessFace;
        }

        public void setEkOptionCheckLivenessFace(boolean ekOptionCheckLivenessFace) {
            this.ekOptionCheckLivenessFace = ekOptionCheckLivenessFace;
        }

        public boolean getEkOptionCheckMaskFace() {
            return ekOptionCheckMaskFace;
        }

        public void setEkOptionCheckMaskFace(boolean ekOptionCheckMaskFace) {
            this.ekOptionCheckMaskFace = ekOptionCheckMaskFace;
        }

        public boolean getEkOptionShowRotateCamera() {
            return ekOptionShowRotateCamera;
        }

        public void setEkOptionShowRotateCamera(boolean ekOptionShowRotateCamera) {
            this.ekOptionShowRotateCamera = ekOptionShowRotateCamera;
        }

        public boolean getEkOptionWantRotateCameraBack() {
            return ekOptionWantRotateCameraBack;
        }

        public void setEkOptionWantRotateCameraBack(boolean ekOptionWantRotateCameraBack) {
            this.ekOptionWantRotateCameraBack = ekOptionWantRotateCameraBack;
        }

        public boolean getEkOptionSkipVoiceVideo() {
            return ekOptionSkipVoiceVideo;
        }

        public void setEkOptionSkipVoiceVideo(boolean ekOptionSkipVoiceVideo) {
            this.ekOptionSkipVoiceVideo = ekOptionSkipVoiceVideo;
        }
    }
}
