package com.vl.talrebex.playersdk.views

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.SelectionOverride
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.fullplayer.VLPlayerActivity
import com.vl.talrebex.playersdk.module.data.api.LinearChannelParams
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality
import com.vl.talrebex.playersdk.module.data.beacon.BeaconPing
import com.vl.talrebex.playersdk.module.network.background.mediatailor.MediaTailorAdsPollingUtil
import com.vl.talrebex.playersdk.module.network.background.mediatailor.TrackingEventType
import com.vl.talrebex.playersdk.provider.ChromeCastFeature
import com.vl.talrebex.playersdk.utils.AudioTrackListener
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.views.ivs.IVSVLPlayer
import com.vl.talrebex.playersdk.views.setting.TvPlayerSettingView
import org.json.JSONException
import org.json.JSONObject

class VLPlayer @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context), VLPlayerEvent.BeaconPlayerEvent, VLMediaAdsParsedListener {
    private var player: ExoPlayer? = null

    private var backButton: ImageView? = null
    private var progress: ProgressBar? = null
    private var pinchZoom: AppCompatImageButton? = null
    private var ccToggleButton: ToggleButton? = null
    private var lockScreenButton: ToggleButton? = null
    var playerView: VLPlayerView? = null
    private var playerViewIVS: IVSVLPlayer? = null
    private var settingButton: AppCompatTextView? = null
    private var fullscreenButton: AppCompatImageButton? = null
    private var visibilityListener: VisibilityListener? = null
    private var brightnessContainer: LinearLayoutCompat? = null

    lateinit var mContext: Context

    private var isInFullScreen = false
    private var isFreeVideo = false
    private var screenOrientation: ScreenOrientation = ScreenOrientation.PORTRAIT
    private var autoPlayOverlayContainer: FrameLayout? = null
    private var uri: Uri? = null
    private var keyPairIdCookie: String? = null
    private var isHramonicSSAIEnabled = false //defaulting to false

    private var adTag: String? = null
    private var loop = false
    private var bitrate: Long = 0
    private var encodedFramerate = 0.0f
    private var gameStartTimeMillis: Long? = null

    private var closeCaptionItemListener: TvPlayerSettingView.CloseCaptionItemListener? = null
    private var fontSizeListener: TvPlayerSettingView.FontSizeItemListener? = null
    private var languageItemListener: TvPlayerSettingView.LanguageItemListener? = null
    private var lockStateListener: LockStateChangeListener? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var availableStreamingQualitiesHLS: List<HLSStreamingQuality?>? = null

    private var categoryList: String? = null

    private var collectionID: String? = null
    private var categoryType: String? = null
    private var clipType: String? = null
    private var videoTitle: String? = null
    /**
     * Starts true until `setBuffering` changes it.
     */
    private var buffering = true
    private var settingPrefs: SettingPref? = null
    private var loadIVSPlayer = false
    private var isInfo = false

    private var isLivePreviewTray = false
    /**
     * -1 means no caption renderer is available. `setCaptionsVisibilityForFireTv` checks for it.
     */
    private var mTextRendererIndex = 0 //Caption tracks rendererIndex
    /**
     * -1 makes `setAudioTrack` reject the request.
     */
    private var mAudioRendererIndex = 0
    /**
     * Lowest allowed value, enforced by `setCallBackTimer`.
     */
    private var timerPeriod = 30 // default callback timer period

    private var autoPlayPopupVisibilityTime = 0
    private var autoPlayOverlayView: View? = null

    private lateinit var localisedTitles: Map<String, String?>
    private var delay = 0
    private lateinit var delayJitter: Pair<*, *>
    private var epgProgramSwitchingForDifferentChannel: Boolean = false
    private var epgProgramSwitchingForSameChannel: Boolean = false

    /**
     * The mode is stored per control; setting it again for the same control replaces the earlier
     * value.
     */
    private val controlHideMode: MutableMap<PlayerControl, Int?> = HashMap()
    private var currentPlayHead: Double = 0.0
    private var linearChannelParams: LinearChannelParams ?= null

