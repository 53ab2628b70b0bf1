package com.vl.talrebex.playersdk.views

import android.app.PictureInPictureParams
import android.content.Context
import android.graphics.Rect
import android.util.Rational
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo
import androidx.recyclerview.widget.RecyclerView
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.events.VLPlayerVideoEventListener
import com.vl.talrebex.playersdk.exocustomview.view.VLDefaultTimeBar
import com.vl.talrebex.playersdk.model.TempPassData
import com.vl.talrebex.playersdk.module.data.api.AdobePassParams
import com.vl.talrebex.playersdk.module.data.api.LinearChannelParams
import com.vl.talrebex.playersdk.module.data.api.OptionalPlayerParams
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.network.background.VLSDKVideoAPI
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.utils.TvUtils
import com.vl.talrebex.playersdk.views.setting.TvPlayerSettingView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VLPlayer @JvmOverloads constructor(private var mContext: Context) :
    FrameLayout(mContext), VLPlayerEvent.BeaconPlayerEvent, VLMediaAdsParsedListener {
    private lateinit var coroutineScope: CoroutineScope
    @JvmField
    var playerView: VLPlayerView? = null
    @JvmField
    var currentVideoPosition = 0
    private var adobePassParams: AdobePassParams? = null
    private var optionalPlayerParams: OptionalPlayerParams? = null
    private var title: TextView? = null
    private var lockVisibilityGroup: Group? = null
    private var customGifProgress: ImageView? = null
    private var vlPlayerVideoEventListener: VLPlayerVideoEventListener? = null
    private var thumbImage: ImageView? = null
    private var appVersion: String? = null
    private var vlSDKVideoAPI: VLSDKVideoAPI? = null
    private var currentVideoId: String? = null
    private var isPausePlay = false
    private var progress: ProgressBar? = null
    private var userId: String? = null
    private var playerEvents: VLPlayerEvent? = null
    private var player: ExoPlayer? = null
    private var isRelease = false
    private var listener: Any? = null
    private var availableClosedCaptions: List<ClosedCaption>? = null
    private var activityInstance: FragmentActivity? = null
    private var tvPlayerSettingView: TvPlayerSettingView? = null
    lateinit var externalCC: List<ClosedCaption>
    private var tvFocusColor: String? = null
    private var qualityRecycleView: RecyclerView? = null
    private var timeBar: VLDefaultTimeBar? = null
    private var infoController: ConstraintLayout? = null
    private var info: TextView? = null
    private var playFromBeginning: TextView? = null
    private var subtitles: TextView? = null
    private var streamingQualitySelector: TextView? = null
    private var audiotextView: TextView? = null
    private var linearChannelParams: LinearChannelParams? = null
    private var tempPassData: TempPassData? = null
    private var setSSAIDisabledForEntitlement: Boolean? = null
    private var settingPrefs: SettingPref? = null
    private fun setTracks(trackSelections: MappedTrackInfo?) {
        // The scan runs only while the text index is -1. When several renderers share a type, the
        // last one found wins.
        if (mTextRendererIndex == -1) {
            val len = trackSelections?.rendererCount ?: 0
            for (i in 0..<len) {
                val trackGroupArray: TrackGroupArray? =
                    if (trackSelections != null) trackSelections.getTrackGroups(i) else null
                // A null group array is still scanned. Only a present but empty array is skipped.
                if (trackGroupArray == null || trackGroupArray.length != 0) {
                    // Remember the renderer index for each track type
                    var type: Int? = null
                    // Without a player the type stays null, and no index is changed for this
                    // renderer.
                    player?.let { player ->
                        type = player.getRendererType(i)
                    }
                    if (type != null && type == C.TRACK_TYPE_VIDEO) {
                        mVideoRendererIndex = i
                    } else if (type != null && type == C.TRACK_TYPE_TEXT) {
                        mTextRendererIndex = i
                    } else if (type == C.TRACK_TYPE_AUDIO) {
                        mAudioRendererIndex = i
                    }
                }
            }
        }
    }

    private var mTextRendererIndex = 0
    private var mAudioRendererIndex = 0
    private var mVideoRendererIndex = 0
    private fun setVideoId(
        videoId: String,
        response: VideoSignatureResponse? = null,
        isFromPlayerError: Boolean = false,
        seasonNumber: Int? = null,
        episodeNumber: Int? = null,
        monetizationModels: List<String> = emptyList(),
        monetizationPlans: List<String> = emptyList(),
        macrosMap: Map<String, String>? = null
    ) {
        // Per-video state is reset before any early return, so even an empty or duplicate id
        // clears the caption lists and listener events.
        showProgress(true)
        currentVideoId = videoId
        externalCC = ArrayList()
        availableClosedCaptions = ArrayList()
        playerEvents = null
        stopAdUiUpdates()
        isRelease = false
        saveVideoId(videoId)
        // A signature that is already known is played directly, with no network request.
        if (response != null) {
            videoResponse(
                response,
                videoId,
                isFromPlayerError,
                seasonNumber,
                episodeNumber,
                monetizationModels,
                monetizationPlans,
                false,
                macrosMap
            )
            return
        } else if (videoId.isEmpty()) return
        else if (vlSDKVideoAPI != null && vlSDKVideoAPI?.currentEnqueueVideoID != null && vlSDKVideoAPI?.currentEnqueueVideoID == videoId) {
            return
        }
        else vlSDKVideoAPI = vlSDKVideoAPI ?: VLSDKVideoAPI(mContext)
        coroutineScope.launch {
            val result = vlSDKVideoAPI?.getVideoSignatureData(
                videoId = videoId,
                retryCount = 10, params = adobePassParams,
                latitude = optionalPlayerParams?.latitude,
                longitude = optionalPlayerParams?.longitude,
                appVersion = appVersion, userId = userId,
                channelId = linearChannelParams?.channelId,
                channelTitle = linearChannelParams?.programTitle,
                channelProgramId = linearChannelParams?.programId,
                channelSubType = linearChannelParams?.subType,
                tempPassData = tempPassData,
                isSSAIDisabled = setSSAIDisabledForEntitlement
            )
            // The result is handed back on the main thread because it updates views.
            withContext(Dispatchers.Main) {
                setVideoIdAfterSignature(
                    result,
                    this@VLPlayer,
                    videoId,
                    seasonNumber,
                    episodeNumber,
                    monetizationModels,
                    monetizationPlans,
                    macrosMap
                )
            }
        }
    }

    /**
     * Hides the thumbnail, the lock group and both loading indicators so the error state is not
     * covered.
     */
    private fun setVisbiltyForError() {
        lockVisibilityGroup?.visibility = View.GONE
        thumbImage?.visibility = View.GONE
        progress?.visibility = GONE
        customGifProgress?.visibility = GONE
    }
    private fun setpPlayerOptionalParam() {
        // Event entries are keyed by the view tag as a string, plus the event name for the ad
        // events. Removing them stops callbacks registered for the previous video. A null tag
        // gives the key "null".
        VLPlayerEvent.videoStarted.remove("" + playerView?.tag)
        VLPlayerEvent.adPausedOrAdResumed.remove("" + playerView?.tag + mContext.getString(R.string.player_ad_pause_event))
        VLPlayerEvent.adPausedOrAdResumed.remove("" + playerView?.tag + mContext.getString(R.string.player_ad_resume_event))
        // An explicitly supplied listener takes priority. The hosting context is used only if it
        // implements the interface.
        vlPlayerVideoEventListener =
            listener as? VLPlayerVideoEventListener ?: mContext as? VLPlayerVideoEventListener

        //Set title
        if (optionalPlayerParams != null) {
            // An id of 0 means no title view was supplied.
            if (optionalPlayerParams?.titleViewID != null && optionalPlayerParams?.titleViewID != 0) title =
                optionalPlayerParams?.titleViewID?.let {
                    findViewById(
                        it
                    )
                }
            playerView?.controller?.initCustomizeView(
                optionalPlayerParams!!.durationViewID,
                optionalPlayerParams!!.positionViewID
            )
            if (optionalPlayerParams!!.adUrl != null) setAdUrl(optionalPlayerParams!!.adUrl)
            if (optionalPlayerParams!!.isShowThumbImage) thumbImage?.visibility = View.VISIBLE
        }
    }

    private fun showTvPlayerControlViewOnPlayer() {
        playerView?.controller?.setControllerfocusColor(tvFocusColor)
        timeBar?.let {
            TvUtils.applyTVTimeBarColor(context, tvFocusColor, it)
        }


        // tv controller
        info?.setOnClickListener {
            // Opening any settings panel clears isPausePlay.
            isPausePlay = false
            qualityRecycleView?.visibility = GONE
            tvPlayerSettingView?.setInfoControllerVisibility()
        }
        playFromBeginning?.setOnClickListener {
            isPausePlay = false
            tvPlayerSettingView?.setPlayFromBeginningVisibility(player)
        }
        subtitles?.setOnClickListener {
            isPausePlay = false
            tvPlayerSettingView?.setLayoutSubtitlesVisibility(
                getClosedCaptionAvailable(), getAudioTracksAvailable()
           )
            tvPlayerSettingView?.setLayoutSubtitleData(
                getClosedCaptionAvailable(), getAudioTracksAvailable()
            )
            if (availableClosedCaptions?.let { it.size > 0 } == true) {
                // A missing preference defaults to 0, which is read as captions on.
                val isClosedCaptionOn = settingPrefs?.getCCOnOffPref(0) == 0
                val preferredSubLang = settingPrefs?.preferredSubtitleLanguage
                if (isClosedCaptionOn) {
                    preferredSubLang?.let {
                        setCaptionsTvVisibility(false, getPreferSubTitleTvIndex(it) + 1)
                    }
                } else {
                    preferredSubLang?.let {
                        setCaptionsTvVisibility(true, getPreferSubTitleTvIndex(it) + 1)
                    }
                }
            }
        }

        streamingQualitySelector?.setOnClickListener {
            isPausePlay = false
            infoController?.visibility = GONE
            val qualityList = generateQualityList()
            if (qualityList != null && qualityList.size > 0) {
                tvPlayerSettingView?.setQualityRecycleViewVisibility(qualityList)
                handleFireTvQuality(qualityList)
            }
        }
        audiotextView?.setOnClickListener {
            isPausePlay = false
            infoController?.visibility = GONE
            if (availableAudioSelector() != null && (availableAudioSelector()?.size
                    ?: 0) > 0
            ) tvPlayerSettingView?.setAudioList(availableAudioSelector() as ArrayList<Format>)
        }

        // load and sync the CC-SelectedData
        setCloseCaptionTvSelectedData()
    }

    private fun triggerEvent() {
        vlPlayerVideoEventListener?.onFullscreenButtonClick(this, "" + playerView?.tag)
    }


    private fun updateCurrentVideoPosition(videoDeletedPosition: Int) {
        // Removing an item before the current one shifts the current index down so it keeps
        // pointing at the same video. For example, if current is 3 and item 1 is deleted, current
        // becomes 2. Deleting the current item or a later one leaves the index unchanged.
        if (videoDeletedPosition < currentVideoPosition) {
            currentVideoPosition--
        }
    }

    private fun updatePictureInPictureParams(): PictureInPictureParams {

        // Android accepts picture-in-picture ratios only between 1:2.39 and 2.39:1, and 0.41841 is
        // about 1/2.39. Anything outside that range, such as a 100x500 view (0.2), falls back to
        // 192/108, which is 16:9.
        val aspectRatio = Rational(width, height)
        val minAspectRatio = 0.41841
        val maxAspectRatio = 2.39
        val finalAspectRatio = if (aspectRatio.toDouble() < minAspectRatio || aspectRatio.toDouble() > maxAspectRatio)
            Rational(192, 108) // Convert to 16:9
        else
            aspectRatio

        // The view's on-screen visible bounds become the source rect hint, giving the system a
        // starting area for the transition into picture-in-picture.
        val sourceRectHint = Rect().apply { getGlobalVisibleRect(this) }
        val params = PictureInPictureParams.Builder()
            .setAspectRatio(finalAspectRatio)
            .setSourceRectHint(sourceRectHint)
            .build()

        // The params go to the activity when there is one, and are returned either way so the
        // caller can also use them when entering picture-in-picture.
        activityInstance?.setPictureInPictureParams(params)
        return params
    }

}
