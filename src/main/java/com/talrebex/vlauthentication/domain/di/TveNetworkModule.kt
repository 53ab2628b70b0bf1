/*
 * Lazily builds one shared TVE network stack: two OkHttp clients and two Retrofit instances that
 * share one Gson instance, the same interceptors and 30-second timeouts. Token-refresh traffic
 * goes through tveRefreshTokenRetrofit, whose client has no authorization interceptor. All other
 * calls use tveRetrofit, whose client inserts TveAuthorizationInterceptor backed by
 * tveRefreshTokenManager. Each property is created on first access and then reused. Call init
 * before anything reads application, or the lateinit throws UninitializedPropertyAccessException.
 */
package com.talrebex.vlauthentication.domain.di

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.talrebex.vlauthentication.util.TVEUtil
import com.talrebex.vlauthentication.util.TveRefreshTokenManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
object TveNetworkModule {
    lateinit var application: Application

    /**
     * This and curlLoggingInterceptor both resolve to noOpInterceptor, so they forward requests
     * untouched.
     */
    val httpLoggingInterceptor: Interceptor by lazy {
        noOpInterceptor()
    }
    /**
     * Created on first use of tveOkHttpClient, reading both use cases from
     * TVERepositoryUseCaseProvider at that moment.
     */
    val tveRefreshTokenManager: TveRefreshTokenManager by lazy {
        TveRefreshTokenManager(
            TVERepositoryUseCaseProvider.tveTokenUseCase,
            TVERepositoryUseCaseProvider.registerTVEUseCase
        )
    }
    /**
     * In seconds; used for connect, read and write on both clients.
     */
    private const val TIMEOUT = 30L


    val curlLoggingInterceptor: Interceptor by lazy {
        noOpInterceptor()
    }

    val gson: Gson by lazy {
        GsonBuilder().create()
    }

    // Dedicated client for token refresh (no auth interceptor)
    val tveRefreshTokenOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            addInterceptor(httpLoggingInterceptor)
            addInterceptor(curlLoggingInterceptor)
            connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            readTimeout(TIMEOUT, TimeUnit.SECONDS)
            writeTimeout(TIMEOUT, TimeUnit.SECONDS)
        }.build()
    }

    // Main client with auth interceptor
    val tveOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            addInterceptor(httpLoggingInterceptor)
            // OkHttp runs these interceptors in the order they are added, so curl logging sees the
            // request after the authorization interceptor has handled it.
            addInterceptor(TveAuthorizationInterceptor(tveRefreshTokenManager))
            addInterceptor(curlLoggingInterceptor)
            connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            readTimeout(TIMEOUT, TimeUnit.SECONDS)
            writeTimeout(TIMEOUT, TimeUnit.SECONDS)
        }.build()
    }

    /**
     * Kept separate so refresh calls never pass through TveAuthorizationInterceptor.
     */
    val tveRefreshTokenRetrofit: Retrofit by lazy {
        Retrofit.Builder().apply {
            addConverterFactory(
                AnnotatedConverterFactory.Builder()
                    .add(AnnotatedConverterFactory.Json::class.java, GsonConverterFactory.create(gson))
                    .build()
            )
            // Retrofit rejects a base URL whose path does not end in a slash, hence the appended
            // one.
            baseUrl("${TVEUtil.TVE_BASE_URL}/")
            client(tveRefreshTokenOkHttpClient)
        }.build()
    }

    val tveRetrofit: Retrofit by lazy {
        Retrofit.Builder().apply {
            addConverterFactory(
                AnnotatedConverterFactory.Builder()
                    .add(AnnotatedConverterFactory.Json::class.java, GsonConverterFactory.create(gson))
                    .build()
            )
            baseUrl("${TVEUtil.TVE_BASE_URL}/")
            client(tveOkHttpClient)
        }.build()
    }

    // Passes every request through unchanged
    private fun noOpInterceptor(): Interceptor {
        return Interceptor { chain -> chain.proceed(chain.request()) }
    }

    fun init(app: Application) {
        application = app
    }
}