    /**
     * Switches audio by overriding the audio renderer's selection to track group `position`, track
     * 0 inside it. The same `position` also indexes `audioTracksAvailable`, so that list must be
     * in the same order as the renderer's track groups. Every failure before the `try` is reported
     * through `onError`; exceptions inside the `try` are only printed, and the listener gets no
     * callback.
     */
    fun setAudioTrack(position: Int, audioTrackListener: AudioTrackListener?) {
        val audioTracks = audioTracksAvailable

        val trackInfo = trackSelector?.currentMappedTrackInfo
        if (trackInfo == null) {
            audioTrackListener?.onError("Player not ready or track info unavailable")
            return
        }

        val mappedTrackInfo = trackInfo
        val rendererIndex = mAudioRendererIndex
        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)

        // Validate track groups
        if (trackGroups.length == 0) {
            audioTrackListener?.onError("No audio track groups found")
            return
        }

        // Validate track index
        if (audioTracks.isEmpty() || position < 0 || position >= audioTracks.size || mAudioRendererIndex == -1) {
            audioTrackListener?.onError("Invalid audio track index: $position")
            return
        }

        try {
            val trackGroup = trackSelector?.currentMappedTrackInfo?.getTrackGroups(rendererIndex)
            val mediaTrack = SelectionOverride(position, *intArrayOf(0))

            trackSelector?.let { selector ->
                val parametersBuilder = selector.parameters.buildUpon()
                // Earlier overrides on the audio renderer are cleared first, so only one audio
                // override is ever active.
                parametersBuilder.clearSelectionOverrides(mAudioRendererIndex)

                // Re-enables the audio renderer in case it was disabled; otherwise the override
                // would have no effect.
                parametersBuilder.setRendererDisabled(mAudioRendererIndex, false)

                if (trackGroup != null) {
                    parametersBuilder.setSelectionOverride(mAudioRendererIndex, trackGroup, mediaTrack)
                    selector.setParameters(parametersBuilder.build())
                }
            }

            // Save the selected audio language to preferences
            try {
                // The preference is saved and `onSuccess` is sent even when `trackGroup` was null
                // and no override was applied.
                settingPrefs?.setPreferredAudioLanguage(audioTracksAvailable?.get(position))
                audioTrackListener?.onSuccess("Audio track switched to: ${audioTracksAvailable[position]}")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A View can have only one parent. The overlay is detached by emptying its current parent,
     * which also removes any siblings there, before it is added here. Passing null clears the
     * stored view but leaves the container's current children in place.
     */
    fun setAutoPlayOverLayContainer(view: View?) {
        autoPlayOverlayView = view
        if (view != null) {
            autoPlayOverlayView?.parent?.let { (it as? ViewGroup)?.removeAllViews() }
            autoPlayOverlayContainer?.removeAllViews() // Clear previous views if any
            autoPlayOverlayContainer?.addView(autoPlayOverlayView)
        }
    }

    fun setAutoPlayPopupVisibilityTime(autoPlayPopupVisibilityTime: Int) {
        this.autoPlayPopupVisibilityTime = autoPlayPopupVisibilityTime
    }

    fun setAvailableStreamingQualitiesHLS(availableStreamingQualitiesHLS: List<HLSStreamingQuality?>?) {
        this.availableStreamingQualitiesHLS = availableStreamingQualitiesHLS
    }

    /**
     * The back button is shown and wired only inside `VLPlayerActivity`; for any other activity it
     * is left as it is.
     */
    fun setBackButton(activity: Activity?) {
        if(activity is VLPlayerActivity) {
            backButton?.visibility = View.VISIBLE
            backButton?.setOnClickListener { activity.onBackPressed() }
        }
    }

    /**
     * `BeaconPing` settings are global, so they apply to every player instance, not just this one.
     */
    fun setBeacon(enable: Boolean, interval: Int, bufferInterval: Int) {
        BeaconPing.setEnabled(enable)
        BeaconPing.PING_DURATION = interval
        BeaconPing.bufferInterval = bufferInterval
    }

    fun setBitrate(bitrate: Long) {
        this.bitrate = bitrate
    }

    fun setBuffering(buffering: Boolean) {
        this.buffering = buffering
    }

    /**
     * Period has a floor of 30: 10 becomes 30, 45 stays 45.
     */
    fun setCallBackTimer(period: Int) {
        timerPeriod = if (period <= 30) 30 else period
    }

    /**
     * Turning captions on forces the first track of the first text group. Turning them off only
     * clears overrides.
     */
    fun setCaptionsVisibilityForFireTv(captionsVisible: Boolean) {
        if (captionsVisible) {
            val mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return
            setTracks(mappedTrackInfo)
            // -1 means no text renderer was found, so there are no captions to show.
            if (mTextRendererIndex == -1) {
                Toast.makeText(mContext, "No closed caption available.", Toast.LENGTH_SHORT).show()
                return
            }
            setTracks(mappedTrackInfo)
            val trackGroups = trackSelector?.currentMappedTrackInfo?.getTrackGroups(
                mTextRendererIndex)
            val mediaTrack = trackGroups?.get(0)?.let {
                TrackSelectionOverride(
                    it,
                    0)
            }
            val trackSelectionParameters = trackSelector?.parameters?.buildUpon()
            if (mediaTrack != null) {
                if (trackSelectionParameters != null) {
                    // `clearOverrides` drops every `TrackSelectionOverride`, not only text ones,
                    // before the caption override is added.
                    trackSelectionParameters
                        .clearOverrides()
                        .setRendererDisabled(C.TRACK_TYPE_TEXT, false)
                        .addOverride(mediaTrack)
                    trackSelector?.setParameters(trackSelectionParameters)
                }
            }
        } else {
            val trackSelectionParameters = trackSelector?.parameters?.buildUpon()
            if (trackSelectionParameters != null) {
                trackSelectionParameters
                    .clearOverrides()
                    .setRendererDisabled(C.TRACK_TYPE_TEXT, false)
            }
            if (trackSelectionParameters != null) {
                trackSelector?.setParameters(trackSelectionParameters)
            }
        }
    }

    fun setCategoryList(categoryList: String?) {
        this.categoryList = categoryList
    }

    fun setCategoryType(categoryType: String?) {
        this.categoryType = categoryType
    }

    fun setCcButton(enable: Boolean) {
        ccToggleButton?.isChecked = enable
    }

    /**
     * Cast settings are stored globally in `ChromeCastFeature`, not per view.
     */
    fun setChromeCastEnable(enableChromeCast: Boolean, receiverId: String?) {
        ChromeCastFeature.setChromeCast(enableChromeCast, receiverId)
    }

    fun setClipType(clipType: String?) {
        this.clipType = clipType
    }

    fun setCloseCaptionItemListener(closeCaptionItemListener: TvPlayerSettingView.CloseCaptionItemListener) {
        this.closeCaptionItemListener = closeCaptionItemListener
    }

    fun setCollectionID(collectionID: String?) {
        this.collectionID = collectionID
    }

    /**
     * Sets the hide mode of a player control.
     *
     * @param control The {@code PlayerControl}.
     * @param mode The hide mode for the control.
     */
    fun setControlHideMode(control: PlayerControl, mode: Int) {
        controlHideMode[control] = mode
    }

    fun setControllerVisibilityListener(visibilityListener: VisibilityListener) {
        this.visibilityListener = visibilityListener
    }

    @Throws(JSONException::class)
    fun setConvivaDataForCasting(data: JSONObject) {
        ChromeCastFeature.setConvivaData(data)
    }

    fun setCurrentPlayHead(currentPlayHead: Double) {
        this.currentPlayHead = currentPlayHead
    }

    fun setDelay(delay: Int) {
        this.delay = delay

    }

    /**
     * `delayJitter` is `lateinit`, so any read before this setter runs throws.
     */
    fun setDelayJitter(delayJitter: Pair<*, *>) {
        this.delayJitter = delayJitter
    }

    fun setEncodedFramerate(encodedFramerate: Float) {
        this.encodedFramerate = encodedFramerate
    }

    fun setEpgProgramSwitchingForDifferentChannel(epgProgramSwitchingForDifferentChannel: Boolean) {
        this.epgProgramSwitchingForDifferentChannel = epgProgramSwitchingForDifferentChannel
    }

    fun setEpgProgramSwitchingForSameChannel(epgProgramSwitchingForSameChannel: Boolean) {
        this.epgProgramSwitchingForSameChannel = epgProgramSwitchingForSameChannel
    }

    /** Seeks forward from the current position by the given number of milliseconds. */
    fun setFastForwardIncrementMs(fastForwardMs: Int) {
        // Does nothing when there is no player or the step is zero or negative.
        if (player != null && fastForwardMs > 0) {
            val durationMs = player!!.duration
            val positionMs = player!!.currentPosition + fastForwardMs
            // Make sure we don't seek past the end of the media.
            val seekPositionMs: Long = if (durationMs != C.TIME_UNSET && positionMs > durationMs) {
                durationMs
            } else {
                positionMs
            }

            seekTo(seekPositionMs)
        }
    }

    fun setFontSizeItemListener(fontSizeListener: TvPlayerSettingView.FontSizeItemListener) {
        this.fontSizeListener = fontSizeListener
    }

    fun setFreeVideo(isFreeVideo: Boolean) {
        this.isFreeVideo = isFreeVideo
    }

    /**
     * Does nothing until the fullscreen button exists.
     */
    fun setFullScreenTag(tag: String) {
        if (fullscreenButton == null) {
            return
        }
        fullscreenButton!!.tag = tag
    }

    /** Stores in the preferences whether the fullscreen button is turned off. */
    fun setFullscreenButtonOff(disable: Boolean) {
        val sharedPref = mContext.getSharedPreferences(
            mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE
        )
        with(sharedPref.edit()) {
            putBoolean(mContext.getString(R.string.fullscreen_key), disable)
            apply()
        }
    }


    /**
     * Besides changing the icon, this raises the full-screen tracking beacon, so calling it only
     * for a redraw still sends the event.
     */
    fun setFullscreenEnterImage() {
        if (fullscreenButton != null) {
            fullscreenButton!!.setImageDrawable(
                fullscreenButton!!.getContext().getDrawable(R.drawable.ic_stb_fullscreen24));
            fullscreenButton!!.setTag("enter")

            // TrackingEvent start
            MediaTailorAdsPollingUtil.callBeaconEvent(TrackingEventType.FullScreen)
            // TrackingEvent end
        }
    }

    /* Shows the exit fullscreen icon and raises the Exit Full Screen beacon event
    * */
    fun setFullscreenExitImage() {
        if (fullscreenButton != null) {
            fullscreenButton!!.setImageDrawable(
                fullscreenButton!!.getContext()
                    .getDrawable(R.drawable.ic_stb_fullscreen_exit24)
            )
            fullscreenButton!!.setTag("exit")

            //TrackEvent start
            MediaTailorAdsPollingUtil.callBeaconEvent(TrackingEventType.ExitFullScreen)
            //TrackEvent end
        }
    }

    /* Converts the given start time from seconds to milliseconds
     * */
    fun setGameStartTimeMillis(gameStartTimeSeconds: Long) {
        // Seconds to milliseconds, e.g. 90 becomes 90_000.
        this.gameStartTimeMillis = gameStartTimeSeconds * 1000
        Log.i("vlPlayer", " vlPlayer Inside setGameStartTimeMillis gameStartTimeSeconds  " + gameStartTimeSeconds +", gameStartTimeMillis : "+ this.gameStartTimeMillis + " ")
    }

    fun setGroupTitle(title: String?) {
        videoTitle = title
    }

    fun setHramonicSSAIEnabled(isHramonicSSAIEnabled: Boolean){
        this.isHramonicSSAIEnabled = isHramonicSSAIEnabled
    }

    fun setIVSPlayer(enable: Boolean) {
        loadIVSPlayer = enable
    }

    /**
     * The ad tag is handed over before the stream loads, so the load can use it. Without an IVS
     * view this call does nothing.
     */
    fun setIVSUri(ivsUri: String?) {
        if (playerViewIVS != null) {
            playerViewIVS!!.setCurrentAdTagUrl(adTag)
        }
        if (playerViewIVS != null) {
            playerViewIVS!!.playerLoadStream(Uri.parse(ivsUri))
        }
        if (playerViewIVS != null) {
            playerViewIVS!!.play()
        }
    }

    /**
     * `Color.parseColor` throws `IllegalArgumentException` for a string it cannot parse, e.g.
     * "#FF0000" is accepted. The controller receives the raw string, the other views the parsed
     * int.
     */
    fun setIconColor(color: String) {
        val iconColor = Color.parseColor(color)

        // controller icon color
        val controller = playerView?.controller
        controller?.setControllerColorTheme(color)


        // CC icon color
        ccToggleButton?.let { ViewCompat.setBackgroundTintList(it, ColorStateList.valueOf(iconColor)) }

        // progressBar color
        val progressBarColor: Drawable? = progress?.indeterminateDrawable
        // Tints the spinner in place through `SRC_IN`, keeping its shape and replacing its color.
        if (progressBarColor != null) {
            progressBarColor.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
        }
    }

    fun setInfo(isInfo: Boolean) {
        this.isInfo = isInfo
    }

    fun setIsInFullScreen(fullScreen: Boolean) {
        this.isInFullScreen = fullScreen
    }

    fun setKeyPairIdCookie(keyPairIdCookie: String?) {
        this.keyPairIdCookie = keyPairIdCookie
    }

    /**Landscape View**/
    fun setLandscapeView() {
        screenOrientation = ScreenOrientation.LANDSCAPE
        if (brightnessContainer != null) {
            brightnessContainer!!.visibility = View.VISIBLE
        }
        if (pinchZoom != null) {
            pinchZoom!!.visibility = View.VISIBLE
        }
        if (settingButton != null) {
            val settingLocalisedText = localisedTitles["SettingSectionTitle"]
            settingButton!!.text = if(settingLocalisedText != null) settingLocalisedText else context.getString(R.string.Settings)
        }
        if (ccToggleButton != null) {
            val closeCaptionOffText = localisedTitles["ClosedCaptionOffMenu"]
                ?: ccToggleButton!!.context.getString(R.string.subtitle_off)
            val closeCaptionONLocalisedText = localisedTitles["ClosedCaptionOnMenu"]
                ?: ccToggleButton!!.context.getString(R.string.subtitle_on)

            ccToggleButton!!.textOff = closeCaptionOffText
            ccToggleButton!!.textOn = closeCaptionONLocalisedText
            // Shown text must match the current checked state, because setting `textOn`/`textOff`
            // alone does not refresh the displayed text.
            ccToggleButton!!.text =
                if (ccToggleButton!!.isChecked) closeCaptionONLocalisedText else closeCaptionOffText
        }
        if (lockScreenButton != null) {
            lockScreenButton!!.textOff =
                localisedTitles["LockScreen"]
                    ?: lockScreenButton!!.context.getString(R.string.lock_screen)
            lockScreenButton!!.textOn =
                localisedTitles["UnLockScreen"]
                    ?: lockScreenButton!!.context.getString(R.string.unlock_screen)
            lockScreenButton!!.text =
                localisedTitles["LockScreen"]
                    ?: lockScreenButton!!.context.getString(R.string.lock_screen)
        }
    }


    fun setLanguageItemListener(languageItemListener: TvPlayerSettingView.LanguageItemListener) {
        this.languageItemListener = languageItemListener
    }

    fun setLinearChannelParams(linearChannelParams: LinearChannelParams?) {
        this.linearChannelParams = linearChannelParams
    }

    fun setLivePreviewTray(isLivePreviewTray: Boolean) {
        this.isLivePreviewTray = isLivePreviewTray
    }

    fun setLockStateListener(lockStateListener: LockStateChangeListener) {
        this.lockStateListener = lockStateListener
    }

    /**
     * The flag is kept, so the setting still applies when the player is absent. If a player
     * exists, its repeat mode changes immediately.
     */
    fun setLoop(loop: Boolean) {
        this.loop = loop
        if (player != null) {
            if (loop) {
                player!!.repeatMode = Player.REPEAT_MODE_ALL
            } else {
                player!!.repeatMode = Player.REPEAT_MODE_OFF
            }
        }
    }

    fun interface VisibilityListener {
        fun onVisibilityChange(visibility: Int)
    }

    enum class ScreenOrientation {
        PORTRAIT,
        LANDSCAPE
    }

    interface LockStateChangeListener {
        fun onLockStateChange(isEnable: Boolean)
    }
}
