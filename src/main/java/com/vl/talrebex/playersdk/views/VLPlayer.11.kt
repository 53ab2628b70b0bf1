package com.vl.talrebex.playersdk.views

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.media3.exoplayer.ExoPlayer
import com.amazonaws.ivs.player.Player
import com.squareup.picasso.Picasso
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLPlayerCustomEventListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.events.VLPlayerVideoEventListener
import com.vl.talrebex.playersdk.harmonic.AdTrackingManager
import com.vl.talrebex.playersdk.harmonic.AdTrackingManagerParams
import com.vl.talrebex.playersdk.harmonic.ExoPlayerAdapter
import com.vl.talrebex.playersdk.module.data.api.LinearChannelParams
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Video
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.data.beacon.BeaconMessageSender
import com.vl.talrebex.playersdk.module.network.NetworkResult
import com.vl.talrebex.playersdk.module.network.background.mediatailor.MediaTailorAdsPollingUtil
import com.vl.talrebex.playersdk.module.network.background.mediatailor.VLMediaTailorAPI
import com.vl.talrebex.playersdk.provider.ChromeCastFeature
import com.vl.talrebex.playersdk.utils.AdIdManager
import com.vl.talrebex.playersdk.utils.Macros
import com.vl.talrebex.playersdk.utils.VLUtils
import com.vl.talrebex.playersdk.views.ivs.IVSVLPlayer
import common.CollectionUtils
import device.DeviceUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Player view that takes a signed video response, picks the ExoPlayer or IVS view, applies DRM,
 * SSAI and ad-tag settings, and passes cast details on.
 */
