/*
 * Groups the value types that a playout response is read into: transports, sessions that SSAI
 * stitching can rewrite, DRM protection, CDN endpoints with their format capabilities, heartbeat,
 * bookmark and partners' tracking data. makeSSAIModified always carries the first Original
 * forward, so re-stitching never nests sessions. Capabilities can also be derived from a bare
 * manifest URL plus a DrmType.
 */
package com.sky.core.player.sdk.common.ovp

import com.sky.core.player.sdk.data.DrmType

/** The data model of a playout (OVP) response: session, protection, asset, partners' data. */
object OVP {

    enum class Transport {
        HLS,
        DASH,
        DASH_REPACKAGE,
        HSS
    }

    /**
     * A session is either the Original the platform returned or a stitched SSAIModified. Callers
     * read the stream and ads URLs through this base type whichever variant they hold.
     */
    sealed class Session {
        abstract val streamUrl: String
        abstract val adsUrl: String?

        /** The SSAI stitcher's session: the new stream and ads URLs, keeping the original session. */
        fun makeSSAIModified(streamUrl: String, adsUrl: String?): SSAIModified = when (this) {
            is Original -> SSAIModified(streamUrl, adsUrl, this, resultCode = 0)
            is SSAIModified -> SSAIModified(streamUrl, adsUrl, originalSession, resultCode)
        }

        data class Original(override val streamUrl: String, override val adsUrl: String? = null) : Session()

        /**
         * resultCode is mutable and is copied unchanged when an SSAIModified is stitched again.
         * Stitching an Original sets it to 0.
         */
        data class SSAIModified(
            override val streamUrl: String,
            override val adsUrl: String?,
            val originalSession: Original,
            var resultCode: Int,
        ) : Session()
    }

    data class Protection(
        val type: DrmType,
        val assetId: String? = null,
        val licenceToken: String? = null,
        val userId: String? = null,
        val licenceAcquisitionUrl: String? = null,
        val deviceId: String? = null,
        val contentReference: String? = null,
    )

    /**
     * endpoints can be reassigned after construction; format cannot.
     */
    data class Asset(var endpoints: List<Cdn>, val format: Capabilities)

    data class Capabilities(
        val transport: String,
        val protection: String = "",
        val vCodec: VideoCodec = VideoCodec.Unknown,
        val aCodec: AudioCodec = AudioCodec.Unknown,
        val container: String = "",
        val colorSpace: ColorSpace = ColorSpace.Unknown,
    ) {
        companion object {
            /** The capabilities a manifest URL tells: its transport, by extension, and the DRM type. */
            fun fromManifestUrl(url: String, drmType: DrmType): Capabilities {
                val path = android.net.Uri.parse(url).path.orEmpty().lowercase()
                val transport = when {
                    path.endsWith(".m3u8") -> Transport.HLS
                    // A path that ends in .ism and one that continues past .ism/ are both HSS.
                    // Anything else that isn't .m3u8 falls to DASH, so DASH_REPACKAGE is never
                    // chosen here.
                    path.endsWith(".ism") || path.contains(".ism/") -> Transport.HSS
                    else -> Transport.DASH
                }
                // Transport and protection are stored as enum names, e.g. "HLS" and the DrmType's
                // name. Codecs and colour space stay Unknown, and the container stays empty.
                return Capabilities(transport.name, drmType.name)
            }
        }
    }

    /**
     * priority may be absent, and original defaults to true.
     */
    data class Cdn(val url: String, val adsUrl: String? = null, val name: String, val priority: Int? = null, val original: Boolean = true)

    data class Heartbeat(val url: String, val frequency: Int, val allowedMissed: Int)

    data class Bookmark(val positionMS: Long)

    data class ThirdParty(
        val comscore: ComscoreData? = null,
        val conviva: ConvivaData? = null,
        val freewheel: FreewheelData? = null,
    )

    data class ComscoreData(val userId: String, val contentId: String)

    data class ConvivaData(val userId: String)

    /**
     * Each field is nullable, so an absent partner value stays null instead of defaulting.
     */
    data class FreewheelData(
        val userId: String?,
        val contentId: String?,
        val adCompatibilityEncodingProfile: String?,
        val adCompatibilityLegacyVodSupport: Boolean?,
    )

    data class AdInstructions(val daiPreRollEnabled: Boolean, val daiMidRollEnabled: Boolean)

    enum class VideoCodec { AVCI, DVCPRO100, IMX50, H264, H265, WMV, Unknown }

    enum class AudioCodec { PCM, DolbyE, WMA9, AAC, Atmos, AC3, EAC3, Unknown }

    enum class ColorSpace { PQ, DisplayHDR, HDR10, HDR10Plus, DolbyVision, HLG, SLHDR1, SDR, Unknown }

    enum class NielsenTrackingType { DTVR, DCR, None }
}
