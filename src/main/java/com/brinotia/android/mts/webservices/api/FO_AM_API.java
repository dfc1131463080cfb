package com.brinotia.android.mts.webservices.api;

import com.brinotia.android.mts.RequestParam;
import com.brinotia.android.mts.dto.GeneralAPIResponse;
import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.account.FO_AM_AI_ForgotPinRequest;
import com.brinotia.android.mts.dto.account.FO_AM_AI_ForgotPinResponse;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetAllAccountNoResponse;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetEmailSmsInfoRequest;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetEmailSmsInfoResponse;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetLoginHistoryRequest;
import com.brinotia.android.mts.dto.account.FO_AM_AI_GetLoginHistoryResponse;
import com.brinotia.android.mts.dto.account.FO_AM_AI_RegisterEmailInfoRequest;
import com.brinotia.android.mts.dto.account.FO_AM_AI_RegisterEmailInfoResponse;
import com.brinotia.android.mts.dto.account.FO_AM_AI_SendFeedBackRequest;
import com.brinotia.android.mts.dto.account.FO_AM_AI_SendFeedBackResponse;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_ChangeAccountInfoHistoryRequest;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_ChangeAccountInfoHistoryResponse;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_NewRequest;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_NewResponse;
import com.brinotia.android.mts.dto.account.FO_AM_CP_ChangePasswordPinRequest;
import com.brinotia.android.mts.dto.account.FO_AM_CP_ChangePasswordPinResponse;
import com.brinotia.android.mts.dto.account.FO_AM_Change_PinResponse;
import com.brinotia.android.mts.dto.account.FO_AM_Confirm_CodeForgotPasswordResponse;
import com.brinotia.android.mts.dto.account.FO_AM_Confirm_CodeRequest;
import com.brinotia.android.mts.dto.account.FO_AM_Forgot_PasswordRequest;
import com.brinotia.android.mts.dto.account.FO_AM_Forgot_PasswordResponse;
import com.brinotia.android.mts.dto.account.FO_AM_Forgot_PinResponse;
import com.brinotia.android.mts.dto.account.FO_AM_Get_DelegateInfoRequest;
import com.brinotia.android.mts.dto.account.FO_AM_Get_DelegateInfoResponse;
import com.brinotia.android.mts.dto.account.FO_AM_InitMatrixValidationCodeRequest;
import com.brinotia.android.mts.dto.account.FO_AM_InitMatrixValidationCodeResponse;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenRequest;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenResponse;
import com.brinotia.android.mts.dto.account.FO_AM_KickOutRequest;
import com.brinotia.android.mts.dto.account.FO_AM_KickOutResponse;
import com.brinotia.android.mts.dto.account.FO_AM_LI_GetSessionInfoRequest;
import com.brinotia.android.mts.dto.account.FO_AM_LI_GetSessionInfoResponse;
import com.brinotia.android.mts.dto.account.FO_AM_LogonResponse;
import com.brinotia.android.mts.dto.account.FO_AM_NS_DeleteNotifySettingRequest;
import com.brinotia.android.mts.dto.account.FO_AM_NS_GetNotifySetting_Request;
import com.brinotia.android.mts.dto.account.FO_AM_NS_GetNotifySetting_Response;
import com.brinotia.android.mts.dto.account.FO_AM_NS_NewNotifySetting_Request;
import com.brinotia.android.mts.dto.account.FO_AM_NS_UpdateNotifySetting_Request;
import com.brinotia.android.mts.dto.account.FO_AM_SetAgreementRequest;
import com.brinotia.android.mts.dto.account.FO_AM_SetDefaultAccountRequest;
import com.brinotia.android.mts.dto.account.FO_AM_SetDefaultAccountResponse;
import com.brinotia.android.mts.dto.account.FO_AM_SwitchToAuthenticatedAccountRequest;
import com.brinotia.android.mts.dto.account.FO_AM_SwitchToAuthenticatedAccountResponse;
import com.brinotia.android.mts.dto.account.FO_AM_Token_SynchronizeRequest;
import com.brinotia.android.mts.dto.account.FO_AM_Token_SynchronizeResponse;
import com.brinotia.android.mts.dto.account.FO_AM_UpdateInternalAccountRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_UpdateAccountResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_AuthenticateRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_AuthenticateResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_PasswordRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_PasswordResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_PinRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_ContactCenterPhonesRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Forgot_PinRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_GetInternalAccountResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Get_BankAccountResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Get_ContactInfoResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Get_PhonesResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_LogonRequest;
import com.brinotia.android.mts.dto.account.cc.FO_AM_CAI_UpdateInforAccountDTO;
import com.brinotia.android.mts.dto.account.cc.FO_AM_CC_GetCC_Request;
import com.brinotia.android.mts.dto.account.cc.FO_AM_CC_GetCC_Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit definitions of the account management web API calls
 */
