/*
 * Builds a playable VideoSignatureResponse by hand from a stream URL, optional license data and
 * flags, filling the same nested objects a fetched response would carry. The Widevine entry holds
 * the stream URL and license pair, while the live, DVR, SSAI and caption settings sit on the video
 * and its streaming info. Success and playable are set true on every call, whatever the inputs.
 */
package com.vl.talrebex.playersdk.utils

import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Gist
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.LiveDetails
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.StreamingInfo
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Video
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoAssets
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Widevine


object CustomUrlUtils {

    fun getVideoResponse(
        streamingUrl: String? = null,
        licenseUrl: String? = null,
        licenseToken: String? = null,
        isDVR: Boolean = false,
        isLive: Boolean = false,
        isSSAIEnabled: Boolean = false,
        closedCaptions: MutableList<ClosedCaption>? = null

    ): VideoSignatureResponse {
        val videoSignatureResponse = VideoSignatureResponse()
        videoSignatureResponse.isPlayable = true
        videoSignatureResponse.isSuccess = true
        val video = Video()
        val liveDetails = LiveDetails()
        liveDetails.isDvrEnabled = isDVR
        video.liveDetails = liveDetails
        video.closedCaptions = closedCaptions
        // DRM counts as on when either the token or the license URL has non-whitespace text,
        // because && binds tighter than ||; e.g. a null token with license URL "" gives false, and
        // a token of "abc" alone gives true.
        video.isDrmEnabled = licenseToken != null && !licenseToken.isBlank() || licenseUrl != null && !licenseUrl.isBlank()
        video.isSSAIEnabled = isSSAIEnabled
        val streamingInfo = StreamingInfo()
        streamingInfo.setIsLiveStream(isLive)
        val videoAssets = VideoAssets()
        val widevine = Widevine()
        // The stream URL is stored on the Widevine asset whether or not DRM turns out to be on.
        widevine.url = streamingUrl
        widevine.licenseUrl = licenseUrl
        widevine.licenseToken = licenseToken
        videoAssets.widevine = widevine
        streamingInfo.setVideoAssets(videoAssets)
        video.streamingInfo = streamingInfo
        val gist = Gist()
        gist.permalink = ""
        video.gist = gist
        videoSignatureResponse.video = video
        return videoSignatureResponse
    }

}
