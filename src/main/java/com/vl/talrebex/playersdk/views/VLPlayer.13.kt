package com.vl.talrebex.playersdk.views

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.StreamKey
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.facebook.network.connectionclass.ConnectionClassManager
import com.facebook.network.connectionclass.DeviceBandwidthSampler
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLMediaTailorEventListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.module.data.api.Ad
import com.vl.talrebex.playersdk.module.data.api.Avail
import com.vl.talrebex.playersdk.module.data.api.LinearChannelParams
import com.vl.talrebex.playersdk.module.data.api.MultiViewParams
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality
import com.vl.talrebex.playersdk.utils.AdUiUpdater
import com.vl.talrebex.playersdk.utils.PlayerInitialised
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.utils.VLUtils
import com.vl.talrebex.playersdk.views.ivs.IVSVLPlayer
import com.vl.talrebex.playersdk.views.setting.PlayerSettingsView
import app.common.RuntimeMarker
import java.util.Locale

/**
 * Player view backed by either an ExoPlayer or an IVS player. Its getters return zero, null or
 * defaults when no player is set.
 */
class VLPlayer : FrameLayout, VLPlayerEvent.BeaconPlayerEvent, VLMediaAdsParsedListener {
    var currentPlayHead: Double = 0.0
        private set
    var playerView: VLPlayerView? = null
        private set
    var playerViewIVS: IVSVLPlayer? = null
        private set
    var player: ExoPlayer? = null
        private set
    var mContext: Context
        private set
    private var internalName: String? = null
    private var videoIdPlayList: List<String>
    private var availableClosedCaptions: MutableList<ClosedCaption>? = null
    private var groupIndex = 0
    private var languageList: MutableList<String>? = null
    private var isDefaultAudioAvailable = false
    var playerSettingsView: PlayerSettingsView? = null
        private set
    var playerInit: PlayerInitialised? = null
        private set
    var availableStreamingQualitiesHLS: List<HLSStreamingQuality>? = null
        private set
    var buffering: Boolean = false
        private set
    var categoryList: String? = null
        private set
    var categoryType: String? = null
        private set
    var clipType: String? = null
        private set
    var currentVideoId: String? = null
        private set
    /**
     * Exposed to Java as a plain field with no accessor. It holds the 0-based playlist index.
     */
    @JvmField
    var currentVideoPosition: Int = 0
    var currentVolume: Int = 0
        private set
    var encodedFramerate: Float = 0f
        private set
    var epgProgramSwitchingForDifferentChannel: Boolean = false
        private set
    var epgProgramSwitchingForSameChannel: Boolean = false
        private set
    var gistId: String? = null
        private set
    private var isEmbeddedCC = false
    private var isInFullScreen = false
    private var isRelease = false
    var keyPairIdCookie: String? = null
        private set
    var linearChannelParams: LinearChannelParams? = null
        private set
    private var mConnectionClassManager: ConnectionClassManager? = null
    private var mDeviceBandwidthSampler: DeviceBandwidthSampler? = null
    lateinit var mediaTailorEventListener: VLMediaTailorEventListener
    var mediaType: String? = null
        private set
    var multiviewParams: MultiViewParams? = null
        private set
    var mvpdProvider: String? = null
        private set
    var network: String? = null
        private set
    var offlineDataSourceFactory: DataSource.Factory? = null
        private set
    var offlineKeySetId: ByteArray? = null
        private set
    var offlineLocalURI: String? = null
        private set
    var offlineStreamKeys: List<StreamKey>? = null
        private set
    var originalObjectId: String? = null
        private set
    var policyCookie: String? = null
        private set
    var primaryCategory: String? = null
        private set
    private var profid: String? = null
    var publishDate: String? = null
        private set
    var saveOfflineBeacons: Boolean = false
        private set
    var seeking: Boolean = false
        private set
    var seriesId: String? = null
        private set
    private var settingPrefs: SettingPref? = null
    var shouldAutoPlayFromPlaylist: Boolean = false
        private set
    var signatureCookie: String? = null
        private set
    private var trackSelector: DefaultTrackSelector? = null
    var autoPlayPopupVisibilityTime: Int = 0
        private set
    var shouldAutoPlay: Boolean = false
        private set
    private var mTextRendererIndex = 0
    private var mAudioRendererIndex = 0
    var mediaTitle: String? = null
        private set
    var mediaImage: String? = null
        private set
    private var localisedTitles: Map<String, String>
    var mpegCastURL: String? = null
        private set
    var maxRetryCount: Int = 0
        private set
    var delay: Int = 0
        private set
    var delayJitter: Pair<*, *>? = null
        private set
    private val controlHideMode: MutableMap<PlayerControl, Int>