public interface FO_AM_API {

  /**
   * Request (and api) to forgot pin
   * @param request request body
   * @return ForgotPinResponse containing required info
   */
  @POST("FO_AM_Forgot_Password")
  Call<FO_AM_AI_ForgotPinResponse> forgotPassword(@Body FO_AM_AI_ForgotPinRequest request);

  /**
   * Request (and api) to forgot Password api
   * @param fo_AM_Forgot_PasswordRequest request body
   * @return FO_AM_Forgot_PasswordResponse containing required info
   */
  @POST("FO_AM_Forgot_Password")
  Call<FO_AM_Forgot_PasswordResponse> forgotPassword(@Body FO_AM_Forgot_PasswordRequest fo_AM_Forgot_PasswordRequest);

  /**
   * Request (and api) to forgot FO_AM_Verify_ConfirmCode api
   * @param fo_AM_Confirm_CodeRequest request body
   * @return FO_AM_Confirm_CodeForgotPasswordResponse containing required info
   */
  @POST("FO_AM_Verify_ConfirmCode")
  Call<FO_AM_Confirm_CodeForgotPasswordResponse> FO_AM_Verify_ConfirmCode(@Body FO_AM_Confirm_CodeRequest fo_AM_Confirm_CodeRequest);

  /**
  * Request (and api) to getContactInfo
  * @param customerInfoRequest request body
  * @return TF_AM_AI_Get_ContactInfoResponse containing required info
  */
  @POST("FO_AM_Get_ContactInfo")
  Call<TF_AM_AI_Get_ContactInfoResponse> getContactInfo(@Body TF_AM_AI_CustomerInfoRequest customerInfoRequest);

  /**
   * Request (and api) to getAllAccountNo
   * @param requestParam request body
   * @return FO_AM_AI_GetAllAccountNoResponse containing required info
   */
  @POST("FO_AM_AI_GetAllAccountNo")
  Call<FO_AM_AI_GetAllAccountNoResponse> FO_AM_AI_GetAllAccountNo(@Body RequestParam requestParam);

  /**
   * Request (and api) to FO_AM_NS_NewNotifySetting
   * @param fo_AM_NS_NewNotifySetting_Request request body
   * @return ResponseData containing required info
   */
  @POST("FO_AM_NS_NewNotifySetting")
  Call<ResponseData> FO_AM_NS_NewNotifySetting(@Body FO_AM_NS_NewNotifySetting_Request fo_AM_NS_NewNotifySetting_Request);

  /**
   * Request (and api) to FO_AM_NS_GetNotifySetting
   * @param fo_AM_NS_GetNotifySetting_Request request body
   * @return fo_AM_NS_GetNotifySetting_Response containing required info
   */
  @POST("FO_AM_NS_GetNotifySetting")
  Call<FO_AM_NS_GetNotifySetting_Response> FO_AM_NS_GetNotifySetting(@Body FO_AM_NS_GetNotifySetting_Request fo_AM_NS_GetNotifySetting_Request);

  /**
   * Request (and api) to FO_AM_NS_DeleteNotifySetting
   * @param fo_AM_NS_DeleteNotifySettingRequest request body
   * @return ResponseData containing required info
   */
  @POST("FO_AM_NS_DeleteNotifySetting")
  Call<ResponseData> FO_AM_NS_DeleteNotifySetting(@Body FO_AM_NS_DeleteNotifySettingRequest fo_AM_NS_DeleteNotifySettingRequest);

