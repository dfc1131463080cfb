/*
 * Extension functions that configure an OkHttpClient.Builder in place and return the same builder
 * for chaining. injectTimeOut sets 60-second limits. injectUnsafeBuilder installs an SSLContext
 * whose trust manager passes server-certificate checks to the platform's default X509TrustManager.
 */
package com.brinotia.MTS.core

import okhttp3.OkHttpClient
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Function extension for OkhttpClient builder to
 * set timeout
 */
fun OkHttpClient.Builder.injectTimeOut(): OkHttpClient.Builder {
    // The client returned by build() is discarded. Only the three timeouts set on this builder
    // carry over.
    this.readTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()
    return this
}

/**
 * Function extension for OkHttpClient builder to
 * set the SSL configuration
 */
fun OkHttpClient.Builder.injectUnsafeBuilder() : OkHttpClient.Builder {
    // Platform trust store used to validate server certificates
    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    // A null KeyStore makes the factory use the platform's default trust store. first() throws if
    // the factory offers no X509TrustManager.
    trustManagerFactory.init(null as KeyStore?)
    val defaultTrustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()

    val trustManagers = arrayOf<TrustManager>(object : X509TrustManager {

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf()
        }

        // Client-certificate checks are empty and getAcceptedIssuers returns no issuers. Server
        // chains are validated only by the delegated default manager.
        @Throws(CertificateException::class)
        override fun checkClientTrusted(
            x509Certificates: Array<X509Certificate>,
            s: String
        ) {
        }

        @Throws(CertificateException::class)
        override fun checkServerTrusted(
            x509Certificates: Array<X509Certificate>,
            s: String
        ) {
            defaultTrustManager.checkServerTrusted(x509Certificates, s)
        }
    })

    var sslContext: SSLContext? = null

    try {
        sslContext = SSLContext.getInstance("SSL")
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }

    try {
        // If getInstance failed, sslContext is still null and a NullPointerException leaves the
        // function, which also fails EKYCServiceBuilder's initialization. A KeyManagementException
        // from init is only printed.
        if (sslContext == null) {
            throw NullPointerException()
        }
        sslContext.init(null, trustManagers, SecureRandom())
    } catch (e: KeyManagementException) {
        e.printStackTrace()
    }

    if (sslContext == null) {
        throw NullPointerException()
    }
    val sslSocketFactory = sslContext.socketFactory

    // The cast succeeds because the array holds the anonymous X509TrustManager above. OkHttp
    // receives it together with the socket factory.
    this.sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)

    return  this
}
