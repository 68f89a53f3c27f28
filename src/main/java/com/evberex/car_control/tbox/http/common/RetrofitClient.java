/*
 * Builds and caches one Retrofit ApiService for the whole app, through a singleton created when
 * the class loads. The first getApiService call builds an OkHttp client with timeouts and with
 * header, common-parameter and logging interceptors. If the configured base URL contains "https",
 * it also adds a custom TLS setup, then binds Retrofit with Gson conversion and the project's call
 * adapters. Later calls return the cached service, so the base URL and debug flag read on that
 * first call stay in effect.
 */
package com.evberex.car_control.tbox.http.common;

import interceptor.CommonParamsInterceptor;
import interceptor.HeaderInterceptor;

import config.DebugConfig;
import config.ServerEnvironment;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import adapter.CallAdapters;

import api.ApiService;

import converter.GsonConverters;

public class RetrofitClient {
    /**
     * Created when the class loads; the private constructor stops any other instance from being
     * made.
     */
    private static final RetrofitClient instance = new RetrofitClient();
    private RetrofitClient() {}

    public static RetrofitClient getInstance() {
        return instance;
    }

    /**
     * Assigned only in getApiService and stays null until the first call.
     */
    private ApiService apiService;

    public ApiService getApiService() {
        if (apiService == null) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // In debug, BODY logs the headers and bodies of each request and response. Otherwise
            // BASIC logs only request lines, response codes and sizes.
            httpLoggingInterceptor.setLevel(DebugConfig.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS);
            // OkHttp runs application interceptors in the order they are added, so the logger sees
            // the request after HeaderInterceptor and CommonParamsInterceptor have changed it.
            builder.readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new CommonParamsInterceptor())
                    .addInterceptor(httpLoggingInterceptor);

            OkHttpClient okHttpClient;
            if(ServerEnvironment.getInstance().getBaseUrl().contains("https")){
                okHttpClient = enableTrustAllSsl(builder).build();
            }else{
                okHttpClient = builder.build();
            }

             // Retrofit requires the base URL to end with a slash and throws
             // IllegalArgumentException otherwise.
             apiService = new Retrofit.Builder()
                     .baseUrl(ServerEnvironment.getInstance().getBaseUrl())
                     .client(okHttpClient)
                     .addConverterFactory(GsonConverters.create())
                     .addCallAdapterFactory(CallAdapters.create())
                     .build()
                     .create(ApiService.class);
        }
        return apiService;

    }

    // Checks the server's certificate against the platform's trusted roots, and its host name.
    protected OkHttpClient.Builder enableTrustAllSsl(OkHttpClient.Builder builder) {
        X509TrustManager platformTrustManager = Platform.get().platformTrustManager();
        // Wraps the platform trust manager so that the same object can be handed both to the
        // SSLContext and to OkHttp's builder.
        X509TrustManager mTrustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {

            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                platformTrustManager.checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return platformTrustManager.getAcceptedIssuers();
            }
        };
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered during the handshake.
            sslContext.init(null, new TrustManager[]{mTrustManager}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        HostnameVerifier mHostnameVerifier = new HostnameVerifier() {

            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return OkHostnameVerifier.INSTANCE.verify(s, sslSession);
            }
        };

        // OkHttp needs the trust manager alongside the socket factory to build its certificate
        // chain cleaner. The builder is changed in place and also returned, so the caller can
        // chain build().
        builder.sslSocketFactory(sslContext.getSocketFactory(), mTrustManager)
                .hostnameVerifier(mHostnameVerifier);
        return builder;

    }
}
