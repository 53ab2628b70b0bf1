package com.sky.core.player.sdk.sessionController

import com.sky.core.player.sdk.common.MaxVideoFormat
import com.sky.core.player.sdk.common.VideoCodecType
import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.data.SessionItem
import com.sky.core.player.sdk.data.SessionOptions
import com.sky.core.player.sdk.ovpService.toCvsdkColorSpaces
import com.sky.core.player.sdk.util.Capabilities

/**
 * Wrapper around player capabilities which parses the playback type to determine whether 4k is allowed,
 * and the stream type to determine whether HDR is allowed, aggregating this with the underlying
 * player capabilities to generate the final set of capabilities
 *
 * @param sessionOptions wrapper around the options for this playback session
 * @param sessionItem wrapper around the item being played back
 * @param playerCapabilities the underlying player capabilities
 */
@Suppress("demeterofLaw", "maxLineLength")
internal open class SessionCapabilities(
    private var sessionOptions: SessionOptions,
    private val sessionItem: SessionItem,
    private val playerCapabilities: Capabilities
) : Capabilities {

    private val requested4K
        get() = sessionOptions.maxVideoFormat == MaxVideoFormat.UHD_FORMAT
    /**
     * HDR counts as requested when Dolby Vision or HDR10 is listed.
     */
    private val requestedHdr
        get() = sessionOptions.supportedColorSpaces.any { it == OVP.ColorSpace.DolbyVision || it == OVP.ColorSpace.HDR10 }

    /**
     * @return true if the stream type can be 4k
     */
    private fun is4kAllowedForPlaybackType(): Boolean {
        // This when has no else branch, so a new PlaybackType fails to compile until it is placed
        // here.
        return when (sessionItem.assetType) {
            PlaybackType.Download,
            PlaybackType.VOD,
            PlaybackType.Clip,
            PlaybackType.Preview -> {
                true
            }
            PlaybackType.Linear,
            PlaybackType.SingleLiveEvent,
            PlaybackType.FullEventReplay -> {
                false
            }
        }
    }

    /**
     * @return true if is4kCapableAndAllowed or isHdrCapableAndAllowed is true
     */
    private fun is4kDeviceUhdCapableAndAllowed() = is4kCapableAndAllowed() || isHdrCapableAndAllowed()

    /**
     * These variables should be final but as the functionality behind them can change,
     * they're implemented as getters.
     */
    override val hardware get() = playerCapabilities.hardware
    /**
     * UHD needs both a 4K-capable asset type and a device that can do 4K or HDR with them
     * requested. A UHD request that fails this drops to HD, e.g. UHD asked on Linear gives HD. Any
     * other request passes through.
     */
    override fun getMaxVideoFormat(): MaxVideoFormat = if (is4kAllowedForPlaybackType() && is4kDeviceUhdCapableAndAllowed()) MaxVideoFormat.UHD_FORMAT else if (requested4K) MaxVideoFormat.HD_FORMAT else sessionOptions.maxVideoFormat
    /**
     * Keeps only color spaces that both the player supports and the session asks for, in the
     * player's order.
     */
    override fun getSupportedColorSpaces() = playerCapabilities.getSupportedColorSpaces().intersect(sessionOptions.supportedColorSpaces.toCvsdkColorSpaces().toSet()).toList()
    override fun getVideoCodec(): VideoCodecType = if (sessionOptions.forceSelectH264) VideoCodecType.VIDEO_H264 else playerCapabilities.getVideoCodec()

    // delegate the rest directly
    override fun is4kCapableAndAllowed() = requested4K && playerCapabilities.is4kCapableAndAllowed()
    override fun is60fpsAllowed() = playerCapabilities.is60fpsAllowed()
    override fun isDolbyAtmosCapableAndAllowed() = playerCapabilities.isDolbyAtmosCapableAndAllowed()
    override fun isEac3CapableAndAllowed() = playerCapabilities.isEac3CapableAndAllowed()
    /**
     * HDR also requires UHD to be requested, so HDR with an HD cap is reported as not allowed.
     */
    override fun isHdrCapableAndAllowed() = requested4K && requestedHdr && playerCapabilities.isHdrCapableAndAllowed()

    /**
     * update the private sessionOptions from SessionController
     * @param newOptions the new session options
     */
    fun updateSessionOptions(newOptions: SessionOptions) {
        // All getters read sessionOptions on each access, so new options apply from the next read.
        sessionOptions = newOptions
    }
}
