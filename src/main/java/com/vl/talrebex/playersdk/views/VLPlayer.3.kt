package com.vl.talrebex.playersdk.views

import Da.p_2
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.model.JwtPayload
import com.vl.talrebex.playersdk.model.TempPassData
import com.vl.talrebex.playersdk.module.data.api.AdobePassParams
import com.vl.talrebex.playersdk.module.data.api.LinearChannelParams
import com.vl.talrebex.playersdk.module.data.api.OptionalPlayerParams
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.sse.PlayerSSEConfig
import com.vl.talrebex.playersdk.utils.AdvertisingInfoManager
import com.vl.talrebex.playersdk.utils.VLUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VLPlayer(context: Context) : FrameLayout(context), VLPlayerEvent.BeaconPlayerEvent, VLMediaAdsParsedListener {
    private var adobePassParams : AdobePassParams? = null
    private var linearChannelParams : LinearChannelParams? = null
    private var optionalPlayerParams: OptionalPlayerParams? = null
    private var beaconURL : String? = null
    private lateinit var mContext : Context
    private var watchedTime: Long? = null

    private var _showTitle: String = ""
    private var _seasonTitle: String = ""
    private var _episodeTitle: String = ""
    private var _seasonNumber: Int = 0
    private var _episodeNumber: Int = 0
    private var _showId: String? = null
    private var _seasonId: String? = null
    private var _episodeId: String? = null
    private var tempPassData : TempPassData? = null
    var sseBackgroundImage : String? = null


    //Keep a copy of last setSource call
    var lastSetSourceCall: (() -> Unit)? = null
    /**
     * This map lives for the whole process, independent of any single player view.
     */
    companion object {
        @JvmField
        var allVideoIDs = HashMap<String, String?>()
    }

    @JvmOverloads
    fun setSource(vlToken: String,
                  videoId: String, // Video ID which needs to be played.
                  vlPlayerTag: String,
                  optionalPlayerParams: OptionalPlayerParams? = null,
                  videoPlaylistWithExternalURL : List<VideoSignatureResponse>? = null,
                  videoIdsList : List<String>?,
                  isAutoPlayOn: Boolean,
                  adobePassParams: AdobePassParams? = null, // Adobe Pass Authentication params
                  response: VideoSignatureResponse?,
                  isFromPlayerError: Boolean,
                  linearChannelParams: LinearChannelParams? = null,
                  seasonNumber : Int?,
                  episodeNumber : Int?,
                  showTitle: String?,
                  seasonTitle: String?,
                  episodeTitle: String?,
                  showId: String?,
                  seasonId: String?,
                  episodeId: String?,
                  tempPassData : TempPassData? = null,
                  monetizationModels: List<String>,
                  monetizationPlans : List<String>,
                  macrosMap : Map<String, String>? = null,
                  watchedTime: Long? = null,
                  sseConfig: PlayerSSEConfig = PlayerSSEConfig.Disabled,
                  showScheduleTimer: Boolean = false,
                  shouldTrackExternalVideosBeacon: Boolean = false
    ) {
        //Fetch Advertising ID
        CoroutineScope(Dispatchers.Default).launch {
            // This is fire-and-forget in a fresh scope. It is not awaited and not tied to this
            // view's lifecycle.
            AdvertisingInfoManager.getAdvertisingInfo(context,true)
        }

        Log.d("VLPlayerEvent", "setSource called with videoId: $videoId")

        // Validate input parameters
        if (vlToken.isBlank()) {
            throw IllegalArgumentException("VLToken and beacon Url is required and cannot be empty.")
        }

        // The beaconURL field must already be set before this call. A null value is not equal to
        // the default resource, so it falls through to the blank check below. All three checks
        // throw before any player state changes.
        if (beaconURL.equals(context.getString(R.string.DEFAULT_BEACON_URL), true)) {
            throw IllegalArgumentException("VLToken and beacon Url is required and cannot be empty.")
        }

        if (beaconURL.isNullOrBlank()) {
            throw IllegalArgumentException("VLToken and beacon Url is required and cannot be empty.")
        }

        // Check if videoId is empty and handle appropriately
        if (!shouldTrackExternalVideosBeacon && videoId.isEmpty()) {
            Log.w(TAG, "Video ID is empty. Beacon events will not be tracked without a valid video ID.")
            setBeacon(false)
        }

        // Save the current setSource call to `lastSetSourceCall` for replay
        this.showScheduleTimer = showScheduleTimer
        // The closure captures this call's arguments for replay. switchStream is read when the
        // closure runs, not now, so a replay after a stream switch is flagged as coming from a
        // player error.
        lastSetSourceCall = {
            setSource(
                vlToken = vlToken,
                videoId = videoId,
                vlPlayerTag = vlPlayerTag,
                optionalPlayerParams = optionalPlayerParams,
                videoPlaylistWithExternalURL = videoPlaylistWithExternalURL,
                videoIdsList = videoIdsList,
                isAutoPlayOn = isAutoPlayOn,
                adobePassParams = adobePassParams,
                response = response,
                isFromPlayerError = switchStream || isFromPlayerError,
                linearChannelParams = linearChannelParams,
                seasonNumber = seasonNumber,
                episodeNumber = episodeNumber,
                showTitle = showTitle,
                seasonTitle = seasonTitle,
                episodeTitle = episodeTitle,
                showId = showId,
                seasonId = seasonId,
                episodeId = episodeId,
                tempPassData = tempPassData,
                monetizationModels = monetizationModels,
                monetizationPlans = monetizationPlans,
                macrosMap = macrosMap,
                watchedTime = watchedTime,
                sseConfig = sseConfig,
                showScheduleTimer = showScheduleTimer,
                shouldTrackExternalVideosBeacon = shouldTrackExternalVideosBeacon
            )
        }
        var videoIdToUse: String? = null

         // The Enabled config is rebuilt so that currentVideoId and vlToken come from this call
         // rather than from the passed config.
         when (sseConfig) {
            is PlayerSSEConfig.Enabled -> {
                setSSEConfiguration(
                    PlayerSSEConfig.Enabled(
                        site = sseConfig.site,
                        sseBaseUrl = sseConfig.sseBaseUrl,
                        currentVideoId = videoId,
                        vlToken = vlToken,
                        sseEndpoint = sseConfig.sseEndpoint
                    )
                )
                sseBackgroundImage = sseConfig.backgroundImage
            }

            PlayerSSEConfig.Disabled -> {
                Log.d(TAG, "SSE is disabled. Not setting SSE configuration.")
            }
        }

        _showTitle = showTitle ?: ""
        _seasonTitle = seasonTitle ?: ""
        _episodeTitle = episodeTitle ?: ""
        _seasonNumber = seasonNumber ?: 0
        _episodeNumber = episodeNumber ?: 0
        _showId = showId
        _seasonId = seasonId
        _episodeId = episodeId
        // The value is scaled by 1000, so 90 is stored as 90000. Null stays null.
        this.watchedTime = watchedTime?.times(1000)
        this.tempPassData = tempPassData

        var decodedPayload: JwtPayload? = null
        try {
            val jwtToken = vlToken
            // A JWT has exactly three dot-separated parts, and the middle one is the URL-safe
            // Base64 payload. Any other shape, or any decode or parse failure, leaves
            // decodedPayload null, and the later siteId, userId and site steps are then skipped.
            val splitAlreadyVL = jwtToken.split(".")
            if (splitAlreadyVL.size == 3) {
                val jwtPayload: String = splitAlreadyVL[1]
                val decoded = Base64.decode(jwtPayload, Base64.URL_SAFE or Base64.NO_WRAP)
                val decodedJwtString = String(decoded, Charsets.UTF_8)
                val parser = p_2()
                decodedPayload = parser.b(JwtPayload::class.java, decodedJwtString) as JwtPayload?
            }
        } catch (e: Exception) {
        }

        // The view is inflated only once, so repeated setSource calls reuse the existing layout.
        if (findViewById<View?>(R.id.frameTopShadow) == null) {
            initializeView()
        }

        // With no video ID but a response, the ID becomes "<siteId>_external". Without a siteId,
        // the previous staticVideoId is reused and may be null.
        if (videoId.isEmpty() && response != null) {
            val videoIdOptional = decodedPayload?.siteId
            if (videoIdOptional != null) {
                staticVideoId = "${videoIdOptional}_external"
            }
            videoIdToUse = staticVideoId
        } else {
            // The ID falls back to the first playlist entry, so a non-null videoIdsList must not
            // be empty here.
            videoIdToUse = videoId.takeIf { it.isNotEmpty() } ?: videoIdsList?.first() ?: staticVideoId
        }

        if (decodedPayload?.userId != null) {
            userIdForBeacons = decodedPayload.userId
        }

        if(decodedPayload?.siteId != null) {
            val siteId =
                decodedPayload.siteId
            VLUtils.setSiteId(mContext,siteId)
        }

        // The site name is written only when none is stored, so the first token's site wins. The
        // siteId above is overwritten on every call.
        if(decodedPayload?.site != null) {
            val sitePrefName =
                decodedPayload.site
            val storedSitePrefName = VLUtils.getSiteName(mContext)
            if (storedSitePrefName == null || storedSitePrefName.isBlank()) {
                VLUtils.setSiteName(mContext, sitePrefName)
            }
        }

        var response = response
        // With neither an ID nor a response, the first external playlist entry is played.
        if (videoId.isEmpty() && response == null && videoPlaylistWithExternalURL != null &&
            videoPlaylistWithExternalURL.isNotEmpty()
        ) {
            response = videoPlaylistWithExternalURL.first()
        }

        // allVideoIDs is shared by every instance, so a later call with the same tag replaces the
        // earlier entry.
        allVideoIDs.put(vlPlayerTag, videoIdToUse)
        // TAG is only updated here, so log lines earlier in this call still use the previous tag,
        // which is empty on the first call.
        this.TAG = vlPlayerTag
        this.optionalPlayerParams = optionalPlayerParams
        this.linearChannelParams = linearChannelParams
        this.adobePassParams = adobePassParams
        VLUtils.setSiteToken(this.mContext, vlToken)
        saveToken(vlToken)
        addVideos(ArrayList<String?>().apply { add(videoIdToUse) })
        if (videoIdsList != null) {
            videoIdPlayList = videoIdsList.toMutableList()
        }
        if (videoPlaylistWithExternalURL != null) {
            externalUrlVideoPlaylist = videoPlaylistWithExternalURL.toMutableList()
        }
        this.shouldAutoPlayFromPlaylist = isAutoPlayOn
        // The original isFromPlayerError is passed on here. Only replays combine it with
        // switchStream.
        setVideoId(videoIdToUse, response, isFromPlayerError, seasonNumber, episodeNumber, monetizationModels, monetizationPlans, macrosMap)
    }

    private fun setCaptionsVisibility(captionsVisible: Boolean, closedCaption: ClosedCaption,
                                      position: Int) {
        if (captionsVisible) {
            val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
            setTracks(mappedTrackInfo)
            val textTrackGroups = mappedTrackInfo?.getTrackGroups(mTextRendererIndex)
            // Fall back to group 1 when the requested position is out of range
            var selectedGroupIndex =
                if (textTrackGroups != null && textTrackGroups.length >= position) position - 1 else 1
            val trackGroups = trackSelector?.currentMappedTrackInfo?.getTrackGroups(mTextRendererIndex)
            if (trackGroups != null) {
                outer@ for (groupIndex in 0 until trackGroups.length) {
                    val group = trackGroups.get(groupIndex)
                    for (trackIndex in 0 until group.length) {
                        // Matching is case-insensitive, and the first matching group wins over the
                        // fallback index.
                        val language = group.getFormat(trackIndex).language
                        if (language != null && !TextUtils.isEmpty(language) &&
                            closedCaption.language.equals(language, true)
                        ) {
                            selectedGroupIndex = groupIndex
                            break@outer
                        }
                        // A single untagged text group is treated as embedded captions
                        if (language == null && trackGroups.length == 1) {
                            val caption = ClosedCaption()
                            caption.language = "CC"
                            availableClosedCaptions?.add(caption)
                            isEmbeddedCC = true
                        }
                    }
                }
                val override = TrackSelectionOverride(trackGroups.get(selectedGroupIndex), 0)
                val parameters = trackSelector?.parameters?.buildUpon()?.apply {
                    p()
                    t(2, false)
                    addOverride(override)
                }?.build()
                if (parameters != null) {
                    trackSelector?.setParameters(parameters)
                }
            }
        } else {
            // Hiding captions rebuilds the parameters without adding any override.
            val parameters = trackSelector?.parameters?.buildUpon()?.apply {
                p()
                t(2, true)
            }?.build()
            if (parameters != null) {
                trackSelector?.setParameters(parameters)
            }
        }
    }

    private var availableClosedCaptions: MutableList<ClosedCaption>? = null
    private var mTextRendererIndex: Int = 0
    private var isEmbeddedCC: Boolean = false

    var showScheduleTimer: Boolean = false

    private var TAG: String = ""
    private var trackSelector: DefaultTrackSelector? = null

    private var player: ExoPlayer? = null

    private var shouldAutoPlayFromPlaylist: Boolean = false
    private var userIdForBeacons: String? = null

    private var videoIdPlayList: List<String>? = null
    private var externalUrlVideoPlaylist: List<VideoSignatureResponse>? = null

    //offline video external url parameters
    private var staticVideoId: String? = null


}