  /**
   * Request (and api) to FO_AM_NS_UpdateNotifySetting
   * @param fo_AM_NS_UpdateNotifySetting_Request request body
   * @return ResponseData containing required info
   */
  @POST("FO_AM_NS_UpdateNotifySetting")
  Call<ResponseData> FO_AM_NS_UpdateNotifySetting(@Body FO_AM_NS_UpdateNotifySetting_Request fo_AM_NS_UpdateNotifySetting_Request);

  /**
   * Request (and api) to FO_AM_CP_ChangePasswordPin
   * @param fo_AM_CP_ChangePasswordPinRequest request body
   * @return fo_AM_CP_ChangePasswordPin containing required info
   */
  @POST("FO_AM_CP_ChangePasswordPin")
  Call<FO_AM_CP_ChangePasswordPinResponse> FO_AM_CP_ChangePasswordPin(@Body FO_AM_CP_ChangePasswordPinRequest fo_AM_CP_ChangePasswordPinRequest);

  /**
   * Request (and api) to FO_AM_LI_GetSessionInfo
   * @param fo_AM_LI_GetSessionInfoRequest request body
   * @return FO_AM_LI_GetSessionInfo containing required info
   */
  @POST("FO_AM_LI_GetSessionInfo")
  Call<FO_AM_LI_GetSessionInfoResponse> FO_AM_LI_GetSessionInfo(@Body FO_AM_LI_GetSessionInfoRequest fo_AM_LI_GetSessionInfoRequest);

  /**
   * Request (and api) to FO_AM_KickOut
   * @param fo_AM_KickOutRequest request body
   * @return FO_AM_KickOut containing required info
   */
  @POST("FO_AM_KickOut")
  Call<FO_AM_KickOutResponse> FO_AM_KickOut(@Body FO_AM_KickOutRequest fo_AM_KickOutRequest);

  /**
   * Request (and api) to FO_AM_AI_SendFeedBack
   * @param fo_AM_AI_SendFeedBackRequest request body
   * @return FO_AM_AI_SendFeedBackResponse containing required info
   */
  @POST("FO_AM_AI_SendFeedBack")
  Call<FO_AM_AI_SendFeedBackResponse> FO_AM_AI_SendFeedBack(@Body FO_AM_AI_SendFeedBackRequest fo_AM_AI_SendFeedBackRequest);
  /**
   * Request (and api) to FO_AM_CAI_ChangeAccountInfoHistory
   * @param fo_AM_CAI_ChangeAccountInfoHistoryRequest request body
   * @return FO_AM_CAI_ChangeAccountInfoHistoryResponse containing required info
   */
  @POST("FO_AM_CAI_ChangeAccountInfoHistory")
  Call<FO_AM_CAI_ChangeAccountInfoHistoryResponse> FO_AM_CAI_ChangeAccountInfoHistory(@Body FO_AM_CAI_ChangeAccountInfoHistoryRequest fo_AM_CAI_ChangeAccountInfoHistoryRequest);

  /**
   * Request (and api) to FO_AM_CAI_New
   * @param fo_AM_CAI_NewRequest request body
   * @return FO_AM_CAI_New containing required info
   */
  @POST("FO_AM_CAI_New")
  Call<FO_AM_CAI_NewResponse> FO_AM_CAI_New(@Body FO_AM_CAI_NewRequest fo_AM_CAI_NewRequest);

  /**
   * Request (and api) to FO_AM_CAI_New
   * @param updateInforAccountDTO request body
   * @return FO_AM_CAI_New containing required info
   */
  @POST("FO_AM_CAI_New")
  Call<FO_UF_CA_UpdateAccountResponse> FO_AM_CAI_New(@Body FO_AM_CAI_UpdateInforAccountDTO updateInforAccountDTO);

