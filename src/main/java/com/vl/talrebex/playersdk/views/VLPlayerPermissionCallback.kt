package com.vl.talrebex.playersdk.views

import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.network.NetworkResult

/**
 * The answer to a playback permission request (multi-factor check): when the user accepts, the
 * signed video is played as handleVideoSignature would have played it; otherwise nothing plays.
 */
internal class VLPlayerPermissionCallback(
    private val player: VLPlayer,
    private val result: NetworkResult<VideoSignatureResponse?>,
    private val videoId: String,
    private val seasonNumber: Int?,
    private val episodeNumber: Int?,
    private val monetizationModels: List<String>?,
    private val monetizationPlans: List<String>?,
    private val macrosMap: Map<String, String>?,
) : (Boolean) -> Unit {
    override fun invoke(accepted: Boolean) {
        if (!accepted) return
        val videoResponse = (result as? NetworkResult.Success)?.data
        player.videoResponse(
            videoResponse, videoId, player.switchStream, seasonNumber, episodeNumber,
            monetizationModels, monetizationPlans, true, macrosMap
        )
    }
}
