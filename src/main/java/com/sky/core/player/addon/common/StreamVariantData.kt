package com.sky.core.player.addon.common

import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.addon.common.playout.CommonPlayoutResponseData

/**
 * What a stream URL says about the packager that produced it and the window of its live
 * manifest. Harmonic streams name the window as a path segment (…/2m/…, /2h/, /4h/, /fe/ for the
 * full event) and can be converted to another window; iStreamPlanet streams have a fixed window.
 */
sealed class StreamVariantData(
    val url: String,
    val playbackType: CommonPlaybackType,
    val vcodec: CommonPlayoutResponseData.VideoCodec,
    val colorSpace: CommonPlayoutResponseData.ColorSpace,
) {
    /** The window lengths a live manifest can be asked for. */
    enum class WindowDuration(val segment: String) {
        TwoMinutes("2m"), TwoHours("2h"), FourHours("4h"), FullEvent("fe")
    }

    /** Whether this URL can be rewritten for another window. */
    open val isModified: Boolean get() = false

    /** The URL asking for the given window; unchanged where the variant has no windows. */
    open fun convertTo(windowDuration: WindowDuration): String = url

    class Harmonic(
        url: String,
        playbackType: CommonPlaybackType,
        vcodec: CommonPlayoutResponseData.VideoCodec,
        colorSpace: CommonPlayoutResponseData.ColorSpace,
        val windowDuration: WindowDuration,
        private val isInfiniteDvrWindow: Boolean,
    ) : StreamVariantData(url, playbackType, vcodec, colorSpace) {
        override val isModified: Boolean get() = true

        override fun convertTo(windowDuration: WindowDuration): String =
            url.replace("/${this.windowDuration.segment}/", "/${windowDuration.segment}/")

        override fun toString() = "harmonic-${windowDuration.segment}" + if (isInfiniteDvrWindow) "-infinite" else ""
    }

    class IStreamPlanet(
        url: String,
        playbackType: CommonPlaybackType,
        vcodec: CommonPlayoutResponseData.VideoCodec,
        colorSpace: CommonPlayoutResponseData.ColorSpace,
    ) : StreamVariantData(url, playbackType, vcodec, colorSpace) {
        override fun toString() = "istreamplanet"
    }

    class Unknown(
        url: String,
        playbackType: CommonPlaybackType,
        vcodec: CommonPlayoutResponseData.VideoCodec,
        colorSpace: CommonPlayoutResponseData.ColorSpace,
    ) : StreamVariantData(url, playbackType, vcodec, colorSpace) {
        override fun toString() = "unknown"
    }

    companion object {
        /**
         * The variant of a URL. Only live streams have windows.
         */
        fun fromURL(
            url: String,
            playbackType: CommonPlaybackType,
            vcodec: CommonPlayoutResponseData.VideoCodec = CommonPlayoutResponseData.VideoCodec.Unknown,
            colorSpace: CommonPlayoutResponseData.ColorSpace = CommonPlayoutResponseData.ColorSpace.Unknown,
            isInfiniteDvrWindow: Boolean = false,
        ): StreamVariantData {
            val path = url.substringBefore('?')
            val window = WindowDuration.values().firstOrNull { path.contains("/${it.segment}/") }
            return when {
                window != null && playbackType.isLive() ->
                    Harmonic(url, playbackType, vcodec, colorSpace, window, isInfiniteDvrWindow)
                path.contains("istreamplanet", ignoreCase = true) -> IStreamPlanet(url, playbackType, vcodec, colorSpace)
                else -> Unknown(url, playbackType, vcodec, colorSpace)
            }
        }
    }
}
