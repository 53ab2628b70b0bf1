package com.vl.talrebex.playersdk.views

import a1.AdsSource
import a1.CardRotationBlock
import a1.DrmConfig
import a1.LoadControlBuilder
import a1.MimeUtils
import a1.PlanSurfaceContent
import a1.PlaybackPosition
import a1.PlaybackProgress
import a1.ShowMoreClickAction
import a1.ShowMoreUpdater
import a1.StreamKey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.media3.exoplayer.ExoPlayer
import com.vl.talrebex.playersdk.BuildConfig
import com.vl.talrebex.playersdk.R
import com.vl.talrebex.playersdk.events.VLMediaAdsParsedListener
import com.vl.talrebex.playersdk.events.VLPlayerEvent
import com.vl.talrebex.playersdk.events.VLPlayerVideoEventListener
import com.vl.talrebex.playersdk.fullplayer.VLPlayerActivity
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ClosedCaption
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.HLSStreamingQuality
import com.vl.talrebex.playersdk.module.data.api.entitlementPoJo.ImageGist
import com.vl.talrebex.playersdk.utils.SettingPref
import com.vl.talrebex.playersdk.utils.VLImageLoaderUtil
import com.vl.talrebex.playersdk.views.setting.TvPlayerSettingView
import d1.FlipCardUpdate
import g3.TransitionManager
import java.net.URL
import K9.SubtitleBuilder
import W2.SavedStateAttacher
import Z7.MediaItemBuilder
import x9.ImmutableList

/**
 * Hosts the player view and turns the current content settings (stream, DRM, captions, ads,
 * offline download) into media items. It also receives beacon and ad-parsing callbacks.
 */
class VLPlayer : FrameLayout, VLPlayerEvent.BeaconPlayerEvent, VLMediaAdsParsedListener {
    @JvmField
    var playerView: VLPlayerView? = null
    private var player: ExoPlayer? = null
    @JvmField
    var isSSAIEnable = false
    private var gistId: String? = null
    private var title: TextView? = null
    private var uri: Uri? = null


    private var isVideoDownloaded: Boolean = false

    private var offlineLocalURI: String? = null

    private var offlineKeySetId: ByteArray? = null
    var vlPlayerVideoEventListener: VLPlayerVideoEventListener? = null
    @JvmField
    var isDRMEnabled = false
    @JvmField
    var isLiveStream = false
    /**
     * Sent with the playlist when going fullscreen, together with videoIdPlayList.
     */
    @JvmField
    var currentVideoPosition = 0
    private var settingPrefs: SettingPref? = null
    private var availableClosedCaptions: List<ClosedCaption>? = null
    private var availableStreamingQualitiesHLS: List<HLSStreamingQuality>? = null
    private var activityInstance: FragmentActivity? = null
    private var tvPlayerSettingView: TvPlayerSettingView? = null
    private var videoIdPlayList: List<String>? = null

    private var brightnessContainer: LinearLayoutCompat? = null
    private var volumeContainer: LinearLayoutCompat? = null
    private var ccToggleButton: ToggleButton? = null
    private var lockVisibilityGroup: Group? = null
    private var lockStateListener: LockStateChangeListener? = null
    private var mContext: Context

    private var offlineStreamKeys: List<StreamKey>? = null
    private var adTag: String? = null
    private var languageList: List<String>? = null


    var TAG = ""
    private var isShowErrorOnPlayer = false

    /**
     * Called after every enableLock, even when the lock group is missing.
     */
    interface LockStateChangeListener {
        fun onLockStateChange(isEnable: Boolean)
    }


    constructor(context: Context) : super(context) {
        mContext = context
    }

