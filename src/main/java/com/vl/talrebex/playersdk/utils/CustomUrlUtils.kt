package com.vl.talrebex.playersdk.utils

import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Gist
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.LiveDetails
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.StreamingInfo
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Video
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoAssets
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Widevine
import so.p_2

object CustomUrlUtils {

    /**
     * Builds a response locally that is always marked playable and successful, so a caller can
     * play a given URL without a signature request.
     */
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
        videoSignatureResponse.setPlayable(true)
        videoSignatureResponse.setSuccess(true)
        val video = Video()
        val liveDetails = LiveDetails()
        liveDetails.setDvrEnabled(isDVR)
        video.setLiveDetails(liveDetails)
        video.setClosedCaptions(closedCaptions)
        // && binds tighter than ||, so DRM is on when either the token or the license URL passes
        // its check. Nulls on both leave it off.
        video.setDrmEnabled(licenseToken != null && !p_2.E0(licenseToken) || licenseUrl != null && !p_2.E0(licenseUrl))
        video.setSSAIEnabled(isSSAIEnabled)
        val streamingInfo = StreamingInfo()
        streamingInfo.setIsLiveStream(isLive)
        val videoAssets = VideoAssets()
        val widevine = Widevine()
        // The stream URL goes into the Widevine asset whether or not DRM is on.
        widevine.setUrl(streamingUrl)
        widevine.setLicenseUrl(licenseUrl)
        widevine.setLicenseToken(licenseToken)
        videoAssets.setWidevine(widevine)
        streamingInfo.setVideoAssets(videoAssets)
        video.setStreamingInfo(streamingInfo)
        val gist = Gist()
        gist.setPermalink("")
        video.setGist(gist)
        videoSignatureResponse.setVideo(video)
        return videoSignatureResponse
    }

}
