package com.vl.talrebex.playersdk.views

import a1.h_2
import a1.p0
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.module.data.api.MultiViewParams
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.Video
import com.vl.talrebex.playersdk.module.data.beacon.BeaconEvent
import com.vl.talrebex.playersdk.module.data.beacon.BeaconMessageSender
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.utils.TvUtils
import com.vl.talrebex.playersdk.utils.VLUtils
import app.wrapper.G
import vo.B
import x9.L_2
import z1.q_2
import z1.u_2

class VLPlayer : FrameLayout, VLPlayerEvent.BeaconPlayerEvent, VLMediaAdsParsedListener {


    private var player: ExoPlayer? = null
    private lateinit var mContext : Context
    private var uri: Uri? = null
    var playerView: VLPlayerView? = null
        private set
    private var adTag: String? = null
    private val TAG = VLPlayer::class.java.simpleName
    private var internalName: String? = null
    private var profid: String? = null
    private var userIdForBeacons: String? = null
    private var appVersion: String? = null
    private var collectionID: String? = null
    private var beaconVid: String? = null
    private var permaLink: String? = null
    private var parentScreenName: String? = null
    private var originalObjectId: String? = null
    private var mvpdProvider: String? = null
    private var tveProvider: String? = null
    private var watchedTime: Long? = null
    private var shouldAutoPlay = false
    var isSSAIEnable = false
    var externalCC: List<ClosedCaption>? = null
    private var videoTitle: String? = null
    private var multiviewParams: MultiViewParams? = null
    private var onUpdatedVideo: Video? = null
    var isLiveStream = false
    private var playNextOrPreviousVideo = false
    private var trackSelector: q_2? = null
    private var setColorsPrefs: SharedPreferences? = null
    private var settingPrefs: SettingPref? = null
    private var mStreamId: String? = null
    private var mTextRendererIndex: Int = 0
    private var mVideoRendererIndex: Int = 0
    private var isVideoDownloaded = false


    /**
     * Errors anywhere in this method are logged and swallowed, so a failed setup leaves the player
     * unprepared without notifying the caller.
     */
    private fun prepare() {
        try {
            Log.d(TAG, "Preparing player with watchedTime: $watchedTime,$isSSAIEnable,$id,${hashCode()}")
            Log.d(TAG, "isLiveStream: $isLiveStream, adTag: ${adTag?.take(50)}...")

            // Build content media item
            val contentMediaItem = buildMediaItem(uri, externalCC)
            Log.d(TAG, "Built content media item: ${contentMediaItem.a}")


            // With SSAI and an ad tag, a two-item playlist is built with the ad item first.
            // Without an ad tag, live content gets no start position, and VOD resumes from
            // watchedTime, or 0 when it is null.
            if (isSSAIEnable) {
                if (!adTag.isNullOrEmpty()) {
                    val adsDummyMediaItem = buildMediaItemWithAdTagOnly()
                    Log.i(TAG, "Setting up playlist: ads dummy video + actual content")
                    Log.d(TAG, "Ads media item: ${adsDummyMediaItem.a}, URI: ${adsDummyMediaItem.b?.a}")

                    // The order matters: index 0 must be the ad item because playback is started
                    // at index 0 below.
                    val mediaItems = listOf(adsDummyMediaItem, contentMediaItem)
                    (player as G?)?.a0(mediaItems)
                    (player as h_2?)?.j0(0) // Start with ads dummy video
                    Log.d(TAG, "Playlist set with ${mediaItems.size} items")

                } else {
                    Log.i(TAG, "Setting live stream without ads")
                    if (isLiveStream) {
                        (player as G?)?.a0(L_2.L(contentMediaItem))
                    } else {
                        (player as h_2?)?.F(contentMediaItem, watchedTime?.toLong() ?: 0L)
                    }
                }
            } else {
                Log.d(TAG, "Setting VOD without ads, watchedTime: $watchedTime")
                (player as h_2?)?.F(contentMediaItem, watchedTime?.toLong() ?: 0L)
            }

            // Media items must be set before this call, or there is nothing to prepare.
            Log.d(TAG, "Calling player.prepare()")
            (player as G?)?.a()



            // mContext must be an Activity here; any other Context throws and lands in the catch
            // below. Playback only starts while the window is visible.
            if (shouldAutoPlay || playNextOrPreviousVideo) {
                if ((mContext as Activity).window.decorView.windowVisibility == View.VISIBLE) {
                    Log.d(TAG, "Auto-playing content")
                    play()
                } else {
                    Log.d(TAG, "Window not visible, not auto-playing")
                }
                // This flag is cleared even when the window was hidden, so the next/previous
                // auto-play request is used once.
                playNextOrPreviousVideo = false
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error in prepare(): ${e.message}")
            e.printStackTrace()
        }
    }


    /**
     * Only removes the view if it is a direct child of exo_player_parent; otherwise this does
     * nothing.
     */
    private fun removeOtherPlayerView(playerView: View?) {
        val frameLayout = findViewById<ConstraintLayout>(R.id.exo_player_parent)
        if (playerView != null && frameLayout != null) {
            if (playerView.parent == frameLayout) {
                frameLayout.removeView(playerView)
                frameLayout.invalidate()
            }

        }
    }


    /**
     * The posted action runs later, so callers off the main thread must not rely on its effect
     * right after this returns.
     */
    private fun runOnMain(action: () -> Unit){
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // If called on the main thread, perform the action immediately
            action.invoke()
        } else {
            // If called on a background thread, post to main thread
            Handler(Looper.getMainLooper()).post(action)
        }
    }

