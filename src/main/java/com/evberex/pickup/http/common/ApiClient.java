/*
 * Keeps one shared ApiClient, created eagerly, and builds the Retrofit ApiService lazily on the
 * first getApiService call, then returns the cached service on every later call. The build puts an
 * OkHttp client with fixed timeouts and three interceptors behind the current server base URL. It
 * passes the builder through configureSsl only when that URL contains https.
 */
package com.evberex.pickup.http.common;

import api.ApiService;

import interceptor.CommonParamsInterceptor;
import interceptor.HeaderInterceptor;

import config.DebugConfig;
import config.ServerEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import calladapter.CallAdapters;

import converter.GsonConverters;

public class ApiClient {

    private static final ApiClient instance = new ApiClient();

    private ApiService apiService;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return instance;
    }

    public ApiService getApiService() {
        if (apiService == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Debug mode logs full bodies; otherwise only request and response lines are logged.
            logging.setLevel(DebugConfig.getInstance().isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
            // Application interceptors run in the order they are added, so logging sees the
            // request after headers and common parameters are applied.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new CommonParamsInterceptor())
                    .addInterceptor(logging);
            // The caller ignores configureSsl's return value, so an override must change the
            // builder it receives.
            if (ServerEnvironment.getInstance().getBaseUrl().contains("https")) {
                configureSsl(builder);
            }
            // The base URL is read only at first build, so later environment changes don't reach
            // the cached service.
            apiService = new Retrofit.Builder()
                    .baseUrl(ServerEnvironment.getInstance().getBaseUrl())
                    .client(builder.build())
                    .addConverterFactory(GsonConverters.create())
                    .addCallAdapterFactory(CallAdapters.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }


    protected OkHttpClient.Builder configureSsl(OkHttpClient.Builder builder) {
        // OkHttp's defaults verify the server certificate chain and the host name
        return builder;
    }

}
