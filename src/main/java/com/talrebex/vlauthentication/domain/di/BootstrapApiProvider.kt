/*
 * Lazily assembles a Retrofit client for bootstrap calls and exposes a service and repository
 * built on it. First access to bootstrapRepositoryImpl pulls in bootstrapService, which in turn
 * builds bootstrapRetrofit, and each is reused afterwards. These requests carry only an Accept
 * header, not the OAuth interceptor used by the auth repositories.
 */
package com.talrebex.vlauthentication.domain.di

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import com.talrebex.vlauthentication.data.api.BootstrapService
import com.talrebex.vlauthentication.data.repository.BootstrapRepositoryImpl

import java.util.concurrent.TimeUnit

object BootstrapApiProvider {

    /**
     * NetworkModule.baseUrl is read once, on first access, and a slash is appended because
     * Retrofit requires base URLs to end in one. Bodies are converted through
     * AnnotatedConverterFactory, registered with a Gson converter for the Json annotation that
     * uses TveNetworkModule's Gson instance.
     */
    val bootstrapRetrofit: Retrofit by lazy {
        Retrofit.Builder()
            .addConverterFactory(
                AnnotatedConverterFactory.Builder()
                    .add(
                        AnnotatedConverterFactory.Json::class.java,
                        GsonConverterFactory.create(TveNetworkModule.gson)
                    )
                    .build()
            )
            .baseUrl("${NetworkModule.baseUrl}/")
            .client(
                OkHttpClient.Builder().apply {
                        connectTimeout(30, TimeUnit.SECONDS)
                        readTimeout(30, TimeUnit.SECONDS)
                        writeTimeout(30, TimeUnit.SECONDS)
                        addInterceptor(object : Interceptor {
                            override fun intercept(chain: Interceptor.Chain): Response {
                                // header() replaces any Accept value a service method already set,
                                // so every bootstrap request asks for JSON.
                                val request = chain.request().newBuilder()
                                    .header("Accept", "application/json")
                                    .build()
                                return chain.proceed(request)
                            }
                        })
                    }.build()
            )
            .build()
    }

    val bootstrapService: BootstrapService by lazy {
        bootstrapRetrofit.create(BootstrapService::class.java)
    }

    val bootstrapRepositoryImpl: BootstrapRepositoryImpl by lazy {
        BootstrapRepositoryImpl(bootstrapService)
    }
}
