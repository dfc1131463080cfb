/*
 * Keeps one OkHttpClient and one Retrofit-generated EKYCEndpoints for the process, both created on
 * first use of the object. buildService returns the cached endpoints. reBuildService rebuilds them
 * on the same client from the current eKYCBaseURL, and callers still holding an older instance
 * keep the old URL.
 */
package com.brinotia.MTS.core

import com.brinotia.android.mts.utils.AppConfig
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object EKYCServiceBuilder {
    /**
     * The client uses HTTP/1.1 only, injectUnsafeBuilder's TLS setup, 60-second timeouts and
     * request-line logging.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .protocols(listOf(Protocol.HTTP_1_1))
        .injectUnsafeBuilder()
        .injectTimeOut()
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        .build()

    private var retrofit = Retrofit.Builder()
        .baseUrl(AppConfig.getInstance().eKYCBaseURL)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
        .create(EKYCEndpoints::class.java)

    fun buildService(): EKYCEndpoints  {
        return retrofit
    }

    fun reBuildService() {
        retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.getInstance().eKYCBaseURL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(EKYCEndpoints::class.java)
    }

}