  /**
   * This is a POST with a JSON body produced by whatever converter the Retrofit instance was built
   * with. The field names of FO_AM_AI_RegisterEmailInfoRequest therefore define the wire format.
   * Renaming a field without a serialization name annotation changes what the server receives.
   */
  @POST("FO_AM_AI_RegisterEmailInfo")
  Call<FO_AM_AI_RegisterEmailInfoResponse> FO_AM_AI_RegisterEmailInfo(@Body FO_AM_AI_RegisterEmailInfoRequest request);


  /**
   * This reads email and SMS info using its own request and response pair. A non-2xx status does
   * not reach onFailure: Retrofit reports it through Response.isSuccessful() with a null body().
   * Callers have to check for that before reading the response.
   */
  @POST("FO_AM_AI_GetEmailSmsInfo")
  Call<FO_AM_AI_GetEmailSmsInfoResponse> FO_AM_AI_GetEmailSmsInfo(@Body FO_AM_AI_GetEmailSmsInfoRequest request);

  /**
   * Request (and api) to get the login history
   * @param request FO_AM_AI_GetLoginHistoryRequest containing required info
   * @return FO_AM_AI_GetLoginHistoryResponse containing required info
   */
  @POST("FO_AM_AI_GetLoginHistory")
  Call<FO_AM_AI_GetLoginHistoryResponse> FO_AM_AI_GetLoginHistory(@Body FO_AM_AI_GetLoginHistoryRequest request);

  /**
   * Request (and api) to get the phone numbers
   * @param ccRequest TF_AM_AI_ContactCenterPhonesRequest containing required info
   * @return TF_AM_AI_Get_PhonesResponse containing required info
   */
  @POST("FO_AM_AI_GetPhones")
  Call<TF_AM_AI_Get_PhonesResponse> FO_AM_AI_GetPhones(@Body TF_AM_AI_ContactCenterPhonesRequest ccRequest);

  /**
   * Request (and api) to change authenticate
   * @param request TF_AM_AI_Change_AuthenticateRequest containing required info
   * @return TF_AM_AI_Change_AuthenticateResponse containing required info
   */
  @POST("FO_AM_Change_Authenticate")
  Call<TF_AM_AI_Change_AuthenticateResponse> changeAuthentication(@Body TF_AM_AI_Change_AuthenticateRequest request);

  /**
   * Request (and api) to change pin
   * @param request TF_AM_AI_Change_PinRequest containing required info
   * @return FO_AM_Change_PinResponse containing required info
   */
  @POST("FO_AM_Change_Pin")
  Call<FO_AM_Change_PinResponse> changePin(@Body TF_AM_AI_Change_PinRequest request);

  /**
   * Request (and api) to change Password
   * @param request TF_AM_AI_Change_PasswordRequest containing required info
   * @return TF_AM_AI_Change_PasswordResponse containing required info
   */
  @POST("FO_AM_Change_Password")
  Call<TF_AM_AI_Change_PasswordResponse> changePassword(@Body TF_AM_AI_Change_PasswordRequest request);

  /**
   * Request (and api) to forgot pin
   * @param request TF_AM_AI_Forgot_PinRequest containing required info
   * @return FO_AM_Forgot_PinResponse containing required info
   */
  @POST("FO_AM_Forgot_Pin")
  Call<FO_AM_Forgot_PinResponse> FO_AM_Forgot_Pin(@Body TF_AM_AI_Forgot_PinRequest request);

  /**
   * The path string is the server operation name and differs from the Java method name, which has
   * no second underscore before Account. Renaming the method is safe, but the string must stay
   * exactly as the server expects. Retrofit resolves it against the base URL, so it must not start
   * with a slash unless the base path should be dropped.
   */
  @POST("FO_AM_Get_Bank_Account")
  Call<TF_AM_AI_Get_BankAccountResponse> FO_AM_Get_BankAccount (@Body TF_AM_AI_CustomerInfoRequest request);

  /**
   * This shares its request type with the bank account and customer info calls, so one populated
   * request object can be passed to each of them. Each invocation returns a new Retrofit Call, and
   * a Call can be executed or enqueued only once. Use clone() to repeat it, for example on a
   * retry.
   */
  @POST("FO_AM_GetInternalAccount")
  Call<TF_AM_AI_GetInternalAccountResponse> FO_AM_GetInternalAccount(@Body TF_AM_AI_CustomerInfoRequest request);

