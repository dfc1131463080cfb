/*
 * Holds one Retrofit implementation of StreamingEndpoints that sits on a shared OkHttpClient. The
 * base URL comes from the MarketDataSnapshotURL config value and falls back to a fixed address
 * when that value is empty. buildService hands out the current instance, and reBuildService
 * replaces it once the config has changed.
 */
package com.brinotia.android.mts.data.streamingservice

import com.brinotia.android.mts.AppConfigKeyFromAPI
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object StreamingServiceBuilder {

    /**
     * One client is shared by every service instance. It only speaks HTTP/1.1, and the logging
     * interceptor writes nothing to the log.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
            .protocols(listOf(Protocol.HTTP_1_1))
            .injectUnsafeBuilder()
            .injectTimeOut()
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
            .build()

    /**
     * Built when the object is first accessed, so the config value must be loaded by then;
     * Retrofit also rejects a base URL that does not end in a slash.
     */
    private var retrofit: StreamingEndpoints = Retrofit.Builder()
            .baseUrl(AppConfigKeyFromAPI.getInstance().getAPIValueByKey(AppConfigKeyFromAPI.MarketDataSnapshotURL).takeIf { it.isNotEmpty() }
                    ?: "https://streaming-api.broker.example/api/")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(StreamingEndpoints::class.java)

    fun buildService(): StreamingEndpoints {
        return retrofit
    }

    /**
     * Reads the config value again and swaps in a new instance; any reference returned earlier by
     * buildService keeps the old base URL.
     */
    fun reBuildService() {
        retrofit = Retrofit.Builder()
                .baseUrl(AppConfigKeyFromAPI.getInstance().getAPIValueByKey(AppConfigKeyFromAPI.MarketDataSnapshotURL).takeIf { it.isNotEmpty() }
                        ?: "https://streaming-api.broker.example/api/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(StreamingEndpoints::class.java)
    }
}