class VLPlayer(context: Context?) : FrameLayout(
    context!!
), VLPlayerEvent.BeaconPlayerEvent, VLMediaAdsParsedListener {
    var playerView: VLPlayerView? = null
    var player: ExoPlayer? = null
    private var playerListenerIVS: Player.Listener? = null
    var playerViewIVS: IVSVLPlayer? = null // For Live Stream
    private var pinchZoom // Zoom and Shrink Button
            : AppCompatImageButton? = null
    private var title // Title
            : TextView? = null
    private var mediaTitle: String? = null
    private var mediaImage: String? = null
    private var pipButton // PIP Button
            : AppCompatImageButton? = null
    private var thumbImage // Thumbnail Image
            : ImageView? = null
    var isSSAIEnable = false
    var isDRMEnabled = false
    var isLiveStream = false
    var streamingURL // Streaming Url
            : String? = null
    private var mpegCastURL: String? = null
    private var playerEvents: VLPlayerEvent? = null
    private var is4KStream = false
    private var chromeCastFeature: ChromeCastFeature? = null // ChromeCast Support
    private var switchStream = false
    private var onUpdatedVideo: Video? = null
    private var listener: Any? = null
    /**
     * A null context throws here, as it already does in the superclass call.
     */
    var mContext: Context = context!!
    private var loadIVSPlayer = false
    /**
     * Holds ids in play order without duplicates; currentVideoPosition indexes into it.
     */
    private var videoIdPlayList: MutableList<String?> =
        ArrayList() // For Storing and keeping All Played Videos List
    var currentVideoPosition = 0
    private var contentType: String? = null
    private var gistId: String? = null
    private var totalDuration = 0
    private var videoTitle: String? = null
    private var clipType: String? = null
    private var publishDate: String? = null
    private var beaconVid: String? = null
    private var sentBeaconFirstFrame = false // For Beacon Events
    private var sentBeaconPlay = false // For Beacon Events
    private var startAdobeSession = false
    private var linearChannelParams: LinearChannelParams? =
        null // For Handling Live-Linear Streaming Params
    private var categoryList: String? = null // For Category List
    private var network: String? = null // For Beacon Network
    var externalCC: List<ClosedCaption>? = null
    private var mediaType: String? = null
    private var permaLink: String? = null
    private var enableAdTag: Boolean = false
    private var keyPairIdCookie: String? = null
    private var policyCookie: String? = null
    private var signatureCookie: String? = null
    private var nextOrPreviousVideoToken: String? = null
    private var adIdManager: AdIdManager? = null
    private var adTag: String? = null
    private var isFreeVideo = false
    var vlPlayerVideoEventListener: VLPlayerVideoEventListener? = null
    /**
     * This is assigned only on the Harmonic SSAI path; reading it before a Harmonic stream has
     * loaded throws UninitializedPropertyAccessException.
     */
    lateinit var adTrackingManager: AdTrackingManager
    var TAG: String = "VLPlayer"


    /**
     * This Method will process the response from API and play the Video in ExoPlayer in Player view
     *
     * @param videoSignatureResponse response object from the Video Assets API Call
     * @param videoId                videoID to set in the PlayerMeta data
     * @param isFromPlayerError      true- When doing the reattempt of Video source
     * false- When playing new video Source
     */
    internal fun videoResponse(
        videoSignatureResponse: VideoSignatureResponse?,
        videoId: String?,
        isFromPlayerError: Boolean,
        seasonNumber: Int?,
        episodeNumber: Int?,
        monetizationModels: List<String?>?,
        monetizationPlans: List<String?>?,
        isFromEntitleApiCall: Boolean,
        entitleApiResponseMacros: Map<String?, String?>?
    ) {
        // Per-video state from the previous stream is dropped before the new response is
        // processed.
        VLPlayerEvent.videoStarted.clear()
        adIdManager?.clearAdIds()
        tag = TAG
        // This flag lives in the companion object, so clearing it affects every VLPlayer instance.
        liveManualPaused = false
        val channels = videoSignatureResponse?.video?.channels
        // A channel-specific content id is preferred for beacons; the plain videoId is used only
        // when none matches.
        beaconVid = VLUtils.getContentIdOfChannel(channels, linearChannelParams?.channelId) ?: videoId
        if (videoSignatureResponse?.video != null) {
            setupCategory(videoSignatureResponse.video!!)
            Macros.setParameters(
                mContext,
                videoSignatureResponse.video!!, seasonNumber, episodeNumber, monetizationModels,
                monetizationPlans,
                videoSignatureResponse.video?.streamingInfo?.isIsLiveStream() == true,
                categoryList, linearChannelParams?.channelId, linearChannelParams?.channelTitle,
                linearChannelParams?.programTitle, entitleApiResponseMacros
            )
        }

        // Because && binds tighter than ||, the listener fires for any response whose video is
        // live, and also for every entitlement call, even when the response is null.
        if (videoSignatureResponse != null && videoSignatureResponse.video != null && videoSignatureResponse.video!!.streamingInfo?.isIsLiveStream() == true
            || isFromEntitleApiCall
        ) {
            vlPlayerVideoEventListener?.onApiSuccessResponse(
                videoSignatureResponse,
                if (playerView == null) "player view is null" else tag.toString()
            )
        }
        // A retry after a player error keeps the previous switchStream, so the asset set chosen
        // for the failed attempt carries into the new lookup; a fresh load starts from the primary
        // set.
        if (!isFromPlayerError) {
            switchStream = false
        }
        if (videoSignatureResponse != null && videoSignatureResponse.isPlayable && videoSignatureResponse.video != null && videoSignatureResponse.video!!.streamingInfo != null && VLUtils.getVideoAsset(
                videoSignatureResponse.video!!.streamingInfo, switchStream
            ) != null
        ) {
            try {
                if (TextUtils.isEmpty(nextOrPreviousVideoToken)) {
                    val sharedPref = mContext
                        .getSharedPreferences(
                            mContext
                                .getString(R.string.next_auto_play_preferences), Context.MODE_PRIVATE
                        )
                    mContext.getString(R.string.VideoToken)
                    sharedPref.getString(
                        mContext.getString(R.string.pref_videoId),
                        ""
                    )
                    mContext.getString(R.string.VideoWatched)
                } else {
                    mContext.getString(R.string.VideoToken)
                    mContext.getString(R.string.VideoWatched)
                }
                // switchStream must be settled before the URL, license and token lookups below,
                // because each of them is read with this flag.
                switchStream = VLUtils.shouldPlayFromSecondaryVideoAssets(
                    context,
                    switchStream, videoSignatureResponse.video?.streamingInfo
                )
                isDRMEnabled =
                    videoSignatureResponse.video != null && videoSignatureResponse.video!!.isDrmEnabled()
                streamingURL = VLUtils.getWidevineURL(
                    videoSignatureResponse.video?.streamingInfo,
                    switchStream
                )
                licenseUrl = VLUtils.getWidevineLicenseUrl(
                    videoSignatureResponse.video?.streamingInfo,
                    switchStream
                )
                licenseToken = VLUtils.getWidevineLicenseToken(
                    videoSignatureResponse.video?.streamingInfo,
                    switchStream
                )
                is4KStream =
                    videoSignatureResponse.video?.streamingInfo?.getVideoAssets()?.is4K() == true
                // The Widevine URL wins when present; only when it is empty are the plain
                // streaming URL and the Mpeg cast URL read, so otherwise mpegCastURL keeps its
                // earlier value.
                if (TextUtils.isEmpty(streamingURL)) {
                    if (videoSignatureResponse.video != null && videoSignatureResponse.video!!.streamingInfo != null) {
                        streamingURL = VLUtils.getStreamingURL(
                            videoSignatureResponse.video?.streamingInfo,
                            switchStream
                        )
                        mpegCastURL = VLUtils.getMpegURL(
                            videoSignatureResponse.video?.streamingInfo,
                            switchStream
                        )
                    }
                }
                isSSAIEnable = VLUtils.isSSAIEnabled(videoSignatureResponse.video)

                // For non-SSAI content, trick play data comes from the URL before macro
                // replacement; the MediaTailor path fetches it later from the tracking URL
                // instead.
                if (!isSSAIEnable) {
                    fetchTrickPlayData(streamingURL, videoSignatureResponse);
                }
                // Macro replacement has to follow Macros.setParameters above, which supplies the
                // values substituted into the URL.
                streamingURL = Macros.replaceURl(streamingURL)
                mpegCastURL = Macros.replaceURl(mpegCastURL ?: "")
                Log.d("streamingURL", streamingURL.toString())
                // IVS is used only for low-latency live content and only when loadIVSPlayer is
                // set.
                val isIVSStream =
                    videoSignatureResponse.video!!.liveDetails != null && videoSignatureResponse.video!!.liveDetails!!.isLowLatency
                            && loadIVSPlayer
                // The cookies are replaced only when all four HLS parts are present; otherwise the
                // fields keep the values from an earlier video.
                if (videoSignatureResponse.video?.streamingInfo?.getVideoAssets()
                        ?.getHlsDetail() != null &&
                    videoSignatureResponse.video?.streamingInfo?.getVideoAssets()
                        ?.getHlsDetail()?.getKeypairId() != null && videoSignatureResponse.video?.streamingInfo?.getVideoAssets()
                        ?.getHlsDetail()?.getPolicy() != null && videoSignatureResponse.video?.streamingInfo?.getVideoAssets()
                        ?.getHlsDetail()?.getSignature() != null
                ) {
                    keyPairIdCookie =
                        videoSignatureResponse.video?.streamingInfo?.getVideoAssets()
                            ?.getHlsDetail()?.getKeypairId()
                    policyCookie =
                        videoSignatureResponse.video?.streamingInfo?.getVideoAssets()
                            ?.getHlsDetail()?.getPolicy()
                    signatureCookie =
                        videoSignatureResponse.video?.streamingInfo?.getVideoAssets()
                            ?.getHlsDetail()?.getSignature()
                }
                // The ExoPlayer view is built once, only for non-IVS streams; the IVS view is
                // built once, and its listener is attached only at that moment.
                if (playerView == null && !isIVSStream) {
                    initializePlayerView()
                } else if (isIVSStream && playerViewIVS == null) {
                    initializeIVSPlayerView()
                    playerViewIVS?.addPlayerListener(playerListenerIVS)
                }
                playerView?.controller?.setPastProgramTimeList(linearChannelParams?.getPastProgramTime())
                onUpdatedVideo = videoSignatureResponse.video
                initializeDefault()
                if (onUpdatedVideo != null) {
                    playerView?.controller?.setLiveContentStartDateTime(
                        videoSignatureResponse.video?.contentDetails?.getStartDate()
                    )
                    // DVR controls need both a start-over time above zero and DVR enabled on the
                    // live details.
                    if (onUpdatedVideo?.liveDetails != null && onUpdatedVideo!!.liveDetails!!.getStartOverTime() > 0 && onUpdatedVideo!!.liveDetails!!.isDvrEnabled) {
                        playerView?.controller?.setPlayingContentDVR(true)
                        playerView?.controller?.setPlayingLiveDVR(true)
                    } else {
                        playerView?.controller?.setPlayingContentDVR(false)
                        playerView?.controller?.setPlayingLiveDVR(false)
                    }
                }
                // This local shadows the property of the same name until it is copied over below.
                val isLiveStream =
                    videoSignatureResponse.video?.streamingInfo?.isIsLiveStream() == true
                playerView?.controller?.setPlayingLive(isLiveStream)
                this.isLiveStream = isLiveStream
                pipButton?.setOnClickListener { v: View? -> }
                pinchZoom?.let { zoomButton ->
                    zoomButton.setOnClickListener { v: View? ->
                        setPinZoom(
                            zoomButton
                        )
                    }
                }
                // Thumbnail Image
                val thumbnailUrl =
                    videoSignatureResponse.video?.gist?.imageGist?.getJsonMember16x9().toString()
                // The thumbnail is fetched only while the image view is visible.
                if (thumbImage != null && thumbImage!!.visibility == VISIBLE) {
                    Picasso.get().load(thumbnailUrl).into(thumbImage)
                    thumbImage?.setOnClickListener { v: View? -> }
                }

                // Closed Captions
                val closedCaptions =
                    if (videoSignatureResponse.video?.closedCaptions != null) videoSignatureResponse.video?.closedCaptions else if (videoSignatureResponse.video?.contentDetails != null) videoSignatureResponse.video?.contentDetails?.getClosedCaptions() else null
                // Closed Caption filter
                externalCC = VLUtils.getCloseCaptionList(closedCaptions)
                var title: String? = null
                if (videoSignatureResponse.video?.gist != null) {
                    contentType = videoSignatureResponse.video?.gist?.contentType
                    permaLink = videoSignatureResponse.video?.gist?.permalink
                    // Title order: a non-empty program title, then the gist title, then the title
                    // of the previous video.
                    title =
                        if (linearChannelParams?.programTitle != null && linearChannelParams?.programTitle?.length != 0) linearChannelParams?.programTitle else videoSignatureResponse.video?.gist?.title
                    if (title == null) title = videoTitle
                    // On a linear channel the channel id replaces the gist id.
                    gistId =
                        if (linearChannelParams?.channelId != null) linearChannelParams?.channelId else videoSignatureResponse.video?.gist?.id
                    this.title?.setText(title)
                    videoTitle = title
                    // An explicitly set listener takes precedence over a context that implements
                    // the interface.
                    val vlPlayerCustomEventListener =
                        if (listener is VLPlayerCustomEventListener) listener as VLPlayerCustomEventListener? else if (mContext is VLPlayerCustomEventListener) mContext as VLPlayerCustomEventListener? else null
                    vlPlayerCustomEventListener?.onTitleTextSet(title)
                    val monetizationModelsFromSdk =
                        videoSignatureResponse.video?.monetizationModels
                    val freeModel = monetizationModelsFromSdk?.firstOrNull()
                    // Only the first monetization model counts; the video is free when its type is
                    // "free" or "avod", ignoring case.
                    isFreeVideo = (freeModel != null && freeModel.type != null && freeModel.type!!.equals(
                        "free", true
                    )
                            ||
                            (monetizationModelsFromSdk?.firstOrNull()?.type != null) && monetizationModelsFromSdk?.firstOrNull()?.type!!.equals(
                        "avod",
                        true
                    ))
                    // Integer division truncates: a runtime of 5430 gives 90, and 119 gives 1.
                    totalDuration = ((videoSignatureResponse.video?.gist?.runtime ?: 0L) / 60).toInt()
                    mediaTitle = if (title != null) title else ""
                    mediaImage =
                        if (videoSignatureResponse.video?.gist?.videoImageUrl != null) videoSignatureResponse.video?.gist?.videoImageUrl else ""
                    publishDate = videoSignatureResponse.video?.publishDate?.toString()
                    // clipType is the value of the first metadata entry named "programmingType",
                    // ignoring case, or null if none exists.
                    clipType = videoSignatureResponse.video?.getMetadata()?.firstOrNull {
                        it.name.equals(
                            "programmingType",
                            true
                        )
                    }?.value
                    // The shared beacon network name is set only when it is still null; an
                    // existing name is kept.
                    if (videoSignatureResponse.video != null && videoSignatureResponse.video?.network != null) {
                        network = videoSignatureResponse.video?.network
                        val name = BeaconMessageSender.networkName
                        BeaconMessageSender.networkName = name ?: this.network
                    }
                    mediaType = videoSignatureResponse.video?.mediaType
                    startAdobeSession = true
                }
                // Take the ad tag from the response when none is set
                if (this.enableAdTag && this.adTag.isNullOrBlank()) {
                    var tagUrl: String? = null
                    if (DeviceUtils.isFireTv(context)) {
                        tagUrl = videoSignatureResponse.ads?.preRoll?.adTags?.fireTV?.url
                        //When Ad Tag is not present in main video call fetch from first plan details
                        if (tagUrl == null) {
                            tagUrl = videoSignatureResponse.plans?.firstOrNull()?.planDetails?.firstOrNull()?.preRoll?.adTags?.fireTV?.url
                        }
                    } else {
                        tagUrl = videoSignatureResponse.ads?.preRoll?.adTags?.android?.url
                        //When Ad Tag is not present in main video call fetch from first plan details
                        if (tagUrl == null) {
                            tagUrl = videoSignatureResponse.plans?.firstOrNull()?.planDetails?.firstOrNull()?.preRoll?.adTags?.android?.url
                        }
                    }
                    if (tagUrl != null && !tagUrl.isBlank()) {
                        this.adTag = tagUrl
                    }
                }
                // Macro replacement runs on every call, including on a tag kept from an earlier
                // video.
                if (!this.adTag.isNullOrBlank()) {
                    this.adTag = Macros.replaceURl(this.adTag ?: "")
                }
                Log.d("streamingURL", "enableAdTag $enableAdTag")
                Log.d("streamingURL", "adTag $adTag")

                // The site name is stored only when none is stored yet, while the site id below is
                // overwritten on every response that carries one.
                if (videoSignatureResponse.siteName != null && !TextUtils.isEmpty(videoSignatureResponse.siteName)) {
                    val TSID = VLUtils.getSiteName(this.mContext)
                    if (TSID == null || TSID.isBlank()) {
                        VLUtils.setSiteName(this.mContext, videoSignatureResponse.siteName)
                    }
                }
                if (videoSignatureResponse.siteId != null && !TextUtils.isEmpty(videoSignatureResponse.siteId)) {
                    VLUtils.setSiteId(this.mContext, videoSignatureResponse.siteId)
                }

                // Both beacon flags reset for each new stream so play and first-frame beacons are
                // sent again.
                sentBeaconPlay = false
                sentBeaconFirstFrame = false
                // Initialize player, if it is null
                if (playerEvents == null && !isIVSStream) {
                    initializePlayer(mContext)
                    if (videoIdPlayList.contains(videoId)) {
                    } else if (currentVideoPosition + 1 >= videoIdPlayList.size) {
                        videoIdPlayList.add(videoId)
                    } else {
                        videoIdPlayList.add(currentVideoPosition + 1, videoId)
                    }
                }

                if (VLUtils.isHarmonicSSAI(
                        ssaiEnabled = isSSAIEnable,
                        isLiveStream = isLiveStream
                    )
                ) {
                    Log.d(TAG, "harmonic Asset support's SSAI 1")
                    // Harmonic SSAI Flow
                    adTrackingManager = AdTrackingManager(mContext)
                    // The tracker name set is passed to the Harmonic tracking parameters.
                    val trackerNames = CollectionUtils.createSet(7)
                    val adTrackingParams = AdTrackingManagerParams(
                        "", true, "VLPlayer", "BuildConfig.VERSION_NAME", "",
                        trackerNames,
                        if (playerView != null) playerView!!.height else playerViewIVS?.getHeight()
                            ?: 0,
                        if (playerView != null) playerView!!.width else playerViewIVS?.getWidth() ?: 0,
                        false, false, false, null, null, null
                    )
                    // Failures inside the Harmonic coroutine are reported to the event listener
                    // instead of propagating.
                    val exceptionHandler =
                        CoroutineExceptionHandler { _, throwable ->
                            vlPlayerVideoEventListener?.onPlayerError(throwable.toString(),"")
                            Log.d(TAG, "videoResponse: -> ${throwable.toString()}")
                        }
                    CoroutineScope(Dispatchers.Main)
                        .launch(exceptionHandler) {
                            // This local copy shadows the property, so the URL is read once when
                            // the coroutine runs; the coroutine stops if it is null.
                            val streamingURL = streamingURL ?: return@launch
                            adTrackingManager.prepareBeforeLoad(streamingURL, adTrackingParams)
                            if (adTrackingManager.isSSAISupported()) {
                                Log.d(TAG, "harmonic Asset support's SSAI")
                                val appendNonceToUrl =
                                    adTrackingManager.appendNonceToUrl(listOf(streamingURL))
                                // Only the first entry is used, matching the single URL passed in.
                                val obtainedManifestUrl = appendNonceToUrl.get(0) as String
                                Log.d(TAG, "harnonic obtainedManifestUrl $obtainedManifestUrl")
                                // The manifest is loaded only when both the view and the ExoPlayer
                                // exist; if either is null, nothing is played on this path.
                                playerView?.let { view ->
                                    player?.let { player ->
                                        adTrackingManager.onPlay(
                                            mContext,
                                            ExoPlayerAdapter(player)
                                        )
                                        Log.d(TAG, "harnonic obtainedManifestUrl $obtainedManifestUrl")
                                        setUri(Uri.parse(obtainedManifestUrl), VLUtils.getCCUri(externalCC))
                                        view.hideController()
                                    }
                                }
                            } else {
                                Log.d(TAG, "harmonic Asset does not support SSAI")
                                if (playerView != null) {
                                    // This reads the property rather than the local copy above, so
                                    // it sees any value assigned to streamingURL after the
                                    // coroutine started.
                                    setUri(Uri.parse(this@VLPlayer.streamingURL), VLUtils.getCCUri(externalCC))
                                    playerView?.hideController()
                                } else if (playerViewIVS != null) {
                                    setIVSUri(this@VLPlayer.streamingURL)
                                }
                            }
                        }
                } else if (VLUtils.isMediaTrailerSSAI(isSSAIEnable, isLiveStream)) {
                    startAdUiUpdates()
                    // Mediatailor SSAI Flow
                    MediaTailorAdsPollingUtil.setLiveStream(isLiveStream)
                    if (videoSignatureResponse.video != null) {
                        // Parameters are set again here with the computed live flag before the
                        // MediaTailor tracking URL is requested.
                        Macros.setParameters(
                            mContext,
                            videoSignatureResponse.video!!,
                            seasonNumber, episodeNumber, monetizationModels, monetizationPlans,
                            isLiveStream, categoryList,
                            linearChannelParams?.channelId,
                            linearChannelParams?.channelTitle,
                            linearChannelParams?.programTitle, entitleApiResponseMacros
                        )
                    }
                    MediaTailorAdsPollingUtil.setOnAdParsedListener(this)
                    CoroutineScope(Dispatchers.Main).launch {
                        when (val result = VLMediaTailorAPI.getTrackingURL(
                            VLUtils.getSiteToken(mContext) ?: "",
                            streamingURL,
                            isDVRStreaming()
                        )) {
                            is NetworkResult.Success -> {
                                MediaTailorAdsPollingUtil.setMediaTailorListener(
                                    mediaTailorEventListener
                                )
                                if (playerView != null) {
                                    setUri(
                                        Uri.parse(result.data),
                                        VLUtils.getCCUri(externalCC)
                                    )
                                    playerView?.hideController()
                                    fetchTrickPlayData(result.data, videoSignatureResponse);
                                } else if (playerViewIVS != null) {
                                    setIVSUri(result.data)
                                }

                            }

                            is NetworkResult.ApiError -> {
                                showError(mContext.getString(2131952069))
                            }

                            is NetworkResult.Failure -> {
                                val exception = result.exception
                                exception?.printStackTrace()
                            }
                        }
                    }
                } else {
                    if (playerView != null) {
                        setUri(Uri.parse(streamingURL), VLUtils.getCCUri(externalCC))
                        playerView?.hideController()
                    } else if (playerViewIVS != null) {
                        setIVSUri(streamingURL)
                    }
                }
                // Beacons start only when a listener has been set.
                if (listener != null) {
                    initBeacon(isFromPlayerError)
                }
                var streamingUrl = streamingURL
                var licensingUrl =
                    licenseUrl
                var licensingToken =
                    licenseToken
                // For 4K content the cast details are read from the secondary asset set regardless
                // of switchStream. These values have not been through Macros.replaceURl.
                if (videoSignatureResponse.video?.streamingInfo != null && videoSignatureResponse.video!!.streamingInfo!!.videoAssets != null && videoSignatureResponse.video!!.streamingInfo!!
                        .videoAssets!!.is4K()
                ) {
                    streamingUrl =
                        VLUtils.getWidevineURL(videoSignatureResponse.video?.streamingInfo, true)
                    if (TextUtils.isEmpty(streamingUrl)) {
                        streamingUrl =
                            VLUtils.getStreamingURL(
                                videoSignatureResponse.video?.streamingInfo,
                                true
                            )
                    }
                    licensingUrl = VLUtils.getWidevineLicenseUrl(
                        videoSignatureResponse.video?.streamingInfo,
                        true
                    )
                    licensingToken = VLUtils.getWidevineLicenseToken(
                        videoSignatureResponse.video?.streamingInfo,
                        true
                    )
                }

                chromeCastFeature?.setupVideoDetails(
                    streamingUrl, mpegCastURL,
                    thumbnailUrl, title, licensingUrl, licensingToken
                )
                // A DVR stream jumps to the live edge once loading has started.
                playerView?.controller?.let { controller ->
                    if (controller.isPlayingContentDVR) {
                        controller.seekToLivePosition()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Log.d("DELETE_VLPLAYER", "videoResponse: Video Response NULL isPlayable ${videoSignatureResponse?.isPlayable} " +
                    "streaming info ${videoSignatureResponse?.video?.streamingInfo} video assets ${videoSignatureResponse?.video?.streamingInfo?.videoAssets} ")
        }
    }

    /**
     * These are shared by every VLPlayer instance, so a second player loading a stream overwrites
     * the license URL and token the first one set.
     */
    companion object {
        var licenseUrl // DRM License Url
                : String? = null
        var licenseToken // DRM License Token
                : String? = null
        private var liveManualPaused = false
    }

}
