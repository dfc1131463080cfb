/*
 * Retrofit contract for the video call routing service. Each method maps one HTTP endpoint and
 * sends its parameter object as a JSON body, or an id or roomId in the path or query. Each reply
 * is mapped to BaseResponseVideoCall with that endpoint's payload type. Accept, reject and end
 * each come as a pair: an unversioned path, and a v3 path whose method name ends in Socket. The
 * base URL, client and Gson come from the Retrofit instance built in RetrofitHelper.
 */
package com.telviren.video_call_sdk.network;

import com.telviren.video_call_sdk.model.request.AcceptCallParam;
import com.telviren.video_call_sdk.model.request.CreateCallParam;
import com.telviren.video_call_sdk.model.request.EndCallParam;
import com.telviren.video_call_sdk.model.request.RegisterDeviceParam;
import com.telviren.video_call_sdk.model.request.RejectCallParam;
import com.telviren.video_call_sdk.model.request.RemoveDeviceParam;
import com.telviren.video_call_sdk.model.request.UpdateDeviceParam;
import com.telviren.video_call_sdk.model.request.UpdateLocationParam;
import com.telviren.video_call_sdk.model.response.AcceptCallObject;
import com.telviren.video_call_sdk.model.response.BaseResponseVideoCall;
import com.telviren.video_call_sdk.model.response.CheckRoomObject;
import com.telviren.video_call_sdk.model.response.CreateCallObject;
import com.telviren.video_call_sdk.model.response.EndCallObject;
import com.telviren.video_call_sdk.model.response.RegisterDeviceObject;
import com.telviren.video_call_sdk.model.response.RejectCallObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IVideoCallServices {

    /**
     * The response type is raw, so the object payload has no declared type. The id is put into the
     * path URL-encoded.
     */
    @PUT("/ekyc-service/person/location/{id}")
    Call<BaseResponseVideoCall> putUpdateLocation(@Path("id") String id, @Body UpdateLocationParam param);

    /**
     * Paths start with a slash, so Retrofit resolves them from the host root of the base URL.
     */
    @POST("/router-service/api/v3/create-call")
    Call<BaseResponseVideoCall<CreateCallObject>> postCreateCall(@Body CreateCallParam param);

    @POST("/router-service/api/accept-call")
    Call<BaseResponseVideoCall<AcceptCallObject>> postAcceptCall(@Body AcceptCallParam param);

    @POST("/router-service/api/v3/accept-call")
    Call<BaseResponseVideoCall<AcceptCallObject>> postAcceptCallSocket(@Body AcceptCallParam param);


    @POST("/router-service/api/reject-call")
    Call<BaseResponseVideoCall<RejectCallObject>> postRejectCall(@Body RejectCallParam param);

    @POST("/router-service/api/v3/reject-call")
    Call<BaseResponseVideoCall<RejectCallObject>> postRejectCallSocket(@Body RejectCallParam param);

    @POST("/router-service/api/v3/register-device")
    Call<BaseResponseVideoCall<RegisterDeviceObject>> postRegisterDevice(@Body RegisterDeviceParam param);

    /**
     * Sent as PUT, as the annotation decides, whatever the method's prefix. The reply payload has
     * the same RegisterDeviceObject shape as a registration.
     */
    @PUT("/router-service/api/update-device")
    Call<BaseResponseVideoCall<RegisterDeviceObject>> postUpdateDevice(@Body UpdateDeviceParam param);

    @POST("/router-service/api/end-call")
    Call<BaseResponseVideoCall<EndCallObject>> postEndCall(@Body EndCallParam param);

    @POST("/router-service/api/v3/end-call")
    Call<BaseResponseVideoCall<EndCallObject>> postEndCallSocket(@Body EndCallParam param);

    @HTTP(hasBody = true, method = "DELETE", path = "/router-service/api/v3/remove-device")
    Call<BaseResponseVideoCall<RemoveDeviceParam>> removeDevice(@Body RemoveDeviceParam param);

    /**
     * For example, checkRoomId("abc") requests /router-service/api/v2/check-call?roomId=abc.
     * Retrofit drops the query parameter when roomId is null.
     */
    @GET("/router-service/api/v2/check-call")
    Call<BaseResponseVideoCall<CheckRoomObject>> checkRoomId(@Query("roomId") String roomId);

}
