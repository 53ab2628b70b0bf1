/*
 * Derives player engine settings from SessionOptions through extension functions. These give the
 * buffer needed before playback begins and two features that are switched on by adaptive bitrate
 * strategy flags.
 */
package com.sky.core.player.sdk.playerEngine.playerBase

import com.comcast.helio.api.player.VodPlaybackSpeedConfiguration
import com.sky.core.player.sdk.common.AdaptiveBitrateStrategyFeatureFlags
import com.sky.core.player.sdk.common.ovp.PlaybackType
import com.sky.core.player.sdk.data.SessionOptions

internal object PlayerSettingOptions {

    private const val RECOMMENDED_BUFFER_POELA: Int = 2_500
    private const val RECOMMENDED_BUFFER_LE: Int = 4_000

    internal fun SessionOptions.getInitialBufferSetting(
        type: PlaybackType,
    ): Int {
        // An explicit minimumBufferDurationToBeginPlayback always wins. Otherwise VOD, replay,
        // clip and preview use 2,500 and live, linear and download use 4,000.
        return this.minimumBufferDurationToBeginPlayback ?: when (type) {
            // The when has no else branch, so it must list every PlaybackType; a new type will not
            // compile until it is placed in one group.
            PlaybackType.VOD,
            PlaybackType.FullEventReplay,
            PlaybackType.Clip,
            PlaybackType.Preview,
                -> RECOMMENDED_BUFFER_POELA

            PlaybackType.SingleLiveEvent,
            PlaybackType.Linear,
            PlaybackType.Download,
                -> RECOMMENDED_BUFFER_LE

        }
    }

    internal fun SessionOptions.getVodPlaybackSpeedConfiguration(): VodPlaybackSpeedConfiguration? {
        val adaptiveBitrate =
            this.adaptiveBitrateStrategyFeatureFlags.contains(
                AdaptiveBitrateStrategyFeatureFlags.VOD_PLAYBACK_RATE
            )
        // Returns a default-constructed configuration only when the VOD_PLAYBACK_RATE flag is
        // present, and null otherwise.
        return if (adaptiveBitrate) VodPlaybackSpeedConfiguration() else null
    }

    /**
     * True only when the DYNAMIC_BUFFER_SIZE flag is in the session's adaptive bitrate flags.
     */
    internal fun SessionOptions.useCachedAllocator(): Boolean {
        return this.adaptiveBitrateStrategyFeatureFlags.contains(
            AdaptiveBitrateStrategyFeatureFlags.DYNAMIC_BUFFER_SIZE
        )
    }
}