    // Save CC button state to SharedPreferences
    private fun saveCcButtonState(isEnabled: Boolean) {
        val sharedPreferences = mContext.getSharedPreferences(mContext.getString(R.string.cc_button_state_prefs), Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean(mContext.getString(R.string.cc_button_state), isEnabled)
        editor.apply()
    }


    /**
     * The video id and the token share one preferences file under different keys. apply() writes
     * asynchronously.
     */
    private fun saveVideoId(videoId: String?) {
        val sharedPreferences = mContext.getSharedPreferences(mContext.getString(R.string.adobe_temp_pass_prefs), Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(mContext.getString(R.string.temp_video_id), videoId)
        editor.apply()
    }

    private fun saveToken(vlToken: String?) {
        val sharedPreferences = mContext.getSharedPreferences(mContext.getString(R.string.adobe_temp_pass_prefs), Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(mContext.getString(R.string.vl_token), vlToken)
        editor.apply()
    }


    private fun sendBeacon(
        beaconEvent: BeaconEvent,
        ttfirstframe: Double = 0.0,
        bufferedDuration: Long? = null,
        isVideoOffline: Boolean? = false
    ){
        BeaconMessageSender.sendBeaconMessage(
            beaconVid,
            permaLink,
            parentScreenName,
            currentTimeInSec,
            false,
            beaconEvent,
            VLUtils.getBeaconMediaType(onUpdatedVideo?.gist?.contentType ?: ""),
            if (bitrate != 0L) bitrate.toInt() else null,
            videoHeight,
            videoWidth,
            mStreamId,
            ttfirstframe,
            0,
            isVideoDownloaded,
            internalName,
            appVersion,
            userIdForBeacons,
            profid,
            bufferedDuration,
            collectionID,
            originalObjectId,
            isVideoOffline,
            tveProvider,
            mvpdProvider,
            mContext,
            coroutineScope,
            videoTitle,
            multiviewParams
        )
    }

    private fun setFillBasedOnOrientation() {
        // Always uses FIT; orientation is not consulted.
        playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
    }

    private fun setDefaultColors() {
        val iconColor: String? = setColorsPrefs?.getString(mContext.getString(R.string.iconColor), "")
        val textColor: String? = setColorsPrefs?.getString(mContext.getString(R.string.textColor), "")
        val progressColor: String? = setColorsPrefs?.getString(mContext.getString(R.string.progressColor), "")
        val progressBgColor: String? = setColorsPrefs?.getString(mContext.getString(R.string.progressBgColor), "")

        // Null or empty stored values skip the setter, so the current color stays. The isEmpty
        // check also makes the following !! non-null.
        if (!android.text.TextUtils.isEmpty(iconColor)) {
            setIconColor(iconColor!!)
        }
        if (!android.text.TextUtils.isEmpty(textColor)) {
            setTextColor(textColor!!)
        }
        if (!android.text.TextUtils.isEmpty(progressColor)) {
            setProgressBarColor(progressColor!!)
        }
        if (!android.text.TextUtils.isEmpty(progressBgColor)) {
            setProgressBarBGColor(progressBgColor!!)
        }
    }


    private fun setSubtitleVisiblity(isSubtitleEnable :Boolean){
        if(isSubtitleEnable){
            playerView?.subtitleView?.visibility = VISIBLE
        }else{
            // INVISIBLE keeps the subtitle view's layout space, unlike GONE.
            playerView?.subtitleView?.visibility = INVISIBLE
        }
    }


    private fun setStreamingQualityForFireTv(position:Int, quality:Any?) {
        try {
            val parameters = trackSelector?.f()?.let { z1.i_2(it) }
            // Does nothing for position -1 or a non-HLS quality. Position 0 removes the entry for
            // mVideoRendererIndex from M. Any other position passes quality.index as a one-element
            // array.
            if (quality is HLSStreamingQuality && position != -1) {
                if (position==0){
                    if (parameters != null && parameters.M.get(mVideoRendererIndex)
                            ?.isEmpty() == false
                    ) {
                        parameters.M.remove(mVideoRendererIndex)
                    }
                }else {
                    val formatArray = IntArray(1)
                    formatArray[0] = quality.index
                    // The override is only added when track info exists for the video renderer.
                    if (trackSelector?.c?.c?.get(mVideoRendererIndex) != null)
                        parameters?.u(
                            mVideoRendererIndex,
                            trackSelector?.c?.c?.get(mVideoRendererIndex)!!,
                            z1.k_2(0, *formatArray)
                        )
                }
                val currentParameters = parameters?.let { z1.j_2(it) }
                if (currentParameters != null)
                    trackSelector?.c(currentParameters)
            }
        } catch (e: Exception) {
            // Failures are only printed, and the previous track parameters stay in effect.
            e.printStackTrace()
        }
    }

    private fun setCaptionsTvVisibility(selectCaption: Boolean, position:Int) {
        if (selectCaption) {
            val mappedTrackInfo: u_2? = trackSelector?.c
            if (mappedTrackInfo != null) {
                setTracks(mappedTrackInfo)
                val textRenderer = mappedTrackInfo.c[mTextRendererIndex]
                var groupIndex = 0
                // position is treated as 1-based only when it does not exceed textRenderer.a. For
                // example, position 3 with a of 5 selects group 2, while position 6 with a of 5
                // falls back to group 0.
                if (textRenderer.a >= position) {
                    groupIndex = position - 1
                }
                val trackForSubtitle = p0(textRenderer.a(groupIndex), 0)
                // Both branches call p() before setting renderer type 2. The only difference is
                // the flag, plus the subtitle override when enabling.
                val currentParameters = trackSelector?.f()?.let {
                    val builder = z1.i_2(it)
                    builder.p()
                    builder.t(2, false)
                    builder.D.put(trackForSubtitle.a, trackForSubtitle)
                    z1.j_2(builder)
                }
                if (currentParameters != null) {
                    trackSelector?.c(currentParameters)
                }
            }
        } else {
            val currentParameters = trackSelector?.f()?.let {
                val builder = z1.i_2(it)
                builder.p()
                builder.t(2, true)
                z1.j_2(builder)
            }
            if (currentParameters != null) {
                trackSelector?.c(currentParameters)
            }
        }
    }
    private fun setCloseCaptionTvSelectedData() {
        // The size is only applied when settingPrefs is set, since both values are null otherwise.
        val fontSizePos = settingPrefs?.getPreferredSubtitleTvTextSizePos(1)
        val fontSizeSP = settingPrefs?.getPreferredSubtitleTextSize(TvUtils.playerDefaultFontSize)
        if (fontSizePos != null && fontSizeSP != null) {
            playerView?.subtitleView?.setFixedTextSize(fontSizePos, fontSizeSP)
        }
    }

    private val coroutineScope: B

}
