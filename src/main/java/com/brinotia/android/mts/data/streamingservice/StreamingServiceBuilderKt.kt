/*
 * Adds two OkHttpClient.Builder extensions that StreamingServiceBuilder chains while building its
 * client. One installs a TLS socket factory backed by the platform's default trust manager, and
 * the other sets read, connect and write timeouts of 15 seconds each.
 */
@file:JvmName("StreamingServiceBuilderKt")

package com.brinotia.android.mts.data.streamingservice

import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.injectUnsafeBuilder(): OkHttpClient.Builder {
        // Platform default trust manager, backed by the system CA store
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default CA certificates.
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers

        // Install the trust manager
        var sslContext: SSLContext? = null
        // If the context cannot be created or initialized, the error is only printed; a null
        // context then makes the !! below throw a NullPointerException.
        try {
                sslContext = SSLContext.getInstance("SSL")
        } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
        }
        try {
                sslContext?.init(null, trustManagers, SecureRandom())
        } catch (e: KeyManagementException) {
                e.printStackTrace()
        }
        // Create an ssl socket factory with that trust manager
        val sslSocketFactory: SSLSocketFactory = sslContext!!.socketFactory
        // Assumes that the first trust manager from the default factory is an X509TrustManager.
        return sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
}

fun OkHttpClient.Builder.injectTimeOut (): OkHttpClient.Builder {
        // The timeouts stay set on this builder, and the function returns the builder rather than
        // the client built at the end of this chain.
        this.readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build()

        return this
}
