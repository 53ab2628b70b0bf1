package com.sky.core.player.sdk.core

import androidx.test.core.app.ApplicationProvider
import com.sky.core.player.sdk.common.Completable
import com.sky.core.player.sdk.common.ovp.InitiateDownloadResponse
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.common.ovp.PlayoutResponse
import com.sky.core.player.sdk.common.ovp.VodPlayoutResponse
import com.sky.core.player.sdk.data.ClientInformation
import com.sky.core.player.sdk.data.Configuration
import com.sky.core.player.sdk.data.DrmType
import com.sky.core.player.sdk.data.OvpSessionItem
import com.sky.core.player.sdk.data.Proposition
import com.sky.core.player.sdk.di.CoreInjectorImpl
import com.sky.core.player.sdk.exception.OvpException
import com.sky.core.player.sdk.ovpService.OVPIntegrationProvider
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient

/** The client that the tests' core player SDK is configured for. */
internal val testClient = ClientInformation("provider", Proposition.OneApp, "GB")

/** Gives the core player SDK its dependencies, with [platform] as its video platform, [configuration] as its configuration and [client] as its HTTP client. */
internal fun setUpCoreSdk(platform: OVPIntegrationProvider = videoPlatform(), configuration: Configuration = coreConfiguration(), client: OkHttpClient = OkHttpClient()) {
    val injector = CoreInjectorImpl(ApplicationProvider.getApplicationContext()).apply { defaultOkHttpClient = client }
    CoreSDK.get().setDependencies(injector, configuration, platform)
}

/** The SDK's configuration for a client, sampling the device's health every [samplingMs]. */
internal fun coreConfiguration(samplingMs: Long = 20_000) =
    Configuration(testClient, analyticsEventsSamplingMilliseconds = samplingMs)

/**
 * A video platform that answers every playout request with [streamUrl] (unprotected, a VOD with
 * [thirdParty]'s data and [nielsen]'s tracking type) and records the items asked for in [asked]; it starts a download of [streamUrl] as
 * transaction "transaction-<content id>", confirms each finalised and deleted download and records those
 * calls in [calls]; without a URL it answers no playout or download (a raw item asks it nothing).
 */
@Suppress("UNCHECKED_CAST")
internal fun videoPlatform(
    streamUrl: String? = null,
    asked: MutableList<OvpSessionItem> = mutableListOf(),
    calls: MutableList<String> = mutableListOf(),
    thirdParty: OVP.ThirdParty? = null,
    nielsen: OVP.NielsenTrackingType? = null,
): OVPIntegrationProvider =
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
                        if (thirdParty == null && nielsen == null) response
                        else VodPlayoutResponse(response.session, response.protection, response.asset, thirdPartyData = thirdParty, nielsenTrackingType = nielsen)
                    )
                }
            }
            "initiateDownload" -> streamUrl?.let {
                val asset = OVP.Asset(listOf(OVP.Cdn(it, name = "cdn")), OVP.Capabilities.fromManifestUrl(it, DrmType.None))
                (args[2] as Completable<InitiateDownloadResponse, OvpException>)
                    .onComplete(InitiateDownloadResponse(asset, args[0] as String, OVP.Protection(DrmType.None), transactionId = "transaction-${args[0]}"))
            }
            "finaliseDownload", "confirmSingleDeleteDownload" -> {
                calls += method.name
                (args[1] as Completable<String, OvpException>).onComplete(args[0] as String)
            }
            else -> null
        }
    } as OVPIntegrationProvider
