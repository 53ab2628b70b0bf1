/*
 * Holds one playout response in a single common shape: the playback type, the stream session,
 * protection, the asset with its CDN endpoints, and tracking, ad and bookmark data. Its one
 * mutating path is convertToStreamVariantWindowDuration. That method reads streamVariantData,
 * which is derived from the current session's original stream URL. When the variant reports a
 * change, mutateSessionAndAsset rewrites the asset's endpoint list and swaps in the new session.
 * Session and Asset.endpoints are the only mutable state in this flow, and both are replaced as
 * whole values rather than edited in place.
 */
package com.sky.core.player.addon.common.playout

import com.sky.core.player.addon.common.StreamVariantData

/**
 * Playout response data presented under a single common type.
 */
data class CommonPlayoutResponseData(
    val playbackType: CommonPlaybackType,
    var session: Session,
    val protection: Protection?,
    val asset: Asset?,
    private val videoFormat: VideoFormat = VideoFormat.UNKNOWN,
    val heartbeat: Heartbeat?,
    val thirdPartyData: ThirdParty?,
    val bookmark: Bookmark?,
    val durationMs: Long? = null,
    val rating: String? = null,
    val contentId: String? = null,
    val serviceKey: String? = null,
    private val metadataToken: String? = null,
    private val prePlayoutId: String? = null,
    val containsMandatoryPinEvents: Boolean = false,
    private val airPlaySupported: Boolean = false,
    val adInstructions: AdInstructions? = null,
    val nielsenTrackingType: NielsenTrackingType? = null
) {

    /**
     * Recomputed on every read, never cached. For an SSAIModified session it parses the pre-SSAI
     * originalSession URL, not the SSAI stream URL. A missing asset or format falls back to
     * VideoCodec.Unknown and ColorSpace.Unknown. The local val copy of session is needed because
     * Kotlin cannot smart-cast a mutable property.
     */
    private val streamVariantData: StreamVariantData
        get() = StreamVariantData.fromURL(when (val session = session) {
            is Session.Original -> session.streamUrl
            is Session.SSAIModified -> session.originalSession.streamUrl
        }, playbackType, asset?.format?.vCodec ?: VideoCodec.Unknown, asset?.format?.colorSpace ?: ColorSpace.Unknown)

    /**
     * Returns nothing and changes this object only when the parsed variant reports isModified. An
     * SSAIModified session keeps its own stream URL, ads URL and resultCode. Only its nested
     * original session gets the converted URL, so the SSAI wrapper survives the conversion.
     */
    fun convertToStreamVariantWindowDuration(windowDuration: StreamVariantData.WindowDuration) {
        val data = streamVariantData
        val newSession = when (val currentSession = session) {
            is Session.Original -> Session.Original(
                streamUrl = data.convertTo(windowDuration),
                adsUrl = currentSession.adsUrl
            )
            is Session.SSAIModified -> Session.SSAIModified(
                streamUrl = currentSession.streamUrl,
                adsUrl = currentSession.adsUrl,
                originalSession = Session.Original(
                    streamUrl = data.convertTo(windowDuration),
                    adsUrl = currentSession.originalSession.adsUrl
                ),
                resultCode = currentSession.resultCode
            )
        }
        // If the variant is unmodified, the session and endpoints stay exactly as they were, and
        // newSession is discarded.
        if (data.isModified) {
            mutateSessionAndAsset(windowDuration, newSession)
        }
    }

    /**
     * Rewrites the endpoint list even when some endpoint URL parses as Unknown. isValid only
     * decides whether the session is replaced. With no asset, or an empty endpoint list, isValid
     * stays true and the session is swapped.
     */
    private fun mutateSessionAndAsset(windowDuration: StreamVariantData.WindowDuration, newSession: Session) {
        var isValid = true
        // Converted endpoints come first, followed by the original ones with their priorities shifted behind them.
        asset?.let {
            // The right-hand side is fully evaluated before the assignment, so the it.endpoints
            // read inside also still sees the old list. For example, old priorities 1 and 2 become
            // converted entries 1 and 2 (original = false), then the original entries 3 and 4
            // (original defaults to true). A null priority stays null.
            it.endpoints = it.endpoints.map { cdn ->
                val converted = StreamVariantData.fromURL(
                    cdn.url,
                    playbackType,
                    asset?.format?.vCodec ?: VideoCodec.Unknown,
                    asset?.format?.colorSpace ?: ColorSpace.Unknown)
                // A single unparseable endpoint is enough to block the session swap for the whole
                // call.
                if (converted is StreamVariantData.Unknown) {
                    isValid = false
                }
                val newUrl = converted.convertTo(windowDuration)
                Cdn(
                    url = newUrl,
                    adsUrl = cdn.adsUrl,
                    name = cdn.name,
                    priority = cdn.priority,
                    original = false
                )
            }
                .toMutableList()
                .also { newEndpointList ->
                    newEndpointList.addAll(it.endpoints.map { cdn ->
                        Cdn(
                            url = cdn.url,
                            adsUrl = cdn.adsUrl,
                            name = cdn.name,
                            priority = cdn.priority?.plus(it.endpoints.size)
                        )
                    })
                }
        }
        if (isValid) {
            session = newSession
        }
    }

    /**
     * Every session is either an untouched Original or an SSAIModified that carries the Original
     * it was derived from.
     */
    sealed class Session {
        abstract val streamUrl: String
        abstract val adsUrl: String?

        fun makeSSAIModified(streamUrl: String, adsUrl: String?): SSAIModified {
            // Re-wrapping an SSAIModified keeps its first originalSession and its current
            // resultCode, so originals never nest. Wrapping an Original starts resultCode at 0.
            return when (this) {
                is Original -> {
                    SSAIModified(
                        streamUrl,
                        adsUrl,
                        this,
                        resultCode = 0
                    )
                }

                is SSAIModified -> SSAIModified(
                    streamUrl,
                    adsUrl,
                    originalSession,
                    resultCode
                )
            }
        }

        /**
         * Equality and hash are by value over streamUrl and adsUrl. A null adsUrl contributes 0 to
         * the hash.
         */
        class Original(override val streamUrl: String, override val adsUrl: String?) : Session() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Original) return false

                if (streamUrl != other.streamUrl) return false
                return adsUrl == other.adsUrl
            }

            override fun hashCode(): Int {
                var result = streamUrl.hashCode()
                result = 31 * result + (adsUrl?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Original(streamUrl=$streamUrl, adsUrl=$adsUrl)"
            }
        }

        /**
         * resultCode is mutable and is part of equals and hashCode. Changing it while the instance
         * sits in a hashed collection makes it unfindable there.
         */
        class SSAIModified(
            override val streamUrl: String,
            override val adsUrl: String?,
            val originalSession: Original,
            var resultCode: Int
        ) : Session() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SSAIModified) return false

                if (streamUrl != other.streamUrl) return false
                if (adsUrl != other.adsUrl) return false
                if (originalSession != other.originalSession) return false
                return resultCode == other.resultCode
            }

            override fun hashCode(): Int {
                var result = streamUrl.hashCode()
                result = 31 * result + (adsUrl?.hashCode() ?: 0)
                result = 31 * result + originalSession.hashCode()
                result = 31 * result + resultCode.hashCode()
                return result
            }

            override fun toString(): String {
                return "SSAIModified(streamUrl=$streamUrl, adsUrl=$adsUrl, originalSession=$originalSession, resultCode=$resultCode)"
            }
        }
    }

    /**
     * Licence and DRM details for the stream. Every field except type may be null.
     */
    data class Protection(
        val type: CommonDrmType,
        val assetId: String?,
        val licenceToken: String?,
        val userId: String?,
        val licenceAcquisitionUrl: String?,
        val deviceId: String?,
        val contentReference: String?
    )

    /**
     * endpoints is a var so that mutateSessionAndAsset can replace the whole list. Its entries are
     * immutable Cdn values.
     */
    data class Asset(var endpoints: List<Cdn>, val format: Capabilities)

    data class Capabilities(
        val transport: String,
        val protection: String,
        val vCodec: VideoCodec,
        val aCodec: AudioCodec,
        val container: String,
        val colorSpace: ColorSpace
    )

    /**
     * original is false only for entries produced by a window-duration conversion. A null priority
     * survives the priority shift unchanged.
     */
    data class Cdn(val url: String, val adsUrl: String?, val name: String, val priority: Int?, val original: Boolean = true)

    data class Heartbeat(val url: String, val frequency: Int, val allowedMissed: Int)

    data class Bookmark(val positionMS: Long)

    /**
     * friends is private, so callers outside this class cannot read it, but it still takes part in
     * the data class equality.
     */
    data class ThirdParty(
        val comscore: ComscoreData?,
        val conviva: ConvivaData?,
        private val friends: FriendsData?,
        val freewheel: FreewheelData?,
        val yospace: YoSpaceData?
    )

    data class ComscoreData(val userId: String, val contentId: String)

    /**
     * Equality and hashing depend only on token, which this class never assigns and which
     * outsiders cannot set. As shown, any two instances are therefore equal.
     */
    class FriendsData {
        private var token: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FriendsData) return false
            return token == other.token
        }

        override fun hashCode(): Int {
            return token?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "FriendsData(token=$token)"
        }
    }

    data class FreewheelData(
        val userId: String?,
        val contentId: String?,
        val adCompatibilityEncodingProfile: String?,
        val adCompatibilityLegacyVodSupport: Boolean?
    )

    /**
     * streamId can be read from outside but only written inside this class. Equality and hash
     * follow its value, with null hashing to 0.
     */
    class YoSpaceData {
        var streamId: String? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is YoSpaceData) return false
            return streamId == other.streamId
        }

        override fun hashCode(): Int {
            return streamId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "YoSpaceData(streamId=$streamId)"
        }
    }

    data class ConvivaData(val userId: String)

    /**
     * isDaiEnabled is computed once at construction and is not part of the data class equals. For
     * example, pre-roll false and mid-roll true yields true.
     */
    data class AdInstructions(val daiPreRollEnabled: Boolean, val daiMidRollEnabled: Boolean) {
        val isDaiEnabled = daiPreRollEnabled || daiMidRollEnabled
        /**
         * Chosen only when an argument is a nullable Boolean. Nulls take the DEFAULTS values, so
         * (null, null) gives pre-roll false, mid-roll true and DAI enabled.
         */
        constructor(daiPreRollEnabled: Boolean?, daiMidRollEnabled: Boolean?) : this(
            daiPreRollEnabled ?: DEFAULTS.daiPreRollEnabled,
            daiMidRollEnabled ?: DEFAULTS.daiMidRollEnabled
        )
        companion object {
            val DEFAULTS = AdInstructions(daiPreRollEnabled = false, daiMidRollEnabled = true)

            fun AdInstructions?.orDefaults() = this ?: DEFAULTS

            // The extension and this function would both compile to orDefaults(AdInstructions) on
            // the JVM. The JvmName keeps their signatures distinct, and Java callers use
            // orDefaultsOf.
            @JvmName("orDefaultsOf")
            fun orDefaults(adInstructions: AdInstructions?) = adInstructions.orDefaults()
        }
    }

    enum class VideoFormat {
        SD, HD, UHD, UNKNOWN
    }

    /**
     * Unknown is the fallback used when the asset or its format is missing.
     */
    enum class VideoCodec {
        AVCI, DVCPRO100, IMX50, H264, H265, WMV, Unknown
    }

    enum class AudioCodec {
        PCM, DolbyE, WMA9, AAC, Atmos, AC3, EAC3, Unknown
    }

    /**
     * Unknown serves as the same fallback for colour space when parsing stream variants.
     */
    enum class ColorSpace {
        PQ, DisplayHDR, HDR10, HDR10Plus, DolbyVision, HLG, SLHDR1, SDR, Unknown
    }

    enum class NielsenTrackingType {
        DTVR, DCR, None
    }
}
