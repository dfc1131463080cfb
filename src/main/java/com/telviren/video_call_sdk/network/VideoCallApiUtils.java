/*
 * Wraps the video-call REST endpoints in blocking calls that each return true only when the server
 * answers with the success message and, for some calls, an expected payload. Most methods use the
 * same flow: run the request, and if it did not succeed while the shared AppCode.ACCESS_TOKEN_SDK
 * is empty or the server answered 401, fetch a new token through postGetAccessToken and retry
 * exactly once. Failures are sent to handleError, which restarts the activity named in
 * AppCode.previousActivity with an ErrorResult. Accept, reject, end and create calls also notify
 * CallHandlingObservable on success, and create stores the room data in AppCode, SharePref and
 * Constants.
 */
package com.telviren.video_call_sdk.network;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import vn.brinotia.bvsc.mts.R;
import com.telviren.video_call_sdk.cache.SharePref;
import com.telviren.video_call_sdk.call_handle_callback.CallHandlingObservable;
import com.telviren.video_call_sdk.model.error.ErrorResult;
import com.telviren.video_call_sdk.model.request.AcceptCallParam;
import com.telviren.video_call_sdk.model.request.CreateCallParam;
import com.telviren.video_call_sdk.model.request.EndCallParam;
import com.telviren.video_call_sdk.model.request.GetAccessTokenParam;
import com.telviren.video_call_sdk.model.request.RegisterDeviceParam;
import com.telviren.video_call_sdk.model.request.RejectCallParam;
import com.telviren.video_call_sdk.model.request.RemoveDeviceParam;
import com.telviren.video_call_sdk.model.request.UpdateDeviceParam;
import com.telviren.video_call_sdk.model.response.AcceptCallObject;
import com.telviren.video_call_sdk.model.response.BaseResponseVideoCall;
import com.telviren.video_call_sdk.model.response.CheckRoomObject;
import com.telviren.video_call_sdk.model.response.CreateCallObject;
import com.telviren.video_call_sdk.model.response.EndCallObject;
import com.telviren.video_call_sdk.model.response.RegisterDeviceObject;
import com.telviren.video_call_sdk.model.response.RejectCallObject;
import com.telviren.video_call_sdk.model.response.Token;
import com.telviren.video_call_sdk.network.error.ErrorCase;
import com.telviren.video_call_sdk.network.error.ErrorHandling;
import com.telviren.video_call_sdk.utils.AppCode;
import com.telviren.video_call_sdk.utils.Constants;
import com.telviren.video_call_sdk.utils.FunctionUtils;
import com.telviren.video_call_sdk.utils.StatusCode;

import retrofit2.Response;

public class VideoCallApiUtils {
    private static String TAG = "VideoCallApiUtils";
    /**
     * Intent extra key under which handleError attaches the ErrorResult.
     */
    private static String ERROR_EXTRA = "ERROR_EXTRA";

    /**
     * Registers the device and returns true only for a successful HTTP response whose body carries
     * the success message and a non-null object. Retrofit's execute() blocks the calling thread,
     * so callers must run this off the Android main thread.
     */
    public static boolean postRegisterDevice(Context context, RegisterDeviceParam newParam) {

        boolean flag = false;
        try {

            Response<BaseResponseVideoCall<RegisterDeviceObject>> response = RetrofitHelper.getRequestVideoCall(context).postRegisterDevice(newParam).execute();
            // A successful response with a null body skips this branch and falls into the token
            // check below. With a token present and a 2xx code, neither error branch matches, so
            // the method returns false without reporting anything.
            if (response != null && response.isSuccessful() && response.body() != null) {
                if (response.body().getMessage() != null && response.body().getMessage().equals(StatusCode.MESSAGE_SUCCESS) && response.body().getObject() != null) {
                    flag = true;
                }
            } else if (FunctionUtils.isNullOrEmpty(AppCode.ACCESS_TOKEN_SDK) || 401 == response.code()) {
                // If the token request fails, no retry is made, and postGetAccessToken has already
                // called handleError itself.
                if (postGetAccessToken(context)) {
                    Response<BaseResponseVideoCall<RegisterDeviceObject>> newResponse = RetrofitHelper.getRequestVideoCall(context).postRegisterDevice(newParam).execute();
                    if (newResponse != null && newResponse.isSuccessful() && newResponse.body() != null) {
                        if (newResponse.body().getMessage() != null && newResponse.body().getMessage().equals(StatusCode.MESSAGE_SUCCESS) && newResponse.body().getObject() != null) {
                            flag = true;
                        }
                    } else if (!newResponse.isSuccessful()) {
                        handleError(context, ErrorHandling.getErrorServer(newResponse));
                    }
                }
            } else if (!response.isSuccessful()) {
                handleError(context, ErrorHandling.getErrorServer(response));
            }
        } catch (Exception e) {
            handleError(context, ErrorHandling.getErrorLocal(e));
            Log.d(TAG, "Result postRegisterDevice" + "Exception: " + e.getMessage());
        } finally {
            Log.d(TAG, "Result postRegisterDevice" + "Finally: " + flag);
            return flag;
        }

    }

