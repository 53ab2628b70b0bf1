/*
 * Builds the Retrofit BeaconApi on an OkHttp client with 30-second timeouts. xAPIKey must be set
 * before provideAPI is called, and isDebug must be chosen first, because both are read only while
 * the client is built.
 */
package com.talrebex.vlanalytics.data.di

import com.google.gson.Gson

import com.talrebex.vlanalytics.common.logging.CurlLoggingInterceptor
import com.talrebex.vlanalytics.data.remote.BeaconApi

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {

    lateinit var beaconUrl: String
    private const val BASE_URL = "https://www.beacon.example/"
    lateinit var accessToken: String
    lateinit var xAPIKey: String
    var isDebug: Boolean = true

    fun provideAPI(): BeaconApi {
        val retrofit = Retrofit.Builder().apply {
            baseUrl(NetworkModule.BASE_URL)
            addConverterFactory(GsonConverterFactory.create(Gson()))
            // Each provideAPI call builds a new OkHttpClient with the current xAPIKey.
            client(provideOkHttpClient(xAPIKey))
        }.build()
        return retrofit.create(BeaconApi::class.java)
    }

    private fun provideOkHttpClient(xAPIKey: String): OkHttpClient {
        return OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            // Interceptors run in the order they are added. The body logger therefore sees the
            // request before OAuthInterceptor adds x-api-key, while the curl logger, added last,
            // sees the key and masks it.
            addInterceptor(provideLoggingInterceptor())
            addInterceptor(OAuthInterceptor(xAPIKey))
            addInterceptor(provideCurlInterceptor())
        }.build()
    }

    private fun provideLoggingInterceptor(): Interceptor {
        if (isDebug) {
            return HttpLoggingInterceptor().also {
                it.level = HttpLoggingInterceptor.Level.BODY
                it.redactHeader("x-api-key")
                it.redactHeader("Authorization")
            }
        } else {
            // With isDebug false, both logging slots hold this pass-through, so the chain keeps
            // the same shape.
            return noOpInterceptor()
        }
    }

    private fun provideCurlInterceptor(): Interceptor {
        return if (isDebug) {
            CurlLoggingInterceptor()
        } else {
            noOpInterceptor()
        }
    }

    private fun noOpInterceptor(): Interceptor {
        return Interceptor { chain -> chain.proceed(chain.request()) }
    }

    class OAuthInterceptor(
        private val xAPIKey: String
    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // header() replaces any x-api-key value already on the request instead of adding a
            // second one.
            val updatedRequest = request.newBuilder().header("x-api-key", xAPIKey).build()
            return chain.proceed(updatedRequest)
        }
    }
}