    private fun buildMediaItem(
        mediaURI: Uri?,
        availableClosedCaption: List<ClosedCaption>?,
    ): PlaybackPosition? {
        val mediaItem: PlaybackPosition
        // The URI handed to the builder comes from this field, or from the offline path when a
        // download exists. The mediaURI parameter only drives content-type inference.
        var uri: Uri? = uri
        val builder = MediaItemBuilder()
        if (isVideoDownloaded) {
            if (!offlineLocalURI.isNullOrEmpty()) {
                uri = Uri.parse(offlineLocalURI)
            }
        }
        builder.mediaId = gistId ?: ""
        builder.uri = uri
        val contentMetaData = PlanSurfaceContent(
            ShowMoreUpdater().setText(title?.text),
        )
        builder.mediaMetadata = contentMetaData

        builder.build()

        // Infer the content type to pick the MIME type (0 DASH, 1 SmoothStreaming, 2 HLS, 4 other).
        var contentType = mediaURI?.let { FlipCardUpdate.inferContentType(it) }
        // When playing a download, the type is inferred from the local file, so the MIME type
        // matches what is actually read.
        if (isVideoDownloaded && !offlineLocalURI.isNullOrEmpty()) {
            contentType = FlipCardUpdate.inferContentType(uri!!)
        }
        // A null type or any other value leaves the MIME type unset.
        when (contentType) {
            0 -> builder.mimeType = "application/dash+xml"
            1 -> builder.mimeType = "application/vnd.ms-sstr+xml"
            2 -> builder.mimeType = "application/x-mpegURL"
            4 -> builder.mimeType = "application/mp4"
        }

        if (isLiveStream) {
            // Playback aims to stay 5000 ms behind live and may run at most 2% faster (1.02) to
            // close the gap.
            builder.setLiveConfiguration(LoadControlBuilder().setTargetOffsetMs(5000L).setMaxPlaybackSpeed(1.02f).build())
        }

        if (isDRMEnabled) {
            val uuid = PlaybackProgress.WIDEVINE_UUID
            // The token is held in the companion object, so every VLPlayer sends the same license
            // header.
            val licenseRequestHeaders = mapOf(context.getString(R.string.widevine_license_header) to "$licenseToken")
            val drmConfig = SavedStateAttacher(uuid)
                .setLicenseRequestHeaders(licenseRequestHeaders)
                .setLicenseUri(licenseUrl?.let { Uri.parse(it) })
                .setMultiSession(true)
                // video and audio track types
                .setForcedSessionTrackTypes(ImmutableList.of(2, 1))
            // Offline playback reuses the stored key set id and limits loading to the downloaded
            // stream keys.
            if (isVideoDownloaded) {
                drmConfig.setKeySetId(offlineKeySetId)
                builder.setStreamKeys(offlineStreamKeys)
            }
            builder.setDrmConfiguration(DrmConfig(drmConfig))
        } else {
            if (isVideoDownloaded) {
                builder.setStreamKeys(offlineStreamKeys)
            }
        }

        // Only captions with a valid URL are kept. A format containing "vtt" (any case) maps to
        // WebVTT, and anything else, including a null format, maps to SubRip. If none are valid,
        // an empty list is still set.
        if (availableClosedCaption != null && availableClosedCaption.isNotEmpty()) {
            val subTitleList = ArrayList<ShowMoreClickAction>()
            for (closeCaptionObj in availableClosedCaption) {
                if (URLUtil.isValidUrl(closeCaptionObj.url)) {
                    val subTitleItem = SubtitleBuilder(Uri.parse(closeCaptionObj.url))
                        .setMimeType(
                            MimeUtils.normalizeMimeType(
                                if (closeCaptionObj.format?.contains(
                                        "vtt",
                                        true
                                    ) == true
                                ) "text/vtt" else "application/x-subrip"
                            ),
                        )
                        .setLanguage(closeCaptionObj.language)
                        .build()
                    subTitleList.add(subTitleItem)
                }
            }
            builder.setSubtitleConfigurations(subTitleList)
        }

        // Client-side ads are attached only when server-side ad insertion is off.
        if (adTag != null && adTag!!.isNotEmpty() && !isSSAIEnable) {
            Log.i("VLPlayer", "Ad Tag: " + Uri.parse(adTag))
            val adsConfiguration =
                AdsSource(Uri.parse(adTag))
            builder.adsConfiguration = CardRotationBlock(adsConfiguration)
        }
        mediaItem = builder.build()
        return mediaItem
    }

