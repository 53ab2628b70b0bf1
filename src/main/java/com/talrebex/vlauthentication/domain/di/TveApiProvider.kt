/*
 * Lazily creates the two TVE Retrofit interfaces: the general TVE API on tveRetrofit, and the
 * token API on the separate tveRefreshTokenRetrofit client.
 */
package com.talrebex.vlauthentication.domain.di

import com.talrebex.vlauthentication.data.api.TVETokenApi
import com.talrebex.vlauthentication.data.api.TveApi

/**
 * Dependency Injection for TVE (TV Everywhere) components
 */
object TveApiProvider {

    // API interfaces
    val tveApi: TveApi by lazy {
        TveNetworkModule.tveRetrofit.create(TveApi::class.java)
    }

    val tveTokenApi: TVETokenApi by lazy {
        TveNetworkModule.tveRefreshTokenRetrofit.create(TVETokenApi::class.java)
    }
}
