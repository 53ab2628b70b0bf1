/*
 * Builds OkHttp, Retrofit and Apollo clients for the authentication layer from three pieces of
 * mutable module state. provideOkHttpClient is the shared core. Its OAuthInterceptor stamps auth
 * headers on each request and logs a masked cURL form of it. The other providers wrap a client
 * around baseUrl. baseUrl and xAPIKey are read when a client is built, so both must be set first.
 */
package com.talrebex.vlauthentication.domain.di

import android.app.Application
import android.util.Log
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.cache.normalized.api.MemoryCacheFactory
import com.apollographql.apollo3.cache.normalized.normalizedCache
import com.apollographql.apollo3.cache.normalized.sql.SqlNormalizedCacheFactory
import com.apollographql.apollo3.network.okHttpClient
import com.talrebex.vlauthentication.data.api.AuthApi
import com.talrebex.vlauthentication.data.api.CountryCodeApi
import com.talrebex.vlauthentication.data.api.PublicKeyApi
import com.talrebex.vlauthentication.data.api.tv.TVAuthApi
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {

    /**
     * Read on every request, so a token set after clients exist still applies; until it is
     * assigned, requests send an empty Authorization value.
     */
    var accessToken : String  = ""
    var baseUrl : String = "https://app.staging.api.example"
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, which
     * provideOkHttpClient does when it builds the interceptor.
     */
    lateinit var xAPIKey : String

    class OAuthInterceptor(private val accessToken: String, private val xAPIKey: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // Uses the module's current token rather than the one captured at construction
            val request = chain.request()
                .newBuilder()
                .addHeader("Authorization", NetworkModule.accessToken)
                .addHeader("x-api-key", xAPIKey)
                .build()
            // A copy with both headers replaced by "**" is what gets logged; the unmasked request
            // built above is the one that proceeds.
            val loggedRequest = request.newBuilder()
                .header("Authorization", "**")
                .header("x-api-key", "**")
                .build()
            Log.d("cURL", " -> ${buildCurlCommand(loggedRequest)}")
            return chain.proceed(request)
        }
    }

    /**
     * Uses baseUrl plus "/graphql" as read at call time and enables automatic persisted queries.
     * Headers and timeouts come from the client the caller passes in.
     */
    fun provideApolloClient(context: Application,
                            okHttpClient: OkHttpClient
    ): ApolloClient {
        val sqliteNormalizedCacheFactory = SqlNormalizedCacheFactory(context)
        // In-memory cache backed by the SQLite cache
        val normalizedCacheFactory = MemoryCacheFactory().chain(sqliteNormalizedCacheFactory)

        return ApolloClient.Builder()
            .serverUrl("$baseUrl/graphql")
            .autoPersistedQueries()
            .okHttpClient(okHttpClient)
            .normalizedCache(normalizedCacheFactory)
            .build()
    }


    /**
     * Each call builds a new Retrofit and a new OkHttpClient, picking up the current baseUrl and
     * xAPIKey; the TV and country code providers below repeat this construction.
     */
    fun provideAuthAPI(): AuthApi {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl.ifEmpty { "" })
            .addConverterFactory(GsonConverterFactory.create())
            .client(provideOkHttpClient())
            .build()

        return retrofit.create(AuthApi::class.java)
    }


    //===============tv api setting =================
    fun provideTVAuthApi(): TVAuthApi {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl.ifEmpty { "" })
            .addConverterFactory(GsonConverterFactory.create())
            .client(provideOkHttpClient())
            .build()

        return retrofit.create(TVAuthApi::class.java)
    }


    fun provideCountryCodeAPI(): CountryCodeApi {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl.ifEmpty { "" })
            .addConverterFactory(GsonConverterFactory.create())
            .client(provideOkHttpClient())
            .build()

        return retrofit.create(CountryCodeApi::class.java)
    }

    /**
     * Base URL, converter and client all come from the supplied Retrofit, so none of this module's
     * state applies here.
     */
    fun providePublicKeyApi(retrofit: Retrofit): PublicKeyApi {
        return retrofit.create(PublicKeyApi::class.java)
    }

    fun provideOkHttpClient(): OkHttpClient {
        // HEADERS logs request and response lines and headers but no bodies.
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            redactHeader("Authorization")
            redactHeader("x-api-key")
        }

        val client = OkHttpClient.Builder().apply {
            readTimeout(30, TimeUnit.SECONDS)
            connectTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            // Network interceptors run after application interceptors, so the header log sees the
            // auth headers OAuthInterceptor adds. Redaction keeps their values out of it.
            addNetworkInterceptor(loggingInterceptor)
            // xAPIKey is captured here, so the key in effect at build time stays with the client.
            addInterceptor(OAuthInterceptor(accessToken, xAPIKey))
        }
        return client.build()
    }
}
