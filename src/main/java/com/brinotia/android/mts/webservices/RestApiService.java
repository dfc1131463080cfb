/*
 * Holds one Retrofit client and the OkHttp client beneath it, so every API proxy shares the base
 * URL, cookies, timeouts and TLS setup. getClient builds Retrofit on first use from the configured
 * service URL, and that builds the OkHttp client through a chain of builder steps: TLS with the
 * platform trust store, timeouts, a header-setting interceptor with a cookie jar, then
 * header-level logging. Both clients live on the instance, so calling resetInstance and then
 * getInstance is what makes a new server URL take effect, and it also starts a fresh cookie store.
 */
package com.brinotia.android.mts.webservices;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brinotia.android.mts.utils.AppConfig;

import java.io.IOException;
import java.net.CookieManager;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiService {
    /**
     * All three limits are in seconds, applied by injectTimeOut.
     */
    private static final long CONNECT_TIME_OUT = 60;
    private static final long WRITE_TIME_OUT = 60;
    private static final long READ_TIME_OUT = 60;
    public static int connectionState = 0;
    /**
     * Created eagerly, and created again lazily only after resetInstance has cleared it.
     */
    private static RestApiService instance = new RestApiService();
    /**
     * Guards the null check and the creation in getInstance so two threads cannot build separate
     * instances.
     */
    private static Object mutex = new Object();

    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;

    /**
     * The one instance, made again after resetInstance (a new server address), so the Retrofit
     * and OkHttp clients and their cookie store are shared by all calls.
     */
    public static RestApiService getInstance() {
        synchronized (mutex) {
            if (instance == null) {
                instance = new RestApiService();
            }
            return instance;
        }
    }

    public static void resetInstance() {
        instance = null;
    }

    public Retrofit getClient() {
        if (mRetrofit == null) {
            // Lenient parsing lets Gson accept JSON that strict mode would reject.
            Gson gson = new GsonBuilder().setLenient().create();

            // The base URL is read only here, on the first call, so later changes to
            // currentServiceUrl are ignored until the instance is reset.
            mRetrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(AppConfig.getInstance().currentServiceUrl + "/")
                    .client(getHeadersInjectedHTTPClient())
                    .build();
        }
        return mRetrofit;
    }

    private OkHttpClient getHeadersInjectedHTTPClient() {
        if (mOkHttpClient == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //configure TLS
            builder = injectUnsafeBuilder(builder);
            //config time out
            builder = injectTimeOut(builder);

            //inject cookies
            builder = injectCookies(builder);

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // HEADERS logs request and response lines with their headers but not bodies.
            logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            // Added after the header interceptor, and application interceptors run in the order
            // they were added, so the logged request already carries the injected Content-Type.
            builder.addInterceptor(logging);
            mOkHttpClient = builder.build();
        }
        return mOkHttpClient;
    }

    private OkHttpClient.Builder injectCookies(OkHttpClient.Builder builder) {
        CookieManager cookieManager = new CookieManager();
        // Each request is rebuilt with the same method and body; header replaces any Content-Type
        // it already had.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // inject custom header
                Request.Builder requestBuilder = request.newBuilder()
                        .header("Content-Type", "application/json; charset=utf-8")
                        .method(request.method(), request.body());
                request = requestBuilder.build();

                // Logs the full URL of every call under the tag callApi.
                Log.d("callApi", request.url().toString());


                // proceed original request
                return chain.proceed(request);
            }
        }).cookieJar(new JavaNetCookieJar(cookieManager));
        return builder;
    }

    private OkHttpClient.Builder injectUnsafeBuilder(OkHttpClient.Builder builder) {

// Use the platform's default trust manager so server certificates are validated
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }
        // With no X509 trust manager, the builder is returned unchanged and OkHttp keeps its own
        // default TLS setup.
        if (trustManager == null) {
            return builder;
        }
        final TrustManager[] trustManagers = new TrustManager[]{trustManager};

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // The null key managers mean no client certificate is offered.
            sslContext.init(null, trustManagers, new java.security.SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

        // Passing the trust manager along with the factory lets OkHttp check the same trust store
        // it validates against.
        builder.sslSocketFactory(sslSocketFactory, trustManager);
        return builder;
    }

    private OkHttpClient.Builder injectTimeOut(OkHttpClient.Builder builder) {
        // The built client from this chain is discarded; only the timeout settings left on the
        // builder matter.
        builder
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS).build();
        return builder;
    }
}
