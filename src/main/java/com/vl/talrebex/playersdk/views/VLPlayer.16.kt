package com.vl.talrebex.playersdk.views

import android.content.Context
import android.media.AudioManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.fragment.app.FragmentActivity
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.transition.TransitionManager
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLPlayerCustomEventListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.events.VLPlayerPlayListEventListener
import com.vl.talrebex.playersdk.events.VLPlayerVideoEventListener
import com.vl.talrebex.playersdk.fullplayer.VLPlayerActivity
import com.vl.talrebex.playersdk.harmonic.AdTrackingManager
import com.vl.talrebex.playersdk.model.AdsConfig
import com.vl.talrebex.playersdk.module.data.api.LinearChannelParams
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.VideoSignatureResponse
import com.vl.talrebex.playersdk.module.data.beacon.BeaconMessageSender
import com.vl.talrebex.playersdk.module.data.beacon.BeaconPing
import com.vl.talrebex.playersdk.module.data.beacon.BeaconRunnable
import com.vl.talrebex.playersdk.module.network.background.mediatailor.MediaTailorAdsPollingUtil
import com.vl.talrebex.playersdk.module.network.background.mediatailor.TrackingEventType
import com.vl.talrebex.playersdk.utils.PlayerInitialised
import com.vl.talrebex.playersdk.utils.VLUtils
import com.vl.talrebex.playersdk.views.ivs.IVSVLPlayer
import com.vl.talrebex.playersdk.views.setting.TvPlayerSettingView

/**
 * Hosts either an ExoPlayer or an IVS player. Playback calls go to the ExoPlayer whenever `player`
 * is set, and to `playerViewIVS` only when it is null.
 */
class VLPlayer : FrameLayout, VLPlayerEvent.BeaconPlayerEvent, VLMediaAdsParsedListener {

    companion object {
        /**
         * Shared by every VLPlayer instance. While it is true, `play()` does nothing on any of
         * them.
         */
        private var forcePause = false
    }

    private var activityInstance: FragmentActivity? = null
    private var adTag: String? = null
    lateinit var adTrackingManager: AdTrackingManager
    private var appVersion: String? = null
    private var audioManager: AudioManager? = null
    private var audioQualityItemListener: TvPlayerSettingView.AudioQualityItemListener? = null
    private var autoPlayOverlayContainer: FrameLayout? = null
    private var beaconMessageThread: BeaconPing? = null
    private var container: FrameLayout? = null
    private var imaAdsLoader: ImaAdsLoader? = null
    private var linearChannelParams: LinearChannelParams? = null
    private var listener: Any? = null
    private var lockScreenButton: ToggleButton? = null
    private var mBeaconRunnable: BeaconRunnable? = null
    private var nextOrPreviousVideoToken: String? = null
    private var overlayContainer: FrameLayout? = null
    private var player: ExoPlayer? = null
    private var playerEvents: VLPlayerEvent? = null
    private var playerInit: PlayerInitialised? = null
    private var playerOverlay: FrameLayout? = null

    @JvmField
    var playerView: VLPlayerView? = null
    private var playerViewIVS: IVSVLPlayer? = null
    private var profid: String? = null
    private var shouldPlayMuted = false
    private var thumbImage: ImageView? = null
    private var userId: String? = null
    private var userIdForBeacons: String? = null

    private var vlPlayerVideoEventListener: VLPlayerVideoEventListener? = null
    private var mvpdProvider: String? = null
    private var tveProvider: String? = null
    private var appName: String? = ""
    private var mContext: Context
    private var internalName: String? = null
    private var externalUrlVideoPlaylist = mutableListOf<VideoSignatureResponse>()
    private var TAG: String? = null
    private var mediaTitle: String? = null

    var videoIdPlayList: MutableList<String> = ArrayList()

    @JvmField
    var currentVideoPosition = 0
    var isAudioSelector = false
    var playNextOrPreviousVideo = false

    fun pause() {
        if (player != null) {
            player?.playWhenReady = false
        } else {
            playerViewIVS?.apply { pause() }
        }
    }

    fun pinchZoomIn() {
        playerView?.setResizeMode(1)
    }

    fun pinchZoomOut() {
        playerView?.setResizeMode(0)
    }

    /**
     * Throws if no activity was set, even on devices without PiP support. Errors while entering
     * PiP are logged and swallowed, so the caller never sees them.
     */
    fun pipClick() {
        if (activityInstance == null) {
            throw IllegalStateException("Activity instance is not set. Set activity instance to the player.")
        }
        if (mContext.packageManager.hasSystemFeature("android.software.picture_in_picture")) {
            try {
                // The registered listener takes precedence over the hosting context
                ((listener as? VLPlayerCustomEventListener)
                    ?: (mContext as? VLPlayerCustomEventListener))?.onPIPButtonClicked()
                // The controller is hidden before the window shrinks into PiP.
                hideController()
                activityInstance?.enterPictureInPictureMode(updatePictureInPictureParams())
            } catch (e: IllegalArgumentException) {
                Log.e("pipClick", "PIP param is null \n${e.printStackTrace()}")
            } catch (e: IllegalStateException) {
                Log.e("pipClick", "Failed to enter Picture-in-Picture mode \n${e.printStackTrace()}")
            } catch (e: Exception) {
                Log.e("pipClick", "Exception \n${e.printStackTrace()}")
            }
            return
        }
        Toast.makeText(mContext, mContext.getString(2131952770), Toast.LENGTH_SHORT).show()
    }

