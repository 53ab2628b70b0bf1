/*
 * Holds a video signature response and its request details until the check's outcome arrives. On
 * success it forwards the response to the player's video handling together with the player's
 * current switchStream value. On failure it shows the error, creating the player view first when
 * none exists.
 */
package com.vl.talrebex.playersdk.views

import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.network.NetworkResult

class VideoSignatureCallback(
    private val vlPlayer: VLPlayer,
    private val result: NetworkResult<VideoSignatureResponse>,
    private val videoId: String,
    private val seasonNumber: Int?,
    private val episodeNumber: Int?,
    private val monetizationModels: List<String>,
    private val monetizationPlans: List<String>,
    private val macrosMap: Map<String, String>
) : (Boolean, String?) -> Unit {
    override fun invoke(isSuccess: Boolean, errorMessage: String?) {
        return if (isSuccess) {
            // This path requires result to be a NetworkResult.Success; otherwise the cast throws.
            vlPlayer.videoResponse(
                (result as NetworkResult.Success).data,
                videoId,
                vlPlayer.switchStream,
                seasonNumber,
                episodeNumber,
                monetizationModels,
                monetizationPlans,
                true,
                macrosMap
            )
        } else {
            if (vlPlayer.playerView == null) {
                vlPlayer.initializePlayerView()
            }
            // A null message returns before anything is shown, although the player view may
            // already have been created just above.
            vlPlayer.showError(errorMessage ?: return)
        }
    }
}