    /**
     * A stored preference wins. Otherwise the first available track is used, which may trigger a
     * track scan, or "N/A" when there are no tracks.
     */
    @RuntimeMarker
    fun getPrefferedAudioLanguage(): String {
        if (settingPrefs != null) {
            val preferredAudioLanguage = settingPrefs!!.getPreferredAudioLanguage()
            if (preferredAudioLanguage != null) {
                return preferredAudioLanguage
            }
        }
        return getAudioTracksAvailable().firstOrNull() ?: "N/A"
    }

    /**
     * ExoPlayer wins when both players exist. 0 means neither is present and lies below
     * ExoPlayer's lowest state constant.
     */
    fun getPlaybackState(): Int {
        if (player != null) {
            return player!!.playbackState
        }
        playerViewIVS?.let {
            return playerViewIVS!!.getPlaybackState()
        }
        return 0
    }

    fun getCurrentTime(): Long {
        if (player != null) {
            return player!!.currentPosition
        }
        playerViewIVS?.let {
            return playerViewIVS!!.getCurrentPosition()
        }
        return 0L
    }

    fun getCurrentTimeInSec(): Long {
        // Integer division truncates, e.g. 59999 ms → 59 s.
        return getCurrentTime() / 1000L
    }

    fun getCurrentVideoDuration(): Long {
        if (player != null) {
            return player!!.duration
        }
        playerViewIVS?.let {
            return playerViewIVS!!.getDuration()
        }
        return 0L
    }

    fun getCurrentVideoDurationInSec(): Long {
        return getCurrentVideoDuration() / 1000L
    }

    fun getCurrentVideoTimeLeft(): Long {
        if (player != null) {
            // Uses the content position, so time spent in ads is not counted. When the duration is
            // unknown ExoPlayer reports C.TIME_UNSET and the result is negative.
            return player!!.duration - player!!.contentPosition
        }
        return 0L
    }

    fun getBufferedDurationMs(): Long? {
        if (player != null) {
            // Dividing by 1000 gives whole seconds buffered ahead of the play head, e.g. 7500 ms
            // buffered → 7.
            return (player!!.bufferedPosition - player!!.currentPosition) / 1000
        }
        return null
    }

    fun getNextAdStartTime(): Double? {
        val nextAdStartTime: Double = AdUiUpdater.nextAdStartTime
        // Zero or negative means there is no upcoming ad, so an ad starting at exactly 0 is also
        // reported as null.
        return if (nextAdStartTime > 0) nextAdStartTime else null
    }

    fun getPreviousAdEndTime(): Double? {
        val previousAdEndTime: Double = AdUiUpdater.previousAdEndTime
        return if (previousAdEndTime > 0) previousAdEndTime else null
    }

    fun getNoCCLocalisedText(): String {
        // Each localised getter falls back to a built-in English string when its key is absent.
        return localisedTitles.get("ClosedCaptionOffMessage") ?: "No closed caption available."
    }

    fun getCastStartingLocalisedText(): String {
        return localisedTitles.get("CastLoadingMessage") ?: "Casting..."
    }

    fun getSSEOverLayCountDownTitleLocalisedText(): String {
        return localisedTitles.get("SseCountDownTitle") ?: "Event starts in "
    }