    fun play() {
        if (!forcePause) {
            if (player != null) {
                try {
                    thumbImage?.visibility = View.GONE
                    player?.playWhenReady = true
                    // The stored mute preference is reapplied on every play.
                    shouldPlayMuted(shouldPlayMuted)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
                // This runs even if the block above threw, so live streams still jump to the live
                // edge.
                playerView?.controller?.takeIf { it.isLive }?.seekToLivePosition()
            } else {
                playerViewIVS?.apply { play() }
            }
        }
    }

    /**
     * An empty token keeps the previously stored site token. If `videoId` is already current,
     * nothing plays. The list must have an entry at `currentVideoPosition`. For example, with [a,
     * b, c, d] and a current at index 0, asking for d gives [a, d, b, c], and d then plays.
     */
    fun playNextVideo(token: String?, videoId: String, adUrl: String?) {
        if (!TextUtils.isEmpty(token)) {
            nextOrPreviousVideoToken = token
            VLUtils.setSiteToken(mContext, token)
        }
        if (!TextUtils.isEmpty(videoId)) {
            if (videoId != videoIdPlayList[currentVideoPosition]) {
                // Move the requested video right after the current one
                for (i in 0 until videoIdPlayList.size) {
                    if (videoId == videoIdPlayList[i]) {
                        videoIdPlayList.removeAt(i)
                        updateCurrentVideoPosition(i)
                        break
                    }
                }
                if (currentVideoPosition + 1 >= videoIdPlayList.size) {
                    videoIdPlayList.add(videoId)
                } else {
                    videoIdPlayList.add(currentVideoPosition + 1, videoId)
                }
                playNextVideoFromList(adUrl)
            }
            return
        }
        playNextVideoFromList(adUrl)
    }

    /**
     * Returns true only when another video was started. The ID list is tried before the external
     * playlist, and both are indexed by the same `currentVideoPosition`. The flag stays true on
     * success and is cleared only when nothing is left.
     */
    fun playNextVideoFromList(adUrl: String?): Boolean {
        playNextOrPreviousVideo = true
        if (videoIdPlayList.size > currentVideoPosition + 1) {
            if (!TextUtils.isEmpty(adUrl)) {
                setAdUrl(adUrl)
            }
            // The position is pre-incremented, so `setVideoId` already sees the new index.
            setVideoId(videoIdPlayList[++currentVideoPosition])
            return true
        }
        if (externalUrlVideoPlaylist.size > currentVideoPosition + 1) {
            if (!TextUtils.isEmpty(adUrl)) {
                setAdUrl(adUrl)
            }
            setVideoId("", externalUrlVideoPlaylist[++currentVideoPosition])
            return true
        }
        Log.d(playerView?.tag.toString(), mContext.getString(2131952685))
        playNextOrPreviousVideo = false
        return false
    }

    fun playerInitialised(playerInit: PlayerInitialised?) {
        this.playerInit = playerInit
    }

    fun playerOverlayVisibility(visibility: Int, tag: String) {
        playerOverlay?.findViewWithTag<View>(tag)?.visibility = visibility
        playerOverlay?.let { overlay ->
            // The overlay stays shown only while at least one of its children is visible
            val views = (0 until overlay.childCount).map { playerOverlay?.getChildAt(it) }
            val isAnyVisible = views.any { it != null && it.visibility == View.VISIBLE }
            playerOverlay?.visibility = if (isAnyVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * With an ad tag, the loader is created once and bound to the view's player before
     * `prepare()`. If there is no player view on that path, nothing is prepared.
     */
    fun preparePlayer() {
        val adTag = this.adTag
        if (adTag != null && !TextUtils.isEmpty(adTag)) {
            if (imaAdsLoader == null) {
                initAds()
            }
            playerView?.let {
                imaAdsLoader?.setPlayer(it.player)
                prepare()
            }
            return
        }
        prepare()
    }

    fun programTitle(): String? {
        // A linear channel's program title wins over the media title.
        return linearChannelParams?.programTitle ?: mediaTitle
    }

    /**
     * Pings are stopped before the references are dropped, so no beacon keeps running
     * unreferenced.
     */
    fun releasePlayerResource() {
        mBeaconRunnable?.stop()
        beaconMessageThread?.stopPingEvent()
        playerEvents?.resetPlayerVideoEventListener()

        beaconMessageThread = null
        mBeaconRunnable = null
        vlPlayerVideoEventListener = null
        playerEvents = null
    }

    /**
     * Keeps only the current video and makes it index 0. The listener is notified only if the
     * context implements it.
     */
    fun removeAllVideos() {
        val currentVideoId = videoIdPlayList[currentVideoPosition]
        videoIdPlayList.clear()
        videoIdPlayList.add(currentVideoId)
        currentVideoPosition = 0
        if (mContext is VLPlayerPlayListEventListener) {
            (mContext as VLPlayerPlayListEventListener).onVideosRemove(
                playerView?.tag.toString(),
                videoIdPlayList
            )
        }
    }

    fun removeFullscreen() {
        // The context is finished only while the full-screen activity is flagged active.
        if (VLPlayerActivity.vlPlayerActivityIsActive) {
            (mContext as VLPlayerActivity?)?.finish()
        }
    }

    fun removePlayerListener() {
        playerEvents?.let { player?.removeListener(it) }
    }

    /**
     * The current video can never be removed. Returns false when `videoId` is current or absent.
     * Only the first match is removed.
     */
    fun removeVideo(videoId: String): Boolean {
        if (videoId != videoIdPlayList[currentVideoPosition]) {
            for (i in 0 until videoIdPlayList.size) {
                if (videoId == videoIdPlayList[i]) {
                    videoIdPlayList.removeAt(i)
                    updateCurrentVideoPosition(i)
                    if (mContext is VLPlayerPlayListEventListener) {
                        (mContext as VLPlayerPlayListEventListener).onVideoRemove(
                            playerView?.tag.toString(),
                            videoIdPlayList
                        )
                    }
                    return true
                }
            }
        }
        return false
    }

    fun resetAutoHide() {
        playerView?.controller?.hideAfterTimeout()
    }

    fun resetAutoPlayOverlayContainer() {
        container?.visibility = View.GONE
        autoPlayOverlayContainer?.visibility = View.GONE
    }

    fun resetOverlayContainer() {
        container?.visibility = View.GONE
        overlayContainer?.visibility = View.GONE
        lockScreenButton?.isChecked = false
    }

    fun rightContainerVisibility(visibility: Int) {
        // The transition has to start before the visibility change so that the change is animated.
        TransitionManager.beginDelayedTransition(this)
        container?.visibility = visibility
    }

    fun seekTo(seekPositionMS: Long) {

        Log.e("VLPlayer", "seekTo: $seekPositionMS")
        // Seeks are ignored while the dummy video is playing.
        if (isPlayingDummyVideo()) {
            Log.w(TAG, "Seeking disabled during ads playback")
            return
        }

        if (player != null) {
            player?.seekTo(seekPositionMS)
        } else {
            playerViewIVS?.apply { seek(seekPositionMS) }
        }
    }

    fun sendPlayMuteUnmuteEvent(isMute: Boolean) {
        if (isMute) {
            // Both events are reported against `latestAd`.
            MediaTailorAdsPollingUtil.callBeaconEvent(TrackingEventType.Mute, latestAd)
            return
        }
        MediaTailorAdsPollingUtil.callBeaconEvent(TrackingEventType.UnMute, latestAd)
    }

    fun setActivityInstance(activityInstance: FragmentActivity?) {
        this.activityInstance = activityInstance
    }

    /**
     * Unlike `preparePlayer`, this re-runs `initAds()` on every call, even for the same URL.
     */
    fun setAdUrl(adUrl: String?) {
        adTag = adUrl
        initAds()
    }

    fun setAdsConfig(adsConfig: AdsConfig?) {
        VLUtils.updateAdsConfig(adsConfig)
    }

    fun setAnimatePlaybackControlsEnable(enable: Boolean) {
        playerView?.apply {
            controller?.apply {
                setAnimatePlaybackControlsEnable(enable)
            }
        }
    }

    fun setAppData(
        internalName: String,
        appVersion: String?,
        userIdForBeacons: String?,
        userId: String?,
        profid: String?,
        appName: String,
        mvpdProvider: String?,
        tveProvider: String?,
        networkName: String?
    ) {
        this.internalName = internalName
        this.appVersion = appVersion
        this.userIdForBeacons = userIdForBeacons
        this.userId = userId
        this.profid = profid
        // An empty `appName` falls back to the `app_name` resource here. `setBrandName` below
        // still receives the argument as given.
        this.appName = appName.ifEmpty { context.getString(R.string.app_name) }
        this.mvpdProvider = mvpdProvider
        this.tveProvider = tveProvider
        BeaconMessageSender.setNetworkName(networkName)
        BeaconMessageSender.setBrandName(appName)
    }

    fun setAudioManager(audioManager: AudioManager?) {
        this.audioManager = audioManager
    }

    fun setAudioQualityItemListener(audioQualityItemListener: TvPlayerSettingView.AudioQualityItemListener) {
        this.audioQualityItemListener = audioQualityItemListener
    }

}