    /**
     * For ads-only playback, a placeholder local video carries the ad tag under a fixed media id.
     * With no tag, the item is still built without ads and only a warning is logged.
     */
    private fun buildMediaItemWithAdTagOnly(): PlaybackPosition {
        // Create dummy video URI
        val dummyVideoUri = createDummyVideoUri()
        Log.d(TAG, "Creating dummy video with URI: $dummyVideoUri")

        // Use a fixed media id for ads-only playback
        val adBuilder = MediaItemBuilder()
        adBuilder.setMediaId("ads_dummy_video")
        adBuilder.setUri(dummyVideoUri)

        val playerTitle = "Loading ads..."
        val contentMetaData = PlanSurfaceContent(
            ShowMoreUpdater().setText(playerTitle),
        )
        adBuilder.mediaMetadata = contentMetaData

        // Add ad tag if available
        if (adTag != null && adTag!!.isNotEmpty()) {
            Log.i("VLPlayer", "Adding ads to dummy video: " + Uri.parse(adTag))
            val adsConfiguration =
                AdsSource(Uri.parse(adTag))
            adBuilder.setAdsConfiguration(CardRotationBlock(adsConfiguration))
        } else {
            Log.w(TAG, "No ad tag provided for dummy video")
        }

        val mediaItem = adBuilder.build()
        Log.d(TAG, "Built dummy media item - ID: ${mediaItem.mediaId}, URI: ${mediaItem.localConfiguration?.uri}")
        return mediaItem
    }

    /**
     * Creates the URI of a dummy video used for ads-only playback
     * @return Uri for a dummy video
     */
    private fun createDummyVideoUri(): Uri {
        // The file is copied from raw resources once and reused from the cache directory on later
        // calls.
        try {
            // Dummy video file in the cache directory
            val tempFile = java.io.File(mContext.cacheDir, "dummy_video.mp4")
            
            // If the file doesn't exist, copy the dummy video from raw resources
            if (!tempFile.exists()) {
                val inputStream = mContext.resources.openRawResource(R.raw.dummy_video)

                inputStream.use { input ->
                    java.io.FileOutputStream(tempFile).use { output ->
                        input.copyTo(output, 8192)
                    }
                }
            }
            
            val fileUri = Uri.fromFile(tempFile)
            Log.d(TAG, "Created dummy video URI from file: $fileUri")
            return fileUri
        } catch (e: Exception) {
            Log.w(TAG, "Failed to create file-based dummy video: ${e.message}")
            // Fallback to a data URI with minimal video content
            val dataUri = Uri.parse("data:video/mp4;base64,AAAAIGZ0eXBpc29tAAACAGlzb21pc28yYXZjMW1wNDEAAAAIZnJlZQAAAr1tZGF0")
            Log.d(TAG, "Created fallback dummy video URI: $dataUri")
            return dataUri
        }
    }

    private fun clearTrickPlayImageData() {
        VLPlaybackControlView.clearTrickPlayImageList()
        VLImageLoaderUtil.clearCache()
    }


    /**
     * Times are epoch milliseconds compared with the current clock. Before the start, the overlay
     * gets the start time. After the end, it gets null. Inside the window, an error shows only if
     * isShowErrorOnPlayer is set. The error visibility is reset first in all cases.
     */
    fun checkAndShowSSEOverlay(startTime: Long?, endTime: Long? = null) {
        val now = System.currentTimeMillis()

        setVisbiltyForError()
        if (startTime != null && now < startTime) {
            sseViewADD(startTime)
        } else if (endTime != null && now > endTime) {
            sseViewADD(null)
        } else {
            if (isShowErrorOnPlayer) showError(mContext.getString(R.string.video_not_playable))
        }
    }


