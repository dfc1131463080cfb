/*
 * Builds Retrofit service proxies for two backends. getRequestVideoCall returns an
 * IVideoCallServices whose client adds the SDK bearer token, token id, token key and client id
 * headers to each request and pins certificates for two hosts. getRequestAuth returns an
 * IAuthServices with only a JSON content-type header and no pinning. Both methods first overwrite
 * the shared static Constants.BASE_JITSI_URL from AppCode.ENV. Both use a Gson that reads Boolean
 * fields from numbers. A new client and proxy are built on every call.
 */
package com.telviren.video_call_sdk.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.telviren.video_call_sdk.BuildConfig;
import com.telviren.video_call_sdk.utils.AppCode;
import com.telviren.video_call_sdk.utils.Constants;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    public static IVideoCallServices getRequestVideoCall(Context context) {

        HttpLoggingInterceptor logging = getHttpLoggingInterceptor();
        // Picks PRD_URL when AppCode.ENV equals Constants.PRD and DEV_URL for any other value. A
        // null ENV throws here, because equals is called on it.
        Constants.BASE_JITSI_URL = AppCode.ENV.equals(Constants.PRD) ? Constants.PRD_URL : Constants.DEV_URL;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        // callTimeout caps the whole call, from connect to the end of the read, at 60 s. The three
        // timeouts above each cap one phase.
        builder.callTimeout(60, TimeUnit.SECONDS);
        builder.addInterceptor(logging);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The AppCode statics are read as each request is sent, not when the client is
                // built, so an existing proxy picks up a token set later. header() replaces any
                // value already set under that name. A null ACCESS_TOKEN_SDK is sent as "Bearer
                // null", but a null Token-id, Token-key or mac-address value makes OkHttp throw.
                Request newRequest = chain.request().newBuilder()
                        .header("Content-Type", "application/json")
                        .header("Authorization", "Bearer " + AppCode.ACCESS_TOKEN_SDK)
                        .header("Token-id", AppCode.TOKEN_ID_SDK)
                        .header("Token-key", AppCode.TOKEN_KEY_SDK)
                        .header("mac-address", AppCode.CLIENT_ID)
                        .build();
                return chain.proceed(newRequest);
            }
        });
        CertificatePinner.Builder certificateBuilder = new CertificatePinner.Builder();
        // Each pin is added for both hosts, and a connection passes if its chain matches any one
        // pin for that host. An empty PINNING_SSL leaves pinning off.
        for (String pin : BuildConfig.PINNING_SSL) {
            certificateBuilder.add("api.videocall.example", pin);
            certificateBuilder.add("explorer.videocall.example", pin);
        }
        CertificatePinner certificatePinner = certificateBuilder.build();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Registered for Boolean.class only, so primitive boolean fields keep Gson's default
        // adapter.
        gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanTypeAdapter());
        Gson gson = gsonBuilder.create();
        OkHttpClient client = builder.certificatePinner(certificatePinner).build();
        Retrofit restAdapter = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(Constants.BASE_JITSI_URL)
                .client(client)
                .build();

        return restAdapter.create(IVideoCallServices.class);
    }

    public static IAuthServices getRequestAuth(Context context) {
        // Uses the same selection as getRequestVideoCall on the same shared field, so whichever
        // method ran last set the value.
        Constants.BASE_JITSI_URL = AppCode.ENV.equals(Constants.PRD) ? Constants.PRD_URL : Constants.DEV_URL;
        HttpLoggingInterceptor logging = getHttpLoggingInterceptor();
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.callTimeout(60, TimeUnit.SECONDS);
        builder.addInterceptor(logging);
        // Token requests get only a JSON Content-Type. No auth headers are added, and this client
        // has no certificate pinner.
        builder.addInterceptor(chain -> {
            Request newRequest = chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .build();
            return chain.proceed(newRequest);
        });

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanTypeAdapter());
        Gson gson = gsonBuilder.create();
        OkHttpClient client = builder.build();
        Retrofit restAdapter = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(Constants.BASE_JITSI_URL)
                .client(client)
                .build();
        return restAdapter.create(IAuthServices.class);
    }

    private static HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE logs nothing, so the logging interceptor on both clients writes no output as
        // configured.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        return logging;
    }

    // Maps numeric 0/1 to false/true; any other number gives null
    static class BooleanTypeAdapter implements JsonDeserializer<Boolean> {
        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // getAsInt also parses number strings and truncates decimals. For example, 1 gives
            // TRUE, "0" gives FALSE, 1.9 becomes 1 and gives TRUE, and 2 gives null. A JSON true
            // throws NumberFormatException, because its text "true" is not a number.
            int code = json.getAsInt();
            return code == 0 ? Boolean.FALSE : code == 1 ? Boolean.TRUE : null;
        }
    }
}
