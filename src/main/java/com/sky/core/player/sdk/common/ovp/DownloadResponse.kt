package com.sky.core.player.sdk.common.ovp

import java.util.HashMap

/**
 * A class that encapsulates the data returned from the OVP for a download playout request.
 *
 * @param session Contains data about the user's session.
 * @param protection Contains data about the streams DRM protection.
 * @param asset Contains data about the stream.
 * @param heartbeat Contains data for heartbeat requests for non-DRM content.
 * @param thirdPartyData Contains third-party data.
 * @param contentId Contains the id for the asset played.
 * @param serviceKey The key for the played service.
 * @param recordId Contains the id used for the record of offline downloaded content.
 * @param offlineData Contains the data that was needed to enable offline downloaded content.
 * @param bookmark Contains data about any bookmark set for the content.
 * @param containsMandatoryPinEvents If set to `true` then the asset contains mandatory pin events, in which case the user must enter their PIN in order to proceed with playback.
 * @param nielsenTrackingType Defines the type of the Nielsen tracking, see [NielsenTrackingType]
 * @constructor Creates an instances of [DownloadResponse].
 */
data class DownloadResponse(
    override var session: OVP.Session,
    override val protection: OVP.Protection,
    override val asset: OVP.Asset? = null,
    override val heartbeat: OVP.Heartbeat? = null,
    override val thirdPartyData: OVP.ThirdParty? = null,
    override val contentId: String? = null,
            /**
             * The key for the played service.
             */
    override val serviceKey: String? = null,
            /**
             * Contains the id used for the record of offline downloaded content.
             */
    val recordId: Long,
            /**
             * Contains the data that was needed to enable offline downloaded content.
             */
    val offlineData: HashMap<*, *>? = null,
            /**
             * Contains data about any bookmark set for the content.
             */
    override val bookmark: OVP.Bookmark?,
            /**
             * If set to `true` then the asset contains mandatory pin events, in which case the user must enter their PIN in order to proceed with playback.
             */
    override val containsMandatoryPinEvents: Boolean = false,
            /**
             * Defines the type of the Nielsen tracking, see [NielsenTrackingType].
             */
    override val nielsenTrackingType: OVP.NielsenTrackingType? = null
) : PlayoutResponse() {
    /**
     * Fixed for every instance rather than passed in, so a download response always reports
     * PlaybackType.Download. It is declared in the class body, so the generated equals, hashCode,
     * toString and copy ignore it, and a copy keeps the Download type.
     */
    override val assetType = PlaybackType.Download
    /**
     * Download responses never carry ad instructions. This is always null, and since it is not a
     * constructor parameter it cannot be set through the constructor or copy.
     */
    override val adInstructions: OVP.AdInstructions? = null
}