    /**
     * Function to enable/ disable lock on player
     * @param isEnable if true disable all player control else enable
     */
    private fun enableLock(isEnable: Boolean) {
        // Animate the visibility changes below
        TransitionManager.beginDelayedTransition(this, null)
        // Locking hides the side controls and title and freezes orientation. Unlocking restores
        // them and returns orientation to the full sensor. The lock group must exist for any of
        // this to run.
        if (lockVisibilityGroup != null) {

            if (isEnable) {
                if (brightnessContainer != null) {
                    brightnessContainer!!.visibility = GONE
                }
                if (volumeContainer != null) {
                    volumeContainer!!.visibility = GONE
                }
                if (ccToggleButton != null) {
                    ccToggleButton!!.visibility = GONE
                }
                showTitle(false)
                rightContainerVisibility(GONE)
                activityInstance?.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LOCKED
                lockVisibilityGroup!!.visibility = GONE
            } else {
                if (brightnessContainer != null) {
                    brightnessContainer!!.visibility = VISIBLE
                }
                if (volumeContainer != null) {
                    volumeContainer!!.visibility = VISIBLE
                }
                if (ccToggleButton != null) {
                    ccToggleButton!!.visibility = VISIBLE
                }
                showTitle(true)
                activityInstance?.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                lockVisibilityGroup!!.visibility = VISIBLE
            }
        }
        if (lockStateListener != null) {
            lockStateListener!!.onLockStateChange(isEnable)
        }
    }

    /**
     * Function to get State of ccToggleButton from preferences
     */
    private fun getCcButtonState(): Boolean {
        // Defaults to false when the key has never been saved.
        val sharedPref =
            mContext.getSharedPreferences(mContext.getString(R.string.pref_name), Context.MODE_PRIVATE)
        val isEnable =
            sharedPref.getBoolean(mContext.getString(R.string.pref_key_settings_cc_mode), false)
        return isEnable
    }

    /**
     * Returns -1 for a null or empty preference, a null list, or no match. The comparison ignores
     * case.
     */
    private fun getPreferAudioIndex(preferLanguage: String?): Int {
        // get the index for the preferred audio language
        var stream = -1
        if (preferLanguage.isNullOrEmpty()) {

        } else if (languageList != null) {
            // position of the first language matching the preferred one, ignoring case
            val index = languageList!!.indexOfFirst { it.equals(preferLanguage, true) }
            if (index != -1) {
                stream = index
            }
        }
        return stream
    }

    /**
     * Function to get preferred stream quality index
     */
    private fun getPreferStreamQualityIndex(streamQuality: String?): Int {
        // get the index for the preferred bit-rate
        var stream = -1
        if (availableStreamingQualitiesHLS != null) {
            // get the corresponding bit-rate of the selected string, falling back to the first one
            val index = availableStreamingQualitiesHLS!!.indexOfFirst { it.getResolutionKey() == streamQuality }
            stream = if (index > -1) index else 0
        }
        return stream
    }

    /**
     * Function to get preferred stream quality index for TV
     */
    private fun getPreferStreamQualityTvIndex(preferLanguage: String?): Int {
        // get the index for the preferred bit-rate
        var stream = 0
        if (preferLanguage.isNullOrEmpty()) {

        } else if (availableStreamingQualitiesHLS != null) {
            // get the corresponding bit-rate of the selected string, -1 if none matches
            stream = availableStreamingQualitiesHLS!!.indexOfFirst { it.getResolutionKey() == preferLanguage }
        }
        return stream
    }

    /**
     * Function to get preferred subtitle index
     */
    private fun getPreferSubTitleIndex(preferLanguage: String?): Int {
        // get the index for the preferred subtitle language
        var stream = -1
        if (preferLanguage.isNullOrEmpty()) {

        } else if (availableClosedCaptions != null) {
            stream = availableClosedCaptions!!.indexOfFirst { it.language == preferLanguage }
        }
        return stream
    }

    /**
     * Function to get preferred subtitle index for TV
     */
    private fun getPreferSubTitleTvIndex(preferLanguage: String?): Int {
        // get the index for the preferred subtitle language, -1 if none matches
        var stream = 0
        if (preferLanguage.isNullOrEmpty()) {

        } else if (availableClosedCaptions != null) {
            stream = availableClosedCaptions!!.indexOfFirst { it.language == preferLanguage }
        }
        return stream
    }

