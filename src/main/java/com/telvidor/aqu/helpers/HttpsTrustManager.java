/*
 * Builds a trust manager over the platform's default CA store and installs it, with a host name
 * verifier that defers to the platform's original one, as the process-wide defaults for
 * HttpsURLConnection. Connections opened after usePlatformChecks runs pick up these defaults.
 */
package com.telvidor.aqu.helpers;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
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

/**
 * Hands certificate and host name checks to the platform's own. It sets the defaults of
 * HttpsURLConnection (the Volley requests); OkHttp, under Retrofit, keeps its own checks.
 */
public class HttpsTrustManager implements X509TrustManager {

    /**
     * Captured when the class loads, before usePlatformChecks replaces the default, so the new
     * verifier calls the original; reading the default inside verify would call the replacement
     * itself and recurse.
     */
    private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    private final X509TrustManager platformTrustManager;

    public HttpsTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trusted CA certificates.
        factory.init((KeyStore) null);
        // The cast takes the first trust manager as an X509TrustManager; any other type throws
        // ClassCastException here.
        platformTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager.getAcceptedIssuers();
    }

    public static void usePlatformChecks(Context context) {
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return platformVerifier.verify(hostname, session);
            }
        });
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered; the constructor's
            // GeneralSecurityException is caught below.
            sslContext.init(null, new TrustManager[]{new HttpsTrustManager()}, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            // On any failure only the stack trace is logged: the previous default socket factory
            // stays, while the verifier set above is already replaced.
            e.printStackTrace();
        }
    }
}
