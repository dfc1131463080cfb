/*
 * Retrofit contract for the token request. It posts a GetAccessTokenParam as JSON to the auth
 * service's token path and maps the reply to Token.
 */
package com.telviren.video_call_sdk.network;

import com.telviren.video_call_sdk.model.request.GetAccessTokenParam;
import com.telviren.video_call_sdk.model.response.Token;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IAuthServices {

    @Headers("Content-Type: application/json")
    @POST("/auth-service/oauth/token")
    Call<Token> postGetAccessToken(@Body GetAccessTokenParam param);
}