    /**
     * mContext must be an Activity, and videoIdPlayList must be non-null, or this throws.
     */
    private fun goFullscreen() {
        // Pausing first means the position captured below is where the fullscreen player resumes.
        if (player != null) {
            player!!.playWhenReady = false
        }
        val fullPlayerIntent = Intent((mContext as Activity), VLPlayerActivity::class.java)
        // Stays null when there is no player, so the extra is sent as null.
        var lastPosition: Long? = null
        if (player != null) {
            lastPosition = player!!.currentPosition
        }
        // put last playback position
        fullPlayerIntent.putExtra("vl_last_player_position", lastPosition)
        fullPlayerIntent.putExtra(mContext.getString(R.string.product_id), "${playerView?.tag}")
        fullPlayerIntent.putExtra(
            mContext.getString(R.string.player_button_state), (playerView?.controller?.animatePlaybackControlsEnable),
        )
        if (videoIdPlayList!!.size > 0) {
            fullPlayerIntent.putExtra(mContext.getString(R.string.video_id_play_list), videoIdPlayList!!.toTypedArray())
            fullPlayerIntent.putExtra(
                mContext.getString(R.string.vl_current_video_position),
                currentVideoPosition,
            )
        }
        // finally start the activity
        (mContext as Activity?)?.startActivityForResult(
            fullPlayerIntent,
            60066,
        )
    }

    /**
     * Function to handle quality popup for fire tv
     */
    private fun handleFireTvQuality(hlsStreamingQualities: List<HLSStreamingQuality?>?) {
        tvPlayerSettingView?.handleFireTvQuality(hlsStreamingQualities)
        val qualityText = settingPrefs?.videoStreamingQuality
        val qualityIndex = getPreferStreamQualityTvIndex(qualityText)
        // Only applied when a preference exists, so the 0 default is never pushed. An unmatched
        // preference passes -1.
        if (!qualityText.isNullOrEmpty()) {
            setStreamingQualityPositionForFireTv(qualityIndex)
        }
    }

    /**
     * Opens a network stream on the calling thread, so this must run off the main thread. On
     * Android, network access on the main thread throws.
     */
    private fun loadArtworkBitmap(artworkGist: ImageGist, player: VLPlayer) {
        var bitmap: Bitmap? = null
        try {
            val stream = URL(artworkGist.jsonMember16x9.toString()).openStream()
            bitmap = BitmapFactory.decodeStream(stream)
        } catch (e: Exception) {
            // A failed fetch or decode only logs, and the current artwork is kept.
            Log.e("Error", e.message.toString())
            e.printStackTrace()
        }

        if (bitmap != null) {
            val artwork: Bitmap = bitmap
            // Views must be updated on the main thread, hence the post to the main looper.
            Handler(Looper.getMainLooper()).post { setArtworkBitmap(player, artwork) }
        }
    }

    private fun setArtworkBitmap(player: VLPlayer, bitmap: Bitmap) {
        player.playerView?.setUseArtwork(true)
        player.playerView?.setDefaultArtwork(bitmap)
    }

    private fun hideOrShowGraphics(playbackGraphicsIndex: Int) {
        // Index 0 asks the listener to show graphics. Any other value clears the overlay views.
        if (playbackGraphicsIndex == 0) {
            if (vlPlayerVideoEventListener != null) {
                vlPlayerVideoEventListener!!.onShowVideoGraphics(this, true)
            }
        } else {
            var playerView = getPlayerView()
            if (playerView != null) {
                val frameLayout = playerView.overlayFrameLayout
                frameLayout?.removeAllViews()
            }
        }
    }

    companion object {
        /**
         * Shared by all VLPlayer instances.
         */
        private var licenseUrl: String? = null
        private var licenseToken: String? = null

        @JvmStatic
        fun getTrickPlayEnable(): Boolean {
            // Fixed at build time.
            val boolean = BuildConfig.trickPlay
            return boolean
        }

        @JvmStatic
        fun getApplicationName(context: Context): String {
            val pm = context.packageManager
            var ai: ApplicationInfo?
            try {
                ai = pm.getApplicationInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                // Lookup failure yields "(unknown)" rather than throwing.
                ai = null
            }
            val applicationName =
                (
                    if (ai != null) {
                        pm.getApplicationLabel(ai)
                    } else {
                        "(unknown)"
                    }
                    ).toString()
            return applicationName
        }
    }
}
