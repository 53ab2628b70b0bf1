/*
 * Turns the result of a video signature request into the player's next step. A response with no
 * playable stream is reported to the video event listener as an error. A good response either goes
 * to the host's playback permission callback or starts playback through videoResponse. API errors
 * and network failures reach the listener and, when the flags allow, an on-player error or the
 * schedule overlay.
 */
package com.vl.talrebex.playersdk.views

import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.network.NetworkResult
import com.vl.talrebex.playersdk.sse.PlayerSSEHandler

/** Handles the video signature result: starts playback, asks for playback permission, or reports the error. */
internal fun VLPlayer.handleVideoSignature(
    result: NetworkResult<VideoSignatureResponse?>,
    videoId: String,
    seasonNumber: Int?,
    episodeNumber: Int?,
    monetizationModels: List<String>?,
    monetizationPlans: List<String>?,
    macrosMap: Map<String, String>?,
) {
    // Each branch reports to vlPlayerVideoEventListener only when one is set; the player tag falls
    // back to the literal text "player view is null".
    when (result) {
        is NetworkResult.Success -> {
            val videoResponse = result.data
            // A null response also passes all four checks, because each safe call yields null, so
            // the listener then receives null.
            if (
                videoResponse?.video?.streamingInfo?.videoAssets?.widevine?.url.isNullOrEmpty() &&
                videoResponse?.video?.streamingInfo?.videoAssets?.hlsDetail?.url.isNullOrEmpty() &&
                videoResponse?.video?.streamingInfo?.videoAssets?.mpeg == null &&
                videoResponse?.video?.streamingInfo?.videoAssets?.dash == null
            ) {
                // The listener gets the same response object after its id, message and code are
                // overwritten.
                vlPlayerVideoEventListener?.let { listener ->
                    videoResponse?.id = videoId
                    videoResponse?.errorMessage = mContext.getString(R.string.video_not_playable)
                    videoResponse?.errorCode = "VIDEO_NOT_EXIST"
                    val playerTag = playerView?.let { "${it.tag}" } ?: "player view is null"
                    listener.onApiErrorResponse(videoResponse, playerTag)
                }
                // Returns even when no listener is set, so a response without a stream never
                // reaches playback.
                return
            }

            // The game end is scheduled before the permission step, so it is set whichever way
            // playback then starts.
            if (showScheduleTimer) {
                val scheduleEndDate: Long? = videoResponse?.video?.gist?.scheduleEndDate
                PlayerSSEHandler.scheduleGameEnd(scheduleEndDate, videoId)
            }

            var handled = false
            // Playback waits for the host, which gets a callback holding the original result and
            // all arguments so it can resume this request later.
            if (_isMFARequired == true && onRequirePlaybackPermission != null) {
                onRequirePlaybackPermission!!(
                    videoId,
                    VLPlayerPermissionCallback(
                        this, result, videoId, seasonNumber, episodeNumber,
                        monetizationModels, monetizationPlans, macrosMap
                    )
                )
                handled = true
            }
            if (!handled) {
                videoResponse(
                    videoResponse, videoId, switchStream, seasonNumber, episodeNumber,
                    monetizationModels, monetizationPlans, true, macrosMap
                )
            }
        }

        is NetworkResult.ApiError -> {
            // The API error object gets the requested video id before it is passed on.
            vlPlayerVideoEventListener?.let { listener ->
                val errorResponse = result.error
                errorResponse?.id = videoId
                val playerTag = playerView?.let { "${it.tag}" } ?: "player view is null"
                listener.onApiErrorResponse(errorResponse, playerTag)
            }
            // With the schedule timer on, the schedule overlay is checked instead of the plain
            // error message.
            if (showScheduleTimer) {
                PlayerSSEHandler.scheduleGameEnd(result.error?.scheduleEndDate, videoId)
                checkAndShowSSEOverlay(result.error?.scheduleStartDate, result.error?.scheduleEndDate)
            } else if (isShowErrorOnPlayer) {
                showError(mContext.getString(R.string.video_not_playable))
            }
        }

        is NetworkResult.Failure -> {
            // A failure has no response body, so the listener receives null.
            result.exception?.printStackTrace()
            vlPlayerVideoEventListener?.let { listener ->
                val playerTag = playerView?.let { "${it.tag}" } ?: "player view is null"
                listener.onApiErrorResponse(null, playerTag)
            }
            if (isShowErrorOnPlayer) {
                showError(mContext.getString(R.string.video_not_playable))
            }
        }
    }
}
