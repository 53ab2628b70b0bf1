/*
 * Holds metadata describing a playable asset in a sealed base that only its own subclasses can
 * instantiate. Nested types describe series, sports, curation, sub-type and access status.
 * Constructor values all have defaults; for example, genre starts as "Unknown" and videoInitiate
 * as "N/A".
 */
package com.sky.core.player.addon.common.metadata

import java.util.Date

/**
 * The five open properties, channelName through videoClipType, may be overridden by subclasses.
 */
sealed class AssetMetadata(
    var genre: String = "Unknown",
    val subGenre: List<*> = emptyList<Any>(),
    val videoQuality: String? = null,
    var networkName: String? = null,
    var subBrandName: String? = null,
    var graceId: String? = null,
    var seriesMetadata: SeriesMetadata? = null,
    val sportsMetadata: SportsMetadata? = null,
    var videoStatus: VideoStatus? = null,
    val videoGtm: String? = null,
    var contentType: String? = null,
    var subType: SubType = SubType.None,
    var isFullEpisode: Boolean? = null,
    val videoExperience: String? = null,
    var videoInitiate: String = "N/A",
    var videoInitialized: String? = null,
    var entitlement: String? = null,
    val isFromBackground: Boolean? = null,
    val eventType: String? = null,
    val videoCuration: VideoCuration? = null,
    val videoSponsor: String? = null,
    var tvAirdate: Date? = null,
    var durationInMilliseconds: Long? = null,
    val studioName: String? = null,
    val language: String? = null,
    open var channelName: String? = null,
    open val videoScreen: String? = null,
    open var videoCallSign: String? = null,
    open var videoMvpd: String? = null,
    open var videoClipType: String? = null,
    var onDomain: Boolean? = null,
) {
    var name: String = ""
        /**
         * Anyone can read name, but only this class or a subclass can assign it.
         */
        protected set

    /**
     * The empty companion lets extension functions be declared on AssetMetadata.Companion.
     */
    companion object

    /**
     * String fields default to "" except tmsId, which, like the two numbers, defaults to null.
     */
    data class SeriesMetadata(
        val seriesName: String? = "",
        val episodeTitle: String? = "",
        val episodeNumber: Int? = null,
        val seasonNumber: Int? = null,
        val episodeId: String? = "",
        val seriesId: String? = "",
        val tmsId: String? = null,
    )

    data class SportsMetadata(val category: String? = null, val league: String? = null)
    enum class VideoCuration(val type: String) {
        Personalized("Personalized"),

        Editorial("Editorial"),
        Sort("Sort"),
    }

    /**
     * Only None has a null subType, and it is the default of the base class's subType.
     */
    enum class SubType(val subType: String?) {
        ShortForm("shortForm"),
        FullEpisodePlayer("fullEpisodePlayer"),
        Movie("movie"),
        ExclusiveChannel("exclusiveChannel"),
        VodChannel("vodChannel"),
        None(null);

        /**
         * Empty, so extensions can be declared on SubType.Companion.
         */
        companion object
    }

    /**
     * Because type is private, these lowercase labels cannot be read outside this enum.
     */
    enum class VideoStatus(private val type: String) {
        Free("free"),
        Premium("premium"),
        PremiumPlus("premium-plus"),
        D2cBasic("d2c-basic"),
        D2cBasicYear("d2c-basic-year"),
        D2cBoost("d2c-boost"),
        PartnerD2cBasic("partner-d2c-basic"),
        PartnerD2cBasicWithBoost("partner-d2c-basic-with-boost"),
        Unknown("unknown"),
    }
}