    /**
     * Removes the device registration using the same call, token check, retry and error flow as
     * postRegisterDevice. The response object type is the request param type.
     */
    public static boolean removeDevice(Context context, RemoveDeviceParam newParam) {

        boolean flag = false;
        try {

            Response<BaseResponseVideoCall<RemoveDeviceParam>> response = RetrofitHelper.getRequestVideoCall(context).removeDevice(newParam).execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                // The first attempt accepts the success message alone. The retry below also
                // requires a non-null object, so the two attempts can judge the same server answer
                // differently.
                if (response.body().getMessage().equals(StatusCode.MESSAGE_SUCCESS)) {
                    flag = true;
                }
            } else if (FunctionUtils.isNullOrEmpty(AppCode.ACCESS_TOKEN_SDK) || 401 == response.code()) {
                if (postGetAccessToken(context)) {
                    Response<BaseResponseVideoCall<RemoveDeviceParam>> newResponse = RetrofitHelper.getRequestVideoCall(context).removeDevice(newParam).execute();
                    if (newResponse != null && newResponse.isSuccessful() && newResponse.body() != null) {
                        if (newResponse.body().getMessage() != null && newResponse.body().getMessage().equals(StatusCode.MESSAGE_SUCCESS) && newResponse.body().getObject() != null) {
                            flag = true;
                        }
                    } else if (!newResponse.isSuccessful()) {
                        handleError(context, ErrorHandling.getErrorServer(newResponse));
                    }
                }
            } else if (!response.isSuccessful()) {
                handleError(context, ErrorHandling.getErrorServer(response));
            }
        } catch (Exception e) {
            handleError(context, ErrorHandling.getErrorLocal(e));
            Log.d(TAG, "Result removeDevice" + "Exception: " + e.getMessage());
        } finally {
            Log.d(TAG, "Result removeDevice" + "Finally: " + flag);
            return flag;
        }

    }


    /**
     * Checks whether the server knows a room. Unlike the other calls, it always fetches a fresh
     * token first and makes no retry. It returns true only when the returned object has a
     * non-empty room id.
     */
    public static boolean checkRoomId(Context context, String idRoom) {
        boolean flagCheckRoomId = false;
        try {
            if (postGetAccessToken(context)) {
                Response<BaseResponseVideoCall<CheckRoomObject>> response = RetrofitHelper.getRequestVideoCall(context).checkRoomId(idRoom).execute();
                // A null object or null room id throws here, and that lands in the catch and is
                // reported as a local error rather than simply returning false.
                if (response.isSuccessful() && response.body() != null && !response.body().getObject().getRoomId().isEmpty()) {
                    flagCheckRoomId = true;
                }
            }
        } catch (Exception e) {
            handleError(context, ErrorHandling.getErrorLocal(e));
        } finally {
            return flagCheckRoomId;
        }
    }

    /**
     * Sends device updates with no token refresh, no retry and no handleError. Any failure only
     * leaves the result false and, for exceptions, writes a debug log. The success test matches
     * postRegisterDevice.
     */
    public static boolean postUpdateDevice(Context context, UpdateDeviceParam newParam) {
        boolean flag = false;
        try {
            Response<BaseResponseVideoCall<RegisterDeviceObject>> response = RetrofitHelper.getRequestVideoCall(context).postUpdateDevice(newParam).execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                if (response.body().getMessage() != null && response.body().getMessage().equals(StatusCode.MESSAGE_SUCCESS) && response.body().getObject() != null) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Result postUpdateDevice" + "Exception: " + e.getMessage());
        } finally {
            Log.d(TAG, "Result postUpdateDevice" + "Finally: " + flag);
            return flag;
        }
    }

    /**
     * Accepts an incoming call. AppCode.isUsingSocket selects the socket or the plain endpoint for
     * both the first attempt and the retry. Success also requires the returned calling state to
     * equal "ACCEPTED".
     */
    public static boolean postAcceptCall(Context context, AcceptCallParam newParam) {
        boolean flag = false;
        try {
            Response<BaseResponseVideoCall<AcceptCallObject>> response = AppCode.isUsingSocket ? RetrofitHelper.getRequestVideoCall(context).postAcceptCallSocket(newParam).execute() : RetrofitHelper.getRequestVideoCall(context).postAcceptCall(newParam).execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                // A success message with any other calling state, such as "PENDING", still returns
                // false and is not reported as an error.
                if (response.body().getMessage() != null && response.body().getMessage().equals(StatusCode.MESSAGE_SUCCESS) && response.body().getObject() != null && response.body().getObject().getCalling() != null && response.body().getObject().getCalling().equals("ACCEPTED")) {
                    flag = true;
                }
            } else if (FunctionUtils.isNullOrEmpty(AppCode.ACCESS_TOKEN_SDK) || 401 == response.code()) {
                if (postGetAccessToken(context)) {
                    Response<BaseResponseVideoCall<AcceptCallObject>> newResponse = AppCode.isUsingSocket ? RetrofitHelper.getRequestVideoCall(context).postAcceptCallSocket(newParam).execute() : RetrofitHelper.getRequestVideoCall(context).postAcceptCall(newParam).execute();
                    if (newResponse != null && newResponse.isSuccessful() && newResponse.body() != null) {
                        if (newResponse.body().getMessage() != null && newResponse.body().getMessage().equals(StatusCode.MESSAGE_SUCCESS) && newResponse.body().getObject() != null && newResponse.body().getObject().getCalling() != null && newResponse.body().getObject().getCalling().equals("ACCEPTED")) {
                            flag = true;
                        }
                    } else if (!newResponse.isSuccessful()) {
                        handleError(context, ErrorHandling.getErrorServer(newResponse));
                    }
                }
            } else if (!response.isSuccessful()) {
                handleError(context, ErrorHandling.getErrorServer(response));
            }
        } catch (Exception e) {
            handleError(context, ErrorHandling.getErrorLocal(e));
            Log.d(TAG, "Result postAcceptCall" + "Exception: " + e.getMessage());
        } finally {
            Log.d(TAG, "Result postAcceptCall" + "Finally: " + flag);
            // Observers are notified only after a confirmed acceptance, including one that came
            // from the retry. The context is needed here to resolve the localized message.
            if (flag) {
                CallHandlingObservable.getInstance().notifyObservers("ACCEPTED", context.getResources().getString(R.string.ekyc_vc_accept_success));
            }
            return flag;
        }
    }

    /**
     * Rejects a call through the socket or plain endpoint chosen by AppCode.isUsingSocket. Only
     * the success message is checked, not the payload, and the same token retry is used.
     * Exceptions are reported but not logged here.
     */
    public static boolean postRejectCall(Context context, RejectCallParam newParam) {
        boolean flag = false;
        try {
            Response<BaseResponseVideoCall<RejectCallObject>> response = AppCode.isUsingSocket ? RetrofitHelper.getRequestVideoCall(context).postRejectCallSocket(newParam).execute() : RetrofitHelper.getRequestVideoCall(context).postRejectCall(newParam).execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                if (response.body().getMessage() != null && response.body().getMessage().equals(StatusCode.MESSAGE_SUCCESS)) {
                    flag = true;
                }
            } else if (FunctionUtils.isNullOrEmpty(AppCode.ACCESS_TOKEN_SDK) || 401 == response.code()) {
                if (postGetAccessToken(context)) {
                    Response<BaseResponseVideoCall<RejectCallObject>> newResponse = AppCode.isUsingSocket ? RetrofitHelper.getRequestVideoCall(context).postRejectCallSocket(newParam).execute() : RetrofitHelper.getRequestVideoCall(context).postRejectCall(newParam).execute();
                    if (newResponse != null && newResponse.isSuccessful() && newResponse.body() != null) {
                        if (newResponse.body().getMessage() != null && newResponse.body().getMessage().equals(StatusCode.MESSAGE_SUCCESS)) {
                            flag = true;
                        }
                    } else if (!newResponse.isSuccessful()) {
                        handleError(context, ErrorHandling.getErrorServer(newResponse));
                    }
                }
            } else if (!response.isSuccessful()) {
                handleError(context, ErrorHandling.getErrorServer(response));
            }
        } catch (Exception e) {
            handleError(context, ErrorHandling.getErrorLocal(e));
        } finally {
            // Sends "REJECTED" with a localized message to the observers only after the server
            // confirmed the rejection.
            if (flag) {
                CallHandlingObservable.getInstance().notifyObservers("REJECTED", context.getResources().getString(R.string.ekyc_vc_reject_success));
            }
            return flag;
        }
    }

    /**
     * Ends the current call. It uses the same endpoint choice, success test and retry as
     * postRejectCall, and on success notifies observers with "FINISHED".
     */
    public static boolean postEndCall(Context context, EndCallParam newParam) {
        boolean flag = false;
        try {
            Response<BaseResponseVideoCall<EndCallObject>> response = AppCode.isUsingSocket ? RetrofitHelper.getRequestVideoCall(context).postEndCallSocket(newParam).execute() : RetrofitHelper.getRequestVideoCall(context).postEndCall(newParam).execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                if (response.body().getMessage() != null && response.body().getMessage().equals(StatusCode.MESSAGE_SUCCESS)) {
                    flag = true;
                }
            } else if (FunctionUtils.isNullOrEmpty(AppCode.ACCESS_TOKEN_SDK) || 401 == response.code()) {
                if (postGetAccessToken(context)) {
                    Response<BaseResponseVideoCall<EndCallObject>> newResponse = AppCode.isUsingSocket ? RetrofitHelper.getRequestVideoCall(context).postEndCallSocket(newParam).execute() : RetrofitHelper.getRequestVideoCall(context).postEndCall(newParam).execute();
                    if (newResponse != null && newResponse.isSuccessful() && newResponse.body() != null) {
                        if (newResponse.body().getMessage() != null && newResponse.body().getMessage().equals(StatusCode.MESSAGE_SUCCESS)) {
                            flag = true;
                        }
                    } else if (!newResponse.isSuccessful()) {
                        handleError(context, ErrorHandling.getErrorServer(newResponse));
                    }
                }
            } else if (!response.isSuccessful()) {
                handleError(context, ErrorHandling.getErrorServer(response));
            }
        } catch (Exception e) {
            handleError(context, ErrorHandling.getErrorLocal(e));
            Log.d(TAG, "Result postEndCall" + "Exception: " + e.getMessage());
        } finally {
            Log.d(TAG, "Result postEndCall" + "Finally: " + flag);
            if (flag) {
                CallHandlingObservable.getInstance().notifyObservers("FINISHED", context.getResources().getString(R.string.ekyc_vc_endcall_success));
            }
            return flag;
        }
    }

    /**
     * Creates an outgoing call. Success needs the success message and a calling state of
     * "PENDING". On success it stores the room id, call token and media domain in shared state
     * that other code reads after this returns true.
     */
    public static boolean postCreateCall(Context context, CreateCallParam newParam) {
        boolean flag = false;
        try {
            Response<BaseResponseVideoCall<CreateCallObject>> response = RetrofitHelper.getRequestVideoCall(context).postCreateCall(newParam).execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                if (response.body().getMessage() != null && response.body().getMessage().equals(StatusCode.MESSAGE_SUCCESS) && response.body().getObject() != null && response.body().getObject().getCalling() != null && response.body().getObject().getCalling().equals("PENDING")) {
                    // The room id is kept both in memory and in SharePref under "ROOM_ID", so it
                    // can be read again after the static AppCode field is lost.
                    // Constants.BASE_ZOOM_URL is overwritten with the domain the server returned
                    // for this call.
                    AppCode.roomIdCall = response.body().getObject().getRoomId();
                    SharePref.getInstance().put("ROOM_ID", AppCode.roomIdCall);
                    AppCode.token = response.body().getObject().getToken();
                    Constants.BASE_ZOOM_URL = response.body().getObject().getDomain();
                    flag = true;
                }
            } else if (FunctionUtils.isNullOrEmpty(AppCode.ACCESS_TOKEN_SDK) || 401 == response.code()) {
                if (postGetAccessToken(context)) {
                    Response<BaseResponseVideoCall<CreateCallObject>> newResponse = RetrofitHelper.getRequestVideoCall(context).postCreateCall(newParam).execute();
                    if (newResponse != null && newResponse.isSuccessful() && newResponse.body() != null) {
                        if (newResponse.body().getMessage() != null && newResponse.body().getMessage().equals(StatusCode.MESSAGE_SUCCESS) && newResponse.body().getObject() != null && newResponse.body().getObject().getCalling() != null && newResponse.body().getObject().getCalling().equals("PENDING")) {
                            // Same storing as the first attempt, so a call created on the retry
                            // leaves the same state.
                            AppCode.roomIdCall = newResponse.body().getObject().getRoomId();
                            SharePref.getInstance().put("ROOM_ID", AppCode.roomIdCall);
                            AppCode.token = newResponse.body().getObject().getToken();
                            Constants.BASE_ZOOM_URL = newResponse.body().getObject().getDomain();
                            flag = true;
                        }
                    } else if (!newResponse.isSuccessful()) {
                        handleError(context, ErrorHandling.getErrorServer(newResponse));
                    }
                }
            } else if (!response.isSuccessful()) {
                handleError(context, ErrorHandling.getErrorServer(response));
            }
        } catch (Exception e) {
            handleError(context, ErrorHandling.getErrorLocal(e));
            Log.d(TAG, "Result postCreateCall" + "Exception: " + e.getMessage());
        } finally {
            // The observers receive the new room id as the payload rather than a display message,
            // which the other call methods send.
            if (flag) {
                CallHandlingObservable.getInstance().notifyObservers("CREATE_CALL", AppCode.roomIdCall);
            }
            Log.d(TAG, "Result postCreateCall" + "Finally: " + flag);
            return flag;
        }
    }


    /**
     * Shows an error by restarting the activity whose class name is stored in
     * AppCode.previousActivity. When that name is null or empty, the error is dropped silently.
     * The ErrorResult goes in as an extra, so it must be Serializable or Parcelable for putExtra
     * to compile.
     */
    public static void handleError(Context context, ErrorResult errorResult) {
        if (!FunctionUtils.isNullOrEmpty(AppCode.previousActivity)) {
            try {
                // The class is looked up by name at runtime, so a wrong name throws
                // ClassNotFoundException, which is caught below and only printed.
                Intent intent = new Intent(context, Class.forName(AppCode.previousActivity));
                intent.putExtra(ERROR_EXTRA, errorResult);
                // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as
                // an application or service context. CLEAR_TASK together with it wipes the
                // existing task so the error activity becomes its only entry.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests an access token with the client id, secret and grant type held in AppCode. On
     * success it stores the token in AppCode.ACCESS_TOKEN_SDK, which the other methods check when
     * deciding whether to retry. It returns true only when a non-null token was stored.
     */
    public static boolean postGetAccessToken(Context context) {
        boolean flag = false;
        try {
            GetAccessTokenParam param = new GetAccessTokenParam(AppCode.CLIENT_ID, AppCode.CLIENT_SECRET, AppCode.GRANT_TYPE);
            Response<Token> response = RetrofitHelper.getRequestAuth(context).postGetAccessToken(param).execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                // A successful response without a token returns false without calling handleError,
                // so callers skip their retry without the error being shown.
                if (response.body().getAccess_token() != null) {
                    AppCode.ACCESS_TOKEN_SDK = response.body().getAccess_token();
                    flag = true;
                }
            } else if (!response.isSuccessful()) {
                // Any non-2xx answer maps to the fixed FAIL_GET_TOKEN case, whose two parts become
                // the ErrorResult's two fields, instead of parsing the server error body.
                handleError(context, new ErrorResult(ErrorCase.FAIL_GET_TOKEN.first, ErrorCase.FAIL_GET_TOKEN.second));
            }
        } catch (Exception e) {
            // Because every caller also handles errors, a token failure inside a retry leads to a
            // single report here and none from the caller.
            handleError(context, ErrorHandling.getErrorLocal(e));
            Log.d(TAG, "Result postGetAccessToken: " + e.getMessage());
            e.printStackTrace();
        } finally {
            Log.d(TAG, "Result postGetAccessToken" + ": " + flag);
            return flag;
        }
    }
}
