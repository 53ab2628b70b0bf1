/*
 * Gathers the settings for loading a stream: format, playback type, start position, autoplay,
 * audio language, CDN, DRM configuration, mute and volume. Equality and hashing cover all nine
 * fields, and the nested DrmConfiguration is compared through its own field-wise equals.
 */
package com.sky.core.player.sdk.data

import com.sky.core.player.sdk.common.ovp.OVP
import com.sky.core.player.sdk.common.ovp.PlaybackType

class NativeLoadData  {
    /**
     * streamFormatType, playbackType, cdn and drmConfiguration are lateinit, so equals, hashCode
     * and toString throw until all four are set.
     */
    private lateinit var streamFormatType: StreamFormatType

    private var autoplay: Boolean = false

    private lateinit var playbackType: PlaybackType

    private var position: Int = 0

    private var defaultAudioLanguage: List<String>? = null

    private lateinit var cdn: OVP.Cdn

    private lateinit var drmConfiguration: DrmConfiguration

    /**
     * muted and volume are nullable, so null means not given and is unequal to false or 0 in
     * equals. However, a null volume hashes the same as a volume of 0.
     */
    private var muted: Boolean? = null

    private var volume: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NativeLoadData) return false
        if (streamFormatType != other.streamFormatType) return false
        if (autoplay != other.autoplay) return false
        if (playbackType != other.playbackType) return false
        if (position != other.position) return false
        // List equality depends on content and order, so [en, de] and [de, en] are unequal.
        if (defaultAudioLanguage != other.defaultAudioLanguage) return false
        if (cdn != other.cdn) return false
        if (drmConfiguration != other.drmConfiguration) return false
        if (muted != other.muted) return false
        if (volume != other.volume) return false
        return true
    }

    override fun hashCode(): Int {
        var result = streamFormatType.hashCode()
        result = 31 * result + autoplay.hashCode()
        result = 31 * result + playbackType.hashCode()
        // position goes into the hash as its own Int value; for example, 30 adds 30 before the
        // next multiply by 31.
        result = 31 * result + position
        result = 31 * result + defaultAudioLanguage.hashCode()
        result = 31 * result + cdn.hashCode()
        result = 31 * result + drmConfiguration.hashCode()
        result = 31 * result + muted.hashCode()
        result = 31 * result + volume.hashCode()
        return result
    }

    override fun toString(): String {
        return "NativeLoadData(streamFormatType=$streamFormatType, autoplay=$autoplay, playbackType=$playbackType, position=$position, defaultAudioLanguage=$defaultAudioLanguage, cdn=$cdn, drmConfiguration=$drmConfiguration, muted=$muted, volume=$volume)"
    }
}
