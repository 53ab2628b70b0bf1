/*
 * Defines the fields every playout response exposes, and builds a response from bare stream URLs.
 * fromUrlAndType wraps the DRM type and license URL in a Protection, plays the first URL as the
 * session and turns the rest into fallback CDNs, then picks the subclass by asset type. For three
 * URLs, the session plays the first and the asset lists the other two as CDNs named None.
 */
package com.sky.core.player.sdk.common.ovp

import com.sky.core.player.sdk.data.DrmType

sealed class PlayoutResponse {
    abstract var session: OVP.Session
    abstract val asset: OVP.Asset?
    abstract val assetType: PlaybackType
    abstract val bookmark: OVP.Bookmark?
    abstract val contentId: String?
    abstract val serviceKey: String?
    abstract val containsMandatoryPinEvents: Boolean
    abstract val nielsenTrackingType: OVP.NielsenTrackingType?
    abstract val adInstructions: OVP.AdInstructions?
    abstract val heartbeat: OVP.Heartbeat?
    abstract val thirdPartyData: OVP.ThirdParty?
    abstract val protection: OVP.Protection

    companion object {
        fun fromUrlAndType(
            streamUrls: List<String>,
            assetType: PlaybackType,
            drmType: DrmType,
            licenseAcquisitionUrl: String?,
        ): PlayoutResponse {
            // Only the DRM type and license URL are set here, and the three middle arguments stay
            // null.
            val protection = OVP.Protection(
                drmType,
                null,
                null,
                null,
                licenseAcquisitionUrl,
            )
            // On an empty list this throws NoSuchElementException before any response is built.
            val lastResort = streamUrls.first()
            val session = OVP.Session.Original(
                streamUrl = lastResort,
            )
            // Download has no branch and falls to the else, which throws IllegalArgumentException.
            return when (assetType) {
                PlaybackType.VOD, PlaybackType.Clip -> VodPlayoutResponse(
                    session,
                    protection,
                    populateAsset(streamUrls, lastResort, drmType),
                )

                PlaybackType.Linear -> LivePlayoutResponse(
                    session,
                    protection,
                    populateAsset(streamUrls, lastResort, drmType),
                )

                PlaybackType.SingleLiveEvent -> SingleLiveEventPlayoutResponse(
                    session,
                    protection,
                    populateAsset(streamUrls, lastResort, drmType),
                )

                PlaybackType.FullEventReplay -> FullEventReplayPlayoutResponse(
                    session,
                    protection,
                    populateAsset(streamUrls, lastResort, drmType),
                )

                // Preview takes no protection argument and builds its own with DrmType.None, so
                // drmType only affects the asset format here.
                PlaybackType.Preview -> PreviewPlayoutResponse(
                    session,
                    populateAsset(streamUrls, lastResort, drmType),
                )

                else -> throw IllegalArgumentException("Unhandled asset type ${assetType.name}")
            }
        }

        // The first URL is the main manifest; the remaining ones become fallback CDNs
        private fun populateAsset(
            streamUrls: List<String>,
            lastResort: String,
            drmType: DrmType,
        ) = OVP.Asset(
            streamUrls.drop(1).map { OVP.Cdn(url = it, name = "None") },
            format = OVP.Capabilities.fromManifestUrl(lastResort, drmType),
        )
    }
}
