/*
 * Sets process-wide defaults for HttpsURLConnection: a hostname verifier and an SSL socket factory
 * from a TLS context whose single trust manager is an instance of this class. That instance passes
 * certificate checks and the accepted-issuer list on to the platform's default X509 trust manager,
 * which is looked up once and cached in a static field. allowAllSSL builds the trust-manager array
 * on its first call and reuses it afterwards, while creating a fresh SSLContext each time.
 */
package com.brinotia.android.mts;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsTrustManager implements X509TrustManager {
	/**
	 * Empty issuer list that getAcceptedIssuers returns when the platform trust manager cannot be
	 * obtained.
	 */
	private static final X509Certificate[] ACCEPTED_ISSUERS = new X509Certificate[]{};
	private static TrustManager[] trustManagers;
	/**
	 * Captured when the class is initialised, before allowAllSSL replaces the default; reading the
	 * default inside verify instead would return the wrapper itself and recurse.
	 */
	private static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
	private static X509TrustManager defaultTrustManager;

	/**
	 * Lazily takes the first X509TrustManager from the default TrustManagerFactory and caches it;
	 * synchronized so that concurrent first calls share one lookup. Lookup failures become
	 * CertificateException, so the check methods reject the chain.
	 */
	private static synchronized X509TrustManager getDefaultTrustManager() throws CertificateException {
		if (defaultTrustManager == null) {
			try {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the platform's system trust store.
				factory.init((KeyStore) null);
				for (TrustManager tm : factory.getTrustManagers()) {
					if (tm instanceof X509TrustManager) {
						defaultTrustManager = (X509TrustManager) tm;
						break;
					}
				}
			} catch (NoSuchAlgorithmException | KeyStoreException e) {
				throw new CertificateException(e);
			}
			// The field is still null here, so the next call retries the lookup.
			if (defaultTrustManager == null) {
				throw new CertificateException("No X509TrustManager available");
			}
		}
		return defaultTrustManager;
	}

	public boolean isClientTrusted(X509Certificate[] cert) {
		return true;
	}

	public boolean isServerTrusted(X509Certificate[] cert) {
		return true;
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			return getDefaultTrustManager().getAcceptedIssuers();
		} catch (CertificateException e) {
			return ACCEPTED_ISSUERS;
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Throws CertificateException when the platform trust manager rejects the chain.
		getDefaultTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		getDefaultTrustManager().checkServerTrusted(chain, authType);
	}

	public static void allowAllSSL(final boolean validateSSL) {
		HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				// The platform verifier decides, whatever validateSSL says.
				return DEFAULT_HOSTNAME_VERIFIER.verify(hostname, session);
			}
		});
		
		if (trustManagers == null) {
			trustManagers = new TrustManager[] { new HttpsTrustManager() };
		}

		SSLContext context = null;
		try {
			context = SSLContext.getInstance("TLS");
			context.init(null, trustManagers, new SecureRandom());
		} catch (NoSuchAlgorithmException | KeyManagementException e) {
			e.printStackTrace();
		}

		HttpsURLConnection.setDefaultSSLSocketFactory(context != null ? context.getSocketFactory() : null);
	}
}
