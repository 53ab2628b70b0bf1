package com.sky.core.player.sdk.common.ovp

/**
 * A class that encapsulates the data returned from the OVP for a full event replay playout request.
 *
 * @param session Contains data about the user's session.
 * @param protection Contains data about the streams DRM protection.
 * @param asset Contains data about the stream.
 * @param heartbeat Contains data for heartbeat requests for non-DRM content.
 * @param thirdPartyData Contains third-party data.
 * @param rating Contains the classification for the video.
 * @param bookmark Contains data about any bookmark set for the content.
 * @param contentId Contains the id for the asset played.
 * @param serviceKey The key for the played service.
 * @param containsMandatoryPinEvents If set to `true` then the asset contains mandatory pin events, in which case the user must enter their PIN in order to proceed with playback.
 * @param nielsenTrackingType Defines the type of the Nielsen tracking, see [NielsenTrackingType]
 * @param adInstructions Contains the data with Ad configuration to be used with video playback.
 * @constructor Creates an instances of [FullEventReplayPlayoutResponse].
 */
data class FullEventReplayPlayoutResponse(
    override var session: OVP.Session,
    override val protection: OVP.Protection,
    override val asset: OVP.Asset? = null,
    override val heartbeat: OVP.Heartbeat? = null,
    override val thirdPartyData: OVP.ThirdParty? = null,
            /**
             * Contains the classification for the video.
             */
    val rating: String? = null,
            /**
             * Contains data about any bookmark set for the content.
             */
    override val bookmark: OVP.Bookmark? = null,
    override val contentId: String? = null,
            /**
             * The key for the played service.
             */
    override val serviceKey: String? = null,
            /**
             * If set to `true` then the asset contains mandatory pin events, in which case the user must enter their PIN in order to proceed with playback.
             */
    override val containsMandatoryPinEvents: Boolean = false,
            /**
             * Defines the type of the Nielsen tracking, see [NielsenTrackingType].
             */
    override val nielsenTrackingType: OVP.NielsenTrackingType? = null,
            /**
             * Contains the data with Ad configuration to be used with video playback.
             */
    override val adInstructions: OVP.AdInstructions? = null
) : PlayoutResponse() {
    /**
     * Fixed for every instance rather than passed in, so this response always reports
     * PlaybackType.FullEventReplay. It is declared in the class body, so the generated equals,
     * hashCode, toString and copy ignore it. adInstructions, by contrast, is a constructor
     * parameter here. It can therefore be set and takes part in equality, unlike in
     * DownloadResponse, where it is always null.
     */
    override val assetType = PlaybackType.FullEventReplay
}
