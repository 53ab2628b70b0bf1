/*
 * Builds a single Retrofit client for the TVE provider API, plus the service and repository
 * layered on it. Each is created lazily from the one before it. Reading tveProviderRepository
 * forces tveProviderApiService, which forces tveProviderRetrofit, so nothing is built and
 * NetworkModule is not read until a caller touches one of them.
 */
package com.talrebex.vlauthentication.domain.di

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import com.talrebex.vlauthentication.data.api.TVEProviderApi
import com.talrebex.vlauthentication.data.repository.TVEProviderRepositoryImpl
import java.util.concurrent.TimeUnit

object TVEProviderModule {

    // Retrofit instance for TVE Provider API
    val tveProviderRetrofit: Retrofit by lazy {
        // The Gson converter is registered through AnnotatedConverterFactory under the Json key
        // and uses TveNetworkModule's Gson. A slash is appended to the base URL because Retrofit
        // requires base URLs to end in one.
        Retrofit.Builder()
            .addConverterFactory(
                AnnotatedConverterFactory.Builder()
                    .add(
                        AnnotatedConverterFactory.Json::class.java,
                        GsonConverterFactory.create(TveNetworkModule.gson)
                    ).build()
            )
            .baseUrl(NetworkModule.baseUrl + "/")
            .client(
                OkHttpClient.Builder().apply {
                    connectTimeout(30, TimeUnit.SECONDS)
                    readTimeout(30, TimeUnit.SECONDS)
                    writeTimeout(30, TimeUnit.SECONDS)
                    // The access token and API key are passed as they stand at the moment this
                    // lazy block first runs.
                    addInterceptor(
                        NetworkModule.OAuthInterceptor(
                            NetworkModule.accessToken,
                            NetworkModule.xAPIKey,
                        )
                    )
                }.build()
            )
            .build()
    }

    // API service for TVE Provider
    val tveProviderApiService: TVEProviderApi by lazy {
        tveProviderRetrofit.create(TVEProviderApi::class.java)
    }

    // Repository for TVE Provider
    val tveProviderRepository: TVEProviderRepositoryImpl by lazy {
        TVEProviderRepositoryImpl(tveProviderApiService)
    }
}