  // log out
  @POST("FO_AM_Logout")
  Call<GeneralAPIResponse> logoutUser(@Body TF_AM_AI_LogonRequest request);

  // log in
  @POST("FO_AM_Logon")
  Call<FO_AM_LogonResponse> loginUser(@Body TF_AM_AI_LogonRequest request);

  /**
   * This sends TF_AM_AI_AccountListRequest to the FO_AM_GetAccountInfo operation. The method name,
   * the path and the request type name all differ, so search by the path string when matching this
   * method to a server operation.
   */
  @POST("FO_AM_GetAccountInfo")
  Call<TF_AM_AI_AccountListResponse> getAccountInfo(@Body TF_AM_AI_AccountListRequest request);

  /**
   * This endpoint takes the same TF_AM_AI_CustomerInfoRequest body as getContactInfo,
   * FO_AM_Get_BankAccount, FO_AM_GetInternalAccount, and the purchase power and cash balance calls
   * in FO_CM_API. Adding, renaming or removing a serialized field in that class changes the JSON
   * sent to all of these operations at once, so each must accept the new shape.
   */
  @POST("FO_AM_GetCustomerInfo")
  Call<TF_AM_AI_CustomerInfoResponse> getCustomerInfo(@Body TF_AM_AI_CustomerInfoRequest tf_am_ifoRequest);

  /**
   * The contact center lookup uses the request and response types from the account.cc package
   * rather than the account package. Any change to the shape of FO_AM_CC_GetCC_Request affects
   * only this operation.
   */
  @POST("FO_AM_CC_GetCC")
  Call<FO_AM_CC_GetCC_Response> getContactCenterInfo(@Body FO_AM_CC_GetCC_Request request);

  /***
   * Update internal account
   */
  @POST("FO_AM_UpdateInternalAccount")
  Call<GeneralAPIResponse> FO_AM_UpdateInternalAccount(@Body FO_AM_UpdateInternalAccountRequest request);

  /***
   * Get delegate info API
   */
  @POST("FO_AM_Get_DelegateInfo")
  Call<FO_AM_Get_DelegateInfoResponse> FO_AM_Get_DelegateInfo(@Body FO_AM_Get_DelegateInfoRequest request);

  /***
   * Token Synchronize API
   */
  @POST("FO_AM_Token_Synchronize")
  Call<FO_AM_Token_SynchronizeResponse> synchronizeToken(@Body FO_AM_Token_SynchronizeRequest request);


  /***
   * InitValidateAuthen API
   */
  @POST("FO_AM_InitValidateAuthen")
  Call<FO_AM_InitValidateAuthenResponse> FO_AM_InitValidateAuthen(@Body FO_AM_InitValidateAuthenRequest request);

  /***
   * SetDefaultAccount API
   */
  @POST("FO_AM_SetDefaultAccount")
  Call<FO_AM_SetDefaultAccountResponse> setDefaultAccountResponse(@Body FO_AM_SetDefaultAccountRequest request);

  /***
   * FO_AM_InitMatrixValidationCode API
   */
  @POST("FO_AM_InitMatrixValidationCode")
  Call<FO_AM_InitMatrixValidationCodeResponse> FO_AM_InitMatrixValidationCode(@Body FO_AM_InitMatrixValidationCodeRequest request);

  /***
   * FO_AM_SwitchToAuthenticatedAccount API
   */
  @POST("FO_AM_SwitchToAuthenticatedAccount")
  Call<FO_AM_SwitchToAuthenticatedAccountResponse> FO_AM_SwitchToAuthenticatedAccount(@Body FO_AM_SwitchToAuthenticatedAccountRequest request);

  /***
   * FO_AM_SetAgreement API
   */
  @POST("FO_AM_SetAgreement")
  Call<GeneralAPIResponse> setAgreement(@Body FO_AM_SetAgreementRequest request);
}
