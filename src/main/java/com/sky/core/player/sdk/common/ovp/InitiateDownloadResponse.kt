package com.sky.core.player.sdk.common.ovp

/**
 * A class that encapsulates the data returned from the OVP for an initiate download request.
 *
 * @constructor Creates an instances of [InitiateDownloadResponse].
 */
data class InitiateDownloadResponse(
    /**
     * Contains data about the stream.
     */
    val asset: OVP.Asset,
            /**
             * Contains the id for the asset played.
             */
    val contentId: String,
            /**
             * Contains data about the streams DRM protection.
             */
    val protection: OVP.Protection,
            /**
             * Contains the classification for the video.
             */
    private val rating: String? = null,
            /**
             * The key for the played service.
             */
    val transactionId: String
) {
    /**
     * Returns the url of the endpoint with the lowest priority value (missing priorities rank last),
     * or an empty string if there is none.
     */
    internal fun getStreamUrlWithHighestCdnPriority(): String =
        asset.endpoints.minByOrNull { it.priority ?: Int.MAX_VALUE }?.url ?: ""
}
