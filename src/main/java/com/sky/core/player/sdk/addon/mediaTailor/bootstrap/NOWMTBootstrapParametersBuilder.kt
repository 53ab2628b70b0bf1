/*
 * Builds a GET bootstrap request from user metadata, playout data and an optional key. The
 * VOD-only fields (caid, genre, skydd) are filled only for VOD playback. The ads URL comes from
 * the session for linear playback and is otherwise rebuilt from the stream URL. Null-valued
 * parameters are dropped before the request is returned, and a non-null key becomes the only
 * header.
 */
package com.sky.core.player.sdk.addon.mediaTailor.bootstrap

import com.sky.core.player.addon.common.internal.util.URLComponents
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData
import com.sky.core.player.addon.common.session.UserMetadata

import io.ktor.http.HttpMethod

class NOWMTBootstrapParametersBuilder(
    private val userMetadata: UserMetadata,
    private val playoutResponseData: CommonPlayoutResponseData,
    private val vodBaseUrl: String,
    private val authKey: String?,
    private val territory: String?,
) : BootstrapParametersBuilder {

    companion object

    private fun getCaid(): String? {
        return (playoutResponseData.takeIf { it.playbackType.isVod })?.contentId
    }

    private fun getClassification(): String? {
        return (userMetadata.takeIf { playoutResponseData.playbackType.isVod })?.genre?.lowercase()
    }

    /**
     * Linear playback must carry a session ads URL, or this throws IllegalStateException. Any
     * other playback type goes through getVodMtURL.
     */
    private fun getMtUrl(): String? {
        return if (playoutResponseData.playbackType.isLinear) {
            playoutResponseData.session.adsUrl ?: error("Ads URL is missed")
        } else {
            getVodMtURL()
        }
    }

    private fun getSkyPlatform(): String? {
        // Only a "de" territory, in any letter case, combined with VOD playback sets skydd;
        // otherwise it is omitted.
        val isDeTerritory = territory?.lowercase() == "de"
        return if (isDeTerritory && playoutResponseData.playbackType.isVod) MTPlatformValue else null
    }

    private fun getVodMtURL(): String? {
        val streamUrl = playoutResponseData.session.streamUrl

        val url = URLComponents(streamUrl)
        val host = url.host
        if (host == null) {
            return null
        }

        return vodBaseUrl + streamUrl.substringAfter(host)
    }

    override fun build(): MediaTailorBootstrapParameters {

        val urlData = URLComponents(playoutResponseData.session.streamUrl)

        val cdn = "${urlData.scheme}://${urlData.host}"

        val headers : Map<String, Any> = if (authKey == null) mapOf() else mapOf("x-api-key" to authKey)

        val requestParams: Map<String, String?> = mutableMapOf(
            "sessiontype" to playoutResponseData.playbackType.type,
            "vcid" to userMetadata.fwObfuscatedId,
            "caid" to getCaid(),
            "csid" to userMetadata.siteSection,
            "mturl" to getMtUrl(),
            "cdn" to cdn,
            "genre" to  getClassification()?.lowercase(),
            "skydd" to getSkyPlatform(),
            "prop" to "nowtv",
            "territory" to territory?.lowercase(),
        )

        // Drops null-valued entries so absent fields are never sent as parameters.
        val params = buildMap{
            requestParams.forEach{ entry ->
                entry.value?.let { value -> put(entry.key, value as Any) }
            }
        }

        return MediaTailorBootstrapParameters(params, HttpMethod.Get, headers)
    }
}