    fun getSSEOverLayEventEndTitleLocalisedText(): String {
        return localisedTitles.get("SseEventEndedTitle") ?: "Event Ended"
    }

    fun getSSEOverLayEventEndMessageLocalisedText(): String {
        return localisedTitles.get("SseEventEndedMessage") ?: "This content is not available currently."
    }

    fun getCurrentPlaylistPosition(): Int {
        if (videoIdPlayList.size > 0) {
            // Converts the 0-based index to a 1-based position, e.g. index 2 → 3. An empty
            // playlist gives 0.
            return currentVideoPosition + 1
        }
        return 0
    }

    fun getCurrentPlaylist(): List<String> {
        return videoIdPlayList
    }

    /**
     * Same lookup as getPrefferedAudioLanguage.
     */
    fun getPreferredAudioTrack(): String {
        if (settingPrefs != null) {
            val preferredAudioLanguage = settingPrefs!!.getPreferredAudioLanguage()
            if (preferredAudioLanguage != null) {
                return preferredAudioLanguage
            }
        }
        return getAudioTracksAvailable().firstOrNull() ?: "N/A"
    }

    /**
     * Returns the cached list only when it has entries. An empty result is rebuilt on every call,
     * so calls made before tracks are mapped rescan each time.
     */
    fun getAudioTracksAvailable(): List<String> {
        if (languageList != null && languageList!!.isNotEmpty()) {
            return languageList!!
        }
        try {
            // The list is replaced before scanning, so an exception part way through leaves only
            // the tracks added so far.
            languageList = ArrayList<String>()
            val mediaTrackGroups = trackSelector?.currentMappedTrackInfo
            setTracks(mediaTrackGroups)
            // Returns early only when the mapped info is missing and the audio index is also -1.
            // In other cases the null-safe calls below leave the same empty list.
            if (mediaTrackGroups == null && mAudioRendererIndex == -1) {
                return languageList!!
            }
            val mappedTrackInfo = mediaTrackGroups?.getTrackGroups(mAudioRendererIndex)
            if (mappedTrackInfo != null) {
                for (index in 0 until mappedTrackInfo.length) {
                    var lang: String? = null
                    val trackGroupArray = mappedTrackInfo.get(index)
                    // Prefer the track label, fall back to its language code
                    if (trackGroupArray.getFormat(0).label != null && TextUtils.isEmpty(
                            trackGroupArray.getFormat(0).label
                        ).not()
                    ) {
                        lang = trackGroupArray.getFormat(0).label
                    } else {
                        lang = trackGroupArray.getFormat(0).language
                    }

                    lang?.let {
                        // An "atmos" track is listed only on devices that report Dolby support.
                        // Other devices skip it entirely.
                        if ("atmos".equals(lang, ignoreCase = true)) {
                            if (VLUtils.isDeviceSupportDolbyAudio()) {
                                languageList?.add(it)
                                // Every listed track with an id overwrites the flag, so it ends up
                                // describing the last such track. Lowercasing first makes the
                                // "default" match case-insensitive.
                                trackGroupArray.getFormat(0).id?.let { id ->
                                    isDefaultAudioAvailable = id.lowercase(Locale.getDefault()).contains(
                                        "default",
                                        ignoreCase = false
                                    )
                                }
                            }
                        } else {
                            languageList?.add(it)
                            trackGroupArray.getFormat(0).id?.let { id ->
                                isDefaultAudioAvailable = id.lowercase(Locale.getDefault()).contains(
                                    "default",
                                    ignoreCase = false
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return languageList ?: ArrayList()
    }

    fun getClosedCaptionAvailable(): List<ClosedCaption>? {
        if (availableClosedCaptions != null && availableClosedCaptions!!.isNotEmpty()) {
            return availableClosedCaptions
        }

        // Without mapped track info nothing is built, so the result stays null before the first
        // scan, or empty after an earlier scan found nothing.
        val mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return availableClosedCaptions
        setTracks(mappedTrackInfo)
        availableClosedCaptions = ArrayList<ClosedCaption>()
        // Index 0 is treated as having no text renderer, so captions are listed only for a
        // positive index.
        if (mTextRendererIndex > 0) {
            val streams = trackSelector?.currentMappedTrackInfo?.getTrackGroups(mTextRendererIndex)
            val closedCaptionActualCount = streams?.length ?: 0
            for (groupIndex in 0 until closedCaptionActualCount) {
                val trackGroupArray = streams?.get(groupIndex)
                for (child in 0 until (trackGroupArray?.length ?: 0)) {
                    val closedcaption2 = trackGroupArray?.getFormat(child)

                    if (closedcaption2?.language != null && TextUtils.isEmpty(closedcaption2.language)
                            .not()
                    ) {
                        val closedCap = ClosedCaption()
                        closedCap.setLanguage(closedcaption2.language)
                        availableClosedCaptions?.add(closedCap)
                        // Keeps the last group that had a tagged language, overwriting earlier
                        // ones.
                        this.groupIndex = groupIndex
                        isEmbeddedCC = true
                    } else if (closedcaption2?.language == null && streams != null && streams.length == 1) {
                        // A single untagged text group is listed as a generic "CC" entry
                        val closedCap = ClosedCaption()
                        closedCap.setLanguage("CC")
                        availableClosedCaptions?.add(closedCap)
                        isEmbeddedCC = true
                    }
                }
            }
        }
        return availableClosedCaptions
    }

    fun getBitrate(): Long {
        // IVS is checked first here, while the playback state, time and duration getters check
        // ExoPlayer first.
        if (playerViewIVS != null) {
            return playerViewIVS?.getBitrate() ?: 0L
        }
        return playerView?.getBitRate() ?: 0L
    }

    fun getChannelName(): String {
        return linearChannelParams?.channelTitle ?: ""
    }

    override fun getChildVisibleRect(child: View, r: Rect, offset: Point): Boolean {
        return super.getChildVisibleRect(child, r, offset)
    }

    fun getControlHideMode(control: PlayerControl): Int {
        // Controls with no entry in the map get 4.
        return controlHideMode[control] ?: 4
    }

    fun getEnvironmentName(): String? {
        return internalName
    }

    fun getExoPlayerPlayerVersion(): String {
        return "1.7.1"
    }

    fun getIsInFullScreen(): Boolean {
        return isInFullScreen
    }

    fun getLastAvail(): List<Avail>? {
        return AdUiUpdater.lastAvails
    }

    fun getLatestAd(): Ad? {
        return AdUiUpdater.latestAd
    }

    fun getLatestAdsAVail(): Avail? {
        return AdUiUpdater.latestAdsAVail
    }

    fun getNetworkInfo(): HashMap<String, String> {
        mConnectionClassManager = ConnectionClassManager.getInstance()
        mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance()
        mDeviceBandwidthSampler?.startSampling()
        val map = HashMap<String, String>()
        // Resource ids: 2131952793 = R.string.quality, 2131952863 = R.string.speed, 2131951910 = R.string.connecting
        if ((mConnectionClassManager?.downloadKBitsPerSecond ?: 0.0) < 0.0) {
            // A negative rate means there is no estimate yet, so both entries show the connecting
            // text. The keys are localised strings, so they change with the locale.
            map[mContext.getString(2131952793)] = mContext.getString(2131951910)
            map[mContext.getString(2131952863)] = mContext.getString(2131951910)
        } else {
            map[mContext.getString(2131952793)] = mConnectionClassManager?.currentBandwidthQuality.toString()
            map[mContext.getString(2131952863)] = "" + mConnectionClassManager?.downloadKBitsPerSecond
        }
        mDeviceBandwidthSampler?.stopSampling()
        return map
    }

    fun getPlayerName(): String {
        return "ExoPlayer"
    }

    fun getPlayerVersion(): String {
        return "2.6.15"
    }

    fun getProfId(): String? {
        return profid
    }

    fun getRelease(): Boolean {
        return isRelease
    }
}
