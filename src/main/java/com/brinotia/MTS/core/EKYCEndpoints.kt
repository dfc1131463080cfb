/*
 * Retrofit interface for the enrollment server, bound by EKYCServiceBuilder to eKYCBaseURL with
 * Gson conversion and RxJava2 Observables. The three GETs carry the language in the URL path.
 * Every POST is form-encoded and sends the language as a lang field instead. Each call emits one
 * parsed response body, and a non-2xx HTTP status arrives as an error. Keys such as
 * ekResult.jsonInfo are sent literally, dots and case included, as form field names.
 */
package com.brinotia.MTS.core

import io.reactivex.Observable
import java.util.ArrayList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface EKYCEndpoints {

    /**
     * The lang value is substituted into {lang} and URL-encoded by Retrofit. The whole list
     * arrives as one emission.
     */
    @GET("trade/{lang}/locations")
    fun getTradeLocations(
        @Path("lang") lang: String
    ) : Observable<List<TradeLocationResponse>>

    /**
     * Declared with ArrayList rather than List, so callers receive a mutable ArrayList.
     */
    @GET("banks/{lang}/bytype/all")
    fun getBanks(
        @Path("lang") lang: String
    ) : Observable<ArrayList<BankResponse>>

    /**
     * Both lang and bankCode fill path segments, so a bank code containing "/" would be
     * percent-encoded rather than split into segments.
     */
    @GET("banks/{lang}/branches/{bankCode}/all")
    fun getBranches(
        @Path("lang") lang: String,
        @Path("bankCode") bankCode: String
    ) : Observable<List<BranchResponse>>

    /**
     * Checks phone and email together in one request. SimplestResponse carries a success flag and
     * error messages, as used in DocTypeSelectionFragment.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("enrollment/check/emailandphone")
    fun checkEmailAndPhone(
        @Field("lang") lang: String,
        @Field("phone") phone: String,
        @Field("email") email: String
    ) : Observable<SimplestResponse>

    /**
     * ekOTP and ekSDKId may be omitted by Kotlin callers. They are then posted as empty values
     * rather than left out.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("enrollment/kycConfig")
    fun getKycConfig(
        @Field("lang") lang: String,
        @Field("deviceUUID") deviceUUID: String,
        @Field("ekId") ekId: String,
        @Field("ekOTP") ekOTP: String ="",
        @Field("ekSDKId") ekSDKId: String=""
    ) : Observable<KycConfigResponse>

    /**
     * All eight fields are non-null Strings, so every one is always present in the form body.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("enrollment/videoConfig")
    fun getVideoConfig(
        @Field("lang") lang: String,
        @Field("deviceUUID") deviceUUID: String,
        @Field("deviceModel") deviceModel: String,
        @Field("deviceOSVersion") deviceOSVersion: String,
        @Field("videoSDK") videoSDK: String,
        @Field("deviceAppVersion") deviceAppVersion: String,
        @Field("accessCode") accessCode: String,
        @Field("user") user: String
    ) : Observable<GetVideoConfigResponse>

    /**
     * Single-field counterpart of checkEmailAndPhone.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("enrollment/check/email")
    fun checkEmail(
        @Field("lang") lang: String,
        @Field("email") email: String
    ) : Observable<SimplestResponse>

    /**
     * Only lang is posted, and the reply is a list of enrollment types.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("enrollment/check/enrollmentTypes")
    fun checkEnrollmentTypes(
        @Field("lang") lang: String
    ) : Observable<List<CheckEnrollmentTypesResponse>>

    /**
     * DocTypeSelectionFragment calls this after checkDocumentInfo succeeds, with the scanned card
     * id and the kycConfig ekId.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("enrollment/check/customer/citizenCard")
    fun checkCitizenCard(
        @Field("lang") lang: String,
        @Field("citizenCardNo") citizenCardNo: String,
        @Field("ekId") ekId: String
    ) : Observable<CheckCitizenCardResponse>

    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("enrollment/check/customer/ekDocumentInfo")
    fun checkDocumentInfo(
        @Field("lang") lang: String,
        @Field("ekId") ekId: String,
        @Field("confirmNumber") confirmNumber: String,
        @Field("ekResult.jsonInfo") ekResultJsonInfo: String,
        @Field("ekResult.jsonCheckLivenessFrontCard") jsonLivenessFront: String?,
        @Field("ekResult.jsonCheckLivenessBackCard") jsonLivenessBack: String?
    ) : Observable<SimplestResponse>

    /**
     * Single-field counterpart of checkEmailAndPhone for the phone number.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("enrollment/check/phone")
    fun checkPhone(
        @Field("lang") lang: String,
        @Field("phone") phone: String
    ) : Observable<SimplestResponse>

    /**
     * Posts only the referer code and lang.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("enrollment/check/refererCode")
    fun checkRefererCode(
        @Field("lang") lang: String,
        @Field("refererCode") refererCode: String
    ) : Observable<CheckRefererCodeResponse>

    /**
     * The path is sent exactly as written. The 22 fields match the first 22 of submitKyc in the
     * same order. bankAccounts is a single String, so any account list must be serialized before
     * the call.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("enrollment/customer/gentKycContract")
    fun getKycContract(
        @Field("lang") lang: String,
        @Field("deviceUUID") deviceUUID: String,
        @Field("ekId") ekId: String,
        @Field("confirmNumber") confirmNumber: String,
        @Field("fullName") fullName: String,
        @Field("phone") phone: String,
        @Field("email") email: String,
        @Field("citizenCardNo") citizenCardNo: String,
        @Field("contactAddress") contactAddress: String,
        @Field("dateOfBirth") dateOfBirth: String,
        @Field("sex") sex: String,
        @Field("nationality") nationality: String,
        @Field("placeOfOrigin") placeOfOrigin: String,
        @Field("placeOfResident") placeOfResident: String,
        @Field("dateOfExpiry") dateOfExpiry: String,
        @Field("dateOfIssue") dateOfIssue: String,
        @Field("placeOfIssue") placeOfIssue: String,
        @Field("refererCode") refererCode: String,
        @Field("serviceCenterCode") serviceCenterCode: String,
        @Field("loginUserName") loginUserName: String,
        @Field("bankAccounts") bankAccounts: String,
        @Field("enrollmentType") enrollmentType: String
    ) : Observable<ContractResponse>

    /**
     * Posts five ekResult JSON strings from the face step. Their keys are sent exactly as spelled
     * here.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("enrollment/check/customer/ekFaceCompareInfo")
    fun compareFace(
        @Field("lang") lang: String,
        @Field("ekId") ekId: String,
        @Field("confirmNumber") confirmNumber: String,
        @Field("ekResult.jsonCompareFace") jsonCompareFace: String,
        @Field("ekResult.jsonLivenessFace") jsonLivenessFace: String,
        @Field("ekResult.Json3DLivenessFace") json3DLiveness: String,
        @Field("ekResult.jsonCheckMaskFace") jsonCheckMask: String,
        @Field("ekResult.jsonVerifyFace") jsonVerifyFace: String
    ) : Observable<CompareFaceResponse>

    /**
     * Takes the same 22 fields as getKycContract, plus both passwords and nine ekResult JSON
     * strings. Every parameter is a non-null String, so the card-liveness values must be supplied
     * here, even though checkDocumentInfo accepts them as null.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("enrollment/customer/submitKyc")
    fun submitKyc(
        @Field("lang") lang: String,
        @Field("deviceUUID") deviceUUID: String,
        @Field("ekId") ekId: String,
        @Field("confirmNumber") confirmNumber: String,
        @Field("fullName") fullName: String,
        @Field("phone") phone: String,
        @Field("email") email: String,
        @Field("citizenCardNo") citizenCardNo: String,
        @Field("contactAddress") contactAddress: String,
        @Field("dateOfBirth") dateOfBirth: String,
        @Field("sex") sex: String,
        @Field("nationality") nationality: String,
        @Field("placeOfOrigin") placeOfOrigin: String,
        @Field("placeOfResident") placeOfResident: String,
        @Field("dateOfExpiry") dateOfExpiry: String,
        @Field("dateOfIssue") dateOfIssue: String,
        @Field("placeOfIssue") placeOfIssue: String,
        @Field("refererCode") refererCode: String,
        @Field("serviceCenterCode") serviceCenterCode: String,
        @Field("loginUserName") loginUserName: String,
        @Field("bankAccounts") bankAccounts: String,
        @Field("enrollmentType") enrollmentType: String,
        @Field("loginPasswd") loginPasswd: String,
        @Field("tradingPasswd") tradingPasswd: String,
        @Field("ekResult.jsonInfo") ekJsonInfo: String,
        @Field("ekResult.jsonCompareFace") ekJsonCompareFace: String,
        @Field("ekResult.jsonLivenessFace") ekJsonLivenessFace: String,
        @Field("ekResult.Json3DLiveness") ekJson3DLiveness: String,
        @Field("ekResult.jsonVerifyFace") ekJsonVerifyFace: String,
        @Field("ekResult.jsonCheckLivenessBackCard") ekJsonCheckLivenessBackCard: String,
        @Field("ekResult.jsonCheckLivenessFrontCard") ekJsonCheckLivenessFrontCard: String,
        @Field("ekResult.jsonCheckMask") ekJsonCheckMask: String,
        @Field("ekResult.jsonAddFace") ekJsonAddFace: String
    ) : Observable<SubmitResponse>

    /**
     * When call is omitted, it is posted as an empty value.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("enrollment/resendOtp")
    fun resendOtp(
        @Field("lang") lang: String,
        @Field("deviceUUID") deviceUUID: String,
        @Field("ekId") ekId: String,
        @Field("call") call: String = ""
    ) : Observable<SimplestResponse>

    /**
     * Posts device details, contact data, preferredVerifyChannel, serviceCenterCode and
     * refererCode, and returns a NewKycResponse.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("enrollment/newKyc")
    fun newKyc(
        @Field("lang") lang: String,
        @Field("deviceUUID") deviceUUID: String,
        @Field("deviceModel") deviceModel: String,
        @Field("deviceOSVersion") deviceOSVersion: String,
        @Field("deviceAppVersion") deviceAppVersion: String,
        @Field("phone") phone: String,
        @Field("email") email: String,
        @Field("preferredVerifyChannel") preferredVerifyChannel: String,
        @Field("serviceCenterCode") serviceCenterCode: String,
        @Field("refererCode") refererCode: String
    ) : Observable<NewKycResponse>

    /**
     * The annotation order differs from the other methods but has no effect, since Retrofit reads
     * all of a method's annotations.
     */
    @POST("enrollment/check/customer/loginName")
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    fun checkLoginName(
        @Field("lang") lang: String,
        @Field("loginName") loginName: String,
        @Field("ekId") ekId: String
    ) : Observable<CheckLoginNameResponse>


}
