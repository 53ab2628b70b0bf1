package com.sky.core.player.sdk.core

import androidx.test.core.app.ApplicationProvider
import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.common.ovp.VodPlayoutResponse
import com.sky.core.player.sdk.data.ClientInformation
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.data.Proposition
import com.sky.core.player.sdk.di.CoreInjectorImpl
import com.sky.core.player.sdk.ovpService.OVPIntegrationProvider
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient

/** The client that the tests' core player SDK is configured for. */
internal val testClient = ClientInformation("provider", Proposition.OneApp, "GB")

/** Gives the core player SDK its dependencies, with [platform] as its video platform and [configuration] as its configuration. */
internal fun setUpCoreSdk(platform: OVPIntegrationProvider = videoPlatform(), configuration: Configuration = Configuration(testClient)) {
    val injector = CoreInjectorImpl(ApplicationProvider.getApplicationContext()).apply { defaultOkHttpClient = OkHttpClient() }
    CoreSDK.get().setDependencies(injector, configuration, platform)
}

/**
 * A video platform that answers every playout request with [streamUrl] (unprotected, a VOD with
 * [thirdParty]'s data) and records the items asked for in [asked]; without a URL it answers nothing
 * (a raw item asks it nothing).
 */
@Suppress("UNCHECKED_CAST")
internal fun videoPlatform(streamUrl: String? = null, asked: MutableList<OvpSessionItem> = mutableListOf(), thirdParty: OVP.ThirdParty? = null): OVPIntegrationProvider =
    Proxy.newProxyInstance(OVPIntegrationProvider::class.java.classLoader, arrayOf(OVPIntegrationProvider::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "getVodPlayoutData", "getLivePlayoutData", "getEventPlayoutData" -> {
                val item = args[0] as OvpSessionItem
                asked += item
                streamUrl?.let {
                    val response = PlayoutResponse.fromUrlAndType(listOf(it), item.assetType, DrmType.None, null)
                    (args[4] as Completable<PlayoutResponse, Exception>).onComplete(
                        thirdParty?.let { data -> VodPlayoutResponse(response.session, response.protection, response.asset, thirdPartyData = data) } ?: response
                    )
                }
            }
            else -> null
        }
    } as OVPIntegrationProvider
